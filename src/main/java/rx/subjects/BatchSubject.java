/*
 * Holds a batch's scanned items as an RxJava subject whose latest value is the current item list,
 * and derives product groups and a completeness flag from that list. Every mutator builds a new
 * list, marks the group cache stale, then calls prepareGroupsAndSetData. That method rebuilds the
 * groups from the document items, the list and the expiry limiter, pushes whether all groups are
 * complete to a separate subject, and only then emits the list. The groupsInvalidated object is
 * both the stale flag and the lock around the cache, and observeGroups reads that cache on each
 * list emission.
 */
package rx.subjects;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.internal.operators.NotificationLite;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.ExpLimiter;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.ScannedItemExtensionsKt;
import sk.seldanex.sklad.model.ScannedItemGroup;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;

import app.list.Diffable;

import logging.Logger2;

public class BatchSubject extends Subject<List<ScannedItem>, List<ScannedItem>> implements Diffable<BatchSubject> {

    private Batch batch;
    private List<DocumentItem> documentItems = new ArrayList<>();
    /**
     * Pallet in use, starting at 1; setItems resets it to the largest pallet in the new list and
     * setPalette sets it directly.
     */
    private AtomicInteger paletteCounter = new AtomicInteger(1);
    private ExpLimiter expLimiter;

    private final BehaviorSubject<Boolean> completeSubject = BehaviorSubject.create();

    /**
     * True means cachedGroups may not match the current items or document items. It starts true so
     * the first grouping always runs, and the object is also the monitor guarding the flag and the
     * cache.
     */
    private final AtomicBoolean groupsInvalidated = new AtomicBoolean(true);
    /**
     * Result of the last grouping; getGroupsValid, getScannedGroupCount and observeGroups read it
     * without triggering a rebuild.
     */
    private List<ScannedItemGroup> cachedGroups = Collections.emptyList();

    /**
     * RxJava registry of subscribers that also stores the latest notification; it is passed as
     * both OnSubscribe and store, so getValue and new subscribers read the same value.
     */
    private final SubjectSubscriptionManager<List<ScannedItem>> state;

    protected BatchSubject(OnSubscribe<List<ScannedItem>> onSubscribe, SubjectSubscriptionManager<List<ScannedItem>> state, Batch batch) {
        super(onSubscribe);
        this.state = state;
        this.batch = batch;
    }

    public static BatchSubject create(Batch batch) {
        final SubjectSubscriptionManager<List<ScannedItem>> state = new SubjectSubscriptionManager<>();

        // Seeded with an empty list so getValue is non-null before any mutation and early
        // subscribers get an empty list first.
        state.setLatest(NotificationLite.next(new ArrayList<ScannedItem>()));

        // new and terminated subscribers receive the latest list first
        state.onTerminated =
                state.onAdded = t -> t.emitFirst(state.getLatest());

        return new BatchSubject(state, state, batch);
    }

    // region (private) support
    private List<ScannedItemGroup> groupItems(List<ScannedItem> newValue) {
        // A rebuild also runs when the cache is empty, so a grouping that yields no groups is
        // recomputed on every call.
        if (needsGroupInvalidation()) {
            synchronized (groupsInvalidated) {
                Logger2.trace("invalidating groups [batchId=%d] [Thread-%s]", getBatchId(), Thread.currentThread().getName());
                final long start = System.currentTimeMillis();
                cachedGroups = ScannedItemExtensionsKt.toGroups(documentItems, newValue, expLimiter);
                Logger2.d("group invalidation took %d millis (count=%d) [batchId=%d] [Thread-%s]", System.currentTimeMillis() - start, cachedGroups.size(), getBatchId(),Thread.currentThread().getName());
                groupsInvalidated.set(false);
            }
        } else {
            Logger2.trace("groups are cached (count-%d) [batchId=%d]", cachedGroups.size(), getBatchId());
        }

        // The caller gets a copy, so a later rebuild replacing cachedGroups does not change a list
        // already handed out.
        return new ArrayList<>(cachedGroups);
    }

    private void invalidate(boolean emitValues) {
        synchronized (groupsInvalidated) {
            Logger2.trace("invalidate groups [batchId=%d] [Thread-%s]", getBatchId(),Thread.currentThread().getName());
            groupsInvalidated.set(true);
            // With emitValues the current list is regrouped and re-emitted, so subscribers see
            // groups computed against new document items or a new palette.
            if (emitValues) {
                prepareGroupsAndSetData(getValue());
            }
        }
    }

