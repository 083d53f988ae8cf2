/*
 * Checks the number readers in css.parse and the switch-map tables of its selector enums against
 * fixed inputs. FloatParser reads between a start and an end index, gives NaN for text that is no
 * number or falls outside the float range, and leaves pos at the first unread index. ParsedInt
 * gives null instead of throwing and reports where its digits end. The table tests pin each entry
 * to its constant's ordinal plus one.
 */
package css.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CssParseTest {

    private static float parse(String text) {
        // Parses the whole string, from index 0 to its length.
        return new FloatParser().parseFloat(text, 0, text.length());
    }

    @Test
    public void floatParserReadsSignsDecimalsAndExponents() {
        assertEquals(-1.5f, parse("-1.5"), 0f);
        assertEquals(2f, parse("+2"), 0f);
        assertEquals(0.05f, parse("0.05"), 1e-7f);
        assertEquals(1200f, parse("1200"), 0f);
        assertEquals(1500f, parse("1.5e3"), 0f);
        assertEquals(0.02f, parse("2E-2"), 1e-7f);
        assertEquals(1e38f, parse("1e38"), 1e31f);
        // Bits are compared because under a delta -0f equals 0f, so only the bit pattern proves
        // the sign was kept.
        assertEquals(Float.floatToIntBits(-0f), Float.floatToIntBits(parse("-0")));
        // 1234567890123456789e-62 is about 1.2345679e-44, below the smallest normal float, so the
        // result is subnormal; the delta allows one step of about 1.4e-45.
        assertEquals(1.2345679e-44f, parse("1234567890123456789e-62"), 1.5e-45f);
    }

    @Test
    public void floatParserGivesNaNForWhatIsNoNumber() {
        // Each case either lacks digits where they are needed, after the point or after the
        // exponent and its sign, or leaves the float range: 1e39 is above Float.MAX_VALUE, about
        // 3.4e38, and 1e-46 is below the smallest subnormal, about 1.4e-45.
        for (String text : new String[] {".", "-", "5.", "-5.", "3e", "1e+", "1e39", "1e-46"}) {
            assertTrue(text, Float.isNaN(parse(text)));
        }
        // An empty range, with start equal to end, is no number either.
        assertTrue(Float.isNaN(new FloatParser().parseFloat("12", 1, 1)));
    }

    @Test
    public void floatParserLeavesPosAfterTheNumber() {
        FloatParser parser = new FloatParser();
        // Starting at index 1 of x3.25px, reading stops before the p, so pos is 5; in 1em it stops
        // at index 1.
        assertEquals(3.25f, parser.parseFloat("x3.25px", 1, 7), 0f);
        assertEquals(5, parser.pos);
        assertEquals(1f, parser.parseFloat("1em", 0, 3), 0f);
        assertEquals(1, parser.pos);
    }

    @Test
    public void parsedIntTakesASignOnlyWhenAllowedAndStaysInRange() {
        assertEquals(-12, ParsedInt.parseInt("-12", 0, 3, true).value);
        assertNull(ParsedInt.parseInt("-12", 0, 3, false));
        assertNull(ParsedInt.parseInt("+", 0, 1, true));
        // The int limits 2147483647 and -2147483648 pass, and one step past either gives null
        // rather than wrapping.
        assertEquals(Integer.MAX_VALUE, ParsedInt.parseInt("2147483647", 0, 10, false).value);
        assertNull(ParsedInt.parseInt("2147483648", 0, 10, false));
        assertEquals(Integer.MIN_VALUE, ParsedInt.parseInt("-2147483648", 0, 11, true).value);
        assertNull(ParsedInt.parseInt("-2147483649", 0, 11, true));
        // endIndex is the index after the last digit, 2 in 12px, so a caller can go on to read the
        // unit.
        assertEquals(2, ParsedInt.parseInt("12px", 0, 4, false).endIndex);
    }

    @Test
    public void switchMapsNumberTheNamedConstantsInOrder() {
        // All 24 pseudo classes must map to their ordinal plus one, first_child to 1 and
        // indeterminate to 24, so the enum order and the table stay aligned.
        SelectorParser.PseudoClass[] pseudoClasses = SelectorParser.PseudoClass.values();
        assertEquals(24, pseudoClasses.length);
        for (SelectorParser.PseudoClass pseudoClass : pseudoClasses) {
            assertEquals(pseudoClass.ordinal() + 1,
                    SelectorSwitchMaps.$SwitchMap$css$parse$SelectorParser$PseudoClass[pseudoClass.ordinal()]);
        }
        assertEquals(1, SelectorSwitchMaps.$SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.first_child.ordinal()]);
        assertEquals(24, SelectorSwitchMaps.$SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.indeterminate.ordinal()]);
        // For AttribOperator only two entries are pinned: DASHMATCH to 3 and EQUALS to 1.
        assertEquals(3, SelectorSwitchMaps.$SwitchMap$css$parse$SelectorParser$AttribOperator[SelectorParser.AttribOperator.DASHMATCH.ordinal()]);
        assertEquals(1, SelectorSwitchMaps.$SwitchMap$css$parse$SelectorParser$AttribOperator[SelectorParser.AttribOperator.EQUALS.ordinal()]);
    }
}
