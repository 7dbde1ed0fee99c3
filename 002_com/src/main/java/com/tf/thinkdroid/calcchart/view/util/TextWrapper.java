package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator implementation to wrap text conforming to the given width limit.
 */
public final class TextWrapper implements Iterator<String> {

  /** The character groups to divide the given string to those groups. */
  static final class CharGroups implements Iterator<String> {
    String source;
    boolean asciiMode;
    int length;
    int cursor;
    int asciiBegin;
    int nonasciiBegin;

    public final boolean hasNext() {
      return cursor < length;
    }

    /**
     * The mode flag must be set to the kind of the first character before the first call, or an
     * empty leading group is returned.
     */
    public final String next() {
      final String source = this.source;
      int i = cursor;
      while (i < length) {
        char c = source.charAt(i);
        if (isAscii(c)) {
          if (!asciiMode) {
            asciiMode = true;
            asciiBegin = i;
            cursor = i;
            return source.substring(nonasciiBegin, i);
          }
        } else if (asciiMode) {
          asciiMode = false;
          nonasciiBegin = i;
          cursor = i;
          return source.substring(asciiBegin, i);
        }
        i++;
      }

      // The loop ends without returning only for the final group, which runs from the cursor to
      // the end of the source.
      if (cursor < length) {
        i = cursor;
        cursor = length;
        return source.substring(i);
      }
      throw new NoSuchElementException();
    }

    public final void remove() {
      throw new UnsupportedOperationException();
    }

  } // end class CharGroups

  static final boolean isAscii(char c) {
    // True only for code points 0 to 127, so any bit at or above 0x80 marks a character as
    // non-ASCII.
    return (c & 0xff80) == 0;
  }

  private String content;
  private Paint textPaint;
  private float widthLimit;
  private SafeTextMeasurer safeMeasurer = new SafeTextMeasurer();

  // for temporary uses
  private CharGroups tempCharGroups = new CharGroups();

  private float spaceWidth;
  private float textWidth;
  private int spaces;

  private StringBuilder lineBuffer = new StringBuilder();

  private int contentLength;
  private int cursor;
  private int prevCursor;

  /** Empty constructor for using recycle method. */
  TextWrapper() {
  }

  /**
   * <p>Usage, </p>
   * <pre>
   * TextWrapper lines = new TextWrapper("this is a long text", paint, 100);
   * float nextY = y;
   *
   * for (Iterator<String> it = lines; it.hasNext();) {
   *   String line = it.next();
   *   c.drawText(line, x, nextY, paint);
   *   nextY += lineHeight;
   * }
   * </pre>
   *
   * @param content the text to draw
   * @param textPaint the paint used to measure the text
   * @param widthLimit the limit width to fit to the input text
   */
  public TextWrapper(String content, Paint textPaint, float widthLimit) {
    init(content, textPaint, widthLimit);
  }

  private void clearLine() {
    spaces = 0;
    textWidth = 0;
    lineBuffer.setLength(0);
  }

  /**
   * Returns the buffered line and clears the buffer.
   */
  private String feedLine() {
    String layout = lineBuffer.toString();
    clearLine();
    return layout;
  }

  /**
   * Gets the index for input string not beyond the width limit on the ASCII range, or
   * the index for input string not beyond the width limit to avoid broken non ASCII
   * characters. If even the first character does not fit, returns 1 when overflow is
   * allowed, otherwise 0.
   */
  private static int getBreakIndex(String string, int offset,
                                   Paint paint, float widthLimit, boolean overflow) {
    int length = string.length();

    // get the first character length and decide if that first character's width may
    // overflow.
    float charWidth = paint.measureText(String.valueOf(string.charAt(offset)));

    // With overflow allowed a single over-wide character is still taken, so an empty line always
    // consumes at least one character and the wrapper advances.
    if (charWidth > widthLimit) {
      return overflow ? 1 : 0;
    }

    // prepare to add next characters;
    float textWidth = charWidth;
    int index = offset + 1;

    for (; index < length; ++index) {
      textWidth += paint.measureText(String.valueOf(string.charAt(index)));
      if (textWidth > widthLimit) {
        break;
      }
    }
    // The returned index is exclusive, the first character that no longer fits, or the string
    // length when all of it fits.
    return index;
  }


  private void init(String content, Paint textPaint, float widthLimit) {
    this.content = content;
    this.textPaint = textPaint;
    this.widthLimit = widthLimit;
    // The length is cached here, so replacing the content requires a recycle call to keep this in
    // step.
    this.contentLength = content.length();
    this.spaceWidth = textPaint.measureText(" ");
    safeMeasurer.prepare(textPaint);
  }

  public final boolean hasNext() {
    return cursor < contentLength;
  }

