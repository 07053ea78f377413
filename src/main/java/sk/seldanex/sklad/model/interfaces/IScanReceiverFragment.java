package sk.seldanex.sklad.model.interfaces;

/**
 * Returns a boolean from onScanReceived for each scan.
 */
public interface IScanReceiverFragment {
    /**
     * Provide implementation of a callback when scan is currently triggered ...
     */
    boolean onScanReceived(String scan);
}
