/*
 * Shows the app's about screen and turns each contact or social icon into an outgoing intent.
 * onCreate inflates the view binding, sets its root as content and attaches one click listener per
 * button or icon. Each listener reads a string resource and passes it to a browser VIEW intent,
 * the dial helper, the e-mail helper or a map VIEW intent. openUrl is the shared path for link
 * targets and logs instead of crashing when no app can handle the address. onResume fills in the
 * version label and enables the up arrow, which onSupportNavigateUp treats as a back press.
 */
package sk.seldanex.sklad.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import app.binding.AboutActivityBinding;
import intent.IntentUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import logging.Logger2;

import sk.seldanex.sklad.R;

public final class AboutActivity
extends AppCompatActivity {

    /**
     * Assigned once in onCreate; every later read checks it and throws an uninitialized-property
     * error if onCreate has not run yet.
     */
    private AboutActivityBinding binding;

    /**
     * Handlers are static and take the activity as this$0, so the lambdas in onCreate only forward
     * to them; the privacy address goes through openUrl, so a missing browser is just logged.
     */
    private static final void onPrivacyClick(AboutActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String privacy = this$0.getString(R.string.about_privacy);
        Intrinsics.checkNotNullExpressionValue(privacy, "getString(R.string.about_privacy)");
        this$0.openUrl(privacy);
    }

    private static final void onWebClick(AboutActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String ts = this$0.getString(R.string.about_ts);
        Intrinsics.checkNotNullExpressionValue(ts, "getString(R.string.about_ts)");
        this$0.openUrl(ts);
    }

    /**
     * Unlike the link handlers, this does not go through openUrl; the phone resource string is
     * handed directly to IntentUtils.dial.
     */
    private static final void onCallClick(AboutActivity this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        IntentUtils.dial(this$0, this$0.getString(R.string.about_phone));
    }

    private static final void onMailClick(AboutActivity this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The mail address is wrapped in a one-element recipient array, followed by three more
        // resource strings read on every click.
        IntentUtils.composeEmail(this$0, new String[]{this$0.getString(R.string.about_mail)}, this$0.getString(R.string.ts_app_name), this$0.getString(R.string.about_mail_text), this$0.getString(R.string.about_send_mail));
    }

    private static final void onMapClick(AboutActivity this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            // The geo URI is tried first so an installed map app can open the location directly.
            Uri uri = Uri.parse(this$0.getString(R.string.about_geo_location));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this$0.startActivity(intent);
        }
        catch (ActivityNotFoundException e2) {
            // no map application installed, open the fallback address instead
            Logger2.logWarningWithError(e2, "MAP failed");
            // The fallback also goes through openUrl, so if no browser exists either, the failure
            // is only logged and nothing opens.
            String fallback = this$0.getString(R.string.about_geo_location_fallback);
            Intrinsics.checkNotNullExpressionValue(fallback, "getString(R.string.about_geo_location_fallback)");
            this$0.openUrl(fallback);
        }
    }

    private static final void onFacebookClick(AboutActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String facebook = this$0.getString(R.string.about_facebook);
        Intrinsics.checkNotNullExpressionValue(facebook, "getString(R.string.about_facebook)");
        this$0.openUrl(facebook);
    }

    private static final void onTwitterClick(AboutActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String twitter = this$0.getString(R.string.about_twitter);
        Intrinsics.checkNotNullExpressionValue(twitter, "getString(R.string.about_twitter)");
        this$0.openUrl(twitter);
    }

    private static final void onLinkedinClick(AboutActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String linkedin = this$0.getString(R.string.about_linkedin);
        Intrinsics.checkNotNullExpressionValue(linkedin, "getString(R.string.about_linkedin)");
        this$0.openUrl(linkedin);
    }

    /**
     * Parses any string into a URI and sends it as a VIEW intent; when no activity resolves it,
     * the ActivityNotFoundException is caught and logged with the address, so an unhandled link
     * does not crash the screen.
     */
    private final void openUrl(String url) {
        try {
            this.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
        }
        catch (ActivityNotFoundException e2) {
            Logger2.logError(e2, "Open Address failed - %s", url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow enabled in onResume behave like the back key; returning true
        // marks the navigation as handled.
        this.onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be stored in the field before any listener is wired, because each step
        // below reads it back from there.
        AboutActivityBinding aboutActivityBinding = AboutActivityBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(aboutActivityBinding, "inflate(layoutInflater)");
        this.binding = aboutActivityBinding;
        aboutActivityBinding = this.binding;
        // Cannot fire here because the field was just assigned; it is the same guard that runs on
        // every later read of the field.
        if (aboutActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding = null;
        }
        this.setContentView(aboutActivityBinding.getRoot());
        AboutActivityBinding aboutActivityBinding2 = this.binding;
        if (aboutActivityBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding2 = null;
        }
        // Each view gets a lambda that forwards the click, together with this activity, to the
        // matching static handler.
        aboutActivityBinding2.privacyButton.setOnClickListener(v -> AboutActivity.onPrivacyClick(this, v));
        AboutActivityBinding aboutActivityBinding3 = this.binding;
        if (aboutActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding3 = null;
        }
        aboutActivityBinding3.webButton.setOnClickListener(v -> AboutActivity.onWebClick(this, v));
        AboutActivityBinding aboutActivityBinding4 = this.binding;
        if (aboutActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding4 = null;
        }
        aboutActivityBinding4.callIcon.setOnClickListener(v -> AboutActivity.onCallClick(this, v));
        AboutActivityBinding aboutActivityBinding5 = this.binding;
        if (aboutActivityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding5 = null;
        }
        aboutActivityBinding5.mailIcon.setOnClickListener(v -> AboutActivity.onMailClick(this, v));
        AboutActivityBinding aboutActivityBinding6 = this.binding;
        if (aboutActivityBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding6 = null;
        }
        aboutActivityBinding6.mapIcon.setOnClickListener(v -> AboutActivity.onMapClick(this, v));
        AboutActivityBinding aboutActivityBinding7 = this.binding;
        if (aboutActivityBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding7 = null;
        }
        aboutActivityBinding7.facebookIcon.setOnClickListener(v -> AboutActivity.onFacebookClick(this, v));
        AboutActivityBinding aboutActivityBinding8 = this.binding;
        if (aboutActivityBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding8 = null;
        }
        aboutActivityBinding8.twitterIcon.setOnClickListener(v -> AboutActivity.onTwitterClick(this, v));
        AboutActivityBinding aboutActivityBinding9 = this.binding;
        if (aboutActivityBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding9 = null;
        }
        aboutActivityBinding9.linkedinIcon.setOnClickListener(v -> AboutActivity.onLinkedinClick(this, v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AboutActivityBinding aboutActivityBinding = this.binding;
        AboutActivityBinding aboutActivityBinding2 = null;
        if (aboutActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            aboutActivityBinding = null;
        }
        TextView textView = aboutActivityBinding.appVersion;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // Joins the app_version label and the fixed version string with one space, giving for
        // example "<label> 2.0.102".
        String string = String.format("%s %s", Arrays.copyOf(new Object[]{this.getString(R.string.app_version), "2.0.102"}, 2));
        Intrinsics.checkNotNullExpressionValue(string, "java.lang.String.format(format, *args)");
        textView.setText(string);
        aboutActivityBinding = this.binding;
        if (aboutActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            aboutActivityBinding2 = aboutActivityBinding;
        }
        // Runs on every resume, so the version text and its visibility are set again each time the
        // screen returns.
        aboutActivityBinding2.appVersion.setVisibility(View.VISIBLE);
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar; in that case the up
        // arrow is simply not shown.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
