package lot.model;

/**
 * The row that closes a product group's card; it shows nothing of its own.
 */
public final class LotFooterViewModel implements LotModel {
}
