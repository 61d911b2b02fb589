/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String msg);
}