    private boolean needsGroupInvalidation() {
        synchronized (groupsInvalidated) {
            return groupsInvalidated.get() || cachedGroups.size() == 0;
        }
    }

    private void prepareGroupsAndSetData(List<ScannedItem> newData) {
        List<ScannedItemGroup> groups;
        List<ScannedItem> copy = new ArrayList<>(newData);

        groups = groupItems(copy);
        processComplete(groups);

        onNext(copy);
    }

    private void processComplete(List<ScannedItemGroup> groups) {
        // Kotlin's all returns true for an empty list, so a batch with no groups reports complete.
        completeSubject.onNext(CollectionsKt.all(groups, ScannedItemGroup::isComplete));
    }
    // endregion

    // region Diffable implementation
    @Override
    public boolean areContentsTheSame(BatchSubject other) {
        // Compares only the item lists, unlike equals, which compares the batch and document
        // items.
        return other != null && getValue().equals(other.getValue());
    }
    // endregion

    // region public support
    public Batch getBatch() {
        return batch;
    }

    @Deprecated
    public long getBatchId() {
        return batch.getId();
    }

    public EBatchDirection getBatchDirection() {
        return batch.getDirection();
    }

    public EDocType getBatchType() {
        return batch.getType();
    }

    public void setExpLimiter(ExpLimiter expLimiter) {
        this.expLimiter = expLimiter;
    }

    public ExpLimiter getExpLimiter() {
        return expLimiter;

    }

    public String getBatchName() {
        return batch.getName();
    }

    public int getSelectedPalette() {
        return paletteCounter.get();
    }


    public void setItems(List<ScannedItem> items) {
        synchronized (groupsInvalidated) {
            // A null list or one equal to the current value does nothing: the palette is kept,
            // nothing is emitted, and the load type is untouched.
            if (items == null || items.equals(getValue())) {
                return;
            }
            // Example: pallets 2, 5, 3 give 5; an empty list or pallets all at most 1 give 1.
            int maxPalette = 1;
            for (ScannedItem item : items) {
                if (item.getPallet() > maxPalette) {
                    maxPalette = item.getPallet();
                }
            }
            paletteCounter.set(maxPalette);

            // Monitors are reentrant, so invalidate and groupItems can lock the same object while
            // this block holds it, keeping the whole replacement inside one lock.
            invalidate(false);

            prepareGroupsAndSetData(items);

            // Set only after a changed list has been emitted.
            batch.setLoadType(Batch.LoadType.Loaded);
        }
    }


    public void setPalette(int palette) {
        paletteCounter.set(palette);

        invalidate();
    }

    public void addItem(ScannedItem item) {
        List<ScannedItem> items = new ArrayList<>(getCount() + 1);
        items.addAll(getValue());
        // The new item goes to the front, and the existing order is kept behind it.
        items.add(0, item);
        invalidate(false);
        prepareGroupsAndSetData(items);

        Logger2.d("Item added %s [batchId=%s]", item, batch.getId());
    }

    public void removeItems(ScannedItem[] removedItems) {
        List<ScannedItem> items = new ArrayList<>(getValue());
        // removeAll drops every element equal to any given item, duplicates included.
        items.removeAll(Arrays.asList(removedItems));
        invalidate(false);

        prepareGroupsAndSetData(items);

        Logger2.d("Items removed [batchId=%s]", batch.getId());
    }

    public void setDocumentItems(List<DocumentItem> documentItems) {
        this.documentItems = documentItems;

        // Regroups the current items against the new document items and re-emits them.
        invalidate();
    }

    public List<DocumentItem> getDocumentItems() {
        return documentItems;
    }

    public ScannedItem[] getItemsArray() {
        return getValue().toArray(new ScannedItem[0]);
    }

    public ScannedItem[] getItemsArray(String productCode) {
        return ScannedItemExtensionsKt.filterItems(getValue(), productCode).toArray(new ScannedItem[0]);
    }

    public ScannedItem getItemById(long id) {
        return CollectionsKt.firstOrNull(getValue(), item -> item.getId() == id);
    }

