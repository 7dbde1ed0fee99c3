/*
 * Turns taps during a slide show into hyperlink launches and draws a link indicator on each
 * picture that carries a click hyperlink. start() makes the hyperlink screen visible, recomputes
 * zoom and slide margins through setPreferences() and attaches the touch listener; goNext() and
 * goPrev() simply call start(). The listener maps each touch back onto the slide using those same
 * zoomFactor and margin fields. It then finds the shape, resolves a hyperlink ID from the picture,
 * the touched text run or the shape, and fires an ACTION_VIEW intent. init() must run before
 * start(), onConfigurationChanged() or end(), because it looks up the screen they use.
 */
package com.tf.thinkdroid.show.animation;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.view.animation.SlideShowHyperLinkScreen;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Hyperlink controller of the slide show.
 */
public final class SlideShowHyperLinkController implements IAnimationController {
	/**
	 * One listener instance, attached to the screen again on every start().
	 */
	private HyperLinkTouchListener hyperLinkTouchListener = new HyperLinkTouchListener();
	
	private ShowActivity activity;
	private SlideShowHyperLinkScreen hyperLinkScreen;
	
	/**
	 * Set by onConfigurationChanged() so the next measure pass recomputes preferences even right
	 * after a resume; cleared once it does.
	 */
	private boolean isConfigurationChanged = false;
	private boolean isPause = false;
	/**
	 * Set by onResume() so the first measure pass after a resume skips setPreferences() and only
	 * clears this flag.
	 */
	private boolean isResume = false;
	/**
	 * Slide-to-screen scale from getFitZoom(), refreshed in setPreferences(); used both to place
	 * indicators and to map touches onto laid-out text.
	 */
	private float zoomFactor = 1;
	
	private int currentSlideIndex = 0;
	/**
	 * Pixel offsets of the slide inside the screen's blank area; subtracted from touch coordinates
	 * and added to indicator positions.
	 */
	private int slideMarginX = 0;
	private int slideMarginY = 0;
	/**
	 * Static, so all instances share it; while true, ACTION_DOWN is ignored, and it is cleared by
	 * start() and setPreferences().
	 */
	private static boolean isProcessingHyperLink = false;
	
	/**
	 * This class for setting hyperlink indicator measure.
	 */
	public static interface OnMeasureChangedListener {
		public abstract void onMeasureChanged();
	}
	
	/**
	 * Checks existance of hyperlinkId in picture.
	 * @param ishape
	 * @return hyperlinkID, or -1 if there is none
	 */
	private static final int getHyperLinkIdInPicture(IShape ishape) {
		// A missing client data, a null click ID and an ID of -1 all return -1, so callers can
		// test with >= 0 or != -1.
		IClientData clientData = ishape.getClientData();
		
		if (clientData != null) {
			if (((ShowClientData)clientData).getHyperlinkClickID() != null
				&& ((ShowClientData)clientData).getHyperlinkClickID().intValue() != -1) {
				return ((ShowClientData)clientData).getHyperlinkClickID().intValue();
			}
		}
		
		return -1;
	}
	
	/**
	 * Checks existance of hyperlinkId in text.<br>
	 * To reflect text anchor point, used RootView.
	 */
	final class HyperLinkTouchListener implements View.OnTouchListener {
		
