package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.blocker.CharObj;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The text box annotation class.
 */
public final class PdfTextBoxAnnot extends PdfMarkupAnnot {
    /**
     * Text box Location
     */
    private XYRect textRect;

    /**
     * Text Color
     */
    PdfColor textColor;

    /**
     * Border Color
     */
    private PdfColor borderColor;

    /**
     * The default font size
     */
    public float fontSize;

    /**
     * The default font name
     */
    String fontName;

    /**
     * The text leading, default is 0.
     */
    private int leading;

    /**
     * The quadding, also known as justification to some people
     */
    int quadding;

    /**
     * <code>true</code> if the user is currently editing the text box,
     * <code>false</code> otherwise.
     */
    public boolean inserting;

    /**
     * Constructor
     *
     * @param page The page to which this annotation belongs
     * @param annotDict The dictionary of the annotation
     * @param ref The reference of the annotation
     * @param lastObjNum The last object number
     * @param updateRev The update revision
     * @param list The list to which the annotation belongs.
     * @throws Exception if an annotation could not be created for whatever reason.
     */
    protected PdfTextBoxAnnot(int page, PDFDict annotDict, PDFRef ref, int lastObjNum, int updateRev,
                                 PdfAnnotList list)
            throws Exception {
        super(page, annotDict, ref, lastObjNum, updateRev, list);

        // The /DA string is parsed only for font name, color, size and leading; any value it lacks
        // stays unset here and is filled in later by setDefaults.
        Object tmp = annotDict.lookup("/DA");

        // parse the defaults from the /DA entry, not everything is supported
        if (tmp instanceof PDFString) {
            String da = ((PDFString)tmp).str;
            DefaultAppearance defAp = new DefaultAppearance();
            defAp.parse(da);

            if (defAp.fontName != null) {
                fontName = defAp.fontName;
            }

            // default text color and border color are the same thing
            if (defAp.textColor != null) {
                textColor = defAp.textColor;
                borderColor = defAp.textColor;
            }

            if (defAp.fontSize != null) {
                fontSize = defAp.fontSize.floatValue();
            }

            // Leading is kept as an int in hundredths of a unit; writeDictEntries divides by 100
            // when writing TL, so a stored 1450 is written as 14.5.
            if (defAp.leading != null) {
                leading = defAp.leading.intValue();
            }
        }

        // The /DS style string is read but ignored; on save it is rebuilt from the default font,
        // fontSize, quadding and textColor.
        tmp = annotDict.lookup("/DS");
        if (tmp instanceof PDFString) {
            // style string, not parsed
            String ds = ((PDFString)tmp).str;

            // can parse some of the fields as CSS, but doesn't seem worthwhile
            // it matches up with the quadding anyway
        }

        // quadding also known as text alignment
        tmp = annotDict.lookup("/Q");
        // /Q is taken only when it parses as an Integer; anything else leaves quadding at 0, which
        // is written back as left alignment.
        if (tmp instanceof Integer) {
            quadding = ((Integer)tmp).intValue();
        }

        // The /RD inset is turned into a device rectangle and then scaled for magnification, in
        // that order, so it matches getTextRect, which also works in device space.
        try {

            textRect = parseRect(annotDict, "/RD");

            // convert to device rectangle
            textRect = userToDevRect(textRect);

            // scale rect by our magnification
            textRect = makeScalarRect(textRect);
        }
        // catch exception and give it a generated value because there is a chance the PDF doesn't give us one.
        catch (Exception e) {
            // If /RD is absent or malformed, the text area falls back to the device rect inset by
            // the border, the same rule new boxes use.
            textRect = getTextRect();
        }

        // setDefaults has to run before the renderer is set up, so font name, size and colors are
        // never null or zero when setDefaultFont reads them.
        setDefaults();

        TextBoxRenderer txtRenderer = (TextBoxRenderer)renderer;
        txtRenderer.setDefaultFont();
    }

