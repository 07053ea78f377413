/*
 * Shows a dialog listing string items passed in its arguments, and reports the tapped position
 * together with a key to the hosting Context. onCreate obtains a ListPickerViewModel.
 * onCreateDialog stores the key from the arguments in it, and onClick reads the key back. onAttach
 * requires the host to implement PickerListener, and onDetach clears the listener, so a tap after
 * detach is ignored. In two-line mode each item is split into a first and a second text line.
 */
package app.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.base2.SubscriptionFragment;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.interfaces.IScanReceiverFragment;

public class ListPickerFragment extends SubscriptionFragment
    implements DialogInterface.OnClickListener, IScanReceiverFragment {
    private PickerListener pickerListener;
    private ListPickerViewModel viewModel;

    /**
     * Creates the fragment, attaches the arguments and shows it at once under the tag
     * "listPickerFragment". The keys read are "items", "title", "twoline" and "key".
     */
    public static ListPickerFragment newInstance(FragmentManager fm, Bundle args) {
        ListPickerFragment f = new ListPickerFragment();
        f.setArguments(args);
        f.show(fm, "listPickerFragment");
        return f;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.pickerListener = null;
    }

    /**
     * With no arguments, the dialog shows an empty single-line list under the default title. The
     * key falls back to "unknown". This relies on viewModel having been assigned in onCreate, otherwise
     * setValue throws NullPointerException.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[0];
        int title = R.string.inout_pick_title;
        boolean twoLine = false;
        if (getArguments() != null) {
            items = getArguments().getStringArray("items");
            title = getArguments().getInt("title", R.string.inout_pick_title);
            twoLine = getArguments().getBoolean("twoline", false);
            viewModel.setValue(getArguments().getString("key", "unknown"));
            // getStringArray returns null when "items" is absent, so an empty array replaces it
            // before the adapter is built.
            if (items == null) items = new String[0];
        }

        // Two-line mode uses the custom adapter. Otherwise each item is shown with the platform
        // single-line list layout.
        ArrayAdapter<String> adapter = twoLine
                ? new TwoLineAdapter(getContext(), items)
                : new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertBuilder_Theme);
        // The fragment is the click listener, so tapping row n calls onClick with item n.
        builder.setTitle(title).setAdapter(adapter, this);
        return builder.create();
    }

    public void onClick(DialogInterface dialog, int item) {
        // The key comes from the view model, not the arguments. For a new view model that was
        // never set, it is null.
        if (pickerListener != null) pickerListener.onItemPicked(viewModel.getValue(), item);
    }

    public boolean onScanReceived(String barcode) {
        // Returns true for every barcode and ignores its content.
        return true;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a PickerListener fails here. The ClassCastException is rethrown
            // as an IllegalStateException naming the host class.
            pickerListener = (PickerListener)context;
        } catch (ClassCastException cce) {
            throw new IllegalStateException(context.getClass().getName() + " must implement PickerListener");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and built by the nested factory. It must exist
        // before onCreateDialog stores the key.
        viewModel = new ViewModelProvider(this,
                new ListPickerViewModel.ListPickerViewModelFactory()).get(ListPickerViewModel.class);
    }

    public interface PickerListener {

        void onItemPicked(String key, int item);
    }

    /**
     * Shows each item as two lines, split on the literal separator " || ".
     */
    private static class TwoLineAdapter extends ArrayAdapter<String> {

        TwoLineAdapter(Context context, String[] items) {
            super(context, R.layout.adapter_twoline_item, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates the two-line layout only
            // otherwise.
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_twoline_item, parent, false);
            TextView tv1 = (TextView) convertView.findViewById(R.id.item_first);
            TextView tv2 = (TextView) convertView.findViewById(R.id.item_second);

            String item = getItem(position);
            if (item != null) {
                // split takes a regex, so the pipes are escaped. "A || B" gives ["A", "B"], "A"
                // gives ["A"], and "A || B || C" shows only A and B.
                String[] items = item.split(" \\|\\| ");
                tv1.setText(items[0]);
                // The second line is cleared when the separator is absent.
                if (items.length > 1)
                    tv2.setText(items[1]);
                else
                    tv2.setText(null);
            } else {
                tv1.setText(null);
                tv2.setText(null);
            }
            return convertView;
        }
    }
}
