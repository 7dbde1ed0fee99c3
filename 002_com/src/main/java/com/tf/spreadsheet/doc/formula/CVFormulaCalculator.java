/*
 * Evaluates formula token byte arrays against an ABook with an operand stack. Each calc call
 * resets the per-call state through init and createContext. calculate then reads one token code at
 * a time from br, pushes operands and pops them for operators and functions. Constant arrays and
 * area lists come from a second reader, cr, which covers the bytes that follow the length-prefixed
 * token part. A defined name is evaluated by saving the current CalculateContext on contextStack,
 * loading the name's formula into the same readers and restoring the saved context afterwards, so
 * nested names share one operand stack. All of this state lives in fields, so the main calc is
 * synchronized and each call clears the stacks and nameMap before use.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVExternName;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRange3DErr;
import com.tf.spreadsheet.doc.CVRangeErr;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.FunctionParamDefList;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The Formula Calculator class calculate Formula Byte array
 */
public class CVFormulaCalculator implements FunctionParamDefList {
	/**
	 * Book the formulas refer to; it supplies options, sheets, names, XTI and SupBook tables, and
	 * the function table.
	 */
	protected ABook book;
	protected CVFunctionTable funcTable;
	/**
	 * Reader over the token part of whatever context is loaded; its position marks the next token
	 * code.
	 */
	protected CVByteReadWriter br;

	// reader for the ContentArray part following the formula tokens
	protected CVByteReadWriter cr;

	/**
	 * Operand stack shared by the top-level formula and every nested name or sub-expression; calc
	 * takes its result from the top.
	 */
	protected Stack<Object> stack;
	/**
	 * Contexts saved by calculateName while a name's formula is loaded; popContext restores the
	 * most recent one.
	 */
	protected Stack<CalculateContext> contextStack;
	/**
	 * Names already met during the current calc, keyed by name text; handleName clones a name on
	 * its second occurrence instead of reclassifying the first instance.
	 */
	protected Map<String, CVName> nameMap;

	/**
	 * Array-formula cell position; a negative value means none, and getRow/getCol then fall back
	 * to row/col.
	 */
	protected int arrayRow;
	protected int arrayCol;

	protected int row;
	protected int col;
	protected int sheetIndex;
	/**
	 * Formula type passed to init, kept for the whole calc, while formulaType follows the loaded
	 * context (105 while a name formula is being read).
	 */
	protected int startFormulaType;
	protected int formulaType;
	protected boolean is1904;

	protected CalculateContext context;
	/**
	 * Snapshot of one formula being read: its byte parts, reader offsets, sheet and the IF/CHOOSE
	 * attribute flags, so evaluation of an outer formula can resume after a name is calculated.
	 */
	public static final class CalculateContext {
		protected int formulaType;

		/**
		 * Token part including its 2-byte length prefix; offset is where br resumes.
		 */
		byte[] formula;
		int offset;
		/**
		 * Bytes after the token part, read by cr; null when the input has no trailing bytes.
		 */
		byte[] contentsFormula;
		int contentsOffset;

		protected int sheetIndex;
		protected boolean isVolatile;
		protected boolean isIfAttr;
		protected boolean isChooseAttr;
	}
	
	/**
	 * Copies of the loaded context's flags; calculateName writes them back into the context before
	 * switching formulas.
	 */
	protected boolean isVolatile;
	protected boolean isChooseAttr;
	protected boolean isIfAttr;
	/**
	 * Set by attribute options 2 and 4 and by the IF/CHOOSE placeholder handling; while true,
	 * evaluateFuncAttr returns false.
	 */
	protected boolean isAttrConditionArray;
	/**
	 * Optional range given to calc; when non-null, arguments are dereferenced with type 102,
	 * functions get is3D set, and evaluateFuncAttr returns false.
	 */
	protected CVRange range;
	protected String name;

	/**
	 * The Constructor of CVFormulaCalculator class.
	 * 
	 * @param book
	 */
	public CVFormulaCalculator(ABook book) {
		super();

		this.book = book;
		this.funcTable = book.getFunctionTable();
		// Both readers start with no formula of their own; loadContext later gives them the byte
		// arrays and positions.
		this.br = new CVByteReadWriter(book, 0);
		this.cr = new CVByteReadWriter(book, 0);

		stack = new Stack<Object>();
		contextStack = new Stack<CalculateContext>();
		nameMap = new HashMap<String, CVName>();
	}

	/**
	 * Splits the raw bytes at the 2-byte little-endian length. Example: 14 bytes with a length of
	 * 8 give a 10-byte formula part (prefix plus 8 token bytes) and a 4-byte content part; 10
	 * bytes with the same length are used as they are, with no content part.
	 */
	private static CalculateContext createContext(int formulaType, int sheetIndex, byte[] bytes) {
		CalculateContext context = new CalculateContext();
		context.formulaType = formulaType;
		context.sheetIndex = sheetIndex;

		// little-endian length of the token part
		int length = (bytes[1] & 0xff) << 8 | bytes[0] & 0xff;

		// Token part fills the whole input, so there is nothing for cr to read and contentsFormula
		// stays null.
		if (length == bytes.length - 2) {
			context.formula = bytes;
			context.offset = 0;
		} else {
            // Copies the prefix and the token bytes so the formula part ends exactly where the
            // content part begins.
            byte[] array = new byte[length + 2];
            System.arraycopy(bytes, 0, array, 0, array.length);
			context.formula = array;
			context.offset = 0;

			byte[] contentsArray = new byte[bytes.length - array.length];
			System.arraycopy(bytes, array.length, contentsArray, 0, contentsArray.length);
			context.contentsFormula = contentsArray;
			context.contentsOffset = 0;
		}

		return context;
	}

	public void init(int formulaType, String name, byte[] aFormula, int sheetIndex, int row, int col, int arrayRow,
	    int arrayCol, CVRange range) {
		// The length prefix alone needs two bytes; shorter input is rejected before any state
		// changes.
		if (aFormula.length < 2)
			throw new IllegalArgumentException();
		this.formulaType = formulaType;
		this.startFormulaType = formulaType;
		// Date system is read fresh on each call because the book option can differ between calls.
		this.is1904 = book.getOptions().is1904Date();

		this.row = row;
		this.col = col;
		this.arrayRow = arrayRow;
		this.arrayCol = arrayCol;
		this.range = range;
		this.name = name;

		// Clearing drops anything left behind by an earlier calc that ended with an exception.
		stack.clear();
		contextStack.clear();
		nameMap.clear();

		context = createContext(formulaType, sheetIndex, aFormula);

		// Points br at offset 0 of the new formula, which is where calc reads the length prefix.
		loadContext(context);
	}

	private void popContext() {
		// Restores the saved snapshot's reader positions and flags, so reading resumes after the
		// name token that started the nested evaluation.
		this.context = contextStack.pop();
		loadContext(this.context);
	}

	private void loadContext(CalculateContext context) {
		formulaType = context.formulaType;
		sheetIndex = context.sheetIndex;
		// Position must be set after the byte array, because the context's offset refers to that
		// array.
		br.setByteArray(context.formula);
		br.setPos(context.offset);

		// When the context has no content part, cr gets a null array; only tokens that read from
		// cr need it.
		cr.setByteArray(context.contentsFormula);
		cr.setPos(context.contentsOffset);

		isVolatile = context.isVolatile;
		isIfAttr = context.isIfAttr;
		isChooseAttr = context.isChooseAttr;
	}

	/**
	 * get the referenced region of the given formula in the active sheet.
	 * 
	 * @param aFormula
	 *            the formula bytes.
	 * @return
	 */
	public final Object calcReferenceLists(byte[] aFormula) {
		// Same as the two-argument form, using the book's active sheet as the formula's sheet.
		return calcReferenceLists(aFormula, book.getActiveSheetIndex());
	}

	/**
	 * Evaluates with type 106. A plain CVRange result is wrapped in a CVRegion carrying the XTI of
	 * the range's sheet, and region results have their 3D entries checked by confirmRegions. A
	 * LabelFormulaException from the formula gives null; other values, such as numbers or errors,
	 * are returned unchanged.
	 */
	public final Object calcReferenceLists(byte[] aFormula, int sheetIndex) {

		Object result;

		try {
			result = calc(106, null, aFormula, sheetIndex, 0, 0);

			if (result instanceof CVRange) {
				// A 3D range contributes its first sheet index, with 65535 turned into -1; a plain
				// range keeps the given sheetIndex.
				int sheetIdx = getSheetIndex(result, sheetIndex);
				CVRegion region = new CVRegion(CVBaseUtility.getXti(book.getSheet(sheetIdx)));
				region.addRange((CVRange) result);

				confirmRegions(region);
				result = region;
			} else if (result instanceof CVRegion) {
				confirmRegions((CVRegion) result);
			}
		} catch (LabelFormulaException e) {
			result = null;
		}

		return result;
	}

	public final Object calcDefinedNames(String name, byte[] aFormula) {
		// -1 is passed as the sheet index when the caller has none.
		return calcDefinedNames(name, aFormula, -1);
	}

