package app.intent;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents the app hands to other apps (sharing an export).
 */
public class IntentBuilder {

    public Builder forAction(String action) {
        return new Builder(new Intent(action));
    }

    /** One intent being filled; {@link #createChooser} ends it in a chooser. */
    public static final class Builder {
        private final Intent intent;

        Builder(Intent intent) {
            this.intent = intent;
        }

        public Builder putStringExtra(String name, String value) {
            intent.putExtra(name, value);
            return this;
        }

        /** Adds the URI and lets the receiving app read it. */
        public Builder putUriExtra(String name, Uri uri) {
            intent.putExtra(name, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return this;
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Intent createChooser(String title) {
            return Intent.createChooser(intent, title);
        }
    }
}
