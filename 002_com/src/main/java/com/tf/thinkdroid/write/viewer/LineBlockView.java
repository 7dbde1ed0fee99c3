package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.util.SymbolConverter;
import com.tf.thinkdroid.write.rendering.UnderlinePainter;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Segment;
import com.tf.write.model.SegmentCache;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.util.HighlightColorMapper;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

/**
 * <code>LineBlockView</code>
 * Runs 가 eliminate 된 Line.
 * 
 */
public class LineBlockView extends AbstractView 
{		
	
	private final static char[] NEW_LINE_MARK = {'¶'};
	private final static char[] CELL_BREAK_MARK = {'¤'};
	private final static char[] SECTION_MARK = {'§'};
	private final static char[] SPACE_MARK = {'·'};
	private final static char[] IDEOGRAPHIC_SPACE_MARK = {'□'};
	
	private static float[][] NEW_LINE_ARRAY;
	private static float[][] SOFT_BREAK_ARRAY;
	private static float[][] TAB_ARRAY;
	
	final static float LINE_MARGIN = Converter.pixel2twip(10);
	
	/** 실제 측정한 Runs 의 너비 */
	private float mRealWidth;
	private float mWrappingWidth;
	private boolean mIsSameRunAttr = false;
	/** True if runs array has 'floatOnText' = true runs. */
	private boolean mHasFOAnchors = false;
	private RunView[] mChildren;
				
	
	private Range getTopOrBottomPosition(Range pos_) {
				
		Rectangle pxAlloc = mRootView.modelToView(pos_.getStory(), pos_.getMark(), pos_.getMarkBias());
		if (null == pxAlloc) {
			return null;
		}

		// 부모들의 x, y 를 구하고 더하기.  pos_ 를 이 값으로 구한다. 
		float x = 0, y = 0;		
		AbstractView parent = this;
		while (true) {
			parent = parent.getParent();
			if (null == parent) {
				break;
			}
			
			x += parent.getX();
			y += parent.getY();
		}
		
		return viewToModel(x, y, Converter.pixel2twip(pxAlloc.x), y);
	}
	
	private UnderlinePainter.UnderlineInfo getUnderlineInfo(int displayMode_, int idx, float x, float y) {
		
		Story.Element element = getElement();
		if (get(idx).endOffset + element.getStartOffset() == element.getEndOffset()) {
			return null;
		}
						
		RunView run = get(idx);
		Attr attr = run.getAttr();
		if (run.getUnderlineType() == 0) {
			return null;
		}
		
		UnderlinePainter.UnderlineInfo info = new UnderlinePainter.UnderlineInfo();
		info.x = Converter.twip2pixel(get(idx).x + x);
		info.width = Converter.twip2pixel(get(idx).width);
		
		// underline 의 y 위치는 baseline(line 의 ascent) 에서 descent 만큼 아래이다. 
		LineView line = (LineView) mParent;
		float baseline = line.getAscent() + y;
		
		info.underlineOffset = Converter.twip2pixel(line.getDescent() + baseline);
		info.underlineWeight = attr.size / 15.0f;
		info.underlineStyle = run.getUnderlineType();
		if (displayMode_ == 1) {
			info.underlineColor = 0xff212121;
		} else if (displayMode_== 2) {
			info.underlineColor = 0xffb8b3a2;
		} else {
			info.underlineColor = run.getUnderlineColor();
		}

		info.outline = attr.isOutline();

		if (attr.isShadow()) {
			info.shadow = true;
		} else if (attr.isEmboss()) {
			info.emboss = true;
		} else if (attr.isEngrave()) {
			info.imprint = true;
		}

		return info;
	}
	
	/**
	 * 줄바꿈 마크를 canvas 에 칠한다. 
	 */		
	private void paintLineBreakFormattingMark(CanvasContext cxt, float x, float y) {
		
		if (mParent == null ) {
			return;
		}
		
		if (NEW_LINE_ARRAY == null) {
			float density = mRootView.getDensity();
			NEW_LINE_ARRAY = new float[][] {             
				{ 0 * density , - 4 * density  , 5 * density , -4 * density },              
				{ 1 * density , - 5 * density  , 1 * density , -3 * density },              
				{ 2 * density , - 6 * density  , 2 * density , -2 * density },              
				{ 6 * density , - 8 * density  , 6 * density , -5 * density }               
			};             
		}
		
		Paint paint = cxt.getStrokePaint(0xff808080, 1);   
		Canvas canvas = cxt.canvas;
		int saveCount = canvas.save();
		float zoom = cxt.zoom;
		canvas.translate(x, y); //x,y : aPaint 의 baseline
		canvas.scale(1/zoom, 1/zoom);
		for (int i = 0, length = NEW_LINE_ARRAY.length; i < length; i++) {
			canvas.drawLine(NEW_LINE_ARRAY[i][0], NEW_LINE_ARRAY[i][1], NEW_LINE_ARRAY[i][2], NEW_LINE_ARRAY[i][3], paint);      	
		}
		canvas.restoreToCount(saveCount);       
	}
					
	/**
	 * @param parent_ LineBlockView 의 parent 는 LineView 이다. 
	 */		
	public LineBlockView(AbstractView parent_) {
		super(parent_);
	}
		
	private float getAscent() {
		return ((LineView)mParent).getAscent();
	}
		
	private float getDescent() {
		return ((LineView)mParent).getDescent();
	}
	
	int getLastNonspace() {
		return -1;
	}
	
	int getFirstNonspace() {
		return -1;
	}

	public final RunView get(int idx) {

		return (idx < 0 || idx >= size()) ? null : mChildren[idx];			
	}
	
