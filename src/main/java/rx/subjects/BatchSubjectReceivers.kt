package rx.subjects

import sk.seldanex.sklad.model.ScannedItem

// Receiver-style form, for Kotlin callers, of BatchSubjectExtensionsKt's function.

/** The subject's active items, in their order. */
fun BatchSubject.getActiveScannedItems(): List<ScannedItem> =
    BatchSubjectExtensionsKt.getActiveScannedItems(this)
