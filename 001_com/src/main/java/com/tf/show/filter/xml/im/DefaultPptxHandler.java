package com.tf.show.filter.xml.im;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.openxml.NSHandler;
import com.tf.common.util.TFSystemInfo;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.filter.xlsx.chart.DrawingMLChartHandler;
import com.tf.drawing.Format;
import com.tf.drawing.openxml.vml.im.VMLHandler;
import com.tf.show.filter.drawingml.im.NewDrawingMLHandler;
import com.seltatec.io.DocumentSession;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is the default XML handler for Powerpoint.
 * 
 */
public class DefaultPptxHandler extends DefaultHandler {

    /** PresentationML 핸들러 */
    PresentationMLHandler presentationMLHandler;
    /** DrawingML 핸들러 */
    private NewDrawingMLHandler drawingMLHandler;
    /** VML 핸들러 */
    private VMLHandler vMLHandler;
    /** pptx 파일을 읽는 핸들러 */
    PptxHandler pptxHandler;
    /** 마지막으로 선택된 tag handler */
    NSHandler lastHandler;

    /** 스캔하지 않을 tag name list */
    ArrayList<String> skipList = new ArrayList<String>();
    /** 하위 tag들을 스캔하지 않기 위한 tag list */
    ArrayList<String> skipChildList = new ArrayList<String>();

    /** PresentationML 핸들러가 처리할 DrawingML tag 목록 */
    ArrayList<String> pptxDrawingList = new ArrayList<String>();
    
    /**
     * This stack mirrors the open elements. The children of skipChildList tags are never pushed,
     * so they never need a matching pop.
     */
    Stack<String> tagStack = new Stack<String>();
    private NSHandler chartHander;

    public DefaultPptxHandler(PptxHandler pptStreamReader) {
        this.pptxHandler = pptStreamReader;

        // The lock tags are tracked on the stack but never passed to any handler.
        skipList.add("picLocks");
        skipList.add("spLocks");
        skipList.add("grpSpLocks");
        skipList.add("graphicFrameLocks");
        skipList.add("cxnSpLocks");
        
        // Everything inside oleObj is ignored, both on start and on end.
        skipChildList.add("oleObj");
        
        // These DrawingML-namespace tags are sent to the PresentationML handler instead of the
        // DrawingML handler; see getHandler.
        pptxDrawingList.add("graphic");
        pptxDrawingList.add("graphicData");

        
        pptxDrawingList.add("tbl");
        pptxDrawingList.add("tblGrid");
        pptxDrawingList.add("gridCol");
        pptxDrawingList.add("tblCol");
        pptxDrawingList.add("tblPr");
        pptxDrawingList.add("tableStyleId");
        pptxDrawingList.add("tr");
        pptxDrawingList.add("tc");
        pptxDrawingList.add("tcPr");

        pptxDrawingList.add("masterClrMapping");
        pptxDrawingList.add("overrideClrMapping");
        
        pptxDrawingList.add("txBody");
        
        // group에서 사용되는 tag들
        pptxDrawingList.add("grpFill");
        
        // videoFile, audioFile, wavAudioFile
        pptxDrawingList.add("videoFile");
        pptxDrawingList.add("audioFile");
        pptxDrawingList.add("wavAudioFile");
        pptxDrawingList.add("relIds");
        
        // diagram layout 구성에서 사용되는 태그들
        pptxDrawingList.add("layoutDef");
    }

    /**
     * Closes the handler.
     * 사용한 자원들을 해제 한다.
     */
    public void close() {
        pptxHandler = null;
        
        if (presentationMLHandler != null) {
            presentationMLHandler.close();
            presentationMLHandler = null;
        }
        
        if (drawingMLHandler != null) {
            drawingMLHandler.drawingMLContext = null;
            drawingMLHandler.tagActionList.clear();
            drawingMLHandler = null;
        }
    }

    /**
     * <p>
     * 요소가 시작될 때 호출된다.
     * </p>
     *
     * @param  uri 요소의 Namespace URI
     * @param  localName 로컬명
     * @param  qName qualified Name
     * @param  attrs 요소의 속성
     */
    public void startElement(String uri, String localName, String qName,
                             Attributes attrs) throws SAXException {
        // 부모 Tag가 자식 tag들을 스캔하지 않는 tag인지 검사한다.
        if (tagStack.size() > 0 && skipChildList.contains(tagStack.peek())) {
            return;
        } 
        tagStack.push(localName);

        if (!skipList.contains(localName)) {
            NSHandler tagHandler = getHandler(uri, localName);
            // This is set even when it is null, so characters() goes only to the handler of the
            // most recent start tag.
            lastHandler = tagHandler;
            
            if (tagHandler != null) {
                // tagContext에 tagName을 추가한다.
                pptxHandler.getTagContext().add(localName);
                
                tagHandler.start(uri, localName, attrs);
            }
        }
    }

