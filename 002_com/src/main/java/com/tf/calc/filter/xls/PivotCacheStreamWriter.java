/*
 * Serializes every pivot cache of the book into its own stream under a storage entry named
 * "_SX_DB_CUR", which is created only when at least one cache exists. Records are built in the
 * inherited buffer as writeHeader, field writes and writeAll. For each cache they come in this
 * order: the cache header, calculated items with their formulas, rules and filters, one block per
 * cache field, one index record per cache row, and a closing record. The collected record data
 * then becomes a stream, and the buffer and output stream are reset before the next cache.
 * writeItemValue and the private helpers each emit one or a few records into the same buffer.
 */
package com.tf.calc.filter.xls;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.AbstractGroupingCacheField;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.CacheRecord;
import com.tf.calc.doc.pivot.CalculatedCacheField;
import com.tf.calc.doc.pivot.CalculatedItem;
import com.tf.calc.doc.pivot.DateValue;
import com.tf.calc.doc.pivot.DiscreteGroupingCacheField;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.ItemValue;
import com.tf.calc.doc.pivot.NumberValue;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotFilter;
import com.tf.calc.doc.pivot.PivotFormula;
import com.tf.calc.doc.pivot.PivotName;
import com.tf.calc.doc.pivot.PivotPair;
import com.tf.calc.doc.pivot.PivotRule;
import com.tf.calc.doc.pivot.PivotUtil;
import com.tf.calc.doc.pivot.RangeGroupingCacheField;
import com.tf.calc.doc.pivot.SharedItems;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.filter.biff.RecordWriter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.WritableStorageEntry;

import java.io.IOException;

public final class PivotCacheStreamWriter extends RecordWriter {

	private WritableStorageEntry storage;
	private Book book;

	// CLSID "00000000-0000-0000-C000-000000000000"
	public final static byte[] CLSID_PIVOT = new byte[] { 
		0, 0, 0, 0, 
		0, 0,
		0, 0,
		(byte) 0xC0, 0, 
		0, 0, 
		0, 0, 
		0, 0
	};

	public PivotCacheStreamWriter(WritableStorageEntry storage, Book book, DocumentSession session) throws IOException
	{
		super(session, book);

		this.storage = storage;
		this.book = book;
		
		// Pivot Stream buffer size
		m_bBuf = new byte[8228];
	}

