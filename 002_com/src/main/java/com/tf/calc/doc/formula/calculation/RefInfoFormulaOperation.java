/*
 * Resolves a formula argument (a defined name, region, range or array) into the form that its
 * class type asks for: a 2D array, a single cell value, or the reference itself. While doing so it
 * adds the ranges it reads to the given list, and single-cell defined names to nameList, so that
 * callers can trace precedents for recalculation. Problems come back as CVErr values or as a
 * thrown FunctionException. The private dereference picks one cell from a one-row or one-column
 * range by lining it up with the calling row or col.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.calc.doc.Name;
import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVName;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.IRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.Classifiable;
import com.tf.spreadsheet.doc.formula.ContentArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.util.List;

/**
 * Helper class for formula calculation.<br>
 *
 */
public final class RefInfoFormulaOperation extends CVFormulaOperation {

  /**
   * Perform dereferencing, if possible, of the value.
   * @return dereferenced object
   * @throws FunctionException
   */
  public static final Object dereference(int funcId, CVBook book, int sheetIndex, Object value, int row,
      int col, List<IRange> list, List<Name> nameList) throws FunctionException {
    // The class type picks one of three outcomes below: array context (isArray), value context
    // (isValue), or neither, in which case a reference is checked and returned as is.
    byte classType;
    // set default class type value.
    if (value instanceof Classifiable) {
      Classifiable temp = (Classifiable) value;
      classType = temp.getClassType();
    } else if (funcId == 105 && value instanceof Object[][]) {
      Object[][] arr = (Object[][]) value;
      if (arr.length > 1 || (arr.length == 1 && arr[0].length > 1)) {
        classType = 96;
      } else {
        classType = 64;
      }
    } else {
      classType = 64;
    }

    // handles multiple cell reference in array context.
    if (value instanceof ContentArray) {
      // The ContentArray wrapper is removed before the type tests below, so its inner array is
      // what gets checked.
      ContentArray carr = (ContentArray) value;
      value = carr.array;
    }

    // In array or value context the name is replaced by its evaluated result, and that result is
    // what the following checks inspect.
    if (value instanceof Name) {
      Name name = (Name) value;
      if (isArray(classType) || isValue(classType)) {
        CVName cvName = (CVName) value;
        value = cvName.getResult();
      }

      if (value instanceof CVRegion) {
        CVRegion region = (CVRegion) value;
        // When the two ref counts differ the result is #REF!. A region with more than one ref
        // gives #VALUE!, and one with exactly one ref is reduced to that ref. Before each error is
        // returned, the region's non-error ranges are still added to list.
        if (region.getRefCount() != region.getRefCountWithError()) {
          addRangesToList(value, list);
          return new CVErr((byte) 3); // #REF!
        } else if (region.getRefCount() != 1) {
          addRangesToList(value, list);
          return new CVErr((byte) 2); // #VALUE!
        }
        value = region.getRef(0);
      } else if (value instanceof CVRange) {
        if(value instanceof IErr) {
          addRangesToList(value, list);
          return new CVErr((byte) 3); // #REF!
        }
        // For a 3D range, the XTI entry is looked up. Both tab indices equal to 65535 throw
        // FunctionException type 6. Otherwise the sheet is resolved through the supporting book,
        // and a null sheet throws #REF!; the range itself stays as value.
        if(value instanceof IRange3D) {
          IRange3D range3D = (IRange3D)value;
          short xti = range3D.getXtiIndex();
          int supBook = -1;
          CVXTI xtiInfo = (CVXTI)book.m_xtiMgr.get(xti);
          if (xtiInfo.getIndexTabFirst() == 65535 && xtiInfo.getIndexTabLast() == 65535) {
            throw new FunctionException((byte) 6);
          } else {
            supBook = xtiInfo.getIndexSupBook();
            CVSupBook internalSupbook = (CVSupBook)book.m_SupBookMgr.get(supBook);
            ASheet sheet = internalSupbook.getSheet(xtiInfo.getIndexTabFirst(), book);

            if (sheet == null) {
              throw new FunctionException((byte) 3); // #REF!
            }
          }
        }
      }
      if (isArray(classType)) {
        // An array that is already 2D passes through; any other reference is recorded, filtered by
        // funcId, and read as an array.
        if (value instanceof Object[][]) {
          value = (Object[][]) value;
        } else {
          addRangesToList(funcId, value, list);
          value = dereferenceArray(book, sheetIndex, value);
        }
      } else if (isValue(classType)) {
        // Function id 102 gets a 2D array even in value context. Other functions get one cell
        // value, with the Name passed along so that a single-cell name goes to nameList.
        if (funcId == 102) {
          // return a 2D-array.
          addRangesToList(funcId, value, list);
          value = dereferenceArray(book, sheetIndex, value);
        } else {
          value = dereference(book, sheetIndex, name, value, row, col, list, nameList);
        }
      } else if (value instanceof CVRegion) {
        CVRegion region = (CVRegion) value;
        short xti = -1;
        for (int i = 0; i < region.getRefCountWithError(); i++) {
          CVRange range = region.getRef(i);
          if (range instanceof IErr) {
            return new CVErr((byte) 3); // #REF!
          } else if(range instanceof IRange3D) {
            IRange3D range3D = (IRange3D) range;
            if(xti == -1) {
              xti = range3D.getXtiIndex();
            } else if(xti != range3D.getXtiIndex()) {
              return new CVErr((byte) 2); // #VALUE!
            }
          }
        }

        if (region.getRefCount() != region.getRefCountWithError()) {
          return new CVErr((byte) 3); // #REF!
        } else if (region.getRefCount() == 1) {
          value = region.getRef(0);
        }
        // return a region
        return value;
      }
    } else {
      // Non-name values follow the same rules. In reference context, a failing range is added to
      // list via createRefErrorAndRegisterRange, and a region is returned unchanged even when it
      // has one ref.
      if (isArray(classType)) {
        addRangesToList(funcId, value, list);
        value = dereferenceArray(book, sheetIndex, value);
      } else if (isValue(classType)) {
        if (funcId == 102) {
          // return a 2D-array.
          addRangesToList(funcId, value, list);
          value = dereferenceArray(book, sheetIndex, value);
        } else {
          value = dereference(book, sheetIndex, null, value, row, col, list, nameList);
        }
      } else if(value instanceof CVRegion) {
        CVRegion region = (CVRegion)value;
        short xti = -1;
        for(int i = 0; i < region.getRefCountWithError(); i++) {
          CVRange range = region.getRef(i);
          if(range instanceof IErr) {
            return createRefErrorAndRegisterRange(list, range, (byte) 3); // #REF!
          } else if(range instanceof IRange3D) {
            IRange3D range3D = (IRange3D) range;
            if(xti == -1) {
              xti = range3D.getXtiIndex();
            } else if(xti != range3D.getXtiIndex()) {
              return createRefErrorAndRegisterRange(list, range, (byte) 2); // #VALUE!
            }
          }
        }
        return value;
      }
    }

    return value;
  }

