package lot.model;

import kotlin.jvm.functions.Function1;

/**
 * Turns the rows of one product group (its group row and lot rows) into overview rows of the
 * group with the given id.
 */
public final class LotModelMapper implements Function1<Object, LotModel> {
    private final String groupId;

    public LotModelMapper(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public LotModel invoke(Object row) {
        return (LotModel) row;
    }
}
