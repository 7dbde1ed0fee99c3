/*
 * Inserts the in-text mark of a footnote. It looks up the footnote story by the referenced id,
 * appends a run of type 11 that carries that story's id to the current paragraph, and records on
 * the footnote story where the mark sits in the paragraph's story. The run is also kept on the
 * handler as refSymbol.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.filter.docx.types.CT_FtnEdnRef;
import com.tf.write.model.FtnEdnStory;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.properties.RunProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class W_footnoteReferenceAction extends RTagAction {

    private final WordprocessingMLHandler wordprocessingMLHandler;

    W_footnoteReferenceAction(WordprocessingMLHandler wordprocessingMLHandler) {
        this.wordprocessingMLHandler = wordprocessingMLHandler;
    }

    @Override
    public final void start(String s, Attributes attributes) throws SAXException {
        int footnoteID = CT_FtnEdnRef.getId(attributes);
        // Expects a footnote story already registered under this id during footnotes parsing,
        // since the result is used directly below.
        FtnEdnStory storyRef = wordprocessingMLHandler.footnoteMapping.get(footnoteID);
        RunProperties runProps;
        if(!wordprocessingMLHandler.runPrStack.isEmpty()) {
            runProps = wordprocessingMLHandler.runPrStack.peek().clone();
        } else {
            runProps = new RunProperties();
        }
        // footnote reference run
        runProps.setRunType(11);
        runProps.setStoryID(((Story) storyRef).id);

        int index;
        // 각주가 몇번째 글자에 삽입되야 하는지 찾기 위한 꼼수
        Story.Element paraElement = wordprocessingMLHandler.paraElementStack.peek();
        Story.LeafElement run = paraElement.getStory().createLeafElement(XML.Tag.w_r, paraElement);
        run.setAttributes(wordprocessingMLHandler.propsPool.addRunProperties(runProps));
        wordprocessingMLHandler.addRun(paraElement, run, IDelimiterSymbols.SPECIAL_STRING);
        // Length is read after the run is added, so it ends just past the mark; a story length of
        // 42 gives tempP0 41 and tempP1 42.
        index = paraElement.getStory().getLength();

        if(CT_FtnEdnRef.isCustomMarkFollowsDefined(attributes)) {
            // Set only when customMarkFollows is present; otherwise suppressRef keeps its earlier
            // value.
            storyRef.suppressRef = CT_FtnEdnRef.getCustomMarkFollows(attributes);
        }
        // 각주가 추가된 위치를 각주에서 참고하기 위해서 각주를 추가한 위치를 각주의 임시 변수에 저장한다.
        // 저장되는 값은 [index - 1, index)
        storyRef.tempP0 = index - 1;
        storyRef.tempP1 = index;
        // 각주의 숫자를 나타내는 문자열.
        wordprocessingMLHandler.refSymbol = run;
    }

}
