package com.tf.common.util.format;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

public class FieldDateFormat extends DateFormat {
	private static final long serialVersionUID = -1261568916085540168L;
	
	private static Hashtable cachedLocaleData = new Hashtable(3);
	
	private static Hashtable<Locale, NumberFormat> cachedNumberFormatData =
		new Hashtable<Locale, NumberFormat>(3);
		
	/**
	 * The Collection of Locales provided by this format<br>
	 * 실제 포매터가 적용된 locale은 locales[1]입니다.<br>
	 * locales[1]의 locale에 따라서 자동으로 적용한 locale이 각각 적용됩니다.
	 */
	private Locale[] locales = null;

	private int defLocale = 0;
	
    private static final int[] PATTERN_INDEX_TO_CALENDAR_FIELD = {};

    private static final int[] PATTERN_INDEX_TO_DATE_FORMAT_FIELD = {
        0,		// 0
        0,		// 1
        1,		// 2
        1,		// 3
        1,		// 4
        2,		// 5
        3,		// 6
        3,		// 7
        4,		// 8
        5,		// 9
        6,		// 10
        7,		// 11
        
        7,		// 12
        4,		// 13
        5,		// 14
        6,		// 15
        7,		// 16
        2,		// 17
        
        3,		// 18
        9,		// 19
        9,		// 20
        9,		// 21
        1,		// 22
        14,		// 23
        
        14,		// 24
        14,		// 25
        14,		// 26
        14,		// 27
        14,		// 28
        1,		// 29
        
        1		// 30
    };

	private static final Field PATTERN_INDEX_TO_DATE_FORMAT_FIELD_ID [] = {
		
		Field.ERA,					// 0
		Field.ERA, 					// 1
		Field.YEAR, 					// 2
		Field.YEAR, 					// 3
		Field.YEAR, 					// 4
		Field.MONTH, 				// 5
		
		Field.DAY_OF_MONTH, 		// 6
		Field.DAY_OF_MONTH, 		// 7
		Field.HOUR_OF_DAY1, 		// 8
		Field.HOUR_OF_DAY0, 		// 9
		Field.MINUTE, 				// 10
		Field.SECOND, 				// 11
		
		Field.SECOND, 				// 12
		Field.HOUR_OF_DAY1, 		// 13
		Field.HOUR_OF_DAY0, 		// 14
		Field.MINUTE, 				// 15
		Field.SECOND, 				// 16
		Field.MONTH, 				// 17
		
		Field.DAY_OF_MONTH, 		// 18
		Field.DAY_OF_WEEK, 			// 19
		Field.DAY_OF_WEEK, 			// 20
		Field.DAY_OF_WEEK, 			// 21
		Field.YEAR, 					// 22
		Field.AM_PM, 				// 23
		
		Field.AM_PM,  				// 24
		Field.AM_PM,  				// 25
		Field.AM_PM,  				// 26
		Field.AM_PM,  				// 27
		Field.AM_PM,  				// 28
		Field.ERA,					// 29
		
		Field.YEAR, 					// 30
		Field.YEAR,  				// 31
	};

	private transient char zeroDigit;
	
	private FieldDateFormatSymbols formatData;
	
	private boolean isNullDate = false;

	private String pattern;
	
	private transient char[] compiledPattern;
	
	private Date defaultCenturyStart;
	
	private transient int defaultCenturyStartYear;
	
	/**
	 * 태국불교와의 연도 오프셋 543년
	 */
	private boolean isBuddhist = false;
	
