/*
 * Holds the cell editor's keyboard state (invisible, number, text or one of three formula states)
 * together with the contents kept for the number, text and formula states, so switching can carry
 * the edit text across. Entering the number, text or formula state records the previous state,
 * picks a cursor position, and queues the contents into the edit box through a 200 ms
 * SetContentsRunnable before showing the soft keyboard. Showing the keyboard is itself delayed:
 * focus and showSoftInput run after 300 ms, and a ShowSystemKeyboardRunnable after 800 ms. The key
 * button group is refreshed from preferences on moves out of or into the invisible state, and
 * going fully invisible hides the keyboard and clears all contents and the edit box.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.common.util.StyleUtils;

/**
 * 시스템 키보드 관련 상태를 관리합니다.
 */
public final class CalcInputMethodState{
    /**
     * Other code in this class compares state against the literal -1 instead of this constant.
     */
    static final int INPUT_METHOD_STATE_INVISIBLE = -1;
    static final int INPUT_METHOD_STATE_NUMBER = 0;
    static final int INPUT_METHOD_STATE_TEXT = 1;
    static final int INPUT_METHOD_STATE_FORMULA = 2;
    static final int INPUT_METHOD_STATE_FORMULAWITHTEXT = 3;
    static final int INPUT_METHOD_STATE_FORMULATEXT = 4;

    protected CalcEditorActivity context;
    /** 현재 전체 상태 */
    protected int state;
    /** formula와 상태의 edit통합버튼이 있는 sideBtns */
    View keyboardButtonGroup;
    /** textContents <- numberContents -> formulaContents 전환에 사용 */
    CharSequence numberContents;
    /** -> textContents -> formulaContents 전환에 사용 */
    protected CharSequence textContents;
    /** -> numberContents <- textContents 로의 전환에 사용. */
    CharSequence formulaContents;
    /** 내용 설정이 지연되는 동안 false */
    boolean isEnable;
    /** 키보드 표시/숨김을 직접 요청했는지 여부 */
    private boolean sizedByMe;
    
	/** 편집바를 나타내기 위한 뷰 */
	protected View formulaBar;
	/** 셀 편집 창 */
    protected CalcEditText editBox;
	/** edittext 에 기본으로 부여되어있던 입력타입. 키패드와 관련된 속성 */
    private int defaultInputType;

    /**
     * 생성자입니다.
     * 
     * @param context_
     * @param formulaBar_
     * @param editBox_
     * @param keyboardButtonGroup_
     */
    protected CalcInputMethodState(CalcEditorActivity context_, View formulaBar_, CalcEditText editBox_, View keyboardButtonGroup_){
        context = context_;
        formulaBar = formulaBar_;
        editBox = editBox_;
        keyboardButtonGroup = keyboardButtonGroup_;
        
        int color = StyleUtils.getDefaultTextHighlightColor(context_);
        // The color channels are scaled to the range 0 to 1, so a channel value of 0xFF becomes
        // 1.0.
        float r = ((color >> 16) & 0xFF) / 255.0f;
    	float g = ((color >> 8) & 0xFF) / 255.0f;
    	float b = ((color >> 0) & 0xFF) / 255.0f;
    	float hsl[] = new float[3];
        float maxValue = Math.max(r, Math.max(g, b)); 
    	float minValue = Math.min(r, Math.min(g, b));

    	// Lightness is the midpoint of the largest and smallest channel. For r=1, g=0.5, b=0:
    	// L=0.5, the saturation takes the second branch (1/(2-1)=1), and with r largest the hue is
    	// bnorm-gnorm = 0.6667-0.5833, about 0.083.
    	hsl[2] = (maxValue + minValue) / 2;	// get light

    	if (maxValue == minValue) {                         // if" R == G == B
    	    hsl[1] = hsl[0] = 0;
    	} else {
    	    float colorRange = maxValue - minValue;                         // get color range

    	    // get saturation
    	    if (hsl[2] < 0.5) {
    	        hsl[1] = colorRange / (maxValue + minValue);
    	    } else {
    	        hsl[1] = colorRange / (2 - maxValue - minValue) ;
    	    }

    	    // get hue
    	    float halfColorRange = colorRange / 2;
    	    float rnorm = ((maxValue - r) / 6.0f + halfColorRange) / colorRange;
    	    float gnorm = ((maxValue - g) / 6.0f + halfColorRange) / colorRange;
    	    float bnorm = ((maxValue - b) / 6.0f + halfColorRange) / colorRange;

    	    // compare with maximum with 0.0000001
    	    if (Float.compare(r, maxValue) == 0) {
    	        hsl[0] = bnorm - gnorm;
    	    } else if (Math.abs(g - maxValue) < 0.0000001) {
    	        hsl[0] = 1.0f / 3.0f + rnorm - bnorm;
    	    } else if (Math.abs(b - maxValue) < 0.0000001) {
    	        hsl[0] = 2.0f / 3.0f + gnorm - rnorm;
    	    }

    	    // normalize
    	    if(hsl[0] < 0) {
    	        hsl[0] = hsl[0] + 1;
    	    }

    	    if (hsl[0] > 1) {
    	        hsl[0] = hsl[0] - 1;
    	    }
    	}
    	// Registers this state with the edit box and keeps its current input type so that text
    	// state can restore it.
    	editBox.setInputMethodState(this);
    	defaultInputType = editBox.getInputType();
    }

