package com.tf.common.framework.documentloader;

import com.tf.common.api.IDocument;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.util.List;

/**
 * Per-module hooks that DocumentImporter.importDocument calls in a fixed order.
 */
public interface IDocumentImporter {

    /**
     * DocumentSession 생성 전에 각 모듈별로 파일 경로를 확인하는 메소드.
     * @param filepath
     * @return
     */
    String checkValidateFilePathForCreateDocumentSession(String filepath);

    /**
     * Module 별로 필요한 Listener 를 생성할 경우 이 메소드에서 생성하여 Listener 들을 Load 할 때 각각의 메소드 루프를 돌면서 사용할 수 있음.
     * @return
     */
    List<DocumentImportListener> createDocumentImportListeners();

    /**
     * 각 모듈이 Document 의 타입 - ex> Write, Calc, Show.. 을 선언함.
     * 
     * @return
     */
    int getDefaultFilterType();

    /**
     * Document Open 시 Document 를 생성하는 객체를 Platform 별, Module 별로 구현.
     * 
     * @return
     */
    IDocument createEmptyDocument();

    /**
     * 각각의 Module 에서 ImportHint 객체를 생성하기 위함.
     * @param binary
     *            파일의 내용을 판단하기 위해 전달됨.
     * @param session
     *            Document Open 시 사용되는 여러가지 정보들을 가지고 있기 때문에 전달됨.
     * @param filterType
     *            Document Module 마다 정의된 Filter Type 값
     * @return
     */
    ImportHint getImportHint(RoBinary binary, DocumentSession session, int filterType);

    /**
     * Document Open 시점에 RoBinary 를 읽어서 Filter Type 을 알아낸다.
     * Module 마다 Document 의 Filter Type 을 알아내는 방식은 각각 다를 수 있다.
     * 
     * @param filePath
     * @param binary
     * @param session
     * @return
     */
    int getFilterTypeByRoBinary(String filePath, RoBinary binary, DocumentSession session);

    /**
     * Document Open 시점에 이에 대한 결과 값을 통해서 Module Document Import 를 실행한다.
     * @param document
     * @param path
     * @param binary
     * @param session
     * @param filterType
     * @return
     */
    DocumentImportResult documentImportImpl(IDocument document, String path,
            RoBinary binary, DocumentSession session, int filterType);

    /**
     * Document Open 시점에 이에 대한 결과 값을 통해서 Module Document Import 를 실행한다. (문서를 여는 것이 아닌 새로운 문서를 Open 하는 상황의 경우)
     * @param document
     * @param filterType
     * @return
     */
    DocumentImportResult newDocumentImportImpl(IDocument document, int filterType);

    /**
     * Called only when the import proceeds past cancel checks; the list returned is otherwise
     * unused by the importer.
     */
    List<DocumentImportUpdateListener> createDocumentImportUpdateListeners();
}
