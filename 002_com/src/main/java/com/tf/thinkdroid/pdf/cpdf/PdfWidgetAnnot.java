/*
 * Represents a form-field widget annotation: the constructor reads the widget's appearance, /MK
 * colours, caption and rotation, /DA, /AS, /AA and /Parent entries and works out the "on"
 * appearance state. setField must run before rendering or writing, because it picks the renderer
 * and appearance writer by field type, and most methods dereference field. When saving,
 * writeDictEntries emits the widget dictionary and hands /AP and /AS to the chosen writer. Changed
 * text or choice values are written either by rewriting the existing normal appearance stream
 * (writeModifiedObject) or by writing a new form XObject at appearanceRefs[0] (writeSubObject).
 * Font, size, leading and text colour come from the widget's /DA first and otherwise from the
 * field's default appearance.
 */
package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseArray;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseDictionary;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseIndirect;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseInteger;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseName;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseStream;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.pdf.XRef;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Widget annotation bound to one PdfField; rendering is delegated to a type-specific
 * WidgetRenderer.
 */
public final class PdfWidgetAnnot extends PdfAnnot
{
    /**
     * Format action type parsed from /AA; -1 means none was recognised, and writeDictEntries then
     * omits /AA.
     */
    int formatType;
    boolean calcAction;
    public PdfField field;
    WidgetRenderer renderer;
    AnnotAppearanceWriter appearanceWriter;
    /**
     * References for newly created appearance streams; only element 0 is read, by writeSubObject
     * and by TextAppearanceWriter.
     */
    PDFRef[] appearanceRefs;
    /**
     * Parsed /AP; kept only when it has a normal appearance.
     */
    Appearance appear;
    PdfColor fillColor;
    String caption;
    DefaultAppearance defaultAppearance;
    ParseName appearState;
    ParseDictionary aaDict;
    /**
     * Unresolved /Parent reference, written back as-is when the field is not merged.
     */
    ParseIndirect widgetParent;
    /**
     * Appearance-state name that counts as "on", compared with name values when writing /AS.
     */
    ParseName onState;
    XRef xref;
    
