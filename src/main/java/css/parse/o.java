package css.parse;

/**
 * Holds the attributes that the package's selectors match.
 */
public class o {

    /**
     * One constant per matched attribute, plus UNSUPPORTED for any other name.
     */
    public enum f {
        id, class_, style, UNSUPPORTED;

        /**
         * Finds the constant for an attribute's local name.
         */
        public static f a(String name) {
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
