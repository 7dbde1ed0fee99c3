/*
 * Records drawing changes as Swing undoable edits while an edit session is open. beginEdit starts
 * a fresh CompoundEdit and listens to the shape list, the solver rules, the selected shapes, their
 * group children and attached connectors; each notification becomes a matching edit appended
 * through addEdit. endEdit appends a selection edit, unregisters the listeners and closes the
 * compound, then postEdit hands it to the subclass only if addEdit recorded something. Subclasses
 * supply the active container and the final posting.
 */
package com.tf.drawing.undo;

import com.tf.drawing.DrawingModelEvent;
import com.tf.drawing.DrawingModelListener;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.IShape.Key;
import com.tf.drawing.IShapeList;
import com.tf.drawing.Rule;
import com.tf.drawing.Rule.ConnectorRule;
import com.tf.drawing.RuleChangeListener;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.drawing.ShapeListChangeListener;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public abstract class DrawingUndoManager implements DrawingModelListener, RuleChangeListener, ShapeListChangeListener {
	
	/**
	 * Selection when the session began; each SelectEdit pairs it with the selection current when
	 * that edit is made.
	 */
	protected ShapeRange beginSelection;
	/**
	 * Count of edits appended through addEdit in this session; selection edits bypass it, so a
	 * session with only selection changes is never posted.
	 */
	protected int level = 0;
	protected CompoundEdit compoundEdit;
	/**
	 * Shapes this manager listens to, so a shape reached twice gets one listener and all can be
	 * unregistered later; created on first use.
	 */
	protected Set<IShape> added;
    
	/**
	 * A PROPERTIES change carries a HashMap of key to old value and becomes a nested CompoundEdit
	 * with one edit per key, built by recursion; format keys become FormatEdit and all others
	 * PropertyEdit.
	 */
	private UndoableEdit createEdit(IShape source, Key key, Object oldValue) {
		AbstractUndoableEdit undo = null;
		
		if (key == IShape.PROPERTIES) {
			HashMap<Key, Object> properties = (HashMap<Key, Object>) oldValue;
			CompoundEdit ce = new CompoundEdit();
			
			for (Key ky: properties.keySet()) {
				ce.addEdit(createEdit(source, ky, properties.get(ky)));
			}
			// A CompoundEdit still in progress cannot be undone, so the inner one is closed before
			// it joins the session.
			ce.end();
			undo = ce;
		} else if (ShapeTypeUtils.isFormat(key)) {
			Format oFormat = (Format) oldValue;
			
			undo = new FormatEdit(source, key, oFormat);
		} else {
			undo = new PropertyEdit(source, key, oldValue);
		}
		
		return undo;
	}
	
	protected UndoableEdit createShapeListEdit(final ShapeListChangeEvent e) {
		return new ShapeListEdit(e);
	}

	public abstract IDrawingContainer getActiveContainerDocument();

	/**
	 * Edits arriving with no session, or after endEdit has closed the compound, are dropped
	 * without being counted.
	 */
	public final void addEdit(UndoableEdit ue) {
		if (compoundEdit != null && compoundEdit.isInProgress()) {
			compoundEdit.addEdit(ue);
			level++;
		}
	}

	public void beginEdit() {
		beginEdit(getActiveContainerDocument());
	}
	
	public void beginEdit(IDrawingContainer rid) {
		SolverContainer sc = rid.getSolverContainer();
		IShapeList list = rid.getShapeList();
		
		list.addShapeListChangeListener(this);
		sc.addRuleChangeListener(this);
		beginEdit(list.rangeSelected());
	}
	
	/**
	 * Replaces any earlier compound and resets level, so calling it again before postEdit discards
	 * what was recorded.
	 */
	public final void beginEdit(ShapeRange range) {
		beginSelection = range;
		addModelListener(range);
		level = 0;
		compoundEdit = new CompoundEdit();
	}

	private void addModelListener(ShapeRange range) {
		IDrawingContainer dm = getActiveContainerDocument();
		IShape connectedShape;
		
		if (added == null) {
			added = new HashSet<IShape>();
		}
		for (int i = 0, size = range.size(); i < size; i++) {
			IShape shape = range.get(i);
			
			addModelListener(shape);		

			// Only non-connector shapes look up ConnectorRules; each rule's connector is watched
			// too, and a null lookup is skipped by the shape overload.
			if (!ShapeTypeUtils.isConnectorShape(shape.getShapeType())) {
				ConnectorRule[]rules = DrawingUtil.findRuleByShape(shape);
				
				for (int j=0; j<rules.length; j++) {
					connectedShape = dm.findShape(rules[j].connectorID);
					addModelListener(connectedShape);
				}
			}
		}
	}
	
	private void addModelListener(IShape shape) {
		// The set check means a connector joined to two selected shapes gets one listener, not
		// two.
		if (shape != null && !added.contains(shape)) {
			shape.addModelListener(this);
			added.add(shape);
		}
		if (shape instanceof GroupShape) {
			addModelListener(((GroupShape) shape).getChildren());
		}		
	}
	
	/**
	 * Called at endEdit and on each SELECTION event, so one session can hold several SelectEdits
	 * sharing the same start.
	 */
	protected void addSelectEdit() {
		IShapeList list = getActiveContainerDocument().getShapeList();
		
		compoundEdit.addEdit(new SelectEdit(beginSelection, list.rangeSelected()));		
	}

	public void endEdit() {
		// The selection edit must go in before compoundEdit.end(), since an ended CompoundEdit
		// refuses new edits.
		addSelectEdit();
		removeModelListeners();
		
		getActiveContainerDocument().getShapeList().removeShapeListChangeListener(this);
		getActiveContainerDocument().getSolverContainer().removeRuleChangeListener(this);
		
		beginSelection = null;
		compoundEdit.end();
	}
    
	protected final void removeModelListeners() {
		for (IShape shape: added) {
			shape.removeModelListener(this);
		}
		added.clear();		
	}
	
    /**
     * Removes listeners only from the given range and drops only those shapes from the added set,
     * unlike endEdit.
     */
    public final void endEdit(ShapeRange range) {
		// No SelectEdit is added and the list and rule listeners stay registered; group children
		// and connectors of the range stay in added.
		int size = range.size();
		
		for (int i = 0; i < size; i++) {
			range.get(i).removeModelListener(this);
			added.remove(range.get(i));
		}
		compoundEdit.end();
    }
    
	public abstract void postEdit(UndoableEdit ue);
	
	public void postEdit() {		
		// Sessions where level is still 0 are dropped; compoundEdit is cleared either way, so
		// notifications are ignored until the next beginEdit.
		if (level != 0) {
			postEdit(compoundEdit);
		}
		compoundEdit = null;
		level = 0;
	}	    
	
    public final CompoundEdit getCurrentCompoundEdit() {
    	return compoundEdit;    	
    }
    
    public final void propertyChanged(DrawingModelEvent e) {
    	if (ShapeTypeUtils.isUndoable(e.getKey())) {
    		if (compoundEdit != null) {
        		addEdit(createEdit((IShape) e.getSource(), e.getKey(), e.getOldValue()));
    		}
    	} else if (e.getKey() == IShape.SELECTION && compoundEdit != null) {
			addSelectEdit();
    	}
    }

    // - ShapeListChange
	public void listChanged(ShapeListChangeEvent e) {
		if (compoundEdit != null) {
			addEdit(createShapeListEdit(e));
		}
	}

	public final void ruleChanged(final Rule oldRule, final Rule newRule) {
		if (compoundEdit != null) {
			addEdit(new RuleEdit(oldRule, newRule, getActiveContainerDocument().getSolverContainer()));
		}
	}
	
	/**
	 * Type 0 is undone as an addition, 1 as a removal and 2 as a replacement at the event index;
	 * current keeps the shape undo took out so redo can restore it.
	 */
	public class ShapeListEdit extends AbstractUndoableEdit {
		protected ShapeListChangeEvent e;
		protected IShape current;

		public ShapeListEdit(ShapeListChangeEvent source) {
			e = source;
		}
		
		public final void undo() {
			super.undo();
			switch (e.getType()) {
			case 0:
				undoAdded();
				break;
			case 1:
				undoRemove();
				break;
			case 2:
				IShapeList list = e.getShapeList();
				
				current = list.get(e.getIndex());
				list.set(e.getIndex(), e.getOldShape());				
				break;
			}
		}
		
		protected void undoRemove() {
			e.getShapeList().add(e.getIndex(), e.getOldShape());
		}
		
		protected void undoAdded() {
			// The added shape comes from getOldShape and is removed by identity rather than by
			// index.
			IShapeList list = e.getShapeList();
			
			current = e.getOldShape();
			list.remove(current);
		}
		
		public final void redo() {
			super.redo();
			switch (e.getType()) {
			case 0:
				redoAdded();
				break;
			case 1:
				redoRemoved();
				break;
			case 2:
				e.getShapeList().set(e.getIndex(), current);				
				break;
			}
		}
		
		protected void redoAdded() {
			e.getShapeList().add(e.getIndex(), current);
		}
		
		protected void redoRemoved() {
			e.getShapeList().remove(e.getIndex());
		}
	}
	
	/**
	 * Undo and redo re-apply a whole selection: every shape in the active list is selected if the
	 * stored range holds it and deselected otherwise.
	 */
	public class SelectEdit extends AbstractUndoableEdit {
		private ShapeRange beginSelection;
		private ShapeRange endSelection;
		
		public SelectEdit(final ShapeRange begin, final ShapeRange end) {
			beginSelection = begin;
			endSelection = end;
		}
		
		public final void undo() {
            super.undo();
			select(beginSelection);
		}

		public final void redo() {
            super.redo();
            select(endSelection);
		}
		
        private void select(ShapeRange range) {
            IShapeList list = getActiveContainerDocument().getShapeList();
            IShape shape;
            
            for (int i = 0, size = list.size(); i < size; i++) {
            	shape = list.get(i);
            	
            	if (range.indexOf(shape) != -1) {
            		shape.setSelected(true);
            	} else {
            		shape.setSelected(false);
            	}
            }
        }		
	}

	/**
	 * A null old rule marks an addition and a null new rule a removal; undo removes new then adds
	 * old, and redo does the reverse.
	 */
	protected class RuleEdit extends AbstractUndoableEdit {
		private Rule oldRule;
		private Rule newRule;
		private SolverContainer solverContainer;

		public RuleEdit(final Rule oldRule, final Rule newRule, final SolverContainer solverContainer) {
			this.oldRule = oldRule;
			this.newRule = newRule;
			this.solverContainer = solverContainer;
		}
		
		public final void undo() {
            super.undo();

            if (newRule != null) {
                solverContainer.removeRule(newRule);
            }

            if (oldRule != null) {
                solverContainer.addRule(oldRule);
            }
        }

        public final void redo() {
            super.redo();
            if (oldRule != null) {
            	solverContainer.removeRule(oldRule);
            }
            if (newRule != null) {
            	solverContainer.addRule(newRule);
            }
        }
	}
	
	protected class FormatEdit extends AbstractUndoableEdit {
		private IShape shape;
		private Key key;
		private Format oldFormat;
		private Format currFormat;
		
		public FormatEdit(final IShape source, final Key key, final Format oldFormat) {
			this.shape = source;
			this.key = key;
			this.oldFormat = oldFormat;
		}

		public final void undo() {
            super.undo();
            // The current format is saved here, so redo has a value only after an undo has run.
            currFormat = (Format) shape.get(key);
            shape.remove(key);
            shape.put(key, oldFormat);
		}
		
        public final void redo() {
            super.redo();
            shape.remove(key);
            shape.put(key, currFormat);
        }
	}
	
	/**
	 * A null old value means the key was absent, so undo removes it instead of storing null; redo
	 * puts back the value seen at undo time.
	 */
	protected class PropertyEdit extends AbstractUndoableEdit {
		private IShape shape;
		private Key key;
		private Object oldValue;
		private Object currValue;
		
		public PropertyEdit(final IShape source, final Key key, final Object oldValue) {
			shape = source;
			this.key = key;
			this.oldValue = oldValue;
		}
		
		public final void undo() {
            super.undo();
            currValue = shape.get(key);
            if (oldValue == null) {
            	shape.remove(key);
            } else {
            	shape.put(key, oldValue);
            }
		}
		
        public final void redo() {
            super.redo();
            shape.put(key, currValue);
        }
	}
}
