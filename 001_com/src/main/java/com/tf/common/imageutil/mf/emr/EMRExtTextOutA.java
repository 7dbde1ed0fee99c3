/*
 * Reads a text output record: bounds, graphics mode, scales and an EmrText header, then the
 * character data through loadingTextData, which the wide variant overrides. Here each character is
 * kept as one raw byte and replayed at the header's reference point with its options and bounds.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.EmrText;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public class EMRExtTextOutA extends EMRRecords {
    
    MFRectF rclBounds;
    int iGraphicsMode;
    float exScale, eyScale;
    EmrText emrText;
    byte[] rawData;
    String text;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
		super.load(lis);
		lis.setLimit(nSize - 8);
		
		rclBounds = lis.readRect2DDoubleL();
		iGraphicsMode = lis.readDWORD();
		exScale = lis.readFloat();
		eyScale = lis.readFloat();
		emrText = new EmrText(lis);
		loadingTextData(lis);
		
		lis.skipRemains();
	}
	
	public void loadingTextData(LittleEndianInputStream lis) throws IOException {
	    // Rejects negative counts and counts longer than the record body before allocating. For
	    // nSize 100, at most 92 bytes are allowed.
	    if (emrText.nChars < 0 || emrText.nChars > nSize - 8) {
	        throw new IOException("Invalid character count: " + emrText.nChars);
	    }
	    rawData = new byte[emrText.nChars];
	    lis.readByteArray(rawData);
	}
	
	@Override
	public void play(JDC jdc) {
		jdc.extTextOut(emrText.ptlReference.x, emrText.ptlReference.y, rawData, emrText.fOptions, rclBounds);
	}
}
