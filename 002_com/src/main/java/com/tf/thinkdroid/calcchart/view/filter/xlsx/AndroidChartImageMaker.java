/*
 * Renders a chart document to PNG bytes for the xlsx filter. The painter draws the chart at the
 * origin into an ARGB_8888 bitmap sized to the rectangle, and the bitmap is compressed losslessly.
 * Unlike the xls variant, painting here takes no lock.
 */
package com.tf.thinkdroid.calcchart.view.filter.xlsx;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.filter.xlsx.chart.AbstractChartImageMaker;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.thinkdroid.calcchart.view.chart.AndroidChartViewPainter;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AndroidChartImageMaker extends AbstractChartImageMaker {

    /**
     * The document session is only handed to the base class; this class keeps no reference to it.
     */
    public AndroidChartImageMaker(DocumentSession documentSession) {
        super(documentSession);
    }

    @Override
    protected final byte[] makeByteArrayOfChartImage(CVCalcChartDoc chartDoc, ASheet sheet, Rectangle imageRect) {
        // create image
        Bitmap bitmap = Bitmap.createBitmap(imageRect.width, imageRect.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        // The sheet serves as both the drawing container and the chart's home sheet, whose zoom
        // ratio paintChart may apply.
        AndroidChartViewPainter chartViewPainter = new AndroidChartViewPainter(chartDoc, sheet, sheet);
        chartViewPainter.setupChart();
        
        chartViewPainter.paintChart(canvas, 0, 0, imageRect.width, imageRect.height);
        
        // write to image byte array
        ByteArrayOutputStream chartImageOutStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, chartImageOutStream);
        byte[] chartImageBytes = chartImageOutStream.toByteArray();
        bitmap.recycle();
        try {
            chartImageOutStream.close();
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        return chartImageBytes;
    }
    
}
