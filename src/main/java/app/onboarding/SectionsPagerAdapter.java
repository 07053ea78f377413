/*
 * Pager adapter with one OnboardingPageFragment per section, all created up front from the
 * repository snapshot taken in the constructor. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the visible page is resumed.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final List<OnboardingPageFragment> fragments;
    private final List<OnboardingSection> sections;

    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sections = OnboardingRepository.INSTANCE.getSections();
        Iterable<OnboardingSection> ensureSequentialOrder = this.sections;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ensureSequentialOrder, 10));
        int index = 0;
        for (OnboardingSection onboardingSection : ensureSequentialOrder) {
            int nextIndex = index + 1;
            // Stops with an exception if the counter has overflowed, before it is used as a
            // position.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            OnboardingSection onboardingSection2 = onboardingSection;
            // Order is the zero-based index and total is the section count minus one, so five
            // sections give headers 0/4 through 4/4. A null section gets title -1 and therefore a
            // blank page.
            arrayList.add(OnboardingPageFragment.Companion.newInstance(onboardingSection2 != null ? onboardingSection2.getTitle() : -1, index, this.sections.size() - 1));
            index = nextIndex;
        }
        this.fragments = (List) arrayList;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions outside the built list throw rather than return null.
        if (pos >= 0 && pos < this.fragments.size()) {
            return (Fragment) this.fragments.get(pos);
        }
        throw new IllegalStateException("Unknown fragment");
    }
}
