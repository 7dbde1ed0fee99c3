/*
 * Writes sheet-level pivot records for one axis through a shared XlsWriter and tags pivot fields
 * with axis state. SXIVD lists the axis field indexes, and SXLI packs all line items into a
 * little-endian byte buffer that is handed to writeBytesWithContinue in one call. updateState only
 * changes the model's fields and writes nothing.
 */
package com.tf.calc.filter.xls;

import com.tf.base.TFLog;
import com.tf.calc.doc.pivot.AbstractAxis;
import com.tf.calc.doc.pivot.LineItem;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotTableModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public final class PivotTableSheetRecordWriter {

	XlsWriter x;

	public PivotTableSheetRecordWriter(XlsWriter x) {
		this.x = x;
	}

	/**
	 * Maps type 0, 1, 2 and 3 to states 4, 1, 2 and 8 for every listed field other than -2; any
	 * other type adds state 0.
	 */
	void updateState(List<Integer> fieldsIdx, byte type, PivotTableModel model) {
		for (Integer idx : fieldsIdx) {
			if (idx.intValue() == -2) {
				continue; // PivotField doesn't exist for -2 index.
			}
			
			PivotField pivotField = model.getPivotField(idx);
			int stateType = 0;
			switch (type) {
			case 0:
				stateType = 4;
				break;
			case 1:
				stateType = 1;
				break;
			case 2:
				stateType = 2;
				break;
			case 3:
				stateType = 8;
				break;
			}
			
			pivotField.addState((byte) stateType);
		}

	}

	void writeSxivd(AbstractAxis axis) throws IOException {
		int fieldsz = axis.getFieldCount();

		if (fieldsz != 0) {
			x.writeHeader((short) 180); // SXIVD

			for (int i = 0; i < fieldsz; i++) {
				x.writeShort(axis.getFieldIndex(i).intValue());
			}

			x.writeAll();
		}
	}

	/**
	 * Little-endian: 0x1234 is written as 0x34 then 0x12, and only the low 16 bits of val are
	 * kept.
	 */
	private static void writeShort(ByteArrayOutputStream baos, int val) {
		int l = val & 0xff;
		int h = (val >> 8) & 0xff;
		
		try {
			baos.write(l);
			baos.write(h);
		} catch (Exception e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
		}
	}

	void writeSxli(AbstractAxis axis, List<LineItem> lineItems) throws IOException {
		if (lineItems.size() != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int valueFldCount = axis.getFieldCount();
			int[] itmRowIdx = new int[valueFldCount];
			
			boolean firstBlkTotal = false;
			
			for (LineItem li : lineItems) {
				byte itemRowType = li.itemType;
				short reltvLvl = li.repetition;
				// A block total that does not follow another block total is written at level 0
				// with a count equal to the axis field count.
				if( !firstBlkTotal && li.isBlockTotal() ) {
					reltvLvl = 0;
				}
				
				int siz = -1;
				if( li.isDataType() ) {
					siz = valueFldCount;
				} else if( li.isBlankType() ) {
					siz = 0;
				} else if( li.isGrandType() ) {
					siz = 1;
				} else if( li.isSubtotalType() ) {
					if( !firstBlkTotal && li.isBlockTotal() ) {
						siz = (short)valueFldCount;
					} else {
						siz = reltvLvl+1;
					}
				}
				
				writeShort(bos, reltvLvl);
				writeShort(bos, itemRowType);
				writeShort(bos, siz);
				writeShort(bos, li.option);
				
				int[] tmpItmRowIdx = li.fieldItemIndexes;
				
				// Each line writes one index per axis field. itmRowIdx remembers the last data
				// row's indexes so that repeated leading positions reuse them: with 3 fields, a
				// previous row 5,2,7 and a data row of repetition 1 with indexes 4,9, the output
				// is 5,4,9. Block totals write 32767 except in the last position. Ordinary
				// subtotals write their own index at the level position, and grand and blank lines
				// write zeros.
				for( int i = 0; i < valueFldCount; i++ ) {
					
					// Data
					if( li.isDataType() ) {
						if( i >= reltvLvl ) {
							writeShort(bos, tmpItmRowIdx[ i-reltvLvl ]);
							itmRowIdx[i] = tmpItmRowIdx[ i-reltvLvl ];
						} else {
							writeShort(bos, itmRowIdx[ i ]);
						}
						
					} else if( li.isSubtotalType() ) {
						if( li.isBlockTotal() ) {
							if( i == (valueFldCount-1) ) 
								writeShort(bos, tmpItmRowIdx[0]);
							else writeShort(bos, 32767);
	
						} else {
							if( i == reltvLvl ) {
								writeShort(bos, tmpItmRowIdx[ i-reltvLvl ]);
							} else writeShort(bos, itmRowIdx[ i ]);
						}
						
					} else if( li.isGrandType() || li.isBlankType() ) {
						writeShort(bos, 0);
					}
				}
				
				firstBlkTotal = li.isBlockTotal();
			}
			
			x.writeBytesWithContinue((short) 181, bos.toByteArray()); // SXLI
		}
	}

}
