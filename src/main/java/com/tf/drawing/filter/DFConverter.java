package com.tf.drawing.filter;

import com.seltatec.io.RoBinary;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IBlipStore;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Converts the records of the binary drawing format (a drawing group container and drawing
 * containers) into the drawing model. The host's RecordConverter creates the shapes and converts
 * the single records; this class walks the containers.
 */
public class DFConverter {

    /** Record types of the containers and atoms walked here. */
    private static final int DGG_CONTAINER = 61440;
    private static final int BSTORE_CONTAINER = 61441;
    private static final int DG_CONTAINER = 61442;
    private static final int SPGR_CONTAINER = 61443;
    private static final int SP_CONTAINER = 61444;
    private static final int SOLVER_CONTAINER = 61445;
    private static final int DGG = 61446;
    private static final int BSE = 61447;
    private static final int DG = 61448;
    private static final int SPGR = 61449;
    private static final int SP = 61450;
    private static final int OPT = 61451;
    private static final int CLIENT_TEXTBOX = 61453;
    private static final int CHILD_ANCHOR = 61455;
    private static final int CLIENT_ANCHOR = 61456;
    private static final int CLIENT_DATA = 61457;
    private static final int CONNECTOR_RULE = 61458;
    private static final int EX_OPT = 61730;

    /** fBackground of an Sp record's flags. */
    private static final long BACKGROUND_FLAG = 0x400;

    protected RecordConverter converter;

    public DFConverter(RecordConverter converter) {
        this.converter = converter;
    }

    public RecordConverter getConverter() {
        return converter;
    }

    /**
     * Converts the drawing group: its shape id clusters and its pictures.
     */
    public void convertDggContainer(MContainer dggContainer, IDrawingGroupContainer groupContainer) {
        MRecord[] children = dggContainer.getChildren();
        // Only the first getChildCount entries of the array are walked.
        for (int i = 0; i < dggContainer.getChildCount(); i++) {
            MRecord record = children[i];
            switch (record.getRecordType()) {
            case DGG:
                converter.convertDgg((MsofbtDgg) record, groupContainer);
                break;
            case BSTORE_CONTAINER:
                // With no blip store the pictures are skipped, and nothing fails.
                convertBStoreContainer((MContainer) record, groupContainer.getBlipStore());
                break;
            default:
                break;
            }
        }
    }

    /**
     * Puts the pictures of the blip store into the store, the n-th entry under index n.
     */
    protected void convertBStoreContainer(MContainer bstore, IBlipStore blipStore) {
        if (blipStore == null) {
            return;
        }
        MRecord[] children = bstore.getChildren();
        for (int i = 0; i < bstore.getChildCount(); i++) {
            // Other records are skipped but still use up an index, so each entry stays under its
            // 1-based position: the first child goes under 1.
            if (children[i] instanceof MsofbtBSE) {
                MsofbtBSE bse = (MsofbtBSE) children[i];
                RoBinary data = bse.getTFImageData();
                // An entry with no image data is skipped; its index stays unused, and the next
                // entry is stored under the one after it.
                if (data != null) {
                    blipStore.addImage(i + 1, bse.getTFImageType(), data, (int) bse.cRef);
                }
            }
        }
    }

    /**
     * Reads the blip that a blip store entry keeps outside itself (in the delay stream) and
     * attaches it to the entry.
     *
     * @param binary the bytes of the blip record, header included
     * @param bse    the blip store entry
     * @return the blip, or null when the bytes hold no blip record
     */
    public MsofbtBlip setBlip2Bse(RoBinary binary, MsofbtBSE bse) throws IOException {
        // The stream is closed in the finally block, even when reading throws or the bytes hold no
        // blip.
        InputStream is = binary.createInputStream();
        try {
            MRecord record = new RecordReader(is, binary, converter.getDocumentSession()).getRecord();
            if (!(record instanceof MsofbtBlip)) {
                // The entry is left unchanged.
                return null;
            }
            MsofbtBlip blip = (MsofbtBlip) record;
            bse.setBlipData(blip);
            return blip;
        } finally {
            is.close();
        }
    }

