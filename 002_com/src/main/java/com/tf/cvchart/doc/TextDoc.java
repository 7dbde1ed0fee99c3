package com.tf.cvchart.doc;

import com.tf.cvchart.doc.rec.AIRec;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.doc.rec.ObjectLinkRec;
import com.tf.cvchart.doc.rec.PosRec;
import com.tf.cvchart.doc.rec.SeriesTextRec;
import com.tf.cvchart.doc.rec.TextRec;
import com.tf.spreadsheet.doc.text.Strun;

import java.util.ArrayList;

/**
 * 텍스트에 관한 레코드 모음. (텍스트, 폰트, 위치) 
 *
 */
public final class TextDoc extends NodeDoc {

    /** 텍스트 레코드 정보 */
    public TextRec textRec;
    
    /** 위치와 관련된 정보 */
    public PosRec posRec;
    
    /** 폰트 인덱스 레코드 */
    public FontxRec fontIndex;
    
    /** 텍스트 런(구간별 폰트) 정보 */
    public Strun[] textRuns;
    
    /** 텍스트의 수식(연결) 정보 */
    public AIRec textFormula;
    
    /** 시리즈 텍스트 정보 */
    public SeriesTextRec seriesTextRec;
    
    /** 레이아웃, 위치 정보 등 */
    public FrameDoc textFrameDoc;
    
    /** 텍스트가 연결된 대상 정보 */
    public ObjectLinkRec attachedInfo;
    
    /** 데이터 레이블의 정보. 텍스트에 서식정보가 딸려온 것이다. */
    public DataLabelDoc dataLabelDoc;
    
    /**
     * 초기화작업.
     */
    public TextDoc(ChartDoc root) {
        this(root, new TextRec());
    }
    
    public TextDoc(ChartDoc root, TextRec textRec) {
        // New text defaults to position record values 2, 2 and a formula record built from 0;
        // attachedInfo stays null, so the text belongs to no series until one is linked.
        this(root, textRec, new PosRec((short) 2, (short) 2), new AIRec((byte) 0));
    }
    
    public TextDoc(ChartDoc root, TextRec textRec, PosRec posRec, AIRec textFormula) {
    	super(root);
        this.textRec = textRec;
        this.posRec = posRec;
        this.textFormula = textFormula;
    }

    
    /**
     * FontxRec에 해당하는 정보 set
     * 
     * @param fontIndex
     */
    public final void setFontxRec(FontxRec fontIndex) {    	
        this.fontIndex = fontIndex;
    }

    /**
     * FontxRec에 해당하는 정보 get
     * @return
     */
    public final FontxRec getFontxRec() {
        return fontIndex;
    }

    /**
     * 텍스트박스에 해당하는 정보 set(frame)
     * 
     * @param frame
     */
    public final void setTextFrame(FrameDoc frame) {
        this.textFrameDoc = frame;
    }

    /**
     * 텍스트박스에 해당하는 정보 get
     * @return
     */
    public final FrameDoc getTextFrame() {
        return textFrameDoc;
    }
   
    /**
     * attachedInfo를 반환한다.
     * @return
     */
    public final ObjectLinkRec getAttachedInfo() {
        return attachedInfo;
    }
    
    private short getFontIndex() {
        // -1 means no FontxRec; getFontIndex(TextDoc) uses it to move on to the next source.
        return (fontIndex != null) ? fontIndex.fontIndex : (short) -1;
    }
    
    private short getFontColorIndex() {
        // The color counts only when a FontxRec is present, so a text without one falls back like
        // the font index does.
        return (textRec != null && fontIndex != null)? textRec.colorIndex: (short) -1;
    }
    
    public final short getTextRotation() {
        return textRec.rotation;
    }    
    
    /**
     * 속하는 시리즈의 인덱스를 받아왔을 때, 해당 시리즈 인덱스에 속하는지를 리턴한다.
     * @param seriesIndex
     * @return
     */
    public final boolean isBelongingTheSeries(int seriesIndex) {
        return (attachedInfo != null && attachedInfo.linkVariable1 == seriesIndex);
    }
    
    /**
     * 속하는 시리즈의 인덱스, 카테고리의 인덱스를 받아왔을 때, 해당 시리즈/카테고리 인덱스에 속하는지를 리턴한다.
     * @param seriesIndex
     * @param categoryIndex
     * @return
     */
    public final boolean isBelongingTheSeriesAndCategory(int seriesIndex, int categoryIndex) {
        return (attachedInfo != null && attachedInfo.linkVariable1 == seriesIndex && attachedInfo.linkVariable2 == categoryIndex);
    }
    
