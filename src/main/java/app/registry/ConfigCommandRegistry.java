/*
 * Holds, for each capability the rest of the program asks for, up to one implementation per
 * storage backend, and hands out the one matching the backend currently chosen in the settings.
 * The constructor receives every implementation and files each into a per-capability LinkedHashMap
 * keyed by SyncConfig, either ERP_API or API2, refusing a second entry for the same backend. Each
 * getter reads one of three settings, the auth, import or export config, at call time and looks up
 * its map with that value. A settings change therefore takes effect on the next getter call
 * without rebuilding anything. A capability with no implementation for the selected backend makes
 * its getter throw IllegalArgumentException rather than return null.
 */
package app.registry;

import java.util.LinkedHashMap;
import java.util.Map;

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
import app.storage.SyncConfig;
import sk.seldanex.sklad.AppSettings;

/**
 * Satisfies ProviderFactory purely by lookup: no getter creates an object, each returns an
 * instance handed to the constructor. Callers asking for the same capability under the same
 * setting therefore all share one instance.
 */
public final class ConfigCommandRegistry implements ProviderFactory {
    /**
     * Source of the three backend selectors used by resolveAuthConfig, resolveImportConfig and
     * resolveExportConfig. It is consulted on every getter call and its answer is never cached,
     * which is what lets the chosen backend change while this registry lives.
     */
    private final AppSettings preferenceSettings;
    /**
     * This field and the single-implementation fields after it keep the constructor arguments as
     * given. The getters do not read them; they go through the SyncConfig maps declared further
     * down.
     */
    private final BooleanTaskRunner erpUpdateVersionCommand;
    private final SessionManagerType erpAuthProvider;
    private final SessionManagerType api2AuthProvider;
    private final UiActionPolicy erpUIActionProvider;
    private final UiActionPolicy api2UIActionProvider;
    private final ErpLoginApi erpLoginCommand;
    private final ErpLoginApi api2LoginCommand;
    private final DocumentCreator api2RegistrationCommand;
    private final BooleanOperation syncERPCommand;
    private final BooleanOperation syncAPI2Command;
    private final ProductSaver api2CreateProductCommand;
    private final ProductUpdater api2UpdateProductCommand;
    private final ProductDeleter api2DeleteProductCommand;
    private final DocumentPrinter erpLoadDocCommand;
    private final DocumentPrinter api2LoadDocCommand;
    private final DocumentListFetcher erpLoadDocListCommand;
    private final DocumentListQuery erpLoadNextDocCommand;
    private final DocumentPathResolver erpLoadDocPathCommand;
    private final LotRepository erpLoadLotCommand;
    private final ZplTemplateProvider erpLoadZPLCommand;
    private final ZplTemplateProvider api2LoadZPLCommand;
    private final StatusTransformerFactory erpWhStatusProcessorCommand;
    private final StatusTransformerFactory api2WhStatusProcessorCommand;
    private final WarehouseStatusLoader erpLoadWhStatusCommand;
    private final WarehouseStatusLoader api2LoadWhStatusCommand;
    private final WarehouseMovementLoader erpLoadWhMovementsCommand;
    private final WarehouseMovementLoader api2LoadWhMovementsCommand;
    private final WarehouseListLoader erpLoadWhCommand;
    private final WarehouseListLoader api2LoadWhCommand;
    private final InventoryListLoader api2LoadInvListCommand;
    private final InventoryLoader api2LoadInvCommand;
    private final InventoryDiffLoader api2LoadInvDiffCommand;
    private final StockChecker api2SaveInvCommand;
    private final ItemActionHandler api2GenInvDiffCommand;
    private final ItemActionRunner api2DeleteInvCommand;
    private final CompletableOperation erpLoadChangesCommand;
    private final CompletableOperation api2LoadChangesCommand;
    private final CredentialValidator erpIKPCommand;
    private final PlaceRepository erpWhPlacesCommand;
    private final WarehousePlaceSource erpPlacesHelpCommand;
    private final UriImporter erpUploadCommand;
    private final UriImporter api2UploadCommand;
    private final ActivityBatchRunner erpSendBatchCommand;
    private final ActivityBatchRunner api2SendBatchCommand;
    private final BatchSubmitter erpSendMultiBatchCommand;
    private final DocumentValidator erpSendDocCommand;
    private final DocumentValidator api2SendDocCommand;
    /**
     * Each map ends up with one or two entries, one per SyncConfig value registered in the
     * constructor. registerCommand is private and only the constructor calls it, so the contents
     * are fixed once construction finishes, even though the maps themselves are mutable
     * LinkedHashMaps.
     */
    private final Map<SyncConfig, BooleanTaskRunner> updateVersionCommands;
    private final Map<SyncConfig, SessionManagerType> authProviders;
    private final Map<SyncConfig, UiActionPolicy> uiActionProviders;
    private final Map<SyncConfig, ErpLoginApi> loginCommands;
    private final Map<SyncConfig, DocumentCreator> registrationCommands;
    private final Map<SyncConfig, DocumentPrinter> loadDocCommands;
    private final Map<SyncConfig, DocumentListFetcher> loadDocListCommands;
    private final Map<SyncConfig, DocumentListQuery> loadNextDocCommands;
    private final Map<SyncConfig, DocumentPathResolver> loadDocPathCommands;
    private final Map<SyncConfig, ZplTemplateProvider> loadZplCommands;
    private final Map<SyncConfig, StatusTransformerFactory> whStatusProcessors;
    private final Map<SyncConfig, WarehouseStatusLoader> loadWhStatusCommands;
    private final Map<SyncConfig, WarehouseMovementLoader> loadWhMovementsCommands;
    private final Map<SyncConfig, WarehouseListLoader> loadWhCommands;
    private final Map<SyncConfig, LotRepository> loadLotCommands;
    private final Map<SyncConfig, BooleanOperation> syncCommands;
    private final Map<SyncConfig, CredentialValidator> ikpCommands;
    private final Map<SyncConfig, PlaceRepository> whPlacesCommands;
    private final Map<SyncConfig, WarehousePlaceSource> placesHelpCommands;
    private final Map<SyncConfig, InventoryListLoader> loadInvListCommands;
    private final Map<SyncConfig, InventoryLoader> loadInvCommands;
    private final Map<SyncConfig, InventoryDiffLoader> loadInvDiffCommands;
    private final Map<SyncConfig, CompletableOperation> loadChangesCommands;
    private final Map<SyncConfig, ActivityBatchRunner> sendBatchCommands;
    private final Map<SyncConfig, BatchSubmitter> sendMultiBatchCommands;
    private final Map<SyncConfig, DocumentValidator> sendDocCommands;
    private final Map<SyncConfig, ProductSaver> createProductCommands;
    private final Map<SyncConfig, ProductUpdater> updateProductCommands;
    private final Map<SyncConfig, ProductDeleter> deleteProductCommands;
    private final Map<SyncConfig, UriImporter> uploadCommands;
    private final Map<SyncConfig, StockChecker> saveInvCommands;
    private final Map<SyncConfig, ItemActionRunner> deleteInvCommands;
    private final Map<SyncConfig, ItemActionHandler> genInvDiffCommands;

