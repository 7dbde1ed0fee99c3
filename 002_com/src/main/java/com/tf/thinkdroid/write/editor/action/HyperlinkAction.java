/*
 * Implements the editor's hyperlink command and the helper routines for following, removing and
 * checking hyperlink fields. doIt reads the current selection, finds the first hyperlink field in
 * it, fills a reused HyperlinkDialog with the link text and address, hides the soft keyboard and
 * shows the dialog. HyperlinkDialogDismissListener later reads mSelectedText,
 * mIsNoSelectionHyperlink and mDialog from this action, so those fields must keep the values doIt
 * set until the dialog is dismissed. handleHyperlink follows a tapped link either to a bookmark or
 * through a VIEW intent, and showHyperlinkToast repeats the same checks only to decide whether to
 * show a toast. removeHyperlink turns a field back into its plain result text in one grouped edit,
 * and isShowHyperlinkMenu decides whether the hyperlink menu is offered for the selection.
 */
package com.tf.thinkdroid.write.editor.action;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.dialog.HyperlinkDialog;
import com.tf.thinkdroid.write.editor.AndroidEditorRootView;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.viewer.WriteSpannableStringBuilder;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.field.CHyperLink;
import com.tf.write.model.field.Field;
import com.tf.write.model.field.RootFieldPos;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.struct.AutoableColor;

import java.awt.Rectangle;

public final class HyperlinkAction extends WriteEditorAction {
    
    /**
     * Compared in removeHyperlink: a result run whose color differs from this value passes its own
     * color on to the restored plain text.
     */
    private static final AutoableColor BLUE = new AutoableColor(0xFF0000FF);
    /**
     * Passed to the dialog as its object type on every doIt; nothing in this class assigns it
     * another value.
     */
    private int mObjType = 0;

    /**
     * Dialog text prepared by doIt, or null when nothing usable is selected; the dismiss listener
     * uses it instead of the dialog's text when it is longer than 60 characters.
     */
    String mSelectedText;
    /**
     * Created on the first doIt and reused for every later invocation.
     */
    HyperlinkDialog mDialog;

    /**
     * Set when the caret sits inside an existing URL link with no selection, so the dismiss
     * listener widens the edit range to the whole field.
     */
    boolean mIsNoSelectionHyperlink;
    
    public HyperlinkAction(WriteEditorActivity activity, int resId) {
        super(activity, R.id.write_action_edit_hyper_link);
    }
    
    // 텍스트 안의 필드 구분 문자를 필드 결과 텍스트로 바꿈
    private String checkFieldInText(Story story, String text, int offset) {
	    // offset is the story offset of text[0], so offset + idx is the story offset of the first
	    // delimiter found in text.
	    int idx = text.indexOf(IDelimiterSymbols.SPECIAL_STRING);
	    if (idx != -1) {
	        // A delimiter inside a field means text holds the field's code from idx onward; that
	        // code is replaced by the result text taken from the root view.
	        RootFieldPos field = Field.searchFieldAtCur(offset + idx, story);
	        if (field != null) {
	            String newstr = null;
	            
	            AndroidEditorRootView rootView = getActivity().getRootView();
                String tempText = rootView.getText().toString();
	            newstr = tempText.substring(field.getResultStartOffset(), field.getResultEndOffset());
	            
	            newstr = text.substring(0, idx) + newstr;
	            // The field's full length (endOffset - startOffset) is skipped in the text after
	            // idx. The tail keeps text only when the field ends before the end of the string,
	            // and it is copied up to the last character.
	            if (idx + field.endOffset - field.startOffset < text.length()) {
	                newstr += text.substring(idx + field.endOffset - field.startOffset, text.length());
	            }
	            // The new offset makes offset + idx point at the result start. Example: offset 10,
	            // idx 2, field start 12, result start 20 gives 10 - (12 - 20) = 18, and 18 + 2 =
	            // 20.
	            text = checkFieldInText(story, newstr, offset - (field.startOffset - field.getResultStartOffset()));
	        } else {
	            // A delimiter that belongs to no field is dropped as the single character at idx,
	            // and the scan restarts on the shorter string.
	            text = text.substring(0, idx) + text.substring(idx + 1, text.length());
	            text = checkFieldInText(story, text, offset);
	        }
	    }
	    
	    // Recursion ends once no delimiter remains, so every field in the text is resolved in
	    // turn.
	    return text;
	}

