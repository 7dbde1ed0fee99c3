/*
 * Draws one drawing-model shape onto an Android Canvas in this order: outer shadow, fill, picture,
 * outline, then text. The transform matrix and the four geometry paths are built lazily and cached
 * on the renderer, and setSize drops them when the image size changes. When the shape has glow,
 * soft edges, inner shadow or reflection, the unrotated shape is first painted into an offscreen
 * bitmap, the effected and reflected images are fetched from DrawingImageManager by keys built
 * from the shape, and they are drawn rotated back into place. A parent group renderer set through
 * setParent supplies the matrix and bounds for fills taken from, or aligned to, the enclosing
 * group. Text output is left to subclasses through the empty drawText and drawObjectVirtualText
 * hooks.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.common.util.PaintObjectPool;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.image.EffectedShapeKey;
import com.tf.thinkdroid.drawing.image.ReflectionShapeKey;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Serves both as a plain shape renderer and as the group-fill helper, so group renderers and leaf
 * shapes share the same drawing path.
 */
public class ShapeRenderer implements IGroupFillRenderer<GroupShape>, IShapeRenderer<IShape> {

    protected final IShape model;
    
    /**
     * Cached result of getMatrix; setSize sets it back to null when the size changes.
     */
    protected Matrix matrix;
    
    /**
     * Last image width passed to setSize, or -1 until then, in which case getTwipWidthForPath
     * fills it from the shape's bounds; createPath uses it as the width of the path's source
     * rectangle.
     */
    protected int width = -1;
    
    protected int height = -1;
    
    /**
     * Enclosing group renderer, or null for a top-level shape; group-inherited fills and
     * non-rotating picture fills read their matrix and bounds from it.
     */
    protected GroupShapeRenderer<GroupShape> parentRenderer;

    /**
     * Path of type 0, used to clip and paint the fill and to cast the fill shadow.
     */
    protected Path fillPath;
    
    /**
     * Path of type 1, stroked by drawLine when the line has no arrows.
     */
    protected Path linePath;
    
    /**
     * Path of type 2, stroked separately when the line has arrows and also passed to the shadow
     * renderer.
     */
    protected Path outPath;
    
    /**
     * Path of type 3, handled like outPath for arrowed lines and shadows.
     */
    protected Path inPath;
    
    /**
     * May be null; isCanceled then reports false and rendering is never interrupted.
     */
    protected IDrawingCancelInfo cancelInfo;
    
    /**
     * Must be set before drawing a shape that has a parent and uses a non-rotating fill, because
     * that branch reads its centre.
     */
    protected Rectangle viewBounds;
    
    public ShapeRenderer(final IShape model) {
        this.model = model;
    }
    
    /**
     * Clears the cached matrix and paths only when the size really changes, so repeated draws at
     * the same size reuse them; for example, drawing twice at 200x100 builds each path once.
     */
    private void setSize(int w, int h) {
        if (w != width || h != height) {
            width  = w;
            height = h;
            
            matrix = null;
            
            fillPath = null;
            linePath = null;
            outPath  = null;
            inPath   = null;
        }
    }

    
    /**
     * Uses the image rectangle itself as the view area, at zoom 1.
     */
    public void draw(final Canvas canvas, final Rect imageBounds) {
        draw(canvas, imageBounds, new RectF(imageBounds), 1.0f);
    }

	public void draw(final Canvas canvas, final Rect imageBounds, final float zoom) {
		draw(canvas, imageBounds, new RectF(imageBounds), zoom);
	}

    public void draw(final Canvas canvas, final Rect imageBounds, final RectF viewBounds) {
        draw(canvas, imageBounds, viewBounds, 1.0f);
    }
    
	/**
	 * Offsets drawing to the view area's top-left corner, so the shape is drawn at local origin
	 * 0,0.
	 */
	public void draw(final Canvas canvas, final Rect imageBounds, final RectF viewBounds, final float zoom) {
		draw(canvas, imageBounds, viewBounds, viewBounds.left, viewBounds.top, zoom);
	}
	
    public final void draw(final Canvas canvas, final Rect imageRect, float xOffset, float yOffset, final float zoom) {
        draw(canvas, imageRect, new RectF(imageRect), xOffset, yOffset, zoom);
    }
    
