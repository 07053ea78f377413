/*
 * Loads one lot object from a context, a numeric id, an integer type, and code and value strings.
 */
package app.command;

import android.content.Context;

import rx.Single;

import sk.seldanex.sklad.model.LotObject;

public interface LotRepository {
    Single<LotObject> loadLot(
            Context context,
            long id,
            int type,
            String code,
            String value
    );
}
