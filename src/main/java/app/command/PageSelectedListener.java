/*
 * A Kotlin one-argument callback that takes a selected page index and scrolls that page's fragment
 * to the top if it implements TopScrollable. TabsConfigurator wraps it into a tab-selected
 * listener, using the same list it gave to the pager adapter.
 */
package app.command;

import androidx.fragment.app.Fragment;

import app.obderen.TopScrollable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PageSelectedListener extends Lambda implements Function1 {

    /**
     * Indexed by page position, so its order must match the pages the pager shows.
     */
    final List<Fragment> fragments;

    PageSelectedListener(List<? extends Fragment> fragments) {
        super(1);

        this.fragments = (List<Fragment>) fragments;
    }

    public final void onPageSelected(int it) {
        // An index outside the list throws IndexOutOfBoundsException.
        Object fragment = fragments.get(it);

        // Fragments that do not implement TopScrollable are simply left as they are.
        TopScrollable topScrollable = fragment instanceof TopScrollable ?
                (TopScrollable) fragment :
                null;

        if (topScrollable != null) {
            topScrollable.scrollToTop();
        }
    }

    @Override
    public Object invoke(Object value) {
        // Accepts any Number and truncates it to an int page index.
        onPageSelected(((Number) value).intValue());

        return Unit.INSTANCE;
    }
}
