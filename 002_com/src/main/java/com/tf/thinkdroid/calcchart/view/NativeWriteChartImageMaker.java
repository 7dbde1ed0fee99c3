/*
 * Renders a registered chart to PNG bytes. The chart id is looked up in a shared chart document
 * map, and only calc chart documents are drawn. The document's own sheet serves as both drawing
 * container and sheet, and the chart is painted onto a fresh ARGB bitmap of the requested size.
 * The bitmap is then compressed, its bytes are taken, and it is recycled.
 */
package com.tf.thinkdroid.calcchart.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.util.NativeWriteChartDocMap;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class NativeWriteChartImageMaker {

    /**
     * Make chart image.
     * 
     * @return result image data
     */
    public static byte[] makeByteArrayOfChartImage(int chartId, int width, int height) {
        // Stays null, and is returned as null, when the id has no document or the document is not
        // a calc chart document.
        byte[] imageBytes = null;
        ChartDoc chartDoc = NativeWriteChartDocMap.get(chartId);
        if (chartDoc != null && chartDoc instanceof CVCalcChartDoc) {            
            synchronized (Bitmap.class) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ASheet sheet = ((CVCalcChartDoc)chartDoc).getSheet();
                synchronized (AndroidChartViewPainter.class) {
                    AndroidChartViewPainter painter = new AndroidChartViewPainter(chartDoc, sheet, sheet);
                    painter.setupChart();
                    painter.paintChart(canvas, 0, 0, width, height);
                }
                
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                imageBytes = ostream.toByteArray();
                // Recycling comes after toByteArray, so the returned bytes no longer depend on the
                // bitmap.
                bitmap.recycle();
                
                try {
                    ostream.close();
                } catch (IOException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
        
        return imageBytes;
    }
}
