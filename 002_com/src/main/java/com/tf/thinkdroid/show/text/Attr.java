/*
 * Mutable text attributes that build an Android Paint, and its font metrics, only when needed.
 * Setters change the font, colour or style bits in mStyle and, when something differs, set the
 * STYLE_CHANGED bit. getPaint and getTextWidths then rebuild the Paint and metrics through
 * checkPaint and clear that bit. Setters for competing styles switch the partner off: superscript
 * and subscript, all caps and small caps, single and double strikethrough, emboss and shadow.
 * clone gives each copy its own Paint and metrics and marks the copy changed, so it rebuilds on
 * first use.
 */
package com.tf.thinkdroid.show.text;

import android.graphics.Paint;
import android.graphics.PixelXorXfermode;

import com.tf.thinkdroid.common.text.AndroidTypefaceMapper;

/**
 * The attribute for text rendering.
 * 
 */
public final class Attr
    implements Cloneable{
	
	/**
	 * Multiplies the font size each time the Paint is rebuilt.
	 */
	private float zoom = 1;

    protected float mFontSize = 10;
    protected int mStyle = 0;
    protected int mColor = 0xFF000000;  // Default: BLACK
    protected Underline mUnderline = null;
    protected Stroke mStroke = null;
    protected String mFontName = "";
	/** 
	 * The flag which shows whether the style was changed.
	 */
	private static final int STYLE_CHANGED = 1 << 31;

	/** The Bold Style */
    private static final int BOLD = 1;
	/** The Italic Style */
    private static final int ITALIC = 1 << 1;
	/** The Strikethrough Style */
	private static final int STRIKETHROUGH = 1 << 2;
	/** The Double Strikethrough Style */
	private static final int DSTRIKETHROUGH = 1 << 3;
	/** The Shadow Style */
	private static final int SHADOW = 1 << 4;
	/** The Superscript Style */
	private static final int SUPERSCRIPT = 1 << 6;
	/** The Subscript Style */
	private static final int SUBSCRIPT = 1 << 7;
	/** The Emboss Style */
	private static final int EMBOSS = 1 << 9;
	/** The Caps All Style */
	private static final int ALLCAPS = 1 << 11;
	/** The SmallCaps Style */
	private static final int SMALLCAPS = 1 << 10;
    /** The XOR Mode Style */
	private static final int XORMODE = 1 << 30;

	
    /**
     * Stays null until the first checkPaint. After that the same Paint object is reset and reused,
     * so callers holding it see each rebuild.
     */
    private Paint mPaint = null;
    
    /**
     * Despite the name, the fields are floats. checkPaint stores them as absolute values.
     */
    public static final class FontMetricsInt{
    	public float ascent;
    	public float descent;
    	public float leading;
    	
    	public final String toString(){
    		return "FontMetricsInt: ascent=" + ascent + " descent=" + descent
                + " leading=" + leading;
    	}
    }
    
    /**
     * Holds the metrics from the last rebuild, so after a change call getPaint or getTextWidths
     * before reading them.
     */
    private FontMetricsInt fm = new FontMetricsInt();

    /**
     * Resets the Paint without setting STYLE_CHANGED, so checkPaint sets it up again only after
     * some setter marks a change.
     */
    public final void clear(){
        if(mPaint != null){
            mPaint.reset();
        }
    }
    
	/**
	 * super.clone copies the Underline and Stroke references as they are. The copy gets a fresh
	 * Paint and metrics so it never shares them with the original.
	 */
	public final Attr clone(){
		Attr as = null;
		
		try{
			as = (Attr)super.clone();
			as.mPaint = new Paint();
			as.fm = new FontMetricsInt();
			as.mStyle |= STYLE_CHANGED;
		} catch(CloneNotSupportedException ce){
			ce.printStackTrace();
			// Attr implements Cloneable, so this branch cannot be reached.
			throw new AssertionError();
		}

		return as;
	}

    public final int getColor(){
        return mColor;
    }

    public final FontMetricsInt getFontMetricsInt(){
        return fm;
    }

    public final String getFontName(){
        return mFontName;
    }

    public final float getFontSize(){
        return mFontSize;
    }

    public final Paint getPaint(){
        checkPaint();
        return mPaint;
    }

    private void checkPaint(){
        // Nothing to do when a Paint exists and no setter has changed anything since the last
        // rebuild.
        if(mPaint != null && (mStyle & STYLE_CHANGED) == 0){
            return;
        }

        if(mPaint != null){
            mPaint.reset();
        } else{
        	mPaint = new Paint();
        }

        Paint p = mPaint;
        p.setLinearText(true);
        p.setSubpixelText(true);
        float fontSize = mFontSize * zoom;
        p.setTextSize(fontSize);
        p.setTypeface(AndroidTypefaceMapper.getTypeface(mFontName));

        if(isFlagsSet(BOLD, BOLD)){
            p.setFakeBoldText(true);
        }

        if(isFlagsSet(ITALIC, ITALIC)){
            p.setTextSkewX(-0.25f);
        }
        
        if (isFlagsSet(XORMODE, XORMODE)) {
			p.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
		}

        // Metrics are taken at the full zoomed size, before the 70% cut for superscript or
        // subscript, so line layout keeps the full height. With size 10, zoom 2 and superscript,
        // the metrics come from 20 and the text is drawn at 14. Android reports ascent as
        // negative, and abs makes it positive.
        Paint.FontMetricsInt fm2 = p.getFontMetricsInt();
        fm.ascent = Math.abs(fm2.ascent);
        fm.descent = Math.abs(fm2.descent);
        fm.leading = Math.abs(fm2.leading);
        
        if(isSuperscript() || isSubscript()) {
        	fontSize *= 0.7f;
        }
        
		p.setTextSize(fontSize);
		mStyle &= (~STYLE_CHANGED);
    }
    
	/**
	 *  현재 스타일에 입력 플래그가 있는지 반환한다.
	 * @param flags 스타일 플래그들.
	 * @param mask 정제할 마스크.
	 */
	private boolean isFlagsSet(int flags, int mask) {
		return (mStyle & mask) == flags;
	}
	
	/**
	 * Adds up the width of each character. An empty string gives 0.
	 */
	public final float getStringWidth(String text){
		float widths[] = new float[text.length()]; 
		getTextWidths(text, widths);

		float r = 0;
		for(int i = 0 ; i < widths.length ; i++){
			r += widths[i];
		}

		return r;
	}

	
    public final Stroke getStroke(){
        return mStroke;
    }

    /**
     * widths must hold at least text.length() entries, and Paint fills one entry per character.
     */
    public final void getTextWidths(String text, float widths[]) {
    	checkPaint();
    	int length = text.length();
    	char[] ch = text.toCharArray();
        mPaint.getTextWidths(ch, 0, length, widths);
	}

    public final Underline getUnderline(){
        return mUnderline;
    }

	/**
	 * 해당 Text가 allcaps인지 여부를 반환한다.
	 * 
	 */
	public final boolean isAllCaps() {
		return isFlagsSet(ALLCAPS, ALLCAPS);
	}

	/**
	 * 해당 Text가 double strikethrough인지 여부를 반환한다.
	 * 
	 */
	public final boolean isDStrikethrough() {
		return isFlagsSet(DSTRIKETHROUGH, DSTRIKETHROUGH);
	}
    
	/**
	 * 해당 Text가 emboss인지 여부를 반환한다.
	 * 
	 */		
	public final boolean isEmboss() {
		return isFlagsSet(EMBOSS, EMBOSS);
	}
	
	/**
	 * 해당 Text가 engrave인지 여부를 반환한다.
	 * 
	 */ 
	public final boolean isEngrave() {
		// Tests bit 256, which setEngrave clears.
		return isFlagsSet(256, 256);
	}
	
	/**
	 * 해당 Text가 outline인지 여부를 반환한다.
	 * 
	 */
	public final boolean isOutline(){
        // Tests bit 32, which setEmboss also clears.
        return isFlagsSet(1 << 5, 1 << 5);
    }	
	
	/**
	 * 해당 Text가 shadow인지 여부를 반환한다.
	 * 
	 */
	public final boolean isShadow() {
		return isFlagsSet(SHADOW, SHADOW);
	}
	
	/**
	 * 해당 Text가 strikethrough인지 여부를 반환한다.
	 * 
	 */	
	public final boolean isStrikethrough() {
		return isFlagsSet(STRIKETHROUGH, STRIKETHROUGH);
	}	

	/**
	 * 역첨자 스타일의 Text인지 여부를 반환한다.
	 * 
	 */
    public final boolean isSubscript(){
        return isFlagsSet(SUBSCRIPT, SUBSCRIPT);
    }
    
    /**
     * 윗첨자 스타일의 Text인지 여부를 반환한다.
     * 
     */
    public final boolean isSuperscript(){
        return isFlagsSet(SUPERSCRIPT, SUPERSCRIPT);
    }
    
	/** All Capital 스타일을 적용한다. */
    public final void setAllCaps(boolean flag) {
		setFlags(flag ? ALLCAPS : 0, ALLCAPS);
		if (flag) {
			setSmallCaps(false);
		}
	}
    
	public final void setBold(boolean on) {
        setFlags(on ? BOLD : 0, BOLD);
    }

    public final void setColor(int color){
        if(mColor != color){
            mColor = color;
            mStyle |= STYLE_CHANGED;
        }
    }
    
	/** 해당 Text에 Double Strikethrough Style를 적용한다. */
	public final void setDStrikethrough(boolean flag) {
		setFlags(flag ? DSTRIKETHROUGH : 0, DSTRIKETHROUGH);
		if (flag) {
			setStrikethrough(false);
		}
	}
	
	/**  해당 Text에 Emboss Style를 적용한다. */
    public final void setEmboss(boolean flag){
    	setFlags(flag ? EMBOSS : 0, EMBOSS);
		if (flag) {
			setEngrave(false);
			setShadow(false);
			setFlags(0, 32);
		}
	}


    public final void setFontName(String fontName){
        // A null current name is treated as different, so the new name is always stored in that
        // case.
        if(mFontName == null || !mFontName.equals(fontName)){
            mFontName = fontName;
            mStyle |= STYLE_CHANGED;
        }
    }

    /**
     * Marks the Paint as changed even when the size is the same. setZoom below does the same.
     */
    public final void setFontSize(float fontSize){
        mFontSize = fontSize;
        mStyle |= STYLE_CHANGED;
    }
    
    public final void setItalic(boolean on){
        setFlags(on ? ITALIC : 0, ITALIC);
    }
    
    /**
     * Shadow 스타일을 적용한다.
     */
    public final void setShadow(boolean flag) {
		setFlags(flag ? SHADOW : 0, SHADOW);
		if (flag) {
			setEmboss(false);
			setEngrave(false);
		}
    }
    
	public final void setSmallCaps(boolean flag) {
		setFlags(flag ? SMALLCAPS : 0, SMALLCAPS);
		if (flag) {
			setAllCaps(false);
		}
	}

	/**
	 * Strikethrough 스타일을 적용한다.
	 */
	public final void setStrikethrough(boolean flag) {
		setFlags(flag ? STRIKETHROUGH : 0, STRIKETHROUGH);
		if (flag) {
			setDStrikethrough(false);
		}
	}

    public final void setStroke(Stroke stroke){
        mStroke = stroke;
    }

    /**
     * 역첨자 스타일을 적용한다.
     */
    public final void setSubscript(boolean flag) {
		setFlags(flag ? SUBSCRIPT : 0, SUBSCRIPT);
		if (flag) {
			setSuperscript(false);
		}
    }

    /** 윗첨자 스타일을 적용한다. */
    public final void setSuperscript(boolean flag){
    	setFlags(flag ? SUPERSCRIPT : 0, SUPERSCRIPT);
		if (flag) {
			setSubscript(false);
		}
    }

    public final void setUnderline(Underline u){
        // Change is detected with equals, and null is handled on either side.
        if(mUnderline == null ? u != null : !mUnderline.equals(u)){
            mUnderline = u;
            mStyle |= STYLE_CHANGED;
        }
    }

    /**
     * Clears bit 256 whatever flag is given. This class only calls it with false.
     */
    private void setEngrave(boolean flag) {
        setFlags(0, 256);
    }

    /**
     * 현재 스타일에 값을 설정한다.
     * 
     */
	private void setFlags(int flags, int mask) {
        int oldStyle = mStyle;
        mStyle = (mStyle & (~mask)) | (flags & mask);

        if((oldStyle ^ mStyle) != 0){
            mStyle |= STYLE_CHANGED;
        }
    }
	
	/**
	 * 해당 Text가 XOR mode인지 여부를 지정한다.
	 * 
	 */
	public final void setXORMode(boolean flag) {
		setFlags(flag ? XORMODE : 0, XORMODE);
	}
	
	public final void setZoom(float zoom) {
		this.zoom = zoom;
		this.mStyle |= STYLE_CHANGED;
	}
}
