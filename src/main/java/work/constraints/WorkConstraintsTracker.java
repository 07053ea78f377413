/*
 * Tracks WorkManager constraints for scheduled work through seven controllers, one each for
 * battery, storage and network conditions. replaceWork hands every controller the current work
 * list. Controllers report through onConstraintMet or onConstraintNotMet, and the tracker passes
 * the results on to its WorkConstraintsCallback. A work ID is reported as met only when no
 * controller still constrains it. Every entry point holds one lock, so controller updates,
 * replacements and resets never interleave.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.constraints.WorkConstraintsCallback;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final Object lock;
    private final WorkConstraintsCallback callback;
    private final ConstraintController[] controllers;

    /**
     * The controllers receive the application context, so none of them holds on to the caller's
     * own context. The callback may be null, and reports are then dropped.
     */
    public WorkConstraintsTracker(Context context,
                                  TaskExecutor taskExecutor,
                                  WorkConstraintsCallback callback) {
        context = context.getApplicationContext();
        this.callback = callback;
        controllers = new ConstraintController[]{new BatteryNotLowController(
                context, taskExecutor), new BatteryChargingController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor),
                new NetworkNotRoamingController(context, taskExecutor),
                new NetworkConnectedController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)};
        lock = new Object();
    }

    /**
     * One controller becoming satisfied does not mean the others are, so each ID is re-checked
     * against every controller. The callback is always invoked, even with an empty list. The
     * nested call into areConstraintsMet takes the same lock again, which Java monitors allow.
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> constraintsMet = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    constraintsMet.add(workSpecId);
                }
            }
            if (callback != null) {
                callback.onAllConstraintsMet(constraintsMet);
            }
        }
    }

    /**
     * A single failed constraint is enough to block work, so the IDs are forwarded without being
     * re-checked.
     */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * Returns false at the first controller that constrains the ID and logs that controller's
     * class. An ID that no controller tracks counts as met.
     */
    public boolean areConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(TAG,
                                       String.format("Work %s constrained by %s", workSpecId,
                                                     controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Replaces the work tracked by every controller, detaching the callbacks while doing so.
     *
     * @param workSpecs The new work to track
     */
    public void replaceWork(Iterable<WorkSpec> workSpecs) {
        // The three passes keep any controller from reporting to this tracker while others still
        // hold the old work, and callbacks are re-attached only after every controller has the new
        // list.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController controller : controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : controllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Reset all the underlying trackers
     */
    public void resetTrackers() {
        // Resets every controller in turn while holding the lock, so no constraint update can run
        // part way through.
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                controller.reset();
            }
        }
    }
}
