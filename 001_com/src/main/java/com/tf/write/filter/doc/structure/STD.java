package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.xmlmodel.w.StyIDMgr;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

/**
 * 문서의 스타일을 지정하는 정보가 들어 있다.
 * 스타일 별 문단, 문자, 섹션, 테이블의 조작은 모두 이 클래스에서 이루어진다.
 * 부모/자식 스타일의 관리, 사용한 스타일 상태의  ID 등을 관리한다
 */
public class STD
{
    /** stiName : 스타일 이름 */
    private String _xstzName;
    
    /** sgc : 스타일의 종류 - UPX 구조체 인스턴스를 결정한다 */
    private int _sgc;
    
	/** istdBase : base on 스타일 */
    private int _istdBase = -1;
    
    /** cupx : 본 스타일이 갖고있는 UPX 인스턴스들의 갯수 */
    private int _cupx;
    
    /** istdNext : next 속성으로 지정한 스타일*/
    private int _istdNext = -1;
    
    /** sti : 스타일의 인덱스 (스타일 이름을 갖다가 사용한다.*/
    private int _sti;

    /** bchUpe : UPE 내의 byte offset */
    private int _bchUpe;

    /** xstzName 에서 제어 문자를 뺀 UI 이름 */
    private String _uiName = null;

    /** 스타일 이름 */
    private String _name = null;

    /** 스타일 ID */
    private String _styleId = null;
    private String _xstzName_aliases;

    /** 스타일 종류에 관한 상수 */
    public static final int SGC_PARA = 1; // paragraph 스타일
    public static final int SGC_CHAR = 2; // character 스타일
    public static final int SGC_TBL = 3; // table 스타일
    public static final int SGC_LIST = 4; // list 스타일

    /** Standard style user defined */
    public static final int STI_USER = 4094;
    /** Standard style name is not included when saved */
    public static final int STI_NIL = 4095;

    /* <standard index 스타일 모음>  */
    /** 보통 */
    public static final int STI_NORMAL = 0;
    /** 제목1 ~ 9 */    
    public static final int STI_LEV1 = 1;    
    public static final int STI_LEV2 = 2;
    public static final int STI_LEV3 = 3;
    public static final int STI_LEV4 = 4;    
    public static final int STI_LEV5 = 5;
    public static final int STI_LEV6 = 6;
    public static final int STI_LEV7 = 7;    
    public static final int STI_LEV8 = 8;
    public static final int STI_LEV9 = 9;
    /** 색인 1 ~ 9 */    
    public static final int STI_INDEX1 = 10;    
    public static final int STI_INDEX2 = 11;
    public static final int STI_INDEX3 = 12;
    public static final int STI_INDEX4 = 13;    
    public static final int STI_INDEX5 = 14;
    public static final int STI_INDEX6 = 15;
    public static final int STI_INDEX7 = 16;    
    public static final int STI_INDEX8 = 17;
    public static final int STI_INDEX9 = 18;
    
    /** 목차 1 ~ 9 */
    public static final int STI_TOC1 = 19;
    public static final int STI_TOC2 = 20;
    public static final int STI_TOC3 = 21;
    public static final int STI_TOC4 = 22;
    public static final int STI_TOC5 = 23;
    public static final int STI_TOC6 = 24;        
    public static final int STI_TOC7 = 25;
    public static final int STI_TOC8 = 26;
    public static final int STI_TOC9 = 27;
    
