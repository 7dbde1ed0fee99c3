/*
 * Collects the data of one picture group: hex text or a binary run becomes the image bytes, size,
 * scale and crop control words are kept in fields, and side-border control words are routed into a
 * BRC helper. Nested groups go to Dst_BLIPUID or Dst_PICPROP, the latter sharing this
 * destination's shape capsule. On close the stored values become the capsule's bounds, crop ratios
 * and outline, the bytes are written to a temp file and registered as a blip, and a picture built
 * through the first constructor is added to its drawing owner. close must be the last call, since
 * it discards the byte stream.
 */
package com.tf.write.filter.rtf.destinations.picture;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.write.filter.Debug;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.filter.rtf.ControlWord;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BRC;
import com.tf.write.filter.rtf.destinations.DrawingAddableDst;
import com.tf.write.filter.rtf.destinations.drawingobject.AbstractShapeControl;
import com.tf.write.filter.rtf.destinations.drawingobject.IShapeDst;
import com.tf.write.filter.rtf.destinations.drawingobject.ImportShapeCapsule;
import com.tf.write.filter.xmlmodel.vml.V_textbox;
import com.tf.write.filter.xmlmodel.w.BorderSide;
import com.tf.write.filter.xmlmodel.w.W_pBdr;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Dst_PICT extends AbstractShapeControl implements IShapeDst {
	
	private int type;
	private int blipTag = -1;
	private BlipFormat blipFormat;
	/**
	 * Bytes decoded from hex text; close closes it and sets it to null.
	 */
	private ByteArrayOutputStream ostream = new ByteArrayOutputStream();
	
	private int goalWidth = 0;
	private int goalHeight = 0;
	private int scaleX = 100;
	private int scaleY = 100;
	private double cropTop = 0;
	private double cropBottom = 0;
	private double cropLeft = 0;
	private double cropRight = 0;
	private boolean existBlip = false;

	/**
	 * Set when binary data arrives through key 109; close then uses binPictData instead of
	 * ostream, and handleText ignores further text.
	 */
	private boolean binPict = false;
	private byte[] binPictData = null;
	private DrawingAddableDst drawingAddableDst = null;
	/**
	 * brdr holds up to four border sides, and brc writes into whichever side a border control word
	 * selected last.
	 */
	private BRC brc = null;
	private W_pBdr brdr = new W_pBdr();
	/**
	 * High nibble waiting for its low nibble in handleChar; blipByteFilled tells whether one is
	 * pending.
	 */
	private int blipByte = 0;
	private boolean blipByteFilled = false;
	/**
	 * Shape destination handed to Dst_PICPROP: this object for the first constructor, the caller's
	 * destination for the second.
	 */
	private IShapeDst shapeDst = null;
	
    /**
     * Used when the picture owns its shape: the base capsule gets shape type 75, wrap type 0 and
     * non-absolute position, and close later adds the shape to drawingAddableDst.
     */
    public Dst_PICT(RTFReader reader, boolean isChar, DrawingAddableDst drawingAddableDst) {
        super(reader, true);
        this.drawingAddableDst = drawingAddableDst;
        this.shapeDst = this;
        
        shapeCapsule.extraFormat.setWrapType(0);
        shapeCapsule.extraFormat.setPositionAbsolute(false);
        shapeCapsule.shape.setShapeType(75);
        shapeCapsule.shape.setContainer(drawingAddableDst.getDgContainer());
        
        brc = new BRC(reader);
    }

    /**
     * Used when an enclosing shape destination owns the capsule; drawingAddableDst stays null, so
     * close leaves adding the shape to that owner, as Dst_SHPPICT does.
     */
    public Dst_PICT(RTFReader reader, boolean isChar, IShapeDst shapeDst) {
        super(reader, isChar, shapeDst.getShapeCapsule());
        this.shapeDst = shapeDst;
        
        brc = new BRC(reader);
    }
    
    /**
     * {@inheritDoc}
     */
	public final boolean handleChar(int c) {
    	// A to F are folded to a to f so that a single offset, 0x57, maps every letter to 10
    	// through 15.
    	if (0x41 <= c && c <= 0x46)	// 대문자를 소문자로...
    		c = c + 0x20;
    	
    	// 16진수 문자 두 개를 모아 한 바이트로 쓴다.
    	if (blipByteFilled == false) {
    		// Example: "3A" first gives (0x33 - 0x30) << 4 = 0x30, then 'a' gives 0x61 - 0x57 =
    		// 10, so 0x3A is written. Characters are not checked for being hex.
    		blipByte = c < 0x61 ? (c - 0x30) << 4 : (c - 0x57) << 4;
    		blipByteFilled = true;
        }
    	else{
    		blipByte |= (c < 0x61 ? (c - 0x30) : (c - 0x57));
    		ostream.write(blipByte);
    		blipByteFilled = false;
        }
		return true;
	}
    	
	public final void handleText(String text) {
		if (binPict || existBlip)
			return;
		// Trimming and lowercasing keep surrounding whitespace and case from breaking the parse;
		// an odd trailing character is dropped because bin holds size/2 bytes, so "1f2" yields the
		// single byte 0x1f.
		text = text.trim().toLowerCase();
		int size = text.length();
		byte[] bin = new byte[size/2];
		for (int i = 0; i < size; i+=2) {
			if (i + 1 < size)	// 마지막 데이터가 제대로된 데이터가 아닐 경우를 위하여..
				try {
					// A non-hex pair stops the loop, and the whole bin array is still written
					// below, including slots not yet filled.
					bin[i/2] = (byte)Integer.parseInt(text.substring(i, i+2), 16);
				} catch (NumberFormatException e) {
			          TFLog.debug(TFLog.Category.WRITE, e.getMessage());
					// 데이터가 잘못 되었을 때..
					break;
				}
		}
		// The catch is required because write(byte[]) is declared on OutputStream with
		// IOException.
		try {
			ostream.write(bin);
		} catch (IOException e) {
	          TFLog.debug(TFLog.Category.WRITE, e.getMessage());
		}
	}

    /** {@inheritDoc} */
    public final boolean handleControlWord(ControlWord controlWord) {
    	// Keys 410, 586, 672 and 867 pick the image type passed to TFPicture in close; the last
    	// one seen wins.
    	switch (controlWord.getKey()) {
    		case 410:	{type = 7;return true;}
    		case 586:	{type = 1;return true;}
    		case 672:	{type = 10;return true;}
    		case 867:	{type = 4;return true;}
    		case 118:	{reader.changeDestination(new Dst_BLIPUID(reader)); return true;}
    		case 148:
    			// Each side-border key creates its side in brdr on first use and points brc at it,
    			// so the border control words that follow fill that side.
    			if (brdr.getTopBorder() == null)
    				brdr.makeTopBorder();
    			brc._border = brdr.getTopBorder();
    			return true;
    		// Dst_PICPROP gets shapeDst so the shape ID and nested shape data land in the same
    		// capsule.
    		case 834:	reader.changeDestination(new Dst_PICPROP(reader, shapeDst)); return true;
    		case 835:	return true;
    		case 126:	
    			if (brdr.getBottomBorder() == null)
    				brdr.makeBottomBorder();
    			brc._border = brdr.getBottomBorder(); 
    			return true;
    		case 142:
    			if (brdr.getLeftBorder() == null)
    				brdr.makeLeftBorder();
    			brc._border = brdr.getLeftBorder(); 
    			return true;
    		case 145:
    			if (brdr.getRightBorder() == null)
    				brdr.makeRightBorder();
    			brc._border = brdr.getRightBorder(); 
    			return true;
    	}
    	
    	// Unhandled keys still reach brc for the side currently selected, but false is returned
    	// either way.
    	if (brc != null)
    		brc.handleControlWord(controlWord);
    	return false;
    }

    /**
     * {@inheritDoc}
     */
	public final boolean handleControlWord(ControlWord controlWord, int parameter) {
		switch (controlWord.getKey()) {
			// Crop and goal values are stored raw and combined only in close.
			case 828:	{cropBottom = parameter;return true;}
			case 829:	{cropLeft = parameter;return true;}
			case 830:	{cropRight = parameter;return true;}
			case 831:	{cropTop = parameter;return true;}
			case 839:	{goalWidth = parameter;return true;}
			// The image follows as parameter raw bytes read straight from the reader; a negative
			// length is logged and ignored, and a failed read leaves binPictData null while
			// binPict stays set.
			case 109:
				if (parameter < 0) {
					TFLog.debug(TFLog.Category.WRITE, "invalid bin length : " + parameter);
					return true;
				}
				binPict = true; 
				try {
					binPictData = reader.getByteArray(parameter);
				} catch (IOException e) {
			          TFLog.debug(TFLog.Category.WRITE, "Handle exception", e);
				}
				return true;
			case 832:	{goalHeight = parameter;return true;}
			case 833:	{
				Debug.ASSERT(parameter > 0, "pichgoal 값이 0보다 작다.. (parameter : "+parameter+")");
				goalHeight = parameter;
				return true;
			}
			case 117:	{return true;}
			case 840:
				{
					Debug.ASSERT(parameter > 0, "picwgoal 값이 0보다 작다.. (parameter : "+parameter+")");
					goalWidth = parameter;
					return true;
				}
			// A negative scale is reported and the previous value, 100 by default, is kept.
			case 836:	
				{
					if (parameter >= 0)
						scaleX = parameter;
					else
						Debug.ASSERT(false, "picscalex 값이 적절치 못하다.. (parameter : "+parameter+")");
					return true;
				}
			case 837:	
				{
					if (parameter >= 0)
						scaleY = parameter;
					else
						Debug.ASSERT(false, "picscaley 값이 적절치 못하다.. (parameter : "+parameter+")");
					return true;
				}
			case 302:	{type = 6;return true;}
			case 1376:	{type = 2;return true;}
		}
		
    	if (brc != null)
    		brc.handleControlWord(controlWord, parameter);
		return false;
	}

	public final void close() {
		if (Debug.DEBUG) System.out.println("in Dst_PICT.close()....");
		// blipFormat must be fetched from the capsule before the crop bounds and image index are
		// set on it.
		blipFormat = shapeCapsule.blipFormat;

		// Size is derived only when nothing else has set the bounds. Example: goalWidth 2000,
		// cropLeft and cropRight 100, scaleX 50 gives (2000 - 200) * 50 / 100 = 900.
		if (shapeCapsule.bounds.getWidth() == 0 && shapeCapsule.bounds.getHeight() == 0){
			int diffWidth = (goalWidth - (int)(cropLeft + cropRight)) * scaleX/100;
			int diffHeight = (goalHeight - (int)(cropTop + cropBottom)) * scaleY/100;
			shapeCapsule.bounds.setWidth(diffWidth);
			shapeCapsule.bounds.setHeight(diffHeight);
			
			// Crop edges are fractions of the goal size: cropLeft 100 of 2000 gives a left edge of
			// 0.05, and cropRight 100 gives a right edge of 1 - 0.05 = 0.95.
			if (cropLeft != 0 || cropRight != 0 ||
				cropTop != 0 || cropBottom != 0){
				RatioBounds cropBounds = 
					new RatioBounds(cropLeft/goalWidth, 
								cropTop/goalHeight, 
								1F - cropRight/goalWidth, 
								1F - cropBottom/goalHeight);
				blipFormat.setCropBounds(cropBounds);
			}
		}

		// 위쪽 테두리만 그림 외곽선으로 적용한다.
		if (brdr.getTopBorder() != null) {
			BorderSide _border = brdr.getTopBorder();
			LineFormat lineFormat = shapeCapsule.lineFormat;
			if (_border != null && lineFormat != null) {
		        int dashStyle = 0;
		        int compoundStyle = 0;
		        boolean borderDraw = true;
				// Each border value maps to a dash or compound style, so 9, 12 or 15 give compound
				// style 3 with dash style 0; a value without a case leaves the outline unchanged.
				switch (_border.get_val()) {
					case 1 : 
						break;
					case 3 : 
						compoundStyle = 1;
						break;
					case 4 : 
						dashStyle = 2;
						break;
					case 5 : 
						dashStyle = 7;
						break;
					case 6 : 
						dashStyle = 9;
						break;
					case 7 : 
						dashStyle = 10;
						break;
					case 8 : 
					case 11 : 
					case 14 : 
					case 17 : 
						compoundStyle = 4;
						break;
					case 9 : 
					case 12 : 
					case 15 : 
						compoundStyle = 3;
						break;
					case 10 : 
					case 13 : 
					case 16 : 
						compoundStyle = 2;
						break;
					case 20 : 
						dashStyle = 1;
						break;
					case 21 : 
						dashStyle = 8;
						break;
					default: borderDraw = false;
				}
				if (borderDraw) {
					lineFormat.setWidth(_border.get_sz());
					lineFormat.setColor(new MSOColor(new Color(_border.get_color().getRGB())));
					lineFormat.setStroked(true);
					lineFormat.setDashStyle(dashStyle);
					lineFormat.setCompoundStyle(compoundStyle);
				}
			}
		}

		try {
			if (Debug.DEBUG) System.out.println("before handling image data in Dst_PICT.close()....");
			// Without binary data the hex bytes become binPictData, and the stream is then closed
			// and dropped, so no text may arrive after close.
			if (binPict == false) {
				if (ostream.size() > 0)
					binPictData =  ostream.toByteArray();
				
				ostream.close();
				ostream = null;
			}
			if (binPictData != null) {
				
				if (type == -1) {
					System.err.println("image type is not assigned..");
				}
				// 그림 데이터를 임시 파일에도 기록한다.
				int newID = reader.getDrawingGroupContainer().getBlipStore().size() + 1;
				File f = reader.getDocumentSession().createTempFile("pict_"+newID, null);
                
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f), 40960);
                
                os.write(binPictData);
                os.close();

                ByteArrayRoBinary binary = RoBinary.createByteArrayBinary(binPictData);
                TFPicture picture = new TFPicture(binary, type);
				// The index returned by addBlip is what ties the shape's blip format to the stored
				// picture.
				blipTag = reader.getShapeManager().addBlip(picture);
	            blipFormat.setImageIndex(blipTag);
				
				if (Debug.DEBUG) System.out.println("after handling image data in Dst_PICT.close()....");
			}
        }catch(Throwable e) {
            // Any failure, temp file I/O included, is only logged; the shape is still finished
            // below, possibly without an image index.
            TFLog.debug(TFLog.Category.WRITE, "Handle exception", e);
        }
        // Inline pictures are placed at 0,0; only the first constructor's path adds the shape
        // here, because the second leaves drawingAddableDst null.
        if (isInLineShape) {
        	shapeCapsule.bounds.setX(0);
        	shapeCapsule.bounds.setY(0);
			if (drawingAddableDst != null) {
    			IShape picShape = shapeCapsule.shape;
				V_shape2 shape2 = new V_shape2(picShape, true);
    			// The last argument is true only outside headers.
    			reader.getShapeManager().addPicture(shapeCapsule.makeCompleteShape(), shape2, !drawingAddableDst.isInHdr());
				drawingAddableDst.addDrawingObject(shape2);
			}
        } 
	}

	public void setTextbox(V_textbox p_textbox) {
		// The text box is never stored; the call only reports in debug builds.
		if (Debug.DEBUG) Debug.ASSERT(false, "inline picture에는 text box가 들어갈 수 없습니다.", true);
	}

	/** {@inheritDoc} */
	public ImportShapeCapsule getShapeCapsule() {
		return shapeCapsule;
	}

	/** {@inheritDoc} */
	public DrawingAddableDst getDrawingAddableDst() {
		return drawingAddableDst;
	}
}
