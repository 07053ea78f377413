/*
 * Holds the six views of the onboarding layout, looked up by ID. Both inflate methods inflate the
 * layout and hand its root to bind, which finds each required child in a fixed order and either
 * builds the binding or throws, naming the first child it could not find. Every field is final and
 * set once in the private constructor, so a binding only exists when all six children were found
 * and the root is a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.ViewPagerBullets;

/**
 * Binding for activity_onboarding: the section pager, the slide pager with its bullets and the buttons.
 */
public final class OnboardingBinding implements ViewBinding {
    /**
     * The root passed to bind, already cast to LinearLayout there; exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager sectionPager;

    @NonNull
    public final ViewPager slidePager;

    @NonNull
    public final ViewPagerBullets bullets;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final MaterialButton previousButton;

    @NonNull
    public final MaterialButton nextButton;

    private OnboardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager sectionPager, @NonNull ViewPager slidePager, @NonNull ViewPagerBullets bullets, @NonNull MaterialButton backButton, @NonNull MaterialButton previousButton, @NonNull MaterialButton nextButton) {
        this.rootView = rootView;
        this.sectionPager = sectionPager;
        this.slidePager = slidePager;
        this.bullets = bullets;
        this.backButton = backButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * parent.
     */
    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that layout params of its type are built for the root;
        // attaching is left to the addView call below, so attachToParent alone decides it.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException when the root is not a LinearLayout, or when the view at one of
     * the IDs is not of the field's type, since the generic lookup result is cast on assignment.
     */
    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // id is set before each lookup so the code after the block knows which one failed;
            // with several children missing, this order decides which is reported.
            id = R.id.section_pager;
            ViewPager sectionPager = ViewBindings.findChildViewById(rootView, id);
            if (sectionPager == null) {
                break missingId;
            }

            id = R.id.slide_pager;
            ViewPager slidePager = ViewBindings.findChildViewById(rootView, id);
            if (slidePager == null) {
                break missingId;
            }

            id = R.id.bullets;
            ViewPagerBullets bullets = ViewBindings.findChildViewById(rootView, id);
            if (bullets == null) {
                break missingId;
            }

            id = R.id.back_button;
            MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.previous_button;
            MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.next_button;
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            return new OnboardingBinding((LinearLayout) rootView, sectionPager, slidePager, bullets, backButton, previousButton, nextButton);
        }
        // getResourceName gives the package:type/entry form, so a missing slide pager is reported
        // with a name ending in id/slide_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
