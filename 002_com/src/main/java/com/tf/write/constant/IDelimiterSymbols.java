package com.tf.write.constant;

public interface IDelimiterSymbols 
{
	/* The tab character (U+0009). */
	public static final String TAB_STRING = String.valueOf('\t');

	/* The new line character (U+000a). */
    public static final String NEW_LINE_STRING = String.valueOf('\n');
    
    /**
     * The soft break symbol 
     */
    public static final String SOFTBREAK_STRING = String.valueOf('\u000b');
    
    /**
     * The indication character of special object. 
     */
    public static final String SPECIAL_STRING   = String.valueOf('\u0001');
    
    /**
     * The new line character as a char array.
     */
    public static final char[] NEW_LINE_STRING_ARRAY = String.valueOf('\n').toCharArray();
	
}
