// Stand-in for the Xiaomi ad mediation SDK (no ad network here): why an ad did not come or show.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int NO_FILL = 40001;
    public static final int NO_IMAGE = 40002;

    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "");
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