		/**
		 * Lays out the shape's text with a RootView at the current zoom and converts the touch
		 * into a text position. It returns attribute 25 of the character there, or null when there
		 * is no text box, the attribute is undefined or any step throws.
		 */
		private Integer getHyperLinkIdInTextBox(IShape ishape, float x, float y, ShowAutoShape autoShape) {
			Integer id = null;
			
			try {
				ShowClientTextbox textBox = (ShowClientTextbox)autoShape.getClientTextbox();
				
				if (textBox != null) {
					DefaultStyledDocument doc = textBox.getDoc();
					// Stays an empty rectangle when the bounds are not RectConvertible, so the
					// text box is then computed from a zero-size box at the origin.
					Rectangle innerBounds = new Rectangle();
					
					IClientBounds bounds = ishape.getBounds();
					if (bounds instanceof RectConvertible) {
						innerBounds = ((RectConvertible) bounds).toRectangle(ishape);
					}
					
					java.awt.Rectangle rect = new java.awt.Rectangle((int) innerBounds.getX(), (int) innerBounds.getY(), (int) innerBounds.getWidth(), (int) innerBounds.getHeight());
					rect = ishape.getTextboxRect().getTextBoxBounds(ishape, rect);
					
					TextFormat textFormat = ishape.getTextFormat();
					// Margins are subtracted in twips before conversion, so the layout size is
					// unzoomed; the zoom is applied inside RootView.
					float textboxMargin = textFormat.getMarginLeft() + textFormat.getMarginRight();
					
					float paragraphWidth = ShowUtils.twipToPixel((float)(rect.getWidth() - textboxMargin));
					float paragraphHeight =
						ShowUtils.twipToPixel((float)(rect.getHeight() - (textFormat.getMarginTop() + textFormat.getMarginBottom())));
					
					RootView root = new RootView(activity, doc, paragraphWidth, paragraphHeight, zoomFactor);
					root.loadChildren();
					
					float[] anchorPoint = ShowTextViewerUtils.getTextAnchorPoint(root, new Insets(textFormat.getMarginTop(), textFormat.getMarginLeft(), textFormat.getMarginBottom(), textFormat.getMarginRight()), textFormat.getAnchorType(), paragraphWidth, paragraphHeight);
					// Text origin on screen is (box origin in pixels plus anchor offset) times
					// zoom, e.g. (100 + 10) * 1.5 = 165, so a slide-relative tap at x = 200 lands
					// at x = 35 in the text.
					float marginLeft = (ShowUtils.twipToPixel((float)rect.getX()) + anchorPoint[0]) * zoomFactor;
					float marginTop = (ShowUtils.twipToPixel((float)rect.getY()) + anchorPoint[1]) * zoomFactor;
					
					// find the position where the user touched.
					Point touchedPoint = new Point(Math.round(x - marginLeft), Math.round(y - marginTop));
					Range range = root.viewToModel(touchedPoint.x, touchedPoint.y);

					// The RootView is closed right after the hit test; only range.mMark is used
					// afterwards.
					root.close();
					
					AttributeSet attrs = doc.getCharacterElement(range.mMark).getAttributes();
					
					if (attrs.isDefined(25)) {
						id = (Integer)attrs.getAttribute(25);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return id;
		}

		/**
		 * Only ACTION_DOWN is handled, and the event is consumed only when a link was actually
		 * launched.
		 */
		@Override
		public final boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			boolean result = false;
			
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (!isProcessingHyperLink) {
						try {
							float eventX = event.getX();
							float eventY = event.getY();
							
							// Removes the slide's offset so findShape gets slide-relative pixels,
							// e.g. a tap at (300, 200) with margins (60, 0) becomes (240, 200).
							float touchedPointX = eventX - slideMarginX;
							float touchedPointY = eventY - slideMarginY;
							Point touchedPoint = new Point((int) touchedPointX, (int) touchedPointY);
							ShowActivity context = (ShowActivity)v.getContext();
							IShape ishape = SlideShowAnimationUtils.findShape(context, context.getCore().getDocumentController().getAsyncShowDoc().doc.getSlide(currentSlideIndex), zoomFactor, touchedPoint.x, touchedPoint.y);
							Integer hyperLinkID = null;
							
							if (ishape instanceof ShowAutoShape) {
								ShowAutoShape autoShape = (ShowAutoShape)ishape;
								hyperLinkID = ShowTextViewerUtils.getHyperLinkId(autoShape);
								
								if (hyperLinkID != null && hyperLinkID.intValue() != -1) {
									// Shape type 75 takes the ID from its client data only. Other
									// shapes prefer the hyperlink on the touched text run and fall
									// back to the shape's click ID.
									if (autoShape.getShapeType() == 75) {
										hyperLinkID = getHyperLinkIdInPicture(autoShape);
									} else { 
										Integer tempID = getHyperLinkIdInTextBox(ishape, touchedPoint.x, touchedPoint.y, autoShape);
										
										// getHyperLinkIdInTextBox() uses RootView, so it is only called
										// when the shape itself has a hyperlink ID.
										
										if (tempID != null && tempID.intValue() != -1) {
											hyperLinkID = tempID;
										} else {
											ShowClientData clientData = (ShowClientData)autoShape.getClientData();
											if (clientData != null)
												hyperLinkID = clientData.getHyperlinkClickID();
											else
												hyperLinkID = -1;
										}
									}
								} else {
									hyperLinkID = -1;
								}
								
							} else {
								hyperLinkID = -1;
							}
							
							// An ID of -1 is passed through as well; only an
							// ExternalHyperlinkObject yields a URL, so any other result leaves
							// targetUrl null and nothing is opened.
							ExternalObject externalObj = context.getCore().getDocumentController().getAsyncShowDoc().doc.getExternalObject(hyperLinkID);
							String targetUrl = null;
							
							if (externalObj instanceof ExternalHyperlinkObject) {
								targetUrl = ((ExternalHyperlinkObject) externalObj).getTargetURI().toString();
							}
							
							if (targetUrl != null) {
								if (targetUrl instanceof String) {
									// Set before launching so further taps are ignored until
									// start() or setPreferences() clears the flag again.
									setProcessingHyperlink(true);
									
									// open the link
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(targetUrl));
									// The result of the viewer comes back to the activity's own
									// result handling under this request code.
									activity.startActivityForResult(intent, 12289);
									
									result = true;
								}
							}
						} catch (Exception e) {
							// Any failure during lookup or launch is printed, and the touch is
							// left unconsumed.
							e.printStackTrace();
							result = false;
						}
					}
					break;
				default:
					result = false;
					break;
			}
			
			return result;
		}
	}
	
