/*
 * Wraps an integer language code as a language combo-box item. The code gives the item its
 * identity, and its localized name from DialogResourceBundle gives its text and sort order.
 */
package com.tf.common.dlg;

/*
 * DateAndTimeTab 의 language combo box 에 표시할 언어 항목.
 */

public final class DateAndTimeLanguage implements Comparable<Object> {

	private int hexCode;
	
  // 언어 이름을 찾지 못했을 때 포함 여부를 검사할 기본 언어 코드
  private static final int LANGUAGE[] = {
                                         9,
                                         10,
                                         2070,
                                         12,
                                         7
                                        };
	
	/**
	 * @param code 언어 코드
	 */
	public DateAndTimeLanguage(int code) {
		// 2066 is stored as 1042, as getAvailableLanguageCode does, so both codes give equal
		// items.
		this.hexCode = (code == 2066) ? 1042 : code;
	}
	
	/*
	 * code 그대로 비교
	 */
	public final boolean equals(int code) {
	  return this.hexCode == code;
	}
	
	/*
	 * hashCode 로 비교
	 */
	public final boolean equals(Object obj) {
		boolean flag = false;

		if (obj instanceof DateAndTimeLanguage) {
			DateAndTimeLanguage language = (DateAndTimeLanguage)obj;

			// hashCode is the stored code, so this amounts to code equality.
			if (this.hashCode() == language.hashCode()) {
				flag = true;
			}
		}
		
		return flag;
	}
	
	public final int hashCode() {
		return this.hexCode;		
	}
	
	public final String toString() {
		String result = "";
		int  i;

		try {
			// The key uses the code in hex, so 1042 gives "IDMS_LANG_412"; a second string, if
			// present, is appended in parentheses.
			String strs[] = DialogResourceBundle.getStringArray("IDMS_LANG_" + java.lang.Integer.toHexString(this.hexCode));

			if (strs != null) {
				result = strs[0];

				if (strs.length > 1) {
					result += " (" + strs[1] + ")";
				}
			}
		} catch (Exception e) {			
			// If the lookup throws, the first LANGUAGE entry whose bits are all set in the code
			// names the item: for 1033, 1033 & 9 == 9 gives "IDMS_LANG_9". With no match the text
			// stays empty.
			for (i = 0; i < LANGUAGE.length; i++) {
				if ((this.hexCode & LANGUAGE[i]) == LANGUAGE[i]) {
					result = DialogResourceBundle.getString("IDMS_LANG_" + java.lang.Integer.toHexString(LANGUAGE[i]));
					break;
				}
			}			
		}

		return result;
	}
	
	public final int compareTo(Object o) {
	  int result;
	  
	  if (o instanceof DateAndTimeLanguage) {
	    DateAndTimeLanguage item = (DateAndTimeLanguage)o;
	    result = this.toString().compareToIgnoreCase(item.toString());
	  } else {
	    result = 1;
	  }
	  
	  return result;
	}
}
