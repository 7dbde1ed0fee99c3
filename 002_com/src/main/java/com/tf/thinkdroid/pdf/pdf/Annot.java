/*
 * Reads one annotation dictionary into bounds, flags, border style, color, an existing appearance
 * reference and quad-point boxes, and for form widgets builds a replacement appearance stream. The
 * constructor does all the parsing. generateFieldAppearance then picks a drawing path by field
 * type and flags. The private drawing helpers append PDF content operators to the shared
 * appearBuf, which that method creates fresh before any helper runs. The text helpers split the
 * field's DA string into tokens, rewrite its font size and text matrix operands, and use
 * getNextLine for wrapping; the finished buffer becomes a MemStream form XObject stored in
 * appearance.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

public final class Annot
{
  public PDFRef ref;

  public PDFDict annotDict;

  /**
   * Subtype name including its leading slash; null when /Subtype is missing or not a
   * slash-prefixed string. generateFieldAppearance acts only when it equals /Widget.
   */
  String type;

  /**
   * Bounds from /Rect, ordered by the constructor so xMin <= xMax and yMin <= yMax; generated
   * drawing uses coordinates relative to (xMin, yMin), with width xMax - xMin and height yMax -
   * yMin.
   */
  float xMin;

  float yMin;

  float xMax;

  float yMax;

  /**
   * The /F value when it is an Integer, else 0.
   */
  int flags;

  /**
   * Content operators for a generated appearance; null until generateFieldAppearance creates it,
   * so the drawing helpers must only run from that method.
   */
  private StringBuffer appearBuf;

  AnnotBorderStyle borderStyle;

  /**
   * Holds the PDFRef chosen from /AP by the constructor, a MemStream built by
   * generateFieldAppearance, or null when neither applies.
   */
  Object appearance;

  /**
   * One bounding rectangle per group of four quad points, in hundredths of a unit; null when
   * /QuadPoints is absent or its length is not a multiple of 8.
   */
  Vector<PDFRectangle> quadPoints;

  XRef xref;

  /**
   * Parses every entry in one pass and throws SyntaxException only for a bad /Rect; every other
   * malformed entry falls back to a default.
   */
  Annot(XRef xref, PDFDict annotDict, PDFRef ref)
      throws SyntaxException
  {
    this.xref = xref;

    this.ref = ref;
    this.type = null;
    this.appearBuf = null;
    this.borderStyle = null;

    Object object = annotDict.lookup("/Subtype");
    if ((object instanceof String) && (((String) object).startsWith("/")))
    {
      this.type = ((String) object);
    }

    object = annotDict.lookup("/Rect");
    // The bounding box must be an array of exactly four entries; entries that are not numbers stay
    // 0.
    if (!(object instanceof PDFArray) || ((PDFArray)object).v.size() != 4)
    {
      throw new SyntaxException("Bad bounding box for annotation");
    }
    xMin = yMin = xMax = yMax = 0;
    Object llx = ((PDFArray)object).get(0);
    Object lly = ((PDFArray)object).get(1);
    Object urx = ((PDFArray)object).get(2);
    Object ury = ((PDFArray)object).get(3);

    if (llx instanceof Number)
    {
      xMin = ((Number) llx).floatValue();
    }
    if (lly instanceof Number)
    {
      yMin = ((Number) lly).floatValue();
    }
    if (urx instanceof Number)
    {
      xMax = ((Number) urx).floatValue();
    }
    if (ury instanceof Number)
    {
      yMax = ((Number) ury).floatValue();
    }
    // Corners may come in any order; swapping normalizes them, e.g. /Rect [100 200 50 80] gives
    // xMin 50, xMax 100, yMin 80, yMax 200.
    if (xMin > xMax)
    {
      float t = xMin;
      xMin = xMax;
      xMax = t;
    }
    if (yMin > yMax)
    {
      float t = yMin;
      yMin = yMax;
      yMax = t;
    }

    object = annotDict.lookup("/F");
    if (object instanceof Integer)
    {
      flags = ((Integer) object).intValue();
    }
    else
    {
      flags = 0;
    }

    // border types: 1 solid, 2 dashed, 3 beveled, 4 inset, 5 underlined
    int borderType;
    double borderWidth;
    double[] dash;
    // /BS takes priority; the /Border array is read only when /BS is not a dictionary.
    Object border = annotDict.lookup("/BS");
    if (border instanceof PDFDict)
    {
      Object styleObj = ((PDFDict) border).lookup("/S");
      if (styleObj instanceof String)
      {
        // Compares the style name by reference with each name literal; a name that matches none of
        // them falls back to solid (1).
        borderType = styleObj == "/S" ? 1
            : (styleObj == "/D" ? 2
                : (styleObj == "/B" ? 3
                    : (styleObj == "/I" ? 4
                        : (styleObj == "/U" ? 5
                            : 1))));
      }
      else
      {
        borderType = 1;
      }
      Object widthObj = ((PDFDict) border).lookup("/W");
      if (widthObj instanceof Number)
      {
        borderWidth = ((Number) widthObj).doubleValue();
      }
      else
      {
        borderWidth = 1;
      }
      Object dashObj = ((PDFDict) border).lookup("/D");
      // Each dash entry that is not a number becomes 1; dash stays null without a /D array.
      if (dashObj instanceof PDFArray)
      {
        dash = new double[((PDFArray) dashObj).v.size()];
        for (int j = 0; j < ((PDFArray) dashObj).v.size(); j++)
        {
          Object obj = ((PDFArray) dashObj).get(j);
          if (obj instanceof Number)
          {
            dash[j] = ((Number) obj).doubleValue();
          }
          else
          {
            dash[j] = 1;
          }
        }
      }
      else
      {
        dash = null;
      }
    }
    else
    {
      object = annotDict.lookup("/Border");
      if (object instanceof PDFArray)
      {
        // Of the /Border array only index 2, the width, and whether index 3 holds an array are
        // used.
        if (((PDFArray) object).v.size() >= 3)
        {
          Object widthObj = ((PDFArray) object).get(2);
          if (widthObj instanceof Number)
          {
            borderWidth = ((Number) widthObj).doubleValue();
          }
          else
          {
            borderWidth = 1;
          }
          // A fourth entry that is an array selects dashed; a fourth entry of any other type sets
          // the width to 0, so generateFieldAppearance draws no border.
          if (((PDFArray) object).v.size() >= 4)
          {
            if (((PDFArray) object).get(3) instanceof PDFArray)
            {
              borderType = 2;
              dash = new double[((PDFArray) object).v.size()];
              for (int j = 0; j < ((PDFArray) object).v.size(); j++)
              {
                Object obj = ((PDFArray) object).get(j);
                if (obj instanceof Number)
                {
                  dash[j] = ((Number) obj).doubleValue();
                }
                else
                {
                  dash[j] = 1;
                }
              }
            }
            else
            {
              borderType = 1;
              borderWidth = 0;
              dash = null;
            }
          }
          else
          {
            borderType = 1;
            dash = null;
          }
        }
        else
        {
          // Fewer than three entries, or no /Border at all, gives a solid border of width 1.
          borderType = 1;
          borderWidth = 1;
          dash = null;
        }
      }
      else
      {
        borderType = 1;
        borderWidth = 1;
        dash = null;
      }
    }

    double r, g, b;
    // /C is used only with exactly three entries; otherwise the color is (0, 0, 1). Non-number
    // entries default the same way: 0 for red and green, 1 for blue.
    object = annotDict.lookup("/C");
    if ((object instanceof PDFArray) && ((PDFArray) object).v.size() == 3)
    {
      Object rObj = ((PDFArray) object).get(0);
      r = (rObj instanceof Number) ? ((Number) rObj).doubleValue() : 0;
      Object gObj = ((PDFArray) object).get(1);
      g = (gObj instanceof Number) ? ((Number) gObj).doubleValue() : 0;
      Object bObj = ((PDFArray) object).get(2);
      b = (bObj instanceof Number) ? ((Number) bObj).doubleValue() : 1;
    }
    else
    {
      r = g = 0;
      b = 1;
    }

    this.borderStyle = new AnnotBorderStyle(borderType, borderWidth, dash, r, g, b);

    this.appearance = null;
    // Picks an existing appearance: with a name in /AS, the entry of that name in the /N
    // dictionary; without one, /N itself. lookupNF leaves the value unresolved, and only a PDFRef
    // is stored.
    object = annotDict.lookup("/AP");
    if (object instanceof PDFDict)
    {
      // The border variable is reused here to hold /AS and later /N.
      border = annotDict.lookup("/AS");
      if (border instanceof String && ((String) border).startsWith("/"))
      {
        Object dictObj = ((PDFDict) object).lookup("/N");
        if (dictObj instanceof PDFDict)
        {
          Object refObj = ((PDFDict) dictObj).lookupNF((String) border);
          if (refObj instanceof PDFRef)
          {
            this.appearance = refObj;
          }
        }
      }
      else
      {
        border = ((PDFDict) object).lookupNF("/N");
        if (border instanceof PDFRef)
        {
          this.appearance = border;
        }
      }
    }

    // Each group of eight numbers is four x,y points, and the bounding box of each group is
    // stored. An empty array gives an empty vector.
    Object mqpObj = annotDict.lookup("/QuadPoints");
    if (mqpObj instanceof PDFArray
        && ((PDFArray) mqpObj).v.size() % 8 == 0)
    {
      quadPoints = new Vector<PDFRectangle>();

      int index = 0;
      int sz = ((PDFArray) mqpObj).v.size();
      while (index < sz)
      {
        int ix = 0;
        // Min starts at MAX_VALUE and max at MIN_VALUE so the first point sets both.
        int xa = Integer.MAX_VALUE;
        int xn = Integer.MIN_VALUE;
        int ya = Integer.MAX_VALUE;
        int yn = Integer.MIN_VALUE;
        // x and y reset to 0 per group; a non-number coordinate keeps the previous point's value
        // in the same group, or 0 for the first point.
        int x = 0;
        int y = 0;

        while (ix < 4)
        {
          Object xObj = ((PDFArray) mqpObj).get(index++);
          Object yObj = ((PDFArray) mqpObj).get(index++);

          if (xObj instanceof Number)
          {
            // Coordinates are scaled by 100 and truncated to int, e.g. 10.567 becomes 1056.
            x = (int) (((Number) xObj).doubleValue() * 100);
          }
          if (yObj instanceof Number)
          {
            y = (int) (((Number) yObj).doubleValue() * 100);
          }
          if (x < xa)
          {
            xa = x;
          }
          if (x > xn)
          {
            xn = x;
          }
          if (y < ya)
          {
            ya = y;
          }
          if (y > yn)
          {
            yn = y;
          }

          ix++;
        }
        PDFRectangle rect = new PDFRectangle(xa, ya, xn, yn);
        quadPoints.addElement(rect);
      }
    }
    this.annotDict = annotDict;
  }

  /**
   * Appends a closed circle of radius r around (cx, cy) as four cubic Bezier quarter arcs,
   * starting at the rightmost point and running counterclockwise. It ends with f to fill or s to
   * close and stroke, using whatever color and line width appearBuf already set.
   */
  private void drawCircle(double cx, double cy, double r, boolean fill)
  {

    // Control-point distance as a fraction of r that makes a cubic Bezier quarter arc approximate
    // a circle; r = 10 puts the control points about 5.52 from the arc ends.
    double bezierCircle = 0.55228475;

    this.appearBuf.append((cx + r) + " " + cy + " m\n");

    this.appearBuf.append((cx + r) + " " + (cy + bezierCircle * r) + " "
        + (cx + bezierCircle * r) + " " + (cy + r) + " " + cx + " " + (cy + r) + " c\n");

    this.appearBuf.append((cx - bezierCircle * r) + " " + (cy + r) + " "
        + (cx - r) + " " + (cy + bezierCircle * r) + " " + (cx - r) + " " + cy + " c\n");

    this.appearBuf.append((cx - r) + " " + (cy - bezierCircle * r) + " "
        + (cx - bezierCircle * r) + " " + (cy - r) + " " + cx + " " + (cy - r) + " c\n");

    this.appearBuf.append((cx + bezierCircle * r) + " " + (cy - r) + " "
        + (cx + r) + " " + (cy - bezierCircle * r) + " " + (cx + r) + " " + cy + " c\n");
    this.appearBuf.append(fill ? "f\n" : "s\n");
  }

  /**
   * Appends one text row per option from topIdx down, each inside q/Q and BT/ET. Selected rows are
   * drawn white on a black bar. vals and selection must hold at least nVals entries, and vals
   * entries must not be null. The DA tokens are emitted again for each row after their Tm operands
   * are rewritten for that row.
   */
  private void drawListBox(String vals[], boolean selection[], int nVals,
      int topIdx, String da, GfxFontDict fontDict, int quadding)
  {
    // token positions of the Tf and Tm operands in the DA string
    int tfPos = -1;
    int tmPos = -1;

    Vector daToksBuf = null;
    // Splits DA into tokens at Lexer whitespace; with a null DA there are no tokens, the Tf check
    // reports an error, and rows carry no font operators.
    if (da != null)
    {
      daToksBuf = new Vector();
      int i = 0;
      int j = 0;
      while (i < da.length())
      {
        while (j < da.length() && Lexer.isSpace(da.charAt(j)))
        {
          ++j;
        }
        if (j < da.length())
        {
          for (i = j + 1; i < da.length(); i++)
          {
            if (Lexer.isSpace(da.charAt(i)))
            {
              break;
            }
          }
          daToksBuf.add(da.substring(j, i));
          j = i;
        }
        else
        {
          i = j;
        }
      }
      // A Tf token at index i puts its name and size operands at i-2 and i-1; a Tm token at i puts
      // its six operands at i-6 onward. When an operator appears more than once, the last one
      // wins.
      for (i = 2; i < daToksBuf.size(); ++i)
      {
        if (i >= 2 && ((String) daToksBuf.get(i)).equals("Tf"))
        {
          tfPos = i - 2;
        }
        else if (i >= 6 && ((String) daToksBuf.get(i)).equals("Tm"))
        {
          tmPos = i - 6;
        }
      }
    }

    GfxFont font = null;
    double fontSize = 0;
    if (tfPos >= 0)
    {
      // A font name without a slash, or one missing from fontDict, is reported and leaves font
      // null; widths then fall back to half the font size per character.
      String fontName = (String) daToksBuf.get(tfPos);
      if (fontName.length() > 0 && fontName.charAt(0) == '/')
      {
        if (fontDict != null)
        {
          font = fontDict.lookup(fontName);
          if (font == null)
          {
            PDFError.error(-1, "Unknown font in field's DA string");
          }
        }
        else
        {
          font = null;
          PDFError.error(-1, "Unknown font in field's DA string");
        }
      }
      else
      {
        PDFError.error(-1, "Invalid font name in 'Tf' operator in field's DA string");
      }
      try
      {
        // A size token that does not parse leaves fontSize at 0, which selects automatic sizing
        // below.
        fontSize = Double.parseDouble((String) daToksBuf.get(tfPos + 1));
      }
      catch (NumberFormatException e)
      {
      }
    }
    else
    {
      PDFError.error(-1, "Missing 'Tf' operator in field's DA string");
    }

    double borderWidth = this.borderStyle.width;

    double w, w2;
    int i;
    // Size 0 means auto: find the widest option in text-space units (glyph width / 1000, or 0.5
    // per char without a simple font), then take floor(min((width - 4 - 2*border) / widest, height
    // - 2*border)). A 100 x 20 box with border 1 and widest option 5 gives min(18.8, 18) = 18.
    // With no options, widest is 0, the division gives Infinity and the height term wins.
    if (fontSize == 0)
    {
      w = 0;
      for (i = 0; i < nVals; ++i)
      {
        if (font != null && !font.isCIDFont())
        {
          w2 = 0;
          for (int j = 0; j < vals[i].length(); ++j)
          {
            w2 += ((Gfx8BitFont) font).getWidth(vals[i].charAt(j)) / 1000.0;
          }
        }
        else
        {
          w2 = vals[i].length() * 0.5;
        }
        if (w2 > w) w = w2;
      }

      fontSize = Math.floor(((xMax - xMin - 4 - 2 * borderWidth) / w < yMax - yMin - 2 * borderWidth)
          ? ((xMax - xMin - 4 - 2 * borderWidth) / w)
              : (yMax - yMin - 2 * borderWidth));

      // The computed size is written back into the Tf size operand so the emitted DA uses it.
      if (tfPos >= 0)
      {
        daToksBuf.set(tfPos + 1, Double.toString(fontSize));
      }
    }

    // The first baseline sits one row height (1.1 * fontSize) below the top of the box, and each
    // later row moves down by the same amount.
    double y = yMax - yMin - 1.1 * fontSize;
    for (i = Math.max(topIdx, 0); i < nVals; ++i)
    {
      this.appearBuf.append("q\n");
      // The bar spans the inner width, starting 0.2 * fontSize below the baseline and 1.1 *
      // fontSize tall.
      if (selection[i])
      {
        this.appearBuf.append("0 g f\n");
        this.appearBuf.append((borderWidth) + " " + (y - 0.2 * fontSize) + " "
            + (xMax - xMin - 2 * borderWidth) + " " + (1.1 * fontSize) + " re f\n");
      }
      this.appearBuf.append("BT\n");

      if (font != null && !font.isCIDFont())
      {
        w2 = 0;
        for (int j = 0; j < vals[i].length(); ++j)
        {
          w2 += ((Gfx8BitFont) font).getWidth(vals[i].charAt(j)) / 1000.0;
        }
      }
      else
      {
        w2 = vals[i].length() * 0.5;
      }
      // w2 was in text-space units; scaling by fontSize gives the row width used for alignment.
      w2 *= fontSize;

      // quadding: 0 left, 1 centered, 2 right
      double tx = 0;
      switch (quadding)
      {
        case 0:
        default:
          tx = borderWidth + 2;
          break;
        case 1:
          tx = (xMax - xMin - w2) / 2;
          break;
        case 2:
          tx = xMax - xMin - borderWidth - 2 - w2;
          break;
      }

      // Tm operands 4 and 5 are the translation, so replacing them places the row at (tx, y);
      // without a Tm in DA a full matrix is appended instead.
      if (tmPos >= 0)
      {
        daToksBuf.set(tmPos + 4, Double.toString(tx));
        daToksBuf.set(tmPos + 5, Double.toString(y));
      }

      if (daToksBuf != null)
      {
        for (int i2 = 0; i2 < daToksBuf.size(); ++i2)
        {
          this.appearBuf.append((String) daToksBuf.get(i2));
          this.appearBuf.append(' ');
        }
      }
      if (tmPos < 0)
      {
        this.appearBuf.append("1 0 0 1 " + (tx) + " " + (y) + " Tm\n");
      }

      if (selection[i])
      {
        this.appearBuf.append("1 g\n");
      }
      this.appearBuf.append('(');
      for (int j = 0; j < vals[i].length(); ++j)
      {
        char c = vals[i].charAt(j);
        // Escapes the literal string: parentheses and backslash get a backslash, and characters
        // below 0x20 or at or above 0x80 become a three-digit octal escape of their low byte, so a
        // newline becomes \012.
        if (c == '(' || c == ')' || c == '\\')
        {
          this.appearBuf.append('\\');
          this.appearBuf.append(c);
        }
        else if (c < 0x20 || c >= 0x80)
        {
          String s = Integer.toOctalString(c & 0xff);
          s = "000".substring(0, 3 - s.length()) + s;
          this.appearBuf.append('\\');
          this.appearBuf.append(s);
        }
        else
        {
          this.appearBuf.append(c);
        }
      }
      this.appearBuf.append(") Tj\n");

      this.appearBuf.append("ET\n");
      this.appearBuf.append("Q\n");

      y -= 1.1 * fontSize;
    }
  }

  /**
   * Appends one text value in one of three layouts: wrapped lines when multiline is set, one
   * character per comb cell when nCombs is positive, or a single line otherwise. DA is split into
   * tokens as in drawListBox, and a Tf size of 0 is replaced by a fitted size. txField wraps the
   * output in /Tx marked content.
   */
  private void drawText(String text, String da, GfxFontDict fontDict,
      boolean multiline, int nCombs, int quadding,
      boolean txField, boolean forceZapfDingbats)
  {
    // token positions of the Tf and Tm operands in the DA string
    int tfPos = -1;
    int tmPos = -1;

    Vector daToksBuf = null;
    if (da != null)
    {
      daToksBuf = new Vector();
      int i = 0;
      int j = 0;
      while (i < da.length())
      {
        while (j < da.length() && Lexer.isSpace(da.charAt(j)))
        {
          ++j;
        }
        if (j < da.length())
        {
          for (i = j + 1; i < da.length(); i++)
          {
            if (Lexer.isSpace(da.charAt(i)))
            {
              break;
            }
          }
          daToksBuf.add(da.substring(j, i));
          j = i;
        }
        else
        {
          i = j;
        }
      }
      for (i = 2; i < daToksBuf.size(); ++i)
      {
        if (i >= 2 && ((String) daToksBuf.get(i)).equals("Tf"))
        {
          tfPos = i - 2;
        }
        else if (i >= 6 && ((String) daToksBuf.get(i)).equals("Tm"))
        {
          tmPos = i - 6;
        }
      }
    }

    // Replacing the name before the font lookup means the lookup, the width metrics and the
    // emitted DA all use /ZaDb.
    if (forceZapfDingbats && tfPos >= 0)
    {
      String fontName = (String) daToksBuf.get(tfPos);
      if (!fontName.equals("/ZaDb"))
      {
        daToksBuf.set(tfPos, "/ZaDb");
      }
    }

    GfxFont font = null;
    double fontSize;
    if (tfPos >= 0)
    {
      String fontName = (String) daToksBuf.get(tfPos);
      if (fontName.startsWith("/"))
      {
        if (fontDict != null)
        {
          font = fontDict.lookup(fontName);
          if (font == null)
          {
            PDFError.error(-1, "Unknown font in field's DA string");
          }
        }
        else
        {
          font = null;
          PDFError.error(-1, "Unknown font in field's DA string");
        }
      }
      else
      {
        PDFError.error(-1, "Invalid font name in 'Tf' operator in field's DA string");
      }

      String fontNameSize = (String) daToksBuf.get(tfPos + 1);
      fontSize = 0.;
      try
      {
        fontSize = Double.parseDouble(fontNameSize);
      }
      catch (NumberFormatException e)
      {
      }
    }
    else
    {
      PDFError.error(-1, "Missing 'Tf' operator in field's DA string");

      fontSize = 0;
      font = null;
    }

    double w;
    double borderWidth = this.borderStyle.width;

    if (txField)
    {
      this.appearBuf.append("/Tx BMC\n");
    }

    this.appearBuf.append("q\n");
    this.appearBuf.append("BT\n");
    if (multiline)
    {
      // Wrap width: the inner width with 2 units of padding on each side.
      double combWidth = xMax - xMin - 2 * borderWidth - 4;

      // Auto size for wrapped text starts at 20 and drops by 1 until the height left after one
      // fontSize per line is at least 0.33 * fontSize, or the size reaches 1. A 50-high box whose
      // text wraps to 3 lines at every size stops at 15, since 50 - 45 = 5 >= 4.95, while 16
      // leaves 2 < 5.28.
      if (fontSize == 0)
      {
        fontSize = 20;
        do
        {
          int start = 0;
          double h = yMax - yMin;
          w = 0;
          while (start < text.length())
          {
            NextLineParams nextLineParams = getNextLine(text, start, font, fontSize, combWidth);
            w = (nextLineParams.width > w) ? nextLineParams.width : w;
            start = nextLineParams.next;
            h -= fontSize;
          }

          if (h >= .33 * fontSize)
          {
            break;
          }
          --fontSize;
        }
        while (fontSize > 1);

        if (tfPos >= 0)
        {
          daToksBuf.set(tfPos + 1, Double.toString(fontSize));
        }
      }

      // The text matrix starts at the top-left of the box; each line's Td then moves down one
      // fontSize, so the first baseline is fontSize below the top.
      double yTm = yMax - yMin;
      if (tmPos >= 0)
      {
        daToksBuf.set(tmPos + 4, "0");
        daToksBuf.set(tmPos + 5, Double.toString(yTm));
      }
      if (daToksBuf != null)
      {
        for (int i2 = 0; i2 < daToksBuf.size(); ++i2)
        {
          this.appearBuf.append((String) daToksBuf.get(i2));
          this.appearBuf.append(' ');
        }
      }
      if (tmPos < 0)
      {
        this.appearBuf.append("1 0 0 1 0 " + (yTm) + " Tm\n");
      }

      double xPrev = 0;
      int start = 0;
      while (start < text.length())
      {
        NextLineParams nextLineParams = getNextLine(text, start, font, fontSize, combWidth);
        // quadding: 0 left, 1 centered, 2 right
        double tx = 0;
        switch (quadding)
        {
          case 0:
          default:
            tx = borderWidth + 2;
            break;
          case 1:
            tx = (xMax - xMin - nextLineParams.width) / 2;
            break;
          case 2:
            tx = xMax - xMin - borderWidth - 2 - nextLineParams.width;
            break;
        }

        // Td is relative to the previous line start, so the horizontal step is the change from the
        // previous tx; centered lines of widths 40 and 20 in a 100-wide box give tx 30 then 40,
        // emitted as 30 and 10.
        this.appearBuf.append((tx - xPrev) + " " + (-fontSize) + " Td\n");

        this.appearBuf.append('(');
        // Only characters before end are drawn; the spaces and line break between end and next are
        // skipped.
        while (start < nextLineParams.end)
        {
          char c = text.charAt(start++);
          if (c == '(' || c == ')' || c == '\\')
          {
            this.appearBuf.append('\\');
            this.appearBuf.append(c);
          }
          else if (c < 0x20 || c >= 0x80)
          {
            String s = Integer.toOctalString(c & 0xff);
            s = "000".substring(0, 3 - s.length()) + s;
            this.appearBuf.append('\\');
            this.appearBuf.append(s);
          }
          else
          {
            this.appearBuf.append(c);
          }
        }
        this.appearBuf.append(") Tj\n");

        start = nextLineParams.next;
        xPrev = tx;
      }
    }
    else if (nCombs > 0)
    {
      // Cell width is the inner width split evenly across nCombs; the auto size is the smaller of
      // the cell width and the inner height, floored.
      w = (xMax - xMin - 2 * borderWidth) / nCombs;

      if (fontSize == 0)
      {
        fontSize = Math.floor((w < yMax - yMin - 2 * borderWidth)
            ? w
                : yMax - yMin - 2 * borderWidth);
        if (tfPos >= 0)
        {
          daToksBuf.set(tfPos + 1, Double.toString(fontSize));
        }
      }

      double tx = 0;
      switch (quadding)
      {
        case 0:
        default:
          tx = borderWidth + 2;
          break;
        case 1:
          // Centering shifts by half the empty cells: 5 combs, 2 characters and cell width 10 give
          // borderWidth + 2 + 15. Text longer than nCombs gives a negative shift.
          tx = borderWidth + 2 + .5 * (nCombs - text.length()) * w;
          break;
        case 2:
          tx = borderWidth + 2 + (nCombs - text.length()) * w;
          break;
      }

      // Baseline at half the box height minus 0.4 * fontSize, which roughly centers the glyphs
      // vertically.
      double ty = .5 * (yMax - yMin) - .4 * fontSize;

      if (tmPos >= 0)
      {
        daToksBuf.set(tmPos + 4, Double.toString(tx));
        daToksBuf.set(tmPos + 5, Double.toString(ty));
      }
      if (daToksBuf != null)
      {
        for (int i2 = 0; i2 < daToksBuf.size(); ++i2)
        {
          this.appearBuf.append((String) daToksBuf.get(i2));
          this.appearBuf.append(' ');
        }
      }
      if (tmPos < 0)
      {
        this.appearBuf.append("1 0 0 1 " + (tx) + " " + (ty) + " Tm\n");
      }

      // Each character is its own Tj, and before each one after the first, Td advances one cell
      // width.
      String wStr = w + " 0 Td\n";
      for (int i = 0; i < text.length(); i++)
      {
        if (i > 0)
        {
          this.appearBuf.append(wStr);
        }
        this.appearBuf.append('(');
        char c = text.charAt(i);
        if (c == '(' || c == ')' || c == '\\')
        {
          this.appearBuf.append('\\');
          this.appearBuf.append(c);
        }
        else if (c < 0x20 || c >= 0x80)
        {
          String s = Integer.toOctalString(c & 0xff);
          s = "000".substring(0, 3 - s.length()) + s;
          this.appearBuf.append('\\');
          this.appearBuf.append(s);
        }
        else
        {
          this.appearBuf.append(c);
        }
        this.appearBuf.append(") Tj\n");
      }
    }
    else
    {
      // Text width in text-space units, from glyph widths / 1000 for a simple font or 0.5 per
      // character otherwise; auto sizing then uses the same formula as drawListBox.
      double textLength;
      if (font != null && !font.isCIDFont())
      {
        textLength = 0;
        for (int i = 0; i < text.length(); ++i)
        {
          textLength += ((Gfx8BitFont) font).getWidth(text.charAt(i)) / 1000.0;
        }
      }
      else
      {
        textLength = 0.5 * text.length();
      }

      if (fontSize == 0)
      {
        fontSize = Math.floor(((xMax - xMin - 4 - 2 * borderWidth) / textLength < yMax - yMin - 2 * borderWidth)
            ? ((xMax - xMin - 4 - 2 * borderWidth) / textLength)
                : (yMax - yMin - 2 * borderWidth));
        if (tfPos >= 0)
        {
          daToksBuf.set(tfPos + 1, Double.toString(fontSize));
        }
      }
      w = textLength * fontSize;

      double tx = 0;
      switch (quadding)
      {
        case 0:
        default:
          tx = borderWidth + 2;
          break;
        case 1:
          tx = (xMax - xMin - w) / 2;
          break;
        case 2:
          tx = xMax - xMin - borderWidth - 2 - w;
          break;
      }

      double ty = .5 * (yMax - yMin) - .4 * fontSize;

      if (tmPos >= 0)
      {
        daToksBuf.set(tmPos + 4, Double.toString(tx));
        daToksBuf.set(tmPos + 5, Double.toString(ty));
      }
      if (daToksBuf != null)
      {
        for (int i2 = 0; i2 < daToksBuf.size(); ++i2)
        {
          this.appearBuf.append((String) daToksBuf.get(i2));
          this.appearBuf.append(' ');
        }
      }
      if (tmPos < 0)
      {
        this.appearBuf.append("1 0 0 1 " + (tx) + " " + (ty) + " Tm\n");
      }

      this.appearBuf.append('(');
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        if (c == '(' || c == ')' || c == '\\')
        {
          this.appearBuf.append('\\');
          this.appearBuf.append(c);
        }
        else if (c < 0x20 || c >= 0x80)
        {
          String s = Integer.toOctalString(c & 0xff);
          s = "000".substring(0, 3 - s.length()) + s;
          this.appearBuf.append('\\');
          this.appearBuf.append(s);
        }
        else
        {
          this.appearBuf.append(c);
        }
      }
      this.appearBuf.append(") Tj\n");
    }
    this.appearBuf.append("ET\n");
    this.appearBuf.append("Q\n");

    if (txField)
    {
      this.appearBuf.append("EMC\n");
    }
  }

  /**
   * Looks up key in the field and, when it is absent, walks the /Parent chain so a value set on an
   * ancestor is found; returns null when no dictionary in the chain has the key.
   */
  private Object fieldLookup(PDFDict field, String key)
  {
    Object obj1, obj2;

    obj1 = field.lookup(key);
    if (obj1 == null)
    {
      obj2 = field.lookup("/Parent");
      if (obj2 instanceof PDFDict)
      {
        obj1 = fieldLookup((PDFDict) obj2, key);
      }
      else
      {
        obj1 = null;
      }
    }
    return obj1;
  }

  /**
   * Finds the next line starting at start that fits in width, breaking at a newline or, on
   * overflow, at the last space. Returns end, the exclusive end of the drawn characters, their
   * width at fontSize, and next, the index after trailing spaces and an optional \r then \n. With
   * no font, fontSize 10 and width 12 on "ab cd", the scan stops after the space at 15 > 12, backs
   * up to end 2 with width 10, and next is 3.
   */
  private static NextLineParams getNextLine(String text, int start, GfxFont font, double fontSize, double width)
  {
    int next;
    double w;
    char c;
    int end;

    // Stops one character past the point where the width first exceeds the limit, or at a line
    // break, which is excluded.
    for (end = start, w = 0; end < text.length() && w <= width; ++end)
    {
      c = text.charAt(end);
      if (c == '\n' || c == '\r')
      {
        break;
      }
      w += (font != null && !font.isCIDFont())
          ? (((Gfx8BitFont) font).getWidth(c) / 1000.0) * fontSize
          : 0.5 * fontSize;
    }

    // Backs up to the last space in the scanned run and drops the spaces before it; if the run has
    // no space, all scanned characters stay on the line.
    if (w > width)
    {
      for (next = end; next > start; --next)
      {
        if (text.charAt(next - 1) == ' ')
        {
          break;
        }
      }
      while (next > start && text.charAt(next - 1) == ' ')
      {
        --next;
      }
      if (next > start)
      {
        end = next;
      }
      // Forces progress: with a negative width nothing is scanned, so one character is put on the
      // line.
      if (end == start)
      {
        end = start + 1;
      }
    }

    // Recomputes the width for exactly the characters kept.
    w = 0;
    while (start < end)
    {
      w += (font != null && !font.isCIDFont())
          ? (((Gfx8BitFont) font).getWidth(text.charAt(start)) / 1000.0) * fontSize
          : 0.5 * fontSize;
      start++;
    }

    next = end;
    while (next < text.length() && text.charAt(next) == ' ')
    {
      ++next;
    }

    // A \r, a \n or \r\n ends the line once; a second break yields an empty line on the next call.
    if (next < text.length() && text.charAt(next) == '\r')
    {
      ++next;
    }

    if (next < text.length() && text.charAt(next) == '\n')
    {
      ++next;
    }
    return new NextLineParams(end, w, next);
  }

  private static final class NextLineParams
  {
    NextLineParams(int end, double width, int next)
    {
      this.end = end;
      this.width = width;
      this.next = next;
    }

    int next;

    int end;

    double width;
  }

  /**
   * Appends a color operator from up to four components: four give CMYK (k/K), three give RGB
   * (rg/RG), and any other count uses the first as gray (g/G), so an empty array gives gray 0.
   * fill picks the lowercase nonstroking form. A positive adjust moves each component halfway
   * toward 1 and a negative one halves it, so 0.2 becomes 0.6 or 0.1.
   */
  private void setColor(PDFArray arr, boolean fill, int adjust)
  {
    String c;
    double[] comps;
    Object obj;
    int nComps = arr.v.size();
    if (nComps > 4)
    {
      nComps = 4;
    }
    comps = new double[4];
    for (int i = 0; i < nComps && i < 4; ++i)
    {
      obj = arr.get(i);
      comps[i] = (obj instanceof Number) ? ((Number) obj).doubleValue() : 0;
    }
    // In CMYK larger components are darker, so the sign is flipped to keep a positive adjust
    // meaning lighter.
    if (nComps == 4)
    {
      adjust = -adjust;
    }
    if (adjust > 0)
    {
      for (int i = 0; i < nComps; ++i)
      {
        comps[i] = comps[i] * .5 + .5;
      }
    }
    else if (adjust < 0)
    {
      for (int i = 0; i < nComps; ++i)
      {
        comps[i] *= .5;
      }
    }
    c = nComps == 4
        ? (comps[0] + " " + comps[1] + " " + comps[2] + " " + comps[3] + " " + (fill ? "k" : "K") + "\n")
        : (nComps == 3
            ? (comps[0] + " " + comps[1] + " " + comps[2] + " " + (fill ? "rg" : "RG") + "\n")
                    : (comps[0] + " " + (fill ? "g" : "G") + "\n"));
    this.appearBuf.append(c);
  }

  /**
   * Builds a new appearance stream for a widget from its field dictionary, the annotation
   * dictionary and the AcroForm dictionary; other annotation types are left unchanged. Drawing
   * order is background, border, then the value for the field type; the result replaces
   * appearance.
   */
  final void generateFieldAppearance(PDFDict field, PDFDict annot, PDFDict acroForm)
  {
    PDFDict mk;

    if ("/Widget".equals(this.type))
    {
      this.appearBuf = new StringBuffer();

      Object mkObj = annot.lookup("/MK");
      mk = (mkObj instanceof PDFDict) ? (PDFDict) mkObj : null;

      if (mk != null)
      {
        // /MK /BG fills the whole box when it has at least one component.
        Object obj2 = mk.lookup("/BG");
        if (obj2 instanceof PDFArray && ((PDFArray) obj2).v.size() > 0)
        {
          setColor((PDFArray) obj2, true, 0);
          this.appearBuf.append("0 0 " + (this.xMax - this.xMin) + " " + (this.yMax - this.yMin) + " re f\n");
        }
      }

      double w, h;
      // Type and flags may be set on an ancestor field, so both go through fieldLookup; a missing
      // /Ff counts as 0.
      Object ftObj = fieldLookup(field, "/FT");
      Object ffObj = fieldLookup(field, "/Ff");
      int ff = (ffObj instanceof Integer) ? ((Integer) ffObj).intValue() : 0;

      // border color: /BC, falling back to /BG
      Object obj2;
      // A border is drawn only when the width is positive and /MK has a non-empty /BC, or failing
      // that a non-empty /BG; obj2 ends up holding whichever array matched.
      if (mk != null && this.borderStyle.width > 0
          && ((obj2 = mk.lookup("/BC")) instanceof PDFArray
              && ((PDFArray) obj2).v.size() > 0 || (obj2 = mk.lookup("/BG")) instanceof PDFArray
                  && ((PDFArray) obj2).v.size() > 0))
      {
        w = this.xMax - this.xMin;
        h = this.yMax - this.yMin;
        boolean noCaption = !(mk.lookup("/CA") instanceof PDFString);

        // radio button without caption
        if (ftObj == "/Btn" && (ff & 0x8000) != 0 && noCaption)
        {
          // The circle radius is half the shorter side, reduced so the stroke stays inside the
          // box: by half the width for solid lines, a quarter for bevels.
          double r = .5 * (w < h ? w : h);
          switch (this.borderStyle.type)
          {
            case 2: // dashed
            {
              this.appearBuf.append("[");
              double[] dash = this.borderStyle.dash;
              for (int k = 0; dash != null && k < dash.length; ++k)
              {
                this.appearBuf.append(" " + dash[k]);
              }
              this.appearBuf.append("] 0 d\n");
            }
            // fall through
            case 1: // solid
            case 5: // underlined
              this.appearBuf.append(this.borderStyle.width + " w\n");
              setColor((PDFArray) obj2, false, 0);
              drawCircle(.5 * w, .5 * h, r - .5 * this.borderStyle.width, false);
              break;

            case 3: // beveled
            case 4: // inset
            {
              this.appearBuf.append((.5 * this.borderStyle.width) + " w\n");
              setColor((PDFArray) obj2, false, 0);
              drawCircle(.5 * w, .5 * h, r - .25 * this.borderStyle.width, false);
              // Beveled lightens the upper-left arc and darkens the lower-right one; inset does
              // the opposite.
              setColor((PDFArray) obj2, false, this.borderStyle.type == 3
                  ? 1
                      : -1);
              double trx = .5 * w;
              double try1 = .5 * h;
              // Bevel arcs use a radius 0.75 * width inside the edge; dividing by sqrt(2) gives
              // the offset of points at 45 degrees. The factors 0.44771525 and 1.55228475 are 1
              // minus and 1 plus the Bezier circle constant. This arc covers the upper-left half
              // of the circle and the next one the lower-right half.
              double tr = (r - .75 * this.borderStyle.width) / Math.sqrt(2);
              this.appearBuf.append((trx + tr) + " " + (try1 + tr) + " m\n");
              this.appearBuf.append((trx + 0.44771525 * tr) + " " + (try1 + 1.55228475 * tr) + " "
                  + (trx - 0.44771525 * tr) + " " + (try1 + 1.55228475 * tr) + " " + (trx - tr) + " "
                  + (try1 + tr) + " c\n");
              this.appearBuf.append((trx - 1.55228475 * tr) + " " + (try1 + 0.44771525 * tr) + " "
                  + (trx - 1.55228475 * tr) + " " + (try1 - 0.44771525 * tr) + " " + (trx - tr) + " "
                  + (try1 - tr) + " c\n");
              this.appearBuf.append("S\n");
              setColor((PDFArray) obj2, false, this.borderStyle.type == 3
                  ? -1
                      : 1);
              trx = .5 * w;
              try1 = .5 * h;
              tr = (r - .75 * this.borderStyle.width) / Math.sqrt(2);
              this.appearBuf.append((trx - tr) + " " + (try1 - tr) + " m\n");
              this.appearBuf.append((trx - 0.44771525 * tr) + " " + (try1 - 1.55228475 * tr) + " "
                  + (trx + 0.44771525 * tr) + " " + (try1 - 1.55228475 * tr) + " " + (trx + tr) + " "
                  + (try1 - tr) + " c\n");
              this.appearBuf.append((trx + 1.55228475 * tr) + " " + (try1 - 0.44771525 * tr) + " "
                  + (trx + 1.55228475 * tr) + " " + (try1 + 0.44771525 * tr) + " " + (trx + tr) + " "
                  + (try1 + tr) + " c\n");
              this.appearBuf.append("S\n");
              break;
            }

            default:
              break;
          }
        }
        else
        {
          switch (this.borderStyle.type)
          {
            case 1: // solid
            {
              // A stroke is centered on its path, so the rectangle is inset by half the line width
              // to keep the whole border inside the box.
              this.appearBuf.append((this.borderStyle.width) + " w\n");
              setColor((PDFArray) obj2, false, 0);

              this.appearBuf.append((.5 * this.borderStyle.width)
                  + " "
                  + (.5 * this.borderStyle.width)
                  + " "
                  + (w - this.borderStyle.width)
                  + " "
                  + (h - this.borderStyle.width)
                  + " re s\n");
              break;
            }

            case 2: // dashed
            {
              this.appearBuf.append("[");
              double[] dash = this.borderStyle.dash;
              for (int k = 0; dash != null && k < dash.length; ++k)
              {
                this.appearBuf.append(" " + dash[k]);
              }
              this.appearBuf.append("] 0 d\n");
              this.appearBuf.append((this.borderStyle.width) + " w\n");
              setColor((PDFArray) obj2, false, 0);
              this.appearBuf.append((.5 * this.borderStyle.width)
                  + " "
                  + (.5 * this.borderStyle.width)
                  + " "
                  + (w - this.borderStyle.width)
                  + " "
                  + (h - this.borderStyle.width)
                  + " re s\n");
              break;
            }

            case 3: // beveled
            case 4: // inset
            {
              // Beveled or inset rectangles are two filled L-shaped bands, the left-and-top band
              // first and the bottom-and-right band second; beveled draws them lighter then
              // darker, inset the reverse.
              setColor((PDFArray) obj2, true, (this.borderStyle.type == 3)
                  ? 1
                      : -1);
              this.appearBuf.append("0 0 m\n");
              this.appearBuf.append("0 " + h + " l\n");
              this.appearBuf.append(w + " " + h + " l\n");
              this.appearBuf.append((w - this.borderStyle.width)
                  + " "
                  + (h - this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append((this.borderStyle.width)
                  + " "
                  + (h - this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append((this.borderStyle.width)
                  + " "
                  + (this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append("f\n");
              setColor((PDFArray) obj2, true, (this.borderStyle.type == 3)
                  ? -1
                      : 1);
              this.appearBuf.append("0 0 m\n");
              this.appearBuf.append(w + " 0 l\n");
              this.appearBuf.append(w + " " + h + " l\n");
              this.appearBuf.append((w - this.borderStyle.width)
                  + " "
                  + (h - this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append((w - this.borderStyle.width)
                  + " "
                  + (this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append((this.borderStyle.width)
                  + " "
                  + (this.borderStyle.width)
                  + " l\n");
              this.appearBuf.append("f\n");
              break;
            }

            case 5: // underlined
            {
              this.appearBuf.append((this.borderStyle.width) + " w\n");
              setColor((PDFArray) obj2, false, 0);
              this.appearBuf.append("0 0 m " + w + " 0 l s\n");
              break;
            }

            default:
              break;
          }

          // Clips all later drawing to the area inside the border width on every side.
          this.appearBuf.append((this.borderStyle.width)
              + " "
              + (this.borderStyle.width)
              + " "
              + (w - 2 * this.borderStyle.width)
              + " "
              + (h - 2 * this.borderStyle.width)
              + " re W n\n");
        }
      }

      GfxFontDict fontDict;
      // Fonts for DA lookup come from the AcroForm's /DR /Font; without them fontDict is null and
      // every DA font name is reported as unknown.
      Object drObj1 = acroForm.lookup("/DR");
      Object fontDictObj;
      if (drObj1 instanceof PDFDict
          && (fontDictObj = ((PDFDict) drObj1).lookup("/Font")) instanceof PDFDict)
      {
        fontDict = new GfxFontDict(this.xref, null, (PDFDict) fontDictObj, null, 0, 0);
      }
      else
      {
        fontDict = null;
      }

      String da;
      // DA comes from the field or an ancestor, then from the AcroForm; only a PDFString is used,
      // otherwise da stays null.
      Object daObj = fieldLookup(field, "/DA");
      if (daObj == null)
      {
        daObj = acroForm.lookup("/DA");
      }
      da = (daObj instanceof PDFString) ? ((PDFString) daObj).str : null;

      if (ftObj == "/Btn")
      {
        String caption;
        Object caObj;
        caption = null;
        if (mk != null && (caObj = mk.lookup("/CA")) instanceof PDFString)
        {
          caption = ((PDFString) caObj).str;
        }

        if ((ff & 0x8000) != 0) // radio button
        {
          Object asObj, vObj;

          // The on state is drawn only when /V is a name and the annotation's /AS is the same
          // object, compared by reference.
          vObj = fieldLookup(field, "/V");
          if ((vObj instanceof String
              && ((String) vObj).startsWith("/")) && (asObj = annot.lookup("/AS")) == vObj)
          {
            if (caption != null)
            {
              // A caption is drawn centered in /ZaDb; without one, a filled dot of radius 0.2
              // times the shorter side is drawn in the /BC color.
              drawText(caption, da, fontDict, false, 0, 1, false, true);
            }
            else if (mk != null)
            {
              Object bcObj;
              if ((bcObj = mk.lookup("/BC")) instanceof PDFArray && ((PDFArray) bcObj).v.size() > 0)
              {
                w = this.xMax - this.xMin;
                h = this.yMax - this.yMin;
                setColor((PDFArray) bcObj, true, 0);
                drawCircle(.5 * w, .5 * h, .2 * (w < h ? w : h), true);
              }
            }
          }
        }
        else if ((ff & 0x10000) != 0) // push button
        {
          if (caption != null)
          {
            drawText(caption, da, fontDict, false, 0, 1, false, false);
          }
        }
        else // check box
        {
          Object vObj = fieldLookup(field, "/V");
          // Checked only when /V is the /Yes name, compared by reference; the caption, or "3"
          // without one, is drawn centered in /ZaDb.
          if (vObj == (Object) "/Yes")
          {
            drawText(caption != null ? caption : "3", da, fontDict, false, 0, 1, false, true);
          }
        }
      }
      else if (ftObj == "/Tx")
      {
        Object vObj;
        vObj = fieldLookup(field, "/V");
        if (vObj instanceof PDFString)
        {
          Object quaddingObj = fieldLookup(field, "/Q");
          int quadding = (quaddingObj instanceof Integer) ? ((Integer) quaddingObj).intValue() : 0;
          int maxLen = 0;
          // The comb flag takes effect only together with an integer /MaxLen; otherwise maxLen
          // stays 0. The multiline flag still takes priority inside drawText.
          if ((ff & 0x1000000) != 0)
          {
            Object maxLenObj = fieldLookup(field, "/MaxLen");
            if (maxLenObj instanceof Integer)
            {
              maxLen = ((Integer) maxLenObj).intValue();
            }
          }
          drawText(((PDFString) vObj).str, da,
              fontDict, (ff & 0x1000) != 0, maxLen,
                  quadding, true, false);
        }
      }
      else if (ftObj == "/Ch")
      {
        Object quaddingObj = fieldLookup(field, "/Q");
        int quadding = (quaddingObj instanceof Integer) ? ((Integer) quaddingObj).intValue() : 0;
        if ((ff & 0x20000) != 0) // combo box
        {
          Object vObj = fieldLookup(field, "/V");
          if (vObj instanceof PDFString)
          {
            drawText(((PDFString) vObj).str, da,
                fontDict, false, 0, quadding, true, false);
          }
        }
        else // list box
        {
          // /Opt and /TI are read from this field only, not inherited. Each option is a string or
          // a two-entry array whose second entry is the displayed string; anything else shows as
          // empty.
          Object tiObj, optObj = field.lookup("/Opt");
          if (optObj instanceof PDFArray)
          {
            int nOpt = ((PDFArray) optObj).v.size();
            String[] optStrings = new String[nOpt];
            for (int i = 0; i < nOpt; ++i)
            {
              optStrings[i] = null;
              Object opt1Obj = ((PDFArray) optObj).get(i);
              if (opt1Obj instanceof PDFString)
              {
                optStrings[i] = ((PDFString) opt1Obj).str;
              }
              else if (opt1Obj instanceof PDFArray && ((PDFArray) opt1Obj).v.size() == 2)
              {
                Object optStrObj = ((PDFArray) opt1Obj).get(1);
                if (optStrObj instanceof PDFString)
                {
                  optStrings[i] = ((PDFString) optStrObj).str;
                }
              }
              if (optStrings[i] == null)
              {
                optStrings[i] = "";
              }
            }
            boolean[] state = new boolean[nOpt];
            // An option is selected when /V is a string equal to it, or an array holding an equal
            // string; options with the same text are all selected.
            Object vObj = fieldLookup(field, "/V");
            for (int i = 0; i < nOpt; ++i)
            {
              state[i] = false;
              if (vObj instanceof PDFString)
              {
                if (((PDFString) vObj).str.equals(optStrings[i]))
                {
                  state[i] = true;
                }
              }
              else if (vObj instanceof PDFArray)
              {
                for (int j = 0; j < ((PDFArray) vObj).v.size(); ++j)
                {
                  Object v1Obj = ((PDFArray) vObj).get(j);
                  if (v1Obj instanceof PDFString && ((PDFString) v1Obj).str.equals(optStrings[i]))
                  {
                    state[i] = true;
                  }
                }
              }
            }
            tiObj = field.lookup("/TI");
            drawListBox(optStrings, state, nOpt, (tiObj instanceof Integer)
                ? ((Integer) tiObj).intValue()
                    : 0, da, fontDict, quadding);
          }
        }
      }
      else if (ftObj != "/Sig")
      {
        PDFError.error(-1, "Unknown field type");
      }

      // Wraps the buffer as a form XObject whose bounding box is the annotation size at the
      // origin, matching the relative coordinates used above, with /DR as its resources.
      PDFDict formDict = new PDFDict(xref);
      formDict.add("/Length", Integer.valueOf(this.appearBuf.length()));
      formDict.add("/Subtype", "/Form");
      PDFArray bboxArr = new PDFArray(xref);
      bboxArr.add((double) 0);
      bboxArr.add((double) 0);
      bboxArr.add((double) (this.xMax - this.xMin));
      bboxArr.add((double) (this.yMax - this.yMin));
      formDict.add("/BBox", bboxArr);
      if (drObj1 instanceof PDFDict)
      {
        formDict.add("/Resources", drObj1);
      }
      // Each char is cast to a byte, keeping only its low 8 bits.
      byte[] data = new byte[this.appearBuf.length()];
      for (int i = 0; i < this.appearBuf.length(); ++i)
      {
        data[i] = (byte) this.appearBuf.charAt(i);
      }
      this.appearance = new MemStream(data, 0, this.appearBuf.length(), formDict);
    }
  }
}
