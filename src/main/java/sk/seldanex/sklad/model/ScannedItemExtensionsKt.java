/*
 * Groups document items with scans, filters scans by product identifier and search terms, loads a
 * scan from a database row, and merges parsed barcode data into a scan. toGroups first creates
 * groups from document items, then attaches each scan to a matching group or starts a new one;
 * both steps use the private find helpers, which test group.isEqual. Filtering goes through
 * matches, which compares the value from ScannedItemIdentifierKt.getIdentifier. The two
 * populateFrom overloads fill the same fields from two barcode types, and values already on the
 * item win.
 */
package sk.seldanex.sklad.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import app.database.RowCursor;

import app.barcode.ExtendedBarcode;
import app.barcode.ParsedBarcode;

import app.date.DateCalendar;
import app.date.DateTimeCalendar;

import kotlin.text.StringsKt;

public final class ScannedItemExtensionsKt {
	/**
	 * Document items are grouped first so that scans can join their groups; a scan that fits no
	 * group gets its own group. The result lists groups in the order they were first created,
	 * document-based groups before scan-only ones. Each lookup is linear, so the cost grows with
	 * groups times inputs.
	 */
	public static final List<ScannedItemGroup> toGroups(List<DocumentItem> documentItems, List<? extends ScannedItem> scanned, ExpLimiter expLimiter) {
		List<ScannedItemGroup> groups = new ArrayList<>();
		for (DocumentItem item : documentItems) {
			ScannedItemGroup find = find(groups, item);
			if (find != null)
				find.add(item);
			else
				groups.add(new ScannedItemGroup(item));
		} 
		// removed scans are not grouped
		for (ScannedItem s : scanned)  {
			if (s.isRemoved())
				continue;
			ScannedItemGroup find = find(groups, s);
			if (find != null)
				find.add(s, expLimiter);
			else
				groups.add(new ScannedItemGroup(s, expLimiter));
		} 
		return groups;
	}
	
	/**
	 * A null prod makes matches return true, so every item is kept.
	 */
	public static final List<ScannedItem> filterItems(List<? extends ScannedItem> items, String prod) {
		List<ScannedItem> result = new ArrayList<>();
		for (ScannedItem item : items) {
			if (matches(item, prod))
				result.add(item);
		}
		return result;
	}
	
	/**
	 * An item is kept only if it matches the product and searchContains accepts the query.
	 */
	public static final List<ScannedItem> filterItems(List<? extends ScannedItem> items, String prod, String[] query) {
		List<ScannedItem> result = new ArrayList<>();
		for (ScannedItem item : items) {
			if (matches(item, prod) && item.searchContains(query))
				result.add(item);
		}
		return result;
	}
	
	/**
	 * Same as the string overload but compares against the identifier's value; a null identifier
	 * keeps every item that passes the query.
	 */
	public static final List<ScannedItem> filterItems(List<? extends ScannedItem> items, ScannedItemIdentifier prod, String[] query) {
		List<ScannedItem> result = new ArrayList<>();
		for (ScannedItem item : items) {
			if (matches(item, prod) && item.searchContains(query))
				result.add(item);
		}
		return result;
	}
	
	/**
	 * Returns the first group whose isEqual accepts the item, or null, which tells toGroups to
	 * create a new group.
	 */
	private static final ScannedItemGroup find(List<ScannedItemGroup> groups, DocumentItem item) {
		for (ScannedItemGroup group : groups) {
			if (group.isEqual(item))
				return group;
		}
		return null;
	}
	
	private static final ScannedItemGroup find(List<ScannedItemGroup> groups, ScannedItem item) {
		for (ScannedItemGroup group : groups) {
			if (group.isEqual(item))
				return group;
		}
		return null;
	}
	
