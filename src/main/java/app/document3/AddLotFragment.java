/*
 * A function object that, when invoked, appends a warehouse status fragment created with true to
 * the list it was given, then returns Unit.
 */
package app.document3;

import androidx.fragment.app.Fragment;

import app.obderen.WarehouseStatusFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class AddLotFragment extends Lambda implements Function0 {

    /**
     * This is the caller's list, and invoke adds to it in place, so the list must be mutable.
     */
    final List<Fragment> fragments;

    public final void addLotFragment() {
        List<Fragment> fragmentList = this.fragments;
        fragmentList.add(WarehouseStatusFragment.factory.newInstance(true));
    }

    AddLotFragment(List<Fragment> fragments) {
        super(0);
        this.fragments = fragments;
    }

    @Override
    public Object invoke() {
        this.addLotFragment();
        return Unit.INSTANCE;
    }
}
