package com.qr.space

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches the required fields of a generator screen and turns generation on only while each of
 * them holds text. Every edit re-reads all of them, since only the edited field fires.
 */
class RequiredTextWatcher(
    private val activity: BaseEldenRingActivity,
    private vararg val required: EditText
) : TextWatcher {

    init {
        required.forEach { it.addTextChangedListener(this) }
    }

    override fun afterTextChanged(p0: Editable?) {
        activity.setGenerate(required.none { TextUtils.isEmpty(it.text.toString().trim()) })
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }
}
