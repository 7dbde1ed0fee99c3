/*
 * Builds a field from its instruction and result groups, one Dst_FIELD per field group. open
 * creates the begin run, whose W_fldChar is created with 0. Dst_FLDINST adds that run to the
 * paragraph when the first instruction text arrives. A run with W_fldChar(1) is added before the
 * result group, and a run with W_fldChar(2) is added on close. All three runs go into the same
 * paragraph builder `par`. A SYMBOL instruction sets isSymbol and exception, which turn off the
 * separator, the lock and the end run. The nest level on `par` goes up in the constructor and down
 * in close, so nested fields keep it balanced.
 */
package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.PAR;
import com.tf.write.filter.xmlmodel.w.W_fldChar;
import com.tf.write.filter.xmlmodel.w.W_r;
import com.tf.write.filter.xmlmodel.w.W_rPr;

/**
 * field 키워드에 대한 destination 처리
 */
public final class Dst_FIELD extends Destination {

	PAR par = null;

	/**
	 * Shared with Dst_FLDINST, Dst_DATAFIELD and Dst_FORMFIELD, which attach field data, form data
	 * and run properties to it.
	 */
	W_r beginRun = null;
	
	/**
	 * Set by Dst_FLDINST when the instruction turned out to be a SYMBOL field.
	 */
	boolean exception = false;
	
	/** first 0x13 뒤에 0x14가 나오면 처리해줘야 하도록... */
	private boolean isStartField = false;
	
    boolean isSymbol = false; // symbol field 인지 여부 확인

	public Dst_FIELD(RTFReader reader, PAR par) {
		super(reader);
		this.par = par;
		par.fieldNestLevel++;
	}

	@Override
	public final boolean handleControlWord(ControlWord controlword) {
		boolean executed = true;

		switch (controlword.getKey()) {
			case 463:
			case 462:
				// Both keys are accepted and ignored.
				executed = true;
				break;
			case 465:
				if (isSymbol) {
					// In a symbol field the key is reported as unhandled, and no lock is set.
					executed = false;
				} else {
					W_fldChar fldchar = (W_fldChar) beginRun.getContent();
					fldchar.set_fldLock(true);
					executed = true;
				}
				break;
			case 466:
				// field용 private codes 
				executed = true;
				break;			
			case 464:
				Dst_FLDINST dst_fldinst = new Dst_FLDINST(reader, this);
				reader.changeDestination(dst_fldinst);
				// Records that an instruction group was seen, so the result group below gets a
				// separator run.
				isStartField = true;
				executed = true;
				break;
			case 467:
				if (isSymbol) {
					executed = false;
				} else {
					if (isStartField) {
						W_r beginRunStr = new W_r();
						beginRunStr.setContent(new W_fldChar(1));
						// The separator takes a copy of the begin run's properties, or the full
						// current run properties when the begin run has none.
						if (beginRun.get_rPr() != null)
							beginRunStr.set_rPr((W_rPr) beginRun.get_rPr().clone());
						else {
							beginRunStr.set_rPr(par.makeCompleteRunProps());
						}
						par.setRUN(beginRunStr);
						par.iAddRun = par.iAddRun;
						par.addCurrentRun();
					}
					// The result destination is opened whether or not an instruction group came
					// first.
					Dst_FLDRSLT dst_fldrslt = new Dst_FLDRSLT(reader, this);
					reader.changeDestination(dst_fldrslt);
					// Reset, so a second result group in the same field gets no second separator.
					isStartField = false;
					executed = true;
				}
				break;
			default:
				executed = false;
				break;
		}

		return executed;
	}
	

	@Override
	public final boolean handleControlWord(ControlWord controlword, int parameter) {
		// Every control word that carries a parameter is left unhandled here.
		return false;
	}
	
	@Override
	public final void open() {
		// A fresh begin run and flags are created each time the destination opens, so no state
		// carries over from an earlier field.
		beginRun = new W_r();
		beginRun.setContent(new W_fldChar(0));
		isSymbol = false;
		exception = false;
	}
			
	@Override
	public final void close() {
		// For symbol fields Dst_FLDINST has already emitted a single symbol run, so no end run is
		// added.
		if (!exception) {
			W_r endRunStr = new W_r();
			endRunStr.setContent(new W_fldChar(2));
			if (beginRun.get_rPr() != null)
				endRunStr.set_rPr((W_rPr) beginRun.get_rPr().clone());
			
			par.setRUN(endRunStr);
			par.addCurrentRun();
			par.setRUN(null);
		}
		// Runs in both branches, keeping it paired with the constructor's increment.
		par.fieldNestLevel--;
	}
	
	@Override
	public final void begingroup() {
		// Groups are passed to the paragraph builder so that its formatting state stays in step.
		par.begingroup();
	}

	@Override
	public final void endgroup() {
		par.endgroup();
	}
}
