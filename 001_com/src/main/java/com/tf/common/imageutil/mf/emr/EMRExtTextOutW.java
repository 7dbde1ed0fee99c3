/*
 * Decodes the character data as UTF-16 text, not raw bytes, and replays the resulting string.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRExtTextOutW extends EMRExtTextOutA {
    
	@Override
	public final void loadingTextData(LittleEndianInputStream lis) throws IOException {
	    // Each character takes two bytes, so the count may be at most half the body. For nSize
	    // 100, at most 46 characters are allowed.
	    if (emrText.nChars < 0 || emrText.nChars > (nSize - 8) / 2) {
	        throw new IOException("Invalid character count: " + emrText.nChars);
	    }
	    byte[] rawData = new byte[emrText.nChars * 2];
	    
	    // swap each little-endian code unit into big-endian order for UTF-16 decoding
	    for (int i = 0; i < emrText.nChars; i++) {
	        rawData[i * 2 + 1] = lis.readByte();
	        rawData[i * 2] = lis.readByte();
	    }
	    
	    // The result goes into the inherited text field. The local array shadows the inherited
	    // rawData, which stays null here.
	    text = new String(rawData, "UTF-16");
	}
	
	@Override
	public final void play(JDC jdc) {
		jdc.extTextOut(emrText.ptlReference.x, emrText.ptlReference.y, text, emrText.fOptions, rclBounds);
	}
}
