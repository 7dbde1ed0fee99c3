/*
 * Turns a header or footer format string into font-tagged elements stored in the sheet's print
 * info, and builds such a string back from the stored elements. parseHF walks the string once.
 * Text between '&' codes is collected as literal text. Each code either adds a field element,
 * toggles a font attribute, or switches among the left, center and right sections, and each
 * finished section is written out by createHeaderFooter. The font attributes, the section position
 * and the style-name table are static fields, so every instance shares them. setDefaultFont resets
 * them from the book's font 0 at construction, at each section code and at the start of each
 * unparse. unParseHF reads the stored sections back and writes a font tag only where an attribute
 * differs from the previous element.
 */
package com.tf.cvcalc.doc.filter;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.util.TFResourceBundle;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHFInfoElement;
import com.tf.cvcalc.doc.CVPrintInfo;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.FontResourceManager;
import com.tf.spreadsheet.doc.format.LocaleUtility;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 헤더 / 푸터 필터를 파싱하는 클래스
 * 
 */
public final class CVHFFilterParser implements IHFFilterParser {    
    
    /**
     * Set once in the constructor. It decides which of m_header and m_footer is created and
     * written, and which of the two unParseHF reads.
     */
    private int m_type; // 0이면 Header, 그 외는 Footer
    /**
     * Static, so the section last chosen by any parser stays in effect until the next &L, &C or
     * &R. Elements met before any section code go to whichever section is current.
     */
    public static int m_where; // 0이면 Left, 1이면 Center, 2이면 Right

    private final short defaultFontIndex = 0;
    /**
     * Index of the current font in the book's font manager. addElement sets it for each element,
     * and unparse compares it with each element's index to detect font changes.
     */
    private short m_fontIndex;

    private CVSheet m_sheet;
    private CVBook  m_book;

    /**
     * Only the one matching m_type is created, and only when the constructor is asked to create
     * it. createHeaderFooter writes the parsed sections into it.
     */
    private CVPrintInfo.HeaderFooter m_header;
    private CVPrintInfo.HeaderFooter m_footer;

    /**
     * Current font state, shared statically. Codes toggle these values, and addElement reads them
     * when each element is added, so a toggle affects only the elements that follow it.
     */
    public static String m_name;
    public static float  m_size;
    public static byte  m_color;
    public static boolean   m_bold;
    public static boolean   m_italic;
    public static byte  m_underline;
    public static boolean   m_strike;
    public static boolean   m_isSuper;
    public static boolean   m_isSub;
    
    /**
     * Elements of the section being parsed. It is replaced by a new list at every section code.
     */
    private ArrayList m_infoElemList;

    /**
     * Style names, indexed as regular, italic, bold and bold italic by setFontNameStyle and
     * unparse. Filled on first need and kept across instances.
     */
    public static String[] m_fontStyles;

    /**
     * Receives the picture marker when parseHF meets &G. Only the second constructor sets it.
     */
    private Vector<UnSupportedData> unSupported = null;
    
    /**
     * 생성자
     * 
     * @param cvSheet
     * @param type - Header(0)/Footer(그 외)
     * @param isUsedForCVSheet - true이면 시트의 인쇄 정보에 header 또는 footer를 생성
     */
    public CVHFFilterParser(CVSheet cvSheet, int type, boolean isUsedForCVSheet) {
        m_sheet = cvSheet;
        m_book = m_sheet.getBook();
        m_type = type;
        // Loads the font state before any parsing, so the first codes toggle relative to the
        // book's font 0.
        this.setDefaultFont();
        if( isUsedForCVSheet ) {
            CVPrintInfo printInfo = m_sheet.getPrintInfo();
            if( m_type == 0 ) {
                m_header = printInfo.createHeader(m_book);
            }
            else {
                m_footer = printInfo.createFooter(m_book);
            }
        }
    }

    /**
     * 생성자.
     * 
     * @param cvSheet 
     * @param type Header/Footer 판별
     * @param unsupportedVector 지원되지 않는 데이터.
     */
    public CVHFFilterParser(CVSheet cvSheet, int type, Vector<UnSupportedData> unsupportedVector) {
        // Always creates the header or footer in the print info, then keeps the caller's vector.
        // parseHF only ever adds to that vector.
        this(cvSheet, type, true);
        this.unSupported = unsupportedVector;
    }
    
