package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.common.openxml.exceptions.DuplicatedRelationshipIdException;
import com.tf.common.openxml.exceptions.InvalidContentTypeException;
import com.tf.common.openxml.types.CT_ContentType;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.openxml.types.CT_Relationships;
import com.tf.common.openxml.types.ST_TargetMode;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 자식 part를 가질 수 있는 export 클래스.
 */

public abstract class ParentPartExporter extends PartExporter {
    /**
     * rels and children are created lazily by addChild or addRelForExternal. Until then both are
     * null and the getters return null.
     */
    protected CT_Relationships rels;
    protected List<IOPCExportable> children;

    /**
     * constructor
     * 
     * @param path
     *            package path.
     */
    public ParentPartExporter(String path) {
        super(path);
    }

    /**
     * return the index that attach the exportable to this object as a child.
     * 
     * @param exportable
     *            exportable to be added as a child.
     * @param prefix
     *            prefix path for target uri.
     * @return the index of the exportable that attached.
     */
    protected final int addChild(IOPCExportable exportable, String prefix) {
        if (children == null) {
            children = new ArrayList<IOPCExportable>();
        }
        if (rels == null) {
            rels = new CT_Relationships(getRelationshipsURI());
        }
        // The child is appended before its relationship is built. The relationship number is the
        // count of existing relationships plus one.
        children.add(exportable);
        return addRelForChild(exportable, prefix);
    }

    /**
     * return the index that attach the exportable to this object as a child.
     * 
     * @param exportable
     *            exportable to be added as a child.
     * @param prefix
     *            prefix path for target uri.
     * @return the index of the exportable that attached.
     */
    protected final int addChild(IOPCExportable exportable, String prefix, String pivotFileName) {
        if (children == null) {
            children = new ArrayList<IOPCExportable>();
        }
        if (rels == null) {
            rels = new CT_Relationships(getRelationshipsURI());
        }
        children.add(exportable);
        return addRelForChild(exportable, prefix, pivotFileName);
    }

    /**
     * add the exportable as relation child.
     * 
     * @param exportable
     *            the IOPCExportable object to be export abe.
     * @param prefix
     *            prefix path for target uri.
     * @return the index of the exportable that attached.
     */
    private int addRelForChild(IOPCExportable exportable, String prefix) {
        // The index is 1-based and equals the number in the relationship id. For example, a child
        // added after two relationships gets "rId3" and 3 is returned.
        int result = rels.toArray().length + 1;
        
        final CT_Relationship relation = new CT_Relationship("rId" + result, exportable.getType(),
                exportable.getPathForRelsTarget(prefix), ST_TargetMode.Internal);
        try {
            // A duplicate id is only logged. The child stays in children and its index is still
            // returned.
            rels.add(relation);
        } catch (DuplicatedRelationshipIdException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return result;
    }

    /**
     * add the exportable as relation child.
     * 
     * @param exportable
     *            the IOPCExportable object to be export abe.
     * @param prefix
     *            prefix path for target uri.
     * @return the index of the exportable that attached.
     */
    private int addRelForChild(IOPCExportable exportable, String prefix, String pivotFileName) {
        int result = rels.toArray().length + 1;

        CT_Relationship relation = null;
        // A null pivotFileName gives the ordinary target. Otherwise the first prefix match in the
        // target is replaced by the file name.
        if (pivotFileName != null) {
            relation = new CT_Relationship("rId" + result, exportable.getType(), exportable.getPathForPivotTableRelsTarget(prefix, pivotFileName), ST_TargetMode.Internal);
        } else {
            relation = new CT_Relationship("rId" + result, exportable.getType(), exportable.getPathForRelsTarget(prefix), ST_TargetMode.Internal);
        }
        
        try {
            rels.add(relation);
        } catch (DuplicatedRelationshipIdException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return result;
    }

    
    /**
     * Registering external relationship.
     *              
     * @param type relationship type.
     * @param target relationship target.
     * @return the number used in the relationship id.
     */
    protected final int addRelForExternal(URI type, URI target) {
        if (rels == null) {
            rels = new CT_Relationships(getRelationshipsURI());
        }
        CT_Relationship[] relations = rels.toArray();
        // The number is taken from the count of all current relationships, plus one. For example,
        // two existing relationships give "rId3".
        int result = relations.length + 1;
        
        final CT_Relationship relation = new CT_Relationship("rId" + result
                                                                , type
                                                                , target
                                                                , ST_TargetMode.External
                                                            );
        try {
            rels.add(relation);
        } catch (DuplicatedRelationshipIdException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        return result;
    }
    
    public void fillOverrideContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
        // This part's own Override is added first, then each child's in insertion order. A failing
        // child is logged and the rest still run.
        super.fillOverrideContentType(contentsTypes);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                try {
                    children.get(i).fillOverrideContentType(contentsTypes);
                } catch (InvalidContentTypeException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
    }

    public void fillDefaultContentType(final List<CT_ContentType> contentsTypes) throws InvalidContentTypeException {
        // Children run in insertion order after this part. ImageExporter's handling depends on
        // which Defaults are already present.
        super.fillDefaultContentType(contentsTypes);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                try {
                    children.get(i).fillDefaultContentType(contentsTypes);
                } catch (InvalidContentTypeException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
    }

    public final CT_Relationships getRelationships() {
        return rels;
    }

    protected URI getRelationshipsURI() {
        URI relUri = null;
        try {
            // For example, path "xl" and name "workbook.xml" give "xl/_rels/workbook.xml.rels". A
            // null path gives "/_rels/workbook.xml.rels".
            relUri = new URI((getPath() == null ? "" : getPath()) + "/_rels/" + getName() + ".rels");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return relUri;
    }

    public final List<IOPCExportable> getChildren() {
        return children;
    }


}