	/**
	 * 단군과의 오프셋 2333년
	 */
	private boolean isTangun = false;
	
	
    /**
     * 
     * @param pattern
     * @param locales
     * @param defLocale
     */
    public FieldDateFormat(String pattern, Locale locales[], int defLocale) throws TFFormatException {
        this.pattern = pattern;
        this.locales = locales;
        this.defLocale = defLocale;
        
        formatData = new FieldDateFormatSymbols(locales, defLocale, pattern);
        
        Locale targetLocale = locales[defLocale];
        
        String tempPattern = pattern;
        final char QUOTE = '\'';
         
        boolean quote = false;
        
        StringBuffer replacedPattern = new StringBuffer();
        
        // Multi-letter AM/PM markers outside quotes are replaced by single control characters.
        for(int i = 0; i < tempPattern.length(); i++) {
        	char ch = tempPattern.charAt(i);
        	
        	if(ch == QUOTE) {
        		if(quote == false) {
        			quote = true;
        		}else {
        			quote = false;
        		}
        		replacedPattern.append(ch);
        	}else if(!quote && (ch == 'A' || ch == 'a')) {
        		String rest = tempPattern.substring(i);
        		if(rest.startsWith("")) {
        			replacedPattern.append('\u0001');
        			i += 4;
        		}else if(rest.startsWith("")) {
        			replacedPattern.append('\u0002');
        			i += 4;
        		}else if(rest.startsWith("AMPM")) {
        			replacedPattern.append('\u0005');
        			i += 3;
        		}else if(rest.startsWith("ampm")) {
        			replacedPattern.append('\u0006');
        			i += 3;
        		}else if(rest.startsWith("")) {
        			replacedPattern.append('\u0003');
        			i += 2;
        		}else if(rest.startsWith("")) {
        			replacedPattern.append('\u0004');
        			i += 2;
        		}else {
        			replacedPattern.append(ch);
        		}
        	}else {
        		replacedPattern.append(ch);
        	}
        }

        tempPattern = replacedPattern.toString();
    	
        int length = tempPattern.length();
        boolean inQuote = false;
        StringBuffer temp = new StringBuffer(length * 2);
        StringBuffer tempBuf = null;
        int count = 0, tag = -1;
        for (int i = 0; i < length; ++i) {
            char ch = tempPattern.charAt(i);


            if (ch == '\'') {
                // '' is treated as a single quote regardless of being
                // in a quoted section.
                if ((i+1) < length) {
                    char nextch = tempPattern.charAt(i+1);
                    if (nextch == '\'') {
                        ++i;
                        if (count != 0) {
                            encode(tag, count, temp);
                            tag = -1;
                            count = 0;
                        }
                        if (inQuote) {
                            tempBuf.append(nextch);
                        } else {
                            temp.append((char)(nextch | 25600));
                        }
                        continue;
                    }
                }
                if (!inQuote) {
                    if (count != 0) {
                        encode(tag, count, temp);
                        tag = -1;
                        count = 0;
                    }
                    if (tempBuf == null) {
                        tempBuf = new StringBuffer(length);
                    } else {
                        tempBuf.setLength(0);
                    }
                    inQuote = true;
                } else {
                    int len = tempBuf.length();
                    if (len == 1) {
                        char ch1 = tempBuf.charAt(0);
                        if (ch1 < 128) {
                            temp.append((char)(ch1 | 25600));
                        } else {
                            temp.append((char) (25857));
                            temp.append(ch1);
                        }
                    } else {
                        encode(101, len, temp);
                        temp.append(tempBuf);
                    }
                    inQuote = false;
                }
                continue;
            }
            
            //'가 나오기 전까지
            if (inQuote) {
            	tempBuf.append(ch);
                continue;
            }
            
            //symbol이 나올때까지
            int patternIndex = "".indexOf(ch);
            
            if (((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch < ' ') && patternIndex != -1) {
            	if ((tag != -1 && tag != patternIndex) || FieldDateFormatSymbols.patternLimit[patternIndex] <= count) {
                    encode(tag, count, temp);
                    tag = patternIndex;
                    count = 1;
                    continue;
                }
                count++;
                tag = patternIndex;
                continue;
            }

            if (count != 0) {
                encode(tag, count, temp);
                tag = -1;
                count = 0;
            }
            if (ch >= 128) {
                // 대문자,소문자, symbol, '가 나오기 전까지는 string으로 취급
            	int j = i + 1;
                for (; j < length
                     && (ch = tempPattern.charAt(j)) != '\''
                     && !((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))
                     && ch >= ' ';
                     ++j) {
                    // loop
                }
                temp.append((char) ((j - i) | 25856));
                for (; i < j; ++i) {
                    temp.append(tempPattern.charAt(i));
                }
                
                --i;
            } else {
                temp.append((char) (ch | 25600));
            }
        }
        if (inQuote) {
            throw new TFFormatException(1, TFFormatException.ES_ERROR_UNMATCHED_QUOTES);
        }
        if (count != 0) {
            encode(tag, count, temp);
        }
        int compiledCodeLength = temp.length();
        char compiledCode[] = new char[compiledCodeLength];
        temp.getChars(0, compiledCodeLength, compiledCode, 0);
        this.compiledPattern = compiledCode;
        calendar = Calendar.getInstance(TimeZone.getDefault(), targetLocale);
        numberFormat = cachedNumberFormatData.get(Locale.US);
        if (numberFormat == null) {
            numberFormat = NumberFormat.getIntegerInstance(Locale.US);
            numberFormat.setGroupingUsed(false);
            cachedNumberFormatData.put(Locale.US, numberFormat);
        }
        numberFormat = (NumberFormat) numberFormat.clone();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -80);
        defaultCenturyStart = calendar.getTime();
        calendar.setTime(defaultCenturyStart);
        defaultCenturyStartYear = calendar.get(Calendar.YEAR);
        
    }

