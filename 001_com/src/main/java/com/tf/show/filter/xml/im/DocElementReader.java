/*
 * Builds a tree of DocElement objects from SAX events. reset seeds a stack with a root element.
 * Each start looks the element name up on the parent's class, where a static field whose value
 * equals the name carries an @Information annotation naming the class to instantiate; attributes
 * are then converted to typed values the same way against the new element's class, and the element
 * is pushed. end pops the matching element, appends it to the new top and attaches a color or
 * loaded sound, while characters feeds text into StringElement tops. reset must run first, because
 * start creates nothing on an empty stack.
 */
package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.anim.AnimPercentage;
import com.tf.show.doc.anim.AnimTime;
import com.tf.show.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.Information;
import com.tf.show.doc.anim.STRelationshipId;
import com.tf.show.doc.anim.StringElement;
import com.tf.show.filter.drawingml.im.DrawingMLContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

import org.xml.sax.Attributes;

public final class DocElementReader extends PptxTagAction {

    /**
     * Open elements with the root at the bottom; the top is the parent for the next start and the
     * target for text and end.
     */
    Stack<DocElement> stack = new Stack<DocElement>();

    /**
     * Element whose text textBuffer currently holds; when a different StringElement is on top, the
     * buffer is cleared before appending.
     */
    private DocElement textElement;
    private final StringBuilder textBuffer = new StringBuilder();

    public DocElementReader(PresentationMLHandler handler) {
        super(handler, null);
    }

    public final void start(String elementName, Attributes attrs) {
        // An element that cannot be created is not pushed, so its own children are looked up
        // against the element still on top, and its end finds a different name there and pops
        // nothing.
        DocElement parent = peekElement();
        DocElement tag = null;
        if (parent != null) {
            tag = createElement(elementName, parent, attrs);
        }
        if (tag != null) {
            putAttributes(tag, attrs);
            pushElement(tag);
        }
    }

    public final void end(String elementName) {
        DocElement tag = peekElement();
        if (tag != null) {
            // Popping only on a name match keeps the end of an unpushed element from popping its
            // parent. Popping the root leaves no parent, so it is appended nowhere and the stack
            // stays empty until the next reset.
            if (tag.getName().equals(elementName)) {
                DocElement child = stack.isEmpty() ? null : stack.pop();
                DocElement parent = peekElement();
                if (parent != null) {
                    parent.appendChildNode(child);
                }

                if (child instanceof CustomElement) {
                    CustomElement customElement = (CustomElement) child;
                    // The color gathered in the DrawingML context goes to this element and is
                    // cleared so the next CustomElement does not pick it up; when none was
                    // gathered, the element gets null.
                    DrawingMLContext drawingMLContext = pHandler.getDrawingMLContext();
                    DrawingMLMSOColor color = drawingMLContext.color;
                    if (color != null) {
                        drawingMLContext.color = null;
                    }
                    customElement.setObject(color);
                } else if (child instanceof CTEmbeddedWAVAudioFile) {
                    CTEmbeddedWAVAudioFile wavFile = (CTEmbeddedWAVAudioFile) child;
                    // The sound's audio is loaded at end, after its attributes and children are
                    // complete, and kept as its custom object.
                    wavFile.setCustomObject(SoundElementReader.readSoundElement(pHandler, wavFile));
                }
            }
        } else {
            TFLog.warn(TFLog.Category.SHOW, "AnimationTagAction.end(): Cannot find element for '" + elementName + "'.");
        }
    }

    public final void characters(char[] ch, int start, int length) {
        DocElement tag = peekElement();
        // Only StringElement tops take text; content split across several characters() calls on
        // the same element is joined.
        if (tag instanceof StringElement) {
            if (tag != textElement) {
                textElement = tag;
                textBuffer.setLength(0);
            }
            textBuffer.append(ch, start, length);
            tag.setTextContent(textBuffer.toString());
        }
    }

    public final void reset(DocElement tag, Attributes attrs) {
        // Drops elements left from an earlier run before tag becomes the root, so a stale tree
        // cannot parent new elements.
        stack.clear();
        putAttributes(tag, attrs);
        pushElement(tag);
    }

    public final DocElement peekElement() {
        return stack.isEmpty() ? null : stack.peek();
    }

    private void pushElement(DocElement element) {
        stack.push(element);
    }

    private static DocElement createElement(String elementName, DocElement parent, Attributes attrValues) {
        DocElement tag = null;

        try {
            // For "hncExtTransition" the element type is taken from its "type" attribute
            String subName = elementName.equals("hncExtTransition") ? attrValues.getValue("type") : elementName;
            // An unmatched name yields an empty array, so index 0 throws; the catch turns that
            // into a warning and a null result. The class needs a public constructor taking the
            // element name.
            String[] nameTypes = getTypeNames(parent.getClass(), subName);

            Class<?> elementClass = Class.forName(nameTypes[0]);
            Constructor<?> classConstructor = elementClass.getConstructor(new Class[] { String.class });
            tag = (DocElement) classConstructor.newInstance(new Object[] { elementName });
        } catch (Exception e) {
            e.printStackTrace();
            TFLog.warn(TFLog.Category.SHOW, "Failed to create element object for '" + elementName + "' in '" + parent.getName() + "'.");
        }

        return tag;
    }

