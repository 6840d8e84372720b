/*
 * Immutable copy of three video playback flags taken from a VideoOptionsParcel; the parcel must
 * not be null, since its fields are read directly.
 */
package app.ads;

import yb.VideoOptionsParcel;

public final class VideoOptions {
    public final boolean clickToExpandRequested;
    public final boolean customControlsRequested;
    public final boolean startMuted;

    public VideoOptions(VideoOptionsParcel options) {
        this.startMuted = options.startMuted;
        this.customControlsRequested = options.customControlsRequested;
        this.clickToExpandRequested = options.clickToExpandRequested;
    }
}