	/**
	 * Writes the PivotCache storage.
	 * @throws IOException
	 */
	public final void writePivotCacheStorage() throws IOException 
	{
		final String FIXED_KEY = "_SX_DB_CUR";
		WritableStorageEntry deepStorage = null;
		
		PivotCacheManager mgr = book.getPivotCacheMgr();
		
		// With no caches the method returns before the storage entry is created, so nothing
		// pivot-related is added.
		if (mgr.getSize() > 0) {
			// pivot entry
			deepStorage = storage.addStorageEntry(FIXED_KEY, CLSID_PIVOT);
		} else {
			return;
		}

		int cacheIdx = 0;
		while (cacheIdx < mgr.getSize()) {
			// One-based cache id, written into the header record and used to build the stream
			// name, so cache 0 becomes id 1.
			int idx = cacheIdx + 1;

			// pivot cache
			PivotCache pc = mgr.getPivotCache(cacheIdx);

			// set records
			writeHeader((short) 198); // SXDB

			// Item size
			CacheRecord cr = pc.getCacheRecord();

			int siz = cr.getItemSize();
			writeInt(siz); // record count(cacheRecord)

			// id
			writeShort(idx);

			// Only a cache that has rows is flagged valid and refreshable, and a cache with no
			// rows keeps its flags unchanged. These setters run before getOption is read below.
			if (siz != 0) {
				pc.setInvalid(false);
				pc.setEnableRefresh(true);

				if (pc.isSaveData()) {
					pc.setSaveData(true);
				}else {
					pc.setSaveData(false);
				}
			}

			//option
			siz = pc.getOption();
			writeShort(siz);

			//unused - reserved
			siz = 0;
			writeShort(siz);

			// Number Fields
			siz = cr.getFieldSize();
			// Two field counts are written: the cache record's field count, then the cache's own
			// field count, which also bounds the field loop below.
			writeShort(siz); // cacheRecord fieldSize

			siz = pc.getFieldSize(); // PivotCache fieldsize
			writeShort(siz);

			// unused - should be zero
			siz = 0;
			writeShort(siz);

			// scenario/consolidation/scenario and consolidation
			siz = pc.getCacheSource().getType();
			writeShort(siz);

			writeUnicode(pc.getUserName(), getEncoding(), 2);

			writeAll();
			
			writeHeader((short) 290); // 0x122
			write(pc.getCreatedOrRefreshedTime());
			writeInt(pc.getCalcItemSize());
			writeAll();
			
			// Each calculated item expands to its formula records, then a rule record, then one
			// filter record per filter, each followed by one record per filter item, then a final
			// record carrying the item's ifdb.
			for (int i=0; i<pc.getCalcItemSize(); i++) {
				CalculatedItem calcItem = pc.getCalcItem(i);
				
				this.writeSxfmla(calcItem.pivotFormula);
				
				PivotRule pivotRule = calcItem.PivotRule;
				
				int filterSize = pivotRule.filterList.size();

				writeHeader((short) 240); // 0xF0
				writeByte(pivotRule.iDim);
				writeByte(pivotRule.isxvd);
				writeByte(pivotRule.referType);
				writeByte(pivotRule.grbit);
				writeShort(0); // unused
				writeShort(filterSize);
				// The four range bytes are present only when the rule's lowest grbit bit is set.
				// For example, grbit 3 gives 3&1 = 1 and writes them, while grbit 2 gives 0 and
				// omits them.
				if ((pivotRule.grbit&0b01) == 1) {
					writeByte(pivotRule.rowFirst);
					writeByte(pivotRule.rowLast);
					writeByte(pivotRule.colFirst);
					writeByte(pivotRule.colLast);
				}
				writeAll();
				
				for (int j=0; j<filterSize; j++) {
					PivotFilter pivotFilter = pivotRule.filterList.get(j);
					
					int itemSize = pivotFilter.itemList.size();
					
					writeHeader((short) 242); // 0xF2
					writeShort(pivotFilter.axisInfo);
					writeShort(pivotFilter.fieldInfo);
					writeShort(pivotFilter.grbitSbt);
					writeShort(itemSize);
					writeAll();
					
					for (int k=0; k<itemSize; k++) {
						int itemInfo = pivotFilter.itemList.get(k);
				
						writeHeader((short) 245); // 0xF5
						writeShort(itemInfo);
						writeAll();
					}
				}
				
				int ifdb = calcItem.ifdb;
				
				writeHeader((short) 259); // 0x0103
				writeShort(0);
				writeShort(ifdb);
				writeAll();
			}
			

			// A field with more than 32500 shared items is written unhashed.
			// record - sxdbex,sxfield,item or others
			for (int i = 0; i < pc.getFieldSize(); i++) {
				AbstractCacheField field = pc.getField(i);

				// sxfield
				writeHeader((short) 199); // 0xC7

				SharedItems shareItms = PivotUtil.getSharedItem(field);
				// A field counts as unhashed when it has more than 32500 shared items: 32500 items
				// stays hashed, 32501 does not. A field without shared items is never unhashed.
				boolean is32500orMore = false;
				if (shareItms != null) {
					is32500orMore = shareItms.getItemSize() <= 32500 ? false : true;
				}

				// Unhashed fields get their atom flags updated before field.option is read and
				// written just below.
				if (is32500orMore) {
					field.setAllAtoms(false);
					field.setSomeUnhashed(true);
				}

				// Option 2 octets
				short option = (short) field.option;
				writeShort(option);

				// IfdbParent
				siz = field.ifdbParent;
				writeShort(siz);

				// IfdbBase
				siz = field.ifdbBase;

				writeShort(siz);

				// CrowItemOrCitm
				// If the field has more than 32500 shared items, CrowItemOrCitm = 0.
				siz = is32500orMore ? (shareItms == null ? 0 : 0) : (shareItms == null ? 0
					: shareItms.getItemSize());

				// CsxOper and CisxOper
				// Only for stCalculated or stGrouped
				int csxOper = field.csxoper;
				int cisxOper = field.cisxoper;

				// write CrowItemOrCitm or CsxOperOrCitmSubt
				siz = (field instanceof AbstractGroupingCacheField) ? csxOper : siz;

				writeShort(siz);

				// CsxOper
				siz = csxOper;
				writeShort(siz);

				// CisxOper
				siz = cisxOper;
				writeShort(siz);

				// CrowItem
				siz = is32500orMore ? (shareItms == null ? 0 : 0) : (shareItms == null ? 0
					: shareItms.getItemSize());
				writeShort(siz);

				//FieldName
				writeUnicode(field.name, getEncoding(), 2);
				writeAll();

				// A short record holding a single zero 2-byte value follows every field
				// description.
				writeHeader((short) 443); // 0x01BB
				siz = 0;
				writeShort(siz);

				writeAll();

				// Type-specific records follow the field description. A calculated field adds its
				// formula; a discrete grouping field adds its group items and, only when it has
				// group item references, the reference record.
				if (field instanceof CalculatedCacheField) {
					CalculatedCacheField ccf = (CalculatedCacheField) field;

					writeSxfmla(ccf.pivotFormula);
				} else if (field instanceof DiscreteGroupingCacheField) { // grouping cache field
					DiscreteGroupingCacheField gcf = (DiscreteGroupingCacheField) field;
					int itemSize = gcf.getGroupItemSize();
					for (int j=0; j<itemSize; j++) {
						this.writeItemValue(gcf.getGroupItem(j));
					}
					if (gcf.getGroupItemRefSize() != 0) {
						this.writeSHA(gcf);
					}
				} else if (field instanceof RangeGroupingCacheField) {
					RangeGroupingCacheField gcf = (RangeGroupingCacheField) field;
					
					int itemSize = gcf.getGroupItemSize();
					for (int j=0; j<itemSize; j++) {
						this.writeItemValue(gcf.getGroupItem(j));
					}
				
					// A range grouping field writes its group items, its range option, then start
					// and end. Date grouping writes start and end as date items followed by the
					// step record; number grouping writes start, end and step as three number
					// items.
					this.writeSHAL(gcf);

					double dblBegin = gcf.start;
					double dblEnd = gcf.end;
					double dblStep = gcf.groupInterval;
					
					if (gcf.isGroupByDate()) {
						this.writeItemValue(new DateValue(dblBegin));
						this.writeItemValue(new DateValue(dblEnd));
						// writeSHAD truncates the step to an int, so a step of 7.9 is stored as 7.
						this.writeSHAD(gcf, dblStep);
					} else {
						this.writeItemValue(new NumberValue(dblBegin));
						this.writeItemValue(new NumberValue(dblEnd));
						this.writeItemValue(new NumberValue(dblStep));
					}
				}
				
				// Shared items are listed here only for hashed fields; values of unhashed fields
				// are written after each row record instead.
				SharedItems shared = PivotUtil.getSharedItem(field);
				if (shared != null) {
					int siz1 = shared.getItemSize();
					if (siz1 <= 32500) {
						for (int j = 0; j < siz1; j++) {
							writeItemValue(shared.get(j));
						}
					}
				}
			} // end of sxfields

			// SXDB RECORD.FIELDSIZE X RECORD.ITEMSIZE
			CacheRecord cr1 = pc.getCacheRecord();
			// One SXDBB record per cache row, holding the row's item index for each hashed field
			// with shared items, in field order.
			for (int i = 0; i < cr1.getItemSize(); i++) {
				writeHeader((short) 200); // SXDBB

				CacheRecord cr2 = pc.getCacheRecord();

				for (int j = 0; j < cr2.getFieldSize(); j++) {
					AbstractCacheField field = pc.getField(j);

					// Only hashed fields (at most 32500 shared items) are referenced by index
					if (!PivotUtil.hasSharedItem(field)) {
						continue;
					}
					SharedItems si = PivotUtil.getSharedItem(field);
					if (si.getItemSize() > 32500) {
						continue;
					}

					// getCacheItemIndex takes the field index first, then the row index.
					int idx1 = cr2.getCacheItemIndex(j, i);

					// The item index is written as 2 bytes or 1 byte depending on the field
					if (field.isShortTypeItems()) {
						writeShort(idx1);
					} else {
						writeByte(idx1);
					}
				}
				writeAll(); // write to sxdbb

				// Values of unhashed fields follow the SXDBB record
				CacheRecord cr3 = pc.getCacheRecord();
				// After each row record, every unhashed field writes the actual value of its item
				// for that row, looked up through the same index, in field order.
				for (int j = 0; j < cr3.getFieldSize(); j++) {
					AbstractCacheField field = pc.getField(j);
					if( PivotUtil.hasSharedItem(field) ) { 
						SharedItems si = PivotUtil.getSharedItem(field);
						if (si.getItemSize() > 32500) {
							int idx1 = cr3.getCacheItemIndex(j, i);
							writeItemValue(si.get(idx1));
						}
					}
				}
			}

			// An empty-bodied record with id 0x0A closes the cache's record sequence.
			writeHeader((short) 0x0A);
			writeAll();

			// stream pivotcache
			appendRecordData();
			
			// The stream name is derived from the one-based id, giving each cache its own stream.
			String strm = PivotUtil.getPivotStreamKey(idx);

			RoBinary rb = getRecordData();
			
			deepStorage.addStreamEntry(strm, rb);

			rb.close();
			
			// Clearing the record data and installing a fresh session output stream make the next
			// cache start from an empty buffer.
			emptyRecordData();
			
			initOutputStream(session.createOutputStream());

			cacheIdx++;
		}

	}

