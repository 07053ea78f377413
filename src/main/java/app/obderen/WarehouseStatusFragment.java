/*
 * Shows warehouse status rows from a WarehouseStatusViewModel held in the activity's store, with a
 * group mode read from the ARG_GROUP argument. Each LiveData update runs through a transformer
 * from the injected ProviderFactory on a background thread, and the result replaces the adapter
 * items on the main thread. Row clicks are throttled and forwarded to the view model's status
 * events. The view model's view state is bound to the list, empty, loading and error views.
 */
package app.obderen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WarehouseStatusListBinding;
import app.component.AppComponent;
import app.extensions.RxExtensionsKt;
import app.activity.inject.BaseBindingFragment;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import logging.Logger2;
import app.registry.ProviderFactory;
import app.util2.ObservableUtils;
import app.util2.ViewState;
import app.warehouse2.WarehouseStatusViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.WarehouseStatus;

public final class WarehouseStatusFragment extends BaseBindingFragment<WarehouseStatusListBinding, Object> implements TopScrollable {
  public static final WarehouseStatusFragment.Factory factory = new WarehouseStatusFragment.Factory();
  /**
   * Filled by injection in bindViews. It is read only inside the status observer, which is set up
   * in onViewCreated.
   */
  public ProviderFactory providerFactory;
  private final Lazy viewModel$delegate;
  private final FixedSpanList<WarehouseStatus> baseAdapter;
  private final ItemEventAdapter<WarehouseStatus> adapter;
  /**
   * Holds only the current transform subscription, apart from those added with addSubscription, so
   * each new data emission can cancel the previous transform alone.
   */
  private final CompositeSubscription subscriptions3;
  /**
   * Read from the arguments once on first use and then cached, so later argument changes are not
   * seen.
   */
  private final Lazy groupMode$delegate;

  public WarehouseStatusFragment() {
    super();
    Function0<ViewModelProvider.Factory> factoryProducer = new Function0<ViewModelProvider.Factory>() {
      @Override
      public final ViewModelProvider.Factory invoke() {
        // Used only when the activity's store holds no WarehouseStatusViewModel yet. All fragments
        // of this class in one activity therefore share one view model, whatever their group mode.
        return new WarehouseStatusViewModel.ViewModelFactory(WarehouseStatusFragment.this);
      }
    };
    // The view model store is shared with the hosting activity
    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WarehouseStatusViewModel.class), new WarehouseViewModelOwner(this), factoryProducer);
    this.baseAdapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_wh_status_item);
    this.adapter = new ItemEventAdapter<>(this.baseAdapter);
    this.subscriptions3 = new CompositeSubscription();
    this.groupMode$delegate = LazyKt.lazy(new Function0<Boolean>() {
      @Override
      public final Boolean invoke() {
        Bundle arguments = WarehouseStatusFragment.this.getArguments();
        // Missing arguments or a missing ARG_GROUP key both mean non-group mode.
        return arguments != null ? arguments.getBoolean("ARG_GROUP", false) : false;
      }
    });
  }

  private final boolean isGroupMode() {
    return (Boolean) this.groupMode$delegate.getValue();
  }

  private final WarehouseStatusViewModel getViewModel() {
    return (WarehouseStatusViewModel) this.viewModel$delegate.getValue();
  }

  @Override
  protected WarehouseStatusListBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
    WarehouseStatusListBinding inflated = WarehouseStatusListBinding.inflate(inflater, container, attach);
    return inflated;
  }

  public final ProviderFactory getProviderFactory() {
    return this.providerFactory;
  }

  @Override
  protected void bindViews(AppComponent component) {
    // Injection sets providerFactory, which the status observer needs.
    component.inject(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    RecyclerView list = ((WarehouseStatusListBinding) this.getBinding()).whStatusList;
    Context context = this.getContext();
    list.setLayoutManager(new LinearLayoutManager(context));
    list = ((WarehouseStatusListBinding) this.getBinding()).whStatusList;
    context = this.getContext();
    list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    ((WarehouseStatusListBinding) this.getBinding()).whStatusList.setAdapter(this.adapter);
    // The observer is tied to the view lifecycle, so updates stop when the view is destroyed. A
    // new view receives the latest value again.
    this.getViewModel().getStatusData().observe(this.getViewLifecycleOwner(), data -> {
      Logger2.debug("WH status data refreshed [group=" + this.isGroupMode() + "]");
      if (data == null) {
        // A null value crashes the observer instead of clearing the list.
        throw new IllegalArgumentException("Warehouse Status data should not be null".toString());
      } else {
        // Cancels any transform still running for older data, so a slow earlier result cannot
        // overwrite newer items.
        this.subscriptions3.clear();
        // Items are transformed off the main thread according to the group mode
        Subscription subscription = Single.just(data).subscribeOn(Schedulers.computation()).compose(this.getProviderFactory().getStatusTransformerFactory().statusTransformer(this.isGroupMode())).observeOn(AndroidSchedulers.mainThread()).subscribe(items -> this.baseAdapter.setItems(items), e -> Logger2.error(e, "Error loading warehouse status"));
        this.subscriptions3.add(subscription);
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    Observable<WarehouseStatus> events = this.adapter.onItemEvent().map(event -> (WarehouseStatus) event.getItem());
    // Clicks pass through ObservableUtils.throttleClicks before reaching the view model's
    // statusEvents subject.
    Subscription subscription = ObservableUtils.throttleClicks(events).subscribe(status -> this.getViewModel().getStatusEvents().onNext(status));
    this.addSubscription(subscription);
    BehaviorSubject<ViewState> viewState = this.getViewModel().getViewState();
    RecyclerView list = ((WarehouseStatusListBinding) this.getBinding()).whStatusList;
    EmptyStateView emptyState = ((WarehouseStatusListBinding) this.getBinding()).whStatusEmptyState;
    // The view state is a BehaviorSubject, so its last state reaches the views as soon as this
    // binding subscribes.
    this.addSubscription(RxExtensionsKt.bindEmptyState(viewState, list, emptyState, ((WarehouseStatusListBinding) this.getBinding()).loadingView, ((WarehouseStatusListBinding) this.getBinding()).errorStateView));
  }

  @Override
  public void onDestroyView() {
    // Cleared before super, so no transform result reaches the adapter after the view is gone.
    this.subscriptions3.clear();
    super.onDestroyView();
  }

  @Override
  public void scrollToTop() {
    ((WarehouseStatusListBinding) this.getBinding()).whStatusList.scrollToPosition(0);
  }

  public static final class Factory {
    private Factory() {
    }

    public final WarehouseStatusFragment newInstance(boolean isGroup) {
      WarehouseStatusFragment f = new WarehouseStatusFragment();
      Bundle arguments = new Bundle();
      // This key must match the one isGroupMode reads.
      arguments.putBoolean("ARG_GROUP", isGroup);
      f.setArguments(arguments);
      return f;
    }
  }
}
