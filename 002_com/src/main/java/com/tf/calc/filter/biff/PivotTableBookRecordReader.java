/*
 * Reads the start of a pivot cache substream, where the first record's source kind decides how the
 * following records become a cache source, which is then wrapped in a new PivotCache. Kind 1 reads
 * one sheet reference through dref, kind 2 reads an external source's string lists, kind 4 reads a
 * consolidation's references, page-field index lists and name tables, and 0x10 creates a scenario
 * source. Any other kind leaves the source null. readSxstrings and dref each consume their own
 * records, so they must be called exactly in stream order.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.pivot.ConsolidationSource;
import com.tf.calc.doc.pivot.ExternalSource;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotSourceBin;
import com.tf.calc.doc.pivot.PivotSourceName;
import com.tf.calc.doc.pivot.PivotSourceRef;
import com.tf.calc.doc.pivot.ScenarioSource;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.io.IOException;

/**
 * sxbook substream reader for pivot related substream
 */
public final class PivotTableBookRecordReader extends SubStreamRecordReader {
	
	/**
	 * Assigned by readSubStream, and left unassigned when the PivotCache constructor throws
	 * PivotCacheException.
	 */
	public PivotCache pivotCache;
	
	public PivotTableBookRecordReader(IBiffRecordReader x) {
		super( x);
	}
	
	public final void readSubStream() throws IOException, PivotException {
		
        x.readRecord();	//sxdb
    	
    	// cdb chooses the source kind in the switch below.
    	int cdb = x.readShort();	// datasource
		
		ICacheSource cacheSource;
		
		switch(cdb) {
		case 1:	//sxdbw
			cacheSource = new SheetSource( (Book)x.getBook(), dref());
			break;			
		
		case 2:
			x.readRecord();		// sxdbpr
			
			int grbit = x.readShort();
			int c = x.readShort();
			int cquery = x.readShort();
			int cwpqt = x.readShort();
			int csql  = x.readShort( );
			int cOdbcConn = x.readShort( );
						
			ExternalSource pr = new ExternalSource();
			cacheSource = pr;
			
			pr.grbit = (short) grbit;
			// Each nonzero count reads that many string records, in the order params, query,
			// webpost, sqlsav, odbcConn; a zero count leaves that field unset and reads nothing.
			if (c != 0)
			    pr.params = readSxstrings(c);
			
			if(cquery != 0)
			    pr.query = readSxstrings(cquery);

			if(cwpqt != 0)
			    pr.webpost = readSxstrings(cwpqt);

			if(csql != 0)
			    pr.sqlsav = readSxstrings(csql);

			if(cOdbcConn != 0)
			    pr.odbcConn = readSxstrings(cOdbcConn);
			
			break;
			
		case 4:
			x.readRecord();		// sxdbsrc
			
			int cdbs  = x.readShort();
			x.readShort();
			int grbitDbs = x.readShort();
			
			ConsolidationSource cs = new ConsolidationSource();
			cacheSource = cs;
			
			cs.option = grbitDbs;
			
			// All cdbs references must be read before the index lists that follow them.
			for ( int i = 0; i < cdbs; i ++){
			    cs.addDataSource(dref());
			}
			
			// One row per source, each filled from its own sxindexlist record with one short per
			// page field.
			int[][] is = new int[ cdbs][ cs.getPageFieldCount() ];
			
			for( int i = 0; i < cdbs; i ++){
			    int[] js = is[i];
				
				x.readRecord();		// sxindexlist
				
				for ( int t = 0; t < js.length; t ++){
				    js[t] = x.readShort();
				}
			}
			
			cs.pageFieldIndexes  = is;
			
			// One string table per page field, with the string count taken from the first short of
			// each sxpairtbl record.
			String as[][] = new String[cs.getPageFieldCount()][];
			for( int i = 0; i < cs.getPageFieldCount(); i ++) {
				x.readRecord();		// sxpairtbl
				as[i] = readSxstrings(x.readShort());
			}
			
			cs.pageFieldNames = as;
			break;
			
		case 0x10:
			cacheSource = new ScenarioSource( );
			break;
			
		default:
			cacheSource = null;
		}
		
        // A PivotCacheException is ignored here, so the caller sees pivotCache unchanged instead
        // of an error.
        try{
        	pivotCache = new PivotCache( cacheSource, false);
        } catch ( PivotCacheException excp) {
        }
	}	
	/**
	 * Reads string array
	 */
	private String[] readSxstrings( int count ) throws IOException {
		
		String[] fields;

		// A zero count returns null without reading any record.
		if( count == 0) {
			fields = null;
		} else {
			fields = new String[count];
			
			for( int i = 0; i < count; i ++) {
				x.readRecord();	// sxstring
				int cch = x.readShort();
	    		int grbit = x.readByte();
	    		String string = x.readEncodedUnicode(cch, grbit).getText();
	    		StringValue values = new StringValue( string);
	    		fields[i] = values.getValue();
			}
		}
		
		return fields;
	}
	
    /**
     * sxdref
     * 
     * @return a PivotCache Data Source
     * @throws IOException 
     */
    private IPivotDataSource dref() throws IOException {
    	
    	IPivotDataSource dref = null;
        x.readRecord();
    	int type = x.getRecordType();
    	
        // Type 81 is a range reference: the two rows come from readRow, the two columns are bytes,
        // and then a name follows; the CVRange arguments are first row, first column, last row,
        // last column.
        if( type == 81) {
        	int rfx = x.readRow();
        	int rlx = x.readRow();
        	int cfx = x.readByte();
        	int clx = x.readByte();
        	int cchName = x.readShort();
        	int grbit  = x.readByte();
        	CVEncodedUnicodeString unicodeStr = x.readEncodedUnicode(cchName, grbit);
            PivotSourceRef shporm = new PivotSourceRef( unicodeStr, new CVRange( rfx, cfx, rlx, clx) );
            dref = shporm;
        } else if( type == 82) {	// sxdconname
        	// Type 82 holds a name, and a file name is read only when the second count is nonzero.
        	int cccont  = x.readShort();
        	int grbit = x.readByte();
        	String dna = x.readEncodedUnicode( cccont, grbit).getText();
        	
        	TFLog.trace( TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: name = " + dna);
        	
            int cccont2 = x.readShort();
            PivotSourceName ddname = new PivotSourceName();
            dref =  ddname;
            ddname.nameStr = dna;
            
            if( cccont2 != 0) {
                grbit = x.readByte();		// is compressed unicode or not ?
                String stfle = x.readEncodedUnicode( cccont2, grbit).getText();
                TFLog.trace( TFLog.Category.CALC, "PivotTableBookRecordReader.dconname() :: stfile = " + stfle);
                ddname.fileStr = stfle;
            }
        } else if( type == 437) {	// sxdconbin
            // Type 437 holds a built-in index byte, then skips a short and a byte, and is followed
            // by an optional file name.
            int ido = x.readByte();
            x.readShort();
            x.readByte();
            PivotSourceBin ddbin = new PivotSourceBin();
            dref = ddbin;
            ddbin.builtInIndex = ido;
            int cccont3 = x.readShort();
            if( cccont3 != 0) {
            	int grbit = x.readByte();	// is compressed unicode or not ?
            	String stfle = x.readEncodedUnicode( cccont3, grbit).getText(); 
                TFLog.trace( TFLog.Category.CALC, "PivotTableBookRecordReader.dconbin() :: stfile = " + stfle);
                ddbin.fileStr = stfle;
            }
        }
        
        // Any other record type returns null without reading past the record header.
        return dref;
    }
}