  /**
   * Creates error type value and puts the checked range
   * contains in formula result to list in order to
   * recalculation tracing.
   * @param list the target list where the range to added
   * @param range the range check for
   * @param errorType the error value
   * @return A CVErr object represents an error value (e.g #REF!, #VALUE!, ...)
   */
  private static final CVErr createRefErrorAndRegisterRange(List<IRange> list, CVRange range, byte errorType) {
    // A null list only skips the recording step; the error value is still returned.
    if(list != null) {
      list.add(range);
    }
    return new CVErr(errorType);
  }

  /**
   * Reduces a reference to one cell value by implicit intersection with the calling cell at row
   * and col. A 2D array gives its top-left element.
   */
  private static Object dereference(CVBook book, int sheetIndex, Object name, Object value, int row, int col, List<IRange> list, List<Name> nameList) {
    if (value instanceof CVRange) {
      if(value instanceof IErr) {
        value = createRefErrorAndRegisterRange(list, (CVRange)value, (byte) 3); // #REF!
      } else {
        CVRange range = (CVRange) value;
        boolean ext = (range instanceof CVRange3D);
        if (ext) {
          CVRange3D extRange = (CVRange3D) range;
          // A 3D range spanning more than one sheet cannot give one value, so the result is #REF!.
          if (extRange.getFirstSheetIndex() != extRange.getLastSheetIndex()) {
            value = createRefErrorAndRegisterRange(list, extRange, (byte) 3); // #REF!
            return value;
          }
        }

        // Example: a range on row 0 covering cols 1 to 4, called from col 2, reads cell (0,2);
        // called from col 6 it gives #REF!. A block with several rows and several cols gives
        // #VALUE!.
        if (range.isSingleCell()) {
          row = range.getRow1();
          col = range.getCol1();
        } else if (range.getRowCount() == 1 && range.getColCount() > 1) {
          if (range.containsCol(col)) {
            row = range.getRow1();
          } else {
            value = createRefErrorAndRegisterRange(list, range, (byte) 3); // #REF!
            return value;
          }
        } else if (range.getRowCount() > 1 && range.getColCount() == 1) {
          if (range.containsRow(row)) {
            col = range.getCol1();
          } else {
            value = createRefErrorAndRegisterRange(list, range, (byte) 3); // #REF!
            return value;
          }
        } else {
          value = createRefErrorAndRegisterRange(list, range, (byte) 2); // #VALUE!
          return value;
        }

        ASheet sheet;
        if (ext) {
          CVRange3D extRange = (CVRange3D) value;
          try {
            // A FunctionException from the sheet lookup becomes the result error, and the range is
            // recorded.
            sheet = getSheet(book, extRange.getXtiIndex(), range);
          } catch (FunctionException e) {
            value = createRefErrorAndRegisterRange(list, range, e.getErrorType());
            return value;
          }
          // A single-cell range reached through a defined name is recorded in nameList. Any other
          // case records the chosen cell in list, so both lists must be non-null on these paths.
          if(range.isSingleCell() && name != null) {
            // Special handling for defined name
            nameList.add((Name)name);
          } else {
            list.add(book.create(extRange.getXtiIndex(), row, col));
          }
        } else {
          // A range without a sheet part is read from the calling sheet.
          sheet = book.getSheet(sheetIndex);
          if(range.isSingleCell() && name != null) {
            // Special handling for defined name
            nameList.add((Name)name);
          } else {
            list.add(book.create(row, col));
          }
        }
        if (sheet == null) {
          value = createRefErrorAndRegisterRange(list, range, (byte) 3); // #REF!
        } else {
          value = sheet.getCellData(row, col);
        }
      }
    } else if (value instanceof Object[][])
      value = ((Object[][]) value)[0][0];
    return value;
  }