    /**
     * Arguments named with an erp prefix, plus syncERPCommand, are registered under
     * SyncConfig.ERP_API; those named with api2, plus syncAPI2Command, go under SyncConfig.API2.
     * No argument is checked for null. A null one is stored as is and later fails in resolveConfig
     * exactly like a backend that was never registered.
     */
    public ConfigCommandRegistry(AppSettings preferenceSettings,
                                 BooleanTaskRunner erpUpdateVersionCommand,
                                 SessionManagerType erpAuthProvider,
                                 SessionManagerType api2AuthProvider,
                                 UiActionPolicy erpUIActionProvider,
                                 UiActionPolicy api2UIActionProvider,
                                 ErpLoginApi erpLoginCommand,
                                 ErpLoginApi api2LoginCommand,
                                 DocumentCreator api2RegistrationCommand,
                                 BooleanOperation syncERPCommand,
                                 BooleanOperation syncAPI2Command,
                                 ProductSaver api2CreateProductCommand,
                                 ProductUpdater api2UpdateProductCommand,
                                 ProductDeleter api2DeleteProductCommand,
                                 DocumentPrinter erpLoadDocCommand,
                                 DocumentPrinter api2LoadDocCommand,
                                 DocumentListFetcher erpLoadDocListCommand,
                                 DocumentListQuery erpLoadNextDocCommand,
                                 DocumentPathResolver erpLoadDocPathCommand,
                                 LotRepository erpLoadLotCommand,
                                 ZplTemplateProvider erpLoadZPLCommand,
                                 ZplTemplateProvider api2LoadZPLCommand,
                                 StatusTransformerFactory erpWhStatusProcessorCommand,
                                 StatusTransformerFactory api2WhStatusProcessorCommand,
                                 WarehouseStatusLoader erpLoadWhStatusCommand,
                                 WarehouseStatusLoader api2LoadWhStatusCommand,
                                 WarehouseMovementLoader erpLoadWhMovementsCommand,
                                 WarehouseMovementLoader api2LoadWhMovementsCommand,
                                 WarehouseListLoader erpLoadWhCommand,
                                 WarehouseListLoader api2LoadWhCommand,
                                 InventoryListLoader api2LoadInvListCommand,
                                 InventoryLoader api2LoadInvCommand,
                                 InventoryDiffLoader api2LoadInvDiffCommand,
                                 StockChecker api2SaveInvCommand,
                                 ItemActionHandler api2GenInvDiffCommand,
                                 ItemActionRunner api2DeleteInvCommand,
                                 CompletableOperation erpLoadChangesCommand,
                                 CompletableOperation api2LoadChangesCommand,
                                 CredentialValidator erpIKPCommand,
                                 PlaceRepository erpWhPlacesCommand,
                                 WarehousePlaceSource erpPlacesHelpCommand,
                                 UriImporter erpUploadCommand,
                                 UriImporter api2UploadCommand,
                                 ActivityBatchRunner erpSendBatchCommand,
                                 ActivityBatchRunner api2SendBatchCommand,
                                 BatchSubmitter erpSendMultiBatchCommand,
                                 DocumentValidator erpSendDocCommand,
                                 DocumentValidator api2SendDocCommand) {

        this.preferenceSettings = preferenceSettings;
        this.erpUpdateVersionCommand = erpUpdateVersionCommand;
        this.erpAuthProvider = erpAuthProvider;
        this.api2AuthProvider = api2AuthProvider;
        this.erpUIActionProvider = erpUIActionProvider;
        this.api2UIActionProvider = api2UIActionProvider;
        this.erpLoginCommand = erpLoginCommand;
        this.api2LoginCommand = api2LoginCommand;
        this.api2RegistrationCommand = api2RegistrationCommand;
        this.syncERPCommand = syncERPCommand;
        this.syncAPI2Command = syncAPI2Command;
        this.api2CreateProductCommand = api2CreateProductCommand;
        this.api2UpdateProductCommand = api2UpdateProductCommand;
        this.api2DeleteProductCommand = api2DeleteProductCommand;
        this.erpLoadDocCommand = erpLoadDocCommand;
        this.api2LoadDocCommand = api2LoadDocCommand;
        this.erpLoadDocListCommand = erpLoadDocListCommand;
        this.erpLoadNextDocCommand = erpLoadNextDocCommand;
        this.erpLoadDocPathCommand = erpLoadDocPathCommand;
        this.erpLoadLotCommand = erpLoadLotCommand;
        this.erpLoadZPLCommand = erpLoadZPLCommand;
        this.api2LoadZPLCommand = api2LoadZPLCommand;
        this.erpWhStatusProcessorCommand = erpWhStatusProcessorCommand;
        this.api2WhStatusProcessorCommand = api2WhStatusProcessorCommand;
        this.erpLoadWhStatusCommand = erpLoadWhStatusCommand;
        this.api2LoadWhStatusCommand = api2LoadWhStatusCommand;
        this.erpLoadWhMovementsCommand = erpLoadWhMovementsCommand;
        this.api2LoadWhMovementsCommand = api2LoadWhMovementsCommand;
        this.erpLoadWhCommand = erpLoadWhCommand;
        this.api2LoadWhCommand = api2LoadWhCommand;
        this.api2LoadInvListCommand = api2LoadInvListCommand;
        this.api2LoadInvCommand = api2LoadInvCommand;
        this.api2LoadInvDiffCommand = api2LoadInvDiffCommand;
        this.api2SaveInvCommand = api2SaveInvCommand;
        this.api2GenInvDiffCommand = api2GenInvDiffCommand;
        this.api2DeleteInvCommand = api2DeleteInvCommand;
        this.erpLoadChangesCommand = erpLoadChangesCommand;
        this.api2LoadChangesCommand = api2LoadChangesCommand;
        this.erpIKPCommand = erpIKPCommand;
        this.erpWhPlacesCommand = erpWhPlacesCommand;
        this.erpPlacesHelpCommand = erpPlacesHelpCommand;
        this.erpUploadCommand = erpUploadCommand;
        this.api2UploadCommand = api2UploadCommand;
        this.erpSendBatchCommand = erpSendBatchCommand;
        this.api2SendBatchCommand = api2SendBatchCommand;
        this.erpSendMultiBatchCommand = erpSendMultiBatchCommand;
        this.erpSendDocCommand = erpSendDocCommand;
        this.api2SendDocCommand = api2SendDocCommand;
        // All maps must exist before the first registerCommand call, because registerCommand calls
        // containsKey and put on the map it is given. LinkedHashMap keeps insertion order, so
        // where both backends are present ERP_API comes first.
        this.updateVersionCommands = new LinkedHashMap<>();
        this.authProviders = new LinkedHashMap<>();
        this.uiActionProviders = new LinkedHashMap<>();
        this.loginCommands = new LinkedHashMap<>();
        this.registrationCommands = new LinkedHashMap<>();
        this.loadDocCommands = new LinkedHashMap<>();
        this.loadDocListCommands = new LinkedHashMap<>();
        // The local alias refers to the same map object as the field, so registering through
        // loadDocListMap below fills loadDocListCommands. Every alias from here through
        // genInvDiffMap works the same way for its field.
        Map<SyncConfig, DocumentListFetcher> loadDocListMap = this.loadDocListCommands;
        this.loadNextDocCommands = new LinkedHashMap<>();
        Map<SyncConfig, DocumentListQuery> loadNextDocMap = this.loadNextDocCommands;
        this.loadDocPathCommands = new LinkedHashMap<>();
        Map<SyncConfig, DocumentPathResolver> loadDocPathMap = this.loadDocPathCommands;
        this.loadZplCommands = new LinkedHashMap<>();
        Map<SyncConfig, ZplTemplateProvider> loadZplMap = this.loadZplCommands;
        this.whStatusProcessors = new LinkedHashMap<>();
        Map<SyncConfig, StatusTransformerFactory> whStatusMap = this.whStatusProcessors;
        this.loadWhStatusCommands = new LinkedHashMap<>();
        Map<SyncConfig, WarehouseStatusLoader> loadWhStatusMap = this.loadWhStatusCommands;
        this.loadWhMovementsCommands = new LinkedHashMap<>();
        Map<SyncConfig, WarehouseMovementLoader> loadWhMovementsMap = this.loadWhMovementsCommands;
        this.loadWhCommands = new LinkedHashMap<>();
        Map<SyncConfig, WarehouseListLoader> loadWhMap = this.loadWhCommands;
        this.loadLotCommands = new LinkedHashMap<>();
        Map<SyncConfig, LotRepository> loadLotMap = this.loadLotCommands;
        this.syncCommands = new LinkedHashMap<>();
        Map<SyncConfig, BooleanOperation> syncMap = this.syncCommands;
        this.ikpCommands = new LinkedHashMap<>();
        Map<SyncConfig, CredentialValidator> ikpMap = this.ikpCommands;
        this.whPlacesCommands = new LinkedHashMap<>();
        Map<SyncConfig, PlaceRepository> whPlacesMap = this.whPlacesCommands;
        this.placesHelpCommands = new LinkedHashMap<>();
        Map<SyncConfig, WarehousePlaceSource> placesHelpMap = this.placesHelpCommands;
        this.loadInvListCommands = new LinkedHashMap<>();
        Map<SyncConfig, InventoryListLoader> loadInvListMap = this.loadInvListCommands;
        this.loadInvCommands = new LinkedHashMap<>();
        Map<SyncConfig, InventoryLoader> loadInvMap = this.loadInvCommands;
        this.loadInvDiffCommands = new LinkedHashMap<>();
        Map<SyncConfig, InventoryDiffLoader> loadInvDiffMap = this.loadInvDiffCommands;
        this.loadChangesCommands = new LinkedHashMap<>();
        Map<SyncConfig, CompletableOperation> loadChangesMap = this.loadChangesCommands;
        this.sendBatchCommands = new LinkedHashMap<>();
        Map<SyncConfig, ActivityBatchRunner> sendBatchMap = this.sendBatchCommands;
        this.sendMultiBatchCommands = new LinkedHashMap<>();
        Map<SyncConfig, BatchSubmitter> sendMultiBatchMap = this.sendMultiBatchCommands;
        this.sendDocCommands = new LinkedHashMap<>();
        Map<SyncConfig, DocumentValidator> sendDocMap = this.sendDocCommands;
        this.createProductCommands = new LinkedHashMap<>();
        Map<SyncConfig, ProductSaver> createProductMap = this.createProductCommands;
        this.updateProductCommands = new LinkedHashMap<>();
        Map<SyncConfig, ProductUpdater> updateProductMap = this.updateProductCommands;
        this.deleteProductCommands = new LinkedHashMap<>();
        Map<SyncConfig, ProductDeleter> deleteProductMap = this.deleteProductCommands;
        this.uploadCommands = new LinkedHashMap<>();
        Map<SyncConfig, UriImporter> uploadMap = this.uploadCommands;
        this.saveInvCommands = new LinkedHashMap<>();
        Map<SyncConfig, StockChecker> saveInvMap = this.saveInvCommands;
        this.deleteInvCommands = new LinkedHashMap<>();
        Map<SyncConfig, ItemActionRunner> deleteInvMap = this.deleteInvCommands;
        this.genInvDiffCommands = new LinkedHashMap<>();
        Map<SyncConfig, ItemActionHandler> genInvDiffMap = this.genInvDiffCommands;

        // Each implementation is registered under the storage backend it serves
        SyncConfig erpStorage = SyncConfig.ERP_API;
        // updateVersionCommands only ever gets an ERP_API entry, so getBooleanTaskRunner throws
        // "Unsupported config API2" whenever the auth config is API2.
        registerCommand(updateVersionCommands,erpStorage,erpUpdateVersionCommand);
        registerCommand(authProviders,erpStorage,erpAuthProvider);
        SyncConfig api2Storage = SyncConfig.API2;
        registerCommand(authProviders,api2Storage,api2AuthProvider);
        registerCommand(uiActionProviders,erpStorage,erpUIActionProvider);
        registerCommand(uiActionProviders,api2Storage,api2UIActionProvider);
        registerCommand(loginCommands,erpStorage,erpLoginCommand);
        registerCommand(loginCommands,api2Storage,api2LoginCommand);
        // registrationCommands holds only an API2 entry, and getDocumentCreator looks it up by the
        // auth config. With auth set to ERP_API, that getter throws.
        registerCommand(registrationCommands,api2Storage,api2RegistrationCommand);
        registerCommand(loadDocCommands,erpStorage,erpLoadDocCommand);
        registerCommand(loadDocCommands,api2Storage,api2LoadDocCommand);
        // The document list, next-document, document path and lot maps get only an ERP_API entry.
        // Their getters resolve by the import config, so each of them throws when import is set to
        // API2.
        registerCommand(loadDocListMap,erpStorage,erpLoadDocListCommand);
        registerCommand(loadNextDocMap,erpStorage,erpLoadNextDocCommand);
        registerCommand(loadDocPathMap,erpStorage,erpLoadDocPathCommand);
        registerCommand(loadLotMap,erpStorage,erpLoadLotCommand);
        registerCommand(loadZplMap,erpStorage,erpLoadZPLCommand);
        registerCommand(loadZplMap,api2Storage,api2LoadZPLCommand);
        // syncCommands is one of the maps with both backends, so getBooleanOperation succeeds for
        // either import setting.
        registerCommand(syncMap,erpStorage,syncERPCommand);
        registerCommand(syncMap,api2Storage,syncAPI2Command);
        registerCommand(whStatusMap,erpStorage,erpWhStatusProcessorCommand);
        registerCommand(whStatusMap,api2Storage,api2WhStatusProcessorCommand);
        registerCommand(loadWhStatusMap,erpStorage,erpLoadWhStatusCommand);
        registerCommand(loadWhStatusMap,api2Storage,api2LoadWhStatusCommand);
        registerCommand(loadWhMovementsMap,erpStorage,erpLoadWhMovementsCommand);
        registerCommand(loadWhMovementsMap,api2Storage,api2LoadWhMovementsCommand);
        registerCommand(loadWhMap,erpStorage,erpLoadWhCommand);
        registerCommand(loadWhMap,api2Storage,api2LoadWhCommand);
        // The ikp, warehouse-places and places-help maps are ERP_API-only as well and are resolved
        // by the import config. Example: with import set to API2, getPlaceRepository calls
        // resolveConfig(whPlacesCommands, API2), get returns null, and the call throws.
        registerCommand(ikpMap,erpStorage,erpIKPCommand);
        registerCommand(whPlacesMap,erpStorage,erpWhPlacesCommand);
        registerCommand(placesHelpMap,erpStorage,erpPlacesHelpCommand);
        // The three inventory loader maps are the mirror case, holding only API2. With import set
        // to ERP_API, getInventoryListLoader, getInventoryLoader and getInventoryDiffLoader all
        // throw.
        registerCommand(loadInvListMap,api2Storage,api2LoadInvListCommand);
        registerCommand(loadInvMap,api2Storage,api2LoadInvCommand);
        registerCommand(loadInvDiffMap,api2Storage,api2LoadInvDiffCommand);
        // Change loading, batch sending and document sending are registered for both backends.
        // Their getters work under either setting: getCompletableOperation resolves by import,
        // while getActivityBatchRunner and getDocumentValidator resolve by export.
        registerCommand(loadChangesMap,erpStorage,erpLoadChangesCommand);
        registerCommand(loadChangesMap,api2Storage,api2LoadChangesCommand);
        registerCommand(sendBatchMap,erpStorage,erpSendBatchCommand);
        registerCommand(sendBatchMap,api2Storage,api2SendBatchCommand);
        // sendMultiBatchCommands has only ERP_API and is resolved by the export config, so
        // getBatchSubmitter throws when export is API2.
        registerCommand(sendMultiBatchMap,erpStorage,erpSendMultiBatchCommand);
        registerCommand(sendDocMap,erpStorage,erpSendDocCommand);
        registerCommand(sendDocMap,api2Storage,api2SendDocCommand);
        // The product create, update and delete maps hold only API2 and are resolved by export.
        // With export set to ERP_API, getProductSaver, getProductUpdater and getProductDeleter all
        // throw.
        registerCommand(createProductMap,api2Storage,api2CreateProductCommand);
        registerCommand(updateProductMap,api2Storage,api2UpdateProductCommand);
        registerCommand(deleteProductMap,api2Storage,api2DeleteProductCommand);
        registerCommand(uploadMap,erpStorage,erpUploadCommand);
        registerCommand(uploadMap,api2Storage,api2UploadCommand);
        // The inventory diff, save and delete maps are also API2-only under the export config.
        // They fail the same way as the product maps when export is ERP_API.
        registerCommand(genInvDiffMap,api2Storage,api2GenInvDiffCommand);
        registerCommand(saveInvMap,api2Storage,api2SaveInvCommand);
        registerCommand(deleteInvMap,api2Storage,api2DeleteInvCommand);
    }

