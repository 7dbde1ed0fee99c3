package com.tf.show.filter.drawingml.im;

/**
 * r tag 에 대해 수행하는 action
 */
final class RAction extends ShowDrawingMLAction {

    /**
     * 생성자.
     * @param handler 핸들러
     */
    public RAction(NewDrawingMLHandler handler) {
        // Registers the r tag with no start or end handling of its own.
        super(handler, new String[0]);
    }
}
