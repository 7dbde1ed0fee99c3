package com.tf.cvchart.doc.constant;

/**
 * The vertices of the faces of 3-D chart elements, by face: 0 left, 1 right, 2 front, 3 back,
 * 4 bottom, 5 top.
 * <p>
 * An element has eight vertices: 0 to 3 the face at the base line, 4 to 7 the face at the value, each
 * going round as (start, start + width, start + width and depth, start + depth). A vertical element
 * grows along y and is wide along x; a horizontal one grows along x and is wide along y. The depth
 * is along z, the front being the smaller z.
 */
public interface IFaceIndex {

    /**
     * Front {0, 1, 5, 4}: the base start and start + width, then the same two at the value, all at
     * the smaller z.
     */
    int[][] VERTICAL_BAR = {
            { 0, 3, 7, 4 }, // left
            { 1, 2, 6, 5 }, // right
            { 0, 1, 5, 4 }, // front
            { 3, 2, 6, 7 }, // back
            { 0, 1, 2, 3 }, // bottom
            { 4, 5, 6, 7 }, // top
    };

    /**
     * For a horizontal element the base line face is the left one and the value face the right
     * one.
     */
    int[][] HORIZONTAL_BAR = {
            { 0, 1, 2, 3 }, // left (the base line face)
            { 4, 5, 6, 7 }, // right (the value face)
            { 0, 1, 5, 4 }, // front
            { 3, 2, 6, 7 }, // back
            { 0, 3, 7, 4 }, // bottom
            { 1, 2, 6, 5 }, // top
    };

    /** A pyramid rising to a point: the value face is the apex, so it has no top face. */
    int[][] VERTICAL_PYRAMID = {
            { 0, 3, 7, 4 },
            { 1, 2, 6, 5 },
            { 0, 1, 5, 4 },
            { 3, 2, 6, 7 },
            { 0, 1, 2, 3 },
    };

    /**
     * Pyramids have five faces, not six, so code walking the faces must use the array length.
     */
    int[][] HORIZONTAL_PYRAMID = {
            { 0, 1, 2, 3 },
            { 4, 5, 6, 7 },
            { 0, 1, 5, 4 },
            { 3, 2, 6, 7 },
            { 0, 3, 7, 4 },
    };

    /** A piece of a stacked pyramid: cut off at the value, so it has every face of a bar. */
    int[][] VERTICAL_STACKED_PYRAMID = VERTICAL_BAR;

    /**
     * These are the same array objects as the bar tables: a change to one shows in the other.
     */
    int[][] HORIZONTAL_STACKED_PYRAMID = HORIZONTAL_BAR;

    /** Faces of a stacked 3-D area segment, laid out as a vertical element. */
    int[] STACK_AREA_LEFT = { 0, 3, 7, 4 };

    int[] STACK_AREA_RIGHT = { 1, 2, 6, 5 };

    int[] STACK_AREA_FRONT = { 0, 1, 5, 4 };

    int[] STACK_AREA_BACK = { 3, 2, 6, 7 };

    int[] STACK_AREA_BOTTOM = { 0, 1, 2, 3 };

    int[] STACK_AREA_TOP = { 4, 5, 6, 7 };
}
