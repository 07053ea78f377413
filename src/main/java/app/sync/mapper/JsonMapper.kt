/*
 * Converts between the app's model objects and the Json2 transfer types in both directions, and
 * holds no state of its own. Outbound functions build Json2 products, warehouses, customers and
 * batch requests from models; inbound functions build documents, inventories, products,
 * warehouses, movements, stock rows, label templates and change lists from Json2 data. Enum pairs
 * are translated by `when` expressions with no `else`, so a new constant on the source side stops
 * compilation until it is mapped; feature mapping is the exception and falls back to Unknown.
 * Document items call a caller-supplied product lookup, which is the only outside code these
 * conversions invoke.
 */
package app.sync.mapper

import rx.subjects.BatchSubject
import rx.subjects.getActiveScannedItems
import sk.seldanex.sklad.data.json2.Json2Batch
import sk.seldanex.sklad.data.json2.Json2BatchItem
import sk.seldanex.sklad.data.json2.Json2Changes
import sk.seldanex.sklad.data.json2.Json2Customer
import sk.seldanex.sklad.data.json2.Json2CustomerAddress
import sk.seldanex.sklad.data.json2.Json2Document
import sk.seldanex.sklad.data.json2.Json2DocumentItem
import sk.seldanex.sklad.data.json2.Json2Inventory
import sk.seldanex.sklad.data.json2.Json2InventoryDiffItem
import sk.seldanex.sklad.data.json2.Json2ItemPrice
import sk.seldanex.sklad.data.json2.Json2Meta
import sk.seldanex.sklad.data.json2.Json2Package
import sk.seldanex.sklad.data.json2.Json2Price
import sk.seldanex.sklad.data.json2.Json2Product
import sk.seldanex.sklad.data.json2.Json2Warehouse
import sk.seldanex.sklad.data.json2.Json2WarehouseMovement
import sk.seldanex.sklad.data.json2.Json2WarehouseStatus
import sk.seldanex.sklad.data.json2.Json2ZPLTemplate
import sk.seldanex.sklad.data.json2.enums.EJson2BatchDirection
import sk.seldanex.sklad.data.json2.enums.EJson2BatchType
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection
import sk.seldanex.sklad.data.json2.enums.EJson2Feature
import sk.seldanex.sklad.data.json2.enums.EJson2InventoryStatus
import sk.seldanex.sklad.data.json2.enums.Json2ELotLevel
import sk.seldanex.sklad.model.Changes
import sk.seldanex.sklad.model.Customer
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.DocumentItem
import sk.seldanex.sklad.model.Inventory
import sk.seldanex.sklad.model.InventoryDiffItem
import sk.seldanex.sklad.model.Price
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.ProductPackage
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.WarehouseData
import sk.seldanex.sklad.model.WarehouseMovement
import sk.seldanex.sklad.model.WarehousePrice
import sk.seldanex.sklad.model.WarehouseStatusData
import sk.seldanex.sklad.model.ZPLTemplate
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EBatchMode
import sk.seldanex.sklad.model.enums.EFeature
import sk.seldanex.sklad.model.enums.EInventoryStatus
import sk.seldanex.sklad.model.enums.ELotLevel
import sk.seldanex.sklad.model.enums.EMovementType
import sk.seldanex.sklad.network.v2.request.BatchRequest2

/**
 * Singleton whose only property is `instance`, which points back at the object itself; every other
 * member is a conversion function.
 */
@Suppress("TooManyFunctions")
object JsonMapper {

    /** The mapper as Java callers name it. */
    @JvmField
    val instance = this

    /**
     * Encodes `active` as 1 or 0, and `toProduct` reads only exactly 1 back as true. `meta` is
     * sent only when the product has a note; otherwise it is null. Prices go through
     * `toJson2Prices`, which needs both prices.
     */
    fun toJson2Product(product: Product): Json2Product {
        return Json2Product(
            active = if (product.active) 1 else 0,
            baseUnit = product.unit,
            baseUnitBarcode = product.barcodeUnit,
            category = product.category,
            lotLevel = toJson2LotLevel(product.lotLevel),
            name = product.name,
            packaging = product.packages.map { toJson2Package(it) },
            productCode = product.mat,
            weightBrutto = product.weightBrutto,
            weightNetto = product.weightNetto,
            weightUnit = product.weightUnit,
            prices = toJson2Prices(product.buyPrice, product.sellPrice),
            meta = product.note?.let { Json2Meta(it) }
        )
    }

