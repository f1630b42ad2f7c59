/*
 * Generator screen whose payload is the typed address as it stands after trimming.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_website.*

class EldenWebsiteActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_website
    override fun whatId() = R.mipmap.icon_website
    override fun whatTextId() = R.mipmap.icon_website_text
    override fun activityType() = "website"

    override fun generateContent() = edt_website.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_website.requestFocus()
        RequiredTextWatcher(this, edt_website)
    }
}
