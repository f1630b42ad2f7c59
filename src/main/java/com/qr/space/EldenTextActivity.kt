/*
 * Generator screen whose payload is the typed text, trimmed at both ends.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_text.*

class EldenTextActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_text
    override fun whatId() = R.mipmap.icon_text
    override fun whatTextId() = R.mipmap.icon_text_text
    override fun activityType() = "text"

    override fun generateContent() = edt_text.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_text.requestFocus()
        // The watcher trims before it checks, so a field holding only spaces counts as empty and
        // generation stays off.
        RequiredTextWatcher(this, edt_text)
    }
}
