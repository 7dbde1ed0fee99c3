package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A key/value table read from a properties file. Unlike java.util.Properties the file
 * is read as UTF-8, so translated texts need no escapes.
 */
public class TFProperties extends Hashtable<Object, Object> {

    private static final long serialVersionUID = 1L;

    public TFProperties() {
        super();
    }

    public synchronized void load(InputStream in) throws IOException {
        Properties props = new Properties();
        props.load(new InputStreamReader(in, "UTF-8"));
        putAll(props);
    }

    public String getProperty(String key) {
        Object value = get(key);
        return (value instanceof String) ? (String) value : null;
    }
}
