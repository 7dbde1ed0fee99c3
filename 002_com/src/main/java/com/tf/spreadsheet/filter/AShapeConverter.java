/*
 * Builds the drawing records for shapes and shape groups in a spreadsheet, on top of
 * ShapeConverter. A group header is a container holding, in order, a group-bounds record, an sp
 * record with group flags, a one-property OPT record, the result of createBounds and an empty
 * client-data atom. Group bounds are written as four little-endian ints into the byte buffer an,
 * with m_offset as the shared write cursor. Bounds of nested shapes are resolved recursively: each
 * child's ChildBounds is mapped into its container's rectangle until a non-child shape supplies
 * GROUP_BOUNDS.
 */
package com.tf.spreadsheet.filter;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientData;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.filter.DFUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.ex.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

public class AShapeConverter extends ShapeConverter {

	protected byte[] an;

	protected int m_offset;

	public AShapeConverter(DocumentSession session) {
		super(session);
	}

	protected final Rectangle getParentBounds(IShape shape) {
		Rectangle bounds = null;
		IShape container = (IShape) shape.getContainer();
		if (container.isChild()) {
			// Recursion climbs one container per call and stops at the first container that is not
			// a child.
			Rectangle parentBounds = this.getParentBounds(container);
			ChildBounds cb = (ChildBounds) container.getBounds();
			bounds = cb.toRectangle(parentBounds);
		} else {
			bounds = (Rectangle) container.get(IShape.GROUP_BOUNDS);
		}
		return bounds;
	}

	@Override
	protected MsofbtSpgr createGroupBounds(GroupShape shape) {
		// The cursor must restart at 0 because each write advances it; without this reset, a
		// second group would write past the 16-byte buffer.
		m_offset = 0;
		MsofbtSpgr spgr = (MsofbtSpgr) DFUtil.createRecord(61449, getDocumentSession());

		Rectangle rect = getBounds(shape);
		int rx = rect.x;
		int ry = rect.y;
		int rw = rect.width;
		int rh = rect.height;

		int x1 = rx;
		int y1 = ry;
		// The bounds are stored as corners rather than as a size. For example, x=10, y=20,
		// width=100, height=50 gives 10, 20, 110, 70.
		int x2 = x1 + rw;
		int y2 = y1 + rh;

		this.an = new byte[16];
		write(x1);
		write(y1);
		write(x2);
		write(y2);

		spgr.setRecordLength(16);
		spgr.m_anchor = this.an;
		return spgr;
	}

	public static final Rectangle getBounds(IShape shape) {
		Rectangle bounds = null;
		if (shape.isChild()) {
			IShape container = (IShape) shape.getContainer();
			Rectangle parentRect = getBounds(container);
			ChildBounds cb = (ChildBounds) shape.getBounds();
			bounds = cb.toRectangle(parentRect);
		} else {
			bounds = (Rectangle) shape.get(IShape.GROUP_BOUNDS);
		}
		return bounds;
	}

	/**
	 * write short scalar (little-endian)
	 * 
	 * @param value
	 *            short scalar
	 */
	protected void write(short value) {
		this.an[m_offset++] = (byte) value;
		this.an[m_offset++] = (byte) (value >> 8);
	}

	/**
	 * write int scalar (little-endian)
	 * 
	 * @param value
	 *            int scalar
	 */
	protected void write(int value) {
		// Low byte first; for example, 110 is written as 0x6E, 0x00, 0x00, 0x00.
		this.an[m_offset++] = (byte) value;
		this.an[m_offset++] = (byte) (value >> 8);
		this.an[m_offset++] = (byte) (value >> 16);
		this.an[m_offset++] = (byte) (value >> 24);
	}

	@Override
	public MRecord createClientTextbox(IShape shape) {
		if (shape.getClientTextbox() == null) {
			return null;
		}

		MRecord record = DFUtil.createRecord(61453, getDocumentSession());
		record.setRecordLength(0);
		return record;
	}

	@Override
	public MRecord createClientData(IShape shape) {
		IClientData clientData = shape.getClientData();
		MRecord record = DFUtil.createRecord(61457, getDocumentSession());
		// The length is set to zero only when the shape has no client data; otherwise it stays as
		// created.
		if (clientData == null) {
			record.setRecordLength(0);
		}
		return record;
	}

	/**
	 * create sp record.
	 */
	@Override
	public MsofbtSp createSp(IShape shape) {
		MsofbtSp sp = super.createSp(shape);

		Object ole = shape.get(IShape.OLE_BOOL);
		if (ole != null && ole.equals(new Boolean(true))) {
			// Only a Boolean TRUE in OLE_BOOL sets this bit, on top of the flags that come from
			// the base class.
			sp.grfPersistent |= 0x10L;
		}
		return sp;
	}

	@Override
	protected MContainer createGroupHeader(GroupShape shape, boolean root) {
		// header
		MContainer sContainer = (MContainer) DFUtil.createRecord(61444, getDocumentSession());

		// spgr
		MsofbtSpgr spgr = createGroupBounds(shape);
		sContainer.addChild(spgr);

		// sp
		MsofbtSp sp = (MsofbtSp) DFUtil.createRecord(61450, getDocumentSession());
		sp.spid = shape.getShapeID();
		sp.grfPersistent = 513L;
		if (root == false) {
			// Non-root groups also get bit 0x2.
			sp.grfPersistent |= 0x2;
		}
		sContainer.addChild(sp);

		// opt
		MsofbtOPT sOpt = (MsofbtOPT) DFUtil.createRecord(61451, getDocumentSession());
		sOpt.getAttrValue(127);
		sOpt.setAttrValue(0x7f, 0x40004);
		sContainer.addChild(sOpt);

		// In this class createBounds returns null, so null is what gets added here.
		sContainer.addChild(this.createBounds(shape));
		sContainer.addChild(new MAtom(new MHeader(0, 0, 61457, 0)));

		return sContainer;
	}

	@Override
	public int getMode() {
		return 1;
	}

	/**
	 * @see com.tf.drawing.filter.ex.ShapeConverter#createBounds(com.tf.drawing.IShape)
	 */
	@Override
	protected MRecord createBounds(IShape shape) {
		return null;
	}

	/**
	 * Get the number of shapes in this workbook.
	 * 
	 * @param root
	 *            the root object.
	 * @return the number of shapes.
	 */
	@Override
	public int getShapeCount(IDrawingGroupContainer root) {
		return root.getDrawingIDMap().getSavedShapeCount();
	}
}