    /**
     * Either draws directly through drawDefaultShape or, when a bitmap effect is present, through
     * offscreen bitmaps; both routes restore the canvas to the save count taken here.
     */
    private void draw(final Canvas canvas, final Rect imageBounds, final RectF viewBounds, float xOffset, float yOffset, final float zoom) {
        final IShape shape = model;
        
        int save = canvas.save();
        
        setSize(imageBounds.width(), imageBounds.height());
        
        // Everything after this point draws in local coordinates, with the shape's top-left at
        // 0,0.
        canvas.translate(xOffset, yOffset);
        
        final boolean hasGlow          = shape.getGlowFormat() != null;
        final boolean hasReflection    = shape.getReflectionFormat() != null;
        final boolean hasSoftEdges     = shape.getSoftEdgesFormat() != null;
        final boolean hasInnerShadow   = shape.getInnerShadowFormat() != null;
        
        // Any one of these four effects sends the shape through the bitmap route; all other shapes
        // skip to the direct draw at the end.
        if(hasGlow || hasReflection || hasSoftEdges || hasInnerShadow) {
        	int restoreToCount = canvas.save();
        	
        	Bitmap bitmap = null;
        	try {
            	final float width  = viewBounds.width();
            	final float height = viewBounds.height();
            	final double rotation = shape.getRotation();
            	// Identifies the shape's cached effect bitmap; its hash also seeds the reflection
            	// key further down.
            	final EffectedShapeKey key = new EffectedShapeKey(shape);
            	
            	Bitmap effectedBitmap = null;
            	float glowRadiusOnBuffer = 0.0f;
            	float glowRadiusOnBufferWidth = 0.0f;
            	if(hasGlow || hasSoftEdges || hasInnerShadow) {
            		final int effectSave = canvas.save();
                    // The shape is rendered offscreen only on a cache miss; on a hit, bitmap stays
                    // null and the cached effected bitmap is returned for the key.
                    if (!DrawingImageManager.containsEffectedBitmap(key)) {
                    	// render the unrotated shape into an offscreen bitmap that the effects are applied to
                    	bitmap = DrawingImageManager.createRatioBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888, cancelInfo);
                    	final Canvas c = new Canvas(bitmap);
                    	c.scale(((float)bitmap.getWidth())/width, ((float)bitmap.getHeight())/height);
                    	// Rotation is zeroed so the bitmap holds the upright shape, and it is put
                    	// back in the finally block so the model is not left changed if drawing
                    	// throws; the rotation is applied to the canvas instead.
                    	shape.setRotation(0.0);
                    	try {
                    		// Passing false leaves text out of the bitmap; drawText below paints
                    		// it over the effected image.
                    		drawDefaultShape(c, shape, imageBounds, viewBounds, zoom, false);
                    	} finally {
                    		shape.setRotation(rotation);
                    	}
                    }
                    
                    effectedBitmap = DrawingImageManager.getEffectedBitmap(bitmap, key);
                	// The effected bitmap is larger than the shape by the glow radius on each
                	// side, so that margin is scaled back into view units and drawn outside
                	// 0..width and 0..height.
                	if(hasGlow) {
                		// the effected bitmap is larger by the glow radius on each side; map that margin back to view size
                		glowRadiusOnBuffer = MetricUtil.emuToPoint(shape.getGlowFormat().getGlowRadius());
    					final int glowRadiusOfBitmap = 2;
                        // Scale is view height over the bitmap height without both glow margins,
                        // times the radius; for example, a view height of 100, a 10 pt radius and
                        // a bitmap 220 high give 100/(220-20)*10 = 5.
                        glowRadiusOnBuffer = (height / (effectedBitmap.getHeight() - glowRadiusOfBitmap * glowRadiusOnBuffer)) * glowRadiusOnBuffer;
                        
                    	glowRadiusOnBufferWidth = MetricUtil.emuToPoint(shape.getGlowFormat().getGlowRadius());
    					glowRadiusOnBufferWidth = (width / (effectedBitmap.getWidth() - glowRadiusOfBitmap * glowRadiusOnBufferWidth)) * glowRadiusOnBufferWidth;
                	}
                	if(rotation != 0) {
                		final Matrix rotationMatrix = new Matrix();
                		// Rotates about the centre of the view-sized box, matching the rotation
                		// removed before the offscreen render.
                		rotationMatrix.postRotate((float) rotation, width * 0.5f, height * 0.5f);
                		if (!rotationMatrix.isIdentity()) {
                			canvas.concat(rotationMatrix);
                		}
                	}
                	canvas.drawBitmap(effectedBitmap, null, new RectF(-glowRadiusOnBufferWidth, -glowRadiusOnBuffer, width + glowRadiusOnBufferWidth, height + glowRadiusOnBuffer), null);

                	// Text is drawn after the bitmap on the same rotated canvas, so it turns with
                	// the shape.
                	drawText(canvas, shape, width, height);

                	canvas.restoreToCount(effectSave);
            	} else {
            		// Only a reflection is present, so the shape and its text are drawn directly
            		// and only the reflection uses a bitmap.
            		drawDefaultShape(canvas, shape, imageBounds, viewBounds, zoom, true);
            	}
            	
            	if(hasReflection) {
                	final ReflectionFormat reflectionFormat = shape.getReflectionFormat();

                	final int shapeHashCode = key.hashCode();
                	// Keyed by the shape key's hash plus the reflection format, so a changed
                	// reflection setting gets its own cached bitmap.
                	final ReflectionShapeKey reflectionKey = new ReflectionShapeKey(shapeHashCode, shape.getReflectionFormat());

                	if(!DrawingImageManager.containsReflectionBitmap(reflectionKey)) {
                		// Without an effected bitmap the shape and its text are rendered fresh;
                		// otherwise a mutable copy of the effected bitmap gets the text, which
                		// leaves the cached effected bitmap unchanged.
                		if(effectedBitmap == null) {
                			bitmap = DrawingImageManager.createRatioBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888, cancelInfo);
                			final Canvas c = new Canvas(bitmap);
                			c.scale(((float)bitmap.getWidth())/width, ((float)bitmap.getHeight())/height);
                			drawDefaultShape(c, shape, imageBounds, viewBounds, zoom, false);
                        	drawText(c, shape, width, height);
                        } else {
                        	bitmap = effectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        	final Canvas c = new Canvas(bitmap);
                    		c.scale(((float)bitmap.getWidth())/width, ((float)bitmap.getHeight())/height);
                        	drawText(c, shape, width, height);
                        }
                	}
                	
        			// bitmap is null here when the reflection was already cached and no offscreen
        			// render happened in this call.
        			Bitmap reflectionBitmap = DrawingImageManager.getReflectionBitmap(bitmap, reflectionKey, cancelInfo);
        			
        			// The reflection distance is converted from EMU to points, then from 72 to 96
        			// dpi.
        			float reflectedHeight = MetricUtil.dpi72ToDpi96(MetricUtil.emuToPoint(reflectionFormat.getReflectionDistance()));
        			// Dividing by the percentage scale factor turns the stored end position into a
        			// fraction of the shape height.
        			float reflectionEndRate = reflectionFormat.getReflectionEndPosition()/DrawingMLSTPercentage.SCALE_FACTOR;
        			
        			// move below the (rotated) shape
        			canvas.translate(0.0f, height + (rotation == 0 ? 0.0f : getVerticalDistance(viewBounds, rotation)));
        			
        			// The reflection turns the other way: 360 minus the rotation, negated when
        			// exactly one flip is set, plus 180 for a vertical flip; for example, 30
        			// degrees gives 330, with a horizontal flip only -330, and with a vertical
        			// flip only -150.
        			float newRotation = (float)(360.0 - rotation);
        			final Matrix rotationMatrix = new Matrix();
        			final boolean isFlipV = shape.isFlipV();
        			if (newRotation != 0 && (shape.isFlipH() ^ isFlipV)) {
						newRotation = -newRotation;
					}
        			newRotation = isFlipV ? newRotation + 180 : newRotation;
        			rotationMatrix.postRotate(newRotation, width * 0.5f, height * 0.5f);

        			if (!rotationMatrix.isIdentity()) {
        				canvas.concat(rotationMatrix);
        			}
        			
                	// The reflection starts at the reflection distance and is the end position
                	// as a fraction of the height tall. For example, an end rate of 0.5 with a
                	// height of 100, no glow and a distance of 10 gives a bottom edge of 60.
                	canvas.drawBitmap(reflectionBitmap, null, new RectF(-glowRadiusOnBufferWidth, 
                			reflectedHeight, 
                			width + glowRadiusOnBufferWidth, 
                			reflectedHeight + reflectionEndRate * (height + glowRadiusOnBuffer)), null);
            	}
            } catch (Throwable t) {
                // Any failure, including a DrawingRenderingCanceledException thrown by drawText,
                // is printed and the rest of the effect drawing is skipped; the finally block
                // still restores the canvas.
                t.printStackTrace();
            } finally {
            	// Only the offscreen bitmap created in this call is recycled; bitmaps returned by
            	// DrawingImageManager are left alone.
            	if(bitmap != null) {
                    bitmap.recycle();
                }
            	canvas.restoreToCount(restoreToCount);
            }
            canvas.restoreToCount(save);
            // Returns so the shape is not drawn a second time by the direct path below.
            return;
        }
        
        drawDefaultShape(canvas, shape, imageBounds, viewBounds, zoom, true);
        
        canvas.restoreToCount(save);
    }
    
    /**
     * When doRecurcive is false, text is skipped, so the offscreen renders above can draw the
     * shape without it.
     */
    private void drawDefaultShape(final Canvas canvas, final IShape shape,
                         final Rect imageBounds, final RectF viewBounds, final float zoom, final boolean doRecurcive) {
        
        int shapeType = shape.getShapeType();
        // Calls setSize with the same image size as draw, so the cached paths and matrix stay
        // valid.
        setSize(imageBounds.width(), imageBounds.height());

        final float width  = viewBounds.width();
        final float height = viewBounds.height();
        
        final int save = canvas.save();
        
        boolean shadowOK = shape.isShadowOK();
        boolean fillOK = shape.isFillOK();
        boolean lineOK = shape.isStrokeOK();
        boolean pictureShape = ShapeTypeUtils.isPictureShape(shapeType);
        
        // Picture shapes get a fill or outline only when the format is explicitly defined and
        // turned on.
        if (pictureShape) {
            fillOK = fillOK && shape.isDefined(com.tf.drawing.IShape.FILL_FORMAT) && shape.getFillFormat().isFilled();
            lineOK = lineOK && shape.isDefined(com.tf.drawing.IShape.LINE_FORMAT) && shape.getLineFormat().isStroked();
        }
        
       
        // The shadow is drawn before the shape matrix is applied, because drawShadow passes that
        // matrix to ShadowRenderer itself.
        if (shadowOK) {
            final OuterShadowFormat shadow = shape.getOuterShadowFormat();
            if (shadow != null && shadow.isShadowed()) {
                drawShadow(canvas, shape, shadow, width, height, zoom, pictureShape);
            }
        }
        
        int save2 = canvas.save();
        
        // The cached shape matrix covers the fill, picture and outline, and is removed at the
        // restoreToCount(save2) call before text, which uses its own text matrix.
        final Matrix matrix = getMatrix(width, height);
        if (!matrix.isIdentity()) {
            canvas.concat(matrix);
        }
        
        // A zero width or height skips both fill and picture; a picture is still drawn when its
        // fill is off.
        if ((width != 0 && height != 0) && (fillOK || pictureShape)) {
            FillFormat fillFormat;
            IShape fgs;
            if (fillOK) {
                // Walks up through groups while the fill is of type 12, so fillFormat comes from
                // the shape that actually defines the fill.
                fgs = getFillGroupShape(shape);
                fillFormat = fgs.getFillFormat();
            } else {
                fgs = null;
                fillFormat = null;
            }
            
            if (fillOK && fillFormat.isFilled()) {
            	// fill type 12: the shape takes its fill from the enclosing group
            	if (shape.getFillFormat().getType() == 12 && parentRenderer != null) {
                       // The fill is clipped to this shape's path, then the whole canvas matrix is
                       // replaced by the group's fill matrix, so one group-sized fill shows only
                       // inside this shape.
                       Path path = getFillPath(width, height);
                       if (path != null) {
                           int save3 = canvas.save();
                           canvas.clipPath(path, Region.Op.REPLACE);
                           
                           final Matrix gm = parentRenderer.getGroupFillMatrix();
                           canvas.setMatrix(gm);

                           final Rectangle groupBound = parentRenderer.getGroupFillBounds(false);
                           boolean rotWithShape = false;
                           // Fill type 10 reads rotWithShape from its gradient properties; every
                           // other type reads it from the blip format.
                           if(fgs.getFillFormat().getType() == 10) {
                        	   rotWithShape = fgs.getFillFormat().getGradientProperty().rotWithShape;
                           } else if(fgs.getBlipFormat().isRotWithShape()) {
                        	   rotWithShape = true;
                           }
                           // With rotWithShape the fill moves into the group's converted bounds
                           // and takes the group shape's path matrix, so it follows the group's
                           // transform; otherwise it is only moved to the group bounds.
                           if(rotWithShape) {
                        	   final Rectangle bounds = parentRenderer.convertRelativeBounds(groupBound);
                        	   canvas.translate(bounds.x, bounds.y);                           
                        	   final Matrix shapeMatrix = MatrixFactory.createPathMatrix(fgs, bounds.width, bounds.height, false);
                        	   canvas.concat(shapeMatrix);	                           
                           } else {
                        	   canvas.translate(groupBound.x, groupBound.y);
                           }
                           
                           // Paint is built for a plain group-sized rectangle, and the rectangle
                           // drawn below is trimmed to the shape by the clip.
                           final GeneralPath originPath = new GeneralPath(new Rectangle(0, 0, groupBound.width, groupBound.height));
                           final Path clippedPath =  PathFactory.createDefaultPath(0, groupBound.width, groupBound.height);
                           final Paint paintObject = PaintObjectPool.getPaint();

                           Paint paint = PaintFactory.createFillPaint(canvas, fgs, fillFormat, groupBound.width, groupBound.height, cancelInfo, paintObject, originPath, clippedPath);
                           // A null paint means nothing is painted for this fill; in this branch
                           // the 3D-look CubicEffect runs only when a paint was made.
                           if (paint == null) {
                               canvas.restoreToCount(save3);
                           } else {
                               canvas.drawRect(0.0f, 0.0f, groupBound.width, groupBound.height, paint);
                               canvas.restoreToCount(save3);
                               
                               final CubicEffect cubicEffect = CubicEffect.getInstance(shape.getShapeType());
                               if (cubicEffect != null) {
                                   cubicEffect.fillCubicEffect(canvas, shape, width, height);
                               }
                               // Pooled paints go back to PaintObjectPool after use.
                               PaintObjectPool.releasePaint(paint);
                           }
                       }
                   } else {
                       Path path = getFillPath(width, height);
                       if (path != null ) {
                           final BlipFormat blipFormat = shape.getBlipFormat();
                           // A rotating picture fill is built in the shape's own space and painted
                           // straight along the fill path.
                           if(blipFormat.isRotWithShape()) {
                               // Only AutoShape instances get an outline in GeneralPath form for
                               // the paint factory; other shapes pass null.
                               final GeneralPath originPath = shape instanceof AutoShape ? createGeneralPath(0, width, height) : null;
                               final Paint paintObject = PaintObjectPool.getPaint();
                               Paint paint = PaintFactory.createFillPaint(canvas, shape, fillFormat, width, height, cancelInfo, paintObject, originPath, path);
                               if (paint != null) {
                                   canvas.drawPath(path, paint);
                               }
                               
                               final CubicEffect cubicEffect = CubicEffect.getInstance(shape.getShapeType());
                               if (cubicEffect != null) {
                                   cubicEffect.fillCubicEffect(canvas, shape, width, height);
                               }
                               if (paint != null) {
                                   PaintObjectPool.releasePaint(paint);
                               }
                           } else {
                               // A non-rotating fill is clipped to the shape, placed on the
                               // axis-aligned bounding box of the rotated and flipped outline, and
                               // painted as that box, so its image stays upright while the clip
                               // gives the shape.
                               int save3 = canvas.save();
                               canvas.clipPath(path, Region.Op.REPLACE);
                               
                               GeneralPath originPath = null;
                               if(shape instanceof AutoShape) {
                            	   originPath = createGeneralPath(0, width, height);
                               }
                               
                        	   Rectangle drawRect = null; 
                        	   if(parentRenderer != null) {
                        		   GroupShapeRenderer<GroupShape> p = parentRenderer;
                        		   // Climbs to the outermost group renderer, whose fill matrix
                        		   // then replaces the canvas matrix.
                        		   while(p.getParent() != null) {
                        			   p = p.getParent();
								   }
                        		   
                        		   final Matrix gm = p.getGroupFillMatrix();
                        		   canvas.setMatrix(gm);
                        		   
                        		   // The outline is rebuilt from the shape's bounds in group
                        		   // coordinates and mapped into this.viewBounds.
                        		   if(shape.getBounds() instanceof RectConvertible) {
                        			   final RectConvertible bounds = (RectConvertible)shape.getBounds();
                            		   final Rectangle bound = bounds.toRectangle(shape);
                            		   originPath = PathFactory.createAutoShapeGeneralPath(shape, 0, bound, this.viewBounds);
                        		   }
                        		   // The parent chain's transform plus the shape's flip and
                        		   // rotation about its view centre give the final outline, whose
                        		   // bounding box is the rectangle to paint.
                        		   final AffineTransform at = parentRenderer.getParentTransform(parentRenderer, null);
                        		   final AffineTransform flipRotate = TransformUtil.getTransform(shape, this.viewBounds.getCenterX(), this.viewBounds.getCenterY());
                        		   at.concatenate(flipRotate);
                        		   drawRect = at.createTransformedShape(originPath).getBounds();
                        		   canvas.translate(drawRect.x, drawRect.y);
                        	   } else {
                        		   // A top-level shape uses its own path matrix and turns the
                        		   // outline about the centre of width x height; for a 100x50
                        		   // shape that centre is 50,25.
                        		   final Matrix shapeMatrix = MatrixFactory.createPathMatrix(shape, width, height, true);
                        		   canvas.concat(shapeMatrix);
                        		   final Rectangle shapeBounds = new Rectangle(0, 0, (int)width, (int)height);
                        		   final AffineTransform flipRotate = TransformUtil.getTransform(shape, shapeBounds.getCenterX(), shapeBounds.getCenterY());
                        		   final Rectangle bounds = flipRotate.createTransformedShape(originPath).getBounds();
                        		   canvas.translate(bounds.x, bounds.y);
                        		   drawRect = bounds;
                        	   }
                        	   
                               
                               final Paint paintObject = PaintObjectPool.getPaint();
                               Paint paint = PaintFactory.createFillPaint(canvas, shape, fillFormat, drawRect.width, drawRect.height, cancelInfo, paintObject, originPath, path);
                               if (paint != null) {
                                   canvas.drawRect(0, 0, drawRect.width, drawRect.height, paint);
                               }
                               canvas.restoreToCount(save3);
                               
                               final CubicEffect cubicEffect = CubicEffect.getInstance(shape.getShapeType());
                               if (cubicEffect != null) {
                                   cubicEffect.fillCubicEffect(canvas, shape, width, height);
                               }
                               if (paint != null) {
                                   PaintObjectPool.releasePaint(paint);
                               }
                           }
                       }
                   }
            }
            if (pictureShape) {
                // The picture is drawn after the fill, so it covers any background fill.
                drawBlip(canvas, shape, shape.getBlipFormat(), width, height);
            }
        }
        
        if (lineOK) {
            // The outline is drawn last within the shape matrix, so it lies over fill and picture.
            drawLine(canvas, shape, shape.getLineFormat(), width, height, zoom);
        }

        canvas.restoreToCount(save2);
        
        // Text runs only on the direct path; the bitmap route draws text through drawText(canvas,
        // shape, width, height) instead.
        if (ShapeTypeUtils.canHaveText(shapeType) && doRecurcive) {
                IClientTextbox clientTextbox = shape.getClientTextbox();
                if (clientTextbox != null) {
                    TextFormat textFormat = shape.getTextFormat();
                    
                    // This text matrix stays on the canvas until the final restore.
                    final Matrix transformMatrix = MatrixFactory.createTextMatrix(shape, textFormat, width, height);
                    if (!transformMatrix.isIdentity()) {
                        canvas.concat(transformMatrix);
                    }
                    
                    drawText(canvas, shape, textFormat, clientTextbox, (int) width, (int) height, cancelInfo);
                } else {
                    if(canDisplayVirtualText(shape)) {
                        drawObjectVirtualText(canvas, shape);
                    }
                }
        }

        canvas.restoreToCount(save);
        return;
    }

    /**
     * Applies the same text logic as drawDefaultShape, but checks for cancellation first and
     * throws DrawingRenderingCanceledException, which the catch in draw handles.
     */
    private void drawText(final Canvas canvas, final IShape shape, final float width, final float height
    		) {
        IClientTextbox clientTextbox = shape.getClientTextbox();
        if (clientTextbox != null) {
            TextFormat textFormat = shape.getTextFormat();
            
            final Matrix transformMatrix = MatrixFactory.createTextMatrix(shape, textFormat, width, height);
            if (!transformMatrix.isIdentity()) {
                canvas.concat(transformMatrix);
            }
            
            if(isCanceled()) throw new DrawingRenderingCanceledException();
            drawText(canvas, shape, textFormat, clientTextbox, (int) width, (int) height, cancelInfo);
        } else {
            if(canDisplayVirtualText(shape)) {
	            if(isCanceled()) throw new DrawingRenderingCanceledException();
	            drawObjectVirtualText(canvas, shape);
            }
        }
    }

    /**
     * Empty by default; subclasses can paint placeholder text for shapes without a text box.
     */
    protected void drawObjectVirtualText(final Canvas canvas, final IShape shape) {}
    
    /**
     * By default every shape type that can carry text qualifies for virtual text.
     */
    protected boolean canDisplayVirtualText(final IShape shape) {
        return ShapeTypeUtils.canHaveText(shape.getShapeType());
    }

    /**
     * Passes the fill path only when a fill or picture is present, and the outline and inline
     * paths only when the line is stroked; absent parts go as null.
     */
    protected void drawShadow(final Canvas canvas, final IShape shape, final OuterShadowFormat shadow,
                              final float width, final float height, final float zoom, final boolean isPicture) {
        
        final Matrix matrix = getMatrix(width, height);
        final boolean fillExist = isPicture || (shape.isFillOK() && shape.getFillFormat().isFilled());
        final boolean lineExist = shape.isStrokeOK() && shape.getLineFormat().isStroked();
        
        final Path fillPath = fillExist ? getFillPath(width, height) : null;
        final Path linePath = lineExist ? getOutlinePath(width, height) : null;
        final Path tlinePath = lineExist ? getInlinePath(width, height) : null;
        
        ShadowRenderer.drawShadow(canvas, shape, shadow, width, height, matrix, fillPath,
                linePath, tlinePath, zoom, cancelInfo);
    }

    protected void drawBlip(final Canvas canvas, final IShape shape, final BlipFormat blipFormat, final float width, final float height) {
        
    	// Looks up the picture by the blip's image index; a null result draws nothing.
    	final Drawable drawable = DrawingImageManager.getDrawable(blipFormat.getImageIndex(), shape, false, cancelInfo);
    	drawBlip(canvas, blipFormat, width, height, drawable);
    }
    
    /**
     * Crop fractions stretch the kept part over the full size; for example, left 0.25 and right
     * 0.75 scale x by 2 and shift by -0.25*width, so the middle half fills the width. The earlier
     * clip hides whatever falls outside.
     */
    protected static void drawBlip(final Canvas canvas, final BlipFormat blipFormat, final float width, final float height, final Drawable drawable) {
        if (drawable != null) {
            final RatioBounds bounds = blipFormat.getCropBounds();
            double l = bounds.getLeft();
            double t = bounds.getTop();
            double r = bounds.getRight();
            double b = bounds.getBottom();
            
            canvas.save();
            
            canvas.clipRect(0.0f, 0.0f, width, height);
            canvas.scale((float)(1.0d / (r - l)), (float)(1.0d / (b - t)));
            canvas.translate((float)-(l * width), (float)-(t * height));
            drawable.setBounds(0, 0, (int) width, (int) height);
            drawable.draw(canvas);
            
            canvas.restore();
        }
    }


	/**
	 * Arrowed lines stroke the outline and inline paths separately, passing true when a path is
	 * not closed; other lines draw the compound stroke on the line path, with a width scaled by
	 * zoom.
	 */
	protected void drawLine(Canvas canvas, IShape shape, LineFormat lineFormat, float width, float height, float zoom) {
		if (!lineFormat.isStroked()) {
            return;
        }
        Path path = getLinePath(width, height);
        Path outPath = getOutlinePath(width, height);
        Path inPath = getInlinePath(width, height);
        final IDrawingCancelInfo cancelInfo = this.cancelInfo; 
        if (lineFormat.hasArrow()) {
            Paint paint = PaintFactory.createLinePaint(shape, lineFormat, zoom, cancelInfo);
            if (outPath != null) {
                LineRenderer.drawLine(canvas, lineFormat, outPath, paint, !(new PathMeasure(outPath, false).isClosed()));
            }
            if (inPath != null) {
                LineRenderer.drawLine(canvas, lineFormat, inPath, paint, !(new PathMeasure(inPath, false).isClosed()));
            }
        } else if (path != null) {
            Paint paint = PaintFactory.createLinePaint(shape, lineFormat, zoom, cancelInfo);
            float strokeWidth = PaintFactory.getStrokeWidth(lineFormat.getWidth(), zoom);
            LineRenderer.drawCompoundLine(canvas, paint, lineFormat.getCompoundStyle(), path, strokeWidth);
        }
    }

    /**
     * Empty hook; subclasses render the text box here, and the last parameter carries the cancel
     * info.
     */
    protected void drawText(final Canvas canvas, final IShape shape, final TextFormat textFormat,
            final IClientTextbox clientTextbox, final int width, final int height,
            final IDrawingCancelInfo loop) {
    }
    
    /**
     * Built from the first width and height requested; later calls get the cached matrix until
     * setSize clears it.
     */
    protected final Matrix getMatrix(final float width, final float height) {
        if (matrix == null) {
            matrix = MatrixFactory.createPathMatrix(model, width, height, false);
        }
        return matrix;
    }
    
    /**
     * Path types 0 to 3 map to fill, line, outline and inline, each cached until the next size
     * change.
     */
    protected final Path getFillPath(final float width, final float height) {
        if (fillPath == null) {
            fillPath = createPath(0, width, height);
        }
        return fillPath;
    }
    
    protected final Path getLinePath(final float width, final float height) {
        if (linePath == null) {
            linePath = createPath(1, width, height);
        }
        return linePath;
    }
    
    protected final Path getOutlinePath(final float width, final float height) {
        if (outPath == null) {
            outPath = createPath(2, width, height);
        }
        return outPath;
    }
    
    protected final Path getInlinePath(final float width, final float height) {
        if (inPath == null) {
            inPath = createPath(3, width, height);
        }
        return inPath;
    }
    
    /**
     * A negative width means setSize has not run yet, so the size is taken from the shape's
     * bounds.
     */
    private int getTwipWidthForPath() {
        if (width < 0) {
            calculateSizeForPath();
        }
        return width;
    }
    
    private int getTwipHeightForPath() {
        if (height < 0) {
            calculateSizeForPath();
        }
        return height;
    }
    
    /**
     * Sets both width and height together, clamping negatives to 0, from RectConvertible bounds
     * when available or from the coordinate space rectangle otherwise.
     */
    private void calculateSizeForPath() {
        final IShape shape = model;
        final IClientBounds bounds = shape.getBounds();
        
        Rectangle2D twipRect;
        if (bounds instanceof RectConvertible) {
            twipRect = ((RectConvertible)bounds).toRectangle(shape);
        } else {
            twipRect = shape.getCoordinateSpace().getCooridnateRectangle();
        }
        
        width  = Math.max(0, (int)twipRect.getWidth());
        height = Math.max(0, (int)twipRect.getHeight());
    }
    
    /**
     * Maps the shape's outline from a source rectangle of the stored width and height into a
     * target rectangle of the given view size.
     */
    private Path createPath(final int pathType, final float width, final float height) {
        
        final int twipWidth  = getTwipWidthForPath();
        final int twipHeight = getTwipHeightForPath();
        final Rectangle path2D = new Rectangle(0, 0, twipWidth, twipHeight);
        final Rectangle2D.Float bounds = new Rectangle2D.Float(0.0f, 0.0f, width, height);
        
        return PathFactory.createPath(model, pathType, path2D, bounds);
    }

    /**
     * Builds a java.awt GeneralPath of the fill outline at view size, which PaintFactory uses to
     * lay out fills.
     */
    private GeneralPath createGeneralPath(final int pathType, final float width, final float height) {
    	
    	final int twipWidth  = getTwipWidthForPath();
        final int twipHeight = getTwipHeightForPath();
        final Rectangle path2D = new Rectangle(0, 0, twipWidth, twipHeight);
        final Rectangle2D.Float bounds = new Rectangle2D.Float(0.0f, 0.0f, width, height);
        
        return PathFactory.createAutoShapeGeneralPath(model, 0, path2D, bounds);
    }
    
    /**
     * Set this before drawing so that drawText can stop rendering through
     * DrawingRenderingCanceledException.
     */
    public void setCancelInfo(IDrawingCancelInfo cancelInfo) {
    	this.cancelInfo = cancelInfo;
    }
    
	private boolean isCanceled() {
		return cancelInfo != null && cancelInfo.isCanceled();
	}
    
    /**
     * Rotates the four corners about the centre, takes the largest y (odd indices of the corner
     * array), and doubles how far it lies below the bottom edge; a 100x100 box at 45 degrees
     * reaches 120.71, giving (120.71-100)*2 = 41.42.
     */
    private static float getVerticalDistance(final RectF originalRect, final double angle) {
    	final float width = originalRect.width();
    	final float height = originalRect.height();
    	
    	final float[] originalBounds = {0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height};
    	float[] rotatedBounds = new float[8];
    	
    	final Matrix matrix = new Matrix();
    	matrix.postRotate((float)angle, width * 0.5f, height * 0.5f);
        matrix.mapPoints(rotatedBounds, originalBounds);
        
        float maxOfY = Float.MIN_VALUE;
        for (int i = 1; i < originalBounds.length; i += 2) {
            if (maxOfY < rotatedBounds[i]) {
                maxOfY = rotatedBounds[i];
            }
        }
        
        return (maxOfY - height) * 2.0f;
    }
    
    /**
     * Needed by group-inherited and non-rotating fills, which read the group renderers' matrices
     * and bounds.
     */
    public final void setParent(final GroupShapeRenderer<GroupShape> parentRenderer) {
    	this.parentRenderer = parentRenderer;
    }
    
    public final GroupShapeRenderer<GroupShape> getParent() {
    	return parentRenderer;
    }
    
    public final void setViewBounds(final Rectangle viewBounds) {
    	this.viewBounds = viewBounds;
    }
    
    public final Rectangle getViewBounds() {
    	return viewBounds;
    }
    
    /**
     * Climbs while the fill type is 12 and the container is a GroupShape; a top-level shape of
     * type 12 returns itself.
     */
    private IShape getFillGroupShape(IShape shape) {
        int fillType = shape.getFillFormat().getType();
        while (fillType == 12 && shape.getContainer() instanceof GroupShape) {
            shape = (IShape) shape.getContainer();
            fillType = shape.getFillFormat().getType();
        }
        return shape;
    }

    /**
     * Accepts a text renderer but stores nothing; the argument is ignored.
     */
    public void setShapeTextRenderer(IShapeTextRenderer shapeTextRenderer) {
    	
    }

}
