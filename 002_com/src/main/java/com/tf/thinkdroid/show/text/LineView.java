package com.tf.thinkdroid.show.text;

import android.graphics.Paint;

import com.tf.drawing.IShape;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowTextUtils;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.show.ShowUtils;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.Vector;

public final class LineView extends AbstractView {
    float mAscent;
    float mDescent;
    int mStartOffset;
    int mEndOffset;
    
    float mTextX;
    
    float mRealWidth; 
    
    float mBulletX;
    
    private int mNumSpaces = 0;
    
    
    private int lastRunIdxOfNonspace = -1;
    
    Hashtable<Integer, Float> widths = new Hashtable<Integer, Float>();
    
    private Vector<RunView> mChildren;
    
    public LineView(AbstractView parent) {
        super(parent, parent.getElement());
    }

    private static String convertSymbolText(String text) {
        char[] texts = text.toCharArray();
        char[] converted = new char[texts.length];
        for (int i = 0; i < texts.length; ++i) {
            if (((texts[i] >= 'a') && (texts[i] <= 'z')) || ((texts[i] >= 'A') && (texts[i] <= 'Z'))) {
                char[] temp = SymbolConverter.convertSymbol(texts, i, 1);
                converted[i] = temp[i];
            } else {
                converted[i] = texts[i];
            }
        }
        
        return String.valueOf(converted);
    }
    
    private RunView get(int index) {
        return (index < 0 || index >= size()) ? null : mChildren.get(index);
    }

    private float getBaseline(float y) {
        return ShowUtils.twipToPixel(y + getZoomedAscent()); 
    }
    
    private float getRunViewWidth(int runViewIdx, boolean includeLineEndChar) {
    	float width = 0.0f;
    	try {
	    	RunView runView = get(runViewIdx);
	        Attr attr = runView.attr;

	        Element thisElement = getElement();

	        int offset = thisElement.getStartOffset() + runView.startOffset;
	        int len = runView.endOffset + offset - runView.startOffset;
	        if(len <= getDocument().getLength()) {

	            String text = getDocument().getText(offset, runView.endOffset - runView.startOffset);
	            
	            AttributeSet as = thisElement.getAttributes();
	            
	            int align = ShowStyleConstants.getAlignment(as);
	
	            if(attr.isAllCaps()) {
	                text = text.toUpperCase();
	            }
	            
	            if(SymbolConverter.isSymbolFont(attr.getFontName())) {
	                text = convertSymbolText(text);
	            }
	            
	            if(text.length() > 0 && text.charAt(0) == '\t') {
	                float w = 0.0f;
	                
	                int i = runView.startOffset - mStartOffset;
	                
	                if (widths.containsKey(i)) {
	                    w = ShowUtils.twipToPixel(widths.get(i));
	                }
	                
	                width = w;

	            } else if(text.length() > 0 && !Renderer.isLineEndChar(text.charAt(0))) {
	                
	                if(isWrapText() && align == 4 && runViewIdx < this.lastRunIdxOfNonspace) {
	    	            float w = ShowUtils.twipToPixel((getWidth() - ParagraphView.LINE_MARGIN - mRealWidth - mTextX) / mNumSpaces);
	    	            width = 0;
	    	            for(int i = 0; i < text.length(); i++) {
	    	            	width += attr.getStringWidth(text.substring(i, i+1));
	    	                width += Math.max(w, 0.0f);
	    	            }
	                } else if(isWrapText() && align == 3 && runViewIdx < this.lastRunIdxOfNonspace &&
	                        thisElement.getEndOffset() > getEndOffset() && (text.charAt(0) == ' ')) {
	                    width = attr.getStringWidth(text);
	                    float w = ShowUtils.twipToPixel((getWidth() - ParagraphView.LINE_MARGIN - mRealWidth - mTextX) / mNumSpaces);
	                    width += Math.max(w, 0.0f);
	                } else {
	                    width = attr.getStringWidth(text);
	                }
	            } else if(text.length() > 0 && includeLineEndChar && Renderer.isLineEndChar(text.charAt(0))) {
	                width = attr.getStringWidth("\u00b6");
	            }
	            
	        }
    	} catch(BadLocationException ble) {
    		ble.printStackTrace();
    	}

        return width;
    }

