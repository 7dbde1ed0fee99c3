/*
 * Hosts the freehand drawing layer laid over a slide in a RelativeLayout with one child PadView
 * that paints the strokes. The constructor takes the active slide's size as the page size,
 * installs a NotePadInputHandler as the touch listener and creates drawDummy, the in-progress
 * stroke whose color and width carry the current tool settings. PadView draws every finished shape
 * from the shared list and then drawDummy, and rescales stored shapes when its size changes.
 * setPenShapes must supply the list before addShape, removal, lookup or checkEraserButton run,
 * because those methods dereference it directly.
 */
package com.tf.thinkdroid.show.notepad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * 모드 값: 0 지우개, 1 펜, 2 사인펜, 3 하이라이터, 4 없음
 */
public class NotePad extends RelativeLayout {

    /**
     * Receives touches and holds the current mode; getMode and setMode here delegate to it.
     */
    private final NotePadInputHandler inputHandler;

    private PadView padView;

    /**
     * Finished strokes in drawing order, so later entries paint on top and win in
     * findShapeByCoordination.
     */
    private List<PenShape> shapes;

    /** page(slide)의 width */
    private int pageWidth;

    /** page(slide)의 height */
    private int pageHeight;

    /** 펜, 하이라이터로 필력을 사용하는 그리는 캔버스(pad)의 width */
    private int padWidth;

    /** 펜, 하이라이터로 필력을 사용하는 그리는 캔버스(pad)의 height */
    private int padHeight;

    /**
     * Display height minus the visible window frame height; landscape measuring subtracts it from
     * the available height.
     */
    private int statusBarHeight;

	/**
	 * In-progress stroke: the input handler appends curves to it, then copies it into a new
	 * PenShape and resets it on finger lift.
	 */
	private PenShape drawDummy;

    private PenShape selectedShape;

