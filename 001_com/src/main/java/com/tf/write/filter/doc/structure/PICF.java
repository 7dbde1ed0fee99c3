/*
 * Reads an inline picture header from the document's data stream and turns it into a shape.
 * setData reads a 32-bit total length, and when that length is positive it reads the fixed header
 * fields. For mfp_mm 102 or 94 it then reads a length-prefixed link path, and finally it calls
 * createShape with the header's start position. createShape uses mfp_mm to pick how
 * InLinePictureMgr reads the bytes after the header; getExtraLength and the offset helpers skip
 * the header and, for linked pictures, the path. uncompressPICXOpCode applies one picture property
 * modifier to the border fields and returns its operand size.
 */
package com.tf.write.filter.doc.structure;

import com.tf.common.framework.context.UnSupportedData;
import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.filter.Debug;
import com.tf.write.filter.JDebug;
import com.tf.write.filter.UCS;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.drawing.InLinePictureMgr;
import com.tf.write.filter.drawing.V_shape2;
import com.tf.write.model.struct.RoStruct;
import com.tf.write.model.struct.Struct;

/**
 * PICF, Picture descripter
 */
public class PICF {
  private int _lcb;
  private int _cbHeader;
  private short _mfp_mm;
  private short _mfp_xExt;
  private short _mfp_yExt;
  private short _mfp_hMF;

  /**
   * Copied raw as 14 bytes and only printed by dump.
   */
  private byte[] _bm = new byte[14];

  private short _dxaGoal;
  private short _dyaGoal;
  private int _mx;
  private int _my;
  private short _dxaCropLeft;
  private short _dyaCropTop;
  private short _dxaCropRight;
  private short _dyaCropBottom;
  private byte _brcl;
  private byte _fFrameEmpty;
  private byte _fBitmap;
  private byte _fDrawHatch;

  private byte _fError;
  private short _bpp;

  /**
   * Each border is read from 4 bytes, both in setData and in uncompressPICXOpCode.
   */
  private BRC _brcTop = new BRC();
  private BRC _brcLeft = new BRC();
  private BRC _brcBottom = new BRC();
  private BRC _brcRight = new BRC();

  private short _dxaOrigin;
  private short _dyaOrigin;
  private short _cProps;

  private int _cLinkSrc;

  private String _linkSrc = null;


  /**
   * Set at the end of setData; it stays null when the length is not positive or when createShape
   * finds no matching mfp_mm.
   */
  private V_shape2 shape = null;

  public PICF() {
  }