    private float getRunViewX(int runViewIdx, float x, boolean isViewToModel) {
        float runX = ShowUtils.twipToPixel(mTextX);
        
        for (int i = 0; i < runViewIdx; i++) {
        	float curRunWidth = getRunViewWidth(i, isViewToModel);
            
        	runX += curRunWidth;
        }
        
        return x + runX;
    }
    
    private Range getTopOrBottomPosition(Range pos) {
        AbstractView child = this;
        float x = 0.0f;
        float y = 0.0f;
        float width = 0.0f;
        Position.Bias bias = pos.mMarkBias;

        Rectangle2D.Float nearBounds = getRootView().modelToView(pos.mMark, bias);
        if(nearBounds != null) {
            do {
                x += child.getX();
                y += child.getY();
                child = child.getParent();
            } while(child != null);

            width =  ShowUtils.pixelToTwip(nearBounds.x / getRootView().getZoomFactor());
            
            return viewToModel(x, y, width, y);
        }

        return null;
    }
    
    private UnderlinePainter.UnderlineInfo getUnderlineInfo(int runViewIndex, float x, float y) {
    	UnderlinePainter.UnderlineInfo currentInfo = null;

        RunView runView = get(runViewIndex);
        Attr attr = runView.attr;
        
        float zoomFactor = getRootView().getZoomFactor();

        if(attr.getUnderline() != null && attr.getUnderline().mType != 0) {

        	UnderlinePainter.UnderlineInfo info = new UnderlinePainter.UnderlineInfo();

        	x = ShowUtils.twipToPixel(x);

        	info.x = getRunViewX(runViewIndex, x, false);
        	info.width = getRunViewWidth(runViewIndex, false);
        	info.underlineOffset = getBaseline(y) / zoomFactor;
        	info.underlineWeight = attr.getFontSize() / 15f;
        	info.underlineStyle = attr.getUnderline().mType;
        	info.underlineColor = attr.getUnderline().mColor;
        	if (attr.isShadow()) {
                info.shadowType = UnderlinePainter.ShadowType.shadow;
            } else if (attr.isEmboss()) {
                info.shadowType = UnderlinePainter.ShadowType.emboss;
            } else if (attr.isEngrave()) {
                info.shadowType = UnderlinePainter.ShadowType.engrave;
            }
        	
        	currentInfo = info;
        }	
    	return currentInfo;
    }
    
    private float getXOfPosition(float paragraphX, int pos, boolean includeLineEndChar) {
        int runViewIdx = 0;
        for(; runViewIdx < size(); runViewIdx++) {
            if(pos < get(runViewIdx).startOffset + getElement().getStartOffset()) {
                break;
            }
        }
        --runViewIdx;
        
        float runViewX = getRunViewX(runViewIdx, paragraphX, includeLineEndChar); 
        if(runViewIdx >= 0 && get(runViewIdx) != null && get(runViewIdx).startOffset + getElement().getStartOffset() < pos) {
            try {
                
                Attr attr = get(runViewIdx).attr;
                String text = getDocument().getText(get(runViewIdx).startOffset + getElement().getStartOffset(),
                        pos - get(runViewIdx).startOffset - getElement().getStartOffset());
                if(text.length() == 0) {
                    runViewX = 0;
                } else {
                    
                    
                    if(includeLineEndChar && Renderer.isLineEndChar(text.charAt(0))) {
                        text = "\u00b6";
                    }
    
                    if(attr.isAllCaps()) {
                        text = text.toUpperCase();
                    }
                    
                    if(SymbolConverter.isSymbolFont(attr.getFontName())) {
                        text = convertSymbolText(text);
                    }
                    
                    if(ShowStyleConstants.getAlignment(getElement().getAttributes()) == 4) {
                        float w = ShowUtils.twipToPixel((getWidth() - ParagraphView.LINE_MARGIN - mRealWidth - mTextX) / mNumSpaces);
                        for(int i = 0; i < text.length(); i++) {
                            runViewX += attr.getStringWidth(text.substring(i, i+1));
                            runViewX += w;
                        }
                    } else {
                        runViewX += attr.getStringWidth(text);
                    }
                }
            } catch(BadLocationException ble) {
                ble.printStackTrace();
            }
        }
        return runViewX;
    }
    
