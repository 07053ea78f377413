/*
 * Checks the ERP server for data changes and records whether products and warehouses need
 * reloading. execute runs only while the changes preference is on. It sends a request carrying the
 * device id through executeRequest of the parent session and passes the response to applyChanges,
 * which writes the pending-update preferences. The result becomes a Completable that logs, treats
 * HTTP 404 as success and delivers on the main scheduler. State shared across calls lives in
 * AppPreferences and in the session and security manager reached through the API provider.
 */
package app.api.errors;

import app.account.UserAccount;
import app.command.CompletableOperation;
import app.date.DateTimeCalendar;
import app.services.ChangesService;
import logging.Logger2;
import app.settings2.AppPreferences;
import app.sync.mapper.BatchMapper;
import app.util2.ErrorFormatter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import rx.Completable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;

import sk.seldanex.sklad.data.json.JsonSingleChange;
import sk.seldanex.sklad.model.Changes;
import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import sk.seldanex.sklad.network.v1.response.ChangesResponse;

/**
 * Runs as a one-shot CompletableOperation; each execute call builds a new pipeline, and nothing
 * runs until the returned Completable is subscribed.
 */
public final class ErpChangesLoader extends AbstractErpSession implements CompletableOperation {
   private final ChangesService changesService;
   private final Scheduler mainScheduler;
   private final AppPreferences preferences;
   /**
    * Also handed to the parent constructor; getApiProvider returns this field, so the parent and
    * this class use the same provider.
    */
   private final ErpApiCommandProvider erpApiProvider;

   public ErpChangesLoader(ChangesService changesService, Scheduler mainScheduler, AppPreferences preferences, ErpApiCommandProvider erpApiProvider) {
      super(erpApiProvider);
      Intrinsics.checkNotNullParameter(changesService, "changesService");
      Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
      Intrinsics.checkNotNullParameter(preferences, "preferences");
      Intrinsics.checkNotNullParameter(erpApiProvider, "erpApiProvider");
      this.changesService = changesService;
      this.mainScheduler = mainScheduler;
      this.preferences = preferences;
      this.erpApiProvider = erpApiProvider;
   }

   private static final void logComplete() {
      Logger2.d("LoadChanges:ERP:complete");
   }

   /**
    * Runs from doOnError, so it also logs 404 failures, which handleError then turns into success.
    */
   private static final void logError(Throwable error) {
      Intrinsics.checkNotNullExpressionValue(error, "it");
      Logger2.error(Intrinsics.stringPlus("LoadChanges:ERP:error - ", ErrorFormatter.describe(error)));
   }

   /**
    * A 404 becomes a normal completion, meaning the server has no changes endpoint or data; any
    * other error is passed on unchanged to the subscriber.
    */
   private static final Completable handleError(ErpChangesLoader loader, Throwable error) {
      Intrinsics.checkNotNullParameter(loader, "this$0");
      Intrinsics.checkNotNullExpressionValue(error, "it");
      Completable result;
      if (loader.isNotFound(error)) {
         result = Completable.complete();
      } else {
         result = Completable.error(error);
      }

      return result;
   }

   /**
    * Only a retrofit HttpException with status 404 counts; timeouts, IO errors and other HTTP
    * codes return false.
    */
   private final boolean isNotFound(Throwable error) {
      boolean notFound;
      if (error instanceof HttpException && ((HttpException)error).code() == 404) {
         notFound = true;
      } else {
         notFound = false;
      }

      return notFound;
   }

