/*
 * Wires a list of fragments into a ViewPager and its TabLayout, and returns the adapter it
 * creates. It first attaches a TabPagerAdapter. It then chooses a tab layout: fixed, full-width
 * tabs for at most three pages outside landscape, otherwise scrollable tabs that wrap their
 * content. It applies the matching width function to the TabLayout's layout params. Finally it
 * links the tabs to the pager and adds a tab-selected listener built from PageSelectedListener
 * over the same fragment list. The object is a stateless singleton.
 */
package app.command;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import adapters.TabPagerAdapter;
import app.extensions.ViewExtensionsKt;
import app.util2.ErrorFormatter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TabsConfigurator {

    public static final TabsConfigurator instance = new TabsConfigurator();

    private TabsConfigurator() {

    }

    public final TabPagerAdapter setupTabs(
            List<? extends Fragment> data,
            FragmentManager fm,
            TabLayout tabLayout,
            ViewPager pager
    ) {
        TabPagerAdapter adapter = null;

        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
        Intrinsics.checkNotNullParameter(pager, "pager");

        adapter = new TabPagerAdapter(fm, data);

        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        pager.setAdapter(adapter);

        Context context = tabLayout.getContext();

        Function1 function1;

        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Three fragments in portrait give
        // fixed tabs; four fragments, or two in landscape, give scrollable tabs.
        if (data.size() <= 3 && context.getResources().getConfiguration().orientation != 2) {
            // 1 is TabLayout.MODE_FIXED and 0 is GRAVITY_FILL, so the few tabs share the full
            // width evenly.
            tabLayout.setTabMode(1);
            tabLayout.setTabGravity(0);

            function1 = MatchParentWidthAction.instance;
        } else {
            // 0 is TabLayout.MODE_SCROLLABLE and 1 is GRAVITY_CENTER, so many tabs, or a wide
            // landscape screen, can scroll.
            tabLayout.setTabMode(0);
            tabLayout.setTabGravity(1);

            function1 = WrapContentWidthAction.instance;
        }

        ViewExtensionsKt.modifyLayoutParams(tabLayout, function1);
        // Removes earlier listeners so that running setup again on the same TabLayout does not
        // stack duplicate page callbacks.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.setupWithViewPager(pager);

        tabLayout.addOnTabSelectedListener(
                ErrorFormatter.tabSelectedListener(new PageSelectedListener(data))
        );

        return adapter;
    }
}
