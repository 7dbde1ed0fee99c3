package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

/**
 * <code>FLD</code>는 field의 정보를 가지고 있는 구조체.
 */
public class FLD {
    /**
     * field type : FLT_HYPERLINK의 detail field id에서 사용하는 상수.<br>
     */
	public final static int FLD_HLINK_DEST = 0x00;
	/**
	 * When a new FLT_* constant is added, check its value against all the existing ones: the
	 * constants are not in numeric order, for example SHAPE2 (0x02) comes after XE (0x04).
	 */
	public final static int FLD_HLINK_BOOKMARK = 0x01;

    public final static int FLT_DEAD = 0x00;
	public final static int FLT_REF = 0x03;
	public final static int FLT_XE = 0x04;
    public final static int FLT_SHAPE2 = 0x02;
	public final static int FLT_SET = 0x06;
    public final static int FLT_IF = 0x07;
	public final static int FLT_INDEX = 0x08;
	public final static int FLT_TC = 0x09;
	public final static int FLT_STYLEREF = 0x0A;
	public final static int FLT_RD = 0x0B;
	public final static int FLT_SEQ = 0x0C;
	public final static int FLT_TOC = 0x0D;
	public final static int FLT_INFO = 0x0E;
	public final static int FLT_TITLE = 0x0F;
	public final static int FLT_SUBJECT = 0x10;
	public final static int FLT_AUTHOR = 0x11;
	public final static int FLT_KEYWORDS = 0x12;
	public final static int FLT_COMMENTS = 0x13;
	public final static int FLT_LASTSAVEBY = 0x14;
	public final static int FLT_CREATEDATE = 0x15;
	public final static int FLT_SAVEDATE = 0x16;
	public final static int FLT_PRINTDATE = 0x17;
	public final static int FLT_REVNUM = 0x18;
	public final static int FLT_EDITTIME = 0x19;
	public final static int FLT_NUMPAGES = 0x1A;
	public final static int FLT_NUMWORDS = 0x1B;
	public final static int FLT_NUMCHARS = 0x1C;
	public final static int FLT_FILENAME = 0x1D;
	public final static int FLT_TEMPLATE = 0x1E;
	public final static int FLT_DATE = 0x1F;
	public final static int FLT_TIME = 0x20;
	public final static int FLT_PAGE = 0x21;
	public final static int FLT_QUOTE = 0x23;
	public final static int FLT_SHAPE = 0x5F;
	public final static int FLT_PAGEREF = 0x25;
	public final static int FLT_ASK = 0x26;
	public final static int FLT_FILLIN = 0x27;
    public final static int FLT_NEXT = 0x29;
	public final static int FLT_NEXTIF = 0x2A;
	public final static int FLT_SKIPIF = 0x2B;
	public final static int FLT_MERGEREC = 0x2C;
	public final static int FLT_PRINT = 0x30;
	public final static int FLT_GOTOBUTTON = 0x32;
	public final static int FLT_MACROBUTTON = 0x33;
	public final static int FLT_AUTONUMOUT = 0x34;
	public final static int FLT_AUTONUMLGL = 0x35;
	public final static int FLT_AUTONUM = 0x36;
	public final static int FLT_LINK = 0x38;
	public final static int FLT_SYMBOL = 0x39;
	public final static int FLT_EQ = 0x3A;
	public final static int FLT_MERGEFIELD = 0x3B;
	public final static int FLT_USERNAME = 0x3C;
	public final static int FLT_USERINITIALS = 0x3D;
	public final static int FLT_USERADDRESS = 0x3E;
	public final static int FLT_BARCODE = 0x3F;
	public final static int FLT_DOCVARIABLE = 0x40;
	public final static int FLT_SECTION = 0x41;
	public final static int FLT_SECTIONPAGES = 0x42;
	public final static int FLT_INCLUDEPICTURE = 0x43;
	public final static int FLT_INCLUDETEXT = 0x44;
	public final static int FLT_FILESIZE = 0x45;
	public final static int FLT_FORMTEXT = 0x46;
	public final static int FLT_FORMCHECKBOX = 0x47;
	public final static int FLT_NOTEREF = 0x48;
	public final static int FLT_TOA = 0x49;
	public final static int FLT_TA = 0x4A;
	public final static int FLT_MERGESEQ = 0x4B;
	public final static int FLT_PRIVATE = 0x4D;
	public final static int FLT_DATABASE = 0x4E;
    public final static int FLT_COMPARE = 0x50;
	public final static int FLT_FORMDROPDOWN = 0x53;
	public final static int FLT_ADVANCE = 0x54;
	public final static int FLT_DOCPROPERTY = 0x55;
	public final static int FLT_OCX = 0x57;
	public final static int FLT_HYPERLINK = 0x58;
	public final static int FLT_AUTOTEXT = 0x4F;
	public final static int FLT_AUTOTEXTLIST = 0x59;
	public final static int FLT_LISTNUM = 0x5A;
	public final static int FLT_HTMLCONTROL = 0x5B;
	public final static int FLT_BIDIOUTLINE = 0x5C;
	public final static int FLT_ADDRESSBLOCK = 0x5D;
	public final static int FLT_GREETINGLINE = 0x5E;
	
