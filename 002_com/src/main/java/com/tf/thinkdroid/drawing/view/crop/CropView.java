/*
 * Shows a picture shape for interactive cropping. Once the view is sized, a posted task loads the
 * shape's bitmap, builds an ImageInfo from the shape's crop ratios and bounds, and creates two
 * CropTrackers: type 0 for the whole uncropped image and type 1 for the visible shape area. Touch
 * events pick the topmost tracker that is hit and feed it move or resize motions. onDraw asks each
 * tracker to draw itself, and drawBlip renders either the faded full image or the part of the
 * image inside the shape rectangle, rotated by the shape angle. setTarget and setScale must be
 * called before the first size change.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;

import java.util.ArrayList;

public class CropView extends ImageView {
    public interface onDismissListener {
    }

    /**
     * Geometry of the target, built once by the first posted layout task and reused on every later
     * resize, so a scale set after that point is not applied.
     */
    private ImageInfo import_info;
    private onDismissListener mDismissListener;
    private float mLastX;
    private float mLastY;
    private Rect mViewBounds;
    private IShape mTarget;
    /**
     * Holds the background tracker (type 0) first and the shape tracker (type 1) second, which is
     * both their drawing order and the reverse of their hit-test order.
     */
    private ArrayList<CropTracker> mTrackerList = new ArrayList<CropTracker>();
    private CropTracker mActiveTracker = null;
    private Bitmap mTargetBitmap = null;
    /**
     * Edge code returned by the active tracker's getHit on ACTION_DOWN, passed unchanged to every
     * later handleMotion call of the same gesture.
     */
    private int mMotionEdge;
    private float mScale = 1.0f;
    /**
     * Shape rotation in degrees, refreshed on each size change; any nonzero value makes drawBlip
     * rotate the canvas.
     */
    private float mAngle = 0.0f;
    private final Handler mHandler = new Handler();
    private boolean mShapeOctangularResize = false;
    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDismissListener(onDismissListener lis) {
        mDismissListener = lis;
    }
    public void setTarget(IShape target) {
        mTarget = target;
    }
    public void setShapeOctangularResize(boolean shapeOctangularResize) {
        mShapeOctangularResize = shapeOctangularResize;
    }
    /**
     * Looks up the shape's image record through its blip store by the blip format's image index,
     * and returns null when the shape has no blip store.
     */
    private static TFPicture getPictureProperties(IShape shape) {
        IBlipStore blipStore = DrawingImageManager.getBlipStore(shape);
        int imageIndex = shape.getBlipFormat().getImageIndex();
        return blipStore != null ? blipStore.getImage(imageIndex) : null;
    }
    public void setScale(float scale) {
        mScale = scale;
    }
    /**
     * Appends the tracker and requests a redraw so it appears at once.
     */
    private void add(CropTracker tracker) {
        mTrackerList.add(tracker);
        invalidate();
    }

    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
    }

    /**
     * Returning true for every action keeps this view receiving the MOVE and UP events of a
     * gesture it has started.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int count = mTrackerList.size();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Scans from the end of the list so the shape tracker, drawn last and therefore on
            // top, wins over the background tracker when both are hit.
            for (int i = count - 1; i >= 0; i--) {
                CropTracker t = mTrackerList.get(i);
                int edge = t.getHit(x, y);
                // 0 means no hit, 9 means the tracker body was hit
                if (edge != 0) {
                    mActiveTracker = t;
                    mMotionEdge = edge;
                    setLastPosition(x, y);
                    if (edge == 9) {
                        mActiveTracker.setMode(CropTracker.ModifyMode.Move);
                    } else {
                        mActiveTracker.setMode(CropTracker.ModifyMode.Grow);
                    }
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mActiveTracker != null) {
                mActiveTracker.setMode(CropTracker.ModifyMode.None);
                mActiveTracker = null;
            } else {
                if (null != mDismissListener) {
                    onDismissListener diss = mDismissListener;
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mActiveTracker != null) {
                // The tracker gets both the previous and the current point, and the last position
                // is updated afterwards, so each move event applies only the delta since the
                // previous event.
                mActiveTracker.handleMotion(mMotionEdge, mLastX, mLastY, x, y);
                setLastPosition(x, y);
            }
            break;
        }
        return true;
    }

    private void setLastPosition(float x, float y) {
        mLastX = x;
        mLastY = y;
    }

    private Paint __test_paint = new Paint();

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // builds the background and shape trackers once the view has its size
        mHandler.post(new Runnable() {
            public final void run() {
                // The bitmap is loaded only once and reused on later resizes.
                if (mTargetBitmap == null && mTarget != null) {
                    IShape shape = mTarget;
                    int imageIndex = shape.getBlipFormat().getImageIndex();
                    mTargetBitmap = DrawingImageManager.getBitmap(imageIndex, shape, null);
                }
                mAngle = (float) mTarget.getRotation();
                if (__test_paint != null) {
                    __test_paint.setStrokeWidth(6);
                    __test_paint.setStyle(Paint.Style.STROKE);
                    __test_paint.setAntiAlias(true);
                    __test_paint.setColor(Color.RED);
                }
                // The bounds are captured on every resize so the trackers use the current size.
                mViewBounds = new Rect(0, 0, getWidth(), getHeight());
                if (import_info == null) {
                    TFPicture pictureProperties;
                    // Picture width and height fall back to 0 when the shape has no blip store.
                    ImageInfo imageInfo = new ImageInfo(mTarget, mScale, (((pictureProperties = getPictureProperties(mTarget)) != null) ? pictureProperties.getWidth() : 0.0f), (((pictureProperties = getPictureProperties(mTarget)) != null) ? pictureProperties.getHeight() : 0.0f));
                    import_info = imageInfo;
                }
                ImageInfo cropInfo = import_info;
                boolean isUpdate = false;
                // Crop ratios are fractions of the uncropped image, and the shape bounds are the
                // visible part. For example, left 0.25, right 0.75 and a shape width of 1000 twips
                // give a background width of 1000 / 0.5 = 2000 and a background x of shape x minus
                // 0.25 * 2000 = 500. Right must exceed left and bottom must exceed top, or the
                // division is infinite.
                if (cropInfo.shape != null) {
                    double left = cropInfo.crop_bounds_ratio.getLeft();
                    double top = cropInfo.crop_bounds_ratio.getTop();
                    double right = cropInfo.crop_bounds_ratio.getRight();
                    double bottom = cropInfo.crop_bounds_ratio.getBottom();
                    cropInfo.shape_twip_x = cropInfo.crop_rectangle.x;
                    cropInfo.shape_twip_y = cropInfo.crop_rectangle.y;
                    cropInfo.shape_twip_w = cropInfo.crop_rectangle.width;
                    cropInfo.shape_twip_h = cropInfo.crop_rectangle.height;
                    cropInfo.shape_bg_twip_w = cropInfo.shape_twip_w * (float) (1 / (right - left));
                    cropInfo.shape_bg_twip_h = cropInfo.shape_twip_h * (float) (1 / (bottom - top));
                    cropInfo.shape_bg_twip_x = cropInfo.shape_twip_x - (float) left * cropInfo.shape_bg_twip_w;
                    cropInfo.shape_bg_twip_y = cropInfo.shape_twip_y - (float) top * cropInfo.shape_bg_twip_h;
                    if (cropInfo.shape_rect == null) {
                        cropInfo.shape_rect = new RectF();
                    }
                    // Twip values are converted with code 3 and then multiplied by the view scale
                    // to give on-screen rectangles.
                    cropInfo.shape_rect.left = ValueConverter.convert(0, cropInfo.shape_twip_x, 3) * cropInfo.scale;
                    cropInfo.shape_rect.top = ValueConverter.convert(0, cropInfo.shape_twip_y, 3) * cropInfo.scale;
                    cropInfo.shape_rect.right = cropInfo.shape_rect.left + ValueConverter.convert(0, cropInfo.shape_twip_w, 3) * cropInfo.scale;
                    cropInfo.shape_rect.bottom = cropInfo.shape_rect.top + ValueConverter.convert(0, cropInfo.shape_twip_h, 3) * cropInfo.scale;
                    if (cropInfo.shape_bg_rect == null) {
                        cropInfo.shape_bg_rect = new RectF();
                    }
                    cropInfo.shape_bg_rect.left = ValueConverter.convert(0, cropInfo.shape_bg_twip_x, 3) * cropInfo.scale;
                    cropInfo.shape_bg_rect.top = ValueConverter.convert(0, cropInfo.shape_bg_twip_y, 3) * cropInfo.scale;
                    cropInfo.shape_bg_rect.right = ValueConverter.convert(0, cropInfo.shape_bg_twip_w, 3) * cropInfo.scale + cropInfo.shape_bg_rect.left;
                    cropInfo.shape_bg_rect.bottom = ValueConverter.convert(0, cropInfo.shape_bg_twip_h, 3) * cropInfo.scale + cropInfo.shape_bg_rect.top;
                    isUpdate = true;
                }
                if (isUpdate) {
                    CropTracker t;
                    RectF bg_rect = import_info.shape_bg_rect;
                    float cx = import_info.shape_rect.centerX();
                    float cy = import_info.shape_rect.centerY();
                    // Old trackers are discarded so a resize never stacks duplicate trackers or
                    // leaves a stale active one.
                    mTrackerList.clear();
                    mActiveTracker = null;
                    t = new CropTracker(CropView.this, 0);
                    // The tracker gets a copy of the rectangle, so dragging it never alters
                    // import_info. The shape centre is stored as the pivot that drawBlip later
                    // rotates the full image around.
                    t.setup(mViewBounds, new RectF(bg_rect), true, mAngle);
                    t.init_cx = cx;
                    t.init_cy = cy;
                    add(t);
                    RectF rect = import_info.shape_rect;
                    t = new CropTracker(CropView.this, 1);
                    // The octangular flag is set before setup so that setup can already see it.
                    t.mOctangularResize = mShapeOctangularResize;
                    t.setup(mViewBounds, new RectF(rect), false, mAngle);
                    add(t);
                }
            }
        });
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropTracker tracker : mTrackerList) {
            tracker.draw(canvas);
        }
    }
    /**
     * Returns the first tracker whose mType matches, or null before the posted layout task has
     * built any trackers.
     */
    private CropTracker getTrackerType(int type) {
        CropTracker ct = null;
        for (CropTracker t : mTrackerList) {
            if (t.mType == type) {
                ct = t;
                break;
            }
        }
        return ct;
    }
    /**
     * Always reads tracker 0, the background tracker, whatever type is passed in, and returns null
     * when it is absent.
     */
    private RectF getCropRectF(int type) {
        CropTracker ct = getTrackerType(0);
        if (ct != null)
            return ct.getCropRectF();
        return null;
    }
    /**
     * Rounds each float edge of the tracker's crop rectangle to the nearest integer pixel.
     */
    private Rect getCropRect(int type) {
        CropTracker ct = getTrackerType(type);
        if (ct != null) {
            return new Rect(Math.round(ct.mCropRect.left), Math.round(ct.mCropRect.top), Math
                    .round(ct.mCropRect.right), Math.round(ct.mCropRect.bottom));
        }
        return null;
    }

    /**
     * Mode 0 paints the whole bitmap at alpha 0x55 into dstRect. Any other mode paints, at full
     * alpha, only the part of the background image that overlaps the shape rectangle. Both paths
     * dereference tracker 0, so trackers must exist before this is called.
     */
    public final void drawBlip(Canvas canvas, Rect dstRect, int mode) {
        if (mode == 0) {
            float angle = mAngle;
            Bitmap full = mTargetBitmap;
            float cx = getTrackerType(0).init_cx;
            float cy = getTrackerType(0).init_cy;
            Paint paint = new Paint();
            paint.setAlpha(0x55);
            if (full != null) {
                Rect src = new Rect();
                float full_w = full.getWidth();
                float full_h = full.getHeight();
                src.set(0, 0, (int) full_w, (int) full_h);
                if (isRotation()) {
                    canvas.save();
                    // The faded image rotates around the shape centre captured when the trackers
                    // were built, not around dstRect's own centre.
                    canvas.rotate(angle, cx, cy);
                }
                canvas.drawBitmap(full, src, dstRect, paint);
                if (isRotation()) {
                    canvas.restore();
                }
            }
        } else {
            float angle = mAngle;
            Rect src = getCropRect(0);
            Rect dst = getCropRect(1);
            float init_cx = getTrackerType(0).init_cx;
            float init_cy = getTrackerType(0).init_cy;
            // Under rotation the background bounds are taken from the shape tracker's unrotated
            // frame instead of the raw tracker rectangle.
            Rect nRect = ImageUtil.getDynamicBgBoundsRect(getTrackerType(1), getCropRectF(0), init_cx, init_cy, mAngle);
            if (isRotation())
                src = nRect;
            boolean hasIntersect = Rect.intersects(src, dst);
            Rect draw_dst_rect = new Rect(src);
            // intersect changes draw_dst_rect in place. When nothing overlaps the rectangle keeps
            // src's value, but hasIntersect then prevents any drawing.
            draw_dst_rect.intersect(dst);
            Bitmap clip_result = null;
            if (hasIntersect && mTargetBitmap != null) {
                Bitmap full = mTargetBitmap;
                Rect bg_move_bounds = new Rect();
                // Overlap expressed relative to the background's top-left. For example, a src of
                // (100,50,900,450) over a 400x200 bitmap and a dst of (300,150,700,350) give
                // offsets (200,100,600,300) and a scale of 2, so the source is (100,50,300,150), a
                // 200x100 clip drawn into 400x200.
                bg_move_bounds.set(draw_dst_rect.left - src.left, draw_dst_rect.top - src.top,
                        draw_dst_rect.right - src.left, draw_dst_rect.bottom - src.top);
                float horizontal_scale = src.width() / (float) full.getWidth();
                float vertical_scale = src.height() / (float) full.getHeight();
                Rect source_rect = new Rect();
                source_rect.left = (int) Math.floor(bg_move_bounds.left / horizontal_scale);
                source_rect.right = (int) Math.floor(bg_move_bounds.right / horizontal_scale);
                source_rect.top = (int) Math.floor(bg_move_bounds.top / vertical_scale);
                source_rect.bottom = (int) Math.floor(bg_move_bounds.bottom / vertical_scale);
                float cut_wave_w = source_rect.width();
                float cut_wave_h = source_rect.height();
                clip_result = Bitmap.createBitmap(full, source_rect.left, source_rect.top,
                        (int) cut_wave_w, (int) cut_wave_h);
            }
            if (clip_result != null) {
                Paint paint = new Paint();
                paint.setAlpha(0xFF);
                Rect sub_src = new Rect();
                float sub_full_w = clip_result.getWidth();
                float sub_full_h = clip_result.getHeight();
                sub_src.set(0, 0, (int) sub_full_w, (int) sub_full_h);
                if (isRotation()) {
                    canvas.save();
                    // The clipped image turns around the shape rectangle's centre, matching how
                    // the shape itself is rotated.
                    canvas.rotate(angle, dst.centerX(), dst.centerY());
                }
                canvas.drawBitmap(clip_result, sub_src, draw_dst_rect, paint);
                if (isRotation()) {
                    canvas.restore();
                }
            }
        }
    }

    private boolean isRotation() {
        return mAngle != 0;
    }

}
