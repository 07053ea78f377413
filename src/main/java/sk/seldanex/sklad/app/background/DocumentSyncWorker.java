/*
 * Background job that checks for newly available documents and posts a notification about them.
 * When the UI action policy allows the new-documents action, doWork blocks on the document list
 * fetcher and passes the list to syncDocuments. If at least one document is unlocked,
 * syncDocuments builds a pending intent that reopens the available-documents list. It hands that
 * intent, inside a NewDocsNotification, to the sync diagnostics. Both the allowed and the skipped
 * path report success; any throwable asks WorkManager to retry.
 */
package sk.seldanex.sklad.app.background;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.registry.ProviderFactory;

import app.storage2.StorageCategory;
import app.storage2.SyncDiagnostics;

import app.extensions.ActivityComponent;

import app.component.AppComponent;


import timber.log.Timber;

import sk.seldanex.sklad.documents.AvailableListActivity;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.enums.EUIAction;

public final class DocumentSyncWorker extends Worker {
   /**
    * Holds the context given to the constructor, not getApplicationContext(). NewDocsNotification
    * and the local notification class read it through getContext.
    */
   private final Context context;

   static {
      new DocumentSyncWorker.Companion((DefaultConstructorMarker)null);
   }

   public DocumentSyncWorker(Context context, WorkerParameters params) {
      super(context, params);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(params, "params");
      this.context = context;
   }

   /**
    * Static accessor so code outside this class, such as NewDocsNotification and the local
    * NotificationAction, can read the private context.
    */
   public static final Context getContext(DocumentSyncWorker worker) {
      return worker.context;
   }

   private final void syncDocuments(SyncDiagnostics diagnostics, List<? extends Document> documents) {
      boolean showNotification = true;
      Timber.i("Doc list loaded %d", documents.size());
      // notify only when at least one loaded document is not locked
      unlockedFound: {
         noneUnlocked: {
            if(!documents.isEmpty()) {
               Iterator<? extends Document> iterator = documents.iterator();
               do {
                  if(!iterator.hasNext()) {
                     break noneUnlocked;
                  }
               } while(iterator.next().isLocked());
               break unlockedFound;
            }
         }
         showNotification = false;
      }
      // Local Function0 that captures diagnostics and the enclosing worker; it is created and
      // invoked only when showNotification is true.
      class NotificationAction extends Lambda implements Function0 {
         NotificationAction() {
            super(0);
         }

         public final void postNotification() {
            // The intent opens the available-documents list in a new task and clears any existing
            // one. Starting an activity from a non-activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intent = AvailableListActivity.LAUNCHER.createIntent(DocumentSyncWorker.getContext(DocumentSyncWorker.this)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intrinsics.checkNotNullExpressionValue(intent, "AvailableListActivity.cr…FLAG_ACTIVITY_CLEAR_TASK)");
            // With request code 0 and FLAG_CANCEL_CURRENT, an earlier pending intent for the same
            // intent and code is cancelled before this one is created.
            PendingIntent pendingIntent = PendingIntent.getActivity(DocumentSyncWorker.getContext(DocumentSyncWorker.this), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // endTrace gets the documents category, the id 991 and a NewDocsNotification that
            // fills in the builder's title, texts and content intent.
            diagnostics.endTrace(StorageCategory.DOCUMENTS, 991, new NewDocsNotification(DocumentSyncWorker.this, pendingIntent));
         }

         @Override
         public Object invoke() {
            this.postNotification();
            return Unit.INSTANCE;
         }
      }

      if (showNotification) {
         new NotificationAction().invoke();
      }
   }

   @Override
   public ListenableWorker.Result doWork() {
      AppComponent appComponent = ActivityComponent.from(this.context);

      ListenableWorker.Result result;
      try {
         ProviderFactory providerFactory = appComponent.getProviderFactory();
         // Without DOCUMENT_NEW_DOCS allowed, nothing is fetched and the job still succeeds.
         if(providerFactory.getUiActionPolicy().isAllowed(EUIAction.DOCUMENT_NEW_DOCS)) {
            Timber.i("DSW:starting");
            // toBlocking().value() waits on this worker thread for the single list. A fetch error
            // is thrown here and ends in retry.
            List<Document> documents = (List)providerFactory.getDocumentListFetcher().execute().toBlocking().value();
            SyncDiagnostics diagnostics = appComponent.getSyncDiagnostics();
            Intrinsics.checkNotNullExpressionValue(documents, "result");
            this.syncDocuments(diagnostics, documents);
            Timber.i("DSW:synced - %s", (Object)documents);
         } else {
            Timber.i("DSW:skipped");
         }

         result = ListenableWorker.Result.success();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            val provid…esult.success()\n        }");
         return result;
      } catch(Throwable e) {
         Timber.e(e, "DSW:sync:error");
         result = ListenableWorker.Result.retry();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.e(t… Result.retry()\n        }");
         return result;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
