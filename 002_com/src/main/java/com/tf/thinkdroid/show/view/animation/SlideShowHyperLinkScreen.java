package com.tf.thinkdroid.show.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tf.thinkdroid.show.animation.SlideShowHyperLinkController;

import java.util.ArrayList;

/**
 * {@code SlideShowHyperLinkScreen}는 Slide show에 있는 shape에 설정된 하이퍼링크 이벤트를 사용자에게 어떻게 전달하는지를 책임진다.
 * 사용자에게 하이퍼링크를 통지하는 역할을 가지며 {@code SlideShowHyperLinkController}가 이 역할을 대행한다.
 * 
 * @see SlideShowHyperLinkController
 *
 */
public class SlideShowHyperLinkScreen extends View {
    /**
     * 하이퍼링크 인디케이터는 사용자로 하이퍼링크 이벤트의 발생 위치를 알리기위해 사용한다.
     * 인디케이터의 이미지와 위치(X,Y 좌표) 하이퍼링크를 가지고 있는 shape의 위치한다.
     * 하이퍼링크를 알리기 위해 설정되는 데이터를 정의한다.
     */
    final class HyperLinkIndicatorStructure {
        Bitmap indicator;
        float x;
        float y;
        
        /**
         * 생성자.
         */
        public HyperLinkIndicatorStructure() {
            this.indicator = null;
            this.x = 0;
            this.y = 0;
        }
    }
    
    /**
     * Indicators are drawn in insertion order, so later entries are painted over earlier ones.
     */
    private ArrayList<HyperLinkIndicatorStructure> indicators = new ArrayList<HyperLinkIndicatorStructure>();
    private Paint indicatorPaint;
    private SlideShowHyperLinkController.OnMeasureChangedListener measureChangedListener;
    
    /**
     * SlideShowHyperLinkScreen 생성자
     * @param context this view placed in.
     */
    public SlideShowHyperLinkScreen(Context context) {
        // Each constructor creates its own default Paint, because onDraw uses it for every bitmap.
        super(context);

        indicatorPaint = new Paint();
    }
    
    /**
     * SlideShowHyperLinkScreen 생성자.
     * @param context A context which this view placed in.
     * @param attrs
     */
    public SlideShowHyperLinkScreen(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorPaint = new Paint();
    }
    
    /**
     * SlideShowHyperLinkScreen 생성자
     * @param context A context which this view placed in.
     * @param attrs
     * @param defStyle
     */
    public SlideShowHyperLinkScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        indicatorPaint = new Paint();
    }
    
    /**
     * 하이퍼링크 인디케이터를 설정한다.
     * 매개변수의 비트맵 이미지를 기준으로 x, y좌표에 그릴 수 있도록 설정한다.
     * 화면에 그리는 작업은 이 클래스의 {@link View#onDraw}에서 이 설정 데이터를 사용하게 된다.
     * 
     * @param bitmap 화면에 설정할 하이퍼링크 인디케이터 비트맵
     * @param x 비트맵을 그릴 x-좌표 (pixel)
     * @param y 비트맵을 그릴 y-좌표 (pixel)
     */
    public final void addHyperLinkIndicatorOnImage(Bitmap bitmap, float x, float y) {
        HyperLinkIndicatorStructure indicatorInfo = new HyperLinkIndicatorStructure();
        indicatorInfo.indicator = bitmap;
        indicatorInfo.x = x;
        indicatorInfo.y = y;

        indicators.add(indicatorInfo);
    }
    
    /**
     * 설정된 모든 인디케이터들를 삭제한다.
     */
    public final void clearAllDatas() {
        // Only the data is cleared here. The screen is redrawn only when the view is next
        // invalidated.
        indicators.clear();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The canvas is saved and restored around each draw. Each indicator has a non-null bitmap
        // only if one was passed to addHyperLinkIndicatorOnImage.
        for (int i = 0; i < indicators.size(); ++i) {
            canvas.save();

            HyperLinkIndicatorStructure indicatorInfo = indicators.get(i);

            canvas.drawBitmap(indicatorInfo.indicator, indicatorInfo.x, indicatorInfo.y, indicatorPaint);
            canvas.restore();
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The listener runs after every measure pass, once the size is known, so indicator
        // positions can be recomputed for the new zoom or orientation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureChangedListener != null) {
            measureChangedListener.onMeasureChanged();
        }
    }
    
    /**
     * Measure state가 바뀐 경우, 즉 화면의 방향이 바뀌어 현재 설정된 zoom factor가 적용된 하이퍼링크 인디케이터의 위치를 새로 설정하는 과정이 필요할 경우
     * 이벤트를 캡슐화한 리스너({@link SlideShowHyperLinkController.OnMeasureChangedListener}를 설정할 수 있다.
     *  
     * @param listenter 이 view의 measure state가 변경된 경우 사용할 리스너
     */
    public void setMeasureChangedListener(SlideShowHyperLinkController.OnMeasureChangedListener listenter) {
        this.measureChangedListener = listenter;
    }
}