    /**
     * Appends a tag (high byte) and repeat count (low byte) to the compiled pattern.
     * Counts of 255 or more are written as two extra chars.
     * @param tag
     * @param count
     * @param buffer
     */
    private final static void encode(int tag, int count, StringBuffer buffer) {
        if (count < 255)
            buffer.append((char) ((tag << 8) | count));
        else {
            buffer.append((char) ((tag << 8) | 255));
            buffer.append((char) (count >>> 16));
            buffer.append((char) (count & 65535));
        }
    }

    /**
     * formatting을 처리한다.
     * @param date 	the date to be format.
     * @param buffer the buffer to append to the pattern string.
     * @param pos	the FieldPosition.
     * @return the buffer of the appended.
     * @throws TFFormatException 
     */
    public final StringBuffer format(Date date, StringBuffer buffer, FieldPosition pos) throws TFFormatException {

		int   formatIndex = 0;
        int  count = 0;

        pos.endIndex = pos.beginIndex = 0;
        // The era offsets are set again by this call's own era fields.
        isTangun = isBuddhist = false;

		if(date == null) {
			isNullDate = true;
		} else {
			isNullDate = false;
			calendar.setTime(date);
		}
        
        Format.FieldDelegate delegate = pos.getFieldDelegate();
        
        while (formatIndex < compiledPattern.length) {
            int code = compiledPattern[formatIndex] >>> 8;
            count = compiledPattern[formatIndex++] & 255; 
            if (count == 255) {
                count = (compiledPattern[formatIndex++] << 16) | compiledPattern[formatIndex++];
            }

            switch (code) {
            case 101: 
                buffer.append(this.compiledPattern, formatIndex, count);
                formatIndex += count;
                break;
            case 100: 
            	if ((buffer.length() > 0) && (buffer.charAt(buffer.length() - 1) == count)) {
            		break;
            	} else {
            		buffer.append((char) count);
            	}
                break;
            default:
            {
                // Handle pattern letters
                String current = null;
                int beginOffset = buffer.length();
                
                int field = PATTERN_INDEX_TO_CALENDAR_FIELD[code];
                int value = 0;
                if (!isNullDate) value = calendar.get(field);

                switch (code) {
                case 0: // era
                {
                    if (locales[1].equals(Locale.JAPAN) || locales[1].equals(Locale.CHINA)) {
	                    int tempValue = getEraAsJapanese(calendar.getTime());
                    	if (count == 1) {
                            current = formatData.getShortEras()[tempValue];
                        }else if (count == 2){
                     		current = formatData.getEras()[tempValue];
                        }
                    	break;                      	
                    } else {
	                	if (count == 1) {
	                        current = formatData.getShortEras()[0];
	                    } else if (count == 2) {
	                        current = formatData.getEras()[0];
	                        if (locales[1].equals(Locale.KOREA)) {
	                         	isTangun = true;
	                        	//Tangun : value + 2333
	                        }
	                    }
                    }
                    break;
                }
                case 1: // era
                {
                    if (locales[1].equals(Locale.JAPAN) || locales[1].equals(Locale.CHINA)) {
	                    int tempValue = getEraAsJapanese(calendar.getTime());
                    	if (count == 1) {
                            current = formatData.getShortestEras()[tempValue];
                        } else if (count == 2) {
                     		current = formatData.getShortEras()[tempValue];
                        } else {
                        	current = formatData.getEras()[tempValue];
                        }
                    } else {
	                	if (count == 1) {
	                        current = formatData.getShortestEras()[0];
	                    } else if (count == 2) {
	                        current = formatData.getEras()[0];
	                        if (locales[1].equals(Locale.KOREA)) {
	                         	isTangun = true;
	                        }
	                    }
                    }
                    break;
                }
                case 22: //YEAR
                {
                	value = getYearAsEra(value);

                    if (count == 1 || count == 3) {
						throw new TFFormatException(1, TFFormatException.ES_ERROR_UNKNOWN_CHARACTER);
                     } else if (count == 2) {
                         zeroPaddingNumber(value, 2, 2, buffer);
                     } else if (count == 4) {
                       zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                    }
                   break;
                }
                case 2: //YEAR
                case 3:
                {
                	value = getYearAsEra(value);
                	
                    if (count == 1 || count == 2) {
                        zeroPaddingNumber(value, 2, 2, buffer);
                    } else if (count == 4) {
                        zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                    } else {
						throw new TFFormatException(1, TFFormatException.ES_ERROR_UNKNOWN_CHARACTER);
                    }
                    break;
				}
                case 5: // month in year (text and number)
                {
                    if (isNullDate){
                    	value = -1;
                    }
                    if (count == 1) {
                        value+=1;
                        zeroPaddingNumber(value, 1, 1, buffer);
                    } else if (count == 2) {
                        value+=1;
                        zeroPaddingNumber(value, 2, 2, buffer);
                    } else if (count == 3) {
                    	if (isNullDate){
                    		current = "XXX";
                    	} else {
                    		current = formatData.getShortMonths()[value];
                    	}
                    } else if (count == 4) {
                    	if (isNullDate){
                    		current = "XXX";
                    	} else {	
                    		current = formatData.getMonths()[value];
                    	}
                    }
                    break;
                }
                case 6: // DAY_OF_MONTH
                case 7: // DAY_OF_MONTH
                {
                    if (count == 1) {
                        zeroPaddingNumber(value, 1, 1, buffer);
                    } else if (count == 2) {
                        zeroPaddingNumber(value, 2, 2, buffer);
                    } else if (count == 3) {
                    	if (isNullDate){
                    		current = "XXX";
                    	} else {
                    		int dow = calendar.get(Calendar.DAY_OF_WEEK);
                    		current = formatData.getShortWeekdays()[dow];
                    	}
                    } else if (count == 4) {
                    	if (isNullDate){
                    		current = "XXX";
                    	} else {
                    		int dow = calendar.get(Calendar.DAY_OF_WEEK);
	                        current = formatData.getWeekdays()[dow];
                    	}
                    }
                    break;
                }
                // hour, minute, second
                case 8:
                case 10:
                case 11:
                case 12:	
                {
                    zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                    break;
                }
                case 9: // hour, 0 shown as the largest hour value
                {
                	if (value == 0) {
                		zeroPaddingNumber(calendar.getLeastMaximum(Calendar.HOUR) + 1, count, Integer.MAX_VALUE, buffer);
                	} else {
                		zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                	}
                	break;
                }
                case 29 : // Japanese era year / Chinese year
                {
               		if(locales[1].getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                		current = String.valueOf(getYearAsJapanese(calendar.getTime()));
                	} else if (locales[1].getLanguage().equals(Locale.CHINESE.getLanguage())) {
                		if(count > 3) {
          			   		current = TFFormatUtil.toChineseNum1(value);
                    	} else {
                      		zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                     	}
                	}
               		
               		 break;
               }
                case 30: // Japanese era year / Chinese year in Chinese numerals
                {
                	if(locales[1].getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                		if(count == 1) {
                			current = TFFormatUtil.toChineseNum1(getYearAsJapanese(calendar.getTime()));
                		}else {
                    		current = TFFormatUtil.toChineseNum1(value);
                		}
                	} else if (locales[1].getLanguage().equals(Locale.CHINESE.getLanguage())) {
                    		current = TFFormatUtil.toChineseNum1(value);
                    } 
                	break;
                }
                case 19: // day of week
                {
                	current = formatData.getFareastShortWeekdays()[value];
                	break;
                }
                case 20: // day of week
                {
                	if (locales[1].equals(Locale.JAPAN) || locales[1].equals(Locale.KOREA)) {
                		current = formatData.getFareastShortWeekdays()[value];                        
	                } else if (locales[1].getLanguage().equals(Locale.CHINESE.getLanguage())) {
                		current = "";
                	}else {
                		current = " ";
                	}	 
 	                	break;
                }
                case 21: // day of week
                {
                	if(count < 3) {
                		current = "";
                		break;
                	} else {
                		current = formatData.getFareastShortWeekdays()[value];                        
               		}
                	break;
                }
                case 13: // hour
                {
                    if (count == 1) {
						current = TFFormatUtil.toChineseNum1(value);
                    } else {
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                            current = "" + calendar.get(Calendar.HOUR);
                        else
                            current = "" + calendar.get(Calendar.HOUR);
                    }
                    break;
                }
                case 17: // month number
                {
                    if (isNullDate){
                    	value = -1;
                    }
                    value += 1;
                    
					current = TFFormatUtil.toChineseNum1(value);
                    break;
                }
                case 14: // hour in Chinese numerals
                {
                    if (count == 1) {
                        current = TFFormatUtil.toChineseNum1(value);
                    } else {
                        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                        	current = "" + TFFormatUtil.toChineseNum1(value);
                        else
                        	current = "" + TFFormatUtil.toChineseNum1(value);
                    } 
                    break;
                }
              
                case 15:
                case 16:
                case 18:
                {
                	current = TFFormatUtil.toChineseNum1(value);
                	break;
                }
                case 23: //am/pm
                case 24: //a/p
                {
                	if (value == 0) {
                		current = formatData.getAmpms()[0];
                	} else {
                		current = formatData.getAmpms()[1];
                	}
                	break;
                }
                case 25:
                {
                	if (value == 0) {
                		current = "";
                	} else {
                		current = "";
                	}
                	break;
                }
                case 26: //am/pm
                {
                	if (value == 0) {
                		current = formatData.getAmpms()[0];
                	} else {
                		current = formatData.getAmpms()[1];
                	}
                	break;
                }
                case 27:
				case 28: //오전/오후
                {
                	if (value == 0) {
						current = formatData.getFareastAmpms()[0];
					} else {
						current = formatData.getFareastAmpms()[1];
					}
                	break;
                }
                case 4: // Buddhist year
                {
                	isBuddhist = true;

                	value = getYearAsEra(value);
                	
                    if (count == 1 || count == 3) {
                        throw new TFFormatException(1, TFFormatException.ES_ERROR_UNKNOWN_CHARACTER);
                    } else if (count == 2) {
                    	zeroPaddingNumber(value, 2, 2, buffer);
                    } else if (count == 4) {
                    	zeroPaddingNumber(value, count, Integer.MAX_VALUE, buffer);
                    }
                    break;
                }
                }
                if (current != null) {
                    buffer.append(current);
                }

                int fieldID = PATTERN_INDEX_TO_DATE_FORMAT_FIELD[code];
                Field f = PATTERN_INDEX_TO_DATE_FORMAT_FIELD_ID[code];
                delegate.formatted(fieldID, f, beginOffset, buffer.length());
               
               
                break;
            }
            }
        }
        return buffer;
	}

