/*
 * Picks a chart renderer class by name, one for Android and one for Swing. It loads that class by
 * reflection through its public no-argument constructor and delegates to its makeChartImage.
 */
package com.tf.cvcalc.filter.xls.chart;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.TFSystemInfo;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.IClientBounds;

import java.lang.reflect.Constructor;

public final class ChartImageMaker {
	
	public static TFPicture makeChartImage(CVHostControlShape chartShape,IClientBounds clientBounds){
		TFPicture pict = null;
		String className;
		if(TFSystemInfo.isAndroidSystem()){
		    className = "com.tf.thinkdroid.calcchart.view.filter.xls.AndroidChartImageMaker";
		}else{
		    className = "com.tf.cvchart.view.filter.xls.SwingChartImageMaker";
		}
		
		
        try {
        	Class cls = Class.forName(className);
        	Constructor ctor = cls.getConstructor();
        	IChartImageMaker cIM = (IChartImageMaker)ctor.newInstance();
        	pict = cIM.makeChartImage(chartShape,clientBounds);
        }  catch (Throwable e) {
            // Catching Throwable covers a missing class, a failed cast and any rendering error
            // alike. Each is logged, and null is returned.
            TFLog.warn(TFLog.Category.CALC, e.getMessage(), e);
        }
		
        return pict;
	}
	
}
