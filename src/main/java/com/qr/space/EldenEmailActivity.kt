/*
 * Generator screen that turns the typed address into a mailto: link; generation stays off while
 * the trimmed field is empty.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_email.*

class EldenEmailActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_email
    override fun whatId() = R.mipmap.icon_email
    override fun whatTextId() = R.mipmap.icon_email_text
    override fun activityType() = "email"

    override fun generateContent(): String {
        val address = edt_email.text.toString().trim()
        return "mailto:$address"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_email.requestFocus()
        RequiredTextWatcher(this, edt_email)
    }
}
