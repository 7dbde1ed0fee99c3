/*
 * Reads a pivot cache stream from an IRecordReader, one record at a time, and fills the given
 * PivotCache with what it finds. parse() first reads the header record, which holds the row count,
 * the field count, the options and a name, and then the refresh-time record. Next come the
 * calculated-item formulas, read through sxfmla, and then crwupdfld field definitions, each built
 * as a calculated, plain, range-grouped or discrete-grouped cache field. Item records are decoded
 * by readItems. When the cache saves data, each row is read last: shared-item indexes are stored
 * directly, while inline values are gathered per field and then turned into shared items and
 * indexes by convertSharedItemToCacheRecord.
 */
package com.tf.calc.filter.biff;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.AbstractGroupingCacheField;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.CacheField;
import com.tf.calc.doc.pivot.CacheRecord;
import com.tf.calc.doc.pivot.CalculatedCacheField;
import com.tf.calc.doc.pivot.CalculatedItem;
import com.tf.calc.doc.pivot.DateValue;
import com.tf.calc.doc.pivot.DiscreteGroupingCacheField;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.ExternalSource;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.ItemValue;
import com.tf.calc.doc.pivot.NumberValue;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotFilter;
import com.tf.calc.doc.pivot.PivotFormula;
import com.tf.calc.doc.pivot.PivotName;
import com.tf.calc.doc.pivot.PivotPair;
import com.tf.calc.doc.pivot.PivotRule;
import com.tf.calc.doc.pivot.PivotUtil;
import com.tf.calc.doc.pivot.RangeGroupingCacheField;
import com.tf.calc.doc.pivot.SharedItems;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.filter.IRecordReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public final class PivotCacheStreamReader {

	protected IRecordReader x;
	
	protected PivotCache  pivotCache;
	
	/**
	 * Only its 1904-date option is consulted, when readItems decodes date records.
	 */
	protected Book book;
	
	public PivotCacheStreamReader(IRecordReader x, PivotCache pivotCache, Book book) {
		this.x = x;
		this.pivotCache = pivotCache;
		this.book = book;
	}
	
	/**
	 * Reads records strictly in stream order: each readRecord moves to the next record, and the
	 * reads after it take fields from that record. Dropping or adding a single read therefore
	 * shifts every later field. Exceptions from the reader, from readItems or from a failing cast
	 * propagate to the caller.
	 */
	public final void parse() throws Throwable {
		
		x.readRecord();
		
		// cquery is the row count used below, and the unnamed readShort calls only consume fields
		// so that later offsets stay aligned.
		int cquery     = x.readInt();
		x.readShort();
		int option     = x.readShort();
		x.readShort();
		int cfldsall   = x.readShort();
		int crwupdfld  = x.readShort();
		x.readShort();
		x.readShort();
		int cchListname= x.readShort();
		
		// Only the low byte of the option short is kept.
		pivotCache.setOption( (byte) option);
		
		String listname  = x.readUnicode( cchListname);
		
		pivotCache.setUserName( listname);
		
		// Sizes the record table as cfldsall fields by cquery rows before any setRecord call
		// below.
		pivotCache.getCacheRecord().initRecord( cfldsall, cquery);
		
		ICacheSource cacheSource = pivotCache.getCacheSource();
		
		// Source type 2 is cast to ExternalSource and receives the same field and row counts as
		// the record table.
		if( cacheSource.getType() == 2) {		// external source
			((ExternalSource) cacheSource).fieldCount = cfldsall;
			((ExternalSource) cacheSource).itemCount  = cquery;
		}
		
		x.readRecord();
		
		double lastRefresh = x.readDouble();
		
		pivotCache.setCreatedOrRefreshedTime( lastRefresh );
		
		int csflags = x.readInt();		// collect formula count
		
		// Each sxfmla(false) reads one formula plus its calculated item and adds that item to the
		// cache.
		for( int s = 0; s < csflags; s ++) {
			x.readRecord();
			sxfmla( false);
		}
		
		// The loop bound is crwupdfld, not cfldsall, so the number of field definitions read comes
		// from the header's crwupdfld value.
		for( int s = 0; s < crwupdfld; s ++) {
			
			x.readRecord();		// retrieve sxfield record
			
			// field option
			int option_field = x.readShort();
			int ifdbParent   = x.readShort();
			int ifdbBase     = x.readShort();
			x.readShort();
			int csxoper      = x.readShort();
			int cisxoper     = x.readShort();
			int sharedItemCount = x.readShort();	// count of shared items
			
			int cchName      = x.readShort();
			int grbisst      = x.readByte();
			
			String name = x.readEncodedUnicode( cchName, grbisst).getText();
			
			// Only the type of this record is checked: for 443 its single short is consumed, and
			// every branch below then starts by reading a fresh record.
			x.readRecord();
			if( x.getRecordType() == 443) {		// sxfdbtype
				x.readShort();
			}
			
			AbstractCacheField cacheField;
			// calculated cache field
			if( ( option_field & 0x8000) == 0x8000) {

				cacheField = new CalculatedCacheField( name);
				cacheField.option = option_field;

				// fieldFlag true makes sxfmla stop after the names, so no calculated item is read
				// or registered for a field formula.
				x.readRecord();		// retrieve sxformula
				if( x.getRecordType() == 249) {
					((CalculatedCacheField)cacheField).pivotFormula = sxfmla( true);
				}
			// normal cache field
			} else {
				// csxoper 0 gives a plain field, csxoper > 0 with cisxoper 0 gives a range group,
				// and both nonzero give a discrete group; for example, csxoper 3 and cisxoper 0
				// builds a range group with three group items.
				if( csxoper == 0) {
					
					cacheField = new CacheField( name);

					SharedItems sharedItems = ((CacheField) cacheField).sharedItems;

					cacheField.option = option_field;

					for( int t = 0; t < sharedItemCount; t ++) {

						// Each shared item is its own record, and readItems throws PivotException
						// for any record type it cannot decode.
						x.readRecord();		// container item record

						int type = x.getRecordType();						
						ItemValue item = readItems( type);

						sharedItems.add( item);
					}

				} else {
					if( cisxoper == 0) {
						
						cacheField = new RangeGroupingCacheField( name);

						cacheField.option = option_field;
	
						for( int t = 0; t < csxoper; t ++) {

							x.readRecord();		// container item record
							int type = x.getRecordType();

							ItemValue item = readItems( type);
							
							( (AbstractGroupingCacheField) cacheField).addGroupItem( item);
						}

						// An sxranges record (216) may follow the group items, and its flags
						// decide whether start and end are read as dates or as numbers.
						x.readRecord();
						if( x.getRecordType() == 216) {		// sxranges
							int grbitRanges = x.readShort();
							( (RangeGroupingCacheField) cacheField).rangeOption = grbitRanges;

							// For date grouping, start and end come from date records and the
							// interval comes from an optional record of type 204; the casts expect
							// DateValue items here.
							if( ( (RangeGroupingCacheField) cacheField).isGroupByDate( )) {
								x.readRecord();
								DateValue dateValue = (DateValue) readItems( x.getRecordType() );
								( (RangeGroupingCacheField) cacheField).start = dateValue.getValue();

								x.readRecord();
								dateValue = (DateValue) readItems( x.getRecordType() );
								( (RangeGroupingCacheField) cacheField).end = dateValue.getValue();

								x.readRecord();
								if( x.getRecordType( ) == 204) {
									int grbit = x.readShort();
									( (RangeGroupingCacheField) cacheField).groupInterval = grbit;
								}
							} else {
								// For numeric grouping, start, end and interval are three number
								// records, so the interval is a double here rather than a short.
								x.readRecord();
								NumberValue num = (NumberValue) readItems( x.getRecordType() );
								( (RangeGroupingCacheField) cacheField).start = num.getValue();

								x.readRecord();
								num = (NumberValue) readItems( x.getRecordType() );
								( (RangeGroupingCacheField) cacheField).end = num.getValue();
								
								x.readRecord();
								num = (NumberValue) readItems( x.getRecordType());
								( (RangeGroupingCacheField) cacheField).groupInterval = num.getValue();
							}
						}

						// A range-grouped field also keeps its own source items, which are read
						// after the range records.
						if( sharedItemCount != 0 ) {
							for( int t = 0; t < sharedItemCount; t ++) {
								x.readRecord();
								ItemValue item = readItems( x.getRecordType());
								
								( (RangeGroupingCacheField) cacheField).addSharedItem( item);
							}
						}
					} else {
						// have reference cache fields.
						cacheField = new DiscreteGroupingCacheField( name);

						cacheField.option = option_field;

						for( int t = 0; t < csxoper; t ++) {
							
							x.readRecord();
							ItemValue item = readItems( x.getRecordType());
							
							( (AbstractGroupingCacheField) cacheField).addGroupItem( item );
						}

						x.readRecord();		// container record
						// An sxgroupinfo record (217) carries cisxoper shorts, each added in order
						// as a group item reference.
						if( x.getRecordType() == 217 && cisxoper != 0) {	// sxgroupinfo

							DiscreteGroupingCacheField disCacheField = ( (DiscreteGroupingCacheField) cacheField);

							for( int t = 0; t < cisxoper; t ++) {
								disCacheField.addGroupItemRef( x.readShort());
							}
						}
					}
				}
			}
			// These shared properties are copied onto the field whatever its kind, and only then
			// is the field added, so field indexes follow the stream order.
			cacheField.ifdbParent = ifdbParent;
			cacheField.ifdbBase   = ifdbBase;
			cacheField.csxoper    = csxoper;
			cacheField.cisxoper   = cisxoper;
			
			pivotCache.addField( cacheField);
		}

		// Row data is present only when the cache saves data; otherwise parsing ends after the
		// field definitions.
		if( pivotCache.isSaveData() ) {
			// retrieve sxItems
			
			int fieldSize = pivotCache.getFieldSize();
			CacheRecord cacheRecord = pivotCache.getCacheRecord();
			Hashtable hashtable = new Hashtable();
			
			for( int s = 0; s < cquery; s ++) {
				x.readRecord();		// retrieve sxitem record
				// A row starting with record type 200 makes each inline value read its own record.
				// Otherwise the first inline value is taken from the row record itself: for
				// example, with two inline fields and a number record, the first value comes from
				// that record and the second from the next record.
				boolean missing = x.getRecordType() == 200;
				
				// First pass: for fields whose items are all atoms, a shared-item index is read
				// from the current record, as a short or as a byte depending on isShortTypeItems.
				for( int t = 0; t < fieldSize; t ++) {
					AbstractCacheField cacheField = pivotCache.getField( t);
					
					if( PivotUtil.hasSharedItem( cacheField) && cacheField.isAllAtoms()) {
						if ( cacheField.isShortTypeItems()) 	cacheRecord.setRecord( t, s, x.readShort());
						else  						   			cacheRecord.setRecord( t, s, x.readByte());
					}
				}
				
				// Second pass: the other shared-item fields collect raw values per field index, in
				// row order, so a value's position in its list equals its row number.
				for( int i = 0; i < fieldSize; i ++) {
					AbstractCacheField cacheField = pivotCache.getField( i);
					
					if( PivotUtil.hasSharedItem( cacheField) && !cacheField.isAllAtoms()) {
						Integer key = new Integer( i);
						List items = (List) hashtable.get( key );
						
						if( items == null) {
							items = new ArrayList();
							hashtable.put(key, items);
						}
						
						if( missing) {
							x.readRecord();
						} else {
							missing = true;
						}
						
						items.add( readItems( x.getRecordType() ));
					}
				}
			}
			
			// After all rows, each collected list is deduplicated into shared items, and the cast
			// expects every such field to be a plain CacheField.
			Iterator iterator = hashtable.keySet().iterator();
			
			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				CacheField cacheField = (CacheField) pivotCache.getField( key.intValue());
				convertSharedItemToCacheRecord( cacheField, key.intValue(), (List) hashtable.get(key));
			}
		} //end if
	}
	
	/**
     * Reads a pivot formula with its names; unless fieldFlag is set,
     * also reads the calculated item that follows it.
     */
    private PivotFormula sxfmla( boolean fieldFlag) throws IOException {

        // ------------ sxfmla --------------

        int cce = x.readShort();
        // csxname is the number of records that follow the formula bytes and are meant to be
        // sxname entries.
        int csxname = x.readShort();


        // The cce formula bytes are kept raw inside the PivotFormula.
        byte[] bytes = x.read(cce);
        PivotFormula pivotFormula = new PivotFormula(bytes);

        // ------------ sxfmla --------------

        for (int i = 0; i < csxname; i++)
        {
            x.readRecord();
            // A record of another type is skipped but still counts toward csxname.
            if (x.getRecordType() == 246)
            { // sxname
                int grbit = x.readShort();
                int ifdb = x.readShort();
                x.readShort(); // unused
                int csxpair = x.readShort();


                PivotName pivotName = new PivotName(); 
                pivotName.ifdb = ifdb;
                pivotName.grbit = grbit;

                for (int j = 0; j < csxpair; j++)
                {
                    x.readRecord();
                    // As with names, a record other than 248 still uses up one of the csxpair
                    // slots.
                    if (x.getRecordType()  == 248)
                        {
                        PivotPair pivotPair = new PivotPair();
                        int isxvd = x.readShort();
                        int iCache = x.readShort();
                        x.readShort();  // ibSource unused
                        int bit = x.readShort();
                       
                        pivotPair.isxvd = isxvd;
                        pivotPair.iCache = iCache;
                        pivotPair.grbit = bit;

                        pivotName.pairList.add(pivotPair);
  
                    }
                    
                }
                pivotFormula.addPivotName(pivotName);
                
            }
            
        }

        // For a calculated item, an optional rule record (240) is read, then one more record that
        // may be 259.
        if (!fieldFlag)
        {
            CalculatedItem calculatedItem = new CalculatedItem();
            calculatedItem.pivotFormula = pivotFormula;
            
            x.readRecord();
            
            if (x.getRecordType() == 240)
            {

                PivotRule pivotRule = new PivotRule();
                // sxrule
                int iDim = x.readByte();
                int isxvd = x.readByte();
                int referType = x.readByte();
                int grbit = x.readByte();
                // Only the low bit of grbit is tested: 0x03 gives true and 0x02 gives false.
                boolean fRangePt =(grbit & 0x00000001) == 1;
                x.readShort(); // unused
                int csxfilt = x.readShort();
                
                pivotRule.iDim = iDim;
                pivotRule.isxvd = isxvd;
                pivotRule.referType = referType;
                pivotRule.grbit = grbit;
                
                // ------------ sxrange --------------
                if (fRangePt)
                {
                    int rwFirst = x.readByte();
                    int rwLast = x.readByte();
                    int colFirst = x.readByte();
                    int colLast = x.readByte();
                    
                    pivotRule.rowFirst = rwFirst;
                    pivotRule.rowLast = rwLast;
                    pivotRule.colFirst = colFirst;
                    pivotRule.colLast = colLast;
                }

                // Each filter (242) lists csxselect item records (245), and their indexes are kept
                // in order.
                for (int i = 0; i < csxfilt; i++)
                {
                    
                    x.readRecord();
                    if (x.getRecordType() == 242)
                    {
                        PivotFilter pivotFilter= new PivotFilter();
                        int axisInfo = x.readShort();
                        int fieldInfo = x.readShort();
                        int grbitSbt = x.readShort();
                        int csxselect = x.readShort();
                       
                        pivotFilter.axisInfo = axisInfo;
                        pivotFilter.fieldInfo = fieldInfo;
                        pivotFilter.grbitSbt = grbitSbt;


                        for (int j = 0; j < csxselect; j++)
                        {
                            x.readRecord();
                            if (x.getRecordType() == 245)
                            {
                                int iItm = x.readShort();
                                pivotFilter.itemList.add(new Integer(iItm));

                            }
                        }
                        
                        // filterList is created only when a filter is found, so it stays null for
                        // a rule without filters.
                        if (pivotRule.filterList == null)
                            pivotRule.filterList = new ArrayList();
                        pivotRule.filterList.add(pivotFilter);

                    }
                }
                calculatedItem.PivotRule = pivotRule;
            }

            // This record is read whether or not a rule was found, and when its type is 259 its
            // second short becomes the item's ifdb.
            x.readRecord();

            if (x.getRecordType() == 259)
            {
                x.readShort(); // unused
                calculatedItem.ifdb = x.readShort();
            }
            
            // The item is registered even when no rule or 259 record was present.
            pivotCache.addCalcItem(calculatedItem);
        }

        return pivotFormula;
    }

	
	/**
	 * @param cacheField
	 * @param fieldIndex
	 * @param sharedItemList list of ItemValue
	 */
	private void convertSharedItemToCacheRecord( CacheField cacheField, int fieldIndex, List sharedItemList) {

		// Gives each distinct value an index in first-seen order, keyed by getItemValue(): for the
		// values A, B, A, the shared items become [A, B] and the rows get 0, 1, 0.
		CacheRecord cacheRecord = pivotCache.getCacheRecord();
		Hashtable temporary = new Hashtable();
		boolean fDateInSharedItems = false, fBlankInSharedItems = false, fOtherDataInSharedItems = false;
		int unhashedElem = 0;
		
		for( int t = 0; t < sharedItemList.size(); t++) {
			
			ItemValue item = (ItemValue) sharedItemList.get(t);
			
			// Item types 7 and 3 set the date and blank flags, and anything else sets the
			// other-data flag; all three flags go to setCacheFieldOptions.
			if( item.getType() == 7)			// date/time
				fDateInSharedItems = true;
			else if( item.getType() == 3)		// blank
				fBlankInSharedItems = true;
			else
				fOtherDataInSharedItems = true;
			
			Integer i = (Integer) temporary.get( item.getItemValue() );
			
			if( i == null) {
				
				cacheField.sharedItems.add( item);
				// unhashedElem is the index the new shared item receives, and it is incremented
				// only when a new value is added.
				cacheRecord.setRecord( fieldIndex, t, unhashedElem);
				temporary.put( item.getItemValue(), unhashedElem ++ );
				
			} else {
				cacheRecord.setRecord( fieldIndex, t, i.intValue());
			}
		}
		
		// Once converted, the field is marked as all atoms, so later code treats its row values as
		// indexes.
		cacheField.setSomeUnhashed( false);
		cacheField.setAllAtoms( true);
		PivotCache.setCacheFieldOptions( cacheField, fDateInSharedItems, fBlankInSharedItems, fOtherDataInSharedItems);
	}
	
	/**
	 * Decodes the current record's body according to its type: 201 number, 202 boolean, 203 error,
	 * 205 string, 206 date/time and 207 empty. Any other type throws PivotException with code 11.
	 */
	private ItemValue readItems( int type) throws PivotException {
		
		ItemValue item;
		
		switch( type) {
	    	case 201:			 // number
	    		item = sxnum();
	    	break;
	    	
	    	case 202:		 // boolean
	    		// Only the value 1 counts as true.
	    		boolean bool = x.readShort() == 1;
	    		item = new BooleanValue( bool);
	    	break;
	    	
	    	case 203:			 // error
	    		// Only the low byte of the error short is kept before it is mapped to an error
	    		// index.
	    		byte errors = (byte) x.readShort();
	    		item = new ErrorValue( CVErr.getErrorIndex( errors));
	    	break;
	        
	    	case 205: {	 // string 
	    		
	    		int cch = x.readShort();
	    		int grbit = x.readByte();
		        String string = x.readEncodedUnicode(cch, grbit).getText();
	    		item = new StringValue(string);
	    		
	    	} break;
	        
	    	case 207:		 // empty
	    		item = new EmptyValue();
	    	break;
	        
	    	case 206: {	 // date/time

	    		// Year and month are shorts, while day, hour, minute and second are single bytes,
	    		// and the order must match the record layout.
	    		int year = x.readShort();
	    		int month = x.readShort();
	    		int day = x.readByte();
	    		int hour = x.readByte();
	    		int min = x.readByte();
	    		int sec = x.readByte();

	        	boolean is1904Date = book.getOptions().is1904Date();
	        	double dateNum = SerialNumberConverter.encodeDate(is1904Date, year, month, day);
	        	double timeNum = SerialNumberConverter.encodeTime(hour, min, sec, 0);
                // The length passed on is 18 minus the digit count of the date part, so a date
                // serial of 45000 gives 18 - 5 = 13.
                int len = 18 - String.valueOf((int)dateNum).length();
                double doubleValue = new NumberCharExtractor(timeNum, len).getDouble();

                double dateVal = dateNum + doubleValue;
                // A NaN sum is kept as it is and not validated.
                if (!Double.isNaN(dateVal)) {
                    dateVal = CVBaseUtility.validateDouble(dateVal);
                }
                
	    		item = new DateValue( dateVal );
	    	} break;
	        
	    	default:
	    		throw new PivotException("PivotCache Import - Not Item Value Error - " + type, (byte) 11);
		}
		
		return item;
	}
	
	private ItemValue sxnum( ) {
		
		// A double is tried first; any exception falls back to RK decoding.
		try {
			return new NumberValue( x.readDouble());
		} catch (Exception ie) {
			// Steps back the 8 bytes of the double and decodes the same position as an RK value.
			x.setPos( x.getPos() - 8);
			return new NumberValue( x.readRK());
		}
	}

}
