/*
 * start instantiates modelClass and copies matching attributes into its public fields.
 * getNewHandler then picks a child handler by scanning those fields for one that fits the element
 * name. notifyElementEnd stores the finished child's object in the field of that name, or appends
 * it to the plural list field. Handler classes are looked up by name in the taghandlers package
 * and built through a constructor taking DrawingMLImportContext, and a nested
 * DrawingMLModelTagHandler is used when none exists. readGroups is the only state kept between
 * calls, and it is never cleared.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Reads an element into a model object by the model's shape: public fields of simple types are
 * attributes, fields of model types are child elements of the same name (read by their own
 * handler when there is one, else by another model handler), list fields hold repeated children
 * named like the field without its plural "s", and fields named _EG_X are element groups read by
 * the group's handler (a list field _EG_Xs holds one group for each element of the group).
 */
public class DrawingMLModelTagHandler<ObjectType> extends DrawingMLTagHandler<ObjectType> {

    /**
     * Prefix for handler class names; groupHandler appends DrawingMLEG plus the group name, and
     * childHandler appends the model's simple name, each followed by TagHandler.
     */
    private static final String HANDLER_PACKAGE = "com.tf.drawing.openxml.drawingml.im.taghandlers.";

    /**
     * Instantiated in start and scanned in every later call; newInstance needs it to have an
     * accessible no-argument constructor.
     */
    private final Class<? extends ObjectType> modelClass;

    /** Element groups already read; each group is read once. */
    private final Set<String> readGroups = new HashSet<String>();

    public DrawingMLModelTagHandler(DrawingMLImportContext context, Class<? extends ObjectType> modelClass) {
        super(context);
        this.modelClass = modelClass;
    }

    public void start(String name, Attributes attrs) {
        super.start(name, attrs);
        try {
            // On failure start returns before reading attributes, and while object is null
            // getNewHandler and notifyElementEnd return at once.
            object = modelClass.newInstance();
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            return;
        }
        // Null attributes leave the new object with its default field values.
        if (attrs == null) {
            return;
        }
        // getFields returns only public fields, inherited ones included; an attribute must match
        // the field name exactly, e.g. w="12700" sets an int field w to 12700.
        for (Field field : modelClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String value = attrs.getValue(field.getName());
            if (value == null) {
                continue;
            }
            try {
                Object parsed = parseSimple(field.getType(), value);
                if (parsed != null) {
                    field.set(object, parsed);
                }
            } catch (Exception e) {
                TFLog.debug(TFLog.Category.DRAWING, "[DrawingMLModelTagHandler] " + field.getName(), e);
            }
        }
    }

