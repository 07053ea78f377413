/*
 * Blank placeholder page that SlideFragment.Companion.newInstance returns for a null slide. It
 * only inflates the empty layout and binds nothing.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class EmptySlideFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.layoutEmptyFragment, container, false);
    }
}
