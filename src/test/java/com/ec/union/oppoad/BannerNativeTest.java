/*
 * Robolectric tests for BannerNative over NativeAdvanceAd. Materials queued in AdInventory are
 * loaded, and each showNative adds a banner tagged ec_nativeAdvanceContainer to the RelativeLayout
 * container; bindToView then reports the impression on the next main-looper turn. The tests find
 * views by resource id names through Ut.getId and compare sizes in pixels through Ut.dip2px.
 * resetState clears BannerNative's static queue, current material and ad, the GlobalControlMgr
 * rates and the inventory, because all of them outlive a single test.
 */
package com.ec.union.oppoad;

import static com.ec.union.oppoad.AdTestSupport.getStatic;
import static com.ec.union.oppoad.AdTestSupport.idle;
import static com.ec.union.oppoad.AdTestSupport.setStatic;
import static com.ec.union.oppoad.AdTestSupport.shownContainer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.heytap.msp.mobad.api.ad.AdInventory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BannerNativeTest {
    private static final String POS_ID = "banner-native-pos";
    private static final String TAG = "ec_nativeAdvanceContainer";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RelativeLayout container;
    private Activity activity;
    private final AdTestSupport.RecordingListener listener = new AdTestSupport.RecordingListener();

    @Before
    public void resetState() throws Exception {
        setStatic(BannerNative.class, "mINativeAdvanceDataList", new ArrayList<>());
        setStatic(BannerNative.class, "mINativeAdvanceData", null);
        setStatic(BannerNative.class, "mNativeAdvanceAd", null);
        BannerNative.isShowNative = false;
        ((Map<?, ?>) getStatic(GlobalControlMgr.class, "falseTouchRates")).clear();
        AdInventory.clear();
        container = shownContainer();
        activity = (Activity) container.getContext();
    }

    private void initAndLoad(JSONObject showParam) throws Exception {
        // put writes the position id into the caller's JSON and returns it, so tests pass only the
        // layout options.
        BannerNative.initNative(activity, container, showParam.put("bannerNativePosId", POS_ID), listener);
        BannerNative.loadNative();
        idle();
    }

    /** Shows the next material and lets the SDK report the impression; returns the banner. */
    private ViewGroup show() {
        BannerNative.showNative();
        idle();
        return (ViewGroup) container.findViewWithTag(TAG);
    }

    private TextView text(View banner, String idName) {
        return banner.findViewById(Ut.getId(activity, idName));
    }

    private int px(int dp) {
        return Ut.dip2px(activity, dp);
    }

    @Test
    public void loadReportsReadyAndReusesQueuedMaterial() throws Exception {
        AdInventory.putNative(POS_ID, "T1", "D1", null, "Go");
        AdInventory.putNative(POS_ID, "T2", "D2", null, "Go");
        initAndLoad(new JSONObject());
        // Two materials give one ready: a load reports once per batch, not once per material.
        assertEquals(Collections.singletonList("ready"), listener.events);

        // T3 is queued, yet the second ready comes before any idle and idling adds nothing, so a
        // load with material still queued makes no new request.
        AdInventory.putNative(POS_ID, "T3", "D3", null, "Go");
        BannerNative.loadNative();
        assertEquals(Arrays.asList("ready", "ready"), listener.events);
        idle();
        assertEquals("no request was made", Arrays.asList("ready", "ready"), listener.events);
    }

    @Test
    public void loadFailsWithTheSdkCodeAndMessage() throws Exception {
        initAndLoad(new JSONObject());
        // Unlike the template banner's failure, the SDK's code and message stay separate fields of
        // ECAdError.
        assertEquals(Collections.singletonList("failed "
                + new ECAdError(AdInventory.NO_AD_CODE, AdInventory.NO_AD_MSG)), listener.events);
    }

    @Test
    public void showAddsOneBannerAtTheBottomWithTheMaterial() throws Exception {
        // A real PNG on disk gives ImageLoadTask a file URL that URL.openStream and BitmapFactory
        // can read.
        File png = folder.newFile("icon.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        AdInventory.putNative(POS_ID, "Title", "Description", png.toURI().toString(), "Install");
        AdInventory.putNative(POS_ID, "Second", "Second", null, "Go");
        initAndLoad(new JSONObject());

        ViewGroup banner = show();
        assertEquals(1, container.getChildCount());
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The banner spans the full screen width, is 70 dp high and is pinned to the parent's
        // bottom.
        assertEquals(dm.widthPixels, lps.width);
        assertEquals(px(70), lps.height);
        assertEquals(RelativeLayout.TRUE, lps.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals("Title", text(banner, "ec_title").getText().toString());
        assertEquals("Description", text(banner, "ec_desc").getText().toString());
        assertEquals("Install", text(banner, "ec_action_btn").getText().toString());
        assertEquals(Arrays.asList("ready", "show"), listener.events);
        assertTrue(BannerNative.isShowNative);

        // Showing again while a banner is up changes nothing: there is still one child, and it
        // still holds the first material.
        BannerNative.showNative();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals("Title", text(container.findViewWithTag(TAG), "ec_title").getText().toString());

        ImageView icon = banner.findViewById(Ut.getId(activity, "ec_icon"));
        // The icon arrives from an AsyncTask worker thread, so the loop sleeps and idles, which
        // lets onPostExecute run, for up to ten seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        while (icon.getDrawable() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void closeRemovesTheBannerAndTheNextShowTakesTheNextMaterial() throws Exception {
        AdInventory.putNative(POS_ID, "First", "First", null, "Go");
        AdInventory.putNative(POS_ID, "Second", "Second", null, "Go");
        initAndLoad(new JSONObject());

        text(show(), "ec_close_btn").performClick();
        // The close button removes the banner and reports dismissed.
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("ready", "show", "dismissed"), listener.events);

        assertEquals("Second", text(show(), "ec_title").getText().toString());
    }

    @Test
    public void clickAndErrorRemoveTheBanner() throws Exception {
        AdInventory.putNative(POS_ID, "First", "First", null, "Go");
        AdInventory.putNative(POS_ID, "Second", "Second", null, "Go");
        initAndLoad(new JSONObject());

        // Clicking the content child reports click; the banner is then removed and dismissed
        // follows.
        show().getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("ready", "show", "click", "dismissed"), listener.events);
        assertEquals(0, container.getChildCount());

        listener.events.clear();
        // Init again with a container that is never attached: showNative takes the still-queued
        // Second material without a load, and bindToView's onError becomes the only event.
        container = new RelativeLayout(activity);
        BannerNative.initNative(activity, container, new JSONObject().put("bannerNativePosId", POS_ID), listener);
        BannerNative.showNative();
        idle();
        assertEquals(Collections.singletonList("failed "
                + new ECAdError(AdInventory.NOT_SHOWN_CODE, AdInventory.NOT_SHOWN_MSG)), listener.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void falseTouchGrowsTheClickableContainerOnlyWhenItsRateSaysSo() throws Exception {
        AdInventory.putNative(POS_ID, "First", "First", null, "Go");
        AdInventory.putNative(POS_ID, "Second", "Second", null, "Go");
        initAndLoad(new JSONObject().put("paddingStartDp", 10).put("paddingEndDp", 20)
                .put("paddingTopDp", 5).put("paddingBottomDp", 15));
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        ViewGroup banner = show();
        // With no false-touch rate set, the banner is the screen width and its content has no
        // padding.
        assertEquals(width, banner.getLayoutParams().width);
        assertEquals(0, banner.getChildAt(0).getPaddingStart());
        text(banner, "ec_close_btn").performClick();

        // Rate 100 makes every draw true, so the banner grows by the padding options: at density 1
        // that is width + 30 by 70 + 20 pixels, with the content padded 10, 5, 20 and 15 on the
        // left, top, right and bottom.
        GlobalControlMgr.setFalseTouchRate(GlobalControlMgr.AdTypeCTR.Banner, 100);
        banner = show();
        View content = banner.getChildAt(0);
        assertEquals(width + px(10) + px(20), banner.getLayoutParams().width);
        assertEquals(px(70) + px(5) + px(15), banner.getLayoutParams().height);
        assertEquals(Arrays.asList(px(10), px(5), px(20), px(15)), Arrays.asList(content.getPaddingLeft(),
                content.getPaddingTop(), content.getPaddingRight(), content.getPaddingBottom()));
    }

    @Test
    public void titleAndDescriptionFallBackToEachOther() throws Exception {
        // The empty description is filled from the title, and the empty title from the
        // description.
        AdInventory.putNative(POS_ID, "OnlyTitle", "", null, "Go");
        AdInventory.putNative(POS_ID, "", "OnlyDesc", null, "Go");
        initAndLoad(new JSONObject());

        ViewGroup banner = show();
        assertEquals("OnlyTitle", text(banner, "ec_desc").getText().toString());
        text(banner, "ec_close_btn").performClick();
        assertEquals("OnlyDesc", text(show(), "ec_title").getText().toString());
    }

    @Test
    public void closeButtonSideAndDelayFollowTheShowParam() throws Exception {
        AdInventory.putNative(POS_ID, "First", "First", null, "Go");
        // At closeBtnLOrRDisplayPR 100 the left button ec_close_btn2 is the one used and the right
        // one stays hidden; closeBtnDelayDisplayTime counts seconds.
        initAndLoad(new JSONObject().put("closeBtnLOrRDisplayPR", 100).put("closeBtnDelayDisplayTime", 3));

        ViewGroup banner = show();
        TextView left = text(banner, "ec_close_btn2");
        assertEquals(View.INVISIBLE, text(banner, "ec_close_btn").getVisibility());
        assertEquals(View.INVISIBLE, left.getVisibility());
        // At 2900 ms the button is still hidden and at 3000 ms it shows, so the 3-second delay
        // runs on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.INVISIBLE, left.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void offsetsMoveTheBanner() throws Exception {
        AdInventory.putNative(POS_ID, "First", "First", null, "Go");
        initAndLoad(new JSONObject().put("leftOffsetDp", 5).put("rightOffsetDp", 20));

        // leftMargin is rightOffsetDp minus leftOffsetDp in pixels, so at density 1 it is 20 - 5 =
        // 15.
        assertEquals(px(20) - px(5), ((RelativeLayout.LayoutParams) show().getLayoutParams()).leftMargin);
    }

    @Test
    public void emptyPositionIdMakesNoRequest() throws Exception {
        AdInventory.putNative("", "First", "First", null, "Go");
        // With no bannerNativePosId in the show param no request is made, even though material is
        // queued under the empty id.
        BannerNative.initNative(activity, container, new JSONObject(), listener);
        BannerNative.loadNative();
        idle();
        assertEquals(Collections.emptyList(), listener.events);
    }
}