    private float getZoomedAscent() {
    	return mAscent * getRootView().getZoomFactor();
    }

    private float getZoomedDescent() {
    	return mDescent * getRootView().getZoomFactor();
    }

    private boolean isPaintableSelection(Range r) {
        int p0 = getStartOffset();
        int p1 = getEndOffset();
        
        return r.isSelection() && ((p0 <= r.getStartOffset() && p1 > r.getStartOffset()) || (p0 < r.getEndOffset() && p1 >= r.getEndOffset()) || (p0 >= r.getStartOffset() && p1 <= r.getEndOffset()));
    }
    
    private void load() {
        if(mChildren != null) {
            return;
        }
        mChildren = new Vector<RunView>();
        
        {
            int p0 = getStartOffset();
            int p1 = getEndOffset();
            Element thisElement = getElement();
            
            int pos = thisElement.getStartOffset();
            DefaultStyledDocument doc = getDocument();
            IShape shape = doc.getShapeObject();
            
            try {
                String text;
                while (p0 < p1){
                    
                    final RunView rv = new RunView(); 
                    Element elem = thisElement.getElement(thisElement.getElementIndex(p0));
                    
                    rv.startOffset = p0 - pos;
                    rv.endOffset = Math.min(elem.getEndOffset(), p1) - pos;
                    
                    Attr attr = new Attr();
                    Prop2Attr.convert(shape, elem, attr);
                    rv.attr = attr;
                    
                    mChildren.add(rv);
                    
                    // Track the last run that does not start with a space
                    text = doc.getText(p0, rv.endOffset + pos - p0);

                    if(text.length() > 0 && text.charAt(0) != ' ') {
                        this.lastRunIdxOfNonspace = (mChildren.size() -1);
                    }
                    
                    p0 = rv.endOffset + pos;
                }            
                
                //Calculate num spaces
                if(isWrapText()) {
                    AttributeSet as = thisElement.getAttributes();
                    int align = ShowStyleConstants.getAlignment(as);
                    if(align == 3) {
                        int numSpaces = 0;
                        for(int i = 0; i < lastRunIdxOfNonspace; i++) {
                            if(doc.getText(get(i).startOffset + pos, 1).charAt(0) == ' ') {
                                numSpaces++;
                            }
                        }
                        mNumSpaces = numSpaces;
                    } else if(align == 4) {
                        int numSpaces = 0;
                        //calculate mNumSpaces        
                        int startOffset = getStartOffset();
                        int endOffset = getEndOffset();
                        int count = endOffset - startOffset;

                        text = doc.getText(startOffset, count);

                        int lastChar = -1;
                        for(int i = count-1; i >= 0; i--) {
                            lastChar = text.charAt(i);
                            //Include line feed
                            if(lastChar != ' ' && lastChar != '\n') {
                                break;
                            }
                            numSpaces++;
                        }
                        numSpaces = count - numSpaces-1;
                        mNumSpaces = numSpaces;
                    }
                }

            } catch(BadLocationException ble) {
                ble.printStackTrace();
            }
        
        }
    }
    
    private int size() {
        return mChildren != null ? mChildren.size() : 0;
    }

    @Override
    public Range getBeginPosition() {
        return new Range(getStartOffset(), Position.Bias.Forward, getStartOffset(), Position.Bias.Forward);
    }
    
    @Override
    public Range getBottomPosition(Range pos) {
        return getTopOrBottomPosition(pos);
    }
    
    @Override
    protected float getDefaultTabStop(float pixel) {
        
        float dts = ShowUtils.twipToPixel(getDefaultTabStop()); 
        int n = ((int) pixel / (int) dts + 1);
        pixel = dts * n;
        
        return pixel;
    }
    
    @Override
    public int getEndOffset() {
        return getElement().getStartOffset() + mEndOffset;
    }
    
