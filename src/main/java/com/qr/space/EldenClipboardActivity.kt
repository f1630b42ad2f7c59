/*
 * Generator screen whose payload is the trimmed text of its one field, which opens pre-filled from
 * the clipboard.
 */
package com.qr.space

import android.os.Bundle
import com.qr.space.utils.ClipboardHelper
import kotlinx.android.synthetic.main.activity_elden_clipboard.*

class EldenClipboardActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_clipboard
    override fun whatId() = R.mipmap.icon_clipboard
    override fun whatTextId() = R.mipmap.icon_clipboard_text
    override fun activityType() = "Clipboard"

    override fun generateContent() = edt_clipboard.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_clipboard.requestFocus()
        // The watcher is attached before the clipboard text is set, so that fill-in alone turns
        // generation on without any typing.
        RequiredTextWatcher(this, edt_clipboard)
        // Opens with the clipboard's text, when it holds any.
        ClipboardHelper.getClipboardContent(this)?.let { edt_clipboard.setText(it) }
    }
}
