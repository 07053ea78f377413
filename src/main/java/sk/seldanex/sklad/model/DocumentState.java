/*
 * Source-retained marker annotation with no members, so it enforces nothing at compile time or
 * runtime.
 */
package sk.seldanex.sklad.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DocumentState {
}
