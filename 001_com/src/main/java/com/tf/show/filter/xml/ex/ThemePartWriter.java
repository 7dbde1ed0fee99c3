/*
 * Serializes the DrawingML theme of a slide into a new theme part of the package and links that
 * part from the slide's relationships. writeTheme builds the whole a:theme XML in memory and hands
 * the bytes to the package writer. It then calls writeRelationship to emit a relationships part
 * for the images the theme uses. Both methods name their parts from the shared themeNo counter, so
 * a call's theme part and its relationships part carry the same number.
 */
package com.tf.show.filter.xml.ex;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.exceptions.DuplicatedPartException;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingMLThemeUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.io.xml.XMLStreamWriterFactory;
import com.tf.show.doc.Slide;
import com.tf.show.filter.xml.ex.relation.PartRelationships;
import com.tf.show.filter.xml.ex.relation.URISet;
import com.tf.show.filter.xml.im.PptxConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * ThemePart 를 저장한다.
 */
public class ThemePartWriter {
    /**
     * Number of the next theme part; it starts at 1 and grows by one per writeTheme call, giving
     * theme1, theme2 and so on.
     */
    protected int themeNo = 1;
    protected ShowPackageWriter packageWriter;
    
    public ThemePartWriter(ShowPackageWriter packageWriter){
        this.packageWriter = packageWriter;
    }
    
    /**
     * 테마를 저장한다.
     * 
     * @param slide  테마를 작성할 슬라이드
     * @param slidePartRelation  슬라이드의 파트 관계 정보
     * @throws IOException 입출력 작업시 발생되는 예외
     * @throws DuplicatedPartException  파트에 URI가 이미 있을 경우
     * @throws DuplicatedRelationshipIdException  관계Id가 존재하는 경우 
     */
    public void writeTheme(Slide slide, PartRelationships slidePartRelation)
            throws IOException, DuplicatedPartException, DuplicatedRelationshipIdException {
        // The document keeps themes by key, so the slide's theme key selects which theme is
        // written; the cast requires it to be a DrawingML theme.
        IDrawingMLTheme theme = (IDrawingMLTheme)slide.getDocument().getTheme(slide.getThemeKey());

        // The part is built fully in memory because writePart takes the finished bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        SimpleXmlSerializer xmlStreamWriter = XMLStreamWriterFactory.createXMLStreamWriter(baos);
        xmlStreamWriter.writeStartDocument();

        xmlStreamWriter.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        xmlStreamWriter.writeNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        xmlStreamWriter.writeStartElement("a:theme");
        if(theme.getName() != null){
            xmlStreamWriter.writeAttribute("name", theme.getName());
        }
        
         // themeElements
        PptXWriterUtil.writeThemeElements(xmlStreamWriter, theme);
        
        // objectDefaults
        PptXWriterUtil.writeObjectDefaults(xmlStreamWriter);
        
        // extraClrSchemeLst
        PptXWriterUtil.writeExtraClrSchemeLst(xmlStreamWriter, theme);
        
        // theme 태그 종료 
        xmlStreamWriter.writeEndElement();
        // document 종료(파일 끝을 나타낸다.)
        xmlStreamWriter.writeEndDocument();
        // The bytes are taken only after writeEndDocument, so they hold the closed document.
        byte[] themeByte = baos.toByteArray();

        // theme 파일 추가
        URI themePartURI = URISet.getPartURI("ppt/theme", "theme"+ themeNo);
        packageWriter.writePart(themePartURI, themeByte, PptxConstants.CONTENT_THEME);
        // The theme link goes on the caller's slide relationships, with its target made relative
        // to the slide relationships' folder.
        slidePartRelation.addInternalRelationship(PptxConstants.TYPE_THEME, themePartURI);
        
        // theme 관련 이미지 파일 추가 
        writeRelationship(theme,slide.getDocument().getBlipStore());
        
        // This increment comes last because writeRelationship reads themeNo to name this theme's
        // rels part; moving it earlier would file the images under the next theme's number.
        themeNo++;
    }
    
    /*
     * theme와 관련된 이미지 write
     */
    private void writeRelationship(IDrawingMLThemeCore theme, IBlipStore blipStore) throws IOException {
        // Created lazily on the first image found, so a theme with no images, or whose images are
        // all absent from the blip store, writes no relationships part.
        PartRelationships rels = null;
        List<Integer> usedImageIndex = DrawingMLThemeUtil.getUsedImageIndexsByTheme(theme);
        for(int idx : usedImageIndex) {
            TFPicture pic = blipStore.getImage(idx);

            if(pic != null){
                URI imagePartURI = URISet.getMediaPartURI("ppt/media", PptXWriterUtil.getImageFileName(idx, pic.type));
                
                if(rels == null){
                    URI themeRelationURI = URISet.getPartRelationshipsURI("ppt/theme", "theme"+themeNo);
                    rels = new PartRelationships(themeRelationURI);
                }
                
                // A repeated image index gives the same target, and addInternalRelationship then
                // returns the existing id instead of adding a second entry.
                rels.addInternalRelationship(PptxConstants.TYPE_IMAGE, imagePartURI);
            }
        }
        
        if(rels != null){
            packageWriter.writePartRelationship(rels.createRelationships());
        }
    }
}
