/*
 * Lists the open internal-order batches in a fragment and turns the add dialog's result into a
 * batch that the scan screen then opens. onCreate wires the add button to the dialog and adds the
 * list once per fresh start. onActivityResult reads the dialog's name and warehouse, gets or
 * creates the batch subject through batchRepository, and opens the scan screen by that batch's id,
 * so batchRepository must be set before a result is handled. onResume hands over to openMenu
 * whenever the feature is off.
 */
package sk.seldanex.sklad.internalorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.batch3.BatchRepository;
import app.binding.BatchListBinding;
import app.extensions.ActivityComponent;
import app.extensions.BatchSubjectsKt;

import logging.Logger2;

import rx.Observable;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.interfaces.BatchListActions;

/**
 * Internal orders: the local batches of direction INTERNALORDER, listed with their own row view.
 * The add button names a new order in the batch dialog; it is created, or an order of that name
 * is reopened, and scanned in the batch screen, from which it is sent like any batch. Shown only
 * while the server's features include InternalOrders.
 */
public final class InternalOrdersActivity extends BaseSkladActivity implements BatchListActions {

    /** Request code of the batch dialog that names a new order. */
    private static final int RC_CREATE = 1013;

    /**
     * The only instance of Companion, whose constructor is private.
     */
    public static final Companion companion = new Companion();

    /** Set by the component through InternalOrderRepositoryBinder. */
    public BatchRepository batchRepository;

    @Override
    protected void injectDependencies() {
        ActivityComponent.from(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatchListBinding binding = BatchListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.activity_internal_order_title);
        enableHomeButton();
        // The dialog gets INTERNALORDER, and RC_CREATE lets onActivityResult tell its result apart
        // from other requests.
        binding.batchNewButton.setOnClickListener(v -> startActivityForResult(
                CreateBatchDialogActivity.Companion.createIntent(this, EBatchDirection.INTERNALORDER), RC_CREATE));
        // Only on a fresh start: after a restore the fragment manager brings back the tagged
        // fragment itself, and replacing it again would build a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.batch_list_container, ActiveBatchListFragment.Companion.newInstance(
                            EDocType.BezDokladu, ActiveBatchListFragment.DirectionFilter.INTERNAL), "InternalOrders")
                    .commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a feature turned off while another screen was in front still
        // leaves this one.
        if (!session.isFeatureEnabled(EFeature.InternalOrders)) {
            openMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled dialog, or one that returns no data, creates nothing.
        if (requestCode == RC_CREATE && resultCode == RESULT_OK && data != null) {
            String name = CreateBatchDialogActivity.Companion.getResultValue(data);
            int warehouse = CreateBatchDialogActivity.Companion.getResultWarehouseId(data);
            // The direction and document type match those given to the dialog and the list
            // fragment.
            Batch batch = new Batch(name, EBatchDirection.INTERNALORDER, EDocType.BezDokladu, warehouse, -1, getUserName());
            // The id is taken from the subject's batch, not from the one built here, since the
            // repository may hand back a different batch.
            BatchSubject subject = BatchSubjectsKt.getOrCreateSubject(batchRepository, batch);
            Logger2.debug("IOA:open order %s id=%d", name, subject.getBatch().getId());
            startActivity(ScanBatchActivity.Companion.get(this, subject.getBatch().getId()));
        }
    }

    @Override
    public Observable<Integer> observeSelectedWarehouse() {
        // Emits one null value and completes, so the list is given no warehouse.
        return Observable.just(null);
    }

    @Override
    public void onItemClick(long id) {
        startActivity(ScanBatchActivity.Companion.get(this, id));
    }

    @Override
    public void onError(Throwable e) {
        // errorHandler builds an action for the loading-error message, which is then run with the
        // error.
        errorHandler(R.string.batch__loading_error).call(e);
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent newIntent(Context context) {
            return new Intent(context, InternalOrdersActivity.class);
        }
    }
}
