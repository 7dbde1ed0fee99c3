/*
 * Static helpers for moving around the view tree and for paragraph border geometry. Several
 * methods climb parent links to a PageView or the outermost ColumnView. They then step back one
 * sibling by index, treating a getViewIndex() of -1 as if the view sat one past the last child, to
 * reach the previous column or page. The footnote and endnote helpers take the overflowed notes
 * stored on that previous column. The border helpers derive a paragraph border's x position and
 * width from its indents, so that adjacent paragraphs with identical borders can be merged.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.struct.ParaBorder;

public final class ViewUtils {
  private ViewUtils() {}

  /**
   * 주어진 AbstractView의 상위단계에서 페이지뷰를 찾는다.
   */
  public static PageView getPageView(AbstractView view){

    // The view itself is tested first. The result is null when neither the view nor any ancestor
    // is a PageView.
    AbstractView obj = view;
    while (obj != null) {
      if(obj instanceof PageView){
        break;
      }
      obj=obj.getParent();
    }
    return (PageView)obj;
  }

  /**
   * 이전 페이지의 마지막 컬럼에서 마지막 뷰가 테이블 뷰이면 반환한다.
   */
  public static TableView getPrevPageLastTableView(AbstractView view){
    PageView pageView = getPageView(view);
    int currentPageViewIndex = pageView.getViewIndex();
    // With five pages, an index of -1 becomes 4 (the last page) and an index of 3 becomes 2.
    if(currentPageViewIndex == -1) {
      currentPageViewIndex = pageView.getParent().getViewCount() - 1;
    }else {
      currentPageViewIndex = currentPageViewIndex - 1;
    }

    AbstractView prevPageView = view.mRootView.getDocumentView().getView(currentPageViewIndex);

    // A null result, or getting the same page back, means there is no earlier page.
    if (prevPageView == null || pageView == prevPageView) {//첫 페이지
      return null;
    }

    AbstractView documentView = view.mRootView.getDocumentView();
    AbstractView topContainer = documentView.getView(currentPageViewIndex);

    // Descends through the last child at each level until it reaches a ColumnView. The result is
    // null if the chain runs out first.
    while (!(topContainer instanceof ColumnView) && topContainer != null) {
      int lastViewIndex = topContainer.getViewCount() - 1;
      topContainer = topContainer.getView(lastViewIndex);
    }

    if (topContainer == null) {
      return null;
    }

    AbstractView lastViewOfLastPageView = topContainer.getView(topContainer.getViewCount() - 1);
    if (lastViewOfLastPageView instanceof TableView) {
      return (TableView)lastViewOfLastPageView;
    }

    return null;
  }

  /**
   * 현재 뷰를 감싸고있는 컬럼 뷰의 이전 뷰를 가져온다.
   */
  private static ColumnView getPreviousColumnView(AbstractView view){
    // Only views in the document's main story have a previous column; views in any other story
    // return null.
    if (view == null || view.getElement().getStory().id != view.getElement().getDocument().getMainStory()) {
      return null;
    }

    // getRootColumnView returns the outermost ColumnView, so nested columns, such as those inside
    // tables, are skipped.
    ColumnView columnView=getRootColumnView(view);
    ColumnView previousColumn=null;

    if(columnView != null){
      int myIndex= columnView.getViewIndex();
      AbstractView parent=columnView.getParent();

      if(parent != null){
        if(myIndex<0){
          myIndex = parent.getViewCount();
        }

        // There are three cases: an earlier column in the same body, the last column of the
        // previous body on this page, or the last column of the last body on the previous page.
        if(myIndex > 0) {//같은 body의 컬럼들
          previousColumn=(ColumnView)parent.getView(myIndex-1);
        }else {
          //parent index
          int parentIndex = parent.getViewIndex();
          //page
          AbstractView pageView = getPageView(view);
          if(pageView != null) {
            if(parentIndex<0){
              parentIndex = pageView.getViewCount();
            }

            if(parentIndex > 0) {//같은 soft pagebreak로 분리된 페이지.
              AbstractView bView = pageView.getView(parentIndex-1);
              previousColumn=(ColumnView)bView.getView(bView.getViewCount()-1);
            }else {
              //previous page
              int pageIndex = pageView.getViewIndex();
              if(pageIndex == -1) {
                pageIndex = pageView.getParent().getViewCount() - 1;
              }else {
                pageIndex = pageIndex - 1;
              }

              // A negative page index means this is the first page, so previousColumn stays null.
              if(pageIndex>=0){
                AbstractView preView = pageView.getParent().getView(pageIndex);
                AbstractView lastBody = preView.getView(preView.getViewCount() - 1);
                if (lastBody != null) {
                  previousColumn = (ColumnView)lastBody.getView(lastBody.getViewCount() - 1);
                }
              }
            }
          }
        }
      }
    }


    return previousColumn;
  }

  public static int[][] getPreviousOverflowedEndnotes(AbstractView view) {
    ColumnView prevColumnView = getPreviousColumnView(view);
    if (prevColumnView != null && prevColumnView.mOverflowedEndnotes != null) {
      // Copies only the first two entries of each row into new arrays, so the caller can change
      // the result without touching the column's data.
      int[][] overflowedEndnotes = new int[prevColumnView.mOverflowedEndnotes.length][2];
      for (int i = 0; i < overflowedEndnotes.length; i++) {
        overflowedEndnotes[i][0] = prevColumnView.mOverflowedEndnotes[i][0];
        overflowedEndnotes[i][1] = prevColumnView.mOverflowedEndnotes[i][1];
      }
      return overflowedEndnotes;
    }

    return null;
  }

  public static int[][] getPreviousOverflowedFootnotes(AbstractView view) {
    ColumnView prevColumnView = getPreviousColumnView(view);
    if (prevColumnView != null) {
      // Unlike the endnote helper, this returns the column's footnote data directly, without
      // copying it here.
      return prevColumnView.getOverflowedFootnotes();
    }
    return null;
  }

  public static ColumnView getRootColumnView(AbstractView view){
    ColumnView obtainedView=null;

    AbstractView tempView = view;
    // The loop keeps overwriting the match, so the outermost ColumnView wins. view must be
    // non-null because it is dereferenced before any test.
    do{
      if(tempView instanceof ColumnView){
        obtainedView= (ColumnView)tempView;
      }
      tempView=tempView.getParent();
    }while(tempView != null);

    return obtainedView;
  }

  /**
   * 직선으로 존재하는 AbstractView의 자식으로부터 파라미터로 지정된 클래스의 인스턴스를 찾는다.
   */
  public static AbstractView getView(int lastIndex, AbstractView view, Class<?> cls) {
    // Repeatedly follows the child at lastIndex. Only an exact class match stops the walk, so
    // subclasses of cls are passed over; the result is null if nothing matches.
    AbstractView childView = view.getViewAt(lastIndex);
    while (childView != null) {

      if (childView.getClass() == cls) {
        break;
      }
      childView = childView.getViewAt(lastIndex);
    }
    return childView;
  }

  /**
   * 두 문단이 border merge 처리가 가능한지 알아본다.
   */
  public static boolean hasMergeableParagraphBorders(Story.Element cur, ParaBorder border, Story.Element next, float maximumWidth){
    // Merging requires the next element to be a paragraph with an equal border, the same border x
    // and the same border width.
    if(next != null && next.getTag() == XML.Tag.w_p){
      if(border.equals(ParagraphPropertiesResolver.getBorder(next)) &&
         getParaBorderX(cur) == getParaBorderX(next) && getParaBorderWidth(cur,maximumWidth) == getParaBorderWidth(next,maximumWidth)){
        return true;
      }
    }
    return false;
  }

  /**
   * 문단의 테두리 x축 위치를 구한다.
   */
  public static float getParaBorderX(Story.Element element){
    int firstLine = ParagraphPropertiesResolver.getFirstLine(element);
    int left = ParagraphPropertiesResolver.getLeft(element);
    // A negative first-line indent (hanging) moves the border left, for example left 720 and
    // firstLine -360 give 360.
    return firstLine < 0 ? left + firstLine : left;
  }

  /**
   * 문단의 테두리 폭을 구한다.
   */
  public static float getParaBorderWidth(Story.Element element, float maximumWidth){
    int firstLine = ParagraphPropertiesResolver.getFirstLine(element);
    float borderWidth = maximumWidth - ParagraphPropertiesResolver.getLeft(element);
    // For example, with maximum 9000, left 720, firstLine -360 and right 360, the width is 9000 -
    // 720 + 360 - 360 = 8280.
    borderWidth = firstLine < 0 ? borderWidth - firstLine: borderWidth;
    borderWidth -= ParagraphPropertiesResolver.getRight(element);
    return borderWidth;
  }


}
