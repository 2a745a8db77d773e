/*
 * Builds a two-part label. The top text gets a colour, a size in dp and optional bold, and the
 * bottom text follows it directly without styling.
 */
package com.student.yxzjob.library.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object SpanText {

    fun spannableTabItem(
        topText: String? = "",
        size: Int,
        isBold: Boolean,
        bottomText: String,
        topTextColor: String? = "#333333"
    ): CharSequence {

        val spanBuilder = SpannableStringBuilder()

        //第一段span
        val firstSpanText = SpannableString(topText ?: "")
        // A null colour falls back to #333333, while a string Color.parseColor cannot read makes
        // it throw IllegalArgumentException.
        firstSpanText.setSpan(
            ForegroundColorSpan(Color.parseColor(topTextColor ?: "#333333")),
            0,
            firstSpanText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The true flag makes size density-independent, so 16 gives 16dp.
        firstSpanText.setSpan(
            AbsoluteSizeSpan(size, true),
            0,
            firstSpanText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        if (isBold) {
            firstSpanText.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                firstSpanText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // SPAN_INCLUSIVE_EXCLUSIVE stops the spans from growing at their end, so the appended
        // bottom text stays unstyled; no separator is inserted between the parts.
        spanBuilder.append(firstSpanText)

        //第二段span
        spanBuilder.append(bottomText)

        return spanBuilder
    }

}