    /** 보통 들여쓰기 */
    public static final int STI_NORMINDENT = 28;
    /** 각주 텍스트 */
    public static final int STI_FTNTEXT = 29;
    /** 메모 텍스트 */
    public static final int STI_ATNTEXT = 30;
    /** 머리말 */
    public static final int STI_HEADER = 31;
    /** 바닥말 */
    public static final int STI_FOOTER = 32;
    /** 색인 제목 */
    public static final int STI_INDEXHEADING = 33;
    /** 캡션 */
    public static final int STI_CAPTION = 34;
    /** 그림 목차 */
    public static final int STI_TOCAPTION = 35;
    /** 봉투 주소 */
    public static final int STI_ENVADDR = 36;
    /** 봉투 귀환 주소 */
    public static final int STI_ENVRET = 37;
    /** 각주 참조 */
    public static final int STI_FTNREF = 38;
    /** 메모 참조 */
    public static final int STI_ATNREF = 39;
    /** 줄 번호 */
    public static final int STI_LNN = 40;
    /** 쪽 번호 */
    public static final int STI_PGN = 41;
    /** 미주 참조 */
    public static final int STI_EDNREF = 42;
    /** 미주 텍스트 */
    public static final int STI_EDNTEXT = 43;
    /** 찾아보기 */
    public static final int STI_TOA = 44;
    /** 매크로 텍스트 */
    public static final int STI_MACRO = 45;
    /** 찾아보기 제목 */
    public static final int STI_TOAHEADING = 46;
    /** 목록 */
    public static final int STI_LIST = 47;
    /** 글머리 기호 */
    public static final int STI_LISTBULLET = 48;
    /** 번호 매기기 */
    public static final int STI_LISTNUMBER = 49;
    /** 목록 2 */
    public static final int STI_LIST2 = 50;
    /** 목록 3 */
    public static final int STI_LIST3 = 51;
    /** 목록 4 */
    public static final int STI_LIST4 = 52;
    /** 목록 5 */
    public static final int STI_LIST5 = 53;
    /** 글머리 기호 2 */
    public static final int STI_LISTBULLET2 = 54;
    /** 글머리 기호 3 */
    public static final int STI_LISTBULLET3 = 55;
    /** 글머리 기호 4 */
    public static final int STI_LISTBULLET4 = 56;
    /** 글머리 기호 5 */
    public static final int STI_LISTBULLET5 = 57;
    /** 번호 매기기 2 */
    public static final int STI_LISTNUMBER2 = 58;
    /** 번호 매기기 3 */
    public static final int STI_LISTNUMBER3 = 59;
    /** 번호 매기기 4 */
    public static final int STI_LISTNUMBER4 = 60;
    /** 번호 매기기 5 */
    public static final int STI_LISTNUMBER5 = 61;
    /** 제목 */
    public static final int STI_TITLE = 62;
    /** 맺는말 */
    public static final int STI_CLOSING = 63;
    /** 서명 */
    public static final int STI_SIGNATURE = 64;
    /** 기본 단락 글꼴 */
    public static final int STI_NORMALCHAR = 65;
    /** 본문 */
    public static final int STI_BODYTEXT = 66;
    /** 본문 들여쓰기 */
    public static final int STI_BODYTEXTI = 67;
    /** 목록 계속 */
    public static final int STI_LISTCONT = 68;
    /** 목록 계속 2 */
    public static final int STI_LISTCONT2 = 69;
    /** 목록 계속 3 */
    public static final int STI_LISTCONT3 = 70;
    /** 목록 계속 4 */
    public static final int STI_LISTCONT4 = 71;
    /** 목록 계속 5 */
    public static final int STI_LISTCONT5 = 72;
    /** Message Header */
    public static final int STI_MSGHEADER = 73;
    /** 부제목 */
    public static final int STI_SUBTITLE = 74;
    /** 인사말 */
    public static final int STI_SALUTATION = 75;
    /** 날짜 */
    public static final int STI_DATE = 76;
    /** 본문 첫째 들여쓰기 */
    public static final int STI_BODYTEXT1I = 77;
    /** 본문 첫째 들여쓰기 2 */
    public static final int STI_BODYTEXT1I2 = 78;
    /** 주석 머리 */
    public static final int STI_NOTEHEADING = 79;
    /** 본문 2 */
    public static final int STI_BODYTEXT2 = 80;
    /** 본문 3 */
    public static final int STI_BODYTEXT3 = 81;
    /** 본문 들여쓰기 2 */
    public static final int STI_BODYTEXTIND2 = 82;
    /** 본문 들여쓰기 3 */
    public static final int STI_BODYTEXTIND3 = 83;
    /** 블록 인용문 */
    public static final int STI_BLOCKQUOTE = 84;
    /** 하이퍼링크 */
    public static final int STI_HYPERLINK = 85;
    /** 열어본 하이퍼링크 */
    public static final int STI_HYPERLINKFOLLOWED = 86;
    /** 강조 */
    public static final int STI_STRONG = 87;
    /** 강조점 */
    public static final int STI_EMPASIS = 88;
    /** 문자 개체 탐색 창 */
    public static final int STI_NAVPANE = 89;
    /** 일반 텍스트 */
    public static final int STI_PLAINTEXT = 90;
    /** 전자 메일 서명 */
    public static final int STI_EMAIL_SIGNATURE = 91;
    /** z-양식의 위쪽 */
    public static final int STI_Z_TOP_OF_FORM = 92;
    /** z-양식의 아래쪽 */
    public static final int STI_Z_BOTTOM_OF_FORM = 93;
    /** HTML 자동 서식 */
    public static final int STI_NORMAL_WEB = 94;
    /** HTML 두문자어 */
    public static final int STI_HTML_ACRONYM = 95;
    /** HTML 주소 */
    public static final int STI_HTML_ADDRESS = 96;
    /** HTML 인용 */
    public static final int STI_HTML_CITE = 97;
    /** HTML 코드 */
    public static final int STI_HTML_CODE = 98;
    /** HTML 정의 */
    public static final int STI_HTML_DEFINITION = 99;
    /** HTML 키보드 */
    public static final int STI_HTML_KEYBOARD = 100;
    /** HTML 미리 서식 지정 */
    public static final int STI_HTML_PREFORMATTED = 101;
    /** HTML 예제 */
    public static final int STI_HTML_SAMPLE = 102;
    /** HTML 타자기 문자 */
    public static final int STI_HTML_TYPEWRITER = 103;
    /** HTML 변수 */
    public static final int STI_HTML_VARIABLE = 104;
    /** 일반 테이블 */
    public static final int STI_TABLE_NORMAL = 105;
    /** 주석 제목 */
    public static final int STI_COMMENT_SUBJECT = 106;
    /** 목록 없음 */
    public static final int STI_NOLIST = 107;
    /** 개요 목록 1 */
    public static final int STI_OUTLINE_LIST1 = 108;
    /** 개요 목록 2 */
    public static final int STI_OUTLINE_LIST2 = 109;
    /** 개요 목록 3 */
    public static final int STI_OUTLINE_LIST3 = 110;
    /** 간단 테이블 1 */
    public static final int STI_TABLE_SIMPLE1 = 111;
    /** 간단 테이블 2 */
    public static final int STI_TABLE_SIMPLE2 = 112;
    /** 간단 테이블 3 */
    public static final int STI_TABLE_SIMPLE3 = 113;
    /** Classic 1 */
    public static final int STI_TABLE_CLASSIC1 = 114;
    /** Classic 2 */
    public static final int STI_TABLE_CLASSIC2 = 115;
    /** Classic 3 */
    public static final int STI_TABLE_CLASSIC3 = 116;
    /** Classic 4 */
    public static final int STI_TABLE_CLASSIC4 = 117;
    /** Colorful 1 */
    public static final int STI_TABLE_COLORFUL1 = 118;
    /** Colorful 2 */
    public static final int STI_TABLE_COLORFUL2 = 119;
    /** Colorful 3 */
    public static final int STI_TABLE_COLORFUL3 = 120;
    /** Columns 1 */
    public static final int STI_TABLE_COLUMNS1 = 121;
    /** Columns 2 */
    public static final int STI_TABLE_COLUMNS2 = 122;
    /** Columns 3 */
    public static final int STI_TABLE_COLUMNS3 = 123;
    /** Columns 4 */
    public static final int STI_TABLE_COLUMNS4 = 124;
    /** Columns 5 */
    public static final int STI_TABLE_COLUMNS5 = 125;
    /** Grid 1 */
    public static final int STI_TABLE_GRID1 = 126;
    /** Grid 2 */
    public static final int STI_TABLE_GRID2 = 127;
    /** Grid 3 */
    public static final int STI_TABLE_GRID3 = 128;
    /** Grid 4 */
    public static final int STI_TABLE_GRID4 = 129;
    /** Grid 5 */
    public static final int STI_TABLE_GRID5 = 130;
    /** Grid 6 */
    public static final int STI_TABLE_GRID6 = 131;
    /** Grid 7 */
    public static final int STI_TABLE_GRID7 = 132;
    /** Grid 8 */
    public static final int STI_TABLE_GRID8 = 133;
    /** List 1 */
    public static final int STI_TABLE_LIST1 = 134;
    /** List 2 */
    public static final int STI_TABLE_LIST2 = 135;
    /** List 3 */
    public static final int STI_TABLE_LIST3 = 136;
    /** List 4 */
    public static final int STI_TABLE_LIST4 = 137;
    /** List 5 */
    public static final int STI_TABLE_LIST5 = 138;
    /** List 6 */
    public static final int STI_TABLE_LIST6 = 139;
    /** List 7 */
    public static final int STI_TABLE_LIST7 = 140;
    /** List 8 */
    public static final int STI_TABLE_LIST8 = 141;
    /** 3D 효과 1 */
    public static final int STI_TABLE_3D_EFFECTS1 = 142;
    /** 3D 효과 2 */
    public static final int STI_TABLE_3D_EFFECTS2 = 143;
    /** 3D 효과 3 */
    public static final int STI_TABLE_3D_EFFECTS3 = 144;
    /** 현대 테이블 */
    public static final int STI_TABLE_CONTEMPORARY = 145;
    /** 우아한 테이블 */
    public static final int STI_TABLE_ELEGANT = 146;
    /** 전문적 테이블 */
    public static final int STI_TABLE_PROFESSIONAL = 147;
    /** Subtle 1 */
    public static final int STI_TABLE_SUBTLE1 = 148;
    /** Subtle 2 */
    public static final int STI_TABLE_SUBTLE2 = 149;
    /** Web 1 */
    public static final int STI_TABLE_WEB1 = 150;
    /** Web 2 */
    public static final int STI_TABLE_WEB2 = 151;
    /** Web 3 */
    public static final int STI_TABLE_WEB3 = 152;
    /** 풍선 도움말 텍스트 */
    public static final int STI_BALLOON_TEXT = 153;
    /** 테이블 그리드 */
    public static final int STI_TABLE_GRID = 154;
    /** 테이블 테마 */
    public static final int STI_TABLE_THEME = 155;
    
