/*
 * Drives the splash and home screens through Robolectric. The splash writes server profiles and
 * preloads the home native ad before opening home. On home, drawer rows close the drawer, each
 * tile opens its generator, scan goes through the camera permission, and the safe-mode control
 * brings up a VPN connection after consent. Helpers settle the drawer's slide, answer the consent
 * request, and read the safe-mode state from which of two icons shows.
 */
package com.qr.space

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.android.gms.ads.nativead.NativeAd
import com.qr.space.gold.au.RichCore
import com.qr.space.gold.store.LogicGolden
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /** Draws frames while the clock runs, so the drawer's slide, driven by drawing, settles. */
    private fun settle(home: EldenTreeActivity) {
        // A 1x1 canvas is enough, since the frames only need to be drawn, not seen.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Thirty 20 ms steps move the clock 600 ms, with a draw after each step.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            home.window.decorView.draw(canvas)
        }
    }

    /** The user agrees to the VPN request that the safe-mode tap brings up. */
    private fun consent(home: EldenTreeActivity) {
        // Answers the start the tap queued with RESULT_OK, then idles so the connection can come
        // up.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, Activity.RESULT_OK, null)
        idle(1)
    }

    /**
     * Opened means the opened icon shows, while the status icon is hidden but still keeps its
     * space.
     */
    private fun EldenTreeActivity.safeModeOpened() =
        findViewById<View>(R.id.iv_safe_mode_opened).visibility == View.VISIBLE &&
            findViewById<View>(R.id.iv_safe_mode_status).visibility == View.INVISIBLE

    @Test
    fun splashWritesProfilesPreloadsTheAdAndOpensHomeWithIt() {
        // The cache is emptied first, so the ad checked below can only come from this splash's
        // preload.
        RichCore.adCache.clear()
        val splash = start(MainActivity::class.java)
        idle(15)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(EldenTreeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The splash writes one profile, for the server in the shipped list.
        assertEquals(listOf("67.219.102.148"), ProfileManager.getActiveProfiles()!!.map { it.host })
        assertTrue(RichCore.adCache["home_native"] is NativeAd)
        // A splash ad result that comes after the splash has moved on opens nothing more.
        splash.onNoResult()
        idle(3)
        assertNull(shadowOf(splash).nextStartedActivity)

        // Home, started with the splash's intent, shows the preloaded ad in its native frame and
        // takes the ad out of the cache.
        val home = start(EldenTreeActivity::class.java, next)
        val native = home.findViewById<FrameLayout>(R.id.fl_elden_tree_native)
        assertEquals(View.VISIBLE, native.visibility)
        assertEquals("Test Ad", native.findViewById<TextView>(R.id.ad_headline).text)
        assertNull(RichCore.adCache["home_native"])
    }

    @Test
    fun drawerOpensAndClosesAndRateOpensTheStorePage() {
        val home = launchHome()
        val root = home.window.decorView
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each drawer row is tapped with the drawer open, and once the slide settles, each tap
        // leaves the drawer closed.
        for (row in listOf(R.id.ll_elden_history, R.id.ll_elden_policy, R.id.ll_elden_rate)) {
            root.tap(R.id.iv_elden_open)
            settle(home)
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            root.tap(row)
            settle(home)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
        // The rate row opens the store page for the app's own package through a market: link.
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.qr.space", store.dataString)
    }

    @Test
    fun eachTileOpensItsGenerator() {
        val home = launchHome()
        val tiles = mapOf(
            R.id.ll_clipboard to EldenClipboardActivity::class.java, R.id.ll_text to EldenTextActivity::class.java,
            R.id.ll_websites to EldenWebsiteActivity::class.java, R.id.ll_contacts to EldenContactActivity::class.java,
            R.id.ll_phone to EldenPhoneActivity::class.java, R.id.ll_wifi to EldenWifiActivity::class.java,
            R.id.ll_email to EldenEmailActivity::class.java, R.id.ll_sms to EldenSMSActivity::class.java,
            R.id.ll_ins to EldenInsActivity::class.java, R.id.ll_whats to EldenWhatsActivity::class.java,
            R.id.ll_twitter to EldenTwitterActivity::class.java, R.id.ll_paypal to EldenPaypalActivity::class.java
        )
        // Each of the twelve tiles starts its own generator screen.
        for ((tile, screen) in tiles) {
            home.window.decorView.tap(tile)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun scanAsksForTheCameraThenOpensTheScannerOrLeadsToSettings() {
        val home = launchHome()
        home.window.decorView.tap(R.id.iv_elden_scan)
        // Scan asks for the camera alone; the permission screen's start is then dropped from the
        // queue.
        assertEquals(listOf(CAMERA), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(home).nextStartedActivity

        // A denial under request code 2 shows a dialog whose positive button opens this app's
        // details page in the system settings.
        home.onRequestPermissionsResult(2, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.qr.space", settings.dataString)

        shadowOf(home.application).grantPermissions(CAMERA)
        // With the camera granted, the same result opens EldenBattleActivity.
        home.onRequestPermissionsResult(2, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))
        assertEquals(EldenBattleActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun safeModeTapConnectsTheChosenServerAndSwapsTheIcons() {
        val closed = Robolectric.buildActivity(EldenTreeActivity::class.java).setup().destroy().get()
        val home = launchHome()
        assertFalse(home.safeModeOpened())
        home.window.decorView.tap(R.id.csl_safe_mode)
        consent(home)
        assertTrue(home.safeModeOpened())
        // A home screen that is gone no longer hears the service.
        assertFalse(closed.safeModeOpened())
        // A successful connection is also logged to analytics, with v_elden and success in the
        // message.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "v_elden" in it.msg && "success" in it.msg })
    }

    @Test
    fun safeModeStartsNothingWhenNoProfileHasTheChosenServer() {
        val home = launchHome()
        // The only profile left points at a host other than the chosen server, so the tap has
        // nothing to connect to.
        ProfileManager.clear()
        ProfileManager.createProfile(Profile().apply { host = "198.51.100.7" })
        home.window.decorView.tap(R.id.csl_safe_mode)
        idle(1)
        // No consent request is started, and the icons stay as they were.
        assertNull(shadowOf(home).nextStartedActivity)
        assertFalse(home.safeModeOpened())
    }

    @Test
    fun guideOverSafeModeRunsTheTapAndShowsOnceWhenTheBusIsOff() {
        val home = launchHome()
        val root = home.window.decorView
        // The guide shows on a fresh home under the shipped bus config.
        assertNotNull(root.findViewById(R.id.iv_guide))
        val rect = android.graphics.Rect()
        home.findViewById<View>(R.id.csl_safe_mode).getGlobalVisibleRect(rect)
        // A press and release at the centre of the safe-mode control passes through the guide. The
        // guide goes away and the safe-mode tap runs, as the consent that follows shows.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        assertNull(root.findViewById(R.id.iv_guide))
        consent(home)
        assertTrue(home.safeModeOpened())

        // With the bus off, the guide shows on the next home and leaves when tapped. It is not
        // shown on the home after that.
        LogicGolden.getInstance().setBusConfig(base64("{\"bus_open\":\"off\"}"))
        val first = start(EldenTreeActivity::class.java)
        assertNotNull(first.window.decorView.findViewById(R.id.iv_guide))
        first.window.decorView.tap(R.id.iv_guide)
        assertNull(first.window.decorView.findViewById(R.id.iv_guide))
        assertNull(start(EldenTreeActivity::class.java).window.decorView.findViewById(R.id.iv_guide))
    }
}
