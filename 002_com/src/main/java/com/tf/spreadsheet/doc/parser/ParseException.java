/*
 * Builds a readable parse error message from three things: the token where parsing stopped, the
 * token sequences that would have been accepted, and a table mapping token kinds to display text.
 * The three-argument constructor stores these and sets specialConstructor, and getMessage formats
 * them only when it is called. The no-argument form falls back to the plain Exception message.
 * add_escapes makes token text printable inside the message.
 */
package com.tf.spreadsheet.doc.parser;

public class ParseException extends Exception
{
  protected boolean specialConstructor;

  public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal)
  {
    super("");
    this.specialConstructor = true;

    this.currentToken = currentTokenVal;
    this.expectedTokenSequences = expectedTokenSequencesVal;
    this.tokenImage = tokenImageVal;
  }

  public ParseException()
  {
    this.specialConstructor = false;
  }

  /**
   * Field initializers run before either constructor body, so eol is already set when getMessage
   * uses it.
   */
  protected String eol = System.getProperty("line.separator", "\n");
  public Token currentToken;
  public int[][] expectedTokenSequences;
  public String[] tokenImage;
  public String getMessage()
  {
    if (!this.specialConstructor) {
      return super.getMessage();
    }
    StringBuffer expected = new StringBuffer();
    int maxSize = 0;
    for (int i = 0; i < this.expectedTokenSequences.length; i++) {
      if (maxSize < this.expectedTokenSequences[i].length) {
        maxSize = this.expectedTokenSequences[i].length;
      }
      for (int j = 0; j < this.expectedTokenSequences[i].length; j++) {
        expected.append(this.tokenImage[this.expectedTokenSequences[i][j]]).append(" ");
      }
      // A sequence whose last kind is not 0 is marked with "..." to show the input could continue
      // past it.
      if (this.expectedTokenSequences[i][(this.expectedTokenSequences[i].length - 1)] != 0) {
        expected.append("...");
      }
      expected.append(this.eol).append("    ");
    }
    Token tok = this.currentToken.next;
    StringBuffer encountered = new StringBuffer();
    encountered.append("Encountered \"");
    // Echoes at most as many tokens as the longest expected sequence, starting after currentToken;
    // with sequences of lengths 1 and 3, up to three tokens are shown, stopping early at a kind-0
    // token, which prints tokenImage[0].
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) encountered.append(" ");
      if (tok.kind == 0) {
        encountered.append(this.tokenImage[0]);
        break;
      }
      encountered.append(add_escapes(tok.image));
      tok = tok.next;
    }
    encountered.append("\" at line " + this.currentToken.next.beginLine + ", column " + this.currentToken.next.beginColumn);
    encountered.append("." + this.eol);
    if (this.expectedTokenSequences.length == 1)
      encountered.append("Was expecting:" + this.eol + "    ");
    else {
      encountered.append("Was expecting one of:" + this.eol + "    ");
    }
    encountered.append(expected.toString());
    return encountered.toString();
  }
  private static String add_escapes(String str) {
    StringBuffer retval = new StringBuffer();
    for (int i = 0; i < str.length(); i++)
      switch (str.charAt(i))
      {
      // NUL characters are dropped rather than escaped.
      case '\000':
        break;
      case '\b':
        retval.append("\\b");
        break;
      case '\t':
        retval.append("\\t");
        break;
      case '\n':
        retval.append("\\n");
        break;
      case '\f':
        retval.append("\\f");
        break;
      case '\r':
        retval.append("\\r");
        break;
      case '"':
        retval.append("\\\"");
        break;
      case '\'':
        retval.append("\\'");
        break;
      case '\\':
        retval.append("\\\\");
        break;
      default:
        char ch;
        if (((ch = str.charAt(i)) < ' ') || (ch > '~')) {
          String s = "0000" + Integer.toString(ch, 16);
          retval.append("\\u" + s.substring(s.length() - 4, s.length())); } else {
          retval.append(ch);
        }
      }
    return retval.toString();
  }
}
