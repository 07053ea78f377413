/*
 * Backs the product detail screen. The constructor looks up the product by its code and reads its
 * validation level once, failing if the product is unknown. loadLots builds one list row for each
 * lot at each place holding the product, and attaches to each row the lot's own product and its
 * warehouse. The nested factory takes the repositories from the activity's app component and the
 * product code from the activity's intent.
 */
package app.product2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import app.document.ProductRepository;
import app.extensions.ActivityComponent;
import app.inventory.AdapterPlace;
import app.product.ProductDataSource;
import app.registry.ProviderFactory;
import repository.WarehouseRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;

import sk.seldanex.sklad.model.LotObject;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.krt.ZensaZaLevel;
import sk.seldanex.sklad.productlist.ProductDetailActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProductDetailViewModel extends ViewModel {

  private final ProviderFactory providerFactory;
  private final WarehouseRepository warehouseRepository;
  private final ProductRepository productProvider;
  private final ZensaZaLevel validationLevel;
  private final Product product;

  public ProductDetailViewModel(
      @NonNull ProviderFactory providerFactory,
      @NonNull WarehouseRepository warehouseRepository,
      @NonNull ProductRepository productProvider,
      @NonNull ProductDataSource productRepository,
      @NonNull String productCode
  ) {
    Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
    Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");
    Intrinsics.checkNotNullParameter(productProvider, "productProvider");
    Intrinsics.checkNotNullParameter(productRepository, "productRepository");
    Intrinsics.checkNotNullParameter(productCode, "productCode");

    this.providerFactory = providerFactory;
    this.warehouseRepository = warehouseRepository;
    this.productProvider = productProvider;

    // The lookup runs eagerly, so an unknown code throws IllegalArgumentException while the view
    // model is being created rather than later.
    Product product = productProvider.findProductByMat(productCode);
    if(product == null) {
      throw new IllegalArgumentException("Product not found");
    }

    this.product = product;
    ZensaZaLevel level = productRepository.getZensaZaLevel(this.product);

    // A null level from the data source becomes ZensaZaLevel.Off, so getValidationLevel never
    // returns null.
    if (level == null) {
      level = ZensaZaLevel.Off;
    }
    this.validationLevel = level;
  }

  @NonNull
  public final Single<List<AdapterPlace>> loadLots() {
    // Places are queried by this product's mat, and the mapping below runs only when the returned
    // Single is subscribed.
    Single<List<AdapterPlace>> map = providerFactory.getPlaceRepository().findPlacesByIds(null, product.getMat())
        .map(data -> {
          List<AdapterPlace> toReturn = new ArrayList<>();
          // Flattens places into lots: two places holding three lots and one lot give four rows,
          // each with its place, lot, product and warehouse; a place with no lots adds nothing.
          for (PlaceObject place : data) {
            Iterable<LotObject> lotList = place.getLotList();
            // Presized to the lot count when the lots form a Collection, otherwise to 10.
            Collection<AdapterPlace> iterable = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lotList, 10));
            for (LotObject item : lotList) {
              iterable.add(new AdapterPlace(place, item, findProduct(item.getMat()),
                  warehouseRepository.findWarehouse(item.getWarehouseId())
              ));
            }
            CollectionsKt.addAll(toReturn, iterable);
          }
          return toReturn;
        });
    Intrinsics.checkNotNullExpressionValue(map, "providerFactory.whPlaces…          }\n            }");
    return map;
  }

  public final ZensaZaLevel getValidationLevel() {
    return validationLevel;
  }

  @Nullable
  private Product findProduct(@NonNull String mat) {
    // A lot of this same product reuses the loaded instance instead of querying again; for any
    // other mat the repository may return null.
    if (Intrinsics.areEqual(mat, product.getMat())) {
      return product;
    }
    return productProvider.findProductByMat(mat);
  }

  @NonNull
  public final Product getProduct() {
    return this.product;
  }

  @NonNull
  public final String getDisplayName() {
    StringBuilder sb = new StringBuilder(product.getMat());
    // isEmpty is true for null or "", so the suffix appears only for a non-empty EMat: mat "A100"
    // with EMat "X-1" gives "A100 (X-1)", and without one just "A100".
    if(!TextUtils.isEmpty(getProduct().getEMat())) {
      sb.append(" (");
      sb.append(getProduct().getEMat());
      sb.append(")");
    }

    String displayName = sb.toString();
    Intrinsics.checkNotNullExpressionValue(displayName, "StringBuilder(product.ma…   }\n        }.toString()");
    return displayName;
  }

  /* ViewModel factory */

  public static final class ProductDetailViewModelFactory implements ViewModelProvider.Factory {

    private final AppComponent appComponent;
    private final Intent intent;

    public ProductDetailViewModelFactory(@NonNull ProductDetailActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // The component and the intent are captured when the factory is built; create reads the
      // extra from that stored intent later.
      appComponent = ActivityComponent.from(activity);
      intent = activity.getIntent();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      ProviderFactory providerFactory = appComponent.getProviderFactory();
      WarehouseRepository warehouseRepository = appComponent.getWarehouseRepository();
      ProductRepository productProvider = appComponent.getProductRepository();
      ProductDataSource productRepository = appComponent.getProductDataSource();
      // The "PRODUCT_CODE" extra is mandatory; a missing one fails the not-null check before any
      // view model is constructed.
      String productCode = intent.getStringExtra("PRODUCT_CODE");
      Intrinsics.checkNotNull(productCode);
      Intrinsics.checkNotNullExpressionValue(productCode, "intent.getStringExtra(EXTRA_PRODUCT_CODE)!!");
      // modelClass is not consulted: this factory always returns a ProductDetailViewModel, cast
      // unchecked to T.
      return (T) new ProductDetailViewModel(
          providerFactory,
          warehouseRepository,
          productProvider,
          productRepository,
          productCode
      );
    }

  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    new Companion(null);
  }

}
