/*
 * Builds a QR code from content supplied by a subclass and hands the image to EldenWinActivity.
 * Subclasses provide the layout, the type tag, two header image resources and the text to encode.
 * The base class wires up the back button, the header images and a native ad in the placeholder
 * frame. A tap on the header does nothing until setGenerate(true) has been called. After that, a
 * tap requests an interstitial keyed GENERATE_INS and runs makeQr when no ad comes back or when
 * the shown ad is dismissed. makeQr encodes on an AsyncTask, and onComplete forwards JPEG bytes
 * plus the type tag, then finishes this screen.
 */
package com.qr.space

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.qr.space.gold.au.LoadAdResult
import com.qr.space.gold.au.RichCore
import com.qr.space.gold.au.RichHelper
import com.qr.space.utils.EldenSpanGradient
import com.qr.space.utils.WindowsTopUtils
import es.dmoral.toasty.Toasty
import java.io.ByteArrayOutputStream

abstract class BaseEldenRingActivity: AppCompatActivity(), View.OnClickListener, LoadAdResult {

    /**
     * The native ad currently on screen, held so it can be destroyed when showEldenRingAd replaces
     * it or when onDestroy runs.
     */
    private var mNativeAd: NativeAd? = null
    /**
     * Filled from activityType() in onCreate and forwarded as the "activity_type" extra in
     * onComplete.
     */
    var activityType = ""
    /**
     * The encode task, kept so onDestroy can cancel it; each makeQr call overwrites it, so only
     * the latest task is tracked.
     */
    var task: AsyncTask<Void?, Void?, Bitmap>? = null
    /**
     * Gate for the header tap, changed only through setGenerate.
     */
    var enableGenerate = false