    private static void putAttributes(DocElement tag, Attributes attrs) {
        // Each attribute is handled on its own: a failed lookup or parse logs a warning and the
        // loop moves on. Attributes with no annotated field on the tag class are stored as raw
        // strings, and local names are used, so a prefix is ignored.
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                String name = attrs.getLocalName(i);
                String value = attrs.getValue(i);

                try {
                    String[] types = getTypeNames(tag.getClass(), name);
                    if (types.length != 0) {
                        Class<?> type = Class.forName(types[0]);
                        Object parsedValue = parseValue(value, type);

                        tag.setAttributeValue(name, parsedValue);
                    } else {
                        tag.setAttributeValue(name, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TFLog.warn(TFLog.Category.SHOW, "Failed to put attribute '" + name + "=" + value + "' to '" + tag.getName() + "(" + tag.getClass() + ")'.");
                }
            }
        }
    }

    private static String[] getTypeNames(Class<? extends DocElement> tagClass, String name) {
        // Splits an annotation such as "A<B, C>" into {"A", "B", "C"}. A value without a '<' after
        // its first character and a '>' as its last character comes back as one entry. No matching
        // field or no annotation gives an empty array, and callers here use only entry 0.
        Field fld = findStaticField(tagClass, name);
        String[] types = null;

        if (fld != null) {
            Information inf = fld.getAnnotation(Information.class);
            if (inf != null) {
                String baseType = inf.value();
                int bracketIdx = baseType.indexOf('<');
                int endBracketIdx = baseType.lastIndexOf('>');

                if (bracketIdx > 0 && endBracketIdx == baseType.length() - 1) {
                    String mainType = baseType.substring(0, bracketIdx);
                    String[] subTypes = baseType.substring(bracketIdx + 1, endBracketIdx).split(",");
                    types = new String[subTypes.length + 1];

                    types[0] = mainType;

                    for (int i = 0; i < subTypes.length; i++) {
                        types[i + 1] = subTypes[i].trim();
                    }
                } else {
                    types = new String[] { baseType };
                }
            }
        }

        return types == null ? new String[0] : types;
    }

    private static Field findStaticField(Class<?> c, Object value) {
        // Searches only fields declared on c itself, not inherited ones, and returns the first
        // static field in getDeclaredFields order whose value equals the name. Fields that cannot
        // be read are skipped, and each field's accessibility flag is restored.
        for (Field fld : c.getDeclaredFields()) {
            if (Modifier.isStatic(fld.getModifiers())) {
                boolean accessible = fld.isAccessible();
                try {
                    Object v = null;

                    fld.setAccessible(true);

                    try {
                        v = fld.get(null);
                    } catch (IllegalArgumentException e) {

                    } catch (IllegalAccessException e) {

                    } finally {
                        fld.setAccessible(accessible);
                    }

                    if (v != null && v.equals(value)) {
                        return fld;
                    }
                } finally {
                    fld.setAccessible(accessible);
                }
            }
        }

        return null;
    }

    //단위 변환 하지 않는다.
    private static Object parseValue(String value, Class<?> type) throws Exception {
        // Converts by exact class. Enums go through their static fromValue(String), and numbers
        // through their string constructors, where bad text throws so the caller logs a warning
        // and skips the attribute. String and Object keep the raw text; any other type yields
        // null, which is still stored.
        Object out = value;

        if (type.isEnum()) {
            Method method = type.getDeclaredMethod("fromValue", new Class[] { String.class });
            out = method.invoke(null, value);
        } else if (String.class.equals(type)) {
        } else if (Integer.class.equals(type)) {
            out = new Integer(value);
        } else if (Short.class.equals(type)) {
            out = new Short(value);
        } else if (Long.class.equals(type)) {
            out = new Long(value);
        } else if (Float.class.equals(type)) {
            out = new Float(value);
        } else if (Double.class.equals(type)) {
            out = new Double(value);
        } else if (Boolean.class.equals(type)) {
            // Only the exact strings "1" and "true" give true; "0", "false" and "TRUE" all give
            // false.
            out = new Boolean("1".equals(value) || "true".equals(value));
        } else if (BigInteger.class.equals(type)) {
            out = new BigInteger(value);
        } else if (BigDecimal.class.equals(type)) {
            out = new BigDecimal(value);
        } else if (Byte.class.equals(type)) {
            out = new Byte(value);
        } else if (AnimTime.class.equals(type)) {
            out = new AnimTime(value);
        } else if (AnimPercentage.class.equals(type)) {
            out = AnimPercentage.valueOf(value);
        } else if (Date.class.equals(type)) {
            try {
                // Uses the default-pattern SimpleDateFormat, and text it cannot parse becomes the
                // current date and time instead of an error.
                out = new SimpleDateFormat().parse(value);
            } catch (ParseException e) {
                out = new Date();
            }
        } else if (STRelationshipId.class.equals(type)) {
            out = new STRelationshipId(value);
        } else if (Object.class.equals(type)) {
            // do nothing
        } else {
            out = null;
            value = null;
        }

        return out;
    }
}
