package com.tf.show.filter.xml.im;

import com.tf.drawing.FillFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaCorrection;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 테이블 스타일의 scrgbClr 요소를 파싱하기 위해 사용되는 클래스  
 * 
 */
final class ScrgbClrAction extends TableStyleTagActions {

    /**
     * 생성자
     * @param  param1 엘리먼트
     * @param parent 부모 엘리먼트
     * @param reader 테이블 리더
     */ 
    public ScrgbClrAction(String param1, TableStyleTagActions parent, TableStyleReader reader) {
        super(param1, parent, reader);
    }

	public final void start(Attributes atts) throws SAXException {	
		
		String rAtt =  atts.getValue("r");
		String gAtt =  atts.getValue("g");
		String bAtt =  atts.getValue("b");
		
		int rValue = 0;
		int gValue = 0;
		int bValue = 0;
		
		// A missing attribute or a non-integer value throws NumberFormatException here, and there
		// is no default.
		rValue = Integer.valueOf(rAtt).intValue();
		gValue = Integer.valueOf(gAtt).intValue();
		bValue = Integer.valueOf(bAtt).intValue();
		
		// The scRGB values are linear percentages in thousandths of a percent; they are gamma
		// corrected to 0..1, as the DrawingML reader does, for java.awt.Color.
		Color rgbColor = new Color(GammaCorrection.applyGamma(rValue), GammaCorrection.applyGamma(gValue),
				GammaCorrection.applyGamma(bValue));
		MSOColor msoColor = new MSOColor(rgbColor);

		
		// The grandparent is checked because the colour sits inside a fill element under tcTxStyle
		// or tblBg; any other owner goes to display().
		if(parent.parent.localName.equals("tcTxStyle")) {
			
			SimpleAttributeSet set = this.reader.getFontStyleContext();
			
			
			FillFormat fillFormat = new FillFormat();
			fillFormat.setColor(msoColor);
			
			ShowStyleConstants.setFillFormat(set, fillFormat);
		} else if(parent.parent.localName.equals("tblBg")) {
			this.reader.getTableStyle().setBackgroundFillColor(msoColor);
		} else {
			display();
		}
	}
}
