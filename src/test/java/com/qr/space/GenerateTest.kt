/*
 * Drives each generator screen through Robolectric: it types into the fields and taps the header
 * that starts generation. It then checks the intent that opens EldenWinActivity, the QR payload
 * decoded from its JPEG, and the icons both screens show. It also covers required fields that keep
 * generation off, the wifi screen's escaping and open-network case, and saving and sharing on the
 * result screen.
 */
package com.qr.space

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.qr.space.utils.ClipboardHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class GenerateTest {

    /**
     * One generator case: its screen, the activity_type the result must carry, the icon both
     * screens show, the text for each field id, and the payload the QR must decode to.
     */
    private class Kind(
        val screen: Class<out BaseEldenRingActivity>, val type: String, val icon: Int,
        val fields: Map<Int, String>, val payload: String
    )

    /**
     * The payloads show how screens shape input: the text case loses its spaces to the trim, wifi
     * defaults to T:WPA with H:false, and whats joins code and number into one phone value.
     */
    private val kinds = listOf(
        Kind(EldenClipboardActivity::class.java, "Clipboard", R.mipmap.icon_clipboard, emptyMap(), "copied text"),
        Kind(EldenTextActivity::class.java, "text", R.mipmap.icon_text, mapOf(R.id.edt_text to " hello "), "hello"),
        Kind(EldenWebsiteActivity::class.java, "website", R.mipmap.icon_website,
            mapOf(R.id.edt_website to "https://example.com"), "https://example.com"),
        Kind(EldenContactActivity::class.java, "contact", R.mipmap.icon_contace,
            mapOf(R.id.edt_contacts_name to "Ann", R.id.edt_contacts_phone to "123", R.id.edt_contacts_email to "a@b.c"),
            "BEGIN:VCARD\nVERSION:3.0\nN:Ann\nORG:\nTEL:123\nURL:\nEMAIL:a@b.c\nADR:\nEND:VCARD"),
        Kind(EldenPhoneActivity::class.java, "phone", R.mipmap.icon_phone, mapOf(R.id.edt_phone to "+15550100"), "tel:+15550100"),
        Kind(EldenWifiActivity::class.java, "wifi", R.mipmap.icon_wifi,
            mapOf(R.id.edt_wifi_name to "Home", R.id.edt_wifi_password to "pass"), "WIFI:S:Home;T:WPA;P:pass;H:false;"),
        Kind(EldenEmailActivity::class.java, "email", R.mipmap.icon_email, mapOf(R.id.edt_email to "a@b.c"), "mailto:a@b.c"),
        Kind(EldenSMSActivity::class.java, "SMS", R.mipmap.icon_sms,
            mapOf(R.id.edt_sms_phone to "12345", R.id.edt_sms_content to "hi"), "SMSTO:12345:hi"),
        Kind(EldenInsActivity::class.java, "ins", R.mipmap.icon_ins, mapOf(R.id.edt_ins to "ann"), "instagram://user?username=ann"),
        Kind(EldenWhatsActivity::class.java, "whats", R.mipmap.icon_whats,
            mapOf(R.id.edt_ins_code to "1", R.id.edt_ins_number to "5550100"), "whatsapp://send?phone=15550100"),
        Kind(EldenTwitterActivity::class.java, "twitter", R.mipmap.icon_twitter,
            mapOf(R.id.edt_ins to "ann"), "twitter://user?screen_name=ann"),
        Kind(EldenPaypalActivity::class.java, "paypal", R.mipmap.icon_paypal,
            mapOf(R.id.edt_paypal to "ann"), "https://www.paypal.me/ann")
    )

    /** Types into the screen's fields and taps its header; returns what the tap started, if anything. */
    private fun generate(screen: BaseEldenRingActivity, fields: Map<Int, String>): Intent? {
        fields.forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.tv_elden_header).performClick()
        // When generation is on, the test waits for the result screen to start; when it is off,
        // one idle is enough to show that nothing starts.
        if (screen.enableGenerate) idleUntil { shadowOf(screen).peekNextStartedActivity() != null } else idle(1)
        // nextStartedActivity removes what it returns, so each call to generate sees only its own
        // start.
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun eachKindEncodesItsPayloadAndTheResultShowsItsIcons() {
        // The clipboard is set before the loop so the clipboard screen opens pre-filled; that case
        // has no fields to type.
        ClipboardHelper.setClipboardContent(RuntimeEnvironment.getApplication(), "copied text")
        for (kind in kinds) {
            val screen = start(kind.screen)
            assertTrue(sameImage(screen.findViewById<View>(R.id.iv_elden_what).background, kind.icon))
            val result = generate(screen, kind.fields)!!
            assertEquals(EldenWinActivity::class.java.name, result.component!!.className)
            assertEquals(kind.type, result.getStringExtra("activity_type"))
            // The payload travels as JPEG bytes under bitmap, so the bytes are decoded back into
            // an image before the QR is read.
            val jpeg = result.getByteArrayExtra("bitmap")!!
            assertEquals(kind.payload, decodeQr(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)))
            // The generator finishes itself once it hands over to the result screen.
            assertTrue(screen.isFinishing)

            // The result screen, built from that same intent, must show the same icon and a QR
            // with the same payload.
            val win = start(EldenWinActivity::class.java, result)
            assertTrue(sameImage(win.findViewById<View>(R.id.iv_elden_win_what).background, kind.icon))
            assertEquals(kind.payload, decodeQr((win.findViewById<ImageView>(R.id.iv_elden_win_qr).drawable as android.graphics.drawable.BitmapDrawable).bitmap))
        }
    }

    @Test
    fun anEmptyRequiredFieldKeepsGenerationOff() {
        // Each case fills every required field but one: the contact name, the SMS number, the
        // whats number, the wifi password under the default type, or text of only spaces.
        val cases = mapOf(
            EldenContactActivity::class.java to mapOf(R.id.edt_contacts_phone to "123", R.id.edt_contacts_email to "a@b.c"),
            EldenSMSActivity::class.java to mapOf(R.id.edt_sms_content to "hi"),
            EldenWhatsActivity::class.java to mapOf(R.id.edt_ins_code to "1"),
            EldenWifiActivity::class.java to mapOf(R.id.edt_wifi_name to "Home"),
            EldenTextActivity::class.java to mapOf(R.id.edt_text to "   ")
        )
        for ((screen, fields) in cases) assertNull(generate(start(screen), fields))
    }

    @Test
    fun wifiEscapesItsFieldsAndAnOpenNetworkNeedsNoPassword() {
        val wifi = start(EldenWifiActivity::class.java)
        // Each of ; , and \ in the name and each of . and " in the password gains a backslash:
        // a;b,c\ becomes a\;b\,c\\, and p.q" becomes p\.q\".
        wifi.findViewById<EditText>(R.id.edt_wifi_name).setText("a;b,c\\")
        wifi.findViewById<EditText>(R.id.edt_wifi_password).setText("p.q\"")
        // The second type button selects WEP.
        wifi.findViewById<View>(R.id.ll_password_type_2).performClick()
        assertEquals("WIFI:S:a\\;b\\,c\\\\;T:WEP;P:p\\.q\\\";H:false;", wifi.generateContent())

        // With a password type chosen, an empty password turns generation off. Picking the third
        // type, which needs no password, turns it back on and drops the P: part.
        wifi.findViewById<EditText>(R.id.edt_wifi_password).setText("")
        assertFalse(wifi.enableGenerate)
        wifi.findViewById<View>(R.id.ll_password_type_3).performClick()
        assertTrue(wifi.enableGenerate)
        assertTrue(sameImage(wifi.findViewById<View>(R.id.iv_type_3).background, R.mipmap.icon_wifi_selected))
        assertEquals("WIFI:S:a\\;b\\,c\\\\;T:nopass;H:false;", wifi.generateContent())
    }

    @Test
    fun saveWritesTheJpegToTheGalleryAndShareSendsTheSavedPicture() {
        val text = start(EldenTextActivity::class.java)
        val win = start(EldenWinActivity::class.java, generate(text, mapOf(R.id.edt_text to "saved")))
        win.findViewById<View>(R.id.tv_elden_win_save).performClick()
        // Save first asks for write and then read storage access, in that order.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
            shadowOf(win).lastRequestedPermission.requestedPermissions.toList())
        // requestPermissions itself starts the system permission screen; that start is dropped so
        // the next read sees what the grant leads to.
        shadowOf(win).nextStartedActivity

        // The gallery uri the one insert is expected to return; an output stream is registered on
        // it to catch the written JPEG.
        val saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        val out = ByteArrayOutputStream()
        shadowOf(win.contentResolver).registerOutputStream(saved, out)
        shadowOf(win.application).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        // Delivering the grant under request code 212 makes the screen insert the picture and open
        // it for viewing.
        win.onRequestPermissionsResult(212, arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
            intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        val view = shadowOf(win).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(saved, view.data)
        assertEquals("saved", decodeQr(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())))

        // Sharing twice sends the saved uri each time. The single insert shows that sharing reuses
        // the saved picture rather than saving again.
        repeat(2) {
            win.findViewById<View>(R.id.tv_elden_win_share).performClick()
            val share = shadowOf(win).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(saved, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
        assertEquals(1, shadowOf(win.contentResolver).insertStatements.size)
    }
}
