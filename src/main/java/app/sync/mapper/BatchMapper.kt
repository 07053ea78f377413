/*
 * Converts between the server's JSON types and the app's model types, in both directions. The
 * outbound path starts from a BatchSubject or Document and builds JsonBatch, JsonBatchRequest or
 * JsonMultiBatchRequest objects, including only active scanned items. The inbound path turns JSON
 * products, documents, places, warehouses, features and similar records into model objects,
 * filling server omissions with defaults such as -1, "" or empty lists. Private enum translators
 * are shared by both paths, and several of them throw IllegalArgumentException for values the
 * other side cannot express. The object holds no mutable state, so calls can come in any order,
 * except that document path stations read items already present on the document's batch subject.
 */
package app.sync.mapper

import java.util.Locale
import rx.subjects.BatchSubject
import rx.subjects.getActiveScannedItems
import sk.seldanex.sklad.data.json.JsonAgenda
import sk.seldanex.sklad.data.json.JsonBatch
import sk.seldanex.sklad.data.json.JsonBatchRequest
import sk.seldanex.sklad.data.json.JsonDocument
import sk.seldanex.sklad.data.json.JsonDocumentItem
import sk.seldanex.sklad.data.json.JsonDocumentPathObject
import sk.seldanex.sklad.data.json.JsonDynamicEnum
import sk.seldanex.sklad.data.json.JsonItemPrice
import sk.seldanex.sklad.data.json.JsonZensaZa
import sk.seldanex.sklad.data.json.JsonZensaZaLevel
import sk.seldanex.sklad.data.json.JsonLotObject
import sk.seldanex.sklad.data.json.JsonMultiBatchRequest
import sk.seldanex.sklad.data.json.JsonPeriod
import sk.seldanex.sklad.data.json.JsonPlaceObject
import sk.seldanex.sklad.data.json.JsonProduct
import sk.seldanex.sklad.data.json.JsonScannedItem
import sk.seldanex.sklad.data.json.JsonServerFeatures
import sk.seldanex.sklad.data.json.JsonSingleChange
import sk.seldanex.sklad.data.json.JsonWarehouse
import sk.seldanex.sklad.data.json.JsonWarehouseMovement
import sk.seldanex.sklad.data.json.JsonWarehousePlace
import sk.seldanex.sklad.data.json.JsonWarehouseStatus
import sk.seldanex.sklad.data.json.JsonZPLTemplate
import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import sk.seldanex.sklad.data.json.enums.EJsonBatchMode
import sk.seldanex.sklad.data.json.enums.EJsonDocType
import sk.seldanex.sklad.data.json.enums.EJsonFeature
import sk.seldanex.sklad.data.json.enums.EJsonMovementType
import sk.seldanex.sklad.model.Changes
import sk.seldanex.sklad.model.Document
import sk.seldanex.sklad.model.DocumentItem
import sk.seldanex.sklad.model.DocumentPath
import sk.seldanex.sklad.model.DocumentPathStation
import sk.seldanex.sklad.model.DynamicEnum
import sk.seldanex.sklad.model.LotObject
import sk.seldanex.sklad.model.PlaceObject
import sk.seldanex.sklad.model.Product
import sk.seldanex.sklad.model.ProductPackage
import sk.seldanex.sklad.model.ProductShelfLife
import sk.seldanex.sklad.model.ProductWarranty
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.ServerFeatures
import sk.seldanex.sklad.model.Warehouse
import sk.seldanex.sklad.model.WarehouseMovement
import sk.seldanex.sklad.model.WarehousePlace
import sk.seldanex.sklad.model.WarehouseStatusData
import sk.seldanex.sklad.model.ZPLTemplate
import sk.seldanex.sklad.model.enums.EBatchDirection
import sk.seldanex.sklad.model.enums.EBatchMode
import sk.seldanex.sklad.model.enums.EDocType
import sk.seldanex.sklad.model.enums.EFeature
import sk.seldanex.sklad.model.enums.ELotLevel
import sk.seldanex.sklad.model.enums.EMovementType
import sk.seldanex.sklad.model.krt.ZensaZa
import sk.seldanex.sklad.model.krt.ZensaZaLevel

