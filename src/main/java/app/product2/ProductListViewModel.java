/*
 * Drives the product list screen. The constructor sets up two subscriptions. The first turns row
 * events from the list adapter into edit or delete actions on actionSubject. The second feeds the
 * search-query subject to the product repository, then puts each result into the adapter and sets
 * the screen state. The state begins as loading and afterwards shows each result as content, empty
 * or no-results. Deletion and sync come back as Completables that do nothing until the caller
 * subscribes, and onCleared releases the constructor's subscriptions.
 */
package app.product2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import app.document.ProductRepository;
import app.extensions.ActivityComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.registry.ProviderFactory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.view.ProductView;

public final class ProductListViewModel extends ViewModel {

  private final ProviderFactory providerFactory;
  private final ProductRepository productProvider;

  /**
   * Gathers the constructor's subscriptions so onCleared can release them together.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * The list starts empty and renders each product with the product view layout; the event adapter
   * wraps it so row interactions arrive as events.
   */
  private final FixedSpanList<Product> adapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_product);
  private final ItemEventAdapter<Product> listAdapter = new ItemEventAdapter<>(adapter);
  private final MutableLiveData<ListState> state = new MutableLiveData<>();

  /**
   * Has no replay, so an action emitted while nothing is subscribed is lost.
   */
  private final PublishSubject<ProductAction> actionSubject;
  /**
   * Seeded with "" so the repository runs the empty search at once, and a late subscriber still
   * receives the current query.
   */
  private final BehaviorSubject<String> searchQuery;

  public ProductListViewModel(
      ProviderFactory providerFactory,
      ProductRepository productProvider) {
    Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
    Intrinsics.checkNotNullParameter(productProvider, "productProvider");

    this.providerFactory = providerFactory;
    this.productProvider = productProvider;

    PublishSubject<ProductAction> subjectAction = PublishSubject.create();
    Intrinsics.checkNotNullExpressionValue(subjectAction, "create()");
    this.actionSubject = subjectAction;

    BehaviorSubject<String> queryObservable = BehaviorSubject.create("");
    Intrinsics.checkNotNullExpressionValue(queryObservable, "create(\"\")");
    this.searchQuery = queryObservable;

    this.state.setValue(ListState.LoadingState.INSTANCE);

    subscriptions.add(listAdapter.getEvents().subscribe(event -> {
      Product product;
      PublishSubject<ProductAction> subject;
      ProductAction action;
      // Only Edit and Remove are handled; any other row action is ignored.
      switch ((ProductView.ProductAction) event.getAction()) {
        case Edit:
          subject = getActionSubject();
          product = event.getItem();
          Intrinsics.checkNotNull(product);
          action = new ProductAction.EditAction(product);
          subject.onNext(action);
          break;
        case Remove:
          // Removal needs the UI policy to allow PRODUCT_UPDATE; otherwise the event is dropped
          // without emitting an action.
          if(providerFactory.getUiActionPolicy().isAllowed(EUIAction.PRODUCT_UPDATE)) {
            subject = getActionSubject();
            product = event.getItem();
            Intrinsics.checkNotNull(product);
            action = new ProductAction.DeleteAction(product);
            subject.onNext(action);
          }
          break;
      }
    }));

    // The repository receives the query subject itself, so every setSearchQuery call leads to a
    // new query. Each result pairs the query with its matching products and is moved to the main
    // thread, because LiveData.setValue must be called there.
    subscriptions.add(productProvider.observeProductsByMat(searchQuery)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(data -> {
          adapter.setItems(data.getSecond());
          boolean isEmpty = data.getSecond().isEmpty();
          ListState viewState;
          // A non-blank query with no matches gives NoResults, a blank query with no matches gives
          // Empty, and any match gives Content; "zz" with nothing found shows NoResults, while ""
          // with nothing found shows Empty.
          if (!StringsKt.isBlank(data.getFirst()) && isEmpty) {
            viewState = ListState.NoResultsState.INSTANCE;
          } else if (isEmpty) {
            viewState = ListState.EmptyState.INSTANCE;
          } else {
            viewState = ListState.ContentState.INSTANCE;
          }
          getState().setValue(viewState);
        }));
  }

  @NonNull
  public final Completable deleteProduct(@NonNull Product product) {
    Intrinsics.checkNotNullParameter(product, "product");

    // The delete call runs on the io scheduler, and the local copy is removed only after it
    // completes, so a failed delete leaves the repository as it was.
    Completable delete = providerFactory.getProductDeleter().delete(product)
        .subscribeOn(Schedulers.io())
        .doOnCompleted(() -> {
          productProvider.deleteProduct(product);
        });
    Intrinsics.checkNotNullExpressionValue(delete, "providerFactory.deletePr….removeProduct(product) }");
    return delete;
  }

  @Override
  protected void onCleared() {
    // Unsubscribes both constructor subscriptions, which stops row events and repository queries
    // once the view model is discarded.
    subscriptions.clear();
    super.onCleared();
  }

  @NonNull
  public final PublishSubject<ProductAction> getActionSubject() {
    return this.actionSubject;
  }

  @NonNull
  public final ItemEventAdapter<Product> getProductList() {
    return this.listAdapter;
  }

  @NonNull
  public final MutableLiveData<ListState> getState() {
    return this.state;
  }

  @NonNull
  public final Completable syncData(@NonNull BaseSkladActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");

    // Runs the sync operation on the io scheduler and keeps only its completion or error,
    // discarding the value it emits.
    Completable completable = providerFactory.getBooleanOperation().execute().subscribeOn(Schedulers.io()).toCompletable();
    Intrinsics.checkNotNullExpressionValue(completable, "providerFactory.syncComm…         .toCompletable()");
    return completable;
  }

  public final void setSearchQuery(@NonNull String query) {
    Intrinsics.checkNotNullParameter(query, "query");
    // Pushing a query here reaches the repository through the subject that was handed to it in the
    // constructor.
    this.searchQuery.onNext(query);
  }

  /* Actions */

  public static abstract class ProductAction {

    private ProductAction() {
    }

    public ProductAction(DefaultConstructorMarker marker) {
      this();
    }

    public static final class EditAction extends ProductAction {
      @NonNull
      private final Product product;

      public EditAction(@NonNull Product product) {
        super(null);
        Intrinsics.checkNotNullParameter(product, "product");
        this.product = product;
      }

      public final Product getProduct() {
        return product;
      }

      @NonNull
      public String toString() {
        return "Edit(product=" + product + ')';
      }

      @Override
      public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof EditAction)) {
          return false;
        }
        EditAction that = (EditAction) other;
        // Two actions of the same kind are equal when their products are equal, so two edits of
        // one product cannot be told apart.
        if (!Intrinsics.areEqual(product, that.product)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        return product.hashCode();
      }
    }

    public static final class DeleteAction extends ProductAction {

      @NonNull
      private final Product product;

      public DeleteAction(@NonNull Product product) {
        super(null);
        Intrinsics.checkNotNullParameter(product, "product");
        this.product = product;
      }

      public final Product getProduct() {
        return product;
      }

      @NonNull
      public String toString() {
        return "Delete(product=" + product + ')';
      }

      @Override
      public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof DeleteAction)) {
          return false;
        }
        DeleteAction that = (DeleteAction) other;
        if (!Intrinsics.areEqual(product, that.product)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        return product.hashCode();
      }
    }
  }

  public static abstract class ListState {

    private ListState() {
    }

    public ListState(DefaultConstructorMarker marker) {
      this();
    }

    public static final class LoadingState extends ListState {
      /**
       * Each state is a single shared instance, so observers can compare states by identity.
       */
      public static final LoadingState INSTANCE = new LoadingState();

      private LoadingState() {
        super(null);
      }
    }

    public static final class NoResultsState extends ListState {
      public static final NoResultsState INSTANCE = new NoResultsState();

      private NoResultsState() {
        super(null);
      }
    }

    public static final class EmptyState extends ListState {
      public static final EmptyState INSTANCE = new EmptyState();

      private EmptyState() {
        super(null);
      }
    }

    public static final class ContentState extends ListState {
      public static final ContentState INSTANCE = new ContentState();

      private ContentState() {
        super(null);
      }
    }
  }

  /* ViewModel factory */

  public static final class ProductListViewModelFactory implements ViewModelProvider.Factory {

    private final AppComponent appComponent;

    public ProductListViewModelFactory(@NonNull BaseSkladActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // The component is resolved from the activity once, when the factory is built.
      appComponent = ActivityComponent.from(activity);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // modelClass is ignored: this factory always builds a ProductListViewModel from the app
      // component's providers, cast unchecked to T.
      return (T) new ProductListViewModel(appComponent.getProviderFactory(), appComponent.getProductRepository());
    }
  }
}
