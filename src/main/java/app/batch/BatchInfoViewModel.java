/*
 * Builds display text for a batch screen: a multi-line summary of the source warehouse, the target
 * warehouse, the logged-in user and the batch date, plus a quantity label for a batch info entry.
 * Warehouses are looked up through the warehouse repository, the user comes from the session, and
 * every caption comes from Android string resources. The summary is built in one StringBuilder
 * that passes through the append helpers in a fixed order. When the batch has a date, the result
 * becomes a Spannable. A nested factory supplies the constructor arguments from the activity's
 * component.
 */
package app.batch;

import android.content.res.Resources;
import android.text.Spannable;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.account.UserAccount;
import app.date.DateCalendar;
import app.date.DateTimeCalendar;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.util2.LocaleFormatter;
import repository.WarehouseRepository;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.batch.BatchViewModel;
import sk.seldanex.sklad.model.Warehouse;

import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;

public final class BatchInfoViewModel extends ViewModel {
    private final ProviderFactory providerFactory;
    private final SettingsRepository session;
    private final WarehouseRepository warehouseRepository;
    private final Resources resources;

    public BatchInfoViewModel(ProviderFactory providerFactory, SettingsRepository session, WarehouseRepository warehouseRepository, Resources resources) {
        this.providerFactory = providerFactory;
        this.session = session;
        this.warehouseRepository = warehouseRepository;
        this.resources = resources;
    }

    /**
     * Adds the date line to the caller's builder, which already holds the warehouse and user
     * lines, and then joins the whole text with a parenthesised note, using a 0.7 factor for the
     * note. The returned Spannable therefore contains the entire summary, not only the date.
     */
    private final Spannable buildDateSpannable(DateCalendar date, StringBuilder b) {
        b.append("\n");
        b.append(resources.getString(R.string.scan_batch_date_hint));
        b.append(": ");
        b.append(LocaleFormatter.formatDate(date));
        // end of the day before the batch date
        GregorianCalendar gc = DateTimeCalendar.newInstance();
        gc.setTimeInMillis(date.getTimeInMillis());
        // The time is pushed to the field maxima before a day is subtracted. For example, a batch
        // dated the 10th gives the 9th at 23:59:59.000.
        gc.set(Calendar.HOUR_OF_DAY, gc.getMaximum(Calendar.HOUR_OF_DAY));
        gc.set(Calendar.MINUTE, gc.getMaximum(Calendar.MINUTE));
        gc.set(Calendar.SECOND, gc.getMaximum(Calendar.SECOND));
        gc.set(Calendar.MILLISECOND, 0);
        gc.add(Calendar.DATE, -1);
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(resources.getString(R.string.inventory__date_note,
                LocaleFormatter.formatDateTime(gc)));
        sb.append(")");
        String t = sb.toString();
        return LocaleFormatter.joinWithSpan(b.toString(), t, 0.7f);
    }

    private final void appendUser(UserAccount user, StringBuilder b) {
        String userName = user.getUserId().getUsername();
        b.append(resources.getString(R.string.user));
        b.append(": ");
        b.append(userName);
    }

    /**
     * Ends with a newline, so an arrow or a user line that follows starts on a new row. appendUser
     * adds no trailing newline, which is why the date section opens with its own.
     */
    private final void appendWarehouse(Warehouse warehouse, StringBuilder b) {
        b.append(resources.getString(R.string.warehouse));
        b.append(": ");
        b.append(warehouse.getLabel());
        b.append("\n");
    }

    /**
     * Looks up the batch's second warehouse. A null result means there is no transfer target, and
     * the arrow is skipped.
     */
    private final Warehouse resolveTargetWarehouse(BatchSubject batch) {
        return warehouseRepository.findWarehouse(batch.getBatch().getWarehouse2());
    }

    private final Warehouse resolveWarehouse(BatchSubject batch) {
        return warehouseRepository.findWarehouse(batch.getBatch().getWarehouse());
    }

    /**
     * Produces text of the form "caption: name", where the caption comes from the resource id held
     * by the info's direction.
     */
    private final String describeInfoStatus(BatchViewModel.BatchInfo info) {
        StringBuilder sb = new StringBuilder();
        sb.append(resources.getString(info.getDirection().getResource()));
        sb.append(": ");
        sb.append(info.getName());
        String t = sb.toString();
        return t;
    }

    public final CharSequence describeBatch(BatchSubject batch) {
        // Without a login, only the user caption and the not-logged text are returned, and the
        // batch is never read.
        if (!session.isLoggedIn()) {
            StringBuilder sb = new StringBuilder();
            sb.append(resources.getString(R.string.user));
            sb.append(": ");
            sb.append(resources.getString(R.string.not_logged));
            String t = sb.toString();
            return t;
        } else {
            StringBuilder b = new StringBuilder();
            Warehouse warehouse = resolveWarehouse(batch);
            if (warehouse != null) {
                appendWarehouse(warehouse, b);
            }
            // With both warehouses and a user present, the text so far reads "Warehouse: A",
            // newline, "-->Warehouse: B", newline, "User: name".
            Warehouse withTarget = resolveTargetWarehouse(batch);
            if (withTarget != null) {
                b.append("-->");
                appendWarehouse(withTarget, b);
            }
            UserAccount user = session.getUser();
            if (user != null) {
                appendUser(user, b);
            }
            DateCalendar date = batch.getBatch().getDate();
            // Returning here gives a Spannable. Without a date the plain string is returned, so
            // callers receive a CharSequence of either kind.
            if (date != null) {
                return buildDateSpannable(date, b);
            }
            String t2 = b.toString();
            return t2;
        }
    }

    public final Spannable buildLabel(BatchViewModel.BatchInfo info) {
        String name;
        // Only the BezDokladu type gets the direction prefix from describeInfoStatus. Every other
        // type uses the bare name.
        switch (info.getType()) {
            case BezDokladu:
                name = describeInfoStatus(info);
                break;
            default:
                name = info.getName();
                break;
        }
        return ContextUtilsKt.quantityLabel(resources, info.getSize(), name);
    }

    public static final class ViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent appComponent;
        private final Resources resources;

        /**
         * Reads the component and the resources once, at construction, so every model this factory
         * creates shares them.
         */
        public ViewModelFactory(BaseSkladActivity activity) {
            this.appComponent = ActivityComponent.from(activity);
            Resources resources = activity.getResources();
            this.resources = resources;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            ProviderFactory providerFactory = this.appComponent.getProviderFactory();
            SettingsRepository session = this.appComponent.getSession();
            WarehouseRepository warehouseRepository = this.appComponent.getWarehouseRepository();
            Resources resources = this.resources;
            return (T) new BatchInfoViewModel(providerFactory, session, warehouseRepository, resources);
        }
    }
}
