/*
 * Decodes cell or paragraph shading from a binary structure in either of two forms: a packed
 * 16-bit word with palette indices, or a newer form with RGB color records. It maps the stored
 * indices and pattern code to colors and a shade percentage. Both readers set _fShade, which
 * isShade reports. getIcoFore and getIcoBack read only the palette indices. get_icoForeRGB and
 * get_icoBackRGB return the RGB colors that only setNewData may set. getShadePattern serves both
 * forms.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Struct;

public class SHD {

	public static final int ICO_INDEX 		= 0x00FF;
	/**
	 * setNewData compares each color record's fourth byte with ICO_RGB; only when that byte is
	 * zero are the first three bytes read as R, G and B.
	 */
	public static final int ICO_RGB 		= 0x0000;

	public SHD(){
	}

	/**
	 * Bits 0-4 give the foreground index, bits 5-9 the background index and bits 10-15 the
	 * pattern. For example, word 0x0C22 gives fore 2 (BLUE), back 1 (BLACK) and pattern 3, which
	 * getShadePattern turns into 10.
	 */
	void setData(Struct doc, int offset){
		int i = doc.getINT16At(offset);
		_icoFore = i & 0x1F;

		_icoBack = (i & 0x03E0) >> 5;

		_ipat = (i & 0xFC00) >> 10;

		_fShade = true;
	}

	/**
	 * Reads two 4-byte color records, foreground then background, and then a 16-bit pattern. A
	 * record whose fourth byte is nonzero is skipped whole and leaves its RGB field null, and the
	 * palette indices keep their previous values.
	 */
	void setNewData(Struct doc, int offset){
		if(doc.getUINT8At(offset+3) != ICO_RGB){
			offset += 4;
		} else {
			int R = doc.getUINT8At(offset++);
			int G = doc.getUINT8At(offset++);
			int B = doc.getUINT8At(offset++);
			// Stepping over the fourth byte leaves offset exactly 4 past the record start in both
			// branches, so the next record and the pattern are read at the right place.
			offset++;
			
			_icoForeRGB = new AutoableColor((R << 16) | (G << 8) | B);
		}
		
		if(doc.getUINT8At(offset+3) != ICO_RGB){
			offset += 4;
		} else {
			int R = doc.getUINT8At(offset++);
			int G = doc.getUINT8At(offset++);
			int B = doc.getUINT8At(offset++);
			offset++;
			
			_icoBackRGB = new AutoableColor((R << 16) | (G << 8) | B);
		}
		
		// The pattern is read as a full unsigned 16-bit value here, not the 6-bit field that
		// setData reads, so codes above 63 such as SHD_PCT_CLEAR 0xffff can only come from this
		// reader.
		_ipat = doc.getUINT16At(offset);
		_fShade = true;

	}


	private int _icoFore;	/*foreground color index*/

	private int _icoBack;	/*background color index*/

	private int _ipat;		/*shading pattern*/

	private AutoableColor _icoForeRGB = null;
	private AutoableColor _icoBackRGB = null;

	private boolean _fShade;

	/**
	 * Maps the 5-bit index 0 to 16 onto a fixed palette with 0 as AUTO. Values 17 to 31 fit in the
	 * field but hit the default, which asserts and falls back to AUTO.
	 */
	public AutoableColor getIcoFore(){

		AutoableColor icoFore = null;
		switch(_icoFore){

			case 0x00:
				icoFore = AutoableColor.AUTO;
				break;
			case 0x01:
				icoFore = AutoableColor.BLACK;
				break;
			case 0x02:
				icoFore = AutoableColor.BLUE;
				break;
			case 0x03:
				icoFore = AutoableColor.AQUA;
				break;
			case 0x04:
				icoFore = AutoableColor.LIME;
				break;
			case 0x05:
				icoFore = AutoableColor.FUCHSIA;
				break;
			case 0x06:
				icoFore = AutoableColor.RED;
				break;
			case 0x07:
				icoFore = AutoableColor.YELLOW;
				break;
			case 0x08:
				icoFore = AutoableColor.WHITE;
				break;
			case 0x09:
				icoFore = AutoableColor.NAVY;
				break;
			case 0x0A:
				icoFore = AutoableColor.TEAL;
				break;
			case 0x0B:
				icoFore = AutoableColor.GREEN;
				break;
			case 0x0C:
				icoFore = AutoableColor.PURPLE;
				break;
			case 0x0D:
				icoFore = AutoableColor.MAROON;
				break;
			case 0x0E:
				icoFore = AutoableColor.OLIVE;
				break;
			case 0x0F:
				icoFore = AutoableColor.GRAY;
				break;
			case 0x10:
				icoFore = AutoableColor.SILVER;
				break;
			default:
				JDebug.ASSERT(false, "Invalid Value", true);
				icoFore = AutoableColor.AUTO;
				break;
		}
		return icoFore;
	}

	/**
	 * Uses the same palette and the same fallback as getIcoFore, applied to the background index.
	 */
	public AutoableColor getIcoBack(){
		AutoableColor icoBack = null;
		switch(_icoBack){

			case 0x00:
				icoBack = AutoableColor.AUTO;
				break;
			case 0x01:
				icoBack = AutoableColor.BLACK;
				break;
			case 0x02:
				icoBack = AutoableColor.BLUE;
				break;
			case 0x03:
				icoBack = AutoableColor.AQUA;
				break;
			case 0x04:
				icoBack = AutoableColor.LIME;
				break;
			case 0x05:
				icoBack = AutoableColor.FUCHSIA;
				break;
			case 0x06:
				icoBack = AutoableColor.RED;
				break;
			case 0x07:
				icoBack = AutoableColor.YELLOW;
				break;
			case 0x08:
				icoBack = AutoableColor.WHITE;
				break;
			case 0x09:
				icoBack = AutoableColor.NAVY;
				break;
			case 0x0A:
				icoBack = AutoableColor.TEAL;
				break;
			case 0x0B:
				icoBack = AutoableColor.GREEN;
				break;
			case 0x0C:
				icoBack = AutoableColor.PURPLE;
				break;
			case 0x0D:
				icoBack = AutoableColor.MAROON;
				break;
			case 0x0E:
				icoBack = AutoableColor.OLIVE;
				break;
			case 0x0F:
				icoBack = AutoableColor.GRAY;
				break;
			case 0x10:
				icoBack = AutoableColor.SILVER;
				break;
			default:
				JDebug.ASSERT(false, "Invalid Value", true);
				icoBack = AutoableColor.AUTO;
				break;
		}
		return icoBack;
	}

	/**
	 * SIZE_2 equals the two bytes setData reads, and SIZE_10 equals the ten bytes setNewData reads
	 * (two 4-byte records plus a 2-byte pattern).
	 */
	public static final int SIZE_10    = 0xA;
	public static final int SIZE_2    = 0x2;

	/**
	 * Pattern codes are not ordered by percentage: the basic steps run 0x02 to 0x0D, the finer
	 * steps sit between 0x25 and 0x3C, and 0xffff is a second code for clear.
	 */
	public static final int SHD_CLEAR = 0x0000;

	public static final int SHD_SOLID = 0x0001;

	public static final int SHD_PCT_5 = 0x0002;
	public static final int SHD_PCT_10 = 0x0003;
	public static final int SHD_PCT_12_5 = 0x0025;
	public static final int SHD_PCT_15 = 0x0026;
	public static final int SHD_PCT_20 = 0x0004;
	public static final int SHD_PCT_25 = 0x0005;
	public static final int SHD_PCT_30 = 0x0006;
	public static final int SHD_PCT_35 = 0x002B;
	public static final int SHD_PCT_37_5 = 0x002C;
	public static final int SHD_PCT_40 = 0x0007;

	public static final int SHD_PCT_45 = 0x002E;
	public static final int SHD_PCT_50 = 0x0008;

	public static final int SHD_PCT_55 = 0x0031;
	public static final int SHD_PCT_60 = 0x0009;

	public static final int SHD_PCT_62_5 = 0x0033;
	public static final int SHD_PCT_65 = 0x0034;

	public static final int SHD_PCT_70 = 0x000A;
	public static final int SHD_PCT_75 = 0x000B;
	public static final int SHD_PCT_80 = 0x000C;

	public static final int SHD_PCT_85 = 0x0039;

	public static final int SHD_PCT_87_5 = 0x003A;
	public static final int SHD_PCT_90 = 0x000D;

	public static final int SHD_PCT_95 = 0x003C;

	public static final int SHD_PCT_CLEAR = 0xffff;

	public static final int SHD_DK_HORZ = 0x000E;
	public static final int SHD_DK_VERT = 0x000F;
	public static final int SHD_DK_DWN_DIAG = 0x0010;
	public static final int SHD_DK_UP_DIAG = 0x0011;
	public static final int SHD_DK_GRID = 0x0012;
	public static final int SHD_DK_TRELLIS = 0x0013;
	public static final int SHD_LT_HORZ = 0x0014;
	public static final int SHD_LT_VERT = 0x0015;
	public static final int SHD_LT_DWN_DIAG = 0x0016;
	public static final int SHD_LT_UP_DIAG = 0x0017;
	public static final int SHD_LT_GRID = 0x0018;
	public static final int SHD_LT_TRELLIS = 0x0019;

	/**
	 * Returns 0 to 100 for clear, solid and dotted fills. Hatch patterns map to 101 to 112, so any
	 * value above 100 marks a hatch rather than a percentage. Half-step codes drop the fraction,
	 * so SHD_PCT_12_5 gives 12 and SHD_PCT_87_5 gives 87. An unknown code asserts only when
	 * JDebug.DEBUG is on and returns 0, the same as clear.
	 */
	public int getShadePattern(){
		int shadePatter = 0;
		switch(_ipat){

			case SHD_CLEAR:
			case SHD_PCT_CLEAR:
				shadePatter = 0;
				break;

			case SHD_SOLID:
				shadePatter = 100;
				break;

			case SHD_PCT_5:
				shadePatter = 5;
				break;

			case SHD_PCT_10:
				shadePatter = 10;
				break;

			case SHD_PCT_20:
				shadePatter = 20;
				break;

			case SHD_PCT_25:
				shadePatter = 25;
				break;

			case SHD_PCT_30:
				shadePatter = 30;
				break;

			case SHD_PCT_40:
				shadePatter = 40;
				break;

			case SHD_PCT_50:
				shadePatter = 50;
				break;

			case SHD_PCT_60:
				shadePatter = 60;
				break;

			case SHD_PCT_70:
				shadePatter = 70;
				break;

			case SHD_PCT_75:
				shadePatter = 75;
				break;

			case SHD_PCT_80:
				shadePatter = 80;
				break;

			case SHD_PCT_90:
				shadePatter = 90;
				break;

			case SHD_DK_HORZ:		// Means 101% shade (---)
				shadePatter = 101;	// make shade percentage 101
				break;
			case SHD_DK_VERT:		// Means 102% shade
				shadePatter = 102;	// make shade percentage 102
				break;
			case SHD_DK_DWN_DIAG:	// Means 103% shade (\\\)
				shadePatter = 103;	// make shade percentage 103
				break;
			case SHD_DK_UP_DIAG:	// Means 104% shade (///)
				shadePatter = 104;	// make shade percentage 104
				break;
			case SHD_DK_GRID:		// Means 105% shade (+, +  (plus sign shaped cells))
				shadePatter = 105;	// make shade percentage 105
				break;
			case SHD_DK_TRELLIS:	// Means 106% shade (x, x  (multiplication sign shaped cells))
				shadePatter = 106;	// make shade percentage 106
				break;				
			case SHD_LT_HORZ:		// Means 107% shade (---)
				shadePatter = 107;	// make shade percentage 107
				break;
			case SHD_LT_VERT:		// Means 108% shade
				shadePatter = 108;	// make shade percentage 108
				break;
			case SHD_LT_DWN_DIAG:	// Means 109% shade (\\\)
				shadePatter = 109;	// make shade percentage 109
				break;
			case SHD_LT_UP_DIAG:	// Means 110% shade (///)
				shadePatter = 110;	// make shade percentage 110
				break;
			case SHD_LT_GRID:		// Means 111% shade (+, +  (plus sign shaped cells))
				shadePatter = 111;	// make shade percentage 111
				break;
			case SHD_LT_TRELLIS:	// Means 112% shade (x, x  (multiplication sign shaped cells))
				shadePatter = 112;	// make shade percentage 112
				break;
				
			case SHD_PCT_12_5:
				shadePatter = 12;
				break;
			case SHD_PCT_15:
				shadePatter = 15;
				break;
			case SHD_PCT_35:
				shadePatter = 35;
				break;
			case SHD_PCT_37_5:
				shadePatter = 37;
				break;
			case SHD_PCT_45:
				shadePatter = 45;
				break;
			case SHD_PCT_55:
				shadePatter = 55;
				break;
			case SHD_PCT_62_5:
				shadePatter = 62;
				break;
			case SHD_PCT_65:
				shadePatter = 65;
				break;
			case SHD_PCT_85:
				shadePatter = 85;
				break;
			case SHD_PCT_87_5:
				shadePatter = 87;
				break;
			case SHD_PCT_95:
				shadePatter = 95;
				break;
			default:
				if(JDebug.DEBUG)
					JDebug.ASSERT(false, "getShadePattern() : shadePattern(ipat) assertion failed " + _ipat, true);
			break;
		}

		return shadePatter;
	}

	public boolean isShade(){
		return _fShade;
	}

	public AutoableColor get_icoBackRGB() {
		return _icoBackRGB;
	}

	public AutoableColor get_icoForeRGB() {
		return _icoForeRGB;
	}
	
	@Override
	public SHD clone(){
		SHD shd = new SHD();
		shd._icoFore = _icoFore;
		shd._icoBack = _icoBack;
		shd._ipat = _ipat;
		shd._icoForeRGB = _icoForeRGB;
		shd._icoBackRGB = _icoBackRGB;
		shd._fShade = _fShade;
		
		return shd;
	}

	/**
	 * Prints nothing unless JDebug.DUMP is set. The RGB lines appear only when setNewData filled
	 * them, and _fShade is never printed.
	 */
	public void dump()
	{
		if(JDebug.DUMP)
		{
			JDebug.dump_println(1, "--SHD : ");
			JDebug.dump_println(2, "icoFore : " + _icoFore);
			JDebug.dump_println(2, "icoBack : " + _icoBack);
			JDebug.dump_println(2, "ipat : " + _ipat);
			if (_icoForeRGB != null) {
				JDebug.dump_println(2, "icoForeRGB : " + _icoForeRGB.toRGBString());
			}
			if (_icoBackRGB != null) {
				JDebug.dump_println(2, "icoBackRGB : " + _icoBackRGB.toRGBString());
			}
		}
	} // public void dump()
} // Class SHD
