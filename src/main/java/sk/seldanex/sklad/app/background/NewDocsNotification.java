/*
 * Function that fills a progress builder with the new-documents notification: app name as title,
 * ticker and body text from string resources, auto-cancel, and the pending intent that opens the
 * document list. DocumentSyncWorker creates it with itself and that pending intent, then passes it
 * to SyncDiagnostics.endTrace.
 */
package sk.seldanex.sklad.app.background;

import android.app.PendingIntent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import progress.Progress;

import sk.seldanex.sklad.R;

final class NewDocsNotification extends Lambda implements Function1 {
   final DocumentSyncWorker worker;
   final PendingIntent requestCode;

   NewDocsNotification(DocumentSyncWorker worker, PendingIntent requestCode) {
      super(1);
      this.worker = worker;
      this.requestCode = requestCode;
   }

   /**
    * Strings are read each time through the worker's stored context. Auto-cancel removes the
    * notification once the content intent is tapped.
    */
   public final void invoke(Progress.ProgressBuilder builder) {
      Intrinsics.checkNotNullParameter(builder, "$this$event");
      builder.setTitle(DocumentSyncWorker.getContext(this.worker).getString(R.string.ts_app_name));
      builder.setTicker(DocumentSyncWorker.getContext(this.worker).getString(R.string.notf_new_docs_ticker));
      builder.setText(DocumentSyncWorker.getContext(this.worker).getString(R.string.notf_new_docs));
      builder.setAutoCancel(true);
      builder.setContentIntent(this.requestCode);
   }

   @Override
   public Object invoke(Object builder) {
      this.invoke((Progress.ProgressBuilder)builder);
      return Unit.INSTANCE;
   }
}