    /** Save file 관련된 필드 */
    private byte _fScratch;
    private byte _fInvalHeight;			// true if this style's height changed (needs to be recalc'd)
    private byte _fHasUpe;
    private byte _fMasscopy;
    
    private byte _fAutoRedef;			// auto-redefine this style on direct formatting after every apply
    private byte _fHidden;				// hidden style (lsdLocked is also set correspondingly)
    private byte _f97LidsSet;			// 1 if lid's set in this std.
    private byte _fCopyLang;			// 1 copy lang info from std to text when this std applied
    private byte _fPersonalCompose;		// 1 style is defined in a personalized normal.dot (compose)
    private byte _fPersonalReply;		// 1 same as above, except reply
    private byte _fPersonal;			// 1 same as above, except for neither compose nor reply
    private byte _fNoHtmlExport;		// 1 don't export std to browsable HTML
    private byte _fSemiHidden;			// 1 style should be semihidden in latent style list
    private byte _fLocked;				// 1 style is locked for protection
    private byte _fInteralUse;			// internal use only; this bit means to update stylepane;
    private byte _unused;				// random bit not currently used
    private int _istdLink;				// the linked style of this std or nil
    private byte _fHasOriginalStyle;	// 0 if this std was created in this version of Word
    private byte _fSpare;				// leftover unused bits
    private long _rsid = -1L;			// revision saved ID for this std
    private UPD _upd = new UPD();      	// upd 구조체
    
    /**
     * 생성 
     */
    public STD()
    {
	    
    }
    