    /**
     * Resolves against the auth setting. Used by the version runner, session manager, login API,
     * UI action policy and document creator getters.
     */
    private <T> T resolveAuthConfig(Map<SyncConfig, ? extends T> commands) {
        SyncConfig config = this.preferenceSettings.getAuthConfig();
        return resolveConfig(commands, config);
    }

    /**
     * Resolves against the export setting. Used by the getters that send data out, such as
     * batches, documents, products, inventory saves and deletes, and uploads.
     */
    private <T> T resolveExportConfig(Map<SyncConfig, ? extends T> commands) {
        SyncConfig config = this.preferenceSettings.getExportConfig();
        return resolveConfig(commands, config);
    }

    /**
     * Resolves against the import setting. Used by the loaders and the other getters that read
     * data in.
     */
    private <T> T resolveImportConfig(Map<SyncConfig, ? extends T> commands) {
        SyncConfig config = this.preferenceSettings.getImportConfig();
        return resolveConfig(commands, config);
    }

    /**
     * Shared lookup for the three resolve helpers. The wildcard lets a map typed on a subtype of T
     * still yield a T. Example: if getExportConfig returns ERP_API,
     * resolveExportConfig(createProductCommands) finds no key, get returns null, and the call
     * throws "Unsupported config ERP_API".
     */
    private <T> T resolveConfig(Map<SyncConfig, ? extends T> commands, SyncConfig config) {
        T command = commands.get(config);
        // A null here covers three cases: a key that was never registered, a key registered with a
        // null command, and a null config from the settings. LinkedHashMap accepts get(null) and
        // returns null because no null key is ever put.
        if (command == null) {
            throw new IllegalArgumentException("Unsupported config " + config);
        } else {
            return command;
        }
    }