	/**
	 * get range of the given name.
	 * 
	 * @param name
	 *            the name of name.
	 * @param aFormula
	 *            the formula of name.
	 * @param sheetIndex
	 *            the sheet index of name.
	 * @return
	 */
	public final Object calcDefinedNames(String name, byte[] aFormula, int sheetIndex) {

		// Evaluates a name's formula with type 105, passing the name so that handleName turns a
		// reference to the same name into CVErr 4. Region and range results are returned as
		// absolute CVRegions; anything else is returned as calculated, and LabelFormulaException
		// gives null.
		Object result;

		try {
			result = calc(105, name, aFormula, sheetIndex, 0, 0);

			if (result instanceof CVRegion) {
				CVRegion region = (CVRegion) result;
				result = region;
				region.setAbsoluteReference(true);

				confirmRegions(region);

			} else if (result instanceof CVRange) {
				// A single range becomes a one-entry region on the given sheet's XTI, so callers
				// always receive a CVRegion for references.
				CVRegion region = new CVRegion(CVBaseUtility.getXti(book.getSheet(sheetIndex)), (CVRange) result);
				region.setAbsoluteReference(true);

				confirmRegions(region);

				result = region;

			}
		} catch (LabelFormulaException e) {
			result = null;
		}

		return result;
	}

	// Added for conditional formatting.
	public final Object calcConditionalFormatting(byte[] aFormula, int sheetIndex, int row, int col) {

		// Stays null when the formula throws LabelFormulaException, because the catch block does
		// nothing.
		Object result = null;

		// the name is not needed for conditional formatting.
		try {
			// Type 103 makes ref and area tokens relative to row and col through
			// CVRangeUtil.makeRangeAbsolutePosition.
			result = calc(103, null, aFormula, sheetIndex, row, col);
		} catch (LabelFormulaException e) {
		}

		return result;
	}

	/**
	 * Walks every entry, including error entries. A 3D range whose XTI has first tab 65535 is
	 * replaced by its error range, and a region without an XTI (-1) takes the XTI of the first 3D
	 * entry it meets.
	 */
	private void confirmRegions(CVRegion region) {
		for (int i = 0; i < region.getRefCountWithError(); i++) {
			CVRange range = region.getRefWithError(i);
			if ((!(range instanceof IErr)) && (range instanceof CVRange3D)) {
				CVRange3D range3d = (CVRange3D) range;
				if (isRange3DErr(range3d)) {
					region.setRef(i, (CVRange) range3d.toErrorRange());
				}

				if (region.getXti() == -1) {
					region.setXti(range3d.getXtiIndex());
				}
			}
		}
	}

	private boolean isRange3DErr(CVRange3D r) {
		// Looks up the range's XTI record; a first tab index of 65535 marks the 3D reference as
		// pointing at no sheet.
		return ((CVXTI) book.m_xtiMgr.get(r.getXtiIndex())).getIndexTabFirst() == 65535;
	}

	public final Object calc(int aFormulaType, byte[] aFormula, int sheetIndex) throws LabelFormulaException {
		// Short form with no name and position (0, 0).
		return calc(aFormulaType, null, aFormula, sheetIndex, 0, 0);
	}

	public final Object calc(int aFormulaType, String name, byte[] aFormula, int sheetIndex, int row, int col)
	    throws LabelFormulaException {
		// No array position (-1, -1) and no range, so getRow/getCol use row and col.
		return calc(aFormulaType, name, aFormula, sheetIndex, row, col, -1, -1, null);
	}

	/**
	 * Resolves a name to its result and applies the name's class to it.
	 * 
	 * @param returnValue
	 * @return
	 */
	protected static Object confirmNameResult(Object returnValue) {
		// Non-name values pass through. For a name, its stored result is taken; a one-entry region
		// is narrowed to that range, and the value is then set to reference, value or array class
		// according to the name's flags.
		if (returnValue instanceof CVName) {
			CVName cvn = (CVName) returnValue;
			returnValue = cvn.getResult();
			if (returnValue instanceof Classifiable) {
				// check if region to range
				if (returnValue instanceof CVRegion && ((CVRegion) returnValue).getRefCountWithError() == 1) {
					returnValue = ((CVRegion) returnValue).getRefWithError(0);
				}
				if (cvn.isReference()) {
					((Classifiable) returnValue).toReference();
				} else if (cvn.isValue()) {
					((Classifiable) returnValue).toValue();
				} else {
					((Classifiable) returnValue).toArray();
				}

			}
		}
		return returnValue;
	}

	/**
	 * calculate the given formula bytes.
	 */
	public synchronized final Object calc(int aFormulaType, String name, byte[] aFormula, int sheetIndex, int row, int col,
	    int arrayRow, int arrayCol, CVRange range) throws LabelFormulaException {
		// init leaves br at offset 0, the start of the 2-byte length prefix.
		init(aFormulaType, name, aFormula, sheetIndex, row, col, arrayRow, arrayCol, range);

		int loc = br.getPos();
		// loc becomes the first token offset; with a length of 8, tokens run from offset 2 to 9
		// and size is 10.
		loc += 2;

		int size = br.readShort() + loc;

		Object result;

		try {
			// Runs the whole token part; nested names and sub-expressions also push onto this same
			// stack.
			calculate(stack, size, false);

			// Result is the top of the stack; anything left below it is discarded by the next
			// init.
			Object value = stack.pop();

			// For type 102 the top value is kept as is; other types dereference it at
			// getRow/getCol before name resolution.
			if (aFormulaType == 102) {
				result = confirmNameResult(value);
			} else {
				result = confirmNameResult(CVFormulaOperation.dereference(aFormulaType, book, sheetIndex, value, this.getRow(),
				    this.getCol()));
			}
		} catch (LabelFormulaException e) {
			// Rethrown so the public wrappers can turn a label formula into a null result.
			throw e;
		} catch (FunctionException e) {
			byte type = e.getErrorType();
			// Function errors become an error value rather than an exception for the caller.
			result = new CVErr(type);

		} catch (Throwable e) {
			// Any other failure marks the book update as unsuccessful, is logged, and yields null.
			book.updateSuccess = false;
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = null;
		}

		return result;
	}

	/**
	 * Wraps CVFormulaOperation.dereference so a failed dereference yields a CVErr with the same
	 * error type instead of throwing.
	 */
	protected Object dereference(int type, ABook book, int sheetIndex, Object baseValue) {
		Object r;
		try {
			r = CVFormulaOperation.dereference(type, book, sheetIndex, baseValue, this.getRow(), this.getCol());
		} catch (FunctionException e) {
			r = new CVErr(e.getErrorType());
		}
		return r;
	}

	protected Object dereference(ABook book, int sheetIndex, Object baseValue) {
		Object r;
		try {
			// Uses type 100 and the current getRow/getCol position.
			r = CVFormulaOperation.dereference(100, book, sheetIndex, baseValue, this.getRow(),
			    this.getCol());
		} catch (FunctionException e) {
			r = new CVErr(e.getErrorType());
		}
		return r;
	}

	/**
	 * Pushes a ready-made value in place of a function result; the caller supplies it directly.
	 */
	private void handleFunction(Object o) {
		stack.push(o);
	}

	private void handleFunction(Function func, byte classType, boolean strict, Object[] param) throws FunctionException {
		// The function result takes the token's class and is dereferenced with startFormulaType
		// before it is pushed, so nested name formulas dereference like the top-level formula.
		Object o = processFunction(func, classType, true, param);
		int sRow = this.row;
		int sCol = this.col;
		Object ret = CVFormulaOperation.assignClass(o, classType);
		stack.push(dereference(startFormulaType, book, sheetIndex, ret));
	}

	protected void handleErr(Stack<Object> stack) throws FunctionException {
		// The error code is the single byte after the token code, mapped through
		// CVErr.getErrorIndex.
		stack.push(new CVErr(CVErr.getErrorIndex(br.readByte())));
	}

	/**
	 * Evaluates a name's formula inside the current calc. The live reader positions and flags are
	 * stored into the current context, that context is pushed, and the name's bytes become a new
	 * type-105 context on the name's sheet. Evaluation shares the operand stack. The outer context
	 * is restored in finally even when the name fails, in which case the result is CVErr 2. The
	 * result then gets the requested class from bits 0x60 of classType: with 67, 67 & 0x60 is 64,
	 * giving value class.
	 */
	protected final Object calculateName(byte classType, CVName name) {
		// save context
		CalculateContext context = this.context;
		context.sheetIndex = sheetIndex;
		context.formulaType = formulaType;
		context.offset = br.getPos();
		// cr's position only matters when the outer formula has a content part; without one, cr
		// has no array to resume in.
		if (context.contentsFormula != null) {
			context.contentsOffset = cr.getPos();
		}
		context.isVolatile = isVolatile;
		context.isIfAttr = isIfAttr;
		context.isChooseAttr = isChooseAttr;

		this.contextStack.push(this.context);

		byte[] formula = name.getFormula();
		this.context = createContext(105, name.getSheetIndex(), formula);

		loadContext(this.context);

		Object ret;
		try {
			// A name formula carries its own length prefix, so its end is measured from the
			// position after that prefix.
			int length = br.readShort();
			int pos = br.getPos();
			int size = pos + length;

			calculate(stack, size, false);
			ret = this.stack.pop();
		} catch (Exception e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			ret = new CVErr((byte) 2);
		} finally {
			popContext();
		}

		if (ret instanceof Classifiable) {
			// A one-entry region is narrowed to its single range before the class is applied.
			if (ret instanceof CVRegion && ((CVRegion) ret).getRefCountWithError() == 1) {
				ret = ((CVRegion) ret).getRefWithError(0);
			}
			Classifiable classifiable = (Classifiable) ret;

			if ((classType & 0x60) == 64) {
				classifiable.toValue();
			} else if ((classType & 0x60) == 96) {
				classifiable.toArray();
			} else {
				classifiable.toReference();
			}
		}

		return ret;
	}