    /**
     * Constructor, mainly used for when the annotation is created in the document.
     */
    protected PdfTextBoxAnnot(int pageNum, String contents, Vector quadPoints, int flags, int lastObjNum,
                                 String title, int colorValue, int textColorValue, float fontSizeVal, float borderWidth,
                                 PdfAnnotList list) {
        super(pageNum, contents, quadPoints, flags, lastObjNum, title, colorValue, borderWidth, list);
        // Subtype 3 matches getSubtype and getSubtypeName ("FreeText").
        subtype = 3;

        textRect = getTextRect();

        setDefaults();

        // These values are set after setDefaults, so the caller's text color and size replace the
        // defaults it chose; a fontSizeVal of 0 is kept as 0, not raised to 12.
        textColor = new PdfColor(textColorValue);
        borderColor = textColor;
        fontSize = fontSizeVal;

        TextBoxRenderer txtRenderer = (TextBoxRenderer)renderer;
        txtRenderer.setDefaultFont();

        // limit the min width/height to the font height plus the border
        XYRect rect = PdfTextBoxAnnot.super.getDevRect();
        // The minimum side is one font height plus four border widths, which is twice the
        // 2*borderWidth inset getTextRect takes from each edge. With a 14-unit font and border 2,
        // a 5x5 rect grows to 22x22.
        int padding = txtRenderer.getFont().getFontHeight() + (getBorderWidth() * 4);
        int width = Math.max(rect.width, padding);
        int height = Math.max(rect.height, padding);

        rect.width = width;
        rect.height = height;

        assignDevRect(rect);
    }

    /**
     * Sets some of the instance variables to default values if they are currently unset.
     */
    private void setDefaults() {
        // 16777215 is 0xFFFFFF, a white fill; a text color of 0 is black.
        if (color == null) {
            color = new PdfColor(16777215);
        }

        if (textColor == null) {
            textColor = new PdfColor(0);
        }

        if (borderColor == null) {
            borderColor = textColor;
        }

        // This check has no effect: quadding is already 0 (left) whenever this branch runs.
        if (quadding == 0) {
            quadding = 0;
        }

        if (fontSize == 0) {
            fontSize = 12;
        }

        if (fontName == null) {
            fontName = "Helvetica";
        }
    }

    /**
     * Adds the specified renderObj to the renderer renderObjsection
     * @param renderObj the RenderObj to add.
     */
    @Override
    public final void addRenderObj(RenderObj renderObj) {

        super.addRenderObj(renderObj);

        if (renderObj instanceof TextObj) {
            TextObj tobj = (TextObj) renderObj;
            // This call is made for its side effect of registering the text object's font with the
            // renderer; the returned BaseFont is not used.
            BaseFont.getInstance(tobj.fontObj, ((TextBoxRenderer)renderer).annot.annotList.getPdfRender());
        }
    }

    /**
     * This is the appearance stream generated from the renderer.
     */
    @Override
    protected final String createAppearanceStream() {
        AnnotRenderer renderer = this.renderer;
        // getUserRect runs before rendering; its returned value is ignored.
        getUserRect();
        byte[] b = renderer.renderToStream();
        return new String(b);
    }

    /**
     * This is the render object vector generated from the renderer
     */
    @Override
    public final Vector<RenderObj> createRenderObjs(XYRect rect, int xScale, boolean isFullArea) {

        return renderer.renderToObjects(rect, xScale, isFullArea);
    }

