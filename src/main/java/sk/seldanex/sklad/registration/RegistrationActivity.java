/*
 * Runs a registration screen that collects account details, optional customer data, warehouses and
 * a currency, then submits them as one request. Each text field is revalidated on every edit, and
 * the submit button runs all validators before anything is sent. The request comes from the
 * provider factory's document creator as a Completable, observed on the main thread and shown with
 * a loading snackbar. Its subscription lives in a composite that onPause clears. On success a
 * dialog either returns the credentials to the caller in a result Intent, which
 * Companion.parseCredentials reads back, or just closes.
 */
package sk.seldanex.sklad.registration;

import alert.AlertBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.currency.CurrencyAdapter;

import app.binding.RegistrationBinding;
import app.binding.WarehouseRegistrationBinding;

import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;
import app.extensions.FieldText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import logging.Logger2;

import dialog.MessageDialog;

import org.jetbrains.annotations.NotNull;

import app.registry.ProviderFactory;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Currency;
import sk.seldanex.sklad.model.Customer;
import sk.seldanex.sklad.model.WarehouseData;
import sk.seldanex.sklad.ui.Dropdown;

import app.util2.FeedbackUtils;
import app.util2.LoadingSnackbarKt;
import app.util2.TextChangeWatcher;

public final class RegistrationActivity extends AppCompatActivity {

   /**
    * Holds the registration request's subscription; onPause clears it, which unsubscribes it so
    * its success or error callback no longer runs after the screen pauses.
    */
   private final CompositeSubscription subscriptions = new CompositeSubscription();

   /**
    * Set in onCreate; submitRegistration uses it to turn the dropdown's selected position into a
    * Currency.
    */
   private CurrencyAdapter currencyAdapter;
   private RegistrationBinding binding;

   /**
    * Filled by ActivityComponent injection in onCreate, so it is null before that call and must
    * not be used earlier.
    */
   @Inject public AlertBuilder alertBuilder;
   @Inject public ProviderFactory providerFactory;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      // The enter animation is set before super.onCreate and pairs with the exit animation set in
      // onPause.
      overridePendingTransition(R.anim.enter_from_bottom, R.anim.do_not_move);
      super.onCreate(savedInstanceState);
      binding = RegistrationBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      //noinspection ConstantConditions
      setSupportActionBar(findViewById(R.id.toolbar));
      //noinspection ConstantConditions
      ActivityComponent.from(this).inject(this);
      // The list is emptied first so exactly one default row exists: warehouse id 1 with the
      // default name. Its clear button is hidden, and the add button is hidden below, so the user
      // cannot remove this row or add others. Validation still reads whatever text the row's
      // fields hold at submit time.
      binding.registrationWarehouseList.removeAllViews();
      final WarehouseRow warehouseRow = WarehouseRow.factory.createRow(binding.registrationWarehouseList);
      warehouseRow.addTo(binding.registrationWarehouseList);
      warehouseRow.setRowVisible(false);
      warehouseRow.setWarehouseId(1);
      warehouseRow.setWarehouseName(getString(R.string.registration__default_warehouse));

      binding.submitButton.setOnClickListener(v -> {
         submitRegistration();
      });

      // Each watcher revalidates only its own field on every change and ignores the boolean
      // result, so field errors appear and clear while typing. Editing the password does not
      // recheck the repeat field; that error updates only when the repeat field changes or on
      // submit.
      binding.registrationEmail.addTextChangedListener(new TextChangeWatcher(it -> {
         checkEmail(this);
         return Unit.INSTANCE;
      }));

      binding.registrationPassword.addTextChangedListener(new TextChangeWatcher(it -> {
         checkPassword(this);
         return Unit.INSTANCE;
      }));

      binding.registrationPasswordRepeat.addTextChangedListener(new TextChangeWatcher(it -> {
         checkPasswordRepeat(this);
         return Unit.INSTANCE;
      }));


      binding.registrationName.addTextChangedListener(new TextChangeWatcher(it -> {
         checkName(this);
         return Unit.INSTANCE;
      }));

      binding.registrationSurname.addTextChangedListener(new TextChangeWatcher(it -> {
         checkSurname(this);
         return Unit.INSTANCE;
      }));

      binding.registrationCustomerName.addTextChangedListener(new TextChangeWatcher(it -> {
         checkCustomer(this);
         return Unit.INSTANCE;
      }));

      // Only the customer area's visibility follows the checkbox; buildCustomer and
      // validateCustomer read the checkbox state, not the visibility.
      binding.customerCheckbox.setOnCheckedChangeListener((button, isChecked) -> {
         final View customerArea = binding.registrationCustomerArea;
         customerArea.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      });

