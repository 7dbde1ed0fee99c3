/*
 * Builds Android Shader objects for shape fills, and for some gradient kinds paints the gradient
 * onto the canvas itself instead of returning one. createFillShader switches on the fill type.
 * Image fills go to the picture, texture and pattern helpers, which wrap a bitmap from
 * DrawingImageManager in a BitmapShader. The gradient type builds a packed ARGB array with
 * matching positions and then chooses a linear shader (fillShadeScale), a radial shader
 * (fillShadeCircle), or direct drawing through shadeShape, drawCircleGradient or
 * drawRadialGradient. Geometry is worked out with java.awt.geom types and turned into android Path
 * objects by TypeConverter. When the gradient does not rotate with the shape,
 * getInverseTransformedPoint maps its points through the inverse of the shape transform. A null
 * return covers both "no fill" and "fill already drawn on the canvas".
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.LinearFunction;
import com.tf.drawing.util.PathUtils;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.util.TypeConverter;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Shader를 생산합니다.<br>
 */
final class ShaderFactory {
    
    /**
     * Returns a shader for the fill, or null. Null is returned when the fill is empty (types 0 and
     * 8), when the fill type is not handled, when a bitmap is unavailable, and when a gradient
     * branch has already painted onto canvas. genPath is the shape outline in java.awt form and
     * path is the same outline as an android Path; several gradient branches need both and skip
     * drawing when genPath is null.
     */
    static Shader createFillShader(Canvas canvas, IShape shape, FillFormat fillFormat, float shapeWidth, float shapeHeight, IDrawingCancelInfo cancelInfo, GeneralPath genPath, Path path) {
        int fillType = fillFormat.getType();
        Shader shader = null;
        
        // Any fill type not listed here leaves shader null.
        switch (fillType) {
            case 3:
                // Type 3 stretches one bitmap over the shape size. Type 2 tiles the bitmap at its
                // own size, and type 1 tiles a pattern bitmap tinted with the fill colors.
                shader = createPictureShader(shape, fillFormat.getImageIndex(), shapeWidth, shapeHeight, cancelInfo);
                break;
                
            case 2:
                shader = createTextureShader(shape, fillFormat.getImageIndex(), cancelInfo);
                break;
                
            case 1:
                shader = createPatternShader(shape, fillFormat.getImageIndex(), fillFormat, cancelInfo);
                break;
                
            case 0:
            case 8:
                shader = null;
                break;
                
            case 9: {
                // 컨테이너 배경의 채우기를 사용한다.
                IDrawingContainer container = shape.getContainer();
                if (container != null) {
                    IShape background = container.getBackground();
                    if (background != null) {
                        // Uses the container background's own fill format with the same size, and
                        // returns its result directly. genPath and path are passed as null, so a
                        // background gradient that needs the outline draws nothing.
                        return createFillShader(canvas, background, background.getFillFormat(), shapeWidth, shapeHeight, cancelInfo, null, null);
                    }
                }
                shader = null;
                break;
            }
                
            case 10:
                // Opacity in 0..1 is scaled to 0..255 and truncated, so 0.5 gives 127. These two
                // colors are used only when the gradient property yields no stop list.
                Color color1 = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity() * 255.0));
                Color color2 = fillFormat.getSecondColor().toRGBColor(shape, (int)(fillFormat.getSecondOpacity() * 255.0));
                GradientProperty gp = fillFormat.getGradientProperty();
                GradientColorElement[] elements = null;
                
                if (gp != null) {
                    elements = gp.getColorListToArray();
                }
                
                float[] positions = null;
                Color[] pathColors = null;
                int[] pathArgb = null;
                // Each stop gives a color and a position. The two arrays are then sorted together
                // by position so that the gradient receives ascending offsets with each color
                // still paired to its own offset.
                if (elements != null) {
                    pathColors = new Color[elements.length];
                    positions = new float[elements.length];
                    for (int i = 0; i < elements.length; i++) {
                        pathColors[i] = (elements[i].c).toRGBColor(shape);
                        positions[i] = (float)(elements[i]).pos;
                    }
                    ReArrangeColorList(positions, pathColors);
                    
                    // getRGB packs alpha and RGB into one int, which is the color form the Android
                    // gradient constructors take.
                    pathArgb = new int[pathColors.length];
                    for (int i=0; i<pathColors.length; i++) {
                        pathArgb[i] = pathColors[i].getRGB();
                    }
                    
                } else {
                    // Two-stop fallback from color1 to color2 across the full range. It is reached
                    // only when a gradient property exists but gives no list; without a property,
                    // no shader is built further down.
                    positions = new float[] {0.0f, 1.0f};
                    pathArgb = new int[] {color1.getRGB(), color2.getRGB()};
                }
                
                // This is the shape's transform at origin (0, 0). Gradient end points are later
                // mapped through its inverse when the gradient does not rotate with the shape.
                AffineTransform at = TransformUtil.getTransform(shape, 0.0, 0.0);
                        
