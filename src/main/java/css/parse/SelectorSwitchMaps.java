/*
 * Two int tables map the ordinal of each listed SelectorParser.PseudoClass and
 * SelectorParser.AttribOperator constant to a fixed case number starting at 1; both are filled
 * once when the class is initialised. Each table is sized to its enum's value count, so every
 * ordinal is a valid index, and constants not named here keep 0. Code can branch on the stored
 * case number, which stays the same even if the enum's constants are reordered.
 */
package css.parse;

// ordinal lookup tables for switching over the selector enums
public class SelectorSwitchMaps {
    /**
     * The static block gives 24 PseudoClass constants the numbers 1 to 24; any other constant of
     * that enum reads as 0.
     */
    public static final int[] $SwitchMap$css$parse$SelectorParser$PseudoClass = new int[SelectorParser.PseudoClass.values().length];
    /**
     * Declared without an initialiser and assigned once in the static block, after all PseudoClass
     * entries; EQUALS, INCLUDES and DASHMATCH become 1, 2 and 3.
     */
    public static final int[] $SwitchMap$css$parse$SelectorParser$AttribOperator;

    static {
        // Each entry has its own try. If the named constant cannot be found at run time, the
        // NoSuchFieldError leaves only that slot at 0, and the other entries and class
        // initialisation still finish.
        try {
            // For example, looking up first_child reads the slot at first_child.ordinal() and gets
            // 1, whatever that ordinal is.
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.first_child.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.last_child.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.only_child.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.first_of_type.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.last_of_type.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.only_of_type.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.root.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.empty.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // The nth group takes 9 to 12, in the order nth_child, nth_last_child, nth_of_type,
            // nth_last_of_type.
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.nth_child.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.nth_last_child.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.nth_of_type.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.nth_last_of_type.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.not.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.target.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.lang.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.link.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.visited.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.hover.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.active.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.focus.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.enabled.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.disabled.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.checked.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        // indeterminate takes 24, the highest pseudo-class number; the table can still be longer
        // if the enum has more constants, and those slots stay 0.
        try {
            $SwitchMap$css$parse$SelectorParser$PseudoClass[SelectorParser.PseudoClass.indeterminate.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$css$parse$SelectorParser$AttribOperator = new int[SelectorParser.AttribOperator.values().length];
        try {
            // Looking up AttribOperator.INCLUDES reads the slot at its ordinal and gets 2; an
            // operator missing at run time leaves its slot at 0.
            $SwitchMap$css$parse$SelectorParser$AttribOperator[SelectorParser.AttribOperator.EQUALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$AttribOperator[SelectorParser.AttribOperator.INCLUDES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$css$parse$SelectorParser$AttribOperator[SelectorParser.AttribOperator.DASHMATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
