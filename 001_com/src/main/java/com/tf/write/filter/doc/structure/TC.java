/*
 * Decodes a table cell descriptor from a binary structure: a 16-bit flag word, a signed 16-bit
 * width and four 4-byte borders. It exposes the flags as booleans, a text-flow code and a
 * width-type code. The constructor creates all four BRC objects, and setData fills them in place,
 * so each border must be non-null when setData runs. copy produces a duplicate with its own cloned
 * borders.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.Util;
import com.tf.write.model.struct.Struct;

public class TC {

	private short _fFirstMerged;	/*1, if the first merge*/		
	private short _fMerged;			/*1, if merged*/
	private short _fVertical;		/*1, text flows vertically  first bit has some value, the second has some value, text flow is vertical*/
	private short _fBackward;		/*1, text flows up*/
	private short _fRotateFont;		/*1, (with fVert) text flows down titles rotated 90 degree CW (East Asian vertical rotated font) table cell only*/		
	private short _fVertMerge;		/*1, if vertically merged*/
	private short _fVertRestart;	/*1, first of vertically merged ctg's*/
	private short _vertAlign;		/*2, 0 : top align, 1 : center align, 2 : bottom align */
	private BRC   _brcTop;			/*top border*/
	private BRC   _brcLeft;			/*left border*/
	private BRC   _brcBottom;		/*bottom border*/
	private BRC   _brcRight;		/*right border*/
	private short _w_type;			// 3 bits (Value : tcW)
	private byte  _fTcFitText;
	private byte  _fNoWrap;
	private int   _w;
	private byte _unused;


	public TC(){
		_brcTop = new BRC();				
		_brcLeft = new BRC();				
		_brcBottom = new BRC();				
		_brcRight = new BRC();						 						
	}				

	/**
	 * Layout is flags at offset, width at +2, then the top, left, bottom and right borders at +4,
	 * +8, +12 and +16, 20 bytes in all.
	 */
	void setData(Struct doc, int offset){
		int cur_pos = offset;

		// flag word
		{
			int i = doc.getUINT16At(cur_pos);
			cur_pos += 2;

			// Bits 0-6 are single flags, bits 7-8 vertical alignment, bits 9-11 width type, bit 12
			// fit-text, bit 13 no-wrap and bits 14-15 unused. For example, word 0x0485 gives
			// first-merged 1, vertical 1, vertAlign 1 and raw width type 2, which get_w_type
			// reports as 1.
			_fFirstMerged = (short)(i & 0x0001);

			_fMerged = (short)((i & 0x0002) >> 1);

			_fVertical = (short)((i & 0x0004) >> 2);

			_fBackward = (short)((i & 0x0008) >> 3);

			_fRotateFont = (short)((i & 0x0010) >> 4);

			_fVertMerge = (short)((i & 0x0020) >> 5);

			_fVertRestart = (short)((i & 0x0040) >> 6);

			_vertAlign = (short)((i & 0x0180) >> 7);

			_w_type = (short)((i & 0x0E00) >> 9);

 			_fTcFitText = (byte)((i & 0x1000) >> 12)	;	

			_fNoWrap = (byte)((i & 0x2000) >> 13)	;	
 
			_unused = (byte)((i & 0xC000) >> 14);

		}

		_w = doc.getINT16At(cur_pos);
		cur_pos += 2;

		_brcTop.setData(doc, cur_pos);
		cur_pos += 4;

		_brcLeft.setData(doc, cur_pos);
   		cur_pos += 4;

   		_brcBottom.setData(doc, cur_pos);
   		cur_pos += 4;

   		_brcRight.setData(doc, cur_pos);

	}

	/**
	 * These flags compare with exactly 1, so any other stored value, such as 2 passed to
	 * set_fNoWrap, reads as false.
	 */
	public boolean get_noWrap(){
		return (_fNoWrap == 1);
	}

	public boolean get_tcFitText(){
		return (_fTcFitText== 1);
	}

	public boolean get_fVertMerge(){
		return (_fVertMerge == 1);
	}

	public boolean get_fVertRestart(){
		return (_fVertRestart == 1);
	}

	/**
	 * Unlike the getters above, the merge flags go through Util.isONOrOFF instead of a compare
	 * with 1.
	 */
	public boolean isFirstMerged(){
		return Util.isONOrOFF(_fFirstMerged);
	}
	
	public boolean isMerged(){
		return Util.isONOrOFF(_fMerged);
	}

	/**
	 * 테이블 셀 안의 단락의 방향 
	   0 : 0도회전, 1 : 90도회전, 2 : 270도 회전, 3 : 텍스트 90도 회전, 4 : 텍스트 270도 회전
	 */
	public int get_textFlow(){
		// Only four flag combinations give a nonzero code. For example, vertical 1, backward 1 and
		// rotate 0 gives 2. Every other mix, including backward set without vertical, returns 0.
		int ret_val = 0;

		if (_fVertical == 1 && _fBackward == 0 && _fRotateFont == 0){
			ret_val = 1;
		} else if (_fVertical == 1 && _fBackward == 1 && _fRotateFont == 0) {
			ret_val = 2;
		} else if (_fVertical == 0 && _fBackward == 0 && _fRotateFont == 1) {
			ret_val = 3;
		} else if (_fVertical == 1 && _fBackward == 0 && _fRotateFont == 1) {
			ret_val = 4;
		} 

		return ret_val;
	}
	
	/**
	 * 0 : Auto, 1 : %, 2 : pixel 3 unknown(bug in word, Table.isDefAutoSized() : true.)
	 */
	public int get_w_type(){
		// Raw codes are remapped: raw 1 becomes 3, raw 2 becomes 1 and raw 3 becomes 2. The field
		// is 3 bits wide, so 4 to 7 can arrive; those assert in debug and return 2.
		int ret_val = 0;
		
		switch(_w_type) {
			case 0 :
			ret_val = 0;
			break;
		
			case 1 :
			ret_val = 3;
			break;
		
			case 2 :
			ret_val = 1;
			break;
		
			case 3 :
			ret_val = 2;
			break;

			default:
			if(JDebug.DEBUG)
				JDebug.ASSERT(false, "tcW type값이 바르지 않음.", true);
			ret_val = 2;
		}

		return ret_val;

	}

	public BRC get_brcBottom(){
		return _brcBottom;
	}
	
	public BRC get_brcLeft(){
		return _brcLeft;
	}

	public BRC get_brcRight(){
		return _brcRight;
	}

	public BRC get_brcTop(){
		return _brcTop;
	}

	
	public void set_fFirstMerged(short s) {
		_fFirstMerged = s;
	}
	
	public void set_fMerged(short s) {
		_fMerged = s;
	}

	public void set_fBackward(short s) {
		_fBackward = s;
	}

	public void set_fRotateFont(short s) {
		_fRotateFont = s;
	}

	public void set_fVertical(short s) {
		_fVertical = s;
	}

	public void set_fVertMerge(short s) {
		_fVertMerge = s;
	}

	public void set_fVertRestart(short s) {
		_fVertRestart = s;
	}

	public void set_vertAlign(short s) {
		_vertAlign = s;
	}

	
	/**
	 * These setters replace the border object itself. A later setData or dump needs each border
	 * non-null, while copy skips a null border and keeps the fresh BRC the new TC's constructor
	 * made.
	 */
	public void set_brcBottom(BRC brc){
		_brcBottom = brc;
	}
	
	public void set_brcLeft(BRC brc){
		_brcLeft = brc;
	}
	
	public void set_brcRight(BRC brc){
		_brcRight = brc;		
	}
	
	public void set_brcTop(BRC brc) {
		_brcTop = brc;
	}

	public void set_fNoWrap(byte b) {
		_fNoWrap = b;
	}

	public void set_fTcFitText(byte b) {
		_fTcFitText = b;
	}

	public void set_unused(byte b) {
		_unused = b;
	}

	public void set_w(int i) {
		_w = i;
	}

	public void set_w_type(short s) {
		_w_type = s;
	}

	public short get_vertAlign() {
		return _vertAlign;
	}

	public int get_w() {
		return _w;
	}

	/**
	 * Each border is cloned, so the copy's borders can change without touching this cell; all
	 * scalar fields are copied by value.
	 */
	public TC copy() {
		TC dest = new TC();

		dest.set_fFirstMerged(_fFirstMerged);
		dest.set_fMerged(_fMerged);
		dest.set_fVertical(_fVertical);

		dest.set_fBackward(_fBackward);
		dest.set_fRotateFont(_fRotateFont);
		dest.set_fVertMerge(_fVertMerge);

		dest.set_fVertRestart(_fVertRestart);
		dest.set_vertAlign(_vertAlign);
		
		dest.set_w_type(_w_type);
		dest.set_fTcFitText(_fTcFitText);
		dest.set_fNoWrap(_fNoWrap);
		dest.set_unused(_unused);
		dest.set_w(_w);                    

		if(_brcTop != null) 
			dest.set_brcTop(_brcTop.clone());

		if(_brcLeft != null) 
			dest.set_brcLeft(_brcLeft.clone());

		if(_brcBottom != null) 
			dest.set_brcBottom(_brcBottom.clone());

		if(_brcRight != null) 
			dest.set_brcRight(_brcRight.clone());

		return dest;
	}

	/**
	 * Prints nothing unless JDebug.DUMP is set. The width type and the width print under the
	 * labels fUnused and wUnused.
	 */
	public void dump()
	{
		if(JDebug.DUMP)
		{
			JDebug.dump_println(1, "TC : ");
			JDebug.dump_println(2, "fFirstMerged : " + _fFirstMerged);
			JDebug.dump_println(2, "fMerged : " + _fMerged);
			JDebug.dump_println(2, "fVertical : " + _fVertical);

			JDebug.dump_println(2, "fBackward : " + _fBackward);
			JDebug.dump_println(2, "fRotateFont : " + _fRotateFont);
			JDebug.dump_println(2, "fVertMerge : " + _fVertMerge);

			JDebug.dump_println(2, "fVertRestart : " + _fVertRestart);
			JDebug.dump_println(2, "vertAlign : " + _vertAlign);
			JDebug.dump_println(2, "fUnused : " + _w_type);
			
			JDebug.dump_println(2, "noWrap : " + get_noWrap());
			JDebug.dump_println(2, "tcFitText : " + get_tcFitText());
			JDebug.dump_println(2, "wUnused : " + _w);

			_brcTop.dump("BRCTop");
			_brcLeft.dump("BRCLeft");
			_brcBottom.dump("BRCBottom");
			_brcRight.dump("BRCRight");
		}
	} // public void dump()

}
