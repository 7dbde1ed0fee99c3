/*
 * Gathers an AutoShape's adjust handles and writes them as a VML handles element with one h child
 * per handle, emitting only the handle attributes that are set. The list is built from the
 * constructor and created lazily. It stays null for non-AutoShapes, for shapes without adjust
 * handles and for an empty handle array, and toVml then returns null.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.AdjustHandle;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.vml.parser.XML;

import java.util.ArrayList;

public final class Handles implements ShapeElement{
    private ArrayList<Handle> _handles;

    public Handles(IShape autoShape){
        this._handles = null;

        setValue(autoShape);
    }

    public final String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("[Handles:");
        if(this._handles != null)
            for(int i = 0; i < this._handles.size(); i++){
                // String.valueOf keeps a null element printable as "null".
                sb.append("\n" + String.valueOf(_handles.get(i)));
            }
        sb.append("]");
        return sb.toString();
    }

    private void setValue(IShape shape) {
        if(!(shape instanceof AutoShape)) return;

        AutoShape autoShape = (AutoShape) shape;

        if(autoShape.isDefined(AutoShape.ADJUST_HANDLES)){
            AdjustHandle[] handles = autoShape.getAdjustHandles();

            for(int i = 0; i < handles.length; i++){
                AdjustHandle handle = handles[i];

                // Each AdjustHandle is wrapped in a Handle whose fields toVml reads directly.
                Handle h = new Handle(handle);
                if(h != null){
                    if(_handles == null){
                        _handles = new ArrayList<Handle>();
                    }
                    _handles.add(h);
                }
            }
        }

    }

    /**
     * @see com.tf.drawing.vml.model.ShapeElement#toVml()
     */
    public final String toVml() {
        if(_handles == null) return null;

        StringBuffer sb = new StringBuffer();
        sb.append("<" + XML.Tag.v_handles + ">");

        for(int i = 0; i < _handles.size();i++){
            Handle handle = _handles.get(i);
            StringBuffer hsb = new StringBuffer();
            hsb.append("<" + XML.Tag.v_h);
            // Position and polar are written only when non-null, switch only when true, and each
            // range as "start,end" only when present.
            if(handle._position != null){
                hsb.append(" position=\"" + handle._position + "\"");
            }
            if(handle._polar != null){
                hsb.append(" polar=\"" + handle._polar + "\"");
            }
            if(handle._switch){
                hsb.append(" switch=\"" + handle._switch + "\"");
            }
            if(handle._xRange != null){
                hsb.append(" xrange=\"" + handle._xRange.getStart() + "," + handle._xRange.getEnd() + "\"");
            }
            if(handle._yRange != null){
                hsb.append(" yrange=\"" + handle._yRange.getStart() + "," + handle._yRange.getEnd() + "\"");
            }
            hsb.append("></" + XML.Tag.v_h + ">");
            sb.append("\n" + hsb.toString());
        }

        sb.append("\n</" + XML.Tag.v_handles + ">");

        return sb.toString();
    }

}
