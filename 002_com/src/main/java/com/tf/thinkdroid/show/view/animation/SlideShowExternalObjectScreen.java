package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.animation.SlideShowAnimationUtils;
import com.tf.thinkdroid.show.animation.SlideShowMovieController;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <code>SlideShowExternalObjectScreen</code> is to play video on slide show.
 */
public class SlideShowExternalObjectScreen extends FrameLayout {

    /**
     * SlideShowExternalObjectScreen게 내부 Button로서 Movie shape를 이용될
     * Play버튼를 정의한다.
     */
    final class SlideShowVideoButton extends Button {
        private long shapeId;
        private int width = 0;
        private int height = 0;
        
        /**
         * <code>SlideShowVideoButton</code>'s constructor.
         * 
         * @param context A context which play button placed in. (e.g. ShowActivity)
         * @param shapeId The id of shape.
         */
        public SlideShowVideoButton(Context context, Long shapeId) {
            super(context);
            this.shapeId = shapeId;
        }
        
        /**
         * @return The background height of this button.
         */
        public final int getBackgroundHeight() {
            return height;
        }
        
        /**
         * @return The background width of this button.
         */
        public final int getBackgroundWidth() {
            return width;
        }
        
        /**
         * Get the id of the shape this play button belongs to.
         */
        public final long getTargetShapeId() {
            return shapeId;
        }
        
        /**
         * @param height The background height of this button.
         */
        public final void setBackgroundHeight(int height) {
            this.height = height;
        }
        
        /**
         * @param width The background width of this button.
         */
        public final void setBackgroundWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Slide show movie shape를 재생하기 위해서 {@link android.widget.VideoView}를 상속한
     *  view. 움직 그림을 재생한다.
     */
    public class SlideShowVideoView extends VideoView {
        
        private int x;
        private int y;
        private int width;
        private int height;
        private Rectangle originalBounds;
        
        /**
         * SlideShowVideoView 생성자
         * 
         * @param context this video view placed in.
         */
        public SlideShowVideoView(Context context) {
            super(context);
        }
        
        /**
         * @return X location of the movie depend on zoom factor.
         */
        public final float getMeasuredX() {
            return x;
        }
        
        /**
         * @return Y location of the movie depend on zoom factor.
         */
        public final float getMeasuredY() {
            return y;
        }
        
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size always comes from the zoomed bounds and never from the measure specs, so
            // the parent's constraints and WRAP_CONTENT are ignored.
            setMeasuredDimension(width, height);
        }
        
        /**
         * Sets the zoomed height of this view.
         * 
         * @param measuredHeight height which applied zoom factor.
         */
        public void setMeasuredHeight(int measuredHeight) {
            this.height = measuredHeight;
        }
        
        /**
         * Sets the zoomed width of this view.
         * 
         * @param measuredWidth width which applied zoom factor.
         */
        public void setMeasuredWidth(int measuredWidth) {
            this.width = measuredWidth;
        }
        
        /**
         * Sets the zoomed x location of this view.
         * 
         * @param x x location which applied zoom factor
         */
        public void setMeasuredX(int x) {
            this.x = x;
        }
        
        /**
         * Sets the zoomed y location of this view.
         * 
         * @param y y location which applied zoom factor
         */
        public void setMeasuredY(int y) {
            this.y = y;
        }
        
        /**
         * Set the bounds of of this view without applied zoom factor.
         * @param originalBounds position and size of movie shape
         */
        public void setOriginalBounds(Rectangle originalBounds) {
            this.originalBounds = originalBounds;
        }
        
        /**
         * Sets the new x, y, width and height of this view with zoom factor.
         */
        public final void viewBoundsMeasuring() {
            // The casts to int truncate each original coordinate before zooming, so with x 10.7
            // and zoom 2.0 the result is 20, not 21. These values must be recomputed whenever
            // zoomFactor changes, because onMeasure reports width and height taken from here.
            setMeasuredX(Math.round((int) originalBounds.getX() * zoomFactor));
            setMeasuredY(Math.round((int) originalBounds.getY() * zoomFactor));

            setMeasuredWidth(Math.round((int) originalBounds.getWidth() * zoomFactor));
            setMeasuredHeight(Math.round((int) originalBounds.getHeight() * zoomFactor));
        }
    }

    private HashMap<Long, SlideShowVideoView> videoViewMap = new HashMap<Long, SlideShowVideoView>();
    private HashMap<Long, SlideShowVideoButton> videoPlayButtonMap = new HashMap<Long, SlideShowVideoButton>();
    private SlideShowMovieController.OnMeasureChangedListener measureChangedListener;
    
    private float zoomFactor = 1.0f;
    private boolean isResume = false;
    private boolean isPause = false;
    private boolean isConfigurationChanged = false;
    
    /**
     * SlideShowExternalObjectScreen constructor.
     * 
     * @param context this view will placed in.
     */
    public SlideShowExternalObjectScreen(Context context) {
        super(context);
    }
    
