/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.params;

import android.view.View;

/** One template ad: a ready-made view. */
public interface INativeTempletAdView {
    /** The ad's view; null once destroyed. */
    View getAdView();

    void render();

    void destroy();
}
