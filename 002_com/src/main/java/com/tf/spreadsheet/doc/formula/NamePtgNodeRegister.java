/*
 * Walks a loaded formula's token tree and gives each name token the index of its matching entry in
 * the book's name tables, adding an entry when none exists. Container nodes just forward the
 * visitor to their children, and NamePtgNode and NameXPtgNode do the lookups. The caller must set
 * the sheetIndex field before visiting, because sheet-level names are searched on that sheet
 * first. formulaType is not read here.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ANameMgr;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVExternNameMgr;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;

/**
 * Make Range Names registration when loading files.
 */
public final class NamePtgNodeRegister implements IPtgNodeVisitor {
	
	private ABook book;
	int sheetIndex, formulaType;
	private ExternSheetLoader externSheetLoader;
	
	NamePtgNodeRegister(ABook book, ExternSheetLoader externSheetLoader) {
		this.book = book;
		this.externSheetLoader = externSheetLoader;
	}

	public final void visit(BasePtgNode ptg) {
		ptg.acceptChildren(this);
	}

	public final void visit(ReferenceOperatorPtgNode ptg) {
		ptg.acceptChildren(this);
	}

	public final void visit(SpaceAttrPtgNode ptg) {

	}

	public final void visit(ArrayPtgNode ptg) {
		// Don't have to change cv
	}

	public final void visit(FuncVarPtgNode ptg) {
		ptg.acceptChildren(this);
	}

	public final void visit(FuncPtgNode ptg) {
		ptg.acceptChildren(this);
	}

	public final void visit(RootPtgNode rootPtg) {
		rootPtg.acceptChildren(this);
	}
	public final void visit(NamePtgNode ptg) {
		String name = ptg.name;
		ANameMgr defNMgr = book.getNameMgr();
		
		// The sheet-level name on sheetIndex is tried before the book-wide one, so a local name
		// shadows a global name with the same text.
		int index = defNMgr.indexOfDefName(name, sheetIndex);
		
		if (index == -1) {
			index = defNMgr.indexOfDefName(name);
		}
		
		
		if (index == -1) {
			// because this Range Name's base sheet is not here, set index to restricted sheet value(65534).
			index = defNMgr.add(name, null, 65534, (short)0, true);
		}
		index++;// to convert to (1,2,3,...) type TFBook value.
		ptg.setIndex(index);
	}
	
