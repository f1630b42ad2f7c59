/*
 * Generator screen that builds a paypal.me link from the typed name, enabled only while the
 * trimmed name is non-empty.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_paypal.*

class EldenPaypalActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_paypal
    override fun whatId() = R.mipmap.icon_paypal
    override fun whatTextId() = R.mipmap.icon_paypal_text
    override fun activityType() = "paypal"

    override fun generateContent(): String {
        val name = edt_paypal.text.toString().trim()
        return "https://www.paypal.me/$name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_paypal.requestFocus()
        RequiredTextWatcher(this, edt_paypal)
    }
}
