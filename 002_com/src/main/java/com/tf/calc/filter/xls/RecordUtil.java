/*
 * Static helpers that append parts of record bodies for conditional formats and future records to
 * an XlsWriter; they write no record headers themselves.
 */
package com.tf.calc.filter.xls;

import com.tf.cvcalc.doc.CFValueObject;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.util.CVColor;

import java.io.IOException;

/**
 * 
 * Utility for the record writing
 * 
 */
public final class RecordUtil {
	
	public final static void writeFutureRecord( XlsWriter _xw, int dwRTNumber, int ixfe, CVRange bound ) {
		_xw.write( (short)dwRTNumber ); //record id
		_xw.write( (short)0 ); //flags
		
		//Get the cf rule's range
		if( bound != null ) {
			int row1 = bound.getRow1();
			int row2 = bound.getRow2();
			int col1 = bound.getCol1();
			int col2 = bound.getCol2();
	
			//Save the range
			_xw.write( (short)row1 ); 	//ref8 row1
			_xw.write( (short)row2 );	//ref8 row2
			_xw.write( (short)col1 );	//ref8 column1
			_xw.write( (short)col2 );	//ref8 column2
		} else {
			// skip(8, 0) takes the place of the four 2-byte bounds written in the other branch, so
			// the body has the same length with or without a range.
			_xw.skip( 8, 0 );
		}
	}
	
	public final static void writeCFColor( XlsWriter _xw, CVColor _cv ) throws IOException {
		int t = _cv.type;
		_xw.write(  t );
		
		int v = _cv.value;
		// For type 2 the lowest and third bytes are swapped, so 0xAABBCCDD is written as
		// 0xAADDCCBB.
		if( t == 2 ) {
			_xw.write( ( (v & 0xff & 0xff) << 16 ) |
					   ( ( (v >> 24 ) & 0xff & 0xff ) << 24 ) |
					   ( ( (v >> 8 ) & 0xff & 0xff ) << 8 ) |
					   ((v >> 16 ) & 0xff & 0xff ));
		} else _xw.write(  v );
		
		_xw.write(  _cv.tint );
	}
	
	
	public final static void writeCFValueObject( XlsWriter _xw, CFValueObject _vo ) throws IOException {
		_xw.write( (byte)_vo.type );
		byte[] fdata = _xw.convertCfFormaula( _vo.formulaValue );
		int fsize = ( fdata != null ) ? fdata.length: 0;
		
		_xw.write( (short)fsize );
		// The type byte and formula size are already written at this point. Type 1 writes the
		// formula or, if absent, the value; types 2 and 3 write only a present formula; types 4
		// and 5 write a present formula and then the value. Type 7 throws IllegalStateException
		// without a formula, after type and size are written.
		switch( _vo.type ) {
			case 1:
				if( fsize == 0 ) {
					_xw.write(  _vo.value );
				} else _xw.write( fdata, fdata.length );
				break;
			case 2:
			case 3:
				if( fsize > 0 ) _xw.write( fdata, fdata.length );
				break;
			case 4:
			case 5:
				if( fsize > 0) _xw.write( fdata, fdata.length );
				_xw.write(  _vo.value );
				break;
			case 7:
				if( fsize == 0 ) {
					throw new IllegalStateException();
				} else _xw.write( fdata, fdata.length );
				break;
			default:
				break;
		}
	}
}
