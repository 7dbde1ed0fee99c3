/*
 * Evaluates the CELL function. The info-type string is upper-cased and compared, ignoring case,
 * with both a localized message and the English keyword, and the matching branch reads the
 * top-left cell of the reference. The reference is the second argument or, when that is absent,
 * the active range of the active sheet's selection. Each get call stores in isAlwaysRecalc whether
 * only one argument was given, and mustAlwaysRecalc reports that value, so its answer follows the
 * most recent evaluation. Unknown info types and FORMAT, PARENTHESES and PREFIX give CVErr code 2.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ALocalizer;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

import java.util.Locale;

/** f(x) = CELL(info_name,[reference]),  return information about the formatting,
 * location, or contents of the first area in a reference. */

public class CELL extends Function {

  /**
   * Set on every get call, true only when no reference argument was given.
   */
  private boolean isAlwaysRecalc;

  /** Parameter classes. */
  private static final int[] paramClasses = {
    1,
    3
  };
  
  /** Constructor */
  public CELL () {
    missArgPolicy = 1;
    m_paramDefIndex = 87;
    m_paramTypeIndex = 33;
  }

  /** Returns the possible parameter types. */
  public final int[] getParamClasses () {
    return paramClasses;
  }

  /** Returns the possible return types. */
  public final int getReturnClass () {
    return 1;
  }

  /** Returns the flag indicating whether this function always should be recalculated. */
  public final boolean mustAlwaysRecalc () {
    return isAlwaysRecalc;
  }

  /**
   * Returns true regardless of arguments; the answer that changes per call comes from
   * mustAlwaysRecalc.
   */
  public final boolean checkAlwaysRecalc () {
    return true;
  } 

  public final Object[][] getResultArraySpace (Object[] formula) {
    // Sizing of the result array is delegated to CVFormulaOperation for this function and formula.
    return CVFormulaOperation.getResultArraySpaceOfValue (this, formula); 
  }
  
  /**
   * Returns the answer of this function. 
   */
  protected final Object get (ABook book, Object[] params, int sheetIndex, int relativeRow, int relativeCol, int arrayRow, int arrayCol, byte arrayHeight, boolean firstIsRow) {
    Object result;
    try {
      // get param (a type info)
      StringParamConverter pc = getStringParamConverter (book);
      pc.init (sheetIndex, relativeRow, relativeCol);
      String filler = pc.getStringValue (params[0]);
      
      filler = filler.toUpperCase(Locale.US);
      
      isAlwaysRecalc = params.length == 1;
      
      Object refP;

      if(params.length >= 2) {
        refP = params[1];
      } else {
        // The selection's active range is used here; if it is null, the formula's own cell is used
        // further down.
        refP = book.getActiveSheet().getSelection().getActiveRange();
      }
      
      CVRange en;
      
      if(refP instanceof CVRange3D) {
        CVRange3D area3D = (CVRange3D)refP;
        // A 3D reference spanning more than one sheet gives CVErr code 2; a single-sheet one
        // redirects sheetIndex so later lookups read that sheet.
        if(area3D.getFirstSheetIndex() != area3D.getLastSheetIndex()) {
          return new CVErr((byte) 2);
        }
        sheetIndex = area3D.getFirstSheetIndex();
      } 
      
      if(refP instanceof CVRange) {
        en = (CVRange)refP;
      } else if(refP != null) {
        // An error value given as the reference is returned unchanged; any other value that is not
        // a range becomes CVErr code 2.
        if(!(refP instanceof CVErr)) {
          refP = new CVErr((byte) 2);
        }
        return refP;
      } else {
        // A null reference falls back to the single cell at relativeRow, relativeCol.
        en = new CVRange (relativeRow, relativeCol, relativeRow, relativeCol);
      }
    
      // Case ADDRESS
      ASheet sheet = book.getSheet(sheetIndex);
      
      if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_ADDRESS")) || filler.equalsIgnoreCase("ADDRESS")) {
          result = RangeUnparser.getRangeStr(en.getRow1(), en.getCol1(), false, false, false, 0, 0);
      } else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_COL")) || filler.equalsIgnoreCase("COL")) {      
        // Column and row numbers are 1-based, so col1 of 0 gives 1.
        result = new Double(en.getCol1() + 1);
      }
      // Case COLOR
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_COLOR")) || filler.equalsIgnoreCase("COLOR")) {
        CellFormat cf = sheet.getCellFormat(en.getRow1(), en.getCol1());
        int formatIndex = cf.getFormat();
        // Looks up the number format string for the cell's format index in the book's format
        // manager.
        String formatStr = ((Format)sheet.getBook().m_FormatStrMgr.get(formatIndex)).toString();
        int fPos = 0, sPos = 0;
        String secStr;
        boolean isRedNumber = false;
        if(formatStr != null) {
          fPos = formatStr.indexOf(';');
          if(fPos == -1) {
            isRedNumber = false;
          } else {
            // The second section runs from the first ';' to the next one, or to the end:
            // "0;[Red]-0" gives "[Red]-0", so the result is "1". A format with no ';' gives "0".
            sPos = formatStr.indexOf(';', fPos+1);
            if(sPos == -1) {
              secStr = formatStr.substring(fPos+1);
            } else {
              secStr = formatStr.substring(fPos+1, sPos);
            }
            isRedNumber = (secStr.indexOf("[Red]") != -1);
          }
        }
        
