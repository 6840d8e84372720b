package callbacks;

/**
 * Receives the PNG bytes of a captured screenshot.
 */
public interface PreferenceChangeListener {
    void saveAndShow(byte[] bitmap);
}
