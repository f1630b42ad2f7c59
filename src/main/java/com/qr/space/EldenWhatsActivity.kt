/*
 * Builds a WhatsApp send link from a country-code field and a phone-number field, and keeps the
 * generate state in step with both inputs. onCreate focuses the code field and attaches a watcher
 * to each field. After every edit, each watcher re-checks both fields and calls setGenerate with
 * the result. generateContent later joins the two trimmed values into the link's phone parameter.
 */
package com.qr.space

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import kotlinx.android.synthetic.main.activity_elden_whats.*

class EldenWhatsActivity : BaseEldenRingActivity() {


    // These overrides hand the base activity its layout, its two icon resources and the "whats"
    // type key.
    override fun layoutId() = R.layout.activity_elden_whats
    override fun whatId() = R.mipmap.icon_whats
    override fun whatTextId() = R.mipmap.icon_whats_text
    override fun activityType() = "whats"

    override fun generateContent(): String {
        val code = edt_ins_code.text.toString().trim()
        val number = edt_ins_number.text.toString().trim()
        return "whatsapp://send?phone=$code$number"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        edt_ins_code.requestFocus()
        // Passes true only when this field is non-empty and the number field is non-blank after
        // trimming. Either one being empty passes false.
        edt_ins_code.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
                    setGenerate(false)
                } else {
                    val number = edt_ins_number.text.toString()
                    if (TextUtils.isEmpty(number.trim())) {
                        setGenerate(false)
                    } else {
                        setGenerate(true)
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
        // Mirrors the code watcher with the roles swapped, so the outcome is the same whichever
        // field was edited last.
        edt_ins_number.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                if (TextUtils.isEmpty(p0.toString())) {
                    setGenerate(false)
                } else {
                    val code = edt_ins_code.text.toString()
                    if (TextUtils.isEmpty(code.trim())) {
                        setGenerate(false)
                    } else {
                        setGenerate(true)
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
