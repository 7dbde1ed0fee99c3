/*
 * Splits a string into a singly linked list of tokens behind an empty header token. Each digit run
 * becomes one token, and so does each single '-', '/', ':', '.' or space. Any other run of text is
 * kept whole. A run of spaces yields one ' ' token, so "12/3  4:5" gives 12, /, 3, space, 4, :, 5.
 * Callers walk the list with nextElement, and can rewind by setting m_ptr back to m_header.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.util.CodeUtils;

/**
 * Splits a date/time input string into number, delimiter and other text tokens.
 */
public final class DataTokennizer {

  Token m_header;
  Token m_ptr;

  public DataTokennizer(String str) {
    m_header = new Token("");
    m_ptr = m_header;

    tokennize(str);

    m_ptr = m_header;
  }

  private void tokennize(String str) {
    char [] charArray = CodeUtils.toCharArray(str);
    char c;
    int nMark = 0;

    for (int i = 0; i < charArray.length; i++) {
      c = charArray[i];

      if (c == '-' || c == '/' || c == ':' || c == ' ') {
        if (nMark < i) {
          addToken(new Token(new String(charArray, nMark, i - nMark)));
        }

        addToken(new Token(new String(charArray, i, 1)));

        // The code treats -1 as meaning only spaces remain. Then i becomes the length, so the loop
        // ends and the final check adds nothing. Otherwise i-- lets the loop's i++ land on the
        // first non-space.
        if (c == ' ') {
          i = ParseUtils.findNotSpaceCharIndex(charArray, i + 1);

          if (i == -1) {
            i = charArray.length;

          } else {
            i--;
          }
        }

        nMark = i + 1;

      } else if (c >= '0' && c <= '9') {
        if (nMark < i) {
          addToken(new Token(new String(charArray, nMark, i - nMark)));
        }

        int firstNotNumberCharIndex = findNotDigitCharIndex(charArray, i + 1);
        nMark = firstNotNumberCharIndex;

        addToken(new Token(new String(charArray, i, firstNotNumberCharIndex - i)));

        // Setting i one before the first non-digit lets the loop increment resume exactly there.
        // nMark already points at that index, so no text is lost.
        i = firstNotNumberCharIndex - 1;

      } else if (c == '.') {
        if (nMark < i) {
          addToken(new Token(new String(charArray, nMark, i - nMark)));
        }

        addToken(new Token(new String(charArray, i, 1)));

        nMark = i + 1;

      }
    }

    if (nMark < charArray.length) {
      addToken(new Token(new String(charArray, nMark, charArray.length - nMark)));
    }
  }

  /**
   * Returns the index of the first non-digit char at or after startIndex,
   * or the array length if there is none.
   */
  private static int findNotDigitCharIndex(char[] charArray, int startIndex) {

    for (int i = startIndex; i < charArray.length; i++) {
      if (!Character.isDigit(charArray[i])) {
        return i;
      }
    }

    return charArray.length;
  }

  private void addToken(Token token) {
    m_ptr.next = token;
    m_ptr = token;
  }

  /**
   * Moves the shared cursor one token on and returns it. After the last token this gives null,
   * because its next field was never set.
   */
  public final Token nextElement() {
    m_ptr = m_ptr.next;

    return m_ptr;
  }

  public static final class Token {
    String m_image;
    Token next;
    /**
     * Short.MAX_VALUE marks a token that is not a number. An image that fails Short.parseShort,
     * such as "ab", "/" or a value above 32767, counts as non-numeric, and so does "32767" itself.
     */
    short m_extra = Short.MAX_VALUE;

    public Token(String image) {
      m_image = image;

      try {
        m_extra = Short.parseShort(image);

      } catch (Exception e) {
        m_extra = Short.MAX_VALUE;
      }
    }

    public final boolean isNumberToken() {
      return m_extra != Short.MAX_VALUE;
    }
  }
}
