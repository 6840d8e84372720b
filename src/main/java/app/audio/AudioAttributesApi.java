package app.audio;

import fa.d_2;

/**
 * Marker type that adds no members beyond d_2.
 */
public interface AudioAttributesApi extends d_2 {
}