    /**
     * Determines which character index is closest to the point specified.
     *
     * @param x The x value of the point to test
     * @param y The y value of the point to test
     * @return the index to the nearest character to the point.
     */
    public final int getCharObjPos(int x, int y) {

        // get the character vector
        Vector<CharObj> charObjs = getRenderer().getCharObjs();

        //Even numbers are chars, odd are insertion points after each char
        int  size = charObjs.size();
        // Position indices interleave characters and gaps: 2*i is character i and 2*i+1 is the
        // insertion point after it. size*2 is the position after the last character and is
        // returned when nothing matches.
        int  pos  = size * 2;

        // A point of (MAX_VALUE, MAX_VALUE) skips the search and returns the end position.
        if (size > 0 && (x != Integer.MAX_VALUE || y != Integer.MAX_VALUE)) {
            CharObj previous = null;
            for (int i = 0; i < size; i++) {

                CharObj charObj = charObjs.elementAt(i);

                // Characters above the point's line are skipped. They are kept as "previous" so
                // gaps between lines can be detected.
                if (y > charObj.yEnd) {
                    // check the next one
                    previous = charObj;
                    continue;
                }
                // check if we are above
                else if (y < charObj.yBegin) {
                    // check if space is vertically between lines
                    if (previous != null) {
                        // The point falls in the vertical gap between the previous line and this
                        // one, so the result is the insertion point after the previous character.
                        if (y < previous.yEnd && previous.yEnd < charObj.yBegin) {
                            // return an insertion point that is between lines
                            return (i - 1) * 2 + 1;
                        }
                    }
                    // nothing above you!
                    else {
                        // The point is above the first character, so the result is position 0.
                        return 0;
                    }
                }

                // Before beginning of char, check if closer to the previous char
                if (x <= charObj.xBegin) {
                    pos = i * 2;

                    // Only do ymax check if isn't newline.
                    if (previous != null && previous.unicodeValue != '\n') {
                        int leftWidth = x - previous.xEnd;
                        int rightWidth = charObj.xBegin - x;
                        if (leftWidth < rightWidth && y <= previous.yEnd) {
                            pos = (i - 1) * 2 + 1;
                        }
                    }
                    break;
                }
                else if (x <= charObj.xEnd) {
                    pos = i * 2;

                    // After middle of char
                    if (x - charObj.xBegin > charObj.xEnd - x) {
                        pos++;
                    }
                    break;
                }
                else {
                    // Newline is process end
                    if (charObj.unicodeValue == '\n') {
                        pos = i * 2;
                        break;
                    }
                }
                previous = charObj;
            }
        }
        return pos;
    }

    /**
     * Returns the character rect for the specified character index
     *
     * @param charPos The character's index
     * @return the rectangle specifying the the area in the render object referred by the index.
     */
    public final XYRect getCharRect(int charPos) {
        XYRect rect = getRenderer().getCharObjRect(charPos);
        // If even, return leading edge rect.
        if (charPos % 2 == 0) {
            rect = new XYRect(rect.x, rect.y, 1, rect.height);
        }
        // Otherwise return trailing edge rect.
        else {
            rect = new XYRect(rect.x + rect.width, rect.y, 1, rect.height);
        }

        return rect;
    }

    /**
     * This method is provided for compatibility with other markup annotations.
     *
     * @return the text box fill color
     */
    @Override
    public final PdfColor getFillColor() {
        return color;
    }

    /**
     * Returns the font height
     *
     * @return the integer representing the font height
     */
    public final int getFontHeight() {
        TextBoxRenderer txtRenderer = getRenderer();
        BaseFont bf = txtRenderer.getFont();
        return bf.getFontHeight();
    }

    /**
     * Returns a list of fonts in this annotation.
     *
     * @return list with fonts referenced in this annotations renderer render object list.
     */
    @Override
    public final ArrayList<BaseFont> getFonts() {
        return ((TextBoxRenderer)renderer).getFonts();
    }

    /**
     * This method is provided for parent classes.
     *
     * @return the text colour for the text box annotation.
     */
    @Override
    public final PdfColor getForeColor() {
        return textColor;
    }

    /**
     * Returns the number of references to the annotation.
     *
     * @return the number of references to the embedded font objects for this annotation.
     */
    @Override
    public final int getNumFontRefs() {

        int count = 0;

        ArrayList<BaseFont> v = ((TextBoxRenderer)renderer).getFonts();
        for (BaseFont font : v) {
            // Only fonts with source 2 that are dirty are counted. setFontRefs hands out refs in
            // this same order and with these same counts, so the two filters must stay in step.
            if (font.getSource() == 2 && font.isDirty()) {
                count += font.getNumRefs();
            }
        }
        return count;
    }

    /**
     * Returns the renderer associated with the annotation
     *
     * @return the text box renderer for the annotation.
     */
    public final TextBoxRenderer getRenderer() {
        return (TextBoxRenderer)renderer;
    }

