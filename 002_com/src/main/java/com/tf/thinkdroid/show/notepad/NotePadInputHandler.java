/*
 * Turns touches on the NotePad into drawing and erasing. Events go to a GestureDetector, and in
 * modes 1–3 its scroll callbacks extend the pad's in-progress stroke with smoothed cubic segments.
 * The finger-up event, routed through onTouch with the saved down event, turns that stroke into a
 * finished shape. In eraser mode (0) the shape whose bounds contain the touch point is removed.
 * The handler also keeps the current and previous mode and a remembered color per tool, with pen
 * and sign pen sharing one color.
 */
package com.tf.thinkdroid.show.notepad;

import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class NotePadInputHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    // 마지막으로 그린 점의 좌표
    private float x, y;

    private final NotePad pad;
    
    /**
     * Copy of the last down event, set in onDown and cleared on finger up; handle returns false
     * while it is null.
     */
    private MotionEvent downEvent;

    private GestureDetector gd;
    
    /**
     * Starts at 4 (none), so onTouch ignores touches until a tool mode is set.
     */
    private int mode;

    /**
     * Mode before the latest change; a color change in eraser mode returns to it.
     */
    private int previous_mode;

    /**
     * Indexed by mode - 1: pen, sign pen, highlighter.
     */
    private int[] lastShapeColors;

    NotePadInputHandler(NotePad pad) {
        lastShapeColors = new int[] { -0x10000, -0x10000, -0x100 }; // 색상별 기억을 위해 mode-1, mode-2, mode-3로, 기본값을 대입해둔다.

        this.pad = pad;
        gd = new GestureDetector(pad.getContext(), this);
        
        mode = 4;
    }

    final int getMode() {
        return this.mode;
    }

    final void setMode(int mode) {
        // Setting the same mode again leaves previous_mode untouched.
        if (mode != this.mode) {
            previous_mode = this.mode;
            this.mode = mode;
        }
    }

    public final void setLastShapeColor(int mode, int color) {
        switch (mode) {
        case 0:
            //EraseShape이기 때문에 이전 그리기 모드로 색을 바꿔줌.
            if (previous_mode == 1
                    || previous_mode == 2) {
                lastShapeColors[0] = color;
                lastShapeColors[1] = color;
            } else {
                lastShapeColors[2] = color;
            }
            setMode(previous_mode);
            ((NotePadContainer)pad.getParent()).getToolbarControls().onModeChanged(getMode());
            break;
        case 1:
        case 2:
            // 펜과 사인펜은 색을 공유한다.
            lastShapeColors[0] = color;
            lastShapeColors[1] = color;
            break;
        case 4:
            break;
        default:
            // For mode 3 this writes index 2.
            lastShapeColors[mode - 1] = color;
        }
    }

    public final int getLastShapeColor(int mode) {
        // Only modes 1–3 map into the array; 0 or 4 would give index -1 or 3 and throw
        // ArrayIndexOutOfBoundsException.
        return lastShapeColors[mode - 1];
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // MotionEvent.obtain copies the event so it stays usable after the framework recycles the
        // original.
        downEvent = MotionEvent.obtain(e);

        return mode != 0;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handle(e1, e2);
    }

    private boolean handle(MotionEvent e1, MotionEvent e2) {
        if (downEvent == null) {
            return false;
        }

        // Modes 1–3 draw, mode 0 consumes without drawing, and any other mode reports the event as
        // unhandled.
        switch(mode) {
        case 1 :
            draw(e1, e2);
            break;
        case 2 :
            draw(e1, e2);
            break;
        case 3 :
            draw(e1, e2);
            break;
        case 0 :
            break;
        default :
        	return false;
        }

        return true;
    }

    private static float distance(MotionEvent e0, MotionEvent e1) {
        float x = e1.getX() - e0.getX();
        float y = e1.getY() - e0.getY();

        return FloatMath.sqrt(x * x + y * y);
    }

    //GestureDetector에 의해 넘어온 move/up 이벤트를 소비한다.
    //펜, 사인펜, 하이라이터 : keep drawing and draw a line or draw as a pen.
    private void draw(MotionEvent e1, MotionEvent e2) {
        // ACTION_MOVE arrives from onScroll; ACTION_UP arrives from onTouch paired with the saved
        // down event.
        switch(e2.getAction()) {
        case MotionEvent.ACTION_DOWN :
            break;
        case MotionEvent.ACTION_MOVE :
            PenShape drawDummy = pad.getDrawDummy();

            if (drawDummy.isEmpty()) {
                // A stroke starts only once the finger is at least 10 pixels from the down point,
                // so a plain tap draws nothing.
                if (distance(e1, e2) >= 10f) {

                    drawDummy.moveTo(e1.getX(), e1.getY());
                    drawDummy.lineTo(e2.getX(), e2.getY());

                    // Initial position.
                    x = e1.getX();
                    y = e1.getY();

                    drawDummy.moveTo(x, y);
                    
                    float x3 = e2.getX();
                    float y3 = e2.getY();

                    // Each segment runs from the previous three-quarter point, through controls at
                    // the last touch point and the midpoint, to the point three quarters of the
                    // way to the new touch. For example, x = 0 and x3 = 100 give x2 = 50 and x4 =
                    // 75. The stored point then becomes 100, and the next move to 200 curves from
                    // 75 to 175.
                    float x2 = (x + x3) / 2f;
                    float y2 = (y + y3) / 2f;

                    float x4 = (x2 + x3) / 2f;
                    float y4 = (y2 + y3) / 2f;

                    drawDummy.cubicTo(x, y, x2, y2, x4, y4);

                    x = x3;
                    y = y3;
                }
            } else {
                float x2, y2, x3, y3, x4, y4;

                x3 = e2.getX();
                y3 = e2.getY();

                x2 = (x + x3) / 2f;
                y2 = (y + y3) / 2f;

                x4 = (x2 + x3) / 2f;
                y4 = (y2 + y3) / 2f;

                drawDummy.cubicTo(x, y, x2, y2, x4, y4);                    

                x = x3;
                y = y3;

                pad.invalidate();
            }

            break;
        case MotionEvent.ACTION_UP :
            drawDummy = pad.getDrawDummy();

            if (drawDummy.isEmpty()) {
                // 아무것도 안되어있으니 그대로 둠
            } else {
                // Extends the stroke from the last three-quarter point to the last touch point.
                drawDummy.lineTo(x, y);
                // 시작점과 끝점이 가까우면 path를 닫는다.
                if (distance(e1, e2) <= 20f) {
                    drawDummy.close();
                }

                Integer fillColor = drawDummy.getFillColor();
                Integer lineColor = drawDummy.getLineColor();
                float lineWidth = drawDummy.getLineWidth();

                // The new shape takes an optimized copy of the path with the current colors and
                // width, so resetting the dummy does not affect it.
                PenShape shape = new PenShape(drawDummy, fillColor, lineColor, lineWidth);

                drawDummy.reset();
    
                pad.addShape(shape);
            }

            break;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In mode 4 the listener returns false and does not feed the gesture detector.
        if (mode != 4) { //none shape mode면 거른다.
            gd.onTouchEvent(event);
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                break;

            case MotionEvent.ACTION_UP :
                // Finger up is handled here because the detector's scroll callbacks do not report
                // it.
                handle(downEvent, event);   //down이벤트를 소비한 경우 up
                downEvent = null;
                break;
            }

            if (mode == 0) { //기록되었던 shape를 지운다.
                // The event position is used, so each event the pad receives in eraser mode
                // removes the topmost shape whose bounding box contains the point.
                pad.setSelectedShape(pad.findShapeByCoordination(event.getX(), event.getY()));
                pad.removeSelectedShapes();
                pad.checkEraserButton(); // 카운트를 확인하고 노트패드 버튼을 활성화/비활성화
            }

            if (pad != null) {
                pad.checkEraserButton();
            }

            // Drawing modes return true to keep receiving the rest of the gesture; eraser mode
            // returns false.
            return mode != 0;
        } else return false;
    }
}
