/*
 * Generator screen that encodes the typed number as a tel: URI, enabled only while the trimmed
 * number is non-empty.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_phone.*

class EldenPhoneActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_phone
    override fun whatId() = R.mipmap.icon_phone
    override fun whatTextId() = R.mipmap.icon_phone_text
    override fun activityType() = "phone"

    override fun generateContent(): String {
        val number = edt_phone.text.toString().trim()
        // Example: 123 becomes tel:123; after the trim, the number is kept exactly as typed.
        return "tel:$number"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_phone.requestFocus()
        RequiredTextWatcher(this, edt_phone)
    }
}
