package com.tf.spreadsheet.doc.formula;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePtgNode implements PtgNode {
	protected byte id;
	protected List<PtgNode> children;

	PtgNode parent;

	public BasePtgNode(byte id) {
		this.id = id;
	}

	/**
	 * The child list is created lazily, so leaf nodes never allocate one.
	 */
	private void init() {
		children = new ArrayList<PtgNode>(3);
	}

	public final byte getId() {
		return id;
	}

	public final void addChild(PtgNode node) {
		if (children == null)
			init();
		children.add(node);
		node.setParent(this);
	}

	public final int indexOfChild(PtgNode child) {
		return children != null ? children.indexOf(child) : -1;
	}

	public final void addChild(int index, PtgNode node) {
		if (children == null)
			init();
		children.add(index, node);
		node.setParent(this);
	}

	/**
	 * This assumes the node already has children; callers must not remove from a leaf.
	 */
	public final boolean removeChild(PtgNode node) {
		boolean removed = children.remove(node);
		if (removed)
			node.setParent(null);
		return removed;
	}

	public final PtgNode getChild(int index) {
		// Out-of-range indexes return null instead of throwing, but a negative index is still
		// passed to the list.
		return getChildCount() > 0 && index < children.size() ? children.get(index) : null;
	}

	public final int getChildCount() {
		return children != null ? children.size() : 0;
	}

	public short size() {
		 return 1;
	}

	public final void setParent(PtgNode parent) {
		this.parent = parent;
	}

	public final PtgNode getParent() {
		return parent;
	}

	/**
	 * A return count is added before a space count, and a zero count adds no child.
	 */
	public void appendSpaceAttr(SimpleNode sn) {
		if (sn.m_nReturnCount > 0)
			addChild(new SpaceAttrPtgNode((byte) 1, sn.m_nReturnCount));
		if (sn.m_nSpaceCount > 0)
			addChild(new SpaceAttrPtgNode((byte) 0, sn.m_nSpaceCount));
	}

	public final void acceptChildren(IPtgNodeVisitor visitor) {
		if (children != null)
			for (int i = 0; i < children.size(); i++) {
				children.get(i).accept(visitor);
			}
	}

	public void accept(IPtgNodeVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Bits 0x60 of the id hold the token class; clearing them and setting one of the classes keeps
	 * the low base id, for example 0x44 becomes 0x64 when converted to an array.
	 */
	public final void toArray() {
		id = (byte) ((id & ~0x60) | 0x60);
	}

	public final void toValue() {
		id = (byte) ((id & ~0x60) | 0x40);
	}

	public final void toReference() {
		id = (byte) ((id & ~0x60) | 0x20);
	}

	public boolean isReference() {
		return ((id & 0x60) == 0x20);
	}

	public boolean isValue() {
		return ((id & 0x60) == 0x40);
	}

	public boolean isArray() {
		return ((id & 0x60) == 0x60);
	}

	//
	// relative with PtgCVO
	//
	/**
	 * Sets a class type of this PtgCVO.<BR>
	 * The valid class type follows.<BR>
	 * 
	 * <PRE>
	 *   PTGCLASS_REFERENCE = 0x20
	 *   PTGCLASS_VALUE     = 0x40
	 *   PTGCLASS_ARRAY     = 0x60
	 * </PRE>
	 * 
	 * @param classType an class type to set.
	 */
	public final void setClassType(byte classType) {
		// A value of 0x60 or above selects array and a value of 0x40 or above selects value;
		// anything lower gives reference.
		if (classType  - 0x60 >= 0)
			toArray();
		else if(classType - 0x40 >= 0)
			toValue();
		else
			toReference();
	}

	/**
	 * Returns a class type of this PtgCVO.<BR>
	 * The valid class type follows.<BR>
	 * 
	 * <PRE>
	 *   PTGCLASS_REFERENCE = 0x20
	 *   PTGCLASS_VALUE     = 0x40
	 *   PTGCLASS_ARRAY     = 0x60
	 * </PRE>
	 * 
	 * @return an class type to set.
	 */
	public final byte getClassType() {
		// This returns only the class bits of the id, not the base token bits.
		return (byte) (id & 0x60);
	}

	/**
	 * Exports a formula token array to a CVByteReadWriter object.
	 * 
	 * @param byteData A target CVByteReadWriter.
	 */
	public void export(CVByteReadWriter byteData) {
		byteData.write(id);
	}
}
