/*
 * Runs a camera QR scanner. The ZXing view previews and recognises codes while the activity is
 * started and is released on stop and on destroy. A decoded result, whether from the live camera
 * or from one gallery image, triggers an interstitial request keyed GENERATE_INS. When no ad comes
 * back or the ad is dismissed, the text goes to EldenEndActivity as "qr_code_info". Buttons handle
 * back, the flashlight toggle and the gallery picker, and a dark-scene hint is added to or removed
 * from the scan box tip as brightness changes.
 */
package com.qr.space

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.guoxiaoxing.phoenix.core.PhoenixOption
import com.guoxiaoxing.phoenix.core.model.MimeType
import com.guoxiaoxing.phoenix.picker.Phoenix
import com.qr.space.gold.au.LoadAdResult
import com.qr.space.gold.au.RichCore
import com.qr.space.gold.au.RichHelper
import com.qr.space.utils.WindowsTopUtils
import es.dmoral.toasty.Toasty

class EldenBattleActivity : AppCompatActivity(), QRCodeView.Delegate, View.OnClickListener {

    /**
     * Set in onCreate; every later lifecycle and click callback assumes onCreate has already run.
     */
    private lateinit var mZXingView: ZXingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battle)
        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#CC000000"), false)
        mZXingView = findViewById(R.id.zxingview)
        mZXingView.setDelegate(this)

        findViewById<ImageView>(R.id.iv_battle_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_scan_flash).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_scan_album).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        mZXingView.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onStop() {
        // The camera is released before super.onStop, the reverse of the order onStart uses.
        mZXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        mZXingView.onDestroy()
        super.onDestroy()
    }

    /**
     * Neither ad path finishes this screen, so the user can return to it from the result screen.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        RichHelper.loadOfficeAd(this, object : LoadAdResult {
            override fun onNoResult() {
                // A null result produces a toast asking the user to check the picture, and no
                // screen is opened.
                if (result != null) {
                    val intent = Intent(this@EldenBattleActivity, EldenEndActivity::class.java)
                    intent.putExtra("qr_code_info", result)
                    startActivity(intent)
                } else {
                    Toasty.warning(this@EldenBattleActivity, "Check Pic").show()
                }
            }

            override fun onInterstitialAdDismiss() {
                if (result != null) {
                    val intent = Intent(this@EldenBattleActivity, EldenEndActivity::class.java)
                    intent.putExtra("qr_code_info", result)
                    startActivity(intent)
                } else {
                    Toasty.warning(this@EldenBattleActivity, "Check Pic").show()
                }
            }

            override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd) {
                // Uses the same cache key as the generate screen's interstitial, so both share one
                // slot in RichCore.adCache.
                if (isDestroyed) {
                    RichCore.adCache[RichHelper.GENERATE_INS] = interstitialAd
                } else {
                    interstitialAd.show(this@EldenBattleActivity)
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

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // The hint starts with a newline so it sits on its own line; for example, a tip "Align QR"
        // becomes "Align QR\nTurn on the flash please", and the substring up to indexOf gives
        // "Align QR" back.
        val darkHint = "\nTurn on the flash please"
        val tipText = mZXingView.scanBoxView.tipText
        if (isDark) {
            // The contains checks keep the hint from being added twice on repeated dark callbacks,
            // or removed when it is absent.
            if (!tipText.contains(darkHint)) {
                mZXingView.scanBoxView.tipText = tipText + darkHint
            }
        } else {
            if (tipText.contains(darkHint)) {
                mZXingView.scanBoxView.tipText = tipText.substring(
                    0, tipText.indexOf(darkHint))
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Toasty.warning(this, "Camera Error").show()
    }

    /**
     * A local record of flashlight state, flipped on each tap of the flash button.
     */
    private var flashOpen = false
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_battle_back -> {
                finish()
            }
            R.id.iv_scan_flash -> {
                if (flashOpen) {
                    mZXingView.closeFlashlight()
                    flashOpen = false
                } else {
                    mZXingView.openFlashlight()
                    flashOpen = true
                }
            }
            R.id.iv_scan_album -> {
                // Opens the picker for at most one image with compression on; request code 666
                // links its result to onActivityResult.
                Phoenix.with()
                    .theme(PhoenixOption.THEME_DEFAULT)
                    .fileType(MimeType.ofImage())
                    .maxPickNumber(1)
                    .minPickNumber(0)
                    .spanCount(4)
                    .enablePreview(false)
                    .enableCamera(false)
                    .enableAnimation(true)
                    .enableCompress(true)
                    .compressPictureFilterSize(1024)
                    .compressVideoFilterSize(2018)
                    .thumbnailHeight(160)
                    .thumbnailWidth(160)
                    .enableClickSound(false)
                    .videoFilterTime(0)
                    .mediaFilterSize(10000)
                    .start(this, 1, 666)
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Recognition is restarted for every activity result, including cancelled picks and other
        // request codes.
        mZXingView.startSpotAndShowRect()
        if (resultCode == RESULT_OK && requestCode == 666) {
            val result = Phoenix.result(data)
            // Only the first picked image is used, and only when its local path is non-empty; that
            // path is handed to the ZXing view for decoding.
            if (result != null && result.size != 0) {
                if (!TextUtils.isEmpty(result[0].localPath)) {
                    mZXingView.decodeQRCode(result[0].localPath)
                }
            }
        }
    }
}
