/*
 * Three plain levels, Off, Warning and Error, with no attached data.
 */
package sk.seldanex.sklad.model.krt;

public enum ZensaZaLevel {
    Off,
    Warning,
    Error
}
