/*
 * Robolectric tests for the scanner screen and the result screen it opens. The scanner is driven
 * through its album button: pickFromAlbum answers the picker request with a PNG from the cache
 * directory. Decoding then finishes on another thread, so each test waits with idleUntil before
 * checking the started screen or the toast. Each result-screen case starts the screen with a
 * payload in the qr_code_info extra, then checks the icon, summary, first action label and the
 * intent that action starts; plain text gets only copy and share.
 */
package com.qr.space

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    /** Picks [picture] from the album on a new scanner screen. */
    private fun pickFromAlbum(picture: Bitmap): EldenBattleActivity {
        val scanner = start(EldenBattleActivity::class.java)
        scanner.findViewById<View>(R.id.iv_scan_album).performClick()
        // nextStartedActivity also removes the intent from the recorded list, so the same intent
        // can be handed back to receiveResult as the request being answered.
        val pick = shadowOf(scanner).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        val file = File(scanner.cacheDir, "picked.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's answer is a file URI in the result data, delivered with RESULT_OK as if the
        // user had chosen that file.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return scanner
    }

    @Test
    fun anAlbumPictureIsDecodedToTheResultScreen() {
        val scanner = pickFromAlbum(qrBitmap("SMSTO:12345:hi"))
        // Decoding posts its result back to the main looper from another thread, so the looper is
        // run in rounds until some activity has started; peeking leaves it recorded for the next
        // line to take.
        idleUntil { shadowOf(scanner).peekNextStartedActivity() != null }
        val result = shadowOf(scanner).nextStartedActivity
        assertEquals(EldenEndActivity::class.java.name, result.component!!.className)
        assertEquals("SMSTO:12345:hi", result.getStringExtra("qr_code_info"))
    }

    @Test
    fun aPictureWithNoCodeSaysCheckPic() {
        // A blank picture (eraseColor(-1) is opaque white) holds no code, so the decoder gives
        // null.
        val scanner = pickFromAlbum(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) })
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Check Pic", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(scanner).nextStartedActivity)
    }

    @Test
    fun darkAmbientAddsTheFlashHintAndLightTakesItAway() {
        val scanner = start(EldenBattleActivity::class.java)
        val view = scanner.findViewById<cn.bingoogolapple.qrcode.zxing.ZXingView>(R.id.zxingview)
        val tip = view.scanBoxView.tipText
        scanner.onCameraAmbientBrightnessChanged(true)
        // The dark signal is sent twice, and the assertion below shows the hint is added only
        // once, not once per call.
        scanner.onCameraAmbientBrightnessChanged(true)
        assertEquals("$tip\nTurn on the flash please", view.scanBoxView.tipText)
        scanner.onCameraAmbientBrightnessChanged(false)
        assertEquals(tip, view.scanBoxView.tipText)
    }

    /**
     * Starts the result screen directly with a payload, skipping the scanner and its decode.
     */
    private fun end(payload: String) =
        start(EldenEndActivity::class.java, Intent().putExtra("qr_code_info", payload))

    private fun EldenEndActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps an action and returns what it started. */
    private fun EldenEndActivity.act(id: Int): Intent {
        findViewById<View>(id).performClick()
        // The return type is non-null, so a tap that starts no activity fails here with a
        // null-check exception rather than inside the case's check.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun eachPayloadKindGetsItsIconSummaryAndAction() {
        // Each case holds the payload, the expected icon resource, summary and action label, and a
        // check run on the intent the first action starts.
        class Case(val payload: String, val icon: Int, val summary: String, val label: String, val opens: (Intent) -> Unit)
        val cases = listOf(
            Case("https://example.com", R.mipmap.icon_website, "https://example.com", "OPEN LINK") {
                assertEquals("https://example.com", it.dataString)
            },
            Case("BEGIN:VCARD\nVERSION:3.0\nN:Ann\nORG:\nTEL:123\nURL:\nEMAIL:a@b.c\nADR:\nEND:VCARD", R.mipmap.icon_contace,
                "Name:Ann\nTel:123\nE-mail:a@b.c\n", "ADD CONTACT") {
                // The summary lists only fields that hold a value: the empty ORG, URL and ADR
                // lines give no row.
                assertEquals(Intent.ACTION_INSERT, it.action)
                assertEquals("Ann", it.getStringExtra(ContactsContract.Intents.Insert.NAME))
            },
            // A card with CRLF line endings and no ORG, URL, EMAIL or ADR line.
            Case("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Ann\r\nTEL:123\r\nEND:VCARD", R.mipmap.icon_contace,
                "Name:Ann\nTel:123\n", "ADD CONTACT") {
                // To pass, the parsed name and phone must lose the carriage returns, since neither
                // the summary nor the PHONE extra holds any.
                assertEquals("123", it.getStringExtra(ContactsContract.Intents.Insert.PHONE))
            },
            Case("tel:123", R.mipmap.icon_phone, "123", "CALL") { assertEquals(Intent.ACTION_DIAL, it.action) },
            Case("WIFI:S:net;T:WPA;P:pw;H:false;;", R.mipmap.icon_wifi, "WiFi:net\nSecurity Type:WPA\nPassword:pw", "CONNECT") {
                assertEquals(Settings.ACTION_WIFI_SETTINGS, it.action)
            },
            // The generator writes an open network without a P field.
            Case("WIFI:S:Cafe;T:nopass;H:false;", R.mipmap.icon_wifi, "WiFi:Cafe\nSecurity Type:nopass\nPassword:", "CONNECT") {
                // A missing P field still gives a Password row, with nothing after the colon.
                assertEquals(Settings.ACTION_WIFI_SETTINGS, it.action)
            },
            // An open network written with no T, P or H field.
            Case("WIFI:S:Cafe;;", R.mipmap.icon_wifi, "WiFi:Cafe\nSecurity Type:\nPassword:", "CONNECT") {
                assertEquals(Settings.ACTION_WIFI_SETTINGS, it.action)
            },
            Case("mailto:a@b.c", R.mipmap.icon_email, "a@b.c", "SEND") { assertEquals("mailto:a@b.c", it.dataString) },
            // The number ends at the first colon, so the message keeps its own colons.
            Case("SMSTO:123:a:b", R.mipmap.icon_sms, "123\na:b", "SEND") { assertEquals("a:b", it.getStringExtra("sms_body")) },
            Case("SMSTO:123", R.mipmap.icon_sms, "123\n", "SEND") { assertEquals("", it.getStringExtra("sms_body")) },
            Case("whatsapp://send?phone=15550100", R.mipmap.icon_whats, "whatsapp://send?phone=15550100", "OPEN") {
                // The phone query of the whatsapp link is carried over to a web link on
                // api.whatsapp.com.
                assertEquals("https://api.whatsapp.com/send?phone=15550100", it.dataString)
            },
            Case("twitter://user?screen_name=ann", R.mipmap.icon_twitter, "twitter://user?screen_name=ann", "OPEN") {
                assertEquals("twitter://user?screen_name=ann", it.dataString)
            },
            // A link that mentions twitter goes to the twitter branch, not the link branch.
            Case("https://twitter.com/ann", R.mipmap.icon_twitter, "https://twitter.com/ann", "OPEN") {
                assertEquals("twitter://user?screen_name=https://twitter.com/ann", it.dataString)
            },
            Case("instagram://user?username=ann", R.mipmap.icon_ins, "instagram://user?username=ann", "OPEN") {
                assertEquals("http://instagram.com/_u/ann", it.dataString)
            },
            Case("https://www.paypal.me/ann", R.mipmap.icon_paypal, "https://www.paypal.me/ann", "OPEN") {
                assertEquals("https://www.paypal.me/ann", it.dataString)
            }
        )
        // Each case gets a new result screen, and the payload is the assertion message, so a
        // failing icon check names its case.
        for (case in cases) {
            val screen = end(case.payload)
            assertTrue(case.payload, sameImage(screen.findViewById<View>(R.id.iv_end).background, case.icon))
            assertEquals(case.summary, screen.text(R.id.tv_end_content))
            assertEquals(case.label, screen.text(R.id.tv_action_1))
            case.opens(screen.act(R.id.tv_action_1))
        }
    }

    @Test
    fun plainTextOffersOnlyCopyAndShare() {
        val screen = end("just words")
        // For plain text the first action button is GONE, so it takes no space.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_action_1).visibility)
        screen.findViewById<View>(R.id.tv_action_2).performClick()
        // The copy action writes to the system clipboard, read back through the application
        // context.
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("just words", clipboard.primaryClip!!.getItemAt(0).text)
        val chooser = screen.act(R.id.tv_action_3)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share wraps a send intent in a chooser; the text travels in the inner intent's
        // EXTRA_TEXT.
        assertEquals("just words", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
