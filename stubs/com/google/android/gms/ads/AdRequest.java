// Stand-in for AdMob (an ad service): a request carries nothing and no network is used.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
