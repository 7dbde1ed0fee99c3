/*
 * Rescales slide content when the page size changes, and computes placeholder bounds for layouts.
 * rearrangeShapes first decides whether text should grow or shrink, and if so scales every
 * explicitly sized character run in each client textbox by the ratio of the page diagonals. It
 * then scales the bounds of the slide's shapes by separate width and height ratios through
 * transformShape. The two steps follow different rules: text scaling needs both dimensions to
 * change and takes orientation into account, while bounds scaling runs when either dimension
 * changes. createLayoutPlaceholderBounds stands apart and only does integer arithmetic on a
 * rectangle.
 */
package com.tf.show.filter;

import com.tf.drawing.Dimension2DDouble;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;

/**
 * This class is a util class of {@link com.tf.show.doc.PageSetup}.
 */
public final class DefaultPageSetupUtil {

    /**
     * Rearrange shapes according to two page setups.
     *
     * @param slide current active slide.
     * @param oldPageSetup old page setup.
     * @param newPageSetup new page setup.
     */
    public static void rearrangeShapes(Slide slide, PageSetup oldPageSetup, PageSetup newPageSetup) {

        Dimension oldPaperSize = oldPageSetup.getPaperSize();
        Dimension newPaperSize = newPageSetup.getPaperSize();

        double ratioW = 1.0;
        double ratioH = 1.0;

        double width = newPaperSize.getWidth();
        double height = newPaperSize.getHeight();
        double widthOld = oldPaperSize.getWidth();
        double heightOld = oldPaperSize.getHeight();

        // The ratios stay at 1.0, and text keeps its size, unless both width and height change; a
        // change in only one dimension leaves text alone.
        if (width != widthOld && height != heightOld) {

            if (oldPageSetup.isSlidePortrait() == newPageSetup.isSlidePortrait()) {

                ratioW = width / widthOld;
                ratioH = height / heightOld;
            } else {

                // When the orientation flips, each new dimension is compared with the other old
                // one, so a pure rotation from 1000x750 to 750x1000 gives ratios 1000/1000 and
                // 750/750, both 1.0, and text is not resized.
                ratioW = height / widthOld;
                ratioH = width / heightOld;
            }
        }

        // growing/shrinking text
        boolean isChangeFont = (isNumber(ratioW) && ratioW > 0) && (isNumber(ratioH) && ratioH > 0) && ratioW != 1.0 && ratioH != 1.0;
        // The ratios only decide whether text is scaled; the factor itself is the ratio of the
        // diagonals, so 1000x750 (diagonal 1250) to 2000x1500 (diagonal 2500) gives 2.0. A zero
        // old size makes the ratios NaN or infinite, and the check then keeps the factor at 1.0.
        float scaleRatio = isChangeFont ? (float) (Math.hypot(newPaperSize.getWidth(), newPaperSize.getHeight()) / Math.hypot(oldPaperSize.getWidth(),
                oldPaperSize.getHeight())) : 1.0f;

        if (scaleRatio != 1.0) {
            // Text is scaled over the list returned by DrawingUtil.treeToLinearList, whereas the
            // bounds step below walks only slide.getShapeList() itself.
            IShapeList list = DrawingUtil.treeToLinearList(slide.getShapeList());
            int size = list.size();

            for (int index = 0; index < size; index++) {
                IShape shape = list.get(index);
                IClientTextbox textbox = shape.getClientTextbox();

                if (textbox != null && textbox instanceof ShowClientTextbox) {
                    DefaultStyledDocument doc = ((ShowClientTextbox) textbox).getDoc();
                    // One shared attribute set is borrowed per textbox, refilled for each run, and
                    // handed back through releaseSharedSegment after the walk.
                    SimpleAttributeSet attrs = AttributeSetCache.getSharedSimpleAttributeSet();
                    // doc.getLength() is read again on every pass, and the offset jumps from each
                    // character element to that element's end.
                    for (int offset = 0; offset < doc.getLength();) {

                        Element elem = doc.getCharacterElement(offset);
                        int nextOffset = elem.getEndOffset();

                        // An element that ends where the walk stands would never advance the
                        // offset, so the walk stops there instead of looping forever.
                        if (offset == nextOffset) {
                            break;
                        } else {
                            AttributeSet attr = elem.getAttributes();
                            // attribute key 1 is the font size
                            boolean hasChanged = attr.isDefined(1);

                            if (hasChanged) {
                                int start = elem.getStartOffset();
                                // The run length is kept at least 1, so an element whose end is
                                // not past its start still gets the attribute change.
                                int length = Math.max(elem.getEndOffset() - start, 1);
                                // A run at size 18 with factor 2.0 becomes 36; runs with no font
                                // size of their own are skipped and keep the size they inherit.
                                float size_ = ShowStyleConstants.getFontSize(attr) * scaleRatio;
                                ShowStyleConstants.setFontSize(attrs, size_);

                                doc.setCharacterAttributes1(start, length, attrs, false);
                                // Clearing the shared set after each run keeps one run's font size
                                // from being applied again to later runs.
                                attrs.removeAttributes(attrs);
                            }
                        }
                        offset = nextOffset;
                    }
                    AttributeSetCache.releaseSharedSegment(attrs);
                }
            }
        }

        // Get new size and old size.
        Dimension oldPS = oldPageSetup.getPaperSize();
        // Bounds use plain width and height ratios without the orientation swap, and scale when
        // either dimension changes; 1000x750 to 2000x750 gives (2.0, 1.0) and moves shapes, while
        // the text step above leaves fonts alone.
        Dimension newPS = newPageSetup.getPaperSize();
        double newWidth = newPS.getWidth();
        double newHeight = newPS.getHeight();
        double oldWidth = oldPS.getWidth();
        double oldHeight = oldPS.getHeight();

        Dimension2D scaleRatio2 = new Dimension2DDouble(newWidth / oldWidth, newHeight / oldHeight);
        boolean isScale = scaleRatio2.getWidth() != 1.0 || scaleRatio2.getHeight() != 1.0;
        if (isScale) {
            IShapeList list = slide.getShapeList();
            int size = list.size();
            for (int index = 0; index < size; index++) {
                IShape shape = list.get(index);
                transformShape(shape, scaleRatio2);
            }
        }
    }

