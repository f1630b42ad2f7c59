/*
 * Entry point for loading a placement. loadOfficeAd checks the stored config in AdGolden and
 * either starts RichCore's waterfall or reports onNoResult at once. The constants are the
 * placement names that the stored config is keyed by.
 */
package com.qr.space.gold.au;

import android.content.Context;

import com.qr.space.gold.store.AdGolden;

public class RichHelper {
    //=====================================插页广告==========================================

    //生成页插屏
    public static final String GENERATE_INS = "generate_ins";
    //=====================================开屏广告==========================================

    //开屏启动页
    public static final String SPLASH_AD = "splash_ad";
    //=====================================原生广告==========================================

    //原生广告id
    public static final String HOME_NATIVE = "home_native";
    //功能广告
    public static final String FUNCTION_NATIVE = "function_native";


    /**
     * Enabled only when the flag is true (a missing flag reads as true) and the parsed list is
     * non-empty. An absent or unparsable config therefore also disables the placement.
     */
    private static boolean isAdEnable(String placement) {
        AdGolden store = AdGolden.getInstance();
        if (store.isAdPlacementEnable(placement)) {
            return store.getAdPlacementConfig(placement).size() != 0;
        }
        return false;
    }

    public static void loadOfficeAd(Context context, LoadAdResult result, String placement) {
        if (isAdEnable(placement)) {
            // This second read builds a fresh list, which loadAds empties by removal; the stored
            // config is not touched.
            RichCore.loadAds(context, AdGolden.getInstance().getAdPlacementConfig(placement), result, placement);
        } else {
            if (result != null) {
                result.onNoResult();
            }
        }
    }
}