	// for internal name
	protected Object handleName(byte classType, CVName name) {
		// Returns the name itself unless it needs evaluating. A null name, a name without formula,
		// or the name currently being calculated gives CVErr 4, which stops a name from evaluating
		// itself.
		Object ret = name;

		if (name != null && name.getFormula() != null && (!name.getName().equals(this.name))) {
			// for rangeName
			if (nameMap.get(name.getName()) != null) {
				name = name.cloneForClass();
				ret = name;
			} else {
				nameMap.put(name.getName(), name);
			}
			name.setClassType(classType);
			// Names that are not self-complete are always evaluated. Self-complete names are
			// evaluated only when value class (64) is requested and their region is relative or
			// not made of single cells; otherwise the CVName object itself is returned for
			// confirmNameResult or operateReference to resolve later.
			if ((!name.isSelfComplete) || ((classType & 0x60) == 64)) {
				if (name.isSelfComplete) {
					// this is for range with dimension
					CVRegion region = name.getRegion();
					if (region != null && (!region.isAbsoluteReference() || !region.isAllSingleCell())) {
						ret = calculateName(classType, name);
					}
				} else {
					ret = calculateName(classType, name);
				}
			}
		} else {
			ret = new CVErr((byte) 4);
		}

		return ret;
	}
	
	/**
	 * Hook for token 1; it does nothing here, but the row and column have already been read so the
	 * stream stays aligned.
	 */
	protected void handleExp(int row, int col) {
	}
	
