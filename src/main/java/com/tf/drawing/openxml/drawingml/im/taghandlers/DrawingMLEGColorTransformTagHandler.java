/*
 * Handles one color transform at a time. getNewHandler accepts the first child whose name is in
 * NAMES and gives it a ValueHandler, which turns the val attribute into the typed value for that
 * transform. When the child ends, notifyElementEnd replaces the model with one built from the
 * element name and that value. In PICTURE mode, addOperation also turns the pair into one
 * operation from ColorOperationGenerator: alpha, alphaOff and alphaMod become alpha operations,
 * and all other names become color operations. Callers create a fresh instance per transform and
 * start it before use.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.MSOColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.DrawingMLElementContainerTagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

/**
 * Reads one color transform element (tint, shade, alpha, lumMod ...). The model keeps the
 * element name and its value; in PICTURE mode the transform is also added to msoColorContext as a
 * color operation (alpha transforms as alpha operations).
 */
public final class DrawingMLEGColorTransformTagHandler extends DrawingMLElementContainerTagHandler<DrawingMLEGColorTransform> {

    /**
     * The element names this group accepts. Any other name makes getNewHandler return null.
     */
    private static final Set<String> NAMES = new HashSet<String>(Arrays.asList("tint", "shade", "comp",
            "inv", "gray", "alpha", "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff",
            "satMod", "lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green", "greenOff",
            "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma"));

    /** Filled only in PICTURE mode. */
    MSOColorContext msoColorContext = null;

    /** Only one transform element belongs to this group. */
    private boolean isReadObject = false;

    public DrawingMLEGColorTransformTagHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Resets the model. msoColorContext is created only in PICTURE mode, and that null-or-not
     * state is what notifyElementEnd tests.
     */
    public final void start(String name, Attributes attrs) {
        super.start(name, attrs);
        object = new DrawingMLEGColorTransform();
        if (context.type == DrawingMLImportContext.Type.PICTURE) {
            msoColorContext = new MSOColorContext();
        }
    }

    public final DrawingMLTagHandler getNewHandler(String name) {
        // Once one transform has been accepted, every later name is refused, so a second transform
        // needs a new group handler.
        if (isReadObject || !NAMES.contains(name)) {
            return null;
        }
        isReadObject = true;
        // The element name is passed on so that ValueHandler can pick the value type for this
        // transform.
        DrawingMLTagHandler<Object> handler = new ValueHandler(context, name);
        handler.setParent(this);
        return handler;
    }

    public final void notifyElementEnd(String name, DrawingMLTagHandler child) {
        Object value = child.getObject();
        // The placeholder model from start is replaced with one carrying the name and the child's
        // value. The value may be null for transforms without a typed value.
        object = new DrawingMLEGColorTransform(name, value);
        // A non-null context stands for PICTURE mode, since start only creates it then.
        if (msoColorContext != null) {
            addOperation(name, value);
        }
        super.notifyElementEnd(name, child);
    }