	/**
	 * Handles a name token that carries an xti reference. It first points ptg.xti at an XTI for
	 * the same supporting book with both tab fields 65534. It then resolves the name index by the
	 * kind of supporting book: internal, add-in, VBA or external file.
	 */
	public final void visit(NameXPtgNode ptg) {
		ABook book = this.book;
		String name = ptg.name;
		int sheetIndex = -1;
		CVXTI xti = (CVXTI) book.m_xtiMgr.get(ptg.xti);
		
		// ptg.xti is rewritten before the lookup, so the branches below must read the local xti
		// and not the token's field.
		CVXTI newInternalXTI = new CVXTI(xti.getIndexSupBook(), 65534, 65534);
		ptg.xti = book.m_xtiMgr.getIndexOf(newInternalXTI);
	
		byte[] reserved = {(byte) 0, (byte) 0};
		CVSupBook cvSupBook = (CVSupBook) book.m_SupBookMgr.get(xti.getIndexSupBook());
		ANameMgr defNMgr = book.getNameMgr();
		
		if (cvSupBook.isInternalReference()) {
			if (ptg.globalName) {
				sheetIndex = defNMgr.indexOfDefName(name);
				
				if (sheetIndex == -1) {
					sheetIndex =defNMgr.add(name, null, -1, (short) 0, true);
				}
			} else {
				// Sheet-level Name
				
				int innerSheetIndex = xti.getIndexTabFirst();

				// A negative first tab falls back to the global lookup and the global add path.
				if (innerSheetIndex >= 0) {
					sheetIndex = defNMgr.indexOf(name, innerSheetIndex);
					
					if (sheetIndex == -1) {
						sheetIndex = defNMgr.add(name, null, innerSheetIndex, (short) 0, false);
					}
				} else {
					sheetIndex = defNMgr.indexOfDefName(name);
					
					if (sheetIndex == -1) {
						sheetIndex = defNMgr.add(name, null, -1, (short)0, true);
					}
				}
			}
		} else if (cvSupBook.isAddInFunction()) {
			/** Add In Function처리 */
			String upperName = name.toUpperCase(); //get the function name as upper case
			// The lookup uses the name as given, while a new entry stores the upper-cased text.
			sheetIndex = book.m_AddinMgr.getExternNameIndex(name); //get the index of function name from AddIn Manager
			
			//if there are not the name in AddInMgr, add it.
			if (sheetIndex == -1) {
				CVExternName extName = new CVExternName(upperName, reserved, (short)0);
				sheetIndex = book.m_AddinMgr.add(extName); //back filled index
			}
		} else if (cvSupBook.isVbaFunction()) {
			/** VBA Function 처리 */
			String upperName = name.toUpperCase(); //get the function name as upper case
			sheetIndex = book.m_VbaMgr.getExternNameIndex(name); //get the index of function name from VBA Manager
			
			//if there are not the name in VbaMgr, add it.
			if (sheetIndex == -1) {
				CVExternName extName = new CVExternName(upperName, reserved, (short)0);
				sheetIndex = book.m_VbaMgr.add(extName); //back filled index
			}
			
		} else if (cvSupBook.isInternalReference() == false) {
			// This Range Name is another file referenced
			
			CVExternNameMgr extNMgr = cvSupBook.getExternTabMgr();
			int supBookIndex = xti.getIndexSupBook();
			book.m_SupBookMgr.loadExternBook(cvSupBook, supBookIndex, false);
			
			sheetIndex = extNMgr.getExternNameIndex(name);
			// When the extern name is absent, a new one is added. Its cached result is copied from
			// the external book's own definition when that book and name are found, and otherwise
			// stays null.
			if (sheetIndex == -1) {
				Object result = null;
				ABook externBook = externSheetLoader.getBook(supBookIndex);
				if (externBook != null) {
					ANameMgr enameMgr = externBook.getNameMgr();
					int index = enameMgr.indexOf(name);
					if (index >= 0) {
						CVName en = enameMgr.get(index);
						CVExternBookContext externBookMng = new CVExternBookContext(externBook, book);
						byte classType = ptg.getClassType();
						result = en.getResult();
						// Range results are copied with their xti remapped through
						// CVExternBookContext and given the token's class type. In a region, only
						// 3D ranges are remapped and the other ranges are cloned unchanged.
						if (result instanceof CVRange3D) {
							result = updateXtiOfExternRange(classType, externBookMng, (CVRange3D) result);
						} else if (result instanceof CVRegion) {
							CVRegion region = (CVRegion) result;
							CVRegion newRegion = new CVRegion();
							for (int i = 0; i < region.getRefCount(); i++) {
								CVRange ref = region.getRef(i);
								if (ref instanceof CVRange3D) {
									newRegion.addRange(updateXtiOfExternRange(classType, externBookMng, (CVRange3D) ref));
								} else {
									newRegion.addRange(ref.clone());
								}
							}
							result = newRegion;
						}
					}
				}
				CVExternName extName = new CVExternName(name, reserved, (short)0);
				extName.setResult(result);
				sheetIndex = extNMgr.add(extName);
			}
		}

		// Unlike visit(NamePtgNode), this index is stored without adding one.
		ptg.setIndex(sheetIndex);
	}
	
	/**
	 * Returns a clone of range3D carrying the given class type, with its xti replaced by the value
	 * handleXti returns for it. The passed range object itself is not modified here.
	 */
	private static CVRange3D updateXtiOfExternRange(
			byte classType, CVExternBookContext externBookMng, CVRange3D range3D) {
		CVRange3D newRange = range3D.clone();
		newRange.setClassType(classType);
		int xti = newRange.getXtiIndex();
		int supBook = externBookMng.handleXti(xti);
		newRange.setXtiIndex(supBook);
		return newRange;
	}
	
	public final void visit(MemAreaPtgNode ptg) {
		ptg.acceptChildren(this);
	}

	public final void visit(MemPtgNode ptg) {
		ptg.acceptChildren(this);
	}
}
