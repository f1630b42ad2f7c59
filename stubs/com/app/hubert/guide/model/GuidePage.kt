// Stand-in for NewbieGuide's guide page: a highlighted view and a layout laid over the screen.
package com.app.hubert.guide.model

import android.view.View
import com.app.hubert.guide.listener.OnLayoutInflatedListener

class GuidePage {
    var highlight: View? = null
    var highlightOptions: HighlightOptions? = null
    var everywhereCancelable = true
    var layoutRes = 0
    var onLayoutInflatedListener: OnLayoutInflatedListener? = null

    /**
     * A second call replaces the single highlight here, while the library's page keeps a list of
     * highlights.
     */
    fun addHighLightWithOptions(view: View, options: HighlightOptions) =
        apply { highlight = view; highlightOptions = options }
    fun setEverywhereCancelable(cancelable: Boolean) = apply { everywhereCancelable = cancelable }
    fun setLayoutRes(resId: Int) = apply { layoutRes = resId }
    fun setOnLayoutInflatedListener(listener: OnLayoutInflatedListener) =
        apply { onLayoutInflatedListener = listener }

    companion object {
        @JvmStatic
        fun newInstance() = GuidePage()
    }
}
