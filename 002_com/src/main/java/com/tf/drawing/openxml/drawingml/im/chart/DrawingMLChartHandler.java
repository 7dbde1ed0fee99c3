/*
 * Turns each chart reference met while parsing a DrawingML stream into a chart image. The
 * constructor loads an image-maker implementation by reflection, choosing a different class on
 * Android. For each chart element, start resolves the element's relationship id against
 * currentStreamRels to a part name inside the archive. It then hands that part, currentTheme and
 * the linker to the image maker. The caller must set currentStreamRels and currentTheme before the
 * chart element arrives; text and end events are ignored.
 */
package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.base.TFLog;
import com.tf.common.openxml.NSHandler;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import java.net.URI;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * a handler for drawingML chart tag
 */
public class DrawingMLChartHandler implements NSHandler {
    
    /**
     * an instance for IChartImageMaker. The implementation of IChartImageMaker is different in seltatec and thinkdroid 
     */
    public IChartImageMaker imageMaker;
    
    private CachedZipFile archive;
    private IChartShapeInfoLinker infoLinker;
    
    /**
     * Relationships of the stream being parsed; start looks up the chart's r:id here, so this must
     * be the relationship set of the same stream.
     */
    public CT_Relationships currentStreamRels;
    public IDrawingMLThemeCore currentTheme;
    
    /**
     * constructor
     * @param arch
     * @param infoLinker
     * @param documentSession
     */
    public DrawingMLChartHandler(CachedZipFile arch, IChartShapeInfoLinker infoLinker, DocumentSession documentSession) {
        String className = "com.tf.cvchart.view.filter.xlsx.ChartImageMaker";
        if(TFSystemInfo.isAndroidSystem()){
            className = "com.tf.thinkdroid.calcchart.view.filter.xlsx.AndroidChartImageMaker";
        }
        
        try {
            // A missing class, a missing constructor and a failed cast are all caught below,
            // leaving imageMaker null so that start skips every chart instead of failing.
            imageMaker = (IChartImageMaker) Class.forName(className).getConstructor(DocumentSession.class).newInstance(documentSession);
        } catch (Throwable e) {
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
        }

        this.archive = arch;
        this.infoLinker = infoLinker;
    }

    /**
     * @see com.tf.common.openxml.NSHandler#charactersForNsHandler(char[], int, int)
     */
    @Override
    public final void charactersForNsHandler(char[] ch, int start, int length) throws SAXException {}
    
    /**
     * @see com.tf.common.openxml.NSHandler#end(java.lang.String, java.lang.String)
     */
    @Override
    public final void end(String namespaceURI, String localName) throws SAXException {}

    /**
     * @see com.tf.common.openxml.NSHandler#start(java.lang.String,
     *      java.lang.String, org.xml.sax.Attributes)
     */
    public void start(String namespaceURI, String localName, Attributes atts) throws SAXException {
        if(imageMaker != null && localName.equals("chart")){
            // SAX getValue(String) matches the qualified name, so the attribute is found only when
            // it is written with the prefix r.
            String id = atts.getValue("r:id");
            URI cpn = currentStreamRels.getByID(id).toPartName(currentStreamRels);
            
            imageMaker.makeChartImage(archive, cpn.toString(), currentTheme, infoLinker);
        }
    }
}
