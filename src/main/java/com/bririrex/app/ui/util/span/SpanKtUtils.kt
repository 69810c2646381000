/*
 * Turns an agreement sentence into a SpannableString whose terms-of-service and privacy words are
 * colored, not underlined and clickable, and can put it on a TextView. getServicePrivacySpan pairs
 * each built SpanOptions with the substring it should cover. getSpanStr then applies those pairs
 * one after another through SpanUtils.getSpanStr.
 */
package com.bririrex.app.ui.util.span

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.widget.TextView
import com.fennera.geely.R
import com.bririrex.app.ui.router.CommonKtIntents
import com.bririrex.app.ui.util.SafeLinkMovementMethod

object SpanKtUtils {
    /**
     * 隐私声明
     */
    @JvmOverloads
    @JvmStatic
    fun getServicePrivacySpan(
        context: Context,
        source: CharSequence = context.getString(R.string.i_already_read_and_agree_privacy_policy)
    ): SpannableString = SpanOptions.Builder()
        .setForegroundSpanColor(Color.parseColor("#188AE2"))
        .setHasUnderline(false)
        .let { builder ->
            mapOf(
                builder.setClickListener { CommonKtIntents.toWeb(context, context.getString(R.string.user_service_terms)) }
                    .build() to context.getString(R.string.terms_of_service),
                builder.setClickListener {
                    CommonKtIntents.toWeb(context, context.getString(R.string.privacy_policy))
                }.build() to context.getString(R.string.privacy)
            )
        }.let {
            // mapOf keeps insertion order, so the terms span is applied before the privacy span.
            getSpanStr(source, it)
        }

    /**
     * 隐私声明
     */
    @JvmOverloads
    @JvmStatic
    fun spanServiceAndPrivacy(
        context: Context,
        tvTarget: TextView,
        source: String = context.getString(R.string.i_already_read_and_agree_privacy_policy)
    ) {
        // Without a link movement method the TextView would not pass taps to the click spans. A
        // transparent highlight keeps tapped text from being shaded.
        tvTarget.movementMethod = SafeLinkMovementMethod()
        tvTarget.highlightColor = Color.TRANSPARENT
        tvTarget.text = getServicePrivacySpan(context, source)
    }

    /**
     * 获取集成span的字符串
     */
    fun getSpanStr(source: CharSequence, clickMap: Map<SpanOptions, String>): SpannableString =
        clickMap.entries.fold(SpannableString(source)) {
            // The fold starts from a new SpannableString of source and feeds each result into the
            // next entry. With an empty map, the result is source with no spans added.
            accr, entry ->
            SpanUtils.getSpanStr(accr, entry.key, entry.value)
        }
}