    /**
     * Reads a drawing container from its bytes (header included) and converts it into the
     * container.
     *
     * @param replace whether shapes already in the container are removed first
     */
    public void convertDgContainer(byte[] data, IDrawingContainer container, boolean replace) {
        try {
            // The reader gets the same bytes twice: as a stream and as a binary.
            RoBinary binary = RoBinary.createByteArrayBinary(data);
            RecordReader reader = new RecordReader(new ByteArrayInputStream(data), binary,
                    converter.getDocumentSession());
            convertDgContainer(reader.getContainer(), container, replace);
        } catch (IOException e) {
            // Wrapped in an unchecked exception, so callers of this overload handle no
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Converts a drawing container: its id record, its shapes, its background and its connector
     * rules.
     *
     * @param replace whether shapes already in the container are removed first
     */
    public void convertDgContainer(MContainer dgContainer, IDrawingContainer container, boolean replace) {
        if (replace) {
            // The size is read again on each pass, so every shape goes, whatever the list held.
            while (container.getShapeList().size() > 0) {
                container.getShapeList().removeWithoutEvent(0);
            }
        }
        // Without replace the converted shapes are added after those already in the container.
        convertDgContainer(dgContainer, container);
    }

    /**
     * Converts a drawing container into the container, keeping the shapes already in it: groups
     * go to {@link #convertSpgrContainer}, the background shape to {@link #convertBackground}.
     */
    public void convertDgContainer(MContainer dgContainer, IDrawingContainer container) {
        MRecord[] children = dgContainer.getChildren();
        for (int i = 0; i < dgContainer.getChildCount(); i++) {
            MRecord record = children[i];
            switch (record.getRecordType()) {
            case DG:
                converter.convertDg((MsofbtDg) record, container);
                break;
            case SPGR_CONTAINER:
                // A group directly inside a drawing container is never embedded.
                convertSpgrContainer((MContainer) record, container, false);
                break;
            case SP_CONTAINER:
                // Of the shape containers directly inside a drawing container, only the background
                // shape is converted; the others are skipped.
                if (isBackground((MContainer) record)) {
                    convertBackground((MContainer) record, container);
                }
                break;
            case SOLVER_CONTAINER:
                convertSolverContainer((MContainer) record, container);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Converts the top group of a drawing: its first child is the group itself (the patriarch);
     * the shapes and groups after it are added to the container.
     *
     * @param isEmbedded whether the group belongs to a drawing embedded in another one
     */
    public void convertSpgrContainer(MContainer spgrContainer, IDrawingContainer container, boolean isEmbedded) {
        MRecord[] children = spgrContainer.getChildren();
        // Index 0 holds the patriarch, so starting at 1 keeps the group's own shape out of the
        // shape list.
        for (int i = 1; i < spgrContainer.getChildCount(); i++) {
            IShape shape = null;
            if (children[i].getRecordType() == SP_CONTAINER) {
                shape = prepareConvertSpContainer((MContainer) children[i], container);
            } else if (children[i].getRecordType() == SPGR_CONTAINER) {
                shape = convertGroup((MContainer) children[i], container);
            }
            // A container that made no shape, and any other record type, adds nothing; shapes are
            // added in record order.
            if (shape != null) {
                container.getShapeList().addWithoutEvent(shape);
            }
        }
    }

    /**
     * Creates the shape of a shape container and converts the container into it.
     *
     * @return the shape, or null when the container holds no shape
     */
    public IShape prepareConvertSpContainer(MContainer spContainer, IDrawingContainer container) {
        IShape shape = converter.createShapeInstance(spContainer);
        if (shape != null) {
            // The container is set before the records are converted, so it is in place while they
            // are applied.
            shape.setContainer(container);
            convertSpContainer(spContainer, shape);
        }
        return shape;
    }

    /**
     * Converts the records of a shape container into the shape; nothing for a container that
     * made no shape (the group's own record).
     */
    protected void convertSpContainer(MContainer spContainer, IShape shape) {
        if (shape == null) {
            return;
        }
        MRecord[] children = spContainer.getChildren();
        for (int i = 0; i < spContainer.getChildCount(); i++) {
            MRecord record = children[i];
            switch (record.getRecordType()) {
            case SP:
                // Static, so it does not go through this converter's instance.
                RecordConverter.convertSp((MsofbtSp) record, shape);
                break;
            case OPT:
                converter.convertOpt((MsofbtOPT) record, shape);
                break;
            case CHILD_ANCHOR:
            // Both anchor kinds go to convertAnchor; for a child shape convertGroup then turns the
            // bounds into ratios.
            case CLIENT_ANCHOR:
                converter.convertAnchor((MsofbtAnchor) record, shape);
                break;
            case CLIENT_DATA:
                converter.convertData(record, shape);
                break;
            case CLIENT_TEXTBOX:
                converter.convertTextbox(record, shape);
                break;
            case EX_OPT:
                // Only here is the class checked before the cast; in the other cases a record of
                // an unexpected class throws ClassCastException.
                if (record instanceof MsofbtExOPT) {
                    converter.convertExOpt((MsofbtExOPT) record, shape);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Converts a group container: the first child describes the group, the others are its
     * shapes, whose bounds become ratios of the group's coordinate space.
     */
    protected IShape convertGroup(MContainer spgrContainer, IDrawingContainer container) {
        MRecord[] children = spgrContainer.getChildren();
        // The first child must be a shape container: an empty group throws
        // ArrayIndexOutOfBoundsException and any other record type ClassCastException.
        MContainer common = (MContainer) children[0];
        GroupShape group = converter.createGroupShapeInstance(spgrContainer);
        group.setContainer(container);
        IClientBounds groupSpace = null;
        MRecord[] list = common.getChildren();
        for (int i = 0; i < common.getChildCount(); i++) {
            if (list[i].getRecordType() == SPGR) {
                // When several SPGR records appear, the last one sets the group's coordinate
                // space.
                groupSpace = converter.createBounds((MsofbtSpgr) list[i], group);
            }
        }
        convertSpContainer(common, group);

        ShapeRange shapes = new ShapeRange();
        // Children start at 1, after the record that describes the group itself.
        for (int i = 1; i < spgrContainer.getChildCount(); i++) {
            IShape child = null;
            if (children[i].getRecordType() == SP_CONTAINER) {
                child = converter.createShapeInstance((MContainer) children[i]);
                if (child != null) {
                    child.setContainer(group);
                    convertSpContainer((MContainer) children[i], child);
                }
            } else if (children[i].getRecordType() == SPGR_CONTAINER) {
                // Nested groups recurse, each with this group as its container.
                child = convertGroup((MContainer) children[i], group);
            }
            if (child != null) {
                if (groupSpace != null) {
                    // Without an SPGR record the child keeps the bounds its anchor gave it.
                    converter.convertChildBounds(child, groupSpace);
                }
                shapes.add(child);
            }
        }
        // The children are set only after all of them are converted.
        group.setChildren(shapes);
        return group;
    }

    /**
     * Adds the connector rules of the solver container to the container's solver.
     */
    protected void convertSolverContainer(MContainer solverContainer, IDrawingContainer container) {
        SolverContainer solver = container.getSolverContainer();
        // With no solver the connector rules are dropped.
        if (solver == null) {
            return;
        }
        MRecord[] children = solverContainer.getChildren();
        for (int i = 0; i < solverContainer.getChildCount(); i++) {
            if (children[i].getRecordType() == CONNECTOR_RULE && children[i] instanceof MsofbtConnectorRule) {
                MsofbtConnectorRule record = (MsofbtConnectorRule) children[i];
                // spidC is the connector; spidA and spidB are the shapes at its two ends, with
                // cptiA and cptiB their connection sites.
                Rule.ConnectorRule rule = new Rule.ConnectorRule(record.ruid);
                rule.connectorID = record.spidC;
                rule.shapeIDA = record.spidA;
                rule.shapeIDB = record.spidB;
                rule.connectionSiteIDA = record.cptiA;
                rule.connectionSiteIDB = record.cptiB;
                solver.addRule(rule);
            }
        }
    }

    /**
     * Converts the background shape's container and makes the shape the container's background.
     */
    protected void convertBackground(MContainer spContainer, IDrawingContainer container) {
        IShape shape = prepareConvertSpContainer(spContainer, container);
        if (shape != null) {
            // When no shape was made, the background is left unchanged.
            container.setBackground(shape);
        }
    }

    private static boolean isBackground(MContainer spContainer) {
        MRecord sp = spContainer.searchRecord(SP);
        // A container without an Sp record, or with the bit clear, is not the background.
        return sp instanceof MsofbtSp && (((MsofbtSp) sp).grfPersistent & BACKGROUND_FLAG) != 0;
    }
}
