/*
 * Binds a fixed set of arguments for one lot-entry flow to a click listener. Every click replays
 * LotPicker.subscribeFetchLot with the same subscriber, batch, item, binding and three callbacks.
 */
package app.draletra;

import android.content.Context;
import android.view.View;

import app.binding.LotLevelEntryBinding;

import kotlin.jvm.functions.Function0;

import rx.SingleSubscriber;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;

/**
 * Carries everything one click needs and hands it, together with the clicked view, to
 * LotPicker.subscribeFetchLot.
 */
public final class ScanActionListener implements View.OnClickListener {
   /**
    * Raw types; the same subscriber instance is reused on every click.
    */
   public final SingleSubscriber subscriber;
   public final LotPicker handler;
   public final Context context;
   public final BatchSubject batch;
   public final ScannedItem item;
   public final LotLevelEntryBinding dialogHelper;
   public final Function0 onConfirm;
   public final Function0 onCancel;
   public final Function0 onNeutral;

   public ScanActionListener(SingleSubscriber subscriber, LotPicker handler, Context context, BatchSubject batch, ScannedItem item, LotLevelEntryBinding dialogHelper, Function0 onConfirm, Function0 onCancel, Function0 onNeutral) {
      this.subscriber = subscriber;
      this.handler = handler;
      this.context = context;
      this.batch = batch;
      this.item = item;
      this.dialogHelper = dialogHelper;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.onNeutral = onNeutral;
   }

   @Override
   public final void onClick(View view) {
      LotPicker.subscribeFetchLot(this.subscriber, this.handler, this.context, this.batch, this.item, this.dialogHelper, this.onConfirm, this.onCancel, this.onNeutral);
   }
}
