// Stand-in for AdMob (an ad service): the error a failed load reports, and the stand-in's load
// rule shared by every ad type.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Answers on the main looper, never inside the call: an id of the form
     * ca-app-pub-digits/digits loads a test ad, any other id fails as invalid.
     */
    public static <T> void answer(String adUnitId, T ad, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                loaded.accept(ad);
            } else {
                failed.accept(new LoadAdError("Invalid ad unit id: " + adUnitId));
            }
        });
    }
}