	/**
	 * Returns true when a hyperlink lies at the range start and passes the FILE scheme check,
	 * whether or not a target is reached; otherwise returns false.
	 */
	public static boolean handleHyperlink(WriteEditorActivity activity, Range range, AndroidEditorRootView rootView) {
    	boolean result = false;
    	
        AndroidDocument document = rootView.getDocument();
        Story story = document.getStory(range.getStory());
        
        CHyperLink hyperlink = CHyperLink.getCHyperLink(range.getStartOffset(), story);
        if (hyperlink != null) {
            // A non-null data value is treated as a bookmark name inside this document.
            String bkName = hyperlink.getData();
            if(bkName != null) {
                // bookmark로 이동
                BookmarkManager bookmarkManager = document.getBookmarkManager();
                if (bookmarkManager != null && bookmarkManager.containsName(bkName)) {
                    BookMark bookmark = bookmarkManager.getBookmark(bkName);
                    if (bookmark != null) {
                        int offset = bookmark.getStartOffset();
                        Range fromVisibleRange = new Range(range.getStory(), offset,
                                Position.Bias.Forward, offset, Position.Bias.Forward);
                        // The caret is moved to the first on-screen position at or after the
                        // bookmark start, then scrolled into view.
                        Range toVisibleRange = reviseRange(activity, fromVisibleRange);
                        document.getSelection().addRange(toVisibleRange, true);
                        activity.ensureVisibility(toVisibleRange);
                    }
                }
            } else {
            	// Executes the field before its FULL_URL, FILE and LOCATION values are read, the
            	// same order doIt and showHyperlinkToast use.
            	hyperlink.execute(rootView, false);
            	
            	String fullUrl = hyperlink.getStringValue("FULL_URL");
            	String file = hyperlink.getStringValue("FILE");
            	String anchor = hyperlink.getStringValue("LOCATION");
            	
            	boolean isURL = false;
                // http and https are matched case-insensitively, but mailto only in lower case;
                // any other FILE value returns false before anything is opened and skips the field
                // update below.
                if (file != null) {
                    isURL = file.toLowerCase().startsWith("http:") || file.toLowerCase().startsWith("https:");
                    
                    if (!isURL) {
                        isURL = file.startsWith("mailto:");
                    }

                    if (!isURL) {
                        return false;
                    }
                }

                if (fullUrl != null) {
                    // With a FILE value, or without an anchor, the full URL goes to an external
                    // VIEW intent; an anchor alone is resolved as a bookmark in this document.
                    if (file != null || anchor == null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(fullUrl);
                        intent.setData(uri);
                        
                        activity.startActivity(intent);
                    } else {
                        BookmarkManager bookmarkManager = document.getBookmarkManager();
                        if (bookmarkManager != null) {
                            BookMark bookmark = bookmarkManager.getBookmark(anchor);
                            int offset;
                            if (bookmark != null) {
                                offset = bookmark.getStartOffset();
                                Story.LeafElement element = story.getLeafElement(offset);
                                PropertiesPool pool = element.getPropertiesPool();
                                RunProperties prop = pool.getRunProperties(element.getAttributes());
                            } else {
                                Story.LeafElement element = story.getLeafElement(0);
                                PropertiesPool pool = element.getPropertiesPool();
                                RunProperties prop = pool.getRunProperties(element.getAttributes());
                                offset = element.getStartOffset();
                                
                                int idx = 1;
                                while (prop != null &&
                                        (prop.getRunType() < 0 || prop.getRunType() > 8)) {
                                    Story.LeafElement tempElement = story.getLeafElement(offset + idx);
                                    // getLeafElement keeps returning the same element while offset
                                    // + idx is still inside it, so idx grows until the next
                                    // element is reached; offset then jumps to that element's
                                    // start.
                                    if (element == tempElement) {
                                        idx++;
                                    } else {
                                        element = tempElement;
                                        
                                        prop = pool.getRunProperties(element.getAttributes());
                                        offset = element.getStartOffset();
                                    }
                                }
                            }
                            
                            Range fromVisibleRange = new Range(range.getStory(), offset,
                                    Position.Bias.Forward, offset, Position.Bias.Forward);
                            Range toVisibleRange = reviseRange(activity, fromVisibleRange);
                            document.getSelection().addRange(toVisibleRange, true);
                            activity.ensureVisibility(toVisibleRange);
                        }
                    }
                }
            }
            
            // Walks the result's leaf elements until one ends past the result end, setting
            // transient flag 1 on each run's field properties, then fires a CHANGE event for the
            // tapped range.
            RootFieldPos curField = Field.searchFieldAtCur(range.getStartOffset(), story);
            if (curField != null) {
                int startOffset = curField.getResultStartOffset();
                int endOffset = curField.getResultEndOffset();
                Story.LeafElement element = story.getLeafElement(startOffset);
                while (element.getEndOffset() <= endOffset) {
                    PropertiesPool pool = element.getPropertiesPool();
                    RunProperties prop = pool.getRunProperties(element.getAttributes());
                    prop = prop.clone();
                    FieldProperties fp = prop.getFieldProperties();
                    if (fp != null) {
                    	fp.setTransientData(1, true);
                    }

                    element = story.getLeafElement(element.getEndOffset());
                }
                document.fireChangedUpdate(new DefaultDocumentEvent(range, DocumentEvent.EventType.CHANGE, document));
            }
            
            result = true;
        } 
        
        return result;
    }
	
