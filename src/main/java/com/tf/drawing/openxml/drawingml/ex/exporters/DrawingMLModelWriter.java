package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.HexBinary;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes DrawingML model objects as markup, reading them the way the model is built: each public
 * field is an attribute (simple values) or a child element (model objects), named like the
 * field. Values are read through the field's getter when there is one, so export views that
 * compute their values from the drawing model are written with those values. Element groups
 * (fields named _EG_...) write the element they hold, named after its type.
 */
final class DrawingMLModelWriter {

    /** Element names of the model types that appear inside element groups. */
    private static final Map<String, String> GROUP_MEMBER_NAMES = new HashMap<String, String>();

    static {
        // Pairs of model type name (class name without DrawingMLCT) and element name. The length
        // must stay even, because the loop reads two entries at a time.
        String[] names = { "NoFillProperties", "noFill", "SolidColorFillProperties", "solidFill",
                "GradientFillProperties", "gradFill", "BlipFillProperties", "blipFill",
                "PatternFillProperties", "pattFill", "GroupFillProperties", "grpFill", "EffectList", "effectLst",
                "EffectContainer", "effectDag", "SchemeColor", "schemeClr", "SRgbColor", "srgbClr",
                "ScRgbColor", "scrgbClr", "HslColor", "hslClr", "SystemColor", "sysClr", "PresetColor", "prstClr",
                "TextNoAutofit", "noAutofit", "TextNormalAutofit", "normAutofit", "TextShapeAutofit", "spAutoFit",
                "Shape3D", "sp3d", "FlatText", "flatTx", "CustomGeometry2D", "custGeom",
                "PresetGeometry2D", "prstGeom", "PresetLineDashProperties", "prstDash", "LineJoinRound", "round",
                "LineJoinBevel", "bevel", "LineJoinMiterProperties", "miter", "LinearShadeProperties", "lin",
                "PathShadeProperties", "path", "StretchInfoProperties", "stretch", "TileInfoProperties", "tile",
                "Path2DMoveTo", "moveTo", "Path2DLineTo", "lnTo", "Path2DArcTo", "arcTo",
                "Path2DQuadBezierTo", "quadBezTo", "Path2DCubicBezierTo", "cubicBezTo", "Path2DClose", "close" };
        for (int i = 0; i < names.length; i += 2) {
            GROUP_MEMBER_NAMES.put(names[i], names[i + 1]);
        }
    }

    /**
     * Child element names (and element group fields) in the order the schema sequences give
     * them; children of one element are written in this order, the ones not listed after them.
     */
    private static final String[] ELEMENT_ORDER = { "themeElements", "clrScheme", "fontScheme", "fmtScheme",
            "objectDefaults", "extraClrSchemeLst", "custClrLst", "majorFont", "minorFont", "latin", "ea", "cs",
            "font", "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6",
            "hlink", "folHlink", "fillStyleLst", "lnStyleLst", "effectStyleLst", "bgFillStyleLst", "bodyPr",
            "lstStyle", "p", "prstTxWarp", "_EG_TextAutofit", "blip", "srcRect", "_EG_FillModeProperties", "gsLst",
            "gs", "_EG_ShadeProperties", "fillToRect", "tileRect", "hlinkClick", "hlinkHover", "xfrm", "off", "ext",
            "chOff", "chExt", "_EG_Geometry", "avLst", "gdLst", "ahLst", "cxnLst", "rect", "pathLst",
            "_EG_FillProperties", "_EG_LineFillProperties", "ln", "_EG_LineDashProperties",
            "_EG_LineJoinProperties", "headEnd", "tailEnd", "_EG_EffectProperties", "blur", "fillOverlay", "glow",
            "innerShdw", "outerShdw", "prstShdw", "reflection", "softEdge", "scene3d", "camera", "rot", "lightRig",
            "backdrop", "anchor", "norm", "up", "sp3d", "bevelT", "bevelB", "extrusionClr", "contourClr", "flatTx",
            "extLst" };

