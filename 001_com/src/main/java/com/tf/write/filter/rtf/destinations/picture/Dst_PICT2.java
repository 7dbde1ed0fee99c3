/*
 * Decodes the hex image data of a picture nested in a shape property and, on close, stores it as a
 * blip and gives its index to the fill or line format of the owning Dst_SV. Control words set the
 * image type or open a Dst_BLIPUID group, while the bytes gather in ostream until close.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.common.imageutil.TFPicture;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.Destination;
import com.tf.write.filter.rtf.destinations.drawingobject.Dst_SV;
import com.seltatec.io.ByteArrayRoBinary;

import java.io.ByteArrayOutputStream;

public final class Dst_PICT2 extends Destination {

	private int type;
	private int blipTag = -1;
	private ByteArrayOutputStream ostream = new ByteArrayOutputStream();
	
	private boolean existBlip = false;

	private Dst_SV dst_sv = null;
	
    public Dst_PICT2(RTFReader reader, Dst_SV dst_sv) {
        super(reader);
        this.dst_sv = dst_sv;
    }
    
	/**
	 * Pairs of hex digits become bytes and an odd last character is skipped; a non-hex pair ends
	 * the whole text block but keeps the bytes already written. Unlike Dst_PICT the text is not
	 * trimmed, so whitespace also ends the block.
	 */
	public final void handleText(String text) {
		if (existBlip)
			return;
		
		try {
			for (int i = 0; i < text.length(); i+=2) {
				if (i+1 < text.length())	// 마지막 데이터가 제대로된 데이터가 아닐 경우를 위하여..
				{ 	
					ostream.write(Integer.parseInt(text.substring(i, i+2), 16));
				}
			}
		}
		catch (NumberFormatException e) {
			// 데이터가 잘못 되었을 때..
			if (Debug.DEBUG) e.printStackTrace();
		}
	}

    /** {@inheritDoc} */
    public final boolean handleControlWord(ControlWord controlWord) {
    	// These keys set the TFPicture image type the same way Dst_PICT does.
    	switch (controlWord.getKey()) {
    		case 410:		{type = 7;return true;}
    		case 586:		{type = 1;return true;}
    		case 672:		{type = 10;return true;}
    		case 867:		{type = 4;return true;}
    		case 118:		{reader.changeDestination(new Dst_BLIPUID(reader)); return true;}
    	}
    	return false;
    }

    /**
     * {@inheritDoc}
     */
	public final boolean handleControlWord(ControlWord controlWord, int parameter) {
		switch (controlWord.getKey()) {
			case 117:		{return true;}
			case 302:		{this.type = 6;return true;}
			case 1376:		{this.type = 2;return true;}
		}
		return false;
	}

	/**
	 * The blip is added even when no bytes were read, and every error is caught, so close never
	 * throws.
	 */
	public final void close() {
		try {
			if (!existBlip) {
				try {
					ByteArrayRoBinary ostreamBinary = new ByteArrayRoBinary(ostream.toByteArray());
					TFPicture picture = new TFPicture(ostreamBinary, this.type);
					this.blipTag = reader.getShapeManager().addBlip(picture);
					
					// The property key of dst_sv decides the target: 1148 sets the fill image,
					// 1182 the line image, and any other key only triggers the assertion.
					if (dst_sv.property.getKey() == 1148) {
						dst_sv.shapeCapsule.fillFormat.setImageIndex(blipTag);
					} else if (dst_sv.property.getKey() == 1182) {
						dst_sv.shapeCapsule.lineFormat.setImageIndex(blipTag);
					} else {
						Debug.ASSERT(!Debug.DEBUG, "fillBlip, lineFillBlip이외에는 blip index를 따로 처리할 일이 없다..", true);
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			ostream.close();
			ostream = null;
        }catch(Throwable e) {
        	if (Debug.DEBUG) e.printStackTrace();
        }
	}
}
