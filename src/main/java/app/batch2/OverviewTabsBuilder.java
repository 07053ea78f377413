/*
 * Sets up a two-page pager for one batch, with an overview page and a scanned-items page, and
 * labels the matching tabs. createTabs builds both fragments with the batch id and hands them to
 * TabsConfigurator together with the pager and the tab layout. It then rebuilds the tab strip
 * itself.
 */
package app.batch2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.TabPagerAdapter;

import kotlin.collections.CollectionsKt;
import app.command.TabsConfigurator;
import app.functions.constant.NullChecks;
import app.obderen.ObdeRenFragment;
import app.obderen.ScannedItemsFragment;
import app.util2.ErrorFormatter;

import java.util.List;

import sk.seldanex.sklad.R;

public final class OverviewTabsBuilder {

    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public OverviewTabsBuilder(FragmentManager fragmentManager, ViewPager viewPager, TabLayout tabLayout) {
        this.fragmentManager = NullChecks.requireNonNull(fragmentManager, "fm");
        this.viewPager = NullChecks.requireNonNull(viewPager, "pager");
        this.tabLayout = NullChecks.requireNonNull(tabLayout, "tabLayout");
    }

    private void setupTabs() {
        // Clearing first leaves exactly two tabs, whatever was there before, in the same order as
        // the fragment list: overview, then scanned.
        tabLayout.removeAllTabs();
        ErrorFormatter.addTab(tabLayout, R.string.document_overview, 1);
        ErrorFormatter.addTab(tabLayout, R.string.document_scanned, 2);
    }

    public TabPagerAdapter createTabs(long batchId) {
        Context context = viewPager.getContext();
        List<Fragment> fragments = CollectionsKt.listOf(ObdeRenFragment.FACTORY.newInstance(context.getString(R.string.document_overview), batchId), ScannedItemsFragment.factory.newTitledInstance(context.getString(R.string.document_scanned), 1, batchId));
        TabPagerAdapter pagerAdapter = TabsConfigurator.instance.setupTabs(fragments, fragmentManager, tabLayout, viewPager);
        // Runs after the configurator, so these tabs replace any the configurator added to the
        // layout.
        setupTabs();
        return pagerAdapter;
    }
}
