// Stand-in for the Phoenix picker's entry point, on the system's image picker.
package com.guoxiaoxing.phoenix.picker

import android.content.ContentResolver
import android.content.Intent
import android.provider.MediaStore
import com.guoxiaoxing.phoenix.core.PhoenixOption
import com.guoxiaoxing.phoenix.core.model.MediaEntity

object Phoenix {
    fun with() = PhoenixOption()

    /** The picked picture as one item with its file path; empty when nothing was picked. */
    fun result(intent: Intent?): List<MediaEntity> {
        val uri = intent?.data ?: return emptyList()
        val path = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            PhoenixOption.context?.contentResolver
                ?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        } else {
            uri.path
        }
        return listOf(MediaEntity(path))
    }
}