    private final int getYearAsEra(int year) {
		if(isTangun) {
			year += 2333;
		}
		
		if(isBuddhist) {
			year += 543;
		}
		
		return year;
	}

	/**
     * @param date
     * @return int
     */
    private static int  getYearAsJapanese (Date date) {
    	long dateTime = date.getTime();
    	
        long eraTime = 0;
        int j = FieldDateFormatSymbols.JAPANESE_ERA_VALUE.length;
        for(int i=0; i<j; i++) {
        	if(dateTime >= FieldDateFormatSymbols.JAPANESE_ERA_VALUE[i][0] && dateTime <= FieldDateFormatSymbols.JAPANESE_ERA_VALUE[i][1]) {
        		eraTime = FieldDateFormatSymbols.JAPANESE_ERA_VALUE[i][0];
            	break;
        	}
        }

        Date tempDate = new Date(eraTime);
        return date.getYear() - tempDate.getYear() + 1;
    }  
    
    
    private static int  getEraAsJapanese (Date date) {
    	long dateTime = date.getTime();
    	
        int j = FieldDateFormatSymbols.JAPANESE_ERA_VALUE.length;
        for(int i=0; i<j; i++) {
        	if(dateTime >= FieldDateFormatSymbols.JAPANESE_ERA_VALUE[i][0] && dateTime <= FieldDateFormatSymbols.JAPANESE_ERA_VALUE[i][1]) {
            	return i;
        	}
        }

        return j-1;
    }    
    
/**
     * @param number
     * @param minDigits : string length
     * @param maxDigits : string length
     * @param buffer
     */
    private final void zeroPaddingNumber(int number, int minDigits, int maxDigits, StringBuffer buffer) {
    	try {
	    	if (zeroDigit == 0) {
	    		zeroDigit = ((DecimalFormat) numberFormat).getDecimalFormatSymbols().getZeroDigit();
	    	}
	    	
	    	if (0 <= number) {
	    		if (number < 100 && 0 < minDigits && minDigits <= 2) {
	    			if (number < 10) {
	    				if (minDigits == 2) {
	    					buffer.append(zeroDigit);
	    				}
	    				buffer.append((char)(zeroDigit + number));
	    				return;
	    			}
	    			buffer.append((char)(zeroDigit + number / 10));
	    			buffer.append((char)(zeroDigit + number % 10));
	    			return;
	    		}
	    		if (1000 <= number && number < 10000) {
	    			if (minDigits == 4) {
	    				// 4, 3, 2
		    			int temp = number / 1000;
	    				buffer.append((char)(zeroDigit + temp));
	    				number %= 1000;
	    				// 3, 2
		    			temp = number / 100;
	    				buffer.append((char)(zeroDigit + temp));
	    				number %= 100;
	    				// 2
		    			temp = number / 10;
		    			buffer.append((char)(zeroDigit + temp));
	    				// 1
	    				buffer.append((char)(zeroDigit + number % 10));
	    				return;
	    			}
	    			if (minDigits == 2 && maxDigits == 2) {
	    				zeroPaddingNumber(number % 100, 2, 2, buffer);
	    				return;
	    			}
	    		}
	    	}
    	} catch (Exception e) {
    		// fall back to the number format below
    	}
    	numberFormat.setMinimumIntegerDigits(minDigits);
    	numberFormat.setMaximumIntegerDigits(maxDigits);
    	numberFormat.format(number, buffer, DontCareFieldPosition.INSTANCE);
    }	
}
