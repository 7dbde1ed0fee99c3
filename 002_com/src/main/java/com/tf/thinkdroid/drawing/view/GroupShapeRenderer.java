package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.TransformUtil;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * GroupShape에 대한 renderer이다.
 * 
 * @param <T> 렌더링되는 도형의 type 이다.
 */
public final class GroupShapeRenderer<T extends GroupShape> implements IGroupFillRenderer<T>, IShapeRenderer<T> {
    
    /** 렌더링되는 도형의 model을 저장해 놓는다. */
    private final T model;
    /** default는 그룹도형 바깥쪽 객체이다. 자기 자신이 바깥쪽 객체일 수 도 있고 부모의 부모에 해당할 수 도 있다. */
    protected GroupShapeRenderer<T> parentRenderer;
    
    /**
     * 각 하위도형의 renderer 캐시.
     * 하위 도형 개수에 맞춰 초기 크기를 설정함
     */
    private final HashMap<IShape, IShapeRenderer<?>> children;
    /** hierarchy 구성 시 사용할 하위 도형 rendering 클래스 분리 객체 */
    private final ShapeRendererFactory factory;
    
    /** 그룹도형의 사각 map (그룹도형 내부 각 도형의 좌표 계산용) */
    protected Rectangle viewBounds;
    /** 그룹도형의 길일 수 있으므로 length 가 아니라 width, height 로 나눈다. (그룹도형 내부 각 도형의 좌표 계산용) */
    protected int width = -1; // initialized to invalid value to verify for slot.
    protected int height = -1; // initialized to invalid value to verify for slot.
    /** 처음 그릴 때의 canvas matrix를 저장해 놓은 것이다. */
    protected Matrix viewMatrix;
    /** rendering 취소 여부를 제공하는 객체 */
    protected IDrawingCancelInfo cancelInfo;
    
    /**
     * GroupShape renderer를 생성자에서 초기화한다.
     * 
     * @param model GroupShapeRenderer에서 사용할 model.
     * @param factory Child Shape들의 Renderer를 생성할 factory.
     */
    public GroupShapeRenderer(T model, ShapeRendererFactory factory) {
        // The child count sets the initial size of the renderer cache.
        int countChildren = model.countChildren();
        children = new HashMap<IShape, IShapeRenderer<?>>(countChildren);
        this.factory = factory;
        this.model = model;
    }

    /**
     * @see IShapeRenderer#draw(Canvas, Rect)
     */
    @Override
    public final void draw(Canvas canvas, Rect viewRect) {
        draw(canvas, viewRect, new RectF(viewRect), 1f);
    }
    
    /**
     * @see IShapeRenderer#draw(Canvas, Rect, float)
     */
    @Override
    public final void draw(Canvas canvas, Rect viewRect, float alpha) {
        draw(canvas, viewRect, new RectF(viewRect), alpha);
    }
    
    /**
     * @see IShapeRenderer#draw(Canvas, Rect, RectF)
     */
    @Override
    public final void draw(Canvas canvas, Rect viewRect, RectF targetRect) {
        draw(canvas, viewRect, targetRect, 1f);
    }
    
    /**
     * @see IShapeRenderer#draw(Canvas, Rect, RectF, float)
     */
    @Override
    public final void draw(Canvas canvas, Rect viewRect, RectF targetRect, float alpha) {
        draw(canvas, viewRect, targetRect, targetRect.left, targetRect.top, alpha);
    }
    
    /**
     * 주어진 위치로 이동하여 alpha 1로 그린다. alpha 인자는 사용되지 않는다.
     */
    public final void draw(Canvas canvas, Rect viewRect, float deltaWidth, float deltaHeight, float alpha) {
        // The alpha argument is ignored and drawing always uses 1.
        draw(canvas, viewRect, new RectF(viewRect), deltaWidth, deltaHeight, 1f);
    }