    /**
     * Sends either both prices or none: a product with a sell price but no buy price is sent with
     * `prices` null, so the sell price is dropped. `toProduct` maps buy and sell separately, so
     * the two directions are not symmetric.
     */
    private fun toJson2Prices(buyPrice: Price?, sellPrice: Price?): Json2Product.Prices? {
        if (buyPrice == null || sellPrice == null) {
            return null
        }
        return Json2Product.Prices(
            buy = toJson2Price(buyPrice),
            sell = toJson2Price(sellPrice)
        )
    }

    /**
     * The second argument is always 0.0, and `toPrice` reads back only `base` and `currency`, so
     * the model carries nothing for that slot.
     */
    private fun toJson2Price(price: Price): Json2Price {
        return Json2Price(price.base, 0.0, price.currency)
    }

    /**
     * Passes its arguments by position as amount, barcode, name. `toProductPackage` reads the
     * Json2 package's `unit` back into `name`, so this order must match the Json2Package
     * constructor for a product to round-trip.
     */
    private fun toJson2Package(productPackage: ProductPackage): Json2Package {
        return Json2Package(productPackage.amountBaseUnits, productPackage.barcode, productPackage.name)
    }

    /**
     * Exact inverse of `toLotLevel`, so a lot level survives a send and receive unchanged.
     */
    fun toJson2LotLevel(lotLevel: ELotLevel): Json2ELotLevel {
        return when (lotLevel) {
            ELotLevel.NO_LOT -> Json2ELotLevel.WithoutLot
            ELotLevel.LOT_REQUIRED -> Json2ELotLevel.HasLot
            ELotLevel.LOT_EXP_REQUIRED -> Json2ELotLevel.HasLotExpDate
        }
    }

    /**
     * `wpActive` is always sent as false, whatever the model holds, while `toWarehouse` copies the
     * received value.
     */
    fun toJson2Warehouse(wh: WarehouseData): Json2Warehouse {
        return Json2Warehouse(
            id = wh.id,
            name = wh.description,
            wpActive = false
        )
    }

    /**
     * Copies the four address fields one to one, with no defaults or trimming.
     */
    private fun toJson2CustomerAddress(address: Customer.CustomerAddress): Json2CustomerAddress {
        return Json2CustomerAddress(
            city = address.city,
            country = address.country,
            street = address.street,
            zip = address.zip
        )
    }

    /**
     * The address is always converted and nested, never omitted.
     */
    fun toJson2Customer(customer: Customer): Json2Customer {
        return Json2Customer(
            customerName = customer.customerName,
            address = toJson2CustomerAddress(customer.address),
            registrationNumber = customer.registrationNumber,
            taxId = customer.taxId,
            vatNumber = customer.vatNumber
        )
    }

    private fun toDocumentItem(item: Json2DocumentItem, productLookup: (String) -> Product?): DocumentItem {
        val product = productLookup(item.productCode)
        return DocumentItem(
            pc = item.itemNumber,
            productCode = item.productCode,
            total = item.amountOrdered,
            subtracted = item.amountDelivered,
            unit = product?.unit ?: "",
            lot = item.lot,
            directions = listOf(toBatchDirection(item.direction)),
            warehouse = -1,
            warehousePlace = item.warehousePlace.toTypedArray(),
            note = null
        ).apply {
            // The product is attached after construction as a property rather than passed to the
            // constructor; it may be null.
            this.product = product
        }
    }


    /**
     * Direction filter for documents: each movement type, including Vsetky, maps to one Json2
     * direction.
     */
    fun toJson2DocDirection(type: EMovementType): EJson2DocDirection {
        return when (type) {
            EMovementType.Prijem -> EJson2DocDirection.In
            EMovementType.Vydaj -> EJson2DocDirection.Out
            EMovementType.Vsetky -> EJson2DocDirection.All
        }
    }