    public NotePad(Context context) {
        super(context);

        // The context must be a ShowActivity; the cast throws ClassCastException otherwise.
        ShowActivity showActivity = (ShowActivity) context;

        Dimension pageSize = showActivity.getActiveSlide().getSize();
        DisplayMetrics metrics = showActivity.getResources().getDisplayMetrics();

        int pageWidth = (int) pageSize.getWidth();
        int pageHeight = (int) pageSize.getHeight();
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        // The pad starts at page size; PadView.onMeasure later replaces it with a screen-fitted
        // size.
        padWidth = pageWidth;
        padHeight = pageHeight;

        Rect frame = new Rect();
        showActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // For example, heightPixels 1280 and a visible frame 1230 pixels tall give 50.
        statusBarHeight = metrics.heightPixels - frame.height();

        padView = new PadView(context);

        // input handler
        NotePadInputHandler inputHandler = new NotePadInputHandler(this);
        setOnTouchListener(inputHandler);
        this.inputHandler = inputHandler;

        // PenShape
		drawDummy = new PenShape(null, null, -65536, 5f);

        // layout
        LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lps.addRule(CENTER_IN_PARENT);
        setLayoutParams(lps);
        addView(padView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 3.0 이상에서는 소프트웨어 레이어로 그린다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }    

    /**
     * Child view that paints the strokes; its measured size becomes padWidth and padHeight.
     */
    private final class PadView extends View {

        public PadView(Context context) {
            super(context);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (shapes != null) {
                for (PenShape shape : shapes) {
                    shape.draw(canvas);
                }
            }

            // Drawn after the finished shapes so the stroke under the finger appears on top of
            // them.
            if (!drawDummy.isEmpty()) {
            	drawDummy.draw(canvas);
        	}
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size ignores the parent's measure specs and fits the page aspect ratio to the
            // display.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;

            // Portrait example: width 720 with a 960x720 page gives h = 720*720/960 = 540.
            // Landscape example: height 720 minus a status bar of 50 gives 670, and w =
            // 670*960/720 = 893 after integer division.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 세로 화면일 경우 너비에 맞춘다.
                h = (w * NotePad.this.getPageHeight()) / NotePad.this.getPageWidth();
            } else {
                // 가로 화면일 경우 높이에 맞춘다.
                h-= statusBarHeight;

            	w = (h * NotePad.this.getPageWidth()) / NotePad.this.getPageHeight();
            }

            padWidth = w;
            padHeight = h;

            setMeasuredDimension(padWidth, padHeight);
        }

        @Override
        protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Scales each stored stroke from the old to the new size, e.g. going from 540 to 1080
            // wide doubles every x coordinate.
            if (shapes != null) {
                for (PenShape shape : shapes) {
                    shape.onBoundsChanged(new RectF(0, 0, oldw, oldh), new RectF(0, 0, w, h));
                }
            }
        }
    }

    /**
     * Stores the color as the remembered color for the current mode; in eraser mode the handler
     * also switches back to the previous drawing mode. The color is then applied to the
     * in-progress stroke.
     */
    public void setLineColor(Integer lineColor) {
    	inputHandler.setLastShapeColor(inputHandler.getMode(), lineColor);

        drawDummy.setLineColor(lineColor);
    }

    public final int getMode() {
    	return inputHandler.getMode();
    }

	/**
	 * Does nothing if the mode is unchanged. Modes 1–3 load that tool's remembered color and its
	 * width (pen 5, sign pen 5*1.45 = 7.25, highlighter 30). Mode 0 leaves drawDummy as it is. Any
	 * other value resets it to pen width and the default color. The handler's mode changes last,
	 * so previous_mode records the old mode.
	 */
	public void setMode(int mode) {
        if (getMode() != mode) {
            switch (mode) {
                case 0 : {
                    // 지우개
                    break;
                }
                case 1 : {
                    drawDummy.setLineColor(inputHandler.getLastShapeColor(mode));
                    drawDummy.setLineWidth(5f);    // 펜 선 굵기
                    break;
                }
                case 2 : {
                    drawDummy.setLineColor(inputHandler.getLastShapeColor(mode));
                    drawDummy.setLineWidth(5f * 1.45f);    // 사인펜 선 굵기
                    break;
                }
                case 3 : {
                    drawDummy.setLineColor(inputHandler.getLastShapeColor(mode));
                    drawDummy.setLineWidth(30f);    // 하이라이터 선 굵기
                    break;
                }
                default : {
                    drawDummy.setLineWidth(5f);    // 펜 선 굵기
                    drawDummy.setLineColor(-65536);    // 빨강
                    break;
                }
            }

            inputHandler.setMode(mode);
        }
    }

	/**
	 * Appends on top of existing strokes and requests a redraw.
	 */
	public final void addShape(PenShape shape) {
        shapes.add(shape);

        invalidate();
    }

    public final void removeAllShapes() {
        shapes.clear();

        invalidate();
    }

    /** 선택된 도형들 지운다. */
    public final void removeSelectedShapes() {
        // At most one candidate, the current selectedShape. The selection is cleared only when the
        // removal actually succeeds, and checkEraserButton runs once per candidate, so it does not
        // run here when nothing is selected.
        List<PenShape> removal = new ArrayList<PenShape>(1);
        if (selectedShape != null) {
            removal.add(selectedShape);
        }

        for (PenShape m : removal) {
            if (m != null && shapes.contains(m)) {
                if (shapes.remove(m)) {
                    selectedShape = null;
                    invalidate();
                }

            }

            checkEraserButton();
        }
    }

    /**
     * With no strokes left while the eraser is active, the controller is switched to pen mode (1).
     * The controller is then told whether any strokes remain so it can update the eraser button.
     */
    public final void checkEraserButton() {
        boolean existShapes;

        // 도형이 없으면 지우개 버튼을 비활성화한다.
        if (shapes.size() == 0) {
            existShapes = false;

            // 펜을 선택해주고, 지우개를 비활성시킨다.
            if (inputHandler.getMode() == 0) {
                ((ShowActivity) getContext()).getSlideShowController().getNotePadController().setNotePadMode(1);
            }
        } else {
            existShapes = true;
        }

        ((ShowActivity)getContext()).getSlideShowController().getNotePadController().updateEraserButtonState(existShapes);
    }

    /** 노트패드의 색상, 굵기등의 정보를 가져오기 위한 도형 */
    public final PenShape getDrawDummy() {
        return drawDummy;
    }

	/**
	 * Returns a shape which contains coordination (x, y) under screen coordination system.
	 */
    public final PenShape findShapeByCoordination(float x, float y) {
        // Scans from the last shape to the first, so the topmost shape wins. The test uses each
        // path's bounding box, not the stroke itself, so a point inside a loop's box still hits.
        // Returns null for an empty list or when nothing contains the point.
        int i = shapes.size();

        if (i > 0) {
            RectF bounds = new RectF();

            for (--i; i >= 0; --i) {
                PenShape shape = shapes.get(i);

                shape.computeBounds(bounds, true);

                if (bounds.contains(x, y)) {
                	return shape;
                }
            }
        }

        return null;
    }

    public final int getPageWidth() {
        return pageWidth;
    }

    public final int getPageHeight() {
        return pageHeight;
    }

    public final int getPadWidth() {
        return padWidth;
    }

    public final int getPadHeight() {
        return padHeight;
    }

    public void setPadHeight(int padHeight) {
        this.padHeight = padHeight;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up in
     * drawing.
     */
    public void setPenShapes(ArrayList<PenShape> penShapes) {
        shapes = penShapes;
    }

    public void setPadWidth(int padWidth) {
        this.padWidth = padWidth;
    }

    public void setSelectedShape(PenShape selectedShape) {
        this.selectedShape = selectedShape;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
