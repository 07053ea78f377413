/*
 * Builds the application's object graph and hands its parts to screens and to other code.
 * Construction wires the providers in three steps. First, initialize creates the app, storage,
 * network and remote-service providers. Next, initialize2 builds the two backend command providers
 * and the command registry on top of them. Last, the constructor adds the CSV export command. Most
 * providers are wrapped in DoubleCheck, so an object is made on its first get() and that one
 * instance is shared by every later caller, while wiring alone creates nothing. The inject methods
 * push these shared objects into activities and fragments, and the getters expose them directly.
 */
package app.component;

import alert.AlertBuilder;

import android.app.Application;
import android.net.ConnectivityManager;

import api.BatchApi;
import api.ChangesApi;
import api.DocumentApi;
import api.InventoryApi;
import api.LogApi;
import api.LoginApi;
import api.ProductApi;
import api.RegisterApi;
import api.WarehouseApi;
import api.ZplApi;

import app.accounts.WarehouseLocalStore;
import app.activity.inject.BatchListInjector;
import app.activity.inject.InitializationInjector;
import app.api.errors.ApiCommandProvider;
import app.api.errors.ChangesLoadCommandFactory;
import app.api.errors.ErpApiCommandProvider;
import app.api.errors.ErpChangesLoaderFactory;
import app.auth.SessionManagerType;
import app.batch2.SendBatchCommandFactory;
import app.batch3.BatchRepository;
import app.batch3.OrmScannedItemRepositoryFactory;
import app.batch3.ScannedItemRepository;
import app.batch3.ScannedItemRepositoryFactory;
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
import app.command.DocumentSaver;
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
import app.command.RegistrationCommandFactory;
import app.command.StatusTransformerFactory;
import app.command.StockChecker;
import app.command.UpdateErpVersionCommandFactory;
import app.command.UriImporter;
import app.command.WarehouseListLoader;
import app.command.WarehouseMovementLoader;
import app.command.WarehousePlaceSource;
import app.command.WarehouseStatusLoader;
import app.command.ZplTemplateProvider;
import app.database.ScannerDbHelper;
import app.di.AnalyticsServiceFactory;
import app.di.AppModule;
import app.di.AuthApiServiceFactory;
import app.di.AuthServiceFactory;
import app.di.BatchServiceFactory;
import app.di.ChangesServiceFactory;
import app.di.ClientFactory;
import app.di.DocumentServiceFactory;
import app.di.GsonFactory;
import app.di.HeadersInterceptorFactory;
import app.di.LoggingInterceptorFactory;
import app.di.NetworkModule;
import app.di.PlaceServiceFactory;
import app.di.ProductServiceFactory;
import app.di.RetrofitFactory;
import app.di.ScannerDbHelperFactory;
import app.di.SchedulerFactory;
import app.di.SecurityManagerFactory;
import app.di.ServiceModule;
import app.di.ServiceModuleBatchServiceFactory;
import app.di.StocktakingServiceFactory;
import app.di.VersionServiceFactory;
import app.di.WarehouseServiceFactory;
import app.di2.ActionPolicyFactory;
import app.di2.ApiModule;
import app.di2.ApiProviderFactory;
import app.di2.AuthControllerFactory;
import app.di2.AuthModule;
import app.di2.AuthProviderFactory;
import app.di2.DocumentListCommandFactory;
import app.di2.DocumentProcessorFactory;
import app.di2.ExportCsvModule;
import app.di2.LoginUseCaseFactory;
import app.di2.PlaceCommandFactory;
import app.di2.ReadOnlyUseCaseFactory;
import app.di2.SettingsUseCaseFactory;
import app.di2.StockUseCaseFactory;
import app.di2.SyncUseCaseFactory;
import app.di2.WarehouseCommandFactory;
import app.di2.WarehousePlacesCommandFactory;
import app.di2.WarehouseTransferCommandFactory;
import app.di2.ZplCommandFactory;
import app.discovery.inject.CleanDataCommand;
import app.obderen.FragmentInjector;
import app.discovery.inject.DiscoveryFactoryProvider;
import app.document.ProductRepository;
import app.document.ProductRepositoryImpl;
import app.document2.DocumentItemStore;
import app.document2.DocumentStore;
import app.document2.WarehouseRepositoryFactory;
import app.document2.WarehouseScannerFactory;
import app.document3.DocumentBatchLoaderFactory;
import app.document3.ErpDocumentSenderFactory;
import app.document3.LoadDocumentApi2CommandFactory;
import app.document3.LoadDocumentPathCommandFactory;
import app.document3.ProcessingServiceFactory;
import app.ikp.IkpErpCommandFactory;
import app.login.LoginApi2CommandFactory;
import app.product.ProductDataFactory;
import app.product.ProductDataSource;
import app.product.command.CreateProductCommandFactory;
import app.product.command.DeleteProductCommandFactory;
import app.product.command.SyncErpProductsCommandFactory;
import app.product.command.SyncProductsCommandFactory;
import app.product.command.UpdateProductCommandFactory;
import app.registration.inject.RegistrationInjector;
import app.registry.ConfigCommandRegistry;
import app.registry.DaoHelper;
import app.registry.DaoHelperProvider;
import app.registry.ProviderFactory;
import app.registry.SessionManager;
import app.registry.SessionManagerFactory;
import app.registry.SettingsRepository;
import app.registry.SyncManager;
import app.repository.EnumRepository;
import app.services.AnalyticsService;
import app.services.AuthApiService;
import app.services.BatchService;
import app.services.ChangesService;
import app.services.DocumentService;
import app.services.IkpService;
import app.services.PlaceService;
import app.services.ProductService;
import app.services.VersionService;
import app.services.WarehouseService;
import app.services.ZplService;
import app.settings2.AppPreferences;
import app.settings2.AppPreferencesFactory;
import app.stocktaking.DeleteInventoryCommandFactory;
import app.stocktaking.InventoryCommandFactory;
import app.stocktaking.LoadInventoryCommandFactory;
import app.stocktaking.LoadInventoryListCommandFactory;
import app.stocktaking.RemoteCommandFactory;
import app.stocktaking.SaveInventoryCommandFactory;
import app.storage2.SyncDiagnostics;
import app.upload.ApiFileUploaderFactory;
import app.warehouse.LoadWarehouseMovementsApi2CommandProvider;
import app.warehouse.LoadWarehouseStatusCommandFactory;
import app.warehouse.LoadWarehousesCommandFactory;
import app.warehouse.LoadWarehousesErpCommandProvider;
import app.warehouse.WarehouseStatusGroupingTransformerProvider;
import app.warehouse.WarehousesCommandProvider;
import app.zpl.LoadZplApi2CommandFactory;

