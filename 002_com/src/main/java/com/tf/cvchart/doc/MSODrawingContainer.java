/*
 * Acts as a drawing container for chart shapes: it creates auto shapes bound to itself, searches
 * its shape list including nested containers, appends raw subrecord bytes into a fixed buffer, and
 * maps object IDs to graphic and text objects. Colour lookups and shape ID allocation go through
 * the drawing group container, cast to ABook for theme and palette access. The group container,
 * buffer and object map are set only by the two-argument constructor, so methods touching them
 * need an instance built that way.
 */
package com.tf.cvchart.doc;

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.ObjData;
import com.tf.spreadsheet.filter.FormatManager;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class MSODrawingContainer implements IDrawingContainer
{
    private IDrawingGroupContainer dggContainer;
    private IShapeList shapes;
    private IShape background;
    private SolverContainer solverContainer;
    private int[] clusterNumbers;
    private byte[] subrecordBytes;
    private int subrecordBytesOffset;
    private ObjectMap objectMap;
    private int recentOBJID;

    public MSODrawingContainer() {
        shapes = new ShapeRange();
        solverContainer = new SolverContainer();
    }
    
    /**
     * Chains to the private constructor for the buffer, shape list and solver container, then
     * records the group container and creates the object map.
     */
    public MSODrawingContainer(IDrawingGroupContainer dggContainer, int bufferLen) {
        this(bufferLen);
        this.dggContainer = dggContainer;
        objectMap = new ObjectMap();
    }
    
    private MSODrawingContainer(int bufferLen) {
        // The assert runs only with assertions enabled; otherwise a negative length fails in the
        // array allocation, and zero yields a buffer that accepts no bytes.
        assert (bufferLen > 0) : "wrong buffer size: " + bufferLen;
        subrecordBytes = new byte[bufferLen];
        shapes = new ShapeRange();
        solverContainer = new SolverContainer();
    }
    
    /**
     * Returns a new CVAutoShape of the requested type already attached to this container; for type
     * 202 rotation is disabled through the DefaultShape cast.
     */
    public final IShape create(int shapeType, boolean setId, boolean setDefaults) {
        IShape shape = new CVAutoShape();
        shape.setShapeType(shapeType);
        shape.setContainer(this);
        if (shapeType == 202) {
            ((DefaultShape)shape).setRotateOK(false);
        }
        return shape;
    }
    
    public final IClientBounds createClientBounds(Rectangle bounds) {
        throw new RuntimeException();
    }
    
    public final IClientTextbox createClientTextbox(IShape shape) {
        throw new RuntimeException();
    }
    
    /**
     * Walks the top-level list in order; a shape that is itself a container is searched
     * recursively without comparing its own ID, and the first match is returned, or null when none
     * matches.
     */
    public final IShape findShape(long shapeID) {
        IShape shape = null;
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.get(i);
            if ((shape instanceof IDrawingContainer)) {
                shape = ((IDrawingContainer)shape).findShape(shapeID);
                if (shape != null) {
                    return shape;
                }
            }
            else if (shape.getShapeID() == shapeID) {
                return shape;
            }
        }
        return null;
    }
    
    public final byte[] getSubrecordBytes() {
        return subrecordBytes;
    }
    
    public final int getRecentOBJID() {
        return recentOBJID;
    }
    
    /**
     * Appends length bytes taken from position 4 of bytes at the write offset, then advances it:
     * with a 100-byte buffer, lengths 30 and 50 leave the offset at 80, and a further 30 throws
     * IndexOutOfBoundsException because the buffer never grows.
     */
    public final void addSubrecordBytes(byte[] bytes, int offset, int length) {
        System.arraycopy(bytes, 4, subrecordBytes, subrecordBytesOffset, length);
        subrecordBytesOffset += length;
    }
    
    public final ObjectMap getObjectMap() {
        return objectMap;
    }
    
    /**
     * Records the ID for getRecentOBJID and stores the data under it; a repeated ID replaces the
     * earlier entry.
     */
    public final void putRecentGraphicObject(int objID, ObjData data) {
        recentOBJID = objID;
        objectMap.putGraphicObject(objID, data);
    }
    
    public final IDrawingGroupContainer getDrawingGroupContainer() {
        return dggContainer;
    }
    
    public final IShapeList getShapeList() {
        return shapes;
    }
    
    public final SolverContainer getSolverContainer() {
        return solverContainer;
    }
    
    public final IShape getBackground() {
        return background;
    }
    
    public final void setBackground(IShape background) {
        this.background = background;
    }
    
    /**
     * Prefers the theme colour scheme when the book has a theme and the scheme yields a colour for
     * the index; otherwise the index is mapped to a palette index through FormatManager and read
     * from the book palette.
     */
    public final Color getSchemeColor(int index) {
        if (((ABook)this.dggContainer).m_Theme != null) {
            MSOColor msoColor = ((ABook)this.dggContainer).m_Theme.getColorScheme().getMSOColor(index);
            if (msoColor != null) {
                return msoColor.toRGBColor(this, 255);
            }
        }
        
        byte paletteIndex = FormatManager.getPaletteIndex(index);
        return ((ABook)this.dggContainer).getPalette().getColor(paletteIndex);
    }
    
    public final int[] getClusterNumbers() {
        return clusterNumbers;
    }
    
    /**
     * Both ID methods delegate to the group container's drawing ID map, passing this container.
     */
    public final long increaseLastShapeID() {
        return dggContainer.getDrawingIDMap().increaseLastShapeID(this);
    }
    
    public final int getLastShapeID() {
        return dggContainer.getDrawingIDMap().getLastShapeID(this);
    }
    
    /**
     * Keeps lookups in hash maps keyed by object ID; putting an existing ID overwrites it, and a
     * missing ID reads back as null.
     */
    public static final class ObjectMap
    {
        private Map<Integer, IShape> graphicShapeMap = new HashMap();
        private Map<Integer, ObjData> graphicObjectMap = new HashMap();
        private Map<Integer, IShape> textShapeMap = new HashMap();
        private Map<Integer, CVTextObject> textObjectMap = new HashMap();

        public final Map<Integer, ObjData> getGraphicObjectMap() {
            return graphicObjectMap;
        }
        
        public final void putGraphicObject(int objID, ObjData data) {
            graphicObjectMap.put(objID, data);
        }
        
        public final CVTextObject getTextObject(int objID) {
            return textObjectMap.get(objID);
        }
        
        public final void putTextObject(int objID, CVTextObject textObject) {
            textObjectMap.put(objID, textObject);
        }
    }
}