	/**
	 * Only the low 5 bits of the first byte are stored here; the top 3 bits go into _reserved.
	 */
	private byte _ch;             
	private byte _reserved;       
	/**
	 * This is set only when _ch is 0x13, and the flag fields below only when _ch is 0x15; for any
	 * other _ch, a call to setData leaves all of them unchanged.
	 */
	private byte _flt;            //fldc. (field type) see jump table for valid values and field names
    private byte _fDiffer;        //fldsp. (spec fields) (see spec table)
	private byte _fZombieDirty;   //fldsp. (spec fields) (see spec table)
	
	private byte _fResultDirty;
	private byte _fResultEdited;   
	private byte _fLocked;
	private byte _fPrivateResult;
	private byte _fNested;
	private byte _fHasSep;
    /**
     * Field Struct 초기화
     * @param struct 파일 스트림으로부터 생성된 file structure(Struct) 객체
	 * @param offset 객체로부터 읽기 시작할 위치 
     */
    public void setData( Struct struct, int offset) {
        // The structure is two bytes long: a control byte, followed by either a type byte or a
        // byte of flags, depending on the value of _ch.
        int value = struct.getUINT8At( offset );     
        _ch = (byte) (value & 0x1f);
        _reserved = (byte) ((value & 0xe0) >> 5);
        int bitOffset = offset + 1;
        // A _ch of 0x13 makes the second byte the field type; a _ch of 0x15 makes it eight one-bit
        // flags, bit 0 through bit 7.
        if ( _ch == 0x13 ) {
            // The byte cast makes type codes of 0x80 and above negative, but every FLT_* value is
            // below 0x80, so the switch comparisons still match.
            _flt = (byte) struct.getUINT8At( bitOffset );
        } else if ( _ch == 0x15 ) {
            // For example, a second byte of 0x50 sets bits 4 and 6, so fLocked is 1 and fNested is
            // 1, and all other flags are 0.
            value = struct.getUINT8At( bitOffset );
            _fDiffer = (byte) (value & 1);
            _fZombieDirty = (byte) ((value & 2 ) >> 1);
            _fResultDirty = (byte) ((value & 4 ) >> 2);
            _fResultEdited = (byte) ((value & 8) >> 3);
            _fLocked = (byte) ((value & 0x10 ) >> 4);
            _fPrivateResult = (byte) ((value & 0x20 ) >> 5);
            _fNested = (byte) ((value & 0x40 ) >> 6);
            _fHasSep = (byte) ((value & 0x80 ) >> 7);
        }
    }
    
    /**
     * 디버깅용:파일 구조 생성 후 정보를 dump 한다.
     */
    public void dump() {
        if( JDebug.DUMP ) {
            JDebug.dump_println(1, "ch : " + Integer.toString( _ch ));
            if ( _ch == 0x13 ) {
                JDebug.dump_println(1, "flt : " + Integer.toString( _flt ));
                // _reserved is printed only under 0x13, even though setData fills it for every
                // _ch.
                JDebug.dump_println(1, "reserved : " + Integer.toString( _reserved ));                
            } else if ( _ch == 0x15 ) {
                JDebug.dump_println(1, "fDiffer : " + Integer.toString( _fDiffer ));
                JDebug.dump_println(1, "fZombieDirty : " + Integer.toString( _fZombieDirty ));
                JDebug.dump_println(1, "fResultDirty : " + Integer.toString( _fResultDirty ));
                JDebug.dump_println(1, "fResultEdited : " + Integer.toString( _fResultEdited ));   
                JDebug.dump_println(1, "fLocked : " + Integer.toString( _fLocked ));
                JDebug.dump_println(1, "fPirvateResult : " + Integer.toString( _fPrivateResult ));
                JDebug.dump_println(1, "fNested : " + Integer.toString( _fNested ));
                JDebug.dump_println(1, "fHasSep : " + Integer.toString( _fHasSep ));
            }
            JDebug.dump_println(1, "");
        }
    }
    /**
     * 필드의 잠금(fLocked) 여부를 리턴한다.
     * @return fLocked 값이 켜져 있는 경우 true
     */
    public boolean getFldLock(){
        // This reads a flag filled only when _ch is 0x15; otherwise it reports whatever an earlier
        // setData call left, or the default of 0.
        return Util.isONOrOFF(_fLocked);
    }
    
