package app.registry;

/**
 * Builds a ConfigCommandRegistry from 48 providers. Everything is positional: the same 48 values,
 * in the same order, pass through the constructor, create, newInstance, get and the
 * ConfigCommandRegistry constructor. Fourteen types appear twice: SessionManagerType,
 * UiActionPolicy, ErpLoginApi, BooleanOperation, DocumentPrinter, ZplTemplateProvider,
 * StatusTransformerFactory, WarehouseStatusLoader, WarehouseMovementLoader, WarehouseListLoader,
 * CompletableOperation, UriImporter, ActivityBatchRunner and DocumentValidator. Swapping two
 * arguments of the same type still compiles and silently hands each dependency to the other slot.
 */
public final class ServiceFactory implements di.InstanceFactory<ConfigCommandRegistry> {
    private final inject.InstanceProvider<sk.seldanex.sklad.AppSettings> settingsProvider;

    /**
     * This holds the BooleanTaskRunner provider, whatever the field name says. It is the second
     * argument everywhere, directly after the settings.
     */
    private final inject.InstanceProvider<app.command.BooleanTaskRunner> authProvider;

    /**
     * clockProvider and sessionProvider both supply SessionManagerType. clockProvider is the first
     * of the pair (third argument) and sessionProvider the second (fourth argument). Only their
     * position tells them apart.
     */
    private final inject.InstanceProvider<app.auth.SessionManagerType> clockProvider;

    private final inject.InstanceProvider<app.auth.SessionManagerType> sessionProvider;

    /**
     * UiActionPolicy appears twice. uiActionPolicy is always handed over first and uiActionPolicy2
     * directly after it.
     */
    private final inject.InstanceProvider<UiActionPolicy> uiActionPolicy;

    private final inject.InstanceProvider<UiActionPolicy> uiActionPolicy2;

    /**
     * erpLoginApi and api2LoginApi share the ErpLoginApi type. erpLoginApi is passed first and
     * api2LoginApi second.
     */
    private final inject.InstanceProvider<app.command.ErpLoginApi> erpLoginApi;

    private final inject.InstanceProvider<app.command.ErpLoginApi> api2LoginApi;

    private final inject.InstanceProvider<app.command.DocumentCreator> documentCreator;

    /**
     * For every duplicated type from here on, the unsuffixed provider comes first and the one
     * ending in 2 follows it immediately.
     */
    private final inject.InstanceProvider<app.command.BooleanOperation> booleanOperation;

    private final inject.InstanceProvider<app.command.BooleanOperation> booleanOperation2;

    private final inject.InstanceProvider<app.command.ProductSaver> productSaver;

    private final inject.InstanceProvider<app.command.ProductUpdater> productUpdater;

    private final inject.InstanceProvider<app.command.ProductDeleter> productDeleter;

    private final inject.InstanceProvider<app.command.DocumentPrinter> documentPrinter;

    private final inject.InstanceProvider<app.command.DocumentPrinter> documentPrinter2;

    private final inject.InstanceProvider<app.command.DocumentListFetcher> documentListFetcher;

    private final inject.InstanceProvider<app.command.DocumentListQuery> documentListQuery;

    private final inject.InstanceProvider<app.command.DocumentPathResolver> documentPathResolver;

    private final inject.InstanceProvider<app.command.LotRepository> lotRepository;

    private final inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProvider;

    private final inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProvider2;

    private final inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactory;

    private final inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactory2;

    private final inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoader;

    private final inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoader2;

    private final inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoader;

    private final inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoader2;

    private final inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoader;

    private final inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoader2;

    private final inject.InstanceProvider<app.command.InventoryListLoader> inventoryListLoader;

    private final inject.InstanceProvider<app.command.InventoryLoader> inventoryLoader;

    private final inject.InstanceProvider<app.command.InventoryDiffLoader> inventoryDiffLoader;

    private final inject.InstanceProvider<app.command.StockChecker> stockChecker;

    private final inject.InstanceProvider<app.command.ItemActionHandler> itemActionHandler;

    private final inject.InstanceProvider<app.command.ItemActionRunner> itemActionRunner;

    private final inject.InstanceProvider<app.command.CompletableOperation> completableOperation;

    private final inject.InstanceProvider<app.command.CompletableOperation> completableOperation2;

    private final inject.InstanceProvider<app.command.CredentialValidator> credentialValidator;

    private final inject.InstanceProvider<app.command.PlaceRepository> placeRepository;

    private final inject.InstanceProvider<app.command.WarehousePlaceSource> warehousePlaceSource;

    private final inject.InstanceProvider<app.command.UriImporter> uriImporter;

