/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

import java.util.List;

/** One native ad material. */
public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    List<INativeAdFile> getIconFiles();

    String getClickBnText();

    void setInteractListener(INativeAdvanceInteractListener listener);

    /** Binds the material to its container; a click on any of clickViews counts as an ad click. */
    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void release();
}
