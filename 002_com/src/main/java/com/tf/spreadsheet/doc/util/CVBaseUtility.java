package com.tf.spreadsheet.doc.util;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;

import java.util.Locale;

public final class CVBaseUtility
{

  /**
   * return the path of given URL path.
   * 
   * @param path
   *          the URL path.
   * @return the parent of given URL path.
   */
  public static final String getParentFromPath(String path)
  {
    // The result keeps the trailing separator. Either slash kind counts, but the returned text
    // keeps the original separators. A path with no separator gives "".
    return path.substring(0, path.replace('\\', '/').lastIndexOf("/") + 1);
  }

  /**
   * get the file name from the given file path. for example, If the filePath="C:\Excel\Data\\TEST.XLS", the
   * this method will return "TEST.XLS"
   * 
   * @param filePath
   * @return getted file name.
   */
  public static String getFileName(String filePath)
  {
    String fileName = filePath;

    // A path with no dot comes back unchanged, even if it contains directories.
    if(filePath != null && filePath.lastIndexOf('.') != -1)
    {
      fileName = filePath.replace('\\', '/');
      fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
    }
    return fileName;
  }

  /**
   * Tests if a string is multibyte or not.
   * 
   * @param target the string instance for test.
   * @return true if the string is multibyte
   */
  public static boolean isMultiByteText(String target)
  {
    for (int i = 0; i < target.length(); i++)
    {
      char c = target.charAt(i);

      // Any character above 0x7F counts as multibyte. An empty string gives false.
      if (c > 0x007F)
      {
        // target is multibyte
        return true;
      }
    }

    return false;
  }

  /**
   * Tests whether the typeId is number cell type or not.
   * 
   * @param typeId the cell type id.
   * @return true if the cell type is number cell type.
   */
  public static boolean isNumberCell(int typeId)
  {
    switch (typeId)
    {
    case 17:
    case 25:
    case 33:
      return true;

    default:
      return false;
    }
  }

  /**
   * round d into precision e
   * 
   * @param d
   *          base number
   * @param e
   *          After the decimal point located.
   */
  private static double roundE(double d, int e)
  {
    long l = (long) d;
    if (l == d)
      return d;
    else {
      long ll = Math.round(Math.pow(10, e)
          * (d - new Long(l).doubleValue()));
      return (double) l + ((double) ll / (Math.pow(10, e)));
    }
  }

  /**
   * convert value from double or float to double. float type cannot represent value, incorrectly. so we need
   * below algorithm.
   * 
   * @param d
   *          double or float value incorrectly represented.
   * @return converted value.
   */
  public static double convertTrivialValue(double d)
  {
    long l = (long) d;
    if (l == d)
      return d;

    // Works on the decimal text of the value. The index of a run of six 9s or six 0s, plus the
    // size of a negative exponent, is used as the precision for roundE.
    String s = String.valueOf(d);
    if (s.indexOf(".") < 0)
      return d;
    int ePos = s.indexOf('E');
    int shift = (ePos >= 0) ? Math.max(0, -Integer.parseInt(s.substring(ePos + 1))) : 0;

    int index;
    /* check whether there is a run of six nines (999999) */
    index = s.indexOf("999999");
    if (index >= 0)
    {
      // The run of nines reaches the end of the text, so the value is rounded at the position
      // where the run starts.
      if ((index + 6 - 1 == s.length() - 1))
      {
        d = roundE(d, index + shift);
      }
      else if ((index + 6) <= s.length() - 1)
      {
        char nextChar = s.charAt((index + 6));
        try
        {
          int tmpNum = Integer.parseInt(nextChar + "");
          // A digit of 8 or 9 after the nines always rounds. A 7 rounds only if it is last or is
          // followed by a digit of 6 or more.
          if (tmpNum >= 7)
          {
            if (tmpNum > 7 || (index + 6) + 1 > s.length() - 1)
            {
              d = roundE(d, index + shift);
            }
            else if (Integer.parseInt(s.charAt(index + 6 + 1) + "") >= 6)
            {
              d = roundE(d, index + shift);
            }
          }
        }
        catch (Exception ee)
        {}
      }
    }
    else
    {
      index = s.indexOf("000000");
      if (index >= 0)
      {
        if ((index + 6) <= s.length() - 1)
        {
          char nextChar = s.charAt((index + 6));
          try
          {
            int tmpNum = Integer.parseInt(nextChar + "");
            // After a run of zeros, a following 0 or 1 always rounds, and a 2 rounds only when it
            // is the last character.
            if (tmpNum <= 2)
            {
              if (tmpNum < 2 || (index + 6) == s.length() - 1)
                d = roundE(d, index + shift);
            }
          }
          catch (Exception ee)
          {}
        }
      }
    }

    return d;
  }

