/*
 * Chains text parts into one spannable and sets it on the TextView when create() is called. The
 * start field marks where the last part began.
 */
package com.android.base.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds a TextView's text in parts; a style applies to the last appended part. */
class SpanUtils private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        // Colors from the last part's start to the end: after append("a") then append("bc"), start
        // is 1 and the span covers 1..3. The last part must not be empty, because the builder
        // refuses a zero-length exclusive span.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        view.text = builder
        return builder
    }

    companion object {
        fun with(view: TextView) = SpanUtils(view)
    }
}