    /** 
	 * 파일로 부터 읽어 들인 STD 구조체 데이터를 이 클래스에 설정한다.
	 * @param datas 파일로 부터 읽어들인 STD 구조체 데이터들
	 */
    public void setData(Struct datas, Vector _vUPXs, int i, STSHI stshi, int stdOffset, int count, WordDoc wordDocument) {
		// Offsets are relative to the start of datas. stdOffset marks the first byte of this STD,
		// and every read after this one moves forward from it.
		int nOffset = stdOffset;
		
		// The first 16-bit word packs sti into its low 12 bits and four 1-bit flags into bits
		// 12-15. For example, 0x4001 gives sti 1 with only fHasUpe set.
		final int sti_temp = datas.getUINT16At(nOffset);
		
		// Masking to 12 bits caps sti at 4095, so STI_USER (4094) and STI_NIL (4095) are the two
		// highest values that can be stored.
		_sti = sti_temp & 0xfff;
		_fScratch = (byte)((sti_temp & 0x1000) >> 12);
		_fInvalHeight = (byte)((sti_temp & 0x2000) >> 13);
		_fHasUpe = (byte)((sti_temp & 0x4000) >> 14);
		_fMasscopy = (byte)((sti_temp & 0x8000) >> 15);
		nOffset += 2;
		
		// The low 4 bits hold sgc and the high 12 bits hold istdBase. For example, 0x0011 gives
		// sgc 1 (paragraph) and istdBase 1.
		final int sgc_temp = datas.getUINT16At(nOffset); 
		_sgc = sgc_temp & 0xf;
		// istdBase is 12 bits, so a value of 4095 equals STI_NIL. isSettingBaseOn compares against
		// that value to tell whether the style has no base.
		_istdBase = (sgc_temp & 0xfff0) >> 4;
		nOffset += 2;
		
		// The third word has the same layout: cupx in the low 4 bits and istdNext in the high 12
		// bits. The variable name only refers to the high part.
		final int istdNext_temp = datas.getUINT16At(nOffset);
		_cupx = istdNext_temp & 0xf;
		_istdNext = (istdNext_temp & 0xfff0) >> 4;
		
		nOffset += 2;
		
		// After this read the fixed base part has used 8 bytes, so nOffset is stdOffset + 8.
		_bchUpe = datas.getUINT16At(nOffset);
		nOffset += 2;

		if( JDebug.DUMP ) System.out.println(" ***** STD sgc: " + _sgc);
		
		// cbSTDBaseInFile from STSHI gives the real size of the base part. When it is larger than
		// the 8 bytes already read, the extra fields follow and have to be consumed before the
		// name.
		if(stshi.get_cbSTDBaseInFile() + stdOffset > nOffset)
		    nOffset = _initExtendedSTDBase(datas, stshi, stdOffset, nOffset);

	    // The name has to be read after the base part, because it starts wherever the base part
	    // ends. It also has to be read before UPD, because UPD data starts after the name.
	    nOffset = _initStyleName(datas, stshi, nOffset);
	    
		// UPD receives this STD so it can consult the values parsed above, such as sgc and cupx,
		// while reading.
		_upd.setData(datas, nOffset, wordDocument, this);
    }
    /** 
     * extended STD 를 초기화한다
     * STSHI 의 cbSTDBase 가 지금까지 읽은 STD 기본 부분보다 클 때만 호출된다.
     * 남은 크기가 8 bytes 이면 istdLink, fHasOriginalStyle, fSpare, rsid 를 읽는다.
     * 
     * @param datas STD 의 초기 값들
     * @param stshi
     * @param nSTDOffset 
     * @param nOffset struct 상의 오프셋
     * @return 다음 필드의 오프셋 값
     */
    private int _initExtendedSTDBase( Struct datas, STSHI stshi, int nSTDOffset, int nOffset )
    {
		// Extended Std to Word95/97
		final int std_maybe_extended = datas.getUINT16At( nOffset );
		// This word holds 11 single-bit flags in bits 0-10 and the remainder in bits 11-15.
		_fAutoRedef 		= (byte)(std_maybe_extended & 0x0001)  ;
		_fHidden 			= (byte)((std_maybe_extended & 0x0002) >> 1);
		_f97LidsSet 		= (byte)((std_maybe_extended & 0x0004) >> 2);
		_fCopyLang 			= (byte)((std_maybe_extended & 0x0008) >> 3);
		_fPersonalCompose 	= (byte)((std_maybe_extended & 0x0010) >> 4);
		_fPersonalReply 	= (byte)((std_maybe_extended & 0x0020) >> 5);
		_fPersonal 			= (byte)((std_maybe_extended & 0x0040) >> 6);
		_fNoHtmlExport 		= (byte)((std_maybe_extended & 0x0080) >> 7);
		_fSemiHidden 		= (byte)((std_maybe_extended & 0x0100) >> 8);
		_fLocked 			= (byte)((std_maybe_extended & 0x0200) >> 9);
		_fInteralUse 		= (byte)((std_maybe_extended & 0x0400) >> 10);
		_unused				= (byte)((std_maybe_extended & 0xf800) >> 11);
		
		nOffset += 2;
		
		// remained is the number of bytes left in the declared base part after the 10 bytes read
		// so far. For example, with cbSTDBaseInFile 18 it is 18 + stdOffset - (stdOffset + 10) =
		// 8.
		final int remained = stshi.get_cbSTDBaseInFile() + nSTDOffset - nOffset;
		
		// Only an exact 8-byte tail is parsed. It is laid out as 2 bytes of istdLink and flags, 4
		// bytes of rsid, and 2 bytes that are expected to be zero.
		if( remained == 8 ) 
		{
	    	final int remained_info = datas.getUINT16At( nOffset );
	    	
	    	_istdLink 			= remained_info & 0x0fff;
	    	_fHasOriginalStyle 	= (byte)((remained_info & 0x1000) >> 12);
	    	// The mask keeps bits 13-15 but the shift is 12, so the stored value is twice the
	    	// 3-bit field. That stored value is what dump prints.
	    	_fSpare 			= (byte)((remained_info & 0xe000) >> 12);
	    	
	    	nOffset += 2;
	    	
	    	// rsid is read as an unsigned 32-bit value, which is why it is kept in a long. It
	    	// stays -1 when this tail is absent, and dump skips printing it in that case.
	    	_rsid = datas.getUINT32At(nOffset);
	    	nOffset += 4;
			
	    	// This assertion checks that the 2 trailing bytes are zero. The offset moves past them
	    	// whether or not they are.
	    	if( JDebug.DEBUG ) JDebug.ASSERT( datas.getINT16At(nOffset) == 0, true );
	    	
	    	nOffset += 2;
		}
		else if( remained == 0 ) 
		{
    		; 
		}
		else
		{
		    
		    // Any other positive size is skipped unread so that the name still begins at the
		    // declared end of the base part.
		    if( ( remained > 0 && remained < 8) || remained > 8 )
		    {
				if( JDebug.DEBUG )
				{
				    JDebug.ASSERT( false, true );
				}
				
				// With a negative remainder the offset is left unchanged. The name is then read
				// from just after the 10 bytes already parsed.
				nOffset += remained;
		    }
		    else if( remained < 0 )
		    {
		        if( JDebug.DEBUG )
		        {
		            JDebug.ASSERT( false, true );
		        }
		    }
		}
		
		return nOffset;
    }

    /** 
     * 스타일 이름을 초기화한다
     * 
     * <pre>
     * 	==================================================================
     * 		X -- The stylename (xstzName) that begins at struct->lpstCopy.current is preceded by a short word n and 
     *           then followed by n Unicode characters, where n = the short word's value. 
     *           (Defined only if struct->inf.std.sti is within the range of the standard styles)
     *           
     *           아래를 반복하는데 comma 문자가 나오기 전까지만 파일에서 읽어들인다.
     * 				XCHAR 	xchar;
     * 			n * 	
     * 		X -- If struct->inf.std.sti is within the range of the standard styles, 
     * 		     then this stylename is immediately followed by a comma and the name 
     * 			of the style used in some other version of the document.
     * 	==================================================================
     * </pre>
     * 
     * @param datas STD 의 초기 값들
     * @param stshi 
     * @param nOffset struct 상의 오프셋
     * @return 다음 필드의 오프셋 값
     */
    private int _initStyleName( Struct datas, STSHI stshi, int nOffset )
    {
		final boolean hasOtherName;
		boolean hasAlias = false;
		
		// sti values up to stiMaxWhenSaved count as standard styles, and the saved name of a
		// standard style may carry a comma-separated alias.
		if( _sti <= stshi.get_stiMaxWhenSaved() ) hasOtherName = true;
		else hasOtherName = false;
		
		// A standard style's name is stored only when fStdStylenamesWritten is 1. A user style
		// (sti above the maximum) always has its name stored. If nothing is read, _xstzName stays
		// null and _uiName is not generated.
		if( (stshi.get_fStdStylenamesWritten() == 1) && hasOtherName ||
			!hasOtherName )
		{
		    // read sz name precesely while ','
		    final int size = datas.getUINT16At( nOffset );
		    nOffset += 2;

		    final StringBuffer strBuf = new StringBuffer( size ); 

		    int i = 0;
		    
		    for(; i < size ; i++)
		    {
		    	final int ch = datas.getUINT16At(nOffset);
		    	
				// The first comma ends the primary name. Counting the comma in i means the alias
				// loop reads exactly the characters that remain.
				if( ch == ','/*44*/)
				{
				    // The comma is consumed here and is not stored. Any comma after it becomes
				    // part of the alias text.
				    i++;
				    nOffset += 2;
				    hasAlias = true;
				    break;
				}
	
				strBuf.append((char)ch);
	
				nOffset += 2;
		    }
		    
		    _xstzName = strBuf.toString();

			if (hasAlias == true)
		    {
		       	final StringBuffer strBuf_alias = new StringBuffer( size );
		   
				// i continues from where the name loop stopped, so together the two loops read
				// exactly size characters. For example, with size 7 for "Ab,Cdef" the loops give
				// "Ab" and "Cdef".
				for(; i < size; i++)
				{
				    strBuf_alias.append( (char)datas.getUINT16At( nOffset ) );
				    nOffset += 2;
				}

				_xstzName_aliases	= strBuf_alias.toString();
		    }
	
	    
	    	// The UI name is derived straight away so that get_stiName and makeStyleID can use it
	    	// for user styles.
	    	generateUiName();
		    // The terminating null character is not included in size, so it is skipped here as a
		    // separate 2 bytes.
		    nOffset += 2; // 이름 끝의 null 문자
		    
		    if( JDebug.DUMP ) System.out.println(" xstzName:  " + _xstzName +  "   nOffset: " + nOffset);
		}
		
		return nOffset;
    }

