package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.base.TFLog;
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
        String[] names = { "NoFillProperties", "noFill", "SolidColorFillProperties", "solidFill",
                "GradientFillProperties", "gradFill", "BlipFillProperties", "blipFill",
                "PatternFillProperties", "pattFill", "GroupFillProperties", "grpFill", "EffectList", "effectLst",
                "EffectContainer", "effectDag", "SchemeColor", "schemeClr", "SRgbColor", "srgbClr",
                "ScRgbColor", "scrgbClr", "HslColor", "hslClr", "SystemColor", "sysClr", "PresetColor", "prstClr",
                "TextNoAutofit", "noAutofit", "TextNormalAutofit", "normAutofit", "TextShapeAutofit", "spAutoFit",
                "Shape3D", "sp3d", "FlatText", "flatTx", "CustomGeometry2D", "custGeom",
                "PresetGeometry2D", "prstGeom", "PresetLineDashProperties", "prstDash", "LineJoinRound", "round",
                "LineJoinBevel", "bevel", "LineJoinMiterProperties", "miter", "LinearShadeProperties", "lin",
                "PathShadeProperties", "path", "StretchInfoProperties", "stretch", "TileInfoProperties", "tile" };
        for (int i = 0; i < names.length; i += 2) {
            GROUP_MEMBER_NAMES.put(names[i], names[i + 1]);
        }
    }

    private DrawingMLModelWriter() {
    }

    /**
     * Writes the simple-valued fields of the object as attributes.
     */
    static void writeAttributes(Writer writer, Object object) throws IOException {
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !isAttributeType(field.getType())) {
                continue;
            }
            Object value = read(object, field);
            String text = toAttributeText(value);
            if (text != null) {
                writer.write(" " + field.getName() + "=\"" + DrawingMLTagExporter.toXMLString(text) + "\"");
            }
        }
    }

    /**
     * Writes the model-valued fields of the object as child elements.
     */
    static void writeElements(Writer writer, Object object, String namespace) throws IOException {
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || isAttributeType(field.getType())) {
                continue;
            }
            Object value = read(object, field);
            if (value == null) {
                continue;
            }
            String name = field.getName();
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
        if (name.startsWith("_EG_") || value.getClass().getSimpleName().startsWith("DrawingMLEG")
                || isGroupSubclass(value)) {
            Object member = readGroupMember(value);
            if (member != null) {
                writeElement(writer, groupMemberName(member), member, namespace);
            }
            return;
        }
        writeElement(writer, name, value, namespace);
    }

    static void writeElement(Writer writer, String name, Object value, String namespace) throws IOException {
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
        for (Class<?> c = member.getClass(); c != null; c = c.getSuperclass()) {
            String simple = c.getSimpleName();
            if (simple.startsWith("DrawingMLCT")) {
                String name = GROUP_MEMBER_NAMES.get(simple.substring("DrawingMLCT".length()));
                if (name != null) {
                    return name;
                }
            }
        }
        String simple = member.getClass().getSimpleName().replaceFirst("^DrawingML(Export)?(CT)?", "");
        return simple.isEmpty() ? "unknown" : Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
    }

    /**
     * @return what an element group holds: its getObject(), or its object field
     */
    static Object readGroupMember(Object group) {
        try {
            Method getter = group.getClass().getMethod("getObject");
            return getter.invoke(group);
        } catch (Exception e) {
            try {
                return group.getClass().getField("object").get(group);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static boolean isAttributeType(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type.isEnum() || type == HexBinary.class
                || type.getName().startsWith("com.tf.drawing.openxml.drawingml.simpletypes.");
    }

    /**
     * Reads a field through its getter (getName or isName) when there is one.
     */
    private static Object read(Object object, Field field) {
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
            return ((Boolean) value).booleanValue() ? "1" : "0";
        }
        if (value instanceof HexBinary) {
            return ((HexBinary) value).value;
        }
        if (value instanceof String || value instanceof Number || value instanceof Enum) {
            return value.toString();
        }
        // A simple type: its getValue(), or its value field, which may be a simple type itself.
        try {
            Method getter = value.getClass().getMethod("getValue");
            if (getter.getParameterTypes().length == 0) {
                return toAttributeText(getter.invoke(value));
            }
        } catch (NoSuchMethodException e) {
            // read the field
        } catch (Exception e) {
            return null;
        }
        try {
            return toAttributeText(value.getClass().getField("value").get(value));
        } catch (Exception e) {
            return value.toString();
        }
    }
}