    /**
     * Adds one backend's implementation to one capability map. A second registration for the same
     * map and backend is treated as a wiring error and throws, so an earlier entry can never be
     * silently replaced.
     */
    private <T> void registerCommand(Map<SyncConfig, T> commands, SyncConfig config, T command) {
        // containsKey is used instead of get, so a backend first registered with a null command
        // still counts as taken and a later registration still throws.
        if (commands.containsKey(config)) {
            throw new IllegalStateException("Storage type already registered");
        } else {
            commands.put(config, command);
        }
    }

    @Override
    public BooleanTaskRunner getBooleanTaskRunner() {
        // Resolved by the auth config, not by import or export, even though the map holds only
        // ERP_API.
        return resolveAuthConfig(this.updateVersionCommands);
    }

    @Override
    public WarehousePlaceSource getWarehousePlaceSource() {
        return resolveImportConfig(this.placesHelpCommands);
    }

    @Override
    public ErpLoginApi getErpLoginApi() {
        // Resolved by the auth config, so the login API always belongs to the same backend as
        // getSessionManager and getUiActionPolicy for a given setting.
        return resolveAuthConfig(this.loginCommands);
    }

    @Override
    public InventoryLoader getInventoryLoader() {
        return resolveImportConfig(this.loadInvCommands);
    }