    /**
     * Notifies the end of a tag's body.
     * 
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // 부모 Tag가 자식 tag들을 스캔하지 않는 tag인지 검사한다. 그리고 종료 tag이름이 부모 tag와 같은지 검사한다.
        if (tagStack.size() > 0 && skipChildList.contains(tagStack.peek())) {
            // A nested element with the same name as the skip tag would pop the skip tag too
            // early.
            if (!localName.equals(tagStack.peek())) {
                return;
            }
        }
        
        // 현재 tag의 stack 정보를 삭제한다.
        tagStack.pop();
        
        if (!skipList.contains(localName)) {
            NSHandler tagHandler = getHandler(uri, localName);
            
            if (tagHandler != null) {
                // The handler runs before the tag context pop, so it still sees its own tag on the
                // context.
                tagHandler.end(uri, localName);
                pptxHandler.getTagContext().pop(); // tagContext에 tagName을 삭제한다.
            }
        }
    }

    /**
     * <p>
     * 요소 안의 텍스트를 검색할 때 호출된다.
     * </p>
     *
     * @param  ch 읽어들이는 문자열
     * @param  start 읽기를 시작할 배열의 위치
     * @param  length 읽어들일 문자의 수
     */
    public void characters(char[] ch, int start, int length)
                    throws SAXException {
        if (lastHandler != null) {
            // "a:t" is pushed only for the length of this call, so text handlers see a text
            // context.
            pptxHandler.getTagContext().add("a:t");
            lastHandler.charactersForNsHandler(ch, start, length);
            pptxHandler.getTagContext().pop();
        }
    }