    /** 
     * Style Index 이름을 얻는다 
     * @return the name of style index value
     */
    public String get_stiName()
    {
        // An empty string is returned for STI_NIL. It is also returned for STI_USER when no name
        // was read, because _uiName is still null.
        String stiName = "";

	    switch(_sti) 
	    {
		    // <표준 스타일 모음>
			// 보통
        	case STI_NORMAL:
				stiName = "Normal";
				break;
        	// 제목1 ~ 9
			case STI_LEV1:
				stiName = "heading 1";
				break;
			case STI_LEV2:
				stiName = "heading 2";
				break;
			case STI_LEV3:
				stiName = "heading 3";
				break;
			case STI_LEV4:
				stiName = "heading 4";
				break;
			case STI_LEV5:
				stiName = "heading 5";
				break;
			case STI_LEV6:
				stiName = "heading 6";
				break;
			case STI_LEV7:
				stiName = "heading 7";
				break;
			case STI_LEV8:
				stiName = "heading 8";
				break;
			case STI_LEV9:
				stiName = "heading 9";
				break;
				
			// 색인 1 ~ 9
			case STI_INDEX1:
				stiName = "Index 1";
				break;
			case STI_INDEX2:
				stiName = "Index 2";
				break;
			case STI_INDEX3:
				stiName = "Index 3";
				break;
			case STI_INDEX4:
				stiName = "Index 4";
				break;
			case STI_INDEX5:
				stiName = "Index 5";
				break;
			case STI_INDEX6:
				stiName = "Index 6";
				break;
			case STI_INDEX7:
				stiName = "Index 7";
				break;
			case STI_INDEX8:
				stiName = "Index 8";
				break;
			case STI_INDEX9:
				stiName = "Index 9";
				break;
				
			// 목차 1 ~ 9
			case STI_TOC1:
				stiName = "toc 1";
				break;
			case STI_TOC2:
				stiName = "toc 2";
				break;
			case STI_TOC3:
				stiName = "toc 3";
				break;
			case STI_TOC4:
				stiName = "toc 4";
				break;
			case STI_TOC5:
				stiName = "toc 5";
				break;
			case STI_TOC6:
				stiName = "toc 6";
				break;
			case STI_TOC7:
				stiName = "toc 7";
				break;
			case STI_TOC8:
				stiName = "toc 8";
				break;
			case STI_TOC9:
				stiName = "toc 9";
				break;
				
			// 보통 들여쓰기
			case STI_NORMINDENT:
				stiName = "Normal Indent";
				break;
			// 각주 텍스트
			case STI_FTNTEXT:
				stiName = "footnote text";
				break;
			// 메모 텍스트
			case STI_ATNTEXT:
				stiName = "annotation text";
				break;
			// 머리말
			case STI_HEADER:
				stiName = "header";
				break;
			// 바닥말
			case STI_FOOTER:
				stiName = "footer";
				break;
			// 색인 제목
			case STI_INDEXHEADING:
				stiName = "Index Heading";
				break;
			// 캡션
			case STI_CAPTION:
				stiName = "caption";
				break;
			// 그림 목차
			case STI_TOCAPTION:
				stiName = "Table of Figures";
				break;
			// 봉투 주소
			case STI_ENVADDR:
				stiName = "Envelope Address";
				break;
			// 봉투 귀환 주소
			case STI_ENVRET:
				stiName = "Envelope Return";
				break;
			// 각주 참조
			case STI_FTNREF:
				stiName = "footnote reference";
				break;
			// 메모 참조
			case STI_ATNREF:
				stiName = "annotation reference";
				break;
			// 줄 번호
			case STI_LNN:
				stiName = "line number";
				break;
			// 쪽 번호
			case STI_PGN:
				stiName = "page number";
				break;
			// 미주 참조
			case STI_EDNREF:
				stiName = "endnote reference";
				break;
			// 미주 텍스트
			case STI_EDNTEXT:
				stiName = "endnote text";
				break;
			// 찾아보기
			case STI_TOA:
				stiName = "Table of Authorities";
				break;
			// 매크로 텍스트
			case STI_MACRO:
				stiName = "Macro Text";
				break;
			// 찾아보기 제목
			case STI_TOAHEADING:
				stiName = "TOA Heading";
				break;
			// 목록
			case STI_LIST:
				stiName = "List";
				break;
			// 글머리 기호
			case STI_LISTBULLET:
				stiName = "List Bullet";
				break;
			// 번호 매기기
			case STI_LISTNUMBER:
			    stiName = "List Number";
			    break;	
			// 목록 2 ~ 5
			case STI_LIST2:
				stiName = "List 2";
				break;
			case STI_LIST3:
				stiName = "List 3";
				break;
			case STI_LIST4:
				stiName = "List 4";
				break;
			case STI_LIST5:
				stiName = "List 5";
				break;
			// 글머리 기호 2 ~ 5
			case STI_LISTBULLET2:
				stiName = "List Bullet 2";
				break;
			case STI_LISTBULLET3:
				stiName = "List Bullet 3";
				break;
			case STI_LISTBULLET4:
				stiName = "List Bullet 4";
				break;
			case STI_LISTBULLET5:
				stiName = "List Bullet 5";
				break;
		    // 번호 매기기 2 ~ 5
			case STI_LISTNUMBER2:
				stiName = "List Number 2";
				break;
			case STI_LISTNUMBER3:
				stiName = "List Number 3";
				break;
			case STI_LISTNUMBER4:
				stiName = "List Number 4";
				break;
			case STI_LISTNUMBER5:
				stiName = "List Number 5";
				break;
			// 제목
			case STI_TITLE:
				stiName = "Title";
				break;
			// 맺는말
			case STI_CLOSING:
				stiName = "Closing";
				break;
			// 서명
			case STI_SIGNATURE:
				stiName = "Signature";
				break;
			// 기본 단락 글꼴
			case STI_NORMALCHAR:
				stiName = "Default Paragraph Font";
				break;
			// 본문
			case STI_BODYTEXT:
				stiName = "Body Text";
				break;
			// 본문 들여쓰기
			case STI_BODYTEXTI:
				stiName = "Body Text Indent";
				break;
			// 목록 계속 1 ~ 5
			case STI_LISTCONT:
				stiName = "List Continue";
				break;
			case STI_LISTCONT2:
				stiName = "List Continue 2";
				break;
			case STI_LISTCONT3:
				stiName = "List Continue 3";
				break;
			case STI_LISTCONT4:
				stiName = "List Continue 4";
				break;
			case STI_LISTCONT5:
				stiName = "List Continue 5";
				break;
			// Message Header
			case STI_MSGHEADER:
				stiName = "Message Header";
				break;
			// 부제목
			case STI_SUBTITLE:
				stiName = "Subtitle";
				break;
			// 인사말
			case STI_SALUTATION:
				stiName = "Salutation";
				break;
			// 날짜
			case STI_DATE:
				stiName = "Date";
				break;
			// 본문 첫째 들여쓰기
			case STI_BODYTEXT1I:
				stiName = "Body Text First Indent";
				break;
			// 본문 첫째 들여쓰기 2
			case STI_BODYTEXT1I2:
				stiName = "Body Text First Indent 2";
				break;
			// 주석 머리
			case STI_NOTEHEADING:
				stiName = "Note Heading";
				break;
			// 본문 2
			case STI_BODYTEXT2:
				stiName = "Body Text 2";
				break;
			// 본문 3
			case STI_BODYTEXT3:
				stiName = "Body Text 3";
				break;
			// 본문 들여쓰기 2
			case STI_BODYTEXTIND2:
				stiName = "Body Text Indent 2";
				break;
			// 본문 들여쓰기 3
			case STI_BODYTEXTIND3:
				stiName = "Body Text Indent 3";
				break;
			// 블록 인용문
			case STI_BLOCKQUOTE:
				stiName = "Block Text";
				break;
			// 하이퍼링크
			case STI_HYPERLINK:
				stiName = "Hyperlink";
				break;
			// 열어본 하이퍼링크
			case STI_HYPERLINKFOLLOWED:
				stiName = "Followed Hyperlink";
				break;
			// 강조
			case STI_STRONG:
				stiName = "Strong";
				break;
			// 강조점
			case STI_EMPASIS:
				stiName = "Emphasis";
				break;
			// 문자 개체 탐색 창
			case STI_NAVPANE:
				stiName = "Document Map";
				break;
			// 일반 텍스트
			case STI_PLAINTEXT:
				stiName = "Plain Text";
				break;
			// 전자메일 서명
			case STI_EMAIL_SIGNATURE:
				stiName = "E-mail Signature";
				break;
			// z-양식의 위쪽
			case STI_Z_TOP_OF_FORM:
				stiName = "z-Top of Form";
				break;
			// z-양식의 아래쪽
			case STI_Z_BOTTOM_OF_FORM:
				stiName = "z-Bottom of Form";
				break;
			// HTML 자동 서식
			case STI_NORMAL_WEB:
				stiName = "Normal (Web)";
				break;
			// HTML 두문자어
			case STI_HTML_ACRONYM:
				stiName = "HTML Acronym";
				break;
			// HTML 주소
			case STI_HTML_ADDRESS:
				stiName = "HTML Address";
				break;
			// HTML 인용
			case STI_HTML_CITE:
				stiName = "HTML Cite";
				break;
			// HTML 코드
			case STI_HTML_CODE:
				stiName = "HTML Code";
				break;
			// HTML 정의
			case STI_HTML_DEFINITION:
				stiName = "HTML Definition";
				break;
			// HTML 키보드
			case STI_HTML_KEYBOARD:
				stiName = "HTML Keyboard";
				break;
			// HTML 미리 서식 지정
			case STI_HTML_PREFORMATTED:
				stiName = "HTML Preformatted";
				break;
			// HTML 예제
			case STI_HTML_SAMPLE:
				stiName = "HTML Sample";
				break;
			// HTML 타자기 문자
			case STI_HTML_TYPEWRITER:
				stiName = "HTML Typewriter";
				break;
			// HTML 변수
			case STI_HTML_VARIABLE:
				stiName = "HTML Variable";
				break;
			// 일반 테이블
			case STI_TABLE_NORMAL:
				stiName = "Normal Table";
				break;
			// 주석 제목
			case STI_COMMENT_SUBJECT:
				stiName = "annotation subject";
				break;
			// 목록 없음
			case STI_NOLIST:
				stiName = "No List";
				break;
			//  개요 목록 1 ~ 3
			case STI_OUTLINE_LIST1:
				stiName = "Outline List 1";
				break;
			case STI_OUTLINE_LIST2:
				stiName = "Outline List 2";
				break;
			case STI_OUTLINE_LIST3:
				stiName = "Outline List 3";
				break;
			// 간단 테이블 1~3
			case STI_TABLE_SIMPLE1:
				stiName = "Table Simple 1";
				break;
			case STI_TABLE_SIMPLE2:
				stiName = "Table Simple 2";
				break;
			case STI_TABLE_SIMPLE3:
				stiName = "Table Simple 3";
				break;
			// Classic 1 ~ 4
			case STI_TABLE_CLASSIC1:
				stiName = "Table Classic 1";
				break;
			case STI_TABLE_CLASSIC2:
				stiName = "Table Classic 2";
				break;
			case STI_TABLE_CLASSIC3:
				stiName = "Table Classic 3";
				break;
			case STI_TABLE_CLASSIC4:
				stiName = "Table Classic 4";
				break;
			// Colorful 1 ~ 3
			case STI_TABLE_COLORFUL1:
				stiName = "Table Colorful 1";
				break;
			case STI_TABLE_COLORFUL2:
				stiName = "Table Colorful 2";
				break;
			case STI_TABLE_COLORFUL3:
				stiName = "Table Colorful 3";
				break;
			// Columns 1 ~ 5
			case STI_TABLE_COLUMNS1:
				stiName = "Table Columns 1";
				break;
			case STI_TABLE_COLUMNS2:
				stiName = "Table Columns 2";
				break;
			case STI_TABLE_COLUMNS3:
				stiName = "Table Columns 3";
				break;
			case STI_TABLE_COLUMNS4:
				stiName = "Table Columns 4";
				break;
			case STI_TABLE_COLUMNS5:
				stiName = "Table Columns 5";
				break;
			// Grid 1 ~ 8
			case STI_TABLE_GRID1:
				stiName = "Table Grid 1";
				break;
			case STI_TABLE_GRID2:
				stiName = "Table Grid 2";
				break;
			case STI_TABLE_GRID3:
				stiName = "Table Grid 3";
				break;
			case STI_TABLE_GRID4:
				stiName = "Table Grid 4";
				break;
			case STI_TABLE_GRID5:
				stiName = "Table Grid 5";
				break;
			case STI_TABLE_GRID6:
				stiName = "Table Grid 6";
				break;
			case STI_TABLE_GRID7:
				stiName = "Table Grid 7";
				break;
			case STI_TABLE_GRID8:
				stiName = "Table Grid 8";
				break;
			// List 1 ~ 8
		    case STI_TABLE_LIST1:
				stiName = "Table List 1";
				break;
			case STI_TABLE_LIST2:
				stiName = "Table List 2";
				break;
			case STI_TABLE_LIST3:
				stiName = "Table List 3";
				break;
			case STI_TABLE_LIST4:
				stiName = "Table List 4";
				break;
			case STI_TABLE_LIST5:
				stiName = "Table List 5";
				break;
			case STI_TABLE_LIST6:
				stiName = "Table List 6";
				break;
			case STI_TABLE_LIST7:
				stiName = "Table List 7";
				break;
			case STI_TABLE_LIST8:
				stiName = "Table List 8";
				break;
			// 3D 효과 1 ~ 3 
			case STI_TABLE_3D_EFFECTS1:
				stiName = "Table 3D effects 1";
				break;
			case STI_TABLE_3D_EFFECTS2:
				stiName = "Table 3D effects 2";
				break;
			case STI_TABLE_3D_EFFECTS3:
				stiName = "Table 3D effects 3";
				break;
			// 현대 테이블
			case STI_TABLE_CONTEMPORARY:
				stiName = "Table Contemporary";
				break;
			// 우아한 테이블
			case STI_TABLE_ELEGANT:
				stiName = "Table Elegant";
				break;
			// 전문적 테이블
			case STI_TABLE_PROFESSIONAL:
				stiName = "Table Professional";
				break;
			// Subtle 1 ~ 2
			case STI_TABLE_SUBTLE1:
				stiName = "Table Subtle 1";
				break;
			case STI_TABLE_SUBTLE2:
				stiName = "Table Subtle 2";
				break;
			// Web 1 ~ 3
			case STI_TABLE_WEB1:
				stiName = "Table Web 1";
				break;
			case STI_TABLE_WEB2:
				stiName = "Table Web 2";
				break;
			case STI_TABLE_WEB3:
				stiName = "Table Web 3";
				break;
				// 풍선 도움말 텍스트
			case STI_BALLOON_TEXT:
				stiName = "Balloon Text";
				break;
			// 테이블 그리드
			case STI_TABLE_GRID:
				stiName = "Table Grid";
				break;
			// 테이블 테마
			case STI_TABLE_THEME:
				stiName = "Table Theme";
				break;
		    
			// USER 에 대한 것 - STI_USER = 4094
			case STI_USER:
			   	// A user style has no fixed English name, so the name taken from the file, with
			   	// control characters removed, is used.
			   	stiName = _uiName ;
			    break;
				    
			// STI_NIL = 4095
			case STI_NIL:
					if(JDebug.DEBUG) JDebug.NOTIFY("stiNill : max for 12 bits " + this._sti);
				break;
				
			// 여기 코드가 나오면, check code
			default:
				if( JDebug.DEBUG ) JDebug.ASSERT( false, "Invalid Value : " + _sti + " " +_uiName, true );
				// An unexpected sti falls back to the stored name instead of failing.
				stiName = _uiName;
				
				break;
		}//:~
		
        return stiName;
    } //:~
    