/**
 * A singleton with no mutable fields: every function builds new objects from its arguments alone.
 */
object BatchMapper {

    /** The mapper as Java callers name it. */
    @JvmField
    val instance = this

    private fun toJsonDirection(
        direction: EBatchDirection
    ): EJsonBatchDirection {
        return when (direction) {
            EBatchDirection.IN -> EJsonBatchDirection.Prijem
            EBatchDirection.OUT -> EJsonBatchDirection.Vydaj
            EBatchDirection.INVENTORY -> EJsonBatchDirection.Other
            EBatchDirection.TRANSFER -> EJsonBatchDirection.Presun
            EBatchDirection.INTERNALORDER -> EJsonBatchDirection.InternalOrder
            EBatchDirection.OTHER ->
                throw IllegalArgumentException("unsupported direction $direction")
        }
    }

    /**
     * A one-to-one mapping written as an exhaustive when with no else, so adding a model mode
     * stops compilation until a case is added here.
     */
    private fun toJsonMode(mode: EBatchMode): EJsonBatchMode {
        return when (mode) {
            EBatchMode.Riadna -> EJsonBatchMode.Riadna
            EBatchMode.Kontrola -> EJsonBatchMode.Kontrola
        }
    }

    private fun toJsonDocType(type: EDocType): EJsonDocType {
        return when (type) {
            EDocType.Inventura -> EJsonDocType.Inventura
            EDocType.Doklad -> EJsonDocType.Doklad
            EDocType.IKP -> EJsonDocType.IKP
            EDocType.PrijemZVyroby -> EJsonDocType.PrijemZVyroby
            EDocType.PrijemZVyroby2 -> EJsonDocType.PrijemZVyroby2
            EDocType.VydajDoVyroby -> EJsonDocType.VydajDoVyroby
            EDocType.VydajDoSpotreby -> EJsonDocType.VydajDoSpotreby
            EDocType.Ziadanka -> EJsonDocType.Ziadanka
            // Two model types collapse into one JSON value, so the server cannot tell BezDokladu
            // from Other.
            EDocType.BezDokladu, EDocType.Other -> EJsonDocType.Other
        }
    }

    private fun toDataAgenda(agenda: JsonAgenda): Changes.DataAgenda {
        return when (agenda) {
            JsonAgenda.PRODUCTS -> Changes.DataAgenda.PRODUCTS
            JsonAgenda.WAREHOUSES -> Changes.DataAgenda.WAREHOUSES
        }
    }

    private fun toDocumentItem(item: JsonDocumentItem): DocumentItem {
        return DocumentItem(
            pc = item.pc,
            productCode = item.mat,
            total = item.orderedAmount,
            subtracted = item.deliveredAmount,
            unit = item.unit,
            lot = item.lot,
            directions = item.direction?.directions?.map(::toBatchDirection) ?: emptyList(),
            warehouse = item.warehouse ?: -1,
            warehousePlace = item.place.toTypedArray(),
            note = item.note
        )
    }

    /**
     * The else branch covers Other and any JSON value without a case here, and throws for it. An
     * inbound document or item whose directions include Other therefore cannot be mapped.
     */
    private fun toBatchDirection(direction: EJsonBatchDirection): EBatchDirection {
        return when (direction) {
            EJsonBatchDirection.Prijem -> EBatchDirection.IN
            EJsonBatchDirection.Vydaj -> EBatchDirection.OUT
            EJsonBatchDirection.Presun -> EBatchDirection.TRANSFER
            EJsonBatchDirection.InternalOrder -> EBatchDirection.INTERNALORDER
            else -> throw IllegalArgumentException("unsupported direction $direction")
        }
    }

    private fun toBatchMode(mode: EJsonBatchMode): EBatchMode {
        return when (mode) {
            EJsonBatchMode.Riadna -> EBatchMode.Riadna
            EJsonBatchMode.Kontrola -> EBatchMode.Kontrola
        }
    }

