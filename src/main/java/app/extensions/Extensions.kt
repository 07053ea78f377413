/*
 * Each function forwards to a static helper of a sibling *Kt class, passing the receiver as the
 * first argument, and adds no logic of its own.
 */
package app.extensions

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Receiver-style forms, for Kotlin callers, of functions of this package's *Kt classes.

fun View.show() = ViewExtensionsKt.show(this)

fun View.hide() = ViewExtensionsKt.hide(this)

fun View.setVisible(value: Boolean) = ViewExtensionsKt.setVisible(this, value)

fun ViewModelStoreOwner.createViewModel(factory: ViewModelProvider.Factory): ViewModelProvider =
    ViewModelFactoryKt.createViewModel(this, factory)

/**
 * BatchRepository, Batch and BatchSubject are written with their full package names.
 */
fun app.batch3.BatchRepository.createSubject(batch: sk.seldanex.sklad.model.Batch): rx.subjects.BatchSubject =
    BatchSubjectsKt.createSubject(this, batch)
