/*
 * Renders a field run whose text is computed when it is drawn: the current page number or the
 * total page count, with "1" as the fallback. The constructor maps the field name to a type code,
 * walks up the parents to find the enclosing DocumentView, and checks the run's own text to choose
 * number formatting. Both getText overloads build the text the same way, measure it with the run's
 * paint, and store that width in twips in the inherited width field. The current page is read from
 * the static HdrFtrStoryView.mCurrentPaintingPageView, which is shared by every instance.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Paint;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.Segment;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

public final class TransientFieldRunView extends ExtendedStyledRunView {

  private int mFieldType = -1;
  private DocumentView mDocView;
  private Paint mPaint;

  private int mWholePageNum = -1;
  private String mWholePageNumText;

  private boolean mIsUseNumberFormat = true;
  private static String DEFAULT_NUM = "1";

  public TransientFieldRunView(Story.LeafElement element, String name, AbstractView view) {
    // Field names match case-insensitively; any other name leaves mFieldType at -1, so getText
    // falls back to DEFAULT_NUM.
    if ("Page".equalsIgnoreCase(name)) {
      mFieldType = 19;
    } else if ("NumPages".equalsIgnoreCase(name)) {
      mFieldType = 9;
    }

    // Climbs from the given view's parent until a DocumentView is found; if none exists, mDocView
    // stays null.
    for (AbstractView newView = view.getParent(); newView != null; newView = newView.getParent()) {
      if (newView instanceof DocumentView) {
        mDocView = (DocumentView)newView;
        break;
      }
      view = newView;
    }

    try {
      int start = element.getStartOffset();
      String text = element.getStory().getText(start, element.getEndOffset() - start);
      // A space or hyphen anywhere in the run text turns number formatting off. If the offsets are
      // bad, the exception is printed and the default of true is kept.
      mIsUseNumberFormat = text.contains(" ") || text.contains("-") ? false : true;
    } catch (BadLocationException e) {
      e.printStackTrace();
    }
  }

  public String getText() {
    String numText = null;
    switch (mFieldType) {
    case 19:
      numText = getCurrentPageNumber();
      break;
    case 9:
      numText = getWholePageNumber();
      break;
    }
    if (numText == null) {
      numText = DEFAULT_NUM;
    }

    char[] txtChar = numText.toCharArray();
    Attr attr = this.attr;
    if (mPaint == null) {
      mPaint = Attr.createPaint(Paint.Style.FILL);
    }
    // Reuses one Paint per instance, refreshed from the run attributes on every call, so it
    // follows style changes without reallocating.
    attr.getPaint(mPaint, false);

    float[] widths = new float[txtChar.length];
    float fixedWidth = attr.getWidth(mPaint, txtChar, 0, txtChar.length, widths);

    // The measured pixel width becomes the run's width in twips, so layout reflects the digits
    // actually shown, for example "12" versus "9".
    width = (int)Converter.pixel2twip(fixedWidth);

    return numText;
  }

  public void getText(Segment segment) {
    String numText = null;
    switch (mFieldType) {
    case 19:
      numText = getCurrentPageNumber();
      break;
    case 9:
      numText = getWholePageNumber();
      break;
    }

    if (numText == null) {
      numText = DEFAULT_NUM;
    }

    char[] txtChar = numText.toCharArray();
    // The segment is pointed at a fresh array, so its offset is always 0 and its count is the
    // whole text.
    segment.array = txtChar;
    segment.offset = 0;
    segment.count = segment.array.length;

    if (mPaint == null) {
      mPaint = Attr.createPaint(Paint.Style.FILL);
    }
    Attr attr = this.attr;
    attr.getPaint(mPaint, false);

    float[] widths = new float[txtChar.length];
    float fixedWidth = attr.getWidth(mPaint, txtChar, 0, txtChar.length, widths);

    width = (int)Converter.pixel2twip(fixedWidth);
  }

  private String getCurrentPageNumber(){
    PageView pageView = HdrFtrStoryView.mCurrentPaintingPageView;
    // A page number of -1 regenerates the text on every call. Otherwise the page's cached text is
    // built once and then reused.
    if (pageView.mPageNum == -1) {
      return pageView.initPageNumText(mIsUseNumberFormat);
    } else {
      if (pageView.mPageNumText == null) {
        pageView.initPageNumText(mIsUseNumberFormat);
      }
      return pageView.mPageNumText;
    }
  }


  private String getWholePageNumber(){
    int wholePageNum = mDocView.getViewCount();
    // Caches the string form of the page count and rebuilds it only when the count changes. For
    // example, 12 pages yields "12", which is reused until the count differs.
    if (wholePageNum != mWholePageNum) {
      mWholePageNum = wholePageNum;
      mWholePageNumText = Integer.toString(mWholePageNum);
    }

    return mWholePageNumText;
  }
}
