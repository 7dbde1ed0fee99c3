package com.tf.show.doc;

import com.tf.common.framework.context.UnSupportedDataSet;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.drawing.util.IntegerIdentityMap;
import com.tf.show.common.image.IImageHandler;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.Style;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class ShowDoc {

    private TableStyleList tableStyleList;
    private IImageHandler blipStore;
    private FontCollection fontList;
    private ShowHeaderFooter slideHeaderFooter;
    private UnSupportedDataSet importInfo;
    private int themeCount;
    private Object layoutList;
    private IImageHandler imageBulletContainer;
    private ArrayList<Master> masterList;
    private URI themeKey;
    private boolean omitTitlePlace;
    private IntegerIdentityMap soundCollection;
    private Object changeMgr;
    private ShowDocumentProperties documentProperties;
    private int slideCount;
    private ArrayList<Slide> slideList;
    private MutableAttributeSet defaultSpecInfoStyle;
    private Master defaultMaster;
    private List<Integer> customShowIDList;
    private MutableAttributeSet defaultCharacterStyle;
    private MutableAttributeSet defaultParagraphStyle;
    private IShape defaultProperties;
    private MContainer slideViewInfo;
    private SlideShowSettings slideShowSettings;
    private MContainer noteHeaderFooter;
    private MContainer noteMaster;
    private DrawingIDMap drawingIDMap;
    private int masterCount;
    private MContainer handout;
    private IntegerIdentityMap externalObjectMap;
    private Object handoutView;
    private int customShowCount;
    private boolean notes;
    private Object type;
    private Layout defaultLayout;
    private int editingTime;
    private Object themeList;

    public TableStyleList getTableStyleList() {
        return tableStyleList;
    }

    public IDrawingMLThemeCore getTheme(URI uRI) {
        throw new UnsupportedOperationException("getTheme");
    }

    public IImageHandler getBlipStore() {
        return blipStore;
    }

    public void setFontList(FontCollection fontCollection) {
        this.fontList = fontCollection;
    }

    public void setSlideHeaderFooter(ShowHeaderFooter showHeaderFooter) {
        this.slideHeaderFooter = showHeaderFooter;
    }

    public UnSupportedDataSet getImportInfo() {
        return importInfo;
    }

    public int getThemeCount() {
        return themeCount;
    }

    public void addSlide(Master master) {
        throw new UnsupportedOperationException("addSlide");
    }

    public Object getLayoutList() {
        return layoutList;
    }

    public IImageHandler getImageBulletContainer() {
        return imageBulletContainer;
    }

    public Master getMaster(Layout layout) {
        throw new UnsupportedOperationException("getMaster");
    }

    public void addTheme(URI uRI, IDrawingMLThemeCore iDrawingMLThemeCore) {
        throw new UnsupportedOperationException("addTheme");
    }

    public ArrayList<Master> getMasterList() {
        return masterList;
    }

    public Layout getLayout(Slide slide) {
        throw new UnsupportedOperationException("getLayout");
    }

    public FontCollection getFontList() {
        return fontList;
    }

    public Layout findLayout(Integer integer) {
        throw new UnsupportedOperationException("findLayout");
    }

    public Integer addExternalObject(ExternalObject externalObject) {
        throw new UnsupportedOperationException("addExternalObject");
    }

    public void setThemeKey(URI uRI) {
        this.themeKey = uRI;
    }

    public void getPageSet() {
        throw new UnsupportedOperationException("getPageSet");
    }

    public void setOmitTitlePlace(boolean flag) {
        this.omitTitlePlace = flag;
    }

    public Slide findSlide(int index) {
        throw new UnsupportedOperationException("findSlide");
    }

    public Slide getSlide(int index) {
        throw new UnsupportedOperationException("getSlide");
    }

    public IntegerIdentityMap getSoundCollection() {
        return soundCollection;
    }

    public ExternalObject getExternalObject(Integer integer) {
        throw new UnsupportedOperationException("getExternalObject");
    }

    public Object getChangeMgr() {
        return changeMgr;
    }

    public ShowDocumentProperties getDocumentProperties() {
        return documentProperties;
    }

    public int getSlideCount() {
        return slideCount;
    }

    public ArrayList<Slide> getSlideList() {
        return slideList;
    }

    public boolean getOmitTitlePlace() {
        return omitTitlePlace;
    }

    public MutableAttributeSet getDefaultSpecInfoStyle() {
        return defaultSpecInfoStyle;
    }

    public Master getDefaultMaster() {
        return defaultMaster;
    }

    public Style getMasterTextStyle(int index) {
        throw new UnsupportedOperationException("getMasterTextStyle");
    }

    public List<Integer> getCustomShowIDList() {
        return customShowIDList;
    }

    public CustomShow getCustomShow(Integer integer) {
        throw new UnsupportedOperationException("getCustomShow");
    }

    public int getFontIndex(String text) {
        throw new UnsupportedOperationException("getFontIndex");
    }

    public int addFontName(String text) {
        throw new UnsupportedOperationException("addFontName");
    }

    public void addCustomShow(CustomShow customShow) {
        throw new UnsupportedOperationException("addCustomShow");
    }

    public void addExternalObject(Integer integer, ExternalHyperlinkObject externalHyperlinkObject) {
        throw new UnsupportedOperationException("addExternalObject");
    }

    public void setDefaultCharacterStyle(MutableAttributeSet mutableAttributeSet) {
        this.defaultCharacterStyle = mutableAttributeSet;
    }

    public void setDefaultParagraphStyle(MutableAttributeSet mutableAttributeSet) {
        this.defaultParagraphStyle = mutableAttributeSet;
    }

    public void setDefaultSpecInfoStyle(SimpleAttributeSet simpleAttributeSet) {
        this.defaultSpecInfoStyle = (MutableAttributeSet) simpleAttributeSet;
    }

    public IShape getDefaultProperties() {
        return defaultProperties;
    }

    public void setSlideViewInfo(MContainer mContainer) {
        this.slideViewInfo = mContainer;
    }

    public void addHandoutView(MContainer mContainer) {
        throw new UnsupportedOperationException("addHandoutView");
    }

    public SlideShowSettings getSlideShowSettings() {
        return slideShowSettings;
    }

    public void setNoteHeaderFooter(MContainer mContainer) {
        this.noteHeaderFooter = mContainer;
    }

    public void setNoteMaster(MContainer mContainer) {
        this.noteMaster = mContainer;
    }

    public void addHandout(MContainer mContainer) {
        throw new UnsupportedOperationException("addHandout");
    }

    public ArrayList<Integer> getLayoutIdList(Master master) {
        throw new UnsupportedOperationException("getLayoutIdList");
    }

    public void insertSlide(Layout layout, int index) {
        throw new UnsupportedOperationException("insertSlide");
    }

    public Layout getTitleLayout(Master master) {
        throw new UnsupportedOperationException("getTitleLayout");
    }

    public DrawingIDMap getDrawingIDMap() {
        return drawingIDMap;
    }

    public int getMasterCount() {
        return masterCount;
    }

    public MContainer getNoteMaster() {
        return noteMaster;
    }

    public MContainer getHandout() {
        return handout;
    }

    public IntegerIdentityMap getExternalObjectMap() {
        return externalObjectMap;
    }

    public MutableAttributeSet getDefaultCharacterStyle() {
        return defaultCharacterStyle;
    }

    public MContainer getSlideViewInfo() {
        return slideViewInfo;
    }

    public Object getHandoutView() {
        return handoutView;
    }

    public MContainer getNoteHeaderFooter() {
        return noteHeaderFooter;
    }

    public MutableAttributeSet getDefaultParagraphStyle() {
        return defaultParagraphStyle;
    }

    public int getCustomShowCount() {
        return customShowCount;
    }

    public boolean isNotes() {
        return notes;
    }

    public void dispose() {
        throw new UnsupportedOperationException("dispose");
    }

    public void setDocumentProperties(ShowDocumentProperties showDocumentProperties) {
        this.documentProperties = showDocumentProperties;
    }

    public Object getType() {
        return type;
    }

    public void moveSlide(Slide slide, int index) {
        throw new UnsupportedOperationException("moveSlide");
    }

    public Layout getDefaultLayout(Master master) {
        throw new UnsupportedOperationException("getDefaultLayout");
    }

    public Layout getDefaultLayout() {
        return defaultLayout;
    }

    public void removeSlide(Slide slide) {
        throw new UnsupportedOperationException("removeSlide");
    }

    public int getEditingTime() {
        return editingTime;
    }

    public void setTimeAsCurrentTime() {
        throw new UnsupportedOperationException("setTimeAsCurrentTime");
    }

    public Slide getParent(Slide slide) {
        throw new UnsupportedOperationException("getParent");
    }

    public Object getThemeList() {
        return themeList;
    }

    public Object getThemeKey() {
        return themeKey;
    }
}
