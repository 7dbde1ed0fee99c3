package com.tf.write.filter.rtf.ex.rtflib;

import com.tf.base.TFLog;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;

/**
 * RTF container 자식요소를 가질 수 있는 RTF 요소
 */
public abstract class RtfContainer extends RtfElement {

	/** children. */
	protected LinkedList<RtfElement> children = new LinkedList<RtfElement>();

	/** the last child of children. */
	protected RtfElement lastChild = null;

	/**
	 * constructor.
	 * 
	 * @param	parent	the parent.
	 * @param	writer	the writer.
	 * @param	props	the properties
	 * @see RtfProperties
	 */
	public RtfContainer(RtfContainer parent, Writer writer, RtfProperties props) {

		super(parent, writer, props);
	}

	/**
	 * constructor.
	 * 
	 * @param	parent	the parent.
	 * @param	writer	the writer.
	 */
	public RtfContainer(RtfContainer parent, Writer writer) {

		this(parent, writer, null);
	}

	/**
	 * add the children.
	 * 
	 * @param	child	the child.
	 */
	public void addChild(RtfElement child) {

		// After close() the child is dropped and only logged. The caller gets no error.
		if (!(isClosed())) {
			children.add(child);
			lastChild = child;
		} else {
			TFLog.error(TFLog.Category.WRITE,"이미 closed된 상태이므로 child를 추가할수 없습니다.");
		}
	}

	/**
	 * add the children at the specified location. If the specified location is 
	 * exceeded, the child is added at the end.
	 * 
	 * @param	child	the child.
	 * @param	location	the location.
	 */
	public void addChild(RtfElement child, int location) {

		if (!(isClosed())) {
			// A location past the end appends. A negative location throws
			// IndexOutOfBoundsException.
			if (children.size()<location)
				children.add(child);
			else
				children.add(location, child);
			
			// lastChild follows the list tail, not the inserted child, so an insert in the middle
			// leaves it pointing at the old tail.
			lastChild = children.get(children.size() - 1);
			
		} else {
			TFLog.error(TFLog.Category.WRITE,"이미 closed된 상태이므로 child를 추가할수 없습니다.");
		}
	}

	/**
	 * write the children.
	 */
	public void writeChildren() throws IOException {

		// write the children
		for (RtfElement child : children) {
			// Each child is pointed at this container's writer first, so a child built with
			// another or a null writer still writes to this stream.
			child.writer = writer;
			child.writeRtf();
		}
	}

	/**
	 * @return	the number of children.
	 */
	public int getChildCount() {

		return children.size();
	}

	/**
	 * @param	idx	the child index.
	 * @return	the child at the the specified location. 
	 */
	public RtfElement getChild(int idx) {

		return children.get(idx);
	}
	
	/**
	 * @return	the last child 
	 */
	public RtfElement getLastChild() {

		// Reads the list, not lastChild, and returns null when there are no children.
		return ((getChildCount() > 0)? getChild(getChildCount() - 1) : null);
	}
}
