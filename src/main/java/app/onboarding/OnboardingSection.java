/*
 * Immutable pair of a title string resource and an ordered list of slides, with value-style
 * equality and hashing.
 */
package app.onboarding;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OnboardingSection {
    private final List<OnboardingSlide> slides;
    private final int title;

    public OnboardingSection(int title, List<OnboardingSlide> slides) {
        this.title = title;
        this.slides = slides;
    }

    /**
     * The varargs form wraps the array with asList, so the list is fixed-size and shares storage
     * with the array.
     */
    public OnboardingSection(int i, OnboardingSlide... slides) {
        this(i, (List) ArraysKt.asList(slides));
    }

    public final List<OnboardingSlide> getSlides() {
        return this.slides;
    }

    public final int getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OnboardingSection)) {
                return false;
            }
            OnboardingSection onboardingSection = (OnboardingSection) obj;
            // Equal only when the titles match and the slide lists are equal element by element.
            if (!(this.title == onboardingSection.title && Intrinsics.areEqual(this.slides, onboardingSection.slides))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.title;
        List list = this.slides;
        // A null slide list counts as 0. Title 3 with an empty list gives 1 + 93 = 94.
        return (list != null ? list.hashCode() : 0) + (i * 31);
    }

    @Override
    public String toString() {
        return "OnboardingSection(title=" + this.title + ", slides=" + this.slides + ")";
    }
}
