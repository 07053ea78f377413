/*
 * Small helpers on an Android Context or Resources: resolving and reading colors, converting dp to
 * pixels, building a quantity label with a resized suffix, checking permission results, the camera
 * feature and whether a package is installed, and showing a short toast. Each helper is stateless
 * and reads only what it is passed.
 */
package app.extensions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util2.SpanFactory;

import java.util.Arrays;
import java.util.Locale;

import sk.seldanex.sklad.R;

public final class ContextUtilsKt {
    public static final int resolveColor(Context context, int resId) {
        TypedValue value = new TypedValue();

        // With resolveRefs set to true, a reference attribute is followed to its final value
        // before that value is used as the style to read.
        boolean resolved = context.getTheme().resolveAttribute(resId, value, true);
        // -1 is returned both when the attribute does not resolve and when the styled array has no
        // color. As a color int, -1 equals 0xFFFFFFFF.
        int color = -1;
        if (resolved) {
            TypedArray array = context.obtainStyledAttributes(value.data, new int[]{resId});
            color = array.getColor(0, -1);
            array.recycle();
        }
        return color;
    }

    public static final int getThemeColor(Context context, int resId) {
        // The id is read as a plain color resource, not as a theme attribute.
        return ContextCompat.getColor(context, resId);
    }

    public static final int dpToPx(Context context, float dp) {
        // The cast truncates: 10dp at density 2.625 gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static final Spannable quantityLabel(Resources resources, int quantity, String name) {
        // For example, quantity 3 with an "items" plural gives "(3 items)", which is 9 characters
        // long. Locale.ENGLISH keeps the count's digits ASCII.
        String amountItems = String.format(Locale.ENGLISH, "(%d %s)", Arrays.copyOf(new Object[]{Integer.valueOf(quantity), resources.getQuantityString(R.plurals.items, quantity)}, 2));
        String label = String.format("%s %s", Arrays.copyOf(new Object[]{name, amountItems}, 2));
        // For name "Bolt", label is "Bolt (3 items)". The suffix length is passed negated (-9) and
        // as is (9), with 0.7f as the size factor for that span.
        return SpanFactory.createRelativeSpan(label, -amountItems.length(), amountItems.length(), 0.7f);
    }

    public static final boolean allGranted(int[] grantResults) {
        int length = grantResults.length;
        int i = 0;
        // An empty array returns true.
        while (i < length) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
            i++;
        }
        return true;
    }

    public static final boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature("android.hardware.camera");
    }

    public static final boolean hasPermission(Context context, String permission) {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public static final boolean hasGooglePlayServices(Context context) {
        try {
            // This only checks that the package is installed. It says nothing about its version or
            // whether it is enabled.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
