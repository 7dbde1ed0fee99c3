/*
 * Reads tile placement attributes into a tile info object. It then switches the context's fill
 * format to a tiled picture fill that carries this object.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class TileAction extends ShowDrawingMLAction {

    public TileAction(NewDrawingMLHandler dHandler) {
        super(dHandler, new String[0]);
    }

    @Override
    public final void start(String uri, Attributes atts) throws SAXException {

        // Offsets tx and ty are parsed as coordinates and scales sx and sy as percentages, while
        // flip and algn are kept as raw strings.
        DrawingMLCTTileInfoProperties tile = new DrawingMLCTTileInfoProperties();

        if (atts.getValue("tx") != null) {
            tile.tx = DrawingMLSTCoordinate.createObjectFromString(atts.getValue("tx"));
        }
        if (atts.getValue("ty") != null) {
            tile.ty = DrawingMLSTCoordinate.createObjectFromString(atts.getValue("ty"));
        }
        if (atts.getValue("sx") != null) {
            tile.sx = DrawingMLSTPercentage.createObjectFromString(atts.getValue("sx"));
        }
        if (atts.getValue("sy") != null) {
            tile.sy = DrawingMLSTPercentage.createObjectFromString(atts.getValue("sy"));
        }
        if (atts.getValue("flip") != null) {
            tile.flip = atts.getValue("flip");
        }
        if (atts.getValue("algn") != null) {
            tile.algn = atts.getValue("algn");
        }
        // The fill format must already exist in the context, because it is changed in place rather
        // than created here.
        FillFormat fillFormat = getDrawingMLContext().fillFormat;
        // 2: tiled picture fill
        fillFormat.setType(2);
        // The tile info is set on every call, and fields without an attribute keep their defaults.
        fillFormat.setTileInfo(tile);
    }
}
