/*
 * Stand-in for the Zebra Link-OS SDK, which can't be had: only the members the app calls.
 */
package com.zebra.sdk.printer;

/**
 * The control language a printer is set to (its "device.languages" setting).
 */
public enum PrinterLanguage {
    ZPL,
    CPCL,
    LINE_PRINT;

    /** ZPL for any setting naming zpl (such as "hybrid_xml_zpl"), LINE_PRINT for "line_print". */
    static PrinterLanguage fromSetting(String languages) {
        String value = languages == null ? "" : languages.toLowerCase();
        if (value.contains("zpl")) {
            return ZPL;
        }
        return value.contains("line_print") ? LINE_PRINT : CPCL;
    }
}
