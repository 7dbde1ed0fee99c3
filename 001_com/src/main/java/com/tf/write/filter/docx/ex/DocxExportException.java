package com.tf.write.filter.docx.ex;

/**
 * @exclude
 */
public class DocxExportException extends Exception {
    
    /** 
     * Creates a instance of DocxExportException. 
     */
    public DocxExportException(){
        super();
    }
    
    /** 
     * Creates a instance of DocxExportException with the details 
     * about the exception.
     * @param message  the message of the exception.
     */
    public DocxExportException(String message){
        super(message);
    }
    
    /** 
     * Creates a instance of DocxExportException with the details 
     * about the exception and the Throwable object.
     * @param message  the message of the exception.
     * @param cause The cause of the exception.
     */
    public DocxExportException(String message, Throwable cause){
        super(message, cause);
    }
    
    /** 
     * Creates a instance of DocxExportException with the Throwable object.
     * @param cause The cause of the exception.
     */
    public DocxExportException(Throwable cause){
        // DocxExporter turns every instance into an IOException before it leaves exportFormat,
        // keeping it as the cause.
        super(cause);
    }

}
