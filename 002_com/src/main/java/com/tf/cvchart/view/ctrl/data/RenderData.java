package com.tf.cvchart.view.ctrl.data;

import com.tf.cvchart.view.ctrl.render.BubbleRenderer;

import java.util.ArrayList;

/**
 * 이 클래스는 내부적으로 렌더링에 필요한 정보를 보관하는 클래스입니다.
 * <p>이 클래스는 다음과 같은 정보를 가집니다.</p>
 * <ul>
 *  <li>Data</li>
 *  <li>xValues</li>
 *  <li>bubbleSizes</li>
 * </ul>
 * <p>각 정보는 시리즈별 배열로 관리되며, 카테고리 갯수는 Data 의 시리즈 중 가장 긴 길이로 설정한다.</p>
 */
public final class RenderData {
    
    /** Data Array */
    protected ArrayList<Double[]> m_dataValues,
    /** xValue Array */
                                  m_xValues,
    /** bubbleSize Array */
                                  m_bubbleRanges;
    
    /**
     * Min fields start at positive infinity and max fields at negative infinity so that the first
     * real value replaces them; calcMinMaxGeneral resets any still-infinite bound to 0 or 1.
     */
    protected double m_minOfY = Double.POSITIVE_INFINITY,
                     m_maxOfY = Double.NEGATIVE_INFINITY,
                     m_minOfX = Double.POSITIVE_INFINITY,
                     m_maxOfX = Double.NEGATIVE_INFINITY,
                     m_minOfBubbleRanges = Double.POSITIVE_INFINITY,
                     m_maxOfBubbleRanges = Double.NEGATIVE_INFINITY;
    /** 버블 크기 비율, 기본값 1 (100%) */
    public double m_bubbleSizeRatio = 1;
    
    /** 버블 크기 기준 : 넓이 / 지름 */
    public boolean m_isBubbleSizeArea = false;
    
    /** 음수의 버블 크기 표시 */
    public boolean m_isBubbleShowNegativeSize = false;
    
    /** Data Set 을 완료하였는지 유무를 확인하기 위한 변수 */
    private boolean m_isOpen;
    
    /** Data set 의 시리즈 개수 */
    protected int m_seriesCount;
    
    /** Data set 의 Category 갯수, Data 모델의 가장 긴 길이의 Category 갯수를 가져야함 */
    protected int m_categoryCount;
    
    /**
     * Log-axis bounds hold only positive data; zero, negative or null values are counted as 1 so a
     * log axis always has a positive range.
     */
    protected double m_logScaleMinOfY = Double.POSITIVE_INFINITY;
    protected double m_logScaleMaxOfY = Double.NEGATIVE_INFINITY;
    private int m_seriesIndexOfMinY = 0;
    private int m_categoryIndexOfMinY = 0;
    
    /** 스택 정보를 포함한 RenderData */
    public StackedRenderData stackedRenderData;
    
    /**
     * Bit flags read by the is*Type methods: 1 stacked, 2 percent, 4 column/bar, 8 absolute-value
     * stacking, 0x10 bubble range widening in close.
     */
    public byte m_type;
    
    /**
     * 해당 클래스의 Initialize 생성자이다.
     * @param size 각 배열들에 대한 초기 사이즈 (갯수)
     */
    public RenderData(int size) {
        // The size argument is only an initial capacity; the lists stay empty until add is called,
        // and close must run after all adds.
        m_dataValues = new ArrayList<Double[]>(size);
        m_xValues = new ArrayList<Double[]>(size);
        m_bubbleRanges = new ArrayList<Double[]>(size);    
        m_isOpen = true;
    }
    
    /**
     * 내부에 설정된 배열에 값을 설정하는 메서드이다.
     * @param valueType 0: Data, 1: xValue, 2: bubbleSize
     * @param values
     */
    public final void add(byte valueType, Double[] values) {
        // Any valueType other than 0, 1 or 2 is ignored silently, so a wrong code drops the series
        // with no error.
        switch (valueType) {
        case 0: { m_dataValues.add(values); break; }
        case 1: { m_xValues.add(values); break; }
        case 2: { m_bubbleRanges.add(values); break; }
        }
    }
    
