/*
 * Parses a decimal number from a slice of a string into a float, with an optional sign, fraction
 * and exponent. It returns NaN for text that is not a number, or whose size falls outside the
 * range the scaling tables allow. Digits collect into a long significand plus a pending power of
 * ten, which is then applied using entries of the two tables. The position is kept in the pos
 * field and left where parsing stopped, so one instance must not run two parses at once.
 */
package css.parse;

public class FloatParser {
    /**
     * Entry k is 10^-k for k from 0 to 38; it is indexed by the negated exponent.
     */
    public static final float[] NEGATIVE_POWERS_OF_TEN = {1.0f, 0.1f, 0.01f, 0.0010f, 1.0E-4f, 1.0E-5f, 1.0E-6f, 1.0E-7f, 1.0E-8f, 1.0E-9f, 1.0E-10f, 1.0E-11f, 1.0E-12f, 1.0E-13f, 1.0E-14f, 1.0E-15f, 1.0E-16f, 1.0E-17f, 1.0E-18f, 1.0E-19f, 1.0E-20f, 1.0E-21f, 1.0E-22f, 1.0E-23f, 1.0E-24f, 1.0E-25f, 1.0E-26f, 1.0E-27f, 1.0E-28f, 1.0E-29f, 1.0E-30f, 1.0E-31f, 1.0E-32f, 1.0E-33f, 1.0E-34f, 1.0E-35f, 1.0E-36f, 1.0E-37f, 1.0E-38f};
    public static final float[] POWERS_OF_TEN = {1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f, 1000000.0f, 1.0E7f, 1.0E8f, 1.0E9f, 1.0E10f, 1.0E11f, 1.0E12f, 1.0E13f, 1.0E14f, 1.0E15f, 1.0E16f, 1.0E17f, 1.0E18f, 1.0E19f, 1.0E20f, 1.0E21f, 1.0E22f, 1.0E23f, 1.0E24f, 1.0E25f, 1.0E26f, 1.0E27f, 1.0E28f, 1.0E29f, 1.0E30f, 1.0E31f, 1.0E32f, 1.0E33f, 1.0E34f, 1.0E35f, 1.0E36f, 1.0E37f, 1.0E38f};
    /**
     * Set to offset at the start of each parse and advanced as characters are consumed; on a
     * successful return it points just past the number.
     */
    public int pos;

