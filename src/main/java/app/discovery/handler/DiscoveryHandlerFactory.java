/*
 * Singleton that builds DiscoveryCallbacks through its package-private constructor, rejecting a
 * null owner or onDiscovered up front while allowing null onFinished and onError.
 */
package app.discovery.handler;

import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.printer.PrinterItem;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryHandlerFactory {
    public static final DiscoveryHandlerFactory INSTANCE = new DiscoveryHandlerFactory();

    private DiscoveryHandlerFactory() {
    }

    public final DiscoveryHandler createHandler(
            String owner,
            Function1<? super PrinterItem, Unit> onDiscovered,
            Function0<Unit> onFinished,
            Function0<Unit> onError) {
        // These checks throw when the handler is created, instead of letting a null onDiscovered
        // fail later inside foundPrinter.
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(onDiscovered, "onDiscovered");
        return new DiscoveryCallbacks(owner, onDiscovered, onFinished, onError);
    }
}
