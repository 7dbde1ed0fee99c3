/*
 * Chart text node: it wraps a TextDoc, paints through a TextFrameView and prepares an
 * AttributedChartText describing what to draw. calcTextInfo creates that object once and then
 * refreshes it in place with the document's current text, colour, alignment, rotation and runs.
 * The font index seen at construction is kept, and each call to changeFontSizeScale passes that
 * original index to the font manager.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.Node;
import com.tf.cvchart.doc.TextDoc;
import com.tf.cvchart.doc.rec.FontxRec;
import com.tf.cvchart.view.RootView;
import com.tf.cvchart.view.TextFrameView;
import com.tf.cvchart.view.abs.ChartTextPaintInfo;
import com.tf.cvchart.view.ctrl.text.AttributedChartText;
import com.tf.cvchart.view.ctrl.util.IChartFontResizable;
import com.tf.cvchart.view.util.CVChartUtils;
import com.tf.spreadsheet.doc.format.CellFontMgr;

import java.awt.Rectangle;

/**
 * 차트의 텍스트 요소를 나타낸다. 그리고 TextFrameView를 가지고 있다.
 */
public class TextFrame extends AbstractNode implements IChartFontResizable{
   
    public boolean autoColor;
    public AttributedChartText attrChartText;
    public ChartTextPaintInfo  chartTextPaintInfo;
    
    public byte m_usage;
    
    private short initialFontIndex;
    
    /**
     * TextFrame을  생성한다.
     * 
     * @param node 이 TextFrame의 Doc
     * @param parent 이 TextFrame의 parent
     */
    public TextFrame(Node node, AbstractNode parent) {
        super(node, parent);
        // Captured before any rescaling so changeFontSizeScale has a fixed base.
        this.initialFontIndex = TextDoc.getFontIndex((TextDoc) model);
        
        // autoColor falls back to false when there is no document or no text record.
        if ((TextDoc)this.model != null 
                && ((TextDoc)this.model).textRec != null) {
            autoColor = ((TextDoc)this.model).textRec.isAutoColor;
        } else {
            autoColor = false;
        }
        this.painter = new TextFrameView(this);
        
        
    }
    
    /**
     * Text info를 계산한다.
     */
    public final void calcTextInfo() {

        RootView rootView = getRootView();
        TextDoc textDoc = (TextDoc) this.model;

        boolean isWrap = false;

        // The paint info is fetched from the root view once and then cached.
        if (this.chartTextPaintInfo == null) {
            this.chartTextPaintInfo = rootView.getChartTextPaintInfo();
        }
        
        String textString = getText();
        // Created only on the first call; later calls update the same object.
        if (this.attrChartText == null){
            this.attrChartText = new AttributedChartText(textString);
        } else {
            this.attrChartText.m_text = textString;
        }
        
        this.attrChartText.m_colorIndex = TextDoc.getFontColorIndex((TextDoc) this.model);
        this.attrChartText.m_hAlign = ((TextDoc) this.model).textRec.horizonAlign;
        this.attrChartText.m_vAlign = ((TextDoc) this.model).textRec.verticalAlign;
        this.attrChartText.m_rotation = ((TextDoc) this.model).textRec.rotation;
        
        this.attrChartText.m_textRuns = textDoc.textRuns;
        
        // 이 용도의 텍스트는 줄바꿈한다.
        switch (m_usage) {
            // Usages 6, 9, 10 and 11 switch wrapping on; other usages leave m_isWrap as it already
            // was.
            case 6:
            case 9:
            case 10:
            case 11:
                isWrap = true;
                break;
        }
        
        if (isWrap) {
        	this.attrChartText.m_isWrap = true;
        }
    }

    public String getText() {
    	return CVChartUtils.getTextString((TextDoc) model, getRootView());
    }
    
    public final short getFontIndex() {
        return TextDoc.getFontIndex((TextDoc) model);
    }
    
    public final TextDoc getTextDoc() {
        return (TextDoc)model;
    }

    /**
     * TextFrame의 외곽선을 구한다.
     * 
     * @return TextFrame의 bounds
     */
    public Rectangle getTextBounds() {
        return getBounds();
    }
    
    // 처음 font index를 기준으로 font 크기를 scale만큼 바꾼다.
    public final void changeFontSizeScale(CellFontMgr mgr, final float scale) {
    	// Nothing changes unless the document allows font auto-scaling and has a font record.
    	if (!TextDoc.isFontAutoScaling(this.getTextDoc())) {
    		return;
    	}
    	
    	FontxRec pFont = this.getTextDoc().fontIndex;
    	if (pFont != null) {
    		// Because the base is the original index, a second call with the same scale asks the
    		// manager for the same result instead of scaling an already scaled font.
    		pFont.fontIndex = mgr.changeFontSize(this.initialFontIndex, scale);
    	}
    }
}
