package sk.seldanex.sklad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import alert.AlertBuilder;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.binding.PrintActivityBinding;
import app.extensions.ActivityComponent;
import app.printer.LabelPreview;
import app.util2.FeedbackUtils;
import app.zpl2.ZplPreviewViewModel;

import kotlin.Unit;

import logging.Logger2;

import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.ZPLTemplate;
import sk.seldanex.utils.zplprint.ZPLPrintActivity;

/**
 * Label preview: the barcode handed in by the caller filled into one of the account's ZPL
 * templates, picked in a dropdown. Print passes the filled ZPL, with the template's height as the
 * label length, on to ZPLPrintActivity, which finds the printer and sends it.
 */
public final class PrintActivity extends AppCompatActivity {

    /** Builds the intents that open this screen; callers reach it through INTENT_FACTORY. */
    public static final IntentFactory INTENT_FACTORY = new IntentFactory();

    /** Shows load and fill errors; set by the component in onCreate. */
    public AlertBuilder presenter;

    private final CompositeSubscription previewSubscriptions = new CompositeSubscription();
    private PrintActivityBinding binding;
    private ZplPreviewViewModel viewModel;
    private ZplPreviewViewModel.PreviewState.Generated generated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponent.from(this).inject(this);
        binding = PrintActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this, new ZplPreviewViewModel.ViewModelFactory(this)).get(ZplPreviewViewModel.class);

        binding.printButton.setEnabled(false);
        binding.printButton.setOnClickListener(v -> print());
        viewModel.getTemplatePicker().observe(this, this::showTemplates);
        viewModel.getState().observe(this, this::showState);
    }

    @Override
    protected void onDestroy() {
        previewSubscriptions.clear();
        super.onDestroy();
    }

    private void showTemplates(ZplPreviewViewModel.TemplatePickerConfig config) {
        binding.templateDropdown.setItems(config.getTemplates(), ZPLTemplate::getDisplayName, config.getSelected(), template -> {
            viewModel.loadPreview(template);
            return Unit.INSTANCE;
        });
    }

    private void showState(ZplPreviewViewModel.PreviewState state) {
        generated = state instanceof ZplPreviewViewModel.PreviewState.Generated
                ? (ZplPreviewViewModel.PreviewState.Generated) state : null;
        binding.printButton.setEnabled(generated != null);
        binding.emptyState.setVisibility(state instanceof ZplPreviewViewModel.PreviewState.Error ? View.VISIBLE : View.GONE);
        if (state instanceof ZplPreviewViewModel.PreviewState.Error) {
            Throwable cause = ((ZplPreviewViewModel.PreviewState.Error) state).getCause();
            binding.emptyState.setSubtitle(FeedbackUtils.describeError(cause));
            presenter.create(this).title(R.string.error).message(FeedbackUtils.describeError(cause)).show();
        } else if (generated != null) {
            // The preview comes from the outside label service; without it the label still prints.
            previewSubscriptions.clear();
            previewSubscriptions.add(LabelPreview.INSTANCE
                    .renderPreview(binding.previewImage, generated.getZpl(), generated.getWidth(), generated.getHeight())
                    .subscribe(shown -> Logger2.debug("PA:preview:shown"), error -> Logger2.error(error, "PA:preview:error")));
        }
    }

    private void print() {
        if (generated != null) {
            startActivity(ZPLPrintActivity.Companion.createIntent(this, generated.getZpl(), generated.getHeight()));
        }
    }

    /**
     * The barcode travels GS1-encoded in the "BARCODE" extra, which ZplPreviewViewModel's factory
     * reads.
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        public Intent createIntent(Context context, ExtendedBarcode barcode) {
            return new Intent(context, PrintActivity.class).putExtra("BARCODE", Gs1Codec.encode(barcode));
        }
    }
}
