/*
 * Shows a batch's scanned items grouped per product. The batch id comes from the arguments that
 * Factory.newInstance sets. onResume subscribes to the batch's groups, shapes them off the main
 * thread with OverviewTransformer, and shows the result in a RecyclerView whose adapter wraps a
 * FixedSpanList. Each resume adds a new subscription through the base fragment's addSubscription.
 */
package app.obderen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.inject.BaseBindingFragment;
import app.batch2.OverviewTransformer;
import app.batch3.BatchRepository;
import app.binding.ScannedItemsFragmentBinding;
import app.component.AppComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;

import java.util.Collections;
import java.util.List;

import logging.Logger2;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.lists.OverviewItem;

/**
 * The overview tab of a batch: its scanned items grouped per product, with the summed amounts.
 */
public final class ObdeRenFragment extends BaseBindingFragment<ScannedItemsFragmentBinding, Object> implements TopScrollable {
    /**
     * Factory's constructor is private, so this is the only Factory instance.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Set by component.inject in bindViews; it must be set before onResume reads it.
     */
    public BatchRepository batchRepository;

    /**
     * The list starts empty, so nothing is shown until the first overview arrives; adapter wraps
     * listAdapter and passes its change notifications on to the RecyclerView.
     */
    private final FixedSpanList<OverviewItem> listAdapter = new FixedSpanList<>(Collections.<OverviewItem>emptyList(), R.layout.view_itemgroup);
    private final ItemEventAdapter<OverviewItem> adapter = new ItemEventAdapter<>(listAdapter);

    @Override
    protected ScannedItemsFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attached) {
        return ScannedItemsFragmentBinding.inflate(inflater, container, attached);
    }

    @Override
    protected void bindViews(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = getBinding().scanList;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
        // The empty-state texts are set once here; showItems only switches the empty state's
        // visibility.
        getBinding().scannedEmptyState.setTitle(R.string.batch__items_empty_title);
        getBinding().scannedEmptyState.setSubtitle(R.string.batch__items_empty_subtitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing argument gives -1, which is passed on to observeBatch unchanged.
        long batchId = requireArguments().getLong("BATCH_ID", -1L);
        // switchMap follows only the latest batch emission, dropping the groups of an earlier one.
        // The overview is built on the computation scheduler and delivered back on the main thread
        // before any view is touched; an error is logged and ends the stream.
        addSubscription(batchRepository.observeBatch(batchId)
                .switchMap(batch -> batch.observeGroups())
                .observeOn(Schedulers.computation())
                .compose(new OverviewTransformer(false, false, false, "BatchOverview"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showItems, e -> Logger2.error(e, "Batch overview error")));
    }

    /**
     * The progress view is hidden after the first result, even an empty one; with zero items the
     * empty state is shown instead of the list.
     */
    private void showItems(List<OverviewItem> items) {
        listAdapter.setItems(items);
        getBinding().scannedProgress.setVisibility(View.GONE);
        getBinding().scannedEmptyState.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToTop() {
        getBinding().scanList.scrollToPosition(0);
    }

    public static final class Factory {
        private Factory() {
        }

        public ObdeRenFragment newInstance(String title, long batchId) {
            Bundle args = new Bundle();
            // The title is stored under "title"; nothing in this class reads it.
            args.putString("title", title);
            args.putLong("BATCH_ID", batchId);
            ObdeRenFragment fragment = new ObdeRenFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
