/*
 * Reads a shape-properties element and either fills a DrawingMLCTShapeProperties model or, when
 * the import context type is PICTURE, gathers the results into a ShapeContext. getNewHandler
 * checks children in a fixed order: xfrm, then the geometry and fill groups, then ln, the effect
 * group, scene3d, sp3d and extLst, and it accepts each at most once. Group members go through a
 * temporary group handler that is parented here and started under a synthetic name such as
 * _EG_Geometry, and notifyElementEnd dispatches on those names. In picture mode, geometry adjust
 * values are converted through AdjustValueConverter using the bounds held in the shape context.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.AdjustValueConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShapeContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLTagHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class DrawingMLCTShapePropertiesTagHandler extends DrawingMLTagHandler<DrawingMLCTShapeProperties> { 
    
    // picture only
    public ShapeContext shapeContext = null;
    /**
     * Holds the adjust-value pool from the geometry group, kept when the shape context already had
     * adjust values. The xfrm branch converts it if none are set by then.
     */
    private Collection<DrawingMLGuide> adjustValues = null;
    
    private boolean isReadXfrm = false;
    private boolean isRead_EG_Geometry = false;
    private boolean isRead_EG_FillProperties = false;
    private boolean isReadLn = false;
    private boolean isRead_EG_EffectProperties = false;
    private boolean isReadScene3d = false;
    private boolean isReadSp3d = false;
    private boolean isReadExtLst = false;
    public DrawingMLCTShapePropertiesTagHandler(DrawingMLImportContext context) {
        super(context);
    }
    public final void start(String qname, Attributes atts) {
        super.start(qname, atts);
        this.object = new DrawingMLCTShapeProperties();
        
        // bwMode is read but not stored
        if (atts.getValue("bwMode")!=null) {
            atts.getValue("bwMode");
        }
        
        // shapeContext exists only for picture imports. The picture branch of notifyElementEnd
        // relies on it being created here.
        if(context.type == DrawingMLImportContext.Type.PICTURE) {
        	shapeContext = new ShapeContext();
        }
    }
    public final DrawingMLTagHandler getNewHandler(String localName) {
        DrawingMLTagHandler handler = null;
        if (localName.compareTo("xfrm")==0 && isReadXfrm == false) {
            handler = new DrawingMLCTTransform2DTagHandler(this.context );
            handler.setParent(this);
            this.isReadXfrm = true;
        } else {
            // group handlers return null for elements outside their group
            if (isRead_EG_Geometry == false){
                // A fresh group handler is built just to ask whether localName belongs to the
                // group. It is parented and started only on a match, and notifyElementEnd expects
                // its result under the name it was started with.
                DrawingMLEGGeometryTagHandler tempHandler = new DrawingMLEGGeometryTagHandler(this.context );
                handler = tempHandler.getHandler(localName);
                if(handler!=null) {
                    tempHandler.setParent(this);
                    tempHandler.start("_EG_Geometry", null);
                    this.isRead_EG_Geometry = true;
                    // Returning here stops later checks, so a name that matched the geometry group
                    // is never offered to the fill or effect groups.
                    return handler;
                }
            }
            if (isRead_EG_FillProperties == false){
                DrawingMLEGFillPropertiesTagHandler tempHandler = new DrawingMLEGFillPropertiesTagHandler(this.context );
                handler = tempHandler.getHandler(localName);
                if(handler!=null) {
                    tempHandler.setParent(this);
                    tempHandler.start("_EG_FillProperties", null);
                    this.isRead_EG_FillProperties = true;
                    return handler;
                }
            }
            // Once a group is marked read, its members fall through, and with nothing else
            // matching the method returns null for them.
            if (localName.compareTo("ln")==0 && isReadLn == false) {
                handler = new DrawingMLCTLinePropertiesTagHandler(this.context );
                handler.setParent(this);
                this.isReadLn = true;
            } else {
                if (isRead_EG_EffectProperties == false){
                    DrawingMLEGEffectPropertiesTagHandler tempHandler = new DrawingMLEGEffectPropertiesTagHandler(this.context );
                    handler = tempHandler.getHandler(localName);
                    if(handler!=null) {
                        tempHandler.setParent(this);
                        tempHandler.start("_EG_EffectProperties", null);
                        this.isRead_EG_EffectProperties = true;
                        return handler;
                    }
                }
                if (localName.compareTo("scene3d")==0 && isReadScene3d == false) {
                    handler = new DrawingMLCTScene3DTagHandler(this.context );
                    handler.setParent(this);
                    this.isReadScene3d = true;
                } else if (localName.compareTo("sp3d")==0 && isReadSp3d == false) {
                    handler = new DrawingMLCTShape3DTagHandler(this.context );
                    handler.setParent(this);
                    this.isReadSp3d = true;
                } else if (localName.compareTo("extLst")==0 && isReadExtLst == false) {
                    handler = new DrawingMLCTOfficeArtExtensionListTagHandler(this.context );
                    handler.setParent(this);
                    this.isReadExtLst = true;
                }
            }
        }
        return handler;
    }
    public final void notifyElementEnd(String qname, DrawingMLTagHandler handler) {
    	// if Picture
    	if(context.type == DrawingMLImportContext.Type.PICTURE) {
    		if (qname.compareTo("xfrm")==0) {
    			// The transform's context is merged before the adjust-value conversion, which
    			// reads shapeContext.bounds.
    			shapeContext.merge(((DrawingMLCTTransform2DTagHandler)handler).getResultShapeContext());
                //adjustValues
                if (shapeContext.adjustValues == null) {
                	// This converts the pool saved by the geometry branch. When none was saved,
                	// fillAdjustValues returns at once.
                	fillAdjustValues(adjustValues);
                }
            } else if (qname.compareTo("_EG_Geometry")==0) {
            	DrawingMLEGGeometryTagHandler geoHandler = (DrawingMLEGGeometryTagHandler) handler;
                shapeContext.merge(geoHandler.shapeContext);
                //adjustValues
                Collection<DrawingMLGuide> avals = geoHandler.adjustValuePool;
                // With no adjust values yet, the pool is converted now against the current bounds,
                // falling back to a new RectangularBounds when none are set. Otherwise the pool is
                // only stored in the field.
                if (shapeContext.adjustValues == null) {
                	fillAdjustValues(avals);
                } else {
                	this.adjustValues = avals;
                }
            } else if (qname.compareTo("_EG_FillProperties")==0) {
            	DrawingMLEGFillPropertiesTagHandler fillHandler = (DrawingMLEGFillPropertiesTagHandler)handler;
            	// The fill and blip contexts replace whatever the shape context held, rather than
            	// being merged.
            	shapeContext.fillFormatContext = fillHandler.fillFormatContext;
            	shapeContext.blipFormatContext = fillHandler.blipFormatContext;
            	
            } else if (qname.compareTo("ln")==0) {
            	DrawingMLCTLinePropertiesTagHandler h = (DrawingMLCTLinePropertiesTagHandler)handler;
                shapeContext.lineFormatContext = h.lineFormatContext;
                
            } else if (qname.compareTo("_EG_EffectProperties")==0) {
            	DrawingMLEGEffectPropertiesTagHandler h = (DrawingMLEGEffectPropertiesTagHandler) handler;
                shapeContext.merge(h.shapeContext);
                
            } else if (qname.compareTo("scene3d")==0) {
            	// The 3D models are kept as parsed objects in the shape context. extLst has no
            	// branch here, so in picture mode its result is dropped.
            	DrawingMLCTScene3DTagHandler sceneHandler = (DrawingMLCTScene3DTagHandler)handler;
            	shapeContext.scene3d = sceneHandler.getObject();
            } else if (qname.compareTo("sp3d")==0) {
            	DrawingMLCTShape3DTagHandler sp3dHandler = (DrawingMLCTShape3DTagHandler)handler;
            	shapeContext.sp3d = sp3dHandler.getObject();
            }
    	} else {
	        // only xfrm is stored in the model; the other results are read and dropped
	        if (qname.compareTo("xfrm")==0) {
	            this.object.xfrm = ((DrawingMLCTTransform2DTagHandler)handler).getObject();
	        } else if (qname.compareTo("_EG_Geometry")==0) {
				handler.getObject();
	        } else if (qname.compareTo("_EG_FillProperties")==0) {
				handler.getObject();
	        } else if (qname.compareTo("ln")==0) {
				handler.getObject();
	        } else if (qname.compareTo("_EG_EffectProperties")==0) {
				handler.getObject();
	        } else if (qname.compareTo("scene3d")==0) {
				handler.getObject();
	        } else if (qname.compareTo("sp3d")==0) {
				handler.getObject();
	        } else if (qname.compareTo("extLst")==0) {
				handler.getObject();
	        }
    	}
    }
    
    /**
     * Builds a name-to-value map from guides whose formula type is VAL, keeps the first argument
     * only when it is a value argument, and casts that value to int. It then passes the map, the
     * shape type and the bounds size to AdjustValueConverter.toVMLValues. For example, a guide
     * named adj with formula val 50000 yields the entry adj to 50000. When two guides share a
     * name, the last one put wins. A null result from the converter leaves
     * shapeContext.adjustValues unchanged.
     */
    private void fillAdjustValues(Collection<DrawingMLGuide> avs) {
    	if(avs == null) {
    		return;
    	}
    	// bounds must be a RectangularBounds for this cast. A null value is replaced by a new
    	// default instance, whose width and height are then used.
    	RectangularBounds boundsRect = (RectangularBounds)shapeContext.bounds;
    	if(boundsRect == null) {
    		boundsRect = new RectangularBounds();
    	}
    	
        Map<String, Integer> DMLAdjustValues = new HashMap<String, Integer>();
        for(DrawingMLGuide aval : avs) {
            if(aval.formula.type == DrawingMLFormula.Type.VAL) {
                DrawingMLArgument arg = aval.formula.arguments.iterator().next();
                if(arg instanceof DrawingMLArgument.DrawingMLValueArgument) {
                	DrawingMLArgument.DrawingMLValueArgument valueArgument = (DrawingMLArgument.DrawingMLValueArgument)arg;
                    DMLAdjustValues.put(aval.name, (int)valueArgument.value);
                }
            }
        }
        Integer[] vmlAvs = AdjustValueConverter.toVMLValues(DMLAdjustValues, shapeContext.shapeType,
        		boundsRect.getWidth(), 
        		boundsRect.getHeight());
        if(vmlAvs != null) {
        	// The Integer results are unboxed into the int array that is stored on the shape
        	// context.
        	int[] newAvs = new int[vmlAvs.length];
        	for(int i = 0; i < vmlAvs.length; i++) {
        		newAvs[i] = vmlAvs[i];
        	}
        	shapeContext.adjustValues = newAvs;
        }
	}
    
}
