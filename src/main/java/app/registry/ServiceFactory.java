/*
 * Builds ConfigCommandRegistry objects on demand as a Dagger factory. The constructor, or the
 * static create method, stores forty-eight javax.inject.Provider references in a fixed order. Each
 * get() call asks every provider for an instance and hands the results, in that same order, to
 * newInstance, which calls the ConfigCommandRegistry constructor. Nothing is cached, so every
 * get() yields a new registry. Fourteen dependency types appear twice, so only an argument's
 * position tells the two of a pair apart, and that order must agree across the constructor,
 * create, newInstance and get.
 */
package app.registry;

/**
 * Fulfils the dagger.internal.Factory contract, whose get() is the only way a
 * ConfigCommandRegistry leaves this class; it keeps no mutable state, since every field is a final
 * provider set once in the constructor.
 */
public final class ServiceFactory implements dagger.internal.Factory<ConfigCommandRegistry> {
    /**
     * Supplies the AppSettings that becomes the first ConfigCommandRegistry argument; like every
     * field here it is read only inside get(), one provider call per get().
     */
    private final javax.inject.Provider<sk.seldanex.sklad.AppSettings> settingsProvider;

    /**
     * Holds the provider of app.command.BooleanTaskRunner, passed second; create fills it from its
     * booleanTaskRunnerPr parameter, so the field name plays no part in which value arrives here.
     */
    private final javax.inject.Provider<app.command.BooleanTaskRunner> authProvider;

    /**
     * This field and sessionProvider both provide app.auth.SessionManagerType and feed the third
     * and fourth arguments. create maps sessionProviderPr here and sessionProviderPr2 to
     * sessionProvider, so swapping them still compiles but gives the registry its two session
     * managers in reverse.
     */
    private final javax.inject.Provider<app.auth.SessionManagerType> clockProvider;

    /**
     * The second SessionManagerType provider; it must stay directly after clockProvider in every
     * argument list so that both keep their positions.
     */
    private final javax.inject.Provider<app.auth.SessionManagerType> sessionProvider;

    /**
     * The two UiActionPolicy providers fill the fifth and sixth arguments in this order; because
     * they share a type, only their position distinguishes them.
     */
    private final javax.inject.Provider<UiActionPolicy> uiActionPolicy;

    private final javax.inject.Provider<UiActionPolicy> uiActionPolicy2;

    /**
     * erpLoginApi and api2LoginApi are both ErpLoginApi providers, passed seventh and eighth;
     * create takes them as erpLoginApiPr and erpLoginApiPr2 in that order.
     */
    private final javax.inject.Provider<app.command.ErpLoginApi> erpLoginApi;

    private final javax.inject.Provider<app.command.ErpLoginApi> api2LoginApi;

    /**
     * Single DocumentCreator provider, the ninth argument, right after the two login APIs.
     */
    private final javax.inject.Provider<app.command.DocumentCreator> documentCreator;

    /**
     * booleanOperation comes before booleanOperation2 in every list, as the tenth and eleventh
     * values; an accidental swap would not be caught by the compiler.
     */
    private final javax.inject.Provider<app.command.BooleanOperation> booleanOperation;

    private final javax.inject.Provider<app.command.BooleanOperation> booleanOperation2;

    /**
     * productSaver, productUpdater and productDeleter have distinct types, so swapping two of them
     * in get() would fail to compile against newInstance's signature, unlike the paired fields.
     */
    private final javax.inject.Provider<app.command.ProductSaver> productSaver;

    private final javax.inject.Provider<app.command.ProductUpdater> productUpdater;

    private final javax.inject.Provider<app.command.ProductDeleter> productDeleter;

    /**
     * The two DocumentPrinter providers are the fifteenth and sixteenth arguments, first one
     * first.
     */
    private final javax.inject.Provider<app.command.DocumentPrinter> documentPrinter;

    private final javax.inject.Provider<app.command.DocumentPrinter> documentPrinter2;

    /**
     * documentListFetcher, documentListQuery and documentPathResolver are three different types,
     * handed over as the seventeenth to nineteenth arguments.
     */
    private final javax.inject.Provider<app.command.DocumentListFetcher> documentListFetcher;

    private final javax.inject.Provider<app.command.DocumentListQuery> documentListQuery;

    private final javax.inject.Provider<app.command.DocumentPathResolver> documentPathResolver;

    /**
     * The LotRepository provider, twentieth in order.
     */
    private final javax.inject.Provider<app.command.LotRepository> lotRepository;

    /**
     * The ZplTemplateProvider pair fills the twenty-first and twenty-second arguments; position
     * alone decides which one the registry treats as the first.
     */
    private final javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProvider;

