/*
 * Stand-in for the ad-union core's error (com.ec.union.ad.sdk.platform): a code and a message.
 */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    /** The code of an error that came with a message only. */
    public static final int NO_CODE = -1;

    private final int code;
    private final String msg;

    public ECAdError(String msg) {
        this(NO_CODE, msg);
    }

    public ECAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", msg=" + msg + "}";
    }
}
