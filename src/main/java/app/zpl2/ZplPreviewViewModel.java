/*
 * Builds the print preview for one scanned barcode. The constructor parses the barcode string with
 * Gs1Codec; if parsing fails, the state goes straight to Error, otherwise templates are loaded
 * from the provider. When they arrive, onTemplatesLoaded picks the last printed template or the
 * first one, publishes the picker config and calls loadPreview. loadPreview fills the template's
 * ZPL with values drawn from the parsed barcode and stores that ZPL as the last used one. The view
 * observes state for Idle, Error or Generated output and templatePicker for the choices, and
 * loadPreview is public so another template can be previewed on request.
 */
package app.zpl2;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;
import app.component.AppComponent;
import app.document.ProductRepository;
import app.extensions.ActivityComponent;
import app.printer.TemplateFiller;
import app.printer.ValueFormatter;
import app.registry.ProviderFactory;
import app.settings2.AppPreferences;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.activity.PrintActivity;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ZPLTemplate;

import logging.Logger2;

public final class ZplPreviewViewModel extends ViewModel {
   public static final Companion Companion = new Companion();
   /**
    * Raw barcode text from the intent. After parsing it is used only for logging, while
    * parsedBarcode drives the preview.
    */
   private final String barcode;
   /**
    * Null when the barcode could not be parsed. The preview path checks it before filling.
    */
   private final ExtendedBarcode parsedBarcode;
   private final AppPreferences preferences;
   private final ProductRepository productProvider;
   private final CompositeSubscription subscriptions;
   private final MutableLiveData<PreviewState> state;
   /**
    * Stays empty until templates load, and is never set when loading fails or the list is empty.
    */
   private final MutableLiveData<TemplatePickerConfig> templatePicker;

   public ZplPreviewViewModel(ProviderFactory providerFactory, ProductRepository productProvider, AppPreferences preferences, String barcode) {
      super();
      this.productProvider = productProvider;
      this.preferences = preferences;
      this.barcode = barcode;
      this.subscriptions = new CompositeSubscription();
      this.state = new MutableLiveData<>(PreviewState.Idle.INSTANCE);
      this.templatePicker = new MutableLiveData<>();
      // Parsing happens once here, and every later preview reuses the result.
      this.parsedBarcode = Gs1Codec.parse(barcode);
      Logger2.debug("PVM:init qr=" + this.parsedBarcode);
      // Loading starts only for a parsed barcode, so when onTemplatesLoaded runs, parsedBarcode is
      // already set.
      if (this.parsedBarcode != null) {
         this.subscriptions.add(providerFactory.getZplTemplateProvider().loadTemplates(false)
                 .subscribe(templates -> onTemplatesLoaded(templates), error -> onLoadError(error)));
      } else {
         // An invalid or missing barcode ends in Error before any template is requested.
         this.state.setValue(new PreviewState.Error(new IllegalArgumentException("Barcode parameter not valid or missing")));
      }
   }

   private void onLoadError(Throwable error) {
      Logger2.error(error, "PVM:ZPL:loading:error");
      this.state.setValue(new PreviewState.Error(error));
   }

   private void onTemplatesLoaded(List<ZPLTemplate> templates) {
      Logger2.debug("PVM:ZPL:loading:success size=" + templates.size());
      // An empty list becomes an Error state, leaving the picker and the preview unset.
      if (templates.isEmpty()) {
         this.state.setValue(new PreviewState.Error(new IllegalArgumentException("No ZPL template found")));
         return;
      }

      // Preselect the template that was printed last, otherwise the first one
      String lastZpl = this.preferences.getLastZpl().get();
      ZPLTemplate lastUsed = null;
      // Stops at the first match, so among templates that share identical ZPL, the earliest one
      // wins.
      for (ZPLTemplate template : templates) {
         if (Objects.equals(template.getZpl(), lastZpl)) {
            lastUsed = template;
            break;
         }
      }

      // Example: for templates A, B and C with B's ZPL stored, index is 1; with no match,
      // first(templates) gives 0. indexOf uses equals, so an earlier template equal to the match
      // would return that earlier index.
      int index = templates.indexOf(lastUsed == null ? CollectionsKt.first(templates) : lastUsed);
      // indexOf returns -1 only when the element is absent. Falling back to 0 keeps get(selected)
      // in range, since the list is non-empty here.
      int selected = index == -1 ? 0 : index;

      // The picker is published before the preview state is set.
      this.templatePicker.setValue(new TemplatePickerConfig(templates, selected));
      this.loadPreview(templates.get(selected));
   }

