/*
 * Builds a row with a title, an optional description and a switch, inflating its binding in init
 * and filling it from XML attributes when any are given. The init block reads the attributes once,
 * then passes the initial checked state to update. Callers also use update later to change the
 * state or title, or to attach a touch handler to the switch.
 */
package com.bririrex.app.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.fennera.geely.R
import com.fennera.geely.databinding.ViewSwitchItemBinding
import com.bririrex.app.sdk.extentions.getSp
import com.bririrex.app.sdk.extentions.setOnDebounceTouchListener
import net.csdn.roundview.RoundLinearLayout

class SwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RoundLinearLayout(context, attrs, defStyleAttr) {
    private val titleDefaultSize: Float by lazy { getSp(14).toFloat() }
    private val desDefaultSize: Float by lazy { getSp(12).toFloat() }

    private var title = ""
    /**
     * Starts from titleDefaultSize, so that lazy value is computed during construction; XML may
     * replace it in init.
     */
    private var titleTextSize: Float = titleDefaultSize
    private var des = ""
    private var desTextSize: Float = desDefaultSize
    private var isOn = false

    internal lateinit var binding: ViewSwitchItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewSwitchItemBinding.inflate(inflater, this, true)
        // With no attributes, as when the view is built in code, the texts and sizes keep whatever
        // the inflated layout gives them, and only update changes them.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView, 0, 0)
            title = ta.getString(R.styleable.SwitchItemView_sivTitle) ?: ""
            // getDimension returns pixels, which is why the sizes are applied with COMPLEX_UNIT_PX
            // below.
            titleTextSize = ta.getDimension(R.styleable.SwitchItemView_sivTitleTextSize, titleDefaultSize)
            des = ta.getString(R.styleable.SwitchItemView_sivDes) ?: ""
            desTextSize = ta.getDimension(R.styleable.SwitchItemView_sivDesTextSize, desDefaultSize)
            isOn = ta.getBoolean(R.styleable.SwitchItemView_sivIsOn, false)
            ta.recycle()

            binding.tvTitle.text = title
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            // An empty or missing sivDes hides the description line.
            binding.tvDes.isVisible = des.isNotEmpty()
            binding.tvDes.text = des
            binding.tvDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize)
            update(isOn = isOn)
        }
    }

    /**
     * A null argument leaves that part unchanged: update(title = "A") keeps the switch state and
     * any earlier listener. A listener is installed only when switchAction is passed, and thrshold
     * and debounceAction are then forwarded to setOnDebounceTouchListener with blockSecondAction
     * set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmOverloads
    fun update(
        isOn: Boolean? = null,
        title: String? = null,
        thrshold: Long = 300,
        debounceAction: () -> Unit = {},
        switchAction: ((Boolean) -> Unit)? = null
    ) {
        if (isOn != null) {
            // Setting isChecked in code raises no touch event, so switchAction is not called for
            // it.
            binding.scSwitch.isChecked = isOn
        }
        if (title != null) {
            binding.tvTitle.text = title
        }
        if (switchAction != null) {
            binding.scSwitch.setOnDebounceTouchListener(
                thrshold = thrshold,
                blockSecondAction = true,
                debounceAction = debounceAction
            ) {
                // reports the state the switch is about to take
                switchAction.invoke(!binding.scSwitch.isChecked)
            }
        }
    }
}
