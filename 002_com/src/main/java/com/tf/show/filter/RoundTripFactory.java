/*
 * Creates round-trip readers, writers and tag handlers whose implementation classes are loaded by
 * name through the secondary loader of DualClassLoaderSupport. Each factory method loads its class
 * or constructor on first use, keeps it in a static field, and builds a new instance on every
 * call. Failures, from a missing class to a failed constructor or cast, are logged at debug level
 * rather than thrown, and callers get null when no instance could be built.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.tf.drawing.IShape;
import com.tf.io.CachedZipFile;
import com.tf.show.doc.table.ShowTableShape;

import java.io.InputStream;
import java.lang.reflect.Constructor;

/**
 * This class contains method to create roundtrip data handler.
 * 
 */
public final class RoundTripFactory {

    /** Constructor for xml/pptx */
    private static Constructor pptxHandlerConstructor = null;

    /** roundtrip writer class */
    private static Class rountTripWriterClass = null;

    /**
     * Holds a loaded Class despite its name; it is instantiated through its no-argument
     * constructor and then set up with init.
     */
    private static Class rtBgTagHandlerConstructor = null;

    /**
     * Cached class for the shape tag handler, used the same way as the background handler class.
     */
    private static Class rtShapeTagHandlerClass = null;

    /**
     * Cached two-argument constructor taking a ShowTableShape and an InputStream, so table
     * handlers get their data at construction and need no init call.
     */
    private static Constructor rtTablgTagHandlerConstructor = null;

    /**
     * create RoundTripReader descendant class.
     * 
     * @param zipFile
     * @return the reader, or <code>null</code> if it could not be created
     */
    public static RoundTripReader createRoundTripReader(CachedZipFile zipFile) {
        RoundTripReader reader;
        try {
            // The cache is assigned only after getConstructor succeeds, so a failed load leaves it
            // null and the next call tries again.
            if (pptxHandlerConstructor == null) {
                Class handlerClass = DualClassLoaderSupport.getSecondaryLoader().loadClass(
                        "com.tf.show.filter.xml.im.PptxHandler");
                pptxHandlerConstructor = handlerClass.getConstructor(CachedZipFile.class);
            }

            // The loaded class needs a public constructor taking a CachedZipFile; a missing
            // constructor, a constructor that throws, or a class that is not a RoundTripReader all
            // end in the catch.
            reader = (RoundTripReader) pptxHandlerConstructor.newInstance(zipFile);
        } catch (Exception e) {
            reader = null;

            TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return reader;
    }

    /**
     * create RoundTripWriter class.
     * 
     * @return the writer, or <code>null</code> if it could not be created
     */
    public static RoundTripWriter createRoundTripWriter() {
        RoundTripWriter writer;
        try {
            if (rountTripWriterClass == null) {
                rountTripWriterClass = DualClassLoaderSupport.getSecondaryLoader().loadClass(
                        "com.tf.show.filter.xml.rt.RoundTripWriter");
            }

            // Class.newInstance needs an accessible no-argument constructor on the loaded class.
            writer = (RoundTripWriter) rountTripWriterClass.newInstance();
        } catch (Exception e) {
            writer = null;

            TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return writer;
    }

    /**
     * create RTBackgroundTagHandler object and returns it.
     * 
     * @param shape
     * @param data
     * @return RoundTripTagHandler
     */
    public static RoundTripTagHandler createRTBackgroundTagHandler(IShape shape, InputStream data) {
        RoundTripTagHandler handler = null;

        try {
            if (rtBgTagHandlerConstructor == null) {
                rtBgTagHandlerConstructor = DualClassLoaderSupport.getSecondaryLoader().loadClass(
                        "com.tf.show.filter.xml.rt.RTBackgroundTagHandler");
            }

            // The handler is assigned before init runs, so if init throws, the catch logs it and
            // the instance already created is still returned, not null.
            handler = (RoundTripTagHandler) rtBgTagHandlerConstructor.newInstance();
            handler.init(shape, data);
        } catch (Exception e) {

            TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return handler;
    }

    /**
     * create RTShapeTagHandler object and returns it.
     * 
     * @param shape
     * @param data
     * @return RoundTripTagHandler
     */
    public static RoundTripTagHandler createRTShapeTagHandler(IShape shape, InputStream data) {
        RoundTripTagHandler handler = null;

        try {
            if (rtShapeTagHandlerClass == null) {
                rtShapeTagHandlerClass = DualClassLoaderSupport.getSecondaryLoader().loadClass(
                        "com.tf.show.filter.xml.rt.RTShapeTagHandler");
            }

            handler = (RoundTripTagHandler) rtShapeTagHandlerClass.newInstance();
            // As with the background handler, an exception from init still leaves the created
            // instance as the return value.
            handler.init(shape, data);
        } catch (Exception e) {

            TFLog.debug(TFLog.Category.SHOW, e.getMessage(), e);
        }

        return handler;
    }

    /**
     * create RTTableTagHandler object and return it.
     * 
     * @param showTableShape
     * @param data
     * @return RoundTripTagHandler
     */
    public static RoundTripTagHandler createRTTableTagHandler(ShowTableShape showTableShape, InputStream data) {
        RoundTripTagHandler handler = null;

        try {
            if (rtTablgTagHandlerConstructor == null) {   
                Class tableHandlerClass = DualClassLoaderSupport.getSecondaryLoader().loadClass("com.tf.show.filter.xml.rt.RTTableTagHandler");            
                rtTablgTagHandlerConstructor = tableHandlerClass.getConstructor(new Class[] { ShowTableShape.class, InputStream.class });
            }
            // The argument array must follow the constructor's parameter order: table shape first,
            // then data.
            handler = (RoundTripTagHandler) rtTablgTagHandlerConstructor.newInstance(new Object[] { showTableShape, data });
        } catch (Exception ex) {
            TFLog.debug(TFLog.Category.SHOW, ex.getMessage(), ex);
        }

        return handler;
    }
}
