/*
 * Inflates the notepad toolbar layout and exposes its seven ImageButtons as fields for
 * NotePadContainer to size and for other classes in the package to wire; only the exit button is
 * public. Only the color, erase-all and exit buttons get a touch listener here. onModeChanged
 * marks the active tool among pen, sign pen, highlighter and eraser by setting its background.
 */
package com.tf.thinkdroid.show.notepad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.widget.SlideShowControlViewTouchListener;

/**
 * NotePad 관련 버튼들이 들어있는 LinearLayout
 *
 * <p/>
 * 펜, 하이라이터 등의 버튼을 관리한다.
 */
public final class NotePadToolbarControls {

    /** 노트패드 버튼들의 레이아웃 */
    LinearLayout toolbar;

    /** 펜 버튼 */
    ImageButton show_notepad_pen;

    /** 사인펜 버튼 */
    ImageButton show_notepad_signpen;

    /** 하이라이터 버튼 */
    ImageButton show_notepad_highlighter;

    /** 색깔 버튼 */
    ImageButton show_notepad_color;

    /** 지우개 버튼 */
    ImageButton show_notepad_eraser;

    /** 모두 지우기 - 펜으로 그린 부분 다 지우기 버튼 */
    ImageButton show_notepad_eraser_all;

    /** 종료 버튼 */
    public ImageButton show_notepad_exit;


    public NotePadToolbarControls(Context context) {
        // Inflate from Resource
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout attributes are not applied; params are
        // set explicitly at the end.
        View doodles = inflater.inflate(R.layout.show_layout_slideshow_notepad_toolbar_content, null);

        // Get Views
        toolbar = (LinearLayout) doodles;
        show_notepad_pen = (ImageButton) doodles.findViewById(R.id.notepad_pen);
        show_notepad_signpen = (ImageButton) doodles.findViewById(R.id.notepad_signpen);
        show_notepad_highlighter = (ImageButton) doodles.findViewById(R.id.notepad_highlighter);
        show_notepad_color = (ImageButton) doodles.findViewById(R.id.notepad_color);
        show_notepad_eraser = (ImageButton) doodles.findViewById(R.id.notepad_eraser);
        show_notepad_eraser_all = (ImageButton) doodles.findViewById(R.id.notepad_eraser_all);
        show_notepad_exit = (ImageButton) doodles.findViewById(R.id.notepad_exit);

        // Set OnTouchListeners
        // SlideShowControlViewTouchListener 를 사용한다.
        SlideShowControlViewTouchListener listener = new SlideShowControlViewTouchListener();
        show_notepad_color.setOnTouchListener(listener);
        show_notepad_exit.setOnTouchListener(listener);
        show_notepad_eraser_all.setOnTouchListener(listener);

        // Layout
        doodles.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final boolean isVisibility() {
        // Returns false for both INVISIBLE and GONE.
        return toolbar.getVisibility() == View.VISIBLE;
    }
    
    /**
     * 모드가 변경되면 선택된 버튼을 표시해 준다.
     * (0 지우개, 1 펜, 2 사인펜, 3 하이라이터)
     */
    public final void onModeChanged(int mode) {
    	// Each tool mode gives its button the selected background and clears the other three. The
    	// color, erase-all and exit buttons are never changed here. Mode 4 or any other value
    	// clears all four tool buttons.
    	switch (mode) {
    	
    	case 0:
			show_notepad_eraser.setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
			show_notepad_pen.setBackgroundDrawable(null);
			show_notepad_highlighter.setBackgroundDrawable(null);
			show_notepad_signpen.setBackgroundDrawable(null);
			break;
		
    	case 1:
			show_notepad_pen.setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
			show_notepad_eraser.setBackgroundDrawable(null);
			show_notepad_highlighter.setBackgroundDrawable(null);
			show_notepad_signpen.setBackgroundDrawable(null);
			break;

		case 2:
			show_notepad_signpen.setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
			show_notepad_pen.setBackgroundDrawable(null);
			show_notepad_highlighter.setBackgroundDrawable(null);
			show_notepad_eraser.setBackgroundDrawable(null);
			break;

		case 3:
			show_notepad_highlighter.setBackgroundResource(R.drawable.show_icon_slideshow_toolbar_selected);
			show_notepad_pen.setBackgroundDrawable(null);
			show_notepad_eraser.setBackgroundDrawable(null);
			show_notepad_signpen.setBackgroundDrawable(null);
			break;
			
    	default:
    		show_notepad_eraser.setBackgroundDrawable(null);
			show_notepad_pen.setBackgroundDrawable(null);
			show_notepad_highlighter.setBackgroundDrawable(null);
			show_notepad_signpen.setBackgroundDrawable(null);
    		break;
    	}
    }

}