    /*
     * 스타일이 기본 형태인가를 판단
     * @return true인 경우 기본 상태, false인 경우 기본 상태가 아님.
     */
    public boolean isDefaultStyle()
    {
        boolean defaultFlag;
        
        // These four are the built-in defaults: Normal, Default Paragraph Font, Normal Table and
        // No List.
        switch(this._sti) 
        {
		    case STI_NORMAL:
		    case STI_NORMALCHAR:
		    case STI_TABLE_NORMAL:
		    case STI_NOLIST:
		        defaultFlag = true;
		        break;
		        
		    default:
		    	defaultFlag = false;
		    	
		}
	    
        return defaultFlag;
    }
 	
    
  	public boolean isSettingBaseOn() {
  		boolean result = false;
  
  		if (_istdBase != STI_NIL) result = true;
  
  		return result;
  	}
  	
  	/**
  	 * 자기 스타일(현재 스타일)과 다음 스타일이 같지 않을 경우...
  	 */
  	public boolean isSettinNext(final int currtSTDIdx) {
  		boolean result = false;
  
  		// Returns false when no next style is set, and also when the next style is the style
  		// itself.
  		if (_istdNext != STI_NIL && currtSTDIdx != _istdNext) result = true;
  
  		return result;
  	}
  	
    /**
     * sgc : 스타일의 종류를 얻음
     * @return sgc
     */
	public int get_sgc() 
	{
	    if(JDebug.DEBUG)
	    {
			// This check runs only in debug builds. The stored value is returned unchanged either
			// way.
			switch( _sgc )
			{
				case SGC_PARA :
				case SGC_CHAR :
				case SGC_TBL :
				case SGC_LIST :
				    break;
				    
				default :
				    JDebug.ASSERT(false, "STD: sgc Invalid Value : " + _sgc, true );
			}
	    }
	    
		return _sgc;
	}//:~
	