    /**
     * A list of the resources used for the text box's renderer.
     *
     * @return all resources for all fonts on this annotation.
     */
    @Override
    protected final String getResourceList() {
        StringBuffer sb = new StringBuffer();
        sb.append("/ProcSet[/PDF");

        // With empty contents, only /ProcSet[/PDF] is written and no /Font dictionary is added.
        if (contents.length() != 0) {
            sb.append("/Text]");
            sb.append("/Font<<");

            ArrayList<BaseFont> v = ((TextBoxRenderer)renderer).getFonts();
            for (BaseFont font : v) {
                sb.append('/');
                sb.append(font.getRsrcName());
                sb.append(' ');
                sb.append(font.getRef().toString());
            }
            sb.append(">>");
        }
        else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * The value that indicates the action this annotation represents.
     */
    @Override
    protected final int getSubtype(int attr) {
        return 3;
    }

    /**
     * The value that is used in the PDF file
     * @return the PDF friendly name for this annotation (/FreeText).
     */
    @Override
    protected final String getSubtypeName() {
        return "FreeText";
    }

    /**
     * The device rectangle inset by the border
     * @return the text box rectangle
     */
    public final XYRect getTextRect() {
        XYRect rect = PdfTextBoxAnnot.super.getDevRect();
        int bw = getBorderWidth() * 2;
        // The border inset is 2*borderWidth on every side, so each dimension shrinks by
        // 4*borderWidth. Border 1 on a 100x50 rect gives 96x46 at offset (2,2).
        return new XYRect(rect.x + bw, rect.y + bw, rect.width - (bw * 2), rect.height - (bw * 2));
    }

    /**
     * The value that specifies the equivalent Acrobat annotation type for this annotation
     * @return the equivalent Acrobat annotation type code
     */
    @Override
    protected final int getType(int attr) {
        int type;

        // typewriter intent
        if (intent == 3) {
            type = 8;
        }
        // callout intent
        else if (intent == 2) {
            type = 9;
        }
        else {
            type = 7;
        }
        return type;
    }

    /**
     * Text box annotation
     * @return <code>false</code> for callout and typewriter text boxes, <code>true</code> otherwise
     */
    @Override
    public final boolean isSupported() {
        boolean rv;
        // Callout (2) and typewriter (3) intents are reported unsupported; any other intent counts
        // as plain FreeText.
        if (intent == 2 || intent == 3) {
            rv = false;
        }
        else {
            rv = true;
        }
        return rv;
    }

    /**
     * Returns the enumeration value associated with the specified intent String.
     *
     * @param intentVal is a String representation of the intent value (with the initial forward slash)
     * @return the int value that represents the specified String.
     */
    @Override
    protected final int parseIntent(String intentVal) {
        int intentOut;

        if (intentVal.equals("/FreeText")) {
            intentOut = 1;
        }
        else if (intentVal.equals("/FreeTextCallout")) {
            intentOut = 2;
        }
        else if (intentVal.equalsIgnoreCase("/FreeTextTypeWriter")) {
            intentOut = 3;
        }
        else {
            // Unknown intents fall back to plain FreeText (1).
            intentOut = 1;
        }
        return intentOut;
    }

    /**
     * This method sets border width for defaults for the renderer.
     */
    @Override
    public final void setBorderWidth(float width) {
        borderWidth = width;

        // The render objects are rebuilt first and the annotation is marked dirty afterwards, so
        // the new border shows up in the saved appearance.
        createRenderObjs();
        setDirty(true);
    }

    /**
     * Clears the dirty flag or fonts as well as the annot.
     */
    @Override
    public final void setDirty(boolean d) {
        // When the dirty flag is cleared, the embedded fonts (source 2) are cleared too, so they
        // are not written or counted as refs again.
        if (!d) {
            ArrayList<BaseFont> v = ((TextBoxRenderer)renderer).getFonts();
            for (BaseFont font : v) {
                if (font.getSource() == 2) {
                    font.setDirty(false);
                }
            }
        }
        super.setDirty(d);
    }

    /**
     * This method is provided for compatibility
     * @param color the new fill colour.
     */
    @Override
    public final void setFillColor(int color) {
        // Setting the fill color here goes to the superclass foreground setter, not this class's
        // setForeColor, so textColor is left as it was.
        super.setForeColor(color);
    }

    /**
     * This method sets the font references for the renderer objects.
     */
    @Override
    public final void setFontRefs(PDFRef [] refs) {

        // A null array resets every embedded font's refs and marks the font dirty, so each one
        // gets new refs on the next write.
        if (refs == null) {
            ArrayList<BaseFont> v = ((TextBoxRenderer)renderer).getFonts();
            for (BaseFont font : v) {
                if (font.getSource() == 2) {
                    font.clearRefs();
                    font.setDirty(true);
                }
            }
        }
        else {
            int p = 0;

            ArrayList<BaseFont> v = ((TextBoxRenderer)renderer).getFonts();
            for (BaseFont font : v) {
                if (font.getSource() == 2 && font.isDirty()) {
                    // refs has to hold at least the total from getNumFontRefs, taken in font-list
                    // order; p walks through the array across all fonts.
                    for (int i = 0, numRefs = font.getNumRefs(); i < numRefs; i++, p++) {
                        font.addRef(refs[p]);
                    }
                }
            }
        }
    }

    /**
     * Sets the font size of the text box and marks the annotation as modified.
     *
     * @param fontSize the new font size
     */
    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        getRenderer().setFontSize(fontSize);
        createRenderObjs();
        // Bit 2 in state flags the annotation as modified.
        state |= 2;
        annotList.markAnnotsModified();
    }

