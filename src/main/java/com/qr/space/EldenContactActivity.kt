package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_contact.*

class EldenContactActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_contact
    override fun whatId() = R.mipmap.icon_contace
    override fun whatTextId() = R.mipmap.icon_contact_text
    override fun activityType() = "contact"

    // N, TEL and EMAIL each stand on a line of their own, which is how EldenEndActivity reads
    // them back.
    override fun generateContent(): String {
        val name = edt_contacts_name.text.toString().trim()
        val phone = edt_contacts_phone.text.toString().trim()
        val email = edt_contacts_email.text.toString().trim()
        return "BEGIN:VCARD\nVERSION:3.0\nN:$name\nORG:\nTEL:$phone\nURL:\nEMAIL:$email\nADR:\nEND:VCARD"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_contacts_name.requestFocus()
        // Only the name is required.
        RequiredTextWatcher(this, edt_contacts_name)
    }
}
