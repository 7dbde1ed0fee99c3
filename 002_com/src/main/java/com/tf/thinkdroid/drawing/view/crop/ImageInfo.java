/*
 * Holds the geometry of a picture shape being cropped. The constructor records the shape's crop
 * ratios, its bounds as a twip Rectangle, its rotation and the picture's pixel size, and converts
 * that size to twips. CropView later fills the cropped and background twip fields and the scaled
 * screen rectangles shape_rect and shape_bg_rect. toString and equals read those rectangles, so
 * they must run only after CropView has filled them.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectConvertible;

import java.awt.Rectangle;

public final class ImageInfo {
    IShape shape;
    float scale = 1;
    float angle = 0;
    public RectF shape_bg_rect;
    public RectF shape_rect;
    /**
     * Fractions of the uncropped image that stay visible on each side, read from the shape's blip
     * format.
     */
    RatioBounds crop_bounds_ratio;
    Rectangle crop_rectangle;
    float original_image_twip_w;
    float original_image_twip_h;
    float original_image_rpixel_w;
    float original_image_rpixel_h;
    /**
     * Visible shape position and size in twips, copied from crop_rectangle.
     */
    float shape_twip_x, shape_twip_y, shape_twip_w, shape_twip_h;
    /**
     * Full uncropped image extent in twips, computed by scaling the visible size up by the crop
     * ratios.
     */
    float shape_bg_twip_x, shape_bg_twip_y, shape_bg_twip_w, shape_bg_twip_h;

    public ImageInfo(IShape shape, float scale, float w, float h) {
        this.shape = shape;
        this.crop_bounds_ratio = shape.getBlipFormat().getCropBounds();
        this.crop_rectangle = ((RectConvertible) shape.getBounds()).toRectangle(shape);
        this.scale = scale;
        this.angle = (float) shape.getRotation();
        this.original_image_rpixel_w = w;
        this.original_image_rpixel_h = h;
        // Converts the pixel size with code 10 to twips, which is 15 per unit, so a 640-pixel
        // width becomes 9600.
        this.original_image_twip_w = ValueConverter.convert(10, original_image_rpixel_w, 0);
        this.original_image_twip_h = ValueConverter.convert(10, original_image_rpixel_h, 0);
    }

    @Override
    public final String toString() {
        float image_real_twip_w = ValueConverter.convert(0, this.original_image_twip_w, 7);
        float image_real_twip_h = ValueConverter.convert(0, this.original_image_twip_h, 7);
        float croped_twip_w = ValueConverter.convert(0, this.shape_twip_w, 7);
        float croped_twip_h = ValueConverter.convert(0, this.shape_twip_h, 7);
        float croped_twip_x = ValueConverter.convert(0, this.shape_twip_x, 7);
        float croped_twip_y = ValueConverter.convert(0, this.shape_twip_y, 7);
        float bg_twip_w = ValueConverter.convert(0, this.shape_bg_twip_w, 7);
        float bg_twip_h = ValueConverter.convert(0, this.shape_bg_twip_h, 7);
        float bg_twip_x = ValueConverter.convert(0, this.shape_bg_twip_x, 7);
        float bg_twip_y = ValueConverter.convert(0, this.shape_bg_twip_y, 7);

        String result = " corp bounds ratio = ( " + this.crop_bounds_ratio.getLeft() + ", "
                + this.crop_bounds_ratio.getTop() + ", " + this.crop_bounds_ratio.getRight() + ", "
                + this.crop_bounds_ratio.getBottom() + " )";
        result += ("\n crop Rectangle = ( " + this.crop_rectangle.x + ", " + this.crop_rectangle.y
                + ", " + this.crop_rectangle.width + ", " + this.crop_rectangle.height + " )");
        result += "\n ==================================================\n ";
        result += "자르기---------------\n " + "그림 위치------------";
        String bg_info = "\n 너비(W) : " + bg_twip_w + " 높이(H): " + bg_twip_h;
        bg_info += "\n 오프셋X : " + (croped_twip_x - bg_twip_x) + " 오프셋Y :"
                + (croped_twip_y - bg_twip_y);
        String shape_info = "\n 너비(I) : " + croped_twip_w + " 높이(G): " + croped_twip_h;
        result += bg_info;
        result += "\n 자르기 위치----------";
        result += (shape_info);
        result += ("\n 왼쪽(L) : " + croped_twip_x + " 위쪽(T): " + croped_twip_y);
        result += "\n ==================================================\n ";
        result += "크기 ---------------\n " + "크기 및 회전 ------- ";
        result += ("\n 높이(E): " + croped_twip_h + "   너비(D): " + croped_twip_w);
        result += ("\n 회전(T): " + this.angle);
        result += "\n 배율 ---------------";
        result += ("\n 높이(H): " + (100 * (this.shape_bg_twip_h / this.original_image_twip_h))
                + "  너비(W): " + (100 * (this.shape_bg_twip_w / this.original_image_twip_w)));
        result += "\n 원래 크기-----------";
        String image_size = "\n 높이: " + image_real_twip_h + "  너비: " + image_real_twip_w;
        result += image_size;

        result += "\n ==================================================\n ";
        result += "위치 ---------------\n " + "슬라이드에서의 위치---";
        String image_pos = "\n 가로(H): " + croped_twip_x;
        image_pos += "\n 세로(V): " + croped_twip_y;
        result += image_pos;
        result += "\n ==================================================";
        result += "\n Shape bounds = (" + this.shape_rect.left + ", " + this.shape_rect.top + ", "
                + this.shape_rect.right + ", " + this.shape_rect.bottom + ")";
        result += "\n Bg bounds = (" + this.shape_bg_rect.left + ", " + this.shape_bg_rect.top
                + ", " + this.shape_bg_rect.right + ", " + this.shape_bg_rect.bottom + ")";
        result += "\n ==================================================";
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ImageInfo imageInfo = (ImageInfo) o;
        if (!crop_bounds_ratio.equals(imageInfo.crop_bounds_ratio))
            return false;
        if (!crop_rectangle.equals(imageInfo.crop_rectangle))
            return false;
        if (!shape_rect.equals(imageInfo.shape_rect))
            return false;
        return shape_bg_rect.equals(imageInfo.shape_bg_rect);
    }
}