	/**
	 * Reads tokens until br reaches size, the end offset worked out from a length prefix. Most
	 * operand tokens come in three codes that differ only in bits 0x60 (for example 36, 68 and
	 * 100), and the code itself is passed on as the class type. insideMemBlk controls whether
	 * mem-area tokens evaluate their sub-expression or read the area list from cr.
	 */
	protected final void calculate(Stack<Object> stack, int size, boolean insideMemBlk) throws LabelFormulaException,
	    FunctionException {
		Object o;

		while (br.getPos() < size) {
			byte biffCode = br.readByte();
			switch (biffCode) {
			case 1: {
				// Token 1 carries two 4-byte integers, a row then a column, passed to handleExp.
				int r = br.readInt();
				int c = br.readInt();
				handleExp(r, c);
			}
				break;
			case 2: {
				// Token 2 carries eight bytes that are skipped; 0.0 is pushed in its place.
				br.readInt();
				br.readInt();
				stack.push(new Double(0.0));
			}
				break;
			// Binary operators 3 to 14. The right operand is popped first. Reference operands are
			// switched to value class and dereferenced, 1x1 arrays become scalars, and the
			// operation then runs element by element if either side is still an array.
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14: {
				Object numObj2_0 = this.stack.pop();
				Object numObj2_1 = this.stack.pop();

				if (numObj2_1 instanceof Classifiable) {
					Classifiable c = (Classifiable) numObj2_1;
					if (c.isReference()) {
						c.setClassType((byte) 64);
						numObj2_1 = dereference(startFormulaType, book, sheetIndex, numObj2_1);
					}
				}

				if (numObj2_0 instanceof Classifiable) {
					Classifiable c = (Classifiable) numObj2_0;
					if (c.isReference()) {
						c.setClassType((byte) 64);
						numObj2_0 = dereference(startFormulaType, book, sheetIndex, numObj2_0);
					}
				}
				numObj2_1 = checkSingleArray(numObj2_1);
				numObj2_0 = checkSingleArray(numObj2_0);
				// DerefArray operands are checked before other array forms, so a mix of DerefArray
				// and Object[][] goes through the DerefArray conversion.
				if (numObj2_1 instanceof DerefArray || numObj2_0 instanceof DerefArray) {
					o = operate(biffCode, CVFormulaOperation.getDerefArrayOperand(numObj2_1),
					    CVFormulaOperation.getDerefArrayOperand(numObj2_0));
					this.stack.push(o);
				} else if (isObjArray(numObj2_1) || isObjArray(numObj2_0)) {
					o = operate(biffCode, CVFormulaOperation.getArrayOperand(numObj2_1),
					    CVFormulaOperation.getArrayOperand(numObj2_0));
					this.stack.push(o);
				} else {
					o = operate(biffCode, numObj2_1, numObj2_0);
					this.stack.push(o);
				}
			}
				break;
			// Reference operators 15 to 17 (intersection, union, range). Both operands are
			// dereferenced with startFormulaType and keep their reference nature for
			// operateReference.
			case 15:
			case 16:
			case 17: {
				{
					Object numObj2_0 = dereference(startFormulaType, book, sheetIndex, this.stack.pop());
					Object numObj2_1 = dereference(startFormulaType, book, sheetIndex, this.stack.pop());
					o = operateReference(biffCode, numObj2_1, numObj2_0);
					this.stack.push(o);
				}
			}
				break;
			// Unary operators 18 to 20 work on one popped operand, dereferenced as a value; a
			// remaining array is processed element by element.
			case 18:
			case 19:
			case 20: {
				Object numObj2_0 = this.stack.pop();
				if (numObj2_0 instanceof Classifiable) {
					Classifiable c = (Classifiable) numObj2_0;
					if (c.isReference()) {
						c.setClassType((byte) 64);
					}
				}
				Object o2 = dereference(startFormulaType, book, sheetIndex, numObj2_0);
				o2 = checkSingleArray(o2);
				if (isObjArray(o2)) {
					o = operate(biffCode, CVFormulaOperation.getDerefArrayOperand(o2));
					this.stack.push(o);
				} else {
					o = operate(biffCode, o2);
					this.stack.push(o);
				}
			}
				break;

			case 22: {
				// Marks an omitted function argument, so argument counts stay correct.
				stack.push(new MissArg());
			}
				break;
			case 23: {
				// Strings are a 2-byte character count followed by UTF-16 little-endian characters
				// without a byte-order mark; an unsupported encoding pushes CVErr 2.
				int len = br.readShort();
				try {
					stack.push(br.readString(len, "UnicodeLittleUnmarked"));
				} catch (UnsupportedEncodingException ee) {
					TFLog.trace(TFLog.Category.CALC, ee.getMessage(), ee);
					stack.push(new CVErr((byte) 2));
				}
			}
				break;
			case 24: {
				// Aborts the whole evaluation; the public wrappers catch this and return null.
				throw new LabelFormulaException();
			}
			case 25: {
				// Attribute token: one option byte followed by option data that this switch either
				// skips or acts on.
				byte options = br.readByte();
				switch (options) {
				case 1:
				case 32:
				case 64:
				case 65:
					// These options carry a 2-byte operand that is not needed for evaluation.
					br.movePos(2);
					break;
				case 2: {
					isAttrConditionArray = true;
					if (!evaluateFuncAttr()) {
						br.movePos(2);
						break;
					}

					isIfAttr = true;
					o = dereference(book, sheetIndex, stack.pop());
					if (o instanceof Object[][]) {
						o = ((Object[][]) o)[0][0];
					} else if (o instanceof DerefArray) {
						o = ((DerefArray) o).get(0, 0);
					}
					boolean goTo = ParamConverter.typeToBoolean(false, o);

					int length = br.readShort();
					if (!goTo) {
						br.movePos(length);
					}
				}
					break;
				case 16:
					// Skips the 2-byte operand, then applies basic function 4 to the single value
					// on top of the stack, in value class, and pushes the result.
					br.movePos(2);
					handleFunction(CVFormulaOperation.assignClass(
					    processFunction(
					        funcTable.getBasicFunction(4),
					        (byte) 64,
					        true, 
					    popFunctionParameters(stack, 1)),
					    (byte) 64
					));
					break;

				case 4: {

					int count = br.readShort();
					// The jump table holds count 2-byte offsets plus one further 2-byte word; with
					// count 3, size_0 is 8 bytes, which is how much is skipped when the table is
					// not used.
					int size_0 = 2 * count + 2;

					isAttrConditionArray = true;

					if (!evaluateFuncAttr()) {
						br.movePos(size_0);
						break;
					}

					isChooseAttr = true;

					o = dereference(book, sheetIndex, stack.pop());
					if (o instanceof Object[][]) {
						o = ((Object[][]) o)[0][0];
					} else if (o instanceof DerefArray) {
						o = ((DerefArray) o).get(0, 0);
					}
					double dd = ParamConverter.typeToDouble(book, book.getOptions().is1904Date(), false, o);

					int num = Function.intValue(dd);

					if (num > 0 && num <= count) {
						br.movePos((num - 1) * 2);
						int length0 = br.readShort();

						br.movePos((count - num + 1) * 2);
						br.movePos(length0 - size_0);
					} else {
						// wrong argument for CHOOSE
						br.movePos(2 * count);
						int length0 = br.readShort();
						br.movePos(length0 - size_0);

					}
				}
					break;

				default:
					// Without attribute evaluation the option is treated as having a 2-byte
					// operand. Otherwise a 2-byte length is read and length + 1 bytes are skipped;
					// a length of 3 skips 4 bytes.
					if (!evaluateFuncAttr()) {
						br.movePos(2);
					} else {
						// other options: skip the option data.
						int length0 = br.readShort() + 1;
						br.movePos(length0);
					}
					break;
				}
			}
				break;

			case 28: {
				// Pushes the error value encoded in the next byte.
				handleErr(stack);
			}
				break;
			case 29: {
				stack.push(new Boolean(br.readBool()));
			}
				break;
			case 30: {
				// Small integer constant: a 2-byte value pushed as a Double.
				stack.push(new Double(br.readShort()));
			}
				break;
			case 31: {
				// Number constant: an 8-byte double.
				stack.push(new Double(br.readDouble()));
			}
				break;
			case 32:
			case 64:
			case 96: {
				// Array constant: its 7 token bytes are skipped, and the values are read from the
				// content part through cr in token order.
				br.movePos(7);
				o = readArrayFromContentArray(biffCode);
				stack.push(dereference(startFormulaType, book, sheetIndex, o));
			}
				break;
			case 33:
			case 65:
			case 97: {
				// Fixed-argument function: only the function index is stored, so the number of
				// parameters to pop comes from the function table's minimum count.
				int functionIndex = br.readShort();
				handleFunction(funcTable.getBasicFunction(functionIndex), biffCode, true, popFunctionParameters(stack,
				    funcTable.getMinParamCount(functionIndex, null)));
			}
				break;
			case 34:
			case 66:
			case 98: {
				// Variable-argument function: the argument count byte comes before the 2-byte
				// function index.
				int argumentCount = br.readByte();

				Function f;
				Object[] params;
				int functionIndex = br.readShort();

				// Index 255 means the first popped argument names the function; a 1x1 array around
				// that argument is unwrapped first.
				if (functionIndex == 255) {
					Object[] p1 = popFunctionParameters(stack, argumentCount);

					Object func = null;
					if (p1[0] instanceof Object[][]) {
						func = ((Object[][]) p1[0])[0][0];
					} else if (p1[0] instanceof DerefArray) {
						func = ((DerefArray)p1[0]).get(0, 0);
					} else {
						func = p1[0];
					}

					// An external name is looked up in the function table by its text, and the
					// name argument is dropped from the parameters; any other first argument
					// leaves f null, which processFunction answers with CVErr 4.
					if (func instanceof CVExternName) {
						String str = ((CVExternName) func).getName();
						f = funcTable.getFunction(str);
						params = new Object[p1.length - 1];
						System.arraycopy(p1, 1, params, 0, params.length);
					} else {
						f = null;
						params = p1;
					}
				} else {
					f = funcTable.getBasicFunction(functionIndex);
					if (functionIndex == 1 && isIfAttr) {
						isIfAttr = false;
						isAttrConditionArray = true;
						handleFunction(new Boolean(false));
						break;
					} else if (functionIndex == 100 && isChooseAttr) {
						isChooseAttr = false;
						isAttrConditionArray = true;
						handleFunction(new CVErr((byte) 2));
						break;
					}
					params = popFunctionParameters(stack, argumentCount);
				}
				handleFunction(f, biffCode, true, params);
			}
				break;
			case 35:
			case 67:
			case 99: {
				// Name indexes in this token are 1-based. A failed lookup leaves name null, and
				// handleName then returns CVErr 4.
				int index = br.readShort();

				CVName name = null;
				try {
					name = book.getNameMgr().get(index - 1);
				} catch (Exception e) {
				}

				o = handleName(biffCode, name);
				stack.push(dereference(startFormulaType, book, sheetIndex, o));
			}
				break;
			case 36:
			case 68:
			case 100: {
				// For type 103 the cell reference is converted relative to row and col before
				// dereferencing, which uses the current context's formulaType.
				CVRange ref = new CVRange();
				br.readRef(ref);
				ref.setClassType(biffCode);

				if (formulaType == 103) {
					CVRangeUtil.makeRangeAbsolutePosition(book, ref, row, col);
				}

				stack.push(dereference(formulaType, book, sheetIndex, ref));
			}
				break;
			case 37:
			case 69:
			case 101: {
				// Same as the single-cell case, for a rectangular area.
				CVRange area = new CVRange();
				br.readArea(area);
				area.setClassType(biffCode);

				if (formulaType == 103) {
					CVRangeUtil.makeRangeAbsolutePosition(book, area, row, col);
				}

				stack.push(dereference(formulaType, book, sheetIndex, area));
			}
				break;
			case 38:
			case 70:
			case 102: {
				// Mem-area token: 4 bytes are skipped, then comes the byte length of the
				// sub-expression that follows. Inside a mem block that sub-expression is
				// evaluated; otherwise it is skipped and the stored area list is read from cr.
				br.movePos(4);
				int length1 = br.readShort();
				int loc = 0;
				if (insideMemBlk) {
					loc = br.getPos();
					loc += length1;
					o = calculateMemBlock(loc, insideMemBlk);
					o = CVFormulaOperation.assignClass(o, biffCode);
					o = dereference(formulaType, book, sheetIndex, o);
					stack.push(o);
				} else {
					br.movePos(length1);
					o = readAreaFromContentArray(biffCode);
					stack.push(dereference(formulaType, book, sheetIndex, o));
				}
			}
				break;
			case 39:
			case 71:
			case 103: {
				// Mem-error token: an error byte, 3 skipped bytes and the sub-expression length.
				// Outside a mem block the stored error is pushed and the sub-expression is
				// skipped.
				byte errorType = br.readByte();
				br.movePos(3);
				int length1 = br.readShort();

				int loc = 0;
				if (insideMemBlk) {
					loc = br.getPos();
					loc += length1;
					o = calculateMemBlock(loc, insideMemBlk);
					o = CVFormulaOperation.assignClass(o, biffCode);
					o = dereference(formulaType, book, sheetIndex, o);
					stack.push(o);
				} else {
					br.movePos(length1);
					o = CVErr.getErr(errorType);
					stack.push(dereference(formulaType, book, sheetIndex, o));
				}
			}
				break;
			case 40:
			case 72:
			case 104: {
				// After 4 skipped bytes, a positive 2-byte value means an area list follows in the
				// content part; zero gives an error range.
				br.movePos(4);

				if (br.readShort() > 0) {
					o = readAreaFromContentArray(biffCode);
				} else {
					o = new CVRangeErr();
				}
				o = CVFormulaOperation.assignClass(o, biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, o));
			}
				break;
			case 41:
			case 73:
			case 105: {
				// Mem-func token: its sub-expression is always evaluated, and insideMemBlk is
				// passed on unchanged, so at the top level nested mem-area tokens still read from
				// cr.
				int length1 = br.readShort();
				int loc = 0;
				loc = br.getPos();
				loc += length1;
				o = calculateMemBlock(loc, insideMemBlk);
				o = CVFormulaOperation.assignClass(o, biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, o));
			}
				break;
			case 42:
			case 74:
			case 106: {
				// Reference error token: the reference bytes are read into a CVRangeErr so the
				// stream stays aligned, and the error range is pushed.
				CVRangeErr ref = new CVRangeErr();
				br.readRef(ref);
				ref.setClassType(biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, ref));
			}
				break;
			case 43:
			case 75:
			case 107: {
				CVRangeErr ref = new CVRangeErr();
				br.readArea(ref);
				ref.setClassType(biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, ref));
			}
				break;
			case 44:
			case 76:
			case 108: {
				CVRange refN = new CVRange();
				// Relative reference, resolved against row and col; the reader is told whether the
				// book is XLSX.
				br.readRefN(refN, row, col, book.isXlsx);
				refN.setClassType(biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, refN));
			}
				break;
			case 45:
			case 77:
			case 109: {
				CVRange areaN = new CVRange();
				// Relative area, resolved against row and col in the same way as the relative
				// reference.
				br.readAreaN(areaN, row, col, book.isXlsx);
				areaN.setClassType(biffCode);

				stack.push(dereference(formulaType, book, sheetIndex, areaN));

			}
				break;
			case 46:
			case 78:
			case 110: {
				// Like the mem-area token but without the 4-byte prefix: only the sub-expression
				// length comes before it.
				int length1 = br.readShort();
				int loc = 0;
				if (insideMemBlk) {
					loc = br.getPos();
					loc += length1;
					o = calculateMemBlock(loc, insideMemBlk);
					o = CVFormulaOperation.assignClass(o, biffCode);
					o = dereference(formulaType, book, sheetIndex, o);
					stack.push(o);
				} else {
					br.movePos(length1);
					o = readAreaFromContentArray(biffCode);
					stack.push(dereference(formulaType, book, sheetIndex, o));
				}
			}
				break;
			case 47:
			case 79:
			case 111: {
				// Like the earlier area-list token but without the 4-byte prefix.
				if (br.readShort() > 0) {
					o = readAreaFromContentArray(biffCode);
				} else {
					o = new CVRangeErr();
				}
				o = CVFormulaOperation.assignClass(o, biffCode);
				stack.push(dereference(formulaType, book, sheetIndex, o));
			}
				break;
			case 58:
			case 90:
			case 122: {
				// 3D reference. A missing first or last sheet index (-1) turns it into an error
				// range. Type 105 makes it relative to row and col, and push dereferences it with
				// startFormulaType.
				CVRange3D r3d = new CVRange3D();
				br.readRef3d(r3d);
				if (r3d.getFirstSheetIndex() == -1
				    || r3d.getLastSheetIndex() == -1) {
					r3d = (CVRange3D) r3d.toErrorRange();
				}
				r3d.setClassType(biffCode);

				if (formulaType == 105) {
					CVRangeUtil.makeRangeAbsolutePosition(book, r3d, row, col);
				}

				push(r3d);
			}
				break;
			case 59:
			case 91:
			case 123: {
				// 3D area, handled in the same way as the 3D reference.
				CVRange3D area3d = new CVRange3D();
				br.readArea3d(area3d);
				if (area3d.getFirstSheetIndex() == -1
				    || area3d.getLastSheetIndex() == -1) {
					area3d = (CVRange3D) area3d.toErrorRange();
				}
				area3d.setClassType(biffCode);

				if (formulaType == 105) {
					CVRangeUtil.makeRangeAbsolutePosition(book, area3d, row, col);
				}

				push(area3d);
			}
				break;
			case 60:
			case 92:
			case 124: {
				// 3D reference error: read into a CVRange3DErr and pushed without a sheet check.
				CVRange3DErr r3d = new CVRange3DErr();
				br.readRef3d(r3d);
				r3d.setClassType(biffCode);

				if (formulaType == 105) {
					CVRangeUtil.makeRangeAbsolutePosition(book, r3d, row, col);
				}

				push(r3d);
			}
				break;
			case 61:
			case 93:
			case 125: {
				// 3D area error, handled like the 3D reference error.
				CVRange3DErr area3d = new CVRange3DErr();
				br.readArea3d(area3d);
				area3d.setClassType(biffCode);

				if (formulaType == 105) {
					CVRangeUtil.makeRangeAbsolutePosition(book, area3d, row, col);
				}

				push(area3d);
			}
				break;
			case 57:
			case 89:
			case 121: {
				// Name reference through an XTI entry: a 2-byte XTI index, then a 2-byte name
				// index, which is 0-based here, unlike the local name token.
				int indexExCore = br.readShort();
				int index = br.readShort();

				CVXTI xtiCore = (CVXTI) book.m_xtiMgr.get(indexExCore);
				int indexSB = xtiCore.getIndexSupBook();
				CVSupBook supBook = (CVSupBook) book.m_SupBookMgr.get(indexSB);
				boolean internalReference = supBook.isInternalReference();

				// An internal SupBook with an index inside the name table resolves to a local
				// name; everything else goes through the book's external names.
				if (internalReference && index < book.getNameMgr().size()) {
					CVName name = book.getNameMgr().get(index);
					o = handleName(biffCode, name);
				} else {
					CVExternName extName = book.getExternName(indexExCore, index);
					o = extName;
					if (extName != null) {
						String name = extName.getName();
						Function f = funcTable.getFunction(name);
						// An external name that is not a known function gets CVErr 4 stored as its
						// result once, and that stored result is pushed. A known function pushes
						// the CVExternName itself, for the variable-argument token with index 255
						// to pick up.
						if (f == null) {
							if (extName.getResult() == null)
								extName.setResult(new CVErr((byte) 4));
							o = extName.getResult();
						}
					} else {
               o = new CVErr((byte) 4);
					}
				}

				stack.push(dereference(formulaType, book, sheetIndex, o));
			}
				break;

			// Unknown codes use only their code byte; no operand bytes are skipped.
			default:
			}
		}
	}

	/**
	 * Evaluates a sub-expression up to the given end offset and returns its top value. A region
	 * result has its 3D entries checked, and a 3D range whose XTI points at no sheet becomes an
	 * error range.
	 */
	private Object calculateMemBlock(int size, boolean inMemBlk) throws FunctionException, LabelFormulaException {
		calculate(stack, size, inMemBlk);
		Object o = stack.pop();
		if (o instanceof CVRegion) {
			confirmRegions((CVRegion) o);
		} else if (o instanceof CVRange3D) {
			CVRange3D range3d = (CVRange3D) o;
			if (isRange3DErr(range3d)) {
				o = range3d.toErrorRange();
			}
		}
		return o;
	}

	/*
	 * Pops n parameters and returns them in their original order.
	 */
	private static Object[] popFunctionParameters(Stack<Object> stack, int n) throws FunctionException {

		// Pops n values and reverses them, so the first argument written comes first. With a stack
		// of a, b, c and n = 2 the result is b, c. If the stack runs out, FunctionException 2 is
		// thrown and the values already popped are not pushed back.
		Object[] param;
		List<Object> result = new ArrayList<Object>(n);
		try {
			for (int i = 0; i < n; i++) {
				result.add(stack.pop());
			}
			Collections.reverse(result);
			param = result.toArray();
		} catch (EmptyStackException e) {
			throw new FunctionException((byte) 2);
		}

		return param;
	}

	public Object processFunction(Function f, byte classType, boolean strict, Object[] param) throws FunctionException {
		// An unresolved function yields CVErr 4 without evaluating anything.
		if (f == null) {
			return new CVErr((byte) 4);
		}

		// Passes the calculator's own sheet, position, array position and range to getResult.
		return getResult(book, f, param, sheetIndex, row, col, arrayRow, arrayCol, classType, range);

	}

	private ContentArray operate(byte operand, DerefArray op1) {
		// Element-wise unary operation: errors from one element are stored as CVErr in that cell,
		// and the result always has array class 96.
		Object[][] r = CVFormulaOperation.getArrayResultSpace(op1);
		for (int i = 0; i < r.length; i++) {
			for (int j = 0; j < r[i].length; j++) {
				try {
					r[i][j] = operate(operand, CVFormulaOperation.getObjectAt(op1, i, j));
				} catch (FunctionException e) {
					r[i][j] = new CVErr(e.getErrorType());
				}
			}
		}
		return new ContentArray((byte) 96, r);
	}

	/**
	 * Unary operation
	 * 
	 * @param operand
	 * @param op1
	 * @return
	 */
	public Object operate(byte operand, Object op1) throws FunctionException {
		Object r = op1;

		if (op1 instanceof IErr) {
			if (!(op1 instanceof CVErr)) {
				r = new CVErr(((IErr) op1).getErrorValue());
			} else {
				r = op1;
			}
		} else if (operand == 19) {
			double dbl = ParamConverter.typeToDouble(book, is1904, false, op1);
			r = new Double(-dbl);
		} else if (operand == 20) {
			double dbl = ParamConverter.typeToDouble(book, is1904, false, op1);
			dbl = dbl * 0.01D;

			r = new Double(dbl);
		}

		return r;
	}

	private ContentArray operate(byte operand, Object[][] array1, Object[][] array2) {
		// The result size comes from getArrayResultSpace. A cell one operand cannot supply gets
		// CVErr 6, and a cell whose operation fails gets that error.
		Object[][] r = CVFormulaOperation.getArrayResultSpace(array1, array2);
		for (int i = 0; i < r.length; i++) {
			for (int j = 0; j < r[i].length; j++) {
				try {
					r[i][j] = operate(operand, CVFormulaOperation.getObjectAt(array1, i, j), CVFormulaOperation.getObjectAt(
					    array2, i, j));
				} catch (ArrayIndexOutOfBoundsException e) {
					r[i][j] = new CVErr((byte) 6);
				} catch (FunctionException e) {
					r[i][j] = new CVErr(e.getErrorType());
				}
			}
		}
		return new ContentArray((byte) 96, r);
	}

	private ContentArray operate(byte operand, DerefArray array1, DerefArray array2) {
		// Same element-wise scheme as the Object[][] form, for DerefArray operands.
		Object[][] r = CVFormulaOperation.getArrayResultSpace(array1, array2);
		for (int i = 0; i < r.length; i++) {
			for (int j = 0; j < r[i].length; j++) {
				try {
					r[i][j] = operate(operand, CVFormulaOperation.getObjectAt(array1, i, j), CVFormulaOperation.getObjectAt(
					    array2, i, j));
				} catch (ArrayIndexOutOfBoundsException e) {
					r[i][j] = new CVErr((byte) 6);
				} catch (FunctionException e) {
					r[i][j] = new CVErr(e.getErrorType());
				}
			}
		}

		return new ContentArray((byte) 96, r);
	}

	/**
	 * Binary operation
	 * 
	 * @param operand
	 * @param op1
	 * @param op2
	 * @return
	 */
	public Object operate(byte operand, Object op1, Object op2) throws FunctionException {
		Object r = null;

		if (op1 instanceof IErr) {
			if (!(op1 instanceof CVErr)) {
				r = new CVErr(((IErr) op1).getErrorValue());
			} else {
				r = op1;
			}
		} else if (op2 instanceof IErr) {
			if (!(op2 instanceof CVErr)) {
				r = new CVErr(((IErr) op2).getErrorValue());
			} else {
				r = op2;
			}
		} else {
			if (operand >= 3 && operand <= 7) {

				double dbl1;
				try {
					dbl1 = op1 == null ? 0.0 : ParamConverter.typeToDouble(book, is1904, false, op1);
				} catch (Exception e) {
					return new CVErr((byte) 2);
				}

				double dbl2;
				try {
					dbl2 = op2 == null ? 0.0 : ParamConverter.typeToDouble(book, is1904, false, op2);
				} catch (Exception e) {
					return new CVErr((byte) 2);
				}

				double tmp = 0;

				if (operand == 3) {
					tmp = dbl2 + dbl1;
				} else if (operand == 4) {
					tmp = dbl1 - dbl2;
				} else if (operand == 5) {
					tmp = dbl2 * dbl1;
				} else if (operand == 6) {
					if (dbl2 == 0)
						return new CVErr((byte) 1);
					tmp = dbl1 / dbl2;
				} else if (operand == 7) {
					tmp = Math.pow(dbl1, dbl2);
				} else {
					return null;
				}

				if (Double.isInfinite(tmp)) {
					return new CVErr((byte) 5);
				}

				r = new Double(tmp);
			} else if (operand == 8) {
				r = ((op1 == null) ? "" : ParamConverter.typeToString(op1))
				    + ((op2 == null) ? "" : ParamConverter.typeToString(op2));
			} else if (operand >= 9 && operand <= 14) {
				// Strings that can be read as numbers are converted first, so "5" compares as the
				// number 5.
				Object baseOp1 = ((op1 instanceof String)) ? ParamConverter.convertStringToNumberAsPossible(book,
				    (String) op1) : op1;
				Object baseOp2 = ((op2 instanceof String)) ? ParamConverter.convertStringToNumberAsPossible(book,
				    (String) op2) : op2;

				// Type priorities are blank 0, number 1, text 2 and boolean 3. Values of equal
				// type compare by value, text without case. Values of different types compare by
				// priority alone, so any remaining text is greater than any number.
				boolean b = true;
				int priority_1 = getPriority(baseOp1);
				int priority_2 = getPriority(baseOp2);

				if (priority_1 == priority_2) {
					if (priority_1 == 1) {
						double d1 = ((Number) baseOp1).doubleValue();
						double d2 = ((Number) baseOp2).doubleValue();

						b = compareNumber(operand, d1, d2);
					} else if (priority_1 == 2) {
						String s1 = (String) baseOp1;
						String s2 = (String) baseOp2;

						switch (operand) {
						case 9:
							// Ordering and equality of strings both ignore case.
							b = s1.compareToIgnoreCase(s2) < 0;
							break;
						case 10:
							b = s1.compareToIgnoreCase(s2) <= 0;
							break;
						case 11:
							b = s1.equalsIgnoreCase(s2);
							break;
						case 12:
							b = s1.compareToIgnoreCase(s2) >= 0;
							break;
						case 13:
							b = s1.compareToIgnoreCase(s2) > 0;
							break;
						case 14:
							b = !s1.equalsIgnoreCase(s2);
							break;
						}
					} else if (priority_1 == 3) {
						boolean aBoo = ((Boolean) baseOp1).booleanValue();
						boolean anotherBoo = ((Boolean) baseOp2).booleanValue();

						double d1 = ParamConverter.booleanToDouble(aBoo);
						double d2 = ParamConverter.booleanToDouble(anotherBoo);
						b = compareNumber(operand, d1, d2);
					} else {
						// usually at null comparison
					}
				} else {
					// Against a blank, a zero, empty text or FALSE drops to priority 0, so 0 =
					// blank gives TRUE while 1 = blank compares 1 with 0 and gives FALSE.
					if (priority_1 == 0) {
						priority_2 = getCompensatedPriority(priority_2, baseOp2);
					} else if (priority_2 == 0) {
						priority_1 = getCompensatedPriority(priority_1, baseOp1);
					} else {
						// every time priority is different, not 0.
					}
					b = compareNumber(operand, priority_1, priority_2);
				}

				r = new Boolean(b);
			}
		}

		return r;
	}

	/*
	 * Compensation between type blank and other types: zero, empty string and
	 * FALSE compare like a blank.
	 */
	private static int getCompensatedPriority(int priority, Object value) {

		if (priority == 1 && (((Number) value).doubleValue() == 0))
			return 0;
		else if (priority == 2 && (value.equals("")))
			return 0;
		else if (priority == 3 && (!((Boolean) value).booleanValue()))
			return 0;

		return priority;
	}

	/**
	 * Applies comparison codes 9 to 14 to two doubles; any other code leaves the result true.
	 */
	private static boolean compareNumber(byte operand, double d1, double d2) {

		boolean b = true;

		switch (operand) {
		case 9:
			b = d1 < d2;
			break;
		case 10:
			b = d1 <= d2;
			break;
		case 11:
			b = d1 == d2;
			break;
		case 12:
			b = d1 >= d2;
			break;
		case 13:
			b = d1 > d2;
			break;
		case 14:
			b = d1 != d2;
			break;
		}

		return b;

	}

	/**
	 * Errors are rethrown as FunctionException with their value; arrays, ranges and other
	 * non-scalar values give FunctionException 2.
	 */
	private static int getPriority(Object op) throws FunctionException {
		int priority = 0; // empty
		if (op == null) {
			priority = 0;
		} else if (op instanceof Number) {
			priority = 1;
		} else if (op instanceof String) {
			priority = 2;
		} else if (op instanceof Boolean) {
			priority = 3;
		} else if (op instanceof IErr) {
			throw new FunctionException(((IErr) op).getValue());
		} else {
			throw new FunctionException((byte) 2);
		}

		return priority;
	}

	/**
	 * Finds the sheet a reference lies on. A CVRange3D gives its first sheet (65535 becomes -1), a
	 * region asks the book, and anything else keeps the given default.
	 */
	private int getSheetIndex(Object result, int dec_SheetIndex) {
		int sheetIndex = dec_SheetIndex;
		if (result instanceof CVRange3D) {
			sheetIndex = ((CVRange3D) result).getFirstSheetIndex();

			if (sheetIndex == 65535) {
				sheetIndex = -1;
			}
		} else if (result instanceof CVRegion) {
			sheetIndex = ((CVRegion) result).getSheetIndex(book);
		}

		return sheetIndex;
	}

	/**
	 * Performs reference operations.
	 * 
	 * @param operand
	 * @param o1
	 * @param o2
	 * @return
	 * @throws FunctionException
	 */
	public Object operateReference(byte operand, Object o1, Object o2) throws FunctionException {
		Object r = null;

		if (o1 instanceof CVName) {
			CVRegion region = ((CVName) o1).getRegion();
			o1 = region;
			if (region != null) {
				if (region.getRefCountWithError() == 1) {
					o1 = region.getRefWithError(0);
				}
			}
		}

		if (o2 instanceof CVName) {
			CVRegion region = ((CVName) o2).getRegion();
			o2 = region;
			if (region != null) {
				if (region.getRefCountWithError() == 1) {
					o2 = region.getRefWithError(0);
				}
			}
		}

		if (o1 instanceof IErr) {
			if (!(o1 instanceof CVErr)) {
				r = new CVErr(((IErr) o1).getValue());
			} else {
				r = o1;
			}
		} else if (o2 instanceof IErr) {
			if (!(o2 instanceof CVErr)) {
				r = new CVErr(((IErr) o2).getValue());
			} else {
				r = o2;
			}
		} else {

			int sheet1 = getSheetIndex(o1, sheetIndex);
			int sheet2 = getSheetIndex(o2, sheetIndex);

			if (sheet1 != sheet2) {
				r = new CVErr((byte) 2);
			} else {
				// intersection operator (space)
				if (operand == 15) {
					if (o1 instanceof IErr) {
						r = o1;
					} else if (o2 instanceof IErr) {
						r = o2;
					} else {
						// The sheet of the second operand wins, with the first operand's sheet as
						// fallback; a sheet other than the calculator's own makes the result a 3D
						// range.
						int sheetIdx = getSheetIndex(o2, getSheetIndex(o1, sheetIndex));

						// range and range
						if (o1 instanceof CVRange && o2 instanceof CVRange) {
							CVRange range1 = (CVRange) o1;
							CVRange range2 = (CVRange) o2;

							// Example: A1:C3 with B2:D4 gives B2:C3; ranges that do not overlap
							// give CVErr 0.
							if (range1.intersects(range2)) {
								r = new CVRange();
								((CVRange) r).intersect(range1, range2);
								if (sheetIdx != sheetIndex) {
									int xti = book.m_xtiMgr.getIndexOfInternal(sheetIdx);
									r = new CVRange3D((short) xti, (CVRange) r);
									((CVRange3D) r).setSheetIndexies(sheetIdx);
									((CVRange3D) r).setAbsoluteReference(true);
								} else {
									((CVRange) r).setAbsoluteReference(true);
								}
							} else {
								r = new CVErr((byte) 0);
							}
						} else {
							// With a region involved, both sides become regions and every pair of
							// ranges is intersected; the overlapping parts are collected, and no
							// overlap at all gives CVErr 0.
							CVRegion aRegion1;
							int xti = CVBaseUtility.getXti(book.getSheet(sheetIdx));
							if (o1 instanceof CVRange) {
								aRegion1 = new CVRegion(xti);
								aRegion1.concatenate((CVRange) o1);
							} else {
								aRegion1 = (CVRegion) o1;
							}

							CVRegion aRegion2;
							if (o2 instanceof CVRange) {
								aRegion2 = new CVRegion(xti);
								aRegion2.concatenate((CVRange) o2);
							} else {
								aRegion2 = (CVRegion) o2;
							}

							CVRegion intersectedRegion = new CVRegion(xti);

							for (int i = 0; i < aRegion1.getRefCount(); i++) {
								CVRange range1 = aRegion1.getRef(i);
								for (int j = 0; j < aRegion2.getRefCount(); j++) {
									CVRange range2 = aRegion2.getRef(j);
									if (range1.intersects(range2)) {

										CVRange range = new CVRange();
										range.intersect(range1, range2);
										sheetIdx = getSheetIndex(o2, getSheetIndex(o1, sheetIndex));
										if (sheetIdx != sheetIndex) {
											// 3D
											int xtiIndex = book.m_xtiMgr.getIndexOfInternal(sheetIdx);
											CVRange3D range3D = new CVRange3D((short) xtiIndex, range);
											range3D.setSheetIndexies(sheetIdx);
											intersectedRegion.concatenate(range3D);
										} else {
											intersectedRegion.concatenate(range);
										}
									}
								}
							}

							if (intersectedRegion.getRefCount() > 0) {
								intersectedRegion.setAbsoluteReference(true);
								r = intersectedRegion;
							} else {
								r = new CVErr((byte) 0);
							}
						}

					}

					// union operator (",")
				} else if (operand == 16) {

					if (o1 instanceof IErr) {
						// if o1 has err, return o1
						r = o1;
					} else if (o2 instanceof IErr) {
						// if o2 has err, return o2
						r = o2;
					} else {
						CVRegion region1;
						// Union keeps every range from both operands in one region on the XTI of
						// the first operand's sheet; duplicates are not removed here.
						int xtiIndex = CVBaseUtility.getXti(book.getSheet(sheet1));
						region1 = new CVRegion(xtiIndex);

						if (o1 instanceof CVRegion) {
							region1.concatenate((CVRegion) o1);
						} else if (o1 instanceof CVRange) {
							region1.concatenate((CVRange) o1);
						}

						if (o2 instanceof CVRegion) {
							region1.concatenate((CVRegion) o2);
						} else if (o2 instanceof CVRange) {
							region1.concatenate((CVRange) o2);
						}
						r = region1;

					}
				} else { // range operator (":")
					if (o1 instanceof IErr) {
						r = o1;
					} else if (o2 instanceof IErr) {
						r = o2;
					} else {
						// Range operator: regions are reduced to their unified range first, then
						// both sides are merged by CVRangeUtil.unionRange; A1 with C3 gives A1:C3.
						// A missing range on either side gives CVErr 3.
						int sheetIdx = getSheetIndex(o1, sheetIndex);

						CVRange range1 = null;
						if (o1 instanceof CVRegion) {
							CVRegion region1 = (CVRegion) o1;
							range1 = region1.getUnifiedRange();
						} else if (o1 instanceof CVRange) {
							range1 = (CVRange) o1;
						}

						CVRange range2 = null;

						sheetIdx = getSheetIndex(o2, sheetIdx);

						if (o2 instanceof CVRegion) {
							CVRegion region2 = (CVRegion) o2;
							range2 = region2.getUnifiedRange();
						} else if (o2 instanceof CVRange) {
							range2 = (CVRange) o2;
						}

						if (range1 != null && range2 != null) {
							CVRange range = CVRangeUtil.unionRange(range1, range2);
							if (sheetIdx != sheetIndex) {
								int xtiIndex = book.m_xtiMgr.getIndexOfInternal(sheetIdx);
								r = new CVRange3D((short) xtiIndex, range);
								((CVRange3D) r).setSheetIndexies(sheetIdx);
							} else {
								r = range;
							}
						} else {
							r = new CVErr((byte) 3);
						}
					}
				}

				if (r instanceof IErr) {
					throw new FunctionException(((IErr) r).getValue());
				}
			}

		}

		return r;
	}

	/**
	 * Reads an array constant from cr: a byte holding columns minus 1, then 2 bytes holding rows
	 * minus 1, so 1 and 2 give 3 rows by 2 columns. Each item has a type byte: 1 is an 8-byte
	 * double, 2 is text with a 2-byte length, 4 is a boolean and 16 an error, each of the last two
	 * followed by 7 padding bytes. An unknown type stops reading and leaves the remaining cells
	 * null; an exception gives CVErr 6.
	 */
	private Object readArrayFromContentArray(byte classType) {
		try {
			int n = cr.readByteToInt() + 1;
			int m = cr.readShort() + 1;
			int data_type = 0;
			Object[][] ret = new Object[m][n];

			rows: for (int i = 0; i < m; i++) {
				for (int j = 0; j < n; j++) {
					data_type = cr.readByte();
					if (data_type == 1) {
						ret[i][j] = new Double(cr.readDouble());
					} else if (data_type == 2) {
						int len = cr.readShort();
						ret[i][j] = cr.readString(len, "UnicodeLittleUnmarked");
					} else if (data_type == 4) {
						ret[i][j] = new Boolean(cr.readBool());
						cr.movePos(7);
					} else if (data_type == 16) {
						ret[i][j] = CVErr.getErr(cr.readByte());
						cr.movePos(7);
					} else {
						// unknown item type: stop reading
						break rows;
					}
				}
			}

			return new ContentArray(classType, ret);
		} catch (Exception e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return new CVErr((byte) 6);
		}
	}

	/**
	 * Reads an area list from the content part. A count of 1 gives a single CVRange, and any other
	 * count, zero included, gives a CVRegion on the XTI of the given sheet; the class type is
	 * applied to whichever object is built.
	 */
	public static final Object readAreaFromContentArray(ABook book, byte classType, int sheetIndex, CVByteReadWriter cr) {
		int length = cr.readShort();
		Object r;
		if (length == 1) {
			r = new CVRange();
			cr.readArea((CVRange) r);
			((CVRange) r).setClassType(classType);
		} else {
			int xtiIndex = CVBaseUtility.getXti(book.getSheet(sheetIndex));
			r = new CVRegion(xtiIndex);
			for (int i = 0; i < length; i++) {
				CVRange tmp = new CVRange();
				cr.readArea(tmp);
				((CVRegion) r).addRange(tmp);
			}
			((CVRegion) r).setClassType(classType);
		}
		return r;
	}

	private Object readAreaFromContentArray(byte classType) {
		// Uses this calculator's current sheet and cr position.
		return readAreaFromContentArray(book, classType, sheetIndex, cr);
	}

	/**
	 * Pushes a range after dereferencing it with startFormulaType, the formula type given to init.
	 */
	public void push(CVRange r) {
		stack.push(dereference(startFormulaType, book, sheetIndex, r));
	}

	protected void push(CVRange3D r) {
		// Routes 3D ranges through the same dereference as plain ranges.
		push((CVRange) r);
	}

	protected final int getRow() {
		// Array formulas evaluate at their array cell, so the array row wins whenever it is zero
		// or more.
		return arrayRow >= 0 ? arrayRow : row;
	}

	protected final int getCol() {
		return arrayCol >= 0 ? arrayCol : col;
	}

	/**
	 * Removes wrapping from single values. A DerefArray whose counts are both 0 or both 1 gives
	 * its first element, a ContentArray gives up its inner array, and a 1x1 Object[][] gives its
	 * only element; larger arrays come back unwrapped from any ContentArray.
	 */
	private static Object checkSingleArray(Object o) {

		if (o instanceof DerefArray) {
			DerefArray array = ((DerefArray) o);
			if (array.getFirstCount() == 0 && array.getSecondCount() == 0) {
				return array.get(0, 0);
			}
		}

		Object array;
		if (o instanceof ContentArray) {
			array = ((ContentArray) o).array;
		} else {
			array = o;
		}

		if (array instanceof Object[][]) {
			Object[][] aArray = (Object[][]) array;
			if (aArray.length == 1 && aArray[0].length == 1) {
				array = aArray[0][0];
			}
		} else if (array instanceof DerefArray) {
			DerefArray aArray = (DerefArray) array;
			if (aArray.getFirstCount() == 1 && aArray.getSecondCount() == 1) {
				array = aArray.get(0, 0);
			}
		}

		return array;
	}

	private static boolean isObjArray(Object o) {
		// Treats content arrays, plain 2D object arrays and DerefArrays alike as array operands.
		return o instanceof ContentArray || o instanceof Object[][] || o instanceof DerefArray;
	}

	private Object getResult(ABook book, Function function, Object[] params, int sheetIndex, int row, int col,
	    int arrayRow, int arrayCol, byte classType, CVRange range) {
		// A parameter count outside the function's bounds gives CVErr 6 before any evaluation.
		if (params.length < function.getMinParamCount() || params.length > function.getMaxParamCount()) {
			return new CVErr((byte) 6);
		}

		// Array evaluation is chosen when the token class is array, when an array operator gets a
		// range table it cannot evaluate, or when a value-class parameter (real class 1) receives
		// an array. For type 102 it is also chosen when an array-operand function with return
		// class 1 gets a multi-cell range in a reference-class (3) parameter.
		boolean isArrayVector = false;

		if (CVFormulaOperation.isArray(classType)) {
			isArrayVector = true;
		} else if (function.isArrayOperator() && isArrayOperatorNotEvaluatable(function, params)) {
			isArrayVector = true;
		} else {
			for (int i = 0; i < params.length; i++) {
				if (function.getRealParamClass(i) == 1) {
					if (params[i] instanceof Classifiable && ((Classifiable) params[i]).isArray()) {
						isArrayVector = true;
						break;
					} else if (params[i] instanceof Object[][]) {
						isArrayVector = true;
						break;
					} else if (params[i] instanceof DerefArray) {
						isArrayVector = true;
						break;
					}
				}
			}

			if (!isArrayVector && startFormulaType == 102 && function.isArrayOperand()
			    && function.getReturnClass() == 1) {
				nextParam: for (int i = 0; i < params.length; i++) {
					if (function.getRealParamClass(i) == 3) {
						if (params[i] instanceof CVRange && !((CVRange) params[i]).isSingleCell()) {
							isArrayVector = true;
							break nextParam;
						}
					}
				}
			}
		}

		Object r = null;

		if (isArrayVector) {
			try {
				int posRow = getPosition(row, arrayRow);
				int posCol = getPosition(col, arrayCol);

				// An array operator that does not take array operands is evaluated once on the
				// whole arguments; an Object[][] result is wrapped with the token's class.
				if (function.isArrayOperator() && !function.isArrayOperand()
				    && !isArrayOperatorNotEvaluatable(function, params)) {
					r = operateGeneral(book, function, params, sheetIndex, posRow, posCol, row, col, classType, range);
					if (r instanceof Object[][]) {
						r = new ContentArray(classType, (Object[][]) r);
					} else if (r instanceof Classifiable) {
						((Classifiable) r).setClassType(classType);
					}
				} else {
					// Otherwise the result space is filled cell by cell. Each array argument that
					// qualifies contributes its element at (n, m), other arguments are passed
					// whole, and the function is evaluated once per cell.
					Object[][] result = function.getResultArraySpace(params);
					Object[] deref_params = dereferenceArguments(range != null, book, function, params, sheetIndex);
					boolean is3D = range != null;

					for (int n = 0; n < result.length; n++) {
						for (int m = 0; m < result[n].length; m++) {
							Object[] params2 = new Object[deref_params.length];
							for (int k = 0; k < params2.length; k++) {
								int realParamClass = function.getRealParamClass(k);

								boolean extracted = false;
								// Value-class parameters always take one element; other classes do
								// only for arrays of ranges, or for functions that are array
								// operators, take array operands and can calculate by position.
								if (deref_params[k] instanceof Object[][]) {
									if (realParamClass == 1) {
										extracted = true;
									} else {
										Object[][] tmp = (Object[][]) deref_params[k];
										extracted = (tmp.length > 0 && tmp[0].length > 0 && tmp[0][0] instanceof CVRange)
										    || (function.isArrayOperator() && function.isArrayOperand() && function
										        .isPositionCalculatable());
									}
								} else if (deref_params[k] instanceof DerefArray) {
									if (realParamClass == 1) {
										extracted = true;
									} else {
										DerefArray derefArray = (DerefArray) deref_params[k];
										extracted = derefArray.getFirstCount() > 0 && derefArray.getSecondCount() > 0
										    && derefArray.get(0, 0) instanceof CVRange;
									}
								}

								if (extracted) {
									if (deref_params[k] instanceof Object[][]) {
										params2[k] = CVFormulaOperation.getObjectAt((Object[][]) deref_params[k], n, m);
									} else {
										params2[k] = CVFormulaOperation.getObjectAt((DerefArray) deref_params[k], n, m);
									}
								} else {
									params2[k] = deref_params[k];
								}
							}

							Object t = operate(book, function, params2, sheetIndex, n, m, row, col, classType, is3D);
							// Ranges returned per cell are dereferenced at (n, m) unless the
							// function returns reference class 3 or the token's class bits equal
							// 32.
							if (t instanceof CVRange) {
								if (function.getReturnClass() != 3
								    && ((classType & 0x60) != 32)) {
									t = CVFormulaOperation.dereference(book, sheetIndex, t, n, m);
								}
							}
							result[n][m] = t;
						}
					}
					// Per-cell results always form an array-class (96) ContentArray; a
					// FunctionException anywhere replaces the whole result with its error.
					r = new ContentArray((byte) 96, result);
				}
			} catch (FunctionException e) {
				byte errorType = e.getErrorType();
				r = new CVErr(errorType);
			}
		} else {
			int posRow = getPosition(row, arrayRow);
			int posCol = getPosition(col, arrayCol);
			r = operateGeneral(book, function, params, sheetIndex, posRow, posCol, row, col, classType, range);
		}

		return r;
	}

	/**
	 * Only functions with a single parameter class equal to 6 qualify; it returns true when the
	 * first argument is a non-empty array whose first element is a CVRange.
	 */
	private static boolean isArrayOperatorNotEvaluatable(Function function, Object[] params) {
		int[] paramClasses = function.getParamClasses();
		if (paramClasses.length == 1 && paramClasses[0] == 6) {
			if (params.length > 0) {
				if (params[0] instanceof Object[][]) {
					Object[][] tmp = (Object[][]) params[0];
					if (tmp.length > 0 && tmp[0].length > 0 && tmp[0][0] instanceof CVRange) {
						return true;
					}
				} else if (params[0] instanceof DerefArray) {
					DerefArray derefArray = (DerefArray) params[0];
					return derefArray.getFirstCount() > 0 && derefArray.getSecondCount() > 0
					    && derefArray.get(0, 0) instanceof CVRange;
				}
			}
		}
		return false;
	}

	/**
	 * Dereferences the arguments, calls the function once and gives the result the token's class.
	 * getResult passes the chosen position as row and col, and the formula cell's row and col in
	 * the arrayRow and arrayCol places.
	 */
	private Object operateGeneral(ABook book, Function function, Object[] params, int sheetIndex, int row, int col,
	    int arrayRow, int arrayCol, byte classType, CVRange range) {
		Object r;
		Object[] deref_params = dereferenceArguments(range != null, book, function, params, sheetIndex);
		Object t = operate(book, function, deref_params, sheetIndex, row, col, arrayRow, arrayCol, classType, false);
		r = CVFormulaOperation.assignClass(t, classType);
		return r;
	}

	/**
	 * A negative array position falls back to the cell position: (5, -1) gives 5 and (5, 2) gives
	 * 2.
	 */
	private static int getPosition(int value, int defaultValue) {
		return defaultValue < 0 ? value : defaultValue;
	}

	/**
	 * A reference argument whose parameter class is not 3 is switched in place to value class
	 * (param class 1) or array class before dereferencing. Type 102 is used when a range was
	 * given, 100 otherwise. Names are then resolved, a failure becomes a CVErr for that argument
	 * only, and non-classifiable arguments pass unchanged.
	 */
	private Object[] dereferenceArguments(boolean is3D, ABook book, Function function, Object[] params, int sheetIndex) {
		Object[] result = new Object[params.length];
		int type = is3D ? 102 : 100;
		for (int i = 0; i < params.length; i++) {
			if (params[i] instanceof Classifiable) {
				try {
					Classifiable cf = (Classifiable) params[i];
					if (cf.isReference() && function.getParamClass(i) != 3) {
						if (function.getParamClass(i) == 1) {
							cf.toValue();
						} else {
							cf.toArray();
						}
					}
					result[i] = CVFormulaOperation.dereference(type, book, sheetIndex, params[i], getRow(), getCol());
					// resolve names passed as function parameters
					result[i] = confirmNameResult(result[i]);
				} catch (FunctionException e) {
					result[i] = new CVErr(e.getErrorType());
				}
			} else {
				result[i] = params[i];
			}
		}
		return result;
	}

	private static Object operate(ABook book, Function function, Object[] params, int sheetIndex, int row, int col,
	    int arrayRow, int arrayCol, byte classType, boolean is3D) {
		Object r;
		Object t = function.getResult(book, params, sheetIndex, row, col, arrayRow, arrayCol, classType, is3D);
		// A primitive double[][] result is boxed into Double[][] of the same shape, reading the
		// column count from its first row, so that it can become a ContentArray.
		if (t instanceof double[][]) {
			double[][] doubleArray = (double[][]) t;
			int tmpRow = doubleArray.length;
			int tmpCol = doubleArray[0].length;
			Double[][] tmpObjArray = (Double[][]) Array.newInstance(Double.class, new int[] { tmpRow,
			    tmpCol });

			for (int p = 0; p < tmpRow; p++) {
				for (int q = 0; q < tmpCol; q++) {
					tmpObjArray[p][q] = new Double(doubleArray[p][q]);
				}
			}
			t = tmpObjArray;
		}

		if (t instanceof Double) {
			// A Double result is replaced by a new Double of the same value; Object[][] results
			// are wrapped in a ContentArray, and anything else is returned as is.
			r = new Double(((Double) t).doubleValue());
		} else if (t instanceof Object[][]) {
			r = new ContentArray((Object[][]) t);
		} else {
			r = t;
		}

		return r;
	}

	protected boolean evaluateFuncAttr() {
		// Attribute data is acted on only before any conditional attribute has been seen and when
		// no range was given to calc.
		return !isAttrConditionArray && range == null;
	}

	/**
	 * Exposes the type given to init, which does not change while name formulas are loaded.
	 */
	protected final int getStartFormulaType() {
		return startFormulaType;
	}
}
