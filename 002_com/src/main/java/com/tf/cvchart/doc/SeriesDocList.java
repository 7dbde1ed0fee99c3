package com.tf.cvchart.doc;

import java.util.ArrayList;

/**
 * 시리즈에 대한 정보를 가지고 있는 개체. <br>
 * 시리즈와 그에 딸린 추세선, 에러바, 데이터 레이블 정보를 함께 관리한다.
 */
public final class SeriesDocList {
    /** 
     * 시리즈의 index에 따라 정렬되어 있는 리스트.<br>
     * 해당 시리즈의 레퍼런스가 있음. <br> 
     * ex) seriesList[0] : 0번째 시리즈 레퍼런스 <br>
     */  
    ArrayList seriesList = new ArrayList();
    /** 에러바 리스트 */
    ArrayList errorBarList = new ArrayList(); 
	/** 트랜드라인 리스트 */
	ArrayList trendLineList = new ArrayList();
	/** 데이터 레이블 텍스트 리스트 */
	ArrayList dataLabelTextList = new ArrayList();
	/** 데이터 레이블 서식 리스트 */
	ArrayList dataLabelList = new ArrayList();

	/** trendline 추가된 시리즈의 정보를 저장하는 리스트 */
    public ArrayList trendLineAddition = new ArrayList();    
    
    /**
     * 생성자.
     */
    protected SeriesDocList() {
    }
    
    /**
     * 데이터 레이블의 정보를 저장한다. 저장하기 전에 이전에 그 시리즈, 그 포인트의 데이터 레이블이 있었다면 새로운 것으로 
     * replace해 준다. 
     * 
     * @param dataLabelDoc
     */
    protected final void addDataLabelDoc(DataLabelDoc dataLabelDoc) {
        
        //이전에 그 시리즈, 그 포인트에 대한 데이터 레이블이 있었으면,        
        DataLabelDoc deletingDataLabelList = getDataLabelAt(dataLabelDoc.wrapTextDoc.attachedInfo.linkVariable1, 
                                                           dataLabelDoc.wrapTextDoc.attachedInfo.linkVariable2);

        // A label already stored for the same series and category is overwritten in place, so each
        // series/category pair keeps at most one format entry and its list position.
        if(deletingDataLabelList != null) {
            int idx = dataLabelList.indexOf(deletingDataLabelList);
            dataLabelList.set(idx, dataLabelDoc);
            
        } else {
            dataLabelList.add(dataLabelDoc);
        }
    }
      
    /**
     * 데이터 레이블에 해당하는 텍스트 정보를 저장한다. 저장하기 전에 이전에 그 시리즈, 그 포인트의 데이터 레이블이 있었다면 
     * 새로운 것으로 replace해 준다. 
     * 
     * @param textDoc
     */
    protected final void addDataLabelTextDoc(TextDoc textDoc) {
        
        // Both lookups use the incoming text's series and category; getDataLabelTextAt falls back
        // to a format's wrapped text, so textDoc2 can be a text that lives only inside a
        // DataLabelDoc.
        DataLabelDoc formatDoc = getDataLabelAt(textDoc.attachedInfo.linkVariable1, textDoc.attachedInfo.linkVariable2);
        TextDoc textDoc2 = getDataLabelTextAt(textDoc.attachedInfo.linkVariable1, textDoc.attachedInfo.linkVariable2);

        // When the existing text is the one wrapped by a format entry, that format is dropped and
        // the new text goes to the text list instead, since it is not an element of
        // dataLabelTextList and set could not find it.
        if(textDoc2 != null) {
            //formatDoc가 있는 상태에서, 새로운 textDoc가 들어왔다면 변경 가능. 
            if((formatDoc != null) && (formatDoc.wrapTextDoc == textDoc2)) {                
                dataLabelList.remove(formatDoc);
                dataLabelTextList.add(textDoc);
                
            } else {
                // Here textDoc2 came from dataLabelTextList itself, so indexOf finds it and the
                // new text takes its position.
                int idx = dataLabelTextList.indexOf(textDoc2);
                dataLabelTextList.set(idx, textDoc);
            }
            
        } else {
            dataLabelTextList.add(textDoc);
        }
    }
    
