/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

/** Loads template ads, each a ready-made view, for one position id. */
public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final NativeAdSize adSize;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.adSize = adSize;
        this.listener = listener;
    }

    /** Hands over, on the main thread, one view for each template ad queued for the position id. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<INativeTempletAdView> views = new ArrayList<>();
            for (String title : AdInventory.takeTemplets(posId)) {
                views.add(new TempletView(title));
            }
            if (views.isEmpty()) {
                listener.onAdFailed(new NativeAdError(AdInventory.NO_AD_CODE, AdInventory.NO_AD_MSG));
            } else {
                listener.onAdSuccess(views);
            }
        });
    }

    /** The ad's title and, at its end, a close control. */
    private final class TempletView implements INativeTempletAdView {
        private LinearLayout adView;

        TempletView(String title) {
            float density = context.getResources().getDisplayMetrics().density;
            adView = new LinearLayout(context);
            adView.setMinimumWidth(Math.round(adSize.getWidthInDp() * density));
            adView.setMinimumHeight(Math.round(adSize.getHeightInDp() * density));
            TextView titleView = new TextView(context);
            titleView.setText(title);
            adView.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView close = new TextView(context);
            close.setText("Close");
            adView.addView(close);
            adView.setOnClickListener(v -> listener.onAdClick(this));
            close.setOnClickListener(v -> listener.onAdClose(this));
        }

        @Override
        public View getAdView() {
            return adView;
        }

        /** Reports, on the main thread, a render in a window, or a failure when not attached. */
        @Override
        public void render() {
            final View view = adView;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (view != null && view.isAttachedToWindow()) {
                    listener.onRenderSuccess(this);
                    listener.onAdShow(this);
                } else {
                    listener.onRenderFailed(new NativeAdError(AdInventory.NOT_SHOWN_CODE, AdInventory.NOT_SHOWN_MSG), this);
                }
            });
        }

        @Override
        public void destroy() {
            adView = null;
        }
    }
}
