package app.util2;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EBatchDirection;

/**
 * Text for errors in logs and messages, and the small view helpers that fill tabs and spinners.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    /** One line: the error's class and message, e.g. "SocketTimeoutException: timeout". */
    public static String format(Throwable error) {
        String message = error.getMessage();
        String name = error.getClass().getSimpleName();
        return message == null || message.trim().isEmpty() ? name : name + ": " + message;
    }

    /** {@link #format} of the error followed by each of its causes, joined by " <- ". */
    public static String describe(Throwable error) {
        StringBuilder text = new StringBuilder(format(error));
        for (Throwable cause = error.getCause(); cause != null; cause = cause.getCause()) {
            text.append(" <- ").append(format(cause));
        }
        return text.toString();
    }

    /** The whole stack trace, causes included, as printed by printStackTrace. */
    public static String serialize(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /** Adds a tab titled with the string resource; the id is kept as the tab's tag. */
    public static void addTab(TabLayout tabLayout, int title, int id) {
        tabLayout.addTab(tabLayout.newTab().setText(title).setTag(id));
    }

    /** Adds the titled tab of the page at the position, as {@link #addTab} does. */
    public static void setTabTitle(TabLayout tabLayout, int title, int position) {
        addTab(tabLayout, title, position);
    }

    /**
     * A listener that passes on the position of a tab chosen again while it is selected. A first
     * selection, as when the first tab is added while the pages have no views yet, passes nothing.
     */
    public static TabLayout.OnTabSelectedListener tabSelectedListener(final Function1<? super Integer, Unit> onSelected) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onSelected.invoke(tab.getPosition());
            }
        };
    }

    /** Shows the labels in the spinner, each row in the given layout. */
    public static void setItems(Spinner spinner, Context context, List<String> labels, int layout) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, layout, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /** The warehouses' labels ("id - description"), in list order. */
    public static List<String> toSpinnerItems(List<? extends Warehouse> warehouses) {
        List<String> labels = new ArrayList<>(warehouses.size());
        for (Warehouse warehouse : warehouses) {
            labels.add(warehouse.getLabel());
        }
        return labels;
    }

    public static String[] formatWarehouses(List<? extends Warehouse> warehouses) {
        return toSpinnerItems(warehouses).toArray(new String[0]);
    }

    /** The directions' labels, in list order. */
    public static String[] formatDirections(List<EBatchDirection> directions, Context context) {
        String[] labels = new String[directions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(directions.get(i).getResource());
        }
        return labels;
    }
}
