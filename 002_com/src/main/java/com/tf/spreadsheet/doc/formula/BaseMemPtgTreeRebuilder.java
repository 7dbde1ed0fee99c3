/*
 * Evaluates the reference operators of a formula token tree by walking it children first and
 * keeping operand values on a shared stack. The visit methods descend into root, function and name
 * nodes and skip space, array and mem tokens. calculate recurses into every child before handling
 * a node. Binary operators pop two operands and push one result; leaf tokens push their value.
 * Before a leaf is pushed, each non-operator node is handed to the subclass through
 * confirmFuncPtgNode. Call init before reusing an instance so that the stack and the flag start
 * empty.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.util.CVRangeUtil;

import java.util.Stack;

public abstract class BaseMemPtgTreeRebuilder implements IPtgNodeVisitor {
	/**
	 * Holds the operands for calculate: ranges, regions, errors, strings, booleans, doubles or
	 * null. Attr and paren tokens push nothing.
	 */
	protected Stack<Object> stack = new Stack<Object>();

	protected boolean isSharedFormulaPrevented;

	BaseMemPtgTreeRebuilder() {
	}

	/**
	 * Leftover entries would be popped as operands by the next tree's first binary operator, so
	 * the stack is cleared here.
	 */
	final void init() {
		isSharedFormulaPrevented = false;
		stack.clear();
	}

	public final void visit(BasePtgNode node) {
		node.acceptChildren(this);
	}

	public final void visit(SpaceAttrPtgNode node) {

	}

	public final void visit(ArrayPtgNode node) {

	}

	public final void visit(MemAreaPtgNode node) {

	}

	public final void visit(MemPtgNode node) {

	}

	public final void visit(FuncVarPtgNode node) {
		node.acceptChildren(this);
	}

	public final void visit(FuncPtgNode node) {
		node.acceptChildren(this);
	}

	public final void visit(RootPtgNode node) {
		node.acceptChildren(this);
	}

	public final void visit(NamePtgNode node) {
		node.acceptChildren(this);
	}

	public final void visit(NameXPtgNode node) {
		node.acceptChildren(this);
	}

	@SuppressWarnings("unchecked")
	protected final void calculate(PtgNode node) throws MemFuncException {
		// Children are evaluated left to right, so the right operand of a binary operator ends up
		// on top of the stack.
		int childCount = node.getChildCount(), i;
		for (i = 0; i < childCount; i++) {
			calculate(node.getChild(i));
		}

		byte id = node.getId();

		if (PtgManager.isPtgBinaryOper(id)) {
			// The right operand is popped first because it was pushed last.
			Object o2 = this.stack.pop();
			Object o1 = this.stack.pop();

			switch (id) {
			// An error on either side is passed on, with the left one checked first. Otherwise two
			// ranges give their overlap or a CVErr when they are disjoint. Regions are intersected
			// pair by pair, so a two-range region against a single range yields at most two
			// pieces.
			case 15: // intersection
				if (o1 instanceof IErr) {
					// keeps the left error
				} else if (o2 instanceof IErr) {
					o1 = o2;
				} else {
					if (o1 instanceof CVRange && o2 instanceof CVRange) {
						if (((CVRange) o1).intersects((CVRange) o2)) {
							CVRange intersectArea = new CVRange();
							intersectArea.intersect((CVRange) o1, (CVRange) o2);
							o1 = intersectArea;
						} else {
							o1 = new CVErr((byte) 0);
						}
					} else {
						// checks right and left all the intersection ranges for
						// regions.
						CVRegion r1, r2;

						// A plain range is wrapped in a one-range region so the same nested loop
						// covers every mix of range and region.
						if (o1 instanceof CVRange) {
							r1 = new CVRegion();
							r1.concatenate((CVRange) o1);
						} else {
							r1 = (CVRegion) o1;
						}

						if (o2 instanceof CVRange) {
							r2 = new CVRegion();
							r2.concatenate((CVRange) o2);
						} else {
							r2 = (CVRegion) o2;
						}

						CVRegion intersections = new CVRegion();
						for (int j = 0; j < r1.getRefCount(); j++) {
							CVRange tmp1 = r1.getRef(j);
							for (int k = 0; k < r2.getRefCount(); k++) {
								CVRange tmp2 = r2.getRef(k);
								if (tmp1.intersects(tmp2)) {
									CVRange tmpRange = new CVRange();
									tmpRange.intersect(tmp1, tmp2);
									intersections.concatenate(tmpRange);
								}
							}
						}

						if (intersections.getRefCount() > 0) {
							o1 = intersections;
						} else {
							// returns a #NULL error
							o1 = new CVErr((byte) 0);
						}
					}
				}
				stack.push(o1);
				break;
			case 16: // union
				if (o1 instanceof IErr) {
					// keeps the left error
				} else if (o2 instanceof IErr) {
					o1 = o2;
				} else {
					// Operands that are neither a region nor a range add nothing to the union.
					CVRegion unionRegion = new CVRegion();
					if (o1 instanceof CVRegion) {
						unionRegion.concatenate((CVRegion) o1);
					} else if (o1 instanceof CVRange) {
						unionRegion.concatenate((CVRange) o1);
					}
					if (o2 instanceof CVRegion) {
						unionRegion.concatenate((CVRegion) o2);
					} else if (o2 instanceof CVRange) {
						unionRegion.concatenate((CVRange) o2);
					}

					o1 = unionRegion;
				}
				stack.push(o1);
				break;
			case 17: // range
				if (o1 instanceof IErr) {
					// keeps the left error
				} else if (o2 instanceof IErr) {
					o1 = o2;
				} else {
					// Each region is first collapsed to its unified range. Any operand that is
					// still not a range is passed to unionRange as null.
					if (o1 instanceof CVRegion) {
						o1 = ((CVRegion) o1).getUnifiedRange();
					}
					if (o2 instanceof CVRegion) {
						o2 = ((CVRegion) o2).getUnifiedRange();
					}

					o1 = CVRangeUtil.unionRange((o1 instanceof CVRange) ? (CVRange) o1 : null, (o2 instanceof CVRange) ? (CVRange) o2 : null);
				}

				stack.push(o1);

				break;
			default:
				throw new RuntimeException();
			}
		} else if (PtgManager.isPtgUnaryOper(id)) {
			// The result of a unary operator is not tracked, so its operand is replaced with null.
			this.stack.pop();
			this.stack.push(null);
		} else {
			// The subclass check runs before anything is pushed, and a MemFuncException from it
			// ends calculate at once.
			confirmFuncPtgNode(node);

			if (node instanceof RefPtgNode) {
				this.stack.push(((RefPtgNode) node).getRange());
			} else if (node instanceof RefErrPtgNode) {
				this.stack.push(new CVErr((byte) 3));
			} else if (id == 22) {
				this.stack.push(null);
			} else if (id == 23) {
				this.stack.push(((StrPtgNode) node).str);
			} else if (id == 28) {
				this.stack.push(new CVErr(((ErrPtgNode) node).error));
			} else if (id == 29) {
				this.stack.push(new Boolean(((BoolPtgNode) node).bool));
			} else if (node instanceof NumberPtgNode) {
				this.stack.push(new Double(((NumberPtgNode) node).number));
			} else if (node instanceof SumAttrPtgNode) {
				this.stack.push(null);
			} else if (node instanceof AttrPtgNode || node instanceof ParenPtgNode) {
				// do-nothing.
			} else {
				throw new RuntimeException();
			}
		}
	}

	/**
	 * Hook called for each leaf or attr node that calculate meets; throwing here aborts the
	 * evaluation.
	 */
	protected abstract void confirmFuncPtgNode(PtgNode node) throws MemFuncException;

	class MemFuncException extends Exception {

	}
}
