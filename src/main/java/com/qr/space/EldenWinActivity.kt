/*
 * Shows a QR code image handed over in the launching intent, lets the user save it to the device's
 * Pictures collection or share it, and fills a native ad slot. onCreate decodes the image bytes
 * into the bitmap field, picks header icons from the "activity_type" extra and starts the ad
 * loads. Save and share first record the pending action in operatorType, then either act at once
 * or request storage permissions through EasyPermissions. When permissions are granted later, the
 * same action runs from the callback. The uri field holds the last MediaStore entry written, so
 * sharing reuses it instead of inserting a new image each time.
 */
package com.qr.space

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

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
import com.qr.space.utils.WindowsTopUtils
import com.vmadalin.easypermissions.EasyPermissions

import es.dmoral.toasty.Toasty

class EldenWinActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, LoadAdResult {

    /**
     * Decoded QR image; stays null when the "bitmap" extra is missing or cannot be decoded, and
     * saving then only shows an error toast.
     */
    private var bitmap: Bitmap? = null
    /**
     * Holds the action chosen by the user across an asynchronous permission request, so
     * onPermissionsGranted knows whether to save or share; saveBitmap2Gallery also reads it to
     * decide whether to open a viewer.
     */
    private var operatorType = 0 //0-nothing  1-save  2-share
    /**
     * Content uri of the most recent image inserted by saveBitmap2Gallery; non-null means a saved
     * copy already exists that can be shared.
     */
    private var uri: Uri? = null
    /**
     * Native ad currently shown, kept so it can be destroyed when replaced or when the activity
     * ends.
     */
    private var mNativeAd:NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elden_win)
        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#FFFFFF"), true)
        //处理传递的信息
        val activityType = intent.getStringExtra("activity_type")
        // A missing extra becomes an empty string, which matches no branch and leaves the layout's
        // default header images.
        dealActivityType(activityType?:"")
        dealBitmap(intent.getByteArrayExtra("bitmap"))
        //处理点击事件
        findViewById<ImageView>(R.id.iv_elden_win_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_elden_win_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_elden_win_share).setOnClickListener(this)
        //加载广告
        RichHelper.loadOfficeAd(this,this,RichHelper.FUNCTION_NATIVE)
        RichHelper.loadOfficeAd(this,null,RichHelper.GENERATE_INS)
    }

    override fun onDestroy() {
        super.onDestroy()
        mNativeAd?.destroy()
    }

    /**
     * 确定从哪里跳转过来的
     */
    private fun dealActivityType(activityType: String) {
        // Matching is exact and case-sensitive, so "Clipboard" and "SMS" must arrive with that
        // casing; any other value changes nothing.
        when(activityType) {
            "text" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_text)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_text_text)
            }
            "wifi" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_wifi)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_wifi_text)
            }
            "contact" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_contace)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_contact_text)
            }
            "whats" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_whats)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_whats_text)
            }
            "phone" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_phone)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_phone_text)
            }
            "email" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_email)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_email_text)
            }
            "twitter" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_twitter)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_twitter_text)
            }
            "website" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_website)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_website_text)
            }
            "ins" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_ins)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_ins_text)
            }
            "Clipboard" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_clipboard)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_clipboard_text)
            }
            "SMS" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_sms)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_sms_text)
            }
            "paypal" -> {
                findViewById<ImageView>(R.id.iv_elden_win_what).background = getDrawable(R.mipmap.icon_paypal)
                findViewById<ImageView>(R.id.iv_elden_win_what_text).background = getDrawable(R.mipmap.icon_paypal_text)
            }
        }
    }

    /**
     * 数组转Bitmap并显示
     */
    private fun dealBitmap(bitmapBytes: ByteArray?) {
        if (bitmapBytes == null) return
        // BitmapFactory returns null for bytes it cannot decode, which leaves bitmap null and the
        // QR view empty.
        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
        findViewById<ImageView>(R.id.iv_elden_win_qr).setImageBitmap(bitmap)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Any denied request, for save or share alike, shows this dialog; the positive button
        // opens this app's system settings page, and operatorType is left as it was.
        AlertDialog.Builder(this)
            .setTitle("Permission Denied!")
            .setMessage("Please enable necessary permissions in app setting.")
            .setPositiveButton("GO TO APP SETTING") { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 44)
            }
            .setNegativeButton("CANCEL") { _, _ ->
                Toasty.warning(this,"Permission Denied!").show()
            }
            .create()
            .apply {
                show()
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#108EE9"))
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#000000"))
            }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Toasty.info(this,"Permission Granted").show()
        // Runs the action that was pending when permissions were requested, then clears it;
        // operatorType is still 1 during the save call, so the saved image is opened in a viewer.
        when(operatorType) {
            1 ->{
                saveBitmap2Gallery(this, bitmap)
                operatorType = 0
            }
            2 ->{
                // Sharing saves first only when no saved copy exists; if that save fails, uri
                // stays null and nothing is shared.
                if (uri == null) saveBitmap2Gallery(this, bitmap)
                uri?.let { shareBitmap(it) }
                operatorType = 0
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_elden_win_back -> finish()
            R.id.tv_elden_win_save -> {
                operatorType = 1
                if (EasyPermissions.hasPermissions(this,
                        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
                    saveBitmap2Gallery(this, bitmap)
                    // The reset must stay after the save call: resetting first would make
                    // saveBitmap2Gallery see 0 and skip opening the viewer.
                    operatorType = 0
                } else EasyPermissions.requestPermissions(this, "Storage Permission is Needed to Access External Files",
                    212, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
            }
            R.id.tv_elden_win_share -> {
                operatorType = 2
                if (EasyPermissions.hasPermissions(this,
                        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
                    // The first share writes the image and later shares reuse the same uri,
                    // whereas each press of save inserts a new entry and replaces uri.
                    if (uri == null) saveBitmap2Gallery(this, bitmap)
                    uri?.let { shareBitmap(it) }
                    operatorType = 0
                } else EasyPermissions.requestPermissions(this, "Storage Permission is Needed to Access External Files",
                    212, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 保存图片
     */
    private fun saveBitmap2Gallery(context: Context, bitmap:Bitmap?) {
        //1.判断图片是否存在
        if (bitmap == null) {
            // The same error toast covers the three failure points: no bitmap, insert returning
            // null, and an output stream that cannot be opened.
            Toasty.warning(this,"QR code saved error").show()
            return
        }
        //2.设置保存时的文件属性
        val mImageMimeType = "image/jpeg"
        // The current time in milliseconds gives each saved image a distinct display name.
        val mImageDisplayName = System.currentTimeMillis().toString()
        val path = Environment.DIRECTORY_PICTURES + "/QR_Space"
        //3.1 Android 10 Values
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, mImageDisplayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mImageMimeType)
            // RELATIVE_PATH is only supported from Android 10, giving "Pictures/QR_Space" there;
            // on older versions the column is omitted and MediaStore picks the location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            }
        }
        //3.2 insert  contentValues
        uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        //4.判断是否创建成功
        if (uri == null) {
            Toasty.warning(this,"QR code saved error").show()
            return
        }
        //5.放入内存将图片放入该uri
        context.contentResolver.openOutputStream(uri!!)?.use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } ?: run {
            //6.输出流打开失败
            Toasty.warning(this,"QR code saved error").show()
            // Returns from saveBitmap2Gallery, not only from the run block, so the success toast
            // and viewer are skipped when no stream is available.
            return
        }
        Toasty.info(this,"QR code has been saved").show()
        // Only the save action opens the image; during a share operatorType is 2, so the chooser
        // started by shareBitmap is the only screen launched.
        if (operatorType == 1) {
            //展示图片
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Lets the receiving viewer read the content uri without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "image/*")
            context.startActivity(intent)
        }
    }

    /**
     * 保存后分享
     */
    private fun shareBitmap(uri:Uri) {
        // Sends the stored content uri as EXTRA_STREAM with a read grant, so the receiving app can
        // open the saved JPEG.
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_STREAM, uri)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "image/*"
        startActivity(share)
    }

    /**
     * This screen takes no action when an interstitial is dismissed.
     */
    override fun onInterstitialAdDismiss() {
    }

    /**
     * when ads arrive
     */
    override fun onAdmobNativeAdReady(nativeAd: NativeAd) {
        // When the ad arrives after this screen is destroyed, it is parked in RichCore.adCache under
        // "function_native" instead of being shown, so it is not bound to dead views.
        if (isDestroyed) RichCore.adCache[RichHelper.FUNCTION_NATIVE] = nativeAd else showEldenWinAd(nativeAd)
    }

    /**
     * Interstitial, app-open and no-result callbacks are required by LoadAdResult but do nothing
     * here.
     */
    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd?) {
    }

    override fun onNoResult() {}

    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd?) {
    }
    override fun onMobAppOpenDismiss() {}


    private fun showEldenWinAd(unifiedNativeAd: NativeAd) {
        // Destroys any earlier ad before replacing it, so only the ad currently on screen stays
        // referenced.
        mNativeAd?.destroy()
        mNativeAd = unifiedNativeAd
        val adContainer = findViewById<FrameLayout>(R.id.fl_elden_win_place_holder)
        // Inflated with no parent because it is added to the placeholder by hand after it has been
        // filled.
        val adView = layoutInflater.inflate(R.layout.ad_elden_win, null) as NativeAdView
        populateNativeAdView(unifiedNativeAd, adView)
        // Clears the placeholder first, so a second ad replaces the first instead of stacking
        // under it.
        adContainer.removeAllViews()
        adContainer.addView(adView)
    }

    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        //视频广告处理
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            // A media view is registered only when the ad carries media content; the empty
            // lifecycle callbacks attach to video ads without reacting to any event.
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.mediaView?.setMediaContent(mediaContent)
            val vc = mediaContent.videoController
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
            }
        }
        //标题
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = nativeAd.headline
        //内容
        adView.bodyView = adView.findViewById(R.id.ad_body)
        // A missing body is hidden with INVISIBLE, which keeps its space in the layout, while a
        // missing icon below uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        //下载
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        //图标
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            // Glide center-crops the icon and rounds its corners by 10 pixels before putting it
            // into the icon view.
            Glide.with(this).load(nativeAd.icon?.drawable).apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10))).into(adView.iconView as ImageView)
            adView.iconView?.visibility = View.VISIBLE
        }
        // Called last, after every asset view is assigned to adView, so the ad is bound to the
        // completed view.
        adView.setNativeAd(nativeAd)
    }
}