    private final javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProvider2;

    /**
     * The StatusTransformerFactory pair occupies the twenty-third and twenty-fourth positions.
     */
    private final javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactory;

    private final javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactory2;

    /**
     * The WarehouseStatusLoader pair occupies the twenty-fifth and twenty-sixth positions, first
     * field first.
     */
    private final javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoader;

    private final javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoader2;

    /**
     * The WarehouseMovementLoader pair occupies the twenty-seventh and twenty-eighth positions.
     */
    private final javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoader;

    private final javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoader2;

    /**
     * The WarehouseListLoader pair occupies the twenty-ninth and thirtieth positions.
     */
    private final javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoader;

    private final javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoader2;

    /**
     * inventoryListLoader, inventoryLoader and inventoryDiffLoader are distinct types passed
     * thirty-first to thirty-third.
     */
    private final javax.inject.Provider<app.command.InventoryListLoader> inventoryListLoader;

    private final javax.inject.Provider<app.command.InventoryLoader> inventoryLoader;

    private final javax.inject.Provider<app.command.InventoryDiffLoader> inventoryDiffLoader;

    /**
     * The StockChecker provider, thirty-fourth; itemActionHandler and itemActionRunner follow as
     * thirty-fifth and thirty-sixth.
     */
    private final javax.inject.Provider<app.command.StockChecker> stockChecker;

    private final javax.inject.Provider<app.command.ItemActionHandler> itemActionHandler;

    private final javax.inject.Provider<app.command.ItemActionRunner> itemActionRunner;

    /**
     * The CompletableOperation pair occupies the thirty-seventh and thirty-eighth positions, so
     * its order has to be kept by hand.
     */
    private final javax.inject.Provider<app.command.CompletableOperation> completableOperation;

    private final javax.inject.Provider<app.command.CompletableOperation> completableOperation2;

    /**
     * credentialValidator, placeRepository and warehousePlaceSource follow as the thirty-ninth to
     * forty-first arguments.
     */
    private final javax.inject.Provider<app.command.CredentialValidator> credentialValidator;

    private final javax.inject.Provider<app.command.PlaceRepository> placeRepository;

    private final javax.inject.Provider<app.command.WarehousePlaceSource> warehousePlaceSource;

    /**
     * The UriImporter pair occupies the forty-second and forty-third positions.
     */
    private final javax.inject.Provider<app.command.UriImporter> uriImporter;

    private final javax.inject.Provider<app.command.UriImporter> uriImporter2;

    /**
     * The ActivityBatchRunner pair occupies the forty-fourth and forty-fifth positions.
     */
    private final javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunner;

    private final javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunner2;

    /**
     * The BatchSubmitter provider, forty-sixth, placed between the batch runners and the
     * validators.
     */
    private final javax.inject.Provider<app.command.BatchSubmitter> batchSubmitter;

    /**
     * The DocumentValidator pair closes every list as the forty-seventh and forty-eighth
     * arguments.
     */
    private final javax.inject.Provider<app.command.DocumentValidator> documentValidator;

    private final javax.inject.Provider<app.command.DocumentValidator> documentValidator2;