import com.google.gson.Gson;

import document.source.DocumentSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import login.viewmodel.LoginActivityInjector;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import place.help.PlaceHelpDataSource;
import place.help.PlaceHelpSourceFactory;
import place.help.PlaceHelpSourceFactoryProvider;

import repository.DocumentRepository;
import repository.WarehouseRepository;

import retrofit2.Retrofit;

import rx.Scheduler;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.AppSettingsFactory;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.BaseSkladActivityInjector;
import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.activity.WarehouseMovementsActivity;
import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.inventory.CreateInventoryDialogActivity;
import sk.seldanex.sklad.inventory.InventoryListActivity;
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.places.PlaceHelpActivity;
import sk.seldanex.sklad.warehouse.WarehouseActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity;

import inventory.ui.BaseInventoryListFragmentInjector;
import inventory.ui.InventoryListActivityInjector;
import inventory.ui.LocalInventoryListFragment;
import inventory.ui.LocalInventoryListFragmentInjector;
import inventory.ui.RemoteInventoryListFragment;
import inventory.ui.RemoteInventoryListFragmentInjector;

import web.host.UrlHostInterceptor;
import web.host.UrlHostInterceptorProvider;
import app.obderen.LotItemsFragment;
import app.obderen.ScannedItemsFragment;
import app.obderen.ScannedItemsFragmentInjector;
import app.obderen.WarehouseStatusFragment;
import app.obderen.WarehouseStatusFragmentInjector;
import app.scan.ScanFragment2;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.batch.sscc.SSCCEntryActivity;
import app.obderen.ObdeRenFragment;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.batch.krt.ZensaZaDialogActivity;
import sk.seldanex.sklad.scanner.ScanActivity;
import app.batch.BaseBatchActivityInjector;
import app.batch.ScanBatchActivityInjector;
import app.batch2.ScannedItemValidator;
import app.command.ActivityBatchRunner;
import app.di.FileUriProviderFactory;
import app.di.IntentBuilderFactory;
import app.draletra.LotPickerFactory;
import app.draletra.ScanProcessor;
import app.scanner.binding.ScanActivityBinder;
import export.ExportCsvFactory;

