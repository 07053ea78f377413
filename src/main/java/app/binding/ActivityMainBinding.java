/*
 * Wraps the activity_main layout in a typed holder so callers can reach its buttons and nested
 * panel without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds each required child by ID, turns the wpw subtree into a WpItemBinding, and
 * throws naming the first ID it cannot find. The resulting object holds only view references and
 * keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button clearBatchButton;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final WpItemBinding wpwPanelBinding;

  /**
   * The fragment container and separator are passed in only because bind requires them; they are
   * not kept, so the layout must contain them even though this class does not expose them.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull Button clearBatchButton,
      @NonNull FrameLayout fragmentContainer, @NonNull Button scanButton,
      @NonNull Button sendButton, @NonNull View separator, @NonNull WpItemBinding wpwPanelBinding) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.clearBatchButton = clearBatchButton;
    this.scanButton = scanButton;
    this.sendButton = sendButton;
    this.wpwPanelBinding = wpwPanelBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no parent layout params to the root and attaches
    // nothing; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs;
    // the parent is still used for layout params. Calling this with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID just tried, so the
    // code after the block can name exactly that view; later views are not checked.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clear_batch;
      Button clearBatchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearBatchButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.wpw;
      View wpwPanelBinding = ViewBindings.findChildViewById(rootView, id);
      if (wpwPanelBinding == null) {
        break missingId;
      }
      // Reached only after every earlier child was found; the raw wpw view itself is not stored.
      WpItemBinding binding_wpwPanelBinding = WpItemBinding.bind(wpwPanelBinding);

      return new ActivityMainBinding((CoordinatorLayout) rootView, buttonsContainer,
          clearBatchButton, fragmentContainer, scanButton, sendButton, separator,
          binding_wpwPanelBinding);
    }
    // getResourceName returns the full package:type/entry name, so if scan_button is absent while
    // buttons and clear_batch exist, the message ends with the full name of id/scan_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
