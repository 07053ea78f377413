/*
 * Fills OnboardingRepository with the fixed onboarding content: five sections whose titles, slide
 * texts and images are string and drawable resources. populate replaces whatever the repository
 * held. It has to run before either pager adapter is built, since each adapter copies the
 * repository contents when it is constructed.
 */
package app.onboarding;

import kotlin.collections.CollectionsKt;

import sk.seldanex.sklad.R;

public final class OnboardingDataSetup {

    private OnboardingDataSetup() {}

    static {
        OnboardingDataSetup onboardingDataSetup = new OnboardingDataSetup();
    }

    public static final void populate() {
        // Sections hold 2, 5, 9, 6 and 1 slides, 23 in all. Two slides pass -1 as the image: the
        // seventh slide of section 3 and the only slide of section 5. SlideFragment therefore
        // shows them as text-only. Adding or removing a slide here also shifts the positions that
        // getSectionIndexForSlide maps to sections.
        OnboardingRepository.setSections(CollectionsKt.listOf(new OnboardingSection(R.string.onboarding_section_1_title, new OnboardingSlide(R.string.onboarding_section_1_slide_1, R.drawable.onboarding_section_1_slide_1), new OnboardingSlide(R.string.onboarding_section_1_slide_2, R.drawable.onboarding_section_1_slide_2)), new OnboardingSection(R.string.onboarding_section_2_title, new OnboardingSlide(R.string.onboarding_section_2_slide_1, R.drawable.onboarding_section_2_slide_1), new OnboardingSlide(R.string.onboarding_section_2_slide_2, R.drawable.onboarding_section_2_slide_2), new OnboardingSlide(R.string.onboarding_section_2_slide_3, R.drawable.onboarding_section_2_slide_3), new OnboardingSlide(R.string.onboarding_section_2_slide_4, R.drawable.onboarding_section_2_slide_4), new OnboardingSlide(R.string.onboarding_section_2_slide_5, R.drawable.onboarding_section_2_slide_5)), new OnboardingSection(R.string.onboarding_section_3_title, new OnboardingSlide(R.string.onboarding_section_3_slide_1, R.drawable.onboarding_section_3_slide_1), new OnboardingSlide(R.string.onboarding_section_3_slide_2, R.drawable.onboarding_section_3_slide_2), new OnboardingSlide(R.string.onboarding_section_3_slide_3, R.drawable.onboarding_section_3_slide_3), new OnboardingSlide(R.string.onboarding_section_3_slide_4, R.drawable.onboarding_section_3_slide_4), new OnboardingSlide(R.string.onboarding_section_3_slide_5, R.drawable.onboarding_section_3_slide_5), new OnboardingSlide(R.string.onboarding_section_3_slide_6, R.drawable.onboarding_section_3_slide_6), new OnboardingSlide(R.string.onboarding_section_3_slide_7, -1), new OnboardingSlide(R.string.onboarding_section_3_slide_8, R.drawable.onboarding_section_3_slide_8), new OnboardingSlide(R.string.onboarding_section_3_slide_9, R.drawable.onboarding_section_3_slide_9)), new OnboardingSection(R.string.onboarding_section_4_title, new OnboardingSlide(R.string.onboarding_section_4_slide_1, R.drawable.onboarding_section_4_slide_1), new OnboardingSlide(R.string.onboarding_section_4_slide_2, R.drawable.onboarding_section_4_slide_2), new OnboardingSlide(R.string.onboarding_section_4_slide_3, R.drawable.onboarding_section_4_slide_3), new OnboardingSlide(R.string.onboarding_section_4_slide_4, R.drawable.onboarding_section_4_slide_4), new OnboardingSlide(R.string.onboarding_section_4_slide_5, R.drawable.onboarding_section_4_slide_5), new OnboardingSlide(R.string.onboarding_section_4_slide_6, R.drawable.onboarding_section_4_slide_6)), new OnboardingSection(R.string.onboarding_section_5_title, new OnboardingSlide(R.string.onboarding_section_5_slide_1, -1))));
    }
}