                // 일부 도형은 경로의 경계 또는 절반 높이를 그라데이션 영역으로 사용한다.
                Rectangle bounds = new Rectangle(0, 0, (int)shapeWidth, (int)shapeHeight);
                // For the listed shape types the outline's bounds replace the box when an outline
                // is given. Types 95 and 99 keep only the upper half, so a height of 101 becomes
                // 50.
                switch (shape.getShapeType()) {
                    case 19:
                    case 315:
                    case 316:
                    case 317:
                    case 318:
                    case 319:
                    case 320:
                        if (genPath != null)
                            bounds = genPath.getBounds();
                        break;
                        
                    case 95:
                    case 99:
                        bounds.height = (int)(bounds.getHeight() / 2.0);
                        break;
                        
                }
                // Without a gradient property the colors above are unused and no shader is
                // produced.
                if (gp == null) {
                    shader = null;
                } else {
                    // For a group shape the transform is dropped. getInverseTransformedPoint then
                    // leaves every point as it is, so the gradient stays in the group's own
                    // coordinates.
                    boolean isInGroup = (shape instanceof GroupShape) ? true : false;
                    // isClockwise is simply the negation of rotWithShape.
                    boolean isClockwise = gp.rotWithShape ? false : true;
                    if (isInGroup) {
                        at = null;
                    }
                    
                    // When the gradient is not tied to the shape's rotation, the box becomes the
                    // bounds of the outline as it appears after the transform, so the gradient
                    // spans the shape as it is displayed. at is non-null here because the shape is
                    // not a group.
                    if (!isInGroup && genPath != null && isClockwise) {
                        bounds = at.createTransformedShape(genPath).getBounds();
                    }
                    
                    // A path value of -1 selects a plain linear gradient at gp.angle. Values 0, 1
                    // and 2 are handled below, and any other value leaves shader null.
                    if (gp.path == -1) {
                        shader = fillShadeScale(gp.angle, pathArgb, positions, 
															bounds, gp.scaled, gp.rotWithShape, at);
                    } else {
                        switch (gp.path) {
                            case 0:
                                // A group shape gets a radial shader. Any other shape with an
                                // outline is painted directly, according to the shade class that
                                // ShapeTypeUtils reports for its type. With neither, nothing is
                                // drawn and null is returned.
                                if (isInGroup) {
                                    shader = fillShadeCircle(gp.fillToRect, pathArgb, positions, bounds, gp.rotWithShape, at);
                                    
                                } else if (genPath != null) {
                                    // The box takes its origin from the outline's top-left corner
                                    // but its size from the given shape width and height.
                                    bounds = new Rectangle(
                                            genPath.getBounds().x, genPath.getBounds().y, 
                                            (int)shapeWidth, (int)shapeHeight);
                                    
                                    int shadeshape = ShapeTypeUtils.getShadeShape(shape.getShapeType());
                                    boolean rotWithShape = gp.rotWithShape;
                                    
                                    // Shade classes outside 0..5 draw nothing.
                                    switch (shadeshape) {
                                        case 0:
                                            // Class 0 walks the four edges of the outline's
                                            // bounding rectangle. Each edge becomes a triangle to
                                            // the box center with its own gradient, so the fill
                                            // meets along the rectangle's diagonals.
                                            shadeShape(canvas, genPath.getBounds(), path, pathArgb, positions, 
                                                        bounds, at, rotWithShape, false);
                                            shader = null;
                                            break;
                                            
                                        case 1:
                                            // Class 1 walks the outline itself without flattening.
                                            // Only straight and closing segments produce
                                            // triangles.
                                            shadeShape(canvas, genPath, path, pathArgb, positions, 
                                                        bounds, at, rotWithShape, false);
                                            shader = null;
                                            break;
                                            
                                        case 2:
                                        case 5:
                                            // Classes 2 and 5 flatten the outline at 0.5 tolerance
                                            // before walking it. Class 3 also adds one extra edge
                                            // from the last point back to the first.
                                            drawCircleGradient(canvas, path, genPath, pathArgb, positions, 
                                                                false, bounds, rotWithShape);
                                            shader = null;
                                            break;
                                            
                                        case 3:
                                            drawCircleGradient(canvas, path, genPath, pathArgb, positions,
                                                                true, bounds, rotWithShape);
                                            shader = null;
                                            break;
                                            
                                        case 4:
                                            // Class 4 paints a radial gradient centered in the
                                            // box, with a radius of half its diagonal. shader is
                                            // already null here.
                                            drawRadialGradient(canvas, path, pathArgb, positions, bounds);
                                            break;
                                    }
                                }
                                break;
                                
                            case 1:
                                // Path 1 always returns a radial shader. Its center is picked from
                                // fillToRect.
                                shader = fillShadeCircle(gp.fillToRect, pathArgb, positions, bounds, gp.rotWithShape, at);
                        		break;
                                
                            case 2:
                                // Path 2 needs the outline to split and clip the fill; without it,
                                // null is returned and nothing is drawn.
                                if (genPath == null) {
                                    break;
                                }
                                if (!isInGroup) {
                                    bounds = new Rectangle(
                                            genPath.getBounds().x, genPath.getBounds().y, 
                                            (int)shapeWidth, (int)shapeHeight);
                                }
                                
                                RatioBounds fillToRect = gp.fillToRect;
                                boolean rotWithShape = gp.rotWithShape;
                                
                                // genPath is non-null at this point, so the split is always made
                                // on the outline's bounds.
                                Rectangle divideBounds = genPath == null ? bounds : genPath.getBounds();
                                Area pathArea = new Area(genPath);
                                
                                float bx = (float)bounds.getX();
                                float by = (float)bounds.getY();
                                float bw = (float)bounds.getWidth();
                                float bh = (float)bounds.getHeight();
                                
                                // The fillToRect values are truncated to int. Only a value of
                                // exactly 1 on two adjacent sides selects a corner, and each
                                // corner fixes the base angle and the direction of the top-half
                                // gradient.
                                int left = (int)fillToRect.getLeft();
                                int right = (int)fillToRect.getRight();
                                int top = (int)fillToRect.getTop();
                                int bottom = (int)fillToRect.getBottom();

                                Point2D topStartPt = null;
                                Point2D topEndPt = null;
                                float degree = -1;
                                float sx, sy, ex, ey;
                                
                                // 짝수 그림자의 방향 설정.
                                if ((left == 1) && (top == 1)) {
                                    // Example for left and top: the top gradient runs along the
                                    // bottom edge, from the bottom-right corner to the bottom-left
                                    // corner, over a base angle of 225.
                                    degree = 225;
                                    ex = bx + bw;
                                    ey = by + bh;
                                    sx = bx;
                                    sy = by + bh;                                   
                                    topStartPt = new Point2D.Float(ex, ey);
                                    topEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((top == 1) && (right == 1)) {
                                    degree = 315;
                                    ex = bx;
                                    ey = by + bh;
                                    sx = bx + bw;
                                    sy = by + bh;
                                    topStartPt = new Point2D.Float(ex, ey);
                                    topEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((right == 1) && (bottom == 1)) {
                                    degree = 45;
                                    ex = bx;
                                    ey = by;
                                    sx = bx;
                                    sy = by + bh;
                                    topStartPt = new Point2D.Float(ex, ey);
                                    topEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((left == 1) && (bottom == 1)) {
                                    degree = 135;
                                    ex = bx + bw;
                                    ey = by;
                                    sx = bx + bw;
                                    sy = by + bh;
                                    topStartPt = new Point2D.Float(ex, ey);
                                    topEndPt = new Point2D.Float(sx, sy);
                                     
                                } else {
                                    // No corner matched. The box's four edges are shaded toward
                                    // its center instead. Passing true as the last argument makes
                                    // drawShapeGradient also map the edge points through the
                                    // inverse transform.
                                    shadeShape(canvas, bounds, path, pathArgb, positions, 
                                                bounds, at, rotWithShape, true);
                                    break;
                                }
                                
                                // The end points are computed in displayed coordinates and mapped
                                // back into the shape's own space unless the gradient rotates with
                                // it.
                                topStartPt = getInverseTransformedPoint(topStartPt, at, rotWithShape);
                                topEndPt = getInverseTransformedPoint(topEndPt, at, rotWithShape);
                                
                                // 그림자의 Top..
                                LinearGradient topGradient;
                                // The Android constructor throws IllegalArgumentException when
                                // there are fewer than two colors or the two array lengths differ.
                                // The catch abandons the whole fill and leaves the canvas
                                // untouched.
                                try {
                                    topGradient = new LinearGradient(
                                            (float)topStartPt.getX(), (float)topStartPt.getY(), 
                                            (float)topEndPt.getX(), (float)topEndPt.getY(), 
                                            pathArgb, positions, Shader.TileMode.REPEAT);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    break;
                                }
                                
                                // 그림자 Bottom.
                                Point2D bottomStartPt = null;
                                Point2D bottomEndPt = null;
                                
                                // Second gradient for the other half. The left-top and top-right
                                // corners both run up the left edge, the right-bottom corner runs
                                // along the top edge from left to right, and the left-bottom
                                // corner runs along it from right to left.
                                if ((left == 1) && (top == 1)) {
                                    ex = bx;
                                    ey = by + bh;
                                    sx = bx;
                                    sy = by;
                                    bottomStartPt = new Point2D.Float(ex, ey);
                                    bottomEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((top == 1) && (right == 1)) {
                                    ex = bx;
                                    ey = by + bh;
                                    sx = bx;
                                    sy = by;
                                    bottomStartPt = new Point2D.Float(ex, ey);
                                    bottomEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((right == 1) && (bottom == 1)) {
                                    ex = bx;
                                    ey = by;
                                    sx = bx + bw;
                                    sy = by;
                                    bottomStartPt = new Point2D.Float(ex, ey);
                                    bottomEndPt = new Point2D.Float(sx, sy);
                                    
                                } else if ((left == 1) && (bottom == 1)) {
                                    ex = bx + bw;
                                    ey = by;
                                    sx = bx;
                                    sy = by;
                                    bottomStartPt = new Point2D.Float(ex, ey);
                                    bottomEndPt = new Point2D.Float(sx, sy);
                                } 
                                
                                bottomStartPt = getInverseTransformedPoint(bottomStartPt, at, rotWithShape);
                                bottomEndPt = getInverseTransformedPoint(bottomEndPt, at, rotWithShape);
                                
                                LinearGradient bottomGradient;
                                try {
                                    bottomGradient = new LinearGradient(
                                            (float)bottomStartPt.getX(), (float)bottomStartPt.getY(), 
                                            (float)bottomEndPt.getX(), (float)bottomEndPt.getY(), 
                                            pathArgb, positions, Shader.TileMode.REPEAT);
                                } catch (Throwable e) {
                                    // A failure here also abandons the fill before anything has
                                    // been drawn.
                                    break;
                                }
                                
                                java.awt.Shape[] divideShape = null;
                                
                                Point2D linePt1 = null;
                                Point2D linePt2 = null;
                                
                                // The dividing line is the box diagonal through the chosen corner
                                // and its opposite corner. Its two sides receive the two
                                // gradients.
                                if (((left == 1) && (top == 1)) || ((right == 1) && (bottom == 1))) {
                                    linePt1 = new Point2D.Float((float)bounds.getX(), (float)bounds.getY());
                                    linePt2 = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()), (float)(bounds.getY() + bounds.getHeight()));
                                    
                                } else if (((top == 1) && (right == 1)) || ((left == 1) && (bottom == 1))) {
                                    linePt1 = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()), (float)bounds.getY());
                                    linePt2 = new Point2D.Float((float)bounds.getX(), (float)(bounds.getY() + bounds.getHeight()));
                                }

                                // The top-center point is pushed through the transform and tested
                                // against the diagonal. If LinearFunction.testOnThis gives a
                                // positive value, the transform has moved the top across the line,
                                // and the two halves swap below.
                                Point2D testStartPt = new Point2D.Float((float)(bounds.getX() + bounds.getWidth()/2.0), (float)bounds.getY());
                                boolean isTransformed = false;
                                Point2D testEndPt = null;
                                
                                if (!rotWithShape && (at != null)) {
                                    testEndPt = at.transform(testStartPt, null);
                                    
                                    LinearFunction lf = new LinearFunction(linePt1, linePt2);
                                    if (lf.testOnThis(testEndPt.getX(), testEndPt.getY()) > 0)
                                    	isTransformed = true;
                                	
                                    // After the test, the diagonal itself is mapped back into
                                    // untransformed space so that it splits the untransformed
                                    // outline.
                                    linePt1 = getInverseTransformedPoint(linePt1, at, rotWithShape);
                                    linePt2 = getInverseTransformedPoint(linePt2, at, rotWithShape);
                                }
                                
                                LinearFunction lf = new LinearFunction(linePt1, linePt2);
                                // PathUtils.divideShape cuts the outline's bounds along the line.
                                // Elements 0 and 1 of the result are used as the two halves.
                                divideShape = PathUtils.divideShape(divideBounds, lf);
                                
                                Area topArea = null;
                                Area bottomArea = null;
                                
                                // A swap happens only when the gradient ignores rotation and the
                                // test above found the top moved across the diagonal.
                                if (!rotWithShape && isTransformed) {
                                    topArea = new Area(divideShape[1]);
                                    bottomArea = new Area(divideShape[0]);
                                } else {
                                    topArea = new Area(divideShape[0]);
                                    bottomArea = new Area(divideShape[1]);
                                }
                                
                                // Both halves are cut down to the outline so that neither gradient
                                // paints outside the shape.
                                topArea.intersect(pathArea);
                                bottomArea.intersect(pathArea);
                                
                                // One anti-aliased fill paint is reused; only its shader changes
                                // between the three draws.
                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                paint.setStyle(Paint.Style.FILL);
                                
                                Path topGradientPath = 
                                		TypeConverter.convertPathFromPathIterator(topArea.getPathIterator(null));
                                Path bottomGradientPath = 
                                		TypeConverter.convertPathFromPathIterator(bottomArea.getPathIterator(null));

                                // The saved count lets each clip be undone before the next half,
                                // so the two clips never stack.
                                int clipCount = canvas.save();
                                // degree is always set by this point, since the no-corner case
                                // left earlier. A scaled linear gradient over the whole outline is
                                // painted first as a base, and the two halves are painted over it.
                                if (degree != -1) {
                                	Path srcPath = 
                                		TypeConverter.convertPathFromPathIterator(genPath.getPathIterator(null));
                                	paint.setShader(fillShadeScale(degree, pathArgb, positions, 
                                                                bounds, true, rotWithShape, at));
                                    canvas.drawPath(srcPath, paint);
                                }
                                // The half is clipped and then drawn with its own path.
                                // restoreToCount removes the clip before the bottom half is drawn.
                                canvas.clipPath(topGradientPath, Region.Op.INTERSECT);
                                
                                paint.setShader(topGradient);
                                canvas.drawPath(topGradientPath, paint);
                                canvas.restoreToCount(clipCount);
                                
                                clipCount = canvas.save();
                                
                                canvas.clipPath(bottomGradientPath, Region.Op.INTERSECT);
                                paint.setShader(bottomGradient);
                                canvas.drawPath(bottomGradientPath, paint);
                                
                                canvas.restoreToCount(clipCount);
                                
                                // Everything has been painted on the canvas, so there is no shader
                                // to return.
                                shader = null;
                                
                                break;
                            }
                    }
                
                }
                break;
        }
                