	/**
	 * Drops every indicator and hides the screen; the listener stays set, but a gone view receives
	 * no touches.
	 */
	public final void end() {
		hyperLinkScreen.clearAllDatas();
		hyperLinkScreen.setVisibility(View.GONE);
	}
	
	/**
	 * start() rebuilds everything for currentSlideIndex, so the index has to be set through
	 * setCurrentSlideIndex() before this call.
	 */
	public final void goNext() {
		start();
	}

	public final void goPrev() {
		start();
	}

	public final void init(int startSlideIndex) {
		isPause = false;
		
		currentSlideIndex = startSlideIndex;
		hyperLinkScreen = (SlideShowHyperLinkScreen) activity.findViewById(R.id.show_ui_slideshow_screen).findViewById(R.id.show_hyperlink_view);
		hyperLinkScreen.setMeasureChangedListener(new OnMeasureChangedListener() {
			@Override
			public void onMeasureChanged() {
				// Ignored while paused. After a resume, the first pass only clears isResume unless
				// a configuration change is pending, in which case it recomputes.
				if (!isPause) {
					if (!isResume || isConfigurationChanged) {
						setPreferences();
						
						isConfigurationChanged = false;
					} else {
						isResume = false;
					}
				}
			}
		});
	}

	public final void onConfigurationChanged(int orientation) {
		if (hyperLinkScreen != null) {
			if (hyperLinkScreen.getVisibility() == View.VISIBLE) {
				// Recomputes at once and flags the change so the measure pass that follows with
				// the new size recomputes again.
				setPreferences();
				isConfigurationChanged = true;
			}
		}
	}

	public final void onDestroy() {
		// ignore
	}

	public final void onPause() {
		isPause = true;
	}

