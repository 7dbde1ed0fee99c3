/*
 * In-memory binary that also carries an IMsBlip flag, starting at 0xFF; the flag is stored only.
 */
package com.seltatec.io;

public final class MSByteArrayRoBinary extends ByteArrayRoBinary implements IMsBlip{
	
	private int flag = 0xFF;
	
	public MSByteArrayRoBinary(byte[] contents) {
		super(contents);
	}

	public final void setFlag(int flag){
		this.flag = flag;
	}
	
	public final int getFlag(){
		return this.flag;
	}
}
