/*
 * Menu entries identified by their constant names. Companion turns arrays of them into JSON and
 * back, for example to store a list of favorites. Both directions share one Gson instance, which
 * is created lazily on first use.
 */
package sk.seldanex.sklad.model.lists;

import com.google.gson.Gson;

import kotlin.LazyKt;
import kotlin.Lazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum MenuType {
    INVENTURA,
    IKP,
    DOKLADY,
    DAVKY,
    PRIJEM,
    VYDAJ,
    PRESUN,
    VP,
    PRODUCTION_OUTTAKE,
    REQUISITIONS,
    WAREHOUSE_STATUS,
    WAREHOUSE_MOVEMENTS,
    WAREHOUSES,
    CONSUMPTION,
    SORTIMENT,
    INTERNAL_ORDER,
    ZPL;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null argument fails the not-null check. Gson returns null for empty input, so "" gives
         * an empty array. Otherwise constants are read by name, so ["IKP","VP"] gives [IKP, VP].
         */
        public final MenuType[] deserialize(final String favorites) {
            Intrinsics.checkNotNullParameter(favorites, "favorites");
            final MenuType[] fav = getGson().fromJson(favorites, MenuType[].class);
            return fav == null ? new MenuType[0] : fav;
        }

        private Gson getGson() {
            return gson$delegate.getValue();
        }

        /**
         * Writes the constants as a JSON array of their names, so [DAVKY, ZPL] becomes
         * ["DAVKY","ZPL"], the form deserialize reads back.
         */
        public final String serialize(final MenuType[] favorites) {
            Intrinsics.checkNotNullParameter(favorites, "favorites");
            final String r = getGson().toJson(favorites);
            Intrinsics.checkNotNullExpressionValue(r, "gson.toJson(favorites)");
            return r;
        }

        /**
         * The Gson is created on the first getGson call and reused after that.
         */
        private static final Lazy<Gson> gson$delegate = LazyKt.lazy(MenuType$Companion$gson$2.INSTANCE);
    }

    public static final Companion Companion = new Companion(null);
}