	/**
	 * Columns are read by name; timestamp and bc_datexp are parsed as text, and the barcode is set
	 * last.
	 */
	public static final void loadFrom(ScannedItem item, RowCursor rc) {
		item.batchName = rc.getString("batch_name");
		item.user = rc.getString("user");
		item.timeStamp = DateTimeCalendar.parse(rc.getString("timestamp"));
		item.expDate = DateCalendar.parse(rc.getString("bc_datexp"));
		item.mat = rc.getString("bc_mat");
		item.lot = rc.getString("bc_sc");
		item.unit = rc.getString("bc_mj");
		item.amount = rc.getDouble("amount");
		item.bcAmount = rc.getDouble("bc_amount");
		item.status = rc.getInt("status");
		item.active = rc.getInt("act");
		item.batchId = rc.getLong("batch_id");
		item.id = rc.getLong("scan_id");
		item.multipleMatches = rc.getBoolean("flag_multi_match");
		item.ok = rc.getBoolean("flag_ok");
		item.palette = rc.getInt("palette");
		// Each of these fields is set only when its column is not null; otherwise it keeps its
		// previous value.
		if (!rc.isNull("wplace"))
			item.warehousePlace = rc.getString("wplace"); 
		if (!rc.isNull("wplace2"))
			item.warehousePlace2 = rc.getString("wplace2"); 
		if (!rc.isNull("krt_id"))
			item.krtID = rc.getString("krt_id"); 
		item.basePrice = rc.getDouble("base_price");
		item.setBarcode(rc.getString("barcode"));
	}

	/**
	 * A null scannedMat is a wildcard. Otherwise the item's identifier value is compared: product
	 * mat first, then the item's mat, then its barcode, so an item with no product and an empty
	 * mat matches on its barcode.
	 */
	public static final boolean matches(ScannedItem item, String scannedMat) {
		return scannedMat == null || Objects.equals(ScannedItemIdentifierKt.getIdentifier(item).getValue(), scannedMat);
	}
	
	public static final boolean matches(ScannedItem item, ScannedItemIdentifier identifier) {
		return identifier == null || Objects.equals(ScannedItemIdentifierKt.getIdentifier(item).getValue(), identifier.getValue());
	}
	
	/**
	 * Blank strings count as absent at every step. For example, if item.mat is spaces and
	 * getMaterial returns an empty string, mat ends as null. The EAN falls back from the item's
	 * value to getEan and then to getGtin.
	 */
	public static final void populateFrom(ScannedItem item, ExtendedBarcode xbc) {
		item.complexBarcode = true;
		// values already set on the item take precedence over the barcode
		String mat = item.mat;
		if (mat == null || StringsKt.isBlank(mat))
			mat = null;
		if (mat == null) {
			mat = xbc.getMaterial();
			if (mat == null || StringsKt.isBlank(mat))
				mat = null;
		}
		item.mat = mat;
		String eanMj = item.eanMj;
		if (eanMj == null || StringsKt.isBlank(eanMj))
			eanMj = null;
		if (eanMj == null) {
			eanMj = xbc.getEan();
			if (eanMj == null || StringsKt.isBlank(eanMj))
				eanMj = null;
			if (eanMj == null) {
				eanMj = xbc.getGtin();
				if (eanMj == null || StringsKt.isBlank(eanMj))
					eanMj = null;
			}
		}
		item.eanMj = eanMj;
		String lot = item.lot;
		if (lot == null || StringsKt.isBlank(lot))
			lot = null;
		if (lot == null) {
			lot = xbc.getLot();
			if (lot == null || StringsKt.isBlank(lot))
				lot = null;
		}
		item.lot = lot;
		DateCalendar expDate = item.expDate;
		if (expDate == null) {
			expDate = xbc.getExpirationDate();
			if (expDate == null)
				expDate = xbc.getDmtDate();
		}
		item.expDate = expDate;
		String krtID = item.krtID;
		if (krtID == null || StringsKt.isBlank(krtID))
			krtID = null;
		if (krtID == null) {
			krtID = xbc.getKrtId();
			if (krtID == null || StringsKt.isBlank(krtID))
				krtID = null;
		}
		item.krtID = krtID;
		// An amount is replaced only while it equals 1.0. For example, bcAmount 1.0 with an item
		// count of 12 becomes 12.0, but bcAmount 5.0 stays 5.0.
		if (item.bcAmount == 1.0D) {
			Double itemCount = xbc.getItemCount();
			if (itemCount != null)
				item.bcAmount = itemCount; 
		}
		if (item.amount == 1.0D) {
			Double luItemCount = xbc.getLuItemCount();
			if (luItemCount != null)
				item.amount = luItemCount; 
		}
		// Unlike the fields above, serial and sscc are always overwritten, even with null.
		item.serial = xbc.getSerialNumber();
		item.sscc = xbc.getSscc();
		GregorianCalendar productionDate = xbc.getProductionDate();
		// -1 marks a missing production date.
		item.datProdTs = (productionDate == null) ? -1L : productionDate.getTimeInMillis();
	}
	
