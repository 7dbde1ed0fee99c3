/*
 * Represents a highlight markup annotation, which fills each quad instead of stroking it.
 * createAppearanceStream writes PDF path operators that fill every quad with bulging ends, and
 * createRenderObjs draws the same shape on screen as an Android Path, multiply-blended unless an
 * opacity is set. getDevRect caches the device bounds of all quads, and devToUserRect widens those
 * bounds by a quarter of the quad size so the bulges fit inside /Rect. writeSubObject emits a
 * chain of objects: a root form that selects a multiply ExtGState, an RRForm transparency group,
 * and the stream holding the drawn quads.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

/**
 All the markup annotations but 'Highlight' have the same form of appearance stream,
 so 'Highlight' is implemented separately. It fills the whole quad area instead of
 drawing a line, and its appearance is written as a multiply-blended form.
 */
final class PdfHighlightAnnot extends PdfTextMarkupAnnot {

	// Sub-object indices.
	// 0 : Appearance Stream (grouped with RRFormRef).
	// 1 : RRForm (refered to in Appearance Stream.)
	protected static String HIGHLIGHT_APPEARANCE_FORM = 
        "/R0 gs\n" + 
        "/RRForm Do\n";
	/**
	 * Body of sub-object 1: it only paints /Form, the XObject that the index 1 branch of
	 * writeSubObject binds to the appearance stream reference.
	 */
	protected static String HIGHLIGHT_APPEARANCE_RRFORM =
        "/Form Do\n" +
        "";
	
	/**
     Constructs an instance from the PDFDict object.
     */
    protected PdfHighlightAnnot(int index, PDFDict dict, PDFRef objRef, int updateCount, int objectNumber, PdfAnnotList annotList)
            throws Exception {

        // The type is set after the super call so that the value 2 replaces whatever the
        // superclass constructor assigned; it matches getType.
        super(index, dict, objRef, updateCount, objectNumber, annotList);
        type = 2;
    }
	
    protected PdfHighlightAnnot(int id, String linkURI, Vector quadsInfo, Vector<Integer> wModes, int r, int g, String memo, int secsSince1970, float lineWidth, PdfAnnotList annotList){
    	// Builds a new highlight from quads and their writing modes, colour components, memo and a
    	// time in seconds since 1970, passing 0 as the superclass width argument.
    	super(id, linkURI, quadsInfo, wModes, r, g, memo, secsSince1970, 0, annotList);
    }
    