	/** {@inheritDoc} */
	@Override
	public final Range getBeginPosition() {
		
		return new Range(getElement().getStory().id, getStartOffset(), Position.Bias.Forward, 
				getStartOffset(), Position.Bias.Forward);			
	}

	/** {@inheritDoc} */
	@Override
	public final Range getBottomPosition(Range pos_) {
				
		return getTopOrBottomPosition(pos_);
	}
	
	public final float getContentWidth() {
		
		if (0 == mRealWidth) {
			final int len = size();
			for (int i = 0; i < len; i++) {
				mRealWidth += mChildren[i].width;
			}
		}

		return mRealWidth;
	}
	
	float getDistributedShare() {
		return 0;
	}
	
	/** {@inheritDoc} */
	@Override
	public final int getEndOffset() {
		
		int ret = getElement().getStartOffset();		
		ret += (mChildren != null) ? mChildren[size()-1].endOffset : 0;
		return ret;
	}
	
	/** {@inheritDoc} */
	@Override
	public final Range getEndPosition() {
		
		return new Range(getElement().getStory().id, getEndOffset() - 1, Position.Bias.Forward, 
				getEndOffset() - 1, Position.Bias.Forward);
	}

	/** {@inheritDoc} */
	@Override
	public final float getHeight() {
		
		return ((LineView)mParent).getHeight();
	}
	
	@Override
	public final Range getLine(int storyId_, int offset_, Position.Bias bias_) {
			
		return new Range(storyId_, getStartOffset(), Position.Bias.Forward, getEndOffset(), 
				Position.Bias.Backward);
	}
	
	/**
	 * {@inheritDoc}
	 */		
	@Override
	public final LineView getLineView(int storyId_, int offset_, Position.Bias bias_) {		
		return null;
	}	

	/** {@inheritDoc} */
	@Override
	public final Range getNextPosition(int direction_, Range pos_, Range hintPos_) {
		
		Range ret = null;
		
		switch (direction_) {
			case 1: { 																						
				if (pos_.getDot() < getEndOffset() - 1) {
					if ((getElement().getEndOffset() != getEndOffset()) || pos_.getDot() < getEndOffset() - 1){
						ret = new Range(pos_.getStory(), pos_.getDot() + 1, Position.Bias.Forward, 
								pos_.getDot() + 1, Position.Bias.Forward);
					}
				}
				
				break;						
			}
			
			case 0: {
				if (pos_.getDot() != getStartOffset()) {
					ret = new Range(pos_.getStory(), pos_.getDot() - 1, Position.Bias.Forward, 
							pos_.getDot() - 1, Position.Bias.Forward);
				}
				
				break;						
			}
		}
		return ret;
	}
	
	/** {@inheritDoc} */
	@Override
	public final int getStartOffset() {
		
		int ret = getElement().getStartOffset();
		ret += (mChildren != null) ? mChildren[0].startOffset : 0;			
		return ret;
	}
	
	/** {@inheritDoc} */
	@Override
	public final Range getTopPosition(Range pos_) {
		
		return getTopOrBottomPosition(pos_);
	}

