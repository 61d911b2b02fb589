/*
 * Stand-in for the ad-union core (com.ec.union.ad.sdk), which calls this adapter: only the helpers
 * the adapter calls, doing the real work.
 */
package com.ec.union.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class Ut {
    private static final String TAG = "ECAdUnion";

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    /** The id of a layout in the context's package, by name; 0 when there is none. */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** The id of a view id resource in the context's package, by name; 0 when there is none. */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float pxValue) {
        return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isScreenOriatationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
