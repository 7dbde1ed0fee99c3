package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.doc.util.CcObjMgr;

/**
 * The class manages SharedStringTable(SST)
 * 
 * SST has two modes. 1. Normal : Fully parsed SST 2. LazyLoad : As soon as SST part is read in,
 * SST is not parsed. But if SST is accessed directly, this is parsed partly.
 * 
 * Normally SST is filled by {@link #parseAllTemporaryData()}.
 * 
 * Before the invocation, SST maybe be empty. And after the invocation, CVSharedStringTable gets 
 * all strings held in SST.
 * 
 * <b>After parseAllTemporaryData is called, CVSharedStringTable does not act as LazyLoad.</b>
 * 
 */
public final class CVSharedStringTable extends CcObjMgr {

	ISharedStringPartParser parser;
	
	public final void setParser(ISharedStringPartParser parser){
		this.parser = parser;
	}
	
	public final void parseAllTemporaryData() {
		// Every slot not parsed yet is filled, and the parser is then dropped so later lookups
		// never load lazily.
		if (parser != null && parser.hasData()) {
			int count = getCount();
			CcObj obj;
			for (int i=0; i<count; i++) {
				obj = super.get(i);
				if (obj == null) {
					// This line intends to make a SharedString.
					parser.parsePartly(i);
				}
			}
		}
		parser = null;
	}

	public final boolean isEmpty() {
		return getCount() == 0;
	}
	
	public final CcObj get(int idx) {
		
		CcObj obj;
		// Index -1 means no string is referenced.
		if (idx == -1) {
			obj = null;
		} else {
			obj = super.get(idx);
			if (obj == null) {
				obj = makeStringFromTable(idx);
			}
		}
		return obj;
	}
	
	private CcObj makeStringFromTable(int idx) {

		CcObj obj;
		if (parser != null && parser.hasData()) {
			parser.parsePartly(idx);
			obj = super.get(idx);
		} else {
			obj = null;
		}
		return obj;
	}
	
	public final int getIndexOf(CcObj obj) {

		// While lazy, unparsed slots are null, so a plain scan is used and a miss appends a new
		// entry; duplicates of unparsed strings can result.
		if (parser != null && parser.hasData()) {
			
			for (int i = 0; i < m_nObjCount; i++) {
				if (ccObjs[i] != null && ccObjs[i].equals(obj)  ) {
					return i;
				} 
			}
			return add(obj);

		} else {
			return super.getIndexOf(obj);
			
		}
	}
	
	/**
	 * 指定された識別番号の文字列オブジェクトのテキストを返す。
	 * もし文字列オブジェクトが存在しない場合は、<code>null</code>値を返す。
	 * 
	 * @param idx 識別番号
	 * @return 文字列オブジェクトの内容
	 */
	public final String getText(int idx) {

		String out;
		if (idx == -1) {
			// Index -1 gives an empty string, while a missing string gives null.
			out = "";
		} else {
			CVUnicodeString s = (CVUnicodeString) get(idx);
			if (s == null) {
				s = (CVUnicodeString) makeStringFromTable(idx);
				if (s == null) {
					out = null;
				} else {
					out = s.m_strText;
				}
			} else {
				out = s.m_strText;
			}
		}
		
		return out;
	}
}