    @Override
    public CompletableOperation getCompletableOperation() {
        return resolveImportConfig(this.loadChangesCommands);
    }

    @Override
    public DocumentListQuery getDocumentListQuery() {
        return resolveImportConfig(this.loadNextDocCommands);
    }

    @Override
    public CredentialValidator getCredentialValidator() {
        // Resolved by the import config, and only ERP_API is registered, so this getter throws
        // whenever import is API2.
        return resolveImportConfig(this.ikpCommands);
    }

    @Override
    public StockChecker getStockChecker() {
        // Resolved by the export config from an API2-only map.
        return resolveExportConfig(this.saveInvCommands);
    }

    @Override
    public DocumentListFetcher getDocumentListFetcher() {
        return resolveImportConfig(this.loadDocListCommands);
    }

    @Override
    public DocumentValidator getDocumentValidator() {
        // Resolved by the export config; both backends are registered in sendDocCommands.
        return this.resolveExportConfig(this.sendDocCommands);
    }

    @Override
    public InventoryListLoader getInventoryListLoader() {
        return resolveImportConfig(this.loadInvListCommands);
    }

    @Override
    public WarehouseListLoader getWarehouseListLoader() {
        return resolveImportConfig(this.loadWhCommands);
    }

    @Override
    public ProductDeleter getProductDeleter() {
        return resolveExportConfig(this.deleteProductCommands);
    }

