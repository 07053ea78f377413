/*
 * Checks Gs1Codec.parse on the group-separated form, on fixed-length fields that follow each other
 * with no separator, and on the parenthesised form. It also checks that encode's output parses
 * back to an equal code, and that a plain number gives null.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/** Label data read from a GS1 code and written back for a label's QR code. */
public class Gs1CodecTest {
    /**
     * Precedes each field in the group-separated form below.
     */
    private static final String GS = "\u001D";

    private static void assertDay(int year, int month, int day, Calendar date) {
        assertEquals(year, date.get(Calendar.YEAR));
        // Calendar months start at 0, so December, month 12, is compared with 11.
        assertEquals(month - 1, date.get(Calendar.MONTH));
        assertEquals(day, date.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void readsGroupSeparatedFields() {
        ExtendedBarcode code = Gs1Codec.parse(GS + "24012345" + GS + "10LOT1" + GS + "17251231" + GS + "3010.5");
        assertEquals("12345", code.getMaterial());
        assertEquals("LOT1", code.getLot());
        assertDay(2025, 12, 31, code.getExpirationDate());
        assertEquals(10.5, code.getItemCount(), 0.0);
    }

    @Test
    public void fixedLengthFieldsMayFollowEachOther() {
        // The 01 field and its 14 digits run straight into 11; the 14 digits 08594000123456 come
        // back as the 13-digit EAN without its leading zero.
        ExtendedBarcode code = Gs1Codec.parse(GS + "0108594000123456" + "11240115" + GS + "10L1");
        assertEquals("8594000123456", code.getEan());
        assertDay(2024, 1, 15, code.getProductionDate());
        assertEquals("L1", code.getLot());
    }

    @Test
    public void readsParenthesisedFields() {
        ExtendedBarcode code = Gs1Codec.parse("(240)12345 (10)LOT1(37)3(99)KS");
        assertEquals("12345", code.getMaterial());
        assertEquals("LOT1", code.getLot());
        assertEquals(3.0, code.getLuItemCount(), 0.0);
        assertEquals("KS", code.getMjCode());
    }

    @Test
    public void encodedCodeReadsBackTheSame() {
        ExtendedBarcode code = Gs1Codec.parse("(240)12345(01)8594000123456(10)LOT1(30)2(17)251231");
        String encoded = Gs1Codec.encode(code);
        // Every field is written after a GS in the order shown, with the EAN's leading zero
        // restored and the count 2 written as "2.0".
        assertEquals(GS + "24012345" + GS + "0108594000123456" + GS + "10LOT1" + GS + "302.0" + GS + "17251231", encoded);
        // Parsing the encoded text gives a code equal to the original.
        assertEquals(code, Gs1Codec.parse(encoded));
    }

    @Test
    public void plainNumberIsNoGs1Code() {
        assertNull(Gs1Codec.parse("8594000123456"));
    }
}
