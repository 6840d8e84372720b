/*
 * Holds seven integer constants named as string IDs for other code to reference; the class has no
 * behaviour.
 */
package app.resources;

public final class StringIds {

    public static final int stringId1 = 2131886217;
    public static final int stringId2 = 2131886218;
    public static final int stringId3 = 2131886219;
    public static final int stringId4 = 2131886220;
    public static final int stringId5 = 2131886221;
    public static final int stringId6 = 2131886222;
    public static final int stringId7 = 2131886223;
}