    /**
     Creates <code>/AP</code> entry.
     
     The highlighted area is filled as a whole.
     */
    protected final String createAppearanceStream() {
        // Fill colour comes first so that every quad painted by the trailing f operators uses it;
        // when the colour is invalid no rg operator is written.
        StringBuffer buf = new StringBuffer();
        Vector quadPoints = getQuadPoints();
        int qCnt = quadPoints.size();
        if (color.isValid()) {
            buf.append(this.color.toString());
            buf.append(" rg\n");
        }
        buf.append("0.9568");
        buf.append(" w\n");
        
        for (int i = 0; i < qCnt; i++){
            XYRect rect = (XYRect)quadPoints.elementAt(i);
            // writing mode of this quad
            int wMode;
            // A null wModes list means every quad is treated as writing mode 0; otherwise wModes
            // must have one entry per quad.
            if(this.wModes == null){
                wMode = 0;
            }else{
                wMode = this.wModes.elementAt(i).intValue();
            }
            
            int blankIndent = 0;
            int baseline = this.getTextBaseline(wMode);
            
            // Baselines 2 and 3 take the bulge depth from a quarter of the quad width, every other
            // baseline from a quarter of its height; for example a quad 80 high on baseline 0 gets
            // blankIndent 20.
            if(baseline != 2 && baseline != 3){
                blankIndent = rect.height / 4;
            }else{
                blankIndent = rect.width / 4;
            }
            
            int tLeftX  = rect.x;
            int tLeftY  = rect.y;
            int tRightX = rect.x + rect.width;
            int tRightY = rect.y + rect.height;
    
            // Each corner coordinate is formatted once through intToFloatString(value, 4, 100) and
            // reused by the move, line and curve operators below.
            String yLeftStr = intToFloatString(tLeftX, 4, 100);
            String xHighStr = intToFloatString(tLeftY, 4, 100);
            String xLaowStr = intToFloatString(tRightX, 4, 100);
            String yLowStr = intToFloatString(tRightY, 4, 100);
            // Baselines other than 0 and 1 run the path across the top and bottom as Bezier curves
            // whose control points are pushed out by blankIndent, and use straight lines for the
            // sides.
            if(baseline != 0 && baseline != 1){
                // curved top and bottom edges
                buf.append(xLaowStr);
                buf.append(' ');
                buf.append(xHighStr);
                buf.append(" m\n");
                
                buf.append(intToFloatString(tRightX - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftY  - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftX  + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftY  - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(yLeftStr);
                buf.append(' ');
                buf.append(xHighStr);
                buf.append(" c\n");
            
                //2nd
                buf.append(yLeftStr);
                buf.append(' ');
                buf.append(yLowStr);
                buf.append(" l\n");
            
                buf.append(intToFloatString(tLeftX  + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightY + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightX - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightY + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(xLaowStr);
                buf.append(' ');
                buf.append(yLowStr);
                buf.append(" c\n");
            }else{
                // curved left and right edges
                buf.append(yLeftStr);
                buf.append(' ');
                buf.append(xHighStr);
                buf.append(" m\n");
                    
                buf.append(intToFloatString(tLeftX  - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftY  + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftX  - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightY - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(yLeftStr);
                buf.append(' ');
                buf.append(yLowStr);
                buf.append(" c\n");
                
                // 2nd
                buf.append(xLaowStr);
                buf.append(' ');
                buf.append(yLowStr);
                buf.append(" l\n");
                
                buf.append(intToFloatString(tRightX + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightY - blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tRightX  + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(intToFloatString(tLeftY  + blankIndent, 4, 100));
                buf.append(' ');
                buf.append(xLaowStr);
                buf.append(' ');
                buf.append(xHighStr);
                buf.append(" c\n");
            }
            // Each quad is closed and filled on its own with the nonzero rule, so overlapping
            // quads do not cut holes in each other.
            buf.append("f\n");
        }
        return buf.toString();
    }

    /**
     @see PdfAnnot#createRenderObjs
     */
    public final Vector<RenderObj> createRenderObjs(XYRect clipBox, int index, boolean withMargin) {
        
        int wMode = 0;
        // With a margin, or when there are no writing modes, the horizontal shape is always used;
        // otherwise index must be a valid position in wModes.
        if(!withMargin && wModes != null){
            wMode = wModes.elementAt(index).intValue();
        }
        
        Vector<RenderObj> ret = new Vector<RenderObj>();
        
        float lineWidth = 1;
        float topY    = clipBox.y;
        float leftX   = clipBox.x;
        // Right and bottom edges are inclusive, hence the minus one: a box at 10,20 of size 100 by
        // 40 gives rightX 109 and bottomY 59.
        float bottomY = clipBox.y + clipBox.height - 1;
        float rightX  = clipBox.x + clipBox.width - 1;
        
            
        int cStep;
        XYRect cBox;
        
        Path fillr = new Path();
        
        // Horizontal text bulges left and right by a quarter of the box height (10 for height 40);
        // vertical text bulges up and down by a quarter of the width, matching the expansion
        // applied in devToUserRect.
        if(withMargin || wMode == 0){
            cStep = clipBox.height / 4;
            // The clip box is handed to createClipBox grown by cStep on every side, so the curves
            // that reach cStep outside clipBox are not clipped away.
            cBox = createClipBox(clipBox.x - cStep, clipBox.y - cStep, clipBox.x + clipBox.width + cStep*2, clipBox.y + clipBox.height + cStep*2, 0.5f);
            
            fillr.moveTo(leftX,   topY);
            fillr.lineTo(rightX,  topY);
            fillr.cubicTo(rightX + cStep,topY + cStep,
            		rightX + cStep,	bottomY - cStep,
            		rightX,	bottomY);
            
            fillr.lineTo(leftX,   bottomY);
            fillr.cubicTo(leftX -cStep, bottomY - cStep,
            		leftX - cStep,	topY + cStep,
            		leftX,	topY);
        }else{
            cStep = clipBox.width / 4;
            cBox = createClipBox(clipBox.x - cStep, clipBox.y - cStep, clipBox.x + clipBox.width + cStep*2, clipBox.y + clipBox.height + cStep*2, 0.5f);
            
            fillr.moveTo(leftX,   topY);
            fillr.cubicTo(leftX  + cStep, topY - cStep,
            		rightX - cStep, topY - cStep,
            		rightX, topY);
            
            fillr.lineTo(rightX,  bottomY);
            fillr.cubicTo(rightX - cStep, bottomY + cStep,
            		leftX + cStep, bottomY + cStep,
            		leftX, bottomY);
            fillr.lineTo(leftX,   topY);
        }
        
        fillr.close();
        
        PathObj pathObj = new PathObj(cBox, this.color.intValue(),
                lineWidth, fillr, 1, 8, null, null, null);
        // Blend mode 1 is the default; a partial opacity switches to blend mode 0 and sets the
        // fill alpha to opacity / 100, so opacity 40 yields 0.4.
        pathObj.setBlendMode(1);
        if(opacity != 100){
            pathObj.setFillOpacity(((double) opacity) / 100);
            pathObj.setBlendMode(0);
        }
        
        ret.addElement(pathObj);
        // DebugPathObj.addClipBox receives the result list and the computed clip box after the
        // fill path has been added.
        PdfAnnot.DebugPathObj.addClipBox(ret, cBox);
        return ret;
    }
    
    /**
     Gets valid user rectangle from specified device rectangle.
     If the specified rectangle is the device rectangle of this annotation, it is
     expanded by a quarter of the largest quad height (horizontal quads) and width
     (vertical quads) before it is converted.
     
     @param devRect The rectangle of the device which the annotation is located.
     @return The suitable value as /Rect entry in the user unit of the specified one.
     */
    protected final XYRect devToUserRect(XYRect devRect) {
        
        XYRect expDevRect = this.getDevRect();
        
        XYRect rect;
        // Only the annotation's own device rectangle, matched on all four fields, is widened; any
        // other rectangle is converted unchanged by the superclass.
        if(expDevRect.x == devRect.x && expDevRect.width == devRect.width && expDevRect.y == devRect.y && expDevRect.height == devRect.height ){
            Vector quadPoints = getDevRects();
            int qCnt = quadPoints.size();
            
            int yMax = Integer.MIN_VALUE;
            int xMax = Integer.MIN_VALUE;
            // hor and ver keep their last values across iterations, so xMax and yMax are running
            // maxima over the vertical and horizontal quads seen so far.
            int ver = 0;
            int hor = 0;
            int flags = 0;
            
            for (int i = 0; i < qCnt; i++){
                XYRect rect2 = (XYRect)quadPoints.elementAt(i);
                
                int wMode;
                if(wModes == null){
                    wMode = 0;
                }else{
                    wMode = wModes.elementAt(i).intValue();
                }
                
                // Writing mode 1 records the quad width in hor and sets flag 0x02; any other mode
                // records the height in ver and sets flag 0x01.
                if(wMode == 1){
                    /* top to bottom */
                    hor = rect2.width;
                    flags |= 0x02;
                }else{
                    ver = rect2.height;
                    flags |= 0x01;
                }
                xMax = Math.max(xMax, hor);
                yMax = Math.max(yMax, ver);
            }
            int xTopExp = 0;
            int yTopExp = 0;
            
            // Horizontal quads widen the rectangle left and right by a quarter of the tallest one:
            // heights 40 and 60 give xTopExp 15, so x moves by -15 and width grows by 30.
            if((flags & 0x01) != 0){
                xTopExp = yMax / 4;
            }
            
            if((flags & 0x02) != 0){
                yTopExp = xMax / 4;
            }
            
            // Both sides grow by the same amount, which is why the widths and heights add twice
            // the expansion.
            XYRect expDevRect2 = new XYRect(devRect.x - xTopExp, devRect.y - yTopExp, devRect.width  + xTopExp * 2, devRect.height + yTopExp * 2);
            rect = super.devToUserRect(expDevRect2);
            
        }else{
            rect = super.devToUserRect(devRect);
        }
        return rect;
    }
    
    /**
     * @return The device rectangle enclosing all the quad points.
     */
    public final XYRect getDevRect(){
        if (!hasDevRect()){
        	
        	int minX = Integer.MAX_VALUE;
        	int minY = Integer.MAX_VALUE;
        	int maxX = Integer.MIN_VALUE;
        	int maxY = Integer.MIN_VALUE;
            // Without a transform for this page no device rectangle can be computed, so an empty
            // rectangle is returned and nothing is cached, letting a later call try again.
            if(!annotList.getPdfRender().hasCTM(pageNum)){
                return new XYRect();
            }
            Vector quadPoints = getQuadPoints();
            int qCnt = quadPoints.size();
            // The bounding box is the union of all quads in user space, taken before conversion to
            // device space.
            for(int i = 0; i < qCnt; i++){
                XYRect rect = (XYRect)quadPoints.elementAt(i);
                if(minX > rect.x){
                    minX = rect.x;
                }
                
                if(minY > rect.y){
                    minY = rect.y;
                }
                
                if(maxX < (rect.x + rect.width)){
                    maxX = rect.x + rect.width;
                }
                
                if(maxY < (rect.y + rect.height)){
                    maxY = rect.y + rect.height;
                }
            }
            
            // Width and height add one so that the far edges count as inside the box.
            XYRect rect = new XYRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
            XYRect devRect = userToDevRect(rect);
            // Once assigned, hasDevRect is true, and later calls skip the scan and return the
            // cached value from the superclass.
            assignDevRect(devRect);
        }
        return super.getDevRect();
    }
    
    protected final int getSubtype(int version){
        // The subtype number is fixed regardless of the requested version, just as getType always
        // returns 2.
        return 9;
    }
    
    protected final String getSubtypeName(){
        return "Highlight";
    }
    
    protected final int getType(int version){
        return 2;
    }
    
    /**
	  Keeps a single appearance reference when there are several sub-objects
	  before the annotation is marked dirty.
	  */
	public final void setDirty(boolean isEditable) {
        PdfMarkupAnnot.AppearanceRefs appRefs = super.appearanceRefs;
        // When several appearance references exist, only the entry at position 2 is kept before
        // the superclass marks the annotation dirty.
        if(appRefs.refs != null && appRefs.refs.length > 1){
            appRefs.refs = new PDFRef[] { appRefs.refs[2] };
        }
        super.setDirty(isEditable);
	}

    /**
	 * The differences from the other markup annotations are below.
	 * 
	 *   1) /ExtGState as resource is necessary.
	 *   2) Graphics value(/R0 gs) must be at the first of stream body.
	 * 
	 */
	public final byte[] writeSubObject(int index) throws Exception {
		byte[] bytes;
		// The appearance stream reference is written by the superclass using the current user
		// rectangle; the two form objects below are written here.
		if (this.appearanceRefs.isStreamRef(index)) {
			bytes = super.writeAppearanceStream(getUserRect());
		}else{
			// When bit 0 of state is clear, neither form object is emitted and an empty array is
			// returned.
			if ((state & 1) == 0) {
				bytes = new byte[0];
			} else if (index == 0) {
                StringBuffer buf = new StringBuffer();
				// Sub-object 0 is the root appearance form; it binds RRForm to the group reference
				// and defines R0 as a multiply blend with AIS false, which
				// HIGHLIGHT_APPEARANCE_FORM selects before drawing RRForm.
				PDFRef appRef = this.appearanceRefs.rootRef;
                buf.append(appRef.num).append(' ');
                buf.append(appRef.gen).append(" obj\n");
                
                buf.append("<<");
                	buf.append("/Type/XObject");
                	buf.append("/Subtype/Form");
                	buf.append("/FormType 1");
                	buf.append("/Matrix[1.0 0.0 0.0 1.0 0.0 0.0]");
                	buf.append("/Resources");
					buf.append("<<");
                        buf.append("/XObject");
                        buf.append("<<");
                            buf.append("/RRForm ");
							buf.append(super.appearanceRefs.getRRFormRef());
                        buf.append(">>");
						buf.append("/ProcSet[/PDF]");
                        buf.append("/ExtGState");
                        buf.append("<<");
	                        buf.append("/R0");
	                        buf.append("<<");
		                        buf.append("/BM/Multiply");
		                        buf.append("/AIS false");
		                        buf.append("/Type/ExtGState");
	                        buf.append(">>");
                        buf.append(">>");
					buf.append(">>");
				// The bounding box uses the size of the user rectangle with its origin moved to
				// 0,0, because the form matrix is the identity.
				XYRect uRect = getUserRect();
					uRect.x = 0;
					uRect.y = 0;
				writeRect(buf, "/BBox", uRect);
				// The Length leaves out the final newline of the content, which then serves as the
				// end-of-line that PDF places before endstream.
				buf.append("/Length ").append(PdfHighlightAnnot.HIGHLIGHT_APPEARANCE_FORM.length() - 1).append(">>");
                buf.append("stream\n");
                buf.append(PdfHighlightAnnot.HIGHLIGHT_APPEARANCE_FORM);
                buf.append("endstream\n");
                buf.append("endobj\n");
				bytes = buf.toString().getBytes();
			} else if (index == 1) {
                StringBuffer buf = new StringBuffer();
				// Sub-object 1 is the RRForm transparency group, so the multiply blend selected by
				// the root form applies to the group as a whole when it is composited.
				PDFRef appRef = this.appearanceRefs.getRRFormRef();
                buf.append(appRef.num).append(' ');
                buf.append(appRef.gen).append(" obj\n");
                
                buf.append("<<");
	                buf.append("/Type/XObject");
    	            buf.append("/Subtype/Form");
        	        buf.append("/FormType 1");
            	    buf.append("/Matrix[1.0 0.0 0.0 1.0 0.0 0.0]");
					// RRForm is a transparency group.
					buf.append("/Group");
                	buf.append("<<");
					buf.append("/S/Transparency");
					buf.append(">>");
	                buf.append("/Resources");
		            buf.append("<<");
						buf.append("/XObject");
						buf.append("<<");
							buf.append("/Form ");
						// /Form points at the appearance stream reference, the same object whose
						// bytes the stream branch above writes through writeAppearanceStream.
						buf.append(super.appearanceRefs.getStreamRef());
					buf.append(">>");
					buf.append("/ProcSet[/PDF]");
				buf.append(">>");
				XYRect uRect = getUserRect();
					uRect.x = 0;
					uRect.y = 0;
				writeRect(buf, "/BBox", uRect);
				buf.append("/Length ").append(PdfHighlightAnnot.HIGHLIGHT_APPEARANCE_RRFORM.length() - 1).append(">>");
                buf.append("stream\n");
                buf.append(PdfHighlightAnnot.HIGHLIGHT_APPEARANCE_RRFORM);
                buf.append("endstream\n");
                buf.append("endobj\n");

				bytes = buf.toString().getBytes();
			} else {
				// Indices other than the stream reference, 0 and 1 produce no bytes.
				bytes = new byte[0];
			}
		}
		return bytes;
	}
}
