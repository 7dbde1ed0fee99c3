/*
 * Fills style property objects from a Struct by choosing a layout from std.get_sgc(): paragraph
 * styles read a PAP and a CHP group, character styles a CHP group, table styles TAP, PAP and CHP
 * groups, and numbering styles one PAP group. Each group is a 16-bit length followed by that many
 * bytes, padded to an even length before the next group. setCHP, setPAP and setTAP walk the
 * two-byte sprm opcodes and pass only those of the matching category to the uncompress method of
 * the target object, which returns how many operand bytes it consumed. Paragraph and character
 * styles can carry a further revision-mark block that is attached to the PAP and CHP. The PAP, CHP
 * and TAP objects are created only when a group is nonempty, so the getters may return null.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.Struct;

/**
 * The PAP, CHP and TAP property values of a STD.
 */
public class UPD
{
    private PAP		_pap;
    private CHP		_chp;
    private TAP		_tap;
    private DTTM	_dttm;
    private byte	_fRMark;	// bit0
    private int		_ibstRMark;	// bit1 - 15
    
    // std -> upd 등록해준다.
    public UPD()
    {
    	_pap = null;
    	_chp = null;
    	_tap = null;
    	_dttm = null;
    }
    
    /**
     * Parses given struct and offset.
     * @param struct  apsStd structure.
     * @param offset the begining offset of the GrLPUpxSw.
     * @param doc the word document.
     * @param std std.
     */
    public void setData(Struct struct, int offset, WordDoc doc, STD std)
    {
    	if(JDebug.DUMP)
    	{
    		System.out.println("*********************************************************  ");	
    	}
    	
		// 1 is paragraph, 2 character, 3 table and 4 numbering; any other value leaves every
		// property object untouched.
		int sgc = std.get_sgc();
		
    	switch(sgc)
    	{
    		case 1:	// paragraph
		    	setStyleParaProperties(struct, offset, std);
		    	
		    	break;
		    
	    	case 2:	// character
	    		setStyleCharProperties(struct, offset, std);
	    		
	    		break;
	    	
	    	case 3:	// table
    			setStyleTblProperties(struct, offset, doc);
	    		
	    		break;
	    		
	    	case 4:	// numbering
	    		setStyleListProperties(struct, offset);
	    	    
	    	default:
	    	    break;
    	}
    }
    
