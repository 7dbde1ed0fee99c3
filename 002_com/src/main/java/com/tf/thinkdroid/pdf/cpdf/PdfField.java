package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseBoolean;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseDictionary;
import com.tf.thinkdroid.pdf.cpdf.ParseObject.ParseName;
import com.tf.thinkdroid.pdf.cpdf.PdfForm.RegisteredWidget;
import com.tf.thinkdroid.pdf.cpdf.PdfUtils.Separator;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFDocEncoding;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The PdfField class is the superclass of classes representing PDF form fields.
 */
public class PdfField {
    /**
     * 버튼(pushbutton)을 나타내는 필드 타입
     */
    public static final int BUTTON = 1;
    /**
     * 드롭다운 필드를 나타내는 필드 타입
     */
    public static final int CHOICE = 3;
    /**
     * 서명 필드를 나타내는 필드 타입
     */
    public static final int SIGNATURE = 4;
    /**
     * 텍스트 필드를 나타내는 필드 타입
     */
    public static final int TEXT = 2;
    
    /**
     * object reference of this field
     */
    public PDFRef ref;
    
    /**
     * additional-actions dictionary (/AA) of this field
     */
    ParseDictionary aaDict;

    /**
     * the default appearance of the whole form, used when no node in the hierarchy has its own
     */
    DefaultAppearance formDefaultAppearance;

    /**
     * the resource dictionary for the graphic stream object which pertains to the entire forms
     */
    ParseDictionary formResourceDictionary;

    /**
     * the choices (/Opt) of this field
     */
    Object[] optArray;

    /**
     * the export values of the choices, if given
     */
    String[] optExport;

    /**
     * partial field name (/T)
     */
    String partialName;
    
    private FieldValue defaultValue; // default PDF value (AKA /DV) for this node (field(terminal) or nonterminal) 
    
    /**
     * a value for this node (field(terminal) or nonterminal)
     */ 
    public FieldValue value;
    
    private int fieldType;
    
    private int quadding;
    
    private int fieldFlags;
    
    /**
     * ancestor
     */
    PdfField parent;
    
    /**
     * Map of children, either fields or widgets, keyed by their object reference
     */
    Map<String, FieldOrWidget> kids;
    
    private String alternateName; // alternate field name (/TU)
    private Passthru passthru;
    private DefaultAppearance defaultAppearance; // default appearance (/DA) of this node
    private Integer maxLength; // maximum number to input when it is a text field
    private ParseBoolean combFlag; // indicates that the field must be divided into the number of characters, based on the possibility input
    private String mappingName; // mapping name (/TM) used when exporting the field's data
    private EncryptionContext ectx;
    
    /**
     * a dict obj which contains some PDF properties
     */
    private PDFDict fieldDictionary;
    
    private boolean calcAction;
    
    int formatType;
    
    /**
     * @param ref object reference of the field
     * @param fieldType field type, one of the type constants or 0
     * @param parent the current node's ancestor
     */
    PdfField(PDFRef ref, int fieldType, PdfField parent) {
        this.ref = ref;
        this.fieldType = fieldType;
        // -1 means /Q is absent. getQuadding uses it to fall through to an ancestor, and
        // writeFieldDictionary uses it to skip writing /Q.
        this.quadding = -1;
        this.fieldFlags = 0;
        this.parent = parent;
        this.kids = new LinkedHashMap<String, PdfField.FieldOrWidget>();
        this.passthru = new Passthru();
    }
    
