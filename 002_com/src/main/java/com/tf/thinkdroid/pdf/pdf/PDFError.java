package com.tf.thinkdroid.pdf.pdf;

/**
 * Reports errors to the standard error stream unless errors are quieted.
 */
public final class PDFError {
    
    /**
     * Set by PDFDoc when /Encrypt names a filter other than /Standard. No shown code resets it.
     */
    public static boolean nonStandardSecurityHandler;
    
    /**
     * Prints an error message.
     * @param pos The position, or a negative value if unknown.
     * @param msg The message.
     */
    public static void error(final int pos, final String msg) {
        
        // Messages are suppressed only when GlobalParams.obj exists and is quiet. Without it,
        // every error prints.
        if ((GlobalParams.obj != null) && GlobalParams.obj.getErrQuiet()) {
            return;
        }
        
        if (pos >= 0) {
            System.err.print("Error (" + pos + "): ");
        } else {
            System.err.print("Error: ");
        }
        
        System.err.println(msg);
    }
}
