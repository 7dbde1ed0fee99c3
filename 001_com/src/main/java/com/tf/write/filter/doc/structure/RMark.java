/*
 * Holds one revision mark (a flag, an author index and a DTTM date/time) read from a binary
 * structure by one of two readers with different byte layouts. The mark is then compared by author
 * and date, or copied field by field. Fields stay null until a reader or setter fills them, and
 * comparison and printing treat null as unknown.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

public class RMark {

	private Integer	fRMark;		// revision mark flag
	private Integer	ibst;		// revision mark author index
	private DTTM 	dttm;		// revision date, time

	private boolean fNoIncreaseId = true;

	public RMark(){}

	/**
	 * Layout is a one-byte flag at offset, a signed 16-bit author index at offset+1, then the DTTM
	 * at offset+3.
	 */
	public void setData(Struct doc, int offset) {
		fRMark = (doc.getINT8At(offset));
		ibst   = (doc.getINT16At(offset + 1));

		dttm = (new DTTM());
		dttm.setData(doc, offset + 3);

	}

	/**
	 * The style layout puts the DTTM first and the 16-bit index at offset+4, and always forces the
	 * flag to 1.
	 */
	public void setData_style(Struct doc, int offset) {
		fRMark = (1);

		dttm = (new DTTM());
		dttm.setData(doc, offset + 0);

		ibst = (doc.getINT16At(offset + 4));
	}

	public String toString(String prefix) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(prefix);

		if(getFRMark() != null) 	buffer.append("\n fRMark : " + getFRMark());
		if(getIbst() != null) 		buffer.append("\n ibst : " + getIbst());
		if(getDttm() != null) 		buffer.append("\n dttm: " + getDttm().getDate().toString());

		return buffer.toString();

	}

	public Integer getFRMark() { return this.fRMark; }
	public void setFRMark(int fRMark) { this.fRMark = fRMark; }
	public Integer getIbst() { return this.ibst; }
	public void setIbst(int ibst) { this.ibst = ibst; }
	public DTTM getDttm() { return this.dttm; }
	public void setDttm(DTTM dttm) { this.dttm = dttm;	}

	public void setDttm(Struct doc, int offset) {
		if(dttm == null) 	dttm = (new DTTM());
		dttm.setData(doc, offset);
	}

	public boolean isFNoIncreaseId() {
		return fNoIncreaseId;
	}

	public void setFNoIncreaseId(boolean fNoIncreaseId) {
		this.fNoIncreaseId = fNoIncreaseId;
	}

	private boolean equalIbst(RMark rt) {
		// A null index on either side counts as a match, so this half of equals only fails when
		// both indices exist and differ.
		return (getIbst() == null || rt.getIbst() == null || getIbst().intValue() == rt.getIbst().intValue());
	}

	private boolean equalDttm(RMark rt) {
		return (getDttm() == null || rt.getDttm() == null || getDttm().equals(rt.getDttm()));
	}

	public boolean equals(RMark rt) {
		return (equalIbst(rt) && equalDttm(rt));
	}

	@Override
	public RMark clone() {
		// The DTTM reference is shared rather than copied, so a change to the clone's date object
		// shows in the original; fNoIncreaseId is not copied and keeps its default true.
		RMark rm = new RMark();

		if(getFRMark() != null) 	rm.setFRMark(getFRMark().intValue());
		if(getIbst() != null) 		rm.setIbst(getIbst().intValue());
		if(getDttm() != null) 		rm.setDttm(getDttm());

		return rm;
	}
}
