/*
 * Serializes drawing records to streams or byte arrays by exposing the inherited RecordWriter
 * routines as public final methods and adding two container writers. writeSpContainer(MContainer)
 * runs the private per-child dispatcher into a ByteArrayOutputStream and returns the collected
 * bytes. writeDgContainer emits a container header, the drawing record found inside it and the
 * header of a nested container, without that nested container's children.
 */
package com.tf.calc.filter;

import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.RecordWriter;
import com.tf.drawing.filter.record.MsofbtChildAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.seltatec.io.DocumentSession;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class DrawingRecordWriter extends RecordWriter {
    public DrawingRecordWriter(DocumentSession session){
        super(session);
    }
    
    /** Write MRecord header into the given stream. */
    public final void writeRecordHeader(OutputStream os, MRecord r) {
    	super.writeRecordHeader(os, r);
    }

    /** Writes MAtom. */
    public final void writeAtom(OutputStream os, MAtom atom) {
    	super.writeAtom(os, atom);
    }
    
    public final void writeDg(OutputStream os, MsofbtDg msofbtDg) {
    	super.writeDg(os, msofbtDg);
    }
    
    public final byte[] writeSpContainer(MContainer container) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	this.writeSpContainer(baos, container);
    	return baos.toByteArray();
    }
    
    public final byte[] writeDgContainer(MContainer container) {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	super.writeRecordHeader(baos, container);
    	
        // The order matters here: the outer header comes first, then the drawing record, then the
        // nested header, following how the records nest in the container.
        MsofbtDg dg = (MsofbtDg)container.searchRecord(61448);
        super.writeDg(baos, dg);
        
        MContainer spgrContainer = (MContainer)container.searchRecord(61443);
    	// Only the header of the nested container is written, so the returned bytes stop where its
    	// children would begin.
    	super.writeRecordHeader(baos, spgrContainer);
    	
    	return baos.toByteArray();
    }
    
    /**
     * Writes the container header, then each child in stored order, choosing the writer by record
     * type; a child whose type matches none of the branches is not written at all.
     */
    private void writeSpContainer(OutputStream os, MContainer container) {
    	int cc;
        MRecord[] c;

        super.writeRecordHeader(os, container);

        cc = container.getChildCount();
        c = container.getChildren();

        for (int i = 0; i < cc; i++) {
        	if(c[i].getRecordType() == 0xF009) {
        		writeAnchor(os, (MsofbtSpgr)c[i]);
        	} else if (c[i].getRecordType() == 0xF00A) {
        		writeSp(os, (MsofbtSp)c[i]);
        		
        	} else if (c[i].getRecordType() == 0xF00B || c[i].getRecordType() == 0xF122) {
        		writeOPT(os, (MsofbtOPT)c[i]);
        		
        	} else if (c[i].getRecordType() == 0xF010) {
        		writeAnchor(os, (MsofbtClientAnchor)c[i]);
        		
        	} else if (c[i].getRecordType() == 0xF00F) {
        		writeAnchor(os, (MsofbtChildAnchor)c[i]);
        		
        	} else if (c[i].getRecordType() == 0xF011) {
        		// A record of this type may be either a container or an atom, so it is written as
        		// a container or as a plain atom depending on its class.
        		if (c[i] instanceof MContainer) {
	                writeContainer(os, (MContainer)c[i]);
        		} else {
        			super.writeAtom(os, (MAtom)c[i]);
        		}
        	}
        }
    }
}
