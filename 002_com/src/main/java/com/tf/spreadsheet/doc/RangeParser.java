/*
 * Turns A1 or R1C1 reference text into the bounds and absolute flags of a CVRange, checked against
 * an ISheetBounds. parseRefChars splits at the first colon and runs parseCellPosChars on each
 * side; its onePos argument says which range ends get written. In A1 mode the left side also
 * stretches the second ends to the sheet maximum, which the right side then overwrites. Bad input
 * throws NumberFormatException, possibly after the range was partly written. parseSimpleRefString
 * is a separate unchecked path for plain A1:B2 text.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.CodeUtils;

public final class RangeParser
{
  /**
   * Reads column letters from sChars[nStart, nStart+nLength), and a leading '$' makes them
   * absolute. Letters count A=1..Z=26 in base 26 from the right, so "AB" gives 2 + 1*26 = 28 and
   * column index 27, which must lie in 0..getMaxCol(). onePos 0 sets both column ends, 1 sets the
   * first and stretches the second to getMaxCol(), and any other value sets only the second.
   */
  private static final void parseColPart(ISheetBounds bounds, CVRange rng, char[] sChars, int nStart, int nLength, int onePos)
  {
    if (sChars.length < nStart + nLength) {
      throw new NumberFormatException();
    }
    boolean isColAbs = false;
    if (CodeUtils.isEquivalantChar(sChars[nStart], '$'))
    {
      isColAbs = true;
      nStart++;
      nLength--;
    }
    int code = 0;int col = 0;
    
    // letters are read from the end; a ':' ends the column part early
    int pos = nLength - 1; for (int p = 1; pos >= 0; p *= 26)
    {
      code = Character.toUpperCase(CodeUtils.toHalfWidthChar(sChars[(nStart + pos)]));
      if ((code < 65) || (code > 90))
      {
        if (code != 58) {
          throw new NumberFormatException();
        }
        break;
      }
      code -= 64;
      
      col += code * p;
      pos--;
    }
    code = col - 1;
    if ((code < 0) || (code > bounds.getMaxCol())) {
      throw new NumberFormatException();
    }
    if (onePos == 0) {
      rng.setCols(isColAbs, code, isColAbs, code);
    } else if (onePos == 1) {
      rng.setCols(isColAbs, code, isColAbs, bounds.getMaxCol());
    } else {
      rng.setCol2(code);
      rng.setCol2Abs(isColAbs);
    }
  }
  
  /**
   * onePos 2 writes only the second end and any other value writes both ends, the same rule as
   * setColEnds, so here a first side is not stretched to the maximum.
   */
  private static void setRowEnds(CVRange rng, boolean isAbs, int row, int onePos)
  {
    if (onePos == 2) {
      rng.setRow2(row);
      rng.setRow2Abs(isAbs);
    } else {
      rng.setRows(isAbs, row, isAbs, row);
    }
  }
  
  private static void setColEnds(CVRange rng, boolean isAbs, int col, int onePos)
  {
    if (onePos == 2) {
      rng.setCol2(col);
      rng.setCol2Abs(isAbs);
    } else {
      rng.setCols(isAbs, col, isAbs, col);
    }
  }
  
  // Returns 0 for a column-only reference, 1 for a row-only reference and 2 otherwise.
  private static int parseCellPosChars(ISheetBounds bounds, CVRange rng, int relRow, int relCol, char[] sChars, int nStart, int nLength, int oneMode, boolean isR1C1Mode, int onePos)
  {
    // oneMode 0 rejects a reference that names only rows or only columns; 1 accepts it and fills
    // the missing dimension with its full 0..max span.
    int parsedLength = 0;
    if (sChars.length < nStart + nLength) {
      throw new NumberFormatException();
    }
    // The R1C1 branch never changes nRet, so in that mode the result is always 2.
    int nRet = 2;
    if (isR1C1Mode)
    {
      boolean useRow = false;
      if (CodeUtils.isEquivalantCharIgnoreCase(sChars[nStart], 'R'))
      {
        useRow = true;
        parsedLength++;
        // R[n] is relative: the row is relRow plus n, so R[-2] with relRow 5 gives 3, stored as
        // not absolute.
        if (CodeUtils.isEquivalantChar(sChars[(nStart + parsedLength)], '['))
        {
          boolean rowMinus = false;
          if (sChars[(nStart + parsedLength + 1)] == '-')
          {
            rowMinus = true;
            parsedLength++;
          }
          parsedLength++;
          
          int rowNumStart = nStart + parsedLength;
          int rowNumLen = CodeUtils.findNotNumberCharIndex(sChars, rowNumStart) - rowNumStart;
          int rowNum;
          if (rowMinus) {
            rowNum = -CodeUtils.parseInt(sChars, rowNumStart, rowNumLen) + relRow;
          } else {
            rowNum = CodeUtils.parseInt(sChars, rowNumStart, rowNumLen) + relRow;
          }
          parsedLength += rowNumLen;
          if (sChars[(nStart + parsedLength)] != ']') {
            throw new NumberFormatException();
          }
          parsedLength++;
          setRowEnds(rng, false, rowNum, onePos);
        }
        else if (CodeUtils.isEquivalantCharIgnoreCase(sChars[(nStart + parsedLength)], 'C'))
        {
          setRowEnds(rng, false, relRow, onePos);
        }
        else
        {
          // Rn is absolute and one-based, so R3 stores row 2.
          int rowNumStart = nStart + parsedLength;
          int rowNumLen = CodeUtils.findNotNumberCharIndex(sChars, rowNumStart) - rowNumStart;
          int rowNum = CodeUtils.parseInt(sChars, rowNumStart, rowNumLen);
          rowNum--;
          parsedLength += rowNumLen;
          setRowEnds(rng, true, rowNum, onePos);
        }
      }
      boolean isColFound = false;
      if (parsedLength < nLength)
      {
        if (!CodeUtils.isEquivalantCharIgnoreCase(sChars[(nStart + parsedLength)], 'C')) {
          throw new NumberFormatException();
        }
        // A C that ends the text means the current column, relCol; otherwise C[n] and Cn follow
        // the same rules as the row.
        if (parsedLength != nLength - 1)
        {
          parsedLength++;
          if (CodeUtils.isEquivalantChar(sChars[(nStart + parsedLength)], '['))
          {
            boolean colMinus = false;
            if (sChars[(nStart + parsedLength + 1)] == '-')
            {
              colMinus = true;
              parsedLength++;
            }
            parsedLength++;
            
            int colNumStart = nStart + parsedLength;
            int colNumLen = CodeUtils.findNotNumberCharIndex(sChars, colNumStart) - colNumStart;
            int colNum;
            if (colMinus) {
              colNum = -CodeUtils.parseInt(sChars, colNumStart, colNumLen) + relCol;
            } else {
              colNum = CodeUtils.parseInt(sChars, colNumStart, colNumLen) + relCol;
            }
            parsedLength += colNumLen;
            if (sChars[(nStart + parsedLength)] != ']') {
              throw new NumberFormatException();
            }
            parsedLength++;
            setColEnds(rng, false, colNum, onePos);
          }
          else
          {
            int colNumStart = nStart + parsedLength;
            int colNumLen = CodeUtils.findNotNumberCharIndex(sChars, colNumStart) - colNumStart;
            int colNum = CodeUtils.parseInt(sChars, colNumStart, colNumLen);
            colNum--;
            parsedLength += colNumLen;
            setColEnds(rng, true, colNum, onePos);
          }
        }
        else
        {
          setColEnds(rng, false, relCol, onePos);
        }
        isColFound = true;
      }
      // A lone row part or lone column part is a whole-row or whole-column reference governed by
      // oneMode; text with neither part throws.
      if (useRow)
      {
        if (!isColFound) {
          if (oneMode == 0) {
            throw new NumberFormatException();
          }
          if (oneMode == 1) {
            rng.setCols(true, 0, true, bounds.getMaxCol());
          }
        }
      }
      else if (!isColFound) {
        throw new NumberFormatException();
      }
      if ((!useRow) && (isColFound))
      {
        if (oneMode == 0) {
          throw new NumberFormatException();
        }
        if (oneMode == 1) {
          rng.setRows(true, 0, true, bounds.getMaxRow());
        }
      }
    }
    else
    {
      // A1 parsing starts from the last char. A digit means a row is present, a letter means a
      // column-only reference, and anything else throws.
      parsedLength = nLength - 1;
      char prevChar = sChars[(nStart + parsedLength)];
      if (CodeUtils.isNumberChar(prevChar))
      {
        if (sChars.length < nStart + parsedLength) {
          throw new NumberFormatException();
        }
        // The digits are taken to run from rowEndPos+1 to the last char; for "$B$12" that is 12,
        // stored as row 11.
        int rowEndPos = CodeUtils.findNotNumberCharIndexReverseDir(sChars, nStart + parsedLength);
        
        int rowNum = CodeUtils.parseInt(sChars, rowEndPos + 1, nStart + parsedLength - rowEndPos);
        rowNum--;
        if ((rowNum < 0) || (rowNum > bounds.getMaxRow())) {
          throw new NumberFormatException();
        }
        boolean isRowAbs;
        // A '$' just before the digits makes the row absolute, and rowEndPos steps back over it so
        // that the column part excludes it.
        if ((rowEndPos >= 0) && (CodeUtils.isEquivalantChar(sChars[rowEndPos], '$')))
        {
          isRowAbs = true;
          rowEndPos--;
        }
        else
        {
          isRowAbs = false;
        }
        if (onePos == 0) {
          rng.setRows(isRowAbs, rowNum, isRowAbs, rowNum);
        } else if (onePos == 1) {
          rng.setRows(isRowAbs, rowNum, isRowAbs, bounds.getMaxRow());
        } else {
          rng.setRow2(rowNum);
          rng.setRow2Abs(isRowAbs);
        }
        // Nothing left before the row digits means a row-only reference such as "3" or "$3", which
        // returns 1.
        if (rowEndPos < nStart)
        {
          if (oneMode == 0) {
            throw new NumberFormatException();
          }
          if (oneMode == 1) {
            rng.setCols(true, 0, true, bounds.getMaxCol());
          }
          nRet = 1;
        }
        else
        {
          // The rest, such as "$B" in "$B$12", is the column part.
          parseColPart(bounds, rng, sChars, nStart, rowEndPos - nStart + 1, onePos);
          nRet = 2;
        }
      }
      else
      {
        // A trailing letter means the text is columns only; parseColPart reads all of it, and the
        // result is 0.
        if (CodeUtils.isAlphabetChar(prevChar))
        {
          if (oneMode == 0) {
            throw new NumberFormatException();
          }
          parseColPart(bounds, rng, sChars, nStart, nLength, onePos);
          if (oneMode == 1) {
            rng.setRows(true, 0, true, bounds.getMaxRow());
          }
          nRet = 0;
        }
        else
        {
          throw new NumberFormatException();
        }
      }
    }
    return nRet;
  }
  
  public static void parseRefChars(ISheetBounds bounds, CVRange rng, char[] sChars, int startPos, int nLength)
  {
    parseRefChars(bounds, rng, 0, 0, sChars, startPos, nLength, false);
  }
  
  public static void parseRefString(ISheetBounds bounds, CVRange rng, int relRow, int relCol, String sString, boolean isR1C1Mode)
  {
    char[] strChars = sString.toCharArray();
    int nLength = strChars.length;
    
    parseRefChars(bounds, rng, relRow, relCol, strChars, 0, nLength, isR1C1Mode);
  }
  
  public static void parseRefChars(ISheetBounds bounds, CVRange rng, int relRow, int relCol, char[] sChars, int nStart, int nLength, boolean isR1C1Mode)
  {
    if (sChars.length < nStart + nLength) {
      throw new NumberFormatException();
    }
    int colonPos = CodeUtils.findCharIndex(sChars, nStart, ':');
    // Without a colon the text must name a single cell, since oneMode 0 rejects row-only and
    // column-only text.
    if (colonPos == -1)
    {
      parseCellPosChars(bounds, rng, relRow, relCol, sChars, nStart, nLength, 0, isR1C1Mode, 0);
    }
    else
    {
      // The left side uses onePos 1 and the right side onePos 2, so the right side overwrites only
      // the second ends. For "B2:D5" the left side gives rows 1..max and columns 1..max, then the
      // right side sets row 4 and column 3.
      int nRet1 = parseCellPosChars(bounds, rng, relRow, relCol, sChars, nStart, colonPos - nStart, 1, isR1C1Mode, 1);
      rng.isSingleCell();
      int n2 = nLength - (colonPos - nStart) - 1;
      int basePos = colonPos + 1;
      int nRet2 = parseCellPosChars(bounds, rng, relRow, relCol, sChars, basePos, n2, 1, isR1C1Mode, 2);
      
      // Both sides must be of the same kind: "A:C", "1:3" and "A1:B2" pass, while "A1:C" throws.
      // R1C1 sides always report 2, so they always pass.
      boolean isSameFormat = false;
      if (nRet1 == 0)
      {
        if (nRet2 == 0) {
          isSameFormat = true;
        }
      }
      else if ((nRet1 == 1) && (nRet2 == 1)) {
        isSameFormat = true;
      } else if ((nRet1 == 2) && (nRet2 == 2)) {
        isSameFormat = true;
      }
      if (!isSameFormat) {
        throw new NumberFormatException();
      }
      // Reads back the four bounds and relative flags and writes them in one set call, whose flags
      // mean absolute, hence the negations.
      int n1 = rng.getRow1();
      int n2_ = rng.getCol1();
      int n3 = rng.getRow2();
      int n4 = rng.getCol2();
      rng.isSingleCell();
      boolean isRow1Abs = !rng.isRow1Rel();
      boolean isCol1Abs = !rng.isCol1Rel();
      boolean isRow2Abs = !rng.isRow2Rel();
      boolean isCol2Abs = !rng.isCol2Rel();
      
      rng.set(isRow1Abs, n1, isCol1Abs, n2_, isRow2Abs, n3, isCol2Abs, n4);
    }
  }
  
  // Parses a plain upper-case "A1:B2" style range without validation.
  public static void parseSimpleRefString(CVRange range, String sString)
  {
    int strLength = sString.length();
    
    int pos = 0;
    
    int startCol = 0;
    int startRow = 0;
    int endCol = 0;
    int endRow = 0;
    
    int code = sString.charAt(pos);
    pos += 1;
    // Letters add up in base 26 with A as 1 and digits in base 10, so "B3:D10" gives start column
    // 2 and start row 3.
    while ((code >= 65) && (code <= 90))
    {
      code -= 65;
      code++;
      startCol = startCol * 26 + code;
      code = sString.charAt(pos);
      pos += 1;
    }
    while ((code >= 48) && (code <= 57))
    {
      code -= 48;
      startRow = startRow * 10 + code;
      code = sString.charAt(pos);
      pos += 1;
    }
    
    // The row loop has already read the colon, so this read takes the first letter of the second
    // cell.
    code = sString.charAt(pos);
    pos++;
    while ((code >= 65) && (code <= 90))
    {
      code -= 65;
      code++;
      endCol = endCol * 26 + code;
      code = sString.charAt(pos);
      pos++;
    }
    // This loop stops with the last digit still in code, and the two lines after it add that
    // digit, so "D10" gives end row 10.
    while (pos < strLength)
    {
      code -= 48;
      endRow = endRow * 10 + code;
      code = sString.charAt(pos);
      pos++;
    }
    code -= 48;
    endRow = endRow * 10 + code;
    
    // All ends are stored zero-based and relative, so "B3:D10" sets rows 2..9 and columns 1..3.
    range.set(false, startRow - 1, false, startCol - 1, false, endRow - 1, false, endCol - 1);
  }
}
