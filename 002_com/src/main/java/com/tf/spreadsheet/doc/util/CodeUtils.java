package com.tf.spreadsheet.doc.util;

/**
 * This class contains code specific functions.
 *
 */
public final class CodeUtils {
	
	public static final char [] toCharArray(String str) {
		char[] arr = str.toCharArray();
		for(int i = 0; i < arr.length; i++) {
			arr[i] = toHalfWidthChar(arr[i]);
		}
		
		return arr;
	}
	
	public static final char toHalfWidthChar(char c)
	{
		// Maps full-width forms U+FF01..U+FF5E to ASCII by subtracting 0xFEE0; full-width 'A'
		// (0xFF21) becomes 'A' (0x41). Other chars at or above 0xFF00 are shifted too.
		return (char)((c < 0xFF00 || c > 0xFFFF) ? c :  c - 0xFEE0);
	}

    public static final boolean isEqual(final char [] c, int i, final String str) {
        boolean result = false;
        final int size = str.length();

        // Comparison runs past the end of c; the caught index exception turns that into false.
        for (int j = 0; j < size; i++, j++) {
        	try{
        		if(toHalfWidthChar(c[i]) != toHalfWidthChar(str.charAt(j)))
        			return result;
        	}catch(Exception e){
        		return result;
        	}
		}
		result = true;
        return result;
    }
    
	public static final boolean isEqualIgnoreCase(final char[] c, int i, final String str)
	{
		boolean result = false;
		// A start index at or beyond c's length returns false; an empty str with a valid start
		// returns true.
		if (i < c.length) {
			final int size = str.length();
			for (int j = 0; j < size; i++, j++) {
				try {
					if(Character.toUpperCase(toHalfWidthChar(c[i])) != Character.toUpperCase(toHalfWidthChar(str.charAt(j)))) {
						return result;
					}
				} catch(Exception e) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}
	
    public static final boolean isEquivalantChar(final char a, final char b) {
        return toHalfWidthChar(a) == b;
    }
    
	public static final boolean isEquivalantCharIgnoreCase(final char a, final char b)
	{
		char temp = toHalfWidthChar(a);
		// Only ASCII lowercase is upper-cased, so b must already be uppercase to match.
		if (temp >= 'a' && temp <= 'z') {
			temp = Character.toUpperCase(temp);
		}
		
		return temp == b;
	}

    public static final int findCharIndex(final char [] c, int i, final char findChar) {
        boolean findOK = false;
        final int size = c.length;
        for (; i < size; i++) {
            // Searches for ':' regardless of findChar.
            if (isEquivalantChar(c[i], ':')) {
                findOK = true;
                break;
            }
        }

        if (findOK) {
            return i;
        } else {
            return -1;
        }
    }

    /**
     * @param  i the index from which the search begins.
     * @return the index of the first character which is not an asterisk in the specified character array.
     */
    public static final int findNotMatchCharIndex(final char [] aQuery, int i, final char aMatchChar) {
        final int size = aQuery.length;

        for (; i < size; i++) {
            // Skips '*' regardless of aMatchChar; returns the array length when only asterisks
            // remain.
            if (!isEquivalantChar(aQuery[i], '*')) {
                return i;
            }
        }
        
        return aQuery.length;
    }

    /**
     * Parses the characters as an integer after converting full-width characters to half-width.
     * 
     * @param  c   the subject.
     * @param  i   the start index, inclusive.
     * @param  len the length of the number.
     * @return the parsed number.
     */
    public static final int parseInt(final char [] c, int i, int len) {
		char[] tmp = new char[len];
		
		for (int j = 0; j < len; j++) {
			tmp[j] = toHalfWidthChar(c[j + i]);
		}

        // Throws NumberFormatException when the span is not a valid integer, including when len is
        // 0.
        return Integer.parseInt(new String(tmp));
    }
    
    /**
     * @return whether argument is 0, 1, 2, ..., 9.
     */
    public static final boolean isNumberChar(char c) {
		final char base = '0';
		c = toHalfWidthChar(c);
        // Full-width digits count as digits after conversion.
        return  c >= base && c <= base + 9;
    }
    
    /**
     * @return whether argument is a alphabet character.
     */
    public static final boolean isAlphabetChar(char c) {
        int baseValSmall = (int)'a';
        int baseValLarge = (int)'A';
        int tmpCVal = (int)toHalfWidthChar(c);

        return ((tmpCVal >= baseValSmall && tmpCVal <= baseValSmall + 25) 
                || (tmpCVal >= baseValLarge && tmpCVal <= baseValLarge + 25));
    }
    
    /**
     * @param  start inclusive.
     * @return End index or first index of the char that is not a number character sequence.
     */
    public static final int findNotNumberCharIndex(final char [] s, int start) {
        final int size = s.length;
		for (int i = start; i < size; i++) {
			if (!isNumberChar(s[i])) {
				return i;
			}
        }

        return s.length;
    }
    
    /**
     * @param  end inclusive.
     * @return -1 or last index of the char that is not a number character, searching backwards.
     */
    public static final int findNotNumberCharIndexReverseDir(final char [] s, int end) {
		for (int i = end; i >= 0; i--) {
			if (!isNumberChar(s[i])) {
				return i;
			}
        }

        return -1;
    }
    
	private static final char[] _hexcodes = "0123456789ABCDEF".toCharArray();
	private static final int[] _shifts = { 60, 56, 52, 48, 44, 40, 36, 32,
			28, 24, 20, 16, 12, 8, 4, 0 };
	
		
	/**
	 * width is ignored; always emits the low 16 bits as 4 hex digits plus "h", so 255 gives
	 * "00FFh".
	 */
	public static String toHex(long value, int width) {
		StringBuffer result = new StringBuffer(4);

		for (int j = 0; j < 4; j++) {
			result.append(_hexcodes[(int) ((value >> _shifts[j + 12]) & 15)]);
		}

		return result.append("h").toString();
	}
    
    /**
     * @param optionMask the bit mask to set.
     * @param isSet If <code>true</code>, then changes the bitmask to 1. 
     *            If <code>false</code>, then changes the bitmask to 0.
     **/
    public static int setOption(int targetMask, int optionMask, boolean isSet) {
        if (isSet ) {
            targetMask |= optionMask;
            // Masking with all ones leaves the int unchanged.
            targetMask &= 0xFFFFFFFF;
        } else {
            targetMask &= ~optionMask;
            targetMask &= 0xFFFFFFFF;
        }
        
        return targetMask;
    }
    
    /**
     * @return Indicates whether the bit mask including option bitmask is 1 or not.
     **/
    public static boolean isOption(int targetMask, int optionMask) {
        // True only when every bit of optionMask is set; an optionMask of 0 is always true.
        return (targetMask & optionMask) == optionMask;
    }
    
    /**
     * @param optionMask the bit mask to set.
     * @param isSet If <code>true</code>, then changes the bitmask to 1. 
     *            If <code>false</code>, then changes the bitmask to 0.
     */
	public static short setOption(short targetMask, short optionMask, boolean isSet) {
		if (isSet) {
			targetMask |= optionMask;
			// Compound assignment narrows back to short, so this mask has no effect.
			targetMask &= 0xFFFF;
		} else {
			targetMask &= ~optionMask;
			targetMask &= 0xFFFF;
		}

		return targetMask;
	}
	
	/**
	 * @return Indicates whether the bit mask including option bitmask is 1 or not.
	 */
	public static boolean isOption(short targetMask, short optionMask) {
		return (targetMask & optionMask) == optionMask;
	}

}
