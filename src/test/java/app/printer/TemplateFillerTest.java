/*
 * Fills a ZPL label template through TemplateFiller, replacing each [#key] placeholder with the
 * value that the matching ValueFormatter computes from a parsed GS1 code. The tests cover a full
 * template, two placeholders on one line, an unknown key and a null template.
 */
package app.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.barcode.ExtendedBarcode;
import app.barcode.Gs1Codec;

/** A label template filled from the product and amounts of a scanned code. */
public class TemplateFillerTest {
    private static final String TEMPLATE = "^XA\n"
            + "^FO20,20^FD[#name]^FS\n"
            + "^FO20,60^FDLot: [#lot]^FS\n"
            + "^FO20,100^FD[#amount]^FS\n"
            + "^FO120,100^FD[#mj]^FS\n"
            + "^FO20,140^FD[#price]^FS\n"
            + "^XZ";

    /**
     * Parsed once per test instance; the assertions below expect material 12345, lot LOT1, item
     * count 2.5 and unit KS from it.
     */
    private final ExtendedBarcode code = Gs1Codec.parse("(240)12345(10)LOT1(30)2.5(99)KS");

    private Map<String, ValueFormatter<ExtendedBarcode>> values() {
        Map<String, ValueFormatter<ExtendedBarcode>> values = new HashMap<>();
        // Material 12345 is shown as "Apple juice"; any other material is printed as it is.
        values.put("name", it -> "12345".equals(it.getMaterial()) ? "Apple juice" : it.getMaterial());
        values.put("lot", ExtendedBarcode::getLot);
        // String.valueOf of the item count gives "2.5" in the filled label.
        values.put("amount", it -> String.valueOf(it.getItemCount()));
        values.put("mj", ExtendedBarcode::getMjCode);
        // A formatter returning null leaves its placeholder as it was, as the [#price] line of the
        // expected label shows.
        values.put("price", it -> null);
        return values;
    }

    @Test
    public void fillsEveryPlaceholderWithItsValue() {
        assertEquals("^XA\n"
                + "^FO20,20^FDApple juice^FS\n"
                + "^FO20,60^FDLot: LOT1^FS\n"
                + "^FO20,100^FD2.5^FS\n"
                + "^FO120,100^FDKS^FS\n"
                + "^FO20,140^FD[#price]^FS\n"
                + "^XZ", TemplateFiller.INSTANCE.fill(values(), TEMPLATE, code));
    }

    @Test
    public void twoPlaceholdersOnOneLineAreBothFilled() {
        // Both placeholders on the line are replaced, with the space between them kept.
        assertEquals("^FDLOT1 KS^FS", TemplateFiller.INSTANCE.fill(values(), "^FD[#lot] [#mj]^FS", code));
    }

    @Test
    public void unknownPlaceholdersStayAndNoTemplateGivesNone() {
        // A key missing from the map leaves its placeholder as it is, and a null template gives
        // null.
        assertEquals("^FD[#weight]^FS", TemplateFiller.INSTANCE.fill(values(), "^FD[#weight]^FS", code));
        assertNull(TemplateFiller.INSTANCE.fill(values(), null, code));
    }
}