	/**
	 * Returns false when the selection is longer than 200 characters, when two or more hyperlinks
	 * are found in it, or when a run of type 2 is found; an empty selection skips the scan and
	 * returns true.
	 */
	public static boolean isShowHyperlinkMenu(WriteEditorActivity activity) {
        boolean result = true;
	    
        AndroidEditorRootView rootView = activity.getRootView();
        AndroidDocument document = activity.getDocument();
        Selection selection = document.getSelection();
        Range range = selection.current();
        Story story = document.getStory(range.getStory());
        
        PropertiesPool propPool =  document.getPropertiesPool();
        
        int beginOffset = range.getStartOffset();
        int endOffset = range.getEndOffset();
        
        int hyperLinkCount = 0;
        // Only a real selection is length-checked; substring needs beginOffset not to be greater
        // than endOffset.
        if (beginOffset != endOffset) {
	        String selString = rootView.getText().toString().substring(beginOffset,endOffset);
	        if (selString.length() > 200) {
	        	return false;
	        }
        }
        // 선택 영역에 하이퍼링크가 2개 이상이거나 run type 2인 요소가 있으면 메뉴를 표시하지 않음
        for (int i = beginOffset; i < endOffset;) {
            CHyperLink  hyperlink = CHyperLink.getCHyperLink(i, story);
            if (hyperlink != null) {
	            hyperLinkCount++;
	            if (hyperLinkCount >= 2) {
                    result =  false;
                    break;
	            } else {
	                // Jumps to the end of the whole field, so a single link is counted once. A
	                // selection that spans two links reaches the second lookup and hits the count
	                // of 2.
	                i = hyperlink.getRootEndOffset();
	            }
            } else {
                
                Story.LeafElement element = story.getLeafElement(i);
                RunProperties runProp = propPool.getRunProperties(element.getAttributes());
                if (runProp.getRunType() == 2) {
                	result  = false;
                    break;
                }
                
                // Plain text is skipped one leaf element at a time, checking the run type of each
                // element.
                i = element.getEndOffset();
            }
        }
        return result;
	}
	
