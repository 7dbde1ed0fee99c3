/*
 * Holds the object-valued settings of a text body in the objectProps slots inherited from Format:
 * a preset wrap name, a guide list, extension data and two nested 3D formats. A long bitmask
 * records which keys are defined. Setters go through setObjectProperty, which keeps the mask in
 * step with null and non-null values. The camera, light-rig, bevel, contour, extrusion and
 * material accessors delegate to a Scene3DFormat or Shape3DFormat that is created on first use and
 * stored back. copyFormat and getKeySet both walk TEXTBODYPROPS_OBJECT_VALUES and check the mask,
 * so a key counts only once its bit is set.
 */
package com.tf.drawing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TextBodyProperties extends Format {
   private static final long serialVersionUID = 1L;

   /**
    * Each key's flag is a distinct power of two for the mask. Its last constructor argument equals
    * its position in TEXTBODYPROPS_OBJECT_VALUES, and that array's length sizes objectProps.
    */
   public static final IShape.Key PRESETTEXTWRAP = new IShape.Key(1 << 1, 0, 1);
   public static final IShape.Key ADJUSTVALUE_LIST = new IShape.Key(1 << 2, 0, 2);
   public static final IShape.Key TEXTBODY_EXTLIST = new IShape.Key(1 << 3, 0, 3);
   public static final IShape.Key SCENE3D = new IShape.Key(1 << 4, 0, 4);
   public static final IShape.Key SHAPE3D = new IShape.Key(1 << 5, 0, 5);
   public static final IShape.Key[] TEXTBODYPROPS_OBJECT_VALUES =
      new IShape.Key[] { RESOLVE_PARENT, PRESETTEXTWRAP, ADJUSTVALUE_LIST, TEXTBODY_EXTLIST, SCENE3D, SHAPE3D };

   /**
    * Starts at 0, so a new instance reports no key as defined until a non-null value is set.
    */
   private long textbodyProps_object_StateMask = 0;

   public TextBodyProperties() {
      objectProps = new Object[TEXTBODYPROPS_OBJECT_VALUES.length];
   }

   @Override
   public void setObjectProperty(IShape.Key key, Object p_objectValue) {
      // The base call runs first and the mask is updated after it, so null both stores null and
      // clears the bit. For example, setPrstTxWarp(null) makes getKeySet drop PRESETTEXTWRAP.
      super.setObjectProperty(key, p_objectValue);
      if (p_objectValue != null) {
         textbodyProps_object_StateMask |= key.flag;
      }
      else {
         textbodyProps_object_StateMask &= ~key.flag;
      }
   }

   @Override
   public boolean isDefined_ObjectProperty(IShape.Key key) {
      return ((textbodyProps_object_StateMask & key.flag) != 0);
   }

   @Override
   public void removeObjectProperty(IShape.Key key) {
      // Only the defined bit is cleared. After this, getKeySet and copyFormat skip the key.
      textbodyProps_object_StateMask &= ~key.flag;
   }

   public final String getPrstTxWarp() {
      return (String)getObjectProperty(PRESETTEXTWRAP);
   }

   public final void setPrstTxWarp(String p_prstTxWarp) {
      setObjectProperty(PRESETTEXTWRAP, p_prstTxWarp);
   }

   @SuppressWarnings("unchecked")
   public final ArrayList<TextEffectGeomGuide> getAdjustValueList() {
      // On a miss an empty list is created and stored, which sets the ADJUSTVALUE_LIST bit. Merely
      // reading the list therefore makes it appear in getKeySet and be copied by copyFormat, and
      // callers add guides to the returned list in place.
      ArrayList<TextEffectGeomGuide> list = (ArrayList<TextEffectGeomGuide>)getObjectProperty(ADJUSTVALUE_LIST);
      if (list == null) {
         list = new ArrayList<TextEffectGeomGuide>();
         setAdjustValueList(list);
      }
      return list;
   }

   public final void setAdjustValueList(ArrayList<TextEffectGeomGuide> p_guideList) {
      setObjectProperty(ADJUSTVALUE_LIST, p_guideList);
   }

   private Scene3DFormat getScene3D() {
      // Creates and stores the Scene3DFormat on first use, so every camera or light-rig accessor
      // below, even a pure read, marks SCENE3D defined.
      Scene3DFormat scene3d = (Scene3DFormat)getObjectProperty(SCENE3D);
      if (scene3d == null) {
         scene3d = new Scene3DFormat();
         setScene3D(scene3d);
      }
      return scene3d;
   }

   public final void setScene3D(Scene3DFormat p_scene3d) {
      setObjectProperty(SCENE3D, p_scene3d);
   }

   private Shape3DFormat getShape3D() {
      // Same pattern for SHAPE3D: calling getBevelTPrst on a fresh instance stores a new
      // Shape3DFormat and sets the SHAPE3D bit.
      Shape3DFormat shape3d = (Shape3DFormat)getObjectProperty(SHAPE3D);
      if (shape3d == null) {
         shape3d = new Shape3DFormat();
         setShape3D(shape3d);
      }
      return shape3d;
   }

   public final void setShape3D(Shape3DFormat p_sp3d) {
      setObjectProperty(SHAPE3D, p_sp3d);
   }

   public final TextEffectGeomGuide createTextEffectGeomGuide() {
      // TextEffectGeomGuide and ExtList are non-static inner classes, so creating one needs an
      // enclosing instance; these factories supply this one.
      return new TextEffectGeomGuide();
   }

   public final ExtList createExtList() {
      return new ExtList();
   }

   public final void setCameraPrst(String p_presetCameraType) {
      getScene3D().setCameraPrst(p_presetCameraType);
   }

   public final String getCameraPrst() {
      return getScene3D().getCameraPrst();
   }

   public final void setCameraRotLat(int p_camera_rotLat) {
      getScene3D().setCameraRotLat(Integer.valueOf(p_camera_rotLat));
   }

   public final Integer getCameraRotLat() {
      return getScene3D().getCameraRotLat();
   }

   public final void setCameraRotLon(int p_camera_rotLon) {
      getScene3D().setCameraRotLon(Integer.valueOf(p_camera_rotLon));
   }

   public final Integer getCameraRotLon() {
      return getScene3D().getCameraRotLon();
   }

   public final Integer getCameraRotRev() {
      return getScene3D().getCameraRotRev();
   }

   public final Integer getCameraLightRigRotLat() {
      return getScene3D().getCameraLightRigRotLat();
   }

   public final Integer getCameraLightRigRotLon() {
      return getScene3D().getCameraLightRigRotLon();
   }

   public final Integer getCameraLightRigRotRev() {
      return getScene3D().getCameraLightRigRotRev();
   }

   public final void setLightRigRig(String p_rigType) {
      getScene3D().setLightRigRig(p_rigType);
   }

   public final String getCameraLightRigRig() {
      return getScene3D().getCameraLightRigRig();
   }

   public final void setLightRigDir(String p_direction) {
      getScene3D().setLightRigDir(p_direction);
   }

   public final String getCameraLightRigDir() {
      return getScene3D().getCameraLightRigDir();
   }

   public final String getBevelTPrst() {
      return getShape3D().getBevelTPrst();
   }

   public final Long getBevelT_H() {
      return getShape3D().getBevelT_H();
   }

   public final Long getBevelT_W() {
      return getShape3D().getBevelT_W();
   }

   public final Object getContourColor() {
      return getShape3D().getContourColor();
   }

   public final Long getContour_W() {
      return getShape3D().getContour_W();
   }

   public final void setExtrusionColor(int p_rgbColor) {
      getShape3D().setExtrusionColor(p_rgbColor);
   }

   public final Integer getExtrusionColor() {
      return getShape3D().getExtrusionColor();
   }

   public final void setExtrusion_H(long p_height) {
      getShape3D().setExtrusion_H(Long.valueOf(p_height));
   }

   public final Long getExtrusion_H() {
      return getShape3D().getExtrusion_H();
   }

   public final String getPrstMaterial() {
      return getShape3D().getPrstMaterial();
   }

   public final class TextEffectGeomGuide {
      public String name;
      public int formula;

      public TextEffectGeomGuide() {

      }
   }

   public final class ExtList {
      public String uri;

      public ExtList() {

      }
   }

   @Override
   protected Format copyFormat(Format aDestFormat) {
      // The cast assumes the base copy yields a TextBodyProperties. The loop then writes each
      // defined own value into it, RESOLVE_PARENT included, through setObjectProperty so the
      // destination's mask is set too.
      TextBodyProperties tbp = (TextBodyProperties)super.copyFormat(aDestFormat);

      // Object properties
      int n = TEXTBODYPROPS_OBJECT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_ObjectProperty(TEXTBODYPROPS_OBJECT_VALUES[i])) {
            Object value = getOwnObjectProperty(TEXTBODYPROPS_OBJECT_VALUES[i]);
            // The 3D settings and the guide list get their own copies, so changing the copy
            // leaves this format as it is.
            if (TEXTBODYPROPS_OBJECT_VALUES[i] == SCENE3D || TEXTBODYPROPS_OBJECT_VALUES[i] == SHAPE3D) {
               value = ((Format)value).copyFormat();
            } else if (TEXTBODYPROPS_OBJECT_VALUES[i] == ADJUSTVALUE_LIST) {
               // The new ArrayList holds the same TextEffectGeomGuide objects. Editing a guide's
               // name or formula shows in both formats; only adding or removing entries stays
               // separate.
               value = new ArrayList<Object>((ArrayList<?>)value);
            }
            tbp.setObjectProperty(TEXTBODYPROPS_OBJECT_VALUES[i], value);
         }
      }

      return tbp;
   }

   @Override
   public Set<IShape.Key> getKeySet() {
      // A new set is built on each call and holds only keys whose bit is set in this instance.
      Set<IShape.Key> keys = new HashSet<IShape.Key>();

      // Object values
      int n = TEXTBODYPROPS_OBJECT_VALUES.length;
      for (int i = 0; i < n; ++i) {
         if (isDefined_ObjectProperty(TEXTBODYPROPS_OBJECT_VALUES[i])) {
            keys.add(TEXTBODYPROPS_OBJECT_VALUES[i]);
         }
      }

      return keys;
   }
}