    /**
     * 시리즈를 삭제. <br>
     *  - 트랜드, 에러바를 재정비. <br>
     *  - 데이터레이블, 레이블 서식 재정비. <br>
     *  - 시리즈서식, 포인트서식 재정비. <br>
     * @param seriesDoc
     */
    protected final void removeSeries(SeriesDoc seriesDoc) {
        //삭제하려는 시리즈의 인덱스. 
        int targetSeriesIndex = seriesList.indexOf(seriesDoc);        
        // A series that is not in the list (index -1) leaves every list untouched.
        if(targetSeriesIndex >= 0) {        
            
            /*** 리스트에서 삭제한다.(trendLine, errorbar, datalabel text, datalabel) ***/
            removeArrayList(trendLineList, getTrendLineListAt(targetSeriesIndex));
            removeArrayList(errorBarList, getErrorBarListAt(targetSeriesIndex));
            // Label texts and formats are matched by linkVariable1 of the text (type 3) or of the
            // wrapped text (type 2), not by the trend/error-bar series index.
            removeArrayList(dataLabelTextList, getPartOfArrayList(dataLabelTextList, targetSeriesIndex, (byte) 3));
            removeArrayList(dataLabelList, getPartOfArrayList(dataLabelList, targetSeriesIndex, (byte) 2));            
            
            //뒤의 series의 인덱스를 1씩 감소시킨다. 
            int seriesCount = seriesList.size();
            // This runs before the series is removed, so seriesCount still includes it; entries of
            // the removed series are already gone, so only later series move down by one.
            if ((seriesCount - targetSeriesIndex) != 0) {                
                // Trend lines and error bars use type 1, which writes i + operator + 1 into
                // m_sSeriesIndex; removing series 2 of 4 turns index 3 into 3.
                shiftSeriesIndex(targetSeriesIndex, -1, seriesCount, trendLineList, (byte) 1);
                shiftSeriesIndex(targetSeriesIndex, -1, seriesCount, errorBarList, (byte) 1);
                shiftSeriesIndex(targetSeriesIndex, -1, seriesCount, dataLabelList, (byte) 2);
                shiftSeriesIndex(targetSeriesIndex, -1, seriesCount, dataLabelTextList, (byte) 3);
            }
            
            //시리즈 리스트에서 시리즈 삭제하기 
            seriesList.remove(targetSeriesIndex);

            //시리즈의 시리즈 인덱스를 변경해야 하는 것 모두 변경함
            seriesCount = seriesList.size();
            // After removal each remaining series and its point formats are renumbered to their
            // list position, so index i in seriesList and the stored series index agree again.
            for(int i = 0; i < seriesCount; i++) {
                SeriesDoc targetSeries = getSeriesAt(i);
                //시리즈 서식의 시리즈 인덱스 변경
                targetSeries.seriesFormat.resetSeriesIndex((short)i);
                //포인트 서식의 시리즈 인덱스 변경
                int dfListCount = targetSeries.dataFormatList.size();
                for(int j = 0; j < dfListCount; j++) {
                    ((DataFormatDoc)targetSeries.dataFormatList.get(j)).resetSeriesIndex((short)i);
                }
            }
        }
    }

    /**
     * 딸려나온 arrayList 삭제작업. 
     * @param base
     * @param deleting
     */
    private static void removeArrayList(ArrayList base, ArrayList deleting) {
        // Elements are removed by equality one at a time; removing from base never changes
        // deleting, so the loop bound stays valid.
        for(int i = 0; i < deleting.size(); i++) {
            base.remove(deleting.get(i));
        }
    }
    