	public static boolean removeHyperlink(WriteEditorActivity activity) {
	    AndroidEditorRootView rootView = activity.getRootView();
		AndroidDocument document = rootView.getDocument();
		Selection selection = document.getSelection();
		Range range = selection.current();
		Story story = document.getStory(range.getStory());
		
		// Looks at the character just before the caret, so removal works only when the caret
		// directly follows a link.
		CHyperLink hyperlink = CHyperLink.getCHyperLink(range.getStartOffset() - 1, story);
        if (hyperlink != null) {
        	RootFieldPos curField = Field.searchFieldAtCur(
        			range.getStartOffset() - 1, story);
        	if (curField != null) {
        		// The caret must sit exactly at the end of the field code or at the end of the
        		// result text.
        		if ((range.getStartOffset() == curField.endOffset) || 
        				range.getStartOffset() == curField.getResultEndOffset()) {
        			try {
        				PropertiesPool propPool = document.getPropertiesPool();
        				RunProperties foreCharAttr = null;
        				
        				Story.LeafElement element = story.getLeafElement(curField.getResultStartOffset());
        				if (element != null) {
        					RunProperties elmAttr = propPool.getRunProperties(element.getAttributes());
        					FieldProperties fieldProp = elmAttr.getFieldProperties();
        					if (fieldProp != null) {
        						// The result properties saved when the link was created become the
        						// style of the restored plain text, with the run's own color kept
        						// unless it equals BLUE.
        						foreCharAttr = fieldProp.getResultProperties();
        						
        						AutoableColor color = elmAttr.getColor();
        						if (color != null && !color.equals(BLUE)) {
        							foreCharAttr.setColor(color);
        						}
        					}
        				}
        				
        				// The deletion and the reinsertion form a single group event, so they act
        				// as one edit.
        				document.startGroupEvent(new Range(story.id,
        						curField.startOffset, true, curField.startOffset, true));
        				// The result text is read before the field's span is deleted.
        				String content = story.getText(
        						curField.getResultStartOffset(), 
        						curField.getResultEndOffset() - curField.getResultStartOffset());
                        
                        Editable modelString = rootView.getText();
                        // The field's span is deleted from the root view's text only when that
                        // text is a WriteSpannableStringBuilder.
                        if (modelString instanceof WriteSpannableStringBuilder) {
                            ((WriteSpannableStringBuilder) modelString).delete(curField.startOffset, curField.endOffset);
                        }
                        
        				if (foreCharAttr == null) {
        					foreCharAttr = new RunProperties();
        				}
        				
        				int index = propPool.addRunProperties(foreCharAttr);
        				foreCharAttr.setRunType(0);
        				
        				document.insertString(new Range(story.id, curField.startOffset, true,
        						curField.startOffset, true), content, index);
        				
        				// The caret ends right after the restored text: field start plus content
        				// length.
        				int offset = curField.startOffset + content.length();
        				Range fromVisibleRange = new Range(story.id,
        						offset, true, offset, true);
        				document.getSelection().addRange(fromVisibleRange, true);

        				document.endGroupEvent();
                        
        				//하이퍼링크 URL을 삭제하였다는 알림창(토스트) 표시
        				Resources res = activity.getResources();
        				int screenOrientation = res.getConfiguration().orientation;
        				// The confirmation toast is shown only in portrait orientation.
        				if ( screenOrientation == Configuration.ORIENTATION_PORTRAIT ) {
        					activity.showToastMessage(res.getString(R.string.write_hyperlink_delete_message));
        				}
                        // true only after the full replacement; a BadLocationException falls
                        // through to false.
                        return true;
                        
        			} catch (BadLocationException e) {
        				e.printStackTrace();

        			}
        		}
        	}
        }

        return false;
	}
	
