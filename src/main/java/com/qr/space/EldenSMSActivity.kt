/*
 * Generator screen that trims a typed number and message and joins them into one SMSTO: payload.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_sms.*

class EldenSMSActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_sms
    override fun whatId() = R.mipmap.icon_sms
    override fun whatTextId() = R.mipmap.icon_sms_text
    override fun activityType() = "SMS"

    override fun generateContent(): String {
        val phone = edt_sms_phone.text.toString().trim()
        val message = edt_sms_content.text.toString().trim()
        // Example: 12345 and hi give SMSTO:12345:hi. An empty message still keeps the second
        // colon, giving SMSTO:12345: as the payload.
        return "SMSTO:$phone:$message"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_sms_phone.requestFocus()
        // Only the phone number is required.
        RequiredTextWatcher(this, edt_sms_phone)
    }
}
