package lot.model;

/**
 * A row of the lot overview: a product group, one of its lots, or the footer closing its card.
 */
public interface LotModel {
}
