package app.component;

import android.app.Application;
import android.net.ConnectivityManager;

import api.AuthApi;
import api.BatchApi;
import api.ConfigApi;
import api.DocumentApi;
import api.InventoryApi;
import api.MovementApi;
import api.OrderApi;
import api.PlaceApi;
import api.PrintApi;
import api.WarehouseApi;

import app.activity.inject.BatchListInjector;
import app.activity.inject.ConsumptionInjector;
import app.activity.inject.CreateProductInjector;
import app.activity.inject.InitializationInjector;
import app.activity.inject.PrintInjector;
import app.activity.inject.PrintTemplateEditInjector;

import backup.DatabaseBackup;
import backup.DatabaseBackup_Factory;

import batch.BatchCommandImpl;
import batch.BatchCommandImpl_Factory;
import batch.BatchItemCommandImpl;
import batch.BatchItemCommandImpl_Factory;
import batch.BatchProductApiCommand;
import batch.BatchProductApiCommand_Factory;
import batch.BatchProductCommandImpl;
import batch.BatchProductCommandImpl_Factory;
import batch.CacheCommandImpl_Factory;
import batch.ProductCommandImpl;
import batch.ProductCommandImpl_Factory;

import app.batch.BaseBatchActivityInjector;
import batchui.ScanBatchInjector;

import catalog.ProductCatalog;

import code.CodeParser;
import code.CodeParserImpl;
import code.CodeParserImpl_Factory;
import code.CodeResolver;

import command.BackupCommand;
import command.BatchCommand;
import command.BatchItemCommand;
import command.BatchProductCommand;
import command.CacheCommand;
import command.ConfigCommand;
import command.ConfigCommandImpl;
import command.ConfigCommandImpl_Factory;
import command.DocumentCommand;
import command.DocumentDetailCommand;
import command.DocumentItemCommand;
import command.DocumentListCommand;
import command.DocumentManager;
import command.InventoryCommand;
import command.InventoryCreateCommand;
import command.InventoryItemCommand;
import command.InventoryListCommand;
import command.LotCommand;
import command.MovementCommand;
import command.OrderCommand;
import command.OrderCreateCommand;
import command.OrderDetailCommand;
import command.OrderItemCommand;
import command.OrderListCommand;
import command.OrderSendCommand;
import command.PlaceCommand;
import command.PlaceDetailCommand;
import command.PlaceListCommand;
import command.PrintCommand;
import command.ProductCommand;
import command.ProductListCommand;
import command.ProductSyncCommand;
import command.ScanCommand;
import command.StatusCommand;
import command.StatusCommandImpl;
import command.StatusCommandImpl_Factory;
import command.WarehouseCommand;

import config.Configuration;
import config.ConfigurationImpl;
import config.ConfigurationImpl_Factory;

import contract.ActivityHelper;
import contract.DataHelper;

import controller.DocumentController;
import controller.DocumentControllerFactory_Impl;
import controller.DocumentController_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import data.AccessRights;
import data.AccessRightsImpl;
import data.AccessRightsImpl_Factory;
import data.Authenticator;
import data.Database;
import data.LocalStore;
import data.LocalStore_Factory;
import data.Session;
import data.SessionImpl;
import data.SessionImpl_Factory;

import device.DeviceHelper;

import dialog.DialogBuilder;

import dialogs.ActionDialog;
import dialogs.ActionDialogInjector;

import document.DocumentCommandImpl;
import document.DocumentCommandImpl_Factory;
import document.DocumentDetailCommandImpl;
import document.DocumentDetailCommandImpl_Factory;
import document.DocumentItemCommandImpl;
import document.DocumentItemCommandImpl_Factory;
import document.DocumentManagerImpl;
import document.DocumentManagerImpl_Factory;
import document.PlaceDetailApiCommand;
import document.PlaceDetailApiCommand_Factory;
import document.PlaceDetailServiceCommand;
import document.PlaceDetailServiceCommand_Factory;

import event.EventBus;
import event.EventBus_Factory;

import app.di2.ApiModule;
import feature.ApiModule_ProvideAuthenticatorFactory;
import feature.ApiModule_ProvideBatchCommandFactory;
import feature.ApiModule_ProvideBatchItemCommandFactory;
import feature.ApiModule_ProvideCacheCommandFactory;
import feature.ApiModule_ProvideDocumentCommandFactory;
import feature.ApiModule_ProvideDocumentListCommandFactory;
import feature.ApiModule_ProvidePlaceCommandFactory;
import feature.ApiModule_ProvidePlaceListCommandFactory;
import feature.ApiModule_ProvidePrintCommandFactory;
import feature.ApiModule_ProvideProductListCommandFactory;
import feature.ApiModule_ProvideProductSyncCommandFactory;
import feature.ApiModule_ProvideScanCommandFactory;
import feature.ApiModule_ProvideServiceClientFactory;
import feature.ApiModule_ProvideTokenManagerFactory;
import feature.ApiModule_ProvideWarehouseCommandFactory;
import app.di2.AuthModule;
import feature.AuthModule_ProvideApiClientFactory;
import feature.AuthModule_ProvideAuthenticatorFactory;
import app.di2.ExportCsvModule;
import feature.ExportCsvModule_ProvideScanCommandFactory;

import files.FileStorage;

import format.ReportFormatter;

import fragments.BaseFragmentInjector;
import fragments.DetailFragment;
import fragments.DetailFragmentInjector;
import fragments.FilterFragment;
import fragments.InfoFragment;
import fragments.ItemListFragment;
import fragments.ItemListFragmentInjector;

import helper.ActivityHelperImpl;
import helper.ActivityHelperImpl_Factory;
import helper.CodeLookup;
import helper.CodeLookup_Factory;
import helper.DataHelperImpl;
import helper.DataHelperImpl_Factory;
import helper.PlaceCache;
import helper.PlaceCache_Factory;
import helper.ProductCache;
import helper.ProductCache_Factory;

import http.AuthInterceptor;
import http.HttpClient;

import ikp.DialogIKPInjector;
import ikp.IKPInjector;

import app.di.AppModule;
import inject.AppModule_ProvideApplicationFactory;
import inject.AppModule_ProvideBackupCommandFactory;
import inject.AppModule_ProvideConnectivityManagerFactory;
import inject.AppModule_ProvideDataStoreFactory;
import inject.AppModule_ProvideDatabaseFactory;
import inject.AppModule_ProvideDatabaseHelperFactory;
import inject.AppModule_ProvideDeviceHelperFactory;
import inject.AppModule_ProvideDialogBuilderFactory;
import inject.AppModule_ProvideEnabledFactory;
import inject.AppModule_ProvideFileStorageFactory;
import inject.AppModule_ProvideProductCsvWriterFactory;
import inject.AppModule_ProvideReportFormatterFactory;
import inject.AppModule_ProvideSchedulerFactory;
import app.di.NetworkModule;
import inject.NetworkModule_ProvideAuthInterceptorFactory;
import inject.NetworkModule_ProvideGsonFactory;
import inject.NetworkModule_ProvideHttpClientFactory;
import inject.NetworkModule_ProvideLoggingInterceptorFactory;
import inject.NetworkModule_ProvideRetrofitFactory;
import inject.ServiceFactoryModule;
import inject.ServiceFactoryModule_ProvideAuthApiFactory;
import inject.ServiceFactoryModule_ProvideBatchApiFactory;
import inject.ServiceFactoryModule_ProvideConfigApiFactory;
import inject.ServiceFactoryModule_ProvideDocumentApiFactory;
import inject.ServiceFactoryModule_ProvideInventoryApiFactory;
import inject.ServiceFactoryModule_ProvideMovementApiFactory;
import inject.ServiceFactoryModule_ProvideOrderApiFactory;
import inject.ServiceFactoryModule_ProvidePlaceApiFactory;
import inject.ServiceFactoryModule_ProvidePrintApiFactory;
import inject.ServiceFactoryModule_ProvideWarehouseApiFactory;
import inject.ServiceModule;
import inject.ServiceModule_ProvideAuthServiceFactory;
import inject.ServiceModule_ProvideBatchServiceFactory;
import inject.ServiceModule_ProvideDeviceServiceFactory;
import inject.ServiceModule_ProvideDocumentServiceFactory;
import inject.ServiceModule_ProvideInventoryServiceFactory;
import inject.ServiceModule_ProvideLotServiceFactory;
import inject.ServiceModule_ProvideMovementServiceFactory;
import inject.ServiceModule_ProvidePlaceServiceFactory;
import inject.ServiceModule_ProvidePrintServiceFactory;
import inject.ServiceModule_ProvideProductServiceFactory;
import inject.ServiceModule_ProvideWarehouseServiceFactory;