    /**
     * Hands JsonMultiBatchRequest the raw list plus one extractor lambda per field. Each lambda
     * casts its argument to BatchSubject, so an element of any other type throws
     * ClassCastException when that lambda runs. The first two lambdas both yield the batch name,
     * and they throw NullPointerException if it is null.
     */
    fun toMultiBatchRequest(
        batches: List<BatchSubject>,
        deviceId: String,
        appVersion: String
    ) = JsonMultiBatchRequest(
        batches,
        { b -> (b as BatchSubject).batch.name!! }, { b ->
            (b as BatchSubject).batch.name!!
        }, { b ->
            val bs = b as BatchSubject
            // Only active scanned items are sent, each stamped with its owning batch's name.
            bs.getActiveScannedItems().map { toJsonScannedItem(it, bs.batch.name) }
        }, { b ->
            toJsonMode((b as BatchSubject).batch.mode)
        }, { b ->
            toJsonDocType((b as BatchSubject).batch.type)
        }, { b ->
            toJsonDirection((b as BatchSubject).batch.direction)
        }, { b ->
            (b as BatchSubject).batch.timeStamp
        }, deviceId, appVersion
    )

    /**
     * dmt is always sent as null, pallet is renamed to palette, and the raw price is wrapped in
     * JsonItemPrice.
     */
    fun toJsonScannedItem(scannedItem: ScannedItem, batchName: String) = JsonScannedItem(
        name = scannedItem.name,
        datExp = scannedItem.expDate,
        datProd = scannedItem.datProd,
        dmt = null,
        wPlace = scannedItem.warehousePlace,
        wPlace2 = scannedItem.warehousePlace2,
        batchName = batchName,
        user = scannedItem.user,
        timeStamp = scannedItem.timeStamp,
        barcode = scannedItem.barcode,
        mat = scannedItem.mat,
        lot = scannedItem.lot,
        unit = scannedItem.unit,
        amount = scannedItem.amount,
        bcAmount = scannedItem.bcAmount,
        status = scannedItem.status,
        palette = scannedItem.pallet,
        krtId = scannedItem.krtID,
        price = JsonItemPrice(scannedItem.price)
    )

    fun toJsonMovementType(type: EMovementType) = when (type) {
        EMovementType.Prijem -> EJsonMovementType.Prijem
        EMovementType.Vsetky -> EJsonMovementType.Vsetky
        EMovementType.Vydaj -> EJsonMovementType.Vydaj
    }

    /**
     * The enabled flag comes from the caller rather than from the period, so a period can be
     * stored while shelf-life calculation stays off.
     */
    fun toShelfLife(
        jsonPeriod: JsonPeriod,
        productId: String,
        calculateShelfLife: Boolean
    ) = ProductShelfLife(
        productId = productId,
        enabled = calculateShelfLife,
        years = jsonPeriod.years,
        months = jsonPeriod.months,
        days = jsonPeriod.days
    )

    fun toWarranty(
        jsonPeriod: JsonPeriod,
        productId: String
    ) = ProductWarranty(
        productId = productId,
        years = jsonPeriod.years,
        months = jsonPeriod.months,
        days = jsonPeriod.days
    )

    /**
     * A missing agenda stays null instead of being defaulted.
     */
    fun toDataChange(data: JsonSingleChange) = Changes.DataChange(
        agenda = data.agenda?.let { toDataAgenda(it) },
        lastChange = data.lastChange
    )

    /**
     * The arguments are positional, so their order must match the Document constructor exactly.
     * Null flags become an empty list, and any unsupported allowed direction throws through
     * toBatchDirection.
     */
    fun toDocument(data: JsonDocument) = Document(
        data.definitionItems.map(BatchMapper::toDocumentItem),
        data.usrLock,
        data.docType,
        data.docSubType,
        data.allowedDirections.directions.map(BatchMapper::toBatchDirection),
        data.allowedModes.modes.map(BatchMapper::toBatchMode),
        data.code,
        data.description,
        data.multiType,
        data.expLimit,
        data.expLimitDate,
        data.flags ?: emptyList()
    )

    /**
     * Builds one station per JSON object, keeping the server's order, and resolves each against
     * the same document.
     */
    fun toDocumentPath(document: Document, data: List<JsonDocumentPathObject>) =
        DocumentPath(
            data.map { station ->
                toDocumentPathStation(
                    document = document,
                    data = station
                )
            }
        )

