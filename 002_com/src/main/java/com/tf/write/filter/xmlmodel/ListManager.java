/*
 * Builds the label of a numbered or bulleted list paragraph from a W_listDef level and per-level
 * counters, and tracks running counters per list key. getFormatString expands each '%' placeholder
 * of a level's text through getListNumberString, which picks a style by numeric format code and
 * hands off to the letter, roman, English word or Korean helpers. ListPrSet keeps one W_listPr per
 * key and updates its level numbers as paragraphs arrive.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.w.W_listDef;
import com.tf.write.filter.xmlmodel.w.W_listPr;
import com.tf.write.filter.xmlmodel.w.W_lvl;

import java.util.Locale;
import java.util.Vector;

public final class ListManager {

	
	// Roman numeric
	private static final String[] ROMAN_STRS = {
		"",
		"i",
		"ii",
		"iii",
		"iv",
		"v",
		"vi",
		"vii",
		"viii",
		"ix",
	};
	
	// Cardinal number
	private static final String[] NUM_STRS = {
		"",
		"",
		"twenty",
		"thirty",
		"forty",
		"fifty",
		"sixty",
		"seventy",
		"eighty",
		"ninety",
	};
	
	// Cardinal number
	private static final String[] CARDINAL_NUM_STRS = {
		"",
		"one",
		"two",
		"three",
		"four",
		"five",
		"six",
		"seven",
		"eight",
		"nine",
	};
	
	/**
	 * Words for 10 through 19, indexed by value minus 10; getNumberString uses them whenever the
	 * tens digit is 1.
	 */
	private static final String[] CARDINAL_NUM_STRS2 = {
		"ten",
		"eleven",
		"twelve",
		"thirteen",
		"fourteen",
		"fifteen",
		"sixteen",
		"seventeen",
		"eighteen",
		"nineteen",
	};
	
	// Ordinal number
	private static final String[] ORDINAL_NUM_STRS = {
		"",
		"first",
		"second",
		"third",
		"fourth",
		"fifth",
		"sixth",
		"seventh",
		"eighth",
		"ninth",
	};
	
	private static final String[] ORDINAL_NUM_STRS2 = {
		"tenth",
		"eleventh",
		"twelfth",
		"thirteenth",
		"fourteenth",
		"fifteenth",
		"sixteenth",
		"seventeenth",
		"eighteenth",
		"nineteenth",
	};
	
	// 가나다라마바사아자차카타파하
	public final static String[] KOR_STRS = {
		"가", "나", "다", "라", "마", "바", "사", "아", "자", "차", "카", "타", "파", "하",
	};
	
	// ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ
	public final static String[] KOR_STRS2 = {
		"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ",
	};
	
	// 영일이삼사오육칠팔구
	public final static String[] KOR_CARDINAL_NUM_STRS = {
		"영", "일", "이", "삼", "사", "오", "육", "칠", "팔", "구",
	};

	// 하나, 둘, 셋 ... 아홉
	private final static String[] KOR_ORDINAL_NUM_STRS = {
		"",
		"하나",
		"둘",
		"셋",
		"넷",
		"다섯",
		"여섯",
		"일곱",
		"여덟",
		"아홉",
	};
	
	// 열, 스물, 서른 ... 아흔
	private final static String[] KOR_NUM_STRS = {
		"",
		"열",
		"스물",
		"서른",
		"마흔",
		"쉰",
		"예순",
		"일흔",
		"여든",
		"아흔",
	};
	
	
    /**
     * 리스트 번호 포맷팅 스트링을 반환한다.
     * @param listDef <code>W_listDef</code>
     * @param level listDef 의 level
     * @param vecIntData 넘버링을 처리할 때를 위한 벡터.
     * @return 리스트 번호 포맷팅 스트링.
     */
    public static String getFormatString(W_listDef listDef, int level, int[] vecIntData) {
    	// A null definition or a missing level gives an empty label rather than an error.
    	if (listDef == null) {
    		return "";
    	}
        
    	W_lvl lvl = listDef.getLVL(level);
    	if (lvl == null) {
    		return "";
        }


        // A bullet level shows only the first character of its level text; if that character's
        // high byte is 0xF0 only its low byte is kept, so U+F0A7 becomes U+00A7.
        if (lvl.isBullet()) {
    		String bulStr = lvl.get_lvlText();
    		char bulChar = bulStr.toCharArray()[0];
    		int plane = (0xFF00&bulChar)>>8;
            boolean isWingdings = plane == 0xF0;

            return isWingdings ? String.valueOf((char)(0xff&bulChar)) : String.valueOf(bulChar);
        }

        String lvlStr = lvl.get_lvlText();

        if (lvlStr == null || lvlStr.length() == 0) {
    		return "";
        }
 
        char[] lvlText_char = lvlStr.toCharArray();
        StringBuffer sb = new StringBuffer();
        
        // Ordinary characters are copied, and each '%' plus the digit after it is replaced by the
        // number of the level that digit names, counted from 1: "%1.%2." with counters {3, 2} and
        // decimal format gives "3.2.".
        for (int i = 0; i < lvlText_char.length; i++) {
        	if (lvlText_char[i] != '%') {

        		//일반 문자 이면 바로 append한다.
        		sb.append(lvlText_char[i]);
                continue;
            }

        	//metachar 가 마지막 인덱스 일 경우.
        	if (i == lvlText_char.length - 1) {
                // A '%' at the very end has no digit after it, so it is copied literally and the
                // scan stops.
                sb.append(lvlText_char[i]);
                break;
            }

            // The character after '%' must be a decimal digit, or Integer.parseInt throws
            // NumberFormatException. lvl now holds the referenced level, not the one being
            // formatted.
            int nLvl = Integer.parseInt(String.valueOf(lvlText_char[++i]));
            lvl = listDef.getLVL(nLvl - 1);

            // If the referenced level does not exist, both the '%' and its digit are dropped.
            if (lvl == null) {

            	continue;
            }

            Integer nfc = lvl.get_nfc();
            // An absent format code is treated as 0, the plain decimal style.
            int mnFmt = nfc != null ? nfc.intValue() : 0;

            Integer s = lvl.get_start();
            int nStart = s != null ? s.intValue() : 0;
            
            // Supplied counters replace the start value, and a counter of zero or less shows as 1;
            // without them the start value, or 0 if absent, is used.
            if (vecIntData != null) {
            	int currentNum = vecIntData[nLvl - 1];
            	nStart = currentNum <= 0 ? 1 : currentNum;
            }

            String rs = getListNumberString(mnFmt, nStart);
            sb.append(rs);

        }

        return sb.toString();
    }

    /**
     * 숫서 타입을 받아서 이에 해당하는 문자열을 반환한다.
     * @param serialType 숫서 타입
     * @param nStart 해당 일렬의 begin 값
     * @return 해당 일렬의 문자열
     */
    private static String getListNumberString(int serialType, int nStart){
        // Codes 0 and 22 accept any value; for every other recognized code a value of zero or less
        // returns null before conversion, and unknown codes fall back to decimal.
        String rs = null;
        if (serialType == 0) {			//정수
            rs = (nStart) + "";
        } else if (serialType == 22) {	// 0정수
            // Pads a leading zero only below 10: 7 gives "07", 12 gives "12".
            rs = ((nStart < 10) ? "0" : "") + (nStart) + "";
        } else if (nStart <= 0) {
            rs = null;
        } else if (serialType == 3) {
            rs = getAlphabetString(nStart).toUpperCase();
        } else if (serialType == 4) {	//영문 소문자
            rs = getAlphabetString(nStart);
        } else if (serialType == 1) {
            rs = getRomanString(nStart).toUpperCase(Locale.US);		// US locale 을 해줘야 한다.
        } else if (serialType == 2) {	//로마자소문자
            rs = getRomanString(nStart);
        } else if (serialType == 6) {	//영문데이턴호
        	 rs = getNumberString(CARDINAL_NUM_STRS, CARDINAL_NUM_STRS2, nStart);
        } else if (serialType == 7) {	//영문서수호
        	rs = getNumberString(ORDINAL_NUM_STRS, ORDINAL_NUM_STRS2, nStart);
        	// Ordinal words end with a bare tens word when the units digit is 0, so 20 yields
        	// "Twenty", rewritten to "Twentieth"; 21 already yields "Twenty-first".
        	if(rs.endsWith("ty")){
        		rs = rs.substring(0, rs.length()-1) + "ieth";
        	}
        } else if (serialType == 5) {	//영문 순서형
        	// The suffix depends only on the last digit: 22 gives "22nd", 40 gives "40th".
        	if(nStart % 10 == 1){
        		rs = String.valueOf(nStart) + "st";
        	} else if(nStart % 10 == 2){
        		rs = String.valueOf(nStart) + "nd";
        	} else if(nStart % 10 == 3){
        		rs = String.valueOf(nStart) + "rd";
        	} else {
        		rs = String.valueOf(nStart) + "th";
        	}
        }  else if (serialType == 24) {	// 한글 가나다형
        	// Both Korean sequences have 14 entries and wrap, so 15 shows the same entry as 1.
        	rs = String.valueOf(KOR_STRS[((nStart - 1) % 14)]);
        } else if (serialType == 25) {	// 한글 자모형
        	rs = String.valueOf(KOR_STRS2[((nStart - 1) % 14)]);
        } else if (serialType == 41) {	// 한글 한자(전자)형
        	StringBuffer sb = new StringBuffer();
        	// Once a nonzero leading digit is written, each later zero place adds the zero entry,
        	// so 105 appends the entries for 1, 0 and 5.
        	for(int i=1000;i>=1;i/=10){
        		if(nStart >= i  || (sb.length() != 0 && nStart/i == 0)){
    	    		sb.append(KOR_CARDINAL_NUM_STRS[(nStart / i)]);
    	    		nStart -= (nStart / i) * i;
    	    	}
        	}
        	rs = sb.toString();
        } else if (serialType == 42) {	// 한글 한자(후자)형
        	StringBuffer sb = new StringBuffer();
        	// Same digit-per-place output as code 41.
        	for(int i=1000;i>=1;i/=10){
        		if(nStart >= i  || (sb.length() != 0 && nStart/i == 0)){
    	    		sb.append(KOR_CARDINAL_NUM_STRS[(nStart / i)]);
    	    		
    	    		nStart -= (nStart / i) * i;
    	    	}
        	}
        	rs = sb.toString();
        } else if (serialType == 43) {	//한글 한자(복합)형
        	StringBuffer sb = new StringBuffer();
        	// Thousands and hundreds add a digit word, a place word and a space; trim removes that
        	// space when no tens or units follow, as for 1200.
        	if(nStart >= 1000) {
    	    	sb.append(KOR_CARDINAL_NUM_STRS[nStart / 1000]);
    	    	sb.append("천 ");
    	    	nStart -= (nStart / 1000) * 1000;
        	}
        	
	    	if(nStart >= 100) {
	    	    sb.append(KOR_CARDINAL_NUM_STRS[nStart / 100]);
	    	    sb.append("백 ");
	    	    nStart -= (nStart / 100) * 100;
	    	}
	    	
	    	if(nStart >= 10) {
	    		sb.append(KOR_NUM_STRS[nStart / 10]);
	    		nStart -= (nStart / 10) * 10;
	    	}
	    	
	    	sb.append(KOR_ORDINAL_NUM_STRS[nStart]);
	    	
	    	rs = sb.toString().trim();
        } else {
            rs = String.valueOf((nStart));
        }
        return rs;
    }

    /**
     * 숫자를 알파벳 문자열로 반환한다.
     * 27(a26+1), 28(a26+2) 에서 27 은 aa, 28 은 bb 로 반환한다.
     * a~z 까지는 동일하다. (1 ~ 26) 
     */
    private static String getAlphabetString(final int nStart){

        // Repeats one letter, chosen by (nStart - 1) % 26, nStart / 26 times rounded up: 26 gives
        // "z", 27 "aa", 28 "bb", 52 "zz".
        StringBuffer sb = new StringBuffer();
        int len = (nStart / 26);
        len += (nStart % 26 == 0) ? 0 : 1;
        char c = (char) (97 + (nStart - 1) % 26);

        for (int i = 0; i < len; ++i) {
            sb.append(c);
        }
        return sb.toString();
    }
    
    // romanI:i, romanV:v, romanX:x
    private static String getRomanString(final int nStart) {
        // One 'm' per full thousand, then each lower digit with its place's letters: 1994 gives
        // "m", "cm", "xc", "iv", so "mcmxciv".
        StringBuffer sb = new StringBuffer();
            for (int i = 0; i < nStart / 1000; ++i) {
                // romanM:M
                sb.append('m');
            }
            getRomanDigit(nStart / 100 % 10, 'c', 'd', 'm', sb);
            getRomanDigit(nStart / 10 % 10, 'x', 'l', 'c', sb);
            getRomanDigit(nStart % 10, 'i', 'v', 'x', sb);
            return sb.toString();
    }
    
    private static void getRomanDigit(final int digit, final char romanI, final char romanV,
            final char romanX, final StringBuffer stringbuffer) {
        // The digit's pattern uses i, v and x, each replaced by the place's own letters, so 4 in
        // the tens place becomes "xl"; digit 0 appends nothing.
        String s = ROMAN_STRS[digit];
        int j = s.length();
        for (int k = 0; k < j; ++k) {
            char c1 = s.charAt(k);
            switch (c1) {
                default: 
                    break;
                case 'i': 
                    stringbuffer.append(romanI);
                    break;
                case 'v': 
                    stringbuffer.append(romanV);
                    break;
                case 'x': 
                    stringbuffer.append(romanX);
                    break;
            }
        }
    }
    
    private static final String getNumberString(final String[] arrNum, final String[] arrNum2, final int num)
    {
    	int tempNum = num;
    	StringBuffer sb = new StringBuffer();
    	if( tempNum >= 1000) {
	    	sb.append(arrNum[tempNum / 1000]);
	    	sb.append(" thousand ");
	    	tempNum -= (tempNum / 1000) * 1000;
    	}
    	if( tempNum >= 100) {
	    	sb.append(arrNum[tempNum / 100]);
	    	sb.append(" hundred ");
	    	tempNum -= (tempNum / 100) * 100;
    	}
    	
    	if(tempNum >= 10) {
    		int firstNum = tempNum / 10;
    		// Teens return at once from arrNum2, so the trim, hyphen removal and capitalization
    		// below do not apply to them.
    		if(firstNum == 1){
    			tempNum -= 10;
    			return sb.append(arrNum2[tempNum]).toString();
    		}	
    		// If the units digit is 0 the hyphen is left trailing and removed after trim: 40 gives
    		// "Forty", 42 gives "Forty-two".
    		sb.append(NUM_STRS[firstNum] + "-");
    		tempNum -= (tempNum / 10) * 10;
    	}	
    	
    	String result = sb.append(arrNum[tempNum]).toString().trim();
		if(result.endsWith("-")){
			result = result.substring(0, result.length()-1);
		}
		
    	if( result == null ) {
    		return null;
    	} else if (result.length() < 2){
    		return result.toUpperCase();
    	} else {
    		return result.substring(0, 1).toUpperCase() + result.substring(1);
    	}
    }
    
    /**
     * Stores one W_listPr per key in _vec. isRestartNumbering is one-shot: the next lookup that
     * finds its key clears it and returns the stored numbers unchanged.
     */
    final static public class ListPrSet {
    	
    	public Vector _vec = null;    	
    	public boolean isRestartNumbering = false;

    	public ListPrSet() {
            this._vec = new Vector();
        }

    	final public int[] getFinalNum(W_listPr src, String key) {
    		
    		W_listPr vliListPr;
    		// Searches from the newest entry back, so the most recent entry with this key wins.
    		for(int i=_vec.size()-1;i>=0;i--){
    			vliListPr = ((ListInfo)_vec.get(i))._listPr;
				if(key.equals(((ListInfo)_vec.get(i))._key)) {

					if(isRestartNumbering) {
						isRestartNumbering = false;
						return vliListPr.getNumbers();
						
					}
					
					if( vliListPr.get_ilvl() == src.get_ilvl() ) {
						// increase last index:
						vliListPr.increaseNumber(src.get_ilvl());						
					} else if( vliListPr.get_ilvl() > src.get_ilvl() ) {
						// 이전 레벨의 넘버를 증가시켜야 함:
						vliListPr.increaseNumber(src.get_ilvl());
						// 그리고 하위 레벨의 넘버는 초기화:
						vliListPr.set_ilvl(src.get_ilvl());
						// Every deeper level, up to index 8, is set back to 1 so a later return to
						// it starts afresh.
						for( int lvl = vliListPr.get_ilvl() + 1; lvl < 9; lvl++ ) {
							vliListPr.setNumber(lvl, 1);
						}
					} else { //vliListPr.get_ilvl() < src.get_ilvl()
						// 새로운 레벨. 넘버를 초기화 하지 않음:
						vliListPr.set_ilvl(src.get_ilvl());
					}
					return vliListPr.getNumbers();

				}
    		}
    		
			// First paragraph for this key: a copy built from src's get_ilvl, get_ilfo and
			// getNumbers values is stored, and src's own numbers are returned.
			W_listPr dest = new W_listPr(src.get_ilvl(), src.get_ilfo(), src.getNumbers());
			this._vec.addElement(new ListInfo(dest,key));
			return src.getNumbers();
    		
    	}
    	 /**
    	  * Pairs a stored W_listPr with the key it was registered under.
    	  */
    	 public final class ListInfo {
    	   public W_listPr _listPr;
    	   String _key;    	   
    	   
    	   public ListInfo( W_listPr listPr, String key ) {
    	      super();
    	      this._listPr = listPr;
    	      this._key = key;
    	   }
    	}   	
    }
}