	/**
	 * 해당 스타일이 테이블 스타일인지를 알아낸다.
	 * @return 테이블 스타일인지에 대한 여부
	 */
	public boolean isTableStyle()
	{
	    boolean isTable = false;
	    
		switch( _sgc )
		{
			case SGC_PARA :
			case SGC_CHAR :
			case SGC_LIST :
			    isTable = false;
				break;
				
			case SGC_TBL :
			    isTable = true;
				break;
				
			// For an sgc outside 1-4 this asserts and reports the style as not a table style.
			default :
				JDebug.ASSERT(false, "STD: sgc Invalid Value : " + _sgc, true );
		}
		
		return isTable;
	} //:~

	public void generateUiName() 
	{
		StringBuffer result_str = new StringBuffer();

		// This requires _xstzName to be non-null. _initStyleName only calls it after it has
		// assigned the name.
		final int _xstzName_len = _xstzName.length();
		
		for(int i=0; i < _xstzName_len; ++i)
		{	
			char ch = _xstzName.charAt( i );

			// Characters 0-31 are dropped. A Java char is never negative, so only the upper bound
			// has any effect.
			if(ch < 0 || ch > 31)
			{
				result_str.append(ch);
			}
		}

		_uiName = result_str.toString();
	}
	
	
	/**
	 * isShowStyle : Semi Hidden 확인 (숨김 일때 freeze_pane에서 사용되지 않고)
	 */
	public boolean isSemiHidden() 
	{
		// This reads the fHidden bit, not fSemiHidden, even though the method name says
		// semi-hidden.
		return Util.isONOrOFF( _fHidden );
	} //:~

