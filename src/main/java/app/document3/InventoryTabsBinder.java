/*
 * Builds the inventory screen's pager tabs from UI permissions. The active-batch list is always
 * the first page, followed by the remote inventory list and then the local inventory list when the
 * policy allows each. The fragment list is handed to the tab configurator, titles are set by
 * position, and the tab strip is hidden when only one page exists. The singleton holds no state.
 */
package app.document3;

import adapters.TabPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.command.TabsConfigurator;

import inventory.ui.LocalInventoryListFragment;
import inventory.ui.RemoteInventoryListFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.registry.ProviderFactory;
import app.registry.UiActionPolicy;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EUIAction;

import app.util2.ErrorFormatter;

public final class InventoryTabsBinder {

    public static final InventoryTabsBinder INSTANCE = new InventoryTabsBinder();

    private InventoryTabsBinder() {}

    public final TabPagerAdapter setupTabs(
            FragmentManager fm,
            ViewPager pager,
            TabLayout tabLayout,
            ProviderFactory providerFactory
    ) {

        UiActionPolicy policy = providerFactory.getUiActionPolicy();

        boolean remoteAllowed = policy.isAllowed(EUIAction.INVENTORY_LIST_REMOTE);
        boolean localAllowed = policy.isAllowed(EUIAction.INVENTORY_LIST_LOCAL);

        ActiveBatchListFragment.Companion companion = ActiveBatchListFragment.Companion;

        Fragment[] fragments = new Fragment[1];

        fragments[0] = companion.newInstance(
                EDocType.Inventura,
                ActiveBatchListFragment.DirectionFilter.REGULAR
        );

        // Mutable so that optional pages can be appended; the list order is the page order that
        // the title indexes below rely on.
        List tabs = CollectionsKt.mutableListOf(fragments);

        if (remoteAllowed) {

            List tabCollection = tabs;

            RemoteInventoryListFragment remoteInventoryListFragment = RemoteInventoryListFragment.Companion.newInstance();

            tabCollection.add(remoteInventoryListFragment);
        }

        if (localAllowed) {

            List tabCollection = tabs;

            LocalInventoryListFragment localInventoryListFragment = LocalInventoryListFragment.Companion.newInstance();

            tabCollection.add(localInventoryListFragment);
        }

        TabsConfigurator configurator = TabsConfigurator.instance;

        TabPagerAdapter adapter = configurator.setupTabs(
                tabs,
                fm,
                tabLayout,
                pager
        );

        // Titles are set after the configurator has run, each indexed by its fragment's position
        // in the list.
        tabLayout.removeAllTabs();

        ErrorFormatter.setTabTitle(tabLayout, R.string.inventory__tab_active, 0);

        if (remoteAllowed) {
            ErrorFormatter.setTabTitle(tabLayout, R.string.inventory__tab_sent, 1);
        }

        if (localAllowed) {
            // The local page sits at index 2 behind the remote page, or at 1 when remote is not
            // allowed.
            ErrorFormatter.setTabTitle(tabLayout, R.string.inventory__tab_sent, remoteAllowed ? 2 : 1);
        }

        // Example: with neither permission the list holds one page, so visibility is 0 and the
        // strip is set to 8 (View.GONE); with either permission it stays 0 (View.VISIBLE).
        int visibility = tabs.size() <= 1 ? 0 : 1;

        tabLayout.setVisibility(visibility == 0 ? 8 : 0);

        return adapter;
    }
}
