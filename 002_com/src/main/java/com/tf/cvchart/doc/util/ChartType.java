package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartGroupDoc;

/**
 * This class has Chart Type checks.
 */

public class ChartType {

    /**
     * Check if the given chart type is 3D Type
     * @param chartType
     */
    public static boolean is3DChart(byte chartType) {
        // The 3D type codes are listed one by one, and the list includes surface codes 42 to 45
        // and line code 19.
        switch (chartType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 24:
            case 34:
            case 35:
            case 36:
            case 42:
            case 43:
            case 44:
            case 45:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check if the given chart type is in Line chart group.
     * @param chartType
     */
    public static boolean isLineChartGroup(byte chartType) {
        switch (chartType) {
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            // Code 19 is also listed as 3D in is3DChart, so the two checks overlap.
            case 19:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check if the given chart type is in Radar chart group.
     * @param chartType
     */
    public static boolean isRadarChartGroup(byte chartType) {
        switch (chartType) {
            case 39:
            case 40:
            case 41:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check if the given chart type is in Surface chart group.
     * @param chartType
     */
    public static boolean isSurfaceChartGroup(byte chartType) {
        switch (chartType) {
            case 42:
            case 43:
            case 44:
            case 45:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check if the given chart type is Bubble chart.
     * @param chartType
     */
    public static boolean isBubbleChart(byte chartType) {
        switch (chartType) {
            case 46:
            case 47:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check if the given chart group is in the PIE chart group.
     * @param chartGroupDoc
     */
    public static boolean isPieGroupChart(ChartGroupDoc chartGroupDoc) {
        if (chartGroupDoc == null) {
            return false;
        } else {
            // Only the first format item is checked; a group with no items can fail here instead
            // of returning false.
            return chartGroupDoc.getChartFormatItemAt(0).isPieGroupChart();
        }
    }
	
	/**
	* Returns true if the first chart group of the chart has a 3D option.
	*/
	public static boolean is3DChart(ChartDoc chartDoc) {
		// True when the first chart group has any 3D option object, whatever its values; a null
		// document, no groups or a null first group all give false.
		if (chartDoc == null || 
			chartDoc.listOfCharGroup.size() == 0 || 
			chartDoc.getChartGroupAt(0) == null || 
			chartDoc.getChartGroupAt(0).get3DOption() == null)
			return false;
		else
			return true;
	}
}