    /**
     * SlideShowExternalObjectScreen constructor.
     * 
     * @param context this view will placed in.
     * @param attrs attribute set of this view.
     */
    public SlideShowExternalObjectScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * SlideShowExternalObjectScreen constructor.
     * 
     * @param context this view will placed in.
     * @param attrs attribute set of this view.
     * @param defStyle style of this view.
     */
    public SlideShowExternalObjectScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Get the left gap and top gap without centered content blank areas.
     * e.g. In some case, the content may be like below...
     *      ________________
     *     | ______________ |
     *     | |            | |
     *     | |************| |
     *     | |************| |
     *     | |____________| |
     *     |________________|
     *     
     *  @return Gap coordination
     */
    private Point getGapOfBlankArea() {
        return SlideShowAnimationUtils.getGapOfBlankArea((ShowActivity) getContext(), zoomFactor, this);
    }

    /**
     * Creates new video view and placing it into this view. Then put the videoview
     * into videoViewMap (HashMap type: Shape id-Video view) which used to manage videoviews.
     * This method also create the SlideShowVideoButton which was put on video to start playback.
     * The SlideShowVideoButton also put into this FramelLayout, then put the SlideShowVideoButtons
     * into videoPlayButtonMap (HashMap type: Shape id-SlideShowVideoButton) which used to manage buttons.
     * 
     * @param shapeId
     *        {@code long} typed shape id which will be played on created video player. 
     * @param videoBound
     *        {@code Rectangle} type which provides bounds of video shape.
     * @param backgroundColor 
     *        {@code int} type which provides background color of video player. 
     */
    public final void addVideoViewSet(Long shapeId,
            Rectangle videoBound, 
            int backgroundColor,
            View.OnTouchListener touchListener) {
        float x, y, width, height;
        
        // Shape bounds arrive in twips and are converted to pixels before zooming, so the stored
        // original bounds are unzoomed pixels.
        x = ShowUtils.twipToPixel((float) videoBound.getX());
        y = ShowUtils.twipToPixel((float) videoBound.getY());
        width = ShowUtils.twipToPixel((float) videoBound.getWidth());
        height = ShowUtils.twipToPixel((float) videoBound.getHeight());

        int zoomedX = Math.round(zoomFactor * x);
        int zoomedY = Math.round(zoomFactor * y);
        int zoomedWidth = Math.round(zoomFactor * width);
        int zoomedHeight = Math.round(zoomFactor * height);

        // This holds zoomed pixels and is used only to place the view and button. It does not
        // include the blank-area gap, which is added separately.
        Rectangle bounds = new Rectangle(zoomedX, zoomedY, zoomedWidth, zoomedHeight);

        // Make and add the SlideShowVideoView
        SlideShowVideoView videoView = new SlideShowVideoView(getContext());
        
        // The video view keeps the unzoomed pixel bounds and applies the zoom itself
        Rectangle videoBounds = new Rectangle();
        videoBounds.setFrame(x, y, width, height);
        videoView.setOriginalBounds(videoBounds);
        videoView.viewBoundsMeasuring();
        // The video surface is drawn above the window, so it stays hidden until playback starts.
        // Otherwise it would cover the slide.
        videoView.setZOrderOnTop(true);
        videoView.setVisibility(View.GONE);
        
        Point gapOfBlankArea = getGapOfBlankArea();
        FrameLayout.LayoutParams params = 
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margins place the video relative to the centered slide content: zoomed position plus
        // the left and top blank gap.
        int left = (int) bounds.getX() + gapOfBlankArea.x;
        int top = (int) bounds.getY() + gapOfBlankArea.y;
        params.setMargins(left, top, 0, 0);
        addView(videoView, params);
        
        // An existing entry for the same shape id is replaced in the map, but its earlier views
        // stay attached to this layout.
        videoViewMap.put(shapeId, videoView);
        
        // Make and add the SlideShowVideoButton
        SlideShowVideoButton playButton = new SlideShowVideoButton(getContext(), shapeId);
        playButton.setOnTouchListener(touchListener);
                         
        Context context = getContext();
        Resources res = context.getResources();
        Bitmap movieBitmap = BitmapFactory.decodeResource(res, R.drawable.show_icon_slideshow_playmovie);
        int imgWidth = movieBitmap.getWidth();
        int imgHeight = movieBitmap.getHeight();
        
        // On screens that are not large, doubling the bitmap density halves its drawn size. The
        // layout size is halved to match, for example 96x96 becomes 48x48.
        if(AndroidUtils.isLargeScreen((ShowActivity) context) == false) {
            movieBitmap.setDensity(movieBitmap.getDensity() * 2);
            imgWidth /= 2;
            imgHeight /= 2;
        }              
                
        // button is centered based on movie shape's center.
        int buttonX = Math.round(((float) bounds.getWidth() / 2) - (imgWidth / 2))
                + left;
        int buttonY = Math.round(((float) bounds.getHeight() / 2) - (imgHeight / 2))
                + top;
        
        playButton.setBackgroundWidth(imgWidth);
        playButton.setBackgroundHeight(imgHeight);
        
        Drawable drawable = new BitmapDrawable(res, movieBitmap);
        playButton.setBackgroundDrawable(drawable);
        
        // The button is laid out at exactly the icon size so that its center matches the computed
        // offset.
        params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        params.setMargins(buttonX, buttonY, 0, 0);
        addView(playButton, params);
        
        videoPlayButtonMap.put(shapeId, playButton);
        
        // When playback finishes, the video is hidden again so the slide and play button show
        // through.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            
            @Override
            public final void onCompletion(MediaPlayer mp) {
                videoView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @return the SlideShowVideoView which can be add or remove depend on slide show state.
     */
    public final View getVideoView(Long shapeId) {
        return videoViewMap.get(shapeId);
    }
    
    /**
     * Use this method when Configuration changed so that make {@code isConfigurationChanged} flag true.
     */
    public final void onConfigurationChanged() {
        isConfigurationChanged = true;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While paused, no measure notification is sent. The first measure after resume is skipped
        // once, unless the configuration changed, in which case the listener still runs and the
        // flag is cleared.
        if (measureChangedListener != null && isPause != true) {
            if ((isResume == false) || (isConfigurationChanged == true)) {
                measureChangedListener.onMeasureChanged();
                isConfigurationChanged = false;
            } else {
                isResume = false;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * When {@code onPause()} of slide show activity is called, this method will called.
     */
    public final void onPause() {
        // Every video is hidden on pause because the top-ordered surfaces would otherwise remain
        // over the screen.
        Iterator<Long> iter = videoViewMap.keySet().iterator();
        
        while(iter.hasNext()) {
            Long key = iter.next();
            SlideShowVideoView videoView = videoViewMap.get(key);
            
            videoView.setVisibility(View.GONE);
        }
        
        isPause = true;
    }
    
    /**
     * When {@code onResume()} of slide show activity is called, this method will called.
     */
    public final void onResume() {
        isResume = true;
        isPause = false;
    }

    /**
     * Remove all view on this layout.
     */
    public final void removeAllView() {
        // Only videoViewMap is cleared. videoPlayButtonMap keeps its entries even though its
        // buttons are detached here.
        super.removeAllViews();
        
        Iterator<Long> iter = videoViewMap.keySet().iterator();
        
        while(iter.hasNext()) {
            Long key = iter.next();
            SlideShowVideoView videoView = videoViewMap.get(key);
            
            videoView.setVisibility(View.GONE);
        }
        
        videoViewMap.clear();
    }

    /**
     * Set the {@code SlideShowMovieController.OnMeasureChangedListener} instance.
     * By using this listener, user can be aware of if measured video view or not.
     * 
     * @param listenter listener will be set.
     */
    public void setMeasureChangedListener(SlideShowMovieController.OnMeasureChangedListener listenter) {
        this.measureChangedListener = listenter;
    }

    /**
     * This method will called when zoomfactor changed. Set the new zoom factor so that
     * the video player can resize.
     * 
     * @param factor which applied zoom scale.
     */
    public void setZoomFactor(float factor) {
        // Existing views do not move until updateBounds runs with the new factor.
        zoomFactor = factor;
    }
    
    /**
     * Update the position of video and its button.
     * 
     * @param orientation screen orientation.
     */
    public final void updateBounds(int orientation) {
        SlideShowVideoButton playbutton;
        SlideShowVideoView movieView;
        
        // Buttons drive the update. Each button finds its video through the shape id, so every
        // button needs a matching video in videoViewMap.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view instanceof SlideShowVideoButton) {
                playbutton = (SlideShowVideoButton) view;
                
                movieView = videoViewMap.get(playbutton.getTargetShapeId());
                movieView.viewBoundsMeasuring();
                
                Point gapOfBlankArea = getGapOfBlankArea();
                // The button center is computed the same way as in addVideoViewSet, but from the
                // zoomed video bounds. It uses integer halving of width and height.
                int buttonX = Math.round(movieView.getMeasuredX() + gapOfBlankArea.x + (movieView.width / 2)
                        - (playbutton.getBackgroundWidth() / 2));
                int buttonY = Math.round(movieView.getMeasuredY() + gapOfBlankArea.y + (movieView.height / 2)
                        - (playbutton.getBackgroundHeight() / 2));
                
                LayoutParams param = (SlideShowExternalObjectScreen.LayoutParams) playbutton.getLayoutParams();
                // The margins are changed in place on the existing LayoutParams. The new position
                // takes effect on the next layout pass.
                param.setMargins(buttonX, buttonY, 0, 0);
                
                int videoX = Math.round(movieView.getMeasuredX()) + gapOfBlankArea.x;
                int videoY = Math.round(movieView.getMeasuredY()) + gapOfBlankArea.y;
                param = (SlideShowExternalObjectScreen.LayoutParams) movieView.getLayoutParams();
                param.setMargins(videoX, videoY, 0, 0);
            }
        }
    }
}
