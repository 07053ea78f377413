/*
 * Shows the scanned items of one document as a list, with search, sorting and an action menu for
 * each item. A fragment-scoped DocumentOverviewViewModel supplies the items, the list adapter and
 * the adapter events, while a ToolbarViewModel shared through the activity supplies the sort
 * order. onViewCreated sets up the list and the sort forwarding, and onResume subscribes to the
 * data, the adapter events and the scroll requests. Adapter events either open the item detail or
 * open a menu whose entries add the item, look up its places, open requisitions or cancel.
 * alertBuilder and providerFactory must be set before any menu or dialog is used.
 */
package app.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.inject.BaseBindingFragment;
import app.binding.ScannedItemsFragmentBinding;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.component.AppComponent;
import alert.AlertBuilder;
import app.extensions.DialogExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.obderen.QueryListener;
import app.obderen.TopScrollable;
import app.inventory.PlaceSpinnerAdapter;
import kotlin.Lazy;
import kotlin.Unit;
import app.list.ItemListAdapter;
import logging.Logger2;
import dialog.MessageDialog;
import app.registry.ProviderFactory;
import app.sorting.ItemGroupComparator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.util2.LoadingSnackbarKt;
import app.util2.ScrollRequestHandler;
import app.warehouse2.ToolbarViewModel;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.documents.ScannedItemFilter;
import sk.seldanex.sklad.model.IdentifierOrigin;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.model.interfaces.IDocumentActions;
import sk.seldanex.sklad.model.lists.OverviewItem;
import sk.seldanex.sklad.requisitions.RequisitionsActivity;

import java.util.ArrayList;
import java.util.List;

public final class ScanFragment2 extends BaseBindingFragment<ScannedItemsFragmentBinding, IDocumentActions> implements QueryListener, TopScrollable {

    /**
     * The shared entry point for creating this fragment with its document id and filter arguments.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Created on the first getValue, from this fragment's own ViewModelStore and with the factory
     * from ViewModelFactoryProducer.
     */
    private final Lazy viewModel;

    /**
     * Taken from the activity's ViewModelStore with the activity's default factory, so it is
     * shared with the activity, and requireActivity must succeed when it is first read.
     */
    private final Lazy activityViewModel;

    /**
     * Set from outside through injection or ScanFragmentInjector, and getAlertBuilder throws while
     * it is still null.
     */
    public AlertBuilder alertBuilder;

    /**
     * Follows the same rule as alertBuilder: getProviderFactory throws while this is null.
     */
    public ProviderFactory providerFactory;