    /**
     * 배열에 있는 값중 시리즈에 따라 항목을 반환한다.
     * @param valueType 0: Data, 1: xValue, 2: bubbleSize
     * @param location series index, column 이 된다.
     * @return 반환된는 Double 값의 배열이다. Null일 수 있다.
     */
    public final Double[] get(byte valueType, int location) {
        return get(valueType, location, true);
    }
    
    /**
     * 배열에 있는 값중 시리즈에 따라 항목을 반환한다.
     * @param valueType 0: Data, 1: xValue, 2: bubbleSize
     * @param location series index, column 이 된다.
     * @param includeAxiss - boolean - true 이고 스택 차트면 스택된 값, false 면 원래값
     * @return 반환된는 Double 값의 배열이다. Null일 수 있다.
     */
    public final Double[] get(byte valueType, int location, boolean includeAxiss) {
        switch (valueType) {
        case 0:
            // stackedRenderData exists only after close on a stack type, so a stacked read before
            // close fails; pass false to read the raw data list.
            if (this.isStackType() && includeAxiss) {
                StackedRenderData.StackData[] stackData = stackedRenderData.stackValues[location];
                // Each call builds a new array, and null StackData cells stay null in the result.
                Double[] ret = new Double[stackData.length];
                for(int i = 0; i < ret.length; i++) {
                    if (stackData[i] != null) {
                        ret[i] = stackData[i].value;
                    }
                }
                return ret;
            } 
            return m_dataValues.get(location);
        case 1: return m_xValues.get(location);
        case 2: return m_bubbleRanges.get(location);
        default: return null;
        }
    }
    
    /**
     * 배열내의 특정 위치의 값을 반환한다.
     * @param valueType
     * @param location1 시리즈 인덱스에 해당함
     * @param location2 카테고리 인덱스에 해당함
     * @return 반환된 Double 값. Null이 얼수 있다.
     */
    public final Double get(byte valueType, int location1, int location2) {
        return get(valueType, location1, location2, true);
    }
    
    /**
     * 배열내의 특정 위치의 값을 반환한다.
     * @param valueType
     * @param location1 시리즈 인덱스에 해당함
     * @param location2 카테고리 인덱스에 해당함
     * @param includeAxiss - boolean - true 이고 스택 차트면 스택된 값, false 면 원래값
     * @return 반환된 Double 값. Null이 얼수 있다.
     */
    public final Double get(byte valueType, int location1, int location2, boolean includeAxiss) {
        Double[] values = get(valueType, location1, includeAxiss);
        // Out-of-range category indexes yield null, but an out-of-range series index still throws
        // from the list.
        if (values == null || values.length <= location2) {
            return null;
        }
        return values[location2];
    }
    
    /**
     * 값을 반환하는데 값이 없거나 null 인 경우 0으로 바꿔준다.
     * @param location1 시리즈 인덱스에 해당함
     * @param location2 카테고리 인덱스에 해당함
     */
    public final double getValueExceptionZero(int location1, int location2) {
        return getValueExceptionZero(location1, location2, true);
    }
    
    public final double getValueExceptionZero(int location1, int location2, boolean includeAxiss) {
        Double[] values = get((byte) 0, location1, includeAxiss);
        // Missing series, short series and null cells all read as 0, so callers cannot tell them
        // apart from a real zero.
        if (values == null || values.length <= location2 || values[location2] == null) {
            return 0;
        }
        return values[location2];
    }
    
    /**
     * 주어진 시리즈와 카테고리 인덱스의 StackData.floorValue 를 반환한다.<br>
     * 일반적인 형태에서는 null 이 반환된다. 바닥 값이 없기 때문이다.
     * @param location1 시리즈 인덱스에 해당함
     * @param location2 카테고리 인덱스에 해당함
     */
    public final Double getFloorValue(int location1, int location2) {
        Double dataValue = null;
        if (this.isStackType()) {
            // Unlike get, this indexes the stack array directly, so a category index at or beyond
            // the category count throws.
            StackedRenderData.StackData stackData = stackedRenderData.stackValues[location1][location2];
            if (stackData != null) {
                dataValue = stackData.floorValue;
            }
        }
        return dataValue;
    }
    
