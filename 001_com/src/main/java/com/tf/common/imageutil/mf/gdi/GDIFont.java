/*
 * Holds the font attributes shared by metafile font records and normalizes them once in the
 * constructor. A height of 0 becomes 1 and a negative height becomes positive. Escapement is
 * negated and also kept in degrees, and the weight is mapped to a clamped index into WEIGHT.
 * Subclasses supply clone and getFontSize, and getLineWidth derives a stroke width from that size.
 */
package com.tf.common.imageutil.mf.gdi;

import com.tf.common.imageutil.mf.data.MFColor;

/**
 * MF, EMF, EMFP1 에서 사용되는 Font 의 defrived Class
 */
public abstract class GDIFont implements GDIObject {

	// ======================================================================
	//	VARIABLES
	// ======================================================================
	protected int height;

	protected int fontWidth;

	protected double rotationAngle;

	protected String fontName;

	protected boolean useItalic;

	protected int angle;

	protected boolean useUnderline;

	protected boolean useStrikeout;

	protected byte familyAndPitch;

	protected float weight;

	protected int weightIndex;

	protected int charset;

	/**
	 * Eight factors indexed by weightIndex: weight 400 gives index 3 and factor 1.5, and weight
	 * 700 gives index 6 and factor 2.25.
	 */
	protected static final float[] WEIGHT = {0.5f, 0.75f, 1.0f, 1.5f, 1.75f, 2.0f, 2.25f, 2.75f};

    // ======================================================================
	//	CONSTRUCTOR
	// ======================================================================
	/**
	 * GDIFont 의 생성자.
	 * 
	 * @param charset
	 * - font 의 character set
	 */
	public GDIFont(int height, int fontWidth, int escapement, int weightValue, boolean useItalic, boolean useUnderline, boolean useStrikeout, 
			int charset, byte familyAndPitch, String fontName) {

		// Escapement is read as tenths of a degree: 900 gives angle -900 and rotationAngle -90.0.
		this.angle = -escapement;
		this.fontName = fontName;
		this.familyAndPitch = familyAndPitch;
		
		// Height is normalized to a positive size: -12 becomes 12 and 0 becomes 1.
		if (height == 0) {
			height = 1;
		} else if (height < 0) {
			height = -height;
		}
		this.height = height;

		rotationAngle = -escapement / 10.;
		
		// A weight of 0 is treated as 400.
		if (weightValue == 0) {
			weightValue = 400;
		}
		this.weight = weightValue;
		// The index is weight / 100 rounded, minus 1, clamped to 0..7: 1000 gives 9, clamped to 7,
		// and 40 gives -1, clamped to 0.
		this.weightIndex = (int) Math.round(weightValue / 100.0) - 1;
		if (weightIndex >= WEIGHT.length) {
			weightIndex = WEIGHT.length - 1;
		} else if (weightIndex < 0) {
			weightIndex = 0;
		}
		
		this.useUnderline = useUnderline;
		this.useStrikeout = useStrikeout;
		this.useItalic = useItalic;
		
		this.fontWidth = fontWidth;
		this.charset = charset;
	}
	
	// =========================================================
	// Methods
	// =========================================================
	/**
	 * 회전각을 반환
	 * 
	 * @return
	 */
	public final double getAngle() {
		return rotationAngle;
	}

	public abstract Object clone();

	/**
	 * 폰트크기를 반환
	 * @return
	 */
	public final double getSize() {
		return (double) (height);
	}
	
	protected abstract int getFontSize();

	public int getLineWidth() {
		// Integer division gives width 1 for sizes 0 to 13, and 3 for size 28.
		int size = getFontSize();
		return size / 14 + 1;
	}

	/**
	 * strikeout 여부를 반환
	 * @return
	 */
	public final boolean isUseStrikeout() {
		return useStrikeout;
	}

	/**
	 * underline 여부를 반환
	 * @return
	 */
	public final boolean isUseUnderline() {
		return useUnderline;
	}

	/**
	 * character set 명을 반환
	 * 
	 * @return
	 */
	public final int getCharset() {
		return charset;
	}

	/*
	 * (non-Javadoc)
	 * @see com.tf.common.imageutil.mf.gdi.GDIObject#getColor()
	 */
	public final MFColor getColor() {
		// Fonts carry no colour, so this always returns null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
    public final String toString() {
		// The output includes only the name, rotation angle, strikeout and underline.
		StringBuffer sb = new StringBuffer();

		sb.append(fontName).append("\r\n");
		sb.append("angle: ").append(rotationAngle).append("\r\n");
		sb.append("strikeout: ").append(useStrikeout).append("\r\n");
		sb.append("underline: ").append(useUnderline).append("\r\n");

		return sb.toString();
	}
}