    /**
     * @return the value of an attribute text for the field type, or null for a type that is not
     *         read from attributes
     */
    static Object parseSimple(Class<?> type, String value) throws Exception {
        // Types are compared by exact class, and the first matching branch decides the result.
        if (type == String.class) {
            return value;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(stringToBoolean(value));
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(value);
        }
        if (type == Byte.class || type == byte.class) {
            // The text is parsed as an int and narrowed, so "200" becomes the byte -56 rather than
            // throwing as Byte.valueOf would.
            return Byte.valueOf((byte) Integer.parseInt(value));
        }
        // The match is case sensitive on the constant's Java name; an unknown name returns null,
        // so start leaves the field unset.
        if (type.isEnum()) {
            for (Object constant : type.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            return null;
        }
        if (type.getName().startsWith("com.tf.drawing.openxml.drawingml.simpletypes.")) {
            // createObjectFromString is tried before fromString, and only NoSuchMethodException
            // moves on, so a parse failure inside a factory propagates to start's catch.
            for (String factory : new String[] { "createObjectFromString", "fromString" }) {
                try {
                    Method method = type.getMethod(factory, String.class);
                    return method.invoke(null, value);
                } catch (NoSuchMethodException e) {
                    // try the next factory
                }
            }
        }
        return null;
    }

    public DrawingMLTagHandler getNewHandler(String name) {
        // Without a model there is nothing to fill, so every child element is skipped.
        if (object == null) {
            return null;
        }
        // The first field that yields a handler wins, and getFields returns fields in no
        // guaranteed order.
        for (Field field : modelClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class<?> type = field.getType();
            String fieldName = field.getName();
            if (fieldName.startsWith("_EG_")) {
                // a list of groups (_EG_Xs) takes a new group for each element
                boolean repeated = List.class.isAssignableFrom(type) && fieldName.endsWith("s");
                // For a repeated group the trailing s is dropped before the lookup, and
                // groupHandler skips the read-once limit.
                DrawingMLTagHandler handler = groupHandler(
                        repeated ? fieldName.substring(0, fieldName.length() - 1) : fieldName, name, repeated);
                if (handler != null) {
                    return handler;
                }
            } else if (List.class.isAssignableFrom(type)) {
                // Example: a child element "pt" matches a List field named "pts", and the handler
                // is chosen by the list's item class.
                if (fieldName.equals(name + "s")) {
                    Class<?> itemType = listItemType(field);
                    if (itemType != null) {
                        return childHandler(itemType);
                    }
                }
            } else if (fieldName.equals(name) && type.getName().startsWith("com.tf.drawing.openxml.drawingml.defaultImpl.model.")) {
                return childHandler(type);
            }
        }
        return null;
    }

    private DrawingMLTagHandler groupHandler(String groupName, String name, boolean repeated) {
        // A non-repeated group that has already taken an element returns null, so the scan moves
        // on to later fields.
        if (!repeated && readGroups.contains(groupName)) {
            return null;
        }
        // Example: "_EG_ColorChoice" loses its first four characters and becomes
        // DrawingMLEGColorChoiceTagHandler; if that class is missing, newHandler returns null.
        DrawingMLTagHandler group = newHandler(HANDLER_PACKAGE + "DrawingMLEG" + groupName.substring(4) + "TagHandler");
        if (group == null) {
            return null;
        }
        // The group is parented, started under the group name and recorded only when it accepts
        // the element; a group that declines is dropped and can be tried again for a later
        // element.
        DrawingMLTagHandler handler = group.getHandler(name);
        if (handler != null) {
            group.setParent(this);
            group.start(groupName, null);
            readGroups.add(groupName);
        }
        return handler;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private DrawingMLTagHandler childHandler(Class<?> type) {
        // A dedicated handler named after the model class is preferred, e.g.
        // DrawingMLCTPresetLineDashProperties leads to
        // DrawingMLCTPresetLineDashPropertiesTagHandler; otherwise a nested reflective handler
        // reads the same type.
        DrawingMLTagHandler handler = newHandler(HANDLER_PACKAGE + type.getSimpleName() + "TagHandler");
        if (handler == null) {
            handler = new DrawingMLModelTagHandler(context, type);
        }
        handler.setParent(this);
        return handler;
    }

    private DrawingMLTagHandler newHandler(String className) {
        try {
            // Any failure, such as a missing class, no constructor taking DrawingMLImportContext,
            // an exception in the constructor or a class that is not a DrawingMLTagHandler, yields
            // null instead of an error.
            Class<?> handlerClass = Class.forName(className);
            Constructor<?> constructor = handlerClass.getConstructor(DrawingMLImportContext.class);
            return (DrawingMLTagHandler) constructor.newInstance(context);
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> listItemType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            // Only a plain class argument counts: List<SomeModel> gives SomeModel, while a raw
            // List, a wildcard or a nested generic gives null and the child is skipped.
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (item instanceof Class) {
                return (Class<?>) item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void notifyElementEnd(String name, DrawingMLTagHandler child) {
        // name is the ending child's element name, or the group name that a group handler ends
        // under.
        if (object == null || name == null) {
            return;
        }
        try {
            for (Field field : modelClass.getFields()) {
                String fieldName = field.getName();
                // Unlike getNewHandler, this loop does not skip static fields; the first field
                // whose name matches gets the object, e.g. "_EG_ColorChoice" sets that field, or
                // is appended to a List field "_EG_ColorChoices".
                if (fieldName.equals(name) && !List.class.isAssignableFrom(field.getType())) {
                    field.set(object, child.getObject());
                    return;
                }
                if (fieldName.equals(name + "s") && List.class.isAssignableFrom(field.getType())) {
                    ((List<Object>) field.get(object)).add(child.getObject());
                    return;
                }
            }
        } catch (Exception e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }
    }
}