    private final inject.InstanceProvider<app.command.UriImporter> uriImporter2;

    private final inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunner;

    private final inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunner2;

    private final inject.InstanceProvider<app.command.BatchSubmitter> batchSubmitter;

    private final inject.InstanceProvider<app.command.DocumentValidator> documentValidator;

    private final inject.InstanceProvider<app.command.DocumentValidator> documentValidator2;

    /**
     * Stores the providers without calling them and without null checks, so nothing is resolved
     * until get(). The parameter order is the contract shared with create, newInstance and get.
     */
    public ServiceFactory(inject.InstanceProvider<sk.seldanex.sklad.AppSettings> settingsProvider, inject.InstanceProvider<app.command.BooleanTaskRunner> authProvider, inject.InstanceProvider<app.auth.SessionManagerType> clockProvider, inject.InstanceProvider<app.auth.SessionManagerType> sessionProvider, inject.InstanceProvider<UiActionPolicy> uiActionPolicy, inject.InstanceProvider<UiActionPolicy> uiActionPolicy2, inject.InstanceProvider<app.command.ErpLoginApi> erpLoginApi, inject.InstanceProvider<app.command.ErpLoginApi> api2LoginApi, inject.InstanceProvider<app.command.DocumentCreator> documentCreator, inject.InstanceProvider<app.command.BooleanOperation> booleanOperation, inject.InstanceProvider<app.command.BooleanOperation> booleanOperation2, inject.InstanceProvider<app.command.ProductSaver> productSaver, inject.InstanceProvider<app.command.ProductUpdater> productUpdater, inject.InstanceProvider<app.command.ProductDeleter> productDeleter, inject.InstanceProvider<app.command.DocumentPrinter> documentPrinter, inject.InstanceProvider<app.command.DocumentPrinter> documentPrinter2, inject.InstanceProvider<app.command.DocumentListFetcher> documentListFetcher, inject.InstanceProvider<app.command.DocumentListQuery> documentListQuery, inject.InstanceProvider<app.command.DocumentPathResolver> documentPathResolver, inject.InstanceProvider<app.command.LotRepository> lotRepository, inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProvider, inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProvider2, inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactory, inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactory2, inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoader, inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoader2, inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoader, inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoader2, inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoader, inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoader2, inject.InstanceProvider<app.command.InventoryListLoader> inventoryListLoader, inject.InstanceProvider<app.command.InventoryLoader> inventoryLoader, inject.InstanceProvider<app.command.InventoryDiffLoader> inventoryDiffLoader, inject.InstanceProvider<app.command.StockChecker> stockChecker, inject.InstanceProvider<app.command.ItemActionHandler> itemActionHandler, inject.InstanceProvider<app.command.ItemActionRunner> itemActionRunner, inject.InstanceProvider<app.command.CompletableOperation> completableOperation, inject.InstanceProvider<app.command.CompletableOperation> completableOperation2, inject.InstanceProvider<app.command.CredentialValidator> credentialValidator, inject.InstanceProvider<app.command.PlaceRepository> placeRepository, inject.InstanceProvider<app.command.WarehousePlaceSource> warehousePlaceSource, inject.InstanceProvider<app.command.UriImporter> uriImporter, inject.InstanceProvider<app.command.UriImporter> uriImporter2, inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunner, inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunner2, inject.InstanceProvider<app.command.BatchSubmitter> batchSubmitter, inject.InstanceProvider<app.command.DocumentValidator> documentValidator, inject.InstanceProvider<app.command.DocumentValidator> documentValidator2) {
        this.settingsProvider = settingsProvider;
        this.authProvider = authProvider;
        this.clockProvider = clockProvider;
        this.sessionProvider = sessionProvider;
        this.uiActionPolicy = uiActionPolicy;
        this.uiActionPolicy2 = uiActionPolicy2;
        this.erpLoginApi = erpLoginApi;
        this.api2LoginApi = api2LoginApi;
        this.documentCreator = documentCreator;
        this.booleanOperation = booleanOperation;
        this.booleanOperation2 = booleanOperation2;
        this.productSaver = productSaver;
        this.productUpdater = productUpdater;
        this.productDeleter = productDeleter;
        this.documentPrinter = documentPrinter;
        this.documentPrinter2 = documentPrinter2;
        this.documentListFetcher = documentListFetcher;
        this.documentListQuery = documentListQuery;
        this.documentPathResolver = documentPathResolver;
        this.lotRepository = lotRepository;
        this.zplTemplateProvider = zplTemplateProvider;
        this.zplTemplateProvider2 = zplTemplateProvider2;
        this.statusTransformerFactory = statusTransformerFactory;
        this.statusTransformerFactory2 = statusTransformerFactory2;
        this.warehouseStatusLoader = warehouseStatusLoader;
        this.warehouseStatusLoader2 = warehouseStatusLoader2;
        this.warehouseMovementLoader = warehouseMovementLoader;
        this.warehouseMovementLoader2 = warehouseMovementLoader2;
        this.warehouseListLoader = warehouseListLoader;
        this.warehouseListLoader2 = warehouseListLoader2;
        this.inventoryListLoader = inventoryListLoader;
        this.inventoryLoader = inventoryLoader;
        this.inventoryDiffLoader = inventoryDiffLoader;
        this.stockChecker = stockChecker;
        this.itemActionHandler = itemActionHandler;
        this.itemActionRunner = itemActionRunner;
        this.completableOperation = completableOperation;
        this.completableOperation2 = completableOperation2;
        this.credentialValidator = credentialValidator;
        this.placeRepository = placeRepository;
        this.warehousePlaceSource = warehousePlaceSource;
        this.uriImporter = uriImporter;
        this.uriImporter2 = uriImporter2;
        this.activityBatchRunner = activityBatchRunner;
        this.activityBatchRunner2 = activityBatchRunner2;
        this.batchSubmitter = batchSubmitter;
        this.documentValidator = documentValidator;
        this.documentValidator2 = documentValidator2;
    }