    /*
     * extended method
     */
    private void draw(Canvas canvas, Rect viewRect, RectF targetRect, float deltaWidth, float deltaHeight, float alpha) {
        int newWidth = viewRect.width();
        int newHeight = viewRect.height();
        
        if (newWidth == width && newHeight == height) {
            // 크기 변화 없음 pass
        } else {
            this.width = newWidth;
            this.height = newHeight;
        }
        
        // Bounds are set only on the first draw unless a parent already set them through
        // setViewBounds, so later target rectangles do not change them.
        if (viewBounds == null) {
            // 그룹도형 rectangle map
            viewBounds = new Rectangle();
            viewBounds.x = (int) targetRect.left;
            viewBounds.y = (int) targetRect.top;
            viewBounds.width = (int) (targetRect.right - targetRect.left);
            viewBounds.height = (int) (targetRect.bottom - targetRect.top);
        }
        
        float targetWidth = targetRect.width();
        float targetHeight = targetRect.height();
        int saveCount = canvas.save();
        // The canvas matrix from the first draw is kept, and getGroupFillMatrix returns it later.
        if (viewMatrix == null) {
            viewMatrix = canvas.getMatrix();
        }
        
        // 도형의 rect의 left, top 위치로 translate
        canvas.translate(deltaWidth, deltaHeight);
        // 그룹도형의 크기를 만적용 그룹도형 rendering용 translation matrix & flip, rotate, skew matrix
        canvas.concat(MatrixFactory.createPathMatrix(model, targetWidth, targetHeight, false));
        
        // 하위도형 renderer가 아직 없으면 생성한다.
        buildChildRenderers();
        // 하위도형을 개별적으로 순서대로 그린다.
        ShapeRange children = model.getChildren();
        for (int loop = 0, childCount = children.size(); loop < childCount; loop++) {
            // Cancellation is checked before each child, and the exception leaves the loop without
            // reaching restoreToCount.
            if (cancelInfo != null && cancelInfo.isCanceled()) {
                throw new DrawingRenderingCanceledException();
            }
            
            IShape child = children.get(loop);
            IShapeRenderer render = this.children.get(child);

            if (render != null) {
                render.setCancelInfo(cancelInfo);
                // render rectangle을 그룹도형 path coordinate boundary로 정한다.
                if (this.width < 0) {
                    calculateSizeForPath();
                }
                float width = this.width;
                if (this.height < 0) {
                    calculateSizeForPath();
                }
                float height = this.height;
                // Children are sized in the group's path coordinates, while the target rectangle
                // is computed in the scaled target size.
                RectF rectangle = getChildBounds(child, 0, 0, width, height);
                android.graphics.Rect viewBounds = new android.graphics.Rect();
                rectangle.round(viewBounds);
                // render rectangle을 그룹도형 path coordinate boundary로 정한다.
                render.draw(canvas, viewBounds
                		, getChildBounds(child, 0, 0, targetWidth, targetHeight), alpha);
            }
        }

        // Undoes the translate and concat so that sibling shapes drawn after this group are not
        // affected.
        canvas.restoreToCount(saveCount);
    }
    
    public final void buildChildRenderers() {
        // Renderers are built once, only while the cache is empty; children added to the model
        // later get no renderer here.
        if (this.children.size() == 0) {
            ShapeRange children = model.getChildren();
            for (int loop = 0, size = children.size(); loop < size; loop++) {
                IShape child = children.get(loop);
                IShapeRenderer render = factory.createShapeRenderer(child);
                this.children.put(child, render);
                if (render instanceof IGroupFillRenderer) {
                    IGroupFillRenderer renderer = (IGroupFillRenderer) render;
                    renderer.setParent(this);
                    // This runs before the child's own buildChildRenderers, so nested groups
                    // already have their bounds when they place their own children.
                    RectF rectangle = getChildBounds(child, viewBounds.x, viewBounds.y, viewBounds.width, viewBounds.height);
                    Rectangle view = new Rectangle();
                    view.x = (int) rectangle.left;
                    view.y = (int) rectangle.top;
                    view.width = (int) (rectangle.right - rectangle.left);
                    view.height = (int) (rectangle.bottom - rectangle.top);
                    renderer.setViewBounds(view);
                }
                
                if (render instanceof GroupShapeRenderer) {
                    ((GroupShapeRenderer) render).buildChildRenderers();
                }
            }
        }
    }
    
    /**
     * 그룹도형 내부 하위도형의 좌표를 계산하기 위한 rectangle을 할당하고 값을 설정한다.
     *
     * @param shape Target Shape.
     * @param x child bounds X position.
     * @param y child bounds Y position.
     * @param width child bounds width length.
     * @param height child bounds height length.
     *
     * @return 하위도형의 bounds.
     */
    private RectF getChildBounds(IShape shape, float x, float y, float width, float height) {
        // Ratio bounds are fractions of the group size: a ratio left of 0.25 in a 200-wide group
        // at x 10 gives 60.
        IClientBounds clientBounds = shape.getBounds();
        float left, top, right, bottom;
        if (clientBounds instanceof ChildBounds) {
            // 좌표지정으로 그룹도형 내부 child bounds (transform 등의 속성)를 지정한다.
            RatioBounds ratio = ((ChildBounds) clientBounds).getRatioBounds();
            // XXX bounds(x, y)를 더하는게 맞는가?
            left = (float) (x + ratio.getLeft() * width);
            top = (float) (y + ratio.getTop() * height);
            right = (float) (x + ratio.getRight() * width);
            bottom = (float) (y + ratio.getBottom() * height);
        } else if (clientBounds instanceof RectConvertible) {
            // 좌표지정으로 그룹도형 내부 child bounds (transform 등의 속성)를 지정한다.
            RectConvertible groupBounds = (RectConvertible) model.getBounds();
            Rectangle groupRectangle = groupBounds.toRectangle(model);
            RectConvertible childBounds = (RectConvertible) clientBounds;
            Rectangle childRectangle = childBounds.toRectangle(shape);

            // For example, a group 400 units wide drawn at width 200 gives a scale of 0.5, and a
            // child at group offset 100 lands at 50.
            float scaleWidth = width / groupRectangle.width;
            float scaleHeight = height / groupRectangle.height;
            left = (childRectangle.x - groupRectangle.x) * scaleWidth;
            top = (childRectangle.y - groupRectangle.y) * scaleHeight;
            right = left + childRectangle.width * scaleWidth;
            bottom = top + childRectangle.height * scaleHeight;
        } else {
            // 좌표지정이 없으면 그룹도형의 크기를 그린다.
            left = 0;
            top = 0;
            right = 100;
            bottom = 100;
        }
        
        return new RectF(left, top, right, bottom);
    }
    