    /**
     * series 인덱스가 targetIndex 이상인 객체들의 series 인덱스를 <br>
     * operator 만큼 이동시키는 작업을 함.
     * @param targetIndex     
     * @param operator 더해줄 값. targetIndex 이상의 값을 가지고 있는 값들에 대해 모두 +operator가 되어야 함. 
     * @param listLength
     * @param objList 
     * @param linkType 1: 추세선/에러바, 2: 데이터 레이블 서식, 3: 데이터 레이블 텍스트
     */
    private void shiftSeriesIndex(int targetIndex, int operator, int listLength, ArrayList objList, byte linkType) {
        
        //인덱스별 객체리스트를 임시저장할 배열.
        ArrayList[] shiftList = new ArrayList[listLength - targetIndex];
        
        //shiftList로 복사 작업
        for(int i = targetIndex; i < listLength; i++) {
            // All matching objects are gathered before any index is changed, so an object just
            // moved to index i-1 cannot be picked up again when i-1 or later is scanned.
            ArrayList tempList = getPartOfArrayList(objList, i, linkType);
            if(tempList.size() > 0) {
                // Empty groups stay null and are skipped in the second pass.
                shiftList[i - targetIndex] = tempList;
            }
        }
        
        //임시저장된 객체에 대해 인덱스를 다른 값으로 변경.
        for(int i = targetIndex; i < listLength; i++) {
            ArrayList tempList = shiftList[i - targetIndex];
            for(int j = 0; ((tempList != null) && j < tempList.size()); j++) {
                switch(linkType) {
                	case 1 :  
	                    //trendline, errorbar
	                    ((SeriesDoc)tempList.get(j)).seriesErrBarTrendIndex.m_sSeriesIndex  = (short)(i + operator + 1);                    
	                    break;
                			                    
                	case 2 :
	                    //데이터 레이블 서식
	                    ((DataLabelDoc)tempList.get(j)).wrapTextDoc.attachedInfo.linkVariable1 = (short)(i + operator);
	                    break;
	                    
                	case 3 :
		                //데이터 레이블 텍스트
		                ((TextDoc)tempList.get(j)).attachedInfo.linkVariable1 = (short)(i + operator);		               
		                break;
                }
            }
        } 
    
    }
     
    /**
     * 해당 series에 해당하는 추세선만 남겨놓은 ArrayList를 만들어서 리턴한다.
     * 
     * @param seriesIndex 해당하는 series의 index
     * @return 해당하는 series에 해당하는 추세선들
     */
    protected final ArrayList getTrendLineListAt(int seriesIndex) {        
        return getPartOfArrayList(trendLineList, seriesIndex, (byte) 1);
    }

    /**
     * 해당 series에 해당하는 에러 바만 남겨놓은 ArrayList를 만들어서 리턴한다.
     * 
     * @param seriesIndex 해당하는 series의 index
     * @return 해당하는 series에 해당하는 에러 바들
     */
    protected final ArrayList getErrorBarListAt(int seriesIndex) {
        return getPartOfArrayList(errorBarList, seriesIndex, (byte) 1);
    }
    
    /**
     * 해당 linkType의 정보 중 해당 series에 속하는 것만 남겨놓은 ArrayList를 만들어서 리턴한다.
     * 
     * @param fromList 분야별로 나눠지지 않은 리스트 
     * @param seriesIndex 해당하는 series의 index
     * @param linkType 1: 추세선/에러바, 2: 데이터 레이블 서식, 3: 데이터 레이블 텍스트
     * @return 해당하는 series에 해당하는 정보
     */
    private ArrayList getPartOfArrayList(ArrayList fromList, int seriesIndex, byte linkType) {
        
        ArrayList retList = new ArrayList();
        
        for(int i = 0; i < fromList.size(); i++) {
            switch(linkType) {
                case 1 :
                    //trendline, errorbar
                    SeriesDoc nowTrendLine = (SeriesDoc)fromList.get(i);
                    if(nowTrendLine.isBelongingTheSeries(seriesIndex)) {
                        retList.add(nowTrendLine);
                    }
                    break;
                    
                case 2 :
                    //데이터 레이블 서식
                    //데이터 레이블의 서식은 TextDoc의 wrap에 의해 한번 더 감싸진다. (dataLabelDoc -> wrapTextDoc -> AttachedInfo)
                    DataLabelDoc nowDataLabelList = (DataLabelDoc)fromList.get(i);
                    TextDoc textDoc = nowDataLabelList.wrapTextDoc;
                    // A format without a wrapped text belongs to no series and is never returned.
                    if((textDoc != null) && textDoc.isBelongingTheSeries(seriesIndex)) {
                        retList.add(nowDataLabelList);
                    }                    
                    break;
                    
                case 3 :
	                //데이터 레이블 텍스트
	                TextDoc nowDataLabelTextList = (TextDoc)fromList.get(i);
	                if(nowDataLabelTextList.isBelongingTheSeries(seriesIndex)) {
	                    retList.add(nowDataLabelTextList);
	                }	               
	                break;
            }
        }
        // Always a new list, empty when nothing matches, so callers may iterate it and
        // removeArrayList may use it while the source list changes.
        return retList;
    }
    
