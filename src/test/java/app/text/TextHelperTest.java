/*
 * Checks that TextHelper.getAttributeOrdinal maps the attribute at an index to the ordinal of its
 * SelectorAttributes.Attribute constant, found by local name.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import css.parse.SelectorAttributes;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

public class TextHelperTest {

    @Test
    public void attributeOrdinalFollowsTheAttributeName() {
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "class", "class", "CDATA", "big");
        // href is not in the enum, so index 1 must give UNSUPPORTED.
        attributes.addAttribute("", "href", "href", "CDATA", "#a");
        assertEquals(SelectorAttributes.Attribute.class_.ordinal(), TextHelper.getAttributeOrdinal(attributes, 0));
        assertEquals(SelectorAttributes.Attribute.UNSUPPORTED.ordinal(), TextHelper.getAttributeOrdinal(attributes, 1));
    }
}