    public boolean getGroupsValid() {
        // Uses the groups from the last rebuild, not the current list directly.
        return CollectionsKt.all(cachedGroups, ScannedItemGroup::getItemsValid);
    }

    public int getScannedGroupCount() {
        return CollectionsKt.filter(cachedGroups, group -> group.getScannedAmount() > 0).size();
    }

    public int getCount() {
        return getValue().size();
    }

    public int getProtectedCount() {
        // Counts distinct product codes; for example, codes A, A, B give 2.
        return CollectionsKt.distinctBy(documentItems, DocumentItem::getProductCode).size();
    }

    public double getScannedWeightKg() {
        // Items with no product are skipped; for example, 3 × 0.5 kg + 2 × 1.0 kg gives 3.5.
        return CollectionsKt.sumByDouble(CollectionsKt.filter(getValue(), item -> item.getProduct() != null), item -> {
            return item.getTotalAmount() * item.getProduct().getWeight().getBruttoWeightKg();
        });
    }

    public boolean isComplete() {
        // False until the first mutation has published a completeness value.
        return completeSubject.hasValue() ? completeSubject.getValue() : false;
    }

    public Observable<Boolean> observeComplete() {
        return completeSubject.asObservable();
    }

    public Observable<List<ScannedItemGroup>> observeGroups() {
        return asObservable().map(scannedItems -> {
            // Returns the cache reference, which prepareGroupsAndSetData refreshes before each
            // onNext.
            return cachedGroups;
        });
    }
    // endregion

    // region Subject configuration
    @Override
    public void onNext(List<ScannedItem> value) {
        // state.next stores the value as latest and returns the current observers. Once onError or
        // onCompleted has terminated the state, active is false and later values are dropped.
        if (state.getLatest() == null || state.active) {
            Object next;
            next = NotificationLite.next(value);
            for (SubjectSubscriptionManager.SubjectObserver<List<ScannedItem>> bo : state.next(next)) {
                bo.emitNext(next);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (state.getLatest() == null || state.active) {
            final Object error;
            error = NotificationLite.error(e);
            List<Throwable> errors = null;

            // Every observer gets the error even if an earlier one throws; the collected failures
            // are rethrown together by throwIfAny, which does nothing when the list is null.
            for (SubjectSubscriptionManager.SubjectObserver<List<ScannedItem>> bo : state.terminate(error)) {
                try {
                    bo.emitNext(error);
                } catch (Throwable e2) {
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(e2);
                }
            }
            Exceptions.throwIfAny(errors);
        }
    }

    @Override
    public void onCompleted() {
        if (state.getLatest() == null || state.active) {
            Object next;
            next = NotificationLite.completed();
            for (SubjectSubscriptionManager.SubjectObserver<List<ScannedItem>> bo : state.terminate(next)) {
                bo.emitNext(next);
            }
        }
    }

    @Override
    public boolean hasObservers() {
        return state.observers().length > 0;
    }

    /**
     * Returns null once the latest notification is an error or a completion rather than a list.
     */
    public List<ScannedItem> getValue() {
        Object next = state.getLatest();
        if (NotificationLite.isNext(next)) {
            return (List<ScannedItem>) NotificationLite.getValue(next);
        }
        return null;
    }
    // endregion

    // region stubs
    public void invalidate() {
        invalidate(true);
    }
    // endregion

    // region toString, equals
    @Override
    public String toString() {
        return "BatchSubject[batch=" + batch + ",items=" + getValue() + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchSubject that = (BatchSubject) o;

        // Equality and hashCode use only the batch and document items, so subjects with different
        // scans compare equal; equalsItem adds the item lists.
        if (batch != null ? !batch.equals(that.batch) : that.batch != null) return false;
        return documentItems != null ? documentItems.equals(that.documentItems) : that.documentItems == null;
    }

    @Override
    public boolean equalsItem(BatchSubject other) {
        if (batch != null ? !batch.equals(other.batch) : other.batch != null) return false;
        if (documentItems != null ? !documentItems.equals(other.documentItems) : other.documentItems != null)
            return false;

        return getValue().equals(other.getValue());
    }

    @Override
    public int hashCode() {
        int result = batch != null ? batch.hashCode() : 0;
        result = 31 * result + (documentItems != null ? documentItems.hashCode() : 0);
        return result;
    }
    // endregion
}
