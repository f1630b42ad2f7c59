// Stand-in for NewbieGuide: shows a one-page guide until its label has been shown its count.
package com.app.hubert.guide

import android.app.Activity
import android.content.Context
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage

object NewbieGuide {
    @JvmStatic
    fun with(activity: Activity) = Builder(activity)

    class Builder(private val activity: Activity) {
        private var label = ""
        private var showCounts = 1
        private var listener: OnGuideChangedListener? = null
        private var page = GuidePage()

        fun setLabel(label: String) = apply { this.label = label }
        fun setShowCounts(counts: Int) = apply { showCounts = counts }
        fun setOnGuideChangedListener(listener: OnGuideChangedListener) = apply { this.listener = listener }
        fun addGuidePage(page: GuidePage) = apply { this.page = page }

        /** Null once the label has been shown its count of times (counted in SharedPreferences). */
        fun show(): Controller? {
            val counts = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
            val shown = counts.getInt(label, 0)
            if (shown >= showCounts) return null
            counts.edit().putInt(label, shown + 1).apply()
            return Controller(activity, page, listener).also { it.show() }
        }
    }
}
