/*
 * Maps a parsed chart document to one byte chart-type code. It checks the axis count first, then
 * the number of chart groups, then the first format item of the only group: its format type, 3D
 * flag, bar orientation and percent flags, and whether its series data formats are present and
 * what they contain. Dual-axis documents and 2D format-type-2 charts with markers go through
 * differentiateStockGroup, which decides from the data series count and the high-low line or
 * up-bar settings. The class keeps no state, and parse only reads the document.
 */
package com.tf.cvchart.doc.util;

import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.rec.charttype.AreaRec;
import com.tf.cvchart.doc.rec.charttype.BopPopRec;
import com.tf.cvchart.doc.rec.charttype.LineRec;

/**
 * Static-only utility; the private constructor below keeps it from being instantiated.
 */
public final class ChartTypeParser {
    
    private ChartTypeParser() {
    }

    /**
     * Returns the chart type code for the given ChartDoc.
     * 99 means a chart that is not implemented, 100 an unknown chart.
     * @param chartDoc
     *            Doc representation of a chart
     * @return byte value representing the chart type
     */
    public static final byte parse(ChartDoc chartDoc) {
        // Every branch below assigns a code before returning, so zero comes back only where a case
        // sets it on purpose (a 2D non-horizontal chart of format type 0).
        byte chartType = 0;

        // 우선 Dual Axis 차트부터 확인
        if (chartDoc.axesUsedRec.m_sNumAxes >= 2) {
            ChartGroupDoc primaryGroup = chartDoc.getChartGroupAt(0);
            // The secondary group may be null, which is checked before its first format item is
            // read.
            ChartGroupDoc secondaryGroup = chartDoc.getChartGroupAt(1);

            switch (primaryGroup.getChartGroupType()) {
                case 0:
                    if (secondaryGroup != null) {
                        // The secondary group's first format item is classified with isDualAxes
                        // true, so the accepted series counts are 4 or 5 instead of 3 or 4.
                        chartType = differentiateStockGroup(chartDoc, secondaryGroup.getChartFormatItemAt(0), true);
                    } else {
                        chartType = 99;
                    }
                    break;
                default:
                    // 나머지는 다 차트타입을 맞출 수 없어서 Not Implemented
                    chartType = 99;
                    break;
            }
            return chartType;
        }

        // With fewer than two axes, more than one chart group is reported as 99 without looking
        // inside the groups.
        if (chartDoc.listOfCharGroup.size() > 1) {
            // Dual axis 차트가 아니면서 차트그룹이 두개 이상으로 분류된 차트(e.g. Column+Line)
            chartType = 99;
            return chartType;
        }

        // From here the document has at most one group, and that group's first format item alone
        // decides the code; group 0 and its item 0 are dereferenced without null checks.
        ChartFormatDoc chartFormatDoc = chartDoc.getChartGroupAt(0).getChartFormatItemAt(0);
        byte ftCh_chartFormatType = chartFormatDoc.type;
        boolean is3D = chartFormatDoc.is3D;
        // True when the group has an axis doc for axis type 2. Only the 3D non-horizontal branches
        // of format type 0 read it: a plain 3D column gives 6 with it and 3 without.
        boolean isTwoDifferentialAxies = chartDoc.getChartGroupAt(0).getAxisDoc((byte) 2) != null;

        // One case per format type; the values without a case (for example 12, 13, 16 or anything
        // above 18) fall to the default of 100.
        switch (ftCh_chartFormatType) {
            case 0:
                if (is3D) {
                    if (chartFormatDoc.isHorizontalBarChart()) {
                        // A 3D horizontal bar with no extra format gets 10, the same code as
                        // barType 0 non-circular.
                        if (chartFormatDoc.chartGroupDataFormat == null || chartFormatDoc.chartGroupDataFormat.extraFormat == null) {
                            chartType = 10;
                        } else {
                            byte barType = chartFormatDoc.chartGroupDataFormat.extraFormat.m_bType;
                            boolean isCircular = chartFormatDoc.chartGroupDataFormat.extraFormat.m_isCircular;
                            // The shape comes from barType and isCircular, with barType 1 and 2
                            // treated alike; any other barType, such as 3, reaches the final else
                            // and gives 100.
                            if (barType == 0 && !isCircular) {
                                chartType = 10;
                            } else if (barType == 0 && isCircular) {
                                chartType = 55;
                            } else if ((barType == 1 || barType == 2) && !isCircular) {
                                chartType = 69;
                            } else if ((barType == 1 || barType == 2) && isCircular) {
                                chartType = 62;
                            } else {
                                chartType = 100;
                            }
                        }
                    } else {
                        DataFormatDoc columnFormat = chartFormatDoc.chartGroupDataFormat;
                        // The shaped branch runs only when an extra format exists and differs from
                        // the default (barType nonzero or circular); a default extra format falls
                        // through to the plain 3D column code.
                        if (columnFormat != null && columnFormat.extraFormat != null
                                && (columnFormat.extraFormat.m_bType != 0 || columnFormat.extraFormat.m_isCircular)) {
                            byte barType = columnFormat.extraFormat.m_bType;
                            boolean isCircular = columnFormat.extraFormat.m_isCircular;
                            // Preset to 100 because only barType 0 and 1 are matched here; barType
                            // 2 non-circular, for example, leaves 100.
                            chartType = 100;
                            if (barType == 0 && isCircular) {
                                chartType = (byte) (isTwoDifferentialAxies ? 58 : 52);
                            } else if (barType == 1 && !isCircular) {
                                chartType = (byte) (isTwoDifferentialAxies ? 72 : 66);
                            } else if (barType == 1 && isCircular) {
                                chartType = (byte) (isTwoDifferentialAxies ? 65 : 59);
                            }
                        } else {
                            chartType = (byte) (isTwoDifferentialAxies ? 6 : 3);
                        }
                    }
                } else {
                    // A 2D chart of format type 0 gives 7 for horizontal bars and 0 otherwise.
                    chartType = (byte) (chartFormatDoc.isHorizontalBarChart() ? 7 : 0);
                }
                break;
            case 1:
                boolean isPercent = false;
                // Percent counts only when the format is also a bar chart; it picks between two
                // code families in every sub-branch below.
                if (chartFormatDoc.isBarChart() && chartFormatDoc.isPercentChart()) {
                    isPercent = true;
                }

                boolean isHorizontalBar = chartFormatDoc.isHorizontalBarChart();
                if (is3D) {
                    // No extra format means the default shape, giving the same codes as barType 0
                    // non-circular; a horizontal percent bar, for example, gives 12 either way.
                    if (chartFormatDoc.chartGroupDataFormat == null || chartFormatDoc.chartGroupDataFormat.extraFormat == null) {
                        // 3d Bar/Column 기본
                        if (isPercent) {
                            chartType = (byte) (isHorizontalBar ? 12 : 5);
                        } else {
                            chartType = (byte) (isHorizontalBar ? 11 : 4);
                        }
                    } else {
                        byte barType = chartFormatDoc.chartGroupDataFormat.extraFormat.m_bType;
                        boolean isCircular = chartFormatDoc.chartGroupDataFormat.extraFormat.m_isCircular;
                        // Preset to 100; in all four sub-branches a barType other than 0, 1 or 2
                        // leaves it unchanged.
                        chartType = 100;
                        if (isPercent) {
                            if (isHorizontalBar) {
                                if (barType == 0 && !isCircular) {
                                    chartType = 12;
                                } else if (barType == 0 && isCircular) {
                                    chartType = 57;
                                } else if ((barType == 1 || barType == 2) && !isCircular) {
                                    chartType = 71;
                                } else if ((barType == 1 || barType == 2) && isCircular) {
                                    chartType = 64;
                                }
                            } else {
                                if (barType == 0 && !isCircular) {
                                    chartType = 5;
                                } else if (barType == 0 && isCircular) {
                                    chartType = 54;
                                } else if ((barType == 1 || barType == 2) && !isCircular) {
                                    chartType = 68;
                                } else if ((barType == 1 || barType == 2) && isCircular) {
                                    chartType = 61;
                                }
                            }
                        } else {
                            if (isHorizontalBar) {
                                if (barType == 0 && !isCircular) {
                                    chartType = 11;
                                } else if (barType == 0 && isCircular) {
                                    chartType = 56;
                                } else if ((barType == 1 || barType == 2) && !isCircular) {
                                    chartType = 70;
                                } else if ((barType == 1 || barType == 2) && isCircular) {
                                    chartType = 63;
                                }
                            } else {
                                if (barType == 0 && !isCircular) {
                                    chartType = 4;
                                } else if (barType == 0 && isCircular) {
                                    chartType = 53;
                                } else if ((barType == 1 || barType == 2) && !isCircular) {
                                    chartType = 67;
                                } else if ((barType == 1 || barType == 2) && isCircular) {
                                    chartType = 60;
                                }
                            }
                        }
                    }
                } else {
                    // In 2D, percent adds one to the code in both orientations: horizontal 8
                    // becomes 9, vertical 1 becomes 2.
                    if (isPercent) {
                        chartType = (byte) (isHorizontalBar ? 9 : 2);
                    } else {
                        chartType = (byte) (isHorizontalBar ? 8 : 1);
                    }
                }
                break;
            case 2:
                // In 3D the result is 19 whatever the data formats hold.
                if (is3D) {
                    chartType = 19;
                } else {
                    // With a marker format the chart may be a single-axis stock chart. Any 99 from
                    // differentiateStockGroup, including for a stacked line, is turned into 13, so
                    // this branch never returns 99.
                    if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataMarkerFormat != null) {
                        chartType = differentiateStockGroup(chartDoc, chartFormatDoc, false);
                        if (chartType == 99) {
                            chartType = 13;
                        }
                    } else {
                        // No group data format, or one without a marker format, gives 16.
                        chartType = 16;
                    }
                }
                break;
            case 3:
                boolean isLinePercent = false;
                // The cast relies on format type 3 carrying a LineRec; any other record type would
                // throw ClassCastException.
                LineRec lineRec = (LineRec) chartFormatDoc.chartType;

                // Marker presence picks the pair 14/15 or 17/18, and the 100-percent flag then
                // selects the higher code within the pair.
                if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataMarkerFormat != null) {
                    isLinePercent = lineRec.isLine100Percent();
                    chartType = (byte) (isLinePercent ? 15 : 14);
                } else {
                    isLinePercent = lineRec.isLine100Percent();
                    chartType = (byte) (isLinePercent ? 18 : 17);
                }
                break;
            case 4:
                boolean twoPieChart = false;
                if (is3D) {
                    // A nonzero m_sDistance in the pie data format sets twoPieChart: 24 instead of
                    // 21 in 3D, and 23 instead of 20 in 2D.
                    if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataPieFormat != null
                            && chartFormatDoc.chartGroupDataFormat.dataPieFormat.m_sDistance != 0) {
                        twoPieChart = true;
                    }
                    chartType = (byte) (twoPieChart ? 24 : 21);
                } else {
                    if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataPieFormat != null
                            && chartFormatDoc.chartGroupDataFormat.dataPieFormat.m_sDistance != 0) {
                        twoPieChart = true;
                    }
                    chartType = (byte) (twoPieChart ? 23 : 20);
                }
                break;
            case 5:
                DataFormatDoc dataFormat = chartFormatDoc.chartGroupDataFormat;
                boolean hasMarkerFormat = dataFormat != null && dataFormat.dataMarkerFormat != null;
                // When a marker format exists with markerType 0, only the smoothed-line option
                // matters: 28 when smoothed, 30 otherwise.
                if (hasMarkerFormat && dataFormat.dataMarkerFormat.markerType == 0) {
                    // marker 가 없는 경우
                    if (dataFormat.dataSeriesOption != null && dataFormat.dataSeriesOption.isSeriesSmoothedLine()) {
                        chartType = 28;
                    } else {
                        chartType = 30;
                    }
                } else {
                    // In every other case, line pattern 5 is tested first and gives 26; then
                    // smoothing gives 27, else 29. dataFormat may be null on this path, so each
                    // test checks it again.
                    if (dataFormat != null && dataFormat.dataLineFormat != null && dataFormat.dataLineFormat.pattern == 5) {
                        // line 이 없는 경우
                        chartType = 26;
                    } else if (dataFormat != null && dataFormat.dataSeriesOption != null && dataFormat.dataSeriesOption.isSeriesSmoothedLine()) {
                        chartType = 27;
                    } else {
                        chartType = 29;
                    }
                }
                break;
            case 6:
                // Format type 6 depends only on the 3D flag: 34 in 3D, 31 in 2D.
                chartType = (byte) (is3D ? 34 : 31);
                break;
            case 7:
                // The cast relies on an AreaRec. The 100-percent flag selects the higher code
                // within each pair: 35 or 36 in 3D, 32 or 33 in 2D.
                AreaRec areaRec = (AreaRec) chartFormatDoc.chartType;

                if (is3D) {
                    chartType = (byte) (areaRec.is100Percent() ? 36 : 35);
                } else {
                    chartType = (byte) (areaRec.is100Percent() ? 33 : 32);
                }
                break;
            case 8:
                // The presence of a pie data format alone picks 38 over 37.
                if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataPieFormat != null) {
                    chartType = 38;
                } else {
                    chartType = 37;
                }
                break;
            case 9:
                // Here a marker format gives the lower code, 39, and its absence gives 40.
                if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataMarkerFormat != null) {
                    chartType = 39;
                } else {
                    chartType = 40;
                }
                break;
            case 10:
                // optionFor3D must be non-null for surface charts, or this throws
                // NullPointerException.
                short rotationAngle = chartFormatDoc.optionFor3D.rotationAngle;
                short elevationAngle = chartFormatDoc.optionFor3D.elevationAngle;
                short distance = chartFormatDoc.optionFor3D.distance;

                // 위에서 내려다 본 평면 형태인지 확인
                if (chartFormatDoc.isSurfaceFilled()) {
                    // Rotation 0, elevation 90 and distance 0 together mark the flat view. Filled
                    // surfaces give 44 when flat and 42 otherwise; unfilled ones give 45 or 43.
                    // For example, rotation 20 with elevation 15 on a filled surface gives 42.
                    if (rotationAngle == 0 && elevationAngle == 90 && distance == 0) {
                        chartType = 44;
                    } else {
                        chartType = 42;
                    }
                } else {
                    if (rotationAngle == 0 && elevationAngle == 90 && distance == 0) {
                        chartType = 45;
                    } else {
                        chartType = 43;
                    }
                }
                break;
            case 11:
                // Only an explicit 3D-bubble series option gives 47; a missing data format or
                // series option falls back to 46.
                if (chartFormatDoc.chartGroupDataFormat != null && chartFormatDoc.chartGroupDataFormat.dataSeriesOption != null
                        && chartFormatDoc.chartGroupDataFormat.dataSeriesOption.isSeries3DBubble()) {
                    chartType = 47;
                } else {
                    chartType = 46;
                }
                break;
            case 14:
                // Format type 14 maps to 41 with no further checks.
                chartType = 41;
                break;
            case 15:
                // In 3D the result is 21, the same code as a 3D pie of format type 4 with no
                // distance. In 2D the BopPopRec pieType picks 20, 22 or 25, and any other pieType
                // gives 100.
                if (is3D) {
                    chartType = 21;
                } else {
                    switch (((BopPopRec) chartFormatDoc.chartType).pieType) {
                        case 0:
                            chartType = 20;
                            break;
                        case 1:
                            chartType = 22;
                            break;
                        case 2:
                            chartType = 25;
                            break;
                        default:
                            chartType = 100;
                            break;
                    }
                }
                break;
            case 17:
                // Format type 17 is reported as 99 and type 18 as 100, matching the codes
                // described in the method's javadoc.
                chartType = 99;
                break;
            case 18:
                chartType = 100;
                break;
            default:
                chartType = 100;
                break;
        }
        return chartType;
    }
    
    // 주식형 차트: 계열 수와 고저선/양선 여부로 구분
    private static byte differentiateStockGroup(ChartDoc chartDoc, ChartFormatDoc chartFormatDoc, boolean isDualAxes) {

        // Stays 99 unless the format is an unstacked line chart with a data line format and the
        // series count and line features match. Non-line formats and stacked lines return early.
        byte chartType = 99;

        if (chartFormatDoc.isLineChart()) {
            boolean isStacked = chartFormatDoc.isLineChart() && ((LineRec) chartFormatDoc.chartType).isLineStacked();
            if (isStacked) {
                chartType = 99;
                return chartType;
            }
        } else {
            return 99;
        }

        DataFormatDoc chartDataFormat = chartFormatDoc.chartGroupDataFormat;
        // Without a group data format or a data line format, the preset 99 is returned.
        if (chartDataFormat != null && chartDataFormat.dataLineFormat != null) {
            int numberOfDataSeries = chartDoc.getDataSeriesCount();
            // Dual-axis charts expect one more series than single-axis ones: 4 series with a
            // high-low line give 50, and 5 with an up bar give 51. On one axis, 3 series with a
            // high-low line give 48, and 4 with an up bar give 49.
            if (isDualAxes) {
                switch (numberOfDataSeries) {
                    case 4:
                        chartType = (byte) (chartFormatDoc.hasHighLowLine() ? 50 : 99);
                        break;
                    case 5:
                        // Without an up bar, chartType keeps its preset of 99.
                        if (chartFormatDoc.upBar != null) {
                            chartType = 51;
                        }
                        break;
                    default:
                        chartType = 99;
                        break;
                }
            } else {
                switch (numberOfDataSeries) {
                    case 3:
                        // For example, three series on one axis with a high-low line give 48;
                        // without that line the result stays 99.
                        chartType = (byte) (chartFormatDoc.hasHighLowLine() ? 48 : 99);
                        break;
                    case 4:
                        if (chartFormatDoc.upBar != null) {
                            chartType = 49;
                        }
                        break;
                    default:
                        chartType = 99;
                        break;
                }
            }
        }

        return chartType;
    }
}
