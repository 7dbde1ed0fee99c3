package com.tf.thinkdroid.common.dex.pdf;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.tf.thinkdroid.common.dex.MultiDexSupport;

/**
 * Entry to the PDF writing implementation, which may live in a secondary dex: its classes are
 * reached by name through the secondary class loader.
 */
public final class PdfWrapper extends MultiDexSupport {

    private static final String PDF_DOCUMENT = "com.lordedor.android.pdf.PdfDocument";
    /**
     * These class names are looked up through the secondary loader at call time, so a name that
     * does not resolve fails only when called, as an IllegalStateException.
     */
    private static final String PDF_WRITER = "com.lordedor.android.pdf.PdfWriter";
    private static final String PDF_RENDERER_FACTORY = "com.lordedor.android.pdf.PdfCanvasShapeRendererFactory";

    private PdfWrapper() {
    }

    /**
     * Runtime exceptions pass through as they are; checked ones, such as a missing class or
     * method, become an IllegalStateException.
     */
    private static Object call(String className, String methodName, Class<?>[] types, Object... args) {
        try {
            return invokeStatic(className, methodName, types, args);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("PDF implementation not available: " + className, e);
        }
    }

    /** Calls the public static one-argument method of the name that takes the argument. */
    private static Object callOneArg(String className, String methodName, Object arg) {
        try {
            // getMethods lists public methods only, inherited ones included.
            for (Method m : loadClass(className).getMethods()) {
                // A null arg matches any one-parameter static method of that name. Otherwise the
                // parameter type must accept the runtime class of arg, so the choice follows the
                // shape's actual type rather than Object.
                if (m.getName().equals(methodName) && m.getParameterTypes().length == 1
                        && Modifier.isStatic(m.getModifiers())
                        && (arg == null || m.getParameterTypes()[0].isInstance(arg))) {
                    // invokeStatic looks the method up again by the parameter types of the match,
                    // and so finds this same method.
                    return invokeStatic(className, methodName, m.getParameterTypes(), arg);
                }
            }
            // When no method matches, the NoSuchMethodException thrown here becomes an
            // IllegalStateException below.
            throw new NoSuchMethodException(className + "." + methodName);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("PDF implementation not available: " + className, e);
        }
    }

    /**
     * Creates a document whose page rectangle is given by the four values.
     */
    public static IPdfDocument createDocument(float pageSizeWidth, float pageSizeHeight, float pageRotation,
            float pageSizeRotation) {
        // The floats are boxed into the varargs array, and Method.invoke unboxes them for the
        // float parameters.
        return (IPdfDocument) call(PDF_DOCUMENT, "create",
                new Class<?>[] { float.class, float.class, float.class, float.class },
                pageSizeWidth, pageSizeHeight, pageRotation, pageSizeRotation);
    }

    /**
     * Creates the writer of the document into the file; null when it cannot be created.
     */
    public static IPdfWriter createWriter(IPdfDocument document, String path) {
        // The target create method must declare exactly (IPdfDocument, String) as its parameters.
        return (IPdfWriter) call(PDF_WRITER, "create",
                new Class<?>[] { IPdfDocument.class, String.class }, document, path);
    }

    /**
     * Creates a renderer drawing the shape onto a PDF canvas.
     *
     * @return an IShapeRenderer of the drawing model
     */
    public static Object createRenderer(Object shape) {
        return callOneArg(PDF_RENDERER_FACTORY, "create", shape);
    }

    /**
     * Creates a renderer drawing the shape onto a PDF canvas.
     *
     * @return an IShapeRenderer of the drawing model
     */
    public static Object createShapeRenderer(Object shape) {
        // This is the same call as createRenderer under a second name.
        return createRenderer(shape);
    }
}
