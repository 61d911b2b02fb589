/*
 * Plain stand-in for the ad network's SDK (com.heytap.msp.mobad.api): it serves only what a caller
 * puts into AdInventory. See README.
 */
package com.heytap.msp.mobad.api.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads the stand-in serves, per position id, as the caller (a test, the README example) puts
 * them in. A load takes out everything queued for its position id.
 */
public final class AdInventory {
    public static final int NO_AD_CODE = 10001;
    public static final String NO_AD_MSG = "no ad queued for this position id";
    public static final int NOT_SHOWN_CODE = 10002;
    public static final String NOT_SHOWN_MSG = "ad is released or its container is not attached to a window";

    private static final Map<String, List<NativeAdvanceAd.Material>> natives = new HashMap<>();
    private static final Map<String, List<String>> templets = new HashMap<>();

    private AdInventory() {
    }

    /** Queues one native material; iconUrl may be null for none. */
    public static void putNative(String posId, String title, String desc, String iconUrl, String clickBnText) {
        natives.computeIfAbsent(posId, k -> new ArrayList<>())
                .add(new NativeAdvanceAd.Material(title, desc, iconUrl, clickBnText));
    }

    /** Queues one template ad that shows the given title. */
    public static void putTemplet(String posId, String title) {
        templets.computeIfAbsent(posId, k -> new ArrayList<>()).add(title);
    }

    public static void clear() {
        natives.clear();
        templets.clear();
    }

    static List<NativeAdvanceAd.Material> takeNatives(String posId) {
        List<NativeAdvanceAd.Material> queued = natives.remove(posId);
        return queued == null ? new ArrayList<>() : queued;
    }

    static List<String> takeTemplets(String posId) {
        List<String> queued = templets.remove(posId);
        return queued == null ? new ArrayList<>() : queued;
    }
}
