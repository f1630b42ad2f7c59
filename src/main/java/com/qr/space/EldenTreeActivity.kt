/*
 * Serves as the app's home screen, with a side drawer, tiles that open the QR generator screens, a
 * camera-gated scan button and a "safe mode" tile that starts a Shadowsocks VPN profile. It binds
 * to the Shadowsocks background service through `connection` in onCreate and releases it in
 * onDestroy. Service callbacks update `state`, and onStateChanged mirrors that state into three
 * status icons. getEldenMap picks a server IP once at creation, and the safe-mode click maps that
 * IP to an active profile id before launching the VPN start flow; each connect attempt is logged
 * once to Firebase Analytics. Native ads requested through RichHelper are rendered by
 * populateNativeAdView, and a NewbieGuide highlight on the safe-mode tile shows once or on every
 * launch, depending on a config switch.
 */
package com.qr.space

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceDataStore
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.qr.space.gold.au.LoadAdResult
import com.qr.space.gold.au.RichCore
import com.qr.space.gold.au.RichHelper
import com.qr.space.gold.store.LogicGolden
import com.qr.space.gold.store.ServiceGolden
import com.qr.space.utils.EldenRingUtils
import com.qr.space.utils.WindowsTopUtils
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.annotations.AfterPermissionGranted
import es.dmoral.toasty.Toasty

class EldenTreeActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, LoadAdResult,
    ShadowsocksConnection.Callback, OnPreferenceDataStoreChangeListener {

    /**
     * Launched only from the safe-mode click. A true result flag (named denied) shows a warning
     * toast, and this callback changes no state and does not retry.
     */
    private val connect = registerForActivityResult(StartService()) { denied ->
        if (denied) {
            Toasty.warning(this@EldenTreeActivity, "Permission denied to create a VPN service").show()
        }
    }

    /**
     * Holds the last service state seen and starts as Idle until onServiceConnected reports the
     * real one. stateChanged compares against it to drop repeats, onClick reads canStop from it,
     * and onStateChanged draws the icons from it.
     */
    private var state = BaseService.State.Idle

    private fun letBattle() {
        startActivity(Intent(this, EldenBattleActivity::class.java))
    }

    /**
     * Holds the single permission string passed to both hasPermissions and requestPermissions, so
     * the scan flow checks and asks for the camera only.
     */
    private val perms = Manifest.permission.CAMERA

    /**
     * EasyPermissions calls this method again once request code 2 is granted, and the same code is
     * passed to requestPermissions below so the two match. On that re-run the permission is held,
     * so the check is false and nothing happens here; the scanner is opened by
     * onPermissionsGranted instead.
     */
    @AfterPermissionGranted(2)
    private fun requestCodeQRCodePermissions() {
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "CAMERA", 2, perms)
        }
    }

    /**
     * Keeps the controller of whichever guide was shown last, so a tap on the highlight can remove
     * that guide. It stays null until showGuideOne or showGuideMore assigns it.
     */
    private var guideController: Controller? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elden_tree)

        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#FFFFFF"), true)

        // 设置点击事件
        findViewById<ImageView>(R.id.iv_elden_open).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_elden_history).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_elden_rate).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_elden_policy).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_clipboard).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_text).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_websites).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_contacts).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_wifi).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_email).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_sms).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_ins).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_whats).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_twitter).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.ll_paypal).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_elden_scan).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_elden_scan_text).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.csl_safe_mode).setOnClickListener(this)

        // 连接后台service
        connection.connect(this, this)
        // onPreferenceDataStoreChanged has an empty body, so this registration reacts to no
        // setting. It is paired with the unregister call in onDestroy.
        DataStore.publicStore.registerChangeListener(this)

        // This has to run before any safe-mode click, including the one a guide can trigger,
        // because that click matches profiles against mCurrentIP.
        getEldenMap()
        busConfigOpen = LogicGolden.getInstance().busOpenConfig()
        // Only the exact value "on" picks the guide that repeats. Any other value, including the
        // field's initial "off", picks the guide that shows once.
        if (busConfigOpen == "on") showGuideMore() else showGuideOne()
    }

    /**
     * Set true only by the safe-mode click just before the VPN start is launched. stateChanged
     * clears it on the first Connected or Stopped, so each attempt logs exactly one analytics
     * event.
     */
    private var isStartConnecting = false

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        // States are compared by name, so a repeated callback with the same state returns early
        // and triggers no analytics, ad request or icon update.
        if (this.state.name == state.name) {
            return
        }
        this.state = state

        // States other than Connected and Stopped leave the flag set. For example, Connecting
        // followed by Connected logs nothing on the first call, then logs "success" with
        // mCurrentIP and clears the flag on the second.
        if (isStartConnecting) {
            // firebase
            val mAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            if (state == BaseService.State.Connected) {
                bundle.putString("v_elden_status", "success")
                bundle.putString("v_elden_location", mCurrentIP)
                mAnalytics.logEvent("v_elden", bundle)
                isStartConnecting = false
            } else if (state == BaseService.State.Stopped) {
                bundle.putString("v_elden_status", "failed")
                bundle.putString("v_elden_location", mCurrentIP)
                mAnalytics.logEvent("v_elden", bundle)
                isStartConnecting = false
            }
        }

        // After connecting, this requests a home native ad delivered back to this activity. It
        // also requests a GENERATE_INS ad with a null receiver, so no callback for that ad reaches
        // this class.
        if (this.state == BaseService.State.Connected) {

                RichHelper.loadOfficeAd(this, this, RichHelper.HOME_NATIVE)

            RichHelper.loadOfficeAd(this, null, RichHelper.GENERATE_INS)
        }
        // Runs only after a real state change, because repeats returned earlier.
        onStateChanged()
    }

    /**
     * Starts at ServiceGolden.DEFAULT_IP and keeps that value when getEldenMap finds no entry. It
     * is also sent as the location field of the connect analytics event.
     */
    private var mCurrentIP = ServiceGolden.DEFAULT_IP

    // Picks the server whose rate first covers a random value in 1..100
    private fun getEldenMap() {
        // For example, with rates 30, 70 and 100 and rand 55, the first entry fails (55 > 30) and
        // the second matches (55 <= 70), so its ip is used. An empty list, or a roll above every
        // rate, leaves mCurrentIP unchanged.
        val rand = (1..100).random()
        val mGoldenList = ServiceGolden.getInstance().serviceStore
        val listSize = mGoldenList.size
        if (listSize > 0) {
            var i = 0
            while (true) {
                val mServiceGoldBean = mGoldenList[i]
                if (rand <= mServiceGoldBean.rate) {
                    mCurrentIP = mServiceGoldBean.ip
                    break
                }
                // Stops after the last entry, so the index never goes past the end of the list.
                if (i + 1 >= listSize) {
                    break
                }
                i++
            }
        }
    }

    /**
     * This runs on every return to the foreground, so a new home native ad is requested each time.
     * showEldenTreeAd destroys the previous ad when the new one arrives.
     */
    override fun onResume() {
        super.onResume()

            // 加载广告
            RichHelper.loadOfficeAd(this, this, RichHelper.HOME_NATIVE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad still held, the service binding and the settings listener when the
        // screen goes away.
        mNativeAd?.destroy()
        connection.disconnect(this)
        DataStore.publicStore.unregisterChangeListener(this)
    }

    /**
     * Filled from LogicGolden in onCreate and read only there, to choose between the two guides.
     */
    private var busConfigOpen = "off"

    /**
     * The history and policy drawer items only close the drawer. Rate also opens the rating flow,
     * and each generator tile starts its own activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_elden_history -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
            R.id.iv_elden_open -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
            }
            R.id.ll_elden_rate -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                EldenRingUtils.rateEldenRing(this)
            }
            R.id.ll_elden_policy -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            }
            R.id.ll_clipboard -> {
                startActivity(Intent(this@EldenTreeActivity, EldenClipboardActivity::class.java))
            }
            R.id.ll_text -> {
                startActivity(Intent(this@EldenTreeActivity, EldenTextActivity::class.java))
            }
            R.id.ll_websites -> {
                startActivity(Intent(this@EldenTreeActivity, EldenWebsiteActivity::class.java))
            }
            R.id.ll_contacts -> {
                startActivity(Intent(this@EldenTreeActivity, EldenContactActivity::class.java))
            }
            R.id.ll_phone -> {
                startActivity(Intent(this@EldenTreeActivity, EldenPhoneActivity::class.java))
            }
            R.id.ll_wifi -> {
                startActivity(Intent(this@EldenTreeActivity, EldenWifiActivity::class.java))
            }
            R.id.ll_email -> {
                startActivity(Intent(this@EldenTreeActivity, EldenEmailActivity::class.java))
            }
            R.id.ll_sms -> {
                startActivity(Intent(this@EldenTreeActivity, EldenSMSActivity::class.java))
            }
            R.id.ll_ins -> {
                startActivity(Intent(this@EldenTreeActivity, EldenInsActivity::class.java))
            }
            R.id.ll_whats -> {
                startActivity(Intent(this@EldenTreeActivity, EldenWhatsActivity::class.java))
            }
            R.id.ll_twitter -> {
                startActivity(Intent(this@EldenTreeActivity, EldenTwitterActivity::class.java))
            }
            R.id.ll_paypal -> {
                startActivity(Intent(this@EldenTreeActivity, EldenPaypalActivity::class.java))
            }
            // Both scan views share this path. Without the camera permission, the request is made
            // and a later grant reaches letBattle through onPermissionsGranted.
            R.id.iv_elden_scan_text, R.id.iv_elden_scan -> {
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    requestCodeQRCodePermissions()
                } else {
                    letBattle()
                }
            }
            R.id.csl_safe_mode -> {
                // Acts only when the current state cannot be stopped. While the service is
                // running, a tap on the tile does nothing, because this click has no stop path.
                if (!state.canStop) {
                    // A null list of active profiles ends the click without any feedback.
                    val mActiveNodes = ProfileManager.getActiveProfiles() ?: return
                    // Zero marks that no active profile has a host equal to mCurrentIP, and in
                    // that case the check below returns without connecting.
                    var mCurrentNode: Long = 0
                    for (mItem in mActiveNodes) {
                        if (mItem.host == mCurrentIP) {
                            mCurrentNode = mItem.id
                            break
                        }
                    }
                    if (mCurrentNode == 0L) return
                    // The profile is switched before the launch so the service starts with it. The
                    // flag is set before the launch so that the state changes that follow are
                    // logged.
                    Core.switchProfile(mCurrentNode)
                    isStartConnecting = true
                    connect.launch(null)
                }
            }
        }
    }

    /**
     * Shows a dialog whose positive button opens this app's system settings page and whose
     * negative button only shows a toast. The same dialog appears for any request code.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val mAlertPermission: AlertDialog = AlertDialog.Builder(this@EldenTreeActivity)
            .setTitle("Permission Denied!")
            .setMessage("Please enable necessary permissions in app setting.")
            .setPositiveButton("GO TO APP SETTING") { _, _ ->
                startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    ), 44
                )
            }
            .setNegativeButton("CANCEL") { _, _ ->
                Toasty.warning(this@EldenTreeActivity, "Permission Denied!").show()
            }
            .create()
        mAlertPermission.show()
        // AlertDialog buttons exist only after show(), so the colours are applied after it.
        mAlertPermission.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#108EE9"))
        mAlertPermission.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"))

    }

    /**
     * Opens the scanner for any granted request code, because the camera is the only permission
     * requested here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        letBattle()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied, and to the method annotated with request code 2.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )

    }

    /**
     * These LoadAdResult callbacks have empty bodies. This screen acts only on native ads, through
     * onAdmobNativeAdReady.
     */
    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd) {

    }

    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd) {

    }

    override fun onInterstitialAdDismiss() {

    }

    override fun onNoResult() {

    }

    override fun onMobAppOpenDismiss() {

    }

    private var mNativeAd: NativeAd? = null
    override fun onAdmobNativeAdReady(nativeAd: NativeAd) {
        // A destroyed activity has no views to attach to, so the ad is kept in RichCore.adCache under
        // "home_native" instead of being shown.
        if (this.isDestroyed) {
            RichCore.adCache[RichHelper.HOME_NATIVE] = nativeAd
        } else {
            showEldenTreeAd(nativeAd)
        }
    }

    /**
     * Destroys the previously shown ad before keeping the new one, so at most one native ad is
     * held and onDestroy releases it. The view is inflated without a parent, and the container is
     * cleared before the new view is added.
     */
    private fun showEldenTreeAd(nativeAd: NativeAd) {
        mNativeAd?.destroy()
        mNativeAd = nativeAd
        val adContainer = findViewById<FrameLayout>(R.id.fl_elden_tree_native)
        val adView = layoutInflater
            .inflate(R.layout.ad_elden_tree, null) as NativeAdView

        populateNativeAdView(nativeAd, adView)
        adContainer.removeAllViews()
        adContainer.visibility = View.VISIBLE
        adContainer.addView(adView)
    }

    /**
     * Each asset view is registered on adView before setNativeAd, so the SDK knows which views
     * belong to the ad. A missing body or call to action keeps its space (INVISIBLE), while a
     * missing icon collapses it (GONE).
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        // Set the media view.
        val mediaContent: MediaContent? = nativeAd.mediaContent
        if (mediaContent != null) {
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.mediaView?.setMediaContent(mediaContent)

            val vc = mediaContent.videoController

            if (vc.hasVideoContent()) {
                vc.videoLifecycleCallbacks = object :
                    VideoController.VideoLifecycleCallbacks() {

                }
            }

        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.bodyView = adView.findViewById(R.id.ad_body)
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            // Glide crops the icon to its view and rounds the corners with a 10-pixel radius
            // before setting it into the icon ImageView.
            Glide.with(this)
                    .load(nativeAd.icon?.drawable)
                    .apply(
                            RequestOptions().transforms(CenterCrop(), RoundedCorners(10))
                    )
                    .into(adView.iconView as ImageView)
            adView.iconView?.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }


    @Throws(RemoteException::class)
    override fun onServiceConnected(service: IShadowsocksService) {
        // The service's integer state is used as an ordinal index into State.values(), so the enum
        // order must match on both sides. stateChanged is bypassed here, so no analytics or ads
        // are triggered and only the icons refresh.
        state = BaseService.State.values()[service.state]
        onStateChanged()
    }

    override fun onServiceDisconnected() {
        super.onServiceDisconnected()
        // After losing the service, the screen falls back to Idle and shows the not-connected
        // icons. That state also re-enables the safe-mode click.
        state = BaseService.State.Idle
        onStateChanged()
    }

    override fun onBinderDied() {
        super.onBinderDied()
        // The dead binding is released first, then a fresh one is made with the same callback. The
        // order matters because connecting while still bound could leave the old binding in place.
        connection.disconnect(this)
        connection.connect(this, this)
    }

    /**
     * Property initializers run before onCreate, so this connection exists when onCreate calls
     * connect, even though it is declared further down.
     */
    private val connection = ShadowsocksConnection(true)
    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {

    }

    /**
     * This override only forwards to the default, so traffic updates change nothing on this
     * screen.
     */
    override fun trafficUpdated(profileId: Long, stats: TrafficStats) {
        super.trafficUpdated(profileId, stats)
    }

    override fun trafficPersisted(profileId: Long) {
        super.trafficPersisted(profileId)
    }

    /**
     * setShowCounts(1) lets NewbieGuide show this label at most once. Taps outside do not dismiss
     * the guide. A tap on the highlight or on iv_guide removes the guide and fires the safe-mode
     * click as if the user had tapped the tile.
     */
    private fun showGuideOne() {
        val mOption = HighlightOptions.Builder()
            .setOnClickListener {
                guideController?.remove()
                findViewById<ConstraintLayout>(R.id.csl_safe_mode).callOnClick()
            }
            .build()

        guideController = NewbieGuide.with(this)
            .setLabel("showGuideOne")
            .setShowCounts(1)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                }

                override fun onRemoved(controller: Controller?) {
                }
            })
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(
                        findViewById(R.id.csl_safe_mode),
                        mOption
                    )
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.guide_sword)
                    .setOnLayoutInflatedListener { root, mController ->
                        root.findViewById<View>(R.id.iv_guide).setOnClickListener {
                            mController?.remove()
                            findViewById<ConstraintLayout>(R.id.csl_safe_mode).callOnClick()
                        }
                    }
            )
            .show()
    }

    /**
     * Uses its own label with an Int.MAX_VALUE show count, so the count kept for "showGuideOne"
     * does not stop it. In practice it appears on every launch where the switch is "on", and its
     * taps behave as in showGuideOne.
     */
    private fun showGuideMore() {
        val mOption = HighlightOptions.Builder()
            .setOnClickListener {
                guideController?.remove()
                findViewById<ConstraintLayout>(R.id.csl_safe_mode).callOnClick()
            }
            .build()

        guideController = NewbieGuide.with(this)
            .setLabel("showGuideMore")
            .setShowCounts(Int.MAX_VALUE)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                }

                override fun onRemoved(controller: Controller?) {
                }
            })
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(
                        findViewById(R.id.csl_safe_mode),
                        mOption
                    )
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.guide_sword)
                    .setOnLayoutInflatedListener { root, mController ->
                        root.findViewById<View>(R.id.iv_guide).setOnClickListener {
                            mController?.remove()
                            findViewById<ConstraintLayout>(R.id.csl_safe_mode).callOnClick()
                        }
                    }
            )
            .show()
    }

    /**
     * Only Connected shows the opened icon. Every other state, including Idle, Connecting and
     * Stopping, shows the status and next icons instead.
     */
    private fun onStateChanged() {
        if (state == BaseService.State.Connected) {
            findViewById<ImageView>(R.id.iv_safe_mode_status)
                .visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_safe_mode_next)
                .visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_safe_mode_opened)
                .visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_safe_mode_status)
                .visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_safe_mode_next)
                .visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_safe_mode_opened)
                .visibility = View.INVISIBLE
        }
    }
}
