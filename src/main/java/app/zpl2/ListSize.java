/*
 * Counts the elements of a list. The raw input is cast to List, so any other type throws
 * ClassCastException.
 */
package app.zpl2;

import androidx.arch.core.util.Function;

import java.util.List;

@SuppressWarnings("rawtypes")
public final class ListSize<I, O> implements Function {
   @Override
   public final Object apply(Object list) {
      return ((List) list).size();
   }
}