    /**
     * An inner class rather than a static one, because the factory it returns is built from this
     * fragment.
     */
    final class ViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        ViewModelFactoryProducer() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return new DocumentOverviewViewModel.Factory(ScanFragment2.this);
        }
    }

    /**
     * Supplies the fragment itself as the owner whose ViewModelStore scopes the document view
     * model.
     */
    static final class FragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {
        private final Fragment fragment;

        FragmentProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.fragment;
        }
    }

    /**
     * Asks the producer for the owner each time it runs and returns that owner's store. The owner
     * must be a ViewModelStoreOwner, or the cast fails.
     */
    static final class OwnerViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        private final Function0 ownerProducer;

        OwnerViewModelStoreProducer(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore storeOwner = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(storeOwner, "ownerProducer().viewModelStore");
            return storeOwner;
        }
    }

    /**
     * Uses requireActivity, which throws if the fragment is not attached when the activity view
     * model is first read.
     */
    static final class ActivityViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        private final Fragment fragment;

        ActivityViewModelStoreProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            ComponentActivity requireActivity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ViewModelStore viewModelStore = requireActivity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Works with ActivityViewModelStoreProducer so that ToolbarViewModel is built by the
     * activity's default factory.
     */
    static final class ActivityFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        private final Fragment fragment;

        ActivityFactoryProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ComponentActivity requireActivity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            return requireActivity.getDefaultViewModelProviderFactory();
        }
    }

    /**
     * One row of the item action menu: a string resource id shown as the row text, and the
     * function run with the chosen item.
     */
    public static final class MenuEntry {
        private final Function1<OverviewItem, Unit> action;

        private final int label;

        public MenuEntry(int label, Function1<? super OverviewItem, Unit> action) {
            Intrinsics.checkNotNullParameter(action, "action");
            this.label = label;
            this.action = (Function1<OverviewItem, Unit>) action;
        }

        public final Function1<OverviewItem, Unit> getAction() {
            return this.action;
        }

        public final int getLabel() {
            return this.label;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Packs docId and filter into a Bundle through DocumentOverviewViewModel's createArguments
         * and sets that Bundle as the arguments of the new fragment.
         */
        public final ScanFragment2 newInstance(long docId, ScannedItemFilter filter) {
            Intrinsics.checkNotNullParameter(filter, "filter");
            Bundle bundle = DocumentOverviewViewModel.Companion.createArguments(docId, filter);
            ScanFragment2 newFragment = new ScanFragment2();
            newFragment.setArguments(bundle);
            return newFragment;
        }
    }

    /**
     * Only wires up the two lazies; neither view model exists until it is first read.
     */
    public ScanFragment2() {
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        FragmentProducer ownerProducer = new FragmentProducer(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(DocumentOverviewViewModel.class), new OwnerViewModelStoreProducer(ownerProducer), factoryProducer);
        this.activityViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ToolbarViewModel.class), new ActivityViewModelStoreProducer(this), new ActivityFactoryProducer(this));
    }

    /**
     * Places can be looked up only for items identified as a matching product or by product code;
     * any other origin shows the unknown-product message and returns. The lookup runs behind a
     * loading snackbar, its result is handled on the main thread, and the subscription goes to
     * addSubscription.
     */
    private final void findPlaces(OverviewItem overviewItem) {
        if (!ArraysKt.contains(new IdentifierOrigin[]{IdentifierOrigin.MatchingProduct.INSTANCE, IdentifierOrigin.ProductCode.INSTANCE}, overviewItem.getId().getOrigin())) {
            DialogExtensionsKt.showResourceMessage(getAlertBuilder(), requireContext(), R.string.product_unknown);
            return;
        }
        ScanFragment2 fragment = this;
        Subscription subscribe = LoadingSnackbarKt.singleWithSnackFragment(getViewModel().findPlaces(overviewItem.getId()), this, R.string.loading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(places -> onPlacesLoaded(fragment, places), error -> onPlacesError(fragment, error));
        Intrinsics.checkNotNullExpressionValue(subscribe, "viewModel.findPlaces(ite\u2026      }\n                )");
        addSubscription(subscribe);
    }

    /**
     * An empty result shows a message instead of a dialog. Otherwise the places fill a spinner
     * adapter that is shown as a list dialog, and the selection goes to IgnoreItemAction.
     */
    private static final void onPlacesLoaded(ScanFragment2 this$0, List places) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (places.isEmpty()) {
            DialogExtensionsKt.showResourceMessage(this$0.getAlertBuilder(), this$0.requireContext(), R.string.wp_list_empty_title);
        } else {
            Intrinsics.checkNotNullExpressionValue(places, "it");
            PlaceSpinnerAdapter adapter = new PlaceSpinnerAdapter(this$0.requireContext(), places);
            AlertBuilder alertBuilder = this$0.getAlertBuilder();
            Context requireContext = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            DialogExtensionsKt.showListDialog(alertBuilder, requireContext, null, adapter, IgnoreItemAction.INSTANCE);
        }
    }

    /**
     * Logs the failure and shows an error dialog whose details button passes the same throwable to
     * showError.
     */
    private static final void onPlacesError(ScanFragment2 this$0, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Logger2.logError(th, "DOF:showPlaces:error");
        new MessageDialog(this$0.requireView()).setType(MessageDialog.MessageType.ERROR).setTitle(R.string.error).addButton(R.string.crash_details, view -> showErrorDetails(this$0, th, view)).show();
    }

    private static final void showErrorDetails(ScanFragment2 this$0, Throwable error, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(error, "error");
        this$0.showError(error);
    }

    /**
     * Builds the menu in a fixed order: add manually, show places, add to requisition (only when
     * the policy allows PRODUCT_WP_SEARCH), then cancel. The labels are built from that list in
     * the same order, so the index of a click picks the matching entry. With the policy denied
     * there are 3 rows and index 2 is cancel; with it allowed there are 4 rows and index 2 opens
     * requisitions.
     */
    private final void showItemActions(OverviewItem overviewItem) {
        List<MenuEntry> list = CollectionsKt.mutableListOf(new MenuEntry(R.string.item_add_manually, new AddItemAction()), new MenuEntry(R.string.wp_places_show, new ShowPlacesAction()));
        if (getProviderFactory().getUiActionPolicy().isAllowed(EUIAction.PRODUCT_WP_SEARCH)) {
            list.add(new MenuEntry(R.string.item_add_to_requisition, new AddToRequisitionAction()));
        }
        list.add(new MenuEntry(R.string.cancel, CancelAction.INSTANCE));
        Context requireContext = requireContext();
        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (MenuEntry menuEntry : list) {
            labels.add(getString(menuEntry.getLabel()));
        }
        ArrayAdapter adapter = new ArrayAdapter<>(requireContext, android.R.layout.simple_list_item_1, labels);
        AlertBuilder builder = getAlertBuilder();
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");

        // The dialog title is the value of the item's identifier.
        builder.forContext(requireContext2).title(overviewItem.getId().getValue()).setAdapter(adapter, new MenuClickListener(list, overviewItem)).show();
    }

    /**
     * Opens the detail screen for an existing item and passes it the item's identifier, its name
     * and the view model's document id.
     */
    private final void openItemDetail(OverviewItem overviewItem) {
        ItemDetailActivity.Companion companion = ItemDetailActivity.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        startActivity(companion.createExistingItemIntent(requireContext, overviewItem.getId(), overviewItem.getName(), getViewModel().getDocId()));
    }

    private final DocumentOverviewViewModel getViewModel() {
        return (DocumentOverviewViewModel) this.viewModel.getValue();
    }

    private final ToolbarViewModel getActivityViewModel() {
        return (ToolbarViewModel) this.activityViewModel.getValue();
    }

    private final String barcodeOf(OverviewItem overviewItem) {
        return overviewItem.getId().getItemBarcode();
    }

    /**
     * Passes the item's barcode to onAddItem of the handler returned by getHandler.
     */
    private final void addItem(OverviewItem overviewItem) {
        getHandler().onAddItem(barcodeOf(overviewItem));
    }

    /**
     * Starts RequisitionsActivity with the item's barcode under the extra key itemCode.
     */
    private final void openRequisitions(OverviewItem overviewItem) {
        startActivity(new Intent(getContext(), RequisitionsActivity.class).putExtra("itemCode", barcodeOf(overviewItem)));
    }

    /**
     * The empty-state view is visible only when the list has no items: an empty list shows it, and
     * a list of 2 hides it.
     */
    private final void updateEmptyState(List overviewItems) {
        View progressView = ((ScannedItemsFragmentBinding) getBinding()).scannedProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "binding.scannedProgress");
        // Progress hides on the first emission, even when it is empty.
        progressView.setVisibility(View.GONE);
        View emptyStateView = ((ScannedItemsFragmentBinding) getBinding()).scannedEmptyState;
        Intrinsics.checkNotNullExpressionValue(emptyStateView, "binding.scannedEmptyState");
        emptyStateView.setVisibility(overviewItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the data of the view model's list source with each emitted list.
     */
    private static final void updateSource(ScanFragment2 this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemListAdapter source = this$0.getViewModel().getSource();
        Intrinsics.checkNotNullExpressionValue(list, "it");
        source.setData(list);
    }

    /**
     * Subscribes again on each resume and hands every subscription to addSubscription. The data is
     * observed on the main thread, and doOnNext updates the empty state before the list source
     * receives the same list. Adapter events are handled on whichever thread emits them. The
     * scroll handler is given the list and the main-thread scheduler.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScanFragment2 fragment = this;
        Subscription subscribe = getViewModel().getData().observeOn(AndroidSchedulers.mainThread()).doOnNext(list -> fragment.updateEmptyState(list)).subscribe(list -> updateSource(fragment, list));
        Intrinsics.checkNotNullExpressionValue(subscribe, "viewModel.data\n         \u2026wModel.source.data = it }");
        addSubscription(subscribe);
        Subscription subscribe2 = getViewModel().getOnAdapterEvent().subscribe(action -> onAdapterAction(fragment, action));
        Intrinsics.checkNotNullExpressionValue(subscribe2, "viewModel.onAdapterEvent\u2026      }\n                }");
        addSubscription(subscribe2);
        RecyclerView recyclerView = ((ScannedItemsFragmentBinding) getBinding()).scanList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.scanList");
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Intrinsics.checkNotNullExpressionValue(mainThread, "mainThread()");
        addSubscription(new ScrollRequestHandler(recyclerView, mainThread).subscribeToScrollRequests());
    }

    /**
     * Gives the list a vertical linear layout with dividers and the view model's item adapter. It
     * then forwards each toolbar config value to SortSelectionListener for as long as observeLive
     * delivers them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = ((ScannedItemsFragmentBinding) getBinding()).scanList;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(getViewModel().getItemAdapter());
        observeLive(getActivityViewModel().getToolbarConfig(), new SortSelectionListener());
    }

    /**
     * OpenDetail opens the detail screen and ShowDialog opens the action menu; any other action is
     * ignored.
     */
    private static final void onAdapterAction(ScanFragment2 this$0, DocumentOverviewViewModel.Action2 action) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(action, "action");
        if (action instanceof DocumentOverviewViewModel.Action2.OpenDetail) {
            this$0.openItemDetail(action.getItem());
        } else if (action instanceof DocumentOverviewViewModel.Action2.ShowDialog) {
            this$0.showItemActions(action.getItem());
        }
    }

    /**
     * Forwards the search text unchanged to the view model.
     */
    @Override
    public void onQueryChanged(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        getViewModel().setSearchQuery(query);
    }

    /**
     * Runs the component's injection for this fragment. The alertBuilder and providerFactory
     * getters throw if those fields are still unset afterwards.
     */
    @Override
    protected void bindViews(AppComponent component) {
        Intrinsics.checkNotNullParameter(component, "component");
        component.inject(this);
    }

    /**
     * Jumps straight to the first row without a smooth scroll.
     */
    @Override
    public void scrollToTop() {
        ((ScannedItemsFragmentBinding) getBinding()).scanList.scrollToPosition(0);
    }

    @Override
    protected ScannedItemsFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ScannedItemsFragmentBinding inflate = ScannedItemsFragmentBinding.inflate(inflater, container, attachToParent);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, attach)");
        return inflate;
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is null, so the null return
     * after that call is never reached.
     */
    public final AlertBuilder getAlertBuilder() {
        AlertBuilder builder = this.alertBuilder;
        if (builder != null) {
            return builder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("alertBuilder");
        return null;
    }

    /**
     * Follows the same rule as getAlertBuilder, for providerFactory.
     */
    public final ProviderFactory getProviderFactory() {
        ProviderFactory factory = this.providerFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("providerFactory");
        return null;
    }

    /**
     * This and the next two menu actions are inner classes because each calls a method of this
     * fragment with the chosen item.
     */
    final class AddItemAction extends Lambda implements Function1 {
        AddItemAction() {
            super(1);
        }

        public final void onAddItem(OverviewItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            addItem(it);
        }

        @Override
        public Object invoke(Object p1) {
            onAddItem((OverviewItem) p1);
            return Unit.INSTANCE;
        }
    }

    final class ShowPlacesAction extends Lambda implements Function1 {
        ShowPlacesAction() {
            super(1);
        }

        public final void onFindPlaces(OverviewItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            findPlaces(it);
        }

        @Override
        public Object invoke(Object p1) {
            onFindPlaces((OverviewItem) p1);
            return Unit.INSTANCE;
        }
    }

    final class AddToRequisitionAction extends Lambda implements Function1 {
        AddToRequisitionAction() {
            super(1);
        }

        public final void onAddToRequisition(OverviewItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            openRequisitions(it);
        }

        @Override
        public Object invoke(Object p1) {
            onAddToRequisition((OverviewItem) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps the tapped row index to the entry at the same index in the menu list and runs that
     * entry's action with the item. The index must lie within the list's range.
     */
    static final class MenuClickListener extends Lambda implements Function2 {
        private final List list;

        private final OverviewItem item;

        void onClick(DialogInterface dialog, int it) {
            ((MenuEntry) list.get(it)).getAction().invoke(item);
        }

        MenuClickListener(List list, OverviewItem overviewItem) {
            super(2);
            this.list = list;
            this.item = overviewItem;
        }

        public Object invoke(Object p1, Object p2) {
            onClick((DialogInterface) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Casts each toolbar config value to ItemGroupComparator, so the config must emit comparators
     * or the cast throws. The comparator is then pushed into the view model's sort strategy.
     */
    final class SortSelectionListener extends Lambda implements Function1 {

        public SortSelectionListener() {
            super(1);
        }

        void onSortChanged(ItemGroupComparator sortOrder) {
            getViewModel().getSortStrategy().onNext(sortOrder);
        }

        public Object invoke(Object p1) {
            onSortChanged((ItemGroupComparator) p1);
            return Unit.INSTANCE;
        }
    }
}