    /**
     * Builds an upload request from the batch's active scanned items only, using the batch's id,
     * warehouse, name, date and the caller's app version; `truck` is always 0 here.
     */
    fun toBatchRequest(
        batchSubject: BatchSubject,
        appVersion: String
    ): BatchRequest2 {
        // Copies the extras into a new map so that adding the transfer key does not change the
        // batch's own extras.
        val metaData = mutableMapOf<String, String>()
        metaData.putAll(batchSubject.batch.extras)
        // A `warehouse2` of -1 means no target warehouse and the key is left out; for example,
        // `warehouse2` = 7 adds "transfer_warehouse" = "7".
        if (batchSubject.batch.warehouse2 != -1) {
            metaData["transfer_warehouse"] = batchSubject.batch.warehouse2.toString()
        }
        return BatchRequest2(
            Json2Batch(
                batchItems = batchSubject.getActiveScannedItems().map { toJson2BatchItem(it) },
                batchNumber = batchSubject.batch.id,
                direction = batchSubject.batch.direction.toJsonBatchDirection(),
                idWarehouse = batchSubject.batch.warehouse,
                name = batchSubject.batch.name,
                type = batchSubject.batch.mode.toJsonBatchType(),
                date = batchSubject.batch.date,
                appVersion = appVersion,
                truck = 0,
                extras = metaData as Map<String, String>
            )
        )
    }


    /**
     * Same batch fields as `toBatchRequest`, but taken from the document's batch subject. It adds
     * `documentNumber`, takes `truck` from the document (0 when null), and passes the extras
     * unchanged, so no transfer_warehouse key is ever added.
     */
    fun toDocumentBatchRequest(
        document: Document,
        appVersion: String
    ): BatchRequest2 {
        return BatchRequest2(
            Json2Batch(
                batchItems = document.batchSubject.getActiveScannedItems().map { toJson2BatchItem(it) },
                batchNumber = document.batchSubject.batch.id,
                direction = document.batchSubject.batch.direction.toJsonBatchDirection(),
                idWarehouse = document.batchSubject.batch.warehouse,
                name = document.batchSubject.batch.name,
                type = document.batchSubject.batch.mode.toJsonBatchType(),
                date = document.batchSubject.batch.date,
                appVersion = appVersion,
                truck = document.truck ?: 0,
                documentNumber = document.code,
                extras = document.batchSubject.batch.extras as Map<String, String>
            )
        )
    }


    /**
     * A null name or product id is sent as an empty string. Warehouse places are joined with
     * commas, so ["A1", "B2"] becomes "A1,B2" and an empty list becomes "". `amount` carries the
     * scanned amount, while `amountBaseUnit` carries `totalAmount`.
     */
    private fun toJson2BatchItem(item: ScannedItem): Json2BatchItem {
        return Json2BatchItem(
            amount = item.bcAmount,
            amountBaseUnit = item.totalAmount,
            barcode = item.barcode,
            dateExp = item.expDate,
            lot = item.lot,
            name = item.name ?: "",
            palette = item.pallet,
            productId = item.mat ?: "",
            status = item.status,
            timeStampClient = item.timeStamp,
            unit = item.unit,
            warehousePlace = item.place.joinToString(","),
            unitPrice = Json2ItemPrice(item.price)
        )
    }

    /**
     * Exact inverse of `toJsonBatchType`.
     */
    private fun toBatchMode(type: EJson2BatchType): EBatchMode {
        return when (type) {
            EJson2BatchType.Regular -> EBatchMode.Riadna
            EJson2BatchType.Verification -> EBatchMode.Kontrola
        }
    }

    /**
     * Keeps the server's time and converts each change in order.
     */
    fun toChanges(data: Json2Changes): Changes {
        return Changes(
            changes = data.changes.map { toDataChange(it) },
            time = data.time
        )
    }

    /**
     * A missing agenda stays null rather than failing.
     */
    private fun toDataChange(change: Json2Changes.Json2SingleChange): Changes.DataChange {
        return Changes.DataChange(
            agenda = change.agenda?.let { toChangesAgenda(it) },
            lastChange = change.lastChange
        )
    }

    /**
     * Both agendas map by name; a new server agenda needs a new branch here.
     */
    private fun toChangesAgenda(agenda: Json2Changes.Json2Agenda): Changes.DataAgenda {
        return when (agenda) {
            Json2Changes.Json2Agenda.PRODUCTS -> Changes.DataAgenda.PRODUCTS
            Json2Changes.Json2Agenda.WAREHOUSES -> Changes.DataAgenda.WAREHOUSES
        }
    }

    private fun toBatchDirection(direction: EJson2DocDirection): EBatchDirection {

        return when (direction) {
            EJson2DocDirection.In -> EBatchDirection.IN
            EJson2DocDirection.Out -> EBatchDirection.OUT
            EJson2DocDirection.All -> throw IllegalArgumentException("Unsupported direction")
        }
    }

