/*
 * Holds the result of an integer parse: the value read and the index just past its last digit.
 * parseInt fills it in after reading an optional sign and a run of decimal digits.
 */
package css.parse;

public class ParsedInt {
    public int endIndex;
    public long value;

    public ParsedInt(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    // parses decimal digits that fit in an int; returns null if there are none or on overflow
    public static ParsedInt parseInt(String str, int start, int end, boolean maySign) {
        boolean isNegative = false;
        if (start >= end) {
            return null;
        }
        // With maySign false, a leading '+' or '-' is not a digit, so the parse returns null.
        if (maySign) {
            char firstChar = str.charAt(start);
            switch (firstChar) {
                case '+':
                    start++;
                    break;
                case '-':
                    isNegative = true;
                    start++;
                    break;
            }
        }
        long value = 0;
        int j = start;
        while (j < end) {
            int c = str.charAt(j);
            if (c < '0' || c > '9') {
                break;
            } else if (isNegative) {
                value = (value * 10) - (c - '0');
                if (value < Integer.MIN_VALUE) {
                    return null;
                }
                j++;
            } else {
                value = (value * 10) + (c - '0');
                if (value > Integer.MAX_VALUE) {
                    return null;
                }
                j++;
            }
        }
        // A lone sign, or a first character that is not a digit, leaves j at start; for "12px"
        // read from 0, the result is 12 with endIndex 2.
        if (j == start) {
            return null;
        }
        return new ParsedInt(value, j);
    }
}
