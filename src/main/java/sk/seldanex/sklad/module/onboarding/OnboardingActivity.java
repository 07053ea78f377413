/*
 * Runs an onboarding screen built from two pagers. The user moves through the slide pager with the
 * next and previous buttons, and a section pager follows it. The page listener links them: for
 * each selected slide it asks OnboardingRepository for the matching section, moves the bullets and
 * hides the buttons at either end. The listener is added in onResume and removed in onPause, so
 * the pagers only stay in step while the activity is in the foreground.
 */
package sk.seldanex.sklad.module.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import databinding.OnboardingBinding;

import app.onboarding.OnboardingRepository;
import app.onboarding.SectionsPagerAdapter;
import app.onboarding.SlidesPagerAdapter;

import sk.seldanex.sklad.ui.ViewPagerBullets;

import logging.Logger2;

public final class OnboardingActivity extends AppCompatActivity
{
	private OnboardingBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = OnboardingBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.backButton.setOnClickListener(this::onBackClicked);
		// No bounds check is needed here, because ViewPager clamps the item index. The listener
		// also hides this button on the last slide.
		binding.nextButton.setOnClickListener(view -> binding.slidePager.setCurrentItem(binding.slidePager.getCurrentItem() + 1));
		binding.previousButton.setOnClickListener(view -> binding.slidePager.setCurrentItem(binding.slidePager.getCurrentItem() - 1));

		binding.sectionPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

		final SlidesPagerAdapter slidesAdapter = new SlidesPagerAdapter(getSupportFragmentManager());
		binding.slidePager.setAdapter(slidesAdapter);

		final ViewPagerBullets bullets = binding.bullets;
		bullets.setViewPager(binding.slidePager);

		// The bullet count comes from the slide adapter, not the section adapter, because the
		// bullets track slides.
		binding.bullets.getSectionListener().setCount(slidesAdapter.getCount());
	}

	@Override
	protected void onPause()
	{
		binding.slidePager.removeOnPageChangeListener(pageListener);

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		binding.slidePager.addOnPageChangeListener(pageListener);
	}

	/**
	 * This is set up with the instance, before onCreate runs. It reads binding only when a page is
	 * selected, by which time onCreate has assigned it.
	 */
	private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			Logger2.log("onPageSelected %d", position);

			binding.sectionPager.setCurrentItem(OnboardingRepository.INSTANCE.getSectionIndexForSlide(position));
			binding.bullets.getSectionListener().setPosition(position);

			// For example, with 5 slides: position 0 hides previous, position 4 (count - 1) hides
			// next, and positions 1 to 3 show both.
			binding.previousButton.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
			binding.nextButton.setVisibility(position < binding.slidePager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE);
		}
	};

	private void onBackClicked(View view)
	{
		onBackPressed();
	}
}