    public static PdfField createInstance(PDFRef ref, PDFDict dict, PdfField parent) {
        Object fieldTypeObj = null;
        String parsedFieldType = null;
        int fieldType = 0;
        if (dict != null) {
            fieldTypeObj = dict.lookup("/FT");
            if (fieldTypeObj instanceof String) {
                parsedFieldType = (String) fieldTypeObj;
                if (parsedFieldType.startsWith("/Btn")) {
                    fieldType = BUTTON;
                } else if (parsedFieldType.startsWith("/Tx")) {
                    fieldType = TEXT;
                } else if (parsedFieldType.startsWith("/Ch")) {
                    fieldType = CHOICE;
                } else if (parsedFieldType.startsWith("/Sig")) {
                    fieldType = SIGNATURE;
                }
            }
        }
        
        PdfField field = null;
        
        switch(fieldType) {
            case PdfField.BUTTON:
                field = new PdfFieldBtn(ref, fieldType, parent);
                break;
            case PdfField.CHOICE:
                field = new PdfFieldCh(ref, fieldType, parent);
                break;
            default:
                field = new PdfField(ref, fieldType, parent);
        }
        
        // The /FT value is kept as read and written back as-is, even when it is not one of the
        // four known prefixes and the type is 0.
        field.passthru.parsedFieldType = (String) fieldTypeObj;
        field.fieldDictionary = dict;
        field.ectx = new EncryptionContext(field.fieldDictionary.getXRef(), field.ref.num, field.ref.gen);
        
        Object parentRefObj = dict.lookupNF("/Parent");
        if (parentRefObj instanceof PDFRef) {
            field.passthru.parentRef = (PDFRef) parentRefObj;
        }
        
        Object nameObj = dict.lookup("/T");
        if (nameObj instanceof PDFString) {
            PDFString str = (PDFString) nameObj;
            StringBuffer buf = new StringBuffer();
            String str1 = str.str;
            // A name starting with the bytes FE FF is UTF-16BE. Each following byte pair becomes
            // one char, so FE FF 00 41 00 42 gives "AB". The bound i < length - 1 drops a trailing
            // odd byte.
            if (str.str.startsWith("\376\377")) {
                for (int i = 2; i < str1.length() - 1; i += 2) {
                    char ch = str1.charAt(i);
                    char ch1 = str1.charAt(i + 1);
                    ch = (char) ((ch & 0xff) << 8 | (ch1 & 0xff));
                    buf.append(ch);
                }
            } else {
                for (int i = 0; i < str1.length(); i++) {
                    // Otherwise each byte is mapped through the PDFDocEncoding table. Masking with
                    // 0xff keeps the index in 0..255.
                    buf.append((char) PDFDocEncoding.enc[str1.charAt(i) & 0xff]);
                }
            }
            field.partialName = buf.toString();
        }
        
        nameObj = dict.lookup("/TU");
        if (nameObj instanceof PDFString) {
            PDFString str = (PDFString) nameObj;
            field.alternateName = str.str;
        }
        
        nameObj = dict.lookup("/TM");
        if (nameObj instanceof PDFString) {
            PDFString str = (PDFString) nameObj;
            field.mappingName = str.str;
        }
        
        nameObj = dict.lookup("/V");
        if (nameObj != null) {
            field.value = field.parseDictionaryValue(nameObj);
        }
        
        nameObj = dict.lookup("/DV");
        if (nameObj != null) {
            field.defaultValue = field.parseDictionaryValue(nameObj);
        }
        
        nameObj = dict.lookup("/AA");
        if (nameObj instanceof PDFDict) {
            field.aaDict = (ParseDictionary) ParseObject.createObject(nameObj);
            String calculateAction = PdfField.parseCalculateAction((PDFDict) nameObj);
            if (calculateAction != null && calculateAction.length() > 0) {
                field.calcAction = PdfField.parseCalculation(calculateAction);
            }
            
            String formatAction = PdfField.parseFormatAction((PDFDict) nameObj);
            if (formatAction != null && formatAction.length() > 0) {
                field.formatType = PdfField.parseFormatType(formatAction);
            }
        }
        
        nameObj = dict.lookup("/Ff");
        if (nameObj instanceof Integer) {
            field.fieldFlags = ((Integer) nameObj).intValue();
        }
        
        nameObj = dict.lookup("/Opt");
        if (nameObj instanceof PDFArray) {
            field.optArray = field.parseOptArray((PDFArray) nameObj);
            field.optExport = PdfField.parseOptExport((PDFArray) nameObj);
        }
        
        nameObj = dict.lookup("/DA");
        if (nameObj instanceof PDFString) {
            field.defaultAppearance = new DefaultAppearance();
            field.defaultAppearance.parse(((PDFString) nameObj).str);
        }
        
        nameObj = dict.lookup("/Q");
        if (nameObj instanceof Integer) {
            field.quadding = ((Integer) nameObj).intValue();
        }
        
        nameObj = dict.lookup("/MaxLen");
        if (nameObj instanceof Integer) {
            int maxLength = ((Integer) nameObj).intValue();
            field.maxLength = Integer.valueOf(maxLength);
        }
        
        nameObj = dict.lookup("/comb");
        if (nameObj instanceof Boolean) {
            Boolean wrapBool = (Boolean) nameObj;
            field.combFlag = new ParseBoolean(wrapBool);
        }
        
        // kids is always created in the constructor, so this check always passes here.
        if (field.kids != null) {
            nameObj = dict.lookup("/Kids");
            if (nameObj instanceof PDFArray) {
                PDFArray kidArray = (PDFArray) nameObj;
                for (int i = 0; i < kidArray.v.size(); i++) {
                    Object dictRefObj = kidArray.getNF(i);
                    if (dictRefObj instanceof PDFRef) {
                        PDFRef dictRef = (PDFRef) dictRefObj;
                        nameObj = kidArray.get(i);
                        if (nameObj instanceof PDFDict) {
                            Object someSort1 = ((PDFDict) nameObj).lookup("/Subtype");
                            boolean isSubtypeString = someSort1 instanceof String;
                            Object someSort2 = ((PDFDict) nameObj).lookup("/FT");
                            boolean isFieldTypeString = someSort2 instanceof String;
                            // A kid becomes a child field when it has no /Subtype string, or when
                            // it has both /Subtype and /FT, which is a field merged with its
                            // widget. A kid with /Subtype but no /FT is a plain widget;
                            // connectPageWidgets attaches it later. The isInHierarchy check stops
                            // a /Kids entry that points back to this node or one of its ancestors
                            // from recursing forever.
                            if ((isSubtypeString == false ||
                                isSubtypeString == true && isFieldTypeString == true) &&
                                !isInHierarchy(field, dictRef)) {
                                PdfField kid = PdfField.createInstance(dictRef, (PDFDict) nameObj, field);
                                field.kids.put(dictRef.toString(), field.new FieldOrWidget(kid));
                            }
                        }
                    }
                }
                
                // The raw /Kids array is kept so that writeFieldDictionary can write it back
                // unchanged.
                field.passthru.kidArray = kidArray;
            }
        }
        
        return field;
    }
    
