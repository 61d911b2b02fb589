/*
 * Robolectric tests for BannerNativeTemplet over NativeTempletAd. Each test queues titles in
 * AdInventory, calls initNativeTemplet with a show param naming the position id, then loads and
 * shows, idling the main looper after each step because NativeTempletAd delivers its results
 * through posted tasks. The assertions cover the size written into the caller's params, the
 * callback order, the static isShowNativeTemplet flag and the container's children; resetState
 * replaces the static fields by reflection before each test.
 */
package com.ec.union.oppoad;

import static com.ec.union.oppoad.AdTestSupport.getStatic;
import static com.ec.union.oppoad.AdTestSupport.idle;
import static com.ec.union.oppoad.AdTestSupport.setStatic;
import static com.ec.union.oppoad.AdTestSupport.shownContainer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.heytap.msp.mobad.api.ad.AdInventory;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerNativeTempletTest {
    private static final String POS_ID = "banner-templet-pos";

    private ViewGroup container;
    private Activity activity;
    /**
     * Handed to initNativeTemplet; loading writes the banner size into this very object, and the
     * tests read it back.
     */
    private final ViewGroup.LayoutParams lts = new ViewGroup.LayoutParams(0, 0);
    private final AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();

    @Before
    public void resetState() throws Exception {
        // A fresh queue and no current view or ad, so nothing loaded by an earlier test can be
        // shown here; AdInventory is static as well and is cleared too.
        setStatic(BannerNativeTemplet.class, "nativeTempletAdViewList", new ArrayList<>());
        setStatic(BannerNativeTemplet.class, "mINativeTempletAdView", null);
        setStatic(BannerNativeTemplet.class, "mNativeTempletAd", null);
        BannerNativeTemplet.isShowNativeTemplet = false;
        AdInventory.clear();
        container = shownContainer();
        activity = (Activity) container.getContext();
    }

    private void initAndLoad(String posId) throws Exception {
        JSONObject showParam = new JSONObject().put("bannerNativeTempletAdPosId", posId);
        BannerNativeTemplet.initNativeTemplet(activity, container, showParam, lts, listener);
        BannerNativeTemplet.loadNativeTemplet();
        // Without idle the posted load result never runs, and neither ready nor failed is
        // recorded.
        idle();
    }

    private String failure(int code, String msg) {
        // The expected failure entry: the SDK error's toString wrapped in a message-only
        // ECAdError.
        return "failed " + new ECAdError(new NativeAdError(code, msg).toString());
    }

    @Test
    public void loadSizesTheCallersParamsAndReportsReady() throws Exception {
        AdInventory.putTemplet(POS_ID, "First");
        initAndLoad(POS_ID);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, lts.width);
        // Portrait: the width is the screen width and the height is width / 6 in integer division,
        // so a 1080-pixel screen gives 1080 by 180.
        assertEquals(width / 6, lts.height);
        assertEquals(Collections.singletonList("ready"), listener.events);

        // This ready comes before any idle, so it is answered from the view still queued, not by a
        // new request.
        BannerNativeTemplet.loadNativeTemplet();
        assertEquals(Arrays.asList("ready", "ready"), listener.events);
    }

    @Test
    public void loadFailsWithTheSdkError() throws Exception {
        initAndLoad(POS_ID);
        assertEquals(Collections.singletonList(failure(AdInventory.NO_AD_CODE, AdInventory.NO_AD_MSG)),
                listener.events);
    }

    @Test
    public void showClickCloseAndShowTheNextView() throws Exception {
        AdInventory.putTemplet(POS_ID, "First");
        AdInventory.putTemplet(POS_ID, "Second");
        initAndLoad(POS_ID);

        // Starts at 1 by 1 so the checks can see showNativeTemplet overwrite it with the loaded
        // size, which the added view also gets.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
        BannerNativeTemplet.showNativeTemplet(params);
        idle();
        ViewGroup first = (ViewGroup) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList(lts.width, lts.height), Arrays.asList(params.width, params.height));
        assertEquals(Arrays.asList(lts.width, lts.height),
                Arrays.asList(first.getLayoutParams().width, first.getLayoutParams().height));
        // show is recorded only after idle, when the posted render reaches onRenderSuccess and
        // onAdShow.
        assertEquals(Arrays.asList("ready", "show"), listener.events);
        assertTrue(BannerNativeTemplet.isShowNativeTemplet);
        // Kept so the test can check at the end that showing the second ad destroyed this one.
        INativeTempletAdView firstAd = (INativeTempletAdView) getStatic(BannerNativeTemplet.class, "mINativeTempletAdView");

        first.performClick();
        assertEquals(Arrays.asList("ready", "show", "click"), listener.events);
        assertFalse(BannerNativeTemplet.isShowNativeTemplet);

        // Child 1 is NativeTempletAd's close control; its onAdClose ends with the view removed and
        // dismissed recorded.
        first.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), listener.events);

        BannerNativeTemplet.showNativeTemplet(new ViewGroup.LayoutParams(1, 1));
        idle();
        View title = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Second", ((TextView) title).getText().toString());
        // TempletView.destroy nulls its view, so null here proves the first ad was destroyed.
        assertNull("the first view is destroyed", firstAd.getAdView());
    }

    @Test
    public void renderFailsOutsideAWindow() throws Exception {
        AdInventory.putTemplet(POS_ID, "First");
        // A new FrameLayout is never attached to a window, so the posted render reports
        // onRenderFailed.
        container = new FrameLayout(activity);
        initAndLoad(POS_ID);

        BannerNativeTemplet.showNativeTemplet(new ViewGroup.LayoutParams(1, 1));
        idle();
        assertEquals(Arrays.asList("ready", failure(AdInventory.NOT_SHOWN_CODE, AdInventory.NOT_SHOWN_MSG)),
                listener.events);
        assertFalse("a failed render frees the slot", BannerNativeTemplet.isShowNativeTemplet);
        assertEquals(0, container.getChildCount());
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp-land")
    public void landscapeTakesTheWidthFromTheScreenHeight() throws Exception {
        AdInventory.putTemplet(POS_ID, "First");
        initAndLoad(POS_ID);
        // The land qualifiers make the screen wider than tall, so the width comes from the shorter
        // height: a 400-pixel height would give 400 by 66.
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertTrue(height < activity.getResources().getDisplayMetrics().widthPixels);
        assertEquals(Arrays.asList(height, height / 6), Arrays.asList(lts.width, lts.height));
    }

    @Test
    public void emptyPositionIdMakesNoRequest() throws Exception {
        // Material is queued under the empty id, so the lack of any event shows that the empty id
        // stops the request itself.
        AdInventory.putTemplet("", "First");
        initAndLoad("");
        assertEquals(Collections.emptyList(), listener.events);
    }

    @Test
    public void showWithNothingQueuedOnlyLoads() throws Exception {
        AdInventory.putTemplet(POS_ID, "First");
        BannerNativeTemplet.initNativeTemplet(activity, container,
                new JSONObject().put("bannerNativeTempletAdPosId", POS_ID), lts, listener);

        // With nothing loaded, show only starts a load, which reports ready but adds no view even
        // after idle.
        BannerNativeTemplet.showNativeTemplet(new ViewGroup.LayoutParams(1, 1));
        idle();
        assertEquals(Collections.singletonList("ready"), listener.events);
        assertEquals(0, container.getChildCount());
    }
}
