/*
 * Holds a platform AudioAttributes object; equality, hash code and string form all come from that
 * object alone.
 */
package app.audio;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesHolder implements AudioAttributesApi {
    public AudioAttributes attributes;
    /**
     * Starts at -1 and plays no part in equals, hashCode or toString, so two holders differing
     * only here are equal.
     */
    public int legacyStreamType = -1;

    public AudioAttributesHolder() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioAttributesHolder)) {
            return false;
        }
        return this.attributes.equals(((AudioAttributesHolder) o).attributes);
    }

    @Override
    public int hashCode() {
        return this.attributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + this.attributes;
    }
}
