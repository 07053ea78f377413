/*
 * Shows the scanned items of a batch as a list and turns row actions into batch changes, edits or
 * print jobs. Items and the current batch come from a ScannedItemsViewModel kept in the activity's
 * store, and each item list replaces the adapter contents and updates the empty state. Row events
 * from ItemEventAdapter are routed in onStart. Edits open InputDialog directly, while accept,
 * delete and print go through three PublishSubjects whose handlers are rebound to whichever batch
 * the view model emitted last. Accept and delete change the batch through the injected
 * BatchRepository and offer a back action that undoes the change.
 */
package app.obderen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1DataBuilder;
import app.base2.RxFragment;
import app.batch3.BatchRepository;
import app.binding.ScannedItemsFragmentBinding;
import dialog.MessageDialog;
import app.extensions.ActivityComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import logging.Logger2;
import app.util2.ScrollRequestHandler;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BatchSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.activity.PrintActivity;
import sk.seldanex.sklad.batch.ScannedItemsViewModel;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.ScannedItemIdentifier;
import sk.seldanex.sklad.model.lists.Scanned;
import sk.seldanex.sklad.model.lists.ScannedEventType;

public final class ScannedItemsFragment extends RxFragment implements QueryListener, TopScrollable {
  /**
   * The Factory constructor is private, so this is the only Factory instance.
   */
  public static final ScannedItemsFragment.Factory factory = new ScannedItemsFragment.Factory();
  /**
   * Filled by injection in onCreate and null before that, so the row handlers that use it must not
   * run earlier.
   */
  public BatchRepository batchRepository;
  private ScannedItemsFragmentBinding binding;
  private final Lazy viewModel$delegate;
  private final FixedSpanList<Scanned> listAdapter;
  private final ItemEventAdapter<Scanned> adapter;
  private final CompositeSubscription subscriptions;
  /**
   * Rows push into these three subjects, and onStart subscribes handlers bound to the latest
   * batch. A PublishSubject keeps no history, so a row event that arrives before any batch has
   * been emitted is dropped.
   */
  private final PublishSubject<Scanned> printEvents;
  private final PublishSubject<Scanned> acceptEvents;
  private final PublishSubject<Scanned> deleteEvents;