    /**
     * 시리즈 갯수를 반환한다.
     * @return 시리즈 갯수
     */
    public final int getSeriesCount () {
        return m_seriesCount;
    }
    
    /**
     * 카테고리 갯수를 반환한다.
     * @return 카테고리 갯수
     */
    public final int getCategoryCount() {
        return m_categoryCount;
    }
    
    /**
     * location 에 해당하는 시리즈의 카테고리 갯수를 반환한다.
     * @param location 시리즈 위치
     * @return 카테고리 갯수
     */
    public final int getCategoryCountAt(int location) {
        Double[] values = m_dataValues.get(location);
        return (values == null) ? 0 : values.length;
    }
    
    /**
     * <p> 이 메서드는 데이터를 채운 후 마지막에 시리즈, 카테고리 갯수를 정하고, 스택한 값과 min, max 값을 계산한 뒤 isOpen 상태를 닫는다.
     */
    public final void close() {
        // Series and category counts stay 0 until close runs, so the getters and the stacking
        // loops depend on this call.
        m_isOpen = false;
        
        // series 갯수를 설정한다.
        m_seriesCount = m_dataValues.size();
        
        // 가장 많은 카테고리 갯수를 점검한다.
        int maxLength = 0;
        // The category count is the longest series; shorter or null series read as null past their
        // end in the loops below.
        for (int i = 0; i < m_seriesCount; i++) {
            Double[] values = m_dataValues.get(i);
            if (values != null && maxLength < values.length) {
                maxLength = values.length;
            }
        }
        m_categoryCount = maxLength;
        
        if (isStackType()) {
            stackedRenderData = new StackedRenderData();
            
            // 시리즈, 카테고리의 개수
            final int multiSeriesCount = m_seriesCount;
            final int iterationCount = m_categoryCount;
            
            double sumValue;
            StackedRenderData sd = stackedRenderData;
            
            // 퍼센트 안의 값 여부
            final boolean isPercentStackType = this.isPercentType();
            
            // 차트 종류가 ColumnBar 인지 판별
            final boolean isColumnBar = this.isColumnBarType();
            
            // 값을 절대값으로 쌓는 스택인지 유무
            boolean overlappingStack = (this.m_type & 8) == 8;
            
            // Column/bar stacks keep separate positive and negative running totals, so a negative
            // value grows downward from 0 rather than cancelling the positive stack.
            if (isColumnBar) {
                // columnbar, barchart 는 양음의 스택을 따로 쌓기 때문에 구분이 필요함.
                double[] upSumValues = new double[iterationCount];
                double[] downSumValues = new double[iterationCount];
                
                sd.stackValues = new StackedRenderData.StackData[multiSeriesCount][iterationCount];
                
                for (int i = 0; i < multiSeriesCount; i++) {
                    for (int j = 0; j < iterationCount; j++) {
                        // Raw values are read with includeAxiss false; the stack array is still
                        // being built and cannot be read yet.
                        Double dataValue = this.get((byte) 0, i, j, false);
                        double value = dataValue == null ? 0.0 : dataValue.doubleValue();
                        
                        final double topValue, bottomValue;
                        if (value >= 0.0) {
                            bottomValue = upSumValues[j];
                            topValue = upSumValues[j] += value;
                        } else {
                            bottomValue = downSumValues[j];
                            topValue = downSumValues[j] += value;
                        }
                        
                        // The percent base is the sum of absolute values, so positives and
                        // negatives together span 100; e.g. values 30 and -10 give a base of 40,
                        // so the stacks run from 0 to 75 and from 0 to -25.
                        sumValue = this.getAbsSumOfCategoryData(j);
                        
                        if (isPercentStackType) {
                            // A category whose values are all zero or null would divide by zero;
                            // both bounds are set to 0 instead.
                            if (sumValue == 0.0)
                                sd.stackValues[i][j] = sd.new StackData(0.0, 0.0);
                            else
                                sd.stackValues[i][j] = sd.new StackData(topValue / sumValue * 100.0, bottomValue / sumValue * 100.0);
                        } else {
                            sd.stackValues[i][j] = sd.new StackData(topValue, bottomValue);
                        }
                    }
                }
            } else {
                double[] sumValues = new double[iterationCount];
                
                sd.stackValues = new StackedRenderData.StackData[multiSeriesCount][iterationCount];
                for (int i = 0; i < multiSeriesCount; i++) {
                    for (int j = 0; j < iterationCount; j++) {
                        Double dataValue = this.get((byte) 0, i, j, false);
                        double value = dataValue == null ? 0.0 : dataValue.doubleValue();
                        
                        // With flag 8 every value stacks as its magnitude, so each stack only
                        // grows.
                        if (overlappingStack) {
                            value = Math.abs(value);
                        }
                        
                        // The bottom is the total before adding this series and the top is the
                        // total after, so series i sits directly on series i-1.
                        final double bottomValue = sumValues[j];
                        sumValues[j] += value;
                        final double topValue = sumValues[j];
                        
                        // 카테고리에 대한 모든 값의 합을 구한다
                        sumValue = this.getAbsSumOfCategoryData(j);
                        
                        // 퍼센트 스택이면 합계 대비 비율로 변환한다.
                        if (isPercentStackType) {
                            // A category whose values are all zero or null would divide by zero;
                            // both bounds are set to 0 instead.
                            if (sumValue == 0.0)
                                sd.stackValues[i][j] = sd.new StackData(0.0, 0.0);
                            else
                                sd.stackValues[i][j] = sd.new StackData(topValue / sumValue * 100.0, bottomValue / sumValue * 100.0);
                        } else {
                            sd.stackValues[i][j] = sd.new StackData(topValue, bottomValue);
                        }
                    }
                }
            }
            
            
            int seriesLength = sd.stackValues.length;
            if (seriesLength != 0) {
                // Every row is allocated with the category count, so row 0 gives the column count
                // for all series.
                int categoryLength = sd.stackValues[0].length;
                
                // 카테고리마다 하나의 seriesIndex 값을 가진다. 만약 3시리즈, 4카테고리면 4개의 seriesIndex 값을 가진다.
                sd.seriesIndexOfBottom = new int[categoryLength];
                sd.seriesIndexOfTop = new int[categoryLength];
                
                // 스택 값 전체의 min, max 값을 구한다.
                for (int i = 0; i < seriesLength; i++) {
                    for (int j = 0; j < categoryLength; j++) {
                        if (sd.stackValues[i][j] != null) {
                            if (sd.min > sd.stackValues[i][j].value) {
                                sd.min = sd.stackValues[i][j].value;
                            }
                            
                            if (sd.max < sd.stackValues[i][j].value) {
                                sd.max = sd.stackValues[i][j].value;
                            }
                        };
                    }
                }
                
                // min, max 가 어디에서 만들어졌는지 기록한다. bottom 에서 쌓이므로 스택의 값은 작을수록 더 밑에 있다고 할수 있다.
                double min = Double.POSITIVE_INFINITY;
                double max = Double.NEGATIVE_INFINITY;
                
                // 카테고리마다 가장 작은 값과 가장 큰 값이 어느 시리즈에서 만들어 졌는지 기록한다.
                for (int i = 0; i < categoryLength; i++) {
                    for (int j = 0; j < seriesLength; j++) {
                        if (sd.stackValues[j][i] != null) {
                            if (min > sd.stackValues[j][i].value) {
                                min = sd.stackValues[j][i].value;
                                // A strict comparison keeps the first series on ties, so equal
                                // stack values report the lowest series index.
                                sd.seriesIndexOfBottom[i] = j;
                            }
                            if (max < sd.stackValues[j][i].value) {
                                max = sd.stackValues[j][i].value;
                                sd.seriesIndexOfTop[i] = j;
                            }
                        }
                    }
                    // Reset per category so each category finds its own bottom and top series.
                    min = Double.POSITIVE_INFINITY;
                    max = Double.NEGATIVE_INFINITY;
                }
            }
            
        }
        
        // 스택을 쌓고 나서 min, max 값을 구한다.
        if ((m_type & 0x10) == 0x10) {
            // Base min/max must be computed first, because the widening below starts from them and
            // needs m_maxOfBubbleRanges for the scale.
            calcMinMaxGeneral();
            double scaleValueForRadius
                = m_isBubbleSizeArea
                    ? BubbleRenderer.calcScaleFactorBubbleArea(1, m_maxOfBubbleRanges)
                    : BubbleRenderer.calcScaleFactorBubbleWidth(1, m_maxOfBubbleRanges);
            
            // This is not reset per point, so a zero-size or negative-size bubble reuses the
            // previous bubble's radius.
            double relativeBubbleDiameter = 0;
            for (int i = 0; i < m_seriesCount; i++) {
                for (int j = 0; j < m_categoryCount; j++) {
                    
                    // These reads use stacked values when the type is also stacked.
                    Double yData = get((byte) 0, i, j);
                    Double sizeData = get((byte) 2, i, j);
                    Double xData = get((byte) 1, i, j);
                    
                    double yValue = yData == null ? 0.0 : yData.doubleValue();
                    double sizeValue = sizeData == null ? 0.0 : sizeData.doubleValue();
                    double xValue = xData == null ? 0.0 : xData.doubleValue();
                    
                    if (m_isBubbleShowNegativeSize) {
                        sizeValue = Math.abs(sizeValue);
                    }
                    
                    // 버블의 반지름만큼 y축 범위를 넓힌다.
                    if (sizeValue > 0) {
                        // The diameter is relative to a size-1 scale, so it is multiplied by the
                        // current y range, at least 1, to convert it to axis units.
                        double headScale = Math.max(1, Math.abs(this.m_maxOfY - this.m_minOfY));
                        double diameter = BubbleRenderer.calcBubbleDiameter(sizeValue, this.m_bubbleSizeRatio, scaleValueForRadius, this.m_isBubbleSizeArea, 1.0f);
                        relativeBubbleDiameter = (diameter / 2.0) * headScale;
                    }
                    
                    // Because m_minOfY and m_maxOfY change inside the loop, later bubbles are
                    // scaled against a range already widened by earlier ones.
                    if (m_minOfY > (yValue - relativeBubbleDiameter)) {
                        m_minOfY = (yValue - relativeBubbleDiameter);
                        m_seriesIndexOfMinY = i;
                        m_categoryIndexOfMinY = j;
                    }
                    if (m_maxOfY < (yValue + relativeBubbleDiameter)) {
                        m_maxOfY = yValue + relativeBubbleDiameter;
                    }
                    
                    // 버블의 반지름만큼 x축 범위를 넓힌다.
                    if (sizeValue > 0) {
                        // headScale is not used below; the x radius uses the raw x range, so a
                        // zero x range adds no x padding.
                        double headScale = Math.max(1, Math.abs(this.m_maxOfX - this.m_minOfX));
                        double diameter = BubbleRenderer.calcBubbleDiameter(sizeValue, this.m_bubbleSizeRatio, scaleValueForRadius, this.m_isBubbleSizeArea, 1.0f);
                        relativeBubbleDiameter = (diameter / 2.0) * Math.abs(this.m_maxOfX - this.m_minOfX);
                    }
                    
                    if (m_minOfX > (xValue - relativeBubbleDiameter)) {
                        m_minOfX = (xValue - relativeBubbleDiameter);
                    }
                    if (m_maxOfX < (xValue + relativeBubbleDiameter)) {
                        m_maxOfX = xValue + relativeBubbleDiameter;
                    }
                }
            }
        } else {
            calcMinMaxGeneral();
        }
    }
    