  public final String next() {
    String content = this.content;
    Paint textPaint = this.textPaint;
    SafeTextMeasurer safeMeasurer= this.safeMeasurer;
    StringBuilder lineBuffer = this.lineBuffer;
    int contentLength = this.contentLength;

    for (;cursor < contentLength;) {

      // step 1, take the next word up to the following white spaces, counting those
      // white spaces
      String token = null;
      {
        boolean containsWhiteSpace = false;
        int contentLen = contentLength;
        int breakStart = -1;

        // Kept so that a partly consumed word can rewind the cursor to just after the characters
        // actually placed on the line.
        prevCursor = cursor;

        int i = cursor;
        for (; i < contentLen; ++i) {
          char c = content.charAt(i);

          if (c == ' ') {
            // Spaces are counted but not appended yet; they are appended in step 2 only if they
            // fit after the word.
            ++spaces;
            if (!containsWhiteSpace) {
              containsWhiteSpace = true;
              breakStart = i;
            }
            continue;
          } else { // if non-white-space character

            if (containsWhiteSpace) {
              // The token excludes the trailing spaces, so a run of spaces between words is
              // measured separately from the word.
              token = content.substring(cursor, breakStart);
              cursor = i;
              break;
            }
          }
        }

        if (token == null) {
          // there's no white space remained
          if (cursor < contentLen) {
            token = content.substring(cursor);
            cursor = contentLen;
          }
        }
      }


      // check if the input string's width may be able to fit to the buffer
      float tokenWidth = safeMeasurer.measureText(token);
      {
        textWidth += tokenWidth;
        if (textWidth <= widthLimit) {
          // the input string fits. then add the input string's content to the
          // buffer, then continue to step 2
          lineBuffer.append(token);
        } else {
          // The word does not fit whole, so its width is removed again and it is split into ASCII
          // and non-ASCII groups instead.
          textWidth -= tokenWidth;
          {
            CharGroups charGroups = this.tempCharGroups;

            // resets and prepares the char groups to iterate the token
            int length = token.length();
            // A token starting with a space, such as text with a leading space, yields an empty
            // word here.
            if (length <= 0) {
              throw new IllegalArgumentException("empty string");
            }

            charGroups.source = token;
            charGroups.length = length;
            charGroups.asciiMode = TextWrapper.isAscii(charGroups.source.charAt(0));
            charGroups.cursor = 0;
            charGroups.asciiBegin = 0;
            charGroups.nonasciiBegin = 0;
          }


          CharGroups charGroups = tempCharGroups;

          int subsummedLen = 0;
          while (charGroups.hasNext()) {
            String subitem = charGroups.next();

            float subwidth = safeMeasurer.measureText(subitem);

            textWidth += subwidth;
            if (textWidth <= widthLimit) {
              lineBuffer.append(subitem);
              subsummedLen += subitem.length();
            } else { // no, overflow
              textWidth -= subwidth;

              // an empty line may take at least one character even if it overflows
              boolean lineEmpty = (textWidth == 0);

              // should break?
              boolean shouldBreak = (lineEmpty ||
                (isAscii(subitem.charAt(0)) == false));

              if (shouldBreak) { // yes
                int breakAt = getBreakIndex(subitem, 0, textPaint, widthLimit - textWidth, lineEmpty);
                String substring = subitem.substring(0, breakAt);
                textWidth += textPaint.measureText(substring);
                lineBuffer.append(substring);
                subsummedLen += breakAt;

                // When the whole group fit after all, the next group is tried on the same line.
                if (breakAt == subitem.length()) {
                  continue;
                }
              }
              // Only the consumed part of the word is skipped, so the rest of it starts the next
              // line.
              cursor = prevCursor + subsummedLen;
              return feedLine();
            }
          }

        }
      }

      // step 2, handling white spaces
      {
        // Pending spaces include those counted after a word that fit entirely; for 3 spaces of
        // width 4, 12 is added.
        float spacesWidth = spaceWidth * spaces;
        textWidth += spacesWidth;
        if (textWidth <= widthLimit) {
          // yes, the spaces fit. append all the spaces to the buffer.
          for (int pos = spaces - 1; pos >= 0; --pos) {
            lineBuffer.append(' ');
          }

          spaces = 0;
        } else {
          // the spaces do not fit, so the buffered line ends here.
          return feedLine();
        }
      }
    }

    // Reached only once the content is used up; an empty final line gives null rather than an
    // exception.
    if (cursor != contentLength) {
      throw new NoSuchElementException();
    }

    if (lineBuffer.length() > 0) {
      // the line still remain
      return feedLine();
    }
    return null;

  }

  /** Not supported operation. */
  public final void remove() {
    throw new UnsupportedOperationException();
  }


  public final void recycle(String content, Paint textPaint, float widthLimit) {
    // The cursor is reset before init so that a reused wrapper starts from the beginning of the
    // new content.
    cursor = 0;
    clearLine();
    init(content, textPaint, widthLimit);
  }

}
