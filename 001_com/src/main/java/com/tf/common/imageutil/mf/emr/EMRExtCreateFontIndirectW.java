/*
 * Reads a font object index followed by an extended wide-character logical font. On replay it
 * creates that font in the device context under the index.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.ExtLogFontW;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class EMRExtCreateFontIndirectW extends EMRRecords {
	int ihFont;
	ExtLogFontW elfw;
	
	@Override
	public final void load(LittleEndianInputStream lis) throws IOException {
    	super.load(lis);
    	lis.setLimit(nSize - 8);
    	
    	ihFont = lis.readDWORD();
    	elfw = new ExtLogFontW(lis);
		
    	lis.skipRemains();
	}

	@Override
	public final void play(JDC jdc) {
		jdc.extCreateFontIndirectW(ihFont, elfw);
	}
	
}