    /**
     * 주어진 카테고리 인덱스에 대한 각 시리즈 값의 절대값의 합을 구한다.
     * @param categoryIndex
     */
    public final double getAbsSumOfCategoryData(int categoryIndex) {
        // Only the first m_seriesCount series are summed, so the result is 0 before close.
        double sum = 0;
        for (int i = 0; i < this.m_seriesCount; i++) {
            Double d = this.get((byte) 0, i, categoryIndex, false);
            sum += (d == null) ? 0 : Math.abs(d);
        }
        return sum;
    }
    
    /**
     * 주어진 시리즈 인덱스에 대한 카테고리 값의 절대값의 합을 구한다.
     * @param seriesIndex
     */
    public final double getAbsSumOfSeriesData(int seriesIndex) {
        double sum = 0;
        Double[] seriseData = this.get((byte) 0, seriesIndex, false);
        int index = 0;
        // A null series gives 0; null cells count as 0.
        while(seriseData != null && index < seriseData.length) {
            Double d = seriseData[index];
            sum += (d == null) ? 0 : Math.abs(d);
            index++;
        }
        return sum;
    }
    
    /**
     * 일반적인 경우의 계산을 수행한다.
     */
    private void calcMinMaxGeneral() {
        // 데이터 값(y)의 min, max 와 로그 축 범위를 구한다.
        for (int i = 0; i < m_seriesCount; i++) {
            // Each series is scanned only up to its own length, skipping the padding up to the
            // category count.
            int categoryCount = this.getCategoryCountAt(i);
            for (int j = 0; j < categoryCount; j++) {
                // Uses stacked values when the type is stacked, so y bounds reflect stack tops
                // rather than raw data.
                Double dataValue = get((byte) 0, i, j);
                if (dataValue == null) {
                    continue;
                }
                
                double value = dataValue.doubleValue();
                
                if (m_minOfY > value) {
                    m_minOfY = value;
                    m_seriesIndexOfMinY = i;
                    m_categoryIndexOfMinY = j;
                }
                
                if (m_maxOfY < value) {
                    m_maxOfY = value;
                }
                
                // 로그 축 범위는 양수 값으로만 구하고, 그 외의 값은 1로 대신한다.
                if (value > 0) {
                    
                    if (this.m_logScaleMaxOfY < value) {
                        this.m_logScaleMaxOfY = value;
                    }
                    
                    if (this.m_logScaleMinOfY > value) {
                        this.m_logScaleMinOfY = value;
                    }
                } else {
                    
                    if (this.m_logScaleMaxOfY < 1) {
                        this.m_logScaleMaxOfY = 1;
                    }
                    
                    if (this.m_logScaleMinOfY > 1) {
                        this.m_logScaleMinOfY = 1;
                    }
                }
            }
        }
        
        // x value min & max location
        for (int i = 0; i < m_seriesCount; i++) {
            for (int j = 0, n = getCategoryCountAt(i); j < n; j++) {
                Double xValueData = get((byte) 1, i, j);
                if (xValueData == null) {
                    continue;
                }
                
                double value = xValueData.doubleValue();
                
                if (m_minOfX > value) {
                    m_minOfX = value;
                }
                
                if (m_maxOfX < value) {
                    m_maxOfX = value;
                }
            }
        }
        
        // bubble size min & max
        for (int i = 0; i < m_seriesCount; i++) {
            for (int j = 0; j < m_categoryCount; j++) {
                Double bubbleData = get((byte) 2, i, j);
                if (bubbleData == null) {
                    continue;
                }
                
                double value = bubbleData.doubleValue();
                
                if (m_minOfBubbleRanges > value) {
                    m_minOfBubbleRanges = value;
                }
                
                if (m_maxOfBubbleRanges < value) {
                    m_maxOfBubbleRanges = value;
                }
            }
        }
        
        // With no data the y range falls back to 0..1, and the other ranges below fall back the
        // same way.
        if (m_minOfY == Double.POSITIVE_INFINITY) {
            m_minOfY = 0;
        }
        
        if (m_maxOfY == Double.NEGATIVE_INFINITY) {
            m_maxOfY = 1;
        }
        
        if (m_minOfX == Double.POSITIVE_INFINITY) {
            m_minOfX = 0;
        }
        
        if (m_maxOfX == Double.NEGATIVE_INFINITY) {
            m_maxOfX = 1;
        }
        
        if (m_minOfBubbleRanges == Double.POSITIVE_INFINITY) {
            m_minOfBubbleRanges = 0;
        }
        
        if (m_maxOfBubbleRanges == Double.NEGATIVE_INFINITY) {
            m_maxOfBubbleRanges = 1;
        }
        
        // 범위가 0 일때 1만큼 넓혀서 보정해준다.
        if (!isColumnBarType()) {
            // A zero-width x range is widened by 1 to avoid a zero-width axis; column/bar types
            // keep it, since they have no x values axis.
            if (Math.abs(m_minOfX - m_maxOfX) == 0) {
                m_maxOfX = m_minOfX + 1;
            }
        }
        
        if (Math.abs(m_minOfBubbleRanges - m_maxOfBubbleRanges) == 0) {
            m_maxOfBubbleRanges = m_minOfBubbleRanges + 1;
        }
        
    }
    
