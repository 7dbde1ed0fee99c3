/*
 * Reads a float bounding box and replays it as an ellipse on that box.
 */
package com.tf.common.imageutil.mf.emr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.data.MFRectF;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public class EMREllipse extends EMRRecords {
    MFRectF rclBox;
    @Override
    public final void load(LittleEndianInputStream lis) throws IOException {
        super.load(lis);
        // Caps reads at nSize less 8 bytes.
        lis.setLimit(nSize - 8);
        rclBox = lis.readRect2DDoubleL();
    }
	@Override
	public void play(JDC jdc) {
		jdc.ellipse(rclBox);
	}
}
