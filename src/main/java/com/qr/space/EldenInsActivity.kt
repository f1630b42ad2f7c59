/*
 * Turns a typed username into an Instagram deep link to be encoded. RequiredTextWatcher keeps
 * generation off while the one field is blank after trimming.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_ins.*

class EldenInsActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_ins
    override fun whatId() = R.mipmap.icon_ins
    override fun whatTextId() = R.mipmap.icon_ins_text
    override fun activityType() = "ins"

    override fun generateContent(): String {
        val name = edt_ins.text.toString().trim()
        return "instagram://user?username=$name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_ins.requestFocus()
        RequiredTextWatcher(this, edt_ins)
    }
}
