/*
 * Two plain product origin constants, Sync and Manual, without attached data.
 */
package sk.seldanex.sklad.model.enums;

public enum EProductOrigin {
    Sync,
    Manual,
}
