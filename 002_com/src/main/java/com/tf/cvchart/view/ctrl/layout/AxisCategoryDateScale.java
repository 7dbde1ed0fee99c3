package com.tf.cvchart.view.ctrl.layout;

import com.tf.base.TFLog;
import com.tf.cvchart.doc.AxisDoc;
import com.tf.cvchart.doc.rec.AxcExtRec;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.ctrl.Axis;
import com.tf.cvchart.view.ctrl.AxisGroup;
import com.tf.cvchart.view.ctrl.ChartFormat;
import com.tf.cvchart.view.ctrl.util.ChartAxisUtils;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.SerialNumberConversionException;

/**
 * It is a class managing auto scale factors using an axis group's render data and
 * the applied auto axis length policy.
 */
public final class AxisCategoryDateScale extends AxisScaleManager {
    
    /**
     * Scales a date category axis: min, max and units are counted in days, months or years.
     */
    public AxisCategoryDateScale(Axis ax) {
        super(ax);
    }

    /**
     * {@inheritDoc}
     * @see AxisValueScale#loadFactors()
     */
    protected final void loadFactors() {
        AxisDoc axDoc = getAxisDoc();
        Axis ax = m_axisView;
        AxcExtRec axcext = axDoc.axisOption;
        
        // Values set by the user come from the extended axis record; auto values are left for
        // calcAutoFactors.
        if (!ax.isAutoBaseUnit()) {
            ax.unitsOfBase = axcext.baseUnit;
        }
        
        if (!ax.isAutoMin()) {
            ax.min = axcext.catMin;
        }
        
        if (!ax.isAutoMax()) {
            ax.max = axcext.catMax;
        }
        
        if (!ax.isAutoMajorUnit()) {
            ax.unitsOfMajor = axcext.unitMajor;
            ax.majorUnit = axcext.catMajor;
        }
      
        if (!ax.isAutoMinorUnit()) {
            ax.unitsOfMinor = axcext.unitMinor;
            ax.minorUnit = axcext.catMinor;
        }
    }
    
    /**
     * {@inheritDoc}
     * @see AxisValueScale#fitMajorUnitCount(int)
     */
    public final void fitMajorUnitCount(int nLimit) {
        Axis ax = m_axisView;
        double dAxisRange = Math.abs(ax.max - ax.min);

        // Recomputes the units only when both are auto and the current major unit would give more
        // than nLimit labels.
        if (ax.isAutoMajorUnit() && ax.isAutoMinorUnit() && dAxisRange / ax.majorUnit > nLimit) {
            calcAutoAxisUnit(nLimit);
            calcAutoAxisMinMax();
        }
    }
    
