/*
 * Places a NotePad and the toolbar built by NotePadToolbarControls in one RelativeLayout, with the
 * toolbar full width along the bottom. Only the constructor that takes an AttributeSet builds the
 * children; the single-argument constructor leaves all fields null. Touches that reach the
 * container are consumed while a drawing or eraser mode is active. Toolbar buttons are sized to a
 * seventh of the screen width at creation and on configuration change.
 */
package com.tf.thinkdroid.show.notepad;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * NotePad와 툴바가 추가되는 View Group (extended RelativeLayout)
 * <p/>
 * 모드에 따른 터치 처리를 위하여 사용
 */
public class NotePadContainer extends RelativeLayout {
    /** 이 클래스를 감싼 액티비티 */
    private ShowActivity activity;
    
    /** 노트패드 : 그리기 동작이 일어나는  */
    private NotePad notePad;

    /** NotePad를 컨트롤하는 컨트롤러 */
    private NotePadToolbarControls toolbarControls;

    public NotePadContainer(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
	public NotePadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 이 클래스를 감싼 액티비티
        activity = (ShowActivity) context;

        // 노트패드와 툴바 생성
        notePad = new NotePad(activity);
        // Built from the activity so its inflated buttons and NotePad share the same ShowActivity.
        toolbarControls = new NotePadToolbarControls(activity);
        LinearLayout toolbar = toolbarControls.toolbar;
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The notePad is added before the toolbar, so the toolbar draws above it where they
        // overlap.
        lps.addRule(ALIGN_PARENT_BOTTOM);

        addView(notePad);
        addView(toolbar, lps);

        // 버튼 사이즈 설정
        setToolBarButton();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Recomputes button widths from the current display metrics, e.g. after rotation.
        setToolBarButton();
        super.onConfigurationChanged(newConfig);
    }

    /** @return the notePad */
    public final NotePad getNotePad() {
        return notePad;
    }

    /** @return the toolbar controls */
    public final NotePadToolbarControls getToolbarControls() {
        return toolbarControls;
    }

    /**
     * Only touches that no child consumed arrive here. Returning false in mode 4 hands them back
     * to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 모드 4 (없음)가 아니면 터치를 소비한다.
        return notePad.getMode() != 4;
    }

    public void setToolBarButton() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        ImageButton show_notepad_pen = toolbarControls.show_notepad_pen;
        ImageButton show_notepad_signpen = toolbarControls.show_notepad_signpen;
        ImageButton show_notepad_highlighter = toolbarControls.show_notepad_highlighter;
        ImageButton show_notepad_color = toolbarControls.show_notepad_color;
        ImageButton show_notepad_eraser = toolbarControls.show_notepad_eraser;
        ImageButton show_notepad_eraser_all = toolbarControls.show_notepad_eraser_all;
        ImageButton show_notepad_exit = toolbarControls.show_notepad_exit;

        // For example, 720 pixels wide gives 720/7 = 102 pixels per button. All seven buttons
        // share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metrics.widthPixels / 7, LayoutParams.WRAP_CONTENT);
        show_notepad_pen.setLayoutParams(params);
        show_notepad_signpen.setLayoutParams(params);
        show_notepad_highlighter.setLayoutParams(params);
        show_notepad_color.setLayoutParams(params);
        show_notepad_eraser.setLayoutParams(params);
        show_notepad_eraser_all.setLayoutParams(params);
        show_notepad_exit.setLayoutParams(params);
    }
}
