/*
 * Dagger factory for WarehouseStatusGroupingTransformer. create hands out one shared factory held
 * in a lazily loaded holder class, while get builds a new transformer on each call.
 */
package app.warehouse;

import dagger.internal.Factory;

public final class WarehouseStatusGroupingTransformerProvider implements Factory<WarehouseStatusGroupingTransformer> {
    public static WarehouseStatusGroupingTransformerProvider create() {
        return HolderInstance.INSTANCE;
    }

    public static WarehouseStatusGroupingTransformer newInstance() {
        return new WarehouseStatusGroupingTransformer();
    }

    @Override
    public WarehouseStatusGroupingTransformer get() {
        return WarehouseStatusGroupingTransformerProvider.newInstance();
    }

    /**
     * The JVM initializes this holder on the first use of INSTANCE, so the factory is created
     * once.
     */
    private static final class HolderInstance {
        private static final WarehouseStatusGroupingTransformerProvider INSTANCE = new WarehouseStatusGroupingTransformerProvider();
    }
}
