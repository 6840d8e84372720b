package app.geometry;

import app.notification.ArgumentHolder;

/**
 * Static helpers only. The protected constructor passes null to the parent.
 */
public class FloatMath extends ArgumentHolder {

    /**
     * About 0.7071, so the border term below adds about 0.2929 of the border.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45));

    protected FloatMath() {
        super(null);
    }

    /**
     * With bonused, 10 and a border of 4 give about 10 + 4 * 0.2929 = 11.17. Without it the
     * original comes back unchanged.
     */
    public static float blend(float original, float border, boolean bonused) {
        if (!bonused) return original;
        return (float) (original + border * (1 - cos45));
    }

    /**
     * Scales the original by 1.5 first: 10 and 4 give 15 without bonused and about 16.17 with it.
     */
    public static float blendScaled(float original, float border, boolean bonused) {
        if (!bonused) return original * 1.5f;
        return (float) (original * 1.5f + border * (1 - cos45));
    }

}
