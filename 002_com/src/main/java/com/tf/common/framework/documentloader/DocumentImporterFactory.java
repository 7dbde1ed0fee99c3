/*
 * On Android it loads AndroidDocumentImporter by class name and invokes its Object constructor
 * with the given platform object; on other systems it returns a plain DocumentImporter. Any
 * reflection failure is printed and the method returns null, so callers must handle a null
 * importer.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.util.TFSystemInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class DocumentImporterFactory {

    public static DocumentImporter createDocumentImporter(Object platformDependantObject) {
        DocumentImporter documentImporter = null;

        if (TFSystemInfo.isAndroidSystem()) {
            try {
                Class<?> clazz = Class.forName("com.tf.common.framework.documentloader.AndroidDocumentImporter");
                Constructor<?> ctor = clazz.getConstructor(Object.class);
                // An exception thrown inside the constructor, such as a context that is not a
                // TFActivity, surfaces as InvocationTargetException and leaves the result null.
                documentImporter = (DocumentImporter)ctor.newInstance(platformDependantObject);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            documentImporter = new DocumentImporter();
        }

        return documentImporter;
    }
}
