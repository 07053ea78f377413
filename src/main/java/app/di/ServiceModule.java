/*
 * Turns each service interface into a Retrofit proxy built from whichever Retrofit the caller
 * passes, so the base URL, client and converters all come from that instance. No method caches its
 * result, and the module keeps no state, so its methods can be called in any order and as often as
 * needed.
 */
package app.di;

import api.InventoryApi;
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
import retrofit2.Retrofit;

/**
 * Creates the ERP service proxies, and the stocktaking one, from a given Retrofit. As in
 * ServiceFactory, every call makes a new proxy.
 */
public class ServiceModule {

    /**
     * Each method is one retrofit.create call; Retrofit throws IllegalArgumentException if the
     * class is not an interface.
     */
    public AuthApiService createAuthApiService(Retrofit retrofit) {
        return retrofit.create(AuthApiService.class);
    }

    public VersionService createVersionService(Retrofit retrofit) {
        return retrofit.create(VersionService.class);
    }

    public ChangesService createChangesService(Retrofit retrofit) {
        return retrofit.create(ChangesService.class);
    }

    public DocumentService createDocumentService(Retrofit retrofit) {
        return retrofit.create(DocumentService.class);
    }

    public BatchService createBatchService(Retrofit retrofit) {
        return retrofit.create(BatchService.class);
    }

    public PlaceService createPlaceService(Retrofit retrofit) {
        return retrofit.create(PlaceService.class);
    }

    public ProductService createProductService(Retrofit retrofit) {
        return retrofit.create(ProductService.class);
    }

    public WarehouseService createWarehouseService(Retrofit retrofit) {
        return retrofit.create(WarehouseService.class);
    }

    public ZplService createZplService(Retrofit retrofit) {
        return retrofit.create(ZplService.class);
    }

    /**
     * Unlike the others, this one builds InventoryApi from the api package, not a type from
     * app.services.
     */
    public InventoryApi createStocktakingService(Retrofit retrofit) {
        return retrofit.create(InventoryApi.class);
    }

    public IkpService createIkpService(Retrofit retrofit) {
        return retrofit.create(IkpService.class);
    }

    public AnalyticsService createAnalyticsService(Retrofit retrofit) {
        return retrofit.create(AnalyticsService.class);
    }
}
