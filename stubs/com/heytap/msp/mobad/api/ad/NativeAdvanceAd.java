/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads native materials for one position id. */
public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Hands over, on the main thread, every material queued for the position id. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<Material> materials = AdInventory.takeNatives(posId);
            if (materials.isEmpty()) {
                listener.onAdFailed(AdInventory.NO_AD_CODE, AdInventory.NO_AD_MSG);
            } else {
                listener.onAdSuccess(new ArrayList<INativeAdvanceData>(materials));
            }
        });
    }

    static final class Material implements INativeAdvanceData {
        private final String title;
        private final String desc;
        private final String iconUrl;
        private final String clickBnText;
        private INativeAdvanceInteractListener interactListener;
        private boolean released;

        Material(String title, String desc, String iconUrl, String clickBnText) {
            this.title = title;
            this.desc = desc;
            this.iconUrl = iconUrl;
            this.clickBnText = clickBnText;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            if (iconUrl == null) {
                return Collections.emptyList();
            }
            return Collections.singletonList(() -> iconUrl);
        }

        @Override
        public String getClickBnText() {
            return clickBnText;
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }

        /**
         * Clicks on clickViews report onClick. The impression (onShow) is reported once the main
         * thread runs again, if the container is attached to a window; otherwise, or once released,
         * onError comes at once.
         */
        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            if (interactListener == null) {
                return;
            }
            if (released || !container.isAttachedToWindow()) {
                interactListener.onError(AdInventory.NOT_SHOWN_CODE, AdInventory.NOT_SHOWN_MSG);
                return;
            }
            for (View view : clickViews) {
                view.setOnClickListener(v -> interactListener.onClick());
            }
            container.post(() -> interactListener.onShow());
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