    /**
     * 숫자 상태로 셋팅(UI).
     */
    private void applyNumberState(int beforeState){
    	state = INPUT_METHOD_STATE_NUMBER;
    	editBox.setLines(1);
    	if( beforeState == -1 )
    		showHideKeyboardButtonGroup();
    	int cursorPos = 0;
		// The cursor goes before a trailing '%' unless the text starts with '$': "15%" puts it at
		// 2, while "$12" puts it at 3.
		if( numberContents != null && numberContents.length() > 0 )
		    if(numberContents.charAt(0) != '$' && numberContents.charAt(numberContents.length() - 1) == '%')
		    	cursorPos = numberContents.length() - 1;
		    else
		    	cursorPos = numberContents.length(); 
        editBox.setInputType(8193);
    	setContentsDelayed(numberContents, cursorPos);
    	showSystemKeyboard();
	}

    /**
     * 편집 내용들을 초기화한다.
     */
    private void resetMembers(){
    	numberContents = null;
    	textContents = null;
    	formulaContents = null;
    	editBox.getEditableText().clear();
    }

    /**
     * 내용을 약간 지연시켜 편집창에 설정한다.
     * @param name
     * @param cursorPos
     */
    private void setContentsDelayed(CharSequence name, int cursorPos){
    	// isEnable stays false while the contents are pending; the runnable is posted on the book
    	// view after 200 ms.
    	isEnable = false;
        context.getBookView().postDelayed(new SetContentsRunnable(this, name, cursorPos), 200);
    }
    
    /**
     * 시스템 키보드 보임
     */
    private void showSystemKeyboard(){
		sizedByMe = true;
		if( state == INPUT_METHOD_STATE_TEXT )
			editBox.setInputType(defaultInputType);
		context.onSystemKeyboardShow();
		context.setTopKeyListVisible(true);
		// After 300 ms the box takes focus, the soft keyboard is requested, and the handler's
		// landscape formula flag is cleared; a further runnable is posted on the editor book view
		// after 800 ms.
		editBox.postDelayed(new Runnable(){
			@Override
			public final void run(){
				editBox.requestFocus();
		    	InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(editBox, 0);
		        // formula input method로 가지 않고 소프트 키보드로 들어갈 수 있도록
		        context.getInputMethodHandler()
		        .setLandScapeFormulaInputMode(false);
			}
		}, 300);
		context.getEditorBookView().postDelayed(new ShowSystemKeyboardRunnable(this), 800);
    }
        
