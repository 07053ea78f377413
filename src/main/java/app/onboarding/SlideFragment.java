/*
 * Shows one onboarding slide in either an image layout or a text-only layout, chosen by whether
 * the image resource is -1. Companion.newInstance writes the slide's two ids into the arguments,
 * which are read lazily. The view binding is created in onCreateView and must exist before
 * onViewCreated reads it.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import databinding.SlideBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SlideFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private SlideBinding binding;
    private final Lazy descriptionRes$delegate;
    private final Lazy imageRes$delegate;

    public SlideFragment() {
        // requireArguments throws if no bundle was set; missing keys fall back to -1.
        this.imageRes$delegate = LazyKt.lazy(() -> requireArguments().getInt("IMAGE", -1));
        this.descriptionRes$delegate = LazyKt.lazy(() -> requireArguments().getInt("DESCRIPTION", -1));
    }

    /**
     * Throws IllegalArgumentException when called before onCreateView has stored the binding.
     */
    private final SlideBinding getBinding() {
        SlideBinding slideBinding = this.binding;
        if (slideBinding != null) {
            return slideBinding;
        }
        throw new IllegalArgumentException("Binding was either not created yet, or is already destroyed".toString());
    }

    private final int getDescriptionRes() {
        Lazy lazy = this.descriptionRes$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getImageRes() {
        Lazy lazy = this.imageRes$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            onViewStateRestored(bundle);
        }
        // Image mode: the description goes to the title view above the image, and the separate
        // text view is hidden. With description -1, the title keeps its layout text but stays
        // visible.
        if (getImageRes() != -1) {
            if (getDescriptionRes() != -1) {
                getBinding().title.setText(getDescriptionRes());
            }
            getBinding().image.setImageResource(getImageRes());
            getBinding().container.setVisibility(View.VISIBLE);
            getBinding().title.setVisibility(View.VISIBLE);
            getBinding().text.setVisibility(View.GONE);
            return;
        }
        // Text-only mode: the description fills the text view, while the image container and the
        // title are hidden.
        if (getDescriptionRes() != -1) {
            getBinding().text.setText(getDescriptionRes());
        }
        getBinding().container.setVisibility(View.GONE);
        getBinding().title.setVisibility(View.GONE);
        getBinding().text.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SlideBinding.inflate(inflater, container, false);
        View root = getBinding().getRoot();
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Fragment newInstance(OnboardingSlide onboardingSlide) {
            Fragment fragment;
            if (onboardingSlide != null) {
                Fragment slideFragment = new SlideFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("DESCRIPTION", onboardingSlide.getDescription());
                bundle.putInt("IMAGE", onboardingSlide.getImage());
                slideFragment.setArguments(bundle);
                fragment = slideFragment;
            } else {
                fragment = null;
            }
            // A null slide yields an EmptySlideFragment, so the pager never receives null.
            return fragment != null ? fragment : new EmptySlideFragment();
        }
    }
}