      binding.warehouseAddButton.setVisibility(View.GONE);
      binding.registrationCustomerArea.setVisibility(View.GONE);

      // The add icon is tinted with the theme's colorPrimary; if the drawable cannot be loaded,
      // the button keeps its default look.
      final Drawable addIcon = ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp);
      if (addIcon != null) {
         DrawableCompat.setTint(addIcon, ContextUtilsKt.resolveColor(this, R.attr.colorPrimary));
         binding.warehouseAddButton.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);
      }

      currencyAdapter = new CurrencyAdapter(this);
      // Binds the currency adapter to the dropdown and uses defaults for the remaining parameters.
      Dropdown.setDataAdapter$default(binding.registrationCurrencyDropdown, currencyAdapter, 0, null, 6, null);
   }

   /**
    * When user presses Back arrow in toolbar, do the same as "Back" and do not return anything.
    */
   @Override
   public boolean onSupportNavigateUp() {
      // Returning true marks the Up navigation as handled after it is forwarded to the normal Back
      // behaviour.
      onBackPressed();
      return true;
   }

   @Override
   protected void onPause() {
      // Sets the exit animation to match the enter animation from onCreate. Clearing the
      // subscriptions here means a registration still in progress shows neither its success nor
      // its error dialog for this attempt.
      overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_bottom);
      subscriptions.clear();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The Up arrow is enabled on every resume, and onSupportNavigateUp handles its click.
      final ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowHomeEnabled(true);
      }
   }

   /**
    * Holds the email and password that parseCredentials returns to the caller. equals and hashCode
    * dereference both fields, so they rely on the non-null values that parseCredentials enforces.
    */
   public static final class Credentials {
      private final String email;
      private final String password;

      public Credentials(final String email, final String password) {
         this.email = email;
         this.password = password;
      }

      public final String getEmail() {
         return email;
      }

      public final String getPassword() {
         return password;
      }

      @Override
      public boolean equals(final Object o) {
         if (this == o)
            return true;
         if (!(o instanceof Credentials))
            return false;
         final Credentials that = (Credentials) o;
         if (!email.equals(that.email))
            return false;
         return password.equals(that.password);
      }

      @Override
      public int hashCode() {
         int result = email.hashCode();
         result = 31 * result + password.hashCode();
         return result;
      }

      @NonNull
      @Override
      public String toString() {
         return "Credentials(email=" + email + ", password=" + password + ')';
      }
   }

   /**
    * Owns the Intent extra keys, so the Intent built for the result and the one parsed later
    * always use the same names. The private constructor makes the static companion field the only
    * instance.
    */
   public static final class Companion {

      private static final String EXTRA_EMAIL = "EXTRA_EMAIL";
      private static final String EXTRA_PASS = "EXTRA_PASS";

      private Companion() {
      }

      /**
       * Used only by showSuccess, which builds the RESULT_OK data Intent with it.
       */
      private Intent buildResultIntent(String email, String pass) {
         return new Intent()
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_PASS, pass);
      }

      public Intent createIntent(@NotNull Context context) {
         return new Intent(context, RegistrationActivity.class);
      }

      @NotNull
      public Credentials parseCredentials(@NotNull Intent data) {
         // requireNonNull throws NullPointerException when either extra is absent, for example for
         // an Intent that was not built by buildResultIntent.
         String email = Objects.requireNonNull(data.getStringExtra(EXTRA_EMAIL));
         String pass = Objects.requireNonNull(data.getStringExtra(EXTRA_PASS));
         return new Credentials(email, pass);
      }
   }

   public static final Companion companion = new Companion();

   /**
    * Returns null when the customer checkbox is unchecked, and the register call receives that
    * null. When the box is checked, every field is read as typed; validateCustomer requires only
    * the name, so address and tax fields may be blank.
    */
   private final Customer buildCustomer() {
      if (binding.customerCheckbox.isChecked()) {
         String name = FieldText.getText(binding.registrationCustomerName);
         String street = FieldText.getText(binding.registrationAddressStreet);
         String city = FieldText.getText(binding.registrationAddressCity);
         String country = FieldText.getText(binding.registrationAddressCountry);
         String zip = FieldText.getText(binding.registrationAddressZip);
         Customer.CustomerAddress address = new Customer.CustomerAddress(street, city, country, zip);
         String registrationNumber = FieldText.getText(binding.registrationRegistrationNumber);
         String taxId = FieldText.getText(binding.registrationTaxId);
         String vatId = FieldText.getText(binding.registrationVatNumber);
         return new Customer(name, address, registrationNumber, taxId, vatId);
      }
      return null;
   }

   /**
    * Produces one WarehouseData per row in view order. Non-numeric ids become 0, but
    * validateWarehouses has already rejected those before submitRegistration calls this.
    */
   private final List<WarehouseData> buildWarehouses() {
      List<WarehouseData> result = new ArrayList<>();
      for (WarehouseRow item : getWarehouseRows()) {
         result.add(new WarehouseData(item.getWarehouseId(), item.getWarehouseName()));
      }
      return result;
   }

   /**
    * Builds new wrappers from the container's current children on each call, so rows removed by a
    * clear button disappear at once. With no children the range is 0..-1 and empty, giving an
    * empty list. Every child must be inflated from the warehouse row layout because each one is
    * bound with WarehouseRegistrationBinding.
    */
   private final List<RegistrationActivity.WarehouseRow> getWarehouseRows() {
      List<View> viewList = new ArrayList<>();
      IntRange range = new IntRange(0, binding.registrationWarehouseList.getChildCount() - 1);
      for (int index : range) {
         viewList.add(binding.registrationWarehouseList.getChildAt(index));
      }

      List<WarehouseRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(viewList, 10));

      for (View item : viewList) {
         WarehouseRegistrationBinding rowBinding = WarehouseRegistrationBinding.bind(item);
         rows.add(new WarehouseRow(rowBinding));
      }
      return rows;
   }

   /**
    * Wraps one row's view binding and keeps no other state, so several wrappers built for the same
    * view read and write the same fields.
    */
   private static final class WarehouseRow {

      private final WarehouseRegistrationBinding binding;
      public static final WarehouseRow.WarehouseRowFactory factory = new WarehouseRow.WarehouseRowFactory();

      public WarehouseRow(WarehouseRegistrationBinding binding) {
         this.binding = binding;
      }

      public final void addTo(ViewGroup parent) {
         parent.addView(binding.getRoot());
      }

      @NotNull
      public final ImageView setRowVisible(boolean enable) {
         // 0 and 8 are View.VISIBLE and View.GONE. The button is returned to the caller, though
         // onCreate ignores it.
         ImageView button = binding.warehouseClearButton;
         button.setVisibility(enable ? 0 : 8);
         return button;
      }

      public final int getWarehouseId() {
         AppCompatEditText field = binding.registrationWarehouseId;
         // Text that is not a valid Int becomes 0, for example "abc", an empty field or
         // "99999999999", which overflows Int. "12" gives 12 and "-3" gives -3.
         Integer warehouseId = StringsKt.toIntOrNull(FieldText.getText(field));
         if (warehouseId == null) {
            warehouseId = 0;
         }
         return warehouseId;
      }

      @NotNull
      public final String getWarehouseName() {
         //noinspection ConstantConditions
         return FieldText.getText(binding.registrationWarehouseName);
      }

      public final void setWarehouseId(int id) {
         binding.registrationWarehouseId.setText(String.valueOf(id));
      }

      public final void setWarehouseName(@NotNull String name) {
         binding.registrationWarehouseName.setText(name);
      }

      public final boolean validateId() {
         boolean valid = getWarehouseId() > 0;
         // Only ids above 0 pass, so 0 and negatives fail. A single-space error marks the field
         // without message text; the explanation comes from the dialog in validateWarehouses.
         binding.warehouseIdLayout.setError(valid ? null : " ");
         return valid;
      }

      public final boolean validateWarehouseName() {
         // A name of only whitespace counts as missing, like an empty one.
         boolean valid = !StringsKt.isBlank(getWarehouseName());
         binding.warehouseNameLayout.setError(valid ? null : " ");
         return valid;
      }

      /**
       * Only reachable through WarehouseRow.factory because the constructor is private.
       */
      public static final class WarehouseRowFactory {
         private WarehouseRowFactory() {
         }
         @NotNull
         public final WarehouseRow createRow(@NotNull final ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflates without attaching to the parent, so the row appears only after addTo is
            // called.
            final WarehouseRegistrationBinding binding = WarehouseRegistrationBinding.inflate(inflater, parent, false);
            final WarehouseRow row = new WarehouseRow(binding);
            row.binding.warehouseClearButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // Removes this row's root view from the parent captured when the row was
                  // created; getWarehouseRows stops seeing it from then on.
                  parent.removeView(row.binding.getRoot());
               }
            });

            return row;
         }
      }

   }

   /**
    * Checks run in three stages: all ids, then all names, then duplicate ids. The first failing
    * stage shows one error dialog and returns false. Each loop stops at the first bad row, so rows
    * after it keep their previous error marks. An empty list passes every stage because the set
    * size and the row count are both 0.
    */
   private boolean validateWarehouses() {
      List<RegistrationActivity.WarehouseRow> rows = getWarehouseRows();
      boolean idCheck = true;
      if (!rows.isEmpty()) {
         Iterator idIterator = rows.iterator();
         while (idIterator.hasNext()) {
            RegistrationActivity.WarehouseRow warehouseRow = (RegistrationActivity.WarehouseRow) idIterator.next();
            if (!warehouseRow.validateId()) {
               idCheck = false;
               break;
            }
         }
      }

      if (!idCheck) {
         showErrorRes(R.string.registration__validation_wh_id_invalid);
         return false;
      } else {
         boolean nameCheck = true;
         if (!rows.isEmpty()) {
            Iterator nameIterator = rows.iterator();

            while (nameIterator.hasNext()) {
               RegistrationActivity.WarehouseRow warehouseRow = (RegistrationActivity.WarehouseRow) nameIterator.next();
               if (!warehouseRow.validateWarehouseName()) {
                  nameCheck = false;
                  break;
               }
            }
         }

         if (nameCheck) {
            Iterable rowItems = rows;
            Collection ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(rowItems, 10));
            Iterator rowIterator = rowItems.iterator();

            while (rowIterator.hasNext()) {
               Object item = rowIterator.next();
               RegistrationActivity.WarehouseRow row = (RegistrationActivity.WarehouseRow) item;
               ids.add(row.getWarehouseId());
            }

            // Duplicates collapse in the set, so a size mismatch means a repeated id. For ids [1,
            // 2, 1] the set is {1, 2}, and 2 != 3 triggers the duplicate error.
            Set duplicities = CollectionsKt.toSet((List) ids);
            if (duplicities.size() != rows.size()) {
               showErrorRes(R.string.registration__validation_wh_id_duplicate);
               return false;
            } else {
               return true;
            }
         } else {
            showErrorRes(R.string.registration__validation_wh_name_invalid);
            return false;
         }
      }
   }
   /**
    * These static helpers let the text watchers in onCreate call the private instance validators.
    */
   static private boolean checkCustomer(RegistrationActivity activity) {
      return activity.validateCustomer();
   }

   static private boolean checkEmail(RegistrationActivity activity) {
      return activity.validateEmail();
   }

   static private boolean checkName(RegistrationActivity activity) {
      return activity.validateName();
   }

   static private boolean checkPassword(RegistrationActivity activity) {
      return activity.validatePassword();
   }

   static private boolean checkPasswordRepeat(RegistrationActivity activity) {
      return activity.validatePasswordRepeat();
   }

   static private boolean checkSurname(RegistrationActivity activity) {
      return activity.validateSurname();
   }

   private void showSuccess(@NotNull String email, @NotNull String pass) {
      // Login returns RESULT_OK with the credentials so the caller can sign in using
      // parseCredentials.
      Function0<Unit> positiveAction = () -> {
         setResult(Activity.RESULT_OK, companion.buildResultIntent(email, pass));
         finish();
         return Unit.INSTANCE;
      };

      // Close finishes without setting a result, so the caller receives the default
      // RESULT_CANCELED and no data.
      Function0<Unit> neutralAction = () -> {
         finish();
         return Unit.INSTANCE;
      };

      DialogExtensionsKt.showNeutralButton$default(
            DialogExtensionsKt.showPositiveButton$default(
                  alertBuilder.context(this)
                        .title(R.string.registration__successful)
                        .message(R.string.registration__success_message),
                  R.string.login, positiveAction, 0, 4, null),
            R.string.close, neutralAction, 0, 4, null)
            .show();
   }

   private void showError(final Throwable error) {
      // FeedbackUtils turns the throwable into a message, which is shown in an alert from the
      // injected builder.
      DialogExtensionsKt.showMessage(alertBuilder, this, FeedbackUtils.describeError(error));
   }

   /**
    * Shows validation failures that have no single field to mark, namely the warehouse checks.
    */
   private void showErrorRes(final int messageRes) {
      new MessageDialog(this)
            .setType(MessageDialog.MessageType.ERROR)
            .setMessage(messageRes)
            .show();
   }

   private void submitRegistration() {
      // Nothing is sent unless every validator passes; each one has already marked its own field.
      if (validateAll()) {
         String email = FieldText.getText(binding.registrationEmail);
         String pass = FieldText.getText(binding.registrationPassword);

         String firstName = FieldText.getText(binding.registrationName);
         String lastName = FieldText.getText(binding.registrationSurname);
         boolean acceptTerms = binding.dataConsentCheckbox.isChecked();
         boolean newsLetter = binding.newsletterCheckbox.isChecked();
         // If the adapter returns null for the selected position, the click throws
         // IllegalArgumentException and no request is made.
         Currency selectedCurrency = (Currency) currencyAdapter.getItem(binding.registrationCurrencyDropdown.getSelectedPosition());
         CompositeSubscription subscriptionTarget = this.subscriptions;
         if (selectedCurrency == null) {
            throw new IllegalArgumentException("Required value was null.");
         }
         // The argument order is fixed by register: email, names, the consent and newsletter
         // flags, the customer (null when unchecked), password, warehouses and currency.
         Object o = this.getProviderFactory().getDocumentCreator().register(
               email,
               firstName,
               lastName,
               acceptTerms,
               newsLetter,
               buildCustomer(),
               pass,
               buildWarehouses(),
               selectedCurrency
         );

         // Callbacks run on the main thread because showSuccess and showError create dialogs.
         o = ((Completable) o).observeOn(AndroidSchedulers.mainThread());

         Completable observed = (Completable) o;
         // Shows the in-progress message while the request runs.
         o = LoadingSnackbarKt.completableWithSnack(observed, this, R.string.registration__in_progress);
         Subscription result = ((Completable) o).subscribe(
               () -> showSuccess(email, pass),
               (e) -> showError(e)
         );
         // Adding the subscription to the composite lets onPause unsubscribe it.
         subscriptionTarget.add(result);

      } else {
         // Only logs here, because the validators have already shown field errors or a dialog.
         Logger2.debug("Registration form - invalid data");
      }
   }

   private boolean checkTerms() {
      boolean accepted = this.binding.dataConsentCheckbox.isChecked();
      // Consent is required; the single-space error flags the checkbox without message text.
      this.binding.dataConsentCheckbox.setError(accepted ? null : " ");
      return accepted;
   }

   private boolean validateCustomer() {
      if (binding.customerCheckbox.isChecked()) {
         // When the customer box is checked, only the customer name is required.
         boolean valid = !StringsKt.isBlank(FieldText.getText(binding.registrationCustomerName));
         binding.customerNameInput.setError(valid ? null : getString(R.string.registration__validation_missing_cust_info));
         return valid;
      } else {
         return true;
      }
   }

   private boolean validateAll() {
      // Using &= instead of && runs every validator even after one fails, so all invalid fields
      // are marked in one pass. It also means the warehouse dialog can appear while other field
      // errors are shown.
      boolean result = validateEmail() ;
      result &= validateName() ;
      result &= validatePassword() ;
      result &= validatePasswordRepeat() ;
      result &= validateSurname() ;
      result &= validateCustomer() ;
      result &= validateWarehouses();
      result &= checkTerms();
      return result;
   }

   private boolean validateEmail() {
      // The email format rule is FieldText.isValidEmail's; the text watcher applies the same check
      // on each edit.
      boolean valid = FieldText.isValidEmail(binding.registrationEmail);
      binding.emailInput.setError(valid ? null : getString(R.string.registration__validation_invalid_email));
      return valid;
   }

   private boolean validateName() {
      boolean valid = !StringsKt.isBlank(FieldText.getText(binding.registrationName));
      binding.nameInput.setError(valid ? null : getString(R.string.registration__validation_missing_name));
      return valid;
   }

   private boolean validatePassword() {
      boolean valid = !StringsKt.isBlank(FieldText.getText(binding.registrationPassword));
      binding.passwordInput.setError(valid ? null : getString(R.string.registration__validation_missing_password));
      return valid;
   }

   private boolean validatePasswordRepeat() {
      final String pass = FieldText.getText(binding.registrationPassword);
      final String passAgain = FieldText.getText(binding.registrationPasswordRepeat);
      // Only exact equality is required, so two empty fields match. validatePassword still rejects
      // a blank password, so validateAll fails in that case anyway.
      boolean valid = Intrinsics.areEqual(pass, passAgain);
      binding.passwordRepeatInput.setError(valid ? null : getString(R.string.registration__validation_password_not_match));
      return valid;
   }

   private boolean validateSurname() {
      boolean valid = !StringsKt.isBlank(FieldText.getText(binding.registrationSurname));
      binding.surnameInput.setError(valid ? null : getString(R.string.registration__validation_missing_surname));
      return valid;
   }

   @NotNull
   public final AlertBuilder getAlertBuilder() {
      return alertBuilder;
   }

   @NotNull
   public final ProviderFactory getProviderFactory() {
     return providerFactory;
   }

}
