/*
 * Builds the application's ERP command objects. Each method takes its collaborators as parameters
 * and returns a concrete class under an interface type. The ErpApiCommandProvider made by
 * provideApiProvider is a parameter of most other builders, so it must be resolvable before they
 * are. Most builders also take a Scheduler, passed in as mainScheduler. The module has no fields,
 * and every method except provideAuthProvider constructs a new object on each call.
 */
package app.di2;

import android.net.ConnectivityManager;

import app.accounts.WarehouseLocalStore;
import alert.AlertBuilder;
import app.api.errors.ErpApiCommandProvider;
import app.auth.SessionManager;
import app.auth.SessionManagerType;
import app.batch2.ErpBatchSender;
import app.batch2.SendMultiBatchCommand;
import app.batch3.BatchRepository;
import app.command.ActivityBatchRunner;
import app.command.BatchSubmitter;
import app.command.DocumentListFetcher;
import app.command.DocumentPrinter;
import app.command.DocumentSaver;
import app.command.ErpLoginApi;
import app.command.LotRepository;
import app.command.PlaceRepository;
import app.command.StatusTransformerFactory;
import app.command.UriImporter;
import app.command.WarehouseMovementLoader;
import app.command.WarehousePlaceSource;
import app.command.WarehouseStatusLoader;
import app.command.ZplTemplateProvider;
import app.document3.LoadDocumentErpCommand;
import app.document3.LoadDocumentListErpCommand;
import app.draletra.LotResolver;
import app.login.LoginErpCommand;
import app.places.PlaceHelpService;
import app.registry.SettingsRepository;
import app.registry.UiActionPolicy;
import app.repository.EnumRepository;
import repository.WarehouseRepository;
import app.services.AnalyticsService;
import app.services.AuthApiService;
import app.services.BatchService;
import app.services.DocumentService;
import app.services.PlaceService;
import app.services.VersionService;
import app.services.WarehouseService;
import app.services.ZplService;
import app.upload.ErpFileUploader;
import app.warehouse.LoadWarehouseMovementsErpCommand;
import app.warehouse.LoadWarehouseStatusErpCommand;
import app.warehouse.WarehouseStatusMapper;
import app.zpl.LoadZplErpCommand;

import kotlin.collections.SetsKt;

import java.util.Set;

import rx.Scheduler;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.enums.EUIAction;

public final class ApiModule {

    /**
     * Passes its nine collaborators to the ErpApiCommandProvider constructor in the same order.
     * The result is the apiProvider that eleven other methods here receive, so a change to how it
     * is built reaches all of them.
     */
    public ErpApiCommandProvider provideApiProvider(
            final VersionService versionService,
            final AuthApiService authService,
            final SessionManagerType authProvider,
            final SettingsRepository session,
            final WarehouseLocalStore securityManager,
            final ConnectivityManager connectivityManager,
            final AppSettings settings,
            final EnumRepository enumRepository,
            final WarehouseRepository warehouseRepository
    ) {
        return new ErpApiCommandProvider(
                versionService, authService, authProvider, session, securityManager,
                connectivityManager, settings, enumRepository, warehouseRepository
        );
    }

    /**
     * Exposes the common implementation under its interface type.
     */
    public SessionManagerType provideAuthProvider(
            final SessionManager commonAuthProvider
    ) {
        // No new object is made: the injected SessionManager itself is returned.
        return commonAuthProvider;
    }

    /**
     * Returns a LoadDocumentErpCommand typed as DocumentPrinter. It is the only builder here that
     * also takes a DocumentSaver, passed first to the constructor.
     */
    public DocumentPrinter provideDocumentProcessor(
            final DocumentSaver processDocCommand,
            final DocumentService documentService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoadDocumentErpCommand(
                processDocCommand, documentService, mainScheduler, apiProvider
        );
    }

    /**
     * Same inputs as provideDocumentProcessor minus the DocumentSaver: service, then scheduler,
     * then apiProvider.
     */
    public DocumentListFetcher provideDocumentListCommand(
            final DocumentService documentService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoadDocumentListErpCommand(documentService, mainScheduler, apiProvider);
    }

    /**
     * This and provideWarehouseTransferCommand take identical inputs and differ only in the class
     * built: LoadWarehouseMovementsErpCommand here.
     */
    public WarehouseMovementLoader provideWarehouseCommand(
            final WarehouseService warehouseService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoadWarehouseMovementsErpCommand(warehouseService, mainScheduler, apiProvider);
    }

    /**
     * Builds LoadWarehouseStatusErpCommand and returns it as WarehouseStatusLoader, from the same
     * inputs as provideWarehouseCommand.
     */
    public WarehouseStatusLoader provideWarehouseTransferCommand(
            final WarehouseService warehouseService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoadWarehouseStatusErpCommand(warehouseService, mainScheduler, apiProvider);
    }

