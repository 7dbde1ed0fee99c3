/*
 * Renders a spreadsheet chart shape into a picture for the xls filter path. Both public methods
 * get the chart document and its sheet from the shape's host object and work out a bounds
 * rectangle. They pass that rectangle to the subclass hook makeByteArrayOfChartImage, and non-null
 * bytes are wrapped in a TFPicture flagged as a chart image. A shape that is not a chart, or a
 * null byte array, gives a null picture.
 */
package com.tf.cvcalc.filter.xls.chart;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;

public abstract class AbstractChartImageMaker implements IChartImageMaker{

    /**
     * Uses the shape's own bounds as they are, with no unit conversion. The bounds must be
     * RectangularBounds or the cast fails. IChartImageMaker declares only the two-argument form.
     */
    public TFPicture makeChartImage(CVHostControlShape chartShape) {
        TFPicture pict = null;
        if(chartShape.isChartShape()){
            CVCalcChartDoc cD = (CVCalcChartDoc)chartShape.getHostObj();
            ASheet dS = cD.getSheet();
            Rectangle chartBounds = ((RectangularBounds)chartShape.getBounds()).getBounds();
            
            byte[] byteArray = makeByteArrayOfChartImage(cD, dS, chartBounds);
            if(byteArray != null){
                pict = new TFPicture(RoBinary.createByteArrayBinary(byteArray), 4);
                pict.chartImage = true;
            }
        }
        
        return pict;
    }
    @Override
    public TFPicture makeChartImage(CVHostControlShape chartShape,IClientBounds clientBounds) {
        final int defW = 100;
        int w = 0;
        int h = 0;
        TFPicture pict = null;
        if(chartShape.isChartShape()){
            CVCalcChartDoc cD = (CVCalcChartDoc)chartShape.getHostObj();
            ASheet dS = cD.getSheet();
            // Size comes from clientBounds. Rectangular bounds give width and height directly, and
            // child bounds are scaled from the parent group. Any other kind leaves both at zero,
            // so the 100-pixel fallback applies.
            if (clientBounds instanceof RectangularBounds) {
                w = ((RectangularBounds) clientBounds).getWidth();
                h = ((RectangularBounds) clientBounds).getHeight();
            } else if (clientBounds instanceof ChildBounds) {
                // Parent size is the shape's group bounds. When those are absent, the loop climbs
                // every enclosing GroupShape and keeps the last rectangular bounds it finds, so
                // the outermost such group wins.
                Rectangle parentBounds = chartShape.getGroupBounds();
                if (parentBounds == null) {
                    IShape sp = chartShape;
                    while (sp.getContainer() instanceof GroupShape) {
                        sp = (IShape) sp.getContainer();
                        if (sp.getBounds() instanceof RectangularBounds) {
                            parentBounds = ((RectangularBounds) sp.getBounds()).getBounds();
                        }
                    }
                }
                RatioBounds ratioBounds = ((ChildBounds) clientBounds).getRatioBounds();
                // Width is the ratio span scaled by the parent size,
                // e.g. width 2000, span 0.5 gives 1000 twips; height likewise.
                w = (int) (parentBounds.width * (ratioBounds.getRight() - ratioBounds.getLeft()));
                h = (int) (parentBounds.height * (ratioBounds.getBottom() - ratioBounds.getTop()));
            }
            
            // twips to pixels
            w = CVUnitConverter.twipToPixel(w);
            h = CVUnitConverter.twipToPixel(h);
            
            // A zero in either dimension resets both sides, not just the zero one; for example, 0
            // by 300 pixels becomes 100 by 100.
            if (w == 0 || h == 0) {
                TFLog.warn(TFLog.Category.CALC, "Chart bounds is invalidate");
                w = defW;
                h = defW;
            }
            
            // The origin is 0,0; only width and height are set.
            Rectangle chartBounds = new Rectangle(w,h);
            
            byte[] byteArray = makeByteArrayOfChartImage(cD, dS, chartBounds);
            if(byteArray != null){
                pict = new TFPicture(RoBinary.createByteArrayBinary(byteArray), 4);
                pict.chartImage = true;
            }
        }
        return pict;
    }
    
    /**
     * Subclass hook that turns the chart into image bytes at the given size. A null result means
     * no picture is made.
     */
    abstract protected byte[] makeByteArrayOfChartImage(CVCalcChartDoc doc, ASheet sheet, Rectangle bounds);
}