  /**
   * Apply the number format of the given cell format.
   * 
   * @param book
   *          the book
   * @param value
   *          the floating point value
   * @param cformatId
   *          the cell format id
   * @return the value changed by precision and fractional
   */
  public static final double applyNumberFormat(ABook book, double value, short cformatId)
  {
    try
    {
      CellFormat cformat = (CellFormat) book.m_CFormatMgr.get(cformatId);
      int precision = book.m_FormatStrMgr.getPrecision(cformat.getFormat());
      // A precision of -2 marks a fraction format, and its value is snapped through the format
      // handler. Any failure is logged and the value comes back unchanged.
      if (precision >= 0)
      {
        value = roundE(value, precision);
      }
      else if (precision == -2)
      {
        Format fmt = (Format) book.m_FormatStrMgr.get(cformat.getFormat());
        value = book.m_FormatHandler.fractional(fmt.m_compiledFormat, value);
      }
    }
    catch (Exception e)
    {
      TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
    }
    return value;
  }

  public static double round(double value)
  {
    String strObject = Double.toString(value).toLowerCase();
    int dotIndex = strObject.indexOf('.');
    int ePosition = strObject.indexOf('e');

    // The limit is 15 significant digits, plus one for the minus sign, minus the digits before the
    // point when |value| >= 1. For example, 123.456 has dotIndex 3, so it is rounded to 12
    // decimals.
    int nDigit = 15;
    boolean isSmallerThanZero = (Math.abs(value) < 1.0) ? true : false;
    boolean isInteger = ((value % 1 == 0)) ? true : false;

    /*
     * Computation is inaccurate. Two decimal places will be displayed numeric values to 17.xx digits
     * unintentionally. */
    nDigit = (value < 0) ? ++nDigit : nDigit;

    if (dotIndex >= 0 && ePosition == -1 && !isInteger)
    {
      nDigit = (isSmallerThanZero) ? nDigit : nDigit - dotIndex;
      value = roundE(value, nDigit);
    }
    else if (dotIndex >= 0 && ePosition >= 0)
    {
      nDigit = (isSmallerThanZero) ? nDigit : nDigit - dotIndex;

      // In exponent form only the mantissa is rounded, and then the exponent text is put back on.
      double value1 = Double.parseDouble(strObject.substring(0, ePosition));
      strObject = Double.toString(roundE(value1, nDigit)) + strObject.substring(ePosition);
      value = Double.parseDouble(strObject);
    }
    return value;
  }

  /**
   * CAUTION: For compatiblity, this is the only way to reach externtal book entry in m_xtiMgr.
   * 
   * Get XTI-Entry index
   * 
   * @Caution Use this method, to acess a reference to external book (external sheets are accessed through
   *          CVSheetEntry).
   * @param supbookId
   * @return the index within XtiManager of specified reference. -1, if supbookId is invalid.
   */
  public static final int getXti(ABook book, int supbookId)
  {
    // A negative id is rejected here, before the manager is asked.
    if (supbookId < 0)
      return -1;
    return book.m_xtiMgr.getIndexOfInternal(supbookId);
  }

  /**
   * CAUTION: For compatiblity, Normally the CVSheetEntry object are used. Use this method only if you know what you
   * are doing.
   * 
   * @param sheet
   * @return
   */
  public static final int getXti(ASheet sheet)
  {
    if (sheet == null)
      return -1;
    return sheet.getBook().m_xtiMgr.getIndexOfInternal(sheet.getSheetIndex());
  }