    /**
     * Stores each provider without calling it and without null checks. Construction therefore
     * creates no dependency, and a null provider is accepted here but throws a
     * NullPointerException only once get() calls it.
     */
    public ServiceFactory(javax.inject.Provider<sk.seldanex.sklad.AppSettings> settingsProvider, javax.inject.Provider<app.command.BooleanTaskRunner> authProvider, javax.inject.Provider<app.auth.SessionManagerType> clockProvider, javax.inject.Provider<app.auth.SessionManagerType> sessionProvider, javax.inject.Provider<UiActionPolicy> uiActionPolicy, javax.inject.Provider<UiActionPolicy> uiActionPolicy2, javax.inject.Provider<app.command.ErpLoginApi> erpLoginApi, javax.inject.Provider<app.command.ErpLoginApi> api2LoginApi, javax.inject.Provider<app.command.DocumentCreator> documentCreator, javax.inject.Provider<app.command.BooleanOperation> booleanOperation, javax.inject.Provider<app.command.BooleanOperation> booleanOperation2, javax.inject.Provider<app.command.ProductSaver> productSaver, javax.inject.Provider<app.command.ProductUpdater> productUpdater, javax.inject.Provider<app.command.ProductDeleter> productDeleter, javax.inject.Provider<app.command.DocumentPrinter> documentPrinter, javax.inject.Provider<app.command.DocumentPrinter> documentPrinter2, javax.inject.Provider<app.command.DocumentListFetcher> documentListFetcher, javax.inject.Provider<app.command.DocumentListQuery> documentListQuery, javax.inject.Provider<app.command.DocumentPathResolver> documentPathResolver, javax.inject.Provider<app.command.LotRepository> lotRepository, javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProvider, javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProvider2, javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactory, javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactory2, javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoader, javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoader2, javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoader, javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoader2, javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoader, javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoader2, javax.inject.Provider<app.command.InventoryListLoader> inventoryListLoader, javax.inject.Provider<app.command.InventoryLoader> inventoryLoader, javax.inject.Provider<app.command.InventoryDiffLoader> inventoryDiffLoader, javax.inject.Provider<app.command.StockChecker> stockChecker, javax.inject.Provider<app.command.ItemActionHandler> itemActionHandler, javax.inject.Provider<app.command.ItemActionRunner> itemActionRunner, javax.inject.Provider<app.command.CompletableOperation> completableOperation, javax.inject.Provider<app.command.CompletableOperation> completableOperation2, javax.inject.Provider<app.command.CredentialValidator> credentialValidator, javax.inject.Provider<app.command.PlaceRepository> placeRepository, javax.inject.Provider<app.command.WarehousePlaceSource> warehousePlaceSource, javax.inject.Provider<app.command.UriImporter> uriImporter, javax.inject.Provider<app.command.UriImporter> uriImporter2, javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunner, javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunner2, javax.inject.Provider<app.command.BatchSubmitter> batchSubmitter, javax.inject.Provider<app.command.DocumentValidator> documentValidator, javax.inject.Provider<app.command.DocumentValidator> documentValidator2) {
        // Each parameter goes to the field of the same position; that field's place in get()
        // decides which registry argument it becomes.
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
     * Static alternative to the constructor with the same forty-eight parameters in the same
     * order. Its parameter names differ from the field names, for example sessionProviderPr lands
     * in clockProvider, but only position counts.
     */
    public static ServiceFactory create(javax.inject.Provider<sk.seldanex.sklad.AppSettings> appSettingsPr,
                                        javax.inject.Provider<app.command.BooleanTaskRunner> booleanTaskRunnerPr,
                                        javax.inject.Provider<app.auth.SessionManagerType> sessionProviderPr,
                                        javax.inject.Provider<app.auth.SessionManagerType> sessionProviderPr2,
                                        javax.inject.Provider<UiActionPolicy> uiActionPolicyPr,
                                        javax.inject.Provider<UiActionPolicy> uiActionPolicyPr2,
                                        javax.inject.Provider<app.command.ErpLoginApi> erpLoginApiPr,
                                        javax.inject.Provider<app.command.ErpLoginApi> erpLoginApiPr2,
                                        javax.inject.Provider<app.command.DocumentCreator> documentCreatorPr,
                                        javax.inject.Provider<app.command.BooleanOperation> booleanOperationPr,
                                        javax.inject.Provider<app.command.BooleanOperation> booleanOperationPr2,
                                        javax.inject.Provider<app.command.ProductSaver> productSaverPr,
                                        javax.inject.Provider<app.command.ProductUpdater> productUpdaterPr,
                                        javax.inject.Provider<app.command.ProductDeleter> productDeleterPr,
                                        javax.inject.Provider<app.command.DocumentPrinter> documentPrinterPr,
                                        javax.inject.Provider<app.command.DocumentPrinter> documentPrinterPr2,
                                        javax.inject.Provider<app.command.DocumentListFetcher> documentListFetcherPr,
                                        javax.inject.Provider<app.command.DocumentListQuery> documentListQueryPr,
                                        javax.inject.Provider<app.command.DocumentPathResolver> documentPathResolverPr,
                                        javax.inject.Provider<app.command.LotRepository> lotRepositoryPr,
                                        javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProviderPr,
                                        javax.inject.Provider<app.command.ZplTemplateProvider> zplTemplateProviderPr2,
                                        javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactoryPr,
                                        javax.inject.Provider<app.command.StatusTransformerFactory> statusTransformerFactoryPr2,
                                        javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoaderPr,
                                        javax.inject.Provider<app.command.WarehouseStatusLoader> warehouseStatusLoaderPr2,
                                        javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoaderPr,
                                        javax.inject.Provider<app.command.WarehouseMovementLoader> warehouseMovementLoaderPr2,
                                        javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoaderPr,
                                        javax.inject.Provider<app.command.WarehouseListLoader> warehouseListLoaderPr2,
                                        javax.inject.Provider<app.command.InventoryListLoader> inventoryListLoaderPr,
                                        javax.inject.Provider<app.command.InventoryLoader> inventoryLoaderPr,
                                        javax.inject.Provider<app.command.InventoryDiffLoader> inventoryDiffLoaderPr,
                                        javax.inject.Provider<app.command.StockChecker> stockCheckerPr,
                                        javax.inject.Provider<app.command.ItemActionHandler> itemActionHandlerPr,
                                        javax.inject.Provider<app.command.ItemActionRunner> itemActionRunnerPr,
                                        javax.inject.Provider<app.command.CompletableOperation> completableOperationPr,
                                        javax.inject.Provider<app.command.CompletableOperation> completableOperationPr2,
                                        javax.inject.Provider<app.command.CredentialValidator> credentialValidatorPr,
                                        javax.inject.Provider<app.command.PlaceRepository> placeRepositoryPr,
                                        javax.inject.Provider<app.command.WarehousePlaceSource> warehousePlaceSourcePr,
                                        javax.inject.Provider<app.command.UriImporter> uriImporterPr,
                                        javax.inject.Provider<app.command.UriImporter> uriImporterPr2,
                                        javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunnerPr,
                                        javax.inject.Provider<app.command.ActivityBatchRunner> activityBatchRunnerPr2,
                                        javax.inject.Provider<app.command.BatchSubmitter> batchSubmitterPr,
                                        javax.inject.Provider<app.command.DocumentValidator> documentValidatorPr,
                                        javax.inject.Provider<app.command.DocumentValidator> documentValidatorPr2) {
        // Forwards the providers untouched; nothing is resolved until get() is called on the
        // returned factory.
        return new ServiceFactory(appSettingsPr, booleanTaskRunnerPr, sessionProviderPr, sessionProviderPr2, uiActionPolicyPr, uiActionPolicyPr2, erpLoginApiPr, erpLoginApiPr2, documentCreatorPr, booleanOperationPr, booleanOperationPr2, productSaverPr, productUpdaterPr, productDeleterPr, documentPrinterPr, documentPrinterPr2, documentListFetcherPr, documentListQueryPr, documentPathResolverPr, lotRepositoryPr, zplTemplateProviderPr, zplTemplateProviderPr2, statusTransformerFactoryPr, statusTransformerFactoryPr2, warehouseStatusLoaderPr, warehouseStatusLoaderPr2, warehouseMovementLoaderPr, warehouseMovementLoaderPr2, warehouseListLoaderPr, warehouseListLoaderPr2, inventoryListLoaderPr, inventoryLoaderPr, inventoryDiffLoaderPr, stockCheckerPr, itemActionHandlerPr, itemActionRunnerPr, completableOperationPr, completableOperationPr2, credentialValidatorPr, placeRepositoryPr, warehousePlaceSourcePr, uriImporterPr, uriImporterPr2, activityBatchRunnerPr, activityBatchRunnerPr2, batchSubmitterPr, documentValidatorPr, documentValidatorPr2);
    }

    /**
     * Builds a registry from instances that are already resolved, with no provider involved; it
     * adds no checks or defaults of its own.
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
        // Arguments are forwarded in declaration order, so the ConfigCommandRegistry constructor
        // receives the first of each same-typed pair before the second.
        return new ConfigCommandRegistry(appSettings, booleanTaskRunner, sessionManagerType, sessionManagerType2, uiActionPolicy, uiActionPolicy2, erpLoginApi, erpLoginApi2, documentCreator, booleanOperation, booleanOperation2, productSaver, productUpdater, productDeleter, documentPrinter, documentPrinter2, documentListFetcher, documentListQuery, documentPathResolver, lotRepository, zplTemplateProvider, zplTemplateProvider2, statusTransformerFactory, statusTransformerFactory2, warehouseStatusLoader, warehouseStatusLoader2, warehouseMovementLoader, warehouseMovementLoader2, warehouseListLoader, warehouseListLoader2, inventoryListLoader, inventoryLoader, inventoryDiffLoader, stockChecker, itemActionHandler, itemActionRunner, completableOperation, completableOperation2, credentialValidator, placeRepository, warehousePlaceSource, uriImporter, uriImporter2, activityBatchRunner, activityBatchRunner2, batchSubmitter, documentValidator, documentValidator2);
    }

    /**
     * Each call resolves all forty-eight providers and builds a new ConfigCommandRegistry. Whether
     * instances are shared between calls depends only on what each provider returns.
     */
    @Override
    public ConfigCommandRegistry get() {
        // Java evaluates these arguments left to right, so the providers are called in field
        // order; if one throws, the earlier ones have already run and no registry is built.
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