	/**
	 * fAutoRedef : 해당 스타일에 대한 직접 서식이 들어갈 경우 자동 적용 여부
	 */
	public boolean isAutoRedefine() 
	{
		return Util.isONOrOFF( _fAutoRedef );
	} //:~

	/**
	 * 문서내 보통 스타일 여부를 판별한다
	 * @return 문서내 보통 스타일인지의 여부
	 */
	public boolean isNormalStyle() 
	{
		return (_sti == STI_NORMAL);
	} //:~

	/**
	 * 문서내 문단 스타일 여부를 판별한다
	 * @return 문서내 문단 스타일인지의 여부
	 */
	public boolean isParaStyle() 
	{
		return (_sgc == SGC_PARA);
	} //:~
	
	/**
	 * 파일에 쓸 스타일인지 검사한다
	 * @return 쓰거나 쓰지 않거나...
	 */
	public boolean isWriteStyle() 
	{
		// Only paragraph styles are written, and Normal is excluded.
		return (_sti != STI_NORMAL && isParaStyle());
	} //:~
	
	public void dump(int index) 
	{			
		if(JDebug.DUMP)
		{
			JDebug.dump_println(0, "\n\u2665\u2665Style\uc758 \uc815\ubcf4\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665  " + index);
			JDebug.dump_println(0, "sti : " + _sti);
			JDebug.dump_println(0, "fScratch : " + _fScratch);
			JDebug.dump_println(0, "fInvalHeight : " + _fInvalHeight);
			JDebug.dump_println(0, "fHasUpe : " + _fHasUpe);
			JDebug.dump_println(0, "fMasscopy : " + _fMasscopy);
		    JDebug.dump_print(0, "sgc : " + _sgc);
			
			// These get_sgc calls can assert in debug builds when sgc is out of range.
			if(this.get_sgc() == this.SGC_PARA) JDebug.dump_println(0, "  -paragraph");
			else if(this.get_sgc() == this.SGC_CHAR) JDebug.dump_println(0, "  -character");
			else if(this.get_sgc() == this.SGC_TBL) JDebug.dump_println(0, "  -table");
			else if(this.get_sgc() == this.SGC_LIST) JDebug.dump_println(0, "  -list");

			JDebug.dump_println(0, "istdBase : " + _istdBase);
			JDebug.dump_println(0, "cupx : " + _cupx);
			JDebug.dump_println(0, "istdNext : " + _istdNext);
			JDebug.dump_println(0, "bchUpe : " + _bchUpe);
			JDebug.dump_println(0, "fAutoRedef : " + _fAutoRedef);
			JDebug.dump_println(0, "fHidden : " + _fHidden);
			JDebug.dump_println(0, "f97LidsSet : " + _f97LidsSet);
			JDebug.dump_println(0, "fCopyLang : " + _fCopyLang);
			JDebug.dump_println(0, "fPersonalCompose : " + _fPersonalCompose);
			JDebug.dump_println(0, "fPersonalReply : " + _fPersonalReply);
			JDebug.dump_println(0, "fPersonal : " + _fPersonal);
			JDebug.dump_println(0, "fNoHtmlExport : " + _fNoHtmlExport);
			JDebug.dump_println(0, "fSemiHidden : " + _fSemiHidden);
			JDebug.dump_println(0, "fLocked : " + _fLocked);
			JDebug.dump_println(0, "fInteralUse : " + _fInteralUse);
			JDebug.dump_println(0, "unused : " + _unused);
			JDebug.dump_println(0, "istdLink : " + _istdLink);
			JDebug.dump_println(0, "fHasOriginalStyle : " + _fHasOriginalStyle);
			JDebug.dump_println(0, "fSpare : " + _fSpare);
			
			if(_rsid != -1) JDebug.dump_println(0, "rsid : " + _rsid);
			JDebug.dump_println(0, "stiName : " + _xstzName);
		}
	} //:~

	/**
	 * makeStyleName : 스타일의 이름 얻기
	 * styles.xml에 들어갈 데이타를 얻는다.
	 */
	public void makeStyleName() 
	{
	    // Call this after setData, because the name depends on _sti and _uiName.
	    _name = get_stiName();
	}

	public void makeStyleID(StyIDMgr styIDmgr) {

		// The ID is generated from the UI name, not from the English name. For a standard style
		// whose name was never written, _uiName may be null.
		_styleId = styIDmgr.generateStyleID(_uiName);

	}

	/**
	 * get_upd_chp 스타일에 들어있는 CHP를 얻는다.
	 */
	public CHP get_upd_chp() {
		return _upd.getCHP();
	}

	/**
	 * get_upd_pap 스타일에 들어있는 PAP를 얻는다.
	 */
	public PAP get_upd_pap() {
		return _upd.getPAP();
	}

	/**
	 * get_upd_tap 스타일에 들어있는 TAP를 얻는다.
	 */
	public TAP get_upd_tap() {
		return _upd.getTAP();
	}

	/**
	 * get_istdBase base based이 가리키는 스타일의 위치.
	 */
    public int get_istdBase() 
	{
		return _istdBase;
	}

	/*
	 * get the StyleID for style index
	 */
	public String get_styleId() 
	{
		return _styleId;
	}//:~

	/**
	 * get_sti 스타일의 index를 얻는 함수
	 */
	public int get_sti() {
		return _sti;
	}

	/**
	 * get_link 링크된 스타일의 index를 얻는다.
	 * @return istdLink
	 */
	public int get_link() {
		// This is 0 unless the 8-byte extended tail was present.
		return _istdLink;
	}

	/**
	 * get_name docx 파일에 들어갈 스타일 이름을 얻는다.
	 */
	public String get_name() {
		return _name;
	}

	public long get_rsid() {
		return _rsid;
	}

	public int get_istdNext() {
		return _istdNext;
	}

	public String get_xstzName_aliases() {
		return _xstzName_aliases;
	}

	public int get_cupx() {
		return _cupx;
	}

	public boolean isHasOriginalStyle() {
		return Util.isONOrOFF(_fHasOriginalStyle);
	}

}
