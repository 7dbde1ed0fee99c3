/*
 * Parses a font-creation record into fields, then replays it by passing them to the device
 * context's createFont, so load must run before play. The out precision, clip precision and
 * quality bytes are read only to keep the stream position right.
 */
package com.tf.common.imageutil.mf.wmr;

import com.tf.common.imageutil.mf.LittleEndianInputStream;
import com.tf.common.imageutil.mf.MetaFileRecord;
import com.tf.common.imageutil.mf.gdi.JDC;

import java.io.IOException;

public final class CreateFontIndirect implements MetaFileRecord {
	private int height;
	private int width;
	private int escapement;
	private int orientation;
	private int weight;
	private boolean italic;
	private boolean underline;
	private boolean strikeout;
	private int charset;
	private byte outPrecision;
	private byte clipPrecision;
	private byte Quality;
	private byte familyAndPitch;
	private String fontName;
	
	/**
	 * Nothing in this class changes it, so play always passes -1 as the handle.
	 */
	private int handle = -1;
	public CreateFontIndirect() {
	}
	public final void load(LittleEndianInputStream stream) throws IOException {
		int h = stream.readWORD();
		// A stored height of 0 is replaced with 12.
		height = (h == 0) ? 12 : h;
		width = stream.readWORD();
		escapement = stream.readWORD();
		orientation = stream.readWORD();
		weight = stream.readWORD();
		italic = (0 != stream.readByte());
		underline = (0 != stream.readByte());
		strikeout =  (0 != stream.readByte());
		// Widens the signed byte to the range 0..255, so a byte of 0xFF gives 255 rather than -1.
		charset = (((int)stream.readByte() << 24) >>> 24);
		outPrecision = stream.readByte();
		clipPrecision = stream.readByte();
		Quality = stream.readByte();
		familyAndPitch = stream.readByte();
		
		byte[] temp = new byte[32];
		
		int len = 0;
		// At most 32 name bytes are read, and the name ends at the first zero byte. If none of the
		// 32 bytes is zero, fontName is not set by this call.
		for(int i = 0; i < 32; i++){
			byte b = stream.readByte();
			if(b != 0){
				temp[len] = (byte)(((int)b << 24) >>> 24);
				len++;
				continue;
			}else{
				byte[] name = new byte[len];
				for(int j = 0; j < len; j++){
					name[j] = temp[j];
				}
				fontName = new String(name);
				break;
			}
		}
			
	}
	public final void play(JDC dc) {
		dc.createFont(handle, height, width, escapement, weight, italic, underline, strikeout, charset, familyAndPitch, fontName);
	}
}
