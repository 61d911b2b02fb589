/*
 * Loads and shows template native banner ads, where the SDK supplies a finished ad view. All state
 * is kept in static fields shared between calls. initNativeTemplet stores the activity, container,
 * listener and a LayoutParams object, and reads the flags and position id. loadNativeTemplet sizes
 * that LayoutParams to a 6:1 strip, builds the SDK loader once and queues the views it returns.
 * showNativeTemplet destroys the previous view, adds the next queued one at the stored size and
 * asks it to render; SDK callbacks then clear isShowNativeTemplet and relay events to the
 * IECAdListener.
 */
package com.ec.union.oppoad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BannerNativeTemplet {
    private static Activity mActivity;
    private static ViewGroup mContainer;
    private static IECAdListener mIECAdListener;
    private static INativeTempletAdView mINativeTempletAdView;
    /**
     * Loaded ad views not yet shown: onAdSuccess appends and showNativeTemplet removes from the
     * front.
     */
    private static List<INativeTempletAdView> nativeTempletAdViewList = new ArrayList<>();
    private static NativeTempletAd mNativeTempletAd;
    private static String bannerNativeTempletAdPosId;
    public static boolean isOpenBannerNativeTempletAd;
    public static boolean isBannerNativeTempletAdCoexist;
    public static boolean isShowNativeTemplet = false;
    private static JSONObject mShowParam;
    /**
     * Passed in by initNativeTemplet; the first load overwrites its width and height.
     */
    public static ViewGroup.LayoutParams layoutParams;
    /**
     * Template size in dp, computed on the first load. It is used for the SDK request and,
     * converted back, for the view that showNativeTemplet adds; until then it is 0.
     */
    private static int mNativeTempletWidth = 0;
    private static int mNativeTempletHeight = 0;

    public static void initNativeTemplet(Activity activity, ViewGroup container, JSONObject showParam, ViewGroup.LayoutParams lts, IECAdListener adListener) {
        mActivity = activity;
        mContainer = container;
        mIECAdListener = adListener;
        mShowParam = showParam;
        layoutParams = lts;
        isOpenBannerNativeTempletAd = showParam.optBoolean("isOpenBannerNativeTempletAd");
        // Reads the same isBannerNativeAdCoexist key as BannerNative, so both classes take one
        // shared setting.
        isBannerNativeTempletAdCoexist = showParam.optBoolean("isBannerNativeAdCoexist");
        bannerNativeTempletAdPosId = showParam.optString("bannerNativeTempletAdPosId");

    }


    /**
     * Checks in the same order as BannerNative.loadNative; mActivity and layoutParams must already
     * be set by initNativeTemplet.
     */
    public static void  loadNativeTemplet() {
        if (TextUtils.isEmpty(bannerNativeTempletAdPosId)) {
            Ut.logI("原生模板广告广告位id为空");
            return;
        }
        if (nativeTempletAdViewList != null && nativeTempletAdViewList.size() > 0) {
            Ut.logI("oppo =================== 原生广告有素材不需要加载");
            if (mIECAdListener != null) {
                mIECAdListener.onAdReady();
            }
            return;
        }
        if(mNativeTempletAd != null ){
            mNativeTempletAd.loadAd();
            return;
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        if (Ut.isScreenOriatationLandscape(mActivity)) {
            layoutParams.width = dm.heightPixels;
        }
        // 广告的宽高比, 此处的高度 只是预估高度 实际渲染后高度以渲染完成后的标准为准
        float wh_r = 0.16666667f;
        // For a width of 1080 px this gives (int) (1080 * 0.16666667) = 180 px.
        layoutParams.height = (int) (layoutParams.width * wh_r);
        mNativeTempletWidth = Ut.px2dip(mActivity, layoutParams.width);
        mNativeTempletHeight = Ut.px2dip(mActivity, layoutParams.height);
        NativeAdSize adsize = new NativeAdSize.Builder().setWidthInDp(mNativeTempletWidth).setHeightInDp(mNativeTempletHeight).build();
        mNativeTempletAd = new NativeTempletAd(mActivity, bannerNativeTempletAdPosId, adsize, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // A null or empty list calls neither onAdReady nor onAdFailed.
                if (list != null && list.size() > 0) {
                    Ut.logI("banner NativeTempletAd onAdSuccess size=" + list.size());
                    nativeTempletAdViewList.addAll(list);
                    if (mIECAdListener != null) {
                        mIECAdListener.onAdReady();
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                Ut.logI("banner NativeTempletAd onAdFailed " + nativeAdError);
                if (mIECAdListener != null) {
                    mIECAdListener.onAdFailed(new ECAdError(nativeAdError.toString()));
                }
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                Ut.logI("banner NativeTempletAd onAdClick");
                if (mIECAdListener != null) {
                    mIECAdListener.onAdClick();
                }

                // The flag is cleared, but the view stays attached until the next
                // showNativeTemplet detaches and destroys it.
                isShowNativeTemplet = false;
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                Ut.logI("banner NativeTempletAd onAdShow");
                if (mIECAdListener != null) {
                    mIECAdListener.onAdShow();
                }
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                Ut.logI("banner NativeTempletAd onAdClose");

                // The view is removed from whichever parent holds it, not found by tag.
                if (iNativeTempletAdView != null) {
                    View adView = iNativeTempletAdView.getAdView();
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }

                if (mIECAdListener != null) {
                    mIECAdListener.onAdDismissed();
                }

                isShowNativeTemplet = false;
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
                Ut.logI("banner NativeTempletAd onRenderSuccess");
            }

            @Override
            public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
                Ut.logI("banner NativeTempletAd onRenderFailed " + nativeAdError);
                if (iNativeTempletAdView != null) {
                    View adView = iNativeTempletAdView.getAdView();
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }
                if (mIECAdListener != null) {
                    mIECAdListener.onAdFailed(new ECAdError(nativeAdError.toString()));
                }
                isShowNativeTemplet = false;
            }
        });

        mNativeTempletAd.loadAd();



    }

    /**
     * Mutates params to the size computed at load time. With an empty queue it starts a load
     * instead, which can report readiness but shows nothing by itself.
     */
    public static void showNativeTemplet(ViewGroup.LayoutParams params) {
        if (isShowNativeTemplet) {
            Ut.logI("banner NativeTempletAd 已经展示了");
            return;
        }
        if (nativeTempletAdViewList.size() > 0) {

            if (mINativeTempletAdView != null) {
                View adView = mINativeTempletAdView.getAdView();
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                // The previous view is detached and destroyed before the next one is taken, so
                // this path keeps at most one template view attached.
                mINativeTempletAdView.destroy();
            }
            mINativeTempletAdView = nativeTempletAdViewList.remove(0);
            View adView = mINativeTempletAdView.getAdView();
            if (adView != null) {
                adView.setBackgroundColor(Color.WHITE);
                // The dp size from the load is converted back here, so the added view matches the
                // size that was requested from the SDK.
                params.width = Ut.dip2px(mActivity, mNativeTempletWidth);
                params.height = Ut.dip2px(mActivity, mNativeTempletHeight);
                mContainer.addView(adView, params);
                mINativeTempletAdView.render();

                // Unlike BannerNative, the flag is set as soon as rendering is requested, and a
                // failed render clears it. A null ad view leaves it false, and that view is dropped
                // from the queue.
                isShowNativeTemplet = true;
            }
        } else {
            loadNativeTemplet();
        }
    }


}
