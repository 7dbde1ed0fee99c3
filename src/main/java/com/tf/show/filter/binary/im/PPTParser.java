package com.tf.show.filter.binary.im;

import com.seltatec.io.DocumentSession;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.DefaultStyledDocument;
import java.util.List;

public class PPTParser {

    private List<ShowParserListener> parserListeners;
    public Object documentSession;
    private ShowDoc document;
    private DefaultStyledDocument textConverter;
    private Object drawingConverter;
    private Object persistDirectory;

    public PPTParser(PersistDirectory arg0, ShowDoc arg1, DocumentSession arg2) {
        throw new UnsupportedOperationException("PPTParser");
    }

    public void setParserListeners(List<ShowParserListener> list) {
        this.parserListeners = list;
    }

    public void makeDocument() {
        throw new UnsupportedOperationException("makeDocument");
    }

    public void makeMasterList() {
        throw new UnsupportedOperationException("makeMasterList");
    }

    public void makeSlideList() {
        throw new UnsupportedOperationException("makeSlideList");
    }

    public void checkExObjList() {
        throw new UnsupportedOperationException("checkExObjList");
    }

    public ShowDoc getDocument() {
        return document;
    }

    public DefaultStyledDocument getTextConverter() {
        return textConverter;
    }

    public Object getDrawingConverter() {
        return drawingConverter;
    }

    public boolean isLoadedSlideContainer(Master master) {
        throw new UnsupportedOperationException("isLoadedSlideContainer");
    }

    public void parseEmptyMaster(Master master) {
        throw new UnsupportedOperationException("parseEmptyMaster");
    }

    public void parseEmptyLayout(Layout layout) {
        throw new UnsupportedOperationException("parseEmptyLayout");
    }

    public Object getPersistDirectory() {
        return persistDirectory;
    }

    public Layout getLayoutFrom(int index) {
        throw new UnsupportedOperationException("getLayoutFrom");
    }

    public void fireParserEvent(int index, Layout layout, int index2) {
        throw new UnsupportedOperationException("fireParserEvent");
    }
}