    @Override
    public ActivityBatchRunner getActivityBatchRunner() {
        return resolveExportConfig(this.sendBatchCommands);
    }

    @Override
    public BatchSubmitter getBatchSubmitter() {
        // The ERP_API-only counterpart of getActivityBatchRunner, also resolved by the export
        // config.
        return resolveExportConfig(this.sendMultiBatchCommands);
    }

    @Override
    public ZplTemplateProvider getZplTemplateProvider() {
        return resolveImportConfig(this.loadZplCommands);
    }

    @Override
    public ProductUpdater getProductUpdater() {
        return resolveExportConfig(this.updateProductCommands);
    }

    @Override
    public SessionManagerType getSessionManager() {
        // Both backends are registered, so with either auth value this returns a session manager;
        // only a null or other unregistered config throws.
        return resolveAuthConfig(this.authProviders);
    }

    @Override
    public StatusTransformerFactory getStatusTransformerFactory() {
        return resolveImportConfig(this.whStatusProcessors);
    }

    @Override
    public BooleanOperation getBooleanOperation() {
        // Resolved by the import config, and both sync commands are registered, so either import
        // value yields a result.
        return resolveImportConfig(this.syncCommands);
    }

    @Override
    public LotRepository getLotRepository() {
        return resolveImportConfig(this.loadLotCommands);
    }

