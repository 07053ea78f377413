/*
 * Base activity that ties Rx subscriptions to the lifecycle, relays permission results and handles
 * up navigation. Subclasses register subscriptions in three groups, cleared in onPause, onStop and
 * onDestroy; onDestroy clears the stop group as well. onCreate calls injectDependencies right
 * after the framework call, so subclasses are injected before the rest of their onCreate runs.
 * Permission results are pushed to resultEvents before the framework handles them.
 */
package sk.seldanex.sklad.components;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import app.util2.PermissionResult;

import logging.Logger2;

public abstract class AbstractSkladActivity extends AppCompatActivity
{
    private final CompositeSubscription destroySubscriptions;
    protected boolean homeButtonEnabled;
    private final CompositeSubscription pauseSubscriptions;
    /**
     * Hot subject: only subscribers present when a result arrives see it, so subscribe before
     * requesting permissions.
     */
    protected final PublishSubject<PermissionResult> resultEvents;
    /**
     * Class name of the runtime subclass, not of this base class.
     */
    protected final String simpleName;
    private final CompositeSubscription stopSubscriptions;

    public AbstractSkladActivity() {
        this.destroySubscriptions = new CompositeSubscription();
        this.stopSubscriptions = new CompositeSubscription();
        this.pauseSubscriptions = new CompositeSubscription();
        this.resultEvents = PublishSubject.create();
        this.homeButtonEnabled = false;
        this.simpleName = this.getClass().getSimpleName();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button; returning true marks it handled.
        this.onBackPressed();
        return true;
    }

    protected void addDestroySubscription(final Subscription subscription) {
        this.destroySubscriptions.add(subscription);
    }

    protected void addPauseSubscription(final Subscription subscription) {
        this.pauseSubscriptions.add(subscription);
    }

    protected void addStopSubscription(final Subscription subscription) {
        this.stopSubscriptions.add(subscription);
    }

    protected void enableHomeButton() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    protected int getColorCompat(final int n) {
        return ContextCompat.getColor(this, n);
    }

    protected abstract void injectDependencies();

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.injectDependencies();
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes every held subscription but leaves the composite usable for later
        // additions.
        this.destroySubscriptions.clear();
        this.stopSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.pauseSubscriptions.clear();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        Logger2.debug("onRequestPermissionsResult:dispatch");
        this.resultEvents.onNext(new PermissionResult(n, array, array2));
        super.onRequestPermissionsResult(n, array, array2);
    }

    @Override
    protected void onStop() {
        this.stopSubscriptions.clear();
        super.onStop();
    }

    /**
     * Requests only the permissions not yet granted; below API 23 nothing is requested, since
     * permissions are granted at install.
     */
    protected void requestMissingPermissions(final int n, final String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            final List<String> list = new ArrayList<>();
            for (int i = 0; i < permissions.length; ++i) {
                final String s = permissions[i];
                // Any result other than PERMISSION_GRANTED, which is 0, counts as missing.
                if (this.checkSelfPermission(s) != 0) {
                    list.add(s);
                }
            }
            // If every permission is already granted, no request is made, so no result reaches
            // resultEvents.
            if (!list.isEmpty()) {
                ActivityCompat.requestPermissions(this, (String[])list.toArray(new String[0]), n);
            }
        }
    }

    /**
     * Only records the flag; enableHomeButton is what changes the action bar.
     */
    protected void setHomeButtonEnabled(final boolean b) {
        this.homeButtonEnabled = b;
    }
}
