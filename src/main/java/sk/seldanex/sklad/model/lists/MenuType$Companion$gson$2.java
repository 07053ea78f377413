/*
 * Builds a new Gson each time it is invoked. The shared INSTANCE serves as the initializer for
 * MenuType.Companion's lazy Gson.
 */
package sk.seldanex.sklad.model.lists;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class MenuType$Companion$gson$2 extends Lambda<Gson> implements Function0<Gson> {
    public static final MenuType$Companion$gson$2 INSTANCE = new MenuType$Companion$gson$2();

    MenuType$Companion$gson$2() {
        super(0);
    }

    @Override
    public final Gson invoke() {
        return new Gson();
    }
}
