/*
 * Fills a ViewPager with LotItemsFragment pages and sets up the matching TabLayout. An overview
 * page is always added, plus missing and overflow pages when the passed value is 2. setupTabs
 * hands the fragments to TabsConfigurator first and only then rebuilds the tabs with
 * updateTabVisibility, which clears whatever tabs the layout holds.
 */
package app.draletra;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.obderen.LotItemsFragment;

import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;

import app.command.TabsConfigurator;

import adapters.TabPagerAdapter;

import app.util2.ErrorFormatter;

public final class TabsBinder {
   private final FragmentManager fm;
   private final ViewPager vc;
   private final TabLayout tabLayout;

   public TabsBinder(FragmentManager fm, ViewPager pager, TabLayout tabLayout) {
      Intrinsics.checkNotNullParameter(fm, "fm");
      Intrinsics.checkNotNullParameter(pager, "pager");
      Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");
      this.fm = fm;
      this.vc = pager;
      this.tabLayout = tabLayout;
   }

   /**
    * Tabs are rebuilt from scratch, so repeated calls do not stack duplicates, and their titles
    * follow the page order used in setupTabs.
    */
   private final void updateTabVisibility(boolean showDisparities) {
      this.tabLayout.removeAllTabs();
      ErrorFormatter.addTab(this.tabLayout, R.string.document_overview, 1);
      if (showDisparities) {
         ErrorFormatter.addTab(this.tabLayout, R.string.document_missing, 3);
         ErrorFormatter.addTab(this.tabLayout, R.string.document_overflow, 5);
      }

      // With only the overview page, the tab strip is hidden.
      this.tabLayout.setVisibility(showDisparities ? View.VISIBLE : View.GONE);
   }

   /**
    * A value of 2 gives three pages indexed 0 to 2, and any other value gives only the overview
    * page; the same test decides the tabs, so pages and tabs stay in step.
    */
   public final TabPagerAdapter setupTabs(int forcedTitles) {
      Context ctx = this.vc.getContext();
      Fragment[] initial = new Fragment[1];
      LotItemsFragment.Companion factory = LotItemsFragment.Companion;
      String overviewTitle = ctx.getString(R.string.document_overview);
      Intrinsics.checkNotNullExpressionValue(overviewTitle, "ctx.getString(R.string.document_overview)");
      initial[0] = factory.newInstance(0, overviewTitle);
      List fragments = CollectionsKt.mutableListOf(initial);
      boolean showDisparities = forcedTitles == 2;
      if (showDisparities) {
         String missingTitle = ctx.getString(R.string.document_missing);
         Intrinsics.checkNotNullExpressionValue(missingTitle, "ctx.getString(R.string.document_missing)");
         fragments.add(factory.newInstance(1, missingTitle));
         String overflowTitle = ctx.getString(R.string.document_overflow);
         Intrinsics.checkNotNullExpressionValue(overflowTitle, "ctx.getString(R.string.document_overflow)");
         fragments.add(factory.newInstance(2, overflowTitle));
      }

      // This runs before updateTabVisibility, whose removeAllTabs replaces any tabs present after
      // this call.
      TabPagerAdapter adapter = TabsConfigurator.instance.setupTabs(fragments, this.fm, this.tabLayout, this.vc);
      this.updateTabVisibility(showDisparities);
      return adapter;
   }
}