    // 주어진 위치부터 화면에 표시되는 첫 위치를 찾음
	private static Range reviseRange(WriteEditorActivity activity, Range range) {
		// Probes modelToView from the mark forward until a rectangle is returned or the next
		// offset would reach the story length; the returned offset is the last one probed.
		AndroidEditorRootView rootView = activity.getRootView();
		AndroidDocument document = rootView.getDocument();
		Story story = document.getStory(range.getStory());

		int length = story.getLength();

		int offset = range.getMark();
		int story_id = range.getStory();
		Position.Bias markBias = range.getMarkBias();
		Rectangle visibleRectangle = null;
		// Example: mark 5 with no rectangle at 5 and 6 but one at 7 returns 7. With length 10 and
		// mark 8, and nothing visible, it returns 9. A mark at or past the length returns the mark
		// itself.
		while( visibleRectangle == null ) {
			visibleRectangle = rootView.modelToView(story_id, offset, markBias);
			offset++;
			if( offset >= length ) {
				break;
			}
		}

		// The result is a collapsed range that keeps the original mark bias on both ends.
		return new Range(story_id, offset - 1, markBias, offset - 1, markBias );

	}

	// 하이퍼링크를 탭했을 때 이동 가능한 링크이면 알림창(토스트) 표시
	public static void showHyperlinkToast(WriteEditorActivity activity, Range range) {
		// Applies the checks from handleHyperlink without acting on the link; the toast appears
		// only for an existing bookmark, or for a link with a FULL_URL whose FILE is absent or an
		// http, https or mailto address.
		boolean showToastMessage = true;

		AndroidDocument document = activity.getDocument();
		Story story = document.getStory(range.getStory());

		CHyperLink hyperlink = CHyperLink.getCHyperLink(range.getStartOffset(), story);

		AndroidEditorRootView rootView = activity.getRootView();
		AndroidDocument doc = rootView.getDocument();
		
		if (hyperlink != null) {
			String bkName = hyperlink.getData();
			
			if(bkName != null) {
				BookmarkManager bookmarkManager = doc.getBookmarkManager();
				if (bookmarkManager == null || !bookmarkManager.containsName(bkName)) {
					showToastMessage = false;
				} else {
					if( bookmarkManager.getBookmark(bkName) == null ) {
						showToastMessage = false;
					}
				}
			} else {
				hyperlink.execute(rootView, false);

				String fullUrl = hyperlink.getStringValue("FULL_URL");
				String file = hyperlink.getStringValue("FILE");

				boolean isURL = false;
				if (file != null) {
					isURL = file.toLowerCase().startsWith("http:") || file.toLowerCase().startsWith("https:");

					if (!isURL) {
						isURL = file.startsWith("mailto:");
					}

					if (!isURL) {
						showToastMessage = false;
					}
				}
				if ( fullUrl == null ) {
					showToastMessage = false;
				}
			}
		} else {
			showToastMessage = false;
		}

		if ( showToastMessage ) {
			Resources res = activity.getResources();

			activity.showToastMessage(res.getString(R.string.write_hyperlink_go_message));

		}
	}
    
