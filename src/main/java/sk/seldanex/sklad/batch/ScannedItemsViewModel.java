/*
 * Builds a search-filtered list of scanned items for one batch or one document and publishes it
 * through itemsSubject for the screen to observe. The constructor picks a source by mode: in batch
 * mode the repository's batch stream feeds batchSubject, and in document mode the document stream
 * is mapped to its batch subject; both end in batchesSubject. Each new batch, or each query that
 * survives the debounce, starts a fresh pipeline that filters the batch's items and runs them
 * through ScannedListTransformer; switchMap drops the previous pipeline. The nested factory reads
 * mode, id, identifier and pallet from a fragment Bundle that Args writes.
 */
package sk.seldanex.sklad.batch;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import app.component.AppComponent;
import app.batch2.ScannedListTransformer;
import app.batch3.BatchRepository;
import app.extensions.ActivityComponent;
import app.obderen.ScannedItemsFragment;
import app.util2.FeedbackUtils;

import repository.DocumentRepository;
import repository.WarehouseRepository;

import rx.Notification;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.ScannedItemExtensionsKt;
import sk.seldanex.sklad.model.ScannedItemIdentifier;
import sk.seldanex.sklad.model.lists.Scanned;

import logging.Logger2;

public final class ScannedItemsViewModel extends ViewModel {
   /**
    * Args has a private constructor, so this is the only instance; callers use it to build the
    * argument Bundle.
    */
   public static final ScannedItemsViewModel.Args ARGS = new ScannedItemsViewModel.Args();
   private final ScannedItemIdentifier identifier;
   private final long entityId;
   private final ScannedItemsViewModel.Mode mode;
   private final boolean pallet;
   /**
    * Holds every long-lived subscription made in the constructor so that onCleared can end them
    * all together.
    */
   private final CompositeSubscription subscriptions;
   private final BehaviorSubject<String> searchQuerySubject;
   private final BehaviorSubject<Document> documentSubject;
   /**
    * Fed only in Batch mode; Document mode skips it and writes straight to batchesSubject.
    */
   private final BehaviorSubject<BatchSubject> batchSubject;
   /**
    * Input to combineLatest in both modes; until it emits, no item list is built.
    */
   private final BehaviorSubject<BatchSubject> batchesSubject;
   private final BehaviorSubject<List<Scanned>> itemsSubject;

   public final BehaviorSubject<List<Scanned>> getItemsSubject() {
      return this.itemsSubject;
   }

   public final long getEntityId() {
      return this.entityId;
   }

   public final ScannedItemIdentifier getIdentifier() {
      return this.identifier;
   }

   public final ScannedItemsViewModel.Mode getMode() {
      return this.mode;
   }

   public final boolean isPallet() {
      return this.pallet;
   }

   public final BehaviorSubject<BatchSubject> getBatchesSubject() {
      return this.batchesSubject;
   }

