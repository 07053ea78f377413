/*
 * Pager adapter with one page per slide across all sections, flattened in section order from the
 * repository when the adapter is constructed. Each slide becomes a SlideFragment, or an
 * EmptySlideFragment when the slide is null, created once and reused for every getItem call.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SlidesPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<OnboardingSlide> slides;

    public SlidesPagerAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.slides = OnboardingRepository.INSTANCE.getSlides();
        List<OnboardingSlide> list = this.slides;
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (OnboardingSlide onboardingSlide : list) {
            arrayList.add(SlideFragment.Companion.newInstance(onboardingSlide));
        }
        this.fragments = (List) arrayList;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions outside the list throw IllegalStateException rather than returning null.
        if (pos >= 0 && pos < this.fragments.size()) {
            return (Fragment) this.fragments.get(pos);
        }
        throw new IllegalStateException("Unknown fragment");
    }
}
