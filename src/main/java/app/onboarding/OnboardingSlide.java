/*
 * Value object pairing a description string resource with an image resource, where -1 as the image
 * marks a slide that SlideFragment shows as text-only.
 */
package app.onboarding;

public final class OnboardingSlide {
    private final int description;
    private final int image;

    public OnboardingSlide(int description, int image) {
        this.description = description;
        this.image = image;
    }

    public final int getDescription() {
        return this.description;
    }

    public final int getImage() {
        return this.image;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OnboardingSlide)) {
                return false;
            }
            OnboardingSlide onboardingSlide = (OnboardingSlide) obj;
            // Both resource ids must match for two slides to be equal.
            if (!(this.description == onboardingSlide.description && this.image == onboardingSlide.image)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Description 10 with image -1 hashes to 310 - 1 = 309. Large ids wrap around in int
        // arithmetic without error.
        return (this.description * 31) + this.image;
    }

    @Override
    public String toString() {
        return "OnboardingSlide(description=" + this.description + ", image=" + this.image + ")";
    }
}