    /**
     * This method is provided for compatibility with other markup annotations.
     *
     * @param color the color of the text to set
     */
    @Override
    public final void setForeColor(int color) {
        textColor = new PdfColor(color);
        borderColor = textColor;

        int object = color;
        // Opacity comes from the alpha byte as a percentage: 0xFF gives 100 and 0x80 gives 50,
        // using integer division.
        opacity = (object >> 24 & 0xff) * 100 / 255;
        createRenderObjs();
        setDirty(true);
    }

    /**
     * Updates the renderer objects to a new color
     */
    @Override
    protected final void updateRenderObjsColor() {
        createRenderObjs();
    }

    /**
     * The derivative of the DataObject method which writes information specific to the class derivative itself.
     *
     * @param fos is the OutputStream to write the annotation to.
     * @throws Exception if the annotation could not be written to the OutputStream fos.
     */
    @Override
    protected final void writeDictEntries(DataOutputStream fos) throws Exception {
        super.writeDictEntries(fos);
        fos.writeBytes("/DA");

        EncryptionContext ectx = this.ectx;
        StringBuffer buf = new StringBuffer();
        buf.append(PdfUtils.formatColorOp(textColor, false));

        if (leading != 0) {
            buf.append(' ');
            // Leading is stored in hundredths, so 1200 is written as "12.0 TL".
            buf.append((float)leading / 100.0f);
            buf.append(" TL");
        }

        buf.append(" /").append(getRenderer().defaultFont.getRsrcName()).append(' ');
        buf.append(fltToNumberString(fontSize, 2));
        buf.append(" Tf");

        ectx.writePdfString(buf.toString(), fos);

        // A border width of 1 is left out of /BS; otherwise it is written with 3 decimals.
        if (borderWidth != 1) {
            fos.writeBytes("/BS<<");
            fos.writeBytes("/W ");
            fos.writeBytes(fltToNumberString(borderWidth, 3));
            fos.writeBytes(">>");
        }

        if (quadding != 0) {
            fos.writeBytes("/Q ");
            fos.writeBytes(Integer.toString(quadding));
        }

        fos.writeBytes("/DS");
        ectx = this.ectx;
        buf = new StringBuffer().append("font: ").append(getRenderer().defaultFont.getBaseFontName()).append(' ');
        // The quadding value maps to text-align: 1 is center, 2 is right, and anything else is
        // left.
        buf.append(fontSize).append("pt")
                .append("; text-align:").append(quadding == 1 ? "center" : quadding == 2 ? "right" : "left")
                .append("; color:#");

        PdfColor color = textColor;
        StringBuffer hexStrBuffer = new StringBuffer();
        // Each channel is padded to two upper-case hex digits, so red 10, green 255, blue 0 gives
        // "0AFF00".
        if (color.red < 16) {
            hexStrBuffer.append('0');
        }
        hexStrBuffer.append(Integer.toHexString(color.red).toUpperCase());

        if (color.green < 16) {
            hexStrBuffer.append('0');
        }
        hexStrBuffer.append(Integer.toHexString(color.green).toUpperCase());
        if (color.blue < 16) {
            hexStrBuffer.append('0');
        }
        hexStrBuffer.append(Integer.toHexString(color.blue).toUpperCase());

        buf.append(hexStrBuffer.toString());
        ectx.writePdfString(buf.toString(), fos);

        if (rotate != 0) {
            fos.writeBytes("/Rotate ");
            fos.writeBytes(Integer.toString(rotate));
        }
    }
}
