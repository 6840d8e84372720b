package app.geometry;

import app.notification.ArgumentHolder;

/**
 * Static helpers only. The protected constructor passes null to the parent.
 */
public class FloatMath extends ArgumentHolder {

    /**
     * About 0.7071, so the corner term below adds about 0.2929 of the corner radius.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45));

    protected FloatMath() {
        super(null);
    }

    /**
     * With corners, 10 and a corner radius of 4 give about 10 + 4 * 0.2929 = 11.17. Without them
     * the shadow size comes back unchanged.
     */
    public static float horizontalPadding(float shadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        if (!addPaddingForCorners) return shadowSize;
        return (float) (shadowSize + cornerRadius * (1 - cos45));
    }

    /**
     * Scales the shadow size by 1.5 first: 10 and 4 give 15 without corners and about 16.17 with.
     */
    public static float verticalPadding(float shadowSize, float cornerRadius,
            boolean addPaddingForCorners) {
        if (!addPaddingForCorners) return shadowSize * 1.5f;
        return (float) (shadowSize * 1.5f + cornerRadius * (1 - cos45));
    }

}
