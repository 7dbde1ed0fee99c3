/*
 * Carries an integer flag; both implementing binaries shown start it at 0xFF.
 */
package com.seltatec.io;

public interface IMsBlip {

	void setFlag(int flag);
	
	int getFlag();
}