  /**
   * Adds every non-error ref of a region, or a single non-error range, to list. It returns true
   * for any region even if all refs are errors, and false for a null list or any other object.
   */
  public static final boolean addRangesToList(Object obj, List<IRange> list) {
    boolean ok = false;
    if (list != null) {
      if (obj instanceof CVRegion) {
        CVRegion region = (CVRegion) obj;
        for (int i = 0; i < region.getRefCount(); i++) {
          if(!(region.getRef(i) instanceof IErr)) {
            list.add(region.getRef(i));
          }
        }
        ok = true;
      } else if (obj instanceof CVRange) {
        if(!(obj instanceof IErr)) {
          list.add((CVRange) obj);
          ok = true;
        }
      }
    }
    return ok;
  }

  /**
   * Works like the method above, except that for function id 105 only absolute references are
   * added. A relative one leaves list unchanged and returns false.
   */
  public static final boolean addRangesToList(int funcId, Object obj, List<IRange> list) {
    boolean ok = false;
    if (list != null) {
      if (obj instanceof CVRegion) {
        CVRegion region = (CVRegion) obj;
        if(funcId != 105 || region.isAbsoluteReference()) {
          for (int i = 0; i < region.getRefCount(); i++) {
            if(!(region.getRef(i) instanceof IErr)) {
              list.add(region.getRef(i));
            }
          }
          ok = true;
        }
      } else if (obj instanceof CVRange) {
        if(!(obj instanceof IErr)) {
          CVRange range = (CVRange) obj;
          if(funcId != 105 || range.isAboluteReference()) {
            list.add((CVRange) obj);
            ok = true;
          }
        }
      }
    }
    return ok;
  }

}
