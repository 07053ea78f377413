/*
 * Shows the items of a lot list for the current batch. Rows, the empty flag and the loading flag
 * come from a SearchResultsViewModel kept in this fragment's own store, and its factory needs the
 * BatchViewModel kept in the host activity's store; both are created lazily on first read.
 * onViewCreated attaches the recycler adapter and view-lifecycle observers, while onResume
 * subscribes to row clicks, keeps only item rows and starts ItemDetailActivity for the clicked
 * item. LotItemsAdapter maps group, item and footer models to their own row layouts.
 */
package app.obderen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity.inject.BaseBindingFragment;
import app.binding.ScannedItemsFragmentBinding;
import app.component.AppComponent;
import kotlin.jvm.functions.Function0;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.util2.ObservableUtils;

import kotlin.Lazy;
import kotlin.Unit;

import lot.model.LotFooterViewModel;
import lot.model.LotGroupViewModel;
import lot.model.LotItemViewModel;
import lot.model.LotModel;

import rx.Observable;
import rx.Subscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;

import search.BatchViewModel;
import search.SearchResultsViewModel;

import java.util.List;

public final class LotItemsFragment extends BaseBindingFragment<ScannedItemsFragmentBinding, Unit> implements TopScrollable
{

  /**
   * Entry point for creating the fragment with its arguments through newInstance.
   */
  public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
  /**
   * Lazy BatchViewModel held in the host activity's store, so fragments of the same activity get
   * one instance.
   */
  private final Lazy viewModelDelegate;
  /**
   * Lazy SearchResultsViewModel held in this fragment's own store; creating it also resolves the
   * batch model.
   */
  private final Lazy itemViewModelDelegate;