    /**
     * Position of each name in ELEMENT_ORDER; a lower rank is written earlier.
     */
    private static final Map<String, Integer> ELEMENT_RANK = new HashMap<String, Integer>();

    /** Attributes kept as codes in the model: class name without DrawingMLCT, field, then the texts by code. */
    private static final Map<String, String[]> CODED_ATTRIBUTES = new HashMap<String, String[]>();

    static {
        for (int i = 0; i < ELEMENT_ORDER.length; i++) {
            ELEMENT_RANK.put(ELEMENT_ORDER[i], Integer.valueOf(i));
        }
        // The array index is the code, so flip code 3 is written as xy and path code 1 as circle.
        CODED_ATTRIBUTES.put("GradientFillProperties.flip", new String[] { "none", "x", "y", "xy" });
        CODED_ATTRIBUTES.put("PathShadeProperties.path", new String[] { "shape", "circle", "rect" });
    }

    private DrawingMLModelWriter() {
    }

    /**
     * @return the public fields of the object's class, child elements in schema order
     */
    private static Field[] orderedFields(Object object) {
        // getFields() gives the fields in no defined order, so children are sorted here.
        // Arrays.sort on objects is stable, so fields of equal rank keep the getFields() order.
        Field[] fields = object.getClass().getFields();
        Field[] ordered = fields.clone();
        java.util.Arrays.sort(ordered, new java.util.Comparator<Field>() {
            public int compare(Field a, Field b) {
                // Ranks never exceed the length of ELEMENT_ORDER, so this subtraction cannot
                // overflow.
                return rank(a) - rank(b);
            }
        });
        return ordered;
    }

    private static int rank(Field field) {
        String name = field.getName();
        Integer rank = ELEMENT_RANK.get(name);
        // A list field is named as the plural of its item element, so it ranks like the item name
        // that writeElements writes.
        if (rank == null && name.endsWith("s")) {
            rank = ELEMENT_RANK.get(name.substring(0, name.length() - 1));
        }
        // Unlisted names, attributes included, rank after every listed one.
        return rank != null ? rank.intValue() : ELEMENT_ORDER.length;
    }

