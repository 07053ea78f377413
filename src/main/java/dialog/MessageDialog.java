/*
 * Builds and shows a Snackbar through a chain of setters, each returning this. The alias methods
 * all delegate to one of setMessage, setType, setDuration or setAction, so all state lives in the
 * fields below. show reads the fields once, combines title and message into the text, adds the
 * action and the error tint, then shows and returns the Snackbar.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * A short message at the bottom of the screen (a Snackbar): text, optional title, one action
 * button, a duration (Snackbar.LENGTH_*, LONG by default) and a type; errors show on the error
 * colour.
 */
public class MessageDialog {

    /** What kind of message it is; ERROR changes the background colour. */
    public enum MessageType {
        INFO,
        ERROR
    }

    private final View view;
    private CharSequence title;
    private CharSequence message;
    /**
     * 0 means no string resource; show then uses message instead.
     */
    private int messageRes;
    private MessageType type = MessageType.INFO;
    private int duration = Snackbar.LENGTH_LONG;
    /**
     * String resource ID for the action button; only used when action is non-null.
     */
    private int actionText;
    private View.OnClickListener action;

    /** Shows the message over the activity's content view. */
    public MessageDialog(Activity activity) {
        // Uses the activity's content view as the anchor the Snackbar is made from.
        this(activity.findViewById(android.R.id.content));
    }

    /** Shows the message over the given view's window. */
    public MessageDialog(View view) {
        this.view = view;
    }

    public MessageDialog setTitle(int title) {
        // The title is resolved to a string at once, unlike the message resource, which show
        // resolves.
        this.title = view.getContext().getString(title);
        return this;
    }

    /**
     * Each setMessage form clears the other, so the last one called wins; setMessage(0) leaves
     * both empty and show then uses an empty text unless a title is set.
     */
    public MessageDialog setMessage(int message) {
        this.messageRes = message;
        this.message = null;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        this.messageRes = 0;
        return this;
    }

    public MessageDialog setMessageRes(int message) {
        return setMessage(message);
    }

    public MessageDialog message(int message) {
        return setMessage(message);
    }

    public MessageDialog message(CharSequence message) {
        return setMessage(message);
    }

    public MessageDialog messageRes(int message) {
        return setMessage(message);
    }

    public MessageDialog text(int message) {
        return setMessage(message);
    }

    public MessageDialog setType(MessageType type) {
        this.type = type;
        return this;
    }

    public MessageDialog type(MessageType type) {
        return setType(type);
    }

    /** @param duration Snackbar.LENGTH_SHORT (-1), LENGTH_LONG (0), LENGTH_INDEFINITE (-2) or millis */
    public MessageDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public MessageDialog duration(int duration) {
        return setDuration(duration);
    }

    public MessageDialog timeout(int duration) {
        return setDuration(duration);
    }

    public MessageDialog setAction(int text, View.OnClickListener action) {
        this.actionText = text;
        this.action = action;
        return this;
    }

    public MessageDialog action(int text, View.OnClickListener action) {
        return setAction(text, action);
    }

    public MessageDialog addButton(int text, View.OnClickListener action) {
        return setAction(text, action);
    }

    public MessageDialog setButton(int text, View.OnClickListener action) {
        return setAction(text, action);
    }

    public Snackbar show() {
        // Resource message wins over the CharSequence; at most one is set, since each setter
        // clears the other.
        CharSequence text = messageRes != 0 ? view.getContext().getString(messageRes) : message;
        if (title != null) {
            // E.g. title "Sync" with message "Done" becomes "Sync\nDone"; a title with no message
            // stays as it is.
            text = text == null ? title : title + "\n" + text;
        }
        Snackbar snackbar = Snackbar.make(view, text == null ? "" : text, duration);
        // Without an action listener no button is added, even if setAction was given a text with a
        // null listener.
        if (action != null) {
            snackbar.setAction(actionText, action);
        }
        if (type == MessageType.ERROR) {
            snackbar.setBackgroundTint(ContextCompat.getColor(view.getContext(),
                    com.google.android.material.R.color.design_default_color_error));
        }
        snackbar.show();
        return snackbar;
    }
}
