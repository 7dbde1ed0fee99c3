/*
 * Base for exporters that first turn the document, or a part of it, into a W_wordDocument model
 * and then let a subclass serialize that model in exportFormat. Each constructor wraps the
 * OutputStream in an OutputStreamWriter for the superclass and also keeps the raw stream in out,
 * so subclasses can write either characters or bytes. write() prepares partial export when needed,
 * builds the model with XmlModelBuilder, stores it in wordDocument and then calls exportFormat.
 * The range-root accessors expose the superclass's rangeRoots and currentRoot to the builder while
 * it converts.
 */
package com.tf.write.export.xml;

import com.tf.write.export.WriteExporter;
import com.tf.write.export.xml.convert.ModelConversionException;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Story;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public abstract class XmlModelExporter extends WriteExporter {
	
	public W_wordDocument wordDocument;
    /**
     * The writer handed to the superclass and this stream wrap the same target, so output through
     * one may land out of order with output through the other unless the writer is flushed first.
     */
    public OutputStream out;
    
    public XmlModelExporter(OutputStream out, Document doc) {
        super(new OutputStreamWriter(out), doc);
        this.out = out;
    }

    public XmlModelExporter(OutputStream out, Document doc, int startOffset, int endOffset) {
        super(new OutputStreamWriter(out), doc, startOffset, endOffset);
        this.out = out;
    }

    public XmlModelExporter(OutputStream out, Document doc, Range[] paraRanges) {
    	super(new OutputStreamWriter(out), doc, paraRanges);
    	this.out = out;
    }

    public XmlModelExporter(OutputStream out, Story.Element element) {
        super(new OutputStreamWriter(out), element);
        this.out = out;
    }

    public XmlModelExporter(OutputStream out, Story.Element element, int startOffset, int endOffset) {
        super(new OutputStreamWriter(out), element, startOffset, endOffset);
        this.out = out;
    }
    
    @Override
    public void write() throws IOException {
    	try {
    	    if (partialExport) {
    	        // Runs before the builder is created, so whatever it sets up is in place when
    	        // buildXmlModel starts.
    	        preparePartialExport();
    	    }
    	    
            XmlModelBuilder builder = new XmlModelBuilder(this, getDocument());
            wordDocument = builder.buildXmlModel();
            // exportFormat runs only after wordDocument is built. A ModelConversionException is
            // rethrown as an IOException, so the caller sees that nothing was exported.
            exportFormat();
    	} catch (ModelConversionException ex) {
    		// The IOException keeps the conversion exception as its cause.
    		throw new IOException(ex);
    	}
    }
    
    protected static void setConvertingPosition() {
    }
    
    public abstract void exportFormat() throws IOException;
    
    /**
     * xml-specific : get the number of RangeRoot
     */
    public final int getRangeRootCount() {
    	return rangeRoots.size();
    }
    
    @Override
    public RangeRoot getRangeRoot(int index) {
    	return super.getRangeRoot(index);
    }
    
    public final void setCurrentRangeRoot(RangeRoot root) {
       currentRoot = root;
    }
    
    public final boolean isPartialExportRoot(Story.Element root) {
    	// Returns false whenever partialExport is false, without reading currentRoot. Otherwise
    	// currentRoot must already be set, and it matches only the identical element object.
    	return this.partialExport && this.currentRoot.root == root;
    }
}
