package com.qr.space.utils

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

object WindowsTopUtils {

    /**
     * Colours the status bar with [color]; [dark] asks for dark status-bar icons, for light bars.
     */
    fun changeWindowsTop(activity: Activity, color: Int, dark: Boolean) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = dark
    }
}
