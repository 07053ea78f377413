package datawedge;

import android.content.Context;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Client of the DataWedge API of Zebra scanners: a command goes out as a broadcast, and its result
 * comes back to a one-shot DataWedgeResultReceiver registered on this client's context, which hands
 * the result here before resuming the waiting caller.
 */
public final class DataWedgeClient {
    private final Context context;

    public DataWedgeClient(Context context) {
        this.context = context;
    }

    public static Context getContext(DataWedgeClient client) {
        return client.context;
    }

    /**
     * Logs the result DataWedge sent back for a command.
     */
    public static void handleResult(DataWedgeClient client, Bundle result) {
        Timber.d("DataWedge result %s", result);
    }
}