import internalorders.InternalOrdersInjector;

import inventory.InventoryApiCommand;
import inventory.InventoryApiCommand_Factory;
import inventory.InventoryCreateCommandImpl;
import inventory.InventoryCreateCommandImpl_Factory;
import inventory.InventoryItemCommandImpl;
import inventory.InventoryItemCommandImpl_Factory;
import inventory.InventoryListCommandImpl;
import inventory.InventoryListCommandImpl_Factory;
import inventory.InventoryServiceCommand;
import inventory.InventoryServiceCommand_Factory;

import inventoryui.BaseInventoryFragmentInjector;
import inventoryui.InventoryDetailFragment;
import inventoryui.InventoryDetailFragmentInjector;
import inventoryui.InventoryItemsFragment;
import inventoryui.InventoryItemsFragmentInjector;
import inventoryui.InventoryListInjector;

import itemdetail.ItemDetailInjector;

import javax.inject.Provider;

import logging.LoggingInterceptor;

import login.LoginInjector;

import lot.LotCommandImpl;
import lot.LotCommandImpl_Factory;

import menu.MenuInjector;

import order.OrderCommandImpl;
import order.OrderCommandImpl_Factory;
import order.OrderCreateCommandImpl;
import order.OrderCreateCommandImpl_Factory;
import order.OrderDetailCommandImpl;
import order.OrderDetailCommandImpl_Factory;
import order.OrderItemCommandImpl;
import order.OrderItemCommandImpl_Factory;
import order.OrderListCommandImpl;
import order.OrderListCommandImpl_Factory;
import order.OrderSendCommandImpl;
import order.OrderSendCommandImpl_Factory;

import presenter.Presenter;
import presenter.PresenterCache;
import presenter.PresenterCache_Factory;
import presenter.PresenterImpl;
import presenter.PresenterImpl_Factory;

import print.PrintCommandImpl;
import print.PrintCommandImpl_Factory;

import product.ProductCatalogImpl;
import product.ProductCatalogImpl_Factory;
import product.ProductCsvWriter;
import product.ProductLookup;
import product.ProductLookup_Factory;
import product.ProductRepository;
import app.document.ProductRepositoryImpl;
import product.ProductRepositoryImpl_Factory;

import app.registration.inject.RegistrationInjector;

import remote.ApiClient;
import remote.MovementApiCommand;
import remote.MovementApiCommand_Factory;
import remote.MovementServiceCommand;
import remote.MovementServiceCommand_Factory;
import remote.ServiceClient;

import report.ReportGenerator;
import report.ReportGenerator_Factory;

import retrofit2.Retrofit;

import rx.Scheduler;

import scan.ScanCommandImpl;
import scan.ScanCommandImpl_Factory;
import app.draletra.ScanProcessor;

import scanner.ScanInjector;

import service.AuthService;
import service.BatchService;
import service.DeviceService;
import service.DocumentService;
import service.InventoryService;
import service.LotService;
import service.MovementService;
import service.PlaceService;
import service.PrintService;
import service.ProductService;
import service.WarehouseService;

import sk.seldanex.sklad.AppSettings;
import settings.AppSettings_Factory;

import sk.seldanex.sklad.PreferenceSettings;
import sk.seldanex.sklad.PreferenceSettings_Factory;
import sk.seldanex.sklad.activity.BaseSkladActivityInjector;
import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.ConsumptionActivity;
import sk.seldanex.sklad.activity.CreateProductActivity;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.activity.LotOverviewActivity;
import sk.seldanex.sklad.activity.PrintActivity;
import sk.seldanex.sklad.activity.PrintTemplateEditActivity;
import sk.seldanex.sklad.activity.ScanDocumentActivity;
import sk.seldanex.sklad.activity.WarehouseMovementsActivity;
import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.batch.krt.ZensaZaDialogActivity;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.batch.sscc.SSCCEntryActivity;
import sk.seldanex.sklad.documents.AvailableListActivity;
import sk.seldanex.sklad.documents.DocumentListActivity;
import sk.seldanex.sklad.documents.ScanDocumentActivityInjector;
import sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity;
import sk.seldanex.sklad.fragment.BaseFragment;
import sk.seldanex.sklad.ikp.DialogIKPActivity;
import sk.seldanex.sklad.ikp.IKPActivity;
import sk.seldanex.sklad.internalorder.InternalOrdersActivity;
import sk.seldanex.sklad.inventory.CreateInventoryDialogActivity;
import sk.seldanex.sklad.inventory.InventoryListActivity;
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.manufacturelist.ManufactureListActivity;
import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity;
import sk.seldanex.sklad.menu.FavoritesEditorDialogActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.places.PlaceHelpActivity;
import sk.seldanex.sklad.print.ZPLOverviewActivity;
import sk.seldanex.sklad.productlist.ProductDetailActivity;
import sk.seldanex.sklad.productlist.ProductListActivity;
import sk.seldanex.sklad.productlist.ProductPickerDialogActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.requisitions.RequisitionsActivity;
import sk.seldanex.sklad.scanner.ScanActivity;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.warehouse.WarehouseActivity;
import sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity;
import sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity;
import sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity;

import storage.DatabaseHelper;

import store.DataStore;

import sync.ProductSyncCommandImpl;
import sync.ProductSyncCommandImpl_Factory;

import token.TokenManager;
import token.TokenStore;
import token.TokenStore_Factory;

import warehouse.WarehouseCommandImpl;
import warehouse.WarehouseCommandImpl_Factory;