    /**
     * for style chp
     */
    private void setStyleCharProperties(Struct struct, int offset, STD std)
    {
    	int sprmLength = struct.getUINT16At(offset);
		int dataOffset = offset + 2;
		
		// chpstd
		if(sprmLength > 0)
		{
		    if (_chp == null)
		    {
                _chp = new CHP();
            }
		}
		// With a zero length the loop in setCHP never runs, so a still-null _chp is not touched.
		setCHP(struct, dataOffset, sprmLength, _chp);
		
    	// The revision-mark block is read only when the style has at least two property groups and
    	// an original style; otherwise any revision data already on _chp is marked to be skipped.
    	if (std.get_cupx() - 1 <= 0 || !std.isHasOriginalStyle())
    	{
            if (_chp != null && 
                        (_chp.get_propRMark() != null || _chp.get_propsRM() != null))
            {
                _chp.set_skipPropRM(true);
            }
    		
    		return;
    	}
    	
    	// next..
		dataOffset = dataOffset + sprmLength;
		// The next group starts on an even offset; for example with dataOffset 102 and length 5
		// the end is 107, padded to 108, and the following 2 bytes are stepped over, so cb is read
		// at 110.
		if(sprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		dataOffset += 2;
		
    	// cb is the byte size of the revision-mark data that RMark.setData_style reads; adding it
    	// afterwards lands on the revision CHP group.
    	int cb = struct.getINT16At(dataOffset);
    	dataOffset += 2;
    	
    	RMark rmark = new RMark();
    	rmark.setData_style(struct, dataOffset);
    	
    	dataOffset += cb;
    	int rmarkChpSprmLength = struct.getINT16At(dataOffset);
    	dataOffset += 2;
    	CHP rmarkChp = new CHP();
    	setCHP(struct, dataOffset, rmarkChpSprmLength, rmarkChp);

    	if(rmarkChpSprmLength > 0)
    	{
    		if(_chp == null)
    		{
    			_chp = new CHP();
    		}
    	}

    	if(_chp != null)
    	{
    		_chp.set_propRMark(rmark);
    		_chp.set_propsRM(rmarkChp);
    	}
    }
    
    /**
     * for style pap. this method needs to set CHP and stetc.
     */
    private void setStyleParaProperties(Struct struct, int offset, STD std)
    {
    	int sprmLength = struct.getUINT16At(offset);
		int dataOffset = offset + 2;
		
		// papstd
		if(sprmLength > 0)
		{
		    if (_pap == null)
		    {
                _pap = new PAP(null);
            }
		}
		
		// setPAP reads the istd from the first two bytes, which are counted inside sprmLength.
		setPAP(struct, dataOffset, sprmLength, _pap);
		
		// next..
		dataOffset = offset + sprmLength + 2;
		if(sprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		
    	sprmLength = struct.getUINT16At(dataOffset);
    	
    	dataOffset += 2;
		
		if(sprmLength > 0)
		{
		    if (_chp == null)
		    {
                _chp = new CHP();
            }
		}
		setCHP(struct, dataOffset, sprmLength, _chp);
    	
    	// without original style?
    	if (std.get_cupx() - 2 <= 0 || !std.isHasOriginalStyle())
    	{
    		if (_pap != null && 
    					(_pap.get_propRMark() != null || _pap.get_propsRM() != null))
    		{
    			_pap.set_skipPropRM(true);
    		}
    		
            if (_chp != null && 
                        (_chp.get_propRMark() != null || _chp.get_propsRM() != null))
            {
                _chp.set_skipPropRM(true);
            }
    		
    		return;
    	}
    	
    	// next..
		dataOffset = dataOffset + sprmLength;
		if(sprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		dataOffset += 2;
		
    	int cb = struct.getINT16At(dataOffset);
    	dataOffset += 2;
    	
    	RMark rmark = new RMark();
    	rmark.setData_style(struct, dataOffset);
    	
    	// -------- next -------- 
    	dataOffset += cb;
    	
    	int rmarkPapOffset = 0;

    	// The revision PAP group has the same layout as the main one: a length, then an istd and
    	// sprms.
    	int rmarkPapSprmLength = struct.getUINT16At(dataOffset);
    	rmarkPapOffset = dataOffset + 2;
    	PAP rmarkPap = new PAP(null);
    	setPAP(struct, rmarkPapOffset, rmarkPapSprmLength, rmarkPap);
    	
    	if(rmarkPapSprmLength > 0)
    	{
    		if(_pap == null)
    		{
    			_pap = new PAP(null);
    		}
    	}
    	
		rmark.setFNoIncreaseId(false);
    	_pap.set_propRMark(rmark);	// dummy...
    	_pap.set_propsRM(rmarkPap);
    	
    	// The revision CHP group follows the revision PAP group, padded to an even offset.
    	dataOffset = rmarkPapOffset + rmarkPapSprmLength;
		if(rmarkPapSprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		
		int rmarkChpSprmLength = struct.getINT16At(dataOffset);
    	dataOffset += 2;
    	
    	CHP rmarkChp = new CHP();
    	setCHP(struct, dataOffset, rmarkChpSprmLength, rmarkChp);
    	
    	if(rmarkChpSprmLength > 0)
    	{
    		if(_chp == null)
    		{
    			_chp = new CHP();
    		}
    	}
    	// The CHP receives rmark.clone() rather than the instance given to the PAP.
    	RMark rmarkClone = rmark.clone();
    	_chp.set_propRMark(rmarkClone);	// 노는 놈(===dummy)
    	_chp.set_propsRM(rmarkChp);
    }
    
    private void setStyleTblProperties(Struct struct, int offset, WordDoc doc)
    {
    	int sprmLength = struct.getUINT16At(offset);
		int dataOffset = offset + 2;
		
		// tapstd
		if(sprmLength > 0)
		{
		    if (_tap == null)
		    {
                _tap = new TAP();
            }
		}
		// Unlike the PAP group, the TAP group has no leading istd; every byte is sprm data.
		setTAP(struct, dataOffset, sprmLength, doc, _tap);
		
		// next..
		dataOffset = offset + sprmLength + 2;
		if(sprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		
    	sprmLength = struct.getUINT16At(dataOffset);
    	// papOffset keeps the position of this length word, so the CHP group is found at papOffset
    	// + 2 + length, padded to even.
    	int papOffset = dataOffset;
    	dataOffset += 2;

		// papstd
		if(sprmLength > 0)
		{
		    if (_pap == null)
		    {
                _pap = new PAP(null);
            }
		}
    	setPAP(struct, dataOffset, sprmLength, _pap);
		
		// next..
		dataOffset = papOffset + sprmLength + 2;
		if(sprmLength % 2 != 0)
			dataOffset += 1;	// padding pos
		
    	sprmLength = struct.getUINT16At(dataOffset);
    	dataOffset += 2;
		
		if(sprmLength > 0)
		{
		    if (_chp == null)
		    {
                _chp = new CHP();
            }
		}
		setCHP(struct, dataOffset, sprmLength, _chp);
    }
    
    private void setStyleListProperties(Struct struct, int offset)
    {
    	int sprmLength = struct.getUINT16At(offset);
		int dataOffset = offset + 2;
		
		if(sprmLength > 0)
		{
		    if (_pap == null)
		    {
                _pap = new PAP(null);
            }
		}
		
		// Numbering styles carry just this one PAP group.
		setPAP(struct, dataOffset, sprmLength, _pap);
    }
    
    private static void setCHP(Struct struct, int offset, int lengthRemaining, CHP chp)
    {
    	int sprm = 0;
		int plusPos = 0;
    	// Each pass uses a 2-byte opcode plus the operand bytes the uncompress method reports;
    	// opcodes of another category count only their 2 bytes.
    	while(lengthRemaining > 0)
		{
			sprm = struct.getUINT16At(offset);
			offset += 2;
			
			// sprms should be 2byte value!!!!!!!!!!!!1
			plusPos = 0;
			
			// upe 항목만 처리... (sgc 2 : character)
			if(2 == ((sprm & 0x1C00) >> 10))
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(CHP)-std: " + Integer.toHexString(sprm));
				}
				
				plusPos = chp.uncompressCHPXOpCode(sprm, struct, offset);
			}
			else
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
				}
			}
			
			lengthRemaining -= 2;		// sprms length
			
			// sprm 처리 하고 남은 것이 있으면, 읽어 넘긴다.
			if(plusPos > 0)
			{
				lengthRemaining -= plusPos;
				offset += plusPos;
			}
		}
    }
    
    private static void setPAP(Struct struct, int offset, int lengthRemaining, PAP pap)
    {
    	// istd
		pap.set_istd(struct.getUINT16At(offset));
		offset += 2;
		
		// The istd counts toward the group length, so a length of 2 holds an istd and no sprms.
		lengthRemaining -= 2;		// istd

    	int sprm = 0;
		int plusPos = 0;
    	while(lengthRemaining > 0)
		{
			sprm = struct.getUINT16At(offset);
			offset += 2;
			
			// sprms should be 2byte value!!!!!!!!!!!!1
			plusPos = 0;
			// upe 항목만 처리... (sgc 1 : paragraph)
			if(1 == ((sprm & 0x1c00) >> 10))
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(PAP)-std: " + Integer.toHexString(sprm));
				}
				
				plusPos = pap.uncompressPAPXOpCode(sprm, struct, offset);
			}
			else
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
				}
			}
			
			lengthRemaining -= 2;		// sprms length
			
			// sprm 처리 하고 남은 것이 있으면, 읽어 넘긴다.
			if(plusPos > 0)
			{
				lengthRemaining -= plusPos;
				offset += plusPos;
			}
		}
    }
    
    private static void setTAP(Struct struct, int offset, int lengthRemaining, WordDoc doc, TAP tap)
    {
    	int sprm = 0;
		int plusPos = 0;
    	while(lengthRemaining > 0)
		{
			sprm = struct.getUINT16At(offset);
			offset += 2;
			
			// sprms should be 2byte value!!!!!!!!!!!!1
			plusPos = 0;
			// upe 항목만 처리... (sgc 5 : table)
			if(5 == ((sprm & 0x1C00) >> 10))
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(TAP)-std: " + Integer.toHexString(sprm));
				}
				
				plusPos = tap.uncompressTAPXOpCode(sprm, struct, offset, doc);
			}
			else
			{
				if(JDebug.DUMP)
				{
					System.out.println("\t\t****************sprms(etc)-std: " + Integer.toHexString(sprm));
				}
			}
			
			lengthRemaining -= 2;		// sprms length
			
			// sprm 처리 하고 남은 것이 있으면, 읽어 넘긴다.
			if(plusPos > 0)
			{
				lengthRemaining -= plusPos;
				offset += plusPos;
			}
		}
    }
    
    public PAP getPAP()
    {
    	return _pap;
    }
    
    public CHP getCHP()
    {
    	return _chp;
    }
    
    public TAP getTAP()
    {
    	return _tap;
    }
}
