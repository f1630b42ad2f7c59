/*
 * Callback contract through which RichCore hands over a loaded interstitial, native or app-open
 * ad, reports when a full-screen ad is closed, or reports that no ad could be obtained.
 */
package com.qr.space.gold.au;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

public interface LoadAdResult {

    void onInterstitialAdDismiss();

    void onMobAppOpenDismiss();

    /**
     * 插页的广告加载成功结果
     * @param interstitialAd
     */
    void onMobInterstitialAdReady(InterstitialAd interstitialAd);
    /**
     * 原生的广告， 加载成功结果
     * @param nativeAd
     */
    void onAdmobNativeAdReady(NativeAd nativeAd);

    /**
     * 开屏的广告， 加载成功结果
     * @param appOpenAd
     */
    void onMobAppOpenAdReady(AppOpenAd appOpenAd);


    void onNoResult();
}