    public float parseFloat(String str, int offset, int end) {
        boolean isNegative;
        boolean skipExponent;
        int exp10 = 0;
        this.pos = offset;
        // An empty slice, where offset is at or past end, gives NaN.
        if (this.pos >= end) {
            return Float.NaN;
        }
        char firstChar = str.charAt(this.pos);
        if (firstChar != '+') {
            isNegative = false;
            if (firstChar == '-') {
                this.pos++;
                isNegative = true;
            }
        } else {
            isNegative = false;
            this.pos++;
        }
        // start is the first character after any sign, and dotPos is measured from it.
        int start = this.pos;
        // zeros seen before the first significant digit
        int intPartDigits = 0;
        int dotPos = 0;
        int digitCount = 0;
        boolean hasDot = false;
        // significand holds the significant digits without leading or deferred trailing zeros. exp10
        // holds the power of ten still to apply.
        long significand = 0;
        while (true) {
            if (this.pos >= end) {
                break;
            }
            int c = str.charAt(this.pos);
            // For "0.05", both zeros count toward intPartDigits and only the 5 is stored, giving
            // significand 5 and digitCount 1.
            if (c == '0') {
                if (digitCount == 0) {
                    intPartDigits++;
                } else {
                    // zeros after a significant digit are applied once a further digit follows
                    exp10++;
                }
            } else if (c >= '1' && c <= '9') {
                // Deferred zeros become real digits once a non-zero digit follows: in "105" the 0
                // sets exp10 to 1, then the 5 turns 1 into 10 and adds 5, giving 105 with
                // digitCount 3.
                int newDigitCount = digitCount + exp10;
                while (exp10 > 0) {
                    // This is Long.MAX_VALUE / 10, so one more multiply by 10 would overflow. The
                    // significand < 0 check below catches a wrap caused by adding the digit.
                    if (significand > 922337203685477580L) {
                        return Float.NaN;
                    }
                    significand *= 10;
                    exp10--;
                }
                if (significand > 922337203685477580L) {
                    return Float.NaN;
                }
                significand = (significand * 10) + (c - '0');
                digitCount = newDigitCount + 1;
                if (significand < 0) {
                    return Float.NaN;
                }
            } else if (c != '.' || hasDot) {
                break;
            } else {
                // dotPos counts every character between start and the dot, zeros included; a
                // second dot ends the number.
                dotPos = this.pos - start;
                hasDot = true;
            }
            this.pos++;
        }
        // A dot with no digit right after it, as in "5." or "5.e2", gives NaN.
        if (hasDot && this.pos == start + dotPos + 1) {
            return Float.NaN;
        }
        // A number made only of zeros, such as "000", counts as one digit with significand 0; a
        // sign with no digits gives NaN.
        if (digitCount == 0) {
            if (intPartDigits == 0) {
                return Float.NaN;
            }
            digitCount = 1;
        }
        if (hasDot) {
            // With a dot, exp10 is recomputed from positions and any deferred trailing zeros are
            // dropped. For "120.50", dotPos 3, intPartDigits 0 and digitCount 4 (significand 1205)
            // give exp10 -1, so 120.5. For "0.05", (1 - 2) - 1 gives -2.
            exp10 = (dotPos - intPartDigits) - digitCount;
        }
        if (this.pos < end) {
            char c2 = str.charAt(this.pos);
            if (c2 == 'E' || c2 == 'e') {
                this.pos++;
                // An 'e' at the very end of the slice gives NaN.
                if (this.pos == end) {
                    return Float.NaN;
                }
                boolean isNegExp = false;
                char expSign = str.charAt(this.pos);
                if (expSign != '+') {
                    if (expSign != '-') {
                        switch (expSign) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                skipExponent = false;
                                break;
                            default:
                                // not an exponent: leave the 'e' unconsumed
                                this.pos--;
                                skipExponent = true;
                                break;
                        }
                    } else {
                        skipExponent = false;
                        isNegExp = true;
                        this.pos++;
                    }
                } else {
                    skipExponent = false;
                    this.pos++;
                }
                if (!skipExponent) {
                    // After an explicit sign at least one digit must follow, or NaN is returned; a
                    // digit directly after the 'e' is read with no sign consumed.
                    int expStart = this.pos;
                    int val = 0;
                    while (true) {
                        if (this.pos >= end) {
                            break;
                        }
                        int c3 = str.charAt(this.pos);
                        if (c3 < '0' || c3 > '9') {
                            break;
                        }
                        // 214748364 is Integer.MAX_VALUE / 10.
                        if (val > 214748364) {
                            return Float.NaN;
                        }
                        val = (val * 10) + (c3 - '0');
                        this.pos++;
                    }
                    if (this.pos == expStart) {
                        return Float.NaN;
                    }
                    // The exponent adds to whatever exp10 already holds: "100e2" has significand 1
                    // with two deferred zeros, so exp10 becomes 2 + 2 = 4 and the result is 10000.
                    if (isNegExp) {
                        exp10 -= val;
                    } else {
                        exp10 += val;
                    }
                }
            }
        }
        int exp = exp10;
        // magnitude locates the leading digit: it is 2 for 12.5 (digitCount 3, exp -1) and -1 for
        // 0.05 (digitCount 1, exp -2).
        int magnitude = digitCount + exp;
        // digitCount is at least 1, so a magnitude of at most 39 keeps a positive exp at most 38,
        // inside POWERS_OF_TEN.
        if (magnitude > 39 || magnitude < -44) {
            return Float.NaN;
        }
        // The long is rounded to the nearest float before scaling; a zero significand skips
        // scaling and stays 0.
        float result = significand;
        if (result != 0.0f) {
            if (exp > 0) {
                result *= POWERS_OF_TEN[exp];
            } else if (exp < 0) {
                // Example: significand 5 with exp -45 (magnitude -44, the lowest allowed) is
                // scaled once by 1e-20, which leaves exp -25 for the table.
                while (exp < -38) {
                    // scale in steps of 1e-20 to stay within the table
                    result = (float) (result * 1.0E-20d);
                    exp += 20;
                }
                result *= NEGATIVE_POWERS_OF_TEN[-exp];
            }
        }
        // Negating 0.0f gives -0.0f, so "-0" keeps its sign.
        if (isNegative) {
            return -result;
        }
        return result;
    }
}
