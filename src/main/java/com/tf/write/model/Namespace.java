package com.tf.write.model;

/**
 * The XML namespaces of the WordprocessingML (2003 XML) format, by their usual prefixes.
 */
public enum Namespace {
    /**
     * Each constant is used in its qualified form by its prefix; the URI goes with that prefix
     * when it is declared.
     */
    w("w", "http://schemas.microsoft.com/office/word/2003/wordml"),
    wx("wx", "http://schemas.microsoft.com/office/word/2003/auxHint"),
    aml("aml", "http://schemas.microsoft.com/aml/2001/core"),
    o("o", "urn:schemas-microsoft-com:office:office"),
    v("v", "urn:schemas-microsoft-com:vml"),
    w10("w10", "urn:schemas-microsoft-com:office:word"),
    st1("st1", "urn:schemas-microsoft-com:office:smarttags"),
    sl("sl", "http://schemas.microsoft.com/schemaLibrary/2003/core"),
    dt("dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882"),
    wsp("wsp", "http://schemas.microsoft.com/office/word/2003/wordml/sp2"),
    /** No namespace: attributes written without a prefix. */
    none("", "");

    private final String prefix;
    private final String uri;

    Namespace(String prefix, String uri) {
        this.prefix = prefix;
        this.uri = uri;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getURI() {
        return uri;
    }

    /** The qualified form of <code>localName</code> in this namespace. */
    public String qualify(String localName) {
        // The empty prefix of none yields the bare name with no leading colon: qualify("val") is
        // "w:val" for w and "val" for none.
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }
}
