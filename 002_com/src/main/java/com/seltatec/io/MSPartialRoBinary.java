/*
 * PartialRoBinary built from a source binary, a start offset and a length, plus an IMsBlip flag
 * that starts at 0xFF.
 */
package com.seltatec.io;

public final class MSPartialRoBinary extends PartialRoBinary implements IMsBlip {
	
	private int flag = 0xFF;
	
	public MSPartialRoBinary(RoBinary binary, int startOffset, int len) {
		super(binary, startOffset, len);
	}

	public final void setFlag(int flag){
		this.flag = flag;
	}
	
	public final int getFlag(){
		return this.flag;
	}

}