    /**
     * set the Font Variables with the default value
     */
    private void setDefaultFont() {
        // Font index 0 of the book is the base font. Its entry is cast to CellFont, so the manager
        // must hold a CellFont there.
        CellFont fontInformation = (CellFont) (m_book.getCellFontMgr()
                .get(defaultFontIndex));
        m_name = fontInformation.getName();
        m_size = fontInformation.getSize();
        m_color = fontInformation.getFontColor();
        m_bold = fontInformation.isBold();
        m_italic = fontInformation.isItalic();
        m_underline = fontInformation.getUnderline();
        m_strike = fontInformation.isStrike();
        m_isSuper = fontInformation.isSuper();
        m_isSub = fontInformation.isSub();
    }

    /** 
     * find the locales that supported by current font loading policy for Font Styles
     * @param styleString 
     */
    private void findFontStyles(String styleString) {
        boolean isExisted = false;

        // Every supported country is checked whether its style table
        // contains the given style string.
        
        // find the style ids        
        loop : for (int i = 0; i < LocaleUtility.supportCountries.length; ++i) {
            short countrycode = LocaleUtility.supportCountries[i];
            String fontStyles = TFResourceBundle.getBundle("com.tf.cvcalc.base.format.resources.FontResource",
                    LocaleUtility.getLocale( countrycode),
                    this.getClass().getClassLoader()).getString("fontStyleStringTable");

            // Splits the locale's table at '|' into style names. If the given name is among them,
            // the whole table of that locale becomes m_fontStyles and the search stops at the
            // first such locale.
            StringTokenizer st = new StringTokenizer(fontStyles, "|");
            
            Vector firstWordVec = new Vector();
            while ( st.hasMoreElements()){
                String checkString = st.nextToken();
                if ( styleString.equals( checkString))
                    isExisted = true;
                firstWordVec.add(checkString);
            }
            if ( isExisted == true) {
                // find the list

                int size = firstWordVec.size();
                m_fontStyles = new String[size];
                for ( int j = 0; j < size; ++j){
                    m_fontStyles[j] = (String)firstWordVec.get(j);
                }

                break loop;
            }
        }
        // not found in any locale: use the default style names
        if ( isExisted == false) {
        m_fontStyles = FontResourceManager.getFontStyles();
        }
    }
    
    /** 
     * add element to HeaderFooterInfo array 
     * @param value 
     */
    private void addElement(Object value) {
        // The element records a font index looked up from the static font values at the moment it
        // is added, so later toggles do not change it.
        m_fontIndex = (short)m_book.getCellFontMgr().getIndexOf(new CellFont(m_name, m_size, m_color, m_bold, m_italic, m_underline, m_strike, m_isSuper, m_isSub));
        CVHFInfoElement info = new CVHFInfoElement(m_fontIndex, value);
        m_infoElemList.add(info);
    }

