/*
 * Gives the user sound, vibration and color feedback for errors and scans, plus a few small text
 * helpers. Two ToneGenerators, one on the alarm stream and one on the notification stream, are
 * created at full volume on first use. They are then kept in static fields for the rest of the
 * process and shared by all feedback calls. Each feedback method catches any exception and only
 * logs it, so a failing tone, vibrator or animation never reaches the caller.
 */
package app.util2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.View;

import sk.seldanex.sklad.R;

import app.api.errors.ErrorMessagesKt;

import androidx.core.content.ContextCompat;

public final class FeedbackUtils {

    private static ToneGenerator alarmToneGenerator;
    private static ToneGenerator notificationToneGenerator;

    /**
     * Synchronized so that concurrent first calls create only one generator.
     */
    private static synchronized ToneGenerator getAlarmToneGenerator() {
        if (alarmToneGenerator == null) {
            alarmToneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
        }
        return alarmToneGenerator;
    }

    private static synchronized ToneGenerator getNotificationToneGenerator() {
        if (notificationToneGenerator == null) {
            notificationToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        }
        return notificationToneGenerator;
    }

    /**
     * Joins the text of a string resource and the error's message as "label: message".
     */
    public static String formatErrorMessage(Context context, int resId, Throwable error) {
        return String.format("%s: %s", context.getString(resId), describeError(error));
    }

    public static String describeError(Throwable error) {
        return ErrorMessagesKt.getErrorMessage(error);
    }

    public static boolean isMotorolaReaderEnabled(Resources resources) {
        return resources.getBoolean(R.bool.motorola_reader);
    }

    private static void setViewBackgroundColor(View view, ValueAnimator animator) {
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    public static void notifyError(Context context) {
        notifyErrorTone(context, context.getClass().getSimpleName());
    }

    public static void notifyErrorTone(Context context, String errorSource) {
        timber.log.Timber.w("notifyError - %s", errorSource);
        try {
            // Plays tone type 28 with no duration limit, then vibrates with the pattern wait 100
            // ms, buzz 100 ms, wait 100 ms, buzz 100 ms; -1 means the pattern runs once without
            // repeating.
            getAlarmToneGenerator().startTone(28);
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100, 100, 100, 100}, -1);
        } catch (Exception e) {
            timber.log.Timber.w("Error during notifyError - %s", ErrorFormatter.format(e));
        }
    }

    public static void notifyErrorAlternate(Context context, String errorSource) {
        timber.log.Timber.w("notifyError2 - %s", errorSource);
        try {
            // Like the error tone path, but tone 21 stops after 1000 ms and the six-value pattern
            // gives three 100 ms buzzes instead of two.
            getAlarmToneGenerator().startTone(21, 1000);
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100, 100, 100, 100, 100, 100}, -1);
        } catch (Exception e) {
            timber.log.Timber.w("Error during notifyError - %s", ErrorFormatter.format(e));
        }
    }

    public static void notifyScanFeedback(Context context, View targetView, boolean isSuccess) {
        try {
            getNotificationToneGenerator().startTone(25, 200);
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
            // A null view gets only sound and vibration. Only a ColorDrawable background yields a
            // color to return to; any other background, or none, fades back to transparent.
            if (targetView != null) {
                int defaultColor = ContextCompat.getColor(context, android.R.color.transparent);
                Drawable bgDrawable = targetView.getBackground();
                int backgroundColor = defaultColor;
                if (bgDrawable instanceof ColorDrawable) {
                    backgroundColor = ((ColorDrawable) bgDrawable).getColor();
                }
                // flash green or red, then fade back to the original background
                int highlightColor = ContextCompat.getColor(context, isSuccess ? R.color.material__green_600 : R.color.material__red_600);
                // Animates from the highlight to the restored color over 500 ms, setting the view
                // background on every frame.
                ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), highlightColor, backgroundColor);
                ofObject.setDuration(500);
                ofObject.addUpdateListener(animator -> setViewBackgroundColor(targetView, animator));
                ofObject.start();
            }
        } catch (Exception e) {
            timber.log.Timber.w("Error during notifyScan - %s", ErrorFormatter.format(e));
        }
    }

    /**
     * Lowercases with the default locale and splits on single spaces, so two spaces in a row leave
     * an empty word between them; null gives an empty array.
     */
    public static String[] splitWords(String searchText) {
        if (searchText != null) {
            return searchText.toLowerCase().split(" ");
        }
        return new String[0];
    }
}