   @Override
   protected void onCleared() {
      this.subscriptions.clear();
      super.onCleared();
   }

   public final MutableLiveData<PreviewState> getState() {
      return this.state;
   }

   public final MutableLiveData<TemplatePickerConfig> getTemplatePicker() {
      return this.templatePicker;
   }

   /**
    * Builds the map from placeholder to value, fills the template's ZPL with it and publishes
    * Generated. It also stores this ZPL, so the next preview preselects the same template.
    */
   public final void loadPreview(ZPLTemplate template) {
      Logger2.debug("PVM:preview:loading zpl=" + template + " barcode=" + this.barcode);

      // Product name looked up by material, falling back to the material itself
      final class NameValue implements Function1<ExtendedBarcode, String> {
         @Override
         public String invoke(ExtendedBarcode ebc) {
            String material = ebc.getMaterial();
            String name = null;
            if (material != null) {
               // The lookup runs inside invoke, so it happens when the filler asks for the name,
               // not when the map is built.
               Product product = productProvider.findProductByMat(material);
               if (product != null) {
                  name = product.getName();
               }
            }

            // Example: material "M1" with no matching product yields "M1", and a null material
            // yields "".
            if (name == null) {
               name = ebc.getMaterial();
               if (name == null) {
                  name = "";
               }
            }

            return name;
         }
      }

      // Keys name the placeholders handed to TemplateFiller, and Companion.mapper adapts each
      // value to a ValueFormatter. Key case is kept exactly as written, for example "QR" in
      // capitals and the rest in lowercase.
      Map<String, ValueFormatter<ExtendedBarcode>> values = MapsKt.mapOf(
              TuplesKt.to("name", Companion.mapper(new NameValue())),
              TuplesKt.to("mat", Companion.mapper(MaterialValue.INSTANCE)),
              TuplesKt.to("lot", Companion.mapper(LotValue.INSTANCE)),
              TuplesKt.to("unit", Companion.mapper(UnitValue.INSTANCE)),
              TuplesKt.to("mj", Companion.mapper(MjValue.INSTANCE)),
              TuplesKt.to("datexp", Companion.mapper(ExpiryDateValue.INSTANCE)),
              TuplesKt.to("datprod", Companion.mapper(ProductionDateValue.INSTANCE)),
              TuplesKt.to("eanmj", Companion.mapper(EanMjValue.INSTANCE)),
              TuplesKt.to("sscc", Companion.mapper(ssccValue.INSTANCE)),
              TuplesKt.to("QR", Companion.mapper(QrValue.INSTANCE)));

      // Without a parsed barcode, nothing is generated and the state is left unchanged.
      if (this.parsedBarcode != null) {
         String zpl = TemplateFiller.INSTANCE.fill(values, template.getZpl(), this.parsedBarcode);
         Logger2.verbose("PVM:preview:generated '" + zpl + "'");
         // Saved only after fill returns, so a template whose fill throws is not remembered.
         this.preferences.getLastZpl().set(template.getZpl());
         // Carries the template's label width and height alongside the generated ZPL.
         this.state.setValue(new PreviewState.Generated(zpl, template.getWidth(), template.getHeight()));
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Wraps a Kotlin function as a ValueFormatter whose format simply invokes it. T is fixed at
       * the call site, which here is ExtendedBarcode.
       */
      private <T> ValueFormatter<T> mapper(Function1<? super T, String> block) {
         return new ValueFormatter<T>() {
            @Override
            public String format(T value) {
               return block.invoke(value);
            }
         };
      }
   }

   /**
    * Preview outcomes: Idle before anything happens, Error with its cause, or Generated ZPL with
    * its label size. The private constructor keeps the set closed to these nested classes.
    */
   public abstract static class PreviewState {
      private PreviewState() {
      }

      public static final class Error extends PreviewState {
         private final Throwable cause;

         public Error(Throwable cause) {
            super();
            this.cause = cause;
         }

         public final Throwable getCause() {
            return this.cause;
         }

         /**
          * Two Error states are equal when their causes are equal under Objects.equals.
          */
         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof PreviewState.Error)) {
               return false;
            } else {
               PreviewState.Error error = (PreviewState.Error) other;
               return Objects.equals(this.cause, error.cause);
            }
         }

