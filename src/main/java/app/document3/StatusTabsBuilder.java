/*
 * Builds the warehouse status pager with one or two pages. The overview fragment is always
 * present. When showLot is true, a second status fragment created with true is appended, and
 * setupTabs adds a matching lot tab. The single flag drives both the page list and the tabs, so
 * their counts stay equal. When showLot is false, the tab strip is hidden.
 */
package app.document3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.extensions.ViewExtensionsKt;

import com.google.android.material.tabs.TabLayout;

import adapters.TabPagerAdapter;

import app.obderen.WarehouseStatusFragment;

import app.command.TabsConfigurator;

import app.util2.ErrorFormatter;

import app.util2.PriceUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import sk.seldanex.sklad.R;

public final class StatusTabsBuilder {


    private final FragmentManager fragmentManager;

    private final ViewPager viewPager;

    private final TabLayout tabLayout;

    private final boolean showLot;

    public final TabPagerAdapter buildAdapter() {
        // This must be a mutable list, because AddLotFragment appends to it in place before the
        // list reaches TabsConfigurator.
        List fragments = CollectionsKt.mutableListOf(new Fragment[]{(Fragment)WarehouseStatusFragment.factory.newInstance(false)});
        PriceUtilsKt.invokeIf(this.showLot, (Function0)(new AddLotFragment((List)fragments)));
        TabPagerAdapter adapter = TabsConfigurator.instance.setupTabs((List)fragments, this.fragmentManager, this.tabLayout, this.viewPager);
        // Runs after the pager is configured; it clears the strip and adds the labelled tabs at
        // positions 0 and, optionally, 1.
        this.setupTabs();
        return adapter;
    }

    private final void setupTabs() {
        this.tabLayout.removeAllTabs();
        ErrorFormatter.addTab(this.tabLayout, R.string.warehouse__status_tab_overview, 0);

        // adds the lot tab, run only when the lot view is enabled
        final class AddLotTab extends Lambda implements Function0 {
            AddLotTab() {
                super(0);
            }

            public final void addLotTab() {
                ErrorFormatter.addTab(tabLayout, R.string.warehouse__status_tab_lot, 1);
            }

            @Override
            public Object invoke() {
                addLotTab();
                return Unit.INSTANCE;
            }
        }

        PriceUtilsKt.invokeIf(this.showLot, (Function0)(new AddLotTab()));
        ViewExtensionsKt.setVisible(this.tabLayout, this.showLot);
    }

    public StatusTabsBuilder(FragmentManager fm,
                             ViewPager pager, TabLayout tabLayout, boolean showLot) {
        this.fragmentManager = fm;
        this.viewPager = pager;
        this.tabLayout = tabLayout;
        this.showLot = showLot;
    }
}
