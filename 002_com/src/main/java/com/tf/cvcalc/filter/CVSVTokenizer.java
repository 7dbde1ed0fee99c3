package com.tf.cvcalc.filter;

import java.util.ArrayList;

public final class CVSVTokenizer extends CVSVMark {

    public ArrayList m_tokenList = new ArrayList();

    /**
     * Tokenizes a string by the given token, quoting the string with quotes.
     * For example: 100,"100,000",100 will be tokenized into 3 string: "100"
     *              "100,000" "100"
     * @param source String
     * @param token String
     */
    public CVSVTokenizer(String source, String token) {
        tokenize(source, token);
    }

    /**
     * Adds an element to the end of the token list.
     *
     * @param str
     *            the token string to be added
     */
    private void addElement(String str) {
        m_tokenList.add(str);
    }

    /**
     * Tokenizes a string by the given token, quoting the string with quotes.
     *
     * @param source String
     * @param token String
     */
    private void tokenize(String source, String token) {
        int begIndex = -1;
        int fromIndex = 0;

        // The position of the next quote decides whether the next field is quoted.
        int dquote = source.indexOf("\"");

        while (true) {
            int endIndex = source.indexOf(token, fromIndex);
            // With no delimiter left and no quote opening the field, the remainder becomes the
            // last field. A trailing delimiter therefore adds no empty field.
            if (endIndex == -1 && dquote != begIndex + 1) {
                if (begIndex + 1 < source.length()) {
                    begIndex++;
                    addElement(source.substring(begIndex, source.length()));
                }
                return;
            }

            // A quote at the very start of the field starts a quoted field.
            if (dquote == begIndex + 1 && (endIndex == -1 || endIndex > dquote)) {
                // quoted field; a doubled quote stands for one quote character
                begIndex++;
                int closeQuote = 0;
                StringBuffer reassembleStr = null;

                // Repeated quote pairs are joined with one quote between them. For example, "a""b"
                // becomes a"b.
                while (dquote < source.length() && source.charAt(dquote) == '"' && closeQuote != -1) {
                    dquote++;
                    closeQuote = source.indexOf("\"", dquote);
                    if (closeQuote != -1) {
                        if (reassembleStr != null) {
                            reassembleStr.append("\"");
                        }
                        else {
                            reassembleStr = new StringBuffer();
                        }
                        begIndex++;
                        reassembleStr.append(source.substring(begIndex, closeQuote));
                        begIndex = closeQuote + 1;
                        dquote = closeQuote + 1;
                        continue;
                    }

                    // no closing quote: the rest of the string belongs to the field
                    if (reassembleStr == null) {
                        reassembleStr = new StringBuffer();
                    }
                    // With no closing quote, the text after the opening quote runs to the end of
                    // the string.
                    reassembleStr.append(source.substring(begIndex + 1, source.length()));
                    dquote = source.length();
                }

                // The field is added only if some text was assembled. An opening quote right at
                // the end of the string adds nothing.
                if (reassembleStr != null) {
                    addElement(reassembleStr.toString());
                }

                // begIndex now sits just past the closing quote, on the delimiter. Text between
                // the quote and the delimiter is dropped.
                begIndex = dquote;
            }
            else {
                begIndex++;
                addElement(source.substring(begIndex, endIndex));
                // begIndex always rests on the last delimiter consumed. Each branch therefore
                // starts by stepping past it.
                begIndex = endIndex;
            }

            fromIndex = begIndex + 1;
            dquote = source.indexOf("\"", fromIndex);
        }
    }
}
