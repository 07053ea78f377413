/*
 * Derives the identifier a document item or scan is matched on, tagging it with its origin: the
 * matched product's mat comes first, then the product code or the scan's own mat, and for scans
 * finally the barcode.
 */
package sk.seldanex.sklad.model;

public final class ScannedItemIdentifierKt {
	public static final ScannedItemIdentifier getIdentifier(DocumentItem documentItem) {
		Product product = documentItem.getProduct();
		if (product != null) {
			return new ScannedItemIdentifier(product.getMat(), IdentifierOrigin.MatchingProduct.INSTANCE);
		} 
		return new ScannedItemIdentifier(documentItem.getProductCode(), IdentifierOrigin.ProductCode.INSTANCE);
	}

	public static final ScannedItemIdentifier getIdentifier(ScannedItem scannedItem) {
		Product product = scannedItem.product;
		if (product != null) {
			return new ScannedItemIdentifier(product.getMat(), IdentifierOrigin.MatchingProduct.INSTANCE);
		}  if (scannedItem.mat != null && scannedItem.mat.length() != 0) {
			return new ScannedItemIdentifier(scannedItem.mat, IdentifierOrigin.ProductCode.INSTANCE);
		}
		return new ScannedItemIdentifier(scannedItem.barcode, IdentifierOrigin.Barcode.INSTANCE);
	}
}
