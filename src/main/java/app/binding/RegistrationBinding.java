/*
 * Gives typed access to every view of the registration layout that callers use: address, name and
 * login fields, a currency dropdown, consent and newsletter checkboxes, a customer section, and a
 * warehouse list with its add button. inflate produces the root and passes it to bind. bind looks
 * up each view by its registration_ ID in a fixed sequence and gives up at the first that is
 * absent. The binding is built only after all lookups succeed, so every field of a constructed
 * instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;

public final class RegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four address fields map one to one to the registration_address_city, _country, _street and
   * _zip IDs.
   */
  @NonNull
  public final TextInputEditText registrationAddressCity;

  @NonNull
  public final TextInputEditText registrationAddressCountry;

  @NonNull
  public final TextInputEditText registrationAddressStreet;

  @NonNull
  public final TextInputEditText registrationAddressZip;

  /**
   * Held as the app's own Dropdown type, looked up by registration_currency_dropdown.
   */
  @NonNull
  public final Dropdown registrationCurrencyDropdown;

  /**
   * The customer section is a LinearLayout container; its field keeps the full ID-based name,
   * unlike the checkbox next to it.
   */
  @NonNull
  public final LinearLayout registrationCustomerArea;

  /**
   * Holds the view with ID registration_customer_checkbox; the field drops the registration
   * prefix.
   */
  @NonNull
  public final AppCompatCheckBox customerCheckbox;

  /**
   * Edit text and its TextInputLayout are separate views with their own IDs, for example
   * registration_customer_name and registration_customer_name_input.
   */
  @NonNull
  public final TextInputEditText registrationCustomerName;

  @NonNull
  public final TextInputLayout customerNameInput;

  /**
   * Holds the view with ID registration_data_consent_checkbox.
   */
  @NonNull
  public final AppCompatCheckBox dataConsentCheckbox;

  /**
   * The edit text keeps the full name; the matching TextInputLayout in emailInput comes from
   * registration_email_input.
   */
  @NonNull
  public final TextInputEditText registrationEmail;

  @NonNull
  public final TextInputLayout emailInput;

  /**
   * registrationName and nameInput follow the same split: the edit text from registration_name,
   * the layout from registration_name_input.
   */
  @NonNull
  public final TextInputEditText registrationName;

  @NonNull
  public final TextInputLayout nameInput;

  /**
   * Holds the view with ID registration_newsletter_checkbox.
   */
  @NonNull
  public final AppCompatCheckBox newsletterCheckbox;

  /**
   * The password and repeated-password fields each have an edit text and a TextInputLayout, four
   * views in all, each with its own required ID.
   */
  @NonNull
  public final TextInputEditText registrationPassword;

  @NonNull
  public final TextInputLayout passwordInput;

  @NonNull
  public final TextInputEditText registrationPasswordRepeat;

  @NonNull
  public final TextInputLayout passwordRepeatInput;

  /**
   * Holds the view with ID registration_registration_number, in which the word registration
   * appears twice.
   */
  @NonNull
  public final TextInputEditText registrationRegistrationNumber;

  /**
   * Holds the Button with ID registration_submit_btn.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputEditText registrationSurname;

  @NonNull
  public final TextInputLayout surnameInput;

  /**
   * Tax ID and VAT number are plain TextInputEditText fields with no TextInputLayout field stored
   * for them.
   */
  @NonNull
  public final TextInputEditText registrationTaxId;

  @NonNull
  public final TextInputEditText registrationVatNumber;

  /**
   * Holds the Button with ID registration_warehouse_add.
   */
  @NonNull
  public final Button warehouseAddButton;

  /**
   * A TableLayout, looked up by registration_warehouse_list.
   */
  @NonNull
  public final TableLayout registrationWarehouseList;

  /**
   * All arguments are positional, and many share the type TextInputEditText or TextInputLayout.
   * Swapping two of them in this list or in the call in bind still compiles, but would store views
   * in the wrong fields.
   */
  private RegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText registrationAddressCity,
      @NonNull TextInputEditText registrationAddressCountry,
      @NonNull TextInputEditText registrationAddressStreet,
      @NonNull TextInputEditText registrationAddressZip,
      @NonNull Dropdown registrationCurrencyDropdown,
      @NonNull LinearLayout registrationCustomerArea,
      @NonNull AppCompatCheckBox registrationCustomerCheckbox,
      @NonNull TextInputEditText registrationCustomerName,
      @NonNull TextInputLayout registrationCustomerNameInput,
      @NonNull AppCompatCheckBox registrationDataConsentCheckbox,
      @NonNull TextInputEditText registrationEmail,
      @NonNull TextInputLayout registrationEmailInput,
      @NonNull TextInputEditText registrationName, @NonNull TextInputLayout registrationNameInput,
      @NonNull AppCompatCheckBox registrationNewsletterCheckbox,
      @NonNull TextInputEditText registrationPassword,
      @NonNull TextInputLayout registrationPasswordInput,
      @NonNull TextInputEditText registrationPasswordRepeat,
      @NonNull TextInputLayout registrationPasswordRepeatInput,
      @NonNull TextInputEditText registrationRegistrationNumber,
      @NonNull Button registrationSubmitBtn, @NonNull TextInputEditText registrationSurname,
      @NonNull TextInputLayout registrationSurnameInput, @NonNull TextInputEditText registrationTaxId,
      @NonNull TextInputEditText registrationVatNumber, @NonNull Button registrationWarehouseAdd,
      @NonNull TableLayout registrationWarehouseList) {
    // Fields receive the constructor arguments one to one. Several are renamed here, for example
    // registrationSubmitBtn becomes submitButton.
    this.rootView = rootView;
    this.registrationAddressCity = registrationAddressCity;
    this.registrationAddressCountry = registrationAddressCountry;
    this.registrationAddressStreet = registrationAddressStreet;
    this.registrationAddressZip = registrationAddressZip;
    this.registrationCurrencyDropdown = registrationCurrencyDropdown;
    this.registrationCustomerArea = registrationCustomerArea;
    this.customerCheckbox = registrationCustomerCheckbox;
    this.registrationCustomerName = registrationCustomerName;
    this.customerNameInput = registrationCustomerNameInput;
    this.dataConsentCheckbox = registrationDataConsentCheckbox;
    this.registrationEmail = registrationEmail;
    this.emailInput = registrationEmailInput;
    this.registrationName = registrationName;
    this.nameInput = registrationNameInput;
    this.newsletterCheckbox = registrationNewsletterCheckbox;
    this.registrationPassword = registrationPassword;
    this.passwordInput = registrationPasswordInput;
    this.registrationPasswordRepeat = registrationPasswordRepeat;
    this.passwordRepeatInput = registrationPasswordRepeatInput;
    this.registrationRegistrationNumber = registrationRegistrationNumber;
    this.submitButton = registrationSubmitBtn;
    this.registrationSurname = registrationSurname;
    this.surnameInput = registrationSurnameInput;
    this.registrationTaxId = registrationTaxId;
    this.registrationVatNumber = registrationVatNumber;
    this.warehouseAddButton = registrationWarehouseAdd;
    this.registrationWarehouseList = registrationWarehouseList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; when attachToParent is true it is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID searched last, so any break from this block leaves it pointing at the
    // first view that is missing.
    missingId: {
      // The address fields are searched first, so an absent city view is reported before any later
      // problem is seen.
      id = R.id.registration_address_city;
      TextInputEditText registrationAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressCity == null) {
        break missingId;
      }

      id = R.id.registration_address_country;
      TextInputEditText registrationAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressCountry == null) {
        break missingId;
      }

      id = R.id.registration_address_street;
      TextInputEditText registrationAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressStreet == null) {
        break missingId;
      }

      id = R.id.registration_address_zip;
      TextInputEditText registrationAddressZip = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressZip == null) {
        break missingId;
      }

      id = R.id.registration_currency_dropdown;
      Dropdown registrationCurrencyDropdown = ViewBindings.findChildViewById(rootView, id);
      if (registrationCurrencyDropdown == null) {
        break missingId;
      }

      id = R.id.registration_customer_area;
      LinearLayout registrationCustomerArea = ViewBindings.findChildViewById(rootView, id);
      if (registrationCustomerArea == null) {
        break missingId;
      }

      // Example: if registration_customer_area is found but registration_customer_checkbox is not,
      // the break runs here. The error names the checkbox, and no later lookup is made.
      id = R.id.registration_customer_checkbox;
      AppCompatCheckBox registrationCustomerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationCustomerCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_customer_name;
      TextInputEditText registrationCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (registrationCustomerName == null) {
        break missingId;
      }

      id = R.id.registration_customer_name_input;
      TextInputLayout registrationCustomerNameInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationCustomerNameInput == null) {
        break missingId;
      }

      id = R.id.registration_data_consent_checkbox;
      AppCompatCheckBox registrationDataConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationDataConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.registration_email;
      TextInputEditText registrationEmail = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmail == null) {
        break missingId;
      }

      id = R.id.registration_email_input;
      TextInputLayout registrationEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationEmailInput == null) {
        break missingId;
      }

      id = R.id.registration_name;
      TextInputEditText registrationName = ViewBindings.findChildViewById(rootView, id);
      if (registrationName == null) {
        break missingId;
      }

      id = R.id.registration_name_input;
      TextInputLayout registrationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationNameInput == null) {
        break missingId;
      }

      id = R.id.registration_newsletter_checkbox;
      AppCompatCheckBox registrationNewsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (registrationNewsletterCheckbox == null) {
        break missingId;
      }

      // Each of these lookups is independent and required. Removing any of these IDs from the
      // layout makes bind throw even if the rest are present.
      id = R.id.registration_password;
      TextInputEditText registrationPassword = ViewBindings.findChildViewById(rootView, id);
      if (registrationPassword == null) {
        break missingId;
      }

      id = R.id.registration_password_input;
      TextInputLayout registrationPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationPasswordInput == null) {
        break missingId;
      }

      id = R.id.registration_password_repeat;
      TextInputEditText registrationPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (registrationPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.registration_password_repeat_input;
      TextInputLayout registrationPasswordRepeatInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationPasswordRepeatInput == null) {
        break missingId;
      }

      id = R.id.registration_registration_number;
      TextInputEditText registrationRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationRegistrationNumber == null) {
        break missingId;
      }

      // A view with this ID that is not a Button would not match the declared local type.
      id = R.id.registration_submit_btn;
      Button registrationSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (registrationSubmitBtn == null) {
        break missingId;
      }

      id = R.id.registration_surname;
      TextInputEditText registrationSurname = ViewBindings.findChildViewById(rootView, id);
      if (registrationSurname == null) {
        break missingId;
      }

      id = R.id.registration_surname_input;
      TextInputLayout registrationSurnameInput = ViewBindings.findChildViewById(rootView, id);
      if (registrationSurnameInput == null) {
        break missingId;
      }

      id = R.id.registration_tax_id;
      TextInputEditText registrationTaxId = ViewBindings.findChildViewById(rootView, id);
      if (registrationTaxId == null) {
        break missingId;
      }

      id = R.id.registration_vat_number;
      TextInputEditText registrationVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationVatNumber == null) {
        break missingId;
      }

      id = R.id.registration_warehouse_add;
      Button registrationWarehouseAdd = ViewBindings.findChildViewById(rootView, id);
      if (registrationWarehouseAdd == null) {
        break missingId;
      }

      // Last lookup: only when the warehouse list is found does control reach the constructor
      // call.
      id = R.id.registration_warehouse_list;
      TableLayout registrationWarehouseList = ViewBindings.findChildViewById(rootView, id);
      if (registrationWarehouseList == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root. The argument order must match the constructor
      // parameters exactly.
      return new RegistrationBinding((CoordinatorLayout) rootView, registrationAddressCity,
          registrationAddressCountry, registrationAddressStreet, registrationAddressZip,
          registrationCurrencyDropdown, registrationCustomerArea, registrationCustomerCheckbox,
          registrationCustomerName, registrationCustomerNameInput, registrationDataConsentCheckbox,
          registrationEmail, registrationEmailInput, registrationName, registrationNameInput,
          registrationNewsletterCheckbox, registrationPassword, registrationPasswordInput,
          registrationPasswordRepeat, registrationPasswordRepeatInput,
          registrationRegistrationNumber, registrationSubmitBtn, registrationSurname,
          registrationSurnameInput, registrationTaxId, registrationVatNumber,
          registrationWarehouseAdd, registrationWarehouseList);
    }
    // Reached only through a break. The message is the fixed prefix plus the full resource name of
    // the ID the failed lookup used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
