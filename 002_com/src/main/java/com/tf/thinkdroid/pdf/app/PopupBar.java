/*
 * Shows a popup bubble with a pointer arrow that holds a row or column of text buttons, whose
 * labels come from string resource ids, and reports the chosen button to a listener with its
 * matching cookie string. show() measures the inner view, places the popup above the first anchor
 * or below the second, keeps it on screen horizontally, tells the view where the arrow must point,
 * and then opens the window. The inner view fixes its size once in its constructor and rebuilds
 * button rectangles from that size whenever it needs them. Touch, key and trackball handlers all
 * share selectedIndex, which onDraw highlights.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupBar extends PopupWindow {
    public interface PopupBarListener {
        void onClick(int label, String cookie);
    }

    /**
     * Draws the bubble and its buttons and handles input, using the outer class's dismiss() and
     * isTouchable().
     */
    private class PopupBarView extends View {
        private int width, height;
        public int padding;
        public int cornerRadius;
        public int textSize;
        /**
         * String resource ids of the labels; each id is passed back to the listener as the clicked
         * label.
         */
        private int[] buttons;
        /**
         * Parallel to buttons; when null, clicks report an empty string instead.
         */
        private String[] cookies;
        /**
         * Bit 0 set lays the buttons out in one row; clear lays them out in one column.
         */
        private int style;

        private PopupBarListener listener;

        private Paint paint;

        private Resources res;

        /**
         * All sizing is done here, so width and height (the content size without padding) are
         * fixed before any measure, layout or anchor call.
         */
        PopupBarView(final Context context, final int[] buttons,
                final String[] cookies, final int style,
                final PopupBarListener listener) {
            super(context);
            this.buttons = buttons;
            this.cookies = cookies;
            this.style = style;
            this.listener = listener;

            // Software rendering is used because the shadow layer drawn in onDraw applies to
            // shapes only without hardware acceleration on older Android versions.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            res = context.getResources();
            paint = new Paint();
            paint.setAntiAlias(true);

            // The radius is also the inset of every rounded corner of the bubble path.
            cornerRadius = Utils.calcScaledPixelSize(context, 10);
            cornerRadius = Utils.calcScaledPixelSize(context, 5);
            padding = Utils.calcScaledPixelSize(context, 5);

            setPadding(padding, padding, padding, padding);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            if (isHorizontal()) {
                // shrink the text size until the bar fits the screen width
                final DisplayMetrics metrics = new DisplayMetrics();
                Activity activity = (Activity) context;
                activity.getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);

                // Each pass scales one point smaller. Three labels 40, 50 and 60 px wide at
                // textSize 20 give 80+90+100 = 270, so the view is 280 with padding 5, and another
                // pass runs only if 280 exceeds the screen width.
                int pitch = 14, width;
                do {
                    textSize = Utils.calcScaledPixelSize(context, pitch--);
                    paint.setTextSize(textSize);
                    // Each button is as wide as its label plus one textSize of margin on each
                    // side; the running sum ends as this.width.
                    for (int i = 0, size = buttons.length, textWidth = 0; i < size; i++) {
                        textWidth += textSize;
                        textWidth += Math.round(paint.measureText(res
                                .getString(buttons[i])));
                        textWidth += textSize;
                        this.width = textWidth;
                    }
                    // Four textSize rows: one for the arrow strip and three for the buttons (see
                    // getButtonRect).
                    height = textSize * 4;
                    width = this.width + padding * 2;
                } while (width > metrics.widthPixels);
            } else {
                // The column keeps a fixed text size and does not shrink to fit the screen.
                textSize = Utils.calcScaledPixelSize(context, 14);
                paint.setTextSize(textSize);
                int textWidth = 0;
                for (int i = 0, size = buttons.length; i < size; i++) {
                    textWidth = Math.max(textWidth, Math.round(paint
                            .measureText(res.getString(buttons[i]))));
                }
                // The column is as wide as the widest label plus one textSize of margin on each
                // side.
                width = textWidth + textSize * 2;
                // Two textSize per row, plus one textSize for the arrow strip and half a textSize
                // above and below the rows.
                height = textSize * buttons.length * 2 + textSize * 2;
            }
        }

        /**
         * Rebuilds the rectangle on every call, in the same coordinates as the bubble path, so hit
         * tests and drawing always agree with the current anchor side. In a row it walks the
         * labels from 0 to index, so later buttons cost more to find.
         */
        private Rect getButtonRect(int index) {
            Rect r = new Rect();
            if (isHorizontal()) {
                r.right = padding;
                // When the arrow is on top it fills a textSize strip above the body, so the
                // buttons move down by that amount.
                r.top = (anchorTop ? padding + textSize : padding);
                r.bottom = r.top + textSize * 3;
                for (int i = 0; i <= index; i++) {
                    String text = res.getString(buttons[i]);
                    r.left = r.right;
                    r.right += textSize;
                    r.right += Math.round(paint.measureText(text));
                    r.right += textSize;
                }
            } else {
                r.left = padding;
                // Example: padding 5, textSize 20, arrow at the bottom, index 1 gives top 5 + 40 +
                // 10 = 55 and bottom 95.
                r.top = (anchorTop ? padding + textSize : padding) + textSize
                        * index * 2 + textSize / 2;
                r.right = r.left + width;
                r.bottom = r.top + 2 * textSize;
            }
            return r;
        }

        private boolean isHorizontal() {
            return (style & 1) == 1;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // Offset from a vertical centre line down to the baseline, so that drawText at centerY
            // plus this value centres the glyphs vertically.
            int textPadding = Math.round((-paint.ascent() - paint.descent()) / 2) + 1;

            Path p = new Path();

            final int insetRadius = cornerRadius;
            // Corner insets are taken off both ends of each straight edge, and the arrow strip is
            // also taken off the height.
            final int insetWidth = width - insetRadius * 2;
            final int insetHeight = height - textSize - insetRadius * 2;
            // The outline starts at the arrow tip, runs one textSize diagonally to the body edge,
            // goes round the rounded body and returns to the far side of the arrow base. Between
            // the arrow and the side edges the body spans x from padding to padding + width.
            if (anchorTop) {
                p.moveTo(anchorX, anchorY);
                p.rLineTo(textSize, textSize);
                p.rLineTo(padding + width - cornerRadius - textSize - anchorX,
                        0f);
                p.rQuadTo(insetRadius, 0f, insetRadius, insetRadius);
                p.rLineTo(0f, insetHeight);
                p.rQuadTo(0f, insetRadius, -insetRadius, insetRadius);
                p.rLineTo(-insetWidth, 0f);
                p.rQuadTo(-insetRadius, 0f, -insetRadius, -insetRadius);
                p.rLineTo(0f, -insetHeight);
                p.rQuadTo(0f, -insetRadius, insetRadius, -insetRadius);
                p.rLineTo(anchorX - textSize - cornerRadius - padding, 0f);
                p.close();
            } else {
                // Mirror of the top case: the tip is at the bottom and the outline goes round the
                // body anticlockwise before returning to the arrow base.
                p.moveTo(anchorX, anchorY);
                p.rLineTo(-textSize, -textSize);
                p.rLineTo(-(anchorX - textSize - cornerRadius - padding), 0f);
                p.rQuadTo(-insetRadius, 0f, -insetRadius, -insetRadius);
                p.rLineTo(0f, -insetHeight);
                p.rQuadTo(0f, -insetRadius, insetRadius, -insetRadius);
                p.rLineTo(insetWidth, 0f);
                p.rQuadTo(insetRadius, 0f, insetRadius, insetRadius);
                p.rLineTo(0f, insetHeight);
                p.rQuadTo(0f, insetRadius, -insetRadius, insetRadius);
                p.rLineTo(-(padding + width - cornerRadius - textSize - anchorX),
                        0f);
                p.close();
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0a0b5);
            // The shadow comes from a solid fill first; the gradient is drawn on top of that fill
            // without a shadow.
            paint.setShadowLayer(padding - 1, 0f, 0f, 0xff000000);
            canvas.drawPath(p, paint);
            paint.clearShadowLayer();
            LinearGradient gradientSh = new LinearGradient(0, 0, 0, height,
                    0xff808080, 0xff000000, Shader.TileMode.CLAMP);
            LinearGradient gradient = new LinearGradient(0, 0, 0, height,
                    0xfff0a0b5, 0xffa74861, Shader.TileMode.CLAMP);

            paint.setStyle(Paint.Style.FILL);
            paint.setShader(gradient);
            canvas.drawPath(p, paint);
            paint.setShader(null);

            // Clipping to the selected button and repainting the whole path lets the highlight
            // follow the bubble's rounded corners and arrow edge.
            if (selectedIndex >= 0) {
                Rect selRect = getButtonRect(selectedIndex);
                selRect.inset(1, 1);

                RadialGradient selGradient1 = new RadialGradient(selRect.centerX(), selRect.centerY(), selRect.height() / 2, 0xffffcc00, 0xffff9900, Shader.TileMode.CLAMP);
                RadialGradient selGradient2 = new RadialGradient(selRect.centerX(), selRect.bottom, Math.max(selRect.width(), selRect.height()), 0xffac3e6e, 0xa6652642, Shader.TileMode.CLAMP);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(selGradient2);
                canvas.save();
                canvas.clipRect(selRect);
                canvas.drawPath(p, paint);
                paint.setShader(null);
                canvas.restore();
            }
            if (isHorizontal()) {
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0, size = buttons.length; i < size; i++) {
                    String text = res.getString(buttons[i]);
                    Rect rect = getButtonRect(i);

                    // Each button after the first gets a two-pixel divider at its left edge, cut
                    // short by a quarter textSize at each end.
                    if (i > 0) {
                        int foff = textSize / 4;
                        paint.setColor(0xff000000);
                        paint.setColor(0xffac3e6e);
                        canvas.drawLine(rect.left - 0.5f, rect.top + foff,
                                rect.left - 0.5f, rect.bottom - foff, paint);
                        paint.setColor(0xffbfbfbf);
                        paint.setColor(0xffac3e6e);
                        canvas.drawLine(rect.left + 0.5f, rect.top + foff,
                                rect.left + 0.5f, rect.bottom - foff, paint);
                    }

                    paint.setColor(0xffffffff);
                    canvas.drawText(text, rect.centerX(), rect.centerY()
                            + textPadding, paint);
                }
            } else {
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(0xffffffff);
                for (int i = 0, size = buttons.length; i < size; i++) {
                    String text = res.getString(buttons[i]);
                    Rect rect = getButtonRect(i);
                    // Column labels are indented by one textSize, which matches the margin added
                    // to the width in the constructor.
                    canvas.drawText(text, rect.left + textSize, rect.centerY()
                            + textPadding, paint);
                }
            }
        }

        /**
         * Left and right move the selection one step and stop at the ends without wrapping. With
         * nothing selected, left picks the last button and right picks the first.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedIndex == -1) {
                    selectedIndex = buttons.length - 1;
                    invalidate();
                } else if (selectedIndex > 0) {
                    selectedIndex--;
                    invalidate();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                    invalidate();
                } else if (selectedIndex < buttons.length - 1) {
                    selectedIndex++;
                    invalidate();
                }
            }
            // Every key is consumed, so no key reaches views behind the popup while it has focus.
            return true;
        }

        /**
         * Centre or Enter reports the selected button but does not dismiss; Back dismisses.
         */
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (listener != null && selectedIndex != -1) {
                    listener.onClick(buttons[selectedIndex],
                            cookies == null ? "" : cookies[selectedIndex]);
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
            }
            return true;
        }

        /**
         * Ignores the parent's constraints; show() measures with UNSPECIFIED and reads this size
         * back.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(width + padding * 2, height + padding * 2);
        }

        /**
         * -1 means none. trackingIndex keeps the button pressed on ACTION_DOWN so that a drag can
         * clear the highlight and bring it back.
         */
        private int trackingIndex = -1, selectedIndex = -1;

        /**
         * Returns true only for events on a button that start or continue a press; other events
         * return false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean consume = false;

            // find the button under the touch; none means a touch outside
            int x = (int) event.getX(), y = (int) event.getY();
            int index = -1;
            for (int i = 0, size = buttons.length; i < size; i++) {
                if (getButtonRect(i).contains(x, y)) {
                    index = i;
                    break;
                }
            }

            // The window is made touchable in PopupBar's constructor, so any event that misses
            // every button dismisses the popup, including one on the padding or the arrow.
            if (isTouchable() && index == -1) {
                dismiss();
                return consume;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (index >= 0) {
                    selectedIndex = index;
                    trackingIndex = index;
                    invalidate();
                    consume = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Sliding off the pressed button clears the highlight, and sliding back restores
                // it; releasing then reports only while it is highlighted.
                if (trackingIndex >= 0) {
                    if (index != trackingIndex) {
                        selectedIndex = -1;
                        invalidate();
                    } else if (selectedIndex != trackingIndex) {
                        selectedIndex = trackingIndex;
                        invalidate();
                    }
                    consume = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The selection stays set after the click, so a later onDraw still highlights it.
                if (selectedIndex >= 0) {
                    if (listener != null) {
                        listener.onClick(buttons[selectedIndex],
                                cookies == null ? "" : cookies[selectedIndex]);
                    }
                    consume = true;
                } else
                    trackingIndex = -1;
            }

            return consume;
        }

        /**
         * Signed count of consecutive trackball moves in one direction; it is cleared when the
         * direction reverses.
         */
        private int trackBallDeltaX = 0;

        @Override
        public boolean onTrackballEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null && selectedIndex != -1) {
                    listener.onClick(buttons[selectedIndex],
                            cookies == null ? "" : cookies[selectedIndex]);
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (event.getX() < 0) {
                    if (trackBallDeltaX > 0)
                        trackBallDeltaX = 0;
                    trackBallDeltaX--;

                    // A step needs more than three moves in a row: four moves to the left give -1,
                    // -2, -3, -4, and only then does the selection move, after which the count
                    // restarts.
                    if (trackBallDeltaX < -3) {
                        if (selectedIndex == -1) {
                            selectedIndex = buttons.length - 1;
                            invalidate();
                        } else if (selectedIndex > 0) {
                            selectedIndex--;
                            invalidate();
                        }
                        trackBallDeltaX = 0;
                    }
                } else if (event.getX() > 0) {
                    if (trackBallDeltaX < 0)
                        trackBallDeltaX = 0;
                    trackBallDeltaX++;

                    if (trackBallDeltaX > 3) {
                        if (selectedIndex == -1) {
                            selectedIndex = 0;
                            invalidate();
                        } else if (selectedIndex < buttons.length - 1) {
                            selectedIndex++;
                            invalidate();
                        }
                        trackBallDeltaX = 0;
                    }
                }
            }
            return true;
        }

        private boolean anchorTop;
        private int anchorX, anchorY;

        /**
         * x is the arrow position relative to this view. It must be called after construction and
         * before drawing, because the path and the button rectangles depend on it.
         */
        public void setAnchorPosition(final boolean top, final int x) {
            anchorTop = top;

            // Keeps the arrow base (one textSize on each side of the tip) clear of the rounded
            // corners. With padding 5, radius 5 and textSize 20, min is 50 and a 220 wide bar
            // allows 50 to 170, so x = 200 becomes 170.
            final int min = padding + cornerRadius + textSize * 2;
            // With a single button the arrow always points at its centre, whatever x is.
            if (buttons.length == 1) {
                anchorX = getButtonRect(0).centerX();
            } else if (x < min) {
                anchorX = min;
            } else if (x > width - min) {
                anchorX = width - min;
            } else {
                anchorX = x;
            }

            // Top puts the tip at the upper padding edge; bottom puts it at the lower edge of the
            // content area.
            if (top) {
                anchorY = padding;
            } else {
                anchorY = height + padding;
            }
        }
    }

    private View parent;
    private PopupBarView view;

    /**
     * outtouchable sets both focus and outside touches; the key handlers above only receive keys
     * when the window is focusable.
     */
    PopupBar(final View parent, final int[] buttons, final String[] cookies,
            final boolean outtouchable, final int style,
            final PopupBarListener listener) {
        super(parent.getContext());
        this.parent = parent;
        setAnimationStyle(android.R.style.Animation_Dialog);
        setBackgroundDrawable(null);
        setFocusable(outtouchable);
        setOutsideTouchable(outtouchable);
        setTouchable(true);
        this.view = new PopupBarView(parent.getContext(), buttons, cookies,
                style, listener);
        setContentView(view);
    }

    /**
     * Returns 0 when there is no view.
     */
    public final int getPadding() {
        return view != null ? view.padding : 0;
    }

    /**
     * Both anchors are in the parent's coordinates. The popup goes above anchor, with the arrow at
     * its bottom, when it fits above anchor.y; otherwise it goes below anchor2 with the arrow on
     * top.
     */
    public final void show(final Point anchor, final Point anchor2) {
        // Measuring before showing gives the final size, which the placement below needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int width = view.getMeasuredWidth(), height = view
                .getMeasuredHeight();

        int[] coordinates = new int[2];
        parent.getLocationOnScreen(coordinates);
        int x, choiceX;
        int y, choiceY;
        boolean isTop; 
        
        if (anchor.y - height > 0) {
            choiceX = coordinates[0] + anchor.x;
            choiceY = coordinates[1] + anchor.y - height;
            isTop = false;
        } else {
            choiceX = coordinates[0] + anchor2.x;
            choiceY = coordinates[1] + anchor2.y;
            isTop = true;
        }
        
        // The popup is centred on the anchor and then pushed in from the screen edges. Example:
        // screen 480, width 230, choiceX 400 gives 285 + 230 = 515 > 480, so x = 250.
        if ((choiceX - width / 2) < 0) {
            x = 0;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) view.getContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (choiceX - width / 2 + width > metrics.widthPixels) {
                x = metrics.widthPixels - width; 
            } else {
                x = choiceX - width / 2;
            }
        }
        y = choiceY;    
        // The arrow goes back to the anchor's screen x, taken relative to the clamped left edge:
        // 150 in the example above.
        view.setAnchorPosition(isTop, choiceX - x);
        // Gravity 0 makes x and y absolute screen coordinates, which match those computed from
        // getLocationOnScreen.
        showAtLocation(parent, 0, x, y);
    }
}