  /**
   * Trim for String. This method trims non-breaking space characters (160) at both ends, then the usual
   * whitespace trimmed by String.trim().
   * 
   * @param target
   * @return
   */
  public static final String trim(String target)
  {
    int len = target.length();
    int st = 0;
    // Character 160 is not stripped by String.trim(), so it is removed first. Then ordinary
    // whitespace is trimmed, including whitespace exposed after the character-160 runs.
    while (st < len && target.charAt(st) == 160) // check the non-breaking space
    {
      st++;
    }
    while (st < len && target.charAt(len - 1) == 160) // check the non-breaking space
    {
      len--;
    }
    return (st > 0 || len < target.length()) ? target.substring(st, len).trim() : target.trim();
  }

  /**
   * An empty text throws, because the first character is read without a check.
   */
  public static boolean shouldBeBraced(String text)
  {
    // Text starting with a digit, or containing an operator symbol, has to be braced.
    if (!Character.isDigit(text.charAt(0)))
    {
      boolean hasSymbol = false;

      for (int i = 0; i < text.length(); i++)
      {
        char ch = text.charAt(i);

        // These ranges cover printable ASCII punctuation and the space. Letters, digits, '_', '`'
        // and '@'-adjacent letters are not included.
        if ((ch >= ' ' && ch <= '/') || (ch >= ':' && ch <= '@') || (ch >= '\\' && ch <= '^') || (ch >= '{' && ch <= '~'))
        {
          hasSymbol = true;
          break;
        }
      }
      if (!hasSymbol)
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Converts backslashes to slashes and removes the last path segment when the path ends with a slash or the
   * last segment contains a dot.
   * 
   * @param path
   * @return local and network path exept fileName.
   */
  public static String getPathExceptNameToSlash(String path)
  {
    if (path != null)
    {
      path = path.replace('\\', '/');
      int slash = path.lastIndexOf('/');
      if (slash >= 0)
      {
        // Last charater is '/' ?
        if ((slash == path.length() - 1) || (path.lastIndexOf('.') > slash))
        {
          // fileName includes.
          path = path.substring(0, slash);
        }

      }

    }

    return path;
  }

  /**
   * get the name from the given file path. For example, If the filePath="C:\Excel\Data\\TEST.XLS", then this method will
   * return "TEST.XLS" and If the filePath="TEST.XLS", then this method will return "TEST.XLS".
   * 
   * @param filePath
   * @return getted file name.
   */
  public static String getNameExceptPath(String filePath)
  {
    String fileName = filePath;

    if(filePath != null && filePath.lastIndexOf('.') != -1)
    {
      fileName = filePath.replace('\\', '/');
      fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
    }
    return fileName;
  }

  /**
   * Return drive from local file path.
   * 
   * @param localPath
   *          local file path
   * @return drive
   */
  public static final String getDriveFromPath(String localPath)
  {
    String driveStr = null;

    String sep = System.getProperty("file.separator", "\\");
    boolean isHTTP = false;
    if (localPath != null)
    {
      if (localPath.toLowerCase(Locale.US).startsWith("http://"))
      {
        isHTTP = true;
      }
    }
    if (isHTTP)
    {
      sep = "/";
    }
    int start = localPath.indexOf(":" + sep);

    if (start == -1)
    {
      // This handles a bare drive such as "C:" or "C:x", where the colon is at index 1 with no
      // separator after it.
      if (localPath.indexOf(":") == 1)
      {
        driveStr = localPath.substring(0, 2);
      }
    }
    else
    {
      // keep the colon
      start = start + 1;
      driveStr = localPath.substring(0, start);
    }

    return driveStr;
  }

  /**
   * A check whether the string 'target' match with the string 'key' containing
   * '*', '?'. A key with wildcards is matched as a regular expression in which
   * each '*' becomes ".*" and each '?' becomes '.'.
   * @param target The searched input string.
   * @param key    The search String
   * @param isFullMatch True - must be exactly match for non-wildcards key. False
   * - 1st part must be exactly match for non-wildcards key. (same as Excel behavior)
   * @return true when the target agree to the string key containing '*', '?'.
   */
  public static boolean matchWithWildCard(String target, String key, boolean isFullMatch)
  {

    boolean bEqual = false;

    if ((key != null) && (key.length() != 0))
    {
      // check for '*'
      String tempStr = key;

      int lengthBefore = tempStr.length();
      // Only the length change matters here. A longer string means the key contained that
      // wildcard.
      tempStr = replaceSpecialCharWithDot(tempStr, "*");
      int lengthAfter = tempStr.length();
      if (lengthAfter > lengthBefore)
      {
        bEqual = true;
      }

      // check for '?'
      lengthBefore = tempStr.length();
      tempStr = replaceSpecialCharWithDot(tempStr, "?");
      lengthAfter = tempStr.length();
      if (lengthAfter > lengthBefore)
      {
        bEqual = true;
      }

      if (bEqual)
      {

        // The wildcards become ".*" and ".", so '?' means exactly one character in this pattern.
        // Other regex characters such as '\\', '.', '+', '^' and '$' are escaped.
        key = replaceSpecialCharWithBackslash(key, "\\");
        key = replaceSpecialCharWithBackslash(key, ".");
        key = replaceSpecialCharWithBackslash(key, "+");
        key = replaceSpecialCharWithBackslash(key, "^");
        key = replaceSpecialCharWithBackslash(key, "$");
        key = replaceSpecialCharWithDot(key, "*");
        key = key.replace('?', '.');

        key = replaceSpecialCharWithBackslash(key, "(");
        key = replaceSpecialCharWithBackslash(key, ")");
        key = replaceSpecialCharWithBackslash(key, "[");
        key = replaceSpecialCharWithBackslash(key, "]");
        key = replaceSpecialCharWithBackslash(key, "{");
        key = replaceSpecialCharWithBackslash(key, "}");
        key = replaceSpecialCharWithBackslash(key, "|");

        // With wildcards the whole target must match, whatever isFullMatch says.
        bEqual = target.matches(key);
      }
      else
      {
        if (isFullMatch == true)
        {
          bEqual = target.equals(key);
        }
        else
        {
          bEqual = target.startsWith(key);
        }

      }
    } // end if key.

    return bEqual;
  }

  private static String replaceSpecialCharWithBackslash(String sourceString, String specialChar)
  {
    int findIndex = 0;
    String editString = sourceString;

    while (true)
    {
      findIndex = editString.indexOf(specialChar, findIndex);
      if (findIndex == -1)
      {
        break;
      }
      else
      {
        editString = editString.substring(0, findIndex) + "\\" + specialChar + editString.substring(findIndex + 1);
      }
      // The step of 2 skips the inserted character and the found character, so the same occurrence
      // is never processed twice.
      findIndex += 2;
    }
    return editString;
  }

  private static String replaceSpecialCharWithDot(String sourceString, String specialChar)
  {
    int findIndex = 0;
    String editString = sourceString;

    while (true)
    {
      findIndex = editString.indexOf(specialChar, findIndex);
      if (findIndex == -1)
      {
        break;
      }
      else
      {
        editString = editString.substring(0, findIndex) + "." + specialChar + editString.substring(findIndex + 1);
      }
      findIndex += 2;
    }
    return editString;
  }

  /**
   * extract name from given path.
   * 
   * @param path
   *          target path
   * @return File Name without path
   */
  public static final String extractNameFromPath(String path)
  {
    String codedPath = path.replace('\\', '/');
    codedPath = codedPath.substring(codedPath.lastIndexOf('/') + 1);

    return codedPath;
  }

  /**
   * Method which converts a double or float value to double.
   * Because there are some problems on float/double processing, this method should be called at the
   * creation point of NumberCell.
   * @param db
   * @return
   */
  public static double validateDouble(double db)
  {
    // Passes 16, which NumberCharExtractor uses to rebuild the double.
    NumberCharExtractor extractor = new NumberCharExtractor(db, 16);
    return extractor.getDouble();
  }

  public static float getConvertRTL_floatX(float originX, int col1Width, int col2Width)
  {
    return col2Width - originX;
  }
}