    public ZplTemplateProvider provideZplCommand(
            final ZplService zplService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoadZplErpCommand(zplService, mainScheduler, apiProvider);
    }

    /**
     * Only here does the scheduler come first, with a PlaceRepository between it and apiProvider.
     * The result is a LoginErpCommand typed as ErpLoginApi.
     */
    public ErpLoginApi provideWarehousePlacesCommand(
            final Scheduler mainScheduler,
            final PlaceRepository warehousePlacesCommand,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LoginErpCommand(mainScheduler, warehousePlacesCommand, apiProvider);
    }

    /**
     * Takes no scheduler: only the PlaceService and apiProvider go into PlaceHelpService.
     */
    public WarehousePlaceSource providePlaceCommand(
            final PlaceService placeService,
            final ErpApiCommandProvider apiProvider
    ) {
        return new PlaceHelpService(placeService, apiProvider);
    }

    /**
     * provideBatchCommand and provideBatchLotCommand take the same four inputs and differ only in
     * the class built: ErpBatchSender here, exposed as ActivityBatchRunner.
     */
    public ActivityBatchRunner provideBatchCommand(
            final BatchService batchService,
            final BatchRepository batchRepository,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new ErpBatchSender(batchService, batchRepository, mainScheduler, apiProvider);
    }

    /**
     * Same inputs as provideBatchCommand, wrapped in SendMultiBatchCommand and exposed as
     * BatchSubmitter.
     */
    public BatchSubmitter provideBatchLotCommand(
            final BatchService batchService,
            final BatchRepository batchRepository,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new SendMultiBatchCommand(batchService, batchRepository, mainScheduler, apiProvider);
    }

    /**
     * Policy that allows only the listed UI actions.
     */
    public UiActionPolicy provideActionPolicy() {
        // Each call creates a new anonymous policy with its own set.
        return new UiActionPolicy() {
            // The set holds 24 actions; any action not in it, null included, is refused. This list
            // differs from the one in AuthModule.provideActionPolicy.
            private final Set<EUIAction> allowedActions = SetsKt.setOf(
                    EUIAction.SETTINGS_LOGIN,
                    EUIAction.SETTINGS_PRINT_SECTION,
                    EUIAction.SETTINGS_SEND_DB,
                    EUIAction.SETTINGS_SEND_LOG,
                    EUIAction.SETTINGS_SYNC_PRODUCTS,
                    EUIAction.SETTINGS_SYNC_PLACES,
                    EUIAction.SETTINGS_SYNC_URL,
                    EUIAction.SETTINGS_SYNC_ZPL,
                    EUIAction.SETTINGS_SYNC_KRT_VALIDATIONS,
                    EUIAction.INPUT_DIALOG_SEARCH_LOT,
                    EUIAction.INPUT_DIALOG_SEARCH_PLACE,
                    EUIAction.INPUT_DIALOG_EDIT_DATEXP,
                    EUIAction.DOCUMENT_REFRESH,
                    EUIAction.DOCUMENT_NEXT_DOC,
                    EUIAction.DOCUMENT_NEW_DOCS,
                    EUIAction.DOCUMENT_SCAN,
                    EUIAction.DOCUMENT_PATH,
                    EUIAction.BATCH_WPLACE_SEARCH,
                    EUIAction.BATCH_TRANSFER_EQWH,
                    EUIAction.DOCUMENT_LIST_CODE_VALIDATION,
                    EUIAction.PRODUCT_WP_SEARCH,
                    EUIAction.WAREHOUSE_DETAIL,
                    EUIAction.INVENTORY_LIST_LOCAL,
                    EUIAction.PLACES_HELP
            );

            @Override
            public boolean isAllowed(final EUIAction action) {
                // A membership test only; the order of the listed actions has no effect.
                return allowedActions.contains(action);
            }
        };
    }

    public UriImporter provideAnalyticsCommand(
            final AnalyticsService analyticsService,
            final Scheduler mainScheduler,
            final ErpApiCommandProvider apiProvider
    ) {
        return new ErpFileUploader(analyticsService, mainScheduler, apiProvider);
    }

    /**
     * Takes no parameters, like provideActionPolicy, and returns a fresh WarehouseStatusMapper
     * each time.
     */
    public StatusTransformerFactory provideLocalCommand() {
        return new WarehouseStatusMapper();
    }

    /**
     * The only builder that takes an AlertBuilder. A BatchService arrives as lotService and goes
     * first into LotResolver.
     */
    public LotRepository provideLotCommand(
            final BatchService lotService,
            final Scheduler mainScheduler,
            final AlertBuilder alertBuilder,
            final ErpApiCommandProvider apiProvider
    ) {
        return new LotResolver(lotService, mainScheduler, alertBuilder, apiProvider);
    }
}