	public final void onResume() {
		isResume = true;
		isPause = false;
	}

	public final void setCurrentSlideIndex(int currentSlideIndex) {
		this.currentSlideIndex = currentSlideIndex;
	}

	public final void start() {
		// Clearing the flag makes taps work again after returning from a launched link.
		isProcessingHyperLink = false;
		hyperLinkScreen.setVisibility(View.VISIBLE);
		
		setPreferences();
		hyperLinkScreen.setOnTouchListener(hyperLinkTouchListener);
	}
	
	public SlideShowHyperLinkController(ShowActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Recomputes zoom and margins for the current orientation, then rebuilds the indicator list
	 * for the current slide from scratch.
	 */
	private void setPreferences() {
		Configuration configuration = activity.getResources().getConfiguration();
		int orientation = configuration.orientation;
		zoomFactor = SlideShowAnimationUtils.getFitZoom(activity, orientation);
		Point margin = SlideShowAnimationUtils.getGapOfBlankArea(activity, zoomFactor, hyperLinkScreen);
		
		slideMarginX = margin.x;
		slideMarginY = margin.y;
		
		Slide slide = activity.getCore().getDocumentController().getAsyncShowDoc().doc.getSlide(currentSlideIndex);
		IShapeList shapeList = slide.getShapeList();
		hyperLinkScreen.clearAllDatas();
		
		// Only top-level shapes are scanned, and their bounds are cast to RectangularBounds.
		for (int i = 0; i < shapeList.size(); i++) {
			IShape shape = shapeList.get(i);
			int hyperLinkIDInPicture = getHyperLinkIdInPicture(shape);
			
			// add hyperlink_indicator into shape
			if (hyperLinkIDInPicture >= 0) {
				RectangularBounds innerBounds = (RectangularBounds)shape.getBounds();
				// shapeWidth actually holds the right edge x and shapeLeft the top y, both in
				// unzoomed pixels, so the indicator sits at the shape's top right corner.
				float shapeWidth = ShowUtils.twipToPixel(
						innerBounds.getX() + innerBounds.getWidth()
				);
				float shapeLeft = ShowUtils.twipToPixel(innerBounds.getY());
				
				// the indicator is drawn at half size on screens that are not large.
				Bitmap source = BitmapFactory.decodeResource(activity.getResources(), R.drawable.show_indicator_hyperlink);
				
				if (AndroidUtils.isLargeScreen(activity)) {
					// place the indicator at the top right corner of the shape.
					shapeWidth *= zoomFactor;
					// With a right edge of 400, zoom 1.5, margin 20 and a 48-pixel bitmap, the
					// indicator's left is 400 * 1.5 + 20 - 48 = 572.
					shapeWidth += (slideMarginX);
					shapeWidth -= source.getWidth();
					shapeLeft *= zoomFactor;
					shapeLeft += (slideMarginY);
					
					hyperLinkScreen.addHyperLinkIndicatorOnImage(source, shapeWidth, shapeLeft);
				} else {
					int width = source.getWidth() / 2;
					int height = source.getHeight() / 2;
					
					Bitmap star = Bitmap.createScaledBitmap(source, width, height, false);
					// The source is recycled only after the half-size copy exists; the
					// large-screen branch passes the original bitmap to the screen instead.
					source.recycle();
					
					// place the indicator at the top right corner of the shape.
					shapeWidth *= zoomFactor;
					shapeWidth += (slideMarginX);
					shapeWidth -= width;
					shapeLeft *= zoomFactor;
					shapeLeft += (slideMarginY);
					
					hyperLinkScreen.addHyperLinkIndicatorOnImage(star, shapeWidth, shapeLeft);
				}
			}
		}
		
		isProcessingHyperLink = false;
	}
	
	/**
	 * Static setter for the shared flag; the touch listener uses it before launching a link.
	 */
	public static final void setProcessingHyperlink(boolean flag) {
		isProcessingHyperLink = flag;
	}
}