    /**
     * Chooses the operation by exact element name. For example, tint with a value of 40% becomes
     * createTint of that float, and lumMod becomes createLumMod of its percentage. The alpha
     * family goes to the alpha list; everything else goes to the color list.
     */
    private void addOperation(String name, Object value) {
        if ("tint".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createTint(positiveFixedPercentage(value)));
        } else if ("shade".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createShade(positiveFixedPercentage(value)));
        } else if ("alpha".equals(name)) {
            msoColorContext.addAlphaOperation(ColorOperationGenerator.createAlphaSet(positiveFixedPercentage(value)));
        } else if ("alphaOff".equals(name)) {
            msoColorContext.addAlphaOperation(ColorOperationGenerator.createAlphaOff(fixedPercentage(value)));
        } else if ("alphaMod".equals(name)) {
            msoColorContext.addAlphaOperation(ColorOperationGenerator.createAlphaMod(fixedPercentage(value)));
        } else if ("comp".equals(name)) {
            // comp, inv, gray, gamma and invGamma carry no amount, so their operations take no
            // argument.
            msoColorContext.addColorOperation(ColorOperationGenerator.createComplement());
        } else if ("inv".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createInverse());
        } else if ("gray".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createGrayscale());
        } else if ("gamma".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createGamma());
        } else if ("invGamma".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createInvGamma());
        } else if ("hue".equals(name)) {
            // hue and hueMod values hold a wrapper whose nested value gives the float. hueOff's
            // angle gives its float directly.
            msoColorContext.addColorOperation(ColorOperationGenerator.createHueSet(
                    ((DrawingMLCTPositiveFixedAngle) value).getVal().value.getFloatValue()));
        } else if ("hueOff".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createHueOff(
                    ((DrawingMLCTAngle) value).getVal().getFloatValue()));
        } else if ("hueMod".equals(name)) {
            msoColorContext.addColorOperation(ColorOperationGenerator.createHueMod(
                    ((DrawingMLCTPositivePercentage) value).getVal().value.getFloatValue()));
        } else {
            // Every name left from NAMES (sat through blueMod) shares the CT_Percentage value
            // type, so the amount is read once before the operation is picked.
            float amount = ((DrawingMLCTPercentage) value).getVal().getFloatValue();
            if ("sat".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createSatSet(amount));
            } else if ("satOff".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createSatOff(amount));
            } else if ("satMod".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createSatMod(amount));
            } else if ("lum".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createLumSet(amount));
            } else if ("lumOff".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createLumOff(amount));
            } else if ("lumMod".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createLumMod(amount));
            } else if ("red".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createRedSet(amount));
            } else if ("redOff".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createRedOff(amount));
            } else if ("redMod".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createRedMod(amount));
            } else if ("green".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createGreenSet(amount));
            } else if ("greenOff".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createGreenOff(amount));
            } else if ("greenMod".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createGreenMod(amount));
            } else if ("blue".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createBlueSet(amount));
            } else if ("blueOff".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createBlueOff(amount));
            } else if ("blueMod".equals(name)) {
                msoColorContext.addColorOperation(ColorOperationGenerator.createBlueMod(amount));
            }
        }
    }

    /**
     * Casts to the tint, shade and alpha value type and unwraps its nested float.
     */
    private static float positiveFixedPercentage(Object value) {
        return ((DrawingMLCTPositiveFixedPercentage) value).getVal().value.getFloatValue();
    }

    /**
     * Casts to the alphaOff and alphaMod value type and unwraps its nested float.
     */
    private static float fixedPercentage(Object value) {
        return ((DrawingMLCTFixedPercentage) value).getVal().value.getFloatValue();
    }

    /**
     * Reads the val attribute of a transform element into the model type of that transform; the
     * transforms without a value give null.
     */
    private static final class ValueHandler extends DrawingMLTagHandler<Object> {

        /**
         * The transform's element name; it alone decides which value type start builds.
         */
        private final String name;

        ValueHandler(DrawingMLImportContext context, String name) {
            super(context);
            this.name = name;
        }

        public final void start(String uri, Attributes attrs) {
            super.start(uri, attrs);
            // Null attrs are treated like a missing val.
            String val = attrs == null ? null : attrs.getValue("val");
            // Each typed branch builds its wrapper even when val is missing, leaving its val null.
            // Only the final percentage branch needs a val.
            if ("tint".equals(name) || "shade".equals(name) || "alpha".equals(name)) {
                DrawingMLCTPositiveFixedPercentage p = new DrawingMLCTPositiveFixedPercentage();
                p.val = val == null ? null : DrawingMLSTPositiveFixedPercentage.createObjectFromString(val);
                object = p;
            } else if ("alphaOff".equals(name) || "alphaMod".equals(name)) {
                DrawingMLCTFixedPercentage p = new DrawingMLCTFixedPercentage();
                p.val = val == null ? null : DrawingMLSTFixedPercentage.createObjectFromString(val);
                object = p;
            } else if ("hue".equals(name)) {
                DrawingMLCTPositiveFixedAngle a = new DrawingMLCTPositiveFixedAngle();
                a.val = val == null ? null : DrawingMLSTPositiveFixedAngle.createObjectFromString(val);
                object = a;
            } else if ("hueOff".equals(name)) {
                DrawingMLCTAngle a = new DrawingMLCTAngle();
                a.val = val == null ? null : DrawingMLSTAngle.createObjectFromString(val);
                object = a;
            } else if ("hueMod".equals(name)) {
                DrawingMLCTPositivePercentage p = new DrawingMLCTPositivePercentage();
                p.val = val == null ? null : DrawingMLSTPositivePercentage.createObjectFromString(val);
                object = p;
            } else if (val != null) {
                DrawingMLCTPercentage p = new DrawingMLCTPercentage();
                p.val = DrawingMLSTPercentage.createObjectFromString(val);
                object = p;
            }
        }
    }
}
