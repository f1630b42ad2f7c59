/*
 * Builds a WIFI: QR payload from a network name, a password and one of three security choices, and
 * keeps the generate state consistent with them. Three clickable rows set passwordType and swap
 * their selected icons. onClick and the two text watchers all apply the same rule: a non-blank
 * name is always needed, and a non-blank password is needed too unless type 3 is chosen.
 * generateContent reads passwordType when it is called, so the last row tapped decides the T field
 * and whether a P field is written at all.
 */
package com.qr.space

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import kotlinx.android.synthetic.main.activity_elden_wifi.*

class EldenWifiActivity : BaseEldenRingActivity(), View.OnClickListener {


    // Calls the base class first, so clicks it handles still reach it. The three row branches
    // differ only in the type stored and in which icon shows as selected.
    override fun onClick(p0: View?) {
        super.onClick(p0)
        when(p0?.id) {
            R.id.ll_password_type_1 -> {
                passwordType = 1
                iv_type_1.background = getDrawable(R.mipmap.icon_wifi_selected)
                iv_type_2.background = getDrawable(R.mipmap.icon_wifi_un_selected)
                iv_type_3.background = getDrawable(R.mipmap.icon_wifi_un_selected)

                val name = edt_wifi_name.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    setGenerate(false)
                } else {
                    val password = edt_wifi_password.text.toString()
                    if (TextUtils.isEmpty(password.trim())) {
                        setGenerate(false)
                    } else {
                        setGenerate(true)
                    }
                }
            }

            R.id.ll_password_type_2-> {
                passwordType = 2
                iv_type_1.background = getDrawable(R.mipmap.icon_wifi_un_selected)
                iv_type_2.background = getDrawable(R.mipmap.icon_wifi_selected)
                iv_type_3.background = getDrawable(R.mipmap.icon_wifi_un_selected)

                val name = edt_wifi_name.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    setGenerate(false)
                } else {
                    val password = edt_wifi_password.text.toString()
                    if (TextUtils.isEmpty(password.trim())) {
                        setGenerate(false)
                    } else {
                        setGenerate(true)
                    }
                }
            }

            // Type 3 needs no password, so only the name decides here. Any text left in the
            // password field is ignored when the payload is built.
            R.id.ll_password_type_3 -> {
                passwordType = 3
                iv_type_1.background = getDrawable(R.mipmap.icon_wifi_un_selected)
                iv_type_2.background = getDrawable(R.mipmap.icon_wifi_un_selected)
                iv_type_3.background = getDrawable(R.mipmap.icon_wifi_selected)

                val name = edt_wifi_name.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    setGenerate(false)
                } else {

                    setGenerate(true)
                }
            }
        }
    }

    // Starts at 1, so the payload uses WPA until another row is tapped. The value 1 maps to WPA, 2
    // to WEP, and anything else to nopass.
    var passwordType = 1

    override fun layoutId() = R.layout.activity_elden_wifi
    override fun whatId() = R.mipmap.icon_wifi
    override fun whatTextId() = R.mipmap.icon_wifi_text
    override fun activityType() = "wifi"

    // Fields are written in the order S, T, P, H, each ending in a semicolon. A blank name drops
    // the S field entirely rather than writing it empty.
    override fun generateContent(): String {
        val str = StringBuilder()
        str.append("WIFI:")
        val name = edt_wifi_name.text.toString()
        // Backslash is escaped before the other characters so that the backslashes added by later
        // replacements are not doubled again. A name of Home;Net becomes S:Home\;Net;
        if (!TextUtils.isEmpty(name.trim())) {
            // Escape characters that have a meaning in the WIFI: payload
            str.append("S").append(":").append(edt_wifi_name.text.toString().trim()
                .replace("\\", "\\\\")
                .replace(",", "\\,")
                .replace(";", "\\;")
                .replace(".", "\\.")
                .replace("\"", "\\\"")
                .replace("'", "\\'")).append(";")
        }

        // Any passwordType other than 1 or 2 falls to nopass, which is also what makes the P field
        // below disappear.
        val type = when (passwordType) {
            1 -> {
                "WPA"
            }
            2 -> {
                "WEP"
            }
            else -> {
                "nopass"
            }
        }
        str.append("T").append(":").append(type).append(";")

        // Open networks get no P field. For example, name Cafe with WPA and password a.b gives
        // WIFI:S:Cafe;T:WPA;P:a\.b;H:false;
        if (passwordType != 3) {
            str.append("P").append(":")
                .append(edt_wifi_password.text.toString().trim()
                    .replace("\\", "\\\\")
                    .replace(",", "\\,")
                    .replace(";", "\\;")
                    .replace(".", "\\.")
                    .replace("\"", "\\\"")
                    .replace("'", "\\'"))
                .append(";")
        }
        // H is always written as false; nothing in the screen lets the user change it.
        str.append("H").append(":").append(false).append(";")
        return str.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three rows share this activity's onClick, which tells them apart by view id.
        ll_password_type_1.setOnClickListener(this)
        ll_password_type_2.setOnClickListener(this)
        ll_password_type_3.setOnClickListener(this)

        edt_wifi_name.requestFocus()
        // Name watcher: with type 3 a non-empty name is enough; otherwise the password must also
        // be non-blank after trimming.
        edt_wifi_name.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
                    setGenerate(false)
                } else {
                    if (passwordType == 3) {
                        setGenerate(true)
                    } else {
                        val password = edt_wifi_password.text.toString()
                        if (TextUtils.isEmpty(password.trim())) {
                            setGenerate(false)
                        } else {
                            setGenerate(true)
                        }
                    }

                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

        })

        // The password watcher checks the name first, so editing the password can never pass true
        // while the name is blank. With type 3 the password's content does not matter at all.
        edt_wifi_password.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                val name = edt_wifi_name.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    setGenerate(false)
                } else {
                    if (passwordType == 3) {
                        setGenerate(true)
                    } else {
                        if (TextUtils.isEmpty(p0.toString())) {
                            setGenerate(false)
                        } else {
                            setGenerate(true)
                        }
                    }
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

        })
    }
}