    /**
     * Builds the document from positional arguments, with fixed values 12 and 0 and an empty
     * trailing list. The ninth argument is true only when more than one direction is allowed; for
     * example, [In, Out] gives true and [In] gives false. Any All direction, in the settings or on
     * an item, throws.
     */
    fun toDocument(data: Json2Document, productLookup: (String) -> Product?): Document {
        return Document(
            data.items.map { toDocumentItem(it, productLookup) },
            null,
            12,
            0,
            data.settings.directions.map { toBatchDirection(it) },
            data.settings.types.map { toBatchMode(it) },
            data.documentNumber,
            data.description,
            data.settings.directions.size > 1,
            data.expirationLimit,
            data.expirationLimitDate,
            emptyList()
        )
    }

    /**
     * The first argument is always null. Document numbers and UFIDs are copied for both intake and
     * outtake.
     */
    fun toInventory(data: Json2Inventory): Inventory {
        return Inventory(
            null,
            date = data.date,
            warehouseId = data.warehouseId,
            status = data.status.toInventoryStatus(),
            inDoc = data.intakeDocNumber,
            outDoc = data.outtakeDocNumber,
            inUFID = data.intakeUFID,
            outUFID = data.outtakeUFID
        )
    }

    /**
     * Plain field copy; the diff amount is taken as received, not recomputed from current and real
     * amounts.
     */
    fun toInventoryDiffItem(data: Json2InventoryDiffItem): InventoryDiffItem {
        return InventoryDiffItem(
            productCode = data.productCode,
            productName = data.name,
            lot = data.lot,
            unit = data.unit,
            currentAmount = data.currentAmount,
            realAmount = data.realAmount,
            diffAmount = data.diffAmount
        )
    }

    /**
     * `active` is true only when the received value is exactly 1; for example, 2 reads as false.
     * Buy and sell prices are each kept when present, even if the other is missing. `user` tags
     * the product with the caller's user.
     */
    fun toProduct(data: Json2Product, user: String): Product {
        return Product(
            mat = data.productCode,
            name = data.name,
            active = data.active == 1,
            category = data.category,
            unit = data.baseUnit,
            barcodeUnit = data.baseUnitBarcode,
            weightBrutto = data.weightBrutto,
            weightNetto = data.weightNetto,
            weightUnit = data.weightUnit,
            lotLevel = data.lotLevel.toLotLevel(),
            buyPrice = data.prices?.buy?.let { toPrice(it) },
            sellPrice = data.prices?.sell?.let { toPrice(it) },
            note = data.meta?.note,
            user = user
        ).also {
            // Packages are set after construction, and each one is stamped with the parent product
            // code.
            it.packages = data.packaging.map { pack -> toProductPackage(pack, data.productCode) }
        }
    }

    /**
     * Only base and currency are read; any other price field is dropped.
     */
    fun toPrice(data: Json2Price): Price {
        return Price(
            base = data.base,
            currency = data.currency
        )
    }

    /**
     * The first argument is always null. The Json2 `unit` field becomes the package name.
     */
    private fun toProductPackage(jsonPackage: Json2Package, productCode: String): ProductPackage {
        return ProductPackage(
            null,
            productCode = productCode,
            barcode = jsonPackage.barcode,
            name = jsonPackage.unit,
            amountBaseUnits = jsonPackage.amountBaseUnits
        )
    }

    /**
     * The first argument is always -1L, and the two following flags are always true. Only id, name
     * and `wpActive` come from the received data, and `user` comes from the caller.
     */
    fun toWarehouse(data: Json2Warehouse, user: String): Warehouse {
        return Warehouse(
            -1L,
            data.id,
            data.name,
            true,
            true,
            data.wpActive,
            user
        )
    }

    /**
     * `documentId` comes from `ufid` and `date` from `docDate`. Note and price stay null when the
     * movement has no meta or price.
     */
    fun toWarehouseMovement(data: Json2WarehouseMovement): WarehouseMovement {
        return WarehouseMovement(
            mat = data.mat,
            name = data.productName,
            documentId = data.ufid,
            companyId = data.companyId,
            companyName = data.companyName,
            date = data.docDate,
            amount = data.amount,
            unit = data.unit,
            note = data.meta?.note,
            price = data.price?.let { toPrice(it) }
        )
    }