    /**
     * Parse Header or Footer
     * @param str 
     * @throws Exception 
     */
    @Override
    public final void parseHF(String str) throws Exception {
        // Anything after '&' is read as a code, and unknown codes count as literal text; "&&"
        // therefore gives one literal '&', which unparse writes back as "&&".
        char[] ca = str.toCharArray();
        int si = ca.length;
        boolean isStringElem = false;
        int stringLength = 0;
        // isStringElem is true right after a '&', and means the next character is a code.
        // stringLength counts the literal characters that end just before index, so they can be
        // cut out as one substring when a '&' or the end of the string is reached.
        int index = 0;

        m_infoElemList = new ArrayList();
        char[] numArray = new char[2];
    
        // For example, "&LPage &P" works as follows. &L selects the left section, and "Page " is
        // counted and flushed as text at the next '&'. &P then adds the page-number element, and
        // at the end the left section holds these two elements and is stored.
        while (index < si) {
            //where : 0:Left, 1:Center, 2:Right
            if( ca[index] == '&' && !isStringElem ) {
                isStringElem = true;
                //if there exists a appended string
                if( stringLength != 0 ) {
                    addElement( str.substring( index - stringLength, index ) );
                    stringLength = 0;
                }
            }
            else if( isStringElem ) {
                // the character after '&' is a control code
                isStringElem = false;
                // &L only replaces the list without storing it, whereas &C and &R first store a
                // non-empty list before switching.
                if (ca[index] == 'L') {
                    // set left
                    this.setDefaultFont();
                    m_where = 0;
                    m_infoElemList = new ArrayList();

                } 
                else if(ca[index] == 'C') {
                    // set center
                    if ( m_infoElemList.size() != 0 )
                        createHeaderFooter();
                    this.setDefaultFont();
                    m_where = 1;
                    m_infoElemList = new ArrayList();
                }
                else if(ca[index]=='R') {
                    if ( m_infoElemList.size() != 0 )
                        createHeaderFooter();
                    // set right
                    this.setDefaultFont();
                    m_where = 2;
                    m_infoElemList = new ArrayList();
                } 
                else if(ca[index]=='P'){
                    // page number
                    addElement(CVHFInfoElement.PAGE_NUM);
                }
                else if(ca[index]=='N'){
                    // number of total pages
                    addElement(CVHFInfoElement.TOTAL_PAGE);
                } 
                else if(ca[index]=='D'){
                    // date
                    addElement(CVHFInfoElement.DATE);
                } 
                else if(ca[index]=='T'){
                    // time
                    addElement(CVHFInfoElement.TIME);
                } 
                else if(ca[index]=='Z'){
                    // workbook path 
                    addElement(CVHFInfoElement.FILE_PATH);
                } 
                else if(ca[index]=='F') {
                    // file name
                    addElement(CVHFInfoElement.FILE_NAME);
                } 
                else if(ca[index]=='A') {
                    // sheet name
                    addElement(CVHFInfoElement.SHEET_NAME);
                } 
                else if(ca[index]=='G') {
                    // image
                    UnSupportedData image=UnSupportedData.CALC_HEADER_FOOTER_PICTURE;
                    // A picture adds no element. It is recorded in the unsupported vector at most
                    // once.
                    if(unSupported.indexOf(image)==-1) {
                        unSupported.addElement(image);
                    }
                }
                else if(ca[index]=='S') {
                    // strike through
                    m_strike = (!m_strike);
                }
                else if(ca[index]=='I') {
                    // italic
                    m_italic = (!m_italic);
                }    
                else if(ca[index]=='B') {
                    // bold type
                    m_bold = (!m_bold);
                }
                else if(ca[index]=='U') {
                    // underline
                    m_underline = m_underline==1?(byte)0:(byte)1;
                }
                else if(ca[index]=='E') {
                    // Double underline
                    m_underline = m_underline==2?(byte)0:(byte)2;
                }
                else if(ca[index]=='X') {
                    // superscript
                    m_isSuper = (!m_isSuper);
                }
                else if(ca[index]=='Y') {
                    // subscript
                    m_isSub = (!m_isSub);
                }
                else if(ca[index]=='"') {
                    // font NAME & STYLE
                    int backindex = index+1;
                    // If there is no closing quote, the rest of the string is taken as the name
                    // and parsing ends there.
                    int frontindex = str.substring(backindex).indexOf('"');
                    // frontindex becomes the absolute index of the closing quote, or the string
                    // length if there is none. index is set there so the loop's increment steps
                    // past the quote.
                    frontindex = frontindex < 0 ? si : frontindex+backindex;
                    setFontNameStyle(str.substring( backindex, frontindex ));
                    index = frontindex;
                }
                else if(isNumber(ca[index])) {
                    // A font size takes one or two digits. For example, "&12" sets size 12 and
                    // skips the second digit, while "&123" sets 12 and leaves '3' as literal text.
                    numArray[0] = ca[index];
                    int tmpidx = index;
                    if( si > tmpidx+1 && isNumber(ca[tmpidx+1]) ) {
                        // font SIZE -- Type2
                        numArray[1] = ca[tmpidx+1];
                        setFontSize(numArray, 2);
                        index++;
                    }
                    else {
                        // font SIZE -- Type1
                        setFontSize(numArray, 1);
                    }
                }
                else {
                    // An unknown code keeps its own character in the counted text, while the '&'
                    // before it is dropped. For example, "&Qx" yields the text "Qx".
                    stringLength++;
                }
            }
            else {
                stringLength++;
            }
            index++;
        }

        //if there exists a appended string
        if( stringLength != 0 )
            addElement( str.substring( si - stringLength ) );

        // The current section is stored only if it produced elements, so an empty last section is
        // not written.
        if ( m_infoElemList.size() != 0 )
            createHeaderFooter();
    }
    
    /**
     * 숫자 여부 판단
     * 
     * @param value - 글자
     * 
     * @return 숫자이면 true를, 아니면 false.
     */
    private static boolean isNumber(char value) {
        return '0' <= value && value <= '9';
    }