    @Override
    public Range getEndPosition() {
        return new Range(getEndOffset() - 1, Position.Bias.Forward, getEndOffset() - 1, Position.Bias.Forward);
    }
    
    @Override
    public float getHeight() {
        return mAscent + mDescent;
    }
    
    @Override
    public Range getNextPosition(int direction, Range pos, Range savedPos) {
        
        Range ret = null;
        switch(direction) {
            case 1: {
                
                if(pos.mDot < getEndOffset()-1) {
                    if (getElement().getEndOffset() != getEndOffset() || pos.mDot < getEndOffset()-1) {
                        ret = new Range(pos.mDot + 1, Position.Bias.Forward, pos.mDot + 1, Position.Bias.Forward);
                    }
                }
            }
            break;
            
            case 0: {
                if(pos.mDot != getStartOffset()) {
                    ret = new Range(pos.mDot-1, Position.Bias.Forward, pos.mDot-1, Position.Bias.Forward);
                }
            }
            break;

        }
        
        return ret;
    }

    @Override
    protected float getNextTabWidth(float x, float tabOffset) {
        TabSet tabSet = getCustomTab();
        if (tabSet != null) {
            TabStop tabStop = tabSet.getTabAfter(ShowUtils.pixelToTwip(x));
            if (tabStop != null) {
                return ShowUtils.twipToPixel(tabStop.getPosition()) - x;
            }
        }
        
        float defaultTabStop = this.getDefaultTabStop(x);
        return defaultTabStop - x;
    }

    @Override
    public int getStartOffset() {
        return getElement().getStartOffset() + mStartOffset;
    }
    
    @Override
    public Range getTopPosition(Range pos) {
        return getTopOrBottomPosition(pos);
    }
    
    @Override
    public Rectangle2D.Float modelToView(float x, float y, int pos, Position.Bias bias) {
        load();

        final Rectangle2D.Float ret = new Rectangle2D.Float();
        float zoomFactor = getRootView().getZoomFactor();

        ret.x = getXOfPosition(ShowUtils.twipToPixel((getZoomedX() + x) / zoomFactor), pos, false) * zoomFactor;
        ret.y = ShowUtils.twipToPixel(getZoomedY() + y);
        ret.width = 1;
        ret.height = ShowUtils.twipToPixel(getZoomedHeight());
        return ret;
    }
    