    /**
     * <p>
     * XML 파일을 읽는다.
     * </p>
     *
     * @param  in 읽으려는 파트의 입력 스트림
     * @param  partNameURI 읽으려는 파트의 URI
     */
    public final void parse(InputStream in, URI partNameURI)
                   throws SAXException, IOException {
        SAXParserFactory saxFactory = SAXParserFactory.newInstance();
        saxFactory.setNamespaceAware(true);
        try {
            // 외부 엔티티를 읽지 않도록 한다.
            saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException | SAXException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        SAXParser parser;

        try {
            BufferedInputStream stream = new BufferedInputStream(in);
            parser = saxFactory.newSAXParser();

            // Table styles and notes slides use their own readers, and they do not push the part
            // onto the parts stack.
            if (partNameURI.toString().indexOf("tableStyles.xml") >= 0) {
                TableStyleReader tableStyleReader = new TableStyleReader(getPresentationMLHandler());
                parser.parse(stream, tableStyleReader);
            } else if (partNameURI.toString().contains("notesSlide")) {
                NotesSlideReader notesReader = new NotesSlideReader(getPresentationMLHandler());
                parser.parse(stream, notesReader);
            } else {
                // The part URI stays on the parts stack during parsing, so handlers can resolve
                // against it. If parse throws, the pop is skipped.
                pptxHandler.getParts().push(partNameURI);
                parser.parse(stream, this);
                
                if(!pptxHandler.getParts().isEmpty()) {
                    pptxHandler.getParts().pop();
                }
            }

            // The stream is closed only on success. It also closes the caller's stream.
            stream.close();
        } catch (ParserConfigurationException exception) {
            TFLog.warn(TFLog.Category.SHOW, exception.getMessage(), exception);
        }
    }

    /**
     * 현재 tag를 여러개의 tag핸들러를 가지고 있는 PptxHander를 선택 하는 메소드이다.
     * 즉 PptxHander에서 event정보를 보내주면 DefaultPowerHandler에서 namespace와 tag를 체크해서 해당하는 핸들러에 전달하는 것이다.
     * 
     * @return NSHandler 현재 tag를 다루어야할 tag 핸들러 객체
     */
    private NSHandler getHandler(String uri, String localName) {
        boolean isDgmNs = (uri.equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")
                || uri.equals("http://schemas.microsoft.com/office/drawing/2008/diagram"));
        NSHandler handler = null;

        // While diagram data, layout or color is being built, only the listed tags reach the
        // PresentationML handler. All other DrawingML and diagram tags get null and are dropped.
        if ((isDgmNs) || uri.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
            if (getPresentationMLHandler().isMakeData()) {
                if (localName.equals("prSet") || localName.equals("pt")) {
                    handler = getPresentationMLHandler(); 
                }
                return handler;
            } else if (getPresentationMLHandler().isMakeLayout()) {
                if (localName.equals("layoutNode") || localName.equals("shape") || localName.equals("layoutDef")) {
                    handler = getPresentationMLHandler(); 
                }
                return handler;
            } else if (getPresentationMLHandler().isMakeColor()) {
                if (localName.equals("styleLbl") || localName.equals("txFillClrLst") || localName.equals("schemeClr")) {
                    handler = getPresentationMLHandler(); 
                }
                return handler;
            }
        }

        if (uri.equals("http://schemas.openxmlformats.org/presentationml/2006/main") || isDgmNs
                || uri.equals("http://schemas.openxmlformats.org/markup-compatibility/2006")
                || uri.equals("http://schemas.haansoft.com/office/presentation/8.0")) {
            // These shape property and style tags use the DrawingML handler even when they come in
            // PresentationML or diagram namespaces.
            if (localName.equals("defaultTextStyle") || localName.equals("titleStyle") || localName.equals("otherStyle")
            	|| localName.equals("bodyStyle") || localName.equals("spPr") || localName.equals("style")
            	|| localName.equals("blipFill") || localName.equals("xfrm") || localName.equals("bgRef")
            	|| localName.equals("txXfrm")) {
                handler = getDrawingMLHandler();
            } else {
                handler = getPresentationMLHandler(); 
            }
        } else if(uri.equals("http://schemas.openxmlformats.org/drawingml/2006/main")){
            // Plain DrawingML goes to the DrawingML handler unless a table is being built outside
            // text, or unless table color is being built; listed tags always go to PresentationML.
            if (!pptxDrawingList.contains(localName) && (!getPresentationMLHandler().isTableMaking() || getPresentationMLHandler().isInMakeText())) {
                handler = getDrawingMLHandler();
            } else if(!pptxDrawingList.contains(localName) && getPresentationMLHandler().isStartMakeTableColor()) {
                handler = getDrawingMLHandler();
            } else {
                handler = getPresentationMLHandler();
            }
        } else if (uri.equals("urn:schemas-microsoft-com:vml") || uri.equals("urn:schemas-microsoft-com:office:powerpoint")) {
            // One VML handler is shared for the whole parse, and it sees the same tagStack.
            if (vMLHandler == null) {
                vMLHandler = new VMLHandler(getPresentationMLHandler(), tagStack);
            }
            handler = vMLHandler;
        } else if (uri.equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
            /*
             * 안드로이드의 경우 cvcalc 차트 핸들러를 한 번만 생성해서 사용하며,
             * 현재 도형을 CVHostControlShape로 바꾼 후 차트를 읽는다.
             * 그 외의 경우 drawing 패키지의 차트 핸들러를 사용한다.
             */
            if (TFSystemInfo.isAndroidSystem()) {
                if (chartHander == null) {
                    // The Android chart handler is made once. For every chart-namespace tag, the
                    // current shape is replaced with a CVHostControlShape copy.
                    DocumentSession documentSession = DocumentContext.getDocumentSessionFrom(pptxHandler.getShowDoc());
                    chartHander = new DrawingMLChartHandler(pptxHandler.getZipFile(), documentSession);
                }
                CVHostControlShape newShape = new CVHostControlShape();
                // This uses the presentationMLHandler field directly, so it must already be set.
                // It is, because routing to the chart namespace happens after a PresentationML
                // tag.
                newShape.putAllFrom((Format)presentationMLHandler.getCurrentShape());
                presentationMLHandler.changeCurrentShape(newShape);
                
                ((DrawingMLChartHandler)chartHander).currentChartShape = newShape;
                ((DrawingMLChartHandler)chartHander).currentStreamRels = pptxHandler.getCurrentStreamRelationships();
                ((DrawingMLChartHandler)chartHander).currentTheme = pptxHandler.getShowDoc().getTheme(presentationMLHandler.getCurrentSlide().getThemeKey());
                
                handler = chartHander;
            } else {
                if (chartHander == null) {
                    DocumentSession documentSession = DocumentContext.getDocumentSessionFrom(pptxHandler.getShowDoc());
                    chartHander = new com.tf.drawing.openxml.drawingml.im.chart.DrawingMLChartHandler(pptxHandler.getZipFile(), getPresentationMLHandler(), documentSession);
                }
                ((com.tf.drawing.openxml.drawingml.im.chart.DrawingMLChartHandler)chartHander).currentStreamRels = pptxHandler.getCurrentStreamRelationships();
                ((com.tf.drawing.openxml.drawingml.im.chart.DrawingMLChartHandler)chartHander).currentTheme = pptxHandler.getShowDoc().getTheme(getPresentationMLHandler().getCurrentSlide().getThemeKey());
                
                handler = chartHander;
            }
        }
        
        return handler; 
    }
    
    /**
     * 현재 tag가 tag stack에 있는지 아닌지를 반환하는 메소드이다.
     * 
     * @param name - tag 이름
     * @return boolean
     */
    public final boolean isTagHanding(String name) {
        // This searches the whole open-element stack, not only the top.
        return tagStack.contains(name);
    }

    /**
     * PresentationMLHandler 객체를 반환하는 메소드
     * PresentationMLHandler는 대부분의 tag를 제어하는 클래스이다.
     * 
     * @return PresentationMLHandler 
     */
    public PresentationMLHandler getPresentationMLHandler() {
        if (presentationMLHandler == null) {
            // This is created lazily and reused until close().
            presentationMLHandler = new PresentationMLHandler(this.pptxHandler);
        }
        return presentationMLHandler;
    }

    /**
     * DrawingMLHandler 객체를 반환하는 메소드
     * 
     * @return DrawingMLHandler 
     */
    private NewDrawingMLHandler getDrawingMLHandler() {
        if (drawingMLHandler == null) {
            drawingMLHandler = new NewDrawingMLHandler(getPresentationMLHandler());
        }
        return drawingMLHandler;
    }

}
