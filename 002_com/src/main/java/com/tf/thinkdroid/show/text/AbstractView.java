/*
 * Base class for text layout views. Each view holds its element, its parent, and an unzoomed
 * position and size. Zoomed getters multiply those values by the root view's zoom factor, and the
 * root is found by walking up the parent links. Offsets come from the element, and
 * containsPosition uses them to pick views. Helpers read paragraph attributes (line spacing, space
 * above and below, tab stops) and convert them to layout units. The default child-handling methods
 * suit a leaf view: they throw, report no children, or return the view itself, and composite
 * subclasses override them.
 */
package com.tf.thinkdroid.show.text;

import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.Position;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.TabSet;
import com.tf.show.doc.text.TabStop;

import java.awt.geom.Rectangle2D;

/**
 * Android용 Document View에 대한 Abstract 클래스.
 * 
 */

public abstract class AbstractView{
	
	/**
	 * close sets this to null, so calls that read offsets or attributes after close throw
	 * NullPointerException.
	 */
	protected Element mElement;  // 해당 View에 대한 Element
	
	protected AbstractView mParent;  // 해당 View의 Parent View

	protected float mWidth;  // 해당 View의 너비
	protected float mHeight;  // 해당 View의 높이
	
    /**
     * Position relative to the parent. Composite views add the parent's zoomed origin when
     * painting and hit testing.
     */
    protected float mX; // 해당 View의 x위치
    protected float mY; // 해당 View의 y위치
    
    /**
     * 생성자.
     */
    public AbstractView(AbstractView parent, Element element) {
    	mParent = parent;  // 해당 View의 상위 View
        mElement = element;  // 해당 View의 Element
    }
    
	/**
	 * Line Height값을 반환한다.
	 */
	private static float pointToLine(AttributeSet attr, float val) {
		float fontSize = ShowStyleConstants.getFontSize(attr);
		return val / (fontSize * 1.2f);
	}

	/**
	 * A leaf view accepts no children. The insert, remove, loadChildren and reloadChildren methods
	 * below throw in the same way unless a subclass overrides them.
	 */
	@SuppressWarnings("unused")
	public void add(AbstractView view) {
		throw new RuntimeException();
	}

	/** 해당 View를 종료한다. */
	public void close() {
		mParent = null;
		mElement = null;
	}
	
    /** 입력 Offset이 해당 View에 포함되어 있는지 판단한다. */
    public final boolean containsPosition(int offset, Position.Bias b) {
        if (b == Position.Bias.Backward) {
            offset--;
        }

        return getStartOffset() <= offset && getEndOffset() > offset;
    }

	public final boolean fitToShape() {
		return getDocument().getTextFormatter().fitToShape();
	}

    public abstract Range getBeginPosition();
	
	public abstract Range getBottomPosition(Range invisiblePosition);
	
	protected final TabSet getCustomTab(){
		
		AttributeSet attr = mElement.getAttributes();

		return ShowStyleConstants.getTabSet(attr);
	}
	
	/** 입력 x값에 해당하는 TabAlign값을 추출한다. */
	protected final int getCustomTabAlign(float x) {
		
		TabSet tabSet = getCustomTab();
		if (tabSet != null) {
			TabStop tabStop = tabSet.getTabAfter(x);
			if (tabStop != null) {
				return tabStop.getAlignment();
			}
		}
		return -1;
	}

	/** 기본 TabSize를 구한다. 단위는 twip(1인치는 1440). 값이 없으면(-1) 1440을 return한다. */
	protected final float getDefaultTabStop() {
		
		int tabSize = ShowStyleConstants.getDefaultTabSize(mElement.getAttributes());
        
		return tabSize == -1 ? 1440 : tabSize;
	}

	/**
	 * Gives the next multiple of the default tab that is strictly greater than x, after x is cut
	 * to an int. With a default of 1440, x of 2000 gives 2880, and x of exactly 1440 also gives
	 * 2880.
	 */
	protected float getDefaultTabStop(float x) {
		
        int defaultTabStop = (int) getDefaultTabStop();
        int tab_count = ((int)x / defaultTabStop) + 1;
        
		return ((float) (tab_count * defaultTabStop));
	}
	
	/** Document를 구한다. */
	public DefaultStyledDocument getDocument() {
        // Null for a view whose parent chain never reaches a root view, for example after close.
        return (getRootView()!=null)? getRootView().getDocument() : null;
    }

    /** Element를 구한다. */
    public final Element getElement() {
        return mElement;
    }

    /** Element의 getEndOffset을 호출한다. */
    public int getEndOffset() {
        return mElement.getEndOffset();
    }
    
    public abstract Range getEndPosition();

    public float getHeight(){
		return mHeight;
	}

	/**
	 * A positive value is a percentage, so 150 gives 1.5 lines. A value of zero or less is minus
	 * eighths of a point, measured against the font of the paragraph's first character: -96 is
	 * 12pt, which is 1.0 line at a 10pt font. A result of 0 is raised to 0.1.
	 */
	protected final float getLineSpacing() {
		int start = getStartOffset();
		AttributeSet attr = mElement.getAttributes();
		float lineSpacing = ShowStyleConstants.getLineSpacing(attr);
		
		if (lineSpacing > 0){
			lineSpacing /= 100f;
		} else{
			lineSpacing = pointToLine(attr =getDocument().getCharacterElement(start).getAttributes(),  -lineSpacing / 8f);
		}

		if (lineSpacing == 0) {
			lineSpacing = 0.1f;
		}

		return lineSpacing;
	}

