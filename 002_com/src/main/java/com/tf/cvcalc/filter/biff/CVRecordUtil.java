package com.tf.cvcalc.filter.biff;

import com.tf.cvcalc.doc.CFRuleAveragesTemplateParams;
import com.tf.cvcalc.doc.CFRuleDateTemplateParams;
import com.tf.cvcalc.doc.CFRuleDefaultTemplateParams;
import com.tf.cvcalc.doc.CFRuleFilterTemplateParams;
import com.tf.cvcalc.doc.CFRuleTemplateParams;
import com.tf.cvcalc.doc.CFRuleTextTemplateParams;
import com.tf.cvcalc.doc.CFValueObject;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

/**
 * A miscellaneous class, has utility static methods like for read the formula... 
 */
public final class CVRecordUtil {
	
	/**
	 * reads value of CFVO(conditional formatting value object)
	 * @param reader - the IBiffRecordReader
	 * @return CFValueObject
	 */
	public static final CFValueObject parseCFVO(IBiffRecordReader reader) {
		
    	byte[] by;
    	double value = 0;
    	int type = reader.readByte(); //cfvt 
		// cCells is the length in bytes of the formula that follows; zero means no formula.
		int cCells = reader.readShort(); // 2 bytes
		
		switch (type) {
		
			// Type 1 carries either a formula or, when the length is zero, a literal double, never
			// both.
			case 1:
				if (cCells == 0) {
					value = reader.readDouble(); // number -- double
					by = null;
				} else {
					by = CVRecordUtil.readFormula(reader, cCells);
				}
				break;
			case 2:
			case 3:
				if (cCells > 0) {
					by = CVRecordUtil.readFormula(reader, cCells);
				} else {
					by = null;
				}
				break;
			// Types 4 and 5 always end with a double, read after any formula.
			case 4:
			case 5:
				if (cCells > 0) {
					by = CVRecordUtil.readFormula(reader, cCells);
				} else {
					by = null;
				}
				value = reader.readDouble();
				break;
			case 7:
				// this type always needs a formula
				if (cCells == 0) {
					throw new IllegalStateException();
				}
				by = CVRecordUtil.readFormula(reader, cCells);
				break;

			// Unknown types read nothing beyond the type and length, keeping value 0 and no
			// formula.
			default:
				by = null;
		}
		
	    return new CFValueObject(type, value, by);
	}
	
	/**
	 * reads a CFColor from reader.
	 * 
	 * @param reader - the IBiffRecordReader
	 * @return CVColor
	 */
	public static final CVColor parseCFColor(IBiffRecordReader reader) {
		int colorType = reader.readInt(); // bufr 
    	int r = reader.readInt();
		int a = 0, r2 = 0, g2 = 0, b2 = 0;
		// RGB values are stored with red and blue swapped
		if(colorType == 2 ) {
			a = (r >> 24) & 0xFF;
			r2 = (r & 0xFF);
			g2 = ((r>>8) & 0xFF);
			b2 = (r>>16) & 0xFF;	
			// Red and blue are exchanged and alpha kept: a stored 0x11223344 becomes 0x11443322.
			r = ((a & 0xFF)<< 24) + ((r2 & 0xFF)<<16) + ((g2 & 0xFF) << 8) + (b2 & 0xFF);
		}
		
		double tint = reader.readDouble();
		
		CVColor color = new CVColor(colorType, r, tint);
		return color;
	}
	
	/**
	 * parse the full color extended
	 *
	 * @param  reader  the biff record reader
	 * @return  the full color extended
	 */
	public static final CVColor parseFullColorExt(IBiffRecordReader reader) {
		
		int cid = reader.readShort();
		// The tint is read as a 16-bit integer and widened to double, unlike the eight-byte tint
		// in parseCFColor.
		double tint = reader.readShort();
		int bufr = reader.readInt();
		reader.skip(8); // reserved
		CVColor color = new CVColor(cid, bufr, tint);
		return color;
	}
	
	public static final byte[] readFormula(IBiffRecordReader reader, int cce) {
		
		byte[] by = null;
	    // Conditional formatting values can be a formula like with a named range / defined name. If we have one read it.
	    // Start with the cce at bytes 0 & 1, then read the formula.
		if (cce != 0) {
			byte[] record = reader.getRecord();
			int pos = reader.getPos();
			// Throws instead of reading past the current record when the length is negative or
			// exceeds the bytes left.
			if (cce < 0 || record == null || pos < 0 || pos > record.length || cce > record.length - pos) {
				throw new IllegalStateException();
			}
	    	by = new byte[cce + 2];
	    	System.arraycopy(record, pos, by, 2, cce);
	    	reader.skip(cce);
	    	by[0] = (byte)(cce & 0xFF);
	    	by[1] = (byte)((cce >> 8) & 0xFF);
	    	by = reader.getFormulaParser().getParsedExpr(by, 0, by.length);
		} 
		// A zero length returns null without touching the reader.
		return by;
	}
	
	public static final CFRuleTemplateParams makeRuleTemplateParams(int templateType, int[] pair) {
		
		CFRuleTemplateParams params;
		switch (templateType) {
			
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24: {
				// Only the low 16 bits of the first parameter are used for date, average and text
				// templates.
				int timePeriodType = (pair[0]&0xFFFF);
				
				params = new CFRuleDateTemplateParams(timePeriodType);
			} break;
			
			case 25:
			case 26:
			case 29:
			case 30:
			{      
				int averageParam = (pair[0]&0xFFFF);
				
				params = new CFRuleAveragesTemplateParams(averageParam); 
			} break;
			
			case 5: {

				boolean fTop10Top = (pair[0] & 0x01) == 0x01;
				boolean fTop10Percent = ((pair[0] & 0x02) >> 1) == 0x01;
				// Bits 8 to 23 hold the top count: a first parameter of 0x000A03 gives top,
				// percent, count 10.
				int top10Value = (pair[0] & 0xFFFF00) >> 8;
				
				params = new CFRuleFilterTemplateParams(fTop10Top, fTop10Percent, top10Value);
			} break;
			
			case 8:
			{
				int hasTextStringToSearch = (pair[0]&0xFFFF);
				
				params = new CFRuleTextTemplateParams(hasTextStringToSearch);
			} break;
			
			default: {
				params = new CFRuleDefaultTemplateParams();
			}
		}
		
		return params;
	}
}
