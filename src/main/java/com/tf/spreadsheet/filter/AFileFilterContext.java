package com.tf.spreadsheet.filter;

import java.util.HashMap;
import java.util.Map;

import com.tf.io.XFile;

/**
 * What an import or export filter works on: the file, its password, a template name or the file's
 * bytes when they are already at hand, and named objects (such as "book").
 */
public class AFileFilterContext {

    public XFile xFile;
    public String filePass;
    public String templateFileName;
    public com.seltatec.io.RoBinary fileContents;

    /**
     * Putting a key again replaces its value; getting an unknown key gives null.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    public AFileFilterContext(XFile xFile) {
        this.xFile = xFile;
    }

    /** @return the absolute path of the file, or null without a file */
    public String getFilePath() {
        // This is null when there is no file.
        return xFile == null ? null : xFile.getAbsolutePath();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
