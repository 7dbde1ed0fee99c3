package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

/**
* This class handles the value to be used in case of the argument's type is not valid.
*/
public abstract class NumberParamConverter extends BaseParamConverter {
	
	public NumberParamConverter(ABook book, int externalMask, int internalMask, boolean isRegionCalc, boolean isRefOnlySingle, boolean isPointer) {
		super(book, externalMask, internalMask, isRegionCalc, isRefOnlySingle, isPointer);
	}
	
	/**
	 * Value of the string.
	 */
	protected double m_stringUserDefinedValue;
	/**
	 * Value of the number.
	 */
	protected double m_numberUserDefinedValue;
	/**
	 * Value of the boolean.
	 */
	protected double m_logicalUserDefinedValue;
	/**
	 * Value of the Error value.
	 */
	protected double m_errorUserDefinedValue;
	/**
	 * Value of the Reference.
	 */
	protected double m_refUserDefinedValue;
	/**
	 * Value of the Array.
	 */
	protected double m_arrayUserDefinedValue;
	/**
	 * Value of the EmptyValue.
	 */
	protected double m_emptyUserDefinedValue;
	/**
	 * Value of the missing argument.
	 */
	protected double m_missArgUserDefinedValue;
	/**
	 * whether the user defined values must be reset on the next initialization
	 */
	private boolean isUserDefinedValueDirty;
	
	/**
	 * Default value of the String.
	 */
	protected boolean m_isStrValue1;
	/**
	 * Default value of the MissArg.
	 */
	protected boolean m_isMissArgValue1;
	/**
	 * Default value of the EmptyValue.
	 */
	protected boolean m_isEmptyValue1;
	/**
	 * Default value of the error.
	 */
	protected boolean m_isErrorValue1;

	/**
	 * whether the String to Number cast genetates error or not.
	 */
	protected boolean m_isExternalStrError;
	/**
	 * whether the String to Number cast genetates error or not.
	 */
	protected boolean m_isInternalStrError;
	
	{
		// initialize default values
		isUserDefinedValueDirty = true;
		// Both dirty flags start out true, so the first initDefaultProperties call sets every
		// value.
		m_isExternalStrError = true;
		m_isInternalStrError = true;
	}
	
	@Override
	protected void initDefaultProperties(){
		super.initDefaultProperties();
		/* *
		 * initiate the user defined Value
		 */
		if(isUserDefinedValueDirty){
			isUserDefinedValueDirty = false;
			// NaN is the value that stands for "no user-defined value".
			m_stringUserDefinedValue = Double.NaN;
			m_numberUserDefinedValue = Double.NaN;
			m_logicalUserDefinedValue = Double.NaN;
			m_errorUserDefinedValue = Double.NaN;
			m_refUserDefinedValue = Double.NaN;
			m_arrayUserDefinedValue = Double.NaN;
			m_emptyUserDefinedValue = Double.NaN;
			m_missArgUserDefinedValue = Double.NaN;
		}
		// isDefaultSettingDirty is inherited; it is cleared here so the defaults are written only
		// once per change.
		if(isDefaultSettingDirty){
			isDefaultSettingDirty = false;
			m_isStrValue1 = false;
			m_isExternalStrError = true;
			m_isInternalStrError = true;
			m_isErrorValue1 = false;
			m_isMissArgValue1 = false;
			m_isEmptyValue1 = false;
		}
	}
	
	/**
	 * set the user defined value. If the argument's type is not valid, then user defined value would be used.
	 * @param type, 1 means string; 
	 * 				2 means number; 
	 * 				3 means boolean; 
	 * 				4 means error value; 
	 * 				5 means reference; 
	 * 				6 means array value; 
	 * 				7 means empty value
	 * 				8 means missing argument
	 * @param uValue, user defined value
	 */
	public final void setUserDefinedValue(int type, byte uValue){
		// The dirty flag is set before the type is checked, so even a rejected type (outside 1..8)
		// marks the values dirty. The byte is widened to double; for example, -1 is stored as
		// -1.0.
		isUserDefinedValueDirty = true;
		switch(type){
        case 1:
        	m_stringUserDefinedValue = uValue;
            break;
        
        case 2:
        	m_numberUserDefinedValue = uValue;
            break;
            
        case 3:
        	m_logicalUserDefinedValue = uValue;
            break;
            
        case 4:
        	m_errorUserDefinedValue = uValue;
            break;
            
        case 5:
        	m_refUserDefinedValue = uValue;
            break;
            
        case 6:
        	m_arrayUserDefinedValue = uValue;
            break;
            
        case 7:
        	m_emptyUserDefinedValue = uValue;
            break;
            
        case 8:
        	m_missArgUserDefinedValue = uValue;
            break;
            
        default:
        	throw new IllegalArgumentException();
		}
	}
	
	/**
	 * marks the default settings dirty; String is never converted to Number automatically.
	 * @param s, ignored
	 */
	public final void setStringValueTo1(boolean s){
		isDefaultSettingDirty = true;
		m_isStrValue1 = false;
	}

	/**
	 * marks the default settings dirty; the external String to Number cast always generates error.
	 * @param isStrToNumError, ignored
	 */
	public final void setExternalStringError(boolean isStrToNumError){
		isDefaultSettingDirty = true;
		m_isExternalStrError = true;
	}
	
	/**
	 * marks the default settings dirty; the String to Number cast always generates error.
	 * @param isStrToNumError, ignored
	 */
	public final void setStringError(boolean isStrToNumError){
		isDefaultSettingDirty = true;
		m_isExternalStrError = true;
		m_isInternalStrError = true;
	}

	/**
	 * to set the default value of MissArg converting to Number or not
	 * if <code>true</code> is set, then MissArg will be converted to Number automatically
	 * @param ma, true means converting to Number, otherwise error value will be produced
	 */
	public final void setMissArgValueTo1(boolean ma){
		isDefaultSettingDirty = true;
        // Unlike the other default setters, this one stores its argument.
        m_isMissArgValue1 = ma;
	}
}