    fun toDocumentPathStation(
        document: Document,
        data: JsonDocumentPathObject
    ): DocumentPathStation {
        // Narrows the document's items to those for this station's product. The document's batch
        // subject must already hold its items, or every station ends up with no item.
        val productItems = document.batchSubject.documentItems.filter {
            it.productCode == data.productCode
        }
        // Prefers the item whose lot matches exactly, treating a null station lot as "". Otherwise
        // it takes the first item for the product. Example: items for the product with lots "L1"
        // and "L2" and a station lot of "L2" select L2; a station lot of "L9" falls back to L1.
        val productItem = productItems.find { it.lot == (data.lot ?: "") }
            ?: productItems.firstOrNull()
        // With no matching item, the place gets warehouse -1 and the product and documentItem are
        // null. When the first-item fallback is used, lot is that item's lot, not the station's
        // requested lot.
        return DocumentPathStation(
            order = data.station,
            place = toWarehousePlace(
                data = data.place,
                warehouseId = productItem?.warehouse ?: -1,
                user = "-"
            ),
            product = productItem?.product,
            lot = productItem?.lot ?: data.lot,
            amount = data.amount,
            expDate = data.expDate,
            documentItem = productItem
        )
    }

    fun toDynamicEnum(data: JsonDynamicEnum) = DynamicEnum(
        data.identifier, data.value, data.description
    )

    /**
     * Null lot and popSc become "", so LotObject consumers never see null for them.
     */
    fun toLotObject(jsonLotObject: JsonLotObject) = LotObject(
        mat = jsonLotObject.mat,
        lot = jsonLotObject.lot ?: "",
        popSc = jsonLotObject.popSc ?: "",
        warehouseId = jsonLotObject.warehouseId,
        expDate = jsonLotObject.expDate,
        prodDate = jsonLotObject.prodDate,
        amount = jsonLotObject.amount
    )

    fun toPlaceObject(
        json: JsonPlaceObject,
        warehouseIds: Array<Int>?
    ) = PlaceObject(
        id = json.id,
        capTotal = json.capTotal,
        capFree = json.capFree,
        lotList = json.lotList.filter {
            // A null warehouseIds keeps every lot. An empty array keeps none. Otherwise only lots
            // in the listed warehouses survive. Example: ids [1,3] keep lots in warehouses 1 and 3
            // and drop one in 2.
            warehouseIds == null ||
                    warehouseIds.contains(it.warehouseId)
        }.map { BatchMapper.toLotObject(it) }
    )

    /**
     * needExp wins over needLot, and a null flag counts as false. Example: needExp null with
     * needLot true gives LOT_REQUIRED.
     */
    fun toProduct(data: JsonProduct, user: String): Product {
        val product = Product(
            mat = data.mat,
            name = data.name,
            active = data.active,
            category = data.category,
            unit = data.unit,
            barcodeUnit = data.barcodeUnit,
            weightBrutto = data.weightBrutto,
            weightNetto = data.weightNetto,
            weightUnit = data.weightUnit,
            lotLevel = if (data.needExp == true) ELotLevel.LOT_EXP_REQUIRED
            else if (data.needLot == true) ELotLevel.LOT_REQUIRED else ELotLevel.NO_LOT,
            eMat = data.eMat,
            ematList = data.ematList,
            null,
            null,
            null,
            user = user
        )

        // Packages are appended in the fixed order pack, layer, pallet, other.
        val productPackages = mutableListOf<ProductPackage>()

        // a package level is kept when it has a barcode or converts more than one unit
        val barcodePack =
            if (!data.barcodePack.isNullOrBlank() || data.convUnitToPack > 1) data.barcodePack else null

        barcodePack?.let {
            // Pack levels carry packId 1 and pallets packId 2. Layer and other packages leave
            // packId at the constructor default.
            productPackages += ProductPackage(
                id = null,
                productCode = data.mat,
                barcode = it,
                name = data.unitPack ?: "pack",
                amountBaseUnits = data.convUnitToPack,
                packId = 1
            )
        }

        val barcodeLay =
            if (!data.barcodeLay.isNullOrBlank() || data.convUnitToLay > 1) data.barcodeLay else null

        barcodeLay?.let {
            productPackages += ProductPackage(
                id = null,
                productCode = data.mat,
                barcode = it,
                name = data.unitLay ?: "lay",
                amountBaseUnits = data.convUnitToLay
            )
        }

        val barcodePal =
            if (!data.barcodePal.isNullOrBlank() || data.convUnitToPal > 1) data.barcodePal else null

        barcodePal?.let {
            productPackages += ProductPackage(
                id = null,
                productCode = data.mat,
                barcode = it,
                name = data.unitPal ?: "pal",
                amountBaseUnits = data.convUnitToPal,
                packId = 2
            )
        }

        // Unlike the other levels, no conversion check applies here: a blank barcode is dropped,
        // and a kept one always counts as one base unit.
        val barcodeOther = data.barcodeOth?.ifBlank { null }

        barcodeOther?.let {
            productPackages += ProductPackage(
                id = null,
                productCode = data.mat,
                barcode = it,
                name = "other",
                amountBaseUnits = 1.0
            )
        }

        // Replaces whatever package list the constructor set with the list built above.
        product.packages = productPackages

        // With no warranty period from the server, warranty is null rather than a zero period.
        product.warranty = data.warranty?.let {
            toWarranty(
                jsonPeriod = it,
                productId = product.mat
            )
        }

        // Shelf life is present only when expLimit is sent. A null expValidation turns calculation
        // off.
        product.shelfLife = data.expLimit?.let {
            toShelfLife(
                jsonPeriod = it,
                productId = product.mat,
                calculateShelfLife = data.expValidation ?: false
            )
        }

        return product
    }

