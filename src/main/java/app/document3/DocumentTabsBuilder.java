/*
 * Builds the paged tab interface for one document. Six fragments tied to the document id are
 * passed to TabsConfigurator together with the pager and the tab strip, and the adapter it returns
 * is handed back to the caller. The tab strip is then cleared and refilled with six labelled tabs,
 * listed in the same order as the fragments. The pager, tab strip and fragment manager are fixed
 * at construction and used by every call.
 */
package app.document3;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.TabPagerAdapter;

import app.command.TabsConfigurator;

import app.scan.ScanFragment2;

import app.obderen.ScannedItemsFragment;

import app.util2.ErrorFormatter;

import kotlin.collections.CollectionsKt;

import java.util.List;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.documents.ScannedItemFilter;

public final class DocumentTabsBuilder {

    private final FragmentManager fragmentManager;

    private final ViewPager viewPager;

    private final TabLayout tabLayout;

    public final TabPagerAdapter createAdapter(long documentId) {
        Context context = this.viewPager.getContext();
        // The order here sets the page order. The third page is a titled scanned-items list rather
        // than a ScanFragment2. It receives 2, the same number passed with the scanned tab label
        // below.
        List fragments = CollectionsKt.listOf(new Fragment[]{(Fragment)ScanFragment2.FACTORY.newInstance(documentId, ScannedItemFilter.ALL), (Fragment)ScanFragment2.FACTORY.newInstance(documentId, ScannedItemFilter.ONLY_CURRENT), (Fragment)ScannedItemsFragment.factory.newTitledInstance(context.getString(R.string.document_scanned), 2, documentId), (Fragment)ScanFragment2.FACTORY.newInstance(documentId, ScannedItemFilter.MISSING), (Fragment)ScanFragment2.FACTORY.newInstance(documentId, ScannedItemFilter.COMPLETED), (Fragment)ScanFragment2.FACTORY.newInstance(documentId, ScannedItemFilter.OVERFLOW)});
        TabPagerAdapter adapter = TabsConfigurator.instance.setupTabs(fragments, this.fragmentManager, this.tabLayout, this.viewPager);
        // Existing tabs are removed first, so the six labelled tabs below are the only ones and
        // repeated calls do not stack extra tabs. The third argument differs for each tab and is
        // passed through as given.
        this.tabLayout.removeAllTabs();
        ErrorFormatter.addTab(this.tabLayout, R.string.document_overview, 1);
        ErrorFormatter.addTab(this.tabLayout, R.string.document_current, 7);
        ErrorFormatter.addTab(this.tabLayout, R.string.document_scanned, 2);
        ErrorFormatter.addTab(this.tabLayout, R.string.document_missing, 3);
        ErrorFormatter.addTab(this.tabLayout, R.string.document_complete, 6);
        ErrorFormatter.addTab(this.tabLayout, R.string.document_overflow, 5);
        return adapter;
    }

    public DocumentTabsBuilder(FragmentManager fm, ViewPager pager, TabLayout tabLayout) {
        this.fragmentManager = fm;
        this.viewPager = pager;
        this.tabLayout = tabLayout;
    }
}