    /**
     * Static entry point taking the same 48 providers in constructor order. Its parameter names
     * follow the types, not the fields. booleanTaskRunnerPr ends up in authProvider,
     * sessionProviderPr in clockProvider, sessionProviderPr2 in sessionProvider, and
     * erpLoginApiPr2 in api2LoginApi.
     */
    public static ServiceFactory create(inject.InstanceProvider<sk.seldanex.sklad.AppSettings> appSettingsPr,
                                        inject.InstanceProvider<app.command.BooleanTaskRunner> booleanTaskRunnerPr,
                                        inject.InstanceProvider<app.auth.SessionManagerType> sessionProviderPr,
                                        inject.InstanceProvider<app.auth.SessionManagerType> sessionProviderPr2,
                                        inject.InstanceProvider<UiActionPolicy> uiActionPolicyPr,
                                        inject.InstanceProvider<UiActionPolicy> uiActionPolicyPr2,
                                        inject.InstanceProvider<app.command.ErpLoginApi> erpLoginApiPr,
                                        inject.InstanceProvider<app.command.ErpLoginApi> erpLoginApiPr2,
                                        inject.InstanceProvider<app.command.DocumentCreator> documentCreatorPr,
                                        inject.InstanceProvider<app.command.BooleanOperation> booleanOperationPr,
                                        inject.InstanceProvider<app.command.BooleanOperation> booleanOperationPr2,
                                        inject.InstanceProvider<app.command.ProductSaver> productSaverPr,
                                        inject.InstanceProvider<app.command.ProductUpdater> productUpdaterPr,
                                        inject.InstanceProvider<app.command.ProductDeleter> productDeleterPr,
                                        inject.InstanceProvider<app.command.DocumentPrinter> documentPrinterPr,
                                        inject.InstanceProvider<app.command.DocumentPrinter> documentPrinterPr2,
                                        inject.InstanceProvider<app.command.DocumentListFetcher> documentListFetcherPr,
                                        inject.InstanceProvider<app.command.DocumentListQuery> documentListQueryPr,
                                        inject.InstanceProvider<app.command.DocumentPathResolver> documentPathResolverPr,
                                        inject.InstanceProvider<app.command.LotRepository> lotRepositoryPr,
                                        inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProviderPr,
                                        inject.InstanceProvider<app.command.ZplTemplateProvider> zplTemplateProviderPr2,
                                        inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactoryPr,
                                        inject.InstanceProvider<app.command.StatusTransformerFactory> statusTransformerFactoryPr2,
                                        inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoaderPr,
                                        inject.InstanceProvider<app.command.WarehouseStatusLoader> warehouseStatusLoaderPr2,
                                        inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoaderPr,
                                        inject.InstanceProvider<app.command.WarehouseMovementLoader> warehouseMovementLoaderPr2,
                                        inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoaderPr,
                                        inject.InstanceProvider<app.command.WarehouseListLoader> warehouseListLoaderPr2,
                                        inject.InstanceProvider<app.command.InventoryListLoader> inventoryListLoaderPr,
                                        inject.InstanceProvider<app.command.InventoryLoader> inventoryLoaderPr,
                                        inject.InstanceProvider<app.command.InventoryDiffLoader> inventoryDiffLoaderPr,
                                        inject.InstanceProvider<app.command.StockChecker> stockCheckerPr,
                                        inject.InstanceProvider<app.command.ItemActionHandler> itemActionHandlerPr,
                                        inject.InstanceProvider<app.command.ItemActionRunner> itemActionRunnerPr,
                                        inject.InstanceProvider<app.command.CompletableOperation> completableOperationPr,
                                        inject.InstanceProvider<app.command.CompletableOperation> completableOperationPr2,
                                        inject.InstanceProvider<app.command.CredentialValidator> credentialValidatorPr,
                                        inject.InstanceProvider<app.command.PlaceRepository> placeRepositoryPr,
                                        inject.InstanceProvider<app.command.WarehousePlaceSource> warehousePlaceSourcePr,
                                        inject.InstanceProvider<app.command.UriImporter> uriImporterPr,
                                        inject.InstanceProvider<app.command.UriImporter> uriImporterPr2,
                                        inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunnerPr,
                                        inject.InstanceProvider<app.command.ActivityBatchRunner> activityBatchRunnerPr2,
                                        inject.InstanceProvider<app.command.BatchSubmitter> batchSubmitterPr,
                                        inject.InstanceProvider<app.command.DocumentValidator> documentValidatorPr,
                                        inject.InstanceProvider<app.command.DocumentValidator> documentValidatorPr2) {
        // Pure pass-through. Any reordering here must be mirrored in the constructor, or
        // same-typed providers trade places without a compile error.
        return new ServiceFactory(appSettingsPr, booleanTaskRunnerPr, sessionProviderPr, sessionProviderPr2, uiActionPolicyPr, uiActionPolicyPr2, erpLoginApiPr, erpLoginApiPr2, documentCreatorPr, booleanOperationPr, booleanOperationPr2, productSaverPr, productUpdaterPr, productDeleterPr, documentPrinterPr, documentPrinterPr2, documentListFetcherPr, documentListQueryPr, documentPathResolverPr, lotRepositoryPr, zplTemplateProviderPr, zplTemplateProviderPr2, statusTransformerFactoryPr, statusTransformerFactoryPr2, warehouseStatusLoaderPr, warehouseStatusLoaderPr2, warehouseMovementLoaderPr, warehouseMovementLoaderPr2, warehouseListLoaderPr, warehouseListLoaderPr2, inventoryListLoaderPr, inventoryLoaderPr, inventoryDiffLoaderPr, stockCheckerPr, itemActionHandlerPr, itemActionRunnerPr, completableOperationPr, completableOperationPr2, credentialValidatorPr, placeRepositoryPr, warehousePlaceSourcePr, uriImporterPr, uriImporterPr2, activityBatchRunnerPr, activityBatchRunnerPr2, batchSubmitterPr, documentValidatorPr, documentValidatorPr2);
    }

