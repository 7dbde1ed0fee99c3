package com.tf.thinkdroid.show.text;

import android.graphics.Paint;

import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.util.TextSelectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class caches attrs in the show.
 */
public final class AttrCache {
	
	/** 
	 * Caret attr.
	 */
	private static Attr CARET_ATTR = null;
	
	/** 
	 * Composing attr.
	 */
	private static Attr COMPOSING_ATTR = null;
	
	/** not focused attr */
	private static Attr mNotFocusedAttr = null;

	/** highlightAttr */
	private static Attr mHighlightAttr = null;
	
	/** A paint instance. */
	private static Paint linePaint = null;
	
	/** A paint instance for the background. */
	private static Paint backgroundPaint = null;
	
	/** scale */
	public static float density = TFConfiguration.DPI / 160.0f;
	
	/** shared instance */
	private static AttrCache sharedCache = new AttrCache();
	
	/** cache list */
	private List<Attr> attrs = new ArrayList<Attr>(AttrCache.SHARED_CACHE_MAX_SIZE);
	
	/** initial capacity of the cache list */
	private static final int SHARED_CACHE_MAX_SIZE = 2;
	
	/**
	 * Get a cached attr object.
	 * @return attr.
	 */
	private Attr getAttr() {		
		// The pool is locked only while taking an attr; a new one is built outside the lock when
		// the pool is empty.
		synchronized (this) {			
			if (attrs.size() > 0) {				
				return attrs.remove(attrs.size() - 1);
			}
		}
		
		// An empty pool never blocks: callers always get an attr, pooled or new.
		return new Attr();
	}
	
	/**
	 * Gets a paint instance for the background.
	 * @return a paint instance.
	 */
	public static Paint getBackgroundPaint() {
		
		if (backgroundPaint == null) {
			backgroundPaint = new Paint();
			// Alpha 230 of 255 leaves the background slightly see-through.
			backgroundPaint.setAlpha(230);
		}
		return backgroundPaint;
	}
	
	/**
	 * Get a caret cache object.
	 * @return attr.
	 */
	public static Attr getCaretAttr() {
		// Lazy creation is not synchronized; the first callers on two threads may each build an
		// attr.
		if (CARET_ATTR == null) {
			CARET_ATTR = new Attr();
			
			Stroke stroke = new Stroke();
			// Scaled by density so the caret is 2 dp wide, e.g. 3 px at 240 dpi.
			stroke.mStrokeWidth = 2 * density;
			CARET_ATTR.setStroke(stroke);
			CARET_ATTR.setColor(7377598);
			// XOR mode lets the caret show over any background and erase itself when drawn again.
			CARET_ATTR.setXORMode(true);
		}
		return CARET_ATTR;
	}
	/**
	 * Get a composing attr object.
	 * @return attr.
	 */
	public static Attr getComposingAttr() {
		if (COMPOSING_ATTR == null) {
			COMPOSING_ATTR = new Attr();
			
			Stroke stroke = new Stroke();
			stroke.mStrokeWidth = 2 * density;
			COMPOSING_ATTR.setStroke(stroke);
			// Same width and color as the caret, but without XOR mode, so composing text is drawn
			// plainly.
			COMPOSING_ATTR.setColor(7377598);
		}
		return COMPOSING_ATTR;
	}

	/**
	 * Get a not focused attr object.
	 * @return attr.
	 */
	public static Attr getNotFocusedAttr() {
		if (mNotFocusedAttr == null) {
			mNotFocusedAttr = new Attr();
			mNotFocusedAttr.setColor(0xffffffff);
		}
		return mNotFocusedAttr;
	}

	/**
	 * Get a highlight attr object.
	 * @return attr.
	 */
	public static Attr getHighlightAttr() {
		if (mHighlightAttr == null) {
			mHighlightAttr = new Attr();
			mHighlightAttr.setColor(TextSelectionUtil.getHighlightColor());
			Stroke stroke = new Stroke();
			// A fixed 3 px that, unlike the caret stroke, does not scale with density.
			stroke.mStrokeWidth = 3f;
			mHighlightAttr.setStroke(stroke);
		}
		return mHighlightAttr;
	}

	/**
	 * Gets a paint instance for lines.
	 * @return a paint instance.
	 */	
	public static Paint getLinePaint() {
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setStrokeWidth(3.0f);
			linePaint.setColor(TextSelectionUtil.getStrokeColor());
			linePaint.setAlpha(230);
		}
		return linePaint;
	}
	
	/**
	 * Get a shared attr object.
	 * @return attr.
	 */
	public static Attr getSharedAttr() {
		return sharedCache.getAttr();
	}
	
	/**
	 * Release a shared attr.
	 * @param attr attr to release.
	 */
	public static void releaseSharedAttr(Attr attr) {
		
		// Locks on the same object as getAttr so adding and removing never interleave.
		synchronized (sharedCache) {
			// Cleared before pooling so the next getSharedAttr caller gets no leftover settings.
			attr.clear();			
			sharedCache.attrs.add(attr);
		}
	}
}
