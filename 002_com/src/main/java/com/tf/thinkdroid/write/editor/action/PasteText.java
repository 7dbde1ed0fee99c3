package com.tf.thinkdroid.write.editor.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFSpannableStringBuilder;
import com.tf.thinkdroid.common.util.ClipboardUtils;
import com.tf.thinkdroid.common.widget.SimpleProgressDialog;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.WriteSpannableStringBuilder;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Range;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.util.Converter;

public final class PasteText extends WriteEditModeAction{
	private Thread mPasteThread = null;
	private static final int[] EMPTY_STATE = new int[0];
	
	/**
	 * @param activity activity
	 */
	public PasteText(WriteEditorActivity activity, int flag) {
		super(activity, R.id.write_action_paste_text);
	}

	@Override
	protected final void doIt(TFAction.Extras extras) {
		final WriteEditorActivity activity = getActivity();
		final ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Activity.CLIPBOARD_SERVICE);
					
		if(!activity.isEditMode() || !clipboard.hasPrimaryClip()) {
			return;
		}
		
		ClipData clip = clipboard.getPrimaryClip();
		final ClipData.Item item = clip.getItemAt(0);
		
		if(item == null || item.getText() == null) {
			return;
		}
		
		if(mPasteThread != null && mPasteThread.isAlive()) {
			return;
		}
		
		final SimpleProgressDialog dlg = new SimpleProgressDialog(activity);
		mPasteThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				final AndroidDocument document = activity.getDocument();
				WriteSpannableStringBuilder builder = (WriteSpannableStringBuilder)activity.getRootView().getEditableText();
				try {	
					activity.getHandler().post(new Runnable() {
						@Override
						public void run() {
							dlg.show();
						}
					});
					
					builder.allowTextInterception = false;
					Range selection = document.getSelection().current();
					
					document.startGroupEvent(selection);
					
					CharSequence cs = item.getText();		 
					int mainStartOffset = selection.getStartOffset();
					
					if (selection.isSelection()) {
						((TFSpannableStringBuilder)getActivity().getRootView()
						.getEditableText()).replace(false, selection
						.getStartOffset(), selection.getEndOffset(), "", 0, 0);
					}
	
					if(ClipboardUtils.isTFClipboardText(cs)) {
						if (document.isPlainText()) {
							document.setPlainText(false);
						}
						
						Spanned spString = (Spanned)cs;
						
						for(ClipboardUtils.Run run : ClipboardUtils.createRunBreak(spString).mRuns) {
							TextAppearanceSpan tfSpan = run.mSpan;
							int spanStart = run.mStart;
							int spanEnd = run.mEnd;
							String subTxt = spString.subSequence(spanStart, spanEnd).toString();
							
							RunProperties rp = new RunProperties();
							rp.setRunType(0);
							
							if(tfSpan != null) {
								rp.setSize(Math.round(Converter.convert(5, 2 * tfSpan.getTextSize(), 1)));
								rp.setBold((tfSpan.getTextStyle() & Typeface.BOLD) != 0);
								rp.setItalic((tfSpan.getTextStyle() & Typeface.ITALIC) != 0);
								rp.setShadow((tfSpan.getTextStyle() & 0x1000000) != 0);
								rp.setEmboss((tfSpan.getTextStyle() & 0x2000000) != 0);
								rp.setImprint((tfSpan.getTextStyle() & 0x4000000) != 0);
								
								int color = tfSpan.getTextColor().getColorForState(EMPTY_STATE, 0);
								rp.setColor(new AutoableColor(color));
								
								Object[] superArray = spString.getSpans(spanStart, spanEnd, SuperscriptSpan.class);
								if(superArray.length != 0) {
									rp.setVertAlign(1);
								} else {
									Object[] subArray = spString.getSpans(spanStart, spanEnd, SubscriptSpan.class);
									if(subArray.length != 0) {
										rp.setVertAlign(2);
									}
								}
							}
	
							insertText(document, subTxt, rp, selection.getStory(), mainStartOffset + spanStart);

							if(tfSpan != null) {
								AlignmentSpan.Standard[] alignSpan = spString.getSpans(spanStart, spanEnd, AlignmentSpan.Standard.class);
								ParagraphProperties rr = new ParagraphProperties();
								if(alignSpan != null && alignSpan.length > 0) {
									if(alignSpan[0].getAlignment() == Layout.Alignment.ALIGN_CENTER) {
										rr.setAlign(1);
									} else if(alignSpan[0].getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
										rr.setAlign(2);
									} else {
										rr.setAlign(0);
									}
								}
								if(!rr.isEmpty()) {
									Range range = new Range(selection.getStory(), mainStartOffset + spanStart, true, mainStartOffset + spanEnd, true);
									document.setParagraphAttributes(range, rr, false);
								}
							}
						}
					} else {
						RunProperties rp = new RunProperties();
						rp.setRunType(0);
						insertText(document, cs.toString(), rp, selection.getStory(), mainStartOffset);
					}

					Range range = new Range(selection.getStory(), mainStartOffset + cs.length(), true, mainStartOffset + cs.length(), true);
					document.getSelection().addRange(range, true);
				} finally {
					activity.getHandler().post(new Runnable() {
						@Override
						public void run() {
							dlg.cancel();
						}
					});
					document.endGroupEvent();
					builder.allowTextInterception = true;
				}
				
			}
		});
		
		activity.getHandler().post(mPasteThread);
	}
	

	/**
	 * insert Text by Anchor paragraph
	 * 
	 * @param document document
	 * @param cs char sequence
	 * @param rp run properties
	 * @param story story
	 * @param main_start_offset start offset
	 */
	private void insertText(AndroidDocument document, String cs, RunProperties rp, int story, int main_start_offset) {
		StringBuilder inputtedText = new StringBuilder();
		int offset = main_start_offset;
		
		document.getPropertiesPool().addRunProperties(rp);
		WriteEditorActivity activity = getActivity();
		TFSpannableStringBuilder builder = (TFSpannableStringBuilder) activity.getRootView().getEditableText();
		
		for(int i = 0; i < cs.length(); i++) {
    		char ch = cs.charAt(i);
    		switch(ch) {
    		case '\n':
    		case '\u000b':
    		case '\t':
    			if (inputtedText.length() > 0) {
    				document.setInputRunProperties(rp);
					builder.replace(false, offset, offset, inputtedText, 0, inputtedText.length());
					offset+=inputtedText.length();
    				inputtedText = new StringBuilder();
    			}
    			RunProperties inputRP = rp.clone();
    			if (ch == '\n') {
    				inputRP.setRunType(5);
    			} else if (ch == '\u000b') {
    				inputRP.setRunType(4);
    			} else if (ch == '\t') {
    				inputRP.setRunType(3);
    			}
    			document.setInputRunProperties(inputRP);
    			builder.replace(false, offset, offset, String.valueOf(ch), 0, 1);
    			offset++;	
    			break;
    		default:
    			inputtedText.append(ch);
    		}
		}
		
		if (inputtedText.length() > 0) {
			document.setInputRunProperties(rp);
			builder.replace(false, offset, offset, inputtedText, 0, inputtedText.length());
		}
	}

	@Override
	public boolean isEnabled() {
		boolean enabled = super.isEnabled();
		
		if(enabled) {
			Activity activity = this.getActivity();
			ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
			enabled = clipboard.hasPrimaryClip();
		}
		
		return enabled;
	}
}