   public ScannedItemsViewModel(final BatchRepository batchRepository, final DocumentRepository documentRepository, final WarehouseRepository warehouseRepository, ScannedItemIdentifier identifier, long entityId, ScannedItemsViewModel.Mode mode, boolean pallet) {
      super();
      this.identifier = identifier;
      this.entityId = entityId;
      this.mode = mode;
      this.pallet = pallet;
      this.subscriptions = new CompositeSubscription();
      // Seeded with an empty query, so a list is built without any typing, though only after the
      // 500 ms debounce.
      this.searchQuerySubject = BehaviorSubject.create("");
      this.documentSubject = BehaviorSubject.create();
      this.batchSubject = BehaviorSubject.create();
      this.batchesSubject = BehaviorSubject.create();
      this.itemsSubject = BehaviorSubject.create();
      Logger2.info("SIVM:init mode=" + mode + ";entity=" + this.entityId + ";identifier=" + this.identifier);
      switch(mode) {
      case Batch:
         // Subscribing the subject directly also forwards onCompleted and onError, after which
         // batchSubject emits nothing more.
         this.subscriptions.add(batchRepository.observeBatch(this.entityId).subscribeOn(Schedulers.computation()).doOnNext(new Action1<BatchSubject>() {
            public final void call(BatchSubject it) {
               Logger2.info("SIVM:lookup:found mode=" + getMode() + ";entity=" + getEntityId());
            }
         }).subscribe(this.batchSubject));
         // onBackpressureLatest keeps only the newest batch when downstream is slow, dropping
         // stale intermediate ones.
         this.subscriptions.add(this.batchSubject.asObservable().onBackpressureLatest().doOnNext(new Action1<BatchSubject>() {
            public final void call(BatchSubject it) {
               Logger2.debug("SIVM:observe mode=" + getMode() + ";entity=" + getEntityId());
            }
         }).subscribe(this.batchesSubject));
         break;
      case Document:
         this.subscriptions.add(documentRepository.observeDocument(this.entityId).subscribeOn(Schedulers.computation()).doOnNext(new Action1<Document>() {
            public final void call(Document it) {
               Logger2.info("SIVM:lookup:found mode=" + getMode() + ";entity=" + getEntityId());
            }
         }).subscribe(this.documentSubject));
         // A document is reduced to its batch subject so both modes feed the same downstream
         // pipeline.
         this.subscriptions.add(this.documentSubject.asObservable().map(new Func1<Document, BatchSubject>() {
            public final BatchSubject call(Document it) {
               return it.getBatchSubject();
            }
         }).onBackpressureLatest().doOnNext(new Action1<BatchSubject>() {
            public final void call(BatchSubject it) {
               Logger2.debug("SIVM:observe mode=" + getMode() + ";entity=" + getEntityId());
            }
         }).subscribe(this.batchesSubject));
         break;
      default:
         break;
      }

      // A query passes only after 500 ms with no newer one; typing "a" then "ab" within that
      // window yields just "ab".
      Observable<String> searchQuery = this.searchQuerySubject.debounce(500L, TimeUnit.MILLISECONDS).doOnNext(new Action1<String>() {
         public final void call(String it) {
            Logger2.info("SIVM:search:query");
         }
      });
      // each new batch or query rebuilds the filtered list
      Observable<List<Scanned>> items = Observable.combineLatest(this.batchesSubject, searchQuery, new Func2<BatchSubject, String, Observable<List<Scanned>>>() {
         public final Observable<List<Scanned>> call(BatchSubject batch, final String query) {
            // Filtering runs on the computation scheduler; query is fixed for this inner pipeline,
            // so each new item list from the same batch is re-filtered with it.
            Observable<List<ScannedItem>> filtered = batch.asObservable().observeOn(Schedulers.computation()).map(new Func1<List<? extends ScannedItem>, List<ScannedItem>>() {
               public final List<ScannedItem> call(List<? extends ScannedItem> it) {
                  return ScannedItemsViewModel.this.filterItems(it, query);
               }
            }).doOnNext(new Action1<List<ScannedItem>>() {
               public final void call(List<ScannedItem> it) {
                  Logger2.info("SIVM:batch:filtered:%d", new Object[]{it.size()});
               }
            });
            // The transformer gets the mode's int value (1 or 2), the pallet flag, the batch's
            // edit permission and the warehouse repository.
            return filtered.compose(new ScannedListTransformer(batch, ScannedItemsViewModel.this.getMode().getValue(), ScannedItemsViewModel.this.isPallet(), batch.getBatch().canEdit(), warehouseRepository));
         }
      }).switchMap(new Func1<Observable<List<Scanned>>, Observable<List<Scanned>>>() {
         public final Observable<List<Scanned>> call(Observable<List<Scanned>> it) {
            return it;
         }
      }).distinctUntilChanged().doOnEach(new Action1<Notification<? super List<Scanned>>>() {
         public final void call(Notification<? super List<Scanned>> it) {
            Logger2.info("SIVM:batch:processed:%s", new Object[]{it.getKind()});
         }
      });
      // itemsSubject replays the latest list to any subscriber that arrives later.
      this.subscriptions.add(items.subscribe(this.itemsSubject));
   }

