package com.tf.spreadsheet.doc.parser;

/**
 * A token read from a formula: its kind, its text, where it stands, and how many spaces and line
 * breaks came before it.
 */
public class Token {

    /** The kind of the token, an index into the parser's token images. */
    public int kind;

    /**
     * The constructors never set the positions, so they stay 0 unless the parser sets them.
     */
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;

    /** The text of the token. */
    public String image;

    /** The next token, once the parser has read it. */
    public Token next;

    /** Tokens that were skipped just before this one, if kept. */
    public Token specialToken;

    /** The spaces before the token (after the last line break). */
    public int spaceCount;

    /** The line breaks before the token. */
    public int returnCount;

    /**
     * This leaves kind 0 and a null image.
     */
    public Token() {
    }

    public Token(int kind) {
        this(kind, null);
    }

    public Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    /**
     * Every token made here is a plain Token of the given kind and text.
     */
    public static Token newToken(int ofKind, String image) {
        return new Token(ofKind, image);
    }

    /**
     * This is null for a token made without an image.
     */
    public String toString() {
        return image;
    }
}