    protected PdfWidgetAnnot(int type, PDFDict xpdfDict, PDFRef objRef, int pageRotate, int pageNum, PdfAnnotList annotList)
        throws Exception
    {
        super(type, xpdfDict, objRef, pageRotate, pageNum, annotList);
        // The type passed to the base constructor is overwritten with 21 here.
        this.type = 21;
        xref = xpdfDict.getXRef();
        formatType = -1;
        Object obj = xpdfDict.lookup("/AP");
        if(obj instanceof PDFDict)
        {
            appear = new Appearance((PDFDict)obj);
            // An /AP without a normal appearance is treated as no appearance at all.
            if(appear.normal == null)
                appear = null;
        }
        obj = xpdfDict.lookup("/MK");
        if(obj instanceof PDFDict)
        {
            PDFDict mkDict = (PDFDict)obj;
            // These three components are shared by the /BC and /BG parsing below.
            double comp0 = 0.0D;
            double comp1 = 0.0D;
            double comp2 = 0.0D;
            Object entry = mkDict.lookup("/BC");
            if(entry instanceof PDFArray)
            {
                PDFArray bcArray = (PDFArray)entry;
                entry = bcArray.get(0);
                if(entry instanceof Number)
                    comp0 = ((Number)entry).doubleValue();
                entry = bcArray.get(1);
                if(entry instanceof Number)
                    comp1 = ((Number)entry).doubleValue();
                entry = bcArray.get(2);
                if(entry instanceof Number)
                    comp2 = ((Number)entry).doubleValue();
                // The array length picks the colour model: [g] becomes a grey (g,g,g), [r g b] an
                // RGB colour; other lengths leave color unset, so the default further down
                // applies.
                int bcCount = bcArray.v.size();
                if(bcCount == 1)
                    color = new PdfColor(comp0, comp0, comp0);
                else
                if(bcCount == 3)
                    color = new PdfColor(comp0, comp1, comp2);
            }
            entry = mkDict.lookup("/BG");
            if(entry instanceof PDFArray)
            {
                PDFArray bgArray = (PDFArray)entry;
                entry = bgArray.get(0);
                if(entry instanceof Number)
                    comp0 = ((Number)entry).doubleValue();
                entry = bgArray.get(1);
                if(entry instanceof Number)
                    comp1 = ((Number)entry).doubleValue();
                entry = bgArray.get(2);
                if(entry instanceof Number)
                    comp2 = ((Number)entry).doubleValue();
                // comp0, comp1 and comp2 carry over from /BC, so a /BG entry that is not a number inherits
                // the border component instead of zero.
                int bgCount = bgArray.v.size();
                if(bgCount == 1)
                    fillColor = new PdfColor(comp0, comp0, comp0);
                else
                if(bgCount == 3)
                    fillColor = new PdfColor(comp0, comp1, comp2);
            }
            // The caption is taken only when /CA is a string; setField may later supply a default
            // caption for buttons.
            entry = mkDict.lookup("/CA");
            if(entry instanceof PDFString)
                caption = ((PDFString)entry).str;
            entry = mkDict.lookup("/R");
            // /R is honoured only when the lookup yields an Integer; otherwise rotate keeps the
            // value set by the base class.
            if(entry instanceof Integer)
                rotate = ((Integer)entry).intValue();
        }
        // Missing or unusable colours are replaced with PdfColor(0), so later isValid calls on
        // color and fillColor do not meet null.
        if(color == null)
            color = new PdfColor(0);
        if(fillColor == null)
            fillColor = new PdfColor(0);
        obj = xpdfDict.lookup("/DA");
        if(obj instanceof PDFString)
        {
            String daString = ((PDFString)obj).str;
            defaultAppearance = new DefaultAppearance();
            defaultAppearance.parse(daString);
        }
        obj = xpdfDict.lookup("/AS");
        // /AS is kept only when the lookup returns a String, which is wrapped as a name for
        // writing back unchanged.
        if(obj instanceof String)
            appearState = new ParseName(obj);
        obj = xpdfDict.lookup("/AA");
        if(obj instanceof PDFDict)
        {
            // The whole /AA dictionary is kept as a parse object for re-writing; the format action
            // sets formatType and the calculate action sets calcAction.
            aaDict = (ParseDictionary)ParseObject.createObject(obj);
            String action = PdfField.parseFormatAction((PDFDict)obj);
            if(action != null && action.length() > 0)
                formatType = PdfField.parseFormatType(action);
            action = PdfField.parseCalculateAction((PDFDict)obj);
            if(action != null && action.length() > 0)
                calcAction = PdfField.parseCalculation(action);
        }
        // lookupNF keeps the reference unresolved, so the original indirect reference can be
        // written back.
        obj = xpdfDict.lookupNF("/Parent");
        if(obj instanceof PDFRef)
            widgetParent = new ParseIndirect((PDFRef)obj);
        // The first normal appearance name other than Off is taken as the on state
        if(appear != null)
        {
            ParseObject normal = appear.normal;
            if(normal instanceof ParseDictionary)
            {
                ParseDictionary normalDict = (ParseDictionary)normal;
                Iterator names = normalDict.keys().iterator();
                do
                {
                    if(!names.hasNext())
                        break;
                    String name = (String)names.next();
                    if(!name.equals("Off"))
                    {
                        onState = new ParseName(name);
                        break;
                    }
                } while(true);
            } else
            {
                // When the normal appearance is not a parsed dictionary, /AP /N is re-read from
                // the raw dictionary, fetching it through the xref if it is a reference; here the
                // keys are compared with "/Off", slash included.
                obj = xpdfDict.lookup("/AP");
                if(obj instanceof PDFDict)
                {
                    Object normalObj = ((PDFDict)obj).lookup("/N");
                    PDFDict normalStates = null;
                    if(normalObj instanceof PDFDict)
                        normalStates = (PDFDict)normalObj;
                    else
                    if(normalObj instanceof PDFRef)
                        normalStates = (PDFDict)xref.fetch((PDFRef)normalObj);
                    if(normalStates != null)
                    {
                        Iterator stateNames = normalStates.keySet().iterator();
                        do
                        {
                            if(!stateNames.hasNext())
                                break;
                            String stateName = (String)stateNames.next();
                            if(!stateName.equals("/Off"))
                            {
                                onState = new ParseName(stateName);
                                break;
                            }
                        } while(true);
                    }
                }
            }
        }
    }