	/** {@inheritDoc} */
	@Override
	public final float getWidth() {			
		return mWrappingWidth;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final float getWrappingWidth() {
		
		return mWrappingWidth;
	}

	/**
	 * paintPos_ 위치의 x 좌표(twip)를 구한다.
	 */
	final float getXOfPosition(float s_, int paintPos_, boolean isAllMarksVisible_) {
		
		Story.Element element = getElement();
		Story story = element.getStory();
		int base = element.getStartOffset();
		final int len = size();
		
		/*********************************************************************
		 * 먼저 paintPos_ 를 포함하는 run 을 찾는다.
		 ********************************************************************/
		int i = 0;
		for (; i < len; i++) {
			if (paintPos_ < base + get(i).startOffset) {
				break;
			}
		}
		
		/**********************************************************************
		 * x : 그 run 의 시작 x 위치에 run 시작부터 paintPos_ 까지의 width 를 더한다.
		 *********************************************************************/
		i--;
		float x = s_ + get(i).x;
		if (i >= 0 && base + get(i).startOffset < paintPos_) {						
			RunView run = get(i);
			
			try {		
				final Attr attr = run.getAttr();
				final int start = run.startOffset;
				final Segment segment = SegmentCache.getSharedSegment();
				
				story.getText(base + start, paintPos_ - start - base, segment);
				  
				int off = segment.offset;
				int cnt = segment.count;
				char[] chars = segment.array;
				
				/*******************************************************************
				 * 줄바꿈 문자인 경우 paragraph mark(¶) 또는 section mark 의 width 를 사용한다.
				 *******************************************************************/
				if (isAllMarksVisible_) {
					switch (chars[off]) {									
						case '\r':
						case '\n':
						case '\u000b':
												
							// get section mark or paragraph mark width
							Story.Element marker = element.getChildElementByTag(base + start, XML.Tag.w_r);
							if(marker == null) {
								return s_;
							}
							
							chars = (RunPropertiesResolver.getRunProperties(marker).getRunType() == 7) ? SECTION_MARK : NEW_LINE_MARK;						
							off = 0;
							cnt = 1;								
							break;
					}
				}
												
				final Paint tempPaint = Attr.createPaint(Paint.Style.FILL);
				float advs[] = new float[cnt];
				attr.getPaint(tempPaint, false);
				
				float width = 0;
				if (attr.isSymbol()) {
					width = attr.getWidth(tempPaint, SymbolConverter.convertSymbol(chars, off, cnt), off, cnt, advs);
				} else {
					width = attr.getWidth(tempPaint, chars, off, cnt, advs);
				}

				x += Converter.pixel2twip(width);
				
				// 균등 분배 간격을 문자 수 만큼 더한다. 
				if (getDistributedShare() > 0 && cnt > 0 && i >= getFirstNonspace() && i <= getLastNonspace()) {
					float each = getDistributedShare();
					boolean lastRun = (i == getLastNonspace() && cnt == (run.endOffset - run.startOffset)); 
					
					int count = cnt;
					count -= (lastRun ? 1 : 0);
					x += each * count;
				}
			} 
			catch (BadLocationException ble) {
				ble.printStackTrace();
			}
		}		
		
		return x;
	}
	
	public final boolean hasFOAnchors() {
		return mHasFOAnchors;
	}
	
	/** {@inheritDoc} */
	@Override
	public final Rectangle modelToView(float x_, float y_, int rightInset_, int pos_, Position.Bias bias_) {
			
		/*****************************************************************
		 * 1. pos_ 가 어느 run 에 있는지 찾는다.
		 * 2. 그 run 의 font metrics 로 caret 의 y 및 height 를 구한다.
		 ******************************************************************/		  
		Rectangle ret = null;
		
		x_ += this.getX();
		y_ += this.getY();
		
		final int ls = size();
		
		int relOffset = pos_ - getElement().getStartOffset();
		RunView run = null;
		
		for (int i = 0; i < ls; i++) {
			run = get(i);
			if (run.startOffset > relOffset) {
				break;
			}
			
			boolean specialRun = false;
			
			switch (run.runType) {
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:					
					specialRun = true;
			}
			
			if (specialRun == true) {
				break;
			}				
		}
		
		if (run != null) {

			float x = getXOfPosition(x_, pos_, true);
			float y = y_;
			float height = getHeight();
			
			y = Converter.twip2pixel(y);
			height = Converter.twip2pixel(height);
			x = Converter.twip2pixel(x);
			
			Paint tempPaint = Attr.createPaint(Paint.Style.FILL);
			Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
			
			run.getAttr().getPaint(tempPaint, false);
			tempPaint.getFontMetricsInt(metrics);
			
			float baseline = getAscent() + y_;
			baseline = Converter.twip2pixel(baseline);
			
			y = baseline - Math.abs(metrics.ascent);
			height = Math.abs(metrics.ascent) +  Math.abs(metrics.descent) + Math.abs(metrics.leading);
			ret = new Rectangle(Math.round(x), Math.round(y), 1, Math.round(height));
		}
		
		return ret;
	}
	
	void setDistributedShare(float dshare) {}
	
	/**
	 * run 들의 텍스트, shade, highlight, 서식 기호 및 밑줄을 출력한다.
	 */
	@Override
	public final void paint(CanvasContext cxt, Rectangle invalid, float x_, float y_) {
		
		x_ += this.getX();
		y_ += this.getY();
		
		boolean render = true; // rendering 결과값. cliping 에 영향을 받는다. 
		final int renderingMode = cxt.renderingMode;
		final boolean allMarkVisible = cxt.isAllMarksVisible && (renderingMode == 0);
		final Story.Element element = getElement();
		final int base = element.getStartOffset();
		RunView[] runs = mChildren;
		
		if (runs != null) {
			final int rl = size();
			if (rl > 0) {
				
				final Segment segment = SegmentCache.getSharedSegment();
				float y = y_ + getAscent();
				float x = x_ + runs[0].x;
				RunView run;
				Story story = element.getStory();	
				
				try {
					
					if (mIsSameRunAttr && renderingMode == 1) {			
						
						int start = getStartOffset();
						int end = getEndOffset();	
						int len =  end - start;
						if (len > 0) {
							boolean endsWithBreak = (element.getEndOffset() == end);
							if (!(len == 1 && endsWithBreak)) {		
								
								TransientFieldRunView field;
								// 공백문자의 출력 유무를 위한 지시자
								boolean isSpaceBetweenRuns = false;
								// 공백이 아닌 글자가 나왔는지를 검색하기 위한 지시자
								boolean hasNonSpaceChar = false;
								// 공백문자 출력시 기준이 될 속성을 선언
								Attr attr = runs[0].getAttr();
								
								for (int i = 0; i < rl; i++) {			
								
									if (invalid != null) {
										if ((invalid.x + invalid.width) < x) {
											break;
										}
									}
							
									int s = runs[i].startOffset;
									int e = runs[i].endOffset;
									/********************************************
									 * 줄의 마지막 run 이 문단 끝으로 끝나면
									 * 마지막 문자를 그리지 않는다.
									 *******************************************/
									int cnt = ( i == (rl - 1) && endsWithBreak) ? 
												e - s - 1 : e - s;
									
									if (runs[i] instanceof TransientFieldRunView) {
										field = (TransientFieldRunView) runs[i];
										field.getText(segment);
										cnt = segment.getEndIndex() - segment.getBeginIndex();
									} else {
										story.getText(s + base, e - s, segment);
									}
									
									char ch = segment.charAt(0);
									float advs = runs[i].width;
									
									switch (ch) {
										
										case '\u0001': {
											if (!hasNonSpaceChar) {
												isSpaceBetweenRuns = true;
											}
											
											Story.Element shape = element.getElement(element.getElementIndex(runs[i].startOffset + base));
											if (shape == null) {
												continue;
											}
											
											if (RunPropertiesResolver.getRunProperties(shape).getRunType() == 2) {			
												
												long rtdKey = RunPropertiesResolver.getShape(shape);
												if (rtdKey != -1) {
													IShape childShape = ModelUtils.getShape(shape);
													if (childShape != null) {
														advs = DrawingUtilities.getAutoShapeNetDimension(childShape).width;
														((InlineShapeRunView)runs[i]).paint(mRootView, cxt, x, y);													
													}
												}
											}
											
											break;
										}
										
										case '\u000b': {
											if (!hasNonSpaceChar) {
												isSpaceBetweenRuns = true;
											}
											
											break;
										}
										
										case '\t': {
											if (!hasNonSpaceChar) {
												isSpaceBetweenRuns = true;
											}
											
											break;
										}
										
										default: {
											if (isSpace(ch)) {
												if (!hasNonSpaceChar) {
													isSpaceBetweenRuns = true;
												}
												
												break;
											}
											
											hasNonSpaceChar = true;
											if (isSpaceBetweenRuns) {
												attr = runs[i].getAttr();
												isSpaceBetweenRuns = false;
											}
											
											int off = segment.getBeginIndex();
											
											if (attr.isSymbol()) {
												context_drawSymbol: {
													cxt.drawText(attr, SymbolConverter.convertSymbol(segment.array, off, cnt), 
															off, cnt, Converter.twip2pixel(x), 
															Converter.twip2pixel(y), Converter.twip2pixel(advs), 0, false);
												}
											} else {
												cxt.drawText(attr, segment.array, off, cnt,
														Converter.twip2pixel(x), Converter.twip2pixel(y), 
														Converter.twip2pixel(advs), 0, false);
											}
											
											break;
										}
									}	
									
									x += advs;
								}		
							}
						}
						
					} else if ((mIsSameRunAttr && renderingMode == 2) || renderingMode == 3) { 
												
						/*****************************************************
						 * 줄 전체를 한 번에 출력한다.
						 * 부모가 section 이면 clip 영역 안에서만 출력한다.
						 ****************************************************/

						int start = getStartOffset();
						int end = getEndOffset();
						int len =  end - start;
						
						if (len > 0) {
							boolean endsWithBreak = (element.getEndOffset() == end);
							if (!(len == 1 && endsWithBreak)) {
								boolean isTransparent = element.getParentElement().getTag() == XML.Tag.wx_sect;
								render = isTransparent ? cxt.pushClip(
										(int)Converter.twip2pixel(x_), (int)Converter.twip2pixel(y_),
										(int)Converter.twip2pixel(mWrappingWidth), (int)Converter.twip2pixel(getHeight()))
									: render;
								
								if (render) {									
									Attr attr = runs[0].getAttr();
									int calcLength = (endsWithBreak) ? len - 1 : len;								
									story.getText(start, calcLength, segment);

									TransientFieldRunView field;
									boolean hasField = false;
									StringBuilder lineText = new StringBuilder(calcLength);
									for (int i = 0; i < rl; i++) {
										run = runs[i];
										if (run instanceof TransientFieldRunView) {
											field = (TransientFieldRunView) run;
											lineText.append(field.getText());
											hasField = true;
										} else {
											int rs = run.startOffset + base - start;
											int re = Math.min(run.endOffset + base - start, calcLength);
											if (re > rs) {
												lineText.append(segment.array, segment.offset + rs, re - rs);
											}
										}
									}
									if (hasField) {
										segment.array = lineText.toString().toCharArray();
										segment.offset = 0;
										segment.count = segment.array.length;

										calcLength = segment.getEndIndex() - segment.getBeginIndex();
									}
									
									int off = segment.getBeginIndex();
									int lastOff = rl - 1;
									float advs = runs[lastOff].x + runs[lastOff].width;
								
									if (attr.isSymbol()) {				
										cxt.drawText(attr, SymbolConverter.convertSymbol(segment.array, off, calcLength), 
												off, calcLength, Converter.twip2pixel(x), 
												Converter.twip2pixel(y), Converter.twip2pixel(advs), 0, false);
									} else {
										cxt.drawText(attr, segment.array, off, calcLength,
												Converter.twip2pixel(x), Converter.twip2pixel(y), 
												Converter.twip2pixel(advs), 0, false);
									}

									if (isTransparent) {
										cxt.popClip();
									}
								}
							}
						}
					} else {
						int firstNonspace = getFirstNonspace();
						int lastNonspace = getLastNonspace();
												
						float distributedShare = 0.0f;
						
						for (int i = 0; i < rl; i++) {
							
							if ((i >= firstNonspace) && (i <= lastNonspace)) {
								distributedShare = Converter.twip2pixel(getDistributedShare());
							}
							boolean lastRun = (i == lastNonspace);
							
							if (invalid != null) {
								if ((invalid.x + invalid.width) < x) {
									break;
								}
							}
																	
							RunView target = runs[i];										
							Attr attr = target.getAttr();
							 
							// 필드 지원 
							TransientFieldRunView field;
							if (target instanceof TransientFieldRunView) {
								field = (TransientFieldRunView) target;
								field.getText(segment);
							} else if (target instanceof FootnoteRunView) {
								// footnote number rendering
								FootnoteRunView footnoteRun = (FootnoteRunView) target;
								String footnoteNumber = footnoteRun.mNumber;
								segment.array = footnoteNumber.toCharArray();
								segment.offset = 0;
								segment.count = segment.array.length;
							} else {
								story.getText(target.startOffset + base, target.endOffset - target.startOffset, segment);
							}
							
							/******************************************************
							 * set shade (같은 shade 의 run 들을 한 번에 칠한다.)
							 ****************************************************/
							Shade shade = target.getShade();
							if (shade != null) {
							
								Shade prevShade = null;
								boolean prevSame = false;
								prevShade = get(i).getShade();
								
								if (i > 0) {
									prevSame = prevShade.equals(get(i - 1).getShade());
								}			
								if (!prevSame) {
									int start_ = i;
									int end_ = i;
									int size = size();
									for (int j = i + 1; j < size; j++) {
										RunView run_ = get(j);
										if (run_ == null || !prevShade.equals(run_.getShade())) {
											break;
										} else {
											end_ = j;
										}
									}			
									
									Rectangle rect = new Rectangle();
									rect.x = Math.round( Converter.twip2pixel(get(start_).x + x_));
									rect.y = Math.round( Converter.twip2pixel(y_));
									rect.width = Math.round(Converter.twip2pixel(get(end_).x + x_ + get(end_).width) - rect.x);									
									rect.height = Math.round(Converter.twip2pixel(getAscent() + getDescent()));
									
									ShadePainter.shade(cxt, rect, prevShade, false, Integer.MIN_VALUE);
								}
								
							}		
							
							/**************************************************
							 * set highlight
							 **************************************************/						
							String highlight = target.getHighlight();
							if (highlight != null) {
							
								String prevHighlight = null;
								boolean prevSame = false;
								prevHighlight = get(i).getHighlight();
								
								if (i > 0) {
									prevSame = prevHighlight.equals(get(i - 1).getHighlight());
								}			
								if (!prevSame) {
									int start = i;
									int end = i;
									int size = size();
									for (int j = i + 1; j < size; j++) {
										RunView run_ = get(j);
										if (run_ == null || !prevHighlight.equals(run_.getHighlight())) {
											break;
										} else {
											end = j;
										}
									}									

									Rectangle rect = new Rectangle();
									rect.x = Math.round( Converter.twip2pixel(get(start).x + x_));
									rect.y = Math.round( Converter.twip2pixel(y_));
									rect.width = Math.round(Converter.twip2pixel(get(end).x + x_ + get(end).width) - rect.x);
									
									rect.height = Math.round(Converter.twip2pixel(getAscent() + getDescent()));
									
									ShadePainter.highlight(cxt, rect, HighlightColorMapper.toRGB(prevHighlight).getRGB());
								}
							}
							
							
							char ch = segment.charAt(0);
							float advs = 0;
							
							switch (ch) {								
								case '\u0001': {
									if (target.runType == 2) {			
										if (((InlineShapeRunView)target).mShape == null) {
											break;
										}
										
										if (target instanceof InlineShapeRunView) {
											advs = ((InlineShapeRunView)target).width;
											((InlineShapeRunView)target).paint(mRootView, cxt, x, y);													
										}
										
									} else if (target.runType == 14) {
										if (allMarkVisible) {
											int position = target.startOffset + base;
											BookMark bookmark = getDocument().getBookmarkManager().getBookmark(position, getElement().getStory().id);
											if (bookmark != null) {
												cxt.canvas.drawLine(Converter.twip2pixel(x), Converter.twip2pixel(y_), 
														Converter.twip2pixel(x), Converter.twip2pixel(y_ + getHeight()), 
														cxt.getStrokePaint(0xff808080, 1));
												position = bookmark.getStartOffset();
											}
										}
									}
									
									break;
								}
																
								case '\n': {									
									if (allMarkVisible) {
										if (target.runType == 7) {
											cxt.drawText(attr, SECTION_MARK, 0, 1, 
													Converter.twip2pixel(x), Converter.twip2pixel(y), 0, distributedShare, lastRun);
										} else if (TFLocale.isCJK()) {
											paintLineBreakFormattingMark(cxt, Converter.twip2pixel(x), Converter.twip2pixel(y));
										} else {
											
											// 셀의 마지막 줄이면 cell break mark 를 사용한다.
											char[] LINE_BREAK_MARK = NEW_LINE_MARK;
											if (mParent != null) {
												if (mParent.mParent instanceof TableCellView) {
													TableCellView cell = (TableCellView) mParent.mParent;
													if (cell.getViewCount() == (mParent.getViewIndex() + 1)) {											
														LINE_BREAK_MARK = CELL_BREAK_MARK;
													}
												}
											}
											
											cxt.drawText(attr, LINE_BREAK_MARK, 0, 1, 
													Converter.twip2pixel(x), Converter.twip2pixel(y), 0, distributedShare, lastRun);
										}
									}
									
									break;
								}
								
								case '\u000b': {	
									if (allMarkVisible) {
										if (TFLocale.isCJK()) {
											float drawXpos = Converter.twip2pixel(x); 
											float drawYpos = Converter.twip2pixel(y);
											if (SOFT_BREAK_ARRAY == null) {
												float density = mRootView.getDensity();
												SOFT_BREAK_ARRAY = new float [][] {                                
													{ 4 * density , - 8 * density , 4 * density , 0 * density },                  
													{ 2 * density , - 3 * density , 6 * density , -3 * density },                 
													{ 3 * density , - 2 * density , 5 * density , -2 * density }
												};              
											}
											
											Paint paint = cxt.getStrokePaint(0xff808080, 1);   
											Canvas canvas = cxt.canvas;
											int saveCount = canvas.save();
											float zoom = cxt.zoom;
											canvas.translate(drawXpos, drawYpos); //x,y : aPaint 의 baseline
											canvas.scale(1/zoom, 1/zoom);
											for (int k = 0, length = SOFT_BREAK_ARRAY.length; k < length; k++) {
												canvas.drawLine(SOFT_BREAK_ARRAY[k][0], SOFT_BREAK_ARRAY[k][1], SOFT_BREAK_ARRAY[k][2], SOFT_BREAK_ARRAY[k][3], paint);         
											}
											canvas.restoreToCount(saveCount);         
										} else {
											paintLineBreakFormattingMark(cxt, Converter.twip2pixel(x), Converter.twip2pixel(y));
										}
									}
									
									break;
								}		
								
								case '\t': {
									advs = mChildren[i].width;
									cxt.drawText(attr, new char[0], 0, 0, Converter.twip2pixel(x), 
											Converter.twip2pixel(y), Converter.twip2pixel(advs), distributedShare, lastRun);
									
									if (allMarkVisible) {
										float drawXpos = Converter.twip2pixel(x); 
										float drawYpos = Converter.twip2pixel(y);
										float widthViewTwip = Converter.twip2pixel(advs);
										float density = mRootView.getDensity();
										if (TAB_ARRAY == null) {
											TAB_ARRAY = new float [][] {                                
												{ 6 * density , - 2 * density , 7 * density , -2 * density }, 
												{ 6 * density , - 1 * density , 8 * density , -1 * density }, 
												{ 0 * density ,   0 * density , 9 * density ,  0 * density }, 
												{ 6 * density ,   1 * density , 8 * density ,  1 * density }, 
												{ 6 * density ,   2 * density , 7 * density ,  2 * density }
											};              
										}
										
										Paint paint = cxt.getStrokePaint(0xff808080, 1);   
										Canvas canvas = cxt.canvas;
										
										float newX = drawXpos + (widthViewTwip - 10 * density) / 2;
										float newY = drawYpos - (Converter.twip2pixel(getAscent()) / 2);
										int saveCount = canvas.save();
										float zoom = cxt.zoom;
										canvas.translate(newX, newY); //x,y : aPaint 의 baseline
										canvas.scale(1/zoom, 1/zoom);
										for (int k = 0, length = TAB_ARRAY.length; k < length; k++) {
											canvas.drawLine(TAB_ARRAY[k][0], TAB_ARRAY[k][1], TAB_ARRAY[k][2], TAB_ARRAY[k][3], paint);         
										}
										canvas.restoreToCount(saveCount);         
									}
									
									break;
								}
												
								default: {
									
									// Common case - dont' concatenate characters
									int off = segment.getBeginIndex();
									int len = segment.getEndIndex() - off;
									
									advs = mChildren[i].width;
									if (isSpace(ch) && allMarkVisible) {
										
										// 공백문자는 적절한 특수문자로 대체
										char[] formattingMark = (ch == ' ') ? SPACE_MARK : IDEOGRAPHIC_SPACE_MARK;
										cxt.drawText(attr, formattingMark, 0, 1, 
												Converter.twip2pixel(x), Converter.twip2pixel(y), Converter.twip2pixel(advs), distributedShare, lastRun);
										
									} else if (attr.isSymbol()) {				
										cxt.drawText(attr, SymbolConverter.convertSymbol(segment.array, off, len), 
												off, len, Converter.twip2pixel(x), 
												Converter.twip2pixel(y), Converter.twip2pixel(advs), distributedShare, lastRun);
									} else {
										cxt.drawText(attr, segment.array, off, len,
												Converter.twip2pixel(x), Converter.twip2pixel(y), Converter.twip2pixel(advs), distributedShare, lastRun);
									}
									
									break;
								}
									
							}
							x += advs;
						}
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					
					SegmentCache.releaseSharedSegment(segment);
				}
				
				// to paint underlines
				runs = mChildren;
				int size = size();
				for (int i = 0; i < size; i++) {
					
					if (runs[i].getUnderlineType() == 0) {
						continue;
					}
					
					int displayMode = cxt.displayMode; 
					UnderlinePainter.UnderlineInfo underlineInfo = getUnderlineInfo(displayMode, i, x_, y_);
					if (underlineInfo == null) {
						continue;
					}
					
					/**************************************************
					 * 같은 모양의 연속된 밑줄을 하나로 합친다.
					 *************************************************/				
					int size1 = size();
					int lastI = i;
					int j;
					for (j = i + 1; j < size1; j++) {
						UnderlinePainter.UnderlineInfo curInfo = getUnderlineInfo(displayMode, j, x_, y_);
						if (curInfo == null) {
							break;
						}
						
						if (curInfo.underlineStyle != underlineInfo.underlineStyle) {
							break;
						}
						if (curInfo.underlineColor != underlineInfo.underlineColor) {
							break;
						}
						if (curInfo.shadow != underlineInfo.shadow) {
							break;
						}
						if (curInfo.imprint  != underlineInfo.imprint) {
							break;
						}
						if (curInfo.emboss != underlineInfo.emboss) {
							break;
						}
						if (curInfo.outline != underlineInfo.outline) {
							break;
						}

						underlineInfo.width += curInfo.width;
						underlineInfo.underlineOffset = Math.max(underlineInfo.underlineOffset, curInfo.underlineOffset);
						underlineInfo.underlineWeight = Math.max(underlineInfo.underlineWeight, curInfo.underlineWeight);
						
						lastI = j;				
					}					
					
					for (j = i - 1; j >= 0; j--) {
						UnderlinePainter.UnderlineInfo curInfo = getUnderlineInfo(displayMode, j, x_, y_);
						if (curInfo == null) {
							break;
						}
						
						if (curInfo.underlineStyle != underlineInfo.underlineStyle) {
							break;
						}
				
						underlineInfo.underlineOffset = Math.max(underlineInfo.underlineOffset, curInfo.underlineOffset);
						underlineInfo.underlineWeight = Math.max(underlineInfo.underlineWeight, curInfo.underlineWeight);
					}			
					
					for (j = lastI + 1; j < size1; j++) {
						UnderlinePainter.UnderlineInfo curInfo = getUnderlineInfo(displayMode, j, x_, y_);
						if (curInfo == null) {
							break;
						}
						
						if (curInfo.underlineStyle != underlineInfo.underlineStyle) {
							break;
						}
			
						underlineInfo.underlineOffset = Math.max(underlineInfo.underlineOffset, curInfo.underlineOffset);
						underlineInfo.underlineWeight = Math.max(underlineInfo.underlineWeight, curInfo.underlineWeight);
					}
					
					int lineX = Math.round(underlineInfo.x); 
					int lineY = Math.round(underlineInfo.underlineOffset); 
					int lineWidth = Math.round(underlineInfo.width);
					int height;
					
					float underlineWeight = underlineInfo.underlineWeight;
					int underlineStyle = underlineInfo.underlineStyle;
					if (underlineStyle != 0 && underlineStyle != -1) {
						// 선의 개수와 두께
						int libidem = 1;
						float thickness = underlineWeight * 0.9f;
						switch (underlineStyle) {
							case 1:
							case 2:
							case 5:
							case 7:
							case 9:
							case 11:
							case 13: {
								break;
							}
							
							case 3: {
								thickness *= 3.0f;
								libidem = 3;
								break;
							}
							
							case 4:
							case 6:
							case 8:
							case 10:
							case 12:
							case 14: {
								thickness *= 2.0f;
								libidem = 2;
								break;
							}
							
							case 15:
							case 16: {
								thickness *= 3.0f;
								libidem = 2;
								break;
							}
							
							case 17: {
								thickness *= 3.0f;
								libidem = 3;
								break;
							}
							
							default:{
								TFLog.warn(TFLog.Category.WRITE, "알 수 없는 형식 : " + underlineStyle, new Throwable());
								break;
							}
						}
						height = Math.round(Math.max(libidem, thickness));
					} else {
						height = 0;
					}
					
					Rectangle rect = new Rectangle(lineX, lineY, lineWidth, height); 
					
					// paint shadow, emboss, imprint
					if (underlineInfo.shadow || underlineInfo.imprint || underlineInfo.emboss) {
						Rectangle orig = new Rectangle(rect);
						float shift = rect.height;
					
						if (underlineInfo.imprint) {
							shift = -shift * 0.2f;
						} else if (underlineInfo.emboss) {
							shift *= 0.3f;
						} else if (underlineInfo.shadow) {
							shift += 0;
						}

						orig.x += shift;
						orig.y += shift;
					
						if (orig.equals(rect)) {
							orig.y++;
						}
						
						switch (underlineStyle) {
							case 1:
							case 2: {
								int tempX = orig.x;
								int tempY = orig.y;
								
								orig.y = Math.round(orig.y - (shift / 10));
								orig.x = Math.round(orig.x - (shift / 10));
								
								UnderlinePainter.paintSingleShadow(cxt, orig, 0xffc0c0c0);
								
								orig.x = tempX;
								orig.y = tempY;
								
								break;
							}
							
							case 3: {
								Rectangle upper = new Rectangle(orig.x, orig.y, orig.width, Math.round(orig.height / 3.0f));
								upper.y = Math.round(upper.y - Math.round(shift / 10));
								upper.x = Math.round(upper.x - Math.round(shift / 10));
								UnderlinePainter.paintSingleShadow(cxt, upper, 0xffc0c0c0);
								
								Rectangle lower = new Rectangle(orig.x, orig.y + Math.round(orig.height * 2.0f / 3.0f), 
										orig.width, Math.round(orig.height / 3.0f));
								lower.y = Math.round(lower.y - Math.round(shift / 10));
								lower.x = Math.round(lower.x - Math.round(shift / 10));
								UnderlinePainter.paintSingleShadow(cxt, lower, 0xffc0c0c0);
								
								break;
							}
							
							case 4: {
								int tempX = orig.x;
								int tempY = orig.y;
				
								float tempHeight = shift / 2;
								orig.y = Math.round(orig.y - tempHeight);
								orig.x = Math.round(orig.x - tempHeight);
								
								orig.y = Math.round(orig.y - (tempHeight / 10));
								orig.x = Math.round(orig.x - (tempHeight / 10));
								
								UnderlinePainter.paintSingleShadow(cxt, orig, 0xffc0c0c0);
								
								orig.x = tempX;
								orig.y = tempY;
								
								break;
							}
							
							case 5:
							case 7:
							case 9: 
							case 11:
							case 13: {
								int tempX = orig.x;
								int tempY = orig.y;
								
								orig.y = Math.round(orig.y - (shift / 10));
								orig.x = Math.round(orig.x - (shift / 10));
								
								UnderlinePainter.paintDotted(cxt, orig, 0xffc0c0c0, underlineStyle);
								
								orig.x = tempX;
								orig.y = tempY;
								
								break;
							}
							
							case 6:
							case 8:
							case 10: 
							case 12:
							case 14: {
								int tempX = orig.x;
								int tempY = orig.y;
				
								float tempHeight = Math.round(shift / 2);
								orig.y = Math.round(orig.y - tempHeight);
								orig.x = Math.round(orig.x - tempHeight);
								
								orig.y = Math.round(orig.y - (tempHeight / 10));
								orig.x = Math.round(orig.x - (tempHeight / 10));
								
								UnderlinePainter.paintDotted(cxt, orig, 0xffc0c0c0, underlineStyle);
								
								orig.x = tempX;
								orig.y = tempY;
								
								break;
							}
							
							case 15: {
								UnderlinePainter.paintWave(cxt, orig, 0xffc0c0c0, 0.5f, orig.height / 1.5f, orig.height);
								break;
							}
							
							case 16: {
								UnderlinePainter.paintWave(cxt, orig, 0xffc0c0c0, 1.5f, orig.height / 1.5f, orig.height);
								break;
							}
							
							case 17: {
								float waveHeight = orig.height / 2.0f;										
								UnderlinePainter.paintWave(cxt, 
									new Rectangle(orig.x, orig.y, orig.width, orig.height), 
									0xffc0c0c0, 0.5f, waveHeight, waveHeight);																
								UnderlinePainter.paintWave(cxt, 
									new Rectangle(orig.x, orig.y + Math.round(waveHeight), orig.width, orig.height), 
									0xffc0c0c0, 0.5f, waveHeight, waveHeight);  							
								
								break;
							}
							
						} // end-switch
						
					}
					
					int underlineColor = underlineInfo.underlineColor;
			
					switch (underlineStyle) {
						case 1:
						case 2:
						case 4: {
							UnderlinePainter.paintSingleLine(cxt, rect, underlineInfo);
							break;
						}
						
						case 3: {
							UnderlinePainter.paintSingleLine(cxt, 
									new Rectangle(rect.x, rect.y, rect.width, Math.round(rect.height / 3.0f)), underlineInfo);
							UnderlinePainter.paintSingleLine(cxt, 
									new Rectangle(rect.x, rect.y + Math.round(rect.height * 2.0f / 3.0f), rect.width, 
											Math.round(rect.height / 3.0f)), underlineInfo);
							break;
						}
						
						case 5:
						case 6:
						case 7:
						case 8:
						case 9: 
						case 10:
						case 11:
						case 12:
						case 13:
						case 14: {
							UnderlinePainter.paintDotted(cxt, rect, underlineColor, underlineStyle);
							break;
						}
						
						case 15: {
							UnderlinePainter.paintWave(cxt, rect, underlineColor, 0.5f, rect.height / 1.5f, rect.height);
							break;
						}
						
						case 16: {
							UnderlinePainter.paintWave(cxt, rect, underlineColor, 1.5f, rect.height / 1.5f, rect.height);
							break;
						}
						
						case 17: {
							float halfHeight = rect.height / 2.0f;										
							UnderlinePainter.paintWave(cxt, 
									new Rectangle(rect.x, rect.y, rect.width, rect.height), 
									underlineColor, 0.5f, halfHeight, halfHeight);																
							UnderlinePainter.paintWave(cxt, 
									new Rectangle(rect.x, rect.y + Math.round(halfHeight), rect.width, rect.height), 
									underlineColor, 0.5f, halfHeight, halfHeight);  							
							
							break;
						}
					}
					
					// 합쳐서 그린 run 들은 건너뛴다.
					i = lastI;
				}
			}
		}
		
	}

	void setFirstNonspace(int ns) {}
	
	/**
	 * floatOnText 요소가 있음을 표시한다. 
	 */		
	public final void setHasFOAnchors(boolean hasAnchors) {
		
		mHasFOAnchors = true;
	}
	
	/**
	 * LineBlockView 의 run 들의 속성이 모두 같은지 여부를 설정한다. 
	 */		
	public final void setIsSameRunAttr(boolean isSameRunAttr) {
		mIsSameRunAttr = isSameRunAttr;
	}
	
	void setLastNonspace(int ns) {}
	
	public final void setRunViews(RunView[] views) {
		mChildren = views;
	}
	
	/**
	 * @param width_ line 의 wrapping width
	 */		
	public final void setWrappingWidth(float width_) {
		mWrappingWidth = width_;
	}
	
	public final int size() {
			
		return (mChildren != null) ? mChildren.length : 0;
	}
	
	/**
	 * @param x_ 부모인 LineView 의 x
	 * @param y_ 사용하지 않는다.
	 * @param targetX_ 목표 지점의 x
	 */
	@Override
	public final Range viewToModel(float x_, float y_, float targetX_, float y) {
		
		x_ += this.getX();
		
		Story.Element element = getElement();
		final int base = element.getStartOffset(); 
		final int endOffset = element.getEndOffset(); 
		final int size = size();
		
		for (int i = 0; i < size; i++) {
			
			if (get(i).width <= 0) {
				continue;
			}
	
			float posX = get(i).x + x_;
			float width = get(i).width;
							
			/*******************************************************************
			 * targetX_ 를 포함하는 run 에서 targetX_ 에 해당하는 position 을 구한다.
			 ********************************************************************/
			if (posX <= targetX_ && (posX + width) > targetX_) {	
				int start = get(i).startOffset + base;	
				int end = get(i).endOffset + base;
				int offset = start;
				int j = offset + 1;
				float x = posX;

				for (; end > j; j++, offset++) {
					x = getXOfPosition(x_, j, false);
					if (posX <= targetX_ && x > targetX_) {	
						break;
					}
					
					posX = x;
				}

				return new Range(element.getStory().id, offset, Position.Bias.Forward,
						offset, Position.Bias.Forward);
			}
		}

		if (getContentWidth() + x_ <= targetX_) {
			
			int end = getEndOffset();
			if (endOffset == end) {
				// 문단의 마지막 줄이면 문단 끝 문자 앞에 둔다.
				int position = endOffset -1;
				return new Range(element.getStory().id, position, Position.Bias.Forward, 
						position, Position.Bias.Forward, true);
			} else {
				LineView lineView = (LineView) mParent;
				int breakType = lineView.getLineBreakType();			
				if (breakType != -1) {
					int position = end - 1;
					return new Range(element.getStory().id, position, Position.Bias.Forward, 
							position, Position.Bias.Forward, true);
				} else {
					return new Range(element.getStory().id, end, Position.Bias.Backward, 
							end, Position.Bias.Backward, true);
				}
			}		
		}

		if (x_ > targetX_) {
			return new Range(element.getStory().id, getStartOffset(), Position.Bias.Forward, 
					getStartOffset(), Position.Bias.Forward, true);
		}
		
		return null;
	}
}