    /**
     * 0 selects y, 3 log-scale y, 2 bubble size; any other code falls back to x.
     */
    public final double getMin(byte at) {
        return at == 0 ? m_minOfY :
               (at == 3 ? m_logScaleMinOfY :
                (at == 2) ? m_minOfBubbleRanges : m_minOfX);
    }
    
    public final double getMax(byte at) {
        return at == 0 ? m_maxOfY :
               (at == 3 ? m_logScaleMaxOfY :
                (at == 2) ? m_maxOfBubbleRanges : m_maxOfX);
    }
    
    /**
     * 주어진 카테고리 인덱스에 위치한 시리즈 값의 최소값을 반환한다.
     * @param location
     */
    public final double getCategoryMinAt(int location) {
        return getCategoryMinMaxAt(location, false);
    }
    
    /**
     * 주어진 카테고리 인덱스에 위치한 시리즈 값의 최대값을 반환한다.
     * @param location
     */
    public final double getCategoryMaxAt(int location) {
        return getCategoryMinMaxAt(location, true);
    }
    
    /**
     * 카테고리 인덱스에 위치한 데이터 값의 최소 또는 최대를 반환한다.
     * @param location 검색할 카테고리 인덱스
     * @param max true 이면 최대값, false 이면 최소값 반환
     */
    private double getCategoryMinMaxAt(int location, boolean max) {
        double min = Double.POSITIVE_INFINITY,
               max2 = Double.NEGATIVE_INFINITY;
        
        for (int i = 0; i < m_seriesCount; i++) {
            Double dataValue = this.get((byte) 0, i, location);
            // Null or missing values count as 0, so the result is never above 0 or below 0 merely
            // because a cell is absent; with no series the result is an infinity.
            double value = dataValue == null ? 0 : dataValue.doubleValue();
            if (min > value) {
                min = value;
            }
            
            if (max2 < value) {
                max2 = value;
            }
        }
        
        return max ? max2 : min;
    }
    
