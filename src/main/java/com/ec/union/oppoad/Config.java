/*
 * Percent draws on one shared Random: nextInt(100) yields 0 to 99, so rate 30 succeeds on 30 of
 * those values.
 */
package com.ec.union.oppoad;

import java.util.Random;

public class Config {
    private static final Random RANDOM = new Random();

    /**
     * True with a chance of rate percent: 0 never, 100 always.
     */
    public static boolean randomSuccessRate(int rate) {
        return RANDOM.nextInt(100) < rate;
    }
}