        return shader;
    }
    
    /**
     * Tints a pattern bitmap with two colors taken from a line or fill format and tiles it. A line
     * format applies its first opacity to both colors, while a fill format has a separate second
     * opacity. Any other format, or an unset color, passes null for that color.
     */
    static Shader createPatternShader(IShape shape, int imageIndex, Format format, IDrawingCancelInfo cancelInfo) {
        Shader shader = null;
        
        Color c1 = null;
        Color c2 = null;
        
        if(format instanceof LineFormat) {
            LineFormat lineFormat = (LineFormat) format;

            if(lineFormat.getColor() != null) {
                Color c = lineFormat.getColor().toRGBColor(shape);
                // The alpha from getOpacity replaces the color's own alpha; an opacity of 1.0
                // gives 255.
                c1 = new Color(c.getRed(), c.getGreen(), c.getBlue(), (int)(lineFormat.getOpacity() * 255.0));
            }
            
            if(lineFormat.getSecondColor() != null) {
                Color c = lineFormat.getSecondColor().toRGBColor(shape);
                c2 = new Color(c.getRed(), c.getGreen(), c.getBlue(), (int)(lineFormat.getOpacity() * 255.0));
            }
        } else if(format instanceof FillFormat) {
            FillFormat fillFormat = (FillFormat) format;
            
            if(fillFormat.getColor() != null) {
                c1 = fillFormat.getColor().toRGBColor(shape, (int)(fillFormat.getOpacity() * 255.0));
            }
            
            if(fillFormat.getSecondColor() != null) {
                c2 = fillFormat.getSecondColor().toRGBColor(shape, (int)(fillFormat.getSecondOpacity() * 255.0));
            }
        }
        
        // A null bitmap, for example when cancelled or unavailable, makes the method return null.
        Bitmap patternImage = DrawingImageManager.getPatternBitmap(imageIndex, shape, c1, c2, cancelInfo);
        
        if (patternImage != null) {
            shader = new BitmapShader(patternImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        
        return shader;
    }
    
    /**
     * Repeats the bitmap in both directions at its own pixel size, so a small texture tiles across
     * a large shape.
     */
    static Shader createTextureShader(IShape shape, int imageIndex, IDrawingCancelInfo cancelInfo) {
        Shader shader = null;
        Bitmap pattern = DrawingImageManager.getBitmap(imageIndex, shape, cancelInfo);
        
        if (pattern != null) {
            shader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        
        return shader;
    }
    
    /**
     * CLAMP extends edge pixels instead of repeating the picture. With a local matrix, the picture
     * is stretched to exactly the shape size.
     */
    static Shader createPictureShader(IShape shape, int imageIndex, float shapeWidth, float shapeHeight, IDrawingCancelInfo cancelInfo) {
        Shader shader = null;
        Bitmap image = DrawingImageManager.getBitmap(imageIndex, shape, cancelInfo);
        
        if (image != null) {
            shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            
            if (shapeWidth > 0 && shapeHeight > 0) {
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                
                if (imageWidth > 0 && imageHeight > 0) {
                    Matrix matrix = new Matrix();
                    // A 200x100 image in a 400x50 shape is scaled by 2.0 horizontally and 0.5
                    // vertically. A non-positive shape or image size leaves the bitmap unscaled.
                    matrix.setScale(shapeWidth/(float)imageWidth, shapeHeight/(float)imageHeight);
                    shader.setLocalMatrix(matrix);
                }
            }
        }
        
        return shader;
    }
    
    /**
     * Returns a linear gradient across sourceRect at gradientAngle in degrees. When isScaled is
     * true and the angle is a multiple of 45, the end points are chosen so that the line matches
     * the box's proportions. Any other angle uses the general rule, which rotates a corner about
     * the center by twice the angle. The final points pass through getInverseTransformedPoint, and
     * TileMode.REPEAT repeats the colors beyond them.
     */
    public static final Shader fillShadeScale(double gradientAngle, int[] pathArgb, float[] positions,
                                                    Rectangle sourceRect, boolean isScaled, boolean rotWithShape, AffineTransform at) {
        float bx = (float)sourceRect.getX();
        float by = (float)sourceRect.getY();
        float bw = (float)sourceRect.getWidth();
        float bh = (float)sourceRect.getHeight();
        
        float sx = 0;
        float sy = 0;
        float ex = 0;
        float ey = 0;
        
        final float halfWidth = bw/2.0f;
        final float halfHeight = bh/2.0f;
        
        final float centerX = bx + halfWidth;
        final float centerY = by + halfHeight;
        
        double tempAngle = gradientAngle;
        boolean isEvenGradient = false;
        
        if (isScaled) {
            // Only 0, 45, 90 and 315 swap start and end below; 135, 180, 225 and 270 keep the
            // order computed in the switch.
            if ((tempAngle == 0) || (tempAngle == 45) || (tempAngle == 90) || (tempAngle == 315)) {
                isEvenGradient = true;
            }

            // The switch truncates the angle while the check above compares exact values. An angle
            // of 45.5 therefore enters case 45 but is not swapped.
            switch ((int)tempAngle) {
                case 45:
                case 225:
                    double rotate = 0;
                    float adjust_x = 0;
                    float adjust_y = 0;
                    
                    // Start is the bottom-right corner. It is rotated by twice the angle about a
                    // pivot, with adjust_y used as the pivot x and adjust_x as the pivot y. For a
                    // 100x100 box at the origin the pivot is (0, 100) and the rotation is -90
                    // degrees, so the end is (0, 0). After the swap, 45 runs from top-left to
                    // bottom-right.
                    if (halfWidth >= halfHeight) {
                        rotate = -Math.atan(halfHeight/halfWidth);
                        
                        // 이 그림자를 지나는 Line을 구할 수 있는 한점.
                        adjust_x = centerY + halfHeight;
                        adjust_y = centerX - halfWidth;
                    } else {
                        rotate = Math.atan(halfWidth/halfHeight);
                        
                        // 이 그림자를 지나는 Line을 구할 수 있는 한점.
                        adjust_x = centerY - halfHeight;
                        adjust_y = centerX + halfWidth;
                    }
                    
                    sx = centerX + halfWidth;
                    sy = centerY + halfHeight;
                    
                    AffineTransform transform = AffineTransform.getRotateInstance(rotate * 2.0, adjust_y, adjust_x);
                    Point2D pt = transform.transform(new Point2D.Float(sx, sy), null);
                    ex = (float)pt.getX();
                    ey = (float)pt.getY();
                    break;
                    
                case 135:
                case 315:
                    double inverseRotate = 0;
                    float inverse_adjust_x = 0;
                    float inverse_adjust_y = 0;
                    
                    // Start is the top-right corner. For a 100x100 box at the origin the pivot is
                    // (0, 0) and the rotation is +90 degrees, so (100, 0) maps to (0, 100). Angle
                    // 135 runs from top-right to bottom-left, and 315 is swapped to run from
                    // bottom-left to top-right.
                    if (halfWidth >= halfHeight) {
                        inverseRotate = Math.atan(halfHeight/halfWidth);
                        
                        // 이 그림자를 지나는 Line을 구할 수 있는 한점.
                        inverse_adjust_x = centerY + (-halfHeight);
                        inverse_adjust_y = centerX - halfWidth;
                    } else {
                        // A tall box uses atan2 with a negative sign and a pivot at the top-right
                        // corner, mirroring the wide-box case.
                        inverseRotate = -Math.atan2(halfWidth, halfHeight);
                        
                        // 이 그림자를 지나는 Line을 구할 수 있는 한점.
                        inverse_adjust_x = centerY - (-halfHeight);
                        inverse_adjust_y = centerX + halfWidth;
                    }
                    
                    sx = centerX + halfWidth;
                    sy = centerY + (-halfHeight);
                    
                    AffineTransform inverseTransform = AffineTransform.getRotateInstance(inverseRotate * 2.0, inverse_adjust_y, inverse_adjust_x);
                    Point2D pt2 = inverseTransform.transform(new Point2D.Float(sx, sy), null);
                    ex = (float)pt2.getX();
                    ey = (float)pt2.getY();
                    break;
                    
                // The line goes from bottom-center to top-center. Angle 90 is swapped, so it runs
                // from top to bottom.
                case 90:
                case 270:
                    // 세로로 기울어지는 선형 그림자.
                    sx = centerX + 0f;
                    sy = centerY + halfHeight;
                    ex = centerX + 0f;
                    ey = centerY + (-halfHeight);
                    break;
                    
                // The line goes from right-middle to left-middle. Angle 0 is swapped, so it runs
                // from left to right.
                case 0:
                case 180:
                    // 가로로 기울어지는 선형 그림자.
                    sx = centerX + halfWidth;
                    sy = centerY + 0f;
                    ex = centerX + (-halfWidth);
                    ey = centerY + 0f;
                    break;
                    
                default:
                    // Angles that are not multiples of 45 drop out of scaled mode and use the
                    // general rule below.
                    isScaled = false;
                    break;
            }
            
            if (isScaled) {
                if (isEvenGradient) {
                    Point2D temp = new Point2D.Float(sx, sy);
                    sx = ex;
                    sy = ey;
                    ex = (float)temp.getX();
                    ey = (float)temp.getY();
                }
                
	            Point2D p1 = new Point2D.Float(sx, sy);
	            Point2D p2 = new Point2D.Float(ex, ey);
	            
	            // The inverse mapping is applied only when rotWithShape is false and a transform
	            // is given.
	            p1 = getInverseTransformedPoint(p1, at, rotWithShape);
	            p2 = getInverseTransformedPoint(p2, at, rotWithShape);
	            
	            return new LinearGradient((float)p1.getX(), (float)p1.getY(), (float)p2.getX(), (float)p2.getY(), pathArgb, positions,
	                                    Shader.TileMode.REPEAT);
            }
        }
        
        double angle = gradientAngle;
        
        // In [0, 90] and [180, 270], the bottom-left corner is rotated about the center by twice
        // the angle (reduced by 180 in the second range), and the end is the bottom-right corner.
        // Angle 0 runs along the bottom from left to right. Angle 90 rotates by 180 degrees,
        // giving a line from the top-right corner down to the bottom-right corner.
        if (((angle >= 0) && (angle <= 90)) || ((angle >= 180) && (angle <= 270))) {
            double rotateAngle = 0;
            
            if ((angle >= 180) && (angle <= 270)) {
                rotateAngle = (angle-180);
                rotateAngle = Math.toRadians(rotateAngle * 2);
            } else {
                rotateAngle = Math.toRadians(angle * 2);
            }
            
            float temp_sx = centerX - halfWidth;
            float temp_sy = centerY + halfHeight;
            float temp_ex = centerX + halfWidth;
            float temp_ey = temp_sy;
            
            AffineTransform transform = AffineTransform.getRotateInstance(rotateAngle, centerX, centerY);
            Point2D pt = transform.transform(new Point2D.Float(temp_sx, temp_sy), null);
            sx = (float)pt.getX();
            sy = (float)pt.getY();
            ex = temp_ex;
            ey = temp_ey;
            
        } else {
            // Other angles rotate the top-left corner and end at the bottom-left corner. For angle
            // 135 in a 100x100 box, the rotation of 90 degrees moves (0, 0) to (100, 0), giving a
            // line from top-right to bottom-left. Angles of 360 or more, or negative angles, also
            // land here with an offset of 90.
            double rotateAngle = 0;
            
            if ((angle > 270) && (angle < 360)) {
                rotateAngle = (angle-270);
                rotateAngle = Math.toRadians(rotateAngle * 2);
            } else {
                rotateAngle = angle-90;
                rotateAngle = Math.toRadians(rotateAngle * 2);
            }
            
            float temp_sx = centerX - halfWidth;
            float temp_sy = centerY - halfHeight;
            float temp_ex = temp_sx;
            float temp_ey = centerY + halfHeight;
            
            AffineTransform transform = AffineTransform.getRotateInstance(rotateAngle, centerX, centerY);
            Point2D pt = transform.transform(new Point2D.Float(temp_sx, temp_sy), null);
            sx = (float)pt.getX();
            sy = (float)pt.getY();
            ex = temp_ex;
            ey = temp_ey;
        }
        
        // (180 ~ 360)에서는 시작점과 끝점을 바꾼다.
        if ((angle >= 180) && (angle < 360)) {
            Point2D pt = new Point2D.Float(ex, ey);
            ex = sx;
            ey = sy;
            sx = (float)pt.getX();
            sy = (float)pt.getY();
        }
        
        Point2D p1 = new Point2D.Float(sx, sy);
        Point2D p2 = new Point2D.Float(ex, ey);
        
        p1 = getInverseTransformedPoint(p1, at, rotWithShape);
        p2 = getInverseTransformedPoint(p2, at, rotWithShape);
        
        return new LinearGradient((float)p1.getX(), (float)p1.getY(), (float)p2.getX(), (float)p2.getY(), pathArgb, positions,
                                Shader.TileMode.REPEAT);
    }   
    
    /**
     * Returns a radial gradient. When fillToRectangle marks one corner, the center sits on the
     * opposite corner and the radius is the full diagonal, so 100x60 gives a radius of about
     * 116.6. Only the center is mapped through the inverse transform; the radius stays unscaled.
     */
    private static Shader fillShadeCircle(RatioBounds fillToRectangle, int[] pathArgb, float[] positions, Rectangle bounds, 
										boolean rotWithShape, AffineTransform at) {
    	int x = (int)bounds.getX();
    	int y = (int)bounds.getY();
    	
    	int w = (int)bounds.getWidth();
    	int h = (int)bounds.getHeight();
    	
    	int left = (int)fillToRectangle.getLeft();
    	int right = (int)fillToRectangle.getRight();
    	int top = (int)fillToRectangle.getTop();
    	int bottom = (int)fillToRectangle.getBottom();
    	
    	float r = (float)Math.sqrt(w*w + h*h);
    	Point2D centerPt = null;
    
        if ((left == 1) && (top == 1)) {
        	centerPt = new Point2D.Float(x + w, y + h);
			
        } else if ((top == 1) && (right == 1)) {
			centerPt = new Point2D.Float(x, y + h);
        	
        } else if ((right == 1) && (bottom == 1)) {
			centerPt = new Point2D.Float(x, y);
			 
        } else if ((left == 1) && (bottom == 1)) {
        	centerPt = new Point2D.Float(x + w, y);
			 
        } else {
        	// 위에 네 가지 경우가 아닌경우 임의로 center 값을 이미지의 중심으로 정한다.
        	// 그리고 반지름 역시 이미지 직사각형의 대각선 반으로 정한다.
        	centerPt = new Point2D.Float(x + w/2f, y + h/2f);
        	// Integer arithmetic evaluates w/2 * w/2 as ((w/2)*w)/2. For 100x60 this is 2500 +
        	// 900, giving a radius of about 58.3.
        	r = (float)Math.sqrt((w/2 * w/2) + (h/2 * h/2));

        }
        
    	Point2D p1 = getInverseTransformedPoint(centerPt, at, rotWithShape);
    	
    	return new RadialGradient((float)p1.getX(), (float)p1.getY(), r, pathArgb, positions, 
                                    Shader.TileMode.REPEAT);
    }
    
    /**
     * 도형의 각 변마다 그라데이션을 그리기 위한 메소드입니다.
     * @param canvas
     * @param shape
     * @param bounds
     * @param at
     */
    static final void shadeShape(Canvas canvas, Shape shape, Path path, 
    		                    int[] pathArgb, float[] positions, Rectangle bounds, 
    		                    AffineTransform at, boolean rotWithShape, boolean isInGroup) {
    	// Each straight or closing segment of shape becomes one triangle that drawShapeGradient
    	// fills toward the box center. endTemp holds the previous vertex and startTemp holds the
    	// subpath's first vertex. No flattening is requested, so curve segments produce no
    	// triangle.
    	Point2D.Double startTemp = new Point2D.Double(0, 0);
    	Point2D.Double endTemp = new Point2D.Double(0, 0);
    	Point2D.Double currentTemp = new Point2D.Double(0, 0);
    	
    	double[] coords = new double[6];
    	PathIterator iter = shape.getPathIterator(null);
    	
    	while(!iter.isDone()) {
    		switch(iter.currentSegment(coords)) {
    		case PathIterator.SEG_MOVETO:
    			startTemp.setLocation(coords[0], coords[1]);
    			endTemp.setLocation(coords[0], coords[1]);
    			break;
    		case PathIterator.SEG_LINETO:
    			currentTemp.setLocation(coords[0], coords[1]);
    			drawShapeGradient(canvas, path, endTemp, currentTemp, 
    					           pathArgb, positions, bounds, at, rotWithShape, isInGroup);
    			break;
    		case PathIterator.SEG_CLOSE:
    			drawShapeGradient(canvas, path, endTemp, startTemp, 
    					            pathArgb, positions, bounds, at, rotWithShape, isInGroup);
    			break;
    		}
    		
    		// The point just read becomes the start of the next edge. A following move-to resets
    		// both points.
    		endTemp.setLocation(coords[0], coords[1]);
    		iter.next();
    	}
    }
    
	/**
	 * 중심점과 한 변의 두 점으로 이루어진 삼각형 영역을, 중심점에서 그 변으로 내린
	 * 수선 방향의 선형 그라데이션으로 칠한다.
	 */
	private static void drawShapeGradient(Canvas g, Path path, 
			                             Point2D.Double startPt, Point2D.Double currentPt, 
			                             int[] pathArgb, float[] positions, Rectangle bounds, 
			                             AffineTransform at, boolean rotWithShape, boolean isInGroup) {
		// The triangle is limited to the canvas clip bounds, or to the box when getClipBounds
		// returns null.
		Area clipArea = null;
		
		Rect r = g.getClipBounds();
		if (r == null) {
			clipArea = new Area(bounds);
		} else {
			clipArea = new Area(new Rectangle2D.Float(r.left, r.top, r.width(), r.height()));
		}
		
		double x = bounds.getX();
		double y = bounds.getY();
		double w = bounds.getWidth();
		double h = bounds.getHeight();
		
		Point2D.Double centerPt = new Point2D.Double(x + w/2.0, y + h/2.0);
		
		Point2D.Double p1 = startPt;
		Point2D.Double p2 = currentPt;
		
		// The center is mapped back only for gradients that ignore rotation. Edge points are
		// mapped only when isInGroup is true, because callers pass points that are already in
		// untransformed space otherwise.
		if (!rotWithShape) {
			if (isInGroup) {
				p1 = (Point2D.Double)getInverseTransformedPoint(p1, at, false);
				p2 = (Point2D.Double)getInverseTransformedPoint(p2, at, false);
			}
			
			centerPt = (Point2D.Double)getInverseTransformedPoint(centerPt, at, false);
		} 
    	
    	// The triangle is center, p1, p2, all truncated to whole pixels.
    	Polygon poly = new Polygon();
    	poly.addPoint((int)centerPt.getX(), (int)centerPt.getY());
		
		int cx = (int)centerPt.getX();
		int cy = (int)centerPt.getY();
		
		poly.addPoint((int)p1.getX(), (int)p1.getY());
		poly.addPoint((int)p2.getX(), (int)p2.getY());
		
		Area currentArea = new Area(poly);
		currentArea.intersect(clipArea);
		
		// 중심점에서 p1-p2 직선에 내린 수선의 발을 구한다.
		double xx1 = (int)centerPt.getX();
		double xx2 = (int)centerPt.getY();
		double xx3 = (int)p1.getX(); 
		double xx4 = (int)p1.getY();
		double xx5 = (int)p2.getX(); 
		double xx6 = (int)p2.getY();
		
		// Foot of the perpendicular from the center to the line through p1 and p2. For center (50,
		// 50), p1 (0, 0) and p2 (100, 0), px = 500000 / 10000 = 50 and py = 0, so the gradient
		// runs from (50, 50) to (50, 0). When p1 equals p2 the denominator is 0, and the int cast
		// turns the NaN or infinity into 0 or an int extreme.
		int px = (int)((xx1*Math.pow((xx5 - xx3), 2) + (xx2*((xx5 - xx3)*(xx6 - xx4)) + (xx3*xx6 - xx4*xx5)*(xx6 - xx4)))
                        /(Math.pow((xx6 - xx4), 2) + Math.pow((xx5 - xx3), 2)));
		
		double tempX1 = (int)centerPt.getX();
		double tempY1 = (int)centerPt.getY();
		double tempX2 = (int)p1.getX();
		double tempY2 = (int)p1.getY();
		double tempX3 = (int)p2.getX();
		double tempY3 = (int)p2.getY();
		
		int py = (int)((tempX1*((tempX3 - tempX2)*(tempY3 - tempY2)) - 
                                            (tempX2*tempY3 - tempY2*tempX3)*(tempX3 - tempX2)
                                            + tempY1*Math.pow((tempY3 - tempY2), 2)) 
                            /(Math.pow((tempY3 - tempY2), 2) + Math.pow((tempX3 - tempX2), 2)));
		
		// The gradient starts at the center and reaches its last stop at the edge. REPEAT restarts
		// the colors past the edge.
		LinearGradient paint = new LinearGradient(cx, cy, px, py, pathArgb, positions,
                                        Shader.TileMode.REPEAT);
		
		Path currentPath = TypeConverter.convertPathFromPathIterator(currentArea.getPathIterator(null));
		Paint pt = new Paint();
		pt.setStyle(Paint.Style.FILL);
		
		int clipCount = g.save();
		
		// The clip restricts drawing to the triangle, so filling the whole outline path colors
		// only this triangle. The paint has no anti-aliasing.
		g.clipPath(currentPath, Region.Op.INTERSECT);

		pt.setShader(paint);
		g.drawPath(path, pt);
		
		g.restoreToCount(clipCount);
	}
	
	/**
	 * Walks the outline flattened into lines at 0.5 tolerance and shades each edge toward the box
	 * center. A null transform is passed, so no point is inverse-mapped. When isRotated is true,
	 * one more triangle is drawn from the last line end back to the first point.
	 */
	private static void drawCircleGradient(Canvas g, Path path, Shape shape, 
	                                        int[] pathArgb, float[] positions, 
	                                        boolean isRotated, Rectangle bounds, boolean rotWithShape) {
		Point2D.Double startTemp = new Point2D.Double(0, 0);
		Point2D.Double endTemp = new Point2D.Double(0, 0);
		Point2D.Double currentTemp = new Point2D.Double(0, 0);
		
		double[] coords = new double[6];
		PathIterator iter = shape.getPathIterator(null, 0.5);
		
		while(!iter.isDone()) {
			switch(iter.currentSegment(coords)) {
			case PathIterator.SEG_MOVETO:
				startTemp.setLocation(coords[0], coords[1]);
			    endTemp.setLocation(coords[0], coords[1]);
			    break;
			    
			case PathIterator.SEG_LINETO:
				currentTemp.setLocation(coords[0], coords[1]);
				drawShapeGradient(g, path, endTemp, currentTemp, 
				                    pathArgb, positions, bounds, null, rotWithShape, false);
				break;
				
			case PathIterator.SEG_CLOSE:
				drawShapeGradient(g, path, endTemp, startTemp, 
				                    pathArgb, positions, bounds, null, rotWithShape, false);
				break;
			}
			
			endTemp.setLocation(coords[0], coords[1]);
			iter.next();
		}
		
		// After a close segment this edge repeats the closing edge already drawn.
		if (isRotated) {
			drawShapeGradient(g, path, currentTemp, startTemp, 
			                    pathArgb, positions, bounds, null, rotWithShape, false);
		}
	}
	
	/**
	 * Paints path with a radial gradient centered in sourceRect, with a radius of half its
	 * diagonal; a 100x60 box gives about 58.3. If the gradient cannot be built, the method returns
	 * and nothing is drawn.
	 */
	private static void drawRadialGradient(Canvas g, Path path, int[] argb, float[] positions, Rectangle sourceRect) {
        float bx = (float)sourceRect.getX();
        float by = (float)sourceRect.getY();
        float bw = (float)sourceRect.getWidth();
        float bh = (float)sourceRect.getHeight();
        
        Point2D centerPt = new Point2D.Float(bx + bw/2f, by + bh/2f);
        
        float r = (float)Math.sqrt((bw/2f * bw/2f) + (bh/2f * bh/2f));
        
        RadialGradient paint = null;
        try {
            paint = new RadialGradient((float)centerPt.getX(), (float)centerPt.getY(), r, argb, positions, 
                                        Shader.TileMode.REPEAT);
        } catch (Throwable e) {
            return;
        }
            
        Paint pt = new Paint();
        pt.setStyle(Paint.Style.FILL);
        pt.setShader(paint);
        
        g.drawPath(path, pt);
	}
	
	/**
	 * Returns p unchanged when the gradient rotates with the shape or when there is no transform.
	 * A non-invertible transform makes inverseTransform throw; the exception is printed and the
	 * original point is returned, so callers always get a non-null point for a non-null input.
	 */
	private static Point2D getInverseTransformedPoint(Point2D p, AffineTransform at, boolean rotWithShape) {
		if (!rotWithShape && (at != null)) {
			try {
				p = at.inverseTransform(p, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return p;
	}
        
    /**
     * Gradient Properties의 Floating List와 Color List를 매치시켜, 
     * float값이 순서대로 나란히 정렬되도록 Color List를 Sorting한다.
     */
    public static void ReArrangeColorList(float[] floatList, Color[] colorList) {
        // Selection sort ascending on floatList, with the same swaps applied to colorList so that
        // pairs stay together. Both arrays must be the same length. [0.8, 0.2, 0.5] becomes [0.2,
        // 0.8, 0.5] and then [0.2, 0.5, 0.8]. Arrays of zero or one element are left as they are.
        int index = 0;
        for (int i=0; i<(floatList.length-1); i++) {
            float tempFloat = floatList[i];
        
            for (int j=i; j<(floatList.length-1); j++) {
                // The strict comparison keeps the first occurrence of the smallest value, so equal
                // positions keep their original color order.
                if (tempFloat > floatList[j+1]) {
                    tempFloat = floatList[j+1];
                    index = j+1;
                }
            }
        
            // index is reset only inside the inner loop, but it is used only when a smaller value
            // was found in this pass, so it always points at that value.
            if (floatList[i] != tempFloat) {
                float temp = floatList[i];
                floatList[i] = tempFloat;
                floatList[index] = temp;
            
                Color tempC = colorList[i];
                colorList[i] = colorList[index];
                colorList[index] = tempC;
            }
        }
    }
}