         @Override
         public int hashCode() {
            return this.cause.hashCode();
         }

         @Override
         public String toString() {
            return "Error(cause=" + this.cause + ")";
         }
      }

      public static final class Generated extends PreviewState {
         private final float height;
         private final String zpl;
         private final float width;

         public Generated(String zpl, float width, float height) {
            super();
            this.zpl = zpl;
            this.width = width;
            this.height = height;
         }

         public final float getHeight() {
            return this.height;
         }

         public final float getWidth() {
            return this.width;
         }

         public final String getZpl() {
            return this.zpl;
         }

         /**
          * Equal when the ZPL text matches and both dimensions are exactly equal as floats.
          */
         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof PreviewState.Generated)) {
               return false;
            } else {
               PreviewState.Generated generated = (PreviewState.Generated) other;
               if (!Objects.equals(this.zpl, generated.zpl)) {
                  return false;
               } else if (this.width != generated.width) {
                  return false;
               } else {
                  return this.height == generated.height;
               }
            }
         }

         @Override
         public int hashCode() {
            // Folds zpl, width and height into one hash with multiplier 31, reading the floats
            // through floatToIntBits.
            return (this.zpl.hashCode() * 31 + Float.floatToIntBits(this.width)) * 31 + Float.floatToIntBits(this.height);
         }

         @Override
         public String toString() {
            return "Generated(zpl=" + this.zpl + ", width=" + this.width + ", height=" + this.height + ")";
         }
      }

      public static final class Idle extends PreviewState {
         public static final PreviewState.Idle INSTANCE = new PreviewState.Idle();

         private Idle() {
            super();
         }
      }
   }

   /**
    * Pairs the template list shown in the picker with the index of the preselected entry. When
    * onTemplatesLoaded builds it, selected is a valid index into templates.
    */
   public static final class TemplatePickerConfig {
      private final int selected;
      private final List<ZPLTemplate> templates;

      public TemplatePickerConfig(List<ZPLTemplate> templates, int selected) {
         super();
         this.templates = templates;
         this.selected = selected;
      }

      public final int getSelected() {
         return this.selected;
      }

      public final List<ZPLTemplate> getTemplates() {
         return this.templates;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TemplatePickerConfig)) {
            return false;
         } else {
            TemplatePickerConfig config = (TemplatePickerConfig) other;
            if (!Objects.equals(this.templates, config.templates)) {
               return false;
            } else {
               return this.selected == config.selected;
            }
         }
      }

      @Override
      public int hashCode() {
         return this.templates.hashCode() * 31 + this.selected;
      }

      @Override
      public String toString() {
         return "TemplatePickerConfig(templates=" + this.templates + ", selected=" + this.selected + ")";
      }
   }

   /**
    * Reads the barcode from the activity intent's BARCODE extra at construction. Like the overview
    * factory, it ignores modelClass and always builds a ZplPreviewViewModel.
    */
   public static final class ViewModelFactory implements ViewModelProvider.Factory {
      private final AppComponent container;
      private final Intent intent;

      public ViewModelFactory(PrintActivity activity) {
         super();
         this.container = ActivityComponent.from(activity);
         this.intent = activity.getIntent();
      }

      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(Class<T> modelClass) {
         return (T) new ZplPreviewViewModel(this.container.getProviderFactory(), this.container.getProductRepository(), this.container.getAppPreferences(), this.intent.getStringExtra("BARCODE"));
      }
   }
}
