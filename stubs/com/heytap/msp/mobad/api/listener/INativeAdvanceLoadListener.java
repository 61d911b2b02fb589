/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

public interface INativeAdvanceLoadListener {
    void onAdSuccess(List<INativeAdvanceData> list);

    void onAdFailed(int code, String msg);
}