    /**
     * path instruction 과의 좌표 일치를 위해 가로, 세로 길이를 정의한다.
     */
    private void calculateSizeForPath() {
        IShape shape = model;
        IClientBounds bounds = shape.getBounds();
        Rectangle2D rectangle;
        if (bounds instanceof RectConvertible) {
            rectangle = ((RectConvertible) bounds).toRectangle(shape);
        } else {
        	rectangle = shape.getCoordinateSpace().getCooridnateRectangle();
        }

        // Values are truncated to int and clamped so they are never negative.
        width = Math.max(0, (int) rectangle.getWidth());
        height = Math.max(0, (int) rectangle.getHeight());
    }

    /**
     * @see IShapeRenderer#setShapeTextRenderer(IShapeTextRenderer)
     */
    @Override
    public final void setShapeTextRenderer(IShapeTextRenderer textRenderer) {
    } // NA

    @Override
    public final void setCancelInfo(IDrawingCancelInfo canceller) {
        this.cancelInfo = canceller;
    }
    
    @Override
    public final void setParent(GroupShapeRenderer<T> parent) {
        this.parentRenderer = parent;
    }
    
    @Override
    public final GroupShapeRenderer<T> getParent() {
        return parentRenderer;
    }
    
    @Override
    public final void setViewBounds(Rectangle viewBounds) {
        this.viewBounds = viewBounds;
    }

    @Override
    public final Rectangle getViewBounds() {
        return viewBounds;
    }
    
    public final Rectangle convertRelativeBounds(Rectangle target) {
        // group fill일 경우 relative 좌표를 절대 좌표로 변환한다.
        GroupShapeRenderer renderer = this;
        while (true) {
            FillFormat fillFormat = renderer.model.getFillFormat();
            // Fill type 12 means the fill is taken from the parent group, so the search climbs to
            // the nearest ancestor whose fill is not 12, or to the root.
            if (fillFormat.getType() == 12 && renderer.parentRenderer != null) {
                renderer = renderer.parentRenderer;
            } else {
                break;
            }
        }
        
        target = new Rectangle(target);
        // Width and height are set to the distance from the target's x and y to the opposite edge
        // of the owner group's bounds, measured again from that edge.
        target.width = (renderer.viewBounds.x*2 + renderer.viewBounds.width) - target.x*2;
        target.height = (renderer.viewBounds.y*2 + renderer.viewBounds.height) - target.y*2;
        // Offsets are made relative to the parent's origin when there is a parent.
        if (renderer.parentRenderer != null) {
            // move to the new origin (0,0) rectangle map.
            Rectangle origin = renderer.parentRenderer.viewBounds;
            target.x -= origin.x;
            target.y -= origin.y;
        }
        
        return target;
    }
    
    public final Rectangle getGroupFillBounds(boolean includeRotation) {
        // group fill일 경우 원점으로 가서 렌더링 정보를 계산한다.
        GroupShapeRenderer renderer = this;
        FillFormat fillFormat;
        while (true) {
            fillFormat = renderer.model.getFillFormat();
            if (fillFormat.getType() == 12 && renderer.parentRenderer != null) {
                renderer = renderer.parentRenderer;
            } else {
                break;
            }
        }
        
        boolean isRotWithShape = false;
        // Fill type 10 reads the rotate-with-shape flag from the gradient; any other type reads it
        // from the blip format.
        if (fillFormat.getType() == 10) {
            isRotWithShape = fillFormat.getGradientProperty().rotWithShape;

        } else {
            if (renderer.model.getBlipFormat().isRotWithShape()) {
                isRotWithShape = true;
            }
        }
        
        // rotWithShape가 false일 경우에는 rotation 계산을 하면 안되기 때문에 목적지에서 affine table을 만들어서 모든 해당 데이타를 transform한다.
        AffineTransform affine = includeRotation || (!includeRotation && !isRotWithShape) ? renderer.getParentTransform(renderer, null) : null;
        return mergeChildBounds(renderer, null, affine);
    }
    
