package com.tf.thinkdroid.pdf.cpdf;

import android.os.Build;
import android.util.Pair;

import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFStream;
import com.tf.thinkdroid.pdf.pdf.PDFString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A container for form fields that have been found in an AcroForm,
 * along with items like XFA.  There should be only one of these for the PDF.
 *
 */
public final class PdfForm {
    /** The AcroForm Dictionary. */
    public PDFDict acroForm;
    /** The indirect reference to the AcroForm Dictionary, if that's the case. */
    public PDFRef acroFormRef;
    /**
     * Encryption context for the indirect AcroForm reference.
     */
    public EncryptionContext ectx;
    /**
     * An object that will be written out as the Dictionary when the
     * document is reencoded.
     */
    public ParseObject.ParseDictionary acroFormDict;
    /**
     * The XFA form.
     */
    public XfaForm xfaForm;
    /**
     * Reference to a freshly written datasets object, if any.
     */
    public PDFRef freshDatasetsRef;
    
    PdfField rootField;
    /** True if the {@linkplain #xfaForm XFA} data matches the AcroForm. */
    private boolean matchedHierarchy; // consistent_correspondence
    private PDFRef xfaRef;

    private PdfForm(PDFDict acroForm) {
        this.acroForm = acroForm;
        
        // The AcroFormRef entry is removed after it is read, so it is never written back as part
        // of the form dictionary.
        this.acroFormRef = (PDFRef) acroForm.lookupNF("AcroFormRef");
        if (this.acroFormRef != null) {
            acroForm.remove("AcroFormRef");
            this.ectx = new EncryptionContext(this.acroForm.getXRef(), this.acroFormRef.num, this.acroFormRef.gen);
        }
        
        // The copy for writing is made after the removal above, so it does not contain
        // AcroFormRef.
        this.acroFormDict = (ParseObject.ParseDictionary) ParseObject.createObject(acroForm);
        
        Object xfaRefObj = acroForm.lookupNF("/XFA");
        if (xfaRefObj instanceof PDFRef)
            this.xfaRef = (PDFRef) xfaRefObj;
        
        // XFA is parsed only on FROYO or later; on older devices xfaForm stays null and hasXfa()
        // is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Object arrayObj = acroForm.lookup("/XFA");
            if (arrayObj instanceof PDFArray || arrayObj instanceof PDFStream) {
                this.xfaForm = new XfaForm(this, arrayObj);
            }
        }
    }

    public static PdfForm createInstance(PDFDict acroForm) {
        Object fldsObj;
        
        if (acroForm == null) {
            return null;
        }
        
        fldsObj = acroForm.lookup("/Fields");
        if (!(fldsObj instanceof PDFArray)) {
            return null;
        }

        // A form with an empty Fields array gives null, the same as having no form.
        if (((PDFArray) fldsObj).v.size() <= 0) {
            return null;
        }

        PdfForm form = new PdfForm(acroForm);
        form.rootField = new PdfField(null, 0, null);
        
        //----------- ConnectKidsFields
        {
            PdfField parent = form.rootField;
            Object fldsObj2 = acroForm.lookup("/Fields");
            if (fldsObj2 instanceof PDFArray) {
                PDFArray   kidsArray = (PDFArray) fldsObj2;
                for (int n = 0; n < kidsArray.v.size(); n++) {
                    // Only indirect field entries are linked; direct dictionaries and entries that
                    // do not resolve to a dictionary are skipped.
                    Object kid = kidsArray.getNF(n);
                    if (kid instanceof PDFRef) {
                        Object kidsObj = kidsArray.get(n);
                        // check it is not corrupted
                        if (kidsObj instanceof PDFDict) {
                            PDFDict      pdict = (PDFDict) kidsObj;
                            PdfField curField = PdfField.createInstance((PDFRef) kid, pdict, parent);
                            parent.kids.put(((PDFRef) kid).toString(), parent.new FieldOrWidget(curField));
                        }
                    }
                }
            }
            
            Object daObj = acroForm.lookup("/DA");
            if (daObj instanceof PDFString) {
                parent.formDefaultAppearance = new DefaultAppearance();
                parent.formDefaultAppearance.parse(((PDFString)daObj).str);
            }
    
            Object drObj = acroForm.lookup("/DR");
            if (drObj instanceof PDFDict) {
                parent.formResourceDictionary = new ParseObject.ParseDictionary(drObj);
            }
        }
        
        // Without XFA, matchedHierarchy stays false, but omitXfa() is then false anyway.
        if (form.rootField == null || form.xfaForm == null)
            return form;
        
        form.matchedHierarchy = false;
        // Collect the fully qualified names of the fields to be matched
        // against the XFA names.
        List<String> fullName = new ArrayList<String>();
        for (PdfField field : new PdfField.DepthFirstIterator(form.rootField, null)) {
            // Don't run match-hier for these.
            if (field.getType() == 0)
                continue;
            if (!field.isPushButton())
                fullName.add(field.fullyQualifiedName());
        }
        
        // The first collected name is dropped; the iterator starts at rootField, so this assumes
        // the root is the first entry.
        fullName.remove(0);

       
        Set<String> formCheckboxOptions = new HashSet<String>();
        Set<String> xfaStrings = new HashSet<String>();
        form.xfaForm.makeXfaNames(formCheckboxOptions, xfaStrings);
        
        // The hierarchy counts as matched only if every field's last name segment, without any
        // trailing [n] index, is among the XFA names; one miss returns with matchedHierarchy
        // false. For example "a.b[2]" is checked as "b".
        for (String centry : fullName) {
            if (!formCheckboxOptions.contains(centry)) {
                String hentry;
                String[] segments = centry.split("\\.");
                int segLast = segments.length-1;
                if(segLast > 0){//unpack segments array if has more than 1 segment
                    hentry = segments[segLast];//last segment should in xfaStrings
                }else{
                    hentry = centry;//if has only 1 segment
                }
                Matcher matcher = Pattern.compile("(.+)\\[[0-9]+\\]$").matcher(hentry);
                if (matcher.matches()) {
                    hentry = matcher.group(1);
                }

                if (!xfaStrings.contains(hentry)){
                    return form;
                }
            }
        }

        
        form.matchedHierarchy = true;
        
        return form;
    }

    /**
     * Returns a custom iteration over the {@linkplain PdfField fields}
     * in depth-first order. The optional {@code filter} is applied to
     * control whether a given field is accepted and added to the
     * iterator.
     */
    public final Iterable<PdfField> depthIterator(final PdfField.DepthFirstIterator.FieldFilter filter) {
        PdfField.DepthFirstIterator.FieldFilter acceptor = new PdfField.DepthFirstIterator.FieldFilter() {
            public final boolean accept(PdfField f) {
                // The synthetic root field is always left out of the iteration.
                return f != rootField && (filter == null || filter.accept(f));
            }
        };
        return new PdfField.DepthFirstIterator(rootField, acceptor);
    }


    /**
     * Should be called after pages are being created.
     */
    public final void finishPageRegistration() {
        for (PdfField.FieldOrWidget fow : rootField.kids()) {
            fow.field.connectPageWidgets(this);
        }
    }
    
    public final boolean hasXfa() {
        return xfaForm != null;
    }
    
    /**
     * Returns true if the AcroForm dictionary was given by an indirect reference.
     */
    public final boolean isIndirect() {
        return acroFormRef != null;
    }
    
    /**
     * Returns true if the XFA {@linkplain #acroForm form} {@linkplain #acroFormDict dictionary}
     * entry is an indirect reference.
     */
    public final boolean isXfaIndirect() {
        return this.xfaRef != null;
    }
    
    /**
     * Returns the RegisteredWidget registered for the given reference, if any
     * and not yet connected.
     */
    final RegisteredWidget lookupWidget(PDFRef widfref) {
        // The lookup is null until widgets are registered. A widget already marked connected gives
        // null, so each reference is connected only once.
        if (widgetLookup == null)
            return null;
        RegisteredWidget rw = widgetLookup.get(widfref.toString());
        if (rw == null || rw.connected)
            return null;
        return rw;
    }
    
    final class RegisteredWidget {
        /** The widget that had this reference in its {@code /Kids} list. */
        PdfWidgetAnnot widget;
        /**  Mark to help detect duplicate keys. */
        boolean connected;

        /** Creates a RegisteredWidget with the specified widget. */
        RegisteredWidget(PdfWidgetAnnot widget) {
            this.widget = widget;
        }
    }
    
    /**
     * A map from indirect reference keys to associated PdfWidgetAnnots
     * with the same indirect reference.
     */
    Map<String, RegisteredWidget> widgetLookup; //widget_fields
    
    /**
     * Returns true if the XFA form is present but its data doesn't
     * correspond to the AcroForm.  In that case the {@code /XFA}
     * should be removed.
     */
    public final boolean omitXfa() {
        return rootField != null && hasXfa() && !matchedHierarchy;
    }

    public void updateXfaDictionary() {
        // This assumes /XFA is an array in acroFormDict; a stream value would fail the cast.
        ParseObject.ParseArray xfaArray = (ParseObject.ParseArray) this.acroFormDict.getValue("/XFA");

        int formIdx = -1;
        int index = 0;
        for (ParseObject obj : xfaArray) {
            if (obj instanceof ParseObject.ParseString) {
                ParseObject.ParseString str = (ParseObject.ParseString)obj;
                if (str.equals("preamble")) {
                    str.str = "xdp:xdp";
                } else if (str.equals("postamble")) {
                    str.str = "</xdp:xdp>";
                } else if (str.equals("form")) {
                    formIdx = index;
                } else if (str.equals("datasets") && this.freshDatasetsRef != null) {
                    // The datasets name must be followed by its indirect reference; that reference
                    // is changed in place.
                    ParseObject.ParseIndirect dsRef = (ParseObject.ParseIndirect) xfaArray.get(index+1);
                    // Point the datasets entry at the fresh object.
                    dsRef.num = this.freshDatasetsRef.num;
                    dsRef.gen = this.freshDatasetsRef.gen;
                }
            }
            index++;
        }

        if (formIdx != -1) { // Remove the form name and its object.
            // The same index is removed twice to drop the form name and then the object that moved
            // into its place.
            xfaArray.remove(formIdx);
            xfaArray.remove(formIdx);
        }
    }


    /**
     * Writes out the XFA datasets object.  If the form has no datasets
     * packet, a new one is built from the template and written as the
     * indirect object {@code xstreamPtr}; otherwise the existing datasets
     * are rewritten with the values of {@code fields}.  Returns null on failure.
     */
    public final byte[] writeXfaObj(PDFRef xstreamPtr, List<PdfField> fields)
            throws Exception
    {
        byte[] result = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream doc = new DataOutputStream(out);
            
            if (this.xfaForm != null) {
                XfaForm xfaForm = this.xfaForm;
                Iterable<PdfField> allFields = depthIterator(null);
                // With no datasets packet, a new one is built from the header, template and
                // footer. With one, the existing packet is rewritten from the given fields.
                if (xfaForm.findPacketNamed("datasets") == null) {
                    // No datasets yet: build one from the template.
                    List<Pair<String, PdfField>> names = XfaForm.translateFieldNames(allFields);
                    xfaForm.renameHeaderFooter = false;
                    XfaForm.XfaPacket header = xfaForm.findPacketNamed("preamble");
                    XfaForm.XfaPacket footer;
                    if (header != null) {
                        footer = xfaForm.findPacketNamed("postamble");
                        if (footer != null) {
                            xfaForm.renameHeaderFooter = true;
                        }
                    } else {
                        header = xfaForm.findPacketNamed("xdp:xdp");
                        if (header != null) {
                            footer = xfaForm.findPacketNamed("</xdp:xdp>");
                        } else {
                            footer = null;
                        }
                    }
                    if (header == null || footer == null) {
                        throw new Exception("no XDP header or footer");
                    }
                    XfaForm.XfaPacket template = xfaForm.findPacketNamed("template");
                    if (template == null) {
                        throw new Exception("no XDP template");
                    }
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // External entities are turned off before parsing the embedded XFA.
                        // Parsers that do not support these features are still used.
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException e) {
                        // The parser does not support these features.
                    }
                    factory.setExpandEntityReferences(false);
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Vector<ByteArrayInputStream> parts = new Vector<ByteArrayInputStream>();
                    parts.add(new ByteArrayInputStream(header.stream.streamData));
                    parts.add(new ByteArrayInputStream(template.stream.streamData));
                    parts.add(new ByteArrayInputStream(footer.stream.streamData));
                    // Header, template and footer are joined into one stream, so they must
                    // together form one well-formed XML document.
                    Document document = builder.parse(new SequenceInputStream(parts.elements()));
                    Element root = document.getDocumentElement();
                    NodeList templates = root.getElementsByTagName("template");
                    Element templateElement;
                    if (templates != null && templates.getLength() > 0) {
                        templateElement = (Element) templates.item(0);
                    } else {
                        templateElement = null;
                    }
                    if (templateElement == null) {
                        throw new Exception("did not find XDB template");
                    }
                    Element datasets = document.createElementNS("http://www.xfa.org/schema/xfa-data/1.0/",
                            "xfa:datasets");
                    root.appendChild(datasets);
                    Element data = document.createElement("xfa:data");
                    datasets.appendChild(data);
                    XfaForm.createDataFromTemplate(document, data, templateElement);
                    XfaForm.updateFieldValues(document, data, names);
                    ByteArrayOutputStream xmlOut = new ByteArrayOutputStream();
                    XfaForm.writeNodeXml(datasets, xmlOut);
                    byte[] deflated = PdfUtils.deflate(xmlOut.toByteArray());
                    ParseObject.ParseStream dsStream = new ParseObject.ParseStream(null);
                    // /Length is the deflated size, because the stream is stored with FlateDecode.
                    dsStream.streamMap.setValue("/Length", new ParseObject.ParseInteger(deflated.length));
                    dsStream.streamMap.setValue("/Filter", new ParseObject.ParseName("/FlateDecode"));
                    dsStream.streamData = deflated;
                    // The key comes from xstreamPtr, so the stream is encrypted as that object
                    // number and generation.
                    EncryptionContext context = new EncryptionContext(xfaForm.pdfForm.acroForm.getXRef(),
                            xstreamPtr.num, xstreamPtr.gen);
                    new ParseObject.ParseIndirect(xstreamPtr).writePdfDefine(doc, context, dsStream);
                } else {
                    xfaForm.rewriteDataset(doc, XfaForm.translateFieldNames(fields));
                }
            }

            // Any exception, including the missing header or template checks above, makes this
            // method return null instead of throwing.
            result = out.toByteArray();
        } catch (Exception e) {
        }
        return result;
    }


}
