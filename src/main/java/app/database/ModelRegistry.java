/*
 * Keeps the warehouse model classes in one shared constant array. The class cannot be
 * instantiated, because its only constructor is private.
 */
package app.database;

import org.jetbrains.annotations.NotNull;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.DynamicEnum;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.Product2EmatMapping;
import sk.seldanex.sklad.model.ProductPackage;
import sk.seldanex.sklad.model.ProductShelfLife;
import sk.seldanex.sklad.model.ProductWarranty;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Version;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

public final class ModelRegistry {
    /**
     * Thirteen model classes in a fixed order. A raw Class array is cast to the wildcard type, so
     * the compiler does not check the element type.
     */
    @NotNull
    public static final Class<? extends Object>[] modelClasses = (Class[])(new Class[]{Batch.class, Document.class, DocumentItem.class, DynamicEnum.class, Product2EmatMapping.class, Product.class, ProductPackage.class, ProductShelfLife.class, ProductWarranty.class, ScannedItem.class, Version.class, Warehouse.class, WarehousePlace.class});

    private ModelRegistry() {
    }
}
