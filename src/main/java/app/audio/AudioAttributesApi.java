package app.audio;

import androidx.versionedparcelable.VersionedParcelable;

/**
 * Marker type that adds no members beyond VersionedParcelable.
 */
public interface AudioAttributesApi extends VersionedParcelable {
}
