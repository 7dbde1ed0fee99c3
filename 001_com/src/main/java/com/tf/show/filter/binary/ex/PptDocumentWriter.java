package com.tf.show.filter.binary.ex;

import com.tf.show.doc.ShowDoc;
import com.tf.show.filter.binary.PptWriter;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Handles overall writing operations for .ppt document.
 */
public final class PptDocumentWriter {
    
    private File tempFile;
    
    public long userEditOffset;

    /** The PowerPoint document to be written */
    public ShowDoc showDoc;
    
    public ShowRecordWriter writer;

    /** the main stream to write out to. */
    public OutputStream out;
    
    public RoBinary pictureStream;
    
    public long[] ptrBlock;

    public int ptrIndex;

    /** the reference to the output writer. */
    public PptWriter pptWriter;
    
    /**
     * @param pptDocument which is the initially loaded document to be written.
     */
    public PptDocumentWriter(ShowDoc pptDocument, PptWriter out) {
        this.showDoc = pptDocument;
        this.pptWriter = out;
        this.tempFile = out.getDocumentSession().createTempFile();
        try {
            this.out = new FileOutputStream(tempFile);
        } catch (Exception e) {
        	// fall back to an in-memory stream when the temp file cannot be opened
        	if (this.out == null) {
        		this.out = new ByteArrayOutputStream();
        	}
        } finally {
        	// Runs even when the catch did not, so out is never null once the constructor returns.
        	if (this.out == null) {
        		this.out = new ByteArrayOutputStream();
        	}
        }
    }

    public RoBinary createRoBinary() {
    	RoBinary roBin;
    	// Closing the file stream is required before reading the temp file back; after this call
    	// the writer can no longer write.
    	if (out instanceof FileOutputStream) {
    		try {
    			out.close();
    		} catch (IOException e) {
    		}
    		roBin = RoBinary.createFileRoBinary(tempFile);
    	} else {
    		// The byte-array branch leaves the stream open, so writing after this call is still
    		// possible, unlike the file branch.
    		roBin = RoBinary.createByteArrayBinary(((ByteArrayOutputStream)out).toByteArray()); 
    	}
    	return roBin;
    }
    
    public long getCurrentOffset() {
        // The file length counts only bytes already flushed to disk; FileOutputStream does no
        // buffering of its own, so this matches what has been written.
        if (out instanceof FileOutputStream) {
            return tempFile.length();
        } else {
        	return ((ByteArrayOutputStream)out).size();
        }
    }
    
}