    /**
     * The price is null when the row has none; otherwise it is converted by `toWarehousePrice`.
     */
    fun toWarehouseStatusData(data: Json2WarehouseStatus): WarehouseStatusData {
        return WarehouseStatusData(
            mat = data.mat,
            name = data.productName,
            amount = data.amount,
            unit = data.unit,
            lot = data.lot,
            price = data.price?.let { toWarehousePrice(it) }
        )
    }

    /**
     * Copies total, average and currency unchanged.
     */
    fun toWarehousePrice(data: Json2WarehouseStatus.WarehousePrice): WarehousePrice {
        return WarehousePrice(
            total = data.total,
            average = data.average,
            currency = data.currency
        )
    }

    /**
     * The ZPL body is copied as is, with no parsing or validation.
     */
    fun toZplTemplate(jsonZPLTemplate: Json2ZPLTemplate): ZPLTemplate {
        return ZPLTemplate(
            id = jsonZPLTemplate.id,
            name = jsonZPLTemplate.name,
            width = jsonZPLTemplate.width,
            height = jsonZPLTemplate.height,
            zpl = jsonZPLTemplate.zpl
        )
    }

    /**
     * Covers all six batch directions, including Stocktaking for inventory batches.
     */
    private fun EBatchDirection.toJsonBatchDirection(): EJson2BatchDirection {
        return when (this) {
            EBatchDirection.IN -> EJson2BatchDirection.In
            EBatchDirection.OUT -> EJson2BatchDirection.Out
            EBatchDirection.INVENTORY -> EJson2BatchDirection.Stocktaking
            EBatchDirection.TRANSFER -> EJson2BatchDirection.Transfer
            EBatchDirection.INTERNALORDER -> EJson2BatchDirection.InternalOrder
            EBatchDirection.OTHER -> EJson2BatchDirection.Other
        }
    }

    /**
     * Exact inverse of `toBatchMode`.
     */
    private fun EBatchMode.toJsonBatchType(): EJson2BatchType {
        return when (this) {
            EBatchMode.Riadna -> EJson2BatchType.Regular
            EBatchMode.Kontrola -> EJson2BatchType.Verification
        }
    }

    /**
     * The five inventory statuses map one to one by name.
     */
    private fun EJson2InventoryStatus.toInventoryStatus(): EInventoryStatus {
        return when (this) {
            EJson2InventoryStatus.Closed -> EInventoryStatus.Closed
            EJson2InventoryStatus.BatchCreated -> EInventoryStatus.BatchCreated
            EJson2InventoryStatus.InventoryCreated -> EInventoryStatus.InventoryCreated
            EJson2InventoryStatus.DiffGenerating -> EInventoryStatus.DiffGenerating
            EJson2InventoryStatus.DiffAvailable -> EInventoryStatus.DiffAvailable
        }
    }

    /**
     * Exact inverse of `toJson2LotLevel`; public so that callers can convert lot levels directly.
     */
    fun Json2ELotLevel.toLotLevel(): ELotLevel {
        return when (this) {
            Json2ELotLevel.WithoutLot -> ELotLevel.NO_LOT
            Json2ELotLevel.HasLot -> ELotLevel.LOT_REQUIRED
            Json2ELotLevel.HasLotExpDate -> ELotLevel.LOT_EXP_REQUIRED
        }
    }

    /**
     * Any feature not listed, such as one added by the server later, becomes EFeature.Unknown
     * instead of failing, so callers must tolerate Unknown.
     */
    fun EJson2Feature.toFeature(): EFeature {
        return when (this) {
            EJson2Feature.Stock -> EFeature.Inventura
            EJson2Feature.Documents -> EFeature.Doklady
            EJson2Feature.InOut -> EFeature.PrijemVydaj
            EJson2Feature.ProductionOrders -> EFeature.VP
            EJson2Feature.Requisitions -> EFeature.Requisitions
            EJson2Feature.WarehouseStatus -> EFeature.WarehouseStatus
            EJson2Feature.WarehouseMovements -> EFeature.WarehouseMovements
            EJson2Feature.ProductCreate -> EFeature.ProductCreate
            EJson2Feature.ProductEdit -> EFeature.ProductEdit
            EJson2Feature.ProductDelete -> EFeature.ProductDelete
            else -> EFeature.Unknown
        }
    }
}
