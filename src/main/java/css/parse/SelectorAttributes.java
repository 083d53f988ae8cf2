/*
 * Maps attribute local names to a small enum. Code that matches selectors can switch on it, with
 * UNSUPPORTED for any name outside the list.
 */
package css.parse;

/**
 * Holds the attributes that the package's selectors match.
 */
public class SelectorAttributes {

    /**
     * One constant per matched attribute, plus UNSUPPORTED for any other name.
     */
    public enum Attribute {
        /**
         * Named class_ because class is a Java keyword. TextHelperTest compares ordinals, so the
         * order of the constants matters.
         */
        id, class_, style, UNSUPPORTED;

        /**
         * Finds the constant for an attribute's local name.
         */
        public static Attribute fromLocalName(String name) {
            // Matching is exact and case-sensitive. A null name throws NullPointerException, as
            // any switch on a null String does.
            switch (name) {
                case "id":
                    return id;
                case "class":
                    return class_;
                case "style":
                    return style;
                default:
                    return UNSUPPORTED;
            }
        }
    }
}