    /**
     * group fill bound를 계산하기 위해 자식 shape의 bound를 merge하고 자식이 group일 경우 recursive하게 다시 호출해서 다시 merge한다.<br>
     * 목적 coordinate로 이동하기 위해 부모 transform도 같이 처리한다.
     * 
     * @param targetRenderer 대상 renderer.
     * @param bounds 그룹을 merge중인 Union bounds.
     * @param parentTransform 부모 transform
     * @return merge된 bounds
     */
    private Rectangle mergeChildBounds(IGroupFillRenderer<?> targetRenderer, Rectangle bounds, AffineTransform parentTransform) {
        if (targetRenderer instanceof GroupShapeRenderer) {
            GroupShapeRenderer<?> renderer = (GroupShapeRenderer<?>) targetRenderer;
            ShapeRange shapes = renderer.model.getChildren();
            for (int loop = 0; loop < shapes.size(); loop++) {
                IShape shape = shapes.get(loop);
                IShapeRenderer<?> render = renderer.children.get(shape);
                if (render instanceof IGroupFillRenderer) {
                    IGroupFillRenderer<?> childRenderer = (IGroupFillRenderer<?>) render;
                    Rectangle view = childRenderer.getViewBounds();
                    AffineTransform currentTransform = TransformUtil.getTransform(shape, view.getCenterX(), view.getCenterY());
                    
                    if (parentTransform != null) {
                         // preConcatenate applies the parent transform after the child's own, so
                         // the child goes into the parent's coordinates.
                         currentTransform.preConcatenate(parentTransform);
                    }
                    bounds = mergeChildBounds(childRenderer, bounds, currentTransform);   
                }
            }
        } else {
            // Leaf renderers need a non-null transform here, so a null one from getGroupFillBounds
            // fails at this line.
            Shape sp = parentTransform.createTransformedShape(targetRenderer.getViewBounds());
            Rectangle newBounds = sp.getBounds();
            if (bounds == null) {
                // 목적지에 해당하는 group bounds.
                bounds = newBounds;
            } else {
                bounds.add(newBounds);
            }
        }
        
        return bounds;
    }
    
    /**
     * 부모 순서대로를 reflect해서 부모의 rotation같은 중첩적인 geo transformation 상태를 계산해서 결과로 반환한다.
     * 
     * @param targetRenderer 대상 renderer.
     * @param parentTransform 부모 transform
     * @return 누적된 transform
     */
    protected final AffineTransform getParentTransform(IGroupFillRenderer<?> targetRenderer, AffineTransform parentTransform) {
        // 부모 순서대로를 reflect해서 부모의 rotation같은 중첩적인 geo transformation 상태를 계산한다.
        if (targetRenderer.getParent() != null) {
            // The recursion climbs to the root first, so transforms are concatenated from the
            // outermost group inward.
            parentTransform = getParentTransform(targetRenderer.getParent(), parentTransform);
        }
        
        if (targetRenderer instanceof GroupShapeRenderer) {
            GroupShapeRenderer<?> renderer = (GroupShapeRenderer<?>) targetRenderer;
            Rectangle view = renderer.getViewBounds();
            AffineTransform currentTransform = TransformUtil.getTransform(renderer.model, view.getCenterX(), view.getCenterY());
            
            if (parentTransform == null) {
                parentTransform = currentTransform;
            } else {
                parentTransform.concatenate(currentTransform);
            }
        }

        return parentTransform;
    }
    
    public final Matrix getGroupFillMatrix() {
        // group fill일 경우 원점으로 가서 렌더링 정보를 계산한다.
        GroupShapeRenderer renderer = this;
        FillFormat fillFormat;
        while (true) {
            fillFormat = renderer.model.getFillFormat();
            if (fillFormat.getType() == 12 && renderer.parentRenderer != null) {
                renderer = renderer.parentRenderer;
            } else {
                break;
            }
        }
        
        boolean isRotWithShape = false;
        if (fillFormat.getType() == 10) {
            isRotWithShape = fillFormat.getGradientProperty().rotWithShape;

        } else {
            if (renderer.model.getBlipFormat().isRotWithShape()) {
                isRotWithShape = true;
            }
        }
        
        // rotWithShape가 false일 경우에는 최상위 renderer의 matrix를 사용한다.
        if (!isRotWithShape) {
            while (true) {
                if (renderer.parentRenderer != null) {
                    renderer = renderer.parentRenderer;
                } else {
                    break;
                }
            }
        }
        
        return renderer.viewMatrix;
    }
}