    /**
     * Resolves leading from the widget /DA, then the field's default appearance, then 0;
     * writeDictEntries divides the result by 100, so 1200 is written as 12.0 TL.
     */
    private int getLeading()
    {
        Integer leading = null;
        if(defaultAppearance != null)
            leading = defaultAppearance.leading;
        if(leading == null)
        {
            DefaultAppearance fieldAppearance = field.getDefaultAppearance();
            if(fieldAppearance != null)
                leading = fieldAppearance.leading;
        }
        return leading == null ? 0 : leading.intValue();
    }

    /**
     * Reports whether any element of the array is a name whose str equals name exactly; a null or
     * empty array or name gives false, and every element is cast to ParseName.
     */
    private static boolean nameArrayContains(ParseArray parseArray, String name)
    {
        if(parseArray == null)
            return false;
        if(parseArray.size() <= 0)
            return false;
        if(name == null)
            return false;
        if(name.length() <= 0)
            return false;
        java.util.Iterator iterator = parseArray.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ParseObject item = (ParseObject)iterator.next();
            if(!((ParseName)item).str.equals(name))
                continue;
            return true;
        } while(true);
        return false;
    }

    /**
     * Delegates to the renderer chosen in setField, so it needs a prior setField call.
     */
    public final Vector<RenderObj> createRenderObjs(XYRect devRect, int group, boolean forExport)
    {
        return renderer.renderToObjects(devRect, group, forExport);
    }

    /**
     * Unsupported widgets produce nothing; otherwise render objects are built only when something
     * is visible: a non-zero border with a valid colour, a valid fill, or a field value.
     */
    public final void createRenderObjs()
    {
        if(!isSupported())
            return;
        if((borderWidth != 0.0F && color.isValid() || fillColor.isValid() || field.getValue() != null)) {
            super.createRenderObjs();
        }
    }

    /**
     * Looks for the named font among the form resources: the first ancestor of the field that has
     * a resource dictionary supplies /Font, which is resolved through the xref when indirect;
     * returns the "/"+fontName entry or null when resources, fonts or the entry are missing.
     */
    protected final ParseIndirect findFormFontResource(String fontName)
    {
        ParseDictionary formResources = null;
        java.util.Iterator iterator = field.ancestors().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            PdfField ancestor = (PdfField)iterator.next();
            if(ancestor.formResourceDictionary != null)
            {
                formResources = ancestor.formResourceDictionary;
                break;
            }
        } while(true);
        ParseDictionary fonts = null;
        if(formResources != null)
        {
            ParseObject fontEntry = formResources.getValue("/Font");
            if(fontEntry != null)
                if(fontEntry instanceof ParseIndirect)
                {
                    // An indirect /Font is fetched from the xref of the resource dictionary's own
                    // raw object.
                    Object obj = ((ParseIndirect)fontEntry).xpdfObj;
                    obj = ((PDFDict)formResources.xpdfObj).getXRef().fetch((PDFRef)obj);
                    if(obj != null && (obj instanceof PDFDict))
                        fonts = new ParseDictionary(obj);
                } else
                if(fontEntry instanceof ParseDictionary)
                    fonts = (ParseDictionary)fontEntry;
        }
        if(fonts != null)
            return (ParseIndirect)fonts.getValue("/" + fontName);
        else
            return null;
    }

    public final PDFRef[] getAppearanceRefs()
    {
        return appearanceRefs;
    }

    /**
     * A widget always reports exactly one device rectangle.
     */
    public final Vector<XYRect> getDevRects()
    {
        Vector<XYRect> rects = new Vector<XYRect>(1);
        rects.addElement(getDevRect());
        return rects;
    }

    /**
     * Computes the text shown in the widget, by field type; any other field type yields null.
     */
    public final String getDisplayText()
    {
        String text = null;
        if(field.getType() == PdfField.BUTTON)
        {
            PdfField.FieldValue value = field.getValue();
            if(caption != null && value != null)
            {
                // A button caption shows when the value is not a name or equals the on state, and
                // is not an empty string; a radio button with caption "l" returns null, and
                // caption "8" leaves text null.
                if((!value.isName() || onState != null && value.apName.equals(onState.getName())) && (!value.isString() || value.strValue.length() != 0))
                {
                    if(field.isRadioButton() && caption.equals("l"))
                        return null;
                    if(!caption.equals("8"))
                        text = caption;
                } else
                {
                    text = null;
                }
            } else
            {
                text = null;
            }
        } else
        if(field.getType() == PdfField.TEXT)
        {
            PdfField.FieldValue value = field.getValue();
            if(value != null && value.isString())
            {
                text = value.strValue;
                // With field flag 8192 set, every character except line terminators is replaced by
                // '*', because the regex "." does not match them; "abc" becomes "***".
                if(field.flagIsSet(8192))
                    text = text.replaceAll(".", "*");
            } else
            {
                text = null;
            }
        } else
        if(field.getType() == PdfField.CHOICE)
            if(field.hasDropDown())
            {
                PdfField.FieldValue value = field.getValue();
                if(value == null)
                    return null;
                // A drop-down choice may hold its value as a name or a string; the value is
                // treated as an export value and mapped back to its display entry.
                if(value.isName())
                    text = value.apName.getName();
                else
                if(value.isString())
                    text = value.strValue;
                if(text == null)
                    return null;
                Object optArray[] = field.optArray;
                String optExport[] = field.optExport;
                // Without both option arrays, or with no first export value, the raw value is
                // shown.
                if(optArray == null || optExport == null || optExport[0] == null)
                    return text;
                // Map the export value back to its display text
                int i = 0;
                // i ends at the index of the first matching export value, or at optExport.length
                // when none matches; with optExport {"a","b"} and value "b", i is 1 and
                // optArray[1] is returned, while a value "c" returns null.
                for(int k = 0; k < optExport.length; k++)
                {
                    String export = optExport[k];
                    if(export != null && export.equals(text))
                        break;
                    i++;
                }
                if(i < optExport.length)
                    return (String)optArray[i];
                else
                    return null;
            } else
            {
                // A list box shows every string option, one per line; non-string entries are
                // skipped and j counts only appended strings, so {"x", 5, "y"} yields "x\ny".
                Object options[] = field.optArray;
                if(options == null)
                    return null;
                text = new String();
                int j = 0;
                int optionCount = options.length;
                for(int k = 0; k < optionCount; k++)
                {
                    Object option = options[k];
                    if(!(option instanceof String))
                        continue;
                    if(j++ > 0)
                        text += "\n";
                    text += (String)option;
                }

            }
        return text;
    }

    public final PdfColor getFillColor()
    {
        return fillColor;
    }

    /**
     * Falls back from widget /DA to field default appearance, and then to "Helv".
     */
    final String getFontName()
    {
        Object fontName = null;
        if(defaultAppearance != null)
            fontName = defaultAppearance.fontName;
        if(fontName == null)
        {
            DefaultAppearance fieldAppearance = field.getDefaultAppearance();
            if(fieldAppearance != null)
                fontName = fieldAppearance.fontName;
        }
        return fontName != null ? ((String) (fontName)) : "Helv";
    }

    /**
     * A size of 0 is returned when neither /DA gives one.
     */
    protected final float getFontSize()
    {
        Float fontSize = null;
        if(defaultAppearance != null)
            fontSize = defaultAppearance.fontSize;
        if(fontSize == null)
        {
            DefaultAppearance fieldAppearance = field.getDefaultAppearance();
            if(fieldAppearance != null)
                fontSize = fieldAppearance.fontSize;
        }
        return fontSize != null ? fontSize.floatValue() : 0.0F;
    }

    /**
     * For a text or choice widget with an existing appearance and a string or dirty value, returns
     * the one reference that writeModifiedObject rewrites: the first value of a normal-state
     * dictionary, or the normal reference itself; otherwise returns null.
     */
    public final PDFRef[] getModifiedRefs()
    {
        PDFRef refs[] = null;
        if((field.getType() == PdfField.TEXT || field.getType() == PdfField.CHOICE) && appear != null)
        {
            PdfField.FieldValue value = field.getValue();
            if(value != null && (value.isString() || value.dirty))
            {
                refs = new PDFRef[1];
                Object obj = appear.normal.xpdfObj;
                if(obj instanceof PDFDict)
                {
                    PDFDict normalDict = (PDFDict)obj;
                    // An empty normal dictionary leaves refs[0] null inside a one-element array.
                    if(normalDict.size() > 0)
                    {
                        Iterator values = normalDict.values().iterator();
                        refs[0] = (PDFRef)values.next();
                    }
                } else
                if(obj instanceof PDFRef)
                    refs[0] = (PDFRef)obj;
            }
        }
        return refs;
    }

    /**
     * Counterpart of getModifiedRefs: a changed text or choice widget without an existing
     * appearance needs one new object, which writeSubObject writes.
     */
    public final int getNumAppearanceRefs()
    {
        if((field.getType() == PdfField.TEXT || field.getType() == PdfField.CHOICE) && appear == null)
        {
            PdfField.FieldValue value = field.getValue();
            if(value != null && (value.isString() || value.dirty))
                return 1;
        }
        return 0;
    }

    /**
     * The argument is ignored; the subtype is always 20.
     */
    protected final int getSubtype(int i)
    {
        return 20;
    }

    protected final String getSubtypeName()
    {
        return "Widget";
    }

    protected final PdfColor getTextColor()
    {
        PdfColor textColor = null;
        if(defaultAppearance != null)
            textColor = defaultAppearance.textColor;
        if(textColor == null)
        {
            DefaultAppearance fieldAppearance = field.getDefaultAppearance();
            if(fieldAppearance != null)
                textColor = fieldAppearance.textColor;
        }
        return textColor == null ? new PdfColor(0) : textColor;
    }

    /**
     * Returns a copy, so callers cannot alter userRect.
     */
    public final XYRect getUserRect()
    {
        return new XYRect(userRect);
    }

    public final boolean isFormField()
    {
        return true;
    }

    /**
     * Supported only when a field is attached, field flags 1, 0x100000 and 8192 and annotation
     * flag 2 are clear, and the field is text or choice, or a button with flag 0x10000 clear.
     */
    public final boolean isSupported()
    {
        boolean supported = false;
        if(field != null)
            if(!field.flagIsSet(1) && (flags & 2) == 0 && !field.flagIsSet(0x100000) && !field.flagIsSet(8192))
                if(field.getType() == PdfField.TEXT || field.getType() == PdfField.CHOICE)
                    supported = true;
                else
                if(field.getType() == PdfField.BUTTON && field.flagIsClear(0x10000))
                    supported = true;
        return supported;
    }

    protected final XYRect parseRect(PDFDict xpdfDict, String key)
        throws Exception
    {
        // The base-class rectangle is passed through makeScalarRect before it is stored.
        return makeScalarRect(super.parseRect(xpdfDict, key));
    }

    /**
     * A null or empty array is ignored, so earlier references are kept.
     */
    public final void setAppearanceRefs(PDFRef refs[])
    {
        if(refs == null || refs.length == 0)
        {
            return;
        } else
        {
            appearanceRefs = refs;
            return;
        }
    }

    /**
     * Binds the field and picks the renderer/writer pair: text and choice get
     * TextAppearanceWriter, buttons and other types get AnnotAppearanceWriter.
     */
    final void setField(PdfField pdffield)
    {
        field = pdffield;
        if(field.getType() == PdfField.BUTTON)
        {
            renderer = new ButtonRenderer(this);
            appearanceWriter = new AnnotAppearanceWriter(this);
            // A button without /CA gets caption "l" when field flag 0x8000 is set, else "4" when
            // flag 0x10000 is clear, and otherwise stays without a caption.
            if(caption == null)
                if(field.flagIsSet(0x8000))
                    caption = "l";
                else
                if(field.flagIsClear(0x10000))
                    caption = "4";
        } else
        if(field.getType() == PdfField.TEXT)
        {
            renderer = new TextRenderer(this);
            appearanceWriter = new TextAppearanceWriter(this);
        } else if(field.getType() == PdfField.CHOICE) {
            renderer = new ChoiceRenderer(this);
            appearanceWriter = new TextAppearanceWriter(this);
        } else {
            renderer = new WidgetRenderer(this);
            appearanceWriter = new AnnotAppearanceWriter(this);
        }
    }

    protected final void writeDictEntries(DataOutputStream out)
        throws Exception
    {
        super.writeDictEntries(out);
        // /BS is written only when width or style differs from 1; style 2 with width 1 gives
        // "/BS<</S/D>>".
        if(borderWidth != 1.0F || borderStyle != 1)
        {
            out.writeBytes("/BS<<");
            if(borderWidth != 1.0F)
            {
                out.writeBytes("/W ");
                out.writeBytes(fltToNumberString(borderWidth, 3));
            }
            if(borderStyle != 1)
            {
                out.writeBytes("/S");
                // Style mapping: 2 to /D, 3 to /B, 4 to /I, 5 to /U, any other value to /S.
                out.writeBytes(borderStyle != 3 ? borderStyle != 4 ? borderStyle != 5 ? borderStyle != 2 ? "/S" : "/D" : "/U" : "/I" : "/B");
            }
            out.writeBytes(">>");
        }
        // The writer emits /AP and /AS; it is null until setField runs.
        if(appearanceWriter != null)
            appearanceWriter.writeAnnotAppearance(out);
        // /MK is always written, even when it ends up empty.
        out.writeBytes("/MK <<");
        if(color.isValid())
            out.writeBytes(String.format("/BC %s", new Object[] {
                color.toPDFString()
            }));
        if(fillColor.isValid())
            out.writeBytes(String.format("/BG %s ", new Object[] {
                fillColor.toPDFString()
            }));
        if(caption != null && caption.length() > 0)
        {
            out.writeBytes("/CA");
            ectx.writePdfString(caption, out);
        }
        if(rotate != 0)
            out.writeBytes(String.format("/R %d ", new Object[] {
                Integer.valueOf(rotate)
            }));
        out.writeBytes(">> ");
        // A merged field writes its field dictionary inline, which replaces the widget's own /DA
        // here and suppresses /Parent below.
        if(field != null && field.isMerged())
        {
            field.writeFieldDictionary(out);
        } else
        if(defaultAppearance != null)
        {
            out.writeBytes("/DA");
            StringBuffer da = new StringBuffer();
            // /DA is rebuilt from resolved values rather than copied: colour operator, optional
            // TL, then the renderer's font resource name with the size and Tf.
            da.append(PdfUtils.formatColorOp(getTextColor(), false));
            int leading = getLeading();
            if(leading != 0)
            {
                da.append(' ');
                da.append(leading / 100.0F);
                da.append(" TL");
            }
            da.append(" /").append(renderer.getFontRsrcName()).append(' ').append(fltToNumberString(getFontSize(), 2)).append(" Tf");
            ectx.writePdfString(da.toString(), out);
        }
        // /AA is written back only when a format action was recognised in the constructor.
        if(formatType != -1 && aaDict != null)
        {
            out.writeBytes("/AA");
            aaDict.writePdf(out, ectx);
        }
        if(widgetParent != null && !field.isMerged())
        {
            out.writeBytes("/Parent ");
            widgetParent.writePdf(out, null);
        }
    }

    /**
     * Index 0 rewrites the existing normal appearance stream with freshly rendered content; other
     * indexes are handled by the base class.
     */
    public final byte[] writeModifiedObject(int index)
        throws Exception
    {
        byte objectBytes[];
        if(index == 0)
        {
            ByteArrayOutputStream objectBuffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(objectBuffer);
            // This assumes getModifiedRefs returned a reference, so appear is non-null here; if
            // normal is neither a dictionary nor a reference, streamRef stays null and the fetch
            // below receives null.
            Object obj = appear.normal.xpdfObj;
            PDFRef streamRef = null;
            if(obj instanceof PDFDict)
            {
                PDFDict normalDict = (PDFDict)obj;
                Iterator refs = normalDict.values().iterator();
                streamRef = (PDFRef)refs.next();
            } else
            if(obj instanceof PDFRef)
                streamRef = (PDFRef)obj;
            // The stream is fetched through the xref of the original /AP dictionary and rebuilt as
            // a parse stream, so its other dictionary entries are kept.
            XRef xref = appear.apDict.getXRef();
            obj = xref.fetch(streamRef);
            ParseStream stream = (ParseStream)ParseObject.createObject(obj);
            ByteArrayOutputStream contentBuffer = new ByteArrayOutputStream();
            DataOutputStream contentOut = new DataOutputStream(contentBuffer);
            WidgetRenderer.RenderAppearanceResult rendered = renderer.renderAppearanceStream(contentOut);
            contentOut.flush();
            contentOut.close();
            byte content[] = contentBuffer.toByteArray();
            // Content is deflated first, so /Filter and /Length below describe the stored bytes;
            // null content becomes an empty array.
            stream.streamData = PdfUtils.deflate(content != null ? content : new byte[0]);
            ParseDictionary streamDict = stream.streamMap;
            streamDict.setValue("/Filter", new ParseName("/FlateDecode"));
            streamDict.setValue("/Length", new ParseInteger(stream.streamData.length));
            ParseObject resourcesEntry = streamDict.getValue("/Resources");
            ParseDictionary resources;
            if(resourcesEntry instanceof ParseDictionary)
            {
                resources = (ParseDictionary)resourcesEntry;
            } else
            {
                // A /Resources entry that is neither a dictionary nor present fails here, because
                // resourcesEntry is dereferenced without a null check.
                obj = appear.apDict.getXRef().fetch((PDFRef)resourcesEntry.xpdfObj);
                resources = new ParseDictionary(obj);
            }
            // The font name reported by the renderer is used, so the resource matches the Tf
            // operator in the new content.
            ParseIndirect formFont = findFormFontResource(rendered.fontName);
            if(formFont != null)
            {
                ParseDictionary fontDict = new ParseDictionary(null);
                fontDict.setValue("/" + rendered.fontName, formFont);
                // /Font is replaced by a dictionary holding only this one font.
                resources.setValue("/Font", fontDict);
            }
            // /ProcSet is created as [/PDF /Text], or gets /Text appended when it lacks that name.
            ParseArray procSet = (ParseArray)resources.getValue("/ProcSet");
            if(procSet == null)
            {
                ParseName procSetNames[] = {
                    new ParseName("/PDF"), new ParseName("/Text")
                };
                resources.setValue("/ProcSet", new ParseArray(procSetNames));
            } else
            if(!nameArrayContains(procSet, "Text"))
                procSet.addChild(new ParseName("/Text"));
            // The encryption context is keyed to the stream's own object and generation numbers,
            // which writePdfDefine then writes under.
            EncryptionContext encryption = new EncryptionContext(ectx._xref, streamRef.num, streamRef.gen);
            ParseIndirect streamObject = new ParseIndirect(streamRef);
            streamObject.writePdfDefine(out, encryption, stream);
            out.flush();
            objectBytes = objectBuffer.toByteArray();
        } else
        {
            objectBytes = super.writeModifiedObject(index);
        }
        return objectBytes;
    }

    /**
     * Writes a complete new form XObject for the appearance at appearanceRefs[0]; index is not
     * used, and that array must already hold a reference.
     */
    public final byte[] writeSubObject(int index)
        throws Exception
    {
        PDFRef streamRef = appearanceRefs[0];
        ByteArrayOutputStream objectBuffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(objectBuffer);
        out.writeBytes(String.format("%d %d obj\n", new Object[] {
            Integer.valueOf(streamRef.num), Short.valueOf(streamRef.gen)
        }));
        out.writeBytes("<<");
        out.writeBytes("/Type/XObject");
        out.writeBytes("/Subtype/Form");
        out.writeBytes("/FormType 1");
        out.writeBytes("/Matrix");
        // The matrix turns the content to match the widget rotation: 90 rotates and shifts by the
        // width, 270 or -90 by the height, and other values use the identity.
        if(rotate == 90)
        {
            out.writeBytes("[0.0 1.0 -1.0 0.0 ");
            out.writeBytes(intToFloatString(userRect.width, 4, 100));
            out.writeBytes(" 0.0]");
        } else
        if(rotate == 270 || rotate == -90)
        {
            out.writeBytes("[0.0 -1.0 1.0 0.0 0.0 ");
            out.writeBytes(intToFloatString(userRect.height, 4, 100));
            out.writeBytes("]");
        } else
        {
            out.writeBytes("[1.0 0.0 0.0 1.0 0.0 0.0]");
        }
        out.writeBytes("/Resources ");
        ParseDictionary resources = new ParseDictionary(null);
        // Unlike getFontName, this takes the font only from the field's default appearance,
        // defaulting to "Helv".
        String fontName = "Helv";
        DefaultAppearance fieldAppearance = field.getDefaultAppearance();
        if(fieldAppearance != null)
            fontName = fieldAppearance.fontName;
        ParseIndirect formFont = findFormFontResource(fontName);
        if(formFont != null)
        {
            ParseDictionary fontDict = new ParseDictionary(null);
            fontDict.setValue("/" + fontName, formFont);
            resources.setValue("/Font", fontDict);
        }
        ParseArray procSet = (ParseArray)resources.getValue("/ProcSet");
        if(procSet == null)
        {
            ParseName procSetNames[] = {
                new ParseName("/PDF"), new ParseName("/Text")
            };
            resources.setValue("/ProcSet", new ParseArray(procSetNames));
        } else
        if(!nameArrayContains(procSet, "Text"))
            procSet.addChild(new ParseName("/Text"));
        resources.writePdf(out, null);
        XYRect bbox = null;
        // For quarter-turn rotations width and height swap, so a 200 by 50 widget at 90 gets a
        // BBox of 0 0 50 200.
        if(rotate == 90 || rotate == 270 || rotate == -90)
            bbox = new XYRect(0, 0, userRect.height, userRect.width);
        else
            bbox = new XYRect(0, 0, userRect.width, userRect.height);
        writeRect(out, "/BBox", bbox);
        out.writeBytes("/Filter/FlateDecode");
        ByteArrayOutputStream contentBuffer = new ByteArrayOutputStream();
        DataOutputStream contentOut = new DataOutputStream(contentBuffer);
        renderer.renderAppearanceStream(contentOut);
        contentOut.flush();
        contentOut.close();
        byte content[] = contentBuffer.toByteArray();
        content = PdfUtils.deflate(content != null ? content : new byte[0]);
        // Encryption comes after deflating and before /Length, so the length counts the encrypted
        // bytes.
        if(xref.encrypted)
            content = xref.encryptData(content, streamRef.num, streamRef.gen);
        out.writeBytes("/Length ");
        out.writeBytes(Integer.toString(content.length));
        out.writeBytes(">>\n");
        out.writeBytes("stream\n");
        out.write(content);
        // A newline byte separates the data from endstream.
        out.write(10);
        out.writeBytes("endstream\n");
        out.writeBytes("endobj\n");
        out.flush();
        out.close();
        objectBuffer.flush();
        objectBuffer.close();
        return objectBuffer.toByteArray();
    }

    /**
     * Writes /AP and /AS for buttons and fields of other types.
     */
    private class AnnotAppearanceWriter
    {

        void writeAnnotAppearance(DataOutputStream out)
            throws Exception
        {
            // The original appearance dictionary is written back unchanged when one exists.
            if(widget.appear != null)
            {
                out.writeBytes("/AP");
                widget.appear.writePdf(out, widget.getEctx());
            }
            PdfField.FieldValue value = widget.field.getValue();
            // A name value selects the state: the value name when it equals onState, otherwise
            // /Off; with no on state, /Off is written.
            if(value != null && value.isName())
            {
                out.writeBytes("/AS ");
                ParseName valueName = value.apName;
                ParseName onState = widget.onState;
                boolean isOn = false;
                if(onState == null)
                    isOn = false;
                else
                    isOn = valueName.str.equals(onState.str);
                if(isOn)
                    valueName.writePdf(out, null);
                else
                    (new ParseName("/Off")).writePdf(out, null);
            } else
            if(widget.appearState != null)
            {
                out.writeBytes("/AS ");
                widget.appearState.writePdf(out, null);
            }
        }

        PdfWidgetAnnot widget;

        AnnotAppearanceWriter(PdfWidgetAnnot owner)
        {
            widget = owner;
        }
    }

    
    /**
     * Writes /AP for text and choice widgets; no /AS is written.
     */
    private final class TextAppearanceWriter extends AnnotAppearanceWriter
    {

        final void writeAnnotAppearance(DataOutputStream out)
            throws Exception
        {
            if(widget.appear != null)
            {
                out.writeBytes("/AP");
                widget.appear.writePdf(out, widget.getEctx());
            } else
            {
                PdfField.FieldValue value = field.getValue();
                // With no existing appearance, a string or dirty value gets an /AP whose normal
                // entry points at the stream that writeSubObject writes.
                if(value != null && (value.isString() || value.dirty) && widget.appear == null)
                {
                    out.writeBytes("/AP");
                    (new VartextAppearance(appearanceRefs[0])).writePdf(out, widget.getEctx());
                }
            }
        }

        /**
         * Appearance built without a dictionary; its normal entry is an indirect reference to the
         * new stream.
         */
        private final class VartextAppearance extends Appearance
        {

            VartextAppearance(PDFRef streamRef)
            {
                super((PDFDict)null);
                normal = new ParseIndirect(streamRef);
            }
        }


        TextAppearanceWriter(PdfWidgetAnnot owner)
        {
            super(owner);
        }
    }
}