    /** Data가 비어있는 상태 확인하는 메서드 */
    public final boolean isNullData() {
        // True only when no data series was added at all; added series that are null or all null
        // do not count as empty.
        return m_dataValues.size() == 0;
    }

    /**
     * 주어진 시리즈의 데이터 중 0 이 아닌 값이 없으면 true를 반환한다.
     * @param seriesIndex
     */
    public final boolean isZeroSeriesData(int seriesIndex) {
        // Null series, an empty array and all-null cells all count as zero data.
        boolean retVal = true;
        Double[] data = this.get((byte) 0, seriesIndex, false);
        if (data != null) {
            for (int i = 0, s = data.length; i < s; i++) {
                if (data[i] != null && data[i].doubleValue() != 0) {
                    return false;
                }
            }
        }
        return retVal;
    }

    /** 시리즈 안에 있는 데이터가 비어있는 상태를 확인 하는 메서드 */
    public final boolean isNullSeriesData(int seriesIndex) {
        return get((byte) 0, seriesIndex, false) == null;
    }
    
    /** 카테고리 안의 데이터가 비어있는 상태를 확인 하는 메서드 */
    public final boolean isNullData(int seriesIndex, int categoryIndex) {
        return get((byte) 0, seriesIndex, categoryIndex, false) == null;
    }
    
    /**
     * Stack 차트인지 유무를 반환한다.
     */
    public final boolean isStackType() {
        return (m_type & 1) == 1;
    }
    
    /**
     * Percent Stack 차트인지 유무를 반환한다.
     */
    public final boolean isPercentType() {
        return (m_type & 2) == 2;
    }
    
    /**
     * ColumnBarType 차트인지 유무를 반환한다.
     */
    private boolean isColumnBarType() {
        return (this.m_type & 4) == 4;
    }
}