  public LotItemsFragment() {
    super();

    // Factory producer that runs only when the batch model is first read; requireActivity throws
    // IllegalStateException if the fragment is not attached at that moment.
    final class BatchViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory>{

      BatchViewModelFactoryProvider() {
        super(0);
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
        FragmentActivity activity = LotItemsFragment.this.requireActivity();

        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        return (ViewModelProvider.Factory)(new BatchViewModel.BatchViewModelFactory(activity));
      }
    }

    BatchViewModelFactoryProvider batchFactoryProvider = new BatchViewModelFactoryProvider();
    // ActivityStoreProvider picks the activity's store, so a BatchViewModel already there is
    // reused and this factory is not called.
    this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BatchViewModel.class), new ActivityStoreProvider(this), batchFactoryProvider);

    // Hands the batch model to the search factory, so reading getItemViewModel first also creates
    // or fetches the activity-scoped batch model.
    final class SearchViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory>{

      SearchViewModelFactoryProvider() {
        super(0);
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
        LotItemsFragment fragment = LotItemsFragment.this;
        return (ViewModelProvider.Factory)(new SearchResultsViewModel.SearchViewModelFactory(fragment, LotItemsFragment.accessViewModel(fragment)));
      }
    }


    SearchViewModelFactoryProvider searchFactoryProvider = new SearchViewModelFactoryProvider();
    FragmentProvider fragmentProvider = new FragmentProvider(this);

    // FragmentProvider wrapped in OwnerStoreProvider resolves to this fragment's own store, so
    // each fragment instance keeps its own search results.
    this.itemViewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchResultsViewModel.class), new OwnerStoreProvider(fragmentProvider), searchFactoryProvider);
  }

  /**
   * Static bridge that lets the local factory class reach the private getViewModel.
   */
  public static final BatchViewModel accessViewModel(LotItemsFragment $this) {
    return $this.getViewModel();
  }

  private final BatchViewModel getViewModel() {
    return (BatchViewModel)this.viewModelDelegate.getValue();
  }

  private final SearchResultsViewModel getItemViewModel() {
    return (SearchResultsViewModel)this.itemViewModelDelegate.getValue();
  }

  /**
   * Casts the clicked element to LotModel; an element of another type throws ClassCastException
   * before ofType can filter it.
   */
  private static final LotModel lotItemOf(final ItemEventAdapter.ItemEvent it) {
      return (LotModel) it.getItem();
  }

  /**
   * Builds the detail intent from the row's material and product name plus the batch model's
   * entity id and mode.
   */
  private static final Intent buildItemIntent(final LotItemsFragment this$0, final LotItemViewModel it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final String material = it.getMaterial();
    final String productCode = it.getProductName();
    final ItemDetailActivity.Companion companion = ItemDetailActivity.Companion;
    final Context context = this$0.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    return companion.createFromProductCode(context, material, productCode, this$0.getViewModel().getEntityId(), this$0.getViewModel().getMode());
  }

  private static final void startItemIntent(final LotItemsFragment this$0, final Intent it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.startActivity(it);
  }

  /**
   * True shows the empty state and false sets GONE so it takes no layout space; a null value fails
   * the check before unboxing.
   */
  private static final void updateEmptyState(final LotItemsFragment this$0, final Boolean it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final View emptyView = ((ScannedItemsFragmentBinding)this$0.getBinding()).scannedEmptyState;
    Intrinsics.checkNotNullExpressionValue(emptyView, "binding.scannedEmptyState");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    emptyView.setVisibility(it ? View.VISIBLE : View.GONE);
  }

  /**
   * Applies the same visibility rule as updateEmptyState, this time to the progress bar.
   */
  private static final void updateProgress(final LotItemsFragment this$0, final Boolean it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final View progressBar = ((ScannedItemsFragmentBinding)this$0.getBinding()).scannedProgress;
    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.scannedProgress");
    Intrinsics.checkNotNullExpressionValue(it, "it");
    progressBar.setVisibility(it ? View.VISIBLE : View.GONE);
  }

  /**
   * Each resume creates a new click subscription and passes it to addSubscription; failures
   * anywhere in the chain go to errorHandler with a fixed message.
   */
  @Override
  public void onResume() {
    super.onResume();
    // ofType drops group and footer rows, so only LotItemViewModel clicks lead to a detail screen.
    Observable<LotItemViewModel> observable = this.getItemViewModel().getResults().onItemClicks().map(it -> lotItemOf(it)).ofType(LotItemViewModel.class);
    Intrinsics.checkNotNullExpressionValue(observable, "viewModel.adapter.onItem\u2026temViewModel::class.java)");
    final LotItemsFragment viewThis = this;
    // Clicks go through throttleClicks before each one is turned into an intent and started.
    Subscription subscription = ObservableUtils.throttleClicks(observable)
            .map(it -> buildItemIntent(viewThis, it))
            .subscribe(it -> startItemIntent(viewThis, it), this.errorHandler("Error handling lot item click"));
    Intrinsics.checkNotNullExpressionValue(subscription, "viewModel.adapter.onItem\u2026andling lot item click\"))");
    this.addSubscription(subscription);
  }

  /**
   * The layout manager is set before the adapter, and the search model's results object itself
   * serves as the RecyclerView adapter.
   */
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ((ScannedItemsFragmentBinding)this.getBinding()).scanList.setLayoutManager(new LinearLayoutManager(((ScannedItemsFragmentBinding)this.getBinding()).scanList.getContext()));
    ((ScannedItemsFragmentBinding)this.getBinding()).scanList.setAdapter(this.getItemViewModel().getResults());
    ((ScannedItemsFragmentBinding)this.getBinding()).scannedEmptyState.setTitle(R.string.batch__items_empty_title);
    ((ScannedItemsFragmentBinding)this.getBinding()).scannedEmptyState.setSubtitle(R.string.batch__items_empty_subtitle);
      final LotItemsFragment thisViewCreated = this;
    // Observers use the view lifecycle owner rather than the fragment, so each new view registers
    // against its own lifecycle.
    this.getItemViewModel().getEmpty().observe(this.getViewLifecycleOwner(), it -> updateEmptyState(thisViewCreated, it));
    this.getItemViewModel().getLoading().observe(this.getViewLifecycleOwner(), it -> updateProgress(thisViewCreated, it));
  }

  /**
   * Lets the dependency component fill this fragment's injected members.
   */
  @Override
  protected void bindViews(final AppComponent component) {
    Intrinsics.checkNotNullParameter(component, "component");
    component.inject(this);
  }

  /**
   * Jumps straight to the first row without animation.
   */
  @Override
  public void scrollToTop() {
    ((ScannedItemsFragmentBinding)this.getBinding()).scanList.scrollToPosition(0);
  }

    /**
     * Inflates the scanned-items binding, forwarding attach unchanged to the generated inflate.
     */
    @Override
    protected ScannedItemsFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
        ScannedItemsFragmentBinding binding = ScannedItemsFragmentBinding.inflate(inflater, container, attach);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, attach)");
        return binding;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Arguments start from SearchArgs.createArgs(filterType) and gain a title string, so
         * newInstance(2, "Lots") carries filter type 2 and title "Lots".
         */
        public final LotItemsFragment newInstance(final int filterType, final String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            final Bundle args = SearchResultsViewModel.SearchArgs.createArgs(filterType);
            args.putString("title", title);
            final LotItemsFragment fragment = new LotItemsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Recycler adapter that gives lot groups, items and footers separate layouts.
     */
    public static final class LotItemsAdapter extends ItemListAdapter<LotModel> {
        static {
            new Companion(null);
        }

        public LotItemsAdapter(List<? extends LotModel> data) {
            super(data, false);
            Intrinsics.checkNotNullParameter(data, "data");
        }

        @Override
        public int getLayoutId(int viewType) {
            // View types 1, 2 and 3 map to the group, item and footer layouts; any other type
            // returns -1.
            switch (viewType) {
                case 1:
                    return R.layout.view_lotgroup_group;
                case 2:
                    return R.layout.view_lotgroup_item;
                case 3:
                    return R.layout.view_lotgroup_footer;
                default:
                    return -1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            LotModel lotItem = (LotModel)this.getItem(position);
            if (lotItem instanceof LotGroupViewModel) {
                return 1;
            } else if (lotItem instanceof LotItemViewModel) {
                return 2;
            } else {
                return lotItem instanceof LotFooterViewModel ? 3 : 0;
            }
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
  }
}
