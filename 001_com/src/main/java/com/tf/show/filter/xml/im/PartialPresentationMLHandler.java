/*
 * Presentation handler for partial loading that installs the partial presentation action. When
 * that action ends, makeSlideList parses only the first listed slide and adds every other slide as
 * an empty placeholder that remembers its list position. makeSlide reuses a slide already in the
 * document with the current id instead of adding a duplicate. close does nothing, so the handler
 * stays usable for later parsing.
 */
package com.tf.show.filter.xml.im;

import com.tf.common.imageutil.TFPicture;
import com.tf.show.common.StorageHandlerFactory;
import com.tf.show.doc.Slide;

import java.net.URI;
import java.net.URISyntaxException;

public final class PartialPresentationMLHandler extends PresentationMLHandler {

  public PartialPresentationMLHandler(PptxHandler pptxHandler) {
    super(pptxHandler);
  }
  
  final void initTagActions() {
    super.initTagActions();
    
    // presentation 태그는 PartialPresentationAction으로 처리한다.
    tagActionList.put("presentation", new PartialPresentationAction(this));
  }

  final void makeSlide() {
    //Existed already. don't have to add again
    Slide slide = pptxHandler.getShowDoc().findSlide(super.currentSlideId);
    if (slide != null)
      currentSlide = slide;
    else {
      currentSlide = new Slide(pptxHandler.getShowDoc());
      currentSlide.setSlideId(super.currentSlideId);
      pptxHandler.getShowDoc().addSlide(currentSlide);
    }
    
    // Counted whether the slide was reused or newly created.
    ++super.makedSlideIndex;
  }

  /**
   * Slide를 일괄적으로 파싱한다.
   */
  public final boolean makeSlideList() {
    boolean rtn = false;

    // 메모리 전용이 아니면 slide 수만큼 storage를 사용한다.
    if (!StorageHandlerFactory.isOnlyMemory()) {
      // When not memory-only, storage is sized to the slide count; for example, five listed slides
      // request five.
      StorageHandlerFactory.setUseStorage(super.slideIdList.size());
    }

    try {
      // 첫번째 slide만 parse하고 나머지는 빈 slide로 추가한다.
      for (int i = 0; i < super.slideIdList.size(); i++) {
        String slideId = super.slideIdList.get(i);

        super.currentSlideId = Integer.valueOf(slideId);
        String slideRid = super.slideRidList.get(slideId);

        if (i == 0) {
          // SlideList에 등록되어 있는 첫번째 slide만 실제로 parse
          super.pptxHandler.parsePart(slideRid, PptxConstants.TYPE_SLIDE, PptxConstants.CONTENT_SLIDE);

          // Looks up the parsed slide at document index 0; if none exists, its flags are left
          // unset.
          Slide slide = super.pptxHandler.getShowDoc().getSlide(i);
          if (slide != null) {
            slide.setEmpty(false);

            // 원래위치 저장
            slide.sourceIndex = i;
          }

        } else {
          Slide slide = new Slide(super.pptxHandler.getShowDoc());
          slide.setSlideId(Integer.parseInt(slideId));
          super.pptxHandler.getShowDoc().addSlide(slide);

          slide.setEmpty(true);

          // 원래위치 저장
          slide.sourceIndex = i;
        }
      }
    } catch (OutOfMemoryError error) {
      error.printStackTrace();
      return rtn;
    }

    rtn = true;
    return rtn;
  }

  public final void makeExtraMasterList() {
    try {
      super.pptxHandler.getParts().push(new URI("ppt/presentation.xml"));
      
      super.makeExtraMasterList();
      
      // The pushed entry is popped only if the stack still holds entries after the inherited call.
      if (!super.pptxHandler.getParts().isEmpty()) {
        super.pptxHandler.getParts().pop();
      }
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
  }
  
  public final void close() {
    // Lazy하게 data를 처리하기 땜시 석세스할때 close하면 안됨..
  }
  
  public final void addImage(TFPicture image) {
    super.addImage(image);
    
    // Chart images record the id of the slide being parsed, so currentSlide must be set before
    // such an image arrives.
    if (image.chartImage) {
      image.chartSlideID = super.currentSlide.getSlideId();
    }
  }

}