    /**
     * 현재 편집 내용으로 FormulaInputMethodInfo를 만든다.
     */
    final FormulaInputMethodInfo createFormulaInputMethodInfo(){
    	// The live box text becomes the formula text, alongside the saved number and text
    	// contents; index 0 here is overwritten with the cursor by the handler.
    	CharSequence textContents = editBox.length() > 0 ? editBox.getText().subSequence(0, editBox.length()) : "";
		return new FormulaInputMethodInfo(numberContents, this.textContents, textContents, 0); 
    }

    /**
     * 시스템 키보드를 숨긴다.
     */
    public final void hideSystemKeyboard(boolean isClearEditor){
		sizedByMe = true;
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(editBox.getWindowToken(), 0);
	    context.setTopKeyListVisible(false);
	    context.onSystemKeyboardHidden();
    }
    
    public final boolean isFormulaInputState() {
    	// This covers all three formula states, while isFormulaState matches only the plain
    	// formula state.
    	return state == INPUT_METHOD_STATE_FORMULA || state == INPUT_METHOD_STATE_FORMULATEXT || state == INPUT_METHOD_STATE_FORMULAWITHTEXT;
    }
    public final boolean isFormulaState() {
        return state == INPUT_METHOD_STATE_FORMULA;
    }
    public final boolean isFormulaTextState() {
    	return state == INPUT_METHOD_STATE_FORMULATEXT;
    }
    /**
     * 시스템 키보드를 사용하고 있지 않는 상태.
     */
    public final boolean isInvisibleState() {
    	return state == INPUT_METHOD_STATE_INVISIBLE;
    }
    public final boolean isNumberState() {
        return state == INPUT_METHOD_STATE_NUMBER;
    }
    public final boolean isTextState() {
    	return state == INPUT_METHOD_STATE_TEXT;
    }
    
    /**
     * 내부 상태값만 바꾼다.
     * ui처리는 별도 필요.
     * @param state
     */
    public final void setState(int state) {
		this.state = state;
	}
    
    /**
     * text 내용을 설정한다. ui에는 영향을 주지 않음.
     * @param textContents
     */
    public final void setTextContents(CharSequence textContents){
    	this.textContents = textContents;
	}
    
    /**
     * 설정에 따라 편집바의 키보드 버튼 그룹을 보이거나 숨긴다.
     */
    public final void showHideKeyboardButtonGroup(){
    	if (CalcPreferences.showsKeyBar(context)) {
        	keyboardButtonGroup.setVisibility(View.VISIBLE);
		} else {
			keyboardButtonGroup.setVisibility(View.GONE);
		}
    }
    
    /**
     * 수식상태로 전환. 인수는 사용하지 않는다.
     */
    public final void toFormulaState(int cursorPos) {
		toFormulaStateAt(-1);
	}

    /**
     * 수식상태로 전환.
     * @param index 커서 위치. -1이면 현재 상태에 따라 커서 위치를 정한다.
     */
    final void toFormulaStateAt(int index){
		int beforeState = state;
    	state = INPUT_METHOD_STATE_FORMULA;
    	if( beforeState == -1 )
    		showHideKeyboardButtonGroup();
		CharSequence formulaContents;
		int contentsLen;
		// From invisible, number or text, the saved formula is used with the cursor at its end
		// (for example, "=A1*2" gives 5), or a lone "=" with the cursor at 1. From a formula
		// state, the live box text and its cursor are kept.
		if( index == -1 ) {
			if( beforeState == -1 || beforeState == INPUT_METHOD_STATE_NUMBER || beforeState == INPUT_METHOD_STATE_TEXT ) {
				if( this.formulaContents == null || this.formulaContents == "" ) {
					formulaContents = "=";
					contentsLen = 1;
				} else {
					formulaContents = this.formulaContents;
					if( formulaContents != null && formulaContents.length() > 0 )
						contentsLen = formulaContents.length();
					else
						contentsLen = 1;
				}
			}
			else {
				if( editBox.length() > 0 ) {
					formulaContents = editBox.getText().subSequence(0, editBox.length());
					contentsLen = editBox.getSelectionStart();
				}
				else {
					formulaContents = "";
					contentsLen = 0;
				}
			}
		}else{
			// An explicit index uses the saved formula with the cursor at that index.
			contentsLen = index;
			formulaContents = this.formulaContents;
		}
        // The input type is set before the contents are queued and the keyboard is shown.
        editBox.setInputType(466945);
    	setContentsDelayed(formulaContents, contentsLen);
		showSystemKeyboard();
	}