    @Override
    public void paint(Renderer renderer, Rectangle2D allocation, float originX, float originY) {
        
        load();

        int pos = getElement().getStartOffset();
        boolean isTextEmpty = true;
        if(mChildren != null && mChildren.size() > 0) {
            isTextEmpty = false;
        }

        if (!isTextEmpty) {

            float x = originX + getZoomedX();
            float y = originY + getZoomedY();
            float baseline = getBaseline(y);
            float zoomFactor = getRootView().getZoomFactor();
            
            float runX = getRunViewX(0, ShowUtils.twipToPixel(x / zoomFactor), false) * zoomFactor;
            
            DefaultStyledDocument doc = getDocument();
            String text;
            
            for(int i = 0; i < mChildren.size(); i++) {

                RunView en = get(i);
                final Attr attr = en.attr.clone();
                attr.setZoom(zoomFactor);
                renderer.setAttr(attr);
                if (i == 0) {
                    
                    float x0 = ShowUtils.twipToPixel(x);
                    boolean isBulletPainted = false;

                    Element thisElement = getElement();
                    AttributeSet as = thisElement.getAttributes();

                    if (getViewIndex() == 0 && ShowStyleConstants.isBulletOn(as)) {
                        isBulletPainted = true;
                    }
                    
                    IShape shape = getDocument().getShapeObject();
                    if (isBulletPainted && PlaceholderUtil.isTitlePlaceholder(shape)) {
                        if (thisElement.getStartOffset() != 0)
                            isBulletPainted = false;
                    }

                    RootView rootView = getRootView();
                    if (isBulletPainted) {
                        if ((thisElement.getEndOffset() - thisElement.getStartOffset()) == 1) {
                            Range sel = rootView.getSelection().current();
                            if (rootView.getCaret() == null || sel == null || sel.isSelection()) {
                                isBulletPainted = false;
                            } else {
                                int start = getStartOffset();
                                int end = getEndOffset();
                                
                                if (start > sel.getStartOffset() || end <= sel.getEndOffset())
                                    isBulletPainted = false;
                            }
                        }
                    }
                    
                    if(isBulletPainted) {
                        float zf = rootView.getZoomFactor();
                        float paintX = x0 + ShowUtils.twipToPixel(mBulletX) * zf;
                        
                        Attr oldAttr = renderer.attr;
                        Attr newAttr = oldAttr.clone();

                        
                        newAttr.setFontSize(Prop2Attr.getBulletSizeInPixel(thisElement, newAttr.getFontSize()));

                        String fontName = null;
                        char startCh = '\u2022';
                        int kindOfBullet = TextDocumentUtilities.getKindOfBullet(as);
                        
                        AttributeSet runAttr = thisElement.getElement(0).getAttributes();
                        if(ShowStyleConstants.isBulletColorOn(as)) {
                            newAttr.setColor(ShowStyleConstants.getBulletColorIndex(as).toRGBColor(shape).getRGB());
                        } else {
                            
                        	newAttr.setColor(TextDocumentUtilities.getTextColor(runAttr, shape).getRGB());
                        }
                        
                        newAttr.setZoom(zf);
                        switch(kindOfBullet) {
                        case 2:
                            fontName = ShowTextUtils.getFontForNumberedBullet(runAttr, getDocument().getShowFontList());
                            int number = doc.getBulletNumberIndex(thisElement.getStartOffset());
                            
                            text = ShowTextUtils.getNumberedListChar(ShowStyleConstants.getBulletNumberKind(as), 
                                    number);
                            break;
                        default:
                            
                            fontName = ShowTextUtils.getBulletFontName(as, runAttr, getDocument().getShowFontList(), shape); 
                            text = String.valueOf((char) ShowStyleConstants.getBulletChar(as));
                        }
                        
                        
                        newAttr.setFontName(fontName); 
                        renderer.setAttr(newAttr);
                        if (SymbolConverter.isSymbolFont(fontName)){
                            char[] ch = text.toCharArray();
                            
                            char[] temp = SymbolConverter.convertSymbol(ch, 0, ch.length);
                            text = String.valueOf(temp);
                        } else if (fontName.equals("Monotype Sorts")){
                            
                            
                            text = String.valueOf(startCh);
                        }
                        
                        renderer.drawText(text, paintX, baseline, 0);
                        
                        renderer.setAttr(oldAttr);
                    } 

                    /* Paint Selection */
                    Attr oldAttr = renderer.attr;

                    rootView = getRootView();

                    
                    int p0 = getStartOffset();
                    int p1 = getEndOffset();
                
                    float zf = rootView.getZoomFactor();
                                    
                    float startX = ShowUtils.twipToPixel(x / zf);
                    float startY = ShowUtils.twipToPixel(y);
                    float height = ShowUtils.twipToPixel(getZoomedHeight());
                    
                    Selection selection = rootView.getSelection();
                    
                    if(selection.hasSelection()) {
                        Range[] selectedRange = selection.getRanges();
                        Range curSelect = selection.current();
                        for(int j = 0; j < selectedRange.length; j++) {
                            Range selRange = selectedRange[j];
                            if(!isPaintableSelection(selRange)) {
                                continue;
                            }
                            
                            float x1, x2;
                            
                            int paintStart = Math.max(p0, selRange.getStartOffset()); 
                            int paintEnd = Math.min(p1, selRange.getEndOffset());
                            x1 = getXOfPosition(startX, paintStart, true) * zf;
                            x2 = getXOfPosition(startX, paintEnd, true) * zf;
                            float w = x2 - x1;
                            
                            if(selRange.equals(curSelect)) {
                                renderer.setAttr(AttrCache.getHighlightAttr());
                                renderer.fillRect((int)x1, (int)startY, (int)w, (int)height);
                                
                            } else {
                                renderer.setAttr(AttrCache.getNotFocusedAttr());
                                renderer.fillRect((int)x1, (int)startY, (int)w, (int)height);
                                renderer.setAttr(AttrCache.getHighlightAttr());
                                // Outline the unfocused selection
                                float left = (int)x1;
                                float top = (int)startY;
                                Paint paint = renderer.attr.getPaint();
                                Paint.Style oldStyle = paint.getStyle();
                                paint.setStyle(Paint.Style.STROKE);
                                renderer.canvas.drawRect(left, top, (int)w + left, (int)height + top, paint);
                                paint.setStyle(oldStyle);
                            }
                        }
                    }

                    /* Paint caret */
                    { 
                        
                        Range curSelect = selection.current();
                       
                        if(curSelect != null && !curSelect.isSelection() && rootView.getCaret() != null && rootView.getCaret().mPaintable) {
                            int dot = Math.max(curSelect.mDotBias == Position.Bias.Forward ? curSelect.mDot : curSelect.mDot - 1, 0);
                            
                            if(p0 <= dot && p1 > dot) { 
                                
                                float endX;
                                MutableAttributeSet as1 = rootView.getInputAttributes();
                                
                                endX = getXOfPosition(startX, dot, true) * zf;
                                startY = ShowUtils.twipToPixel(y);
                                float newY = getBaseline(ShowUtils.pixelToTwip(startY));
                                height = ShowUtils.twipToPixel(getZoomedHeight());
                                
                                
                                int currentLine = InputContextResolver.getInputContextContent(rootView).getStartOffset();
                                
                                int numChildren = size();

                                RunView currentElement = null;
                                
                                currentLine -= getElement().getStartOffset();

                                for(int i1 = 0; i1 < numChildren; i1++) {
                                    if(currentLine >= get(i1).startOffset && currentLine < get(i1).endOffset) {
                                        currentElement = get(i1);
                                        break;
                                    }
                                }
                                Attr.FontMetricsInt metrics = null;
                                // 1: character font size
                                if(as1 != null && as1.isDefined(1)) {
                                    Attr currentAttr = null;
                                    if(currentElement != null) {
                                        currentAttr = currentElement.attr.clone();
                                    } else {
                                        currentAttr = renderer.attr.clone();
                                    }

                                    currentAttr.setFontSize(Prop2Attr.getFontSizeInPixel((int)ShowStyleConstants.getFontSize(as1)));
                                    currentAttr.getPaint();
                                    metrics = currentAttr.getFontMetricsInt();
                                } else if(currentElement != null) {
                                    currentElement.attr.getPaint();
                                    metrics = currentElement.attr.getFontMetricsInt();
                                } else {
                                    height = ShowUtils.twipToPixel(getZoomedHeight());
                                }

                                float caretY = startY;
                                if(metrics != null) {
                                    caretY = newY - Math.abs(metrics.ascent) * zf;
                                    height = Math.abs(metrics.ascent + metrics.descent + metrics.leading) * zf;
                                }

                                float topX = endX;
                                if(InputContextResolver.isItalic(rootView)) {
                                    topX += height / 5f;
                                }

                                renderer.setAttr(AttrCache.getCaretAttr());
                                
                                renderer.drawLine(topX, caretY, endX, caretY + height);
                            }
                        }
                    } 
                    Range composingRange = selection.getComposingRange();
                    if(composingRange != null && isPaintableSelection(composingRange)) {
                        int paintStart = Math.max(p0, composingRange.getStartOffset()); 
                        int paintEnd = Math.min(p1, composingRange.getEndOffset());

                        float sx, ex;
                        
                        sx = getXOfPosition(startX, paintStart, true) * zf;
                        ex = getXOfPosition(startX, paintEnd, true) * zf;
                        
                        
                        renderer.setAttr(AttrCache.getComposingAttr());

                        float lineY = ShowUtils.twipToPixel(getZoomedAscent() + getZoomedDescent()) + startY;

                        renderer.drawLine(sx, lineY, ex, lineY);
                    }
        
                    renderer.setAttr(oldAttr);
                } 

                text = TextDocumentUtilities.getDocumentText(doc, en.startOffset + pos, en.endOffset - en.startOffset);

                if (!text.equals("\n") && isSlideNumberText(en.startOffset)) {
                    text = TextDocumentUtilities.getFieldText(doc, doc.getCharacterElement(en.startOffset).getAttributes());
                }

                if(text.length() > 0 && text.charAt(0) == '\t') {
                    float w = getRunViewWidth(i, false) * zoomFactor;

                    renderer.drawText("", runX, baseline, w);
                    
                    runX += w;
                } else {
                    
                    if (text.endsWith("\u000b")) {
                        text = text.substring(0, text.length() - 1);
                    } else if (text.endsWith("\n")) {
                        text = text.substring(0, text.length() - 1);
                    }

                    if(SymbolConverter.isSymbolFont(attr.getFontName())) {
                        text = convertSymbolText(text);
                    }
                    
                    int align = ShowStyleConstants.getAlignment(getElement().getAttributes());
                    
                    if(isWrapText() && align == 4) {
                        float spaceWidth = ShowUtils.twipToPixel((getWidth() - ParagraphView.LINE_MARGIN - mRealWidth - mTextX) / mNumSpaces) * zoomFactor;
                        for(int k = 0; k < text.length(); k++) {
                            String text2 = text.substring(k, k+1);
                            float w = en.attr.getStringWidth(text2) * zoomFactor;
                            renderer.drawText(text2, runX, baseline, w);
                            runX += w + spaceWidth;
                        }
                    } else {
                        float w = getRunViewWidth(i, false) * zoomFactor;
                        
                        renderer.drawText(text, runX, baseline, w);
                        
                        runX += w;
                    }

                    
                }

            } 
            /* underline */ 
            {
                Renderer underLineRenderer = renderer;
                originX = x / zoomFactor;
                originY = y + getZoomedDescent() / 2f;
                
                for(int i = 0; i < size(); i++) {
                    float NORMALIZING_FACTOR = 0.7f; 
                    

                    if(get(i).attr.getUnderline() != null && get(i).attr.getUnderline().mType != 0) {

                        UnderlinePainter.UnderlineInfo info = getUnderlineInfo(i, originX, originY);
                        if(info == null) {
                            continue;
                        }
                        int currentIdx;
                        currentIdx = i;

                        for(int j = currentIdx + 1; j < size(); j++) {
                            UnderlinePainter.UnderlineInfo ret = getUnderlineInfo(j, originX, originY);
                            if(ret != null && ret.underlineStyle == info.underlineStyle
                                    && ret.underlineColor == info.underlineColor
                                    && ret.shadowType == info.shadowType) {
                                
                                info.width += ret.width;
                                info.underlineOffset = Math.max(info.underlineOffset, ret.underlineOffset);
                                info.underlineWeight = Math.max(info.underlineWeight, ret.underlineWeight);
                                i = j;
                            } else {
                                break;
                            }
                        }

                        for(int j = currentIdx - 1; j >= 0; j--) {
                            UnderlinePainter.UnderlineInfo ret = getUnderlineInfo(j, originX, originY);
                            if(ret != null && ret.underlineStyle == info.underlineStyle) {
                                info.underlineOffset = Math.max(info.underlineOffset, ret.underlineOffset);
                                info.underlineWeight = Math.max(info.underlineWeight, ret.underlineWeight);
                            } else {
                                break;
                            }
                        }
                        for(int j = i + 1; j < size(); j++) {
                            UnderlinePainter.UnderlineInfo ret = getUnderlineInfo(j, originX, originY);
                            if(ret != null && ret.underlineStyle == info.underlineStyle) {
                                info.underlineOffset = Math.max(info.underlineOffset, ret.underlineOffset);
                                info.underlineWeight = Math.max(info.underlineWeight, ret.underlineWeight);
                            } else {
                                break;
                            }
                        }

                        zoomFactor = getRootView().getZoomFactor();

                        int scaledOriginX = Math.round(info.x * zoomFactor);
                        int scaledUnderlineOffset = Math.round(info.underlineOffset * zoomFactor);
                        int scaledWidth = Math.round(info.width * zoomFactor);
                        int scaledUnderlineWeight = Math.round(info.underlineWeight);

                        int type = info.underlineStyle;
                        int scaledHeight;
                        if(type == 0) {
                            scaledHeight = 0;
                        } else {
                            float realHeightTemp = scaledUnderlineWeight * zoomFactor * NORMALIZING_FACTOR;
                            float realBottomInvalid = 1;
                            switch(type) {
                            case 1:
                            case 2:
                            case 5:
                            case 7:
                            case 9:
                            case 11:
                            case 13:
                                break;

                            case 3:
                            case 15:
                            case 16:
                                realHeightTemp *= 3f;
                                realBottomInvalid = 3;
                                break;

                            case 4:
                                realHeightTemp *= 3f;
                                realBottomInvalid = 2;
                                break;

                            case 6:
                            case 8:
                            case 10:
                            case 12:
                            case 14:
                                realHeightTemp *= 2f;
                                realBottomInvalid = 2;
                                break;

                            case 17:
                                realHeightTemp *= 3f;
                                realBottomInvalid = 5;
                                break;

                            default:
                                new Exception("unknown underline style : " + type).printStackTrace();   
                            }
                            
                            scaledHeight = Math.round(Math.max(realBottomInvalid, realHeightTemp));
                        }
                        Rectangle r = new Rectangle(scaledOriginX, scaledUnderlineOffset, scaledWidth, scaledHeight);
                        if(info.shadowType != null) {
                            Rectangle r2 = new Rectangle(r);
                            
                            float shadow = 0;
                            switch(info.underlineStyle) {
                                case 3:
                                    shadow = r.height / 3f;
                                    break;

                                case 15:
                                case 17:
                                    shadow = zoomFactor;
                                    break;

                                case 16:
                                    shadow = 1 + zoomFactor;
                                    break;
                                default: {
                                    shadow = r.height;
                                }
                            }
                            
                            if(info.shadowType == UnderlinePainter.ShadowType.engrave) {
                                shadow = -shadow;
                            }
                            
                            r2.x = (int) (r2.x + shadow);
                            r2.y = (int) (r2.y + shadow);
                            
                            UnderlinePainter.paint(underLineRenderer, r2, info.underlineStyle, 0xFFc0c0c0,zoomFactor);
                        }
                        
                        UnderlinePainter.paint(underLineRenderer, r, info.underlineStyle, info.underlineColor,zoomFactor);
                    }
                
                } 

            } 

        }
    }
    
