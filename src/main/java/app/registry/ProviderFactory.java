/*
 * Hands out the app's command components from app.command (loaders, repositories, savers,
 * printers, validators and runners), along with the session manager and the UiActionPolicy
 * declared in this package. Every accessor takes no arguments and returns one component, so
 * whether a component is built per call or shared is up to the implementation.
 * SettingsRepository.setDataSource accepts an implementation of this interface.
 */
package app.registry;

import app.auth.SessionManagerType;

import app.command.ActivityBatchRunner;
import app.command.BatchSubmitter;
import app.command.BooleanOperation;
import app.command.BooleanTaskRunner;
import app.command.CompletableOperation;
import app.command.CredentialValidator;
import app.command.DocumentCreator;
import app.command.DocumentListFetcher;
import app.command.DocumentListQuery;
import app.command.DocumentPathResolver;
import app.command.DocumentPrinter;
import app.command.DocumentValidator;
import app.command.ErpLoginApi;
import app.command.InventoryDiffLoader;
import app.command.InventoryListLoader;
import app.command.InventoryLoader;
import app.command.ItemActionHandler;
import app.command.ItemActionRunner;
import app.command.LotRepository;
import app.command.PlaceRepository;
import app.command.ProductDeleter;
import app.command.ProductSaver;
import app.command.ProductUpdater;
import app.command.StatusTransformerFactory;
import app.command.StockChecker;
import app.command.UriImporter;
import app.command.WarehouseListLoader;
import app.command.WarehouseMovementLoader;
import app.command.WarehousePlaceSource;
import app.command.WarehouseStatusLoader;
import app.command.ZplTemplateProvider;

public interface ProviderFactory {
   LotRepository getLotRepository();

   BatchSubmitter getBatchSubmitter();

   ItemActionRunner getItemActionRunner();

   UriImporter getUriImporter();

   CredentialValidator getCredentialValidator();

   BooleanTaskRunner getBooleanTaskRunner();

   ZplTemplateProvider getZplTemplateProvider();

   InventoryLoader getInventoryLoader();

   DocumentPrinter getDocumentPrinter();

   InventoryListLoader getInventoryListLoader();

   WarehouseMovementLoader getWarehouseMovementLoader();

   ErpLoginApi getErpLoginApi();

   PlaceRepository getPlaceRepository();

   DocumentListQuery getDocumentListQuery();

   DocumentValidator getDocumentValidator();

   ItemActionHandler getItemActionHandler();

   DocumentPathResolver getDocumentPathResolver();

   /**
    * The one accessor whose type comes from app.auth rather than from app.command or this package.
    */
   SessionManagerType getSessionManager();

   ProductSaver getProductSaver();

   DocumentCreator getDocumentCreator();

   ProductDeleter getProductDeleter();

   DocumentListFetcher getDocumentListFetcher();

   StatusTransformerFactory getStatusTransformerFactory();

   StockChecker getStockChecker();

   /**
    * Returns the policy whose isAllowed(EUIAction) answers whether a UI action may be performed.
    */
   UiActionPolicy getUiActionPolicy();

   WarehouseStatusLoader getWarehouseStatusLoader();

   BooleanOperation getBooleanOperation();

   CompletableOperation getCompletableOperation();

   ActivityBatchRunner getActivityBatchRunner();

   InventoryDiffLoader getInventoryDiffLoader();

   WarehousePlaceSource getWarehousePlaceSource();

   WarehouseListLoader getWarehouseListLoader();

   ProductUpdater getProductUpdater();
}