    fun toServerFeatures(data: JsonServerFeatures) =
        ServerFeatures(data.features)

    /**
     * entityId starts as -1, and the readable and writeable flags are copied from canRead and
     * canWrite.
     */
    fun toWarehouse(
        data: JsonWarehouse,
        user: String
    ) = Warehouse(
        entityId = -1,
        id = data.id,
        description = data.description,
        readable = data.canRead,
        writeable = data.canWrite,
        wpActive = data.wpActive,
        user = user
    )

    fun toWarehouseMovement(
        jsonWarehouseMovement: JsonWarehouseMovement
    ) = WarehouseMovement(
        mat = jsonWarehouseMovement.mat,
        name = jsonWarehouseMovement.name,
        documentId = jsonWarehouseMovement.documentId,
        companyId = jsonWarehouseMovement.companyId,
        companyName = jsonWarehouseMovement.companyName,
        date = jsonWarehouseMovement.date,
        amount = jsonWarehouseMovement.amount,
        unit = jsonWarehouseMovement.unit
    )

    /**
     * The id is uppercased with Locale.ROOT, so the result does not depend on the device language.
     * The fallback name stays in its original case. Example: place "a-01" with a null name gives
     * id "A-01" and name "a-01".
     */
    fun toWarehousePlace(
        data: JsonWarehousePlace,
        warehouseId: Int,
        user: String,
    ) = WarehousePlace(
        id = data.place.uppercase(Locale.ROOT),
        warehouseId = warehouseId,
        name = data.name ?: data.place,
        user = user
    )

    fun toWarehouseStatusData(
        data: JsonWarehouseStatus
    ) = WarehouseStatusData(
        mat = data.mat,
        name = data.name,
        amount = data.amount,
        unit = data.unit
    )

    fun toZplTemplate(jsonZPLTemplate: JsonZPLTemplate) =
        ZPLTemplate(
            id = jsonZPLTemplate.id,
            name = jsonZPLTemplate.name,
            height = jsonZPLTemplate.height,
            width = jsonZPLTemplate.width,
            zpl = jsonZPLTemplate.zpl
        )


