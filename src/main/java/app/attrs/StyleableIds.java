/*
 * Holds named groups of integer attribute identifiers as public static final arrays. The class has
 * no behavior, and other code reads the arrays directly, so the order and contents of each array
 * are exactly what callers get.
 */
package app.attrs;

/**
 * Some identifiers appear in more than one group; for example, 2130903260 is in themeAttrs,
 * tableAttrs and buttonAttrs.
 */
public final class StyleableIds {
    public static final int[] themeAttrs = {16842964, 16843919, 16844096, 2130903260, 2130903267, 2130903430};
    public static final int[] pairAttrs = {2130903426, 2130903427};
    public static final int[] tableAttrs = {2130903260, 2130903334, 2130903336, 2130903338, 2130903339, 2130903342, 2130903343,
            2130903344, 2130903348, 2130903456};
    public static final int[] chipAttrs = {2130903108, 2130903109, 2130903111, 2130903112};
    public static final int[] badgeAttrs = {2130903107};
    public static final int[] sliderAttrs = {16843017, 16843264, 2130903301};
    public static final int[] textAttrs = {16842965, 16842966, 16842967, 16842968, 16842969, 16843191, 16843192, 16843193,
            16843194, 16843699, 16843700, 2130903074, 2130903075, 2130903102, 2130903103, 2130903219, 2130903319,
            2130903321, 2130903322, 2130903324, 2130903325, 2130903521, 2130903565, 2130903566};
    public static final int[] switchAttrs = {2130903110};
    public static final int[] buttonAttrs = {16843039, 2130903260, 2130903449};
    public static final int[] dialogAttrs = {16842804, 2130903262, 2130903263};
}
