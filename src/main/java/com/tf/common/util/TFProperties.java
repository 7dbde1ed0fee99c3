package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties whose file is read as UTF-8 (java.util.Properties reads ISO-8859-1), so
 * translated texts need no escapes.
 */
public class TFProperties extends Properties {

    private static final long serialVersionUID = 1L;

    public TFProperties() {
        super();
    }

    @Override
    public synchronized void load(InputStream in) throws IOException {
        // The reader wraps the caller's stream and is not closed here; the caller closes the
        // stream. Unicode escapes are still decoded.
        load(new InputStreamReader(in, "UTF-8"));
    }
}
