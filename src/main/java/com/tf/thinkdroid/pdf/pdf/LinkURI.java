/*
 * Builds the target URI of a /URI action, joining relative ones to the document's base URI; isOk
 * is false when /URI is not a string.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Open a URI.
 */
public final class LinkURI extends LinkAction {

    public String uri;

    LinkURI(Object uriObj, String baseURI) {
        uri = null;
        if (uriObj instanceof PDFString) {
            String uri2 = ((PDFString) uriObj).str;
            int n = uri2.indexOf(':');
            // A scheme is a non-empty run of letters, digits, '+', '-' or '.' before the first
            // ':'. So 'mailto:a' has one, while ':x', 'a/b:c' and a string with no ':' do not.
            boolean hasScheme = n > 0;
            for (int i = 0; hasScheme && i < n; ++i) {
                char c = uri2.charAt(i);
                if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
                    hasScheme = false;
                }
            }
            if (baseURI != null && !hasScheme) {
                // a relative URI: put the base in front, with one '/' between them
                StringBuffer buf = new StringBuffer(baseURI);
                char last = baseURI.length() > 0 ? baseURI.charAt(baseURI.length() - 1) : '/';
                char first = uri2.length() > 0 ? uri2.charAt(0) : ' ';
                if (last == '/' && first == '/') {
                    buf.setLength(buf.length() - 1);
                } else if (last != '/' && first != '/') {
                    buf.append('/');
                }
                buf.append(uri2);
                uri = buf.toString();
            } else {
                // "www.x.com" without a scheme is taken as http
                if (!hasScheme && uri2.startsWith("www.")) {
                    uri = "http://" + uri2;
                } else {
                    uri = uri2;
                }
            }
        } else {
            PDFError.error(-1, "Illegal URI-type link");
        }
    }

    final boolean isOk() {
        return uri != null;
    }

    public final int getKind() {
        return 4;
    }
}