    /**
     * Features without a case here map to Unknown instead of throwing, so new server features do
     * not break parsing.
     */
    fun toFeature(feature: EJsonFeature): EFeature {
        return when (feature) {
            EJsonFeature.Inventura -> EFeature.Inventura
            EJsonFeature.Doklady -> EFeature.Doklady
            EJsonFeature.PrijemVydaj -> EFeature.PrijemVydaj
            EJsonFeature.InternalOrders -> EFeature.InternalOrders
            EJsonFeature.VP -> EFeature.VP
            EJsonFeature.ProductionOuttake -> EFeature.ProductionOuttake
            EJsonFeature.IKP -> EFeature.IKP
            EJsonFeature.Requisitions -> EFeature.Requisitions
            EJsonFeature.WarehouseStatus -> EFeature.WarehouseStatus
            EJsonFeature.WarehouseMovements -> EFeature.WarehouseMovements
            EJsonFeature.Warehouses -> EFeature.Warehouses
            EJsonFeature.WarehousePlaces -> EFeature.WarehousePlaces
            else -> EFeature.Unknown
        }
    }

    fun toZensaZa(data: JsonZensaZa) = ZensaZa(
        category = data.category,
        level = when (data.level) {
            // An exhaustive when with no else, so a new JSON level stops compilation until it is
            // mapped.
            JsonZensaZaLevel.Off -> ZensaZaLevel.Off
            JsonZensaZaLevel.Warning -> ZensaZaLevel.Warning
            JsonZensaZaLevel.Error -> ZensaZaLevel.Error
        }
    )

    fun toJsonBatch(batchSubject: BatchSubject): JsonBatch {
        // Copies the batch extras into a fresh map, so adding transfer_warehouse below never
        // changes the batch's own map.
        val extras = mutableMapOf<String, String>()
        extras.putAll(batchSubject.batch.extras)

        // -1 means there is no second warehouse. Any other value is sent as text and overwrites an
        // existing transfer_warehouse extra. Example: warehouse2 5 adds "transfer_warehouse" with
        // the value "5".
        if (batchSubject.batch.warehouse2 != -1) {
            extras["transfer_warehouse"] = batchSubject.batch.warehouse2.toString()
        }

        return JsonBatch(
            settings = JsonBatch.Settings(
                batchName = batchSubject.batch.name,
                type = toJsonDocType(batchSubject.batch.type),
                mode = toJsonMode(batchSubject.batch.mode),
                direction = toJsonDirection(batchSubject.batch.direction),
                warehouse = batchSubject.batch.warehouse,
                timestamp = batchSubject.batch.timeStamp
            ).apply {
                // date is not a Settings constructor parameter, so it is set in apply right after
                // construction.
                date = batchSubject.batch.date
            },
            items = batchSubject.getActiveScannedItems().map {
                toJsonScannedItem(
                    it,
                    batchSubject.batch.name
                )
            },
            extras = extras.entries.map {
                // mutableMapOf keeps insertion order, so extras go out in the batch's order, with
                // a newly added transfer_warehouse last.
                JsonBatch.ExtraObject(
                    key = it.key,
                    value = it.value
                )
            }
        )
    }

    /**
     * The same payload as toJsonBatch, tagged with the device and app version.
     */
    fun toBatchRequest(batchSubject: BatchSubject, deviceId: String, appVersion: String) =
        JsonBatchRequest(
            batch = toJsonBatch(batchSubject),
            deviceId = deviceId,
            appVersion = appVersion
        )

    /**
     * Unlike toJsonBatch, this sends warehouse -1, sends no date, and never adds
     * transfer_warehouse. Settings come from document.batch, while items come from
     * document.batchSubject.
     */
    fun toDocumentBatchRequest(
        document: Document,
        deviceId: String,
        appVersion: String
    ) = JsonBatchRequest(
        batch = JsonBatch(
            settings = JsonBatch.Settings(
                batchName = document.batch.name,
                type = toJsonDocType(document.batch.type),
                mode = toJsonMode(document.batch.mode),
                direction = toJsonDirection(document.batch.direction),
                warehouse = -1,
                timestamp = document.batch.timeStamp,
            ).apply {
                // The document's type, subtype, code and truck are set after construction,
                // alongside the batch's own type, mode and direction.
                docType = document.docType
                docSubType = document.docSubtype
                docCode = document.code
                truck = document.truck
            },
            items = document.batchSubject.getActiveScannedItems().map {
                toJsonScannedItem(
                    it,
                    document.batch.name
                )
            },
            extras = document.batch.extras.map {
                JsonBatch.ExtraObject(
                    key = it.key,
                    value = it.value
                )
            }
        ),
        deviceId = deviceId,
        appVersion = appVersion
    )

}
