package util

import android.content.Context
import app.util2.FeedbackUtils

/**
 * Signals a refused input (a code that matches nothing) with the error tone and vibration; the tag
 * names the source in the log.
 */
fun Context.error(tag: String = javaClass.simpleName) = FeedbackUtils.notifyErrorTone(this, tag)