    /**
     * 해당 field type을 획득하여 리턴
     * @return field type 
     */
    public byte get_flt() {
        return _flt;
    }
    
    /**
     * 삭제 대상 필드 타입인지 여부 리턴.
     * SHAPE2, SHAPE, INCLUDEPICTURE, OLE(EQ), OCX, HTMLCONTROL
     * @return 삭제 대상 필드 타입인 경우 true
     */
    public boolean isDeleteFld() {
        // These six types also appear in isOLE_OCX and isDeleteFldExceptionOfInLinePict; keep the
        // three lists in step.
        boolean ret = false;
        switch (_flt) {
            
                case FLT_SHAPE2:
                case FLT_SHAPE:
                case FLT_INCLUDEPICTURE:
                case FLT_EQ:
                case FLT_OCX:
                case FLT_HTMLCONTROL:
                    ret = true;
                    break;
        }
        return ret;
    }
    /**
     * 필드 타입이 LINKED/EMBEDDED PICT 인 경우의 exception 여부를 리턴한다.
     * @return 필드 타입이 LINKED/EMBEDDED PICT 인 경우의 exception 여부
     */
    public boolean isDeleteFldExceptionOfInLinePict() {
        boolean ret = false;
        switch (_flt) {
            case FLT_SHAPE2:
            case FLT_SHAPE:
                ret = true;
                break;
        }
        return ret;
    }
    /**
     * 필드 data 값을 생략하는 필드 타입인지 여부를 리턴한다.
     * REF, PAGEREF, NOTEREF 는 생략하지 않는다.
     * @return 필드 data 값을 생략해야 하는 경우 true
     */
    public boolean isDeleteFldData(){
        // The default is true, so any type not listed here, including unknown codes and a field
        // whose _flt was never set, has its data omitted.
        boolean ret = true;
        switch(_flt){
            case FLT_REF:
            case FLT_PAGEREF:
            case FLT_NOTEREF:
                ret = false;
                break;
        }
        if(JDebug.DEBUG){
            if(ret == true)
                JDebug.NOTIFY("fldData\uac12\uc744 \uc0dd\ub7b5\ud558\ub294 fieldType: " + _flt);
        }
        return ret;
        
    }
    /**
     * OLE 또는 OCX 필드에 속하는지 체크.
     * OLE(EQ), OCX, HTMLCONTROL
     * @return OLE, OCX 필드 속성인 경우 true.
     */
    public boolean isOLE_OCX(){
        boolean ret = false;
        switch (_flt) {
            case FLT_EQ:
            case FLT_OCX:
            case FLT_HTMLCONTROL:
               ret = true;
               break;
        }
        return ret;
    }
    /**
     * OLE 필드 속성인지 여부를 리턴한다.
     * @return OLE 필드 속성인 경우 true
     */
    public boolean isOLE(){
        return  _flt == FLT_EQ;
    }
    /**
     * OCX 필드 속성인지 여부를 리턴한다.
     * @return OCX 필드 속성인 경우 true
     */
    public boolean isOCX(){
        boolean ret = false;
        switch(_flt){
            case FLT_OCX:
            case FLT_HTMLCONTROL:
                // There is no break after this case, but since it is the last one in the switch,
                // nothing falls through.
                ret = true;
        }
        return ret;
    }
    /**
     * form 필드 속성인지 여부를 리턴한다.
     * @return form 필드 속성인 경우 true
     */
    public boolean isFormField(){
        boolean ret = false;
        switch(_flt){
            case FLT_FORMTEXT:
            case FLT_FORMCHECKBOX:
            case FLT_FORMDROPDOWN:
                ret =  true;
                break;
        }
        return ret;
    }
}
