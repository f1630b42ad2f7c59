// Stand-in for the Phoenix picker's options: the picking itself is left to the system's image
// picker, so the look and filter options are accepted and not used.
package com.guoxiaoxing.phoenix.core

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

class PhoenixOption {
    fun theme(theme: Int) = this
    fun fileType(fileType: Int) = this
    fun maxPickNumber(number: Int) = this
    fun minPickNumber(number: Int) = this
    fun spanCount(count: Int) = this
    fun enablePreview(enable: Boolean) = this
    fun enableCamera(enable: Boolean) = this
    fun enableAnimation(enable: Boolean) = this
    fun enableCompress(enable: Boolean) = this
    fun compressPictureFilterSize(size: Int) = this
    fun compressVideoFilterSize(size: Int) = this
    fun thumbnailHeight(height: Int) = this
    fun thumbnailWidth(width: Int) = this
    fun enableClickSound(enable: Boolean) = this
    fun videoFilterTime(time: Int) = this
    fun mediaFilterSize(size: Int) = this

    /** Opens the system's image picker; its answer comes back to [activity] under [requestCode]. */
    fun start(activity: Activity, type: Int, requestCode: Int) {
        PhoenixOption.context = activity.applicationContext
        activity.startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode
        )
    }

    companion object {
        const val THEME_DEFAULT = 0
        internal var context: android.content.Context? = null
    }
}
