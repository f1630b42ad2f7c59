/*
 * Builds a Twitter deep link from a typed name. It reuses the Instagram screen's layout and its
 * edt_ins field; only the icons, the type and the link differ.
 */
package com.qr.space

import android.os.Bundle
import kotlinx.android.synthetic.main.activity_elden_ins.*

class EldenTwitterActivity : BaseEldenRingActivity() {

    override fun layoutId() = R.layout.activity_elden_ins
    override fun whatId() = R.mipmap.icon_twitter
    override fun whatTextId() = R.mipmap.icon_twitter_text
    override fun activityType() = "twitter"

    override fun generateContent(): String {
        val name = edt_ins.text.toString().trim()
        return "twitter://user?screen_name=$name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_ins.requestFocus()
        // The watcher registers itself on edt_ins when it is built, so the field keeps it alive
        // without a stored reference.
        RequiredTextWatcher(this, edt_ins)
    }
}
