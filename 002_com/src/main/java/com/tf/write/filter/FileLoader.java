/*
 * Turns a format code from CheckFileType.getType into a reader. It maps the code to a fully
 * qualified class name, loads that class by name at run time, and calls its constructor that takes
 * a DocumentSession. Codes without a case, including -1, select the plain-text reader. Code 108 is
 * refused with ImportException(6) before anything is loaded.
 */
package com.tf.write.filter;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class FileLoader {
    private FileLoader() {
    }

    /**
     * Constructs a Loader object for the passed document type.
     */
    public static IWriteImporter getImporter(int docType, DocumentSession session) throws IOException, ImportException, InvalidFormatException {
        String className;
        switch (docType) {
            case 111:
                className = "com.tf.write.filter.docx.im.DocxReader";
                break;
                
            case 101:
                className = "com.tf.write.filter.doc.WordDoc";
                break;

            case 122:
                className = "com.tf.write.filter.hwp50.HwpReader";
                break;

            case 103:
                className = "com.tf.write.filter.rtf.RTFReader";
                break;

            case 104:
                className = "com.tf.write.filter.WordMLReader";
                break;

            case 108:
                throw new ImportException(6);

            case 131 :
                className = "com.tf.write.filter.html.im.HtmlImporter";
                break;
            // plain text
            default:
                className = "com.tf.write.filter.PlainTextReader";
                break;
        }

        // The class is looked up first through Class.forName. If that fails, it is looked up
        // through DualClassLoaderSupport's secondary loader, and a miss there is only logged.
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
            // try with DualClassLoader
            try {
                TFLog.debug(TFLog.Category.WRITE, "" + className + " class from secondary loader.");
                clz = DualClassLoaderSupport.getSecondaryLoader().loadClass(className);
            } catch (ClassNotFoundException e1) {
                TFLog.debug(TFLog.Category.WRITE, "can not load a " + className + " class from secondary loader.", e1);
            }
        }

        IWriteImporter loader = null;
        try {
            // The class must implement IWriteImporter and have a public constructor taking a
            // DocumentSession. The reflective failures caught below are logged at debug level and
            // leave loader null, so the caller gets null instead of an exception.
            loader = (IWriteImporter) clz.getConstructor(DocumentSession.class).newInstance(session);
        } catch (IllegalArgumentException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        } catch (SecurityException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        } catch (InstantiationException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        } catch (IllegalAccessException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        } catch (InvocationTargetException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        } catch (NoSuchMethodException e) {
            TFLog.debug(TFLog.Category.WRITE, "exception on getImporter", e);
        }

        return loader;
    }
}
