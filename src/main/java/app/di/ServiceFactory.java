/*
 * Turns a Retrofit into typed API clients: each method asks Retrofit.create for a proxy of one api
 * interface, so calls on it become HTTP requests through that Retrofit's client, base URL and
 * converters. The class holds no state and makes a new proxy on every call, so any sharing is left
 * to callers or scoping. The factories in this package that take a ServiceFactory call these
 * methods and null-check the results.
 */
package app.di;

import api.LogApi;
import api.LoginApi;
import api.BatchApi;
import api.ChangesApi;
import api.DocumentApi;
import api.ProductApi;
import api.RegisterApi;
import api.InventoryApi;
import api.WarehouseApi;
import api.ZplApi;
import retrofit2.Retrofit;

public class ServiceFactory {
  public ZplApi createZplService(Retrofit retrofit) {
    // Retrofit.create throws IllegalArgumentException if the type is not an interface; each
    // endpoint's annotations are parsed when its method is first called.
    Object service = retrofit.create(ZplApi.class);
    return (ZplApi) service;
  }

  public LoginApi createAuthService(Retrofit retrofit) {
    // AuthServiceFactory supplies this proxy as LoginApi.
    Object service = retrofit.create(LoginApi.class);
    return (LoginApi) service;
  }

  public RegisterApi createRegistrationService(Retrofit retrofit) {
    Object service = retrofit.create(RegisterApi.class);
    return (RegisterApi) service;
  }

  public BatchApi createBatchService(Retrofit retrofit) {
    // Builds api.BatchApi, which BatchServiceFactory binds; the services-package BatchService
    // comes from ServiceModule instead.
    Object service = retrofit.create(BatchApi.class);
    return (BatchApi) service;
  }

  public ProductApi createProductService(Retrofit retrofit) {
    Object service = retrofit.create(ProductApi.class);
    return (ProductApi) service;
  }

  public InventoryApi createStocktakingService(Retrofit retrofit) {
    Object service = retrofit.create(InventoryApi.class);
    return (InventoryApi) service;
  }

  public WarehouseApi createWarehouseService(Retrofit retrofit) {
    Object service = retrofit.create(WarehouseApi.class);
    return (WarehouseApi) service;
  }

  public LogApi createAnalyticsService(Retrofit retrofit) {
    // AnalyticsServiceFactory calls this to supply LogApi.
    Object service = retrofit.create(LogApi.class);
    return (LogApi) service;
  }

  public DocumentApi createDocumentService(Retrofit retrofit) {
    Object service = retrofit.create(DocumentApi.class);
    return (DocumentApi) service;
  }

  public ChangesApi createChangesService(Retrofit retrofit) {
    Object service = retrofit.create(ChangesApi.class);
    return (ChangesApi) service;
  }
}
