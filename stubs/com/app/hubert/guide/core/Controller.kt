// Stand-in for NewbieGuide's controller: lays a guide page over the activity and takes it away.
package com.app.hubert.guide.core

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage

class Controller(
    private val activity: Activity,
    private val page: GuidePage,
    private val listener: OnGuideChangedListener?
) {
    private var overlay: FrameLayout? = null

    internal fun show() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = FrameLayout(activity)
        LayoutInflater.from(activity).inflate(page.layoutRes, layer, true)
        // A tap inside the highlighted view runs its listener; elsewhere it closes the guide only
        // when the page is cancelable everywhere.
        layer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val target = page.highlight
                val rect = Rect()
                if (target != null && target.getGlobalVisibleRect(rect) &&
                    rect.contains(event.rawX.toInt(), event.rawY.toInt())
                ) {
                    page.highlightOptions?.onClickListener?.onClick(target)
                } else if (page.everywhereCancelable) {
                    remove()
                }
            }
            true
        }
        content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay = layer
        page.onLayoutInflatedListener?.onLayoutInflated(layer, this)
        listener?.onShowed(this)
    }

    fun remove() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        listener?.onRemoved(this)
    }
}