    public abstract Range getNextPosition(int direction, Range inputPos, Range input);
    
	/** 해당 x에서 다음 탭 위치까지의 너비를 구한다. */
	protected float getNextTabWidth(float x, float tabOffset) {
        TabSet tabSet = getCustomTab();
        if (tabSet != null) {
            TabStop tabStop = tabSet.getTabAfter(x);
            if (tabStop != null) {
                return tabStop.getPosition() - x;
            } else {
                return getDefaultTabStop(x) - x;
            }
        }
        return getDefaultTabStop(x) - x;
	}

    /** Parent를 반환한다. */
    public final AbstractView getParent() {
        return mParent;
    }

    public RootView getRootView(){
		// Walks up through the parents. A view with no parent returns null here unless its class
		// overrides this method.
		return (mParent!=null)? mParent.getRootView() : null;
	}

	/** 문단 위 간격을 반환한다. */
	protected final float getSpaceAbove(float multiplier) {
		int start = getStartOffset();
		AttributeSet attr = mElement.getAttributes();
		float spaceAbove = ShowStyleConstants.getSpaceAbove(attr);
		
		if (spaceAbove > 0){
			spaceAbove /= 100f;
		} else{
			spaceAbove = pointToLine(getDocument().getCharacterElement(start).getAttributes(), -spaceAbove / 8);
		}

		return spaceAbove * multiplier;
	}

	/** 문단 아래 간격을 반환한다. */
	protected final float getSpaceBelow(float multiplier) {
		int start = getStartOffset();

		AttributeSet attr = mElement.getAttributes();
		float spaceBelow = ShowStyleConstants.getSpaceBelow(attr);
		
		if (spaceBelow > 0){
			spaceBelow /= 100f;
		} else{
			spaceBelow = pointToLine(getDocument().getCharacterElement(start).getAttributes(), (-spaceBelow / 8));
		}

		return (spaceBelow * multiplier);
	}

    /** Element의 getStartOffset을 호출한다. */
    public int getStartOffset() {
        return mElement.getStartOffset();
    }

    public abstract Range getTopPosition(Range invisiblePosition);

    public AbstractView getView(int n){
		return null;
	}

    /**
     * A leaf is its own target for every offset. The composite version searches its children
     * instead.
     */
    public AbstractView getViewAt(int pos) {
        return this;
    }

    public int getViewCount(){
		return 0;
	}
    
    /**
     * Finds this view in its parent by identity, with a linear scan. Returns -1 if the view is not
     * there. A view with no parent throws.
     */
    public final int getViewIndex(){
		AbstractView p = mParent;
		for(int i=0 ; i < p.getViewCount() ; i++){
			if(p.getView(i) == this){
				return i;
			}
		}
		return -1;
	}    

    public float getWidth(){
		return mWidth;
	}

    public final float getX() {
        return mX;
    }

    public final float getY() {
        return mY;
    }
    
    /**
     * All four zoomed getters need a reachable root view, and a detached view throws here.
     */
    public final float getZoomedHeight() {
    	return getHeight() * getRootView().getZoomFactor();
	}
    
	public final float getZoomedWidth() {
		return getWidth() * getRootView().getZoomFactor();
	}

	public final float getZoomedX() {
        return mX * getRootView().getZoomFactor();
	}

	public final float getZoomedY() {
        return mY * getRootView().getZoomFactor();
	}

	@SuppressWarnings("unused")
    public void insert(int n,AbstractView[] views) {
        throw new RuntimeException();
    }

	protected final boolean isCustomTabStop(float x) {
		TabSet tabSet = getCustomTab();
        return (tabSet != null && tabSet.getTabAfter(x) != null);
	}

	/** 입력 오프셋이 SlideNumberText인지 판단한다. */
	protected final boolean isSlideNumberText(int offset) {

		AttributeSet attr = getDocument().getCharacterElement(offset).getAttributes();
		FieldData orgFieldData = ShowStyleConstants.getFieldData(attr);

		// 4056: 슬라이드 번호 필드
		return orgFieldData != null && orgFieldData.type == 4056;
	}

	/** wrap text mode인지 판단한다. */
	protected final boolean isWrapText() {
		return getDocument().getTextFormatter().getWrapMode() == 0;
	}
    
    public void loadChildren(float xy) {
         throw new RuntimeException();
    }

    /** 입력 오프셋에 대한 View의 좌표를 구한다. */ 
    public abstract Rectangle2D.Float modelToView(float x, float y, int offset, Position.Bias b);

    public abstract void paint(Renderer r, Rectangle2D rect, float x, float y);
    
    @SuppressWarnings("unused")
    public void reloadChildren(float xy) {
         throw new RuntimeException();
    }
    
    @SuppressWarnings("unused")
    public void remove(int n) {
        throw new RuntimeException();
    }

	/**
	 * These setters only store the value and do not start a relayout.
	 */
	public final void setWidth(float width) {
		mWidth = width;
	}

	public final void setX(float x) {
        mX = x;
    }

    public final void setY(float y) {
        mY = y;
    }
    
    public abstract Range viewToModel(float x, float y, float vx, float vy);
}
