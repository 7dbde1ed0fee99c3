package com.tf.common.imageutil.mf.data;

import com.tf.common.imageutil.mf.LittleEndianInputStream;

import java.io.IOException;

/**
 * Face name and font attributes read from a little-endian stream; fields are filled in the
 * record's fixed order, so the reads must not be reordered.
 */
public final class LogFont {
	public int lfHeight;
	public int lfWidth;
	public int lfEscapement;
	public int lfOrientation;
	public int lfWeight;
	
	public boolean lfItalic;
	public boolean lfUnderline;
	public boolean lfStrikeOut;
	
	public int lfCharSet;
	
	int lfOutPrecision;
	int lfClipPrecision;
	int lfQuality;
	
	public int lfPitchAndFamily;
	public String lfFaceName;
	
	public LogFont(LittleEndianInputStream lis) throws IOException {
		lfHeight = lis.readInt();
		lfWidth = lis.readInt();
		lfEscapement = lis.readInt();
    	lfOrientation = lis.readInt();
    	lfWeight = lis.readInt();
    	
    	lfItalic = lis.readBoolean();
    	lfUnderline = lis.readBoolean();
    	lfStrikeOut = lis.readBoolean();
    	
    	lfCharSet = lis.readByte();
    	lfOutPrecision = lis.readByte();
    	lfClipPrecision= lis.readByte();
    	lfQuality = lis.readByte();
		lfPitchAndFamily = lis.readByte();
		
		char[] c= new char[32];
    	int i=0;
    	int k=0;
    	while(i < 32){
    		// face name is stored as up to 32 UTF-16 code units, NUL-terminated
    		int tmp = lis.readWORD() << 16 >>> 16;
    		if(tmp != 0) c[k++] = (char)tmp;
    		else if(tmp == 0) break;
    		i++;
    	}
    	// A name with no NUL before 32 units keeps all 32; a leading NUL gives an empty string.
    	lfFaceName = new String(c, 0, k);
	}
}
