package app.util2

// Receiver-style form, for Kotlin callers, of PriceUtilsKt.invokeIf.

/** Runs fn only when this is true and returns this unchanged. */
infix fun Boolean.invokeIf(fn: () -> Unit): Boolean = PriceUtilsKt.invokeIf(this, fn)