        if(isRedNumber == true) {
          result = "1";
        } else {
          result = "0";
        }
      }
      // Case CONTENTS
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_CONTENTS")) || filler.equalsIgnoreCase("CONTENTS")) {
          result = sheet.getCellData(en.getRow1(), en.getCol1());
      }
      // Case FILENAME
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_FILENAME")) || filler.equalsIgnoreCase("FILENAME")) {
        String filePath;
        if(book.getBookInfo() == null){
            filePath = "";
        }else{
            filePath = DocumentContext.getContext(book).getFilePath();
        }

        // A book with no path yet (new, or made from a template, and not saved) gives empty text.
        if (filePath == null || filePath.length() == 0) {//case of unsaved book
          result = "";
        } else {
          // The last '/' or backslash splits folder from name. If the path has neither, separator
          // is -1, the folder part is empty and the whole path becomes the name.
          int separator = filePath.lastIndexOf("/");
          separator = Math.max(separator, filePath.lastIndexOf("\\"));          
          String fDir = filePath.substring(0, separator + 1);          
          String fName = filePath.substring(separator + 1);          
          // For a path /docs/a.xls and a sheet named Sheet1 this builds /docs/[a.xls]Sheet1.
          result = fDir + "[" + fName + "]" + sheet.getName();
        }
      }
      // Case FORMAT, PARENTHESES, PREFIX
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_FORMAT")) || filler.equalsIgnoreCase("FORMAT")
          || filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_PARENTHESES")) || filler.equalsIgnoreCase("PARENTHESES")
          || filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_PREFIX")) || filler.equalsIgnoreCase("PREFIX")) {
          result = new CVErr((byte) 2);
      }
      // Case PROTECT
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_PROTECT")) || filler.equalsIgnoreCase("PROTECT")) {
        CellFormat cf = sheet.getCellFormat(en.getRow1(), en.getCol1());
        // Gives 1 when the top-left cell's format is locked, otherwise 0.
        result = new Double(cf.isLocked() ? 1 : 0);
      }
      // Case ROW
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_ROW")) || filler.equalsIgnoreCase("ROW")) {
        result = new Double(en.getRow1() + 1);
      }
      // Case TYPE
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_TYPE")) || filler.equalsIgnoreCase("TYPE")) {
        // Empty and blank cells both count as "b" and text cells as "l"; any other cell gives "v".
        if(sheet.isCellEmpty(en.getRow1(), en.getCol1()) || sheet.isCellBlank(en.getRow1(), en.getCol1())) {
          result = "b";
        } else if (sheet.isCellText(en.getRow1(), en.getCol1())) {
          result = "l";
        } else {
          result = "v";
        }
      }
      // Case WIDTH
      else if (filler.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_WIDTH")) || filler.equalsIgnoreCase("WIDTH")) {
        int col = en.getCol1();
        short width = sheet.getColInfoMgr().getColWidth(col);
       
        // check default style
        CellFormat cmf = (CellFormat)book.m_CFormatMgr.get(0);
        CellFont c_f = (CellFont)book.getCellFontMgr().get(cmf.getCellFont());
        double nFontW = CVApplication.getInstance().getCharacterWidth(c_f);
        // The column width divided by that character width is rounded, so 720 over 80 gives 9.
        result = new Double((double)Math.round(width/nFontW));
      }
      // Error
      else {
        result = new CVErr ((byte) 2);
      }

    } catch (FunctionException e) {
      // A FunctionException from the converters becomes a CVErr of its type; any other throwable
      // is logged and gives code 2.
      result = new CVErr (e.getErrorType());
    } catch (Throwable t) {
      TFLog.trace (TFLog.Category.CALC, t.getMessage (), t);
      result = new CVErr ((byte) 2);
    }

    return result;
  }
}