    /**
     * Builds the registry from instances that are already resolved, so a caller can bypass the
     * providers entirely. The argument order must match the ConfigCommandRegistry constructor
     * exactly. For each duplicated type, the unsuffixed value goes first and the value with the 2
     * suffix second.
     */
    public static ConfigCommandRegistry newInstance(sk.seldanex.sklad.AppSettings appSettings,
                                                    app.command.BooleanTaskRunner booleanTaskRunner,
                                                    app.auth.SessionManagerType sessionManagerType,
                                                    app.auth.SessionManagerType sessionManagerType2,
                                                    UiActionPolicy uiActionPolicy,
                                                    UiActionPolicy uiActionPolicy2,
                                                    app.command.ErpLoginApi erpLoginApi,
                                                    app.command.ErpLoginApi erpLoginApi2,
                                                    app.command.DocumentCreator documentCreator,
                                                    app.command.BooleanOperation booleanOperation,
                                                    app.command.BooleanOperation booleanOperation2,
                                                    app.command.ProductSaver productSaver,
                                                    app.command.ProductUpdater productUpdater,
                                                    app.command.ProductDeleter productDeleter,
                                                    app.command.DocumentPrinter documentPrinter,
                                                    app.command.DocumentPrinter documentPrinter2,
                                                    app.command.DocumentListFetcher documentListFetcher,
                                                    app.command.DocumentListQuery documentListQuery,
                                                    app.command.DocumentPathResolver documentPathResolver,
                                                    app.command.LotRepository lotRepository,
                                                    app.command.ZplTemplateProvider zplTemplateProvider,
                                                    app.command.ZplTemplateProvider zplTemplateProvider2,
                                                    app.command.StatusTransformerFactory statusTransformerFactory,
                                                    app.command.StatusTransformerFactory statusTransformerFactory2,
                                                    app.command.WarehouseStatusLoader warehouseStatusLoader,
                                                    app.command.WarehouseStatusLoader warehouseStatusLoader2,
                                                    app.command.WarehouseMovementLoader warehouseMovementLoader,
                                                    app.command.WarehouseMovementLoader warehouseMovementLoader2,
                                                    app.command.WarehouseListLoader warehouseListLoader,
                                                    app.command.WarehouseListLoader warehouseListLoader2,
                                                    app.command.InventoryListLoader inventoryListLoader,
                                                    app.command.InventoryLoader inventoryLoader,
                                                    app.command.InventoryDiffLoader inventoryDiffLoader,
                                                    app.command.StockChecker stockChecker,
                                                    app.command.ItemActionHandler itemActionHandler,
                                                    app.command.ItemActionRunner itemActionRunner,
                                                    app.command.CompletableOperation completableOperation,
                                                    app.command.CompletableOperation completableOperation2,
                                                    app.command.CredentialValidator credentialValidator,
                                                    app.command.PlaceRepository placeRepository,
                                                    app.command.WarehousePlaceSource warehousePlaceSource,
                                                    app.command.UriImporter uriImporter,
                                                    app.command.UriImporter uriImporter2,
                                                    app.command.ActivityBatchRunner activityBatchRunner,
                                                    app.command.ActivityBatchRunner activityBatchRunner2,
                                                    app.command.BatchSubmitter batchSubmitter,
                                                    app.command.DocumentValidator documentValidator,
                                                    app.command.DocumentValidator documentValidator2) {
        // Always creates a new ConfigCommandRegistry; nothing is cached here.
        return new ConfigCommandRegistry(appSettings, booleanTaskRunner, sessionManagerType, sessionManagerType2, uiActionPolicy, uiActionPolicy2, erpLoginApi, erpLoginApi2, documentCreator, booleanOperation, booleanOperation2, productSaver, productUpdater, productDeleter, documentPrinter, documentPrinter2, documentListFetcher, documentListQuery, documentPathResolver, lotRepository, zplTemplateProvider, zplTemplateProvider2, statusTransformerFactory, statusTransformerFactory2, warehouseStatusLoader, warehouseStatusLoader2, warehouseMovementLoader, warehouseMovementLoader2, warehouseListLoader, warehouseListLoader2, inventoryListLoader, inventoryLoader, inventoryDiffLoader, stockChecker, itemActionHandler, itemActionRunner, completableOperation, completableOperation2, credentialValidator, placeRepository, warehousePlaceSource, uriImporter, uriImporter2, activityBatchRunner, activityBatchRunner2, batchSubmitter, documentValidator, documentValidator2);
    }