    /**
     * @param v value to check.
     * @return true if the value is neither NaN nor infinite.
     */
    private static boolean isNumber(double v) {

        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    /**
     * Scale Shape according to two page setups.
     * @param shape IShape.
     * @param scale scale ratio.
     */
    private static void transformShape(IShape shape, Dimension2D scale) {
        double scaleX = scale.getWidth();
        double scaleY = scale.getHeight();
        // Only shapes whose BOUNDS are RectangularBounds change; other kinds of bounds are left as
        // they are.
        if ((scaleX != 1.0 || scaleY != 1.0) && shape.isDefined(IShape.BOUNDS)) {
            IClientBounds bounds = (IClientBounds) shape.get(IShape.BOUNDS);
            if (bounds instanceof RectangularBounds) {
                RectangularBounds rectBounds = (RectangularBounds) bounds;
                // Untransformed shapes scale position and size about the page origin and truncate,
                // so x 101 with scale 1.5 becomes 151.
                int x = (int) (rectBounds.getX() * scaleX);
                int y = (int) (rectBounds.getY() * scaleY);
                int w = (int) (rectBounds.getWidth() * scaleX);
                int h = (int) (rectBounds.getHeight() * scaleY);
                if (TransformUtil.isTransformed(shape)) {
                    // rotate to the drawn position, scale there, then rotate back
                    Rectangle oldBounds = rectBounds.getBounds();
                    double rotation = shape.getRotation();
                    // With exactly one flip the drawn rotation runs the other way, so the angle is
                    // negated before it is used.
                    if (shape.isFlipH() ^ shape.isFlipV()) {
                        rotation = -rotation;
                    }
                    Shape rotated = AffineTransform.getRotateInstance(Math.toRadians(rotation),
                            oldBounds.getCenterX(), oldBounds.getCenterY()).createTransformedShape(oldBounds);
                    Shape scaled = AffineTransform.getScaleInstance(scaleX, scaleY)
                            .createTransformedShape(rotated);
                    // Scaling the rotated box about the origin moves and distorts it; its
                    // axis-aligned box is taken and rotated back about its own centre, and the box
                    // of that result is stored, so a rotated shape can end up larger than a plain
                    // scale would make it.
                    Rectangle scaledBounds = scaled.getBounds();
                    Shape restored = AffineTransform.getRotateInstance(Math.toRadians(-rotation),
                            scaledBounds.getCenterX(), scaledBounds.getCenterY()).createTransformedShape(scaled);
                    shape.setBounds(new RectangularBounds(restored.getBounds()));
                } else {
                    shape.setBounds(new RectangularBounds(new Rectangle(x, y, w, h)));
                }
            }
        }
    }

    /**
     * Creates placeholder bounds taking half of the given bounds, with a gap
     * of 240, according to the anchor bits of the type (1 top, 4 bottom,
     * 2 left, 8 right).
     *
     * @param newBounds bounds to split.
     * @param type anchor bits.
     * @return the placeholder bounds.
     */
    static Rectangle createLayoutPlaceholderBounds(Rectangle newBounds, int type) {
        int w = newBounds.width;
        int h = newBounds.height;

        Rectangle boundsRec = new Rectangle(newBounds);

        // Bit 1 wins over bit 4 and bit 2 over bit 8, and with no bits set the copy keeps the full
        // bounds. With y 0 and height 1000, bit 1 gives height 380, and bit 4 gives y 620 with
        // height 380, leaving 240 between the halves.
        if ((type & 1) == 1) {
            boundsRec.height = Math.max((h - 240) / 2, 1);
        } else if ((type & 4) == 4) {
            // For heights below 240 the half collapses to 1 and the start is clamped inside the
            // bounds, so height 100 puts y at 99 rather than 170.
            boundsRec.y = Math.min(newBounds.y + (h + 240) / 2, newBounds.y + h - 1);
            boundsRec.height = Math.max((h - 240) / 2, 1);
        }
        if ((type & 2) == 2) {
            boundsRec.width = Math.max((w - 240) / 2, 1);
        } else if ((type & 8) == 8) {
            // Horizontal halves follow the same arithmetic: x 0 and width 1000 with bit 8 give x
            // 620 and width 380.
            boundsRec.x = Math.min(newBounds.x + (w + 240) / 2, newBounds.x + w - 1);
            boundsRec.width = Math.max((w - 240) / 2, 1);
        }
        return boundsRec;
    }
}
