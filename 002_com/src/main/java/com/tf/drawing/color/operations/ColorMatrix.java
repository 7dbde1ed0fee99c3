package com.tf.drawing.color.operations;

/**
 * color matrix
 */
public final class ColorMatrix extends TransformMatrix {
    public ColorMatrix() {
        super(5);
    }

    /**
     * RatioColor가 matrix를 활용해서 변형됩니다.
     * @param a_color
     *            변형될 현재의 color정보
     * @return 변형된 color
     */
    public final RatioColor transform(RatioColor a_color) {
        // The fifth input component is the constant 1, so column 4 of the 5x5 matrix adds a fixed
        // offset to each channel.
        float[] values =
                super.transform(new float[] { a_color.red, a_color.green, a_color.blue, a_color.alpha, 1 });
        return new RatioColor(values[0], values[1], values[2], values[3]);
    }
}
