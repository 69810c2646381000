/*
 * Shows a centered confirmation popup whose title, content, button labels, callbacks and close
 * icon are stored by init and applied to the inflated layout in p. init must run before p, because
 * content is lateinit and p reads it. Each button runs its listener and then dismisses the popup,
 * while the close icon only dismisses.
 */
package com.bririrex.app.ui.widget.popup

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.core.view.isVisible
import com.fennera.geely.R
import com.fennera.geely.databinding.PopupCommonConfirmBinding
import com.lxj.xpopup.core.CenterPopupView
import com.bririrex.app.ui.util.DisplayUtils

class CommonConfirmPopup(context: Context) : CenterPopupView(context) {
    private lateinit var content: CharSequence
    private var showClose = false

    override fun getImplLayoutId(): Int = R.layout.popup_common_confirm

    /**
     * Caps the popup at 85% of the screen height, so a 2000 px screen gives 1700.
     */
    override fun getMaxHeight(): Int = (0.85F.times(DisplayUtils.getScreenHeight(context))).toInt()

    private var title = ""
    private var posBtnText = ""
    private var negBtnText = ""
    private var posListener = {}
    private var negListener = {}

    /**
     * Returns this so the call can be chained.
     */
    fun init(
        title: String = "",
        content: CharSequence = "",
        posBtnText: String = "",
        negBtnText: String = "",
        posListener: () -> Unit = {},
        negListener: () -> Unit = {},
        showClose: Boolean = false
    ): CommonConfirmPopup {
        this.title = title
        this.content = content
        this.posBtnText = posBtnText
        this.negBtnText = negBtnText
        this.posListener = posListener
        this.negListener = negListener
        this.showClose = showClose
        return this
    }

    override fun p() {
        super.p()
        val binding = PopupCommonConfirmBinding.bind(popupImplView)
        binding.tvTitle.text = title
        // An empty title or content hides its view instead of leaving a blank gap.
        binding.tvTitle.isVisible = title.isNotEmpty()
        binding.tvContent.text = content
        binding.tvContent.isVisible = content.isNotEmpty()
        binding.tvNeg.text = negBtnText
        binding.tvNeg.setOnClickListener {
            negListener()
            dismiss()
        }
        binding.tvPos.text = posBtnText
        binding.tvPos.setOnClickListener {
            posListener()
            dismiss()
        }
        binding.ivClose.isVisible = showClose
        binding.ivClose.setOnClickListener { dismiss() }
        // Only SpannableString content gets LinkMovementMethod, so its clickable spans respond to
        // taps, and it is aligned to the start.
        if (content is SpannableString) {
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.tvContent.gravity = Gravity.START
        }
    }
}
