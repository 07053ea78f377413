package app.di;

import api.AnalyticsService2;
import api.AuthService2;
import api.BatchService2;
import api.ChangesService2;
import api.DocumentService2;
import api.ProductService2;
import api.RegistrationService2;
import api.StocktakingService2;
import api.WarehouseService2;
import api.ZPLService2;
import retrofit2.Retrofit;

/**
 * Creates the api service proxies from a given Retrofit. Retrofit.create makes a new proxy on each
 * call, so callers that want one shared instance must cache it.
 */
public class ServiceFactory {
  public ZPLService2 createZplService(Retrofit retrofit) {
    // The cast cannot fail, because create returns an implementation of the interface class it was
    // given.
    Object service = retrofit.create(ZPLService2.class);
    return (ZPLService2) service;
  }

  public AuthService2 createAuthService(Retrofit retrofit) {
    Object service = retrofit.create(AuthService2.class);
    return (AuthService2) service;
  }

  public RegistrationService2 createRegistrationService(Retrofit retrofit) {
    Object service = retrofit.create(RegistrationService2.class);
    return (RegistrationService2) service;
  }

  public BatchService2 createBatchService(Retrofit retrofit) {
    Object service = retrofit.create(BatchService2.class);
    return (BatchService2) service;
  }

  public ProductService2 createProductService(Retrofit retrofit) {
    Object service = retrofit.create(ProductService2.class);
    return (ProductService2) service;
  }

  public StocktakingService2 createStocktakingService(Retrofit retrofit) {
    Object service = retrofit.create(StocktakingService2.class);
    return (StocktakingService2) service;
  }

  public WarehouseService2 createWarehouseService(Retrofit retrofit) {
    Object service = retrofit.create(WarehouseService2.class);
    return (WarehouseService2) service;
  }

  public AnalyticsService2 createAnalyticsService(Retrofit retrofit) {
    Object service = retrofit.create(AnalyticsService2.class);
    return (AnalyticsService2) service;
  }

  public DocumentService2 createDocumentService(Retrofit retrofit) {
    Object service = retrofit.create(DocumentService2.class);
    return (DocumentService2) service;
  }

  public ChangesService2 createChangesService(Retrofit retrofit) {
    Object service = retrofit.create(ChangesService2.class);
    return (ChangesService2) service;
  }
}
