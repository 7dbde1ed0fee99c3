/*
 * Shows a scrollable strip of PDF page thumbnails beside a RenderView: the strip runs horizontally
 * when portLayout is true and vertically otherwise, and lets the user drag, fling or tap a
 * thumbnail to go to that page. init must run before layout, because onSizeChanged reads the
 * RenderView's render state without a null check. onSizeChanged derives margins, padding and item
 * sizes from the view size, and the geometry helpers build on those plus scrollPos, the scroll
 * state shared by touch handling, the fling runnable and drawing. Every scroll change goes through
 * scrollDelta, either directly or frame by frame from FlingRunnable. ensureVisible scrolls to an
 * item and can ask the RenderView to show its page, and onDraw paints only the visible items.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.render.ColorMode;
import com.tf.thinkdroid.pdf.render.RenderComps;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYDimension;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

public class GalleryView extends View {

  /**
   * Hints for scrollDelta: NONE always clamps to the scroll range; ONSCROLL allows damped
   * overscroll along the strip when overScrollEnabled; FLING moves without clamping when
   * overScrollEnabled.
   */
  private static final int SCROLL_HINT_NONE = 0, SCROLL_HINT_FLING = 1, SCROLL_HINT_ONSCROLL = 2;

  /**
   * Source of the page count, the render state (renderer, thumbnails, annotations, page sizes) and
   * page navigation.
   */
  private RenderView renderView;
  /**
   * When false the strip is collapsed: both scroll ranges are 0, no items are drawn, and an
   * explicitly sized layout measures to gripperSize across the strip.
   */
  private boolean expanded;
  /**
   * True lays items out left to right along x; false lays them out top to bottom along y.
   */
  private boolean portLayout;
  private GestureDetector gestureDetector;
  private Bitmap bmSelection, bmArrowUp, bmArrowLeft, bmArrowDown, bmArrowRight;
  private BitmapDrawable portLeftShadow, portRightShadow, landBottomShadow, backExpanded;
  /**
   * Set on ACTION_DOWN only if the touch began over the gripper button, so ACTION_UP toggles the
   * layout only when both down and up land on it.
   */
  private boolean tracking;
  /**
   * margins surround the whole strip in content coordinates; padding surrounds each thumbnail
   * inside its cell and holds the page number label.
   */
  private Rect margins = new Rect(), padding = new Rect();
  /**
   * Content offset of the viewport; getItemRect shifts every cell by its negation.
   */
  private Point scrollPos = new Point();
  /**
   * selectedPos is -1 when nothing is selected; itemWidth/itemHeight bound the thumbnail inside
   * the padding, and paddedItemWidth/paddedItemHeight are the cell pitch along the strip.
   */
  private int selectedPos = -1, itemWidth, itemHeight, paddedItemWidth, paddedItemHeight;
  private boolean centeringEnabled, flingingEnabled = true, overScrollEnabled = false;
  /**
   * ARGB fill used when expanded and the RenderView supplies no background drawable; 0 disables
   * the fill.
   */
  private int backColor = 0xFF273D54;
  private boolean animExpanding;
  /**
   * Progress of the slide animation used by onDraw; at 0 the background is filled plainly and
   * nothing is shifted.
   */
  private float animAmount;
  private FlingRunnable flinger = new FlingRunnable();

  /**
   * Width-to-height ratio, 17/22 ≈ 0.7727, used both to size item boxes and to decide whether a
   * page is fitted by height or by width.
   */
  private static final float DEFAULT_ASPECT_RATIO = (float) ( 17.0 / 22.0 );
  /**
   * Pixels a fling may travel past either end of the strip when overScrollEnabled.
   */
  private static final int FLING_OVERSCROLL_AMOUNT = 100;
  /**
   * How far the selection highlight extends past the padded cell on each side; onSizeChanged also
   * subtracts it twice from the selection bitmap size to get the cell pitch.
   */
  private int selInsetX, selInsetY;
  /**
   * Thickness of the gripper band; while it is 0 no gripper is drawn or hit-tested, and the
   * collapsed measured size is 0.
   */
  private int gripperSize;
  /**
   * Selects padding tables, edge shadows and label size in the code below.
   */
  private int deviceType;

  /**
   * The gesture detector gets every touch event first from onTouchEvent; long press is switched
   * off so the empty onLongPress is never the outcome of a held touch.
   */
  public GalleryView( final Context context, final AttributeSet attrs ) {

    super( context, attrs );
    this.gestureDetector = new GestureDetector( context, new SimpleOnGestureListener() );
    this.gestureDetector.setIsLongpressEnabled( false );
    this.setFocusableInTouchMode( true );
    this.deviceType = Utils.getDeviceType( context );
  }

  /**
   * Renders the page's annotation objects onto sCanvas with their origin at sRect's top-left;
   * onDraw pre-translates the canvas by -dstRect, so this translate cancels it and annotations
   * start at the bitmap's pixel (0,0). E.g. dstRect at (40,10): canvas at (-40,-10), then +(40,10)
   * gives (0,0).
   */
  private void drawAnnotations( final Canvas sCanvas, final Rect sRect, final int pageNum ) {

    final RenderState rs = this.renderView.getRenderState();

    final Vector<RenderObj> vectorAnnot = rs.pdfRender.annotList.getRenderObjs( pageNum );

    RenderComps sRComps;
    RenderObj rObj;

    final int size = vectorAnnot.size();
    // A page with no annotations allocates nothing.
    if ( size != 0 ) {
      final Paint sPaint = new Paint();
      sRComps = new RenderComps( sCanvas, sPaint, null );

      // A fixed screen clip from the origin, 10000 by 10000 pixels.
      final XYRect scrClipRec = new XYRect( 0, 0, 10000, 10000 );

      final XYRect usrClipRec = rs.rc.getUserRect( pageNum, false );

      final ColorMode cMode = new ColorMode();
      // Passes the thumbnail width and the page's user-space width, so annotation coordinates are
      // related to the thumbnail's size.
      sRComps.setParms( sRect.width(), usrClipRec.width, 0, 0, scrClipRec, cMode );

      sCanvas.translate( sRect.left, sRect.top );
      for ( int i = 0; i < size; i++ ) {
        rObj = vectorAnnot.elementAt( i );
        rObj.render( sRComps );
      }
      // Undo the translate so the caller's canvas matrix is unchanged on return.
      sCanvas.translate( -sRect.left, -sRect.top );
    }
  }

  /** Makes the specified item completely visible, scrolling the view if required. */
  private void ensureVisible( final int pos, final boolean center, final boolean notify ) {

    final Rect itemRect = this.getItemRect( pos, true );
    int dx = 0, dy = 0;

    // Only the axis along the strip moves: centering aligns the item's center with the view's
    // center, otherwise the view scrolls by the minimum needed to bring the far or near edge
    // inside. E.g. width 480, item centerX 600: dx = 600 - 240 = 360.
    if ( this.portLayout ) {
      if ( this.centeringEnabled || center ) {
        dx = ( itemRect.centerX() - this.getWidth() / 2 );
      }
      else if ( itemRect.right > this.getWidth() ) {
        dx = ( itemRect.right - this.getWidth() );
      }
      else if ( itemRect.left < 0 ) {
        dx = itemRect.left;
      }
    }
    else {
      if ( this.centeringEnabled || center ) {
        dy = ( itemRect.centerY() - this.getHeight() / 2 );
      }
      else if ( itemRect.bottom > this.getHeight() ) {
        dy = ( itemRect.bottom - this.getHeight() );
      }
      else if ( itemRect.top < 0 ) {
        dy = itemRect.top;
      }
    }

    // Clamp the target into [0, max]. E.g. scrollPos.x 100, max 300, dx 360: newX 460 > 300, so dx
    // becomes 200.
    int newX = this.scrollPos.x + dx;
    if ( newX < 0 ) {
      dx = -this.scrollPos.x;
    }
    else if ( newX > this.getMaxScrollPosX() ) {
      dx = this.getMaxScrollPosX() - this.scrollPos.x;
    }
    int newY = this.scrollPos.y + dy;
    if ( newY < 0 ) {
      dy = -this.scrollPos.y;
    }
    else if ( newY > this.getMaxScrollPosY() ) {
      dy = this.getMaxScrollPosY() - this.scrollPos.y;
    }

    // With flinging on the move is animated and notify is handed to the flinger; otherwise it
    // jumps at once with clamping.
    if ( this.flingingEnabled ) {
      this.flinger.startUsingDistance( dx, dy, notify );
    }
    else {
      this.scrollDelta( dx, dy, GalleryView.SCROLL_HINT_NONE );
    }
    // Navigation is requested only when notify is set and the RenderView is not already on that
    // page.
    if ( notify ) {
      // gotoPage takes 1-based page numbers, pos is a 0-based index.
      final int pageNum = pos + 1;
      if ( this.renderView.getPageNum() != pageNum ) {
        this.renderView.gotoPage( pageNum, null, true, false );
      }
    }

    this.postInvalidate(); // onDraw()를 호출함.
  }

  /** Returns the adapter position that is closest to the center of the view. */
  private int getCentermostPos() {

    return this.getNearestPos( this.getWidth() / 2, this.getHeight() / 2 );
  }

  /** Returns the adapter position that is first fully or partially visible. */
  private int getFirstVisiblePos() {

    // Integer division of the offset past the leading margin by the cell pitch; max(0, …) covers
    // overscroll before the start. E.g. scrollPos.x 250, margins.left 10, pitch 120: 240/120 = 2.
    return Math
        .max( 0, this.portLayout ? ( ( this.scrollPos.x - this.margins.left ) / this.paddedItemWidth )
            : ( ( this.scrollPos.y - this.margins.top ) / this.paddedItemHeight ) );
  }

  /**
   * Returns the (possibly inset) rectangle of the specified item, relative to the viewport.
   */
  private Rect getItemRect( final int pos, final boolean withPadding ) {

    // Builds the cell in content coordinates from the margin plus pos times the pitch, optionally
    // shrinks it by padding, then shifts it into view coordinates. E.g. pos 3, margins.left 10,
    // pitch 120, scrollPos.x 250: left = 10 + 360 - 250 = 120, right 240.
    final Rect itemRect = new Rect();
    if ( this.portLayout ) {
      itemRect.left = this.margins.left + this.paddedItemWidth * pos;
      itemRect.top = this.margins.top;
    }
    else {
      itemRect.left = this.margins.left;
      itemRect.top = this.margins.top + this.paddedItemHeight * pos;
    }
    itemRect.right = itemRect.left + this.paddedItemWidth;
    itemRect.bottom = itemRect.top + this.paddedItemHeight;

    if ( !withPadding ) {
      itemRect.left += this.padding.left;
      itemRect.top += this.padding.top;
      itemRect.right -= this.padding.right;
      itemRect.bottom -= this.padding.bottom;
    }

    itemRect.offset( -this.scrollPos.x, -this.scrollPos.y );
    return itemRect;
  }

  /** Returns the adapter position that is last fully or partially visible. */
  private int getLastVisiblePos() {

    // Uses the viewport's far edge. E.g. scrollPos.x 250, margins.left 10, width 480, pitch 120:
    // 720/120 = 6. With no pages the clamp gives -1, so loops over first..last do not run.
    int lastVisiblePos = this.portLayout ? ( ( this.scrollPos.x - this.margins.left + this
        .getWidth() ) / this.paddedItemWidth ) : ( ( this.scrollPos.y - this.margins.top + this
        .getHeight() ) / this.paddedItemHeight );
    lastVisiblePos = Math.min( this.renderView.getNumPages() - 1, lastVisiblePos );
    return lastVisiblePos;
  }

  private int getMaxScrollPosX() {

    // Zero whenever the content is no longer than the view, which includes the collapsed strip and
    // single-page documents, whose scroll range is 0.
    return Math.max( 0, this.computeHorizontalScrollRange() - this.getWidth() );
  }

  private int getMaxScrollPosY() {

    return Math.max( 0, this.computeVerticalScrollRange() - this.getHeight() );
  }

  /**
   * Returns the adapter position whose unpadded rectangle is nearest to the specified coordinates,
   * relative to the view.
   */
  private int getNearestPos( final int viewX, final int viewY ) {

    // Only visible items are compared, by distance along the strip to each unpadded center; on a
    // tie the earlier position wins, and 0 is returned if nothing is visible.
    int minDelta = Integer.MAX_VALUE;
    int nearestPos = 0;

    final int first = this.getFirstVisiblePos();
    final int last = this.getLastVisiblePos();
    int pos, delta;

    for ( pos = first; pos <= last; pos++ ) {
      final Rect itemRect = this.getItemRect( pos, false );
      if ( this.portLayout ) {
        delta = Math.abs( viewX - itemRect.centerX() );
      }
      else {
        delta = Math.abs( viewY - itemRect.centerY() );
      }
      if ( delta < minDelta ) {
        nearestPos = pos;
        minDelta = delta;
      }
    }

    return nearestPos;
  }

  /** Scrolls the view to the specified delta. Returns true if any movement was necessary. */
  private boolean scrollDelta( final int dx, final int dy, final int hint ) {

    // Kept to report whether the position changed; FlingRunnable treats "no change" as possibly
    // stalled.
    final Point oldPos = new Point( this.scrollPos );

    // Drag overscroll: inside the range the move is taken in full; past an end only half the delta
    // is applied, and the cross axis is not moved. E.g. scrollPos.x 0, dx -40: x becomes -20.
    if ( this.overScrollEnabled && hint == GalleryView.SCROLL_HINT_ONSCROLL ) {
      if ( this.portLayout ) {
        final int newX = this.scrollPos.x + dx;
        if ( newX >= 0 && newX <= this.getMaxScrollPosX() ) {
          this.scrollPos.x = newX;
        }
        else {
          this.scrollPos.x += ( dx / 2 );
        }
      }
      else {
        final int newY = this.scrollPos.y + dy;
        if ( newY >= 0 && newY <= this.getMaxScrollPosY() ) {
          this.scrollPos.y = newY;
        }
        else {
          this.scrollPos.y += ( dy / 2 );
        }
      }
    }
    else {
      this.scrollPos.x += dx;
      this.scrollPos.y += dy;
    }
    // Overscrolled positions from drags and flings survive only when overScrollEnabled;
    // FlingRunnable.run snaps them back at the end of a fling.
    if ( !this.overScrollEnabled || hint == GalleryView.SCROLL_HINT_NONE ) {
      this.validateScrollPos();
    }

    boolean changed;

    if ( oldPos.x != this.scrollPos.x || oldPos.y != this.scrollPos.y ) {
      // Scrollbars and a redraw only when something moved.
      this.awakenScrollBars();
      this.postInvalidate();
      changed = true;
    }
    else {
      changed = false;
    }

    return changed;
  }

  /** Clamps the scroll position to within acceptable limits. */
  private void validateScrollPos() {

    // Max can be 0, which pins the axis at 0.
    final int maxX = this.getMaxScrollPosX();
    if ( this.scrollPos.x < 0 ) {
      this.scrollPos.x = 0;
    }
    else if ( this.scrollPos.x > maxX ) {
      this.scrollPos.x = maxX;
    }

    final int maxY = this.getMaxScrollPosY();
    if ( this.scrollPos.y < 0 ) {
      this.scrollPos.y = 0;
    }
    else if ( this.scrollPos.y > maxY ) {
      this.scrollPos.y = maxY;
    }
  }

  @Override
  protected int computeHorizontalScrollOffset() {

    // Feeds the framework scrollbars together with the range methods below.
    return this.scrollPos.x;
  }

  @Override
  protected int computeHorizontalScrollRange() {

    // Range = leading margin + pages × pitch + trailing margin, only when expanded, in portrait
    // layout and with more than one page. E.g. 10 pages, pitch 120, margins 0: 1200.
    if ( this.expanded && this.portLayout && this.renderView != null
        && this.renderView.getNumPages() > 1 ) {
      return Math.max( 0, this.margins.left + this.renderView.getNumPages() * this.paddedItemWidth
          + this.margins.right );
    }
    else {
      return 0;
    }
  }

  @Override
  protected int computeVerticalScrollOffset() {

    return this.scrollPos.y;
  }

  @Override
  protected int computeVerticalScrollRange() {

    // Vertical counterpart, used only when expanded in landscape layout with more than one page.
    if ( this.expanded && !this.portLayout && this.renderView != null
        && this.renderView.getNumPages() > 1 ) {
      return Math.max( 0, this.margins.top + this.renderView.getNumPages() * this.paddedItemHeight
          + this.margins.bottom );
    }
    else {
      return 0;
    }
  }

  public int getSelection() {

    // Reports the visible item nearest the view center, not selectedPos.
    return this.getCentermostPos();
  }

  /** Initialize the view. */
  public void init( final RenderView renderView, final boolean portLayout ) {

    // Must run before the first onSizeChanged and onDraw, which dereference renderView.
    this.renderView = renderView;
    this.portLayout = portLayout;

    final Resources r = this.getResources();

    // A resource id of -1 means the drawable is absent and its field stays null; the selection
    // bitmap's size later fixes the cell pitch in onSizeChanged.
    final int hightId = portLayout ? ResourceHelper.getDrawableId( "tfp_port_thumb_hover" )
        : ResourceHelper.getDrawableId( "tfp_land_thumb_hover" );
    if ( hightId != -1 ) {
      this.bmSelection = BitmapFactory.decodeResource( r, hightId );
    }

    final int backgroundId = portLayout ? ResourceHelper.getDrawableId( "tfp_port_thumb_background" )
        : ResourceHelper.getDrawableId( "tfp_land_thumb_background" );
    if ( backgroundId != -1 ) {
      Bitmap background = BitmapFactory.decodeResource( r, backgroundId );
      this.backExpanded = new BitmapDrawable( this.getResources( ), background );
    }

    // Edge shadows are loaded only for device types 3 and 4; onDraw draws whichever are non-null.
    if ( deviceType == 3 || deviceType == 4 ) {
      if ( portLayout ) { // Left/Right Shadows
        final int lsId = ResourceHelper.getDrawableId( "tfp_port_thumb_left_shadow" );
        if ( lsId != -1 ) {
          Bitmap left = BitmapFactory.decodeResource( r, lsId );
          this.portLeftShadow = new BitmapDrawable( this.getResources( ), left );
        }

        final int rsId = ResourceHelper.getDrawableId( "tfp_port_thumb_right_shadow" );
        if ( rsId != -1 ) {
          Bitmap right = BitmapFactory.decodeResource( r, rsId );
          this.portRightShadow = new BitmapDrawable( this.getResources( ), right );
        }
      }
      else {
        final int bsID = ResourceHelper.getDrawableId( "tfp_land_thumb_bottom_shadow" );
        if ( bsID != -1 ) {
          Bitmap shadow = BitmapFactory.decodeResource( r, bsID );
          this.landBottomShadow = new BitmapDrawable( this.getResources( ), shadow );
        }
      }
    }
  }

  public boolean isExpanded() {

    return this.expanded;
  }

  @Override
  protected void onDraw( final Canvas canvas ) {

    // Nothing is drawn before init.
    if ( null == this.renderView ) {
      return;
    }

    final Paint paint = new Paint();
    paint.setAntiAlias( true );

    final Drawable backgroundDrawable = this.renderView.getBackgroundDrawable();
    if ( null == backgroundDrawable ) {
      // During the slide animation part of the view is painted black and part in backColor, and
      // the canvas is translated so the thumbnails move with the colored part.
      if ( this.expanded && this.backColor != 0 ) {
        paint.setStyle( Paint.Style.FILL );

        if ( this.animAmount == 0.0F ) {
          canvas.drawColor( this.backColor );
        }
        else {
          if ( this.portLayout ) {
            // E.g. expanding, animAmount 0.25, height 200: splitY = 0.75 × 200 = 150, so rows
            // 0–150 are black and content shifts down 150.
            final int splitY = (int) ( this.animExpanding ? ( ( 1.0F - this.animAmount ) * this
                .getHeight( ) ) : ( this.animAmount * this.getHeight( ) ) );
            paint.setColor( Color.BLACK );
            canvas.drawRect( 0, 0, this.getWidth( ), splitY, paint );
            paint.setColor( this.backColor );
            canvas.drawRect( 0, splitY, this.getWidth( ), this.getHeight( ), paint );
            canvas.translate( 0, splitY );
          }
          else {
            // E.g. expanding, animAmount 0.25, width 200: splitX = -0.75 × 200 = -150, so the
            // colored part covers x -150 to 50, black covers 50 to 200, and content shifts left
            // 150.
            final int splitX = (int) ( this.animExpanding ? ( ( this.animAmount - 1.0F ) * this
                .getWidth( ) ) : ( -this.animAmount * this.getWidth( ) ) );
            paint.setColor( this.backColor );
            canvas.drawRect( splitX, 0, this.getWidth( ) + splitX, this.getHeight( ), paint );
            paint.setColor( Color.BLACK );
            canvas.drawRect( this.getWidth( ) + splitX, 0, this.getWidth( ), this.getHeight( ),
                paint );
            canvas.translate( splitX, 0 );
          }
        }
      }
    }
    else {
      if ( !this.portLayout ) {
        // Layout params must be MarginLayoutParams here, or the cast throws; the RenderView's
        // background is drawn shifted up by this view's top margin, then the shift is undone.
        final int top = ( (ViewGroup.MarginLayoutParams) this.getLayoutParams( ) ).topMargin;
        canvas.translate( 0, -top );
        backgroundDrawable.draw( canvas );
        canvas.translate( 0, top );
      }
      if ( this.backExpanded != null ) {
        this.backExpanded.setBounds( 0, 0, this.getWidth(), this.getHeight() );
        this.backExpanded.draw( canvas );
      }
    }

    if ( this.expanded ) {
      // The expanded gripper uses the down or left arrow bitmap, or a 96-pixel light gray bar
      // centered on the edge if that bitmap is null.
      if ( this.gripperSize > 0 ) {
        if ( this.portLayout ) {
          if ( this.bmArrowDown != null ) {
            canvas.drawBitmap( this.bmArrowDown, ( this.getWidth() / 2 )
                - ( this.bmArrowDown.getWidth() / 2 ), 0.0F, paint );
          }
          else {
            paint.setColor( Color.LTGRAY );
            canvas.drawRect( ( this.getWidth() / 2 ) - 48, 0, ( this.getWidth() / 2 ) + 48,
                this.gripperSize, paint );
          }
        }
        else {
          if ( this.bmArrowLeft != null ) {
            canvas.drawBitmap( this.bmArrowLeft, this.getWidth() - this.bmArrowLeft.getWidth(),
                ( this.getHeight() / 2 ) - ( this.bmArrowLeft.getHeight() / 2 ), paint );
          }
          else {
            paint.setColor( Color.LTGRAY );
            canvas.drawRect( this.getWidth() - this.gripperSize, ( this.getHeight() / 2 ) - 48,
                this.getWidth(), ( this.getHeight() / 2 ) + 48, paint );
          }
        }
      }

      Rect dstRect = new Rect();
      Rect srcRect = new Rect();
      Rect rect;

      final RenderState rs = this.renderView.getRenderState();
      final int numPages = this.renderView.getNumPages();
      if ( numPages > 0 ) {

        final int first = this.getFirstVisiblePos();
        final int last = this.getLastVisiblePos();
        int pos;

        for ( pos = first; pos <= last; pos++ ) {
          // The highlight is drawn before the thumbnail so the page image covers its center.
          if ( pos == this.selectedPos ) {
            rect = this.getItemRect( pos, true );
            if ( this.bmSelection != null ) {
              /* Use a bitmap for the highlight if there is one. */
              rect.inset( -this.selInsetX, -this.selInsetY );
              srcRect = new Rect( 0, 0, this.bmSelection.getWidth(), this.bmSelection.getHeight() );
              canvas.drawBitmap( this.bmSelection, srcRect, rect, paint );
            }
            else {
              // A 3-unit radius scaled for the screen by Utils.calcScaledPixelSize.
              final int horRadius = Utils.calcScaledPixelSize( this.getContext( ), 3 );
              final int verRadius = horRadius;
              /* If no bitmap, just use a light highlight. */
              paint.setColor( 0xFFF3ABAC );
              rect.inset( -this.selInsetX, -this.selInsetY );
              final RectF rectf = new RectF( rect );
              canvas.drawRoundRect( rectf, horRadius, verRadius, paint );
            }
          }

          rect = this.getItemRect( pos, false );
          float aspectRatio;
          final RenderState renderState = this.renderView.getRenderState();
          if ( renderState != null ) {
            // Page aspect comes from dimensions at 72 dpi for the 1-based page; without a render
            // state it is 0.
            final XYDimension sDim = renderState.pdfRender.getPageDimensions( pos + 1, 72, 72 );
            aspectRatio = (float) sDim.width / (float) sDim.height;
          }
          else {
            aspectRatio = 0;
          }

          int w, h;
          // Pages at or narrower than the default ratio are fitted by height, wider ones by width,
          // each capped by the other dimension. E.g. box 85×110, page 595×842 (ratio 0.707): h
          // 110, w 78; page 792×612 (ratio 1.294): w 85, h 66.
          if ( aspectRatio <= DEFAULT_ASPECT_RATIO ) {
            h = this.itemHeight;
            w = Math.round( this.itemHeight * aspectRatio );

            if ( w > this.itemWidth ) {
              w = this.itemWidth;
              h = Math.round( this.itemWidth / aspectRatio );
            }
          }
          else {
            w = this.itemWidth;
            h = Math.round( this.itemWidth / aspectRatio );

            if ( h > this.itemHeight ) {
              h = this.itemHeight;
              w = Math.round( this.itemHeight * aspectRatio );
            }
          }

          // Centers the fitted page inside the unpadded cell.
          final int x = rect.left + ( rect.width() - w ) / 2;
          final int y = rect.top + ( rect.height() - h ) / 2;
          dstRect.set( x, y, x + w, y + h );

          // The selected page gets a glowing filled rectangle under it; the shadow layer and
          // stroke are reset afterwards so later drawing is not affected.
          if ( pos == this.selectedPos ) {
            // Add shadow
            paint.setColor( 0xFFFF379C );
            paint.setShadowLayer( Utils.calcScaledPixelSize( this.getContext( ), 7 ), 0, 0, 0xFFFF379C );
            paint.setStyle( Paint.Style.FILL_AND_STROKE );
            paint.setStrokeWidth( 2 );
            canvas.drawRect( dstRect, paint );
            paint.clearShadowLayer( );
            paint.setStyle( Paint.Style.FILL );
            paint.setStrokeWidth( 1 );
          }

          // The renderer may not have this thumbnail yet; in that case a white placeholder is
          // drawn.
          final Bitmap pageBm = rs.pdfRender.getThumbnailBitmap( pos + 1 );

          if ( null != pageBm ) {
            final int w2 = pageBm.getWidth( );
            final int h2 = pageBm.getHeight( );
            srcRect.set( 0, 0, w2, h2 );
            canvas.drawBitmap( pageBm, srcRect, dstRect, paint );

            // Draw annotation for thumbnail
            final Bitmap annotBm = Bitmap.createBitmap( dstRect.width( ), dstRect.height( ),
                Bitmap.Config.ARGB_8888 );
            final Canvas scrCanvas2do = new Canvas( annotBm );
            scrCanvas2do.translate( -dstRect.left, -dstRect.top );
            this.drawAnnotations( scrCanvas2do, dstRect, pos + 1 );
            canvas.drawBitmap( annotBm, dstRect.left, dstRect.top, paint );
            annotBm.recycle( );

          }
          else {
            /* While a page image is being loaded, just use an empty placeholder. */
            paint.setColor( Color.WHITE );
            canvas.drawRect( dstRect, paint );
          }

          /* Draw the page number. */
          rect = this.getItemRect( pos, false );
          // Labels are 1-based, in white; only device types 1 and 2 get a black glow, and type 1
          // uses size 11 instead of 18.
          paint.setColor( Color.WHITE );
          if ( deviceType == 2 || deviceType == 1 ) {
            paint.setShadowLayer( Utils.calcScaledPixelSize( this.getContext( ), 7 ), 0, 0, Color.BLACK );
          }
          paint.setTextAlign( Paint.Align.CENTER );
          paint.setTextSize( 18 );
          if ( deviceType == 1 ) {
            paint.setTextSize( 11 );
          }

          final int textX, textY;
          // Portrait centers the label in the bottom padding band, landscape in the left padding
          // band.
          if ( this.portLayout ) {
            textX = rect.centerX();
            textY = rect.bottom + this.padding.bottom / 2;
          }
          else {
            textX = rect.left - padding.left / 2;
            textY = rect.centerY();
          }
          // ascent() is negative, so subtracting half of it moves the baseline down and centers
          // the text on textY.
          canvas.drawText( Integer.toString( pos + 1 ), textX, textY
              - ( paint.ascent() / 2 ), paint );

          // Without this the next item's highlight and text would inherit the glow.
          paint.clearShadowLayer( );
        }

        // Edge shadows are drawn after the items so they lie over any thumbnail scrolled under
        // them.
        if ( this.portLayout ) {
          if ( this.portLeftShadow != null ) {
            final int width = this.portLeftShadow.getIntrinsicWidth();
            this.portLeftShadow.setBounds( 0, 0, width, this.getHeight() );
            this.portLeftShadow.draw( canvas );
          }
          if ( this.portRightShadow != null ) {
            final int width = this.portRightShadow.getIntrinsicWidth();
            this.portRightShadow.setBounds( this.getWidth( ) - width, 0, this.getWidth(),
                this.getHeight() );
            this.portRightShadow.draw( canvas );
          }
        }
        else {
          if ( this.landBottomShadow != null ) {
            final int height = this.landBottomShadow.getIntrinsicHeight( );
            this.landBottomShadow.setBounds( 0, this.getHeight( ) - height, this.getWidth( ),
                this.getHeight( ) );
            this.landBottomShadow.draw( canvas );
          }
        }
        // Tells the renderer which 1-based page range is on screen.
        rs.pdfRender.setThumbnailArray( first + 1, last + 1 );
      }
    }
    else if ( this.gripperSize > 0 ) {
      // The collapsed gripper uses the up or right arrow bitmap, or the same gray bar fallback.
      if ( this.portLayout ) {
        if ( this.bmArrowUp != null ) {
          canvas.drawBitmap( this.bmArrowUp, ( this.getWidth() / 2 )
              - ( this.bmArrowUp.getWidth() / 2 ), 0.0F, paint );
        }
        else {
          paint.setColor( Color.LTGRAY );
          canvas.drawRect( ( this.getWidth() / 2 ) - 48, 0, ( this.getWidth() / 2 ) + 48,
              this.gripperSize, paint );
        }
      }
      else {
        if ( this.bmArrowRight != null ) {
          canvas.drawBitmap( this.bmArrowRight, this.getWidth() - this.bmArrowRight.getWidth(),
              ( this.getHeight() / 2 ) - ( this.bmArrowRight.getHeight() / 2 ), paint );
        }
        else {
          paint.setColor( Color.LTGRAY );
          canvas.drawRect( this.getWidth() - this.gripperSize, ( this.getHeight() / 2 ) - 48,
              this.getWidth(), ( this.getHeight() / 2 ) + 48, paint );
        }
      }
    }
  }

  @Override
  protected void onMeasure( final int widthMeasureSpec, final int heightMeasureSpec ) {

    final ViewGroup.LayoutParams lp = this.getLayoutParams();
    // Negative sizes are the MATCH_PARENT and WRAP_CONTENT constants.
    if ( lp.width < 0 && lp.height < 0 ) {
      // If both dimensions are MATCH_PARENT or WRAP_CONTENT, we conscientiously accept
      // whatever dimensions the framework gives us...
      super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }
    else {
      // ...but if either dimension is given explicitly, we force the expanded dimensions
      // to a sane value...
      final DisplayMetrics metrics = new DisplayMetrics();
      ( (Activity) this.getContext() ).getWindowManager().getDefaultDisplay().getMetrics( metrics );

      // Only the size across the strip is chosen here; along the strip the parent's spec size is
      // taken as is.
      int reqWidth, reqHeight;

      if ( this.portLayout ) {
        reqWidth = MeasureSpec.getSize( widthMeasureSpec );
        if ( this.expanded ) {
          // Expanded: 30% of the screen, e.g. 1280 px tall gives 384, unless the background
          // bitmap's intrinsic size overrides it; collapsed: gripperSize. The context must be an
          // Activity for this call.
          reqHeight = ( metrics.heightPixels * 30 / 100 );
          if ( this.backExpanded != null ) {
            reqHeight = backExpanded.getIntrinsicHeight();
          }
        }
        else {
          reqHeight = this.gripperSize;
        }
      }
      else {
        reqHeight = MeasureSpec.getSize( heightMeasureSpec );
        if ( this.expanded ) {
          reqWidth = ( metrics.widthPixels * 30 / 100 );
          if ( this.backExpanded != null ) {
            reqWidth = backExpanded.getIntrinsicWidth();
          }
        }
        else {
          reqWidth = this.gripperSize;
        }
      }

      // ...then we tell the framework what we want.

      this.setMeasuredDimension( reqWidth, reqHeight );
    }
  }

  @Override
  protected void onSizeChanged( final int w, final int h, final int oldw, final int oldh ) {

    // Reads the render state first, so renderView must already be set by init.
    final RenderState rs = this.renderView.getRenderState();

    if ( this.expanded ) {
      int availDim;
      if ( this.portLayout ) {
        /* When the view is resized: */
        if ( this.bmSelection != null ) {
          // Pushes the cells to the far side so the selection bitmap fits exactly. E.g. h 300,
          // bitmap 220 tall: margins.top 80.
          this.margins.top = h - this.bmSelection.getHeight( );
        }
        else {
          this.margins.top = 0;
        }
        this.margins.bottom = 0;
        availDim = h - this.margins.top - this.margins.bottom;
        // Fixed pixel padding and selection inset per device type; the last branch covers all
        // other types.
        if ( this.deviceType == 3 ) {
          this.selInsetX = 0x12;
          this.padding.left = 0x13;
          this.padding.top = 0x1E;
          this.padding.right = 0x13;
          this.padding.bottom = 0x36;
        }
        else if ( this.deviceType == 4 ) {
          selInsetX = 0x19;
          padding.left = 0x12;
          padding.top = 0x23;
          padding.right = 0x12;
          padding.bottom = 0x47;
        }
        else if ( this.deviceType == 2 ) {
          this.selInsetX = 0xF;
          this.padding.left = 0xF;
          this.padding.top = 0x19;
          this.padding.right = 0xF;
          this.padding.bottom = 0x32;
        }
        else {
          this.selInsetX = 9;
          this.padding.left = 6;
          this.padding.top = 12;
          this.padding.right = 6;
          this.padding.bottom = 25;
        }
        availDim -= ( this.padding.top + this.padding.bottom );
      }
      else {
        this.margins.left = 0;
        if ( this.bmSelection != null ) {
          this.margins.right = w - this.bmSelection.getWidth();
        }
        else {
          this.margins.right = 0;
        }
        availDim = w - this.margins.left - this.margins.right;
        if ( this.deviceType == 3 ) {
          this.selInsetY = 0xF;
          this.padding.left = 0x1C;
          this.padding.top = 0xB;
          this.padding.right = 0x18;
          this.padding.bottom = 0xB;
        }
        else if ( this.deviceType == 4 ) {
          this.selInsetY = 0x17;
          this.padding.left = 0x32;
          this.padding.top = 0x14;
          this.padding.right = 0x28;
          this.padding.bottom = 0x14;
        }
        else if ( this.deviceType == 2 ) {
          this.selInsetY = 0xF;
          this.padding.left = 0x32;
          this.padding.top = 0xF;
          this.padding.right = 0x28;
          this.padding.bottom = 0xF;
        }
        else {
          this.selInsetY = 5;
          this.padding.left = 25;
          this.padding.top = 6;
          this.padding.right = 20;
          this.padding.bottom = 6;
        }
        availDim -= ( this.padding.left + this.padding.right );
      }

      // DEFAULT_ASPECT_RATIO is below 1, so the first branch is taken: itemHeight = availDim and
      // itemWidth = round(availDim × 0.7727).
      if ( GalleryView.DEFAULT_ASPECT_RATIO <= 1.0f ) {
        this.itemHeight = availDim;
        this.itemWidth = Math.round( this.itemHeight * GalleryView.DEFAULT_ASPECT_RATIO );
      }
      else {
        this.itemWidth = availDim;
        this.itemHeight = Math.round( this.itemWidth / GalleryView.DEFAULT_ASPECT_RATIO );
      }
      this.paddedItemWidth = Math.max( 1, this.padding.left + this.itemWidth + this.padding.right );
      this.paddedItemHeight = Math.max( 1, this.padding.top + this.itemHeight + this.padding.bottom );
      // A selection bitmap overrides the pitch, and item sizes are recomputed from it. E.g. bitmap
      // width 150, selInsetX 9: pitch 132; minus padding 6 + 6 gives itemWidth 120.
      if ( this.bmSelection != null ) {
        this.paddedItemWidth = this.bmSelection.getWidth( ) - this.selInsetX * 2;
        this.paddedItemHeight = this.bmSelection.getHeight( ) - this.selInsetY * 2;
      }
      this.itemWidth = paddedItemWidth - this.padding.left - this.padding.right;
      this.itemHeight = paddedItemHeight - this.padding.top - this.padding.bottom;

      if ( this.portLayout ) {
        // Centering pads both ends by half the leftover, so the first and last items can reach the
        // view center.
        if ( this.centeringEnabled ) {
          this.margins.left = this.margins.right = ( w / 2 )
              - ( this.paddedItemWidth / 2 );
        }
        else {
          this.margins.left = 0;
          this.margins.right = 0;
        }
      }
      else {
        if ( this.centeringEnabled ) {
          this.margins.top = this.margins.bottom = ( h / 2 )
              - ( this.paddedItemHeight / 2 );
        }
        else {
          // Without centering the landscape strip starts below the theme's action bar height.
          TypedValue tv = new TypedValue( );
          this.getContext( ).getTheme( ).resolveAttribute( android.R.attr.actionBarSize, tv, true );
          this.margins.top = TypedValue.complexToDimensionPixelSize( tv.data, this.getResources( ).getDisplayMetrics( ) );
          this.margins.bottom = 0;
        }
      }

      // Keeps the selection on screen after a resize without navigating; the clamp afterwards
      // covers the new, possibly shorter range.
      if ( this.selectedPos != -1 ) {
        this.ensureVisible( this.selectedPos, false, false );
      }
      this.validateScrollPos();

      final CpdfRender sCRender = rs.pdfRender;
      // Thumbnail area changed: cached thumbnails no longer fit, so the cache is cleared and the
      // renderer is told.
      if ( sCRender.thumbnailBitmapSize != this.itemWidth * this.itemHeight ) {

        sCRender.thumbnailBitmapSize = this.itemWidth * this.itemHeight;
        sCRender.clearThumbnailCache();
        sCRender.thumbnailStateChanged();
      }
    }

    // Visibility is reported on every resize, collapsed or not.
    final CpdfRender sCRender = rs.pdfRender;
    sCRender.thumbnailsVisible = this.expanded;
    sCRender.thumbnailStateChanged();

    super.onSizeChanged( w, h, oldw, oldh );
  }

  @Override
  public boolean onTouchEvent( final MotionEvent ev ) {

    // The detector first stops flings on down, scrolls on drag and starts flings, before the
    // button and tap checks below.
    this.gestureDetector.onTouchEvent( ev );

    boolean overArrow;
    if ( this.gripperSize > 0 ) {
      final Rect buttonRect = new Rect();
      // The hit area is larger than the arrow: twice its width across and 1.5 times its height
      // from the edge.
      if ( this.portLayout ) {
        if ( this.bmArrowUp != null ) {
          final int x = this.getWidth() / 2;
          buttonRect.left = x - this.bmArrowUp.getWidth();
          buttonRect.top = 0;
          buttonRect.right = x + this.bmArrowUp.getWidth();
          buttonRect.bottom = buttonRect.top + ( this.bmArrowUp.getHeight() * 3 / 2 );
        }
        else {
          buttonRect.left = ( this.getWidth() / 2 ) - 48;
          buttonRect.top = 0;
          buttonRect.right = buttonRect.left + 96;
          buttonRect.bottom = buttonRect.top + this.gripperSize;
        }
      }
      else {
        if ( this.bmArrowLeft != null ) {
          final int y = this.getHeight() / 2;
          buttonRect.left = this.getWidth( ) - ( this.bmArrowLeft.getWidth( ) * 3 / 2 );
          buttonRect.top = y - this.bmArrowLeft.getHeight( );
          buttonRect.right = this.getWidth();
          buttonRect.bottom = y + this.bmArrowLeft.getHeight( );
        }
        else {
          buttonRect.left = this.getWidth() - this.gripperSize;
          buttonRect.top = ( this.getHeight() / 2 ) - 48;
          buttonRect.right = buttonRect.left + this.gripperSize;
          buttonRect.bottom = buttonRect.top + 96;
        }
      }
      overArrow = buttonRect.contains( (int) ev.getX(), (int) ev.getY() );
    }
    else {
      // initialize it
      overArrow = false;
    }

    final int action = ev.getAction();
    if ( action == MotionEvent.ACTION_DOWN ) {
      this.tracking = overArrow;
    }
    // A tap is handled only when no fling is running; after a slow drag that ends without a fling
    // the scroller is also finished, so the item under the finger is selected then too.
    if ( action == MotionEvent.ACTION_UP ) {
      if ( overArrow && this.tracking ) {
        this.toggleLayout();
      }
      else if ( this.expanded && this.flinger.scroller.isFinished() ) {
        /* Handle clicking on the center of a gallery item. */
        this.playSoundEffect( SoundEffectConstants.CLICK );
        // Selects by the touch point and scrolls with notify, so the RenderView goes to that page.
        this.selectedPos = this.getNearestPos( (int) ev.getX(), (int) ev.getY() );
        this.ensureVisible( this.selectedPos, false, true );
      }
    }

    // Every event is consumed so the detector sees the whole gesture.
    return true;
  }

  public void setExpanded( final boolean expanded ) {

    if ( this.expanded != expanded ) {
      this.expanded = expanded;
      // The relayout re-measures and reaches onSizeChanged, which rebuilds the geometry for the
      // new state.
      this.requestLayout();
    }
  }

  public void setSelection( final int pos ) {

    // Scrolls without notify, so the RenderView is not asked to change page.
    this.selectedPos = pos;
    this.ensureVisible( pos, false, false );
  }

  public void toggleLayout() {

    this.expanded = !this.expanded;

    this.requestLayout();

    if ( this.expanded ) {
      // On expanding the selected item is centered, without navigation.
      this.ensureVisible( this.selectedPos, true, false );
    }
  }

  private final class FlingRunnable implements Runnable {

    private Point lastPos = new Point();
    /**
     * Supplies positions only; the view moves by the difference from scrollPos each frame.
     */
    private Scroller scroller = new Scroller( GalleryView.this.getContext() );
    /**
     * Passed to ensureVisible when centering snaps after the animation ends.
     */
    private boolean notifyItemSelected;

    public FlingRunnable() {

    }

    private void startCommon( final boolean update ) {

      // Cancels any pending frame and finishes the old animation before a new one starts.
      this.stop();

      this.lastPos.x = GalleryView.this.scrollPos.x;
      this.lastPos.y = GalleryView.this.scrollPos.y;
      this.notifyItemSelected = update;
    }

    @Override
    public final void run() {

      boolean posReached = true;

      // false from computeScrollOffset means the animation is over, so posReached stays true.
      if ( this.scroller.computeScrollOffset() ) {
        final int dx = this.scroller.getCurrX() - GalleryView.this.scrollPos.x;
        final int dy = this.scroller.getCurrY() - GalleryView.this.scrollPos.y;
        // A step that moved means keep going; a step that did not move ends the animation only at
        // the final position.
        if ( GalleryView.this.scrollDelta( dx, dy, GalleryView.SCROLL_HINT_FLING ) ) {
          posReached = false;
        }
        else {
          posReached = ( GalleryView.this.scrollPos.x == this.scroller.getFinalX() && GalleryView.this.scrollPos.y == this.scroller
              .getFinalY() );
        }
      }

      // At the end, centering snaps to the centermost item; otherwise a strip overscrolled past
      // either end is scrolled back to the first or last item.
      if ( posReached ) {
        /* Clean up scroll animation. */
        if ( GalleryView.this.centeringEnabled ) {
          GalleryView.this.ensureVisible( GalleryView.this.getCentermostPos(), false,
              this.notifyItemSelected );
        }
        else if ( GalleryView.this.portLayout && GalleryView.this.scrollPos.x < 0
            || !GalleryView.this.portLayout && GalleryView.this.scrollPos.y < 0 ) {
          GalleryView.this.ensureVisible( 0, false, false );
        }
        else if ( GalleryView.this.portLayout
            && GalleryView.this.scrollPos.x > GalleryView.this.getMaxScrollPosX()
            || !GalleryView.this.portLayout
            && GalleryView.this.scrollPos.y > GalleryView.this.getMaxScrollPosY() ) {
          GalleryView.this.ensureVisible( GalleryView.this.renderView.getNumPages() - 1, false,
              false );
        }
      }
      else {
        /* Come back later and handle scrolling to the next item. */
        GalleryView.this.post( this );
      }

    }

    /**
     * Move the view in the specified direction the specified distance. If notify is true the
     * selected item will be updated when scrolling stops.
     */
    public final void startUsingDistance( final int dx, final int dy, final boolean notify ) {

      // A zero distance starts nothing and leaves a running animation alone.
      if ( dx != 0 || dy != 0 ) {
        this.startCommon( notify );
        this.scroller.startScroll( GalleryView.this.scrollPos.x, GalleryView.this.scrollPos.y, dx,
            dy );
        GalleryView.this.post( this );
      }
    }

    public final void startUsingVelocity( final int vX, final int vY, final boolean notify ) {

      if ( vX != 0 || vY != 0 ) {
        // Always starts with notify true, whatever is passed in.
        this.startCommon( true );

        // Bounds are widened along the strip only. E.g. max 300, overscroll on: -100 to 400.
        final int xLimit = GalleryView.this.overScrollEnabled && GalleryView.this.portLayout ? GalleryView.FLING_OVERSCROLL_AMOUNT
            : 0;
        final int yLimit = GalleryView.this.overScrollEnabled && !GalleryView.this.portLayout ? GalleryView.FLING_OVERSCROLL_AMOUNT
            : 0;
        this.scroller.fling( GalleryView.this.scrollPos.x, GalleryView.this.scrollPos.y, vX, vY,
            -xLimit, GalleryView.this.getMaxScrollPosX() + xLimit, -yLimit, GalleryView.this
                .getMaxScrollPosY() + yLimit );
        GalleryView.this.post( this );
      }
    }

    public final void stop() {

      // Removes any posted frame; forceFinished makes isFinished() true, which onTouchEvent checks
      // before treating an up as a tap.
      GalleryView.this.removeCallbacks( this );
      this.scroller.forceFinished( true );
    }

  }

  private final class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onDoubleTap( final MotionEvent e ) {

      return true;
    }

    @Override
    public final boolean onDoubleTapEvent( final MotionEvent e ) {

      return true;
    }

    @Override
    public final boolean onDown( final MotionEvent e ) {

      // A finger landing stops the fling at once; returning true lets the detector report the rest
      // of the gesture.
      GalleryView.this.flinger.stop();
      return true;
    }

    @Override
    public final boolean onFling( final MotionEvent e1, final MotionEvent e2, final float vX,
        final float vY ) {

      if ( GalleryView.this.flingingEnabled ) {
        // Velocity is negated because the scroll offset moves opposite to the finger.
        GalleryView.this.flinger.startUsingVelocity( (int) -vX, (int) -vY, true );
      }
      return true;
    }

    @Override
    public final void onLongPress( final MotionEvent e ) {

    }

    @Override
    public final boolean onScroll( final MotionEvent e1, final MotionEvent e2, final float dX,
        final float dY ) {

      // The detector's distances are the previous minus the current position, so they add straight
      // to scrollPos.
      GalleryView.this.scrollDelta( (int) dX, (int) dY, GalleryView.SCROLL_HINT_ONSCROLL );
      return true;
    }

    @Override
    public final void onShowPress( final MotionEvent e ) {

    }

    @Override
    public final boolean onSingleTapConfirmed( final MotionEvent event ) {

      return true;
    }

    @Override
    public final boolean onSingleTapUp( final MotionEvent e ) {

      return true;
    }

  }

}
