package app.options;

/**
 * A choice offered in a settings list; the list shows its label.
 */
public interface LabelledOption {
    /** The string resource naming the option. */
    int getLabelRes();
}
