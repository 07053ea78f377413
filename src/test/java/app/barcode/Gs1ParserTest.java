/*
 * Checks Gs1Parser.parse on parenthesised and on group-separated input, the latter after a
 * symbology identifier. It also covers the production and best-before dates, and that text with no
 * GS1 form gives null. When a field is too short, that field is marked malformed; fields before it
 * keep their values and fields after it are not read.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** A scanned GS1 code read into its fields, whether written with parentheses or with FNC1/GS. */
public class Gs1ParserTest {
    private static final String GS = "\u001D";

    /**
     * clear() zeroes every time field first, so the Date is midnight and compares equal to a
     * parsed day.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar.getTime();
    }

    private static void assertLabel(ParsedBarcode code) {
        assertEquals("8594000123456", code.getGtin());
        assertEquals("LOT-42", code.getBatch());
        assertEquals(day(2025, 12, 31), code.getExpirationDate());
        // compareTo ignores scale, so 12 and 12.0 both pass; BigDecimal equals would not.
        assertEquals(0, new BigDecimal("12").compareTo(code.getVarCount()));
    }

    @Test
    public void readsParenthesisedCode() {
        assertLabel(Gs1Parser.INSTANCE.parse("(01)08594000123456 (17)251231(10)LOT-42(30)12"));
    }

    @Test
    public void readsGroupSeparatedCodeAfterSymbologyId() {
        // 01 and 17 have fixed lengths and need no separator. The variable-length 10 ends at GS,
        // and the final 30 runs to the end.
        ParsedBarcode code = Gs1Parser.INSTANCE.parse("]C1010859400012345617251231" + "10LOT-42" + GS + "3012");
        assertLabel(code);
        // Both written forms give equal results.
        assertEquals(Gs1Parser.INSTANCE.parse("(01)08594000123456(17)251231(10)LOT-42(30)12"), code);
    }

    @Test
    public void readsProductionAndBestBeforeDates() {
        ParsedBarcode code = Gs1Parser.INSTANCE.parse("(01)08594000123456(11)240115(15)240415");
        assertEquals(day(2024, 1, 15), code.getProductionDate());
        assertEquals(day(2024, 4, 15), code.getBestBeforeDate());
    }

    @Test
    public void plainEanIsNoGs1Code() {
        assertNull(Gs1Parser.INSTANCE.parse("8594000123456"));
        assertNull(Gs1Parser.INSTANCE.parse("HELLO"));
    }

    @Test
    public void shortGtinMakesTheRestMalformed() {
        // The three-digit GTIN makes field 0 malformed, so the batch after it is never read.
        ParsedBarcode code = Gs1Parser.INSTANCE.parse("(01)123(10)LOT");
        assertNull(code.getGtin());
        assertNull(code.getBatch());
        assertTrue(code.getFields().get(0) instanceof Gs1Field.MalformedField);
    }

    @Test
    public void shortDateKeepsTheGtinAndIsMalformed() {
        // The GTIN before the short date keeps its value, and the date at index 1 is malformed.
        ParsedBarcode code = Gs1Parser.INSTANCE.parse("(01)08594000123456(17)2512");
        assertEquals("8594000123456", code.getGtin());
        assertNull(code.getExpirationDate());
        assertTrue(code.getFields().get(1) instanceof Gs1Field.MalformedField);
    }
}