    /**
     * Each call resolves all 48 providers and returns a fresh registry. Whether the dependencies
     * themselves are shared between registries depends on each provider, not on this class.
     */
    @Override
    public ConfigCommandRegistry get() {
        // Java evaluates arguments left to right, so the providers are asked in the listed order,
        // settingsProvider first and documentValidator2 last. If any get() throws, the providers
        // after it are not asked and no registry is built.
        return newInstance(settingsProvider.get(),
                authProvider.get(),
                clockProvider.get(),
                sessionProvider.get(),
                uiActionPolicy.get(),
                uiActionPolicy2.get(),
                erpLoginApi.get(),
                api2LoginApi.get(),
                documentCreator.get(),
                booleanOperation.get(),
                booleanOperation2.get(),
                productSaver.get(),
                productUpdater.get(),
                productDeleter.get(),
                documentPrinter.get(),
                documentPrinter2.get(),
                documentListFetcher.get(),
                documentListQuery.get(),
                documentPathResolver.get(),
                lotRepository.get(),
                zplTemplateProvider.get(),
                zplTemplateProvider2.get(),
                statusTransformerFactory.get(),
                statusTransformerFactory2.get(),
                warehouseStatusLoader.get(),
                warehouseStatusLoader2.get(),
                warehouseMovementLoader.get(),
                warehouseMovementLoader2.get(),
                warehouseListLoader.get(),
                warehouseListLoader2.get(),
                inventoryListLoader.get(),
                inventoryLoader.get(),
                inventoryDiffLoader.get(),
                stockChecker.get(),
                itemActionHandler.get(),
                itemActionRunner.get(),
                completableOperation.get(),
                completableOperation2.get(),
                credentialValidator.get(),
                placeRepository.get(),
                warehousePlaceSource.get(),
                uriImporter.get(),
                uriImporter2.get(),
                activityBatchRunner.get(),
                activityBatchRunner2.get(),
                batchSubmitter.get(),
                documentValidator.get(),
                documentValidator2.get());
    }
}
