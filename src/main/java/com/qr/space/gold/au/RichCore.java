/*
 * Loads ads for a named placement as a waterfall. loadAds takes the head of a priority-ordered
 * config list and dispatches on its type to one of three loaders. Each loader's failure callback
 * calls loadAds again with the shortened list, so entries are tried in turn until one loads or the
 * list runs out. A loaded ad goes straight to the LoadAdResult when one is given. With a null
 * result it is parked in the shared static adCache under the placement name, and the next loadAds
 * call for that placement takes it out instead of requesting. Dismiss hooks are attached only when
 * an ad is handed to a result.
 */
package com.qr.space.gold.au;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.qr.space.gold.gloden.AdGoldenBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichCore {
    private static final String TAG = "RichCore";

    /**
     * 存储请求了，并且返回来了的数据
     */
    public static final Map<String, Object> adCache = new HashMap<>();

    /**
     * adList is consumed: every attempt removes its head. When a type string is none of the three
     * cases, that entry is passed over like a failed load and the next entry is tried.
     */
    public static void loadAds(Context context, List<AdGoldenBean> adList, LoadAdResult result, String placement) {
        // A cached ad replaces a network request. With a null result this branch does nothing at
        // all: the cached ad stays where it is and no load starts.
        if (adCache.get(placement) != null) {
            if (result != null) {
                //存在缓存 直接回调
                Log.i(TAG, "广告位：" + placement + "的缓存没有使用");
                // Removing the entry before the callbacks means each cached ad is delivered once.
                // A second call for the placement finds nothing and starts a request.
                Object ad = adCache.remove(placement);
                if (ad instanceof InterstitialAd) {
                    InterstitialAd interstitialAd = (InterstitialAd) ad;
                    result.onMobInterstitialAdReady(interstitialAd);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            result.onInterstitialAdDismiss();
                        }
                    });
                } else if (ad instanceof NativeAd) {
                    // Native ads get no dismiss hook; only interstitial and app-open ads report
                    // dismissal.
                    result.onAdmobNativeAdReady((NativeAd) ad);
                } else if (ad instanceof AppOpenAd) {
                    AppOpenAd appOpenAd = (AppOpenAd) ad;
                    result.onMobAppOpenAdReady(appOpenAd);
                    appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            result.onMobAppOpenDismiss();
                        }
                    });
                }
            }
        } else {
            // Each pass uses up one entry. For example, with three entries where the first two
            // fail, three requests are made. The failure callbacks of entries 1 and 2 each
            // re-enter loadAds, and the third entry's success ends the chain.
            if (adList.size() > 0) {
                AdGoldenBean configBean = adList.remove(0);
                // Priority is the bean's own value. AdGolden sorts the list in ascending order, so
                // the first attempt logs the lowest number.
                Log.i(TAG, "请求广告位" + placement + "," + "第" + configBean.getPriority() + "层");
                switch (configBean.getType()) {
                    case "interstitial":
                        loadInterstitialAd(context, adList, configBean, result, placement);
                        break;
                    case "native":
                        loadNativeAd(context, adList, configBean, result, placement);
                        break;
                    case "app_open":
                        loadAppOpenAd(context, adList, configBean, result, placement);
                        break;
                    default:
                        loadAds(context, adList, result, placement);
                        break;
                }
            } else {
                // Reached once the list is exhausted, whether it started empty or every entry
                // failed or was skipped. With a null result the outcome is only logged.
                Log.i(TAG, "广告位:" + placement + "三层请求均没有广告返回");
                if (result != null) {
                    result.onNoResult();
                }
            }
        }
    }

    /**
     * 请求插屏广告
     */
    private static void loadInterstitialAd(Context context, List<AdGoldenBean> adList, AdGoldenBean configBean, LoadAdResult result, String placement) {
        AdRequest req = new AdRequest.Builder().build();
        // The load is asynchronous, so loadInterstitialAd returns at once. The next waterfall step
        // starts from the callbacks below, not from loadAds.
        InterstitialAd.load(context, configBean.getId(), req, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.i(TAG, "插页广告位 " + placement + " 请求成功");

                // Whether result is null is checked only when the load finishes. The same code
                // therefore serves both direct delivery and prefetching into adCache.
                if (result != null) {
                    Log.i(TAG, "插页广告位 " + placement + "->" + "直接回调");
                    result.onMobInterstitialAdReady(interstitialAd);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            result.onInterstitialAdDismiss();
                        }
                    });
                } else {
                    Log.i(TAG, "插页广告位 " + placement + "->" + "放入缓存");
                    adCache.put(placement, interstitialAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i(TAG, "插页广告 id-> " + configBean.getId() + "，请求失败-->" + loadAdError.getMessage());

                // Continues with the same list, which this attempt has already shortened, so the
                // next-priority entry is tried. An empty list ends in onNoResult.
                loadAds(context, adList, result, placement);
            }
        });
    }

    /**
     * 请求原生广告
     */
    private static void loadNativeAd(Context context, List<AdGoldenBean> adList, AdGoldenBean configBean, LoadAdResult result, String placement) {
        AdLoader.Builder builder = new AdLoader.Builder(context, configBean.getId());
        // Success is delivered to this lambda and failure to the AdListener set below; both have
        // to be registered before build().
        builder.forNativeAd(nativeAd -> {
            if (result != null) {
                Log.i(TAG, "原生广告位 " + placement + "请求成功->" + "直接回调");
                result.onAdmobNativeAdReady(nativeAd);
            } else {
                Log.i(TAG, "原生广告位 " + placement + "请求成功->" + "放入缓存");

                adCache.put(placement, nativeAd);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i(TAG, "原生广告 id-> " + configBean.getId() + "，请求失败-->" + loadAdError.getMessage());

                loadAds(context, adList, result, placement);
            }
        }).build();
        AdRequest request = new AdRequest.Builder().build();
        // One request per attempt; a failure re-enters loadAds just as the other two loaders do.
        adLoader.loadAd(request);
    }

    /**
     * 请求开屏广告
     */
    private static void loadAppOpenAd(Context context, List<AdGoldenBean> adList, AdGoldenBean configBean, LoadAdResult result, String placement) {
        AdRequest request = new AdRequest.Builder().build();
        // The orientation argument requests a portrait app-open ad.
        AppOpenAd.load(context, configBean.getId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);

                if (result != null) {
                    Log.i(TAG, "开屏广告位 " + placement + "请求成功->" + "直接回调");
                    result.onMobAppOpenAdReady(appOpenAd);
                    appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            result.onMobAppOpenDismiss();
                        }
                    });
                } else {
                    Log.i(TAG, "开屏广告位 " + placement + "->" + "放入缓存");
                    adCache.put(placement, appOpenAd);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i(TAG, "开屏广告 id-> " + configBean.getId() + "，请求失败-->" + loadAdError.getMessage());

                loadAds(context, adList, result, placement);
            }
        });
    }
}