	/**
	 * GS1 counterpart with the same precedence rules: product id goes to mat, then GTIN or GTIN
	 * CTI to eanMj, batch to lot, expiration or best-before to expDate, PCN to krtID, var count to
	 * bcAmount, and CTI to amount.
	 */
	public static final void populateFrom(ScannedItem item, ParsedBarcode gs1) {
		item.complexBarcode = true;
		// values already set on the item take precedence over the barcode
		String mat = item.mat;
		if (mat == null || StringsKt.isBlank(mat))
			mat = null;
		if (mat == null) {
			mat = gs1.getProductId();
			if (mat == null || StringsKt.isBlank(mat))
				mat = null;
		}
		item.mat = mat;
		String eanMj = item.eanMj;
		if (eanMj == null || StringsKt.isBlank(eanMj))
			eanMj = null;
		if (eanMj == null) {
			eanMj = gs1.getGtin();
			if (eanMj == null || StringsKt.isBlank(eanMj))
				eanMj = null;
			if (eanMj == null) {
				eanMj = gs1.getGtinCti();
				if (eanMj == null || StringsKt.isBlank(eanMj))
					eanMj = null;
			}
		}
		item.eanMj = eanMj;
		String lot = item.lot;
		if (lot == null || StringsKt.isBlank(lot))
			lot = null;
		if (lot == null) {
			lot = gs1.getBatch();
			if (lot == null || StringsKt.isBlank(lot))
				lot = null;
		}
		item.lot = lot;
		DateCalendar expDate = item.expDate;
		if (expDate == null) {
			Date date = gs1.getExpirationDate();
			if (date == null)
				date = gs1.getBestBeforeDate();
			expDate = (date == null) ? null : toDateCalendar(date);
		}
		item.expDate = expDate;
		String krtID = item.krtID;
		if (krtID == null || StringsKt.isBlank(krtID))
			krtID = null;
		if (krtID == null) {
			krtID = gs1.getPcn();
			if (krtID == null || StringsKt.isBlank(krtID))
				krtID = null;
		}
		item.krtID = krtID;
		if (item.bcAmount == 1.0D) {
			BigDecimal varCount = gs1.getVarCount();
			if (varCount != null)
				item.bcAmount = varCount.doubleValue(); 
		}
		if (item.amount == 1.0D) {
			BigDecimal cti = gs1.getCti();
			if (cti != null)
				item.amount = cti.doubleValue(); 
		}
		item.serial = gs1.getSerialNumber();
		item.sscc = gs1.getSscc();
		Date productionDate = gs1.getProductionDate();
		item.datProdTs = (productionDate == null) ? -1L : 
				toDateCalendar(productionDate).getTimeInMillis();	
	}
	
	/**
	 * Copies the Date's instant into a fresh DateCalendar.
	 */
	private static final DateCalendar toDateCalendar(Date date) {
		DateCalendar cal = DateCalendar.newInstance();
		cal.setTimeInMillis(date.getTime());
		return cal;
	}
}
