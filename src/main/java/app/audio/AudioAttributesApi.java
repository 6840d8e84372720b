package app.audio;

import androidx.versionedparcelable.VersionedParcelable;

/**
 * Marker type that adds no members beyond d_2.
 */
public interface AudioAttributesApi extends VersionedParcelable {
}