   /**
    * The value reaches the list only after the debounce in the constructor.
    */
   public final void setSearchQuery(String value) {
      this.searchQuerySubject.onNext(value);
   }

   /**
    * Works in two steps: with no identifier, inactive items are dropped; the remainder goes to the
    * word-based filter along with the identifier and the split query. With identifier null and
    * items [A active, B inactive], only [A] goes on.
    */
   private final List<ScannedItem> filterItems(List<? extends ScannedItem> items, String query) {
      final String[] words = FeedbackUtils.splitWords(query);
      List<ScannedItem> matching = new ArrayList<>();
      Iterator<? extends ScannedItem> iterator = items.iterator();

      while(true) {
         while(iterator.hasNext()) {
            ScannedItem it = iterator.next();
            boolean keep;
            // inactive items are kept only when an identifier is set
            if (this.getIdentifier() == null && !it.isActive()) {
               keep = false;
            } else {
               keep = true;
            }

            if (keep) {
               matching.add(it);
            }
         }

         return ScannedItemExtensionsKt.filterItems(matching, this.identifier, words);
      }
   }

   @Override
   protected void onCleared() {
      // Unsubscribes every pipeline so repository streams stop feeding subjects once the view
      // model is gone.
      this.subscriptions.clear();
      super.onCleared();
   }

   public static final class ViewModelFactory implements ViewModelProvider.Factory {
      private final AppComponent appComponent;
      private final ScannedItemsViewModel.Mode mode;
      private final Bundle arguments;

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         // A missing id becomes -1 and a missing pallet flag false; a missing identifier becomes
         // null, which turns on the inactive-item filter.
         return (T) new ScannedItemsViewModel(this.appComponent.getBatchRepository(), this.appComponent.getDocumentRepository(), this.appComponent.getWarehouseRepository(), (ScannedItemIdentifier)this.arguments.getParcelable("ARG_IDENTIFIER"), this.arguments.getLong("ARG_ID", -1L), this.mode, this.arguments.getBoolean("ARG_PALLET", false));
      }

      public ViewModelFactory(ScannedItemsFragment fragment) {
         super();
         this.appComponent = ActivityComponent.from(fragment);
         // requireArguments throws if the fragment was created without a Bundle.
         this.arguments = fragment.requireArguments();
         // Defaults to 1, Batch mode; the loop picks the Mode whose value matches, e.g. 2 gives
         // Document.
         int modeValue = this.arguments.getInt("ARG_MODE", 1);
         for (ScannedItemsViewModel.Mode it : ScannedItemsViewModel.Mode.values()) {
            if (it.getValue() == modeValue) {
               this.mode = it;
               return;
            }
         }

         // Any stored mode other than 1 or 2, such as 3, makes factory construction fail here.
         throw new NoSuchElementException("Array contains no element matching the predicate.");
      }
   }

   /**
    * The int values are what the Bundle stores and what the transformer receives.
    */
   public static enum Mode {
      Batch(1),
      Document(2);

      private final int value;

      public final int getValue() {
         return this.value;
      }

      private Mode(int value) {
         this.value = value;
      }
   }

   public static final class Args {
      /**
       * Writes exactly the four keys the factory reads; mode is a raw int and must be 1 or 2 for
       * the factory to accept it.
       */
      public final Bundle toBundle(ScannedItemIdentifier identifier, long entityId, int mode, boolean pallet) {
         Bundle bundle = new Bundle();
         bundle.putParcelable("ARG_IDENTIFIER", identifier);
         bundle.putInt("ARG_MODE", mode);
         bundle.putLong("ARG_ID", entityId);
         bundle.putBoolean("ARG_PALLET", pallet);
         return bundle;
      }

      private Args() {
      }
   }
}
