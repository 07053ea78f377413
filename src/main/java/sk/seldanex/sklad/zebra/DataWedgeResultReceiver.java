/*
 * Waits for one result broadcast for a DataWedgeClient call and hands its extras to a suspended
 * coroutine. Broadcasts without the expected key are ignored, and the receiver stays registered.
 */
package sk.seldanex.sklad.zebra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import datawedge.DataWedgeClient;

import kotlinx.coroutines.CancellableContinuation;

public final class DataWedgeResultReceiver extends BroadcastReceiver {

    String key;
    DataWedgeClient holder;
    CancellableContinuation<Bundle> continuation;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {

            Bundle result = intent.getExtras();

            if (result != null && result.keySet().contains(this.key)) {

                // Unregistering before resuming keeps a later matching broadcast from resuming the
                // continuation a second time.
                DataWedgeClient.getContext(this.holder).unregisterReceiver(this);
                DataWedgeClient.handleResult(this.holder, result);

                // a successful kotlin.Result is represented by the value itself
                this.continuation.resumeWith(result);
            }
        }
    }
}
