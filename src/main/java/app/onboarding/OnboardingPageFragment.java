/*
 * Header page of the section pager, showing a section's title and its position as order/total.
 * Companion.newInstance puts its three ints into the arguments bundle, and they are read lazily on
 * first use, so the arguments must be set before onViewCreated runs. A title of -1 means no
 * section, and the page then shows empty text in both views.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sk.seldanex.sklad.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Arrays;

public final class OnboardingPageFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private final Lazy orderRes$delegate;
    private TextView orderView;
    private final Lazy titleRes$delegate;
    private TextView titleView;
    private final Lazy totalRes$delegate;

    public static final class Companion {
        private Companion() {
        }

        public final OnboardingPageFragment newInstance(int title, int order, int total) {
            OnboardingPageFragment onboardingPageFragment = new OnboardingPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", title);
            bundle.putInt("ORDER", order);
            bundle.putInt("TOTAL", total);
            onboardingPageFragment.setArguments(bundle);
            return onboardingPageFragment;
        }
    }

    public OnboardingPageFragment() {
        // Title falls back to -1, which onViewCreated treats as blank; order and total fall back
        // to 0. getArguments is used without a null check, so a fragment created without
        // newInstance fails on first access.
        this.titleRes$delegate = LazyKt.lazy(() -> getArguments().getInt("TITLE", -1));
        this.orderRes$delegate = LazyKt.lazy(() -> getArguments().getInt("ORDER"));
        this.totalRes$delegate = LazyKt.lazy(() -> getArguments().getInt("TOTAL"));
    }

    private final int getOrderRes() {
        Lazy lazy = this.orderRes$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getTitleRes() {
        Lazy lazy = this.titleRes$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getTotalRes() {
        Lazy lazy = this.totalRes$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.onboarding_fragment_order);
        this.orderView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.onboarding_fragment_title);
        this.titleView = (TextView) findViewById;
        // Restores saved view state before the texts are set below, so the values written here are
        // what the views end up showing.
        if (savedInstanceState != null) {
            onViewStateRestored(savedInstanceState);
        }
        TextView textView;
        if (getTitleRes() != -1) {
            textView = this.orderView;
            // For order 2 and total 4 the header reads "2/4". SectionsPagerAdapter passes a
            // zero-based order and a total of section count minus one.
            String format = String.format("%d/%d", Arrays.copyOf(new Object[]{Integer.valueOf(getOrderRes()), Integer.valueOf(getTotalRes())}, 2));
            textView.setText(format);
            textView = this.titleView;
            textView.setText(getTitleRes());
            return;
        }
        // No title: both views are cleared so that no stale text remains.
        textView = this.orderView;
        textView.setText("");
        textView = this.titleView;
        textView.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.layoutPageFragment, container, false);
    }
}