    /**
     * 현재 텍스트에 대해 폰트 index를 얻어온다. 
     * 없으면 같은 대상에 연결된 텍스트, 기본 텍스트 순으로 찾는다.
     * @param textDoc
     * @return 폰트 인덱스, 찾지 못하면 0을 리턴한다.
     */
    public static short getFontIndex(TextDoc textDoc) {        
        short result = (short) -1;
        // The root is dereferenced before the null check below, so a null textDoc fails here with
        // NullPointerException.
        TextDoc defaultText = textDoc.root.getDefaultText();
        
        if (textDoc != null) {
            result = textDoc.getFontIndex();

        }
        
        if (result == -1) {            
            // A text linked to the same object, series and category may supply the font; the first
            // such text in the root list is used, which can be textDoc itself.
            TextDoc additionalTextDoc = getAdditionalTextDoc(textDoc);
            if (additionalTextDoc != null) {
                result = additionalTextDoc.getFontIndex();
                if (result != -1) {
                    return result;
                }
            }
            result = defaultText.getFontIndex();
            // Zero is the final fallback when neither this text, a linked text nor the default
            // text has a FontxRec.
            result = (result != -1) ? result : (short)0;
        }
        return result; 
        
    }

    private static TextDoc getAdditionalTextDoc(TextDoc textDoc) {
        
        ArrayList list = textDoc.root.getTextDocList();        
        
        if (list != null) {
            for (int i = 0; i < list.size(); i ++) {
                TextDoc doc = (TextDoc)list.get(i);
                // All three link fields must match, and texts without attachedInfo never match, so
                // an unlinked text finds nothing here.
                if (doc != null &&
                        doc.attachedInfo != null && 
                        textDoc.attachedInfo != null && 
                        doc.attachedInfo.linkObject == textDoc.attachedInfo.linkObject && 
                        doc.attachedInfo.linkVariable1 == textDoc.attachedInfo.linkVariable1 &&
                        doc.attachedInfo.linkVariable2 == textDoc.attachedInfo.linkVariable2) {
                    return doc;
                }
            }
        }
        
        return null;        
    }
    
    /**
     * 현재 텍스트에 대해 폰트color를 얻어온다.
     * 없으면 같은 대상에 연결된 텍스트, 기본 텍스트 순으로 찾는다.
     * @param textDoc
     * @return
     */      
    public static short getFontColorIndex(TextDoc textDoc) {        
        short result = (short) -1;
        TextDoc defaultText = textDoc.root.getDefaultText();
        if (hasFontxRec(textDoc)) {
            result = textDoc.getFontColorIndex();
        } else {
            TextDoc additionalTextDoc = getAdditionalTextDoc(textDoc);
            if (additionalTextDoc != null && hasFontxRec(additionalTextDoc)) {
                result = additionalTextDoc.getFontColorIndex();
            } else {
                // Unlike the font index, the default text's color is used even if the default has
                // no FontxRec.
                result = defaultText.textRec.colorIndex;
            }
        }
        return result;

    }
    
    public static boolean hasFontxRec(TextDoc textDoc) {
        return (textDoc != null && textDoc.fontIndex != null);
    }
    
    
    
    public static boolean isTextExist(TextDoc textDoc) {
        return textDoc != null && textDoc.seriesTextRec != null;
    }
    
    /**
     * 텍스트의 폰트 자동 크기조절 여부를 얻어온다.
     * FontxRec이 없으면 기본 텍스트의 것을 사용한다.
     * @return 자동 크기조절 여부
     */
    public static boolean isFontAutoScaling(TextDoc textDoc) {
        TextDoc defaultText = 
            textDoc.root.getDefaultText();
        
        FontxRec fontxRec = (textDoc.fontIndex != null) ? textDoc.fontIndex : defaultText.fontIndex;
        // With no FontxRec anywhere, auto scaling is taken as on.
        return (fontxRec == null) ? true : fontxRec.isAutoScaling;
    }
    
 
    /**
     * 텍스트복사.
     * @return
     */
    @Override
    public final Object clone(ChartDoc newRoot) {
        // The copy is built on newRoot, and frame and data label are cloned against newRoot so
        // nested objects belong to the new chart.
        TextDoc retDoc = new TextDoc(newRoot);        
        retDoc.textRec = (TextRec)textRec.clone();
        retDoc.posRec = (PosRec)posRec.clone();
        if (fontIndex != null) {
            retDoc.fontIndex = (FontxRec)fontIndex.clone();
        }
        if (textRuns != null) {
            retDoc.textRuns = new Strun[textRuns.length];
            for (int i = 0; i < textRuns.length; i ++) {
                // Each run becomes a new Strun built from the original's m_sRunStart and
                // m_sFontIndex, so the copy shares no run objects with the source.
                retDoc.textRuns[i] = new Strun(textRuns[i].m_sRunStart, textRuns[i].m_sRunStart, textRuns[i].m_sFontIndex);
            }
        }
        // textRec, posRec and textFormula are cloned without null checks; the constructors always
        // set them.
        retDoc.textFormula = (AIRec)textFormula.clone();
        if (seriesTextRec != null) {
            retDoc.seriesTextRec = (SeriesTextRec)this.seriesTextRec.clone();
        }        
        if (textFrameDoc != null) {
            retDoc.textFrameDoc = (FrameDoc)textFrameDoc.clone(newRoot);
        }
        if (attachedInfo != null) {
            retDoc.attachedInfo = (ObjectLinkRec)attachedInfo.clone();
        }
        if (dataLabelDoc != null) {
            retDoc.dataLabelDoc = (DataLabelDoc)dataLabelDoc.clone(newRoot);
        }        
        return retDoc;
    }

}
