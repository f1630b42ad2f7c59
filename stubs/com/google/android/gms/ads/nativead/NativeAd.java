// Stand-in for AdMob (an ad service): a plain native test ad with text, a solid icon and no video.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/**
 * Gives fixed texts, a new solid-color icon drawable on each call and an empty destroy, unlike
 * AdMob, which gives the served ad's assets.
 */
public class NativeAd {
    private final MediaContent mediaContent = new MediaContent();
    private final Image icon = new Image();

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "A test ad from the ad stand-in";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return icon;
    }

    public void destroy() {
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(255, 152, 0));
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
