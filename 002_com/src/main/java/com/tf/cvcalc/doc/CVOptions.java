/*
 * Book-wide options kept mostly as bit fields. m_sView holds the scroll-bar, sheet-tab and
 * object-status bits. The inherited m_nCalculation holds calculation mode, recalc-before-save,
 * iteration and the iteration limit, and m_nGeneral holds the R1C1 flag. Each getter masks one
 * field, and each setter changes only its own bits. The constructor seeds the document-property
 * strings and takes the decimal and thousands separators from a DecimalFormatSymbols instance.
 */
package com.tf.cvcalc.doc;

import com.tf.common.font.FontManager;
import com.tf.spreadsheet.doc.AOptions;
import com.tf.spreadsheet.doc.format.DecimalFormatSymbols;

/**
 * Calc의 Book에 대한 옵션과 전반적인 설정을 다룬다.  
 * 
 */

public final class CVOptions extends AOptions {

	/** 시트별/공통 설정용 */
	public short m_sView = 455;

	/** 반복계산 최대 변화량 기본값 */
	public double m_dMaxChange = 0.001;

	/** bookExt */
	public int bookExt = 0;
	
	/** global view option */
	private int	m_nGeneral = 5249604;
	
	/** number format option */
	private short m_nInternational = 0x2C;
	private int	m_nEdit = 3932703;

	private String	m_strStandardFontName;

	/**
	 * Clears bits 0x30, then ORs in status unmasked, so status must lie within 0x30 to leave the
	 * other view bits alone. With the default 455 (0x1C7) and status 0x10, the result is 0x1D7.
	 */
	public final void setObjectStatus(short status) {
		m_sView &= ~0x0030;
		m_sView |= status;
	}

	/**
	 * The default m_sView of 455 is 0x1C7, which has 0x40, 0x80 and 0x100 set, so both scroll bars
	 * and the sheet tabs start shown.
	 */
	public final boolean isShowHScrollBar(){
		return (m_sView & 0x0080) == 0x80;
	}
	public final void setShowHScrollBar (boolean b){
		m_sView = (short) applyBoolToInt(b, m_sView, 0x0080);
	}
	
	public final boolean isShowVScrollBar(){
		return (m_sView & 0x0100) == 0x0100;
	}
	public final void setShowVScrollBar (boolean b){
		m_sView = (short)applyBoolToInt(b, m_sView, 0x0100);
	}
	
	public final boolean isShowSheetTabs(){
		return (m_sView & 0x0040) == 0x0040;
	}
	public final void setShowSheetTabs (boolean b){
		m_sView = (short)applyBoolToInt(b, m_sView, 0x0040);
	}	
	
	/**
	 * Bits 0-1 hold the mode: 0 is manual and 1 is automatic. Values 2 and 3 make both this and
	 * isAutomaticRecalc false.
	 */
	public final boolean isManualRecalc(){
		return (m_nCalculation & 0x03) == 0x00;
	}
	
	public final boolean isAutomaticRecalc(){
		return (m_nCalculation & 0x03) == 0x01;
	}
	
	/**
	 * calculationType is ORed in unmasked, so only values 0 to 3 avoid touching the flag and
	 * iteration bits above.
	 */
	public final void setAutomaticRecalc(byte calculationType) {
		m_nCalculation = (m_nCalculation & ~0x03) | calculationType;
	}
	
	/**
	 * 워크북 저장 전에 재계산 설정 여부를 리턴
	 */
	public final boolean isRecalcBeforeSave(){
		return (m_nCalculation & 0x0004) == 0x0004;
	}
	
	/**
	 * 
	 * @param b
	 */
	public final void setRecalcBeforeSave(boolean b) {
		m_nCalculation= applyBoolToInt(b, m_nCalculation, 0x0004);
	}
	
	/**
     * (0x8) bit 3, Iteration Enabled
     */
	public final boolean isIteration() {
		return ((m_nCalculation & 0x0008) == 0x0008);
	}
	
	public final void setIteration(boolean iteration) {
		m_nCalculation = applyBoolToInt(iteration, m_nCalculation, 0x0008);
	}
	
	/**
     * (0x000ffff0) bit 19-4, Max interation count
     */
	public final short getMaxIterations(){
		// Example: a limit of 100 is stored as 100 << 4 = 0x640. The cast to short means stored
		// counts above 32767 read back negative.
		return (short)((m_nCalculation & 0xFFFF0) >> 4);
	}
	
	public final void setMaxIterations(short iteration) {
		// Masking to 16 bits keeps a negative short from sign-extending into bit 20 and up; -1 is
		// stored as 0xFFFF and reads back as -1.
		int mask = 0xFFFF & iteration;
		m_nCalculation = (m_nCalculation & ~0x000FFFF0) | (mask << 4);
	}
	
	/**
     * bit 0, Use R1C1 reference style
     */
	public final boolean isR1C1ReferenceStyle() {
		// The default m_nGeneral of 5249604 is even, so R1C1 style starts off.
		return ((m_nGeneral & 0x0001) == 0X0001);
	}
	
	public final void setR1C1ReferenceStyle(boolean isR1C1Style) {
		m_nGeneral = applyBoolToInt(isR1C1Style, m_nGeneral, 0x0001);
	}

	
	/** Title */
	private String	m_strTitle;
	
	/** Defalut file location */
	private String	m_strDefaultFileLocation;

	/** Alternate Start up file location */
	private String	m_strAlternateStartupFileLocation;
	
	/** Author */
	public String	m_strAuthor;
	
	/** Save file as */
	private byte	m_btSaveFileAs;

	private String	m_strCategory, m_strKeyWord, m_strComments;
	
	DecimalFormatSymbols fs = new DecimalFormatSymbols();
	
	private char	m_defaultDecimalSymbol, m_defaultThousandSymbol;
	
	public char		m_decimalSymbol, m_thousandSymbol;

	/**
	 * Constructor.
	 */
	public CVOptions() {

		/* Initialize field */
		m_strAuthor					= "";
		m_strDefaultFileLocation	= "";

		m_strAlternateStartupFileLocation	= "";

		m_strTitle	= null;
		m_btSaveFileAs		= 0;
		
		m_strCategory	= "";
		m_strKeyWord	= "";
		m_strComments	= "";

		this.m_strStandardFontName = FontManager.getDefaultFontNameForCalc();
		
		// fs is built by its field initializer before this body runs, so the separators can be
		// read here. The defaults are kept apart from the current symbols.
		m_defaultDecimalSymbol = fs.getDecimalSeparator();
		m_defaultThousandSymbol = fs.getGroupingSeparator();
		
		m_decimalSymbol = m_defaultDecimalSymbol;
		m_thousandSymbol = m_defaultThousandSymbol;
	}

	public final void setAuthor(String author) {
		this.m_strAuthor = author;
	}
}
