/*
 * Holds a tab stop's alignment and leader codes as raw bytes and translates them into the
 * numbering the rest of the program reads. The translation is not the identity for every code, so
 * raw values from get_tlc and translated values from the get_TBD methods must not be mixed.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;

public class TBD {


	public static final int LEFT = 0x00;
	public static final int CENTER = 0x01;
	public static final int RIGHT = 0x02;
	public static final int DECIMAL = 0x03;
	public static final int BAR = 0x04;
	public static final int LIST = 0x06;
	public static final int CLEAR = 0x07;

	public static final int LEADER_NO = 0x00;
	public static final int LEADER_DOT = 0x01;
	public static final int LEADER_HYPHEN = 0x02;
	public static final int LEADER_UNDERSCORE = 0x03;
	public static final int LEADER_HEAVY = 0x04;
	public static final int LEADER_MIDDLE_DOT = 0x05;
	public static final int LEADER_NO2 = 0x07;

	private byte _jc;/*tab justification code*/	
	private byte _tlc;/*tab leader code*/

	void setData(TBD aTBD){
		_jc = aTBD._jc;
		_tlc = aTBD._tlc;
	}

	/**
	 * Codes 0 to 4 pass through unchanged. Raw 6 becomes 5 and raw 7 becomes 6, so the result for
	 * those is not LIST or CLEAR. Unknown codes assert in debug and return LEFT.
	 */
	public byte get_TBD_jc(){
		byte jc = LEFT;
		switch (_jc) {
			case 0:
			jc = LEFT;
			break;
		
			case 1:
			jc = CENTER;
			break;
		
			case 2:
			jc = RIGHT;
			break;
		
			case 3:
			jc = DECIMAL;
			break;
		
			case 4:
			jc = BAR;
			break;
		
			case 6:
			jc = 5;
			break;
		
			case 7:
			jc = 6;
			break;
			
			default:
			if(JDebug.DEBUG)
				JDebug.ASSERT(false, "Invalid Vaule   jc: " + _jc, true);
		}

		return jc;
	}

	/**
	 * Raw 0 returns -1 for no leader and raw 7 returns 0. Raw 4 and 5 swap, so raw 4 yields
	 * LEADER_MIDDLE_DOT (5). Raw 6 and other unknown codes assert in debug and return 0.
	 */
	public byte get_TBD_tlc(){
		byte tlc = LEADER_DOT;
		switch(_tlc){
			case 0:
			tlc = -1;
			break;
		
			case 1:
			tlc = LEADER_DOT;
			break;
		
			case 2:
			tlc = LEADER_HYPHEN;
			break;
		
			case 3:
			tlc = LEADER_UNDERSCORE;
			break;
		
			case 4:
			tlc = LEADER_MIDDLE_DOT;
			break;
		
			case 5:
			tlc = LEADER_HEAVY;
			break;
			
			case 7:
			tlc = 0;
			break;
			
			default:
			if(JDebug.DEBUG)
				JDebug.ASSERT(false, "Invalid Value   tlc: " + _tlc, true);
			tlc = 0;
		}
		
		return tlc;
	}
	
	public void set_jc(byte b){
		_jc = b;
	}

	public void set_tlc(byte b){
		_tlc = b;
	}

	/**
	 * Returns the raw stored code, not the translated value that get_TBD_tlc gives.
	 */
	public byte get_tlc(){
		return _tlc;
	}
}
