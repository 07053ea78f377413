/*
 * Shows a settings screen whose sections switch through a bottom navigation bar. Each selected
 * item builds a new fragment that replaces the content container, tagged with its class's simple
 * name. The account section is shown on a first start, while a recreated screen keeps its restored
 * section. The Up button behaves like Back. LoginActivity starts this screen with request code
 * 3781.
 */
package sk.seldanex.sklad.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.binding.NewSettingsBinding;

import settings.GeneralSettingsFragment;
import settings.ScanSettingsFragment;
import settings.SettingsAccountFragment;
import settings.SyncFragment;

import sk.seldanex.sklad.R;

/**
 * Provides settings UI with sections.
 */
public final class NewSettingsActivity extends AppCompatActivity {
    public static final IntentFactory factory = new IntentFactory();
    private NewSettingsBinding binding;

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as Back, returning to the caller; true reports the event as consumed.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NewSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));

        binding.bottomNavigation.setOnNavigationItemSelectedListener((it) -> {
            // A new fragment instance is created for every selection; no existing fragment is
            // reused by tag.
            Fragment fragment = createFragment(it.getItemId());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings_content, fragment, fragment.getClass().getSimpleName())
                    .commit();
            // Returning true lets the navigation bar mark the item as selected.
            return true;
        });
        // Selecting programmatically invokes the listener above, so the account section is shown
        // first; on recreation the restored section and selection are kept.
        if (savedInstanceState == null) {
            binding.bottomNavigation.setSelectedItemId(R.id.navigation_account_settings);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionBar supportActionBar = this.getSupportActionBar();
        // getSupportActionBar is null when no action bar is set, so the Up arrow is enabled only
        // when one exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private Fragment createFragment(int itemId) {
        Fragment fragment;
        switch (itemId) {
            case R.id.navigation_sync_settings:
                fragment = new SyncFragment();
                break;
            case R.id.navigation_scan_settings:
                fragment = new ScanSettingsFragment();
                break;
            case R.id.navigation_other_settings:
                fragment = new GeneralSettingsFragment();
                break;
            case R.id.navigation_account_settings:
                fragment = new SettingsAccountFragment();
                break;
            // Any menu id not listed throws IllegalArgumentException inside the selection
            // listener.
            default:
                throw new IllegalArgumentException("Unsupported navigation item");
        }
        return fragment;
    }

    public static final class IntentFactory {
        public final Intent create(Context ctx) {
            return new Intent(ctx, NewSettingsActivity.class);
        }
    }
}
