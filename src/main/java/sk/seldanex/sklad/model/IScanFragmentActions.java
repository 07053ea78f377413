/*
 * Single-method callback that receives a scanned barcode as a string.
 */
package sk.seldanex.sklad.model;

public interface IScanFragmentActions {
    void onBarcodeScanned(String barcode);
}
