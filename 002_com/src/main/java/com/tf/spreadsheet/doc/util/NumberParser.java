/*
 * Turns typed cell text into a double and, optionally, a format index that records how the text
 * was written. The parse methods walk the input in one forward pass. They copy the sign, digits,
 * point and exponent into a scratch buffer and note where a currency mark, percent sign,
 * separators or parentheses appeared. The buffer is then converted with Double.valueOf and
 * adjusted for parentheses and percent, and the noted positions go to setFormatIndex. Results stay
 * in instance fields read through getNumber and getFormat, while separators and the currency
 * symbol come from one static FormulaSymbols shared by all instances; parseDouble is a separate
 * static path through a locale NumberFormat.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.format.InternalFormats;
import com.tf.spreadsheet.doc.format.ParseUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class NumberParser {
    
    /**
     * Shared by every instance and by the static helpers; it supplies the default decimal and
     * grouping separators, the currency symbol, and whether that symbol is written before the
     * number.
     */
    private static final FormulaSymbols m_symbols         = new FormulaSymbols();
    /**
     * Built once from the system locale and used only by parseDouble, whose character check, by
     * contrast, uses the FormulaSymbols decimal separator.
     */
    private static final NumberFormat	m_format		  = NumberFormat.getNumberInstance(TFLocale.getSystemLocale());

    /**
     * Holds the parsed number with parenthesized negation and percent division applied; it is
     * assigned before the last validity checks, so a parse that throws late can still leave a new
     * value here.
     */
    private double 		m_value           = 0;
    /**
     * Written only by setFormatIndex, which parse calls only when it is given a FormatStrMgr;
     * otherwise the index from an earlier parse, or 0, remains.
     */
    private short		m_formatIndex     = 0;
    /**
     * Recomputed by setFormatIndex as true when the text was parenthesized, carried a currency
     * mark or used grouping; it keeps its prior value when no FormatStrMgr is given.
     */
    private boolean 	m_bCurrencyFormat = true;

    /**
     * Parses for the value only: with no FormatStrMgr, setFormatIndex is never reached, so the
     * format index and currency flag keep earlier values and a percent sign combined with a
     * currency mark is not rejected.
     */
    public final void parse(char strchar[]) throws NumberFormatException {
    	
        parse(null, strchar);        
    }

    /**
     * Accepts only digits, the FormulaSymbols decimal separator, '+' and '-', keeps at most 15
     * digits by turning later ones into '0', and hands the result to the system-locale
     * NumberFormat; the first other character raises ParseException with its index as the error
     * offset.
     */
    public static double parseDouble(String str) throws ParseException{
    	
        char[] strchar = str.toCharArray();
        int search_len = strchar.length;
        char seperator = m_symbols.getDecimalSeperator();
        
        int countLimit = 1;
        boolean isAfterExponentialChar = false;
        for (int i = 0; i < search_len; i++) {
        	
            char chrDigit;
            if (Character.isDigit(chrDigit = strchar[i])) {
            	
                if (ParseUtils.isNumberChar(chrDigit)) {
                	
                	if (isAfterExponentialChar == false) {
                		
                		// digits beyond the 15th significant one are replaced by zeros
                		if (countLimit > 15) {
                			
                            strchar[i] = '0';
                        }
                        
                        countLimit++;
                	}
                    
                } else {
                	
                    if (chrDigit == 'e' || chrDigit == 'E') {
                    	
                        isAfterExponentialChar = true;
                    }
                }
                
            } else {
            	
                // Besides digits, only the decimal separator and the two sign characters pass;
                // where they sit in the text is not checked here and is left to NumberFormat.
                if (chrDigit != seperator && chrDigit != '+' && chrDigit != '-') {
                	
                    throw new ParseException("", i);
                }
            }
        }
        
        String subStr = new String(strchar);
        // NumberFormat.parse reads from the start and stops at the first character it cannot use,
        // returning the number it read so far; it throws ParseException only if nothing at the
        // start parses.
        Number number = m_format.parse(subStr);
        return number.doubleValue();
    }

    /**
     * Builds a plain numeric string in numStr, indexed by mark, while strMark walks the input.
     * Along the way it records c_mark for a currency mark in the input, p_mark and e_mark for the
     * percent sign and exponent in numStr, and d_mark for the significant digits before the point.
     * Decimal and grouping characters come from m_symbols, and any broken rule throws
     * NumberFormatException.
     */
    public final void parse(FormatStrMgr fmtMgr, char strchar[]) throws NumberFormatException {
    	
    	try {
	        int mark = 0;
	        // numStr cannot overflow because each written character consumes at least one input
	        // character; the grouping branch writes three digits for four characters read.
	        char numStr[] = new char[strchar.length];
	        final char decimalSeperator = m_symbols.getDecimalSeperator();
	        boolean isDecimalFormat = false;
	        boolean hasGroupSeperator = false;
	        int e_mark = -1;
	        // Stays true until a nonzero digit appears, so leading zeros, including those right
	        // after the point, are written but not counted toward the 15-digit limit.
	        boolean integerPartIsZero = true;
	        boolean exponentPartIsZero = true;
	        // Counts significant mantissa digits seen so far, kept or dropped, from the first
	        // nonzero digit on; digits read after a grouping separator are copied without changing
	        // it.
	        int countLimit = 0;
	        int exponentCount = 0;
	        
	        // p_mark and e_mark are positions in numStr, c_mark is a position in strchar, and
	        // d_mark is the value of countLimit when the decimal separator was read; -1 means not
	        // seen.
	        int p_mark = -1;
	        int d_mark = -1;
	        int c_mark = -1;
	        
	        char chrDigit;
	        
	        // Set by either sign character, not only '-'; it records that a sign was written as
	        // numStr[0].
	        boolean isMinus = false;
	        // 0 before '(', 1 while it is open, 2 once the closing ')' is accepted; the value is
	        // negated only at 2, and a leftover 1 is rejected after the scan.
	        int parenthesis = 0;
	        int strMark = 0;
	        
	        while (strMark < strchar.length) {
	
	        	// Characters are compared after CodeUtils.toHalfWidthChar, but the exponent letter
	        	// and a sign after it are copied from the raw input.
	        	chrDigit = CodeUtils.toHalfWidthChar(strchar[strMark]);
	            if (ParseUtils.isNumberChar(chrDigit)) {
	            	
	            	// No digit may follow an accepted closing parenthesis.
	            	if (parenthesis == 2) {
	            		throw new NumberFormatException();
	            	}
	            	
	            	// Every exponent digit is copied, leading zeros too, and only the limit of
	            	// three counted digits applies; "1e0005" counts one digit and passes, while
	            	// "1e1234" counts four and throws.
	            	if (e_mark >= 0) {
	            		
	            		if (exponentPartIsZero == false || chrDigit != '0') {
	            			
	            			exponentPartIsZero = false;
	            			exponentCount++;
	            		}
	            		
	            		if (exponentCount > 3) {
	            			
	            			throw new NumberFormatException();
	            		}
	            		
	                    numStr[mark++] = chrDigit;
	            		
	            	} else {
	            		
	            		// Example: "000123" writes all six characters, but countLimit reaches only
	            		// 3.
	            		if (integerPartIsZero == false || chrDigit != '0') {
	            			
	            			integerPartIsZero = false;
	            			countLimit++;
	            		}
	            		
	            		// only the first 15 significant digits are kept
	                    if (countLimit <= 15) {
	                    	
	                        numStr[mark++] = chrDigit;
	                    }
	            	}
	            	
	                strMark++;
	
	            } else if (chrDigit == decimalSeperator) {
	            	
	            	if (isDecimalFormat) {
	            		
	            		throw new NumberFormatException();
	            	}
	            	
	            	isDecimalFormat = true;
	            	
	            	// Once 15 significant digits are stored, later digits are dropped. The point
	            	// is left out too, so the magnitude is rebuilt from the digit count kept here.
	            	if (countLimit < 15) {
	            		
	            		numStr[mark++] = '.';
	            	}
	            	
	            	// The digit count at the point tells the step after the scan how many integer
	            	// digits the dropped tail held.
	            	d_mark = countLimit;
	            	strMark++;
	
	            } else if (chrDigit == m_symbols.getGroupingSeperator()) {
	            	
	            	// A grouping separator needs a nonzero digit before it, so ",123" and "0,123"
	            	// throw.
	            	if (integerPartIsZero) {
	        			
	        			throw new NumberFormatException();
	        		}
	            	strMark++;
	            	
	            	// Looks in the raw input from index 0 through mark for its first digit, which
	            	// must not be '0'.
	            	if (isValidGroupSeperateCondition(strchar, mark) == false) {
	            		
	            		throw new NumberFormatException();
	            	}
	            	
	            	// Exactly three digits must follow each separator and go straight into numStr;
	            	// "1,234" yields "1234", while "1,23" fails at a non-digit or by reading past
	            	// the end.
	            	for (int count = 0; count < 3; count++) {
	            		
	                    char c_chrDigit = CodeUtils.toHalfWidthChar(strchar[strMark]);
	            		if (ParseUtils.isNumberChar(c_chrDigit)) {
	            			
	                        numStr[mark++] = c_chrDigit;
	            			strMark++;
	            			
	            		} else {
	            			
	            			throw new NumberFormatException();
	            		}
	            	}
	            	
	        		// Affects only the chosen format, not the value.
	        		hasGroupSeperator = true;
	
	            } else if (chrDigit == '$') {
	            	
	            	// '$' is allowed only first, optionally after one sign, and only once; it
	            	// writes nothing to numStr.
	            	confirmUnary(isMinus, c_mark, mark);
	                c_mark = strMark++;
	            	
	            } else if (chrDigit == '\\') {
	            	
	            	// A backslash is treated as a currency mark the same way; setFormatIndex later
	            	// tells the cases apart by strchar[c_mark].
	            	confirmUnary(isMinus, c_mark, mark);
	            	c_mark = strMark++;
	            	
	            } else if (isCurrencySymbol(strchar, strMark) && m_symbols.isCurrencySymbolAtHeadPosition()) {
	            	
	                // Reached only when the locale writes its symbol first and the symbol matches
	                // at strMark; the first-position rule is the same as for '$'.
	                confirmUnary(isMinus, c_mark, mark);
	                int len = m_symbols.getCurrencySymbol().length();
	                if (len > 1) {
	                    // a multi-character currency symbol must be followed by a space
	                    int next = strMark + len;
	                    // If the symbol ends the text, reading strchar[next] throws and the input
	                    // is rejected; otherwise scanning resumes after the space.
	                    if(CodeUtils.toHalfWidthChar(strchar[next]) != ' ') {
	                        
	                        throw new NumberFormatException();
	                    }
	                    
	                    c_mark = strMark;
	                    strMark = next + 1;
	                } else {
	                    
	                    c_mark = strMark;
	                    strMark += len;
	                }
	                
	            } else if (chrDigit == 'e' || chrDigit == 'E') {
	            	
	            	// An exponent needs a nonzero mantissa digit first and may appear once, so
	            	// "e5", "0e5" and "1e2e3" all throw; e_mark points at the letter in numStr.
	            	if (!integerPartIsZero && e_mark < 0) {
	            		
	            		e_mark = mark;
	            		numStr[mark++] = strchar[strMark++];
	            		 
	            	} else {		    		
	            		
		    		    throw new NumberFormatException();
	            	}
	            	
	            	// A sign directly after the exponent letter is copied; a sign elsewhere
	            	// reaches the sign branch with mark nonzero and throws.
	            	if (strMark != strchar.length && (strchar[strMark] == '+' || strchar[strMark] == '-')) {
	            		
	            		 numStr[mark++] = strchar[strMark++];
	            	}
	                
	            } else if (chrDigit == '+' || chrDigit == '-') {
	                
	                // A sign must be the first character written and only one is allowed; leading
	                // spaces, '(' or a currency mark may precede it because they write nothing.
	                if (isMinus || mark != 0) {
	                    
	                    throw new NumberFormatException();
	                }
	                
	                numStr[mark++] = chrDigit;
	                strMark++;
	                
	                isMinus = true;
	            	
	            } else if (chrDigit == '(') {
	             	
	             	// '(' must precede any written character or sign and appear once, so "(5)" is
	             	// accepted and "-(5)" throws.
	             	if (mark > 0 || isMinus || parenthesis != 0 ) {
	             		
	             		throw new NumberFormatException();
	             	}
	             	
	             	parenthesis++;
	             	strMark++;
	             	
	            } else if (chrDigit == ')') {
            		
	            	int digit = ParseUtils.findNotSpaceCharIndex(strchar, strMark+1);
	            	
	            	// A closing parenthesis ends the scan when only spaces follow; otherwise the
	            	// next non-space character must be '%', as in "(5)%", and scanning continues
	            	// just after ')'. Without a matching '(' the text is rejected.
	            	if (parenthesis == 1 && digit == -1) {

		                parenthesis++;
		                strMark = strchar.length;
	            	} else {
	            		
		                if (strchar[digit] == '%') {
		                    parenthesis++;
		                    strMark++;
		                    
		                } else {
		                    throw new NumberFormatException();
		                }
	            	}
	            	
	            } else if (chrDigit == ' ') {
	                
	                // Spaces before anything is written, including after '(' or a currency mark,
	                // are skipped in one step.
	                if (mark == 0) {
	                    
	                	strMark++;
	                	strMark = ParseUtils.findNotSpaceCharIndex(strchar, strMark);
	                	
	                } else if (m_symbols.isCurrencySymbolAtHeadPosition()) {
	                    
	                	// When the currency symbol goes first, a space after the number may only
	                	// begin trailing spaces; "5 " passes and "5 %" throws.
	                	strMark++;
	                    if (ParseUtils.findNotSpaceCharIndex(strchar, strMark) != -1) {
	                        
	                        throw new NumberFormatException();
		                } else {
	                        
		                    strMark = strchar.length;
	                    }
	                    
	                } else {
	                    
	                    // When the symbol goes last, exactly one space may separate the number
	                    // from a symbol that starts right after it; two spaces or any other text
	                    // throws, and trailing spaces alone end the scan.
	                    int digit = ParseUtils.findNotSpaceCharIndex(strchar, strMark + 1);
	                    if(digit != -1) {
	                    	
	                        // c_mark is set before the check so that, on success, it points at the
	                        // symbol for setFormatIndex.
	                        c_mark = strMark+1;
	                        
		                    if (c_mark == digit && isCurrencySymbol(strchar, digit)) {
	                            
	                            strMark = digit + m_symbols.getCurrencySymbol().length();
                                
	                        } else {
	                            
	                            throw new NumberFormatException();
	                        }
	                    } else {
	                        strMark = strchar.length;
	                        
	                    }
	                    
	                }
	
	            } else if (chrDigit == '%') {
	            	
	            	// Only one '%' is allowed; p_mark stores how much had been written so its
	            	// position can be checked after the scan.
	            	if (p_mark == -1) {
	            		
	            		strMark++;
	            		p_mark = mark;
	            		
	            	} else {
	            		
	            		throw new NumberFormatException();
	            	}
	
	            } else {
	            	
	                throw new NumberFormatException();
	            }
	        }
	        
	        // mark becomes the index of the last written character, or -1 when nothing was
	        // written, which makes the conversion below fail.
	        mark--;
	        // Rejects text ending in a lowercase exponent letter such as "12e"; "12E" and "12e+"
	        // end in other characters and are left to Double.valueOf, which rejects them.
	        if (mark > 0 && numStr[mark] == 'e') {
	            throw new NumberFormatException();
	        }
	        
	        
	        if (e_mark >= 0) {
	        	
	        	char[] xx = new char[mark - (e_mark + 1) + 1];
	            System.arraycopy(numStr, e_mark + 1, xx, 0, xx.length);
	
	            try {
	            	
		            double f = Double.parseDouble(new String(xx));
		            if (f > 308.0 || f < -308.0) {
		            	
		                throw new NumberFormatException();
		            }
	            	
	            } catch (Exception e) {}
	            
	            // Mantissa, letter and exponent are converted together, so an overflow becomes
	            // infinity and is caught by the check after these branches.
	            m_value = Double.valueOf(new String(numStr, 0, mark + 1));	
	            
	        } else if (countLimit > 15) {
	        	
	            // restore the magnitude of the digits dropped beyond the 15th
	            StringBuilder buffer = new StringBuilder();
	            // Example: "12345678901234567" keeps 15 digits with countLimit 17, so two zeros
	            // are appended and the value is 12345678901234500.
	            buffer.append(numStr, 0, mark + 1);
	            int append_zero = countLimit - 15;
	            if (isDecimalFormat) {
	            	
	            	// d_mark is the count of significant digits before the separator. When it is 15
	            	// or more, zeros restore the dropped integer digits and no fraction is kept.
	            	if (d_mark < 15) {
	            		// Here the point was written, so the zeros land in the fraction and leave
	            		// the value unchanged; "1234567890.1234567890" gives "1234567890.12345"
	            		// plus six zeros.
	            		append_zero++;
	            		
	            	} else {
	            		
	            		// Example: 17 integer digits and 2 fraction digits give countLimit 19 and
	            		// d_mark 17; two zeros restore the integer, append_zero is cleared, and
	            		// the fraction is dropped.
	            		int digit = d_mark - 15;
	            		for (int i = 0; i < digit; i++) {
	            			
	            			buffer.append('0');
	            		}
	            		append_zero = 0;
	            	}
	            	
	            	if(append_zero > 308) {
	            		throw new NumberFormatException();
	            	}
	            }
	
	            if (append_zero > 0) {
	            	
		            for (int i = 0; i < append_zero; i++) {
		            	
		                buffer.append('0');
		            }
	            }
	            
	            m_value = Double.valueOf(buffer.toString());
	            
	        } else {
	        	
	            m_value = Double.valueOf(new String(numStr, 0, mark+1));
	        }
	        
	        // Rejects results too large for a double, such as an exponent near 999 or a very long
	        // digit string.
	        if(Double.isInfinite(m_value) || Double.isNaN(m_value)) {
	            throw new NumberFormatException();
	        }
	        
	        // An opening '(' without its ')' is rejected only now, after m_value was already
	        // stored.
	        if (parenthesis == 1) {
	        	
	            throw new NumberFormatException();
	        }
	        
	        if(parenthesis == 2) {
	            
		    	m_value = -m_value;
	        }
	        
	        boolean isPercent = false;
	        
	        // A percent sign is accepted at the front, right after a leading sign, or at the end;
	        // "50%" writes "50", so p_mark 2 matches mark + 1, while "5%0" gives p_mark 1 and
	        // throws.
	        if (p_mark == 0 || (p_mark == 1 && (numStr[0] == '-' || numStr[0] == '+')) || p_mark == mark + 1) {
	        	
	        	isPercent = true;
	        	
	        } else if(p_mark != -1) {
	        	
	        	throw new NumberFormatException();
	        	
	        }
	        
	        if (fmtMgr != null) {
	            // setFormatIndex can still reject the text here, for example percent with a
	            // currency mark, and then m_value holds the undivided number.
	            setFormatIndex(fmtMgr, strchar, c_mark, parenthesis, isPercent, isDecimalFormat, hasGroupSeperator, e_mark >= 0);
	        }
	        
	        if (isPercent) {
	            // Example: "(50%)" ends as -50 and then -0.5.
	            m_value = m_value / 100;
	        }
	
	        return;
    	} catch (NumberFormatException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new NumberFormatException();
    	}
    }


    /**
     * Follows the same scan and conversion as parse(FormatStrMgr, char[]), except that the decimal
     * and grouping characters come from the arguments; the currency symbol and its position still
     * come from m_symbols. The two bodies match step for step, so a rule changed in one needs the
     * same change in the other. If both arguments are the same character, the decimal test runs
     * first and always wins.
     */
    public final void parse(FormatStrMgr fmtMgr, char strchar[], char decimalSymbol, char groupingSymbol) throws NumberFormatException {
        
    	try {
	        int mark = 0;
	        char[] numStr = new char[strchar.length];
	        boolean isDecimalFormat = false;
	        boolean hasGroupSeperator = false;
	        int e_mark = -1;
	        boolean integerPartIsZero = true;
	        boolean exponentPartIsZero = true;
	        int countLimit = 0;
	        int exponentCount = 0;
	        
	        int p_mark = -1;
	        int d_mark = -1;
	        int c_mark = -1;
	        
	        char chrDigit;
	        
	        boolean isMinus = false;
	        int parenthesis = 0;
	        int strMark = 0;
	        
	        while (strMark < strchar.length) {
	
	        	chrDigit = CodeUtils.toHalfWidthChar(strchar[strMark]);
	            if (ParseUtils.isNumberChar(chrDigit)) {
	            	
	            	if (parenthesis == 2) {
	            		throw new NumberFormatException();
	            	}
	            	
	            	if (e_mark >= 0) {
	            		
	            		if (exponentPartIsZero == false || chrDigit != '0') {
	            			
	            			exponentPartIsZero = false;
	            			exponentCount++;
	            		}
	            		
	            		if (exponentCount > 3) {
	            			
	            			throw new NumberFormatException();
	            		}
	            		
	                    numStr[mark++] = chrDigit;
	            		
	            	} else {
	            		
	            		if (integerPartIsZero == false || chrDigit != '0') {
	            			
	            			integerPartIsZero = false;
	            			countLimit++;
	            		}
	            		
	            		// only the first 15 significant digits are kept
	                    if (countLimit <= 15) {
	                    	
	                        numStr[mark++] = chrDigit;
	                    }
	            	}
	            	
	                strMark++;
	
	            } else if (chrDigit == decimalSymbol) {
	            	
	            	if (isDecimalFormat) {
	            		
	            		throw new NumberFormatException();
	            	}
	            	
	            	isDecimalFormat = true;
	            	
	            	// Example: "123456789012345.6" reaches the separator with countLimit 15, so
	            	// the point is not written; countLimit 16 later sends it to the zero step,
	            	// which appends nothing.
	            	if (countLimit < 15) {
	            		
	            		numStr[mark++] = '.';
	            	}
	            	
	            	d_mark = countLimit;
	            	strMark++;
	
	            } else if (chrDigit == groupingSymbol) {
	            	
	            	// The same grouping rules apply to groupingSymbol: a nonzero digit before it
	            	// and exactly three digits after it.
	            	if (integerPartIsZero) {
	        			
	        			throw new NumberFormatException();
	        		}
	            	strMark++;
	            	
	            	if (isValidGroupSeperateCondition(strchar, mark) == false) {
	            		
	            		throw new NumberFormatException();
	            	}
	            	
	            	for (int count = 0; count < 3; count++) {
	            		
	                    char c_chrDigit = CodeUtils.toHalfWidthChar(strchar[strMark]);
	            		if (ParseUtils.isNumberChar(c_chrDigit)) {
	            			
	                        numStr[mark++] = c_chrDigit;
	            			strMark++;
	            			
	            		} else {
	            			
	            			throw new NumberFormatException();
	            		}
	            	}
	            	
	        		hasGroupSeperator = true;
	
	            } else if (chrDigit == '$') {
	            	
	            	confirmUnary(isMinus, c_mark, mark);
	                c_mark = strMark++;
	            	
	            } else if (chrDigit == '\\') {
	            	
	            	confirmUnary(isMinus, c_mark, mark);
	            	c_mark = strMark++;
	            	
	            } else if (isCurrencySymbol(strchar, strMark) && m_symbols.isCurrencySymbolAtHeadPosition()) {
	            	
	                confirmUnary(isMinus, c_mark, mark);
	                int len = m_symbols.getCurrencySymbol().length();
	                if (len > 1) {
	                    // a multi-character currency symbol must be followed by a space
	                    int next = strMark + len;
	                    if(CodeUtils.toHalfWidthChar(strchar[next]) != ' ') {
	                        
	                        throw new NumberFormatException();
	                    }
	                    
	                    c_mark = strMark;
	                    strMark = next + 1;
	                } else {
	                    
	                    c_mark = strMark;
	                    strMark += len;
	                }
	                
	            } else if (chrDigit == 'e' || chrDigit == 'E') {
	            	
	            	if (!integerPartIsZero && e_mark < 0) {
	            		
	            		e_mark = mark;
	            		numStr[mark++] = strchar[strMark++];
	            		 
	            	} else {
	            		
		    		    throw new NumberFormatException();
	            	}
	            	
	            	if (strMark != strchar.length && (strchar[strMark] == '+' || strchar[strMark] == '-')) {
	            		
	            		 numStr[mark++] = strchar[strMark++];
	            	}
	                
	            } else if (chrDigit == '+' || chrDigit == '-') {
	                
	                if (isMinus || mark != 0) {
	                    
	                    throw new NumberFormatException();
	                }
	                
	                numStr[mark++] = chrDigit;
	                strMark++;
	                
	                isMinus = true;
	            	
	            } else if (chrDigit == '(') {
	             	
	             	if (mark > 0 || isMinus || parenthesis != 0 ) {
	             		
	             		throw new NumberFormatException();
	             	}
	             	
	             	parenthesis++;
	             	strMark++;
	             	
	            } else if (chrDigit == ')') {
            		
	            	int digit = ParseUtils.findNotSpaceCharIndex(strchar, strMark+1);
	            	
	            	if (parenthesis == 1 && digit == -1) {

		                parenthesis++;
		                strMark = strchar.length;
	            	} else {
	            		
		                if (strchar[digit] == '%') {
		                    parenthesis++;
		                    strMark++;
		                    
		                } else {
		                    throw new NumberFormatException();
		                }
	            	}
	            	
	            } else if (chrDigit == ' ') {
	                
	                // Space handling still depends on the currency position in m_symbols, even
	                // when the separators come from the arguments.
	                if (mark == 0) {
	                    
	                	strMark++;
	                	strMark = ParseUtils.findNotSpaceCharIndex(strchar, strMark);
	                	
	                } else if (m_symbols.isCurrencySymbolAtHeadPosition()) {
	                    
	                	strMark++;
	                    if (ParseUtils.findNotSpaceCharIndex(strchar, strMark) != -1) {
	                        
	                        throw new NumberFormatException();
		                } else {
	                        
		                    strMark = strchar.length;
	                    }
	                    
	                } else {
	                    
	                    int digit = ParseUtils.findNotSpaceCharIndex(strchar, strMark + 1);
	                    if(digit != -1) {
	                    	
	                        c_mark = strMark+1;
	                        
		                    if (c_mark == digit && isCurrencySymbol(strchar, digit)) {
	                            
	                            strMark = digit + m_symbols.getCurrencySymbol().length();
                                
	                        } else {
	                            
	                            throw new NumberFormatException();
	                        }
	                    } else {
	                        strMark = strchar.length;
	                        
	                    }
	                    
	                }
	
	            } else if (chrDigit == '%') {
	            	
	            	if (p_mark == -1) {
	            		
	            		strMark++;
	            		p_mark = mark;
	            		
	            	} else {
	            		
	            		throw new NumberFormatException();
	            	}
	
	            } else {
	            	
	                throw new NumberFormatException();
	            }
	        }
	        
	        mark--;
	        if (mark > 0 && numStr[mark] == 'e') {
	            throw new NumberFormatException();
	        }
	        
	        
	        if (e_mark >= 0) {
	        	
	        	char[] xx = new char[mark - (e_mark + 1) + 1];
	            System.arraycopy(numStr, e_mark + 1, xx, 0, xx.length);
	
	            try {
	            	
		            double f = Double.parseDouble(new String(xx));
		            if (f > 308.0 || f < -308.0) {
		            	
		                throw new NumberFormatException();
		            }
	            	
	            } catch (Exception e) {}
	            
	            m_value = Double.valueOf(new String(numStr, 0, mark + 1));	
	            
	        } else if (countLimit > 15) {
	        	
	            // restore the magnitude of the digits dropped beyond the 15th
	            StringBuilder buffer = new StringBuilder();
	            buffer.append(numStr, 0, mark + 1);
	            int append_zero = countLimit - 15;
	            if (isDecimalFormat) {
	            	
	            	if (d_mark < 15) {
	            		append_zero++;
	            		
	            	} else {
	            		
	            		int digit = d_mark - 15;
	            		for (int i = 0; i < digit; i++) {
	            			
	            			buffer.append('0');
	            		}
	            		append_zero = 0;
	            	}
	            	
	            	if(append_zero > 308) {
	            		throw new NumberFormatException();
	            	}
	            }
	
	            if (append_zero > 0) {
	            	
		            for (int i = 0; i < append_zero; i++) {
		            	
		                buffer.append('0');
		            }
	            }
	            
	            m_value = Double.valueOf(buffer.toString());
	            
	        } else {
	        	
	            m_value = Double.valueOf(new String(numStr, 0, mark+1));
	        }
	        
	        if(Double.isInfinite(m_value) || Double.isNaN(m_value)) {
	            throw new NumberFormatException();
	        }
	        
	        if (parenthesis == 1) {
	        	
	            throw new NumberFormatException();
	        }
	        
	        if(parenthesis == 2) {
	            
		    	m_value = -m_value;
	        }
	        
	        boolean isPercent = false;
	        
	        // p_mark == mark + 1 means '%' followed every written character, exponent text
	        // included, so "1e3%" is a percent and gives 10.
	        if (p_mark == 0 || (p_mark == 1 && (numStr[0] == '-' || numStr[0] == '+')) || p_mark == mark + 1) {
	        	
	        	isPercent = true;
	        	
	        } else if(p_mark != -1) {
	        	
	        	throw new NumberFormatException();
	        	
	        }
	        
	        if (fmtMgr != null) {
	            setFormatIndex(fmtMgr, strchar, c_mark, parenthesis, isPercent, isDecimalFormat, hasGroupSeperator, e_mark >= 0);
	        }
	        
	        if (isPercent) {
	            m_value = m_value / 100;
	        }
	
	        return;
    	} catch (NumberFormatException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new NumberFormatException();
    	}
    }
    
    
    /**
     * Returns true only when mark is nonzero and the first Character.isDigit character in
     * strchar[0..mark] exists and is not '0'; for "1,000" it checks indexes 0 and 1 and finds '1'.
     */
    private boolean isValidGroupSeperateCondition(char[] strchar, int mark) {
    	
    	boolean bResult = false;
		if (mark != 0) {
    		
	            int seperator_mark = -1;
	            int search_len = mark;
	            int index = 0;
                
	            for (; index <= search_len; index++) {
                    
	                if (Character.isDigit(strchar[index])) {
                        
	                    seperator_mark = index;
	                    break;
	                }
	            }
	            
	            if (seperator_mark != -1) {
                    
	                if (strchar[seperator_mark] != '0') {
                        
	            		bResult = true;
	            	}
	            }
		}
		
		return bResult;
    }
    
    
    /**
     * Compares the currency symbol from m_symbols with strchar from digit onward, one character at
     * a time. A backslash in the input is first swapped for a locale-specific character when the
     * application locale is Korea, Japan or Traditional Chinese, so it can match a symbol that is
     * not a backslash. A symbol that runs past the end throws from strchar[digit]; each caller
     * runs inside parse's try, which turns this into NumberFormatException.
     */
    private static boolean isCurrencySymbol(char strchar[], int digit) {
    	
        String currencySymbol = m_symbols.getCurrencySymbol();
        int w_len = currencySymbol.length();
        boolean bResult = true;
        
        for (int i = 0; i < w_len; i++) {
        	
            char c = strchar[digit];
            if (c == '\\') {
            	
                Locale locale = TFLocale.getApplicationLocale();
                if (locale.equals(Locale.KOREA)) {
                    
                    c = '\u20A9';
                    
                } else if (locale.equals(Locale.JAPAN)) {
                	
                    c = '\u00A5';
                    
                } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                	
                    c = '\uFFE5';
                    
                }
            }
            
            if (digit >= strchar.length) {
            	
                bResult = false;
                break;
            }
            
            if (c != currencySymbol.charAt(i)) {
            	
            	bResult = false;
            	break;
            }
            
            digit++;
        }
        
        return bResult;
    }
    
    
    /**
     * Picks m_formatIndex in a fixed order: exponent first, then percent, then the currency mark
     * at strchar[c_mark], then grouping. Only the currency cases look up the index in fmtMgr by
     * format string; the others use fixed numbers.
     */
    private void setFormatIndex(FormatStrMgr fmtMgr, char[] strchar, int c_mark, int parenthesis, boolean isPercent, boolean isDecimalSeperate, boolean hasGroupSeperator, boolean isExponentialFormat) throws NumberFormatException {
    	
        if (isExponentialFormat) {
        	
            m_formatIndex = 0xB;
            
        } else if (isPercent) {
        	
            // Percent combined with a currency mark is rejected here.
            if (c_mark != -1) {
            	
                throw new NumberFormatException();
            }
            
            if (isDecimalSeperate) {
            	
                m_formatIndex = 0xa;
                
            } else {
            	
                m_formatIndex = 9;
            }
            
        } else if (c_mark != -1) {

            // c_mark points at '$', a backslash, the first character of the locale symbol, or the
            // character after the space in the trailing-symbol case, so this character chooses the
            // format family.
            if (strchar[c_mark] == '$') {
            	
                if (isDecimalSeperate) {
                	
                    m_formatIndex = fmtMgr.findIndex("\\$#,##0.00_);[Red]\\(\\$#,##0.00\\)");
                    
                } else {
                	
                    m_formatIndex = fmtMgr.findIndex("\\$#,##0_);[Red]\\(\\$#,##0\\)");
                }
                
            } else if (isCurrencySymbol(strchar, c_mark)) {
            	
                // The locale's currency format strings come from InternalFormats, with or without
                // decimals depending on whether the input had a point.
                InternalFormats internalFormat = new InternalFormats();
                m_formatIndex = fmtMgr.findIndex(isDecimalSeperate ? internalFormat.getCurrencyFormatWithDecimalPoint() : internalFormat.getCurrencyFormatWithoutDecimalPoint());
                
            } else if (strchar[c_mark] == '\\') {
            	
                // Reached for a backslash that did not match the locale symbol, even after the
                // swap in isCurrencySymbol.
                if (isDecimalSeperate) {
                	
                    m_formatIndex = fmtMgr.findIndex("\\\\#,##0.00_);[Red]\\(\\\\#,##0.00\\)");
                    
                } else {
                	
                    m_formatIndex = fmtMgr.findIndex("\\\\#,##0_);[Red]\\(\\\\#,##0\\)");
                }
                
            } else {
            	
                // Any other character at c_mark has no matching format and rejects the input.
                throw new NumberFormatException();
            }
            
        } else {
        	
            if (hasGroupSeperator) {
            	
                if (isDecimalSeperate) {
                	
                    m_formatIndex = 4;
                    
                } else {
                	
                    m_formatIndex = 3;
                }
                
            } else {
            	
                m_formatIndex = 0;
            }
        }
        
        
        // Percent or exponential input also sets the flag when it is parenthesized or grouped,
        // because this test ignores which index was chosen.
        if ((parenthesis == 2) || (c_mark != -1) || hasGroupSeperator) {
            
        	m_bCurrencyFormat = true;
            
        } else {
        	
        	m_bCurrencyFormat = false;
        }
    }


    public final double getNumber() {
    	
        // Read it only after parse returned normally, since a failed parse can leave a partly
        // updated value.
        return m_value;
    }
    
    
    public final short getFormat() {
    	
        // Meaningful only after a parse that was given a FormatStrMgr.
        return m_formatIndex;
    }
    
    
    private static void confirmUnary(boolean isMinus, int c_mark, int mark) {
    	
        // Allows a currency mark only when none was seen and nothing, or only a sign, has been
        // written; "-$5" passes with mark 1 and isMinus, while "5$" throws with mark 1.
        if (c_mark != -1 || (isMinus ? mark - 1 : mark) != 0) {
        	
            throw new NumberFormatException();
        }
    }

	/**
	 * Returns the static FormulaSymbols instance from which every parser reads its separators and
	 * currency settings.
	 */
	public static FormulaSymbols getM_symbols() {
		return m_symbols;
	}
    
}