    /**
     * 해당 series, category에 해당하는 데이터 레이블 서식(DataLabelDoc)을 리턴한다.
     * 
     * @param seriesIndex 해당하는 series의 index
     * @param categoryIndex 해당하는 category의 index
     * @return 해당하는 series, category에 해당하는 데이터 레이블 서식, 없으면 null
     */    
    protected final DataLabelDoc getDataLabelAt(int seriesIndex, int categoryIndex) {
        
        for(int i = 0, size = dataLabelList.size(); i < size; i++) {
            DataLabelDoc nowDataLabel = getDataLabelAt(i);
            // The first matching format wins; addDataLabelDoc keeps at most one per
            // series/category pair.
            if((nowDataLabel.wrapTextDoc != null) && nowDataLabel.wrapTextDoc.isBelongingTheSeriesAndCategory(seriesIndex, categoryIndex)) {
                return nowDataLabel;
            }
        }        
        return null;
    }

    /**
     * 해당 series에 해당하는 데이터 레이블의 텍스트만 받는다.
     * 
     * @param seriesIndex 해당하는 series의 index
     * @return 해당하는 series에 해당하는 텍스트 정보 
     */    
    protected final TextDoc getDataLabelTextAt(int seriesIndex) {
        return getDataLabelTextAt(seriesIndex, -1);
    }
    
    /**
     * 해당 series, category에 해당하는 데이터 레이블의 텍스트만 받는다.
     * 
     * @param seriesIndex 해당하는 series의 index
     * @param categoryIndex 해당하는 category의 index
     * @return 해당하는 series, category에 해당하는 텍스트 정보 
     */
    protected final TextDoc getDataLabelTextAt(int seriesIndex, int categoryIndex) {
        // Any category below -1 is treated as -1, the value the one-argument overload passes for a
        // label of the whole series.
        if(categoryIndex < -1) {
            categoryIndex = -1;
        }
        
        for(int i = 0, size = dataLabelTextList.size(); i < size; i++) {
            TextDoc nowDataLabelTextDoc = getDataLabelTextByOrder(i);
            if(nowDataLabelTextDoc.isBelongingTheSeriesAndCategory(seriesIndex, categoryIndex)) {
                return nowDataLabelTextDoc;
            }
        }
        
        // With no stand-alone text, the text wrapped by a format for the same series and category
        // is returned, so the result may belong to dataLabelList rather than dataLabelTextList.
        DataLabelDoc dataLabelDoc = getDataLabelAt(seriesIndex, categoryIndex);
        return (dataLabelDoc != null) ? dataLabelDoc.wrapTextDoc : null;
    }    

    /**
     * 시리즈 인덱스로부터 해당하는 SeriesDoc을 받는다.
     * 
     * @param index 해당하는 시리즈의 index
     * @return 해당하는 index의 SeriesDoc, 시리즈가 없으면 null
     */
    protected final SeriesDoc getSeriesAt(int index) {
        // An empty list yields null for any index; a non-empty list with an out-of-range index
        // still throws from ArrayList.get.
        return seriesList.size() == 0 ? null : (SeriesDoc) seriesList.get(index);
    }

    /**
     * 전체 리스트 중 서식 인덱스로부터 해당하는 라벨 서식 DataLabelDoc을 받는다.
     * 
     * @param index 해당하는 서식의 index
     * @return 해당하는 서식의 index에 해당하는 DataLabelDoc
     */    
    protected final DataLabelDoc getDataLabelAt(int index) {
        return (DataLabelDoc) dataLabelList.get(index);
    }

    /**
     * 전체 리스트 중 순서 인덱스로부터 해당하는 라벨 텍스트 정보를 받는다.
     * 
     * @param index 해당하는 텍스트의 index
     * @return 해당하는 index의 TextDoc
     */
    protected final TextDoc getDataLabelTextByOrder(int index) {
        return (TextDoc) dataLabelTextList.get(index);
    }

    /**
     * 전체 시리즈 개수를 카운트한다.
     * 
     * @return 시리즈 + 트랜드라인 + 에러바의 개수 
     */
    protected final int getAllCountsOfSeries() {
        // Trend lines and error bars are counted as series entries too.
        return seriesList.size() + errorBarList.size() + trendLineList.size();
    }
      
}
