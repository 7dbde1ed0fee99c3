/*
 * Passes a field's result group to the paragraph builder, so result text becomes ordinary runs
 * between the separator and the end run. Control words are offered first to the builder's
 * paragraph destination. Only the keys that destination declines are checked here, for a nested
 * field or a Dst_TC entry. Group begin and end are forwarded only for fields that are not symbol
 * fields, for which the result is skipped.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAR;

public final class Dst_FLDRSLT extends Destination {

	private PAR par = null;
	private Dst_FIELD dst_FIELD;

	public Dst_FLDRSLT(RTFReader reader, Dst_FIELD dst_FIELD) {
		super(reader);
		this.dst_FIELD = dst_FIELD;
		this.par = dst_FIELD.par;
	}
	
	@Override
	public final void handleText(String controlword) {
		par.handleText(controlword);
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		boolean executed = true;
		
		// The assignment inside the condition stores the delegate's answer; the switch runs only
		// when the delegate returns false.
		if (executed = par.paraAddableDst.handleControlWord(controlword)) {
		} else {
			switch (controlword.getKey()) {
				case 457:
					// A nested field writes into the same paragraph builder.
					Dst_FIELD dst_field = new Dst_FIELD(reader, par);
					reader.changeDestination(dst_field);
					executed = true;
					break;
				case 1168:
					Dst_TC dst_tc = new Dst_TC(reader, par);
					reader.changeDestination(dst_tc);
					executed = true;
					break;
				default:
					executed = false;
					break;
			}
		}
		
		return executed;
	}
	
	@Override
	public final boolean handleControlWord(ControlWord controlword, int parameter) {
		// Control words with a parameter are never handled here; they go straight to the paragraph
		// destination.
		return par.paraAddableDst.handleControlWord(controlword, parameter);
	}

	@Override
	public final void begingroup() {
		// For a symbol field, result groups are neither opened nor closed on the paragraph.
		if (!dst_FIELD.exception)
			par.begingroup();
	}

	@Override
	public final void endgroup() {
		if (!dst_FIELD.exception)
			par.endgroup();		
	}
	
	@Override
	public final void handleUnicode(int uCode) {
		// Unicode and bytes always go to the paragraph builder, even in symbol fields.
		par.handleUnicode(uCode);
	}
	
    @Override
    public final void handleBytes(byte[] cbBuf) {
    	par.handleBytes(cbBuf);
    }
    
    @Override
    public final void setUnicodeOccurred(boolean sign) {
    	par.setUnicodeOccurred(sign);
    }
    
    @Override
    public final boolean isUnicodeOccurred() {
    	return par.isUnicodeOccurred();
    }
}
