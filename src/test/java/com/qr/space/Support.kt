/*
 * Helpers shared by the tests: they drive Robolectric's main looper, build activities through
 * their full start-up, open the home screen through the splash, and make and read QR images with
 * zxing core. Use idleUntil when work leaves the main thread, since plain idling only runs tasks
 * already posted.
 */
package com.qr.space

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Base64
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * With zero seconds only tasks already due run; a larger value also moves the looper's clock
 * forward and runs delayed posts that fall within it.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Runs the main looper until [done] holds, for work handed to background threads. */
fun idleUntil(done: () -> Boolean) {
    // At most 400 rounds with 25 ms sleeps, about ten seconds of real time, before the timeout;
    // the sleep lets the background thread post.
    repeat(400) {
        idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get()

/** The launcher started as a phone starts it, through the splash to the screen it opens. */
fun launchHome(): EldenTreeActivity {
    val splash = start(MainActivity::class.java)
    // Moves the clock 15 seconds so that a start the splash posts with a delay of up to that long
    // has fired; the recorded intent then builds the home screen.
    idle(15)
    val home = start(EldenTreeActivity::class.java, shadowOf(splash).nextStartedActivity)
    idle(1)
    return home
}

fun base64(json: String): String = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

/**
 * Bitmap.sameAs compares size, config and every pixel; a null drawable or one that is not a
 * BitmapDrawable fails the cast.
 */
fun sameImage(shown: Drawable?, resId: Int) =
    (shown as BitmapDrawable).bitmap.sameAs((RuntimeEnvironment.getApplication().getDrawable(resId) as BitmapDrawable).bitmap)

fun decodeQr(bitmap: Bitmap): String {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
}

fun qrBitmap(text: String): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
    val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    return bitmap
}