    abstract fun layoutId(): Int
    abstract fun activityType(): String
    abstract fun whatId(): Int
    abstract fun whatTextId(): Int
    /**
     * Called inside doInBackground, so it runs on the AsyncTask worker thread rather than the main
     * thread.
     */
    abstract fun generateContent(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#FFFFFF"), true)
        // Read once here, before any header tap can lead to onComplete, which forwards this value.
        activityType = activityType()
        findViewById<ImageView>(R.id.iv_elden_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_elden_what).background = getDrawable(whatId())
        findViewById<ImageView>(R.id.iv_elden_what_text).background = getDrawable(whatTextId())
        findViewById<TextView>(R.id.tv_elden_header).setOnClickListener {
            if (enableGenerate) {
                RichHelper.loadOfficeAd(this, object: LoadAdResult {
                    override fun onNoResult() {
                        makeQr()
                    }

                    override fun onInterstitialAdDismiss() {
                        makeQr()
                    }

                    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd) {
                        // If the screen was destroyed before the interstitial arrived, it is
                        // parked in RichCore.adCache under "generate_ins" instead of shown. makeQr is
                        // then never reached.
                        if (isDestroyed) {
                            RichCore.adCache[RichHelper.GENERATE_INS] = interstitialAd
                        } else {
                            interstitialAd.show(this@BaseEldenRingActivity)
                        }
                    }

                    override fun onAdmobNativeAdReady(nativeAd: NativeAd?) {
                    }

                    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd?) {
                    }

                    override fun onMobAppOpenDismiss() {
                    }

                }, RichHelper.GENERATE_INS)
            }
        }
        // The activity itself is the callback here, so a returned native ad reaches
        // onAdmobNativeAdReady below.
        RichHelper.loadOfficeAd(this, this, RichHelper.FUNCTION_NATIVE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling means onPostExecute is not delivered, so a finished encode cannot start the
        // result screen after this activity is gone.
        if (task != null) {
            task?.cancel(true)
            task = null
        }
        mNativeAd?.destroy()
    }

    fun setGenerate(able: Boolean) {
        // Returning early when nothing changed avoids restyling the header with the same state
        // twice.
        if (enableGenerate == able) {
            return
        }
        enableGenerate = able
        val gradient = if (able) EldenSpanGradient(0) else EldenSpanGradient(1)
        // The current header text is copied into a SpannableString and the gradient spans its full
        // length; an empty header gives a zero-length span.
        val text = SpannableString(findViewById<TextView>(R.id.tv_elden_header).text)
        text.setSpan(gradient, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_elden_header).text = text
    }


    override fun onClick(v: View?) {
    }

    internal fun makeQr() {
        // Skips encoding when the activity is already finishing, for example after the back
        // button, so no result screen is started from a closing screen.
        if (isFinishing) {
            return
        }
        task = @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Void?, Void?, Bitmap>() {
            // A null bitmap from the encoder is turned into a warning toast in onPostExecute
            // instead of a crash.
            protected override fun doInBackground(vararg params: Void?): Bitmap? {
                // 将二维码的宽高都设置为 150dp
                return QRCodeEncoder.syncEncodeQRCode(
                    generateContent(),
                    BGAQRCodeUtil.dp2px(this@BaseEldenRingActivity, 150f)
                )
            }

            // Runs on the main thread once encoding ends, so starting an activity or showing a
            // toast here is allowed.
            override fun onPostExecute(bitmap: Bitmap?) {
                if (null != bitmap) {
                    onComplete(bitmap)
                } else {
                    Toasty.warning(this@BaseEldenRingActivity, "Generate QR Failed").show()
                }
            }
        }
        task?.execute()
    }

    /**
     * The image is passed as a JPEG byte array at quality 100 inside the intent extras, so its
     * size must stay within the Binder transaction limit.
     */
    private fun onComplete(bitmap: Bitmap) {
        val intent = Intent(this, EldenWinActivity::class.java)
        intent.putExtra("activity_type", activityType)
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageBytes = baos.toByteArray()
        intent.putExtra("bitmap", imageBytes)
        startActivity(intent)
        // Finishing removes this screen, so going back from the result screen does not return
        // here.
        finish()
    }

    override fun onNoResult() {

    }

    override fun onInterstitialAdDismiss() {
    }

    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd?) {
    }

    /**
     * A native ad that arrives after destroy is cached under FUNCTION_NATIVE instead of being
     * inflated into a dead window.
     */
    override fun onAdmobNativeAdReady(nativeAd: NativeAd) {
        if (isDestroyed) {
            RichCore.adCache[RichHelper.FUNCTION_NATIVE] = nativeAd
        } else {
            showEldenRingAd(nativeAd)
        }
    }

    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd?) {
    }

    override fun onMobAppOpenDismiss() {
    }

    private fun showEldenRingAd(unifiedNativeAd: NativeAd) {
        // The previous ad is destroyed before it is replaced, so at most one native ad is held at
        // a time.
        mNativeAd?.destroy()
        mNativeAd = unifiedNativeAd
        val frameLayout = findViewById<FrameLayout>(R.id.fl_elden_ring_place_holder)
        // Inflated with a null parent, then added to the placeholder frame after the frame is
        // emptied.
        val adView = layoutInflater.inflate(R.layout.ad_elden_ring, null) as NativeAdView
        populateNativeAdView(unifiedNativeAd, adView)
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }

    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view.
        val mediaContent = nativeAd.mediaContent
        // The media view is bound only when the ad has media content; otherwise ad_media stays
        // unbound.
        if (mediaContent != null) {
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.mediaView?.setMediaContent(mediaContent)
            val vc = mediaContent.videoController

            if (vc.hasVideoContent()) {
                // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                // VideoController will call methods on this object when events occur in the video
                // lifecycle.
                vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                }
            }
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = nativeAd.headline

        adView.bodyView = adView.findViewById(R.id.ad_body)
        // A missing body or call-to-action is hidden with INVISIBLE, which keeps its layout space,
        // while a missing icon below uses GONE and frees its space.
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
            // Glide center-crops the icon drawable and rounds its corners by 10 pixels before
            // placing it in the icon view.
            Glide.with(this).load(nativeAd.icon?.drawable).apply(
                RequestOptions()
                    .transforms(CenterCrop(), RoundedCorners(10))
            ).into(adView.iconView as ImageView)
            adView.iconView?.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from  this native ad.
        adView.nativeAd = nativeAd
    }
}
