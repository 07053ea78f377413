/*
 * Enumerates document kinds as plain constants with no attached data.
 */
package sk.seldanex.sklad.model.enums;

public enum EDocType {
    Inventura,
    Doklad,
    BezDokladu,
    IKP,
    PrijemZVyroby,
    PrijemZVyroby2,
    VydajDoVyroby,
    VydajDoSpotreby,
    Ziadanka,
    Other,
}