    @Override
    public PlaceRepository getPlaceRepository() {
        return resolveImportConfig(this.whPlacesCommands);
    }

    @Override
    public InventoryDiffLoader getInventoryDiffLoader() {
        return resolveImportConfig(this.loadInvDiffCommands);
    }

    @Override
    public ItemActionHandler getItemActionHandler() {
        return resolveExportConfig(this.genInvDiffCommands);
    }

    @Override
    public UiActionPolicy getUiActionPolicy() {
        // Resolved by the auth config from a map holding both backends.
        return resolveAuthConfig(this.uiActionProviders);
    }

    @Override
    public DocumentPathResolver getDocumentPathResolver() {
        return resolveImportConfig(this.loadDocPathCommands);
    }

    @Override
    public ProductSaver getProductSaver() {
        return resolveExportConfig(this.createProductCommands);
    }

    @Override
    public DocumentCreator getDocumentCreator() {
        // Picks from registrationCommands using the auth config rather than the export config.
        // With auth set to ERP_API it throws, because only API2 is registered.
        return resolveAuthConfig(this.registrationCommands);
    }

    @Override
    public UriImporter getUriImporter() {
        // Resolved by the export config. Both backends are present in uploadCommands, so either
        // export value returns an importer.
        return resolveExportConfig(this.uploadCommands);
    }

    @Override
    public WarehouseMovementLoader getWarehouseMovementLoader() {
        return resolveImportConfig(this.loadWhMovementsCommands);
    }

    @Override
    public WarehouseStatusLoader getWarehouseStatusLoader() {
        return resolveImportConfig(this.loadWhStatusCommands);
    }

    @Override
    public ItemActionRunner getItemActionRunner() {
        // Resolved by the export config from an API2-only map, like getStockChecker and
        // getItemActionHandler.
        return resolveExportConfig(this.deleteInvCommands);
    }

    @Override
    public DocumentPrinter getDocumentPrinter() {
        // Resolved by the import config; both backends are registered in loadDocCommands.
        return resolveImportConfig(this.loadDocCommands);
    }
}
