/*
 * Holds a document's drawing state: a page list, an image store that also serves as its blip
 * store, a drawing ID map and default shape properties. Pages are read through getPage, which
 * clamps the index and returns null past the end. addPage writes straight into the page list's
 * array.
 */
package com.tf.write.filter.drawing;

import com.tf.common.util.TFSystemInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.SplitMenuColors;
import com.tf.write.drawing.DrawingUtilities;

@Deprecated
final public class DrawingDoc implements IDrawingGroupContainer {
	private SplitMenuColors _menuColors;

	private DrawingIDMap drawingIdMap = new DrawingIDMap();

	private PageList _pageList = new PageList(this);

	public ImageDataMgr _imageMgr = new ImageDataMgr();

	public DrawingDoc() {
		// On Android the defaults come from DrawingUtilities; elsewhere a plain DefaultShape is
		// used.
		if (TFSystemInfo.isAndroidSystem()) {
			_defaultProps = DrawingUtilities.createDefaultProperties();
		} else {
			_defaultProps = new DefaultShape();
		}
	}

	public IDrawingContainer getDrawingContainer(int i) {
		return getPage(i);
	}

	public IBlipStore getBlipStore() {
		return _imageMgr;
	}

	public SplitMenuColors getSplitMenuColors() {
		return _menuColors;
	}

	public Page getPage(int pageNo) {
		PageList list = _pageList;
		// negative page numbers are treated as the first page
		int index = Math.max(0, pageNo);
		// With three pages, getPage(2) returns the last page and getPage(3) returns null; an empty
		// list returns null for any number.
		return list._pageList.length > 0 && list._pageList.length > index ? list._pageList[index] : null;
	}

	public void addPage(int pageNum, Page page) {
		// pageNum must already index into the page list's array, because the array is not grown
		// here.
		_pageList._pageList[pageNum] = page;
	}

	/**
	 * 페이지별로 그려진 도형의 회전을 적용시킨다. 회전된 도형의 바운드값에 대한 처리를 위해 사용함..
	 */
	public void rotateBoundsOfEachPage() {
		for (int i = 0; i < _pageList._pageList.length; i++) {
			getPage(i).rotateBoundsOfPage();
		}
	}

	public DrawingIDMap getDrawingIDMap() {
		return drawingIdMap;
	}

	private DefaultShape _defaultProps;

	public final IShape getDefaultProperties() {
		return _defaultProps;
	}
}