   // Marks products and warehouses for reload when the server reports changes newer than the last sync.
   private final Single<ChangesResponse> applyChanges(Single<ChangesResponse> single) {
      // doOnSuccess leaves the response unchanged; if the request fails this action never runs, so
      // both preferences keep their previous values.
      Single<ChangesResponse> result = single.doOnSuccess(new Action1<ChangesResponse>() {
         @Override
         public final void call(ChangesResponse response) {
            Iterable<JsonSingleChange> changes = response.getChanges();
            // Presizes the list to the change count, or to 10 when the iterable is not a
            // Collection.
            List<Changes.DataChange> dataChanges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(changes, 10));

            for (JsonSingleChange change : changes) {
               dataChanges.add(BatchMapper.INSTANCE.toDataChange(change));
            }

            // Only the first entry for each agenda is used; later duplicates for the same agenda
            // are ignored.
            Changes.DataChange productsChange = null;
            for (Changes.DataChange dataChange : dataChanges) {
               if (dataChange.getAgenda() == Changes.DataAgenda.PRODUCTS) {
                  productsChange = dataChange;
                  break;
               }
            }

            Changes.DataChange warehousesChange = null;
            for (Changes.DataChange dataChange : dataChanges) {
               if (dataChange.getAgenda() == Changes.DataAgenda.WAREHOUSES) {
                  warehousesChange = dataChange;
                  break;
               }
            }

            UserAccount account = ErpChangesLoader.this.getApiProvider().getSession().getUser();
            // With no signed-in user neither preference is touched.
            if (account != null) {
               DateTimeCalendar lastSync = ErpChangesLoader.this.getApiProvider().getSecurityManager().getLastProductsSync(account);
               // A null last sync means products were never loaded for this user, so an update is
               // requested whatever the server reports.
               if (lastSync != null) {
                  GregorianCalendar productsLastChange;
                  if (productsChange != null) {
                     productsLastChange = productsChange.getLastChange();
                  } else {
                     productsLastChange = null;
                  }

                  boolean updateRequired;
                  // Strictly later only: last sync 10:00 and change 10:05 gives true, while 10:00
                  // or 09:00 gives false. A response without a products entry, or with a null
                  // lastChange, also gives false, which clears a flag set earlier.
                  if (productsLastChange != null && productsLastChange.after(lastSync)) {
                     updateRequired = true;
                  } else {
                     updateRequired = false;
                  }

                  AppPreferences.PreferenceLiveData productsPreference;
                  Boolean productsValue;
                  if (updateRequired) {
                     Logger2.d("LoadChanges:ERP:products:updateRequired");
                     productsPreference = ErpChangesLoader.this.preferences.getPendingProductsUpdate();
                     productsValue = Boolean.TRUE;
                  } else {
                     Logger2.d("LoadChanges:ERP:products:updateCleared");
                     productsPreference = ErpChangesLoader.this.preferences.getPendingProductsUpdate();
                     productsValue = Boolean.FALSE;
                  }

                  productsPreference.set(productsValue);
               } else {
                  Logger2.d("LoadChanges:ERP:products:updateRequired");
                  ErpChangesLoader.this.preferences.getPendingProductsUpdate().set(Boolean.TRUE);
               }

               // Warehouses follow the same rules as products, checked against their own last-sync
               // time for the same account.
               lastSync = ErpChangesLoader.this.getApiProvider().getSecurityManager().getLastWarehouseSync(account);
               if (lastSync != null) {
                  GregorianCalendar warehousesLastChange;
                  if (warehousesChange != null) {
                     warehousesLastChange = warehousesChange.getLastChange();
                  } else {
                     warehousesLastChange = null;
                  }

                  boolean updateRequired;
                  if (warehousesLastChange != null && warehousesLastChange.after(lastSync)) {
                     updateRequired = true;
                  } else {
                     updateRequired = false;
                  }

                  AppPreferences.PreferenceLiveData warehousesPreference;
                  Boolean warehousesValue;
                  if (updateRequired) {
                     Logger2.d("LoadChanges:ERP:warehouses:updateRequired");
                     warehousesPreference = ErpChangesLoader.this.preferences.getPendingWarehousesUpdate();
                     warehousesValue = Boolean.TRUE;
                  } else {
                     Logger2.d("LoadChanges:ERP:warehouses:updateCleared");
                     warehousesPreference = ErpChangesLoader.this.preferences.getPendingWarehousesUpdate();
                     warehousesValue = Boolean.FALSE;
                  }

                  warehousesPreference.set(warehousesValue);
               } else {
                  Logger2.d("LoadChanges:ERP:warehouses:updateRequired");
                  ErpChangesLoader.this.preferences.getPendingWarehousesUpdate().set(Boolean.TRUE);
               }
            }

         }
      });
      Intrinsics.checkNotNullExpressionValue(result, "doOnSuccess { response -…}\n            }\n        }");
      return result;
   }

   @Override
   protected ErpApiCommandProvider getApiProvider() {
      return this.erpApiProvider;
   }

   @Override
   public Completable execute() {
      Completable completable;
      String description;
      // When the preference is off, the method returns an already completed Completable and makes
      // no network call.
      if (((Boolean)this.preferences.getChangesEnabled().get()).booleanValue()) {
         // The request carries the security manager's device id and a fixed client version string.
         Single<ChangesRequest> request = Single.just(new ChangesRequest(this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"));
         Intrinsics.checkNotNullExpressionValue(request, "just(ChangesRequest(erpA…uildConfig.VERSION_NAME))");
         // applyChanges sits before toCompletable so the preferences are written before completion
         // is signalled. doOnError comes before onErrorResumeNext so swallowed 404s are still
         // logged. observeOn comes last so subscribers receive the completion or error on the main
         // scheduler.
         completable = this.applyChanges(this.executeRequest(request, new GetChangesFunction(this.changesService))).toCompletable()
               .doOnCompleted(() -> logComplete())
               .doOnError(error -> logError(error))
               .onErrorResumeNext(error -> handleError(this, error))
               .observeOn(this.mainScheduler);
         description = "{\n            Single.jus…(mainScheduler)\n        }";
      } else {
         completable = Completable.complete();
         description = "{\n            Completable.complete()\n        }";
      }

      // Throws if the chain is null; description only supplies the message text.
      Intrinsics.checkNotNullExpressionValue(completable, description);
      return completable;
   }
}
