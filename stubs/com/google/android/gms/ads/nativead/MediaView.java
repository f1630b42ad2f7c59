// Stand-in for AdMob (an ad service): the view of a native ad's media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The test ads have no video to play, so there is nothing to show. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
