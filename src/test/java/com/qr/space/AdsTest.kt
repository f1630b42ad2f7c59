/*
 * Checks how RichHelper.loadOfficeAd serves placements written into AdGolden. Tiers are tried in
 * priority order until one loads, and results arrive only after idle(). A call without a listener
 * preloads into RichCore.adCache, and a cached ad is handed over at once and then dropped.
 */
package com.qr.space

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.qr.space.gold.au.LoadAdResult
import com.qr.space.gold.au.RichCore
import com.qr.space.gold.au.RichHelper
import com.qr.space.gold.store.AdGolden
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Records what a load reports, and shows each full-screen ad it is given. */
    private class Recorder : LoadAdResult {
        val events = mutableListOf<String>()
        override fun onInterstitialAdDismiss() { events += "interstitial dismissed" }
        override fun onMobAppOpenDismiss() { events += "app open dismissed" }
        override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd) {
            events += "interstitial"
            interstitialAd.show(null)
        }
        override fun onAdmobNativeAdReady(nativeAd: NativeAd) { events += "native" }
        override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd) {
            events += "app open"
            appOpenAd.show(null)
        }
        override fun onNoResult() { events += "no result" }
    }

    /**
     * Builds one placement's JSON, keeping tiers in the order given. For example, placement("p",
     * true, "native", 2 to "x") gives
     * {"name":"p","enable":true,"ids":[{"source":"admob","type":"native","priority":2,"id":"x","expired_time":3000}]}.
     */
    private fun placement(name: String, enable: Boolean, type: String, vararg tiers: Pair<Int, String>) =
        """{"name":"$name","enable":$enable,"ids":[${tiers.joinToString(",") { (priority, id) ->
            """{"source":"admob","type":"$type","priority":$priority,"id":"$id","expired_time":3000}"""
        }}]}"""

    /**
     * Wraps the placements in an ad_placements array and base64-encodes the JSON, the same form
     * setAdStore takes for the shipped default.
     */
    private fun store(vararg placements: String) =
        AdGolden.getInstance().setAdStore(base64("""{"ad_placements":[${placements.joinToString(",")}]}"""))

    /**
     * Returns the Recorder as soon as the load starts, so its events hold only what was reported
     * synchronously.
     */
    private fun load(placement: String) = Recorder().also { RichHelper.loadOfficeAd(app, it, placement) }

    @Before
    fun emptyCache() = RichCore.adCache.clear()

    @Test
    fun anInvalidTierFallsToTheNextAndAPreloadIsCachedOnce() {
        // Priority 1 holds the id that cannot load, so the load fails there first and then falls
        // to priority 2.
        store(placement("p", true, "native", 2 to "ca-app-pub-1/2", 1 to "not-an-ad-unit"))
        val first = load("p")
        assertTrue(first.events.isEmpty())
        idle()
        assertEquals(listOf("native"), first.events)

        // A null listener turns the call into a preload that caches the ad under the placement
        // name.
        RichHelper.loadOfficeAd(app, null, "p")
        idle()
        assertTrue(RichCore.adCache["p"] is NativeAd)
        // The cached ad comes back with no idle() in between, and taking it clears the entry.
        assertEquals(listOf("native"), load("p").events)
        assertNull(RichCore.adCache["p"])
    }

    @Test
    fun fullScreenAdsReportTheirDismissal() {
        store(placement("ins", true, "interstitial", 1 to "ca-app-pub-1/3"),
            placement("open", true, "app_open", 1 to "ca-app-pub-1/4"))
        val interstitial = load("ins")
        val appOpen = load("open")
        idle()
        // Recorder shows each full-screen ad as soon as it is ready, so the dismissal follows the
        // ready event.
        assertEquals(listOf("interstitial", "interstitial dismissed"), interstitial.events)
        assertEquals(listOf("app open", "app open dismissed"), appOpen.events)
    }

    @Test
    fun failedDisabledOrMissingPlacementsEndInNoResult() {
        store(placement("failing", true, "native", 1 to "bad", 2 to "ca-app-pub-1"),
            placement("disabled", false, "native", 1 to "ca-app-pub-1/5"),
            placement("banner", true, "banner", 1 to "ca-app-pub-1/6"))
        val failing = load("failing")
        idle()
        assertEquals(listOf("no result"), failing.events)
        // A tier of a type that is not loaded is passed over like a failed one.
        assertEquals(listOf("no result"), load("banner").events)
        // Disabled and unknown placements both report at once, before any idle().
        assertEquals(listOf("no result"), load("disabled").events)
        assertEquals(listOf("no result"), load("unknown").events)
        RichHelper.loadOfficeAd(app, null, "disabled")
        idle()
        assertTrue(RichCore.adCache.isEmpty())
    }

    @Test
    fun tiersAreSortedByPriority() {
        store(placement("p", true, "native", 3 to "c", 1 to "a", 2 to "b"))
        assertEquals(listOf("a", "b", "c"), AdGolden.getInstance().getAdPlacementConfig("p").map { it.id })
    }
}