	/**
	 * Writes one record chosen by the type code: 3 number, 4 string, 5 boolean as 1 or 0, 6 error
	 * code, 7 date, and 8 blank with an empty body. Any other type writes nothing.
	 */
	private void writeItemValue(ItemValue itemValue) throws IOException {
		switch (itemValue.getType()) {
		case 3: // number
			double number = ((NumberValue) itemValue).getValue();
			writeHeader((short) 201); // SXNUMBER
			write(number);
			writeAll();
			break;
		case 4: // string
			String string = ((StringValue) itemValue).getValue();
			writeHeader((short) 205); // SXSTRING
			writeUnicode(string, getEncoding(), 2);
			writeAll();
			break;
		case 5: // boolean
			boolean bool = ((BooleanValue) itemValue).getValue();
			writeHeader((short) 202);
			writeShort((bool ? 1 : 0));
			writeAll();
			break;
		case 6: // error
			byte type = ((ErrorValue) itemValue).getValue();
			writeHeader((short) 203);
			writeShort(type);
			writeAll();
			break;
		case 7: // date
			double sNum = ((DateValue) itemValue).getValue();
			writeHeader((short) 206);
			try {
				// The serial number is read under the book's 1904 date setting. Both conversions
				// run before any field is written, so a conversion failure is only logged and
				// leaves the date record with an empty body. Of the date array, entries 1 to 3 are
				// written and entry 0 is not.
				int[] convtedDates = SerialNumberConverter.decodeDate(book.getOptions().is1904Date(), sNum);
				int[] convtedTimes = SerialNumberConverter.decodeTime(sNum);
				writeShort(convtedDates[1]); // year
				writeShort(convtedDates[2]); // month
				writeByte(convtedDates[3]); // day
				writeByte(convtedTimes[0]); // hour
				writeByte(convtedTimes[1]); // minute
				writeByte(convtedTimes[2]); // second
			} catch (SerialNumberConversionException e) {
				TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
			writeAll();
			break;
		case 8: // blank
			writeHeader((short) 207);
			writeAll();
			break;
		}
	}
	
	/**
	 * Writes the formula record (byte length, name count, formula bytes). Then, for each name, it
	 * writes a record with its grbit, its ifdb, a fixed -1 and its pair count, followed by one
	 * record per pair. A null name list counts as zero names.
	 */
	private void writeSxfmla(PivotFormula pivotFormula) throws IOException {
		
		byte[] formula = pivotFormula.formula;
		
		int count1 = pivotFormula.pivotNameList == null ? 0 : pivotFormula.pivotNameList.size();
		
		writeHeader((short) 249); // 0x00F9
		writeShort(formula.length);
		writeShort(count1);
		write(formula, formula.length);
		writeAll();
		
		for (int j=0; j<count1; j++) {
			PivotName pivotName = pivotFormula.pivotNameList == null ? null : pivotFormula.pivotNameList.get(j);
			
			int count2 = pivotName.pairList == null ? 0 : pivotName.pairList.size();
			
			writeHeader((short) 246); // 0xF6
			writeShort(pivotName.grbit);
			writeShort(pivotName.ifdb);
			writeShort(-1);
			writeShort(count2);
			writeAll();
			
			for (int k=0; k<count2; k++) {
				PivotPair pivotPair = pivotName.pairList.get(k);
				
				writeHeader((short) 248); // 0xF8
				writeShort(pivotPair.isxvd);
				writeShort(pivotPair.iCache);
				writeShort(0);
				writeShort(pivotPair.grbit);
				writeAll();
				
			}
		}
	}
	
	/**
	 * Writes all group item references as consecutive 2-byte values in one record; the caller
	 * invokes it only when there is at least one reference.
	 */
	private void writeSHA(DiscreteGroupingCacheField gcf) throws IOException {
		int itemCount = gcf.getGroupItemRefSize();
		
		writeHeader((short) 217); // 0x00D9
		for (int i=0; i<itemCount; i++) {
			writeShort(gcf.getGroupItemRef(i));
		}
		writeAll();
	}
	
	private void writeSHAD(RangeGroupingCacheField gcf, double dblStep) throws IOException {
		writeHeader((short) 204); // 0x00CC
		writeShort((int) dblStep);
		writeAll();
	}
	
	/**
	 * Record carrying only the range grouping option, written for every range grouping field
	 * before its start and end items.
	 */
	private void writeSHAL(RangeGroupingCacheField gcf) throws IOException {
		writeHeader((short) 216); // 0x00D8
		writeShort(gcf.rangeOption);
		writeAll();
	}

}