/**
 * Every object this component serves comes from one of the provider fields below. The constructor
 * is private, so instances exist only through Builder.build(), which requires an AppModule.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Read by AppSettings and by isEnabled().
     */
    private Provider<Boolean> enabledProvider;
    private Provider<Application> applicationProvider;
    private Provider<AppSettings> preferenceSettingsProvider;
    private Provider<AppPreferences> appSettingsProvider;
    private Provider<AlertBuilder> dialogBuilderProvider;
    /**
     * One scheduler for the whole graph: the command factories, the CSV export command, the
     * document saver and every BaseSkladActivity screen receive this same cached instance.
     */
    private Provider<Scheduler> schedulerProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    /**
     * Read only by getSyncDiagnostics(); no other provider in this component takes it as an input.
     */
    private Provider<SyncDiagnostics> syncDiagnosticsProvider;
    /**
     * Read only by getSyncManager(); no other provider here depends on the sync manager.
     */
    private Provider<SyncManager> syncManagerProvider;
    private Provider<WarehouseLocalStore> dataStoreProvider;
    private Provider<UrlHostInterceptor> hostSelectionInterceptorProvider;
    private Provider<SessionManager> sessionImplProvider;
    /**
     * The one database helper of the app; the repositories reach the database through it.
     */
    private Provider<ScannerDbHelper> databaseHelperProvider;
    private Provider<DaoHelper> daoHelperProvider;
    private Provider<ProductDataSource> productDataSourceProvider;
    private Provider<ProductRepositoryImpl> productRepositoryImplProvider;
    /**
     * The warehouse repository. Base screens receive it through setHelper, the inventory list
     * fragments through setWarehouseRepository, and several command factories also take this
     * provider.
     */
    private Provider<WarehouseRepository> activityHelperImplProvider;
    /**
     * Reached only through batchRepositoryProvider, which is built over it; no getter or inject
     * method hands it out directly.
     */
    private Provider<ScannedItemRepository> scannedItemRepositoryProvider;
    private Provider<BatchRepository> batchRepositoryProvider;
    /**
     * Used by two consumers only: the ERP command provider in initialize2 and the IKP type
     * dialog's enumProvider field.
     */
    private Provider<EnumRepository> enumRepositoryProvider;
    private Provider<DocumentRepository> documentRepositoryProvider;
    /**
     * The signed-in user's documents stored on this device.
     */
    private Provider<DocumentSource> documentSourceProvider;
    private Provider<CleanDataCommand> cleanDataCommandProvider;
    private Provider<PlaceHelpDataSource.Factory> placeHelpSourceFactoryProvider;
    private Provider<Gson> gsonProvider;
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<Interceptor> authInterceptorProvider;
    /**
     * Assigned inside the Retrofit wiring in initialize(), and read nowhere else in this
     * component; the client is reached only through Retrofit.
     */
    private Provider<OkHttpClient> httpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    /**
     * From here to analyticsServiceProvider, each service is created through serviceModule from
     * the one Retrofit instance, and the ERP-side command factories in initialize2 take these
     * providers.
     */
    private Provider<AuthApiService> authServiceProvider;
    private Provider<VersionService> versionServiceProvider;
    private Provider<ChangesService> changesServiceProvider;
    private Provider<DocumentService> documentServiceProvider;
    private Provider<BatchService> batchServiceProvider;
    private Provider<PlaceService> placeServiceProvider;
    private Provider<ProductService> productServiceProvider;
    private Provider<WarehouseService> warehouseServiceProvider;
    private Provider<ZplService> zplServiceProvider;
    private Provider<IkpService> ikpServiceProvider;
    private Provider<AnalyticsService> analyticsServiceProvider;
    /**
     * From here on, the API interfaces are created through serviceFactory, except
     * inventoryApiProvider, which goes through serviceModule. The API2-side command factories take
     * these providers.
     */
    private Provider<LoginApi> authApiProvider;
    private Provider<BatchApi> batchApiProvider;
    private Provider<LogApi> logApiProvider;
    private Provider<ZplApi> zplApiProvider;
    private Provider<RegisterApi> registerApiProvider;
    private Provider<ProductApi> productApiProvider;
    private Provider<InventoryApi> inventoryApiProvider;
    private Provider<WarehouseApi> warehouseApiProvider;
    private Provider<DocumentApi> documentApiProvider;
    private Provider<ChangesApi> changesApiProvider;
    /**
     * The session type both backends share; the ERP and API2 command providers take it.
     */
    private Provider<SessionManagerType> authAuthenticatorProvider;
    /**
     * The ERP-side command provider, passed to the ERP command factories in initialize2, while
     * apiClientProvider below goes to the API2 command factories.
     */
    private Provider<ErpApiCommandProvider> serviceClientProvider;
    private Provider<ApiCommandProvider> apiClientProvider;
    /**
     * One cached document saver. It is given to the two document-loading command factories and is
     * also what getDocumentSaver() returns.
     */
    private Provider<DocumentSaver> documentSaverProvider;
    /**
     * Passed to the registry twice: once on its own and once inside WarehousePlacesCommandFactory.
     * Both places therefore share one cached place repository.
     */
    private Provider<PlaceRepository> placeCommandProvider;
    /**
     * Hands out the command of the configured backend for each kind of command.
     */
    private Provider<ConfigCommandRegistry> accessRightsProvider;
    /**
     * Writes a batch to a CSV file and shares it; a new command for each screen.
     */
    private Provider<ActivityBatchRunner> exportCsvCommandProvider;

    private DaggerAppComponent(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule, app.di.ServiceFactory serviceFactory, ApiModule apiModule, AuthModule authModule, ExportCsvModule exportCsvModule) {
        // The provider graph is wired in two steps: the app, storage and network objects first,
        // then the commands built on them. A factory keeps the provider reference it was created
        // with. Reading a field before it is assigned passes null, which fails only when the
        // dependent object is first requested.
        initialize(appModule, networkModule, serviceModule, serviceFactory);
        // This must run after initialize(). For example, serviceClientProvider's factory takes
        // versionServiceProvider and enumRepositoryProvider, and both are assigned only in
        // initialize().
        initialize2(apiModule, authModule);
        // This provider is a plain lambda with no DoubleCheck. Each get() builds a new export
        // command together with a new file-URI provider and intent builder, and reads the cached
        // scheduler at that moment. The exporter receives databaseHelperProvider itself rather
        // than the helper, so the helper is fetched by the exporter rather than during this call.
        exportCsvCommandProvider = () -> exportCsvModule.provideExportCsvCommand(FileUriProviderFactory.provideFileUriProvider(appModule), ExportCsvFactory.newInstance(schedulerProvider.get(), databaseHelperProvider), IntentBuilderFactory.provideIntentBuilder(appModule));
    }

    /**
     * Starts an empty Builder. appModule(...) has to be called on it before build(), or build()
     * throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider field here is assigned before any later factory receives it. Nothing in this
     * method calls get(), so wiring the graph creates none of the objects.
     */
    private void initialize(AppModule appModule, NetworkModule networkModule, ServiceModule serviceModule, app.di.ServiceFactory serviceFactory) {
        // Not cached: each get(), including each isEnabled() call, calls appModule.isDebug()
        // again. Readers therefore see the value AppModule gives at the moment of reading.
        enabledProvider = appModule::isDebug;
        // Also not cached: the application object is asked of appModule each time a consumer calls
        // get(), which costs only a method call.
        applicationProvider = appModule::getApplication;
        // AppSettings receives the two providers rather than their values. DoubleCheck then keeps
        // the first AppSettings built and returns that same object on every later get().
        preferenceSettingsProvider = DoubleCheck.provider(AppSettingsFactory.create(applicationProvider, enabledProvider));
        appSettingsProvider = DoubleCheck.provider(AppPreferencesFactory.create(applicationProvider));
        // This and the next three lines each wrap one AppModule method in DoubleCheck. The alert
        // builder, scheduler, connectivity manager and sync diagnostics are each made once, on
        // their first get().
        dialogBuilderProvider = DoubleCheck.provider(appModule::provideLogger);
        schedulerProvider = DoubleCheck.provider(SchedulerFactory.create(appModule));
        connectivityManagerProvider = DoubleCheck.provider(appModule::getConnectivityManager);
        syncDiagnosticsProvider = DoubleCheck.provider(appModule::provideLocalStorage);
        // The lambda reads applicationProvider only when the sync manager is first requested, not
        // while the graph is being wired.
        syncManagerProvider = DoubleCheck.provider(() -> new SyncManager(applicationProvider.get()));
        // The account store depends on preferenceSettingsProvider, assigned a few lines above. If
        // this line moved above it, the factory would keep a null provider and fail on first use.
        dataStoreProvider = DoubleCheck.provider(SecurityManagerFactory.create(appModule, preferenceSettingsProvider));
        // The session and the HTTP client share one host interceptor, so a server address set
        // through the session reaches every request.
        hostSelectionInterceptorProvider = DoubleCheck.provider(UrlHostInterceptorProvider.getInstance());
        // The session needs the settings, the account store and the host interceptor, so all three
        // providers are assigned before this line.
        sessionImplProvider = DoubleCheck.provider(SessionManagerFactory.create(preferenceSettingsProvider, dataStoreProvider, hostSelectionInterceptorProvider));
        // The raw (Provider) casts here and below let an implementation's provider go where its
        // interface's provider is expected, since Java generics are invariant.
        databaseHelperProvider = DoubleCheck.provider(ScannerDbHelperFactory.create(appModule));
        daoHelperProvider = DoubleCheck.provider(DaoHelperProvider.create((Provider) databaseHelperProvider));
        // The product data source is built from the DAO helper, the session and the account store.
        // The repositories and screens below all share this cached instance.
        productDataSourceProvider = (Provider) DoubleCheck.provider(ProductDataFactory.create(daoHelperProvider, (Provider) sessionImplProvider, dataStoreProvider));
        // Both arguments are read at the first get(). As a result, the product repository and
        // getProductDataSource() hand out the same product data source object.
        productRepositoryImplProvider = DoubleCheck.provider(() -> new ProductRepositoryImpl(daoHelperProvider.get(), productDataSourceProvider.get()));
        // The warehouse repository, stored under the name activityHelperImplProvider, is built
        // from the database helper and the session.
        activityHelperImplProvider = (Provider) DoubleCheck.provider(WarehouseRepositoryFactory.create((Provider) databaseHelperProvider, (Provider) sessionImplProvider));
        scannedItemRepositoryProvider = (Provider) DoubleCheck.provider(OrmScannedItemRepositoryFactory.create((Provider) databaseHelperProvider));
        // The batch repository is built over the scanned-item repository, so
        // scannedItemRepositoryProvider must be assigned on the line before. It also takes the
        // product data source and the session.
        batchRepositoryProvider = (Provider) DoubleCheck.provider(ScannedItemRepositoryFactory.create((Provider) databaseHelperProvider, productDataSourceProvider, (Provider) sessionImplProvider, scannedItemRepositoryProvider));
        // The enum repository reads through the same cached helper and is created once, on the
        // first request from the ERP provider or the IKP dialog.
        enumRepositoryProvider = DoubleCheck.provider(() -> new EnumRepository(databaseHelperProvider.get()));
        // The two store lambdas are not cached: each get() on them makes a new DocumentStore or
        // DocumentItemStore, all over the same helper. The document repository that receives them
        // is itself cached.
        documentRepositoryProvider = (Provider) DoubleCheck.provider(WarehouseScannerFactory.create((Provider) databaseHelperProvider, batchRepositoryProvider, productDataSourceProvider, (Provider) sessionImplProvider, () -> new DocumentStore(databaseHelperProvider.get()), () -> new DocumentItemStore(databaseHelperProvider.get())));
        // Made once from the document repository, the session and the product data source.
        // getDocumentSource() and the document saver share this instance.
        documentSourceProvider = DoubleCheck.provider(() -> new document.source.DocumentSourceImpl(documentRepositoryProvider.get(), sessionImplProvider.get(), productDataSourceProvider.get()));
        // No DoubleCheck wraps this provider, but the batch and document repositories it receives
        // are still the cached ones. appModule::provideRepository is passed as a method reference
        // and runs only when called.
        cleanDataCommandProvider = DiscoveryFactoryProvider.create(batchRepositoryProvider, documentRepositoryProvider, appModule::provideRepository);
        // Gson and the logging interceptor come from networkModule and are made once. Retrofit and
        // the client below receive their providers.
        gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
        loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
        // The header interceptor receives providers of the settings, the account store and the
        // session, the same cached objects the screens get.
        authInterceptorProvider = DoubleCheck.provider(HeadersInterceptorFactory.create(networkModule, preferenceSettingsProvider, dataStoreProvider, (Provider) sessionImplProvider));
        // One Retrofit serves both backends; the host interceptor puts the configured server
        // address on every request.
        retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, httpClientProvider = DoubleCheck.provider(ClientFactory.create(networkModule, hostSelectionInterceptorProvider, loggingInterceptorProvider, authInterceptorProvider)), gsonProvider));
        // Each service below is made once from the single Retrofit. Requesting any of them first
        // forces Retrofit, and through it the client and interceptors, to be created.
        authServiceProvider = DoubleCheck.provider(AuthApiServiceFactory.create(serviceModule, retrofitProvider));
        versionServiceProvider = DoubleCheck.provider(VersionServiceFactory.create(serviceModule, retrofitProvider));
        changesServiceProvider = DoubleCheck.provider(ChangesServiceFactory.create(serviceModule, retrofitProvider));
        documentServiceProvider = DoubleCheck.provider(DocumentServiceFactory.create(serviceModule, retrofitProvider));
        batchServiceProvider = DoubleCheck.provider(ServiceModuleBatchServiceFactory.create(serviceModule, retrofitProvider));
        placeServiceProvider = DoubleCheck.provider(PlaceServiceFactory.create(serviceModule, retrofitProvider));
        productServiceProvider = DoubleCheck.provider(ProductServiceFactory.create(serviceModule, retrofitProvider));
        warehouseServiceProvider = DoubleCheck.provider(WarehouseServiceFactory.create(serviceModule, retrofitProvider));
        zplServiceProvider = DoubleCheck.provider(app.di.ZplServiceFactory.create(serviceModule, retrofitProvider));
        // These lambdas inside DoubleCheck behave like the factories above: the module method runs
        // once, on the first get(), with the cached Retrofit.
        ikpServiceProvider = DoubleCheck.provider(() -> serviceModule.createIkpService(retrofitProvider.get()));
        analyticsServiceProvider = DoubleCheck.provider(() -> serviceModule.createAnalyticsService(retrofitProvider.get()));
        authApiProvider = DoubleCheck.provider(AuthServiceFactory.create(serviceFactory, retrofitProvider));
        batchApiProvider = DoubleCheck.provider(BatchServiceFactory.create(serviceFactory, retrofitProvider));
        logApiProvider = DoubleCheck.provider(AnalyticsServiceFactory.create(serviceFactory, retrofitProvider));
        zplApiProvider = DoubleCheck.provider(() -> serviceFactory.createZplService(retrofitProvider.get()));
        registerApiProvider = DoubleCheck.provider(() -> serviceFactory.createRegistrationService(retrofitProvider.get()));
        productApiProvider = DoubleCheck.provider(() -> serviceFactory.createProductService(retrofitProvider.get()));
        inventoryApiProvider = DoubleCheck.provider(StocktakingServiceFactory.create(serviceModule, retrofitProvider));
        warehouseApiProvider = DoubleCheck.provider(() -> serviceFactory.createWarehouseService(retrofitProvider.get()));
        documentApiProvider = DoubleCheck.provider(() -> serviceFactory.createDocumentService(retrofitProvider.get()));
        changesApiProvider = DoubleCheck.provider(() -> serviceFactory.createChangesService(retrofitProvider.get()));
    }

    /**
     * Builds the two command providers, one per backend, and the registry that picks between the
     * commands built on them. The registry takes its 47 commands by position, in the order of the
     * ConfigCommandRegistry constructor: for each type present twice, the ERP command comes first.
     */
    private void initialize2(ApiModule apiModule, AuthModule authModule) {
        // The shared session type is built over its own cached session object from
        // app.auth.SessionManagerFactory, separate from sessionImplProvider. That inner provider
        // is held only by AuthProviderFactory.
        authAuthenticatorProvider = DoubleCheck.provider(AuthProviderFactory.create(apiModule, DoubleCheck.provider(app.auth.SessionManagerFactory.of(dataStoreProvider, preferenceSettingsProvider))));
        // Every provider the ERP command provider takes is assigned earlier, either in
        // initialize() or on the line above. That is why initialize2 must run second.
        serviceClientProvider = DoubleCheck.provider(ApiProviderFactory.create(apiModule, versionServiceProvider, authServiceProvider, authAuthenticatorProvider, (Provider) sessionImplProvider, dataStoreProvider, connectivityManagerProvider, preferenceSettingsProvider, enumRepositoryProvider, activityHelperImplProvider));
        // The API2 command provider takes fewer inputs: the login API, the shared session type,
        // the session, the account store and the connectivity manager.
        apiClientProvider = DoubleCheck.provider(AuthControllerFactory.create(authModule, authApiProvider, authAuthenticatorProvider, (Provider) sessionImplProvider, dataStoreProvider, connectivityManagerProvider));
        // The document saver is built from the document source, the document repository, the
        // scheduler and the alert builder.
        documentSaverProvider = (Provider) DoubleCheck.provider(DocumentBatchLoaderFactory.create(documentSourceProvider, documentRepositoryProvider, schedulerProvider, dialogBuilderProvider));
        // The place repository is built from the place service, the warehouse repository and the
        // ERP command provider.
        placeCommandProvider = (Provider) DoubleCheck.provider(WarehousesCommandProvider.create(placeServiceProvider, activityHelperImplProvider, serviceClientProvider));
        // Arguments go in by position, so inserting or removing one shifts every later argument
        // onto the wrong constructor parameter. The raw (Provider) casts stop the compiler from
        // catching such a shift for those arguments. authAuthenticatorProvider fills two
        // consecutive parameters.
        accessRightsProvider = DoubleCheck.provider(app.registry.ServiceFactory.create(
                preferenceSettingsProvider,
                (Provider) UpdateErpVersionCommandFactory.create(schedulerProvider, serviceClientProvider),
                authAuthenticatorProvider,
                authAuthenticatorProvider,
                app.di2.ZplServiceFactory.create(apiModule),
                ActionPolicyFactory.create(authModule),
                WarehousePlacesCommandFactory.create(apiModule, schedulerProvider, placeCommandProvider, serviceClientProvider),
                (Provider) LoginApi2CommandFactory.create(schedulerProvider, apiClientProvider),
                (Provider) RegistrationCommandFactory.create(registerApiProvider),
                (Provider) SyncErpProductsCommandFactory.create((Provider) productRepositoryImplProvider, productServiceProvider, appSettingsProvider, serviceClientProvider),
                (Provider) SyncProductsCommandFactory.create((Provider) productRepositoryImplProvider, productApiProvider, appSettingsProvider, apiClientProvider),
                (Provider) CreateProductCommandFactory.create(productApiProvider, apiClientProvider),
                (Provider) UpdateProductCommandFactory.create(productApiProvider, apiClientProvider),
                (Provider) DeleteProductCommandFactory.create(productApiProvider, apiClientProvider),
                DocumentProcessorFactory.create(apiModule, documentSaverProvider, documentServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadDocumentApi2CommandFactory.create(documentSaverProvider, documentApiProvider, (Provider) productRepositoryImplProvider, schedulerProvider, apiClientProvider),
                DocumentListCommandFactory.create(apiModule, documentServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) ProcessingServiceFactory.create(documentServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadDocumentPathCommandFactory.create(documentServiceProvider, serviceClientProvider),
                StockUseCaseFactory.create(apiModule, batchServiceProvider, schedulerProvider, dialogBuilderProvider, serviceClientProvider),
                ZplCommandFactory.create(apiModule, zplServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadZplApi2CommandFactory.create(zplApiProvider, schedulerProvider, apiClientProvider),
                ReadOnlyUseCaseFactory.create(apiModule),
                (Provider) WarehouseStatusGroupingTransformerProvider.create(),
                WarehouseTransferCommandFactory.create(apiModule, warehouseServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadWarehouseStatusCommandFactory.create(warehouseApiProvider, schedulerProvider, apiClientProvider),
                WarehouseCommandFactory.create(apiModule, warehouseServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadWarehouseMovementsApi2CommandProvider.create(warehouseApiProvider, schedulerProvider, apiClientProvider),
                (Provider) LoadWarehousesErpCommandProvider.create(activityHelperImplProvider, schedulerProvider, serviceClientProvider),
                (Provider) LoadWarehousesCommandFactory.create(warehouseApiProvider, activityHelperImplProvider, schedulerProvider, appSettingsProvider, apiClientProvider),
                (Provider) LoadInventoryListCommandFactory.of(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) LoadInventoryCommandFactory.create(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) RemoteCommandFactory.of(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) SaveInventoryCommandFactory.create(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) InventoryCommandFactory.create(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) DeleteInventoryCommandFactory.of(inventoryApiProvider, schedulerProvider, apiClientProvider),
                (Provider) ErpChangesLoaderFactory.create(changesServiceProvider, schedulerProvider, appSettingsProvider, serviceClientProvider),
                (Provider) ChangesLoadCommandFactory.create(changesApiProvider, schedulerProvider, appSettingsProvider, apiClientProvider),
                (Provider) IkpErpCommandFactory.create(ikpServiceProvider, schedulerProvider, serviceClientProvider),
                placeCommandProvider,
                PlaceCommandFactory.create(apiModule, placeServiceProvider, serviceClientProvider),
                SyncUseCaseFactory.create(apiModule, analyticsServiceProvider, schedulerProvider, serviceClientProvider),
                (Provider) ApiFileUploaderFactory.create(logApiProvider, schedulerProvider, apiClientProvider),
                LoginUseCaseFactory.create(apiModule, batchServiceProvider, batchRepositoryProvider, schedulerProvider, serviceClientProvider),
                (Provider) SendBatchCommandFactory.create(batchRepositoryProvider, schedulerProvider, batchApiProvider, apiClientProvider),
                SettingsUseCaseFactory.create(apiModule, batchServiceProvider, batchRepositoryProvider, schedulerProvider, serviceClientProvider),
                (Provider) ErpDocumentSenderFactory.create(batchServiceProvider, documentRepositoryProvider, serviceClientProvider),
                (Provider) app.document3.SendBatchCommandFactory.create(batchApiProvider, documentRepositoryProvider, apiClientProvider)));
        // This provider is not wrapped in DoubleCheck. The place help factory receives the
        // registry's provider, so it reaches place commands through the same registry the screens
        // use.
        placeHelpSourceFactoryProvider = PlaceHelpSourceFactoryProvider.provideFactory(PlaceHelpSourceFactory.of((Provider) accessRightsProvider));
    }

    /**
     * The members every screen of the BaseSkladActivity family receives, before its own. Each
     * get() on a cached provider returns the same instance, so all these screens share one
     * session, command registry, scheduler, account store, settings, alert builder and warehouse
     * repository.
     */
    private <T extends BaseSkladActivity> T injectBaseSkladActivity(T instance) {
        // The first screen injected causes each of these cached objects to be created, unless an
        // earlier getter or inject call already did. Later screens get the same instances back.
        BaseSkladActivityInjector.setSession(instance, sessionImplProvider.get());
        BaseSkladActivityInjector.setAccessRights(instance, accessRightsProvider.get());
        BaseSkladActivityInjector.setScheduler(instance, schedulerProvider.get());
        BaseSkladActivityInjector.setDataStore(instance, dataStoreProvider.get());
        BaseSkladActivityInjector.setPreferenceSettings(instance, preferenceSettingsProvider.get());
        BaseSkladActivityInjector.setAppSettings(instance, appSettingsProvider.get());
        BaseSkladActivityInjector.setDialogBuilder(instance, dialogBuilderProvider.get());
        BaseSkladActivityInjector.setHelper(instance, activityHelperImplProvider.get());
        return instance;
    }

    /**
     * Passes a provider instead of the helper, so injecting this activity opens nothing. The
     * activity calls get() off the main thread: it hands out the one helper that every repository
     * receives, with its database opened, that is created or upgraded, so a database that can't be
     * opened fails there and the activity shows the error.
     */
    private InitializationActivity injectInitializationActivity2(InitializationActivity instance) {
        // The settings, account store and alert builder are fetched now. Only the database helper
        // waits behind the lambda below.
        InitializationInjector.injectController(instance, preferenceSettingsProvider.get());
        InitializationInjector.injectService(instance, dataStoreProvider.get());
        InitializationInjector.injectHandler(instance, dialogBuilderProvider.get());
        InitializationInjector.injectRepository(instance, () -> {
            ScannerDbHelper helper = databaseHelperProvider.get();
            helper.getWritableDatabase();
            return helper;
        });
        return instance;
    }

    /**
     * Receives only the session.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
        LoginActivityInjector.inject(instance, sessionImplProvider.get());
        return instance;
    }

    /**
     * Receives the command registry and the dialog builder; the session is not set.
     */
    private RegistrationActivity injectRegistrationActivity2(RegistrationActivity instance) {
        RegistrationInjector.injectX(instance, accessRightsProvider.get());
        RegistrationInjector.injectY(instance, dialogBuilderProvider.get());
        return instance;
    }

    @Override
    public void inject(InitializationActivity instance) {
        injectInitializationActivity2(instance);
    }

    @Override
    public void inject(LoginActivity instance) {
        injectLoginActivity2(instance);
    }

    @Override
    public void inject(RegistrationActivity instance) {
        injectRegistrationActivity2(instance);
    }

    @Override
    public ProviderFactory getProviderFactory() {
        // The command registry is returned as its ProviderFactory type. It is the same cached
        // instance that every base screen receives through setAccessRights.
        return accessRightsProvider.get();
    }

    @Override
    public SettingsRepository getSession() {
        // The session is returned typed as SettingsRepository; it is the same object the base
        // screens and LoginActivity get.
        return sessionImplProvider.get();
    }

    @Override
    public AppSettings getAppSettings() {
        // Note the field names: AppSettings comes from preferenceSettingsProvider here, and
        // AppPreferences from appSettingsProvider below.
        return preferenceSettingsProvider.get();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return appSettingsProvider.get();
    }

    @Override
    public WarehouseLocalStore getSecurityManager() {
        // Returns the account store, the same instance the session, the header interceptor and
        // both command providers were built with.
        return dataStoreProvider.get();
    }

    @Override
    public AlertBuilder getAlertBuilder() {
        return dialogBuilderProvider.get();
    }

    @Override
    public SyncDiagnostics getSyncDiagnostics() {
        return syncDiagnosticsProvider.get();
    }

    @Override
    public SyncManager getSyncManager() {
        return syncManagerProvider.get();
    }

    @Override
    public PlaceHelpDataSource.Factory getPreferencesComponent() {
        // Returns whatever placeHelpSourceFactoryProvider yields; that provider is not wrapped in
        // DoubleCheck in initialize2.
        return placeHelpSourceFactoryProvider.get();
    }

    @Override
    public ProductRepository getProductRepository() {
        // Returned as the ProductRepository interface. Product creation and the print template
        // editor receive this same ProductRepositoryImpl.
        return productRepositoryImplProvider.get();
    }

    @Override
    public ProductDataSource getProductDataSource() {
        return productDataSourceProvider.get();
    }

    @Override
    public BatchRepository getBatchRepository() {
        return batchRepositoryProvider.get();
    }

    @Override
    public DocumentRepository getDocumentRepository() {
        return documentRepositoryProvider.get();
    }

    @Override
    public WarehouseRepository getWarehouseRepository() {
        // The warehouse repository returned here is the same instance the base screens receive
        // through setHelper.
        return activityHelperImplProvider.get();
    }

    @Override
    public DocumentSource getDocumentSource() {
        return documentSourceProvider.get();
    }

    @Override
    public CleanDataCommand getNetworkComponent() {
        // Returns whatever cleanDataCommandProvider yields. That provider has no DoubleCheck of
        // its own, so whether each call gets a new command depends on DiscoveryFactoryProvider.
        return cleanDataCommandProvider.get();
    }

    /**
     * The value is read from AppModule on each call; booleanValue() unboxes it.
     */
    @Override
    public boolean isEnabled() {
        return enabledProvider.get().booleanValue();
    }

    @Override
    public void inject(BatchListActivity instance) {
        injectBaseSkladActivity(instance);
        // On top of the base members, the batch list's presenter slot takes the shared batch
        // repository.
        BatchListInjector.injectPresenter(instance, batchRepositoryProvider.get());
    }

    @Override
    public void inject(CreateBatchDialogActivity instance) {
        // The create-batch dialog gets only the base members. Like the dialogs below, it reaches
        // commands through the registry set by injectBaseSkladActivity.
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(ActiveBatchListFragment instance) {
        // This fragment does not go through injectBaseSkladActivity. It takes only the alert
        // builder, the batch repository and the warehouse repository, through FragmentInjector.
        FragmentInjector.injectAdapter(instance, dialogBuilderProvider.get());
        FragmentInjector.injectPresenter(instance, batchRepositoryProvider.get());
        FragmentInjector.injectInteractor(instance, activityHelperImplProvider.get());
    }

    @Override
    public void inject(InputDialog instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(DialogInputValueActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(SSCCEntryActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(SendBatchDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(ScannedItemsFragment instance) {
        // The scanned-items fragment receives nothing but the shared batch repository.
        ScannedItemsFragmentInjector.injectBatchRepository(instance, batchRepositoryProvider.get());
    }

    /**
     * The fragment takes all it needs from its view models.
     */
    @Override
    public void inject(LotItemsFragment instance) {
    }

    @Override
    public void inject(WarehouseStatusFragment instance) {
        // The warehouse status fragment receives only the command registry, typed as its provider
        // factory.
        WarehouseStatusFragmentInjector.injectProviderFactory(instance, accessRightsProvider.get());
    }

    @Override
    public void inject(ScanFragment2 instance) {
        // Both fields are assigned directly rather than through an injector. They must therefore
        // stay accessible from this package, or this method stops compiling.
        instance.alertBuilder = dialogBuilderProvider.get();
        instance.providerFactory = accessRightsProvider.get();
    }

    /**
     * A scan checker of its own for each screen, with the lot dialog the product's lot level asks
     * for.
     */
    private ScannedItemValidator scannedItemValidator() {
        // productDataSourceProvider and dialogBuilderProvider are read twice in this method, but
        // being cached they yield the same instances each time. Only the processor and validator
        // are new.
        ScanProcessor scanProcessor = new ScanProcessor(productDataSourceProvider.get(), dialogBuilderProvider.get(), preferenceSettingsProvider.get(), LotPickerFactory.provide(accessRightsProvider.get(), dialogBuilderProvider.get()));
        // The validator wraps the product data source, the warehouse repository and the processor
        // built above. It is returned to the caller and kept nowhere in the component.
        return new ScannedItemValidator(productDataSourceProvider.get(), activityHelperImplProvider.get(), scanProcessor);
    }

    @Override
    public void inject(ScanBatchActivity instance) {
        injectBaseSkladActivity(instance);
        // The base batch presenter slot gets the batch repository. The scan controller is a fresh
        // validator, and the scan listener a fresh CSV export command from
        // exportCsvCommandProvider.
        BaseBatchActivityInjector.injectPresenter(instance, batchRepositoryProvider.get());
        ScanBatchActivityInjector.injectScanController(instance, scannedItemValidator());
        ScanBatchActivityInjector.injectScanListener(instance, exportCsvCommandProvider.get());
    }

    @Override
    public void inject(ZensaZaDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(ScanActivity instance) {
        injectBaseSkladActivity(instance);
        // The scan screen gets its own new validator as the scan callback and the shared batch
        // repository as the result callback.
        ScanActivityBinder.setScanCallback(instance, scannedItemValidator());
        ScanActivityBinder.setScanResultCallback(instance, batchRepositoryProvider.get());
    }

    @Override
    public void inject(ItemDetailActivity instance) {
        injectBaseSkladActivity(instance);
        // Both fields are set directly, so they must stay accessible from this package. The
        // validator is new for this screen; the batch repository is shared.
        instance.scannedItemValidator = scannedItemValidator();
        instance.batchRepository = batchRepositoryProvider.get();
    }

    @Override
    public void inject(ObdeRenFragment instance) {
        // This fragment receives only the batch repository, by direct field assignment, so the
        // field must stay accessible from this package.
        instance.batchRepository = batchRepositoryProvider.get();
    }

    @Override
    public DocumentSaver getDocumentSaver() {
        // Returns the cached document saver, the same one handed to the two document-loading
        // command factories in initialize2.
        return documentSaverProvider.get();
    }

    @Override
    public void inject(sk.seldanex.sklad.documents.DocumentListActivity instance) {
        injectBaseSkladActivity(instance);
    }

    /**
     * The document picking screen gets the batch repository of every batch screen and the scan
     * processor that turns a scanned code into an item of the document's batch.
     */
    @Override
    public void inject(sk.seldanex.sklad.activity.ScanDocumentActivity instance) {
        injectBaseSkladActivity(instance);
        app.batch.BaseBatchActivityInjector.injectPresenter(instance, batchRepositoryProvider.get());
        // Builds a ScanProcessor from the same four arguments as scannedItemValidator(), but
        // without the validator around it. If both screens are to treat a scan alike, a change to
        // one construction needs the same change in the other.
        sk.seldanex.sklad.documents.ScanDocumentActivityInjector.injectScanProcessor(instance, new app.draletra.ScanProcessor(
                productDataSourceProvider.get(), dialogBuilderProvider.get(), preferenceSettingsProvider.get(),
                app.draletra.LotPickerFactory.provide(accessRightsProvider.get(), dialogBuilderProvider.get())));
    }

    @Override
    public void inject(sk.seldanex.sklad.documents.AvailableListActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    /**
     * Beyond the base members, the IKP type dialog receives the local enum tables.
     */
    @Override
    public void inject(sk.seldanex.sklad.ikp.DialogIKPActivity instance) {
        injectBaseSkladActivity(instance);
        // Set directly after the base members, so the field must stay accessible here. It receives
        // the cached enum repository.
        instance.enumProvider = enumRepositoryProvider.get();
    }

    @Override
    public void inject(sk.seldanex.sklad.ikp.IKPActivity instance) {
        injectBaseSkladActivity(instance);
        app.batch.BaseBatchActivityInjector.injectPresenter(instance, batchRepositoryProvider.get());
        // The field named productRepository takes the product data source, the same instance the
        // repositories and scan processors use.
        instance.productRepository = productDataSourceProvider.get();
    }

    /**
     * Only appModule has a setter, so on the first build() each of the other six modules is
     * created with its no-argument constructor.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private ServiceModule serviceModule;
        private app.di.ServiceFactory serviceFactory;
        private ApiModule apiModule;
        private AuthModule authModule;
        private ExportCsvModule exportCsvModule;

        private Builder() {}

        public Builder appModule(AppModule appModule) {
            // Preconditions.checkNotNull throws NullPointerException at once for a null module,
            // instead of leaving the failure to build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Preconditions.checkBuilderRequirement throws IllegalStateException when
            // appModule(...) was never called on this Builder.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Defaults are stored in the builder's fields. A second build() on the same Builder
            // therefore reuses these module instances, yet still makes a new component with its
            // own cached objects.
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (serviceModule == null) {
                serviceModule = new ServiceModule();
            }
            if (serviceFactory == null) {
                serviceFactory = new app.di.ServiceFactory();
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
            // Each component holds its own DoubleCheck caches. Two components built from one
            // Builder share module instances but not settings, sessions or database helpers.
            return new DaggerAppComponent(appModule, networkModule, serviceModule, serviceFactory, apiModule, authModule, exportCsvModule);
        }
    }

    @Override
    public void inject(WarehouseStatusActivity instance) {
        // The warehouse screens here and below get only the base members, including the command
        // registry.
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(WarehouseMovementsActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(WarehouseActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(WarehousePlaceListActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(WarehousePlaceDetailActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(PlaceHelpActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(InventoryListActivity instance) {
        injectBaseSkladActivity(instance);
        // The inventory list screen additionally receives the shared batch repository through its
        // own injector.
        InventoryListActivityInjector.setBatchRepository(instance, batchRepositoryProvider.get());
    }

    @Override
    public void inject(CreateInventoryDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(InventoryDetailActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(LocalInventoryListFragment instance) {
        // Both inventory list fragments set the warehouse repository through the shared base
        // injector, and both get the registry. Only the local one also gets the batch repository.
        BaseInventoryListFragmentInjector.setWarehouseRepository(instance, activityHelperImplProvider.get());
        LocalInventoryListFragmentInjector.setBatchRepository(instance, batchRepositoryProvider.get());
        LocalInventoryListFragmentInjector.setProviderFactory(instance, accessRightsProvider.get());
    }

    @Override
    public void inject(RemoteInventoryListFragment instance) {
        BaseInventoryListFragmentInjector.setWarehouseRepository(instance, activityHelperImplProvider.get());
        RemoteInventoryListFragmentInjector.setProviderFactory(instance, accessRightsProvider.get());
    }

    @Override
    public void inject(sk.seldanex.sklad.manufacturelist.ManufactureListActivity instance) {
        // The manufacture and requisition screens below receive only the base members.
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.manufacturelist.ScanManufactureActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.requisitions.RequisitionsActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.activity.ConsumptionActivity instance) {
        injectBaseSkladActivity(instance);
        // The consumption screen's presenter slot takes the shared batch repository, after the
        // base members.
        app.activity.inject.ConsumptionInjector.injectPresenter(instance, batchRepositoryProvider.get());
    }

    @Override
    public void inject(sk.seldanex.sklad.internalorder.InternalOrdersActivity instance) {
        injectBaseSkladActivity(instance);
        // Internal orders bind the shared batch repository through their own binder, after the
        // base members.
        app.internalorder.InternalOrderRepositoryBinder.bindRepository(instance, batchRepositoryProvider.get());
    }

    @Override
    public void inject(sk.seldanex.sklad.activity.BaseCreateProductActivity instance) {
        injectBaseSkladActivity(instance);
        // Product creation takes the ProductRepositoryImpl instance itself, the one
        // getProductRepository() returns.
        app.activity.inject.BaseCreateProductInjector.injectPresenter(instance, productRepositoryImplProvider.get());
    }

    @Override
    public void inject(sk.seldanex.sklad.productlist.ProductListActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.productlist.ProductDetailActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.productlist.ProductPickerDialogActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.print.ZPLOverviewActivity instance) {
        injectBaseSkladActivity(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.activity.PrintActivity instance) {
        // This screen does not go through injectBaseSkladActivity. The print screen gets only the
        // alert builder.
        app.activity.inject.PrintInjector.injectHandler(instance, dialogBuilderProvider.get());
    }

    @Override
    public void inject(sk.seldanex.sklad.activity.PrintTemplateEditActivity instance) {
        app.activity.inject.PrintTemplateEditInjector.injectHandler(instance, dialogBuilderProvider.get());
        // injectLogger receives the cached product repository, and injectSettings receives the
        // product data source.
        app.activity.inject.PrintTemplateEditInjector.injectLogger(instance, productRepositoryImplProvider.get());
        app.activity.inject.PrintTemplateEditInjector.injectSettings(instance, productDataSourceProvider.get());
    }

    /**
     * Besides the shared members, the menu receives the batch repository that starts IKP batches.
     */
    private sk.seldanex.sklad.menu.MenuActivity injectMenuActivity2(sk.seldanex.sklad.menu.MenuActivity instance) {
        injectBaseSkladActivity(instance);
        // The batch repository is set after the base members. This is the same cached instance
        // every batch screen gets.
        app.menu.MenuActivityInjector.setPresenter(instance, batchRepositoryProvider.get());
        return instance;
    }

    @Override
    public void inject(sk.seldanex.sklad.menu.MenuActivity instance) {
        injectMenuActivity2(instance);
    }

    @Override
    public void inject(sk.seldanex.sklad.menu.FavoritesEditorDialogActivity instance) {
        // The favorites editor gets only the base members, the same as the other dialog screens.
        injectBaseSkladActivity(instance);
    }

    /**
     * The screen has no injected members.
     */
    @Override
    public void inject(sk.seldanex.sklad.activity.WhatsNewActivity instance) {
    }
}
