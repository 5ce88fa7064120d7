/*
 * Reports single taps on RecyclerView items to a listener. Each intercepted event goes to a
 * gesture detector without being consumed, and a confirmed tap is mapped to the child view under
 * it and that child's adapter position.
 */
package com.syrofen.wiz2.app_widget.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class OnItemClickDetector(
    val context: Context,
    val recyclerView: RecyclerView,
    val listener: OnItemClickListener
) : RecyclerView.OnItemTouchListener {
    private val gestureDetector =
        GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Fires only after the double-tap timeout passes. Taps that land between or
                // outside children are ignored.
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    val child = recyclerView.findChildViewUnder(event.x, event.y)
                    if (child != null) {
                        val childPosition = recyclerView.getChildAdapterPosition(child)
                        listener.onItemClick(child, childPosition)
                    }
                    return super.onSingleTapConfirmed(event)
                }
            }
        )

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        // The detector only observes, so scrolling and the children's own click handling still
        // work.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