  /**
   * pos must point at the picture's 32-bit length in the data stream; drawingZIndex is passed on
   * to InLinePictureMgr and createShape.
   */
  public void setData(int pos, int drawingZIndex, WordDoc Doc) {
    // Kept because cbHeader, the debug size check and the shape offsets all count from the record
    // start.
    int startPos = pos;
    RoStruct doc = Doc.get_DataStruct();

    _lcb = (int) doc.getUINT32At(pos);
    pos += 4;
    // A length of zero, or one whose top bit turns negative after the int cast, skips all parsing
    // and leaves shape null.
    if ((long) _lcb > 0) {
      _cbHeader = doc.getUINT16At(pos);
      pos += 2;
      _mfp_mm = (short) doc.getUINT16At(pos);
      pos += 2;
      _mfp_xExt = (short) doc.getUINT16At(pos);
      pos += 2;
      _mfp_yExt = (short) doc.getUINT16At(pos);
      pos += 2;
      _mfp_hMF = (short) doc.getUINT16At(pos);
      pos += 2;

      for (int i = 0; i < 14; i++) {
        _bm[i] = (byte) doc.getUINT8At(pos);
        pos++;
      }
      _dxaGoal = (short) doc.getUINT16At(pos);
      pos += 2;
      _dyaGoal = (short) doc.getUINT16At(pos);
      pos += 2;
      _mx = doc.getUINT16At(pos);
      pos += 2;
      _my = doc.getUINT16At(pos);
      pos += 2;
      _dxaCropLeft = (short) doc.getUINT16At(pos);
      pos += 2;
      _dyaCropTop = (short) doc.getUINT16At(pos);
      pos += 2;
      _dxaCropRight = (short) doc.getUINT16At(pos);
      pos += 2;
      _dyaCropBottom = (short) doc.getUINT16At(pos);
      pos += 2;

      short temp = (short) doc.getUINT16At(pos);
      pos += 2;

      // Bits 0-3 hold the border code, bits 4-7 are single flags and the high byte is _bpp.
      _brcl = (byte) (temp & 0xF);
      _fFrameEmpty = (byte) ((temp & 0x10) >> 4);
      _fBitmap = (byte) ((temp & 0x20) >> 5);
      _fDrawHatch = (byte) ((temp & 0x40) >> 6);
      _fError = (byte) ((temp & 0x80) >> 7);
      _bpp = (short) ((temp & 0xFF00) >> 8);

      _brcTop.setData(doc, pos);
      pos += 4;
      _brcLeft.setData(doc, pos);
      pos += 4;
      _brcBottom.setData(doc, pos);
      pos += 4;
      _brcRight.setData(doc, pos);
      pos += 4;

      _dxaOrigin = (short) doc.getUINT16At(pos);
      pos += 2;
      _dyaOrigin = (short) doc.getUINT16At(pos);
      pos += 2;

      _cProps = (short) doc.getUINT16At(pos);
      pos += 2;

      // The fixed fields above span 68 bytes from startPos (14 + 14 + 16 + 2 + 16 + 6), so this
      // check expects _cbHeader to be 68 and flags a larger header.
      if (JDebug.DEBUG) {
        JDebug.ASSERT(_cbHeader + startPos == pos,
            "PICF에 확장된 정보가 있습니다. 확인바람.", true);
      }

      if (_mfp_mm == 100) {
        // The drawing manager reads the container here only under DUMP; the shape itself always
        // comes from createShape below.
        if (JDebug.DUMP) {
          JDebug.scrap_print("Picture ----------------------------------------\n");
          if (Doc.getDrawingMgr() == null) {
            Doc.createInLinePictureDrawing();
          }
          Doc.getDrawingMgr().readmsofbtDgContainer(doc, getExtraLength(), pos);
        }
      } else if ((_mfp_mm == 102) || (_mfp_mm == 94)) {
        // The path is one length byte followed by that many single-byte characters; each byte
        // widens straight to a char, so bytes above 0x7F map to U+0080-U+00FF.
        _cLinkSrc = doc.getUINT8At(pos);
        pos++;

        StringBuffer objectPathBuf = new StringBuffer(_cLinkSrc);
        for (int i = 0; i < _cLinkSrc; i++) {
          objectPathBuf.append((char) doc.getUINT8At(pos));
          pos++;
        }

        _linkSrc = objectPathBuf.toString();

        if (JDebug.DUMP) {
          JDebug.scrap_print("Linked Picture ----------------------------------------\n");
          JDebug.scrap_print(_linkSrc + "\n");
          if (Doc.getDrawingMgr() == null) {
            Doc.createInLinePictureDrawing();
          }
          Doc.getDrawingMgr().readmsofbtDgContainer(doc,
              getExtraLengthLinkedPicture(), pos);
        }
      }

      // startPos, not the advanced pos, is passed because the offset helpers add _cbHeader
      // themselves.
      shape = createShape(new InLinePictureMgr(Doc, drawingZIndex), drawingZIndex, startPos, Doc.getUCS());
    }
  }

  // 뒷 부분은 Drawing Layer 의 spContainer 로 취급하면 된다.
  public int getExtraLength() {
    // Example: lcb 1000 with cbHeader 68 leaves 932 bytes after the header.
    return _lcb - _cbHeader;
  }

