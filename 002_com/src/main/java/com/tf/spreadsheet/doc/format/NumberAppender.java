package com.tf.spreadsheet.doc.format;

import com.tf.common.util.TFResourceBundle;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Writes digits into a shared StringBuffer, optionally turning them into locale numerals and unit
 * characters taken from the "NumDB" resource of the current locale.
 */
public class NumberAppender {
    
    /**
     * DIGIT_MAPPING_TABLE에 사용되는..
     */
    private static final byte MAJOR_MAPPING =    (byte)0;
    private static final byte ONEUNIT_MAPPING =  (byte)1;
    private static final byte TENTHS_MAPPING =   (byte)2;
    
    /**
     * 자릿수(index)에 대응하는 m_digitTable의 인덱스
     */
    private static final byte DIGIT_MAPPING_TABLE[] =
    {
        MAJOR_MAPPING,
        ONEUNIT_MAPPING,
        TENTHS_MAPPING,
        (byte)3,
        
        MAJOR_MAPPING,
        ONEUNIT_MAPPING,
        TENTHS_MAPPING,
        (byte)4,
        
        MAJOR_MAPPING,
        ONEUNIT_MAPPING,
        TENTHS_MAPPING,
        (byte)5,
        
        MAJOR_MAPPING,
        ONEUNIT_MAPPING,
        TENTHS_MAPPING
    };
    
    private static final Hashtable m_numdbTable = new Hashtable(3);

    // Number formatting symbols (grouping separator)
    private static final DecimalFormatSymbols m_symbols = new DecimalFormatSymbols();

    private static final class NumDBItem
    {
        public char[] m_numberTable;
        public char[] m_digitTable;
        public boolean m_ignore0Digit;
        public boolean m_ignore1Digit;
    }

    /**
     * 각나라별 서식을 관리하기위한 DB. (일본어, 중국어간체 등등에서 사용되는 한자분석 변수)
     */
    private NumDBItem[] m_numDB;

    /**
     * true이면 한자 숫자 표기에서 자릿수 단위 문자를 붙이지 않는다.
     */
    public boolean m_largeNumber = false;