    /**
     * {@inheritDoc}
     * @see AxisValueScale#calcAutoFactors()
     */
    protected final void calcAutoFactors() {
        final int nMaxLabelCount = 20;
        Axis ax = m_axisView;

        if (ax.isAutoBaseUnit()) {
            // base units: 0 = days, 1 = months, 2 = years
            int eBaseUnit = 0;
            Axis axis = m_axisView;
            // Reads the category number format of the first render view to decide whether the
            // categories are dates.
            ChartFormat chartFormat = ((AxisGroup) axis.parent.parent).getRenderView(0);
            RootView rootView = chartFormat.getRootView();
               
            short nFormatIndex = chartFormat.categoryFormatIndex;
            Format fmt = (Format) rootView.getFormatStrMgr().get(nFormatIndex);
            if (rootView.getFormatHandler().isDateTimeType(fmt.m_compiledFormat)) {
                AxisGroup axGroup = (AxisGroup) m_axisView.parent.parent;
                ChartFormat crView = axGroup.getRenderView(0);
                Double[] cats = crView.renderData.get((byte) 1, 0);
                Double[] catsNotBlank = new Double[2];
                double delta = Double.MAX_VALUE;
                Double cat1 = null, cat2 = null;
                // Finds the smallest gap between any two non-null categories (O(n squared)); with
                // fewer than two values both default to 0, giving days.
                for (int i = 0; i < cats.length; i++) {
                    if (cats[i] == null) {
                        continue;
                    }
                    for (int j = i + 1; j < cats.length; j++) {
                        if (cats[j] == null) {
                            continue;
                        }
                        if (delta > Math.abs(cats[i] - cats[j])) {
                            delta = Math.abs(cats[i] - cats[j]);
                            cat1 = cats[i];
                            cat2 = cats[j];
                        }
                    }
                }
                if (cat1 == null) {
                    cat1 = 0.0d;
                }
                if (cat2 == null) {
                    cat2 = 0.0d;
                }
                catsNotBlank[0] = cat1.doubleValue();
                catsNotBlank[1] = cat2.doubleValue(); 
                
                double dz = Math.abs(catsNotBlank[0].doubleValue() - catsNotBlank[1].doubleValue());
                
                // A gap under 28 gives days, under 365 gives months, otherwise years; for example,
                // gaps of 31 give months.
                if (dz < 28) {
                    eBaseUnit = 0;
                } else if (dz < 365) {
                    eBaseUnit = 1;
                } else {
                    eBaseUnit = 2;
                }
                
                // A fixed major or minor unit caps the base unit: a day unit forces days, and a
                // month unit turns years into months.
                if (!ax.isAutoMajorUnit() || !ax.isAutoMinorUnit()) {
                    int unit;

                    if (ax.isAutoMajorUnit()) {
                        unit = ax.unitsOfMinor;
                    } else {
                        unit = ax.unitsOfMajor;
                    }

                    switch (unit) {
                        case 0:
                            eBaseUnit = 0;
                            break;

                        case 1:
                            if (eBaseUnit == 2) {
                                eBaseUnit = 1;
                            }
                            break;

                        case 2:
                            break;
                            
                        default:
                            break;
                    }
                }
            }
            // Left unchanged from its earlier value unless the category format is a date format,
            // in which case it gets the detected unit.
            ax.unitsOfBase = (short) eBaseUnit;
        }
        // Units are computed before min and max because the major unit needs the converted
        // category range.
        calcAutoAxisUnit(nMaxLabelCount);
        calcAutoAxisMinMax();
    }
    
    /**
     * Calculates automatic major and minor units using the given limitation.
     * If both of the major and minor units is auto, the major unit is decided first.
     * If the minor unit is auto, the minor unit is decided using the major unit.
     */
    private void calcAutoAxisUnit(int nLimit) {
        Axis ax = m_axisView;

        if (ax.isAutoMajorUnit()) {
            if (ax.isAutoMinorUnit()) {
                // Get converted category min/max when axis min and max properties are auto.
                double dAxisMax = ax.max;
                double dAxisMin = ax.min;
                if (ax.isAutoMax()) {
                    dAxisMax = getConvertedCategoryMax();
                }
                if (ax.isAutoMin()) {
                    dAxisMin = getConvertedCategoryMin();
                }

                // when axis between labels is true,
                double dAxisRange = 
                    ((ax.isAxisBetweenCategories() || isDataTableExist()) ? dAxisMax + 1 : dAxisMax) - dAxisMin;
                
                dAxisRange = Math.abs(dAxisRange);

                double dMajorUnit = dAxisRange / nLimit;
                // Rounded up to whole base units: a range of 45 days with a limit of 20 gives 3.
                dMajorUnit = Math.ceil(dMajorUnit);

                ax.unitsOfMajor = ax.unitsOfBase;
                ax.majorUnit = dMajorUnit;
            } else {
                // MajorUnit is auto, but MinorUnit is fixed.
                ax.majorUnit = ax.minorUnit;
                ax.unitsOfMajor = ax.unitsOfMinor;
            }
        }
        
        if (ax.isAutoMinorUnit()) {
            // Decide the minor unit using the major unit.
            double dMinorUnit = 0;
            double dMajorTmp = ax.majorUnit / 2;

            // whether the major unit is even or not.
            boolean bAveValue = true;
            // The oddness test truncates the unit first, so 3.5 counts as odd.
            int nTmp = (int)(ax.majorUnit) % 2;
            if (nTmp != 0) {
                bAveValue = false;
            }

            int minorUnit = 0;
            
            switch (ax.unitsOfMajor) {
                // For days and months the minor unit is half the major unit when that is whole and
                // even, otherwise 1; for example, 4 gives 2 and 3 gives 1.
                case 0:
                    minorUnit = 0;
                    if ((dMajorTmp < 1) || bAveValue == false) {
                        dMinorUnit = 1;
                    } else {
                        dMinorUnit = dMajorTmp;
                    }
                    break;

                case 1:
                    minorUnit = 1;
                    if ((dMajorTmp < 1) || bAveValue == false) {
                        dMinorUnit = 1;
                    } else {
                        dMinorUnit = dMajorTmp;
                    }
                    break;

                case 2:
                    // For years, a major unit under 2 gives a minor unit of 6 months.
                    if (dMajorTmp < 1) {
                        dMinorUnit = 6;
                        minorUnit = 1;
                    } else if (bAveValue == false) {
                        dMinorUnit = 1;
                        minorUnit = 2;
                    } else {
                        dMinorUnit = dMajorTmp;
                        minorUnit = 2;
                    }
                    break;
                    
                default:
                    // unknown unit: the minor unit stays unchanged
                    return;
            }
            ax.unitsOfMinor = (short) minorUnit;
            ax.minorUnit = dMinorUnit;
        }
    }
    
