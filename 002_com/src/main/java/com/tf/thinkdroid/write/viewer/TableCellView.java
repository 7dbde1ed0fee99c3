/*
 * Lays out one table cell, paints it and hit-tests it, and keeps the floating objects anchored in
 * the cell in two lists: shape type 3 goes behind the content and every other type in front.
 * loadChildren is the main path. It works out the horizontal margins, stacks paragraphs and nested
 * tables from the current offset, rebuilds the wrapping area and restarts once when a child
 * returns 4, and then derives mWrappingHeight from the row height rule. The same two lists feed
 * the wrapping area, painting and viewToModel. mMaxShapeHeight grows as floating objects are added
 * and can raise the cell height.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.base.TFLog;
import com.tf.thinkdroid.write.rendering.BordersPainter;
import com.tf.thinkdroid.write.viewer.formatting.FloatingObjectWrappingArea;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.thinkdroid.write.viewer.formatting.IFloatingContainerView;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.TableCellPropertiesResolver;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.properties.TablePropertiesResolver;
import com.tf.write.model.properties.TableRowPropertiesResolver;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.Shade;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

public class TableCellView
  extends ColumnView
  implements IFloatingContainerView
{
  /**
   * Holds only shape type 3 views and is created on first use. paint draws it before the shade and
   * the content, and viewToModel tests it only when nothing else was hit.
   */
  private ArrayList<FloatingObjectView> mFloatingObjectBehindViewList;
  /**
   * Holds every shape type other than 3. It is the only source of the wrapping area, so while it
   * is null getFloatingObjectWrappingArea returns null.
   */
  private ArrayList<FloatingObjectView> mFloatingObjectViewList;
  /**
   * Cached wrapping area, replaced only by updateFloatingObjectWrappingArea or by a forced
   * getFloatingObjectWrappingArea call.
   */
  private FloatingObjectWrappingArea mFloatingObjectWrappingArea;
  private boolean mIsComplete = true;
  private boolean mHasDiagonal = false;
  /**
   * Starts at Integer.MIN_VALUE and is replaced by the value ShadePainter.shade returns on each
   * paint.
   */
  private int mCachedShade = Integer.MIN_VALUE;
  /**
   * Running maximum of the bottom edge (y + height) of added floating views whose shape needs
   * reformatting layout. It only grows, and loadChildren uses it as a floor for the cell height.
   */
  private float mMaxShapeHeight;
  private Shade mShade;
  
  /**
   * Shade and the diagonal flag are resolved once here from the cell element. Border indices 6 and
   * 7 are the ones paint draws as diagonals.
   */
  public TableCellView(AbstractView view, Story.Element element, float wrappingWidth)
  {
    super(view, element);
    this.mWrappingWidth = wrappingWidth;
    this.mShade = TableCellPropertiesResolver.getShade(element);
    this.mHasDiagonal = (TableCellPropertiesResolver.getTableCellBorder(element, 6) != null)
        || (TableCellPropertiesResolver.getTableCellBorder(element, 7) != null);
  }
  
  /**
   * Returns false, and changes nothing, when the same view is already in the list as judged by
   * equals. Otherwise it drops at most one older entry with the same start offset, updates
   * mMaxShapeHeight and appends the view.
   */
  private boolean addFloatingObjectView(ArrayList<FloatingObjectView> list, FloatingObjectView floatingObjectView)
  {
    if (list.contains(floatingObjectView))
    {
      return false;
    }
    int i = 0;
    while (i < list.size())
    {
      // When a different view object has the same start offset as one already listed, the old
      // entry is removed and the new one is added in its place below.
      if (list.get(i).getElement().getStartOffset() == floatingObjectView.getElement().getStartOffset())
      {
        list.remove(i);
        break;
      }
      i += 1;
    }
    // Example: a view at y 100 with height 400 lifts mMaxShapeHeight to at least 500.
    if (FormattingUtils.needReformattingLayout(floatingObjectView.mShape)) {
      this.mMaxShapeHeight = Math.max(this.mMaxShapeHeight, floatingObjectView.getY() + floatingObjectView.getHeight());
    }
    list.add(floatingObjectView);
    return true;
  }
  
  /**
   * Adds up the heights of non-null children, truncating to int after each addition, so children
   * of 10.6 and 10.6 give 10 and then 20. Child positions are ignored, so gaps and moved nested
   * tables do not count.
   */
  private int getContentHeight()
  {
    int count = getViewCount();
    int height = 0;
    int i = 0;
    while (i < count)
    {
      AbstractView view = getView(i);
      if (view != null) {
        height = (int)(height + view.getHeight());
      }
      i += 1;
    }
    return height;
  }
  
  private void paintFloatingObjectView(CanvasContext context, Rectangle clip, ArrayList<FloatingObjectView> list, float x, float y)
  {
    // Floating view coordinates are relative to the cell, so the caller offset plus the cell
    // position gives the origin.
    float originX = x + getX();
    float originY = y + getY();
    int count = list.size();
    for (int i = 0; i < count; i++)
    {
      FloatingObjectView floatingObjectView = list.get(i);
      // Width and height are raised to at least 1 so that a zero-size view can still pass the clip
      // intersection test.
      if ((floatingObjectView != null) && (clip.intersects(floatingObjectView.getX() + originX, originY + floatingObjectView.getY(),
          Math.max(1.0F, floatingObjectView.getWidth()), Math.max(1.0F, floatingObjectView.getHeight())))) {
        floatingObjectView.paint(context, clip, originX, originY);
      }
    }
  }
  
  /**
   * Picks the list by shape type, creates it if needed and returns the result of the private
   * overload, which is false for a view already present.
   */
  @Override
  public final boolean addFloatingObjectView(FloatingObjectView floatingObjectView)
  {
    // shapes of type 3 are painted behind the cell content
    if (FormattingUtils.getShapeType(floatingObjectView.mShape) == 3)
    {
      if (this.mFloatingObjectBehindViewList == null) {
        this.mFloatingObjectBehindViewList = new ArrayList<>();
      }
      return addFloatingObjectView(this.mFloatingObjectBehindViewList, floatingObjectView);
    }
    if (this.mFloatingObjectViewList == null) {
      this.mFloatingObjectViewList = new ArrayList<>();
    }
    return addFloatingObjectView(this.mFloatingObjectViewList, floatingObjectView);
  }
  
  public final void applyVerticalAlign()
  {
    int count = getViewCount();
    // Runs only when the cell has children and its layout starts at the element start, so the
    // continuation of a cell split across pages is not realigned.
    if ((count > 0) && (getStartOffset() == getElement().getStartOffset())) {
      switch (TableCellPropertiesResolver.getValign(getElement()))
      {
      case 1: 
      {
        AbstractView lastView = getView(count - 1);
        float height = getHeight();
        float lastY = lastView.getY();
        // Centering moves each child by half the free space below the last child. Example: cell
        // height 1000, last child at y 400 with height 200, free space 400, offset 200.
        float offset = (height - (lastView.getHeight() + lastY)) * 0.5F;
        for (int i = 0; i < count; i++)
        {
          AbstractView view = getView(i);
          // When the content is taller than the cell the offset is negative. The loop stops at the
          // first child that would go above 0, and that child and all later ones keep their
          // positions.
          if (view.getY() + offset < 0.0F) {
            break;
          }
          view.setY(view.getY() + offset);
        }
        break;
      }
      case 2: 
      {
        AbstractView lastView = getView(count - 1);
        float height = getHeight();
        float lastY = lastView.getY();
        // Bottom alignment moves every child by the full free space, with no check for negative
        // results.
        float offset = height - (lastView.getHeight() + lastY);
        for (int i = 0; i < count; i++)
        {
          AbstractView view = getView(i);
          view.setY(view.getY() + offset);
        }
        break;
      }
      default: 
        break;
      }
    }
  }
  
  public final void complete(boolean isComplete)
  {
    this.mIsComplete = isComplete;
  }
  
  @Override
  public final AbstractCompositeView.Axis getAxis()
  {
    return AbstractCompositeView.Axis.topToBottom;
  }
  
  final float getContentWrappingWidth()
  {
    // Example: wrapping width 2000 with row cell margins of 100 left and 100 right gives 1800. The
    // parent must be a TableRowView.
    float width = super.getWrappingWidth();
    Margins margins = ((TableRowView)getParent()).getCellMarginsOfVertical();
    if (margins != null) {
      return width - (margins.getRight() + margins.getLeft());
    }
    return width;
  }
  
  @Override
  public final int getEndOffset()
  {
    // An empty cell falls back to its element range, so it still reports valid offsets.
    if (getViewCount() > 0) {
      return super.getEndOffset();
    }
    return getElement().getEndOffset();
  }
  
  @Override
  public final FloatingObjectView getFloatingObjectView(Story.Element element)
  {
    // Matches by identity, searching the front list before the behind list.
    if (this.mFloatingObjectViewList != null)
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectViewList) {
        if (floatingObjectView.getElement() == element) {
          return floatingObjectView;
        }
      }
    }
    if (this.mFloatingObjectBehindViewList != null)
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectBehindViewList) {
        if (floatingObjectView.getElement() == element) {
          return floatingObjectView;
        }
      }
    }
    return null;
  }
  
  @Override
  public final ArrayList<FloatingObjectView> getFloatingObjectViews(int startOffset, int endOffset, int storyId)
  {
    ArrayList<FloatingObjectView> result = null;
    if (this.mFloatingObjectViewList != null)
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectViewList)
      {
        Story.Element element = floatingObjectView.getElement();
        if ((element.getStory().id == storyId) && (startOffset <= element.getStartOffset()) && (element.getEndOffset() < endOffset))
        {
          if (result == null) {
            result = new ArrayList<>();
          }
          result.add(floatingObjectView);
        }
      }
    }
    if (this.mFloatingObjectBehindViewList != null)
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectBehindViewList)
      {
        Story.Element element = floatingObjectView.getElement();
        if ((element.getStory().id == storyId) && (startOffset <= element.getStartOffset()) && (element.getEndOffset() < endOffset))
        {
          if (result == null) {
            result = new ArrayList<>();
          }
          result.add(floatingObjectView);
        }
      }
    }
    return result;
  }
  
  @Override
  public final FloatingObjectWrappingArea getFloatingObjectWrappingArea(boolean forceUpdate)
  {
    if (this.mFloatingObjectViewList == null) {
      return null;
    }
    if ((!forceUpdate) && (this.mFloatingObjectWrappingArea != null)) {
      return this.mFloatingObjectWrappingArea;
    }
    DocumentView documentView = this.mRootView.getDocumentView();
    FloatingObjectWrappingArea wrappingArea = null;
    for (int i = 0; i < this.mFloatingObjectViewList.size(); i++)
    {
      if (documentView.isInterruped()) {
        return null;
      }
      Area shapeArea = this.mFloatingObjectViewList.get(i).getFloatingShapeArea();
      if (shapeArea != null)
      {
        if (this.mFloatingObjectViewList == null) {
          return wrappingArea;
        }
        int shapeType = FormattingUtils.getShapeType(this.mFloatingObjectViewList.get(i).mShape);
        // A type 6 shape adds only its bounding rectangle as a top-and-bottom band. Types 3 and 4
        // add nothing, and every other type adds its full area.
        if (shapeType == 6)
        {
          if (wrappingArea == null) {
            wrappingArea = new FloatingObjectWrappingArea();
          }
          wrappingArea.addTopAndBottomRect(shapeArea.getBounds());
        }
        else if ((shapeType != 3) && (shapeType != 4))
        {
          if (wrappingArea == null) {
            wrappingArea = new FloatingObjectWrappingArea();
          }
          wrappingArea.addArea(shapeArea);
        }
      }
    }
    return wrappingArea;
  }
  
  @Override
  public final Story.Element getSectionElement()
  {
    Story.Element element = getElement();
    int mainStory = getDocument().getMainStory();
    if (mainStory == element.getStory().id) {
      return element.getStory().getSectionElement(element.getStartOffset());
    }
    return getDocument().getStory(mainStory).getSectionElement(ViewUtils.getPageView(this).getElement().getStartOffset());
  }
  
  @Override
  public final int getStartOffset()
  {
    // As in getEndOffset, an empty cell reports its element offset.
    if (getViewCount() <= 0) {
      return getElement().getStartOffset();
    }
    return super.getStartOffset();
  }
  
  public final boolean isComplete()
  {
    return this.mIsComplete;
  }
  
  @Override
  public final int loadChildren(int offset, float availableWidth, float availableHeight, boolean flag)
  {
    Margins verticalMargins = ((TableRowView)getParent()).getCellMarginsOfVertical();
    // Only the left and right of the cell's own margins are used. The top comes from the row's
    // vertical margins.
    Margins cellMargins = TableCellPropertiesResolver.getMargins(getElement());
    Margins margins = new Margins();
    if (cellMargins != null)
    {
      margins.margins[1] = cellMargins.getLeft();
      margins.margins[3] = cellMargins.getRight();
    }
    // horizontal margins are at least half the border width plus one pixel
    int leftBorderSize = BordersPainter.calcBorderSizeInTwip(TableCellPropertiesResolver.getTableCellBorder(this.mElement, 1));
    // The border size is halved with integer division, so a 31-twip border counts as 15 before the
    // one-pixel allowance is added. Example: a 31-twip border with no cell margin gives max(0,
    // round(15 + pixel2twip(1))).
    margins.margins[1] = Math.max(margins.getLeft(), Math.round(leftBorderSize / 2 + Converter.pixel2twip(1)));
    int rightBorderSize = BordersPainter.calcBorderSizeInTwip(TableCellPropertiesResolver.getTableCellBorder(this.mElement, 3));
    margins.margins[3] = Math.max(margins.getRight(), Math.round(rightBorderSize / 2 + Converter.pixel2twip(1)));
    int left = margins.getLeft();
    int top = verticalMargins.getTop();
    float contentWidth = availableWidth - (margins.getRight() + left);
    TableRowView row = (TableRowView)getParent();
    int maxTopBorderWidth = row.getMaxTopBorderWidth();
    // The usable height excludes the top margin, the row's top border and the bottom border when
    // the row is the last one.
    float innerHeight = availableHeight - top - (row.getMaxBottomBorderWidthIfLast() + maxTopBorderWidth);
    float y = top + maxTopBorderWidth;
    int result = 0;
    DocumentView documentView = this.mRootView.getDocumentView();
    Story.Element element = getElement();
    int elementCount = element.getElementCount();
    // Layout resumes at the child containing offset, and that child starts at offset rather than
    // at its own start, so a cell continued from a previous page picks up mid-paragraph.
    int startIndex = element.getElementIndex(offset);
    ColumnView rootColumnView = ViewUtils.getRootColumnView(this);
    // Footnote height at the start is kept so that footnotes added while this cell lays out reduce
    // the remaining height.
    float startFootnotesHeight = rootColumnView.mFootnotesHeight;
    int retryCount = 0;
    float remainingHeight = innerHeight;
    for (int index = startIndex; index < elementCount; index++)
    {
      Story.Element child = element.getElement(index);
      int childOffset = Math.max(offset, child.getStartOffset());
      XML tag = child.getTag();
      if (tag == XML.Tag.w_p)
      {
        result = loadParagraph(child, childOffset, left, y, contentWidth, remainingHeight, flag);
      }
      else if (tag == XML.Tag.w_tbl)
      {
        TableView tableView = new TableView(this, child);
        result = tableView.loadChildren(childOffset, contentWidth, remainingHeight, flag);
        // A nested table that produced no views is not added to the cell.
        if (tableView.getViewCount() > 0)
        {
          int positioningIndex = TablePropertiesResolver.getTablePositioningProperties(child);
          if (positioningIndex != -1)
          {
            TablePositioningProperties positioning = getDocument().getPropertiesPool()
                .getTablePositioningProperties(positioningIndex);
            int anchorX = 0;
            float areaWidth = getWidth();
            int hAnchor = positioning.getHAnchorValue();
            int marginLeft;
            int marginRight;
            if (margins != null)
            {
              marginLeft = margins.getLeft();
              marginRight = margins.getRight();
            }
            else
            {
              marginLeft = 0;
              marginRight = 0;
            }
            // Anchors 0 and 2 measure from inside the cell margins. Any other anchor uses the full
            // cell width with anchorX 0.
            if ((hAnchor == 0) || (hAnchor == 2))
            {
              areaWidth = getWidth() - marginLeft - marginRight;
              anchorX = marginLeft;
            }
            float tableX;
            switch (positioning.getTblpXSpec())
            {
            case -1: 
            case 0: 
              tableX = anchorX;
              break;
            case 1: 
              // Example: area width 5000, table 3000, anchorX 100. Centering gives 1100 and right
              // alignment (case 2) gives 2100.
              tableX = (areaWidth - tableView.getWidth()) / 2.0F + anchorX;
              break;
            case 2: 
              tableX = areaWidth + anchorX - tableView.getWidth();
              break;
            default: 
              TFLog.debug(TFLog.Category.WRITE, new Throwable().getMessage());
              tableX = anchorX;
              break;
            }
            int vAnchor = positioning.getVAnchorValue();
            // The Y spec is taken as a distance. Anchors 0 and 2 add the top margin, 1 adds the
            // current y, 3 keeps it as is, and an unknown anchor puts the table at 0.
            float tableY = positioning.getTblpYSpec();
            int marginTop = 0;
            if (verticalMargins != null) {
              marginTop = verticalMargins.getTop();
            }
            switch (vAnchor)
            {
            case 0: 
            case 2: 
              tableY += (float)marginTop;
              break;
            case 1: 
              tableY += y;
              break;
            case 3: 
              break;
            default: 
              TFLog.debug(TFLog.Category.WRITE, new Throwable().getMessage());
              tableY = 0.0F;
              break;
            }
            tableView.setX(tableX);
            tableView.setY(tableY);
          }
          else
          {
            // A table without positioning is shifted right by the left margin and placed at the
            // current y.
            tableView.setX(left + tableView.getX());
            tableView.setY(y);
          }
          add(tableView);
        }
      }
      // On interruption the method returns 3 at once and keeps the children built so far.
      if (documentView.isInterruped()) {
        return 3;
      }
      // 0 continues with the next child. Any nonzero status other than 4 stops the loop. The first
      // 4 triggers a single restart, because retryCount < 2 is true only once.
      if (result != 0)
      {
        if (result != 4) {
          break;
        }
        retryCount++;
        if (retryCount < 2)
        {
          // lay out the cell once more from the start with the updated floating object area
          updateFloatingObjectWrappingArea();
          // The children are discarded by replacing the array with a one-slot array and resetting
          // the count. y is reset to top plus maxTopBorderWidth, so the restarted pass starts
          // where the first pass did.
          this.mChildren = new AbstractView[1];
          this.mN = 0;
          y = top + maxTopBorderWidth;
          // Set to one before startIndex because the for loop increments it before the next pass.
          index = startIndex - 1;
          continue;
        }
        // A second 4 in a body story becomes 2, ending layout, when the cell reaches the end of
        // the story and no footnotes overflowed. Otherwise it becomes 0 and layout goes on.
        if (element.getStory().rootElement.getTag() == XML.Tag.w_body)
        {
          if ((getEndOffset() + 1 >= element.getStory().getLength())
              && (ViewUtils.getRootColumnView(this).getOverflowedFootnotes() == null))
          {
            result = 2;
            break;
          }
          result = 0;
        }
      }
      AbstractView lastView = getView(getViewCount() - 1);
      float lastHeight = lastView.getHeight();
      // Next y is the bottom of the last child. Example: innerHeight 10000, y 3000 and footnotes
      // grown by 500 give remainingHeight 6500.
      y = lastView.getY() + lastHeight;
      remainingHeight = innerHeight - y - (rootColumnView.mFootnotesHeight - startFootnotesHeight);
    }
    float pageAvailableHeight = ViewUtils.getPageView(this).getAvailableHeight(flag);
    Margins rowVerticalMargins = ((TableRowView)getParent()).getCellMarginsOfVertical();
    RowHeight rowHeight = TableRowPropertiesResolver.getHeight(getElement().getParentElement());
    int contentHeight = getContentHeight();
    int verticalMarginSum;
    if (rowVerticalMargins != null) {
      verticalMarginSum = rowVerticalMargins.getBottom() + rowVerticalMargins.getTop();
    } else {
      verticalMarginSum = 0;
    }
    // Example: content 800, margins 100 + 100 and top border 20 give 1020. Rule 0 with height 1500
    // raises it to 1500, and rule 1 with height 600 sets it to exactly 600.
    float cellHeight = ((TableRowView)getParent()).getMaxTopBorderWidth() + (contentHeight + verticalMarginSum);
    int rule = rowHeight.rule;
    // The row rule and shape height are applied only when the parent view belongs to the cell's
    // own row element.
    if (getParent().getElement() == getElement().getParentElement())
    {
      switch (rule)
      {
      case 0: 
        cellHeight = Math.max(cellHeight, rowHeight.height);
        break;
      case 1: 
        cellHeight = rowHeight.height;
        break;
      default: 
        break;
      }
      cellHeight = Math.max(this.mMaxShapeHeight, cellHeight);
    }
    // The result is capped at the page's available height.
    this.mWrappingHeight = Math.min(pageAvailableHeight, cellHeight);
    if (this.mFloatingObjectViewList != null) {
      FormattingUtils.rearrangeFloatingObjectViews(this.mFloatingObjectViewList, getDocument());
    }
    if (this.mFloatingObjectBehindViewList != null) {
      FormattingUtils.rearrangeFloatingObjectViews(this.mFloatingObjectBehindViewList, getDocument());
    }
    return result;
  }
  
  @Override
  public final void paint(CanvasContext context, Rectangle clip, float x, float y)
  {
    float pixelX = Converter.twip2pixel(getX() + x);
    float pixelY = Converter.twip2pixel(getY() + y);
    float pixelWidth = Converter.twip2pixel(getWidth());
    float pixelHeight = Converter.twip2pixel(getHeight());
    // Floating objects are skipped entirely in rendering mode 3.
    boolean paintFloating = context.renderingMode != 3;
    if ((paintFloating) && (this.mFloatingObjectBehindViewList != null)) {
      paintFloatingObjectView(context, clip, this.mFloatingObjectBehindViewList, x, y);
    }
    if (this.mShade != null) {
      // The shade bounds are rounded to whole pixels, while the clip below truncates.
      this.mCachedShade = ShadePainter.shade(context, new Rectangle(Math.round(pixelX), Math.round(pixelY), Math.round(pixelWidth), Math.round(pixelHeight)), this.mShade, true, this.mCachedShade);
    }
    // Children are painted only if there are any and pushClip accepts the cell rectangle, and
    // popClip is called only in that case so the clip stack stays balanced.
    if ((this.mN > 0) && (context.pushClip((int)pixelX, (int)pixelY, (int)pixelWidth, (int)pixelHeight)))
    {
      super.paint(context, clip, x, y);
      context.popClip();
    }
    if ((paintFloating) && (this.mFloatingObjectViewList != null)) {
      paintFloatingObjectView(context, clip, this.mFloatingObjectViewList, x, y);
    }
    // Both diagonal borders are read again at paint time and passed as they are, including any
    // that is null.
    if (this.mHasDiagonal)
    {
      Border diagonalBorder = TableCellPropertiesResolver.getTableCellBorder(getElement(), 6);
      Border otherDiagonalBorder = TableCellPropertiesResolver.getTableCellBorder(getElement(), 7);
      Rectangle bounds = new Rectangle(Math.round(pixelX), Math.round(pixelY), Math.round(pixelWidth), Math.round(pixelHeight));
      BordersPainter.paintDiagonal(context, 6, diagonalBorder, bounds);
      BordersPainter.paintDiagonal(context, 7, otherDiagonalBorder, bounds);
    }
  }
  
  @Override
  public final void updateFloatingObjectWrappingArea()
  {
    this.mFloatingObjectWrappingArea = getFloatingObjectWrappingArea(true);
  }
  
  @Override
  public final Range viewToModel(float x, float y, float pointX, float pointY)
  {
    // Front floating views are tested first. Because the loop does not stop at a hit, the last
    // matching view in the list wins. Cell content is tried next and behind views last.
    Range range = null;
    if (this.mFloatingObjectViewList != null)
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectViewList)
      {
        if (floatingObjectView != null)
        {
          float viewX = getX() + (floatingObjectView.getX() + x);
          float viewY = getY() + (floatingObjectView.getY() + y);
          float width = floatingObjectView.getWidth();
          float height = floatingObjectView.getHeight();
          if ((AbstractCompositeView.Axis.topToBottom.isVertical()) && (viewY <= pointY) && (viewY + height > pointY) && (viewX <= pointX) && (viewX + width > pointX)) {
            range = floatingObjectView.viewToModel(getX() + x, getY() + y, pointX, pointY);
          }
        }
      }
    }
    if (range == null) {
      range = super.viewToModel(x, y, pointX, pointY);
    }
    if ((range == null) && (this.mFloatingObjectBehindViewList != null))
    {
      for (FloatingObjectView floatingObjectView : this.mFloatingObjectBehindViewList)
      {
        if (floatingObjectView != null)
        {
          float viewX = getX() + (floatingObjectView.getX() + x);
          float viewY = getY() + (floatingObjectView.getY() + y);
          float width = floatingObjectView.getWidth();
          float height = floatingObjectView.getHeight();
          if ((AbstractCompositeView.Axis.topToBottom.isVertical()) && (viewY <= pointY) && (viewY + height > pointY) && (viewX <= pointX) && (viewX + width > pointX)) {
            range = floatingObjectView.viewToModel(getX() + x, getY() + y, pointX, pointY);
          }
        }
      }
    }
    return range;
  }
}
