package callbacks;

/**
 * Receives the PNG bytes of a captured screenshot.
 */
public interface ScreenshotListener {
    void saveAndShow(byte[] bitmap);
}
