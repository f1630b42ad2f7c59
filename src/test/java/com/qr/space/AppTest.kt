/*
 * Checks the configs that EldenApplication seeds, how the stores treat malformed input, and how
 * AppLifeUtils reports foreground and background turns.
 */
package com.qr.space

import android.app.Activity
import com.qr.space.gold.store.AdGolden
import com.qr.space.gold.store.LogicGolden
import com.qr.space.gold.store.ServiceGolden
import com.qr.space.utils.AppLifeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Robolectric builds the manifest's Application and runs its onCreate before each test, so the
     * stores already hold the shipped defaults.
     */
    private val app = RuntimeEnvironment.getApplication() as EldenApplication

    @Test
    fun theShippedConfigsAreStoredOnTheFirstRunOnly() {
        val ads = AdGolden.getInstance()
        // In the shipped ad config, splash_ad is enabled, generate_ins is disabled and home_native
        // has three tiers.
        assertTrue(ads.isAdPlacementEnable("splash_ad"))
        assertFalse(ads.isAdPlacementEnable("generate_ins"))
        assertEquals(listOf(1, 2, 3), ads.getAdPlacementConfig("home_native").map { it.priority })
        val servers = ServiceGolden.getInstance().serviceStore
        assertEquals(listOf("67.219.102.148:7966:100"), servers.map { "${it.ip}:${it.remotePort}:${it.rate}" })
        assertEquals("on", LogicGolden.getInstance().busOpenConfig())

        // Once a store is marked written, running onCreate again keeps the changed bus config
        // instead of restoring the default.
        LogicGolden.getInstance().setBusConfig(base64("{\"bus_open\":\"off\"}"))
        app.onCreate()
        assertEquals("off", LogicGolden.getInstance().busOpenConfig())
    }

    @Test
    fun badConfigsFallBackToTheDefaults() {
        val services = ServiceGolden.getInstance()
        // The second entry gives only an ip; it comes back with ServiceGolden.DEFAULT_IP, while
        // the full entry keeps its own ip.
        services.setServiceStore(base64("""[{"ip":"a","remotePort":1,"password":"p","method":"m","rate":50},{"ip":"b"}]"""))
        assertEquals(listOf("a", ServiceGolden.DEFAULT_IP), services.serviceStore.map { it.ip })

        val logic = LogicGolden.getInstance()
        // Text that is not base64, an object without bus_open, and a JSON array all read as off.
        for (config in listOf("not base64 at all!", base64("{}"), base64("[1]"))) {
            logic.setBusConfig(config)
            assertEquals("off", logic.busOpenConfig())
        }
    }

    @Test
    fun appLifeReportsTheTurnsBetweenForegroundAndBackground() {
        val turns = mutableListOf<String>()
        AppLifeUtils().track(app, object : AppLifeUtils.AppStateChangeListener {
            override fun appTurnIntoForeground(activity: Activity) { turns += "foreground" }
            override fun appTurnIntoBackGround(activity: Activity) { turns += "background" }
        })
        val first = Robolectric.buildActivity(EldenEndActivity::class.java).setup()
        val second = Robolectric.buildActivity(EldenEndActivity::class.java).setup()
        // Stopping one of two started screens reports nothing, since the other is still started;
        // background comes only when the last one stops.
        first.pause().stop()
        assertEquals(listOf("foreground"), turns)
        second.pause().stop()
        assertEquals(listOf("foreground", "background"), turns)
    }
}
