/*
 * Click, touch and text debouncing for views. Click and touch taps share one timestamp kept in the
 * view's tag under click_trigger. A tap counts as fast when it comes within the threshold of the
 * last accepted tap. A fast tap runs debounceAction and leaves the timestamp alone. Text changes
 * become a callback flow that drops empty text and emits only after the text stays still for the
 * threshold, and its collection follows the view's attach state.
 */
package com.bririrex.app.sdk.extentions

import android.annotation.SuppressLint
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.bririrex.beltetix.app.sdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Default threshold in milliseconds for the click and touch helpers.
 */
const val FAST_CLICK_THRSHOLD = 300L

//通过tag 来判断是否是同一个按钮点击
private var View.triggerTime: Long
    get() = (this.getTag(R.id.click_trigger) as? Long) ?: 0L
    set(value) {
        this.setTag(R.id.click_trigger, value)
    }

/**
 * An unset tag reads as 0, so the first tap is measured against boot. Only accepted taps store
 * their time: with 300 ms and taps at 0, 200 and 400 ms, the second is fast and the third is
 * accepted, because it is measured from the first.
 */
private fun View.isFastClick(thresholdMillis: Long): Boolean {
    val currentTime = SystemClock.elapsedRealtime()
    val flag = (currentTime - this.triggerTime) < thresholdMillis
    if (!flag) {
        this.triggerTime = currentTime
    }
    return flag
}

fun View.setOnDebounceClickListener(
    thrshold: Long = FAST_CLICK_THRSHOLD,
    debounceAction: () -> Unit = {},
    targetAction: () -> Unit
) {
    setOnClickListener {
        if (it.isFastClick(thrshold)) debounceAction()
        else targetAction()
    }
}

@SuppressLint("ClickableViewAccessibility")
fun View.setOnDebounceTouchListener(
    thrshold: Long = FAST_CLICK_THRSHOLD,
    blockSecondAction: Boolean = true,
    debounceAction: () -> Unit = {},
    targetAction: () -> Unit
) {
    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is judged, so one tap counts once; down and move events just return
            // blockSecondAction.
            if (v.isFastClick(thrshold)) debounceAction()
            else targetAction()
        }
        // Returning true consumes the touch, so the normal click listener never fires when
        // blockSecondAction is set.
        blockSecondAction
    }
}

@ExperimentalCoroutinesApi
private fun EditText.textChangeFlow(): Flow<CharSequence> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // trySend is used because onTextChanged cannot suspend; its result is ignored.
            s?.let { trySend(it) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
    addTextChangedListener(watcher)
    // Removes the watcher when the collecting job is cancelled (textChangeDebounce cancels it when
    // the view is detached).
    awaitClose { removeTextChangedListener(watcher) }
}


@ExperimentalCoroutinesApi
@FlowPreview
@JvmOverloads
fun EditText.textChangeDebounce(
    thresholdMillis: Long,
    onEach: (CharSequence) -> Unit,
    scope: CoroutineScope = MainScope()
) {
    // Empty text is filtered out before debounce, so clearing the field never reaches onEach;
    // typing "a" then "ab" within the threshold delivers only "ab".
    val flow = textChangeFlow().filter {
        it.isNotEmpty()
    }.debounce(thresholdMillis)
        .onEach {
            onEach(it)
        }
    // Collected while the view is in a window: detaching cancels it (removing the watcher), and
    // attaching again starts it anew.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        // The first collection starts as soon as the listener is made, whether or not the view is
        // attached yet.
        var job = flow.launchIn(scope)
        override fun onViewAttachedToWindow(v: View) {
            // A new job starts only if the old one is no longer active, so attaching again does
            // not start a second collector.
            if (!job.isActive) job = flow.launchIn(scope)
        }
        override fun onViewDetachedFromWindow(v: View) = job.cancel()
    })
}
