/*
 * Fires clickable spans in a TextView when the finger lifts. On ACTION_UP it turns the touch point
 * into a character offset on the touched line. It then fires the first ClickableSpan at that
 * offset whose on-screen extent on that line contains the touch. Every other touch action goes to
 * LinkMovementMethod's default handling.
 */
package com.bririrex.app.ui.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class SafeLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Padding is subtracted and scroll added so the point is in layout coordinates,
            // matching text in a padded or scrolled TextView.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout?: return false
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val lineStart = layout.getLineStart(line)
            val lineEnd = layout.getLineEnd(line)
            val links = buffer.getSpans(off, off + 1, ClickableSpan::class.java)
            for (link in links) {
                val left = Math.max(buffer.getSpanStart(link), lineStart)
                val right = Math.min(buffer.getSpanEnd(link), lineEnd)
                val right1 = right - 1
                // Only click when the touch lies within the span's horizontal extent on this line
                if (left <= right1) {
                    val xLeft = layout.getPrimaryHorizontal(left)
                    val xRight = when (right1) {
                        // If the span runs to the line's last character, getLineMax gives the
                        // right edge, since the position after that character may fall on the next
                        // line.
                        lineEnd - 1 -> layout.getLineMax(line)
                        else -> layout.getPrimaryHorizontal(right1 + 1)
                    }
                    if (x >= xLeft && x <= xRight) {
                        link.onClick(widget)
                        return true
                    }
                }
            }
            return false
        } else {
            return super.onTouchEvent(widget, buffer, event)
        }
    }

}
