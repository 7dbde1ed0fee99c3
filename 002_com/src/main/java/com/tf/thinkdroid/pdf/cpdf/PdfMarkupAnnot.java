/*
 * Models a PDF markup annotation, either read from an existing annotation dictionary or built new
 * from points and style values. The parsing constructor pulls author, creation date, opacity,
 * reply type and intent from the dictionary, then records the normal appearance reference from
 * '/AP' in an AppearanceRefs holder. That holder's stream reference array is filled lazily, by
 * parseStreamRef walking nested form XObjects, or replaced through setAppearanceRefs. On save,
 * writeDictEntries emits the markup keys and an '/AP' entry for the root reference, and
 * writeSubObject serializes the appearance stream object for the last stream reference.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFStream;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

class PdfMarkupAnnot extends PdfAnnot
{

    /**
     * Pairs the root '/AP' reference with the array of stream references; a null array means
     * nothing has been resolved or assigned yet, and several methods key their behaviour on that.
     */
    protected final class AppearanceRefs
    {

        // All appearance streams.
        PDFRef refs[];

        // Root appearance stream reference.
        PDFRef rootRef;

        AppearanceRefs()
        {

        }

        /**
         * Returns 0 once refs is set; otherwise it returns how many new objects are needed: 3 when
         * subtype is 9, and 1 for every other subtype.
         */
        final int getNumRequired()
        {

            if (this.refs != null)
                return 0;
            return (subtype == 9) ? 3 : 1;
        }

        /**
         * Callers must only use this when refs holds at least two entries, because it indexes
         * element 1 directly.
         */
        final PDFRef getRRFormRef()
        {

            return this.refs == null ? null : this.refs[1];
        }

        /**
         * The last array element is the stream that writeAppearanceStream serializes.
         */
        final PDFRef getStreamRef()
        {

            return this.refs == null ? null : this.refs[this.refs.length - 1];
        }

        final boolean isStreamRef(int i)
        {

            return this.refs != null && i == this.refs.length - 1;
        }

        /**
         * Runs only while rootRef is known and refs is still null. Each pass fetches the current
         * object, requires a stream whose dictionary has a '/Resources' dictionary, and descends
         * into the first '/XObject' entry. For example, if root 12 0 lists one XObject 13 0, and
         * 13 0 has no '/XObject', then refs becomes [13 0].
         */
        final void parseStreamRef()
        {

            if (this.rootRef == null || this.refs != null)
                return;
            // found never changes, so the loop ends only through one of the breaks.
            boolean found = true;
            PDFRef ref = this.rootRef;
            Set<String> visited = new HashSet<String>();
            // Follow nested form XObjects down to the innermost stream.
            do
            {
                    // Keys on "num gen" so that a reference chain looping back on itself ends with
                    // no result, instead of spinning forever.
                    if (!visited.add(ref.num + " " + ref.gen))
                    {
                            ref = null;
                            break;
                    }
                    Object obj = xref.fetch(ref);
                    // Anything other than a stream with a resource dictionary aborts the walk, and
                    // refs stays null.
                    if (!(obj instanceof PDFStream)
                                    || !((obj = ((PDFStream)obj).getDict().lookup("/Resources")) instanceof PDFDict))
                    {
                            ref = null;
                            break;
                    }
                    obj = ((PDFDict)obj).lookup("/XObject");
                    // A missing or empty '/XObject' marks the innermost form, so the current ref
                    // is kept as the result.
                    if (!(obj instanceof PDFDict) || !((PDFDict)obj).elements().hasMoreElements())
                    {
                            break;
                    }
                    // Only the first entry in the dictionary's enumeration order is followed; any
                    // other XObjects are ignored.
                    obj = ((PDFDict)obj).elements().nextElement();
                    if (!(obj instanceof PDFRef))
                    {
                            ref = null;
                            break;
                    }
                    ref = (PDFRef)obj;
            } while (found);

            if (ref != null) {
                    this.refs = new PDFRef[1];
                    this.refs[0] = ref;
            }
        }

        /**
         * The first element becomes the root reference, so a non-null array must not be empty;
         * passing null clears both fields.
         */
        final void setRefs(PDFRef[] refs)
        {

            this.refs = refs;
            if (refs != null)
            {
                this.rootRef = refs[0];
                return;
            }
            rootRef = null;
        }
    }

    /**
     * Set only for intent 8 ('/StrikeOutTextEdit') when '/IRT' is stored as an indirect reference.
     */
    protected PDFRef irtRef;

    // Intent parsed from '/IT'.
    protected int intent;

    // Reflow rectangles.
    protected Vector<XYRect> reflowRects;
    
    /**
     * Stays null when the parsing constructor finds the annotation unsupported, and the appearance
     * methods do not check for null.
     */
    protected AppearanceRefs appearanceRefs;

    // Reply type parsed from '/RT'.
    protected int replyType;

    protected AnnotRenderer renderer;

    /**
     * Reads the dictionary in a fixed order, because later steps depend on earlier fields: intent
     * must be parsed before getType and the renderer run.
     */
    protected PdfMarkupAnnot(int subtype, PDFDict pdfdict, PDFRef pdfref, int pageRotate, int pageNum,
                    PdfAnnotList parent) throws Exception {

            super(subtype, pdfdict, pdfref, pageRotate, pageNum, parent);
            Object obj = pdfdict.lookup("/T");
            if (obj instanceof PDFString) {
                    author = ((PDFString)obj).str;
            }

            obj = pdfdict.lookup("/CreationDate");
            if (obj instanceof PDFString) {
                    creationDate = pdfDateToLong(((PDFString)obj).str);
            }

            obj = pdfdict.lookup("/CA");
            if (obj instanceof Number) {
                    // Stores opacity as a truncated percentage, so '/CA 0.5' gives 50 and 0.333
                    // gives 33.
                    opacity = (int)(((Number)obj).doubleValue() * 100.0D);
            }

            obj = pdfdict.lookup("/RT");
            // Name objects arrive as Strings with a leading slash: '/Group' gives 1, '/R' gives 2,
            // and any other name gives 0.
            if (obj instanceof String) {
                    String rtName = (String)obj;
                    replyType = rtName.equals("/Group") ? 1 : (rtName.equals("/R") ? 2 : 0);

            } else if (pdfdict.lookup("/IRT") instanceof PDFDict) {

                    // Without '/RT', an '/IRT' that resolves to a dictionary still marks this
                    // annotation as a reply of type 2.
                    replyType = 2;
            }

            obj = pdfdict.lookup("/IT");
            if (obj instanceof String) {
                    intent = parseIntent((String)obj);

            }
            if (intent == 8) {
                    // lookupNF keeps the reference unresolved, so the reference itself can be
                    // stored.
                    obj = pdfdict.lookupNF("/IRT");
                    if (obj instanceof PDFRef) {
                            irtRef = (PDFRef)obj;
                    }
            }

            // getType reads intent for subtype 14, so it has to run after '/IT' is parsed.
            this.type = this.getType(subtype);
            renderer = AnnotRenderer.createInstance(this);
            if (this.isSupported())
            {
                    appearanceRefs = new AppearanceRefs();

                    Object regionAttribute = null;
                    Object currentElement = null;
                    
                    // Check to see if this annotation has an appearance dictionary.
                    obj = pdfdict.lookup("/AP");
                    // appearanceRefs already exists at this point, so an annotation without '/AP'
                    // keeps an empty holder rather than null.
                    if (!(obj instanceof PDFDict))
                    {
                            // No appearance dictionary.
                            return;
                    }
                    
                    // Does the annotation have an '/AS' appearance state?
                    regionAttribute = pdfdict.lookup("/AS");
                    if (regionAttribute instanceof String 
                                    && ((String)regionAttribute).startsWith("/"))
                    {
                            // Look up the '/N' entry of the '/AP' dictionary.
                            currentElement = ((PDFDict)obj).lookup("/N");

                            // With a state, '/N' must be a dictionary of appearance states.
                            if (!(currentElement instanceof PDFDict))
                            {
                                    return;
                            }
                            
                            // Look up the current state's appearance stream reference.
                            regionAttribute = ((PDFDict)currentElement).lookupNF((String)regionAttribute);
                            if (regionAttribute instanceof PDFRef)
                            {
                                    // Unresolved state entries such as inline dictionaries are
                                    // ignored, which leaves rootRef null.
                                    appearanceRefs.rootRef = (PDFRef)regionAttribute;
                            }

                            return;
                    }

                    // No usable '/AS': '/N' refers directly to the appearance stream.
                    currentElement = ((PDFDict)obj).lookupNF("/N");
                    if (currentElement instanceof PDFRef)
                    {
                            appearanceRefs.rootRef = (PDFRef)currentElement;
                    }
            }
    }

    /**
     * Builds a new annotation with an empty appearance holder, so getNumAppearanceRefs reports the
     * number of objects still to be allocated.
     */
    protected PdfMarkupAnnot(int annotType, String subjectText, Vector points, int pageRotate, int pageNum,
                  String authorName, int foreColor, float lineWidth, PdfAnnotList parent) {

            super(annotType, subjectText, points, pageRotate, pageNum, authorName, foreColor, lineWidth, parent);
            renderer = AnnotRenderer.createInstance(this);
            appearanceRefs = new AppearanceRefs();
    }

    protected String createAppearanceStream()
    {

            // Supplies no content here; writeAppearanceStream deflates whatever this returns as
            // the stream body.
            return "";
    }

    protected boolean doAppearanceStreamParse()
    {

            // True only while bit 0 of state is clear; getNumAppearanceRefs counts objects only
            // when that bit is set.
            return(state & 1) == 0;
    }

    /**
     * Resolves the stream chain lazily on first request and may still return null if resolution
     * fails.
     */
    public PDFRef[] getAppearanceRefs()
    {

            if (this.appearanceRefs.refs == null)
            {
                    this.appearanceRefs.parseStreamRef();
            }
            return this.appearanceRefs.refs;
    }

    public XYRect getDevRect()
    {

            // With intent 4 ('/Replace'), the replying annotation's rectangle is used when the
            // list holds one.
            if (intent == 4)
            {
                    PdfAnnot reply = annotList.getReplyAnnot(this);
                    if (reply != null)
                            return reply.getDevRect();
            }
            return super.getDevRect();
    }

    public Vector<XYRect> getDevRects()
    {

            Vector<XYRect> rects = new Vector<XYRect>(1);
            rects.addElement(this.getDevRect());
            return rects;
    }

    public PDFRef getIRTRef()
    {
            return irtRef;
    }

    public int getNumAppearanceRefs()
    {

            int count = 0;
            // Returns 0 while state bit 0 is clear, and also once refs is already assigned.
            if ((state & 1) != 0)
            {
                    count = appearanceRefs.getNumRequired();
            }
            return count;
    }

    public Vector<XYRect> getReflowRects()
    {

            return this.reflowRects;
    }

    protected String getResourceList()
    {

            return "/ProcSet[/PDF]";
    }

    protected int getType(int i)
    {

            int j = 0;
            // Switches on the subtype field, not on the argument: 18 gives 20, 17 gives 19, 13
            // gives 17, 14 gives 6 or 5 depending on intent 4, and all others give 0.
            switch (subtype)
            {
                default:
                        j = 0;
                        break;

                case 18:
                        j = 20;
                        break;

                case 17:
                        j = 19;
                        break;

                case 14:
                        j = this.intent == 4 ? 6 : 5;
                        break;

                case 13:
                        j = 17;
                        break;
            }
            return j;
    }
    
    public int inReplyTo()
    {

            return replyType;
    }

    public boolean isDisplayable()
    {

            // Reply annotations are hidden even when the base class would display them.
            return replyType == 0 && super.isDisplayable();
    }

    public boolean isMarkup()
    {

            return true;
    }

    /**
     * Unknown intent names, and both dimension names except for the two listed, fall through to 0;
     * '/PolyLineDimension' and '/PolygonDimension' both map to 6.
     */
    protected int parseIntent(String intentName)
    {
        int intention;
            if (intentName.equals("/Replace"))
                    intention = 4;
            else if (intentName.equals("/StrikeOutTextEdit"))
                    intention = 8;
            else if (intentName.equals("/PolygonCloud"))
                    intention = 7;
            else
                    intention = !intentName.equals("/PolyLineDimension") && !intentName.equals("/PolygonDimension") ? 0 : 6;
            return intention;
    }

    public void setAppearanceRefs(PDFRef[] refs)
    {

            appearanceRefs.setRefs(refs);
    }

    public void setForeColor(int foreColor)
    {

            super.setForeColor(foreColor);
            if (doAppearanceStreamParse())
            {
                    // parseStreamRef returns at once if refs is already set, so this only resolves
                    // a chain that has not been resolved yet.
                    appearanceRefs.parseStreamRef();
            }
    }

    public void setReflowRects(Vector<XYRect> rects)
    {

            reflowRects = rects;
    }

    protected void updateBoundingRect(float f, float f1)
    {

            XYRect rect = getDevRect();
            // Truncates the scaled difference: with f = 1 and f1 = 3 it gives 8, so the rectangle
            // grows by 8 on each side and by 16 in width and height.
            int i = (int)((f1 - f) * 4.1666665F);
            rect.x -= i;
            rect.y -= i;
            rect.width += i * 2;
            rect.height += i * 2;
            super.setDevRect(rect);
    }

    /**
     * Requires a stream reference, because it dereferences getStreamRef. It writes an indirect
     * object header, then a form XObject dictionary whose Matrix translates by the negated bbox
     * origin, so content drawn at bbox coordinates lands at the form origin.
     */
    protected final byte[] writeAppearanceStream(XYRect bbox) throws Exception
    {

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            PDFRef ref = appearanceRefs.getStreamRef();
            out.writeBytes("" + ref.num);
            out.write(32);
            out.writeBytes("" + ref.gen);
            out.writeBytes(" obj\n");
            out.writeBytes("<<");
            out.writeBytes("/Type/XObject");
            out.writeBytes("/Subtype/Form");
            out.writeBytes("/FormType 1");
            out.writeBytes("/Matrix");
            // Bytes 91 and 93 are the ASCII brackets around the matrix array, and 32 is a space.
            out.write(91);
            out.writeBytes("1.0 0.0 0.0 1.0 ");
            out.writeBytes(intToFloatString(-bbox.x, 4, 100));
            out.write(32);
            out.writeBytes(intToFloatString(-bbox.y, 4, 100));
            out.write(93);
            out.writeBytes("/Resources");
            out.writeBytes("<<");
            out.writeBytes(getResourceList());
            // A transparency group and an ExtGState named R0 are emitted only for partial opacity,
            // so fully opaque annotations produce a smaller dictionary.
            if (opacity != 100)
            {
                    out.writeBytes("/ExtGState");
                    out.writeBytes("<<");
                    out.writeBytes("/R0");
                    out.writeBytes("<<");
                    out.writeBytes("/CA ");
                    out.writeBytes(intToFloatString(opacity, 10, 100));
                    out.writeBytes("/ca ");
                    out.writeBytes(intToFloatString(opacity, 10, 100));
                    out.writeBytes("/AIS false");
                    out.writeBytes("/Type/ExtGState");                            
                    out.writeBytes(">>");
                    out.writeBytes(">>");
            }
            out.writeBytes(">>");
            if (opacity != 100)
            {
                    out.writeBytes("/Group<</S/Transparency>>");
            }
            writeRect(out, "/BBox", bbox);
            out.writeBytes("/Filter/FlateDecode");
            byte content[] = createAppearanceStream().getBytes();
            // Deflates first and encrypts afterwards, and '/Length' is taken from the final bytes,
            // so it matches exactly what follows 'stream'.
            content = PdfUtils.deflate(content);
            if (xref.encrypted)
            {
                    content = xref.encryptData(content, ref.num, ref.gen);
            }
            out.writeBytes("/Length ");
            out.writeBytes(Integer.toString(content.length));
            out.writeBytes(">>");
            out.writeBytes("stream\n");
            out.write(content);
            out.write(10);
            out.writeBytes("endstream\n");
            out.writeBytes("endobj\n");
            out.flush();
            out.close();
            buffer.flush();
            buffer.close();
            return buffer.toByteArray();
    }

    protected void writeDictEntries(DataOutputStream out) throws Exception
    {

            super.writeDictEntries(out);
            // Empty author and subject strings and a zero creation date are left out, rather than
            // written as empty values.
            if (author != null && author.length() > 0)
            {
                    out.writeBytes("/T");
                    ectx.writePdfString(author, out);
            }
            if (creationDate != 0L) {
                    out.writeBytes("/CreationDate");
                    ectx.writePdfLongDate(creationDate, out);
            }
            if (subject != null && subject.length() > 0)
            {
                    out.writeBytes("/Subj");
                    ectx.writePdfString(subject, out);
            }
            if (opacity != 100)
            {
                    out.writeBytes("/CA ");
                    out.writeBytes(intToFloatString(opacity, 10, 100));
            }
            // Only the normal '/N' appearance is written, pointing at rootRef; any appearance
            // states read through '/AS' are not written back.
            if (appearanceRefs.rootRef != null) {
                    out.writeBytes("/AP<</N ");
                    out.writeBytes(appearanceRefs.rootRef.toString());
                    out.writeBytes(">>");
            }
    }

    /**
     * Ignores index and always writes the appearance stream sized to the user rectangle.
     */
    public byte[] writeSubObject(int index) throws Exception
    {

            return writeAppearanceStream(getUserRect());
    }
}
