/*
 * Collects the relationships of one part and turns them into a CT_Relationships for the package.
 * Internal targets are rewritten as paths relative to the folder that owns the relationships part.
 * Each distinct triple of type, target and mode gets an id of the form rIdN, numbered from 1
 * without gaps.
 */
package com.tf.show.filter.xml.ex.relation;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_TargetMode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 파트안에서 관계 관련 정보를 얻어오는 메소드 모아둠. 
 * 관계 정보를 추가되는 상대경로를 추가한다.
 */
public final class PartRelationships{
    private final List<CT_Relationship> list = new ArrayList<CT_Relationship>();
    /**
     * Count of relationships added so far; the next new id is rId(lastID + 1).
     */
    private int lastID = 0;
    
    private final URI uri;
    /**
     * Path segments of the owning part's folder, used as the base for relative internal targets.
     */
    private final String[] working;
    
    public PartRelationships(URI uri) {
        this.uri = uri;
        String path = this.uri.getPath();
        // The path must contain _rels, or substring throws; for a/b/_rels/x.xml.rels the kept
        // prefix a/b/ splits to [a, b], since split drops the trailing empty segment.
        path = path.substring(0, path.lastIndexOf("_rels"));
        working = path.split("/");
    }
    
    /** 
     *  관계정보를 작성한다.
     *  
     * @return CT_Relationships
     */
    public final CT_Relationships createRelationships(){
        CT_Relationships rels = new CT_Relationships(uri);
        for (CT_Relationship relation : list) {
            try {
                rels.add(relation);
            } catch (DuplicatedRelationshipIdException e) {
                // An entry the collection refuses is logged and skipped, so the remaining
                // relationships are still returned.
                TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
            }
        }
        return rels;
    }
    /**
     * 지정한 URI를 상대 경로로 표현 후 관계 정보를 추가한다.
     * 
     * @param type URI
     * @param targetUri URI
     * @return  관계 ID
     */
    public final String addInternalRelationship(URI type, URI targetUri){
        String[] target = targetUri.getPath().split("/");
        int i = 0;
        // i ends as the count of leading segments shared with working; the loop stops at the first
        // mismatch or when target runs out of segments.
        for (int len = working.length; i < len; i++) {
            if(working.length > i && target.length > i){
                if(working[i].equals(target[i])){
                    continue;
                }
            }
            break;
        }

        StringBuilder sb = new StringBuilder();
        
        // Example: working [ppt, slides] and target ppt/media/a.png share one segment, so one ../
        // climbs out of slides and media/a.png follows, giving ../media/a.png.
        for (int j = working.length; j > i; j--) {
            sb.append("../");
        }
        int tlen = target.length;
        for (int j = i ; j < tlen; j++) {
            sb.append(target[j]);
            
            if(j < tlen -1){
                sb.append("/");
            }
        }
        
        String path = sb.toString();
        URI uri = createURI(path);
        return addRelationship(type, uri, ST_TargetMode.Internal);
    }
    /**
     * 지정한 URI를 문자열로 변경후 관계 정보를 추가한다.
     * 
     * @param type URI
     * @param targetUri String
     * @return  관계 ID
     */
    public final String addExternalRelationship(URI type, String targetUri){
        URI uri = createURI(targetUri);
        return addExternalRelationship(type, uri);
    }
    /**
     * 외부 파트에 대한 관계 정보를 추가한다.
     * 
     * @param type URI
     * @param uri URI
     * @return  관계 ID
     */
    public final String addExternalRelationship(URI type, URI uri){
        ST_TargetMode targetMode = ST_TargetMode.External;
        return addRelationship(type, uri, targetMode);
    }

    /**
     * 관계 정보를 추가한다.
     * 
     * @param type URI
     * @param targetUri URI
     * @param targetMode ST_TargetMode
     * @return  관계 ID
     */
    public final String addRelationship(URI type, URI targetUri, ST_TargetMode targetMode){
        // The id is only a candidate; it is used, and lastID advanced, only when no equal
        // relationship exists, so a duplicate reuses the earlier id.
        String id = "rId" + (lastID + 1);
        CT_Relationship rlet = new CT_Relationship(id, type, targetUri, targetMode);
        String existing = getID(rlet);
        if(existing == null){
            list.add(rlet);
            lastID++;
            return id;
        } else {
            return existing;
        }
    }
    
    private String getID(CT_Relationship rel){
        for (CT_Relationship relation : list) {
            // The comparison handles null, so a null target from a failed createURI still matches
            // another null target.
            if((relation.type == null ? rel.type == null : relation.type.equals(rel.type))
                    && (relation.target == null ? rel.target == null : relation.target.equals(rel.target))            
                    && (relation.targetMode == null ? rel.targetMode == null : relation.targetMode.equals(rel.targetMode))            
                    ){
                return relation.id;
            }
        }
        return null;
    }
    
    private static URI createURI(String uri) {
        URI u = null;
        try {
            // Backslashes become forward slashes before parsing; a string that still fails to
            // parse is logged and yields null.
            String uriString = uri.replaceAll("\\\\","/");
            u = new URI(uriString);
        } catch (URISyntaxException e) {
            TFLog.warn(TFLog.Category.SHOW, e.getMessage(), e);
        }
        return u;
    }
}
