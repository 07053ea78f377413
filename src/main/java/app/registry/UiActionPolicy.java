/*
 * Decides, per EUIAction, whether the UI may perform it.
 */
package app.registry;

import sk.seldanex.sklad.model.enums.EUIAction;

public interface UiActionPolicy {
   boolean isAllowed(EUIAction action);
}