    public final void setLocale(Locale l) {
        // The lock guards the shared per-locale cache; m_numDB itself is an instance field set
        // under a class-wide lock.
        synchronized(NumberAppender.class) {
            m_numDB = (NumberAppender.NumDBItem[]) m_numdbTable.get(l);

            if (m_numDB == null) {
                String[] sNumDB;

                sNumDB = TFResourceBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements", 2, l,
                        NumberAppender.class.getClassLoader()).getStringArray("NumDB");

                NumDBItem[] items = new NumDBItem[4];
                // Each NumDB item takes four strings: numerals, unit chars, an ignore-0 flag, and
                // an ignore-1 flag. The loop's own i++ consumes the fourth, so the resource length
                // must be a multiple of 4, and at most 16 entries, since only 4 items fit.
                for (int item = 0, i = 0; i < sNumDB.length; i++)
                {
                    NumDBItem numdbItem = new NumDBItem();
                    numdbItem.m_numberTable = StringToChars(sNumDB[i++]);
                    numdbItem.m_digitTable = StringToChars(sNumDB[i++]);

                    numdbItem.m_ignore0Digit = sNumDB[i++].equals("Y") ? true : false;
                    numdbItem.m_ignore1Digit = sNumDB[i].equals("Y") ? true : false;
                    items[item++] = numdbItem;
                }
                m_numDB = items;

                m_numdbTable.put(l, m_numDB);
            }
        }
    }

    private StringBuffer m_sb;
    private int m_numDBIndex;

    public NumberAppender(int length, int numDBIndex){
        m_sb = new StringBuffer(length);
        m_numDBIndex = numDBIndex;
    }

    /**
     * This constructor appends to the given buffer using the given numDBIndex.
     */
    public NumberAppender(StringBuffer sb, int numDBIndex){
        m_sb = sb;
        m_numDBIndex = numDBIndex;
    }

    /**
     * 지정된 numDB인덱스를 설정한다.
     * @param NumDBIndex numDB의 인덱스
     */
    public final void setNumDBIndex(int NumDBIndex) {
        this.m_numDBIndex = NumDBIndex;
    }
    
    /**
     * 설정된 numDB 인덱스 값을 구한다.
     * @return numDB 인덱스 값
     */
    public final int getNumDBIndex() {
        return this.m_numDBIndex;
    }
    
    /**
     * 첨가할 문자열 버퍼를 설정한다.
     * @param sb 첨가할 문자열 버퍼
     */
    public final void setStringBuffer(StringBuffer sb) {
        this.m_sb = sb;
    }
    
    /**
     * 첨가할 문자열 버퍼를 구한다.
     * @return 첨가할 문자열 버퍼
     */
    public final StringBuffer getStringBuffer() {
        return this.m_sb;
    }
    
    /**
     * 빈 문자열이면 null을, 아니면 문자 배열을 반환한다.
     */
    private static char[] StringToChars(String sValue) {
        // An empty string maps to null, and callers treat null tables as "append the raw digit".
        return sValue.equals("") ? null : sValue.toCharArray();
    }

    public final void appendNumberForDecimalPart(char digit, int index, boolean removeZero) {
        appendNumberForDecimalPart(digit, index, removeZero, false);
    }

    private void appendNumberForDecimalPart(char digit, int index, 
                                            boolean removeZero, boolean hanjaNoIgnoreZero) {
        NumDBItem numDB;

        // A numDBIndex of 1 to 4 selects m_numDB[index-1]; any other value writes plain digits.
        // This needs setLocale to have run, or m_numDB is null.
        if (m_numDBIndex > 0 && m_numDBIndex <= 4) {
            numDB = m_numDB[m_numDBIndex - 1];
            if (numDB == null) {
                // With a null item the raw digit is written, and processing continues only into
                // the grouping step below.
                m_sb.append(digit);
            }
        } else {
            numDB = null;
            m_sb.append(digit);
        }

        // m_ignore0Digit이면 0은 숫자로 출력하지 않는다.
        boolean compressZero = false;
        if (numDB != null) {
            // The digit must be '0' to '9' for curVal to be a valid index into m_numberTable.
            int curVal = digit - '0';

            if (numDB.m_ignore0Digit && curVal == 0) {
                compressZero = true;
            }
            // index가 0인 자리의 0은 m_ignore1Digit이면 출력하지 않는다.
            if (!compressZero && !(index == 0 && curVal == 0
                    && numDB.m_ignore1Digit)) {
                if (numDB.m_numberTable == null) {
                    m_sb.append(digit);
                } else {
                    // number table이 〇으로 시작하고 두 번째 값이 壱이 아닌 경우(중국어 방식)에는
                    // 1을 4의 배수 자리에서만 출력한다.
                    if (numDB.m_numberTable[0] == '\u3007' // 중국어 매핑 방식
                            && numDB.m_numberTable[1] != '\u58f1') // 중국어 일 경우만 체크한다.
                    {
                        // In the Chinese-style table a 1 is written only at positions that are
                        // multiples of 4. For example, the 1 at index 1 is dropped, giving "十"
                        // rather than "一十".
                        if (1 != curVal || index % 4 == 0)
                            m_sb.append(numDB.m_numberTable[curVal]);
                    } else {
                        m_sb.append(numDB.m_numberTable[curVal]);
                    }
                }
            }

            // Unit characters are added only for positions 1 to 15, and never in large-number
            // mode.
            if (numDB.m_digitTable == null || index <= 0
                    || index > DIGIT_MAPPING_TABLE.length || m_largeNumber) {
                ; // do nothing
            } /*
               * 숫자가 생략된 0이라도 4자리 그룹 안에 0이 아닌 숫자가 있었으면(hanjaNoIgnoreZero)
               * 그룹 경계 자리에서는 단위 문자를 붙인다.
               */
            else if (!compressZero
                    || (hanjaNoIgnoreZero && index % 4 == 0)) {
                // index is the power of ten. Positions 1 to 3 use the small units, and every
                // fourth position (4, 8, 12) uses table entries 3, 4, 5. For example, index 8 maps
                // to entry 4.
                int tableKey = DIGIT_MAPPING_TABLE[index - 1];
                char mark = numDB.m_digitTable[tableKey];
                m_sb.append(mark);
            }
        }
        // Apply thousands separator
        if (removeZero && index != 0 && index % 3 == 0) {
            m_sb.append(m_symbols.getGroupingSeparator());
        }
    }
    
    /**
     * 더 큰수인지 아닌지를 설정한다.
     * 
     * @param value
     */
    public final void setLargeNumber(boolean value) {
        m_largeNumber = value;
    }
    
    /**
     * 정수부분의 수들을 StringBuffer에 Append시킨다.
     * @param buffer digits
     * @param offset 사용되지 않는다. 항상 buffer의 처음부터 읽는다.
     * @param size count to append
     * @param length length of the digits
     * @param index
     * @param removeZero
     */ 
    public final void appendNumbersForDecimalPart(char[] buffer, int offset, int size,
            int length, int index, boolean removeZero) {
        boolean isVeryLargeNumber = false;
        
        // 15자리를 넘는 경우
        if (m_largeNumber == false && length > 15) {
            // Past 15 digits, positions above 11 are written as bare numerals with a single unit
            // at 12, instead of per-position units.
            isVeryLargeNumber = true;
        }
        
        NumDBItem numDB = null;
        if (m_numDBIndex > 0 && m_numDBIndex <= 4) {
            numDB = m_numDB[m_numDBIndex - 1];
        }
        
        boolean hanjaNoIgnoreZero = false;
        for (int i = 0; i < size; i++) {
            
            if(isVeryLargeNumber && index > 11  && numDB != null) {
                int curVal = buffer[i] - '0';
                // This branch reads m_numberTable with no null check, so the locale item must
                // define numerals.
                char data = numDB.m_numberTable[curVal];
                m_sb.append(data);
                
                // 12번째 자리에서 m_digitTable[5] 단위를 붙인다.
                if (index == 12) {
                    m_sb.append(numDB.m_digitTable[5]);
                }
            } else {
                appendNumberForDecimalPart(buffer[i], index, false, hanjaNoIgnoreZero);                
            }
            // The index counts down one position per digit, so the caller passes the power of ten
            // of the first digit.
            index--;
            
            if (buffer[i] != '0') {
                hanjaNoIgnoreZero = true;
            }

            // Once index+1 is a multiple of 4, a four-digit group has been finished, so the
            // nonzero-seen flag is reset for the next group.
            if ((index + 1) % 4 == 0) {
                hanjaNoIgnoreZero = false;
            }
        }
        
        // 남은 자릿수에 해당하는 단위 문자를 붙여준다.
        if (numDB != null) {
            // If the buffer ended before index reached a group boundary, the pending group's unit
            // (entry 3, 4 or 5) is still added.
            if (index == 4 || index == 5 || index == 6) {
                m_sb.append(numDB.m_digitTable[3]);
            } else if (index == 8 || index == 9 || index == 10) {
                m_sb.append(numDB.m_digitTable[4]);
            } else if (!isVeryLargeNumber && (index == 12 || index == 13 || index == 14)) {
                m_sb.append(numDB.m_digitTable[5]);
            }                
        }        
    }
    
    public final void appendNumberForFractionPart(char digit) {
        if (m_numDBIndex > 0 && m_numDBIndex <= 4) {
            NumDBItem numDB = m_numDB[m_numDBIndex - 1];
            // Unlike the integer path, a null item here throws, because it is not checked.
            if (numDB.m_numberTable == null) {
                m_sb.append(digit);
            } else {
                char data = numDB.m_numberTable[digit - '0'];
                m_sb.append(data);
            }
        } else {
            m_sb.append(digit);
        }
    }
    
    /**
     * 소숫점 이하의 수들을 StringBuffer에 Append시킨다.
     * @param buffer digits
     * @param offset index of the buffer;
     * @param size size of the digits
     */  
    public final void appendNumbersForFractionPart(char[] buffer, int offset, int size) {
        for (int i = 0; i < size; i++) {
            // offset is honored here, unlike in appendNumbersForDecimalPart.
            appendNumberForFractionPart(buffer[i + offset]);
        }
    }
    
    public final void appendDigit(int digit, int i) {
        appendNumberForDecimalPart((char) (digit + '0'), i, false);
    }
    
    public final void appendDigit(int digit) {
        appendNumberForFractionPart((char) (digit + '0'));
    }

    public final void append(char c) {
        m_sb.append(c);
    }
    
    public final char[] toCharArray() {
        char[] result = new char[m_sb.length()];
        m_sb.getChars(0, m_sb.length(), result, 0);
        
        return result;
    }
}