  private int getExtraLengthLinkedPicture() {
    // Example: lcb 1000, cbHeader 68 and a 10-byte path leave 1000 - 68 - 11 = 921 bytes; the
    // extra 1 is the path's length byte.
    return _lcb - _cbHeader - (_cLinkSrc + 1);
  }

  private int getSpContatinerOffset(int pos) {
    return _cbHeader + (pos);
  }

  private int getSpContatinerOffsetLinkedPicture(int pos) {
    // With startPos 5000, cbHeader 68 and a 10-byte path, the container starts at 5079.
    return _cbHeader + (pos) + (_cLinkSrc + 1);
  }

  private V_shape2 createShape(InLinePictureMgr imgMgr, int drawingZIndex, int pos, UCS ucs) {

    boolean inline = true;
    V_shape2 vShape = null;
    IShape shape = null; 
    // Values 4 and 8 read through createShape and 94 through createShape2 with no offset; 100 and
    // 102 read through readSpContainer, and 102 also attaches linked blip data. Any other value
    // returns null.
    switch (_mfp_mm) {
      case 4 :
      case 8 :
        imgMgr.createShape(getSpContatinerOffset(pos), getExtraLength(), this);
        shape = imgMgr.getShape();       
        vShape = new V_shape2(shape, Long.toString(shape.getShapeID()), inline);
        break;
      case 94 :
        imgMgr.createShape2(this);
        shape = imgMgr.getShape();       
        vShape = new V_shape2(shape, Long.toString(shape.getShapeID()), inline);
        break;
      case 100 :
        imgMgr.readSpContainer(getExtraLength(),getSpContatinerOffset(pos),this);
        shape = imgMgr.getShape();       
        vShape = new V_shape2(shape, Long.toString(shape.getShapeID()), inline);
        break;
      case 102 :
        imgMgr.readSpContainer(getExtraLengthLinkedPicture(),getSpContatinerOffsetLinkedPicture(pos),this);
        imgMgr.setLinkedBlipData(this);
        shape = imgMgr.getShape();   
        vShape = new V_shape2(shape, Long.toString(shape.getShapeID()), inline);
        break;
      default :
        if (JDebug.DEBUG) {
          JDebug.ASSERT(false, "확인 요망....................mfp_mm: " + _mfp_mm);
        }
        shape  = null;
    }
    if (JDebug.DEBUG) {
      if (shape != null) {
        JDebug.NOTIFY(" in line Shape   id : " + shape.getShapeID() + ", type :" + shape.getShapeType());
      } else {
        JDebug.NOTIFY(" in line Shape   null....... : " );
      }
    }
    // A WordArt shape type marks the document's UCS as containing unsupported WordArt.
    if (shape != null && ShapeTypeUtils.isWordArtShape(shape.getShapeType())){
        ucs.setUnsupported(UnSupportedData.COMMON_WORDART);
    }
    return vShape;
  }

	public int uncompressPICXOpCode(int optionCode, Struct doc, int operandPos) {

		int operandSize = 0;
		if(Debug.DUMP) {
			System.out.println("\t\t****************sprms(PIC): " + Integer.toHexString(optionCode));
		}

		// 특정 SPRM Style. 에 대해서만
		int tmpGrpPrl = optionCode;
		// Bits 10-12 must equal 3; otherwise the modifier is not a picture property and 0 is
		// returned.
		int tmpIspmd = tmpGrpPrl & 0x1c00;
		tmpIspmd = tmpIspmd >> 10;

		if (3 != tmpIspmd) {
			return 0;
		}

		// Bits 13-15 give the operand size code.
		int tmpSprm = tmpGrpPrl & 0xE000;

		tmpSprm = tmpSprm >> 13;

		// The low 9 bits pick the property; 1, the picture scale, has a variable-length operand
		// and is only skipped.
		int sprmBySprm = optionCode & 0x01FF;
		// Example: 0x6C02 has bits 10-12 equal to 3, size code 3 and property 2, so the operand is
		// read into _brcTop.
		switch (sprmBySprm) {
		case 0:
			_brcl = (byte) doc.getINT8At(operandPos);
			break;
		case 2:
			_brcTop.setData(doc, operandPos);
			break;
		case 3:
			_brcLeft.setData(doc, operandPos);
			break;
		case 4:
			_brcBottom.setData(doc, operandPos);
			break;
		case 5:
			_brcRight.setData(doc, operandPos);
			break;
		default:
			// variable-length operand: first byte holds its length
			if (tmpSprm == 6) {
				// The returned size includes the length byte itself, so a first byte of 5 gives 6.
				int operandLength = doc.getUINT8At(operandPos);
				operandLength++;
				operandSize = operandLength;
			}
			break;
		}
			if (tmpSprm != 6) {
				// For every size code except 6, the size comes from WordDoc.getSpraOperandSize.
				operandSize = WordDoc.getSpraOperandSize(tmpSprm);
			}

		return operandSize;
	}

