/*
 * Holds the onboarding sections in one static list that setSections replaces wholesale, and
 * exposes them flattened for the two pagers. getSections and getSlides return new lists built at
 * call time. A pager therefore keeps the content that was present when it was created, and
 * populate must run first or the pagers start empty.
 */
package app.onboarding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OnboardingRepository {
    public static final OnboardingRepository INSTANCE = new OnboardingRepository();
    private static final List<OnboardingSection> sections = new ArrayList();

    private OnboardingRepository() {
    }

    public static final void setSections(List<OnboardingSection> data) {
        List<OnboardingSection> list = sections;
        list.clear();
        list.addAll(data);
    }

    /**
     * Yields, for every slide in order, the 1-based position of its section, found by indexOf,
     * which matches by equality. Example: sections of 2 and 5 slides give [1,1,2,2,2,2,2].
     */
    private final List<Integer> computeSlideIndices(List<OnboardingSection> list) {
        Collection indices = new ArrayList();
        for (OnboardingSection section : list) {
            Iterable<OnboardingSlide> slides = section.getSlides();
            Collection sectionIndices = new ArrayList(CollectionsKt.collectionSizeOrDefault(slides, 10));
            for (OnboardingSlide slide : slides) {
                sectionIndices.add(Integer.valueOf(list.indexOf(section) + 1));
            }
            CollectionsKt.addAll(indices, (List) sectionIndices);
        }
        return (List) indices;
    }

    public final List<OnboardingSection> getSections() {
        return CollectionsKt.plus(CollectionsKt.listOfNotNull((Object) null), (Iterable) sections);
    }

    public final List<OnboardingSlide> getSlides() {
        List list = CollectionsKt.listOfNotNull((Object) null);
        Collection slides = new ArrayList();
        for (OnboardingSection section : sections) {
            CollectionsKt.addAll(slides, section.getSlides());
        }
        return CollectionsKt.plus(list, (Iterable) slides);
    }

    /**
     * Prepends 0 to the computed indices. With those same sections, position 0 gives 0, positions
     * 1 and 2 give 1, and position 3 gives 2. A position past the end of the list throws.
     */
    public final int getSectionIndexForSlide(int slidePosition) {
        return ((Number) CollectionsKt.plus(CollectionsKt.listOfNotNull(Integer.valueOf(0)), computeSlideIndices(sections)).get(slidePosition)).intValue();
    }
}
