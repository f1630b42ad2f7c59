// Stand-in for NewbieGuide's highlight options: what a tap on the highlighted view does.
package com.app.hubert.guide.model

import android.view.View

class HighlightOptions private constructor(val onClickListener: View.OnClickListener?) {
    class Builder {
        private var onClickListener: View.OnClickListener? = null
        fun setOnClickListener(listener: View.OnClickListener) = apply { onClickListener = listener }
        fun build() = HighlightOptions(onClickListener)
    }
}