  public ScannedItemsFragment() {
    super();
    Function0<ViewModelProvider.Factory> factoryProducer = new Function0<ViewModelProvider.Factory>() {
      @Override
      public final ViewModelProvider.Factory invoke() {
        // Called only if the activity's store holds no ScannedItemsViewModel yet. A second
        // fragment of this class in the same activity gets the stored instance, whatever its own
        // arguments.
        return new ScannedItemsViewModel.ViewModelFactory(ScannedItemsFragment.this);
      }
    };
    // The view model store is shared with the hosting activity
    this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ScannedItemsViewModel.class), new ScannedViewModelOwner(this), factoryProducer);
    this.subscriptions = new CompositeSubscription();
    this.printEvents = PublishSubject.create();
    this.acceptEvents = PublishSubject.create();
    this.deleteEvents = PublishSubject.create();
    this.listAdapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_scanned);
    // The event adapter wraps the list adapter. Rows are changed through listAdapter, and row
    // events are read from adapter.
    this.adapter = new ItemEventAdapter<>(this.listAdapter);
  }

  /**
   * Runs on every data emission. The progress view is hidden from the first list on, and the empty
   * state shows only when itemCount is zero.
   */
  private final void updateEmptyState(int itemCount) {
    View progress = this.binding.scannedProgress;
    progress.setVisibility(View.GONE);

    View emptyState = this.binding.scannedEmptyState;
    emptyState.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
  }

  private final ScannedItemsViewModel getViewModel() {
    // The first call creates or fetches the view model through requireActivity(), so it must not
    // run before the fragment is attached.
    return (ScannedItemsViewModel) this.viewModel$delegate.getValue();
  }

  private final void handleAccept(BatchSubject batch, Scanned item) {
    Logger2.debug("onAcceptItem:%d", new Object[]{Long.valueOf(item.getItemId())});
    // The row carries only ids, so the live ScannedItem is looked up in the batch. A row whose
    // item has since left the batch yields null and the not-found error.
    ScannedItem scannedItem = batch.getItemById(item.getItemId());
    if (scannedItem == null) {
      (new MessageDialog(this.requireActivity())).setType(MessageDialog.MessageType.ERROR).setMessage(R.string.item_not_found).show();
    } else {
      // Items that are already OK are left alone and no message is shown. Otherwise the item is
      // marked active and a message with an undo action appears.
      if (!scannedItem.isOK()) {
        this.getBatchRepository().setItemActive(batch, true, scannedItem);
        // The back action reverts the acceptance
        (new MessageDialog(this.requireActivity())).setMessage(R.string.batch_item_accepted).setAction(R.string.action_back, view -> this.getBatchRepository().setItemActive(batch, false, scannedItem)).show();
      }
    }
  }

  private final void handleDelete(BatchSubject batch, Scanned item) {
    Logger2.debug("onDeleteItem:%d", new Object[]{Long.valueOf(item.getItemId())});
    ScannedItem scannedItem = batch.getItemById(item.getItemId());
    MessageDialog dialog;
    if (scannedItem == null) {
      dialog = (new MessageDialog(this.requireActivity())).setType(MessageDialog.MessageType.ERROR).setMessage(R.string.item_not_found);
    } else {
      // The item is removed before the message appears. The undo re-adds the same ScannedItem
      // object captured here.
      this.getBatchRepository().removeItems(batch, scannedItem);
      // The back action puts the removed item back
      dialog = (new MessageDialog(this.requireActivity())).setMessage(R.string.batch_item_removed).setAction(R.string.action_back, view -> this.getBatchRepository().addItem(batch, scannedItem));
    }

    // Shown in both branches, as either the not-found error or the removal message.
    dialog.show();
  }

  private final void handlePrint(BatchSubject batch, Scanned item) {
    Logger2.debug("onPrintItem:%d", new Object[]{Long.valueOf(item.getItemId())});
    ScannedItem scannedItem = batch.getItemById(item.getItemId());
    if (scannedItem == null) {
      (new MessageDialog(this.requireActivity())).setType(MessageDialog.MessageType.ERROR).setMessage(R.string.item_not_found).show();
    } else {
      // Each builder step takes one field of the scanned item, and getData yields the
      // ExtendedBarcode handed to PrintActivity.
      ExtendedBarcode extendedBarcode = (new Gs1DataBuilder()).withSupplier(scannedItem.getMat()).withSerial(scannedItem.getLOT()).withComment(scannedItem.getUnit()).withCode(scannedItem.getSerial()).withLot(scannedItem.getKrtID()).withNote(scannedItem.getSSCC()).withExpiry(scannedItem.getExpDate()).withPrice(scannedItem.getDatProd()).withWeight(scannedItem.getBCAmount()).withVolume(scannedItem.getAmount()).getData();
      Activity activity = this.requireActivity();
      PrintActivity.IntentFactory intentFactory = PrintActivity.INTENT_FACTORY;
      FragmentActivity context = this.requireActivity();
      // Printing runs in its own activity, started from the host activity with the built barcode
      // data.
      activity.startActivity(intentFactory.createIntent(context, extendedBarcode));
    }
  }

  public final BatchRepository getBatchRepository() {
    return this.batchRepository;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here, before onStart subscribes handlers that use batchRepository.
    ActivityComponent.from(this).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ScannedItemsFragmentBinding inflated = ScannedItemsFragmentBinding.inflate(inflater, container, false);
    // Kept for the view's lifetime. onViewCreated, onStart and scrollToTop read views through it,
    // so they must run after this.
    this.binding = inflated;
    return this.binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    // Unbinds the batch-bound handlers so row events stop reaching a batch once the view is gone.
    // Unlike unsubscribe, clear leaves the composite usable, so onStart can add to it again for a
    // new view.
    this.subscriptions.clear();
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger2.info("ScannedFragment:mode=%s", new Object[]{this.getViewModel().getMode()});
    // Each emitted batch replaces the earlier handlers. Clearing first ensures each accept, delete
    // or print event is applied once, to the newest batch only.
    Subscription subjectSubscription = this.getViewModel().getBatchesSubject().subscribe(subject -> {
      this.subscriptions.clear();
      this.subscriptions.add(this.acceptEvents.subscribe(it -> this.handleAccept(subject, it)));
      this.subscriptions.add(this.deleteEvents.subscribe(it -> this.handleDelete(subject, it)));
      this.subscriptions.add(this.printEvents.subscribe(it -> this.handlePrint(subject, it)));
    });
    this.addSubscription(subjectSubscription);
    // Adapter and views are touched on the main thread whatever thread the list comes from. For
    // example, an empty list clears the rows, hides the progress view and shows the empty state.
    Subscription dataSubscription = this.getViewModel().getItemsSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
      this.listAdapter.setItems(data);
      this.updateEmptyState(data.size());
    });
    this.addSubscription(dataSubscription);
    // An error ends this subscription and is only logged, so row events stop until the next
    // onStart.
    Subscription eventSubscription = this.adapter.onItemEvent().subscribe(event -> {
      ScannedEventType type = (ScannedEventType) event.getType();
      Scanned item = (Scanned) event.getItem();
      // Events without an item are ignored.
      if (item != null) {
        PublishSubject<Scanned> subject;
        switch (type) {
          case Edit: {
            InputDialog.IntentFactory intentFactory = InputDialog.Companion;
            Context context = this.requireContext();
            // Edit bypasses the subjects and needs no current batch. The dialog opens with the
            // row's own batch and item ids.
            this.startActivity(InputDialog.IntentFactory.createIntent$default(intentFactory, context, item.getBatchId(), item.getItemId(), false, false, 24, null));
            return;
          }
          // Delete, accept and print are pushed into their subjects. The handlers that the latest
          // batch emission bound above then take them.
          case Delete:
            subject = this.deleteEvents;
            subject.onNext(item);
            return;
          case Accept:
            subject = this.acceptEvents;
            subject.onNext(item);
            return;
          case Print:
            subject = this.printEvents;
            subject.onNext(item);
            return;
          default:
            return;
        }
      }
    }, e -> Logger2.error(e, "ScannedItems event error"));
    this.addSubscription(eventSubscription);
    RecyclerView scanList = this.binding.scanList;
    this.addSubscription((new ScrollRequestHandler(scanList, AndroidSchedulers.mainThread())).subscribeToScrollRequests());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    RecyclerView scanList = this.binding.scanList;
    Context context = this.binding.scanList.getContext();
    // The list needs a layout manager before it can lay out rows. The items arrive later, from the
    // data subscription in onStart.
    scanList.setLayoutManager(new LinearLayoutManager(context));

    scanList = this.binding.scanList;
    context = this.binding.scanList.getContext();
    scanList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

    this.binding.scanList.setAdapter(this.adapter);

    this.binding.scannedEmptyState.setTitle(R.string.batch__items_empty_title);

    this.binding.scannedEmptyState.setSubtitle(R.string.batch__items_empty_subtitle);
  }

  @Override
  public void onQueryChanged(String query) {
    // The query is only forwarded, and this fragment does no filtering itself.
    this.getViewModel().setSearchQuery(query);
  }

  @Override
  public void scrollToTop() {
    this.binding.scanList.scrollToPosition(0);
  }

  public static final class Factory {
    private Factory() {
    }

    /**
     * ARGS packs the identifier, batch id and resource id into the bundle, with the last flag set
     * to true.
     */
    public final ScannedItemsFragment newInstance(ScannedItemIdentifier identifier, int resId, long batchId) {
      Bundle args = ScannedItemsViewModel.ARGS.toBundle(identifier, batchId, resId, true);
      ScannedItemsFragment fragment = new ScannedItemsFragment();
      fragment.setArguments(args);
      return fragment;
    }

    public final ScannedItemsFragment newTitledInstance(String title, int resId, long batchId) {
      Bundle args = ScannedItemsViewModel.ARGS.toBundle(null, batchId, resId, false);
      // The title is added under the key "title" next to the ARGS values. Here the identifier is
      // null and the flag is false.
      args.putString("title", title);
      ScannedItemsFragment fragment = new ScannedItemsFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
