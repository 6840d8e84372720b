package app.ads;

import yb.daa;

public final class VideoOptions {
    public final boolean clickToExpandRequested;
    public final boolean customControlsRequested;
    public final boolean startMuted;

    /**
     * Copies the three flags once; later changes to options are not seen.
     */
    public VideoOptions(daa options) {
        this.startMuted = options.a;
        this.customControlsRequested = options.b;
        this.clickToExpandRequested = options.c;
    }
}