    /** 
     * set the font size
     * 
     * @param arr 
     * @param size 
     */
    private static void setFontSize(char[] arr, int size) {
        char[] numArray = new char[size];
        for (int i = 0; i < size; i++) {
            numArray[i] = arr[i];
        }
        // The characters are always digits 0-9, so Float.parseFloat receives a plain integer
        // string of one or two digits.
        m_size = Float.parseFloat(String.valueOf(numArray));
    }

    /**
     * Set the font name and style string
     * ”font name” [“,“then font style string]
     * 
     * @param str - font name and style string
     * 
     */
    private void setFontNameStyle(String str) {
        // Text after the first comma is the style name. Without a comma, only the font name
        // changes, and bold and italic keep their toggled values.
        int dashIdx = str.indexOf(",");
        if( dashIdx != -1 ){
            m_name = str.substring(0, dashIdx);
            String styleStr = str.substring(dashIdx+1);
            // The style table is resolved on first need, using the locale whose table contains
            // this style name.
            if (m_fontStyles == null) {
               findFontStyles(styleStr);
            }
            // verify
            int checkForLastStyle = 0;
            int i = 0;
            // The index of the matching name selects the bold and italic pair below. When no name
            // matches, the loop leaves i equal to the table length.
            for(i=0;i<m_fontStyles.length;i++) {
                if(styleStr.equals(m_fontStyles[i]))    
                    break;
                else{
                    checkForLastStyle++;
                    if(( i == m_fontStyles.length - 1 ) &&( checkForLastStyle == 1)){
                        findFontStyles(styleStr);
                        i = -1;
                    }
                }
            }

            // For example, a style that matches entry 2 turns bold on and italic off. An index
            // outside 0-3 clears both.
            switch(i) {
                case 0://"Regular":
                    m_bold = false;
                    m_italic = false;
                    break;
                case 1://"Italic":
                    m_bold = false;
                    m_italic = true;
                    break;
                case 2://"Bold":
                    m_bold = true;
                    m_italic = false;
                    break;
                case 3://"Bold Italic":
                    m_bold = true;
                    m_italic = true;
                    break;
                default:
                    m_bold = false;
                    m_italic = false;
            }
            
        }
        else {
            m_name = str;
        }
    }

    /** 
     * set the header or footer
     */
    private void createHeaderFooter(){
        // Copies the current list into an array and stores it in the left, center or right slot
        // chosen by m_where. Any other m_where value stores nothing.
        CVHFInfoElement[] value = new CVHFInfoElement[m_infoElemList.size()];
        for( int i=0; i<m_infoElemList.size(); i++) {
            value[i] =  (CVHFInfoElement)m_infoElemList.get(i);
        }
        
        if (m_type == 0) {
            switch (m_where) {
                case 0:
                    m_header.setLeft(value);
                    break;
                case 1:
                    m_header.setCenter(value);
                    break;
                case 2:
                    m_header.setRight(value);
                    break;
                default:
                    break;
            }
        }
        else {
            switch (m_where) {
                case 0:
                    m_footer.setLeft(value);
                    break;
                case 1:
                    m_footer.setCenter(value);
                    break;
                case 2:
                    m_footer.setRight(value);
                    break;
                default:
                    break;

            }
        }
    }
    
    /** 
     * Builds the header/footer string of the sheet.
     * @return header/footer, or null if none is set
     */
    public final String unParseHF(){
        StringBuffer hfBuff = new StringBuffer();
        // Reads from the sheet's print info rather than from m_header or m_footer, so this also
        // works on a parser built with isUsedForCVSheet false.
        CVPrintInfo.HeaderFooter hf = m_type == 0 ? m_sheet.getPrintInfo().getHeader(): m_sheet.getPrintInfo().getFooter();
        // Sections are written in left, center, right order, each with its code only when that
        // section is set. For example, a header with only a center section gives "&C" followed by
        // its elements.
        if(hf != null) {
            CVHFInfoElement[] l = hf.getLeft();
            if(l != null) {
                hfBuff.append("&L");
                unparse(hfBuff, l);
            }
            CVHFInfoElement[] c = hf.getCenter();
            if(c != null) {
                hfBuff.append("&C");
                unparse(hfBuff, c);
            }
            CVHFInfoElement[] r = hf.getRight();
            if(r != null) {
                hfBuff.append("&R");
                unparse(hfBuff, r);
            }
            return hfBuff.toString();
        }
        
        return null;
    }
    
    
    
