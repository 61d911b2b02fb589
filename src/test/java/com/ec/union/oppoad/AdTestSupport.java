/*
 * Shared Robolectric helpers: RecordingListener turns each callback into a string so one
 * assertEquals checks the whole order, shownContainer gives a window-attached parent, idle runs
 * posted main-looper work, and getStatic and setStatic reach private static fields so the @Before
 * methods can reset what earlier tests left.
 */
package com.ec.union.oppoad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests of both banner classes share: the caller's side and the reset of static state. */
final class AdTestSupport {
    private AdTestSupport() {
    }

    /** Records what the adapter tells its caller, in order. */
    static final class RecordingListener implements IECAdListener {
        /**
         * Failures appear as "failed " plus the error's toString, so tests build their expected
         * entries the same way.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdReady() {
            events.add("ready");
        }

        @Override
        public void onAdFailed(ECAdError error) {
            events.add("failed " + error);
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }
    }

    /** An Activity whose content view is the returned container, attached to the window. */
    static RelativeLayout shownContainer() {
        // setup() takes the activity all the way to resumed and visible, so it has a window and
        // the container counts as attached, which the SDK classes check before reporting a show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        return container;
    }

    static void idle() {
        // Runs only the tasks already due on the paused main looper; delayed ones wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
