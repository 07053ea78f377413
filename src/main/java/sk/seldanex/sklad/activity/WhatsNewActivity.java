/*
 * Pages through a fixed list of three feature cards, one at a time, each shown as a
 * FeatureFragment in the feature container. currentIndex starts at 0, and onCreate shows the first
 * card. Each Next press advances the index, rewrites the counter text, leaves Next enabled only
 * while a later card remains, and then swaps in the new card. Close finishes the activity. Each
 * card's text and image resource ids reach the fragment as arguments built by newInstance, and the
 * fragment reads them lazily once its view exists.
 */
package sk.seldanex.sklad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.binding.ActivityWhatsnewBinding;
import app.binding.NewFeatureFragmentBinding;

import app.component.AppComponent;

import app.extensions.ActivityComponent;

import app.activity.inject.BaseBindingFragment;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import sk.seldanex.sklad.R;

public final class WhatsNewActivity extends AppCompatActivity {
	public static final Companion Companion = new Companion(null);

   /**
    * The listed order is the order in which the cards are shown.
    */
   private final List<Feature> features;
   private ActivityWhatsnewBinding binding;
   /**
    * Index of the card currently shown; showFeature calls get with it, so it must stay below
    * features.size().
    */
   private int currentIndex;

	public WhatsNewActivity() {
		this.features = CollectionsKt.listOf(new Feature(R.string.whatsnew_notification_center, R.drawable.whatsnew_notificationcenter), new Feature(R.string.whatsnew_favorites, R.drawable.whatsnew_favorites), new Feature(R.string.whatsnew_nightmode, R.drawable.whatsnew_nightmode));
	}

   private static void onNextClicked(WhatsNewActivity activity, View it) {
      // The Next button is disabled on the last card, so the index cannot pass the end. With three
      // features, the first press gives index 1 and the text "2/3", still enabled because 1 < 2.
      // The second press gives index 2 and "3/3", and the button is disabled.
      ++activity.currentIndex;
      timber.log.Timber.v("WNA:featureSelected %d", new Object[]{activity.currentIndex});
      int features = activity.features.size();
      ActivityWhatsnewBinding whatsNewBinding = activity.binding;
      whatsNewBinding.wnNextBtn.setEnabled(activity.currentIndex < features - 1);
      Button nextButton = whatsNewBinding.wnNextBtn;
      // The counter is one-based, hence currentIndex + 1.
      String format = String.format("%d/%d", Arrays.copyOf(new Object[]{activity.currentIndex + 1, features}, 2));
      nextButton.setText(format);
      whatsNewBinding.wnNextBtn.setVisibility(features <= 1 ? View.GONE : View.VISIBLE);
      activity.showFeature();
   }

   private static void onCloseClicked(WhatsNewActivity activity, View it) {
      activity.finish();
   }

   private final void showFeature() {
      // replace swaps out the previous card instead of stacking a new one on top of it.
      getSupportFragmentManager().beginTransaction().replace(R.id.feature_container, WhatsNewActivity.FeatureFragment.Companion.newInstance(this.features.get(this.currentIndex))).commit();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityWhatsnewBinding binding = ActivityWhatsnewBinding.inflate(getLayoutInflater());
      this.binding = binding;
      setContentView(binding.getRoot());
      ActivityComponent.from(this).inject(this);
      // Shows the card at index 0 before the buttons are wired.
      this.showFeature();
      binding.wnNextBtn.setOnClickListener((view) -> {
			onNextClicked(this, view);
		});
      binding.wnCloseBtn.setOnClickListener((view) -> {
			onCloseClicked(this, view);
		});
   }

	public static final class FeatureFragment extends BaseBindingFragment<NewFeatureFragmentBinding, Object> {
		public static final Companion Companion = new Companion(null);

		/**
		 * Arguments are set only after the constructor returns (see newInstance), so they cannot
		 * be read in the constructor. Each lazy reads its argument on first use and falls back to
		 * -1 if the key is absent.
		 */
		private final Lazy descriptionRes;
		private final Lazy imageRes;

		public FeatureFragment() {
			this.descriptionRes = LazyKt.lazy(() -> requireArguments().getInt("DESCRIPTION", -1));
			this.imageRes = LazyKt.lazy(() -> requireArguments().getInt("IMAGE", -1));
		}

		private final int getDescriptionRes() {
			return ((Number)this.descriptionRes.getValue()).intValue();
		}

		private final int getImageRes() {
			return ((Number)this.imageRes.getValue()).intValue();
		}

		@Override
		protected void bindViews(AppComponent component) {
		}

		@Override
		protected NewFeatureFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
			NewFeatureFragmentBinding binding = NewFeatureFragmentBinding.inflate(inflater, parent, attachToRoot);
			return binding;
		}

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			// The description view gets the feature's titleRes, which newInstance stores under
			// "DESCRIPTION".
			this.getBinding().description.setText(this.getDescriptionRes());
			this.getBinding().image.setImageResource(this.getImageRes());
		}

		public static final class Companion {
			private Companion() {
			}

			public Companion(DefaultConstructorMarker marker) {
				this();
			}

			/**
			 * Builds the card for one feature, carrying its two resource ids as arguments so that
			 * they are read back from the arguments rather than from constructor fields.
			 */
			public final Fragment newInstance(Feature feature) {
				Fragment fragment = new WhatsNewActivity.FeatureFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("DESCRIPTION", feature.getTitleRes());
				bundle.putInt("IMAGE", feature.getImageRes());
				Unit unit = Unit.INSTANCE;
				fragment.setArguments(bundle);
				return fragment;
			}
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Plain explicit intent with no extras; the activity always starts on the first card.
		 */
		public final Intent createIntent(Context context) {
			Intent intent = new Intent(context, WhatsNewActivity.class);
			return intent;
		}
	}

	/**
	 * A pair of resource ids: a string for the card's text and a drawable for its image.
	 */
	public static final class Feature {
		private final int titleRes;
		private final int imageRes;

		public Feature(int titleRes, int imageRes) {
			this.titleRes = titleRes;
			this.imageRes = imageRes;
		}

		public final int getTitleRes() {
			return this.titleRes;
		}

		public final int getImageRes() {
			return this.imageRes;
		}
	}
}