  public void set_brcl(byte _brcl) {
    this._brcl = _brcl;
  }

  public short get_dxaGoal() {
    return _dxaGoal;
  }

  public short get_dyaGoal() {
    return _dyaGoal;
  }

  public int get_mx() {
    return _mx;
  }

  public int get_my() {
    return _my;
  }

  public String get_linkSrc() {
    return _linkSrc;
  }

  public int get_cbHeader() {
    return _cbHeader;
  }

  public V_shape2 getShape() {
    return shape;
  }

  public void dump() {
    JDebug.dump_println(0, "\n@@Picture Property  정보@@@@@@@@@@@@@@@@@@@@@@@@");
    JDebug.dump_println(1, "lcb() : " + _lcb);
    JDebug.dump_println(1, "cbHeader() : " + _cbHeader);
    JDebug.dump_println(1, "mfp_mm() : " + _mfp_mm);
    JDebug.dump_println(1, "mfp_xExt() : " + _mfp_xExt);
    JDebug.dump_println(1, "mfp_yExt() : " + _mfp_yExt);
    JDebug.dump_println(1, "mfp_hMF() : " + _mfp_hMF);

    JDebug.dump_println(1, "bm() : ");
    for (int i = 0; i < 14; i++) {
      JDebug.dump_print(0, _bm[i] + "  ");
    }
    JDebug.dump_println(1, " ");

    JDebug.dump_println(1, " ");

    JDebug.dump_println(1, "dxaGoal() : " + _dxaGoal);
    JDebug.dump_println(1, "dyaGoal() : " + _dyaGoal);
    JDebug.dump_println(1, "mx() : " + _mx);
    JDebug.dump_println(1, "my() : " + _my);
    JDebug.dump_println(1, "dxaCropLeft() : " + _dxaCropLeft);
    JDebug.dump_println(1, "dyaCropTop() : " + _dyaCropTop);
    JDebug.dump_println(1, "dxaCropRight() : " + _dxaCropRight);
    JDebug.dump_println(1, "dyaCropBottom() : " + _dyaCropBottom);
    JDebug.dump_println(1, "brcl() : " + _brcl);
    JDebug.dump_println(1, "fFrameEmpty() : " + _fFrameEmpty);
    JDebug.dump_println(1, "fBitmap() : " + _fBitmap);
    JDebug.dump_println(1, "fDrawHatch() : " + _fDrawHatch);
    JDebug.dump_println(1, "fError() : " + _fError);
    JDebug.dump_println(1, "bpp() : " + _bpp);

    _brcTop.dump("BRCTop : ");
    _brcLeft.dump("BRCLeft : ");
    _brcBottom.dump("BRCBottom : ");
    _brcRight.dump("BRCRight : ");

    JDebug.dump_println(1, "dxaOrigin() : " + _dxaOrigin);
    JDebug.dump_println(1, "dyaOrigin() : " + _dyaOrigin);
    JDebug.dump_println(1, "cProps() : " + _cProps);

  }
}
