/*
 * Shows the result of a scanned QR code: the text arrives as the "qr_code_info" intent extra, and
 * dealQrCodeInfo sorts it into one kind: web link, vCard, phone, Wi-Fi, e-mail, SMS, WhatsApp,
 * Twitter, Instagram, PayPal or plain text. For that kind it sets an icon, the shown text and
 * three action buttons. Each branch wires the first button to an intent that opens, dials, sends
 * or adds the data, the second to a clipboard copy and the third to a share chooser. The activity
 * also asks RichHelper for a native ad as its LoadAdResult listener. When the activity is not yet
 * destroyed, onAdmobNativeAdReady passes the ad to showEldenEndAd, which fills an ad_elden_win
 * view through populateNativeAdView and puts it in the placeholder. The ad on screen is kept in
 * mNativeAd so it can be destroyed when replaced or when the activity ends.
 */
package com.qr.space

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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
import com.qr.space.utils.ClipboardHelper
import com.qr.space.utils.WindowsTopUtils
import es.dmoral.toasty.Toasty
import java.util.Locale

class EldenEndActivity : AppCompatActivity(), LoadAdResult {

    /**
     * The native ad currently bound to the placeholder, or null before any ad has arrived.
     * showEldenEndAd destroys the old value before assigning a new one, and onDestroy destroys the
     * last one, so each shown ad is released once.
     */
    private var mNativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_end)
        WindowsTopUtils.changeWindowsTop(this, Color.parseColor("#FFFFFF"), true)
        // A missing extra becomes an empty string, which matches no prefix and falls through to
        // the plain-text branch, so the screen shows empty content with only Copy and Share.
        val qrCodeInfo: String = intent.getStringExtra("qr_code_info") ?: ""
        dealQrCodeInfo(qrCodeInfo)

        findViewById<ImageView>(R.id.iv_elden_back).setOnClickListener {
            finish()
        }
        // This activity is passed as the LoadAdResult listener for the native slot, which is how
        // onAdmobNativeAdReady can receive the ad. The second call passes no listener, so none of
        // this class's callbacks are handed over for that request.
        RichHelper.loadOfficeAd(this, this, RichHelper.FUNCTION_NATIVE)
        RichHelper.loadOfficeAd(this, null, RichHelper.GENERATE_INS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the ad currently shown is held here. Ads arriving after destruction are stored in
        // RichCore.adCache rather than assigned to this field.
        mNativeAd?.destroy()
    }

    private fun dealQrCodeInfo(qrCodeInfo: String) {
        val lowerCase = qrCodeInfo.lowercase()
        // lowercase() without a locale argument is locale-independent, so the scheme and exclusion
        // checks are case-insensitive. The original text is still what gets shown, copied and
        // opened.
        if (lowerCase.startsWith("https://") || lowerCase.startsWith("http://")) {
            // Links to social or payment sites are handled by their own branches below
            if (!lowerCase.contains("twitter") && !lowerCase.contains("instagram") && !lowerCase.contains("paypal")) {
                findViewById<ImageView>(R.id.iv_end).background =
                    getDrawable(R.mipmap.icon_website)
                findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
                findViewById<TextView>(R.id.tv_end_content).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                findViewById<TextView>(R.id.tv_action_1).text = "OPEN LINK"
                findViewById<TextView>(R.id.tv_action_2).text = "Copy"
                findViewById<TextView>(R.id.tv_action_3).text = "Share"

                findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                    // The full scanned text, with its original case, is parsed as the URI, and
                    // ACTION_VIEW lets the system choose the app that opens it.
                    val content_url = Uri.parse(qrCodeInfo);
                    startActivity(Intent(Intent.ACTION_VIEW, content_url))
                }
                findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                    ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                    Toasty.info(this, "Copied").show()
                }
                findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    shareIntent.type = "text/plain"
                    startActivity(Intent.createChooser(shareIntent, "Share"))
                }

                return
            }
        }

        // This prefix check is case-sensitive, so a card starting with "begin:vcard" is not
        // handled here and ends up in the plain-text branch.
        if (qrCodeInfo.startsWith("BEGIN:VCARD")) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_contace)
            // Each field is the rest of the line that starts with "N:", "TEL:" or "EMAIL:", whatever
            // the line endings (LF, CRLF or CR). A missing line leaves its field empty. For
            // "...VERSION:3.0\nN:Ann\nORG:..." the name is "Ann".
            val name = Regex("(?m)^N:(.*)$").find(qrCodeInfo)?.groupValues?.get(1) ?: ""
            // Only a line that begins exactly "TEL:" matches. A typed line such as
            // "TEL;TYPE=CELL:123" leaves tel empty, and the same applies to EMAIL.
            val tel = Regex("(?m)^TEL:(.*)$").find(qrCodeInfo)?.groupValues?.get(1) ?: ""
            val email = Regex("(?m)^EMAIL:(.*)$").find(qrCodeInfo)?.groupValues?.get(1) ?: ""

            // Each field ends with a newline, which puts Name, Tel and E-mail on separate lines.
            var cardInfo = "Name:" + name + "\n"
            // The name line is always added, even when empty ("Name:\n"). Tel and e-mail lines are
            // added only when found, so a card with just N:Ann shows "Name:Ann\n".
            if (!TextUtils.isEmpty(tel)) {
                cardInfo += "Tel:" + tel + "\n"
            }
            if (!TextUtils.isEmpty(email)) {
                cardInfo += "E-mail:" + email + "\n"
            }
            findViewById<TextView>(R.id.tv_end_content).text = cardInfo
            findViewById<TextView>(R.id.tv_action_1).text = "ADD CONTACT"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_INSERT,
                    Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "contacts")
                )
                intent.type = "vnd.android.cursor.dir/person"
                intent.type = "vnd.android.cursor.dir/contact"
                intent.type = "vnd.android.cursor.dir/raw_contact"

                // The name is always passed, while phone and e-mail extras are added only when
                // non-empty, so the contact editor opens with just the fields the card supplied.
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                if (!TextUtils.isEmpty(tel)) {
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, tel)
                }
                if (!TextUtils.isEmpty(email)) {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                }
                startActivity(intent)
            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Share sends the formatted summary, while Copy above puts the raw vCard text on
                // the clipboard.
                shareIntent.putExtra(Intent.EXTRA_TEXT, cardInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // Only the lowercase "tel:" scheme is matched. "TEL:123" does not match here and falls
        // through to the plain-text branch.
        if (qrCodeInfo.startsWith("tel:")) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_phone)
            // Because the text starts with "tel:", indexOf returns 0 and telBegin is 4. "tel:+123"
            // therefore displays and shares "+123".
            val telBegin = qrCodeInfo.indexOf("tel:") + 4
            val tel = qrCodeInfo.substring(telBegin)
            findViewById<TextView>(R.id.tv_end_content).text = tel
            findViewById<TextView>(R.id.tv_end_content).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.tv_action_1).text = "CALL"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                // The dial intent uses the whole "tel:..." text as its URI. ACTION_DIAL opens the
                // dialer with the number filled in and does not place the call itself.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(qrCodeInfo))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                // Copy puts the full "tel:..." text on the clipboard, while Share sends the number
                // without its scheme.
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, tel)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // The prefix check is case-sensitive, so only uppercase "WIFI:" payloads reach this
        // branch.
        if (qrCodeInfo.startsWith("WIFI:")) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_wifi)
            // Each field runs from its "S:", "T:" or "P:" up to the next unescaped ";", in any
            // order, and a missing field is empty. "WIFI:S:net;T:WPA;P:pw;H:false;;" gives ssid
            // "net", protocol "WPA" and password "pw". An open network has no P field, and may
            // have no T field: "WIFI:S:net;T:nopass;H:false;" gives protocol "nopass" and an empty
            // password. Escapes such as "\;" are shown as written.
            val ssid = Regex("""[:;]S:((?:\\.|[^\\;])*)""").find(qrCodeInfo)?.groupValues?.get(1) ?: ""
            val protocol = Regex("""[:;]T:((?:\\.|[^\\;])*)""").find(qrCodeInfo)?.groupValues?.get(1) ?: ""
            val password = Regex("""[:;]P:((?:\\.|[^\\;])*)""").find(qrCodeInfo)?.groupValues?.get(1) ?: ""

            findViewById<TextView>(R.id.tv_action_1).text = "CONNECT"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"


            // For "WIFI:S:net;T:WPA;P:pw;;" this builds "WiFi:net\nSecurity
            // Type:WPA\nPassword:pw". A missing field leaves its label followed by nothing.
            val wifiInfo = "WiFi:" + ssid + "\nSecurity Type:" + protocol + "\nPassword:" + password
            findViewById<TextView>(R.id.tv_end_content).text = wifiInfo
            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                // Only the system Wi-Fi settings screen is opened. The parsed SSID and password
                // are shown for the user to enter there and are not passed to the settings screen.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                // Copy and Share both use the formatted summary rather than the raw "WIFI:"
                // payload.
                ClipboardHelper.setClipboardContent(this, wifiInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, wifiInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // Lowercase and all-uppercase schemes match, while mixed case such as "Mailto:" falls
        // through to the plain-text branch.
        if (qrCodeInfo.startsWith("mailto:") || qrCodeInfo.startsWith("MAILTO:")) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_email)
            val email = qrCodeInfo.substring(7)
            findViewById<TextView>(R.id.tv_end_content).text = email
            findViewById<TextView>(R.id.tv_action_1).text = "SEND"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                val intent = Intent(Intent.ACTION_SENDTO)
                // The address is put back behind a lowercase "mailto:" scheme, so an uppercase
                // payload still yields a standard mailto URI for ACTION_SENDTO.
                intent.setData(Uri.parse("mailto:$email"))
                startActivity(intent)
            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, email)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        if (qrCodeInfo.startsWith("smsto:") || qrCodeInfo.startsWith("SMSTO:") ||
            qrCodeInfo.startsWith("mmsto:") || qrCodeInfo.startsWith("MMSTO:")
        ) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_sms)

            // The "smsto:"/"mmsto:" prefixes are 6 characters, and the rest is split at its first
            // colon, so the message keeps its own colons. "SMSTO:12345:hi" gives phone "12345" and
            // msg "hi". "SMSTO:123:a:b" gives phone "123" and msg "a:b". "SMSTO:123", with no
            // message, gives an empty msg.
            val phone = qrCodeInfo.substring(6).substringBefore(":")
            val msg = qrCodeInfo.substring(6).substringAfter(":", "")
            // The number and message are shown on separate lines. With no message the second line
            // is empty.
            findViewById<TextView>(R.id.tv_end_content).text = phone + "\n" + msg
            findViewById<TextView>(R.id.tv_action_1).text = "SEND"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                // The phone and body go in the "address" and "sms_body" extras of an intent typed
                // "vnd.android-dir/mms-sms", not in a URI.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.type = "vnd.android-dir/mms-sms"
                intent.putExtra("address", phone)
                intent.putExtra("sms_body", msg)
                startActivity(intent)
            }

            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Share sends only the message text, while Copy sends the whole "smsto:" payload.
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // The remaining checks use this default-locale lowercase copy. The prefix offsets used
        // below are taken from the original text, which keeps the case of the user data.
        val localeLowerCase = qrCodeInfo.lowercase(Locale.getDefault())

        if (localeLowerCase.startsWith("whatsapp://send?phone=") || localeLowerCase.contains("whatsapp.com")
        ) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_whats)
            findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
            findViewById<TextView>(R.id.tv_action_1).text = "OPEN"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                var openUrl = qrCodeInfo
                if (localeLowerCase.startsWith("whatsapp://send?phone=")) {
                    val phoneNumber = qrCodeInfo.substring(22)
                    openUrl = "https://api.whatsapp.com/send?phone=$phoneNumber"
                }
                val csIntent = Intent(Intent.ACTION_VIEW)
                csIntent.data = Uri.parse(openUrl)
                startActivity(csIntent)
            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // An http link that contains "twitter" but not "twitter.com", or an instagram or paypal
        // link that does not meet its own branch check, skipped the web branch and ends in the
        // plain-text branch.
        if (localeLowerCase.startsWith("twitter://user?screen_name=")
            || localeLowerCase.contains("twitter.com")
        ) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_twitter)
            findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
            findViewById<TextView>(R.id.tv_action_1).text = "OPEN"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                var screenName = qrCodeInfo
                if (localeLowerCase.startsWith("twitter://user?screen_name=")) {
                    screenName = qrCodeInfo.substring(27)
                }
                // Try the Twitter app first, fall back to the web page
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=$screenName"))
                    )
                } catch (e: Exception) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/$screenName"))
                    )
                }

            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
            return
        }

        if (localeLowerCase.startsWith("instagram://user?username=")
            || localeLowerCase.contains("instagram.com")
        ) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_ins)
            findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
            findViewById<TextView>(R.id.tv_action_1).text = "OPEN"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                var username = qrCodeInfo
                if (localeLowerCase.startsWith("instagram://user?username=")) {
                    username = qrCodeInfo.substring(26)
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/$username"))
                // Restricting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is missing, and the catch below then
                // opens the plain web profile.
                intent.setPackage("com.instagram.android")
                // Without the Instagram app installed, open the profile in a browser
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/$username")
                        )
                    )
                }

            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }

            return
        }

        // This is reached only when no earlier branch matched.
        if (localeLowerCase.contains("paypal.me") || localeLowerCase.contains("paypal.com")) {
            findViewById<ImageView>(R.id.iv_end).background =
                getDrawable(R.mipmap.icon_paypal)
            findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
            findViewById<TextView>(R.id.tv_action_1).text = "OPEN"
            findViewById<TextView>(R.id.tv_action_2).text = "Copy"
            findViewById<TextView>(R.id.tv_action_3).text = "Share"

            findViewById<TextView>(R.id.tv_action_1).setOnClickListener {
                val content_url = Uri.parse(qrCodeInfo)
                startActivity(Intent(Intent.ACTION_VIEW, content_url))
            }
            findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
                ClipboardHelper.setClipboardContent(this, qrCodeInfo)
                Toasty.info(this, "Copied").show()
            }
            findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
            return
        }

        // Plain text has no open action, so the first button is hidden with GONE and only Copy and
        // Share remain.
        findViewById<TextView>(R.id.tv_end_content).text = qrCodeInfo
        findViewById<TextView>(R.id.tv_action_1).visibility = View.GONE
        findViewById<TextView>(R.id.tv_action_2).text = "Copy"
        findViewById<TextView>(R.id.tv_action_3).text = "Share"

        findViewById<TextView>(R.id.tv_action_2).setOnClickListener {
            ClipboardHelper.setClipboardContent(this, qrCodeInfo)
            Toasty.info(this, "Copied").show()
        }
        findViewById<TextView>(R.id.tv_action_3).setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_TEXT, qrCodeInfo)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, "Share"))
        }
    }

    override fun onNoResult() {

    }

    /**
     * If the activity is already destroyed when the ad arrives, the ad is stored in RichCore.adCache
     * under its slot key instead of being bound to views that no longer exist.
     */
    override fun onAdmobNativeAdReady(nativeAd: NativeAd) {
        // When the activity is still alive, the ad is shown at once and becomes mNativeAd.
        if (isDestroyed) {
            RichCore.adCache[RichHelper.FUNCTION_NATIVE] = nativeAd
        } else {
            showEldenEndAd(nativeAd)
        }
    }

    override fun onMobAppOpenAdReady(appOpenAd: AppOpenAd?) {

    }

    override fun onMobInterstitialAdReady(interstitialAd: InterstitialAd?) {

    }

    override fun onInterstitialAdDismiss() {
    }

    override fun onMobAppOpenDismiss() {
    }


    /**
     * Populates a [NativeAdView] object with data from a given
     * [NativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view.
        val mediaContent = nativeAd.mediaContent
        // Without media content the media view is left unassigned, and only the text and icon
        // assets are bound.
        if (mediaContent != null) {
            // The media view must be set on adView before setMediaContent, because the content is
            // given to the view read back from adView.
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.mediaView?.setMediaContent(mediaContent)
            val vc = mediaContent.videoController
            if (vc.hasVideoContent()) {
                // The callbacks object overrides nothing, so video events are received but cause
                // no action.
                vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
            }
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = nativeAd.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        adView.bodyView = adView.findViewById(R.id.ad_body)
        // A missing body is made INVISIBLE rather than GONE, so it still takes its space and the
        // layout does not shift.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        // The call-to-action button also stays in place, invisible, when the ad has no text for
        // it.
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        // Unlike body and call to action, a missing icon is made GONE, so it gives up its space.
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            // Glide loads the icon drawable, center-crops it and rounds its corners with a
            // 10-pixel radius before putting it into the icon view.
            Glide.with(this)
                .load(nativeAd.icon?.drawable)
                .apply(
                    RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(10))
                )
                .into(adView.iconView as ImageView)
            adView.iconView?.visibility = View.VISIBLE
        }

        // Tells the Google Mobile Ads SDK that the native ad view has been populated.
        adView.setNativeAd(nativeAd)
    }

    private fun showEldenEndAd(unifiedNativeAd: NativeAd) {
        // The previous ad is destroyed before the field is overwritten, so only one native ad is
        // held at a time.
        mNativeAd?.destroy()
        mNativeAd = unifiedNativeAd
        val view = findViewById<FrameLayout>(R.id.fl_elden_end_place_holder)
        // The view is inflated with no parent and then added to the placeholder below.
        // populateNativeAdView must run before setNativeAd takes effect on a filled view.
        val adView = layoutInflater
            .inflate(R.layout.ad_elden_win, null) as NativeAdView
        populateNativeAdView(unifiedNativeAd, adView)
        // Clearing the placeholder first leaves exactly one ad view in it when a new ad replaces
        // an old one.
        view.removeAllViews()
        view.addView(adView)
    }
}
