/*
 * Holds one false-touch percentage per ad type and answers each isRunFalseTouch with a fresh
 * Config.randomSuccessRate draw, so at rate 50 two calls in a row may differ.
 */
package com.ec.union.oppoad;

import java.util.EnumMap;
import java.util.Map;

/**
 * Controls the ad-union core hands in per ad type.
 */
public class GlobalControlMgr {
    public enum AdTypeCTR {
        Banner
    }

    /**
     * Static, so a rate set once holds for all later draws until it is replaced.
     */
    private static final Map<AdTypeCTR, Integer> falseTouchRates = new EnumMap<>(AdTypeCTR.class);

    /**
     * The false-touch rate, in percent, that the ad-union core sets for an ad type.
     */
    public static void setFalseTouchRate(AdTypeCTR adType, int rate) {
        falseTouchRates.put(adType, rate);
    }

    /**
     * Draws the false-touch rate set for this ad type; never true while it is unset.
     */
    public static boolean isRunFalseTouch(AdTypeCTR adType) {
        Integer rate = falseTouchRates.get(adType);
        return rate != null && Config.randomSuccessRate(rate);
    }
}