/**
 * One instance of this component owns the app's shared objects. Providers wrapped in DoubleCheck
 * create their object on first use and then return it for the life of the component. Providers
 * left unwrapped create a new object on each get(). The inject methods copy dependencies into
 * activities, dialogs and fragments. The accessor methods hand out the same cached instances.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<StatusCommandImpl> statusCommandImplProvider;
    private Provider<WarehouseCommandImpl> warehouseCommandImplProvider;
    /**
     * Set only in initialize2. It is the same provider that is passed last to AccessRightsImpl.
     */
    private Provider<PlaceDetailCommand> apiPlaceDetailCommandProvider;
    private Provider<StatusCommand> statusCommandProvider;
    private Provider<WarehouseCommand> apiWarehouseCommandProvider;
    private Provider<AccessRightsImpl> accessRightsProvider;
    private Provider<Authenticator> apiAuthenticatorProvider;
    private Provider<CacheCommand> serviceCacheCommandProvider;
    private Provider<ProductCsvWriter> productCsvWriterProvider;
    private Provider<Authenticator> authAuthenticatorProvider;
    private Provider<CacheCommand> localCacheCommandProvider;
    private Provider<DatabaseBackup> databaseBackupProvider;
    private Provider<ProductService> productServiceProvider;
    private Provider<BatchService> batchServiceProvider;
    private Provider<BackupCommand> backupCommandProvider;
    private Provider<ProductCommandImpl> productCommandImplProvider;
    private Provider<BatchCommand> serviceBatchCommandProvider;
    private Provider<FileStorage> fileStorageProvider;
    private Provider<ProductCommand> productCommandProvider;
    private Provider<BatchApi> batchApiProvider;
    private Provider<ScanCommand> exportScanCommandProvider;
    private Provider<ProductSyncCommand> serviceProductSyncCommandProvider;
    private Provider<BatchCommandImpl> batchCommandImplProvider;
    private Provider<CodeParserImpl> codeParserImplProvider;
    private Provider<AuthApi> authApiProvider;
    private Provider<BatchCommand> apiBatchCommandProvider;
    private Provider<CodeParser> codeParserProvider;
    private Provider<ApiClient> apiClientProvider;
    private Provider<BatchItemCommand> serviceBatchItemCommandProvider;
    private Provider<ProductLookup> productLookupProvider;
    private Provider<ProductSyncCommandImpl> productSyncCommandImplProvider;
    private Provider<BatchItemCommandImpl> batchItemCommandImplProvider;
    private Provider<ReportFormatter> reportFormatterProvider;
    private Provider<ProductSyncCommand> apiProductSyncCommandProvider;
    private Provider<BatchItemCommand> apiBatchItemCommandProvider;
    private Provider<ReportGenerator> reportGeneratorProvider;
    private Provider<ConfigApi> configApiProvider;
    private Provider<BatchProductCommandImpl> batchProductCommandImplProvider;
    /**
     * Held as the concrete factory type rather than as a Provider, and used only to build
     * documentControllerFactoryProvider.
     */
    private DocumentController_Factory documentControllerProvider;
    private Provider<ConfigCommandImpl> configCommandImplProvider;
    private Provider<BatchProductCommand> serviceBatchProductCommandProvider;
    private Provider<DocumentController.Factory> documentControllerFactoryProvider;
    private Provider<ConfigCommand> configCommandProvider;
    private Provider<BatchProductApiCommand> batchProductApiCommandProvider;
    private Provider<ConfigurationImpl> configurationImplProvider;
    private Provider<BatchProductCommand> apiBatchProductCommandProvider;
    private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
    private Provider<OrderApi> orderApiProvider;
    private Provider<InventoryService> inventoryServiceProvider;
    private Provider<OrderCommandImpl> orderCommandImplProvider;
    private Provider<InventoryServiceCommand> inventoryServiceCommandProvider;
    private Provider<OrderCommand> orderCommandProvider;
    private Provider<InventoryCommand> serviceInventoryCommandProvider;
    private Provider<OrderListCommandImpl> orderListCommandImplProvider;
    private Provider<InventoryApi> inventoryApiProvider;
    private Provider<OrderListCommand> orderListCommandProvider;
    private Provider<InventoryApiCommand> inventoryApiCommandProvider;
    private Provider<OrderItemCommandImpl> orderItemCommandImplProvider;
    private Provider<InventoryCommand> apiInventoryCommandProvider;
    private Provider<OrderItemCommand> orderItemCommandProvider;
    private Provider<InventoryListCommandImpl> inventoryListCommandImplProvider;
    private Provider<OrderCreateCommandImpl> orderCreateCommandImplProvider;
    private Provider<InventoryListCommand> inventoryListCommandProvider;
    private Provider<OrderCreateCommand> orderCreateCommandProvider;
    private Provider<InventoryItemCommandImpl> inventoryItemCommandImplProvider;
    private Provider<OrderDetailCommandImpl> orderDetailCommandImplProvider;
    /**
     * Read by PreferenceSettings and by isEnabled().
     */
    private Provider<Boolean> enabledProvider;
    private Provider<InventoryItemCommand> inventoryItemCommandProvider;
    private Provider<OrderDetailCommand> orderDetailCommandProvider;
    /**
     * Read only when Retrofit is wired.
     */
    private Provider<com.google.gson.c_2> gsonProvider;
    private Provider<InventoryCreateCommandImpl> inventoryCreateCommandImplProvider;
    private Provider<OrderSendCommandImpl> orderSendCommandImplProvider;
    private Provider<DialogBuilder> dialogBuilderProvider;
    private Provider<InventoryCreateCommand> inventoryCreateCommandProvider;
    private Provider<OrderSendCommand> orderSendCommandProvider;
    private Provider<Application> applicationProvider;
    private Provider<PresenterCache> presenterCacheProvider;
    private Provider<MovementService> movementServiceProvider;
    private Provider<PreferenceSettings> preferenceSettingsProvider;
    private Provider<PresenterImpl> presenterImplProvider;
    private Provider<MovementServiceCommand> movementServiceCommandProvider;
    private Provider<AppSettings> appSettingsProvider;
    private Provider<Presenter> presenterProvider;
    private Provider<MovementCommand> serviceMovementCommandProvider;
    private Provider<DeviceHelper> deviceHelperProvider;
    private Provider<ProductCache> productCacheProvider;
    private Provider<MovementApi> movementApiProvider;
    private Provider<DatabaseHelper> databaseHelperProvider;
    private Provider<PlaceCache> placeCacheProvider;
    private Provider<MovementApiCommand> movementApiCommandProvider;
    private Provider<Database> databaseProvider;
    private Provider<DataHelperImpl> dataHelperImplProvider;
    private Provider<MovementCommand> apiMovementCommandProvider;
    private Provider<LocalStore> localStoreProvider;
    private Provider<ProductCatalogImpl> productCatalogImplProvider;
    private Provider<LotService> lotServiceProvider;
    private Provider<DataStore> dataStoreProvider;
    private Provider<DocumentManagerImpl> documentManagerImplProvider;
    private Provider<LotCommandImpl> lotCommandImplProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<DocumentService> documentServiceProvider;
    private Provider<LotCommand> lotCommandProvider;
    private Provider<SessionImpl> sessionImplProvider;
    private Provider<DocumentCommand> serviceDocumentCommandProvider;
    private Provider<ProductListCommand> productListCommandProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<DocumentApi> documentApiProvider;
    private Provider<PrintService> printServiceProvider;
    private Provider<LoggingInterceptor> loggingInterceptorProvider;
    private Provider<DocumentCommandImpl> documentCommandImplProvider;
    private Provider<PrintCommand> servicePrintCommandProvider;
    private Provider<AuthInterceptor> authInterceptorProvider;
    private Provider<DocumentCommand> apiDocumentCommandProvider;
    private Provider<PrintApi> printApiProvider;
    private Provider<HttpClient> httpClientProvider;
    private Provider<DocumentListCommand> documentListCommandProvider;
    private Provider<PrintCommandImpl> printCommandImplProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<DocumentItemCommandImpl> documentItemCommandImplProvider;
    private Provider<PrintCommand> apiPrintCommandProvider;
    private Provider<AuthService> authServiceProvider;
    private Provider<DocumentItemCommand> documentItemCommandProvider;
    private Provider<ScanCommand> serviceScanCommandProvider;
    private Provider<DeviceService> deviceServiceProvider;
    private Provider<DocumentDetailCommandImpl> documentDetailCommandImplProvider;
    private Provider<PlaceApi> placeApiProvider;
    private Provider<TokenStore> tokenStoreProvider;
    private Provider<DocumentDetailCommand> documentDetailCommandProvider;
    private Provider<ScanCommandImpl> scanCommandImplProvider;
    private Provider<TokenManager> tokenManagerProvider;
    private Provider<PlaceService> placeServiceProvider;
    private Provider<ScanCommand> apiScanCommandProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<PlaceCommand> placeCommandProvider;
    private Provider<PlaceListCommand> placeListCommandProvider;
    private Provider<CodeLookup> codeLookupProvider;
    private Provider<WarehouseService> warehouseServiceProvider;
    private Provider<PlaceDetailServiceCommand> placeDetailServiceCommandProvider;
    private Provider<ActivityHelperImpl> activityHelperImplProvider;
    private Provider<WarehouseCommand> serviceWarehouseCommandProvider;
    private Provider<PlaceDetailCommand> servicePlaceDetailCommandProvider;
    private Provider<ServiceClient> serviceClientProvider;
    private Provider<WarehouseApi> warehouseApiProvider;
    private Provider<PlaceDetailApiCommand> placeDetailApiCommandProvider;

    /**
     * Private, so the only way to get a component is through Builder.build(), which guarantees all
     * seven modules are non-null.
     */
    private DaggerAppComponent(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule, ServiceFactoryModule serviceFactory, ApiModule apiModule, AuthModule authModule, ExportCsvModule exportCsvModule) {
        // The provider graph is wired in two steps.
        initialize(appModule, networkModule, serviceModule, serviceFactory, apiModule, authModule, exportCsvModule);
        // initialize2 reads many fields that initialize assigns, such as retrofitProvider,
        // schedulerProvider, serviceClientProvider, apiClientProvider, presenterProvider,
        // dataHelperImplProvider, placeServiceProvider and orderItemCommandImplProvider, so these
        // two calls must run in this order. A factory keeps the provider reference it was created
        // with. Reading a field before it is assigned passes null, which fails only when the
        // dependent object is first requested.
        initialize2(appModule, networkModule, serviceModule, serviceFactory, apiModule, authModule, exportCsvModule);
    }

    /**
     * The eight BaseSkladActivityInjector calls are the shared set every activity in this family
     * receives. Activity-specific injectors run after them. Each get() on a cached provider
     * returns the same instance, so all activities share one session, access rights, scheduler,
     * data store, settings, dialog builder and helper. The first injected activity triggers
     * creation of these objects and of whatever their own factories request.
     */
    private BatchListActivity injectBatchListActivity2(BatchListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        BatchListInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private ConsumptionActivity injectConsumptionActivity2(ConsumptionActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        ConsumptionInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Receives the base members only; no activity-specific injector runs.
     */
    private CreateBatchDialogActivity injectCreateBatchDialogActivity2(CreateBatchDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private CreateInventoryDialogActivity injectCreateInventoryDialogActivity2(CreateInventoryDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private CreateProductActivity injectCreateProductActivity2(CreateProductActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        // Beyond the base members, this activity receives only the shared product repository.
        CreateProductInjector.injectProductRepository(instance, productRepositoryImplProvider.get());
        return instance;
    }

    private DialogIKPActivity injectDialogIKPActivity2(DialogIKPActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        // Beyond the base members, this activity receives only the shared product lookup.
        DialogIKPInjector.injectProductLookup(instance, productLookupProvider.get());
        return instance;
    }

    private DialogInputValueActivity injectDialogInputValueActivity2(DialogInputValueActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private DocumentItemValidationDialogActivity injectDocumentItemValidationDialogActivity2(DocumentItemValidationDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private DocumentListActivity injectDocumentListActivity2(DocumentListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Receives only access rights and the dialog builder; none of the base activity members are
     * set.
     */
    private ActionDialog injectActionDialog2(ActionDialog instance) {
        ActionDialogInjector.injectAccessRights(instance, accessRightsProvider.get());
        ActionDialogInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        return instance;
    }

    private ExpeditionPathActivity injectExpeditionPathActivity2(ExpeditionPathActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private FavoritesEditorDialogActivity injectFavoritesEditorDialogActivity2(FavoritesEditorDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private IKPActivity injectIKPActivity2(IKPActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        // The presenter is set through BaseBatchActivityInjector, and configuration is the shared
        // ConfigurationImpl.
        BaseBatchActivityInjector.injectPresenter(instance, presenterProvider.get());
        IKPInjector.injectConfiguration(instance, configurationImplProvider.get());
        return instance;
    }

    private InitializationActivity injectInitializationActivity2(InitializationActivity instance) {
        InitializationInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        InitializationInjector.injectDataStore(instance, dataStoreProvider.get());
        InitializationInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        // Passes the provider itself instead of calling get(), so injecting this activity does not
        // create the database helper. The helper is built on the activity's first get() and is
        // then the same object that the database, the backup and everything else using
        // databaseHelperProvider receive. Only these four members are set. The session, access
        // rights, scheduler and helper that other activities receive are not available here.
        InitializationInjector.injectDatabaseHelper(instance, databaseHelperProvider);
        return instance;
    }

    private InputDialog injectInputDialog2(InputDialog instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private InternalOrdersActivity injectInternalOrdersActivity2(InternalOrdersActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        InternalOrdersInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private InventoryDetailActivity injectInventoryDetailActivity2(InventoryDetailActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private InventoryListActivity injectInventoryListActivity2(InventoryListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        InventoryListInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The helper is set through the shared inventory fragment injector, then access rights through
     * this fragment's own injector.
     */
    private InventoryItemsFragment injectInventoryItemsFragment2(InventoryItemsFragment instance) {
        BaseInventoryFragmentInjector.injectHelper(instance, activityHelperImplProvider.get());
        InventoryItemsFragmentInjector.injectAccessRights(instance, accessRightsProvider.get());
        return instance;
    }

    private ItemDetailActivity injectItemDetailActivity2(ItemDetailActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        // A new ScanProcessor for this activity alone, set before the presenter.
        ItemDetailInjector.injectScanProcessor(instance, scanProcessor());
        ItemDetailInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private ItemValidationDialogActivity injectItemValidationDialogActivity2(ItemValidationDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private ZensaZaDialogActivity injectZensaZaDialogActivity2(ZensaZaDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * The helper through the shared inventory fragment injector, then the presenter and access
     * rights through this fragment's own injector.
     */
    private InventoryDetailFragment injectInventoryDetailFragment2(InventoryDetailFragment instance) {
        BaseInventoryFragmentInjector.injectHelper(instance, activityHelperImplProvider.get());
        InventoryDetailFragmentInjector.injectPresenter(instance, presenterProvider.get());
        InventoryDetailFragmentInjector.injectAccessRights(instance, accessRightsProvider.get());
        return instance;
    }

    /**
     * Receives only the session. Access rights, dialog builder and the other base members are not
     * set on this activity.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
        LoginInjector.injectSession(instance, sessionImplProvider.get());
        return instance;
    }

    private LotOverviewActivity injectLotOverviewActivity2(LotOverviewActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private ManufactureListActivity injectManufactureListActivity2(ManufactureListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private MenuActivity injectMenuActivity2(MenuActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        MenuInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private PlaceHelpActivity injectPlaceHelpActivity2(PlaceHelpActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private PlaceSelectorDialogActivity injectPlaceSelectorDialogActivity2(PlaceSelectorDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Receives only the dialog builder.
     */
    private PrintActivity injectPrintActivity2(PrintActivity instance) {
        PrintInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        return instance;
    }

    /**
     * Not part of the base activity family. Only the product repository, configuration and dialog
     * builder are set.
     */
    private PrintTemplateEditActivity injectPrintTemplateEditActivity2(PrintTemplateEditActivity instance) {
        PrintTemplateEditInjector.injectProductRepository(instance, productRepositoryImplProvider.get());
        PrintTemplateEditInjector.injectConfiguration(instance, configurationImplProvider.get());
        PrintTemplateEditInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        return instance;
    }

    private ProductDetailActivity injectProductDetailActivity2(ProductDetailActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private ProductListActivity injectProductListActivity2(ProductListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private ProductPickerDialogActivity injectProductPickerDialogActivity2(ProductPickerDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Receives only access rights and the dialog builder; the session is not set.
     */
    private RegistrationActivity injectRegistrationActivity2(RegistrationActivity instance) {
        RegistrationInjector.injectAccessRights(instance, accessRightsProvider.get());
        RegistrationInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        return instance;
    }

    private RequisitionsActivity injectRequisitionsActivity2(RequisitionsActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private SSCCEntryActivity injectSSCCEntryActivity2(SSCCEntryActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private ScanActivity injectScanActivity2(ScanActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        // A new ScanProcessor for this activity alone. The presenter is the shared cached one.
        ScanInjector.injectScanProcessor(instance, scanProcessor());
        ScanInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private ScanBatchActivity injectScanBatchActivity2(ScanBatchActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        BaseBatchActivityInjector.injectPresenter(instance, presenterProvider.get());
        // Receives the CSV export ScanCommand rather than a service or api one. The scan processor
        // is a new instance for each injection.
        ScanBatchInjector.injectScanCommand(instance, exportScanCommandProvider.get());
        ScanBatchInjector.injectScanProcessor(instance, scanProcessor());
        return instance;
    }

    private ScanDocumentActivity injectScanDocumentActivity2(ScanDocumentActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        BaseBatchActivityInjector.injectPresenter(instance, presenterProvider.get());
        ScanDocumentActivityInjector.injectScanProcessor(instance, scanProcessor());
        // Access rights are injected a second time by ScanDocumentActivityInjector. The cached
        // provider returns the same object as the base call above.
        ScanDocumentActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        return instance;
    }

    private ScanManufactureActivity injectScanManufactureActivity2(ScanManufactureActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Receives only the presenter.
     */
    private ItemListFragment injectItemListFragment2(ItemListFragment instance) {
        ItemListFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private SendBatchDialogActivity injectSendBatchDialogActivity2(SendBatchDialogActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private WarehouseActivity injectWarehouseActivity2(WarehouseActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private WarehouseMovementsActivity injectWarehouseMovementsActivity2(WarehouseMovementsActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    private WarehousePlaceDetailActivity injectWarehousePlaceDetailActivity2(WarehousePlaceDetailActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Builds a new ScanProcessor on every call; it is not cached. Configuration and activity
     * helper come from cached providers, so they are shared. The CodeResolver is also new per
     * call, so each injected activity owns its own ScanProcessor and CodeResolver.
     */
    private ScanProcessor scanProcessor() {
        return new ScanProcessor(configurationImplProvider.get(), activityHelperImplProvider.get(), codeResolver());
    }

    private WarehousePlaceListActivity injectWarehousePlaceListActivity2(WarehousePlaceListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Each call returns a fresh builder with no modules set.
     */
    public static Builder builder() {
        return new Builder();
    }

    private WarehouseStatusActivity injectWarehouseStatusActivity2(WarehouseStatusActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Each provider field here is assigned before any later factory receives it. The nested
     * assignments (a field set to DoubleCheck.provider(...) inside an argument list) store the
     * field and pass it on in one step. Moving such a statement below a reader of that field would
     * give the reader null. A DoubleCheck provider builds its object on the first get() and
     * returns that same object on every later get(), from any thread. Nothing in this method calls
     * get(), so wiring the graph creates none of the objects.
     */
    private void initialize(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule, ServiceFactoryModule serviceFactory, ApiModule apiModule, AuthModule authModule, ExportCsvModule exportCsvModule) {
        enabledProvider = DoubleCheck.provider(AppModule_ProvideEnabledFactory.create(appModule));
        gsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModule));
        dialogBuilderProvider = DoubleCheck.provider(AppModule_ProvideDialogBuilderFactory.create(appModule));
        // applicationProvider is assigned inside this argument list. AppSettings on the next
        // statement reads that field, so the assignment must not move below it. PreferenceSettings
        // also takes enabledProvider, which is why that provider is the first one assigned.
        preferenceSettingsProvider = DoubleCheck.provider(PreferenceSettings_Factory.create(applicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModule)), enabledProvider));
        appSettingsProvider = DoubleCheck.provider(AppSettings_Factory.create(applicationProvider));
        deviceHelperProvider = DoubleCheck.provider(AppModule_ProvideDeviceHelperFactory.create(appModule));
        // Assigns databaseHelperProvider, databaseProvider and localStoreProvider in one
        // expression, innermost first. The database is built from the helper, and LocalStore from
        // the database. Every cache, helper, presenter and lookup below that takes
        // databaseProvider or localStoreProvider depends on this statement coming first.
        localStoreProvider = DoubleCheck.provider(LocalStore_Factory.create(databaseProvider = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(appModule, databaseHelperProvider = DoubleCheck.provider(AppModule_ProvideDatabaseHelperFactory.create(appModule))))));
        dataStoreProvider = DoubleCheck.provider(AppModule_ProvideDataStoreFactory.create(appModule, preferenceSettingsProvider));
        // The raw alias is passed to the session. The HTTP client receives the field itself, which
        // holds the same cached provider, so the session and the HTTP client share one EventBus.
        Provider eventBus = eventBusProvider = DoubleCheck.provider(EventBus_Factory.create());
        // Session needs preferences, the data store and the event bus, so all three are assigned
        // above it. Because this provider caches, the session seen by activities, the auth
        // interceptor, the service client and the api client is the same object.
        sessionImplProvider = DoubleCheck.provider(SessionImpl_Factory.create(preferenceSettingsProvider, dataStoreProvider, eventBus));
        schedulerProvider = DoubleCheck.provider(AppModule_ProvideSchedulerFactory.create(appModule));
        loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(networkModule));
        // The auth interceptor takes sessionImplProvider, so the session must be wired before the
        // HTTP stack. The raw (Provider) casts here and below are needed because Java generics are
        // invariant. A Provider<SessionImpl> is not a Provider<Session>, and the raw type lets the
        // implementation provider go where the interface provider is expected. Any type mismatch
        // introduced this way is not caught at compile time.
        Provider authInterceptor = authInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthInterceptorFactory.create(networkModule, preferenceSettingsProvider, dataStoreProvider, (Provider) sessionImplProvider));
        // One expression builds the HTTP client (event bus, logging and auth interceptors), then
        // Retrofit from that client and Gson, then the auth service. Every service and API
        // interface below is created from this single retrofitProvider. The service-based and
        // api-based commands therefore share one HTTP client, one interceptor chain and one Gson
        // instance.
        authServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAuthServiceFactory.create(serviceModule, retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModule, httpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create(networkModule, eventBusProvider, loggingInterceptorProvider, authInterceptor)), gsonProvider))));
        deviceServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDeviceServiceFactory.create(serviceModule, retrofitProvider));
        // tokenStoreProvider is assigned inside the TokenManager arguments. The api client and
        // AccessRightsImpl read the field later, so it must stay above both.
        tokenManagerProvider = DoubleCheck.provider(ApiModule_ProvideTokenManagerFactory.create(apiModule, tokenStoreProvider = DoubleCheck.provider(TokenStore_Factory.create(dataStoreProvider, preferenceSettingsProvider))));
        connectivityManagerProvider = DoubleCheck.provider(AppModule_ProvideConnectivityManagerFactory.create(appModule));
        // CodeLookup is built from LocalStore and is shared by the service client and, later,
        // ProductLookup.
        codeLookupProvider = DoubleCheck.provider(CodeLookup_Factory.create(localStoreProvider));
        // ActivityHelperImpl must exist before the service client, which takes it as its last
        // argument. It is also read later by the product command, the batch product commands and
        // ScanProcessor.
        Provider activityHelper = activityHelperImplProvider = DoubleCheck.provider(ActivityHelperImpl_Factory.create(databaseProvider, (Provider) sessionImplProvider));
        // The service client takes the auth and device services, token manager, session, data
        // store, connectivity manager, preferences, code lookup and activity helper, all assigned
        // above. Every "service" command below is built on this provider.
        Provider serviceClient = serviceClientProvider = DoubleCheck.provider(ApiModule_ProvideServiceClientFactory.create(apiModule, authServiceProvider, deviceServiceProvider, tokenManagerProvider, (Provider) sessionImplProvider, dataStoreProvider, connectivityManagerProvider, preferenceSettingsProvider, (Provider) codeLookupProvider, activityHelper));
        // statusCommandImplProvider stays an uncached factory that builds a new object on each
        // get(); only statusCommandProvider, which wraps it, caches. Most commands below follow
        // the same pairing of an *ImplProvider field and an interface-typed wrapper. New consumers
        // that need the shared instance should use the wrapper, not the *ImplProvider field.
        statusCommandProvider = DoubleCheck.provider(statusCommandImplProvider = StatusCommandImpl_Factory.create(schedulerProvider, serviceClient));
        // Two separate Authenticator providers come from different modules. Both go to
        // AccessRightsImpl, in this order.
        apiAuthenticatorProvider = DoubleCheck.provider(ApiModule_ProvideAuthenticatorFactory.create(apiModule));
        authAuthenticatorProvider = DoubleCheck.provider(AuthModule_ProvideAuthenticatorFactory.create(authModule));
        // productServiceProvider is assigned inside this statement and read again in initialize2
        // by the product list command.
        Provider productCommand = productCommandProvider = DoubleCheck.provider(productCommandImplProvider = ProductCommandImpl_Factory.create(productServiceProvider = DoubleCheck.provider(ServiceModule_ProvideProductServiceFactory.create(serviceModule, retrofitProvider)), (Provider) activityHelperImplProvider, serviceClientProvider));
        serviceProductSyncCommandProvider = DoubleCheck.provider(ApiModule_ProvideProductSyncCommandFactory.create(apiModule, schedulerProvider, productCommand, serviceClientProvider));
        // The api client plays the same role for the ServiceFactoryModule interfaces, and every
        // "api" command below is built on it. authApiProvider is assigned inside these arguments.
        // The token store, session, data store and connectivity manager it takes are the same
        // cached providers the service client uses.
        Provider apiClient = apiClientProvider = DoubleCheck.provider(AuthModule_ProvideApiClientFactory.create(authModule, authApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideAuthApiFactory.create(serviceFactory, retrofitProvider)), (Provider) tokenStoreProvider, (Provider) sessionImplProvider, dataStoreProvider, connectivityManagerProvider));
        apiProductSyncCommandProvider = DoubleCheck.provider(productSyncCommandImplProvider = ProductSyncCommandImpl_Factory.create(schedulerProvider, apiClient));
        // ConfigApi comes from the shared Retrofit. Both the config command and its Impl provider
        // are kept, but only the wrapped one is passed on.
        configCommandProvider = DoubleCheck.provider(configCommandImplProvider = ConfigCommandImpl_Factory.create(configApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideConfigApiFactory.create(serviceFactory, retrofitProvider))));
        // ConfigurationImpl must come before everything that takes it: ProductRepositoryImpl,
        // PresenterImpl, DataHelperImpl, ProductCatalogImpl, ScanProcessor and CodeResolver.
        Provider configuration = configurationImplProvider = DoubleCheck.provider(ConfigurationImpl_Factory.create(localStoreProvider, (Provider) sessionImplProvider, dataStoreProvider));
        productRepositoryImplProvider = DoubleCheck.provider(ProductRepositoryImpl_Factory.create(localStoreProvider, configuration));
        Provider inventoryService = inventoryServiceProvider = DoubleCheck.provider(ServiceModule_ProvideInventoryServiceFactory.create(serviceModule, retrofitProvider));
        // The service variant of the inventory command. The api variant follows with the same
        // repository and settings but the api client. Both are handed to AccessRightsImpl.
        serviceInventoryCommandProvider = DoubleCheck.provider(inventoryServiceCommandProvider = InventoryServiceCommand_Factory.create((Provider) productRepositoryImplProvider, inventoryService, appSettingsProvider, serviceClientProvider));
        Provider inventoryApi = inventoryApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideInventoryApiFactory.create(serviceFactory, retrofitProvider));
        apiInventoryCommandProvider = DoubleCheck.provider(inventoryApiCommandProvider = InventoryApiCommand_Factory.create((Provider) productRepositoryImplProvider, inventoryApi, appSettingsProvider, apiClientProvider));
        // The inventory list, item and create commands exist only in an api variant, all built on
        // the api client.
        inventoryListCommandProvider = DoubleCheck.provider(inventoryListCommandImplProvider = InventoryListCommandImpl_Factory.create(inventoryApiProvider, apiClientProvider));
        inventoryItemCommandProvider = DoubleCheck.provider(inventoryItemCommandImplProvider = InventoryItemCommandImpl_Factory.create(inventoryApiProvider, apiClientProvider));
        inventoryCreateCommandProvider = DoubleCheck.provider(inventoryCreateCommandImplProvider = InventoryCreateCommandImpl_Factory.create(inventoryApiProvider, apiClientProvider));
        // PresenterImpl takes this cache, and DataHelperImpl takes presenterProvider. These
        // statements must stay in this order.
        Provider presenterCache = presenterCacheProvider = DoubleCheck.provider(PresenterCache_Factory.create(databaseProvider));
        presenterProvider = DoubleCheck.provider(presenterImplProvider = PresenterImpl_Factory.create(databaseProvider, (Provider) configurationImplProvider, (Provider) sessionImplProvider, presenterCache));
        productCacheProvider = DoubleCheck.provider(ProductCache_Factory.create(databaseProvider));
        Provider placeCache = placeCacheProvider = DoubleCheck.provider(PlaceCache_Factory.create(databaseProvider));
        // Takes the presenter, product cache and place cache, so all three are assigned above. The
        // document manager, place detail commands and report generator read this provider later.
        Provider dataHelper = dataHelperImplProvider = DoubleCheck.provider(DataHelperImpl_Factory.create(databaseProvider, presenterProvider, (Provider) configurationImplProvider, (Provider) sessionImplProvider, (Provider) productCacheProvider, placeCache));
        // productCatalogImplProvider is assigned inside these arguments and is what
        // productCatalog() returns. Both document commands below take documentManagerImplProvider,
        // so this must come before them.
        documentManagerImplProvider = DoubleCheck.provider(DocumentManagerImpl_Factory.create(productCatalogImplProvider = DoubleCheck.provider(ProductCatalogImpl_Factory.create((Provider) sessionImplProvider, (Provider) configurationImplProvider, dataHelper)), (Provider) dataHelperImplProvider, schedulerProvider, dialogBuilderProvider));
        Provider documentService = documentServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDocumentServiceFactory.create(serviceModule, retrofitProvider));
        serviceDocumentCommandProvider = DoubleCheck.provider(ApiModule_ProvideDocumentCommandFactory.create(apiModule, (Provider) documentManagerImplProvider, documentService, schedulerProvider, serviceClientProvider));
        Provider documentApi = documentApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideDocumentApiFactory.create(serviceFactory, retrofitProvider));
        apiDocumentCommandProvider = DoubleCheck.provider(documentCommandImplProvider = DocumentCommandImpl_Factory.create((Provider) documentManagerImplProvider, documentApi, (Provider) productRepositoryImplProvider, schedulerProvider, apiClientProvider));
        documentListCommandProvider = DoubleCheck.provider(ApiModule_ProvideDocumentListCommandFactory.create(apiModule, documentServiceProvider, schedulerProvider, serviceClientProvider));
        // The document list, item and detail commands exist only in a service variant, all built
        // on the service client.
        documentItemCommandProvider = DoubleCheck.provider(documentItemCommandImplProvider = DocumentItemCommandImpl_Factory.create(documentServiceProvider, schedulerProvider, serviceClientProvider));
        documentDetailCommandProvider = DoubleCheck.provider(documentDetailCommandImplProvider = DocumentDetailCommandImpl_Factory.create(documentServiceProvider, serviceClientProvider));
        // placeServiceProvider is assigned here and read in initialize2 by the service scan, place
        // list and service place detail commands.
        placeCommandProvider = DoubleCheck.provider(ApiModule_ProvidePlaceCommandFactory.create(apiModule, placeServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePlaceServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, dialogBuilderProvider, serviceClientProvider));
        serviceWarehouseCommandProvider = DoubleCheck.provider(ApiModule_ProvideWarehouseCommandFactory.create(apiModule, warehouseServiceProvider = DoubleCheck.provider(ServiceModule_ProvideWarehouseServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, serviceClientProvider));
        apiWarehouseCommandProvider = DoubleCheck.provider(warehouseCommandImplProvider = WarehouseCommandImpl_Factory.create(warehouseApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideWarehouseApiFactory.create(serviceFactory, retrofitProvider)), schedulerProvider, apiClientProvider));
        // Two CacheCommand providers with no dependencies: this one from ApiModule, the next from
        // CacheCommandImpl. AccessRightsImpl receives them in this order.
        serviceCacheCommandProvider = DoubleCheck.provider(ApiModule_ProvideCacheCommandFactory.create(apiModule));
        localCacheCommandProvider = DoubleCheck.provider(CacheCommandImpl_Factory.create());
        // batchServiceProvider is assigned here and reused by the service batch item command.
        // batchApiProvider on the next statement is likewise reused by the api batch item and
        // batch product commands.
        serviceBatchCommandProvider = DoubleCheck.provider(ApiModule_ProvideBatchCommandFactory.create(apiModule, batchServiceProvider = DoubleCheck.provider(ServiceModule_ProvideBatchServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, serviceClientProvider));
        apiBatchCommandProvider = DoubleCheck.provider(batchCommandImplProvider = BatchCommandImpl_Factory.create(batchApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideBatchApiFactory.create(serviceFactory, retrofitProvider)), schedulerProvider, apiClientProvider));
        serviceBatchItemCommandProvider = DoubleCheck.provider(ApiModule_ProvideBatchItemCommandFactory.create(apiModule, batchServiceProvider, schedulerProvider, serviceClientProvider));
        apiBatchItemCommandProvider = DoubleCheck.provider(batchItemCommandImplProvider = BatchItemCommandImpl_Factory.create(batchApiProvider, schedulerProvider, apiClientProvider));
        serviceBatchProductCommandProvider = DoubleCheck.provider(batchProductCommandImplProvider = BatchProductCommandImpl_Factory.create((Provider) activityHelperImplProvider, schedulerProvider, serviceClientProvider));
        apiBatchProductCommandProvider = DoubleCheck.provider(batchProductApiCommandProvider = BatchProductApiCommand_Factory.create(batchApiProvider, (Provider) activityHelperImplProvider, schedulerProvider, appSettingsProvider, apiClientProvider));
        // orderApiProvider is assigned here. Every order command, in both methods, is built on it
        // with the api client.
        orderCommandProvider = DoubleCheck.provider(orderCommandImplProvider = OrderCommandImpl_Factory.create(orderApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideOrderApiFactory.create(serviceFactory, retrofitProvider)), schedulerProvider, apiClientProvider));
        orderListCommandProvider = DoubleCheck.provider(orderListCommandImplProvider = OrderListCommandImpl_Factory.create(orderApiProvider, schedulerProvider, apiClientProvider));
        // This factory is left unwrapped here and only wrapped into orderItemCommandProvider as
        // the first step of initialize2. Both halves must stay in place, or
        // orderItemCommandProvider is still null when AccessRightsImpl is wired.
        orderItemCommandImplProvider = OrderItemCommandImpl_Factory.create(orderApiProvider, schedulerProvider, apiClientProvider);
    }

    /**
     * Receives only access rights.
     */
    private DetailFragment injectDetailFragment2(DetailFragment instance) {
        DetailFragmentInjector.injectAccessRights(instance, accessRightsProvider.get());
        return instance;
    }

    private void initialize2(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule, ServiceFactoryModule serviceFactory, ApiModule apiModule, AuthModule authModule, ExportCsvModule exportCsvModule) {
        // Depends on initialize having already created orderItemCommandImplProvider. This must
        // also stay above the AccessRightsImpl wiring, which reads orderItemCommandProvider.
        orderItemCommandProvider = DoubleCheck.provider(orderItemCommandImplProvider);
        orderCreateCommandProvider = DoubleCheck.provider(orderCreateCommandImplProvider = OrderCreateCommandImpl_Factory.create(orderApiProvider, schedulerProvider, apiClientProvider));
        orderDetailCommandProvider = DoubleCheck.provider(orderDetailCommandImplProvider = OrderDetailCommandImpl_Factory.create(orderApiProvider, schedulerProvider, apiClientProvider));
        orderSendCommandProvider = DoubleCheck.provider(orderSendCommandImplProvider = OrderSendCommandImpl_Factory.create(orderApiProvider, schedulerProvider, apiClientProvider));
        // movementServiceProvider and movementApiProvider are assigned inside these two
        // statements. Both variants also take appSettingsProvider.
        serviceMovementCommandProvider = DoubleCheck.provider(movementServiceCommandProvider = MovementServiceCommand_Factory.create(movementServiceProvider = DoubleCheck.provider(ServiceModule_ProvideMovementServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, appSettingsProvider, serviceClientProvider));
        apiMovementCommandProvider = DoubleCheck.provider(movementApiCommandProvider = MovementApiCommand_Factory.create(movementApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvideMovementApiFactory.create(serviceFactory, retrofitProvider)), schedulerProvider, appSettingsProvider, apiClientProvider));
        lotCommandProvider = DoubleCheck.provider(lotCommandImplProvider = LotCommandImpl_Factory.create(lotServiceProvider = DoubleCheck.provider(ServiceModule_ProvideLotServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, serviceClientProvider));
        // Reads productServiceProvider, which was assigned in initialize.
        productListCommandProvider = DoubleCheck.provider(ApiModule_ProvideProductListCommandFactory.create(apiModule, productServiceProvider, serviceClientProvider));
        servicePrintCommandProvider = DoubleCheck.provider(ApiModule_ProvidePrintCommandFactory.create(apiModule, printServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePrintServiceFactory.create(serviceModule, retrofitProvider)), schedulerProvider, serviceClientProvider));
        apiPrintCommandProvider = DoubleCheck.provider(printCommandImplProvider = PrintCommandImpl_Factory.create(printApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvidePrintApiFactory.create(serviceFactory, retrofitProvider)), schedulerProvider, apiClientProvider));
        // Service variant of ScanCommand, built on placeServiceProvider, assigned in initialize,
        // and on the presenter. The api variant follows, built on placeApiProvider.
        serviceScanCommandProvider = DoubleCheck.provider(ApiModule_ProvideScanCommandFactory.create(apiModule, placeServiceProvider, presenterProvider, schedulerProvider, serviceClientProvider));
        Provider placeApi = placeApiProvider = DoubleCheck.provider(ServiceFactoryModule_ProvidePlaceApiFactory.create(serviceFactory, retrofitProvider));
        apiScanCommandProvider = DoubleCheck.provider(scanCommandImplProvider = ScanCommandImpl_Factory.create(presenterProvider, schedulerProvider, placeApi, apiClientProvider));
        placeListCommandProvider = DoubleCheck.provider(ApiModule_ProvidePlaceListCommandFactory.create(apiModule, placeServiceProvider, presenterProvider, schedulerProvider, serviceClientProvider));
        // Both place detail variants take the data helper, which was assigned in initialize.
        servicePlaceDetailCommandProvider = DoubleCheck.provider(placeDetailServiceCommandProvider = PlaceDetailServiceCommand_Factory.create(placeServiceProvider, (Provider) dataHelperImplProvider, serviceClientProvider));
        Provider placeDetailCommand;
        // placeDetailCommand is the same provider as apiPlaceDetailCommandProvider and is passed
        // last to AccessRightsImpl.
        apiPlaceDetailCommandProvider = placeDetailCommand = DoubleCheck.provider(placeDetailApiCommandProvider = PlaceDetailApiCommand_Factory.create(placeApiProvider, (Provider) dataHelperImplProvider, apiClientProvider));
        // AccessRightsImpl receives every command provider by position, so this argument order
        // must match its factory's parameter order exactly. Many neighbours share a type: the two
        // Authenticator providers, the service and api variant of each command, and the two
        // CacheCommand providers. Swapping two same-typed arguments still compiles but silently
        // hands AccessRightsImpl the wrong implementation. This statement must also stay below
        // every provider it lists, since a field that is still null here is captured as null and
        // fails only on its first get().
        accessRightsProvider = DoubleCheck.provider(AccessRightsImpl_Factory.create(preferenceSettingsProvider, statusCommandProvider, tokenManagerProvider, (Provider) tokenStoreProvider, apiAuthenticatorProvider, authAuthenticatorProvider, serviceProductSyncCommandProvider, apiProductSyncCommandProvider, configCommandProvider, serviceInventoryCommandProvider, apiInventoryCommandProvider, inventoryListCommandProvider, inventoryItemCommandProvider, inventoryCreateCommandProvider, serviceDocumentCommandProvider, apiDocumentCommandProvider, documentListCommandProvider, documentItemCommandProvider, documentDetailCommandProvider, placeCommandProvider, serviceWarehouseCommandProvider, apiWarehouseCommandProvider, serviceCacheCommandProvider,
                localCacheCommandProvider, serviceBatchCommandProvider, apiBatchCommandProvider, serviceBatchItemCommandProvider, apiBatchItemCommandProvider, serviceBatchProductCommandProvider, apiBatchProductCommandProvider, orderCommandProvider, orderListCommandProvider, orderItemCommandProvider, orderCreateCommandProvider, orderDetailCommandProvider, orderSendCommandProvider, serviceMovementCommandProvider, apiMovementCommandProvider, lotCommandProvider, productCommandProvider, productListCommandProvider, servicePrintCommandProvider, apiPrintCommandProvider, serviceScanCommandProvider, apiScanCommandProvider, placeListCommandProvider, servicePlaceDetailCommandProvider, placeDetailCommand));
        productCsvWriterProvider = DoubleCheck.provider(AppModule_ProvideProductCsvWriterFactory.create(appModule));
        // databaseBackupProvider is a plain factory, not wrapped in DoubleCheck. Only the
        // BackupCommand built from it is cached.
        backupCommandProvider = DoubleCheck.provider(AppModule_ProvideBackupCommandFactory.create(appModule, databaseBackupProvider = DatabaseBackup_Factory.create(schedulerProvider, databaseHelperProvider)));
        Provider fileStorage = fileStorageProvider = DoubleCheck.provider(AppModule_ProvideFileStorageFactory.create(appModule));
        // This ScanCommand is built from the CSV writer, the backup command and file storage. It
        // is the one ScanBatchActivity receives, not the service or api scan command.
        exportScanCommandProvider = DoubleCheck.provider(ExportCsvModule_ProvideScanCommandFactory.create(exportCsvModule, productCsvWriterProvider, backupCommandProvider, fileStorage));
        // CodeParserImpl takes accessRightsProvider, so this has to stay below the
        // AccessRightsImpl wiring. codeResolver() reads codeParserProvider, so a CodeResolver can
        // only be built once this method has run.
        codeParserProvider = DoubleCheck.provider(codeParserImplProvider = CodeParserImpl_Factory.create((Provider) accessRightsProvider, dialogBuilderProvider));
        productLookupProvider = DoubleCheck.provider(ProductLookup_Factory.create((Provider) codeLookupProvider));
        Provider reportFormatter = reportFormatterProvider = DoubleCheck.provider(AppModule_ProvideReportFormatterFactory.create(appModule));
        // ReportGenerator takes the presenter and data helper, both assigned in initialize, plus
        // the report formatter from the statement above.
        reportGeneratorProvider = DoubleCheck.provider(ReportGenerator_Factory.create(presenterProvider, (Provider) dataHelperImplProvider, reportFormatter));
        // Both the DocumentController factory and the factory wrapping it take
        // accessRightsProvider, so they also belong after AccessRightsImpl. This provider is not
        // wrapped in DoubleCheck. documentControllerProvider is held as the concrete factory type
        // rather than as a Provider.
        documentControllerFactoryProvider = DocumentControllerFactory_Impl.create(documentControllerProvider = DocumentController_Factory.create((Provider) accessRightsProvider));
    }

    private ZPLOverviewActivity injectZPLOverviewActivity2(ZPLOverviewActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Receives the presenter, activity helper and dialog builder, all shared cached instances.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
        BaseFragmentInjector.injectPresenter(instance, presenterProvider.get());
        BaseFragmentInjector.injectHelper(instance, activityHelperImplProvider.get());
        BaseFragmentInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        return instance;
    }

    /**
     * Builds a new CodeResolver on every call from four cached dependencies. codeParserProvider is
     * assigned only in initialize2, so this can only be used once construction has finished.
     */
    private CodeResolver codeResolver() {
        return new CodeResolver(configurationImplProvider.get(), dialogBuilderProvider.get(), preferenceSettingsProvider.get(), codeParserProvider.get());
    }

    private AvailableListActivity injectAvailableListActivity2(AvailableListActivity instance) {
        BaseSkladActivityInjector.injectSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.injectAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.injectScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.injectDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.injectPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.injectAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.injectDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.injectHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    @Override
    public void inject(WarehouseActivity instance) {
        injectWarehouseActivity2(instance);
    }

    @Override
    public void inject(InventoryDetailFragment instance) {
        injectInventoryDetailFragment2(instance);
    }

    @Override
    public void inject(RequisitionsActivity instance) {
        injectRequisitionsActivity2(instance);
    }

    /**
     * Each accessor returns the cached instance, so repeated calls on this component return the
     * same object.
     */
    @Override
    public DataStore dataStore() {
        return dataStoreProvider.get();
    }

    @Override
    public void inject(CreateBatchDialogActivity instance) {
        injectCreateBatchDialogActivity2(instance);
    }

    @Override
    public void inject(ConsumptionActivity instance) {
        injectConsumptionActivity2(instance);
    }

    @Override
    public AccessRights accessRights() {
        return accessRightsProvider.get();
    }

    @Override
    public void inject(InitializationActivity instance) {
        injectInitializationActivity2(instance);
    }

    @Override
    public void inject(SendBatchDialogActivity instance) {
        injectSendBatchDialogActivity2(instance);
    }

    @Override
    public void inject(InternalOrdersActivity instance) {
        injectInternalOrdersActivity2(instance);
    }

    @Override
    public void inject(DetailFragment instance) {
        injectDetailFragment2(instance);
    }

    @Override
    public DataHelper dataHelper() {
        return dataHelperImplProvider.get();
    }

    @Override
    public void inject(WarehouseStatusActivity instance) {
        injectWarehouseStatusActivity2(instance);
    }

    // Nothing to inject.
    @Override
    public void inject(InfoFragment instance) {}

    @Override
    public void inject(PlaceHelpActivity instance) {
        injectPlaceHelpActivity2(instance);
    }

    @Override
    public Presenter presenter() {
        return presenterProvider.get();
    }

    @Override
    public void inject(ProductListActivity instance) {
        injectProductListActivity2(instance);
    }

    @Override
    public void inject(LoginActivity instance) {
        injectLoginActivity2(instance);
    }

    @Override
    public DocumentManager documentManager() {
        return documentManagerImplProvider.get();
    }

    @Override
    public void inject(WarehouseMovementsActivity instance) {
        injectWarehouseMovementsActivity2(instance);
    }

    @Override
    public void inject(RegistrationActivity instance) {
        injectRegistrationActivity2(instance);
    }

    @Override
    public LocalStore localStore() {
        return localStoreProvider.get();
    }

    @Override
    public void inject(ScanDocumentActivity instance) {
        injectScanDocumentActivity2(instance);
    }

    @Override
    public ActivityHelper activityHelper() {
        return activityHelperImplProvider.get();
    }

    @Override
    public void inject(InventoryListActivity instance) {
        injectInventoryListActivity2(instance);
    }

    @Override
    public void inject(AvailableListActivity instance) {
        injectAvailableListActivity2(instance);
    }

    @Override
    public void inject(PrintActivity instance) {
        injectPrintActivity2(instance);
    }

    @Override
    public void inject(ZensaZaDialogActivity instance) {
        injectZensaZaDialogActivity2(instance);
    }

    @Override
    public void inject(WarehousePlaceDetailActivity instance) {
        injectWarehousePlaceDetailActivity2(instance);
    }

    @Override
    public DialogBuilder dialogBuilder() {
        return dialogBuilderProvider.get();
    }

    /**
     * This provider is not wrapped in DoubleCheck, so this accessor does not go through a cached
     * provider.
     */
    @Override
    public DocumentController.Factory documentControllerFactory() {
        return documentControllerFactoryProvider.get();
    }

    @Override
    public void inject(ScanManufactureActivity instance) {
        injectScanManufactureActivity2(instance);
    }

    @Override
    public void inject(FavoritesEditorDialogActivity instance) {
        injectFavoritesEditorDialogActivity2(instance);
    }

    @Override
    public void inject(ItemListFragment instance) {
        injectItemListFragment2(instance);
    }

    @Override
    public void inject(DialogInputValueActivity instance) {
        injectDialogInputValueActivity2(instance);
    }

    @Override
    public ProductRepository productRepository() {
        return productRepositoryImplProvider.get();
    }

    @Override
    public void inject(ProductDetailActivity instance) {
        injectProductDetailActivity2(instance);
    }

    // Nothing to inject.
    @Override
    public void inject(FilterFragment instance) {}

    @Override
    public void inject(PlaceSelectorDialogActivity instance) {
        injectPlaceSelectorDialogActivity2(instance);
    }

    @Override
    public AppSettings appSettings() {
        return appSettingsProvider.get();
    }

    /**
     * enabledProvider is cached, so after the first read the value is fixed for this component.
     * booleanValue() unboxes the result, so a null from the module would throw
     * NullPointerException here.
     */
    @Override
    public boolean isEnabled() {
        return enabledProvider.get().booleanValue();
    }

    @Override
    public void inject(ExpeditionPathActivity instance) {
        injectExpeditionPathActivity2(instance);
    }

    @Override
    public void inject(ProductPickerDialogActivity instance) {
        injectProductPickerDialogActivity2(instance);
    }

    @Override
    public void inject(DocumentListActivity instance) {
        injectDocumentListActivity2(instance);
    }

    @Override
    public void inject(InputDialog instance) {
        injectInputDialog2(instance);
    }

    @Override
    public PreferenceSettings preferenceSettings() {
        return preferenceSettingsProvider.get();
    }

    @Override
    public void inject(CreateInventoryDialogActivity instance) {
        injectCreateInventoryDialogActivity2(instance);
    }

    @Override
    public DeviceHelper deviceHelper() {
        return deviceHelperProvider.get();
    }

    @Override
    public void inject(BaseFragment instance) {
        injectBaseFragment2(instance);
    }

    @Override
    public Configuration configuration() {
        return configurationImplProvider.get();
    }

    @Override
    public void inject(WarehousePlaceListActivity instance) {
        injectWarehousePlaceListActivity2(instance);
    }

    @Override
    public void inject(ScanBatchActivity instance) {
        injectScanBatchActivity2(instance);
    }

    @Override
    public void inject(InventoryDetailActivity instance) {
        injectInventoryDetailActivity2(instance);
    }

    @Override
    public void inject(ScanActivity instance) {
        injectScanActivity2(instance);
    }

    @Override
    public void inject(ZPLOverviewActivity instance) {
        injectZPLOverviewActivity2(instance);
    }

    @Override
    public void inject(DialogIKPActivity instance) {
        injectDialogIKPActivity2(instance);
    }

    @Override
    public void inject(ActionDialog instance) {
        injectActionDialog2(instance);
    }

    @Override
    public ProductCatalog productCatalog() {
        return productCatalogImplProvider.get();
    }

    @Override
    public void inject(InventoryItemsFragment instance) {
        injectInventoryItemsFragment2(instance);
    }

    @Override
    public void inject(CreateProductActivity instance) {
        injectCreateProductActivity2(instance);
    }

    @Override
    public void inject(DocumentItemValidationDialogActivity instance) {
        injectDocumentItemValidationDialogActivity2(instance);
    }

    @Override
    public void inject(ItemValidationDialogActivity instance) {
        injectItemValidationDialogActivity2(instance);
    }

    @Override
    public void inject(ManufactureListActivity instance) {
        injectManufactureListActivity2(instance);
    }

    @Override
    public void inject(MenuActivity instance) {
        injectMenuActivity2(instance);
    }

    @Override
    public void inject(PrintTemplateEditActivity instance) {
        injectPrintTemplateEditActivity2(instance);
    }

    @Override
    public void inject(SSCCEntryActivity instance) {
        injectSSCCEntryActivity2(instance);
    }

    @Override
    public ReportGenerator reportGenerator() {
        return reportGeneratorProvider.get();
    }

    @Override
    public void inject(BatchListActivity instance) {
        injectBatchListActivity2(instance);
    }

    @Override
    public Session session() {
        return sessionImplProvider.get();
    }

    @Override
    public void inject(ItemDetailActivity instance) {
        injectItemDetailActivity2(instance);
    }

    @Override
    public void inject(LotOverviewActivity instance) {
        injectLotOverviewActivity2(instance);
    }

    @Override
    public void inject(IKPActivity instance) {
        injectIKPActivity2(instance);
    }

    /**
     * Only appModule can be supplied from outside. It is the one module without a default.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private ServiceModule serviceModule;
        private ServiceFactoryModule serviceFactory;
        private ApiModule apiModule;
        private AuthModule authModule;
        private ExportCsvModule exportCsvModule;

        private Builder() {}

        /**
         * Passing null throws NullPointerException at once, instead of failing later in build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Throws if appModule was never set. The other six modules have no setters in this
         * builder, so they are always created here with their no-argument constructors. Each call
         * builds a separate component with its own set of cached objects. Two components never
         * share a session, database or HTTP client.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            if (serviceFactory == null) {
                serviceFactory = new ServiceFactoryModule();
            }
            if (apiModule == null) {
                apiModule = new ApiModule();
            }
            if (authModule == null) {
                authModule = new AuthModule();
            }
            if (exportCsvModule == null) {
                exportCsvModule = new ExportCsvModule();
            }
            return new DaggerAppComponent(appModule, networkModule, serviceModule, serviceFactory, apiModule, authModule, exportCsvModule);
        }
    }
}
