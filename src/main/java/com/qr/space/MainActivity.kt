/*
 * Shows a splash progress bar that fills over ten seconds while an ad loads, then opens
 * EldenTreeActivity and finishes. Callbacks from LoadAdResult stop that slow fill and run a short
 * fill ending in either the delivered ad or navigation. The ad dismissal callbacks then navigate.
 * The ad fields set by those callbacks are also read when the main animation reaches 100. On
 * creation the activity also rebuilds ProfileManager's profiles from ServiceGolden's serviceStore.
 */
package com.qr.space

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.qr.space.gold.au.LoadAdResult
import com.qr.space.gold.au.RichHelper
import com.qr.space.gold.store.ServiceGolden
import com.qr.space.utils.WindowsTopUtils

class MainActivity : AppCompatActivity(), LoadAdResult {
    private lateinit var progressBar: ProgressBar
    /**
     * Set only by onMobAppOpenAdReady with a non-null ad. The main animator's completion branch
     * checks it before mInterstitialAd, so an app-open ad is shown if both are set.
     */
    private var mAppOpenAd: AppOpenAd? = null
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * This is the ten-second splash animator. Each callback path pauses it before starting its own
     * shorter fill, so its completion branch does not also run.
     */
    private lateinit var mAnimator: ValueAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#6DCC71"), true)
        progressBar = findViewById(R.id.pb_splash_pro)
        mAnimator = ValueAnimator.ofInt(0, 100)
        // When the splash progress completes, show a loaded ad or move on directly
        mAnimator.addUpdateListener {
            val value = it.animatedValue
            progressBar.progress = value as Int
            if (value == 100) {
                if (mAppOpenAd == null && mInterstitialAd == null) {
                    go2EldenTree()
                } else if (mAppOpenAd != null) {
                    mAppOpenAd?.show(this)
                } else {
                    mInterstitialAd?.show(this)
                }
            }
        }
        // Ten seconds is the longest the splash waits for a load result before the 100 branch
        // decides.
        mAnimator.duration = 10000
        mAnimator.setTarget(progressBar)
        mAnimator.start()
        // Only the splash request reports back to this activity. The native request gets a null
        // listener, so its result never reaches these callbacks.
        RichHelper.loadOfficeAd(this, this, RichHelper.SPLASH_AD)
        RichHelper.loadOfficeAd(this, null, RichHelper.HOME_NATIVE)
        writeRecord()
    }

    override fun onInterstitialAdDismiss() {
        go2EldenTree()
    }

    override fun onNoResult() {
        // The splash may already have moved on when the last tier fails, so late results are ignored.
        if (isDestroyed || isFinishing) return
        go2EldenTreeAfter(2000)
    }

    /**
     * Native results are not used by the splash.
     */
    override fun onAdmobNativeAdReady(nativeAd: NativeAd?) {

    }

    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd?) {
        if (isDestroyed || isFinishing) return
        if (interstitialAd == null) {
            // A null ad still advances after a one-second fill, so the splash does not wait out
            // the full ten seconds.
            go2EldenTreeAfter(1000)
        } else {
            mInterstitialAd = interstitialAd
            mAnimator.pause()
            progressBar.clearAnimation()
            // The fill starts from the current progress, so the bar continues without jumping. For
            // example, at 37 it covers 37 to 100 in 1000 ms.
            val animator = ValueAnimator.ofInt(progressBar.progress, 100)
            var currentValue = -1
            animator.addUpdateListener {
                val value = it.animatedValue
                // Several frames can round to the same integer. Skipping repeats means progress is
                // set once per value and the ad shows once at 100.
                if (currentValue == value as Int) return@addUpdateListener
                currentValue = value
                progressBar.progress = value
                if (value == 100) {
                    // Navigation happens later, in onInterstitialAdDismiss, not here.
                    interstitialAd.show(this)
                }
            }
            animator.duration = 1000
            animator.setTarget(progressBar)
            animator.start()
        }
    }

    /**
     * This follows the same fill-then-show path as the interstitial callback; navigation waits for
     * onMobAppOpenDismiss.
     */
    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd?) {
        if (isDestroyed || isFinishing) return
        if (appOpenAd == null) {
            go2EldenTreeAfter(1000)
        } else {
            mAppOpenAd = appOpenAd
            mAnimator.pause()
            progressBar.clearAnimation()
            val animator = ValueAnimator.ofInt(progressBar.progress, 100)
            var currentValue = -1
            animator.addUpdateListener {
                val value = it.animatedValue
                if (currentValue == value as Int) return@addUpdateListener
                currentValue = value
                progressBar.progress = value
                if (value == 100) {
                    appOpenAd.show(this)
                }
            }
            animator.duration = 1000
            animator.setTarget(progressBar)
            animator.start()
        }
    }

    override fun onMobAppOpenDismiss() {
        go2EldenTree()
    }

    /**
     * The final fill takes the given time: 2000 ms when nothing loaded, 1000 ms for a null ad.
     */
    private fun go2EldenTreeAfter(time: Long) {
        // Pausing keeps the main animator from reaching 100 and starting a second activity launch.
        mAnimator.pause()
        progressBar.clearAnimation()
        val animator = ValueAnimator.ofInt(progressBar.progress, 100)
        var currentValue = -1
        animator.addUpdateListener {
            val value = it.animatedValue
            if (currentValue == value as Int) return@addUpdateListener
            currentValue = value
            progressBar.progress = value
            if (value == 100) {
                // finish removes the splash, so back navigation from EldenTreeActivity does not
                // return here.
                startActivity(Intent(this, EldenTreeActivity::class.java))
                finish()
            }
        }
        animator.duration = time
        animator.setTarget(progressBar)
        animator.start()
    }

    private fun go2EldenTree() {
        startActivity(Intent(this, EldenTreeActivity::class.java))
        finish()
    }

    private fun writeRecord() {
        // Existing profiles are cleared before the loop below creates profiles from the store.
        ProfileManager.clear()
        // Each listener method is empty, so profile changes made here trigger no reaction through
        // this listener.
        ProfileManager.setListener(object : ProfileManager.Listener {
            override fun onAdd(profile: Profile) {

            }

            override fun onRemove(profileId: Long) {

            }

            override fun onCleared() {

            }

            override fun reloadProfiles() {
            }
        })
        val serviceStore = ServiceGolden.getInstance().serviceStore
        // Each store entry becomes one new profile with host, port, password and method copied
        // across. An empty store leaves the cleared list with no profiles added.
        for (ss in serviceStore) {
            val profile = Profile()
            profile.host = ss.ip
            profile.remotePort = ss.remotePort
            profile.password = ss.password
            profile.method = ss.method
            ProfileManager.createProfile(profile)
        }
    }
}