    @Override
    protected final void doIt(TFAction.Extras extras) {
        WriteEditorActivity activity = getActivity();
        AndroidEditorRootView rootView = activity.getRootView();
        AndroidDocument document = activity.getDocument();
        Selection selection = document.getSelection();
        Range range = selection.current();
        Story story = document.getStory(range.getStory());
        
        mSelectedText = null;
        boolean isSelection = selection.hasSelection();
        mIsNoSelectionHyperlink = false;
        
        int startOffset = range.getStartOffset();
        int endOffset = range.getEndOffset();
        
        RootFieldPos fieldPos = null;
        CHyperLink hyperlink = null;
        
        // 선택 영역 안의 하이퍼링크를 찾음
        for (int index=startOffset; index<=endOffset; index++) {
            hyperlink = CHyperLink.getCHyperLink(index, story);
            if (hyperlink != null) {
                fieldPos = Field.searchFieldAtCur(index, story);
                break;
            }
        }
        
        boolean isExisLinkElement = false;
        boolean fullText = true;
        String linkAddr = null;
        
        // Only links without bookmark data are treated as existing links; bookmark links take the
        // plain-selection path below.
        if (hyperlink != null && hyperlink.getData() == null) {
            hyperlink.execute(rootView, false);
            
            Editable modelString = rootView.getText();
            
            int fieldStartOffset = fieldPos.getResultStartOffset();
            int fieldEndOffset = fieldPos.getResultEndOffset();
            
            // A selection that is not exactly the result span is a partial case: the text joins
            // [start, field code start), the result, and [field code end, end), skipping the
            // hidden code. Example: selection 5..40, code 10..30, result 22..29 gives [5,10) +
            // [22,29) + [30,40).
            if (isSelection && (!(startOffset == fieldStartOffset && endOffset == fieldEndOffset))) {
                // 가) 선택영역 있 & 선택영역안에 하이퍼링크 필드 포함시
                String text = null;
                
                // 선택 영역안의 필드 텍스트 가져옴
                text = modelString.toString().substring(fieldStartOffset, fieldEndOffset);
                
                // 필드 앞 텍스트가 선택되어 있는 경우에는 포함시킴
                if (startOffset < fieldStartOffset) {
                    text = modelString.toString().substring(startOffset, fieldPos.startOffset) + text;
                }
                
                // 필드 뒷 텍스트가 선택되어 있는 경우에는 포함시킴
                if (endOffset > fieldEndOffset) {
                    text += modelString.toString().substring(fieldPos.endOffset, endOffset);
                }
                mSelectedText = text;
                fullText = false;
                
            } else {
                // 나) 선택영역 없는 경우(선택영역 전체가 필드결과 텍스트 포함)
                // 선택영역이 없는 경우 해당 링크 텍스트 전부 선택되도록
                if (!isSelection) mIsNoSelectionHyperlink = true;
                // field텍스트 무시시키고 입력창에는 결과텍스트 출력
                mSelectedText = modelString.toString().substring(fieldStartOffset, fieldEndOffset);
                fullText = true;
            }

            // The existing address is prefilled so the dialog edits the link instead of starting
            // from empty.
            linkAddr = hyperlink.getStringValue("FULL_URL");
            
            isExisLinkElement = true;
            
        } else {
            if (isSelection) {
                mSelectedText = rootView.getText().toString().substring(startOffset, endOffset);
                // A selection made of only a line break gives no link text.
                if (mSelectedText.equals("\n")) {
                    mSelectedText = null;
                }
            }
        }        
        if (mSelectedText != null) {
            // Any field delimiters still in the text are replaced by their result text;
            // startOffset is used as the text's story offset.
            mSelectedText = checkFieldInText(story, mSelectedText, startOffset);
        }
        
        if (mDialog == null) {
        	mDialog = new HyperlinkDialog(activity);
        }
        mDialog.setObj_type(mObjType);
        mDialog.setLink_text(mSelectedText);
        mDialog.setLink_exist(isExisLinkElement);
        mDialog.setLink_addr(linkAddr);
        mDialog.setEnableTextField(true);
        
        // The text box is locked for text longer than 60 characters or for a partial selection,
        // and the listener then keeps mSelectedText when it is longer than 60 characters.
        if (mSelectedText != null && (mSelectedText.length() > 60 || !fullText)) {
        	mDialog.setEnableTextField(false);
        }
        
    	// A new listener is attached on every call; it reads the state this method has just set.
    	mDialog.setOnDismissListener(new HyperlinkDialogDismissListener(this));

        // 다이얼로그 표시 전에 키보드를 숨김
		View focusedView = getActivity().getRootView();
		// The keyboard is hidden only when the editor root view holds focus.
		if (focusedView.isFocused()) {
			InputMethodManager imm =
					(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
        mDialog.show();
    }
    
}
