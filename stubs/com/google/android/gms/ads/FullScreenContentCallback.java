// Stand-in for AdMob (an ad service): told when a shown full-screen ad is dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    /** The stand-in's show: nothing covers the screen, the ad is dismissed on the main looper. */
    public static void dismissLater(Supplier<FullScreenContentCallback> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback current = callback.get();
            if (current != null) {
                current.onAdDismissedFullScreenContent();
            }
        });
    }
}
