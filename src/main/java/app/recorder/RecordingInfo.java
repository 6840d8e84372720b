/*
 * Holds one recording's details as public mutable fields, all set by the constructor except
 * selected, which starts false and is changed by callers.
 */
package app.recorder;

import java.io.File;
import java.util.Date;

public class RecordingInfo {

    public String name;
    public File file;
    public Date date;
    public String path;
    public String label;
    public Long sizeBytes;
    public String uri;
    public boolean selected = false;

    public RecordingInfo(String name, File file, Date date, String path, String label, Long sizeBytes, String uri) {
        this.name = name;
        this.file = file;
        this.date = date;
        this.path = path;
        this.label = label;
        this.sizeBytes = sizeBytes;
        this.uri = uri;
    }
}