    @Override
    public Range viewToModel(float x, float y, float alloc, float bias) {
        load();
        
        float zoomFactor = getRootView().getZoomFactor();
        
        x += getZoomedX();
        y += getZoomedY();
        
        
        float pixelX = ShowUtils.twipToPixel(x / zoomFactor);
        
        float pixelAlloc = ShowUtils.twipToPixel(alloc);
        
        for(int i = 0; i < size(); i++) {
            float runViewX = getRunViewX(i, pixelX, false);
            float width = getRunViewWidth(i, false);
            
            runViewX = runViewX * zoomFactor;

            width = width * zoomFactor;

            if(runViewX <= pixelAlloc && runViewX + width > pixelAlloc) {
                int p0 = get(i).startOffset + getElement().getStartOffset();
                int p1 = get(i).endOffset + getElement().getStartOffset();
                int curPos = p0+1;

                for(; curPos < p1; curPos++) {
                    float nextPixel = getXOfPosition(pixelX, curPos, false) * zoomFactor;
                    
                    if(runViewX <= pixelAlloc && nextPixel > pixelAlloc) {
                        break;
                    }
                    runViewX = nextPixel;
                    p0++;
                }
                return new Range(p0, Position.Bias.Forward, p0, Position.Bias.Forward);
            }
        } 
            
        float zf = (mTextX + mRealWidth) * zoomFactor;
        
        
        if((x + zf) <= alloc) {
            
            if (getElement().getEndOffset() == getEndOffset()) { 
                return new Range(getElement().getEndOffset() - 1, Position.Bias.Forward, getElement().getEndOffset() - 1, Position.Bias.Forward);
            }
            
            return new Range(getEndOffset(), Position.Bias.Backward, getEndOffset(), Position.Bias.Backward);
        } else {
            return new Range(getStartOffset(), Position.Bias.Forward, getStartOffset(), Position.Bias.Forward);
        }
    }
}
