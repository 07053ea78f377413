/*
 * Screen for the stored ZPL print templates: it shows how many are saved, lists them, opens the
 * template editor and starts a template sync. The view model is created lazily on the first
 * getViewModel call, in the activity's ViewModelStore, with a factory built from this activity.
 * onCreate wires the buttons and observes three values. canSync enables the sync button,
 * templateCount fills the count label, and state drives the sync dialogs. After showing the dialog
 * for a state, the activity posts Idle back, so the same message is not shown again when observers
 * are re-attached.
 */
package sk.seldanex.sklad.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.extensions.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import java.util.List;
import java.util.Objects;

import app.zpl2.ZplOverviewViewModel;

import app.binding.ZplOverviewBinding;

import dialog.MessageDialog;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.activity.PrintTemplateEditActivity;
import sk.seldanex.sklad.model.ZPLTemplate;

public final class ZPLOverviewActivity
	extends BaseSkladActivity
{
	@Override
	protected void injectDependencies()
	{
		ActivityComponent.from(this).inject(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = ZplOverviewBinding.inflate(getLayoutInflater());

		setContentView(binding.getRoot());
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

		enableHomeButton();

		binding.zplItem.setOnClickListener(this::onTemplatesClicked);
		binding.zplSync.setOnClickListener(this::onSyncClicked);
		// The view bound as zplPrint opens the template editor rather than printing.
		binding.zplPrint.setOnClickListener(this::onAddTemplateClicked);

		// With this activity as owner, updates arrive only while the activity is active and stop
		// when it is destroyed.
		getViewModel().getCanSync().observe(this, this::updateSaveEnabled);
		getViewModel().getTemplateCount().observe(this, this::showSavedCount);

		getViewModel().getState().observe(this, this::handleSyncState);
	}


	private ZplOverviewViewModel getViewModel()
	{
		return viewModel.getValue();
	}

	/**
	 * Nothing is created here. The first getValue looks up or creates the view model in the
	 * activity's store through the factory, and later calls return the same instance. The first
	 * access is in onCreate, after super.onCreate.
	 */
	private final Lazy<ZplOverviewViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ZplOverviewViewModel.class), new ViewModelStoreProvider(this), new Function0<ViewModelProvider.Factory>()
	{
		@Override
		public ViewModelProvider.Factory invoke()
		{
			return new ZplOverviewViewModel.ViewModelFactory(ZPLOverviewActivity.this);
		}
	});

	private ZplOverviewBinding binding;

	private void onTemplatesClicked(View v)
	{
		showTemplateList();
	}

	private void onSyncClicked(View v)
	{
		getViewModel().syncTemplates();
	}

	private void onAddTemplateClicked(View v)
	{
		openTemplateEditor();
	}

	private void updateSaveEnabled(@Nullable Boolean save)
	{
		// A null value counts as false and leaves sync disabled.
		binding.zplSync.setEnabled(save != null && save);
	}

	private void showSavedCount(@Nullable Integer integer)
	{
		// The count fills the placeholder in the saved-count string. For example, 3 saved
		// templates gives that string with 3.
		binding.zplItem.setValue(getString(R.string.settings__zpl_saved_count, integer));
	}

	private void handleSyncState(ZplOverviewViewModel.OverviewState state)
	{
		// Idle has nothing to show, so it is skipped without posting. This also stops the Idle
		// reset below from triggering itself in a loop.
		if (!Objects.equals(state, ZplOverviewViewModel.OverviewState.Idle.INSTANCE))
		{
			if (Objects.equals(state, ZplOverviewViewModel.OverviewState.Loaded.INSTANCE))
			{
				new MessageDialog(this).setMessage(R.string.zpltemplates_sync_success).show();
			}
			else if (Objects.equals(state, ZplOverviewViewModel.OverviewState.Failed.INSTANCE))
			{
				new MessageDialog(this).setType(MessageDialog.MessageType.ERROR).setMessage(R.string.error_zpltemplates_sync).show();
			}
			else if (Objects.equals(state, ZplOverviewViewModel.OverviewState.Loading.INSTANCE))
			{
				new MessageDialog(this).setMessage(R.string.sync_zpltemplates_progress_message).setDuration(0).show();
			}
			else
			{
				// Any other state returns early and is not reset to Idle.
				return;
			}

			// reset so the message is shown only once
			getViewModel().getState().postValue(ZplOverviewViewModel.OverviewState.Idle.INSTANCE);
		}
	}

	private void openTemplateEditor()
	{
		startActivity(PrintTemplateEditActivity.Companion.createIntent(this));
	}

	private void showTemplateList()
	{
		final List<ZPLTemplate> templates = getViewModel().getTemplates();
		// With no templates, a toast shows the saved-count string with 0 instead of an empty
		// dialog.
		if (!templates.isEmpty())
		{
			final LinearLayout list = new LinearLayout(this);
			list.setOrientation(LinearLayout.VERTICAL);
			for (ZPLTemplate zpl : templates)
			{
				// Each template name gets its own row in the vertical list, in the order
				// getTemplates returns them.
				final TextView view = (TextView)ViewExtensionsKt.inflateView(list, R.layout.simple_spinner_item);

				view.setText(zpl.getDisplayName());
				list.addView(view);
			}

			// This is Kotlin's default-argument form. Mask 6 marks the two parameters after the
			// label as defaulted, so only R.string.close is taken from this call.
			DialogExtensionsKt.showPositiveButton$default(dialogBuilder.create(this).setView(list), R.string.close, null, 0, 6, null).show();
		}
		else
		{
			final String msg = getString(R.string.settings__zpl_saved_count, 0);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mirrors a Kotlin companion object, so callers use ZPLOverviewActivity.Companion.createIntent
	 * in the same way this class calls PrintTemplateEditActivity.
	 */
	public static final class Companion
	{
		private Companion()
		{
		}

		public final Intent createIntent(Context ctx)
		{
			// An explicit intent with no extras, because the screen reads no input from its
			// intent.
			return new Intent(ctx, ZPLOverviewActivity.class);
		}
	}

	public static final Companion Companion = new Companion();
}