    /** 
     * Appends the given elements with their font codes.
     * @param buff
     * @param arr 
     */
    private void unparse(StringBuffer buff, CVHFInfoElement[] arr) {
        // Starting from font index 0 with the default state means elements in font 0 get no tags,
        // and each section's font tags start afresh.
        m_fontIndex = 0;
        
        this.setDefaultFont();
        
        for( int i=0; i<arr.length; i++) {
            short info =  arr[i].getFontIndex();
            String fontTagString = null;
            String fontStyle = null;
            StringBuffer fontBuff = null;
            if(this.m_fontIndex != info ) {
                fontBuff = new StringBuffer();
                CellFont fontInformation = (CellFont)m_book.getCellFontMgr().get(info);
                String tmpName  = fontInformation.getName();
                boolean tmpBold = fontInformation.isBold();
                boolean tmpItalic = fontInformation.isItalic();
                byte   tmpUnderline = fontInformation.getUnderline();
                boolean tmpStrike = fontInformation.isStrike();
                boolean tmpIsSuper = fontInformation.isSuper();
                boolean tmpIsSub = fontInformation.isSub();
                float tmpSize = fontInformation.getSize();
                
                // Name, bold and italic are written together as one quoted tag. The style name is
                // picked from m_fontStyles by the bold and italic pair.
                if(!m_name.equals(tmpName) || m_bold != tmpBold || m_italic != tmpItalic ) {
                    if (m_fontStyles == null) {
                        m_fontStyles = FontResourceManager.getFontStyles();
                    }
                    m_name = tmpName;
                    m_bold = tmpBold;
                    m_italic = tmpItalic;
                    if( !m_bold && !m_italic)
                        fontStyle = m_fontStyles[0];
                    else if( m_bold && !m_italic)
                        fontStyle = m_fontStyles[2];
                    else if( !m_bold && m_italic)
                        fontStyle = m_fontStyles[1];
                    else if( m_bold && m_italic)
                        fontStyle = m_fontStyles[3];
                    fontTagString = "&\""+m_name+","+fontStyle+"\"";
                    fontBuff.append(fontTagString);
                }
                // Underline 1 writes &U and underline 2 writes &E. Any other value updates the
                // state without writing a tag.
                if ( m_underline != tmpUnderline) {
                    m_underline = tmpUnderline;
                    if ( tmpUnderline == 1 ) 
                        fontBuff.append("&U");
                    else if ( m_underline == 2)
                        fontBuff.append("&E");
                }
                // The size is written as an integer, so a fractional size such as 10.5 appears as
                // &10.
                if ( m_size != tmpSize) {
                    m_size = tmpSize;
                    fontBuff.append("&"+String.valueOf((int)tmpSize));
                }
                // parseHF reads strike, superscript and subscript as toggles, so one code for each
                // change restores the target state.
                if ( m_strike != tmpStrike) {
                    m_strike = tmpStrike;
                    fontBuff.append("&S");
                }
                if ( m_isSuper != tmpIsSuper) {
                    m_isSuper = tmpIsSuper;
                    fontBuff.append("&X");
                }
                if ( m_isSub != tmpIsSub) {
                    m_isSub = tmpIsSub;
                    fontBuff.append("&Y");
                }
                buff.append(fontBuff.toString());

                // Following elements with this same font index write no font tags.
                m_fontIndex = info;
            }
            
            
            String stringElement = null;
            // Field constants map back to their codes. Any other non-null element is cast to
            // String and written as text.
            Object elem = arr[i].getElement();
            if(CVHFInfoElement.PAGE_NUM.equals(elem))
                stringElement = "&P";
            else if(CVHFInfoElement.TOTAL_PAGE.equals(elem))
                stringElement = "&N";
            else if(CVHFInfoElement.DATE.equals(elem))
                stringElement = "&D";
            else if(CVHFInfoElement.TIME.equals(elem))
                stringElement = "&T";
            else if(CVHFInfoElement.FILE_NAME.equals(elem))
                stringElement = "&F";
            else if(CVHFInfoElement.SHEET_NAME.equals(elem))
                stringElement = "&A";
            else if(CVHFInfoElement.FILE_PATH.equals(elem))
                stringElement = "&Z";    
            else if(CVHFInfoElement.PICTURE.equals(elem))
                stringElement = "&G";
            else if(elem!=null)
                stringElement = ((String) elem).replace("&", "&&");

            if(stringElement!=null)
                buff.append(stringElement);
        }
    }
}
