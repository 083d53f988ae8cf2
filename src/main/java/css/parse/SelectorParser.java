/*
 * Holds the two enums that SelectorSwitchMaps switches over: pseudo-class names and attribute
 * operators.
 */
package css.parse;

/**
 * The selector vocabulary that SelectorSwitchMaps switches over.
 */
public class SelectorParser {

    /**
     * Constant names use underscores where the selector names use hyphens.
     */
    public enum PseudoClass {
        first_child, last_child, only_child, first_of_type, last_of_type, only_of_type, root, empty,
        nth_child, nth_last_child, nth_of_type, nth_last_of_type, not, target, lang, link, visited,
        hover, active, focus, enabled, disabled, checked, indeterminate
    }

    /**
     * The three attribute-match operators.
     */
    public enum AttribOperator {
        EQUALS, INCLUDES, DASHMATCH
    }
}
