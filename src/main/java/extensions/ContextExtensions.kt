package extensions

import android.content.Context
import app.extensions.ContextUtilsKt

// Receiver-style forms, for Kotlin callers, of the context helpers in app.extensions.ContextUtilsKt.

/** The color the theme attribute resolves to; -1 when it resolves to none. */
fun Context.resolveColor(resId: Int): Int = ContextUtilsKt.resolveColor(this, resId)