    /**
     * It determines a user is whether using the 1904 date system or not.
     * 
     * @return	If a user is using 1904 date system, true otherwise false.
     */
    private boolean is1904Date() {
        return m_axisView.getRootView().is1904Date();
    }
    
    /**
     * Returns the offset number whose base unit was the given one.
     * If the serialNumber has base day, month, year, the returned value based unit was also equal to 
     * the one you gave.
     * @param serialNumber   A serial number what you want to calculate for.
     * @param baseUnit       A base unit.
     * @param bIs1904Date    True if the 1904 date system is used.
     * @return               The offset number of the serial number dependent on the given base unit.
     */
    private static int getOffsetNumBytBaseUnit(double serialNumber, short baseUnit, boolean bIs1904Date) {
        int nOffNumByBaseUnit = 0;
        try {
            // If the conversion fails, the exception is only traced and the offset is 0.
            nOffNumByBaseUnit = ChartAxisUtils.getOffsetNumberFromSerialNumber(serialNumber, baseUnit, bIs1904Date);
        } catch (SerialNumberConversionException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return nOffNumByBaseUnit;
    }

    /**
     * Returns the offset minimum category value based on the base day, month or year, 
     * which depends on the axis's base unit.
     * @return The converted minimum value which is based on the base unit.
     */
    private double getConvertedCategoryMin() {
        double convertedCategoryMin = getGroupMin((byte) 1);
        return getOffsetNumBytBaseUnit(convertedCategoryMin, m_axisView.unitsOfBase, is1904Date());
    }

    /**
     * Returns the offset maximum category value based on the base day, month or year, 
     * which depends on the axis's base unit.
     * @return The converted maximum value which is based on the base unit.
     */
    private double getConvertedCategoryMax() {
        double convertedCategoryMax = getGroupMax((byte) 1);
        return getOffsetNumBytBaseUnit(convertedCategoryMax, m_axisView.unitsOfBase, is1904Date());
    }
    
    /**
     * The category which is supposed to plot is displays to the middle of its cell
     * when ChartAxis is between category.
     * The cell size is 1. So, if the min or max is auto, it should be adjusted.
     */
    private void calcAutoAxisMinMax() {
        Axis ax = m_axisView;
        double axisMin = ax.min;
        double axisMax = ax.max;
        if (ax.isAutoMax()) {
            axisMax = getConvertedCategoryMax();
        } 
        if (ax.isAutoMin()) {
            axisMin = getConvertedCategoryMin();
        }

        // when axis between labels is true,
        if (ax.isAxisBetweenCategories() || isDataTableExist()) {
            axisMax += 1;
        }
        
        // Adjust the axis maximum value and axis minimum value for good showing.
        if (ax.isAutoMin() && ax.isAutoMax()) {
            ax.min = axisMin;
            ax.max = axisMax;
        } else if (ax.isAutoMin()) {
            ax.min = axisMin;
        } else if (ax.isAutoMax()) {
            ax.max = axisMax;
        }
    }
}