	// 함수마법사용 invisible 상태 전환
	public final void toFunctionWizardInvisibleState() {
		// Used for the function wizard: the keyboard is hidden, but the contents, the edit box and
		// the button group are left as they are.
		if (!isInvisibleState()) {
			state = INPUT_METHOD_STATE_INVISIBLE;
			hideSystemKeyboard(false);
		}
	}
	
	public final void toInvisibleState() {
		int beforeState = state;
		if (!isInvisibleState()) {
			state = INPUT_METHOD_STATE_INVISIBLE;
			showHideKeyboardButtonGroup();

			if (beforeState != INPUT_METHOD_STATE_TEXT && beforeState != INPUT_METHOD_STATE_FORMULATEXT) {
				hideSystemKeyboard(false);
			} else {
				hideSystemKeyboard(false);
			}
			// 상태를 invisible로 바뀔때에만 edittext clear
			editBox.setLines(1);
			resetMembers();
		}
	}
	
	/**
	 * 상태 변화시, 시스템 키보드, 편집바등 끄지 않아야 할 때.
	 */
	public final void toInvisibleStateWithoutViewChange(){
		// Clears the contents without hiding the keyboard or button group; the handler calls this
		// before loading a new cell.
		if (!isInvisibleState()) {
			state = INPUT_METHOD_STATE_INVISIBLE;
			resetMembers();
		}
	}

	final void toNumberState() {
		int beforeState = state;
	    // This does nothing when the state is already number; leaving a formula state also hides
	    // the function toast.
	    if (beforeState != INPUT_METHOD_STATE_NUMBER) {
	        if (beforeState == INPUT_METHOD_STATE_FORMULA) {
	            context.hideFunctionToast();
	        }
	        if (beforeState == INPUT_METHOD_STATE_FORMULA) {
	            applyNumberState(beforeState);
	        } else {
	            applyNumberState(beforeState);
	        }
		}
	}
	
    @Override
    public final String toString() {
        return "CalcInputMethodState [state=" + state + "]";
    }
    
	public final void toTextState() {
		int beforeState = state;
	    // If the state is already text, the keyboard is shown again and the contents are not
	    // reloaded.
	    if (beforeState == INPUT_METHOD_STATE_TEXT) {
		    showSystemKeyboard();
	    }else{
            if (beforeState == INPUT_METHOD_STATE_FORMULA) {
                    context.hideFunctionToast();
            }
		    int contentLen;
			if( textContents != null && textContents.length() > 0 )
				contentLen = textContents.length();
			else
				contentLen = 0;
			// The state is set here, but the button-group check below still uses the previous
			// state.
			state = INPUT_METHOD_STATE_TEXT;
		    if( beforeState == -1 )
		       showHideKeyboardButtonGroup();
			// In landscape formula mode the cursor goes one before the end, so "=SUM()" of length
			// 6 puts it at 5, between the parentheses.
			if (context.getInputMethodHandler().isLandScapeFormulaInputMode()) {
				contentLen = textContents.length() - 1;
			}
		    setContentsDelayed(textContents, contentLen);
		    showSystemKeyboard();
	    }
	}
}
