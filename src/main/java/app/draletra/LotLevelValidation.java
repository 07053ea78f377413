/*
 * Declares the lot-level check a scanned item passes through, giving the checked item back as a
 * Single.
 */
package app.draletra;

import android.content.Context;

import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

public interface LotLevelValidation {
  Single<ScannedItem> validate(Context context, BatchSubject batchSubject, ScannedItem scannedItem);
}