    /**
     * Compares by reference string, walking from the node itself up through every parent, so a
     * self-reference counts as in the hierarchy.
     */
    private static boolean isInHierarchy(PdfField node, PDFRef candidate) {
        String key = candidate.toString();
        for (PdfField f = node; f != null; f = f.parent) {
            if (f.ref != null && key.equals(f.ref.toString())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A flags value of 0 is treated as "not set". A node with /Ff 0 therefore cannot clear flags
     * inherited from an ancestor; the ancestor's value is returned instead.
     */
    private int getFlags() {
        // inherited: the nearest node in the hierarchy with explicit flags wins
        
        int value = 0;
        for (PdfField node : ancestors()) {
            if (node.fieldFlags != 0) {
                value = node.fieldFlags;
                break;
            }
        }
        
        return value;
    }
    
    /**
     * Returns the JavaScript of the calculate action (/C) of the given additional-actions dictionary.
     *  
     * @param dict the additional-actions dictionary
     * @return the JS string, or null if there is none
     */
    public static String parseCalculateAction(PDFDict dict) {
        String str = null;
        // look up a '/C' value of the 'AA' dictionary to find calculate JS object in it
        Object obj = dict.lookup("/C");
        if (obj instanceof PDFDict) {
            // look up a '/JS' value of the calculate JS object
            obj = ((PDFDict) obj).lookup("/JS");
            if (obj instanceof PDFString) {
                str = ((PDFString)obj).str; 
            }
        }
        
        return str;
    }
    
    /**
     * @param str the JavaScript string
     * @return true if the script is an AFSimple_Calculate call
     */
    public static boolean parseCalculation(String str) {
    	boolean isAFSimpleCalculate = false;
        // The whole script must be the call, ending in ";". Surrounding text or a second statement
        // makes this false.
        Pattern pattern = Pattern.compile("AFSimple_Calculate\\(.*\\);");
    	Matcher matcher = pattern.matcher(str);
    	if (matcher.matches()) {
    		isAFSimpleCalculate = true;
    	}
    	
    	return isAFSimpleCalculate;
    }
    
    public static String parseFormatAction(PDFDict dict) {
        String script = null;
        Object obj = dict.lookup("/F");
        if (obj instanceof PDFDict) {
            PDFDict tmpDict = (PDFDict) obj;
            Object str = tmpDict.lookup("/JS");
            if (str instanceof PDFString) {
                script = ((PDFString) str).str;
            }
        }
        
        return script;
    }
    
    /**
     * @param str the JavaScript string
     */
    public static int parseFormatType(String str) {
        // The order of the tests decides the result when a script names several functions. A
        // script containing both AFNumber and AFPercent yields 1. The second AFPercent test can
        // never be reached.
        int formatter = 0;                  // unknown
        
        if (str.indexOf("AFNumber") != -1) {
            formatter = 1;                  // number
        } else if (str.indexOf("AFPercent") != -1) {
            formatter = 2;                  // percent
        } else if (str.indexOf("AFDate") != -1) {
            formatter = 3;                  // date
        } else if (str.indexOf("AFTime") != -1) {
            formatter = 4;                  // time
        } else if (str.indexOf("AFPercent") != -1) {
            formatter = 2;                  // percent
        } else {
            // matches() must cover the whole script, so text before or after the single
            // AFSpecial_Format call yields 0. Only the digits 0 to 3 are accepted.
            Pattern pattern = Pattern.compile("AFSpecial_Format\\(([0-3])\\);");
            Matcher matcher = pattern.matcher(str);
            String formatType = null;
            if (matcher.matches()) {
                formatType = matcher.group(1);
            }
            if (formatType != null && formatType.length() > 0) {
                char specialType = formatType.charAt(0);
                switch (specialType) {
                case '0':
                    formatter = 5;          // zip code
                    break;
                case '1':
                    formatter = 6;          // zip code + 4
                    break;
                case '2':
                    formatter = 7;          // phone number
                    break;
                case '3':
                    formatter = 8;          // social security number
                    break;
                }
            }
        }
        
        return formatter;
    }
    
    private static String[] parseOptExport(PDFArray array) {
        String[] optExport = null;
        if (array != null && array.v.size() != 0) {
            // An entry of the Opt array may be a two-element subarray whose
            // first element is the export value of the choice.
            
            optExport = new String[array.v.size()];
            for (int i = 0; i < array.v.size(); i++) {
                PDFString pdfOpt;
                Object optObject = array.get(i);
                if (optObject instanceof PDFArray) {
                    PDFArray optArray = (PDFArray) optObject;
                    // Only entries that are subarrays get an export value, taken from their first
                    // element. Plain string entries leave a null slot at the same index, so the
                    // two arrays stay aligned by index.
                    pdfOpt = (PDFString) optArray.get(0);
                    optExport[i] = pdfOpt.str;
                }
            }
        }
        return optExport;
    }
    
    final Iterable<PdfField> ancestors() {
        return new AncestorIterator(this);
    }
    
    /**
     * @return 위젯을 부모 필드에 연결하면, true를 반환하고, 아니면 false
     */
    final boolean connectPageWidgets(PdfForm form) {
        boolean connected = false;
        
        // A registered widget with the same reference as this field means the field and widget are
        // one merged object. The widget is stored as the only kid under the field's own key, which
        // is what isMerged tests for.
        RegisteredWidget regWidget = form.lookupWidget(ref);
        if (regWidget != null && regWidget.connected == false) {
            kids.put(ref.toString(), new FieldOrWidget(regWidget.widget));
            regWidget.widget.setField(this);
            regWidget.connected = true;
            
            connected = true;
        } else {
            // Each child field connects its own widgets. This field's /Kids are scanned for
            // widgets only when it has no child fields at all.
            boolean kidFieldConnected = false;
            for (FieldOrWidget thing : kids()) {
                if (thing.isField()) {
                    thing.field.connectPageWidgets(form);
                    kidFieldConnected = true;
                }
            }
            
            if (kidFieldConnected == false) {
                Object obj = fieldDictionary.lookup("/Kids");
                if (obj instanceof PDFArray) {
                    PDFArray kidArray = (PDFArray) obj;
                    for (int i = 0; i < kidArray.v.size(); i++) {
                        Object dictRefObj = kidArray.getNF(i);
                        if (dictRefObj instanceof PDFRef) {
                            PDFRef dictRef = (PDFRef) dictRefObj;
                            obj = kidArray.get(i);
                            if (obj instanceof PDFDict) {
                                Object someSort = ((PDFDict) obj).lookup("/Subtype");
                                if (someSort != null && someSort instanceof String) {
                                    if (((String) someSort).equals("/Widget")) {
                                        regWidget = form.lookupWidget(dictRef);
                                        
                                        // The connected flag ensures each registered widget is
                                        // attached to only one field, even if several fields list
                                        // it.
                                        if (regWidget != null && regWidget.connected == false) {
                                            kids.put(regWidget.widget.getRef().toString(), new FieldOrWidget(regWidget.widget));
                                            regWidget.widget.setField(this);
                                            
                                            regWidget.connected = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // The result is true only for the merged case above. Widgets attached through /Kids or
        // through child fields still return false.
        return connected;
    }
    
    /**
     * 플래그에 유의미한 부분의 비트가 '0' 값인지를 판단한다.
     * 
     * @param value flag bits that is compared with
     * @return the result of the comparison
     */
    public final boolean flagIsClear(int value) {
        return (getFlags() & value) == 0;
    }

    /**
     * Check to see if a flag is set
     * 
     * @param value flag bits that is compared with
     * @return the result of comparison
     */
    public final boolean flagIsSet(int value) {
        return (getFlags() & value) != 0;
    }

    /**
     * Returns the full qualified name of this field object. FQN is built by combining partial names from itself toward root.
     * However, special node whose partial name is '#subform' is excluded from the name combination.
     * @return FQN
     */
    public final String fullyQualifiedName() {
        String value = null;

        for (PdfField node : ancestors()) {
            String part = node.partialName;
            if (part == null || part.length() <= 0) {
                continue;
            }

            // A trailing index like "[0]" is removed from each part. For example, ancestors
            // "Text1[0]", "#subform[0]" and "form1[0]" give "form1.Text1".
            Matcher matcher = Pattern.compile("(.+)\\[[0-9]+\\]$").matcher(part);
            if (matcher.matches()) {
                part = matcher.group(1);
            }

            // ancestors() starts at this node and moves toward the root, so each later part is put
            // in front. Empty names and "#subform" are skipped at every level.
            if (value == null) {
                if (part.equals("#subform") == false) {
                    value = part;
                }
            } else if (part.equals("#subform") == false) {
                value = part + "." + value;
            }
        }

        return value;
    }

    /**
     * Returns the default appearance of this field. If this field dose not have the default appearance, it returns
     * inherited appearance field from upper hierarchy.
     * 
     * @return default appearance in form or null
     */
    public final DefaultAppearance getDefaultAppearance() {
        for (PdfField node : ancestors()) {
            if (node.defaultAppearance != null) {
                return node.defaultAppearance;
            }
        }
        // This is reached only when no node from this one up to the root has /DA. It may be null.
        return formDefaultAppearance;
    }

    /**
     * return maximum number of characters of field's value
     */
    public final int getMaxLength() {
        // 0 means no /MaxLen was given.
        return maxLength == null ? 0 : maxLength.intValue();
    }
    
    public final int getQuadding() {
        int justification = -1;
        // inherited: the nearest node in the hierarchy with an explicit value wins
        for (PdfField node : ancestors()) {
            if (node.quadding != -1) {
                justification = node.quadding;
                break;
            }
        }
        
        return justification;
    }
    
    /**
     * return the field's type
     * 
     * @return the field type constant, or 0 if none is set in the hierarchy
     */
    public final int getType() {
        int type = 0;
        
        // inherited: the nearest node in the hierarchy with an explicit value wins
        
        for (PdfField node : ancestors()) {
            if (node.fieldType != 0) {
                type = node.fieldType;
                break;
            }
        }
        
        return type;
    }
    
    /**
     * Any explicit /V up the chain wins over every /DV, even a /DV on a nearer node.
     */
    public FieldValue getValue() {
        // inherited: the nearest explicit /V wins, otherwise the nearest /DV
        
        FieldValue useValue = null;
        
        for (PdfField thing : ancestors())
            if (thing.value != null) {
                useValue = thing.value;
                break;
            }
        
        if (useValue == null) {
            for (PdfField thing : ancestors())
                if (thing.defaultValue != null) {
                    useValue = thing.defaultValue;
                    break;
                }
        }
        
        return useValue;
    }
    
    public boolean hasDropDown() {
        return false;
    }
    
    public final boolean isCombField() {
        // 16777216 is 1 << 24, tested on the inherited /Ff flags. The separate /comb entry also
        // turns comb on.
        return flagIsSet(16777216) || (combFlag != null && combFlag.flag); // comb flag
    }
    
    public final boolean isMerged() {
        // A field is merged when its only kid is a widget whose reference equals the field's own.
        if (kids.size() == 1) {
            FieldOrWidget merged = kids().iterator().next();
            if (merged != null && merged.widget != null && merged.widget.getRef().equals(ref)) {
                return true;
            }
        }
        
        return false;
    }
    
    public boolean isPushButton() {
        return false;
    }
    
    public boolean isRadioButton() {
        return false;
    }
    
    public final Iterable<FieldOrWidget> kids() {
        return kids.values();
    }
    
    /**
     * 딕셔너리로부터 읽은 /V 또는 /DV 값을 FieldValue 객체로 파싱하여 반환한다.
     * 
     * @param obj /V 또는 /DV에 연관된 object
     */
    FieldValue parseDictionaryValue(Object obj) {
        FieldValue value = null;
        
        if (obj instanceof String) {
            String str = (String) obj;
            // A plain String here is a PDF name, written with a leading '/'.
            value = str.charAt(0) == '/' ?
                new FieldValue(new ParseName(PdfUtils.decodeText(str))) :
                new FieldValue((String) obj);
        } else if (obj instanceof PDFString) {
            String str = ((PDFString) obj).str;
            // An empty text string, or one not starting with '/', is kept as text. Otherwise it
            // becomes a name.
            value = (str.length() == 0 || str.charAt(0) != '/') ?
                new FieldValue(PdfUtils.decodeText(str)) :
                new FieldValue(new ParseName(PdfUtils.decodeText(str)));
        }
        
        return value;
    }
    
    String[] parseOptArray(PDFArray array) {
        String[] optArray = null;
        if (array != null && array.v.size() != 0) {
            optArray = new String[array.v.size()];
            for (int i = 0; i < array.v.size(); i++) {
                PDFString pdfOpt = (PDFString)array.get(i);
                optArray[i] = pdfOpt.str;
            }
        }
        return optArray;
    }
    
    /**
     * sets an current field's value into the existing 'xfa' node's attribute.
     * 
     * @param document the PDF's xfa document node
     * @param node the xfa element whose attribute is set
     * @param name the PDF's xfa attribute's name
     */
    public final void updateXfaAttribute(Document document, Element node, String name) {
        if (value != null) {
            FieldValue value = this.value;
            if (value.isString()) {
                // the value is written as a whole, not split into separate values
                node.setAttribute(name, value.strValue);
            } else if (value.isName()) {
                ParseName apName = this.value.apName;
                node.setAttribute(name, apName.str);
            } else if (value.isArray()) {
                String[] array = value.strArray;
                if (array.length > 0) {
                    // Array values are joined with single spaces, with no brackets, into one
                    // attribute.
                    node.setAttribute(name, PdfUtils.Separator.wrap("", "", value.strArray, " "));
                }
            }
        }
    }

    /**
     * sets an current field's value into the existing 'xfa' node's text node.
     * 
     * @param document the PDF's xfa document node
     * @param node the xfa node whose text content is set
     */
    public final void updateXfaNode(Document document, Node node) {
        if (value != null) {
            FieldValue value = this.value;
            if (value.isString()) {
                // the value is written as a whole, not split into separate <value> elements
                node.setTextContent(value.strValue);
            } else if (value.isName()) {
                ParseName pdfName = this.value.apName;
                if (isRadioButton() && !isMerged()) {
                    // For a radio group that is not merged, the name holds a zero-based option
                    // index, and XFA gets it one-based: "2" becomes "3".
                    int radioIndex = Integer.parseInt(pdfName.str);
                    node.setTextContent(Integer.toString(radioIndex + 1));
                } else if (pdfName.equals("/Off")) {
                    node.setTextContent("0");
                } else {
                    node.setTextContent("1");
                }
            } else if (value.isArray()) { // multiple values: one <value> element each
                String[] array = value.strArray;
                if (array.length > 0) {
                    for (String entry : array) {
                        Element enele = document.createElement("value");
                        enele.setTextContent(entry);
                        node.appendChild(enele);
                    }
                }
            }
        }
    }
    
    public final byte[] write() throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        // Writes the indirect object header "num gen obj" with this field's reference, then the
        // dictionary body.
        dos.writeBytes(String.format("%d %d obj\n", ref.num, ref.gen));
        dos.writeBytes("<<");
        writeFieldDictionary(dos);
        dos.writeBytes(">>\n");
        dos.writeBytes("endobj\n");
        dos.flush();
        
        return baos.toByteArray();
    }
    
    public final void writeFieldDictionary(DataOutput out) throws Exception {
        if (passthru.parsedFieldType != null) {
            out.writeBytes(String.format("/FT %s ", passthru.parsedFieldType));
        }
        
        if (passthru.parentRef != null) {
            out.writeBytes(String.format("/Parent %s ", passthru.parentRef.toString()));
        }
        
        // /Kids is written only when at least one child was kept while parsing or connecting. An
        // array whose entries were all skipped is dropped.
        if (passthru.kidArray != null && kids.size() > 0) {
            out.writeBytes(String.format("/Kids %s ", passthru.kidArray.toString()));
        }
        
        if (defaultAppearance != null) {
            out.writeBytes("/DA ");
            ectx.writePdfString(defaultAppearance.parsedString, out);
        }
        
        // 0 (left) is the PDF default, so it is written only when non-default.
        if (quadding != -1 && quadding != 0) {
            out.writeBytes(String.format("/Q %d ", quadding));
        }
        
        if (partialName != null && partialName.length() > 0) {
            out.writeBytes("/T ");
            ectx.writePdfString(partialName, out);
        }
        
        if (alternateName != null && alternateName.length() > 0) {
            out.writeBytes("/TU ");
            ectx.writePdfString(alternateName, out);
        }

        if (mappingName != null && mappingName.length() > 0) {
            out.writeBytes("/TM ");
            ectx.writePdfString(mappingName, out);
        }
        
        // Only this node's own flags are written, not the inherited value that getFlags returns.
        if (fieldFlags != 0) {
            out.writeBytes(String.format("/Ff %d ", fieldFlags));
        }
        
        if (value != null) {
            out.writeBytes("/V ");
            value.writePdf(out, ectx);
        }
        
        if (defaultValue != null) {
            out.writeBytes("/DV ");
            defaultValue.writePdf(out, ectx);
        }
        
        // /AA is written back only when its format script was recognized (formatType other than
        // 0). Other action dictionaries are dropped on write.
        if (formatType != 0 && aaDict != null) {
            out.writeBytes("/AA");
            aaDict.writePdf(out, null);
        }
        
        if (optArray != null && optArray.length > 0) {
            out.writeBytes("/Opt[");
            
            String[] optArray = (String[]) this.optArray;
            String[] optExport = this.optExport;
            
            // An option with an export value is written as the pair [export display]. One without
            // it is written as a bare string.
            for (int oi = 0; oi < optArray.length; oi++) {
                final boolean hasExport = optExport != null &&
                    optExport.length > oi &&
                    optExport[oi] != null &&
                    optExport[oi].length() > 0;
                
                if (hasExport) {
                    out.writeBytes("[");
                    ectx.writePdfString(optExport[oi], out);
                }
                
                ectx.writePdfString(optArray[oi], out);
                
                if (hasExport) {
                    out.writeByte(']');
                }
            }
            
            out.writeBytes("] ");
            
            // /I lists the index of the first option whose display text equals each selected
            // value. For options A, B, C and value {C, A} it writes /I [2 0]. Values matching no
            // option are left out.
            if (value != null && value.isArray()) {
                String[] optArray_forValue = (String[]) this.optArray;
                String[] optExport_forValue = this.optExport;
                
                ArrayList<Integer> I = new ArrayList<Integer>();
                
                for (String valOpt : value.strArray) {
                    boolean found = false;
                    
                    for (int oi = 0; !found && oi < optArray_forValue.length; oi++) {
                        if (optArray_forValue[oi].equals(valOpt)) {
                            I.add(Integer.valueOf(oi));
                            found = true;
                        }
                    }
                }
                
                if (I.size() > 0) {
                    out.writeBytes("/I [");
                    Separator sep = new Separator(' ');
                    for (Integer i : I) {
                        out.writeBytes(sep + Integer.toString(i));
                    }
                    out.writeBytes("]");
                }
            }
        }
        
        // Here and for /comb below, no trailing space is written. The next key begins with '/',
        // which serves as the delimiter.
        if (maxLength != null) {
            out.writeBytes("/MaxLen ");
            out.writeBytes(Integer.toString(maxLength.intValue()));
        }
        
        if (combFlag != null) {
            out.writeBytes("/comb ");
            combFlag.writePdf(out, ectx);
        }
    }
    
    /**
     * Pre-order walk over the field tree only, with widgets skipped. The list is built once, in
     * the constructor, so later changes to kids are not seen. A node rejected by the filter is
     * left out, but its descendants are still visited.
     */
    public static final class DepthFirstIterator implements Iterable<PdfField>, Iterator<PdfField>
    {
        public static interface FieldFilter {
            public boolean accept(PdfField field);
        }
        private List<PdfField> _list = new ArrayList<PdfField>();
        private FieldFilter _filter;
        private Iterator<PdfField> _iter;
        
        public DepthFirstIterator(PdfField root, FieldFilter filter)
        {
            _filter = filter;
            depthFirst(root, _list);
            _iter = _list.iterator();
        }
        
        private void depthFirst(PdfField node, List<PdfField> list)
        {
            boolean accept = true;
            if (_filter != null) { accept = _filter.accept(node); }
            if (accept) { list.add(node); }
            for (FieldOrWidget thing : node.kids()) {
                if (thing.isField()) { depthFirst(thing.field, list); }
            } 
        }

        public final boolean hasNext() { return _iter.hasNext(); }
        public final Iterator<PdfField> iterator() { return this; }
        public final PdfField next() { return _iter.next(); }
        /**
         * Removal is not supported and does nothing.
         */
        public final void remove() { /* irrelevant */ }
    }
    
    /**
     * Yields the starting node first, then each parent up to the root. It holds one cursor, so
     * each ancestors() call needs a new instance.
     */
    public final class AncestorIterator implements Iterable<PdfField>, Iterator<PdfField>
    {
        private PdfField _next;
        
        public AncestorIterator(PdfField node)
        {
            _next = node;
        }

        public final boolean hasNext() { return _next != null; }
        public final Iterator<PdfField> iterator() { return this; }
        public final PdfField next() { PdfField result = _next; _next = _next.parent; return result; }
        public final void remove() { /* irrelevant */ }
    }
    
    /**
     * A kid entry holding exactly one of a child field or a widget. Any other object leaves both
     * null, and isField() then returns false.
     */
    public final class FieldOrWidget {
        PdfField field;
        PdfWidgetAnnot widget;
        
        /**
         * @param childOrWidgetObj may be PdfField or PdfWidgetAnnot instance
         */
        public FieldOrWidget(Object childOrWidgetObj) {
            if (childOrWidgetObj instanceof PdfField) {
                this.field = (PdfField) childOrWidgetObj;
            } else if (childOrWidgetObj instanceof PdfWidgetAnnot) {
                this.widget = (PdfWidgetAnnot) childOrWidgetObj;
            }
        }
        
        public final boolean isField() { return field != null; }
    }
    
    /**
     * Container for an actual field's value
     */
    public final class FieldValue {
        public boolean dirty;
        String strValue; // a field's generic value
        String[] strArray; // an array value of a field
        ParseName apName; // a field's name associated with the possible appearance
        
        protected FieldValue(ParseName apName) {
            this.apName = apName;
            this.dirty = false;
        }
        
        protected FieldValue(String str) {
            if (str != null) {
                // The array constructor below copies its input, so later changes by the caller do
                // not reach the stored value.
                this.strValue = new String(str);
            }
            this.dirty = false;
        }
        
        protected FieldValue(String[] array) {
            if (array != null) {
                this.strArray = new String[array.length];
                System.arraycopy(array, 0, this.strArray, 0, array.length);
            }
            this.dirty = false;
        }
        
        public final boolean isArray() {
            return strArray != null;
        }
        
        public final boolean isName() {
            return apName != null;
        }
        
        public final boolean isString() {
            return strValue != null;
        }
        
        public final void writePdf(DataOutput out, EncryptionContext ectx) throws IOException {
            if (isString()) {
                // With an encryption context, the string goes through it so that encrypted
                // documents get encrypted strings. Without one, it is written encoded but
                // unencrypted. Array entries are always written unencrypted.
                if (ectx != null) {
                    ectx.writePdfString(strValue, out);
                } else {
                    out.writeBytes(PdfUtils.encodeText(strValue, null, false));
                }
            } else if (isName()) {
                apName.writePdf(out, null);
            } else if (isArray()) {
                if (strArray.length > 0) {
                    String[] repArray = new String[strArray.length];
                    int i = 0;
                    for (String entry : strArray) {
                        repArray[i++] = PdfUtils.encodeText(entry, null, false);
                    }
                    
                    out.writeBytes(PdfUtils.Separator.wrap("[", "]", repArray, " "));
                } else {
                    out.writeBytes("[]");
                }
            }
        }
    }
    
    private final class Passthru {
        String parsedFieldType;
        PDFRef parentRef;
        PDFArray kidArray;
    }
}