    /**
     * @return the text of an attribute the model keeps as a code, or null when it is not one
     */
    private static String codedAttributeText(Object object, String fieldName, Object value) {
        // Only Integer values can be codes; any other value goes through toAttributeText.
        if (!(value instanceof Integer)) {
            return null;
        }
        // Superclasses are searched too, so a subclass of a coded DrawingMLCT type uses that
        // type's texts.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            String simple = c.getSimpleName();
            if (simple.startsWith("DrawingMLCT")) {
                String[] texts = CODED_ATTRIBUTES.get(simple.substring("DrawingMLCT".length()) + "." + fieldName);
                if (texts != null) {
                    int code = ((Integer) value).intValue();
                    // An out-of-range code gives the empty text, which the caller treats as an
                    // absent attribute. For example, flip code 4 writes no flip attribute at all.
                    return code >= 0 && code < texts.length ? texts[code] : "";
                }
            }
        }
        return null;
    }

    /**
     * Writes the simple-valued fields of the object as attributes.
     */
    static void writeAttributes(Writer writer, Object object) throws IOException {
        // XML attribute order carries no meaning, so the unsorted fields are used here.
        for (Field field : object.getClass().getFields()) {
            // Static constants, child element fields and view state are never written as
            // attributes.
            if (Modifier.isStatic(field.getModifiers()) || !isAttributeType(field.getType()) || isViewState(field)) {
                continue;
            }
            Object value = read(object, field);
            String text = codedAttributeText(object, field.getName(), value);
            if (text == null) {
                // A null result here leaves the attribute out.
                text = toAttributeText(value);
            } else if (text.length() == 0) {
                // a code without a text: the attribute was not given
                continue;
            }
            if (text != null) {
                // a blip's picture is a relationship id (r:embed, r:link)
                String prefix = object instanceof DrawingMLCTBlip && field.getName().matches("embed|link") ? "r:" : "";
                // Only the value is escaped. The field name is written as it is, so attribute
                // fields must carry their XML names.
                writer.write(" " + prefix + field.getName() + "=\"" + DrawingMLTagExporter.toXMLString(text) + "\"");
            }
        }
    }

    /**
     * Writes the model-valued fields of the object as child elements.
     */
    static void writeElements(Writer writer, Object object, String namespace) throws IOException {
        // Children are written in the schema's sequence order, which element order in the markup
        // must follow.
        for (Field field : orderedFields(object)) {
            if (Modifier.isStatic(field.getModifiers()) || isAttributeType(field.getType()) || isViewState(field)) {
                continue;
            }
            Object value = read(object, field);
            // An unset child writes no element.
            if (value == null) {
                continue;
            }
            String name = field.getName();
            // A list or iterator writes one element per item, named by dropping a trailing s; a
            // name without one is used unchanged. An iterator is used up by this loop.
            if (value instanceof Iterator || value instanceof List) {
                Iterator<?> items = value instanceof List ? ((List<?>) value).iterator() : (Iterator<?>) value;
                String itemName = name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
                while (items.hasNext()) {
                    writeChild(writer, itemName, items.next(), namespace);
                }
            } else {
                writeChild(writer, name, value, namespace);
            }
        }
    }

    /**
     * Writes one element (or, for an element group, the element it holds).
     */
    static void writeChild(Writer writer, String name, Object value, String namespace) throws IOException {
        if (value == null) {
            return;
        }
        // Color transforms are handled before the group test below, which their DrawingMLEG class
        // would also match. Their element name comes from the transform, not from the member's
        // type.
        if (value instanceof DrawingMLEGColorTransform) {
            // a color transform is written under its own element name (tint, shade, alpha ...)
            DrawingMLEGColorTransform.Element transform = ((DrawingMLEGColorTransform) value).getObject();
            // A transform without a name writes nothing at all.
            if (transform != null && transform.name != null) {
                writer.write("<" + namespace + ":" + transform.name);
                if (transform.object != null) {
                    String text = toAttributeText(transform.object);
                    // A simple value becomes a val attribute, so an alpha holding 50000 writes
                    // <a:alpha val="50000"/> under prefix a. A model object writes its own
                    // attributes instead.
                    if (isAttributeType(transform.object.getClass()) && text != null) {
                        writer.write(" val=\"" + DrawingMLTagExporter.toXMLString(text) + "\"");
                    } else if (!isAttributeType(transform.object.getClass())) {
                        writeAttributes(writer, transform.object);
                    }
                }
                // Always self-closed: a transform's child elements are never written.
                writer.write("/>");
            }
            return;
        }
        // A value counts as a group when its field name, its class, a superclass or a Choice class
        // says so. The field name is then dropped and the member is named after its type.
        if (name.startsWith("_EG_") || value.getClass().getSimpleName().startsWith("DrawingMLEG")
                || value.getClass().getSimpleName().endsWith("Choice") || isGroupSubclass(value)) {
            Object member = readGroupMember(value);
            if (member != null) {
                writeElement(writer, groupMemberName(member), member, namespace);
            }
            return;
        }
        writeElement(writer, name, value, namespace);
    }

    static void writeElement(Writer writer, String name, Object value, String namespace) throws IOException {
        // Attributes must come before the closing > of the start tag. The element is never
        // self-closed, even when it has no children.
        writer.write("<" + namespace + ":" + name);
        writeAttributes(writer, value);
        writer.write(">");
        writeElements(writer, value, namespace);
        writer.write("</" + namespace + ":" + name + ">");
    }

    private static boolean isGroupSubclass(Object value) {
        for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().startsWith("DrawingMLEG")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the element name of a model object held by a group
     */
    static String groupMemberName(Object member) {
        // Superclasses are searched, so a subclass of a mapped DrawingMLCT type gets the mapped
        // name.
        for (Class<?> c = member.getClass(); c != null; c = c.getSuperclass()) {
            String simple = c.getSimpleName();
            if (simple.startsWith("DrawingMLCT")) {
                String name = GROUP_MEMBER_NAMES.get(simple.substring("DrawingMLCT".length()));
                if (name != null) {
                    return name;
                }
            }
        }
        // Otherwise the prefix DrawingML, an optional Export and an optional CT are stripped and
        // the first letter is lowered, so DrawingMLCTBlip gives blip.
        String simple = member.getClass().getSimpleName().replaceFirst("^DrawingML(Export)?(CT)?", "");
        return simple.isEmpty() ? "unknown" : Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
    }

    /**
     * @return what an element group holds: its getObject(), or its object field
     */
    static Object readGroupMember(Object group) {
        try {
            // getObject() wins over the object field, so computed members are written. A getter
            // that throws also falls back to the field.
            Method getter = group.getClass().getMethod("getObject");
            return getter.invoke(group);
        } catch (Exception e) {
            try {
                return group.getClass().getField("object").get(group);
            } catch (Exception e2) {
                // With neither a getter nor an object field, the group counts as empty.
                return null;
            }
        }
    }

    /**
     * @return true for a field an export view keeps for itself (the shape, format or color it
     *         computes its values from) or a drawing model object a model holds: such fields are
     *         not part of the markup
     */
    private static boolean isViewState(Field field) {
        String type = field.getType().getName();
        // Any public field declared in a class whose name contains Export is skipped, whatever its
        // type.
        return field.getDeclaringClass().getSimpleName().contains("Export")
                || type.startsWith("com.tf.drawing.") && !type.startsWith("com.tf.drawing.openxml.");
    }

    private static boolean isAttributeType(Class<?> type) {
        // Everything not listed here is written as a child element.
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type.isEnum() || type == HexBinary.class
                || type.getName().startsWith("com.tf.drawing.openxml.drawingml.simpletypes.");
    }

    /**
     * Reads a field through its getter (getName or isName) when there is one.
     */
    private static Object read(Object object, Field field) {
        // Underscores are dropped, so _EG_Geometry is read through getEGGeometry().
        String name = field.getName().replace("_", "");
        String suffix = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                Method getter = object.getClass().getMethod(prefix + suffix);
                if (getter.getParameterTypes().length == 0) {
                    return getter.invoke(object);
                }
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (Exception e) {
                // A getter that throws is logged and the field counts as unset; the field is then
                // not read directly.
                TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
                return null;
            }
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * @return the attribute text of a simple value, or null to leave the attribute out
     */
    static String toAttributeText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            // Booleans are written as 1 and 0.
            return ((Boolean) value).booleanValue() ? "1" : "0";
        }
        if (value instanceof HexBinary) {
            return ((HexBinary) value).value;
        }
        if (value instanceof String || value instanceof Number || value instanceof Enum) {
            return value.toString();
        }
        // A simple type: its getValue(), or its value field, which may be a simple type itself;
        // a union (a coordinate or a guide name) has neither: its member that is set.
        try {
            Method getter = value.getClass().getMethod("getValue");
            if (getter.getParameterTypes().length == 0) {
                // The recursion unwraps nested simple types until it reaches a plain value or
                // null.
                return toAttributeText(getter.invoke(value));
            }
        } catch (NoSuchMethodException e) {
            // read the field
        } catch (Exception e) {
            return null;
        }
        try {
            return toAttributeText(value.getClass().getField("value").get(value));
        } catch (NoSuchFieldException e) {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    String text = toAttributeText(read(value, field));
                    // The first member that gives a text wins.
                    if (text != null) {
                        return text;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // Any other failure leaves the attribute out.
            return null;
        }
    }
}
