package com.tf.drawing.vml.util;

import com.tf.common.awt.TFToolkit;

/**
 * 값과 단위를 보관하고 단위 간 변환을 수행한다.
 * SCREEN_RESOLUTION은 TFToolkit에서 가져온 화면 해상도를 사용한다.
 *
 */
final public class WUnit implements Cloneable {

    /**
     * 단위 문자열들.
     */
    public final static String UNIT_STR[] = new String[]{"twip", "pt", "mm", "cm", "in", "px"};

    /**
     * Read once when the class loads, so later resolution changes are not seen.
     */
    private static float SCREEN_RESOLUTION = TFToolkit.getScreenResolution();


    private int   _measurement;
    private float _value;

    
    /**
	 * 생성자.
	 */
	public WUnit() {

		this(0, 0.0f);
	}
    
    /**
     * WUnit을 생성한다.
     *
     * @param measurement 단위의 타입 (UNIT_STR의 인덱스)
     * @param value 값.
     */
    public WUnit(int measurement, float value) {

    	_measurement = measurement;
    	_value       = value;
    }


    /**
     * 지정한 단위로 값을 가져온다.
     * 단위 타입은 UNIT_STR의 인덱스이다. (0=twip, 1=pt, 2=mm, 3=cm, 4=in, 5=px)
     */
    private float getValue(int type) {

    	int   measurement = _measurement;
    	float value       = _value;
    	
        // The same unit returns the stored value untouched, with no float round trip through
        // twips.
        if (measurement != type) {
            // toTwipValue.
            switch(measurement) {
            case 0:
                break;
            case 1:
                value *= 20.0f;
                break;
            case 2:
                // 56.7 twips per mm approximates 1440 / 25.4.
                value *= 56.7f;
                break;
            case 3:
                value *= 567.0f;
                break;
            case 4:
                value *= 1440.0f;
                break;
            case 5:
                // Pixels go through inches at SCREEN_RESOLUTION dots per inch, so at 96 dpi, 96 px
                // becomes 1440 twips.
                value = value * 1440.0f / SCREEN_RESOLUTION;
                break;
            // An unknown unit index turns the value into 0, here and in the second switch.
            default:
                value = 0.0f;
            }

            // toType
            switch(type) {
            case 0:
                break;
            case 1:
                value /= 20.0f;
                break;
            case 2:
                value /= 56.7f;
                break;
            case 3:
                value /= 567.0f;
                break;
            case 4:
                value /= 1440.0f;
                break;
            case 5:
                value = value / 1440.0f * SCREEN_RESOLUTION;
                break;
            default:
                value = 0.0f;
            }
        }
        
        return value;
    }
    
    public final int getTwipValue() {
        
    	// Rounds to the nearest twip. For example, 2.5 pt is 50 twips.
    	return Math.round(getValue(0));
    }
    
    /**
     * WUnit의 복사본을 생성한다.
     */
    public final Object clone() {
        
    	return new WUnit(_measurement, getValue(_measurement));
    }
    
    /**
     * 값과 단위로 이루어진 문자열을 반환한다.
     * ex) 2.0 pt
     */
    public final String toString() {
        
    	// _measurement must be 0 to 5, or the array lookup throws.
    	return getValue(_measurement) + " " + UNIT_STR[_measurement];
    }
}
