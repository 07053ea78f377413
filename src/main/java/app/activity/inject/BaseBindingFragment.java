/*
 * Base fragment that inflates a view binding in onCreateView, lets the subclass wire its views in
 * bindViews, and casts the attached context to the handler type H. The binding lives from
 * onCreateView to onDestroyView and the handler from onAttach to onDetach; getBinding and
 * getHandler throw outside those windows. LiveData observation follows the fragment's view
 * lifecycle, and error dialogs use the fragment's context.
 */
package app.activity.inject;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBinding;

import app.base2.RxFragment;
import app.component.AppComponent;
import kotlin.Unit;
import app.extensions.ActivityComponent;
import kotlin.jvm.functions.Function1;
import app.util2.FeedbackUtils;

import sk.seldanex.sklad.R;

/**
 * Fragment holding a view binding and a handler taken from the context it is attached to.
 */
public abstract class BaseBindingFragment<B extends ViewBinding, H> extends RxFragment {

    private B binding;
    private H handler;

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // lives on, for example on the back stack; getBinding throws until the next onCreateView.
        binding = null;
    }

    @Override public void onDetach() {
        super.onDetach();
        handler = null;
    }

    protected abstract B inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attached);

    protected final B getBinding() {
        B binding = this.binding;
        if (binding == null) {
            throw new IllegalArgumentException("Binding was either not created yet, or is already destroyed".toString());
        }
        return binding;
    }

    protected final H getHandler() {
        H handler = this.handler;
        if (handler == null) {
            throw new IllegalArgumentException("Handler was either not attached yet, or is already detached".toString());
        }
        return handler;
    }

    protected abstract void bindViews(AppComponent rootComponent);

    /**
     * Observes the source for the lifetime of the fragment's view.
     */
    protected final <T> void observeLive(LiveData<T> source, Function1<? super T, Unit> consumer) {
        source.observe(getViewLifecycleOwner(), out -> consumer.invoke(out));
    }

    protected final void showError(Throwable error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.error).setMessage(FeedbackUtils.describeError(error)).setPositiveButton(R.string.close, null).show();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the hosting context implements H. The cast is unchecked because of
        // erasure, so a mismatch shows up only where the handler is used.
        this.handler = (H) context;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before bindViews so that bindViews can already call getBinding; passing false
        // leaves attaching the root to the container to the fragment manager.
        binding = inflateBinding(inflater, container, false);
        bindViews(ActivityComponent.from(this));
        View root = getBinding().getRoot();
        return root;
    }
}
