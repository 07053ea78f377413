package intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Intents the screens start (phone, mail, the product-changed broadcast) and the soft keyboard.
 */
public final class IntentUtils {

    /** Broadcast, within this app, after a product was created or changed. */
    public static final String ACTION_PRODUCT_CHANGED = "sk.seldanex.sklad.action.PRODUCT_CHANGED";

    private IntentUtils() {
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Lets the user pick a mail app, with recipients, subject and text filled in. */
    public static void composeEmail(Context context, String[] to, String subject, String text, String chooserTitle) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, to)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(mail, chooserTitle));
    }

    /** Tells the app's receivers that product data changed. */
    public static void notifyProductChanged(Context context) {
        context.sendBroadcast(new Intent(ACTION_PRODUCT_CHANGED).setPackage(context.getPackageName()));
    }
}
