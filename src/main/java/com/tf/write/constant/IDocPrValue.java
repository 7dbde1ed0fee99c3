package com.tf.write.constant;

/**
 * The document settings values of WordprocessingML (2003 XML), indexed by the codes of the model.
 */
public interface IDocPrValue
{
    /** The view the document opens in. */
    public static final String[] VIEW_STR = { "none", "print", "outline", "master-pages", "normal", "web" };
    /** The zoom kinds. */
    public static final String[] ZOOM_STR = { "none", "full-page", "best-fit", "text-fit" };
    /** The document types. */
    public static final String[] DOC_TYPE_STR = { "not-specified", "letter", "e-mail" };
    /** The proofing states. */
    public static final String[] PROOF_STR = { "clean", "dirty" };
    /** Character spacing control. */
    public static final String[] CH_SPACING_CONTROL_STR = { "dont-compress", "compress-punctuation", "compress-punctuation-and-japanese-kana" };
    /** The pixels per inch of a document that gives none. */
    public static final int DEFAULT_PIXELSPERINCH = 96;
}
