package com.tf.show.doc.text;

import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.text.event.ChangeListener;
import com.tf.show.doc.text.event.DefaultDocumentEvent;
import com.tf.show.doc.text.event.DocumentEvent;
import com.tf.show.doc.text.event.DocumentListener;
import com.tf.show.doc.text.undo.UndoableEditEvent;
import com.tf.show.doc.text.undo.UndoableEditListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * The text store behind the show text model: a character buffer that always ends with an
 * implied break, positions that follow edits, an element tree built by the subclass, a simple
 * reader/writer lock and the document, change and undo listeners.
 * <p>
 * Event types: 0 insert, 1 remove, 2 character attributes, 3 paragraph attributes, 4 style.
 */
public abstract class AbstractDocument implements Document, IMasterTextStyle {

    /** Element name of a run. */
    public static final String ContentElementName = "content";

    /** Element name of a paragraph. */
    public static final String ParagraphElementName = "paragraph";

    /** Element name of the section (the root). */
    public static final String SectionElementName = "section";

    /** Name of the element attribute (key 120). */
    public static final Object ElementNameAttribute = 120;

    // ---------------------------------------------------------------------------------------------
    // listeners
    /** Document listeners. */
    protected ArrayList<DocumentListener> listenerList = new ArrayList<DocumentListener>();

    /** Change listeners, kept beside the document listeners. */
    protected ArrayList<ChangeListener> listenerList2 = new ArrayList<ChangeListener>();

    /** Undoable edit listeners. */
    protected ArrayList<UndoableEditListener> undoListenerList = new ArrayList<UndoableEditListener>();

    /** The styles of the layout this text belongs to; created when first asked for. */
    protected MasterStyleContext layoutStyle;

    /** Document properties. */
    private Hashtable<Object, Object> documentProperties;

    // ---------------------------------------------------------------------------------------------
    // content
    /** The characters, always ending with the implied break. */
    private final StringBuilder content = new StringBuilder("\n");

    /** Positions that follow the edits. */
    private final ArrayList<WeakReference<Mark>> marks = new ArrayList<WeakReference<Mark>>();

    // ---------------------------------------------------------------------------------------------
    // lock
    private Thread currWriter;
    /**
     * Counts the threads holding a read lock. The thread that holds the write lock is never
     * counted here.
     */
    private int numReaders;
    /**
     * How many times the current writer has taken the write lock without releasing it; the lock
     * frees at zero.
     */
    private int numWriters;

    protected AbstractDocument() {
    }

    // ---------------------------------------------------------------------------------------------
    // structure (given by the subclass)

    /** Returns the root of the paragraph structure. */
    public abstract Element getDefaultRootElement();

    /** Returns the paragraph holding the offset. */
    public abstract Element getParagraphElement(int pos);

    /**
     * Updates the structure after text was put into the content. The base does nothing.
     */
    protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
    }

    /**
     * Updates the structure before text is taken out of the content. The base does nothing.
     */
    protected void removeUpdate(DefaultDocumentEvent chng) {
    }

    /**
     * Updates the structure after text was taken out of the content. The base does nothing.
     */
    protected void postRemoveUpdate(DefaultDocumentEvent chng) {
    }

    public Element[] getRootElements() {
        return new Element[] { getDefaultRootElement() };
    }

    /**
     * Returns the run holding the offset, going down from the root.
     */
    public Element getCharacterElement(int pos) {
        // getElementIndex clamps any offset to some child, so the walk always reaches a run,
        // unless a branch on the way has no children; then it returns null.
        Element e = getDefaultRootElement();
        while (e != null && !e.isLeaf()) {
            int index = e.getElementIndex(pos);
            e = e.getElement(index);
        }
        return e;
    }

    /**
     * Returns the styles of the layout this text belongs to.
     */
    public MasterStyleContext getLayoutStyles() {
        // Created on first use, here or through addMasterTextStyle.
        if (layoutStyle == null) {
            layoutStyle = new MasterStyleContext();
        }
        return layoutStyle;
    }

    /**
     * Returns this text's own style for the kind and level (from its list styles), or null.
     */
    public Style getMasterTextStyle(MasterStyleTextType type, int level) {
        // Only reads. It returns null while no layout styles exist and does not create them,
        // unlike addMasterTextStyle.
        return layoutStyle != null ? layoutStyle.getStyle(type.getLevelName(level)) : null;
    }

    /**
     * Creates this text's own style for the kind and level, resolving to the parent, and returns
     * it.
     */
    public Style addMasterTextStyle(MasterStyleTextType type, int level, Style parent) {
        return getLayoutStyles().addStyle(type.getLevelName(level), parent);
    }

    public Hashtable<Object, Object> getDocumentProperties() {
        if (documentProperties == null) {
            documentProperties = new Hashtable<Object, Object>(2);
        }
        return documentProperties;
    }

    public final Object getProperty(Object key) {
        return getDocumentProperties().get(key);
    }

    public final void putProperty(Object key, Object value) {
        // A null value removes the key, since a Hashtable holds no null values.
        if (value != null) {
            getDocumentProperties().put(key, value);
        } else {
            getDocumentProperties().remove(key);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // text

    public int getLength() {
        // The implied break is not counted. An empty document holds just "\n" and has length 0.
        return content.length() - 1;
    }

    public String getText(int offset, int length) throws BadLocationException {
        if (length < 0) {
            throw new BadLocationException("Invalid length", length);
        }
        // The range may reach the implied break, so getText(0, getLength() + 1) includes it.
        checkRange(offset, length);
        return content.substring(offset, offset + length);
    }

    public void getText(int offset, int length, Segment txt) throws BadLocationException {
        if (length < 0) {
            throw new BadLocationException("Invalid length", length);
        }
        checkRange(offset, length);
        // The segment gets a fresh array of its own, starting at offset 0, not a view of the
        // content.
        char[] chars = new char[length];
        content.getChars(offset, offset + length, chars, 0);
        txt.array = chars;
        txt.offset = 0;
        txt.count = length;
    }

    private void checkRange(int offset, int length) throws BadLocationException {
        if (offset < 0 || offset + length > content.length()) {
            throw new BadLocationException("Invalid range", offset);
        }
    }

    /**
     * Inserts text, updates the structure, tells the document listeners and reports the edit to
     * the undo listeners.
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // e is null for empty text, so nothing fires and no undo record is made.
        DefaultDocumentEvent e = insert(offs, str, a);
        if (e != null) {
            fireInsertUpdate(e);
            fireUndoableEditUpdate(new UndoableEditEvent(this, e));
        }
    }

    /**
     * Inserts text and updates the structure only: no listener is told and no undo is recorded.
     * Used while building or rebuilding a document.
     */
    public void insertStringToBuffer(int offs, String str, AttributeSet a) throws BadLocationException {
        insert(offs, str, a);
    }

    private DefaultDocumentEvent insert(int offs, String str, AttributeSet a) throws BadLocationException {
        // Empty or null text changes nothing and yields no event.
        if (str == null || str.length() == 0) {
            return null;
        }
        // Inserting at getLength() puts text before the implied break, which therefore stays last.
        if (offs < 0 || offs > getLength()) {
            throw new BadLocationException("Invalid insert", offs);
        }
        writeLock();
        try {
            // The content and the marks move first, so the runs' positions already cover the new
            // text when the subclass rebuilds the structure in insertUpdate.
            content.insert(offs, str);
            updateMarksForInsert(offs, str.length());
            DefaultDocumentEvent e = new DefaultDocumentEvent(this, offs, str.length(), 0);
            e.setText(str);
            insertUpdate(e, a);
            e.end();
            return e;
        } finally {
            writeUnlock();
        }
    }

    /**
     * Removes text, updates the structure, tells the document listeners and reports the edit to
     * the undo listeners.
     */
    public void remove(int offs, int len) throws BadLocationException {
        DefaultDocumentEvent e = delete(offs, len);
        if (e != null) {
            fireRemoveUpdate(e);
            fireUndoableEditUpdate(new UndoableEditEvent(this, e));
        }
    }

    /**
     * Removes text and updates the structure only: no listener is told and no undo is recorded.
     */
    public void removeFromBuffer(int offs, int len) throws BadLocationException {
        delete(offs, len);
    }

    private DefaultDocumentEvent delete(int offs, int len) throws BadLocationException {
        // A zero or negative length is ignored without an event.
        if (len <= 0) {
            return null;
        }
        // The end must not pass getLength(), so the implied break can never be removed.
        if (offs < 0 || offs + len > getLength()) {
            throw new BadLocationException("Invalid remove", offs);
        }
        writeLock();
        try {
            DefaultDocumentEvent e = new DefaultDocumentEvent(this, offs, len, 1);
            // The old text is taken before deletion for the undo record. removeUpdate still sees
            // the whole content; postRemoveUpdate sees it after the marks have collapsed.
            e.setText(content.substring(offs, offs + len));
            removeUpdate(e);
            content.delete(offs, offs + len);
            updateMarksForRemove(offs, len);
            postRemoveUpdate(e);
            e.end();
            return e;
        } finally {
            writeUnlock();
        }
    }

    /**
     * Replaces a range by new text: a removal followed by an insertion.
     */
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        if (length == 0 && (text == null || text.length() == 0)) {
            return;
        }
        // The write lock is held across both steps, so readers never see the text between them.
        // The lock is reentrant, so the nested remove and insert take it again. Each step still
        // fires its own listener and undo events, so one replace makes two undo records, and
        // listeners run while the lock is held. If the removal throws, nothing is inserted.
        writeLock();
        try {
            if (length > 0) {
                remove(offset, length);
            }
            if (text != null && text.length() > 0) {
                insertString(offset, text, attrs);
            }
        } finally {
            writeUnlock();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // fields

    /**
     * Whether the character at the offset is part of a field.
     */
    public boolean isFieldText(int offset) {
        Element run = getCharacterElement(offset);
        return run != null && ShowStyleConstants.isField(run.getAttributes());
    }

    /**
     * Returns the offset just past the field that holds the offset: the end of the last run, going
     * forward, that carries the same field data. With no field there, the offset itself.
     */
    public int findFieldEndOffset(int offset, FieldData field) {
        Element run = getCharacterElement(offset);
        if (run == null) {
            return offset;
        }
        // A given field overrides the one on the run at the offset. With neither, there is no
        // field to walk.
        FieldData data = field != null ? field : ShowStyleConstants.getFieldData(run.getAttributes());
        if (data == null) {
            return offset;
        }
        int end = offset;
        // Adjacent runs with equal field data count as one field. Example: runs [2,5) and [5,8)
        // carry the same field and the next run does not; offset 3 gives 8.
        while (run != null && data.equals(ShowStyleConstants.getFieldData(run.getAttributes()))) {
            end = run.getEndOffset();
            // Stops at the document end, so the walk never goes into the implied break.
            if (end >= getLength()) {
                break;
            }
            run = getCharacterElement(end);
        }
        return end;
    }

    /**
     * Returns the offset where the field that holds the offset starts: the start of the first run,
     * going back, that carries the same field data. With no field there, the offset itself.
     */
    public int findFieldStartOffset(int offset, FieldData field) {
        Element run = getCharacterElement(offset);
        if (run == null) {
            return offset;
        }
        FieldData data = field != null ? field : ShowStyleConstants.getFieldData(run.getAttributes());
        if (data == null) {
            return offset;
        }
        int start = offset;
        // Example: with the runs above, offset 6 gives 2.
        while (run != null && data.equals(ShowStyleConstants.getFieldData(run.getAttributes()))) {
            start = run.getStartOffset();
            // Offset 0 has no run before it to look at.
            if (start <= 0) {
                break;
            }
            run = getCharacterElement(start - 1);
        }
        return start;
    }

    /**
     * Whether the attributes mark composed (input method) text. The show model keeps none.
     */
    public static boolean isComposedTextElement(AttributeSet attrs) {
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // attribute snapshots for undo

    /**
     * Records the attributes of every run in the range, so that they can be put back.
     */
    public ArrayList<ChangeAttribute> makeAttributeList(int offset, int length) {
        ArrayList<ChangeAttribute> list = new ArrayList<ChangeAttribute>();
        int end = offset + length;
        int pos = offset;
        while (pos < end) {
            Element run = getCharacterElement(pos);
            if (run == null) {
                break;
            }
            // The last run is cut at the range end. A run [0,10) with offset 3 and length 4 is
            // recorded as offset 3, length 4.
            int runEnd = Math.min(run.getEndOffset(), end);
            // A run that does not move pos forward would loop forever, so the walk stops.
            if (runEnd <= pos) {
                break;
            }
            list.add(new ChangeAttribute(pos, runEnd - pos, new SimpleAttributeSet(run.getAttributes())));
            pos = runEnd;
        }
        return list;
    }

    /**
     * Records the attributes of every paragraph touched by the range, so that they can be put
     * back.
     */
    public ArrayList<ChangeAttribute> makeParaAttributeList(int offset, int length) {
        ArrayList<ChangeAttribute> list = new ArrayList<ChangeAttribute>();
        int end = offset + length;
        int pos = offset;
        // Runs at least once, so a zero length still records the paragraph holding the offset.
        // Paragraphs are recorded whole, not cut to the range.
        do {
            Element para = getParagraphElement(pos);
            if (para == null) {
                break;
            }
            int p0 = para.getStartOffset();
            int p1 = para.getEndOffset();
            list.add(new ChangeAttribute(p0, p1 - p0, new SimpleAttributeSet(para.getAttributes())));
            // A paragraph that does not end past pos would be met again, so the walk stops.
            if (p1 <= pos) {
                break;
            }
            pos = p1;
        } while (pos < end && pos <= getLength());
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // positions

    public Position createPosition(int offs) throws BadLocationException {
        // Positions may lie up to content.length(), one past the implied break, which insert does
        // not accept.
        if (offs < 0 || offs > content.length()) {
            throw new BadLocationException("Invalid position", offs);
        }
        // Every call makes a new mark; positions at equal offsets do not share one.
        Mark mark = new Mark(offs);
        synchronized (marks) {
            // Held weakly: a position nobody keeps is dropped from the list during the next edit.
            marks.add(new WeakReference<Mark>(mark));
        }
        return mark;
    }

    public final Position getStartPosition() {
        try {
            return createPosition(0);
        } catch (BadLocationException e) {
            return null;
        }
    }

    public final Position getEndPosition() {
        try {
            return createPosition(content.length());
        } catch (BadLocationException e) {
            return null;
        }
    }

    private void updateMarksForInsert(int offset, int length) {
        // A mark at 0 stays at the start of the document.
        if (offset == 0) {
            offset = 1;
        }
        // Marks at the insert offset move with the text, so text inserted where a run ends joins
        // that run. Example: inserting 3 characters at 5 moves marks at 5 and 9 to 8 and 12 and
        // leaves one at 4.
        synchronized (marks) {
            for (Iterator<WeakReference<Mark>> it = marks.iterator(); it.hasNext();) {
                Mark mark = it.next().get();
                if (mark == null) {
                    it.remove();
                } else if (mark.offset >= offset) {
                    mark.offset += length;
                }
            }
        }
    }

    private void updateMarksForRemove(int offset, int length) {
        // Marks inside the removed range collapse to its start, and marks after it shift back.
        // Example: removing 3 characters at 2 moves 7 to 4 and 3 to 2, and leaves 1.
        int end = offset + length;
        synchronized (marks) {
            for (Iterator<WeakReference<Mark>> it = marks.iterator(); it.hasNext();) {
                Mark mark = it.next().get();
                if (mark == null) {
                    it.remove();
                } else if (mark.offset >= end) {
                    mark.offset -= length;
                } else if (mark.offset >= offset) {
                    mark.offset = offset;
                }
            }
        }
    }

    /** A position in the content. */
    private static final class Mark implements Position {
        int offset;

        Mark(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }

        @Override
        public String toString() {
            return Integer.toString(offset);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // elements

    protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
        return new LeafElement(parent, a, p0, p1);
    }

    protected Element createBranchElement(Element parent, AttributeSet a) {
        return new BranchElement(parent, a);
    }

    // ---------------------------------------------------------------------------------------------
    // lock

    /**
     * Takes the write lock; the thread holding it may take it again.
     */
    protected final synchronized void writeLock() {
        try {
            // The same thread may nest write locks. A thread still holding a read lock must
            // release it first: it is counted in numReaders and would wait for itself.
            while (numReaders > 0 || (currWriter != null && currWriter != Thread.currentThread())) {
                wait();
            }
            currWriter = Thread.currentThread();
            numWriters++;
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the caller gets an unchecked exception instead
            // of the lock.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted attempt to acquire write lock");
        }
    }

    protected final synchronized void writeUnlock() {
        // Only the outermost unlock frees the lock. The clamp keeps an extra unlock from driving
        // the count negative.
        if (--numWriters <= 0) {
            numWriters = 0;
            currWriter = null;
        }
        // Wakes readers and writers alike; each rechecks its own condition.
        notifyAll();
    }

    /**
     * Takes a read lock; the thread holding the write lock may read too.
     */
    public final synchronized void readLock() {
        try {
            while (currWriter != null) {
                // The writer may read its own changes. It is not counted, and readUnlock mirrors
                // this.
                if (currWriter == Thread.currentThread()) {
                    return;
                }
                wait();
            }
            numReaders++;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted attempt to acquire read lock");
        }
    }

    public final synchronized void readUnlock() {
        // Matches readLock, which counted nothing for the writer.
        if (currWriter == Thread.currentThread()) {
            return;
        }
        if (numReaders > 0) {
            numReaders--;
        }
        notifyAll();
    }

    // ---------------------------------------------------------------------------------------------
    // listeners

    public void addDocumentListener(DocumentListener listener) {
        // A listener added twice is kept once, so one remove takes it out.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        listenerList.remove(listener);
    }

    public DocumentListener[] getDocumentListeners() {
        // Firing walks this copy, so a listener may add or remove listeners while being told.
        return listenerList.toArray(new DocumentListener[listenerList.size()]);
    }

    public void addChangeListener(ChangeListener listener) {
        if (!listenerList2.contains(listener)) {
            listenerList2.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList2.remove(listener);
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        if (!undoListenerList.contains(listener)) {
            undoListenerList.add(listener);
        }
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        undoListenerList.remove(listener);
    }

    /** Returns a copy of the list of undo listeners. */
    public List<UndoableEditListener> getUndoableEditListeners() {
        // A copy for the same reason: undo listeners may change the list while being told.
        return new ArrayList<UndoableEditListener>(undoListenerList);
    }

    public void fireInsertUpdate(DocumentEvent e) {
        for (DocumentListener l : getDocumentListeners()) {
            l.insertUpdate(e);
        }
    }

    public void fireRemoveUpdate(DocumentEvent e) {
        for (DocumentListener l : getDocumentListeners()) {
            l.removeUpdate();
        }
    }

    public void fireChangedUpdate(DocumentEvent e) {
        for (DocumentListener l : getDocumentListeners()) {
            l.changedUpdate(e);
        }
    }

    /**
     * Tells the document listeners of an attribute change made without an undo record.
     */
    public void fireChangedUpdate1(DocumentEvent e) {
        fireChangedUpdate(e);
    }

    public void fireUndoableEditUpdate(UndoableEditEvent e) {
        for (UndoableEditListener l : getUndoableEditListeners()) {
            l.undoableEditHappened(e);
        }
    }

    /**
     * Tells the document listeners that the whole text changed, so that views lay it out again.
     */
    public void updateView() {
        // Type 2 over the whole text, so every view lays out again. No undo record is made.
        DefaultDocumentEvent e = new DefaultDocumentEvent(this, 0, getLength(), 2);
        e.end();
        fireChangedUpdate(e);
    }

    // =============================================================================================
    // nested types

    /**
     * The attributes a range had, kept so that an undo or redo can put them back.
     */
    public static final class ChangeAttribute {
        public final int offset;
        public final int length;
        public final AttributeSet attr;

        public ChangeAttribute(int offset, int length, AttributeSet attr) {
            this.offset = offset;
            this.length = length;
            this.attr = attr;
        }
    }

    /**
     * The base of the elements: a parent and an attribute set that the element itself is.
     */
    public abstract class AbstractElement implements Element, MutableAttributeSet {

        private Element parent;
        /**
         * The element's own attributes. The element itself is the attribute set it hands out.
         */
        private final SimpleAttributeSet attributes = new SimpleAttributeSet();

        public AbstractElement(Element parent, AttributeSet a) {
            this.parent = parent;
            if (a != null) {
                attributes.addAttributes(a);
            }
        }

        public Document getDocument() {
            return AbstractDocument.this;
        }

        public Element getParentElement() {
            return parent;
        }

        public AttributeSet getAttributes() {
            return this;
        }

        public String getName() {
            // Read without falling back to the parent, so a run never takes its paragraph's name.
            Object name = attributes.getAttribute(ElementNameAttribute);
            return name instanceof String ? (String) name : null;
        }

        // AttributeSet
        public int getAttributeCount() {
            return attributes.getAttributeCount();
        }

        public boolean isDefined(Object attrName) {
            return attributes.isDefined(attrName);
        }

        public boolean isEqual(AttributeSet attr) {
            return attributes.isEqual(attr);
        }

        public AttributeSet copyAttributes() {
            return attributes.copyAttributes();
        }

        public Object getAttribute(Object attrName) {
            Object value = attributes.getAttribute(attrName);
            // Neither the element nor its resolve parents had it: the parent element is asked, so
            // runs inherit their paragraph's attributes.
            if (value == null && parent != null) {
                value = parent.getAttributes().getAttribute(attrName);
            }
            return value;
        }

        public Enumeration<?> getAttributeNames() {
            return attributes.getAttributeNames();
        }

        public boolean containsAttribute(Object name, Object value) {
            // A null value never matches.
            return value != null && value.equals(getAttribute(name));
        }

        public AttributeSet getResolveParent() {
            AttributeSet a = attributes.getResolveParent();
            // Without a resolve parent of its own, the parent element's attributes serve as one.
            if (a == null && parent != null) {
                a = parent.getAttributes();
            }
            return a;
        }

        // MutableAttributeSet
        public void addAttribute(Object name, Object value) {
            attributes.addAttribute(name, value);
        }

        public void addAttributes(AttributeSet attr) {
            attributes.addAttributes(attr);
        }

        public void removeAttribute(Object name) {
            attributes.removeAttribute(name);
        }

        public void removeAttributes(AttributeSet attrs) {
            attributes.removeAttributes(attrs);
        }

        public void setResolveParent(AttributeSet parent) {
            if (parent != null) {
                attributes.setResolveParent(parent);
            } else {
                // Null clears the resolve parent rather than storing null.
                attributes.removeAttribute(ResolveAttribute);
            }
        }

        @Override
        public int hashCode() {
            // Identity, not attribute equality: two runs with equal attributes stay distinct, for
            // example as keys or in lists.
            return System.identityHashCode(this);
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj;
        }
    }

    /**
     * An element with children: a paragraph, or the section at the root.
     */
    public class BranchElement extends AbstractElement {

        /**
         * Starts with room for one child; nchildren counts the slots in use.
         */
        private Element[] children = new Element[1];
        private int nchildren;
        /**
         * Index of the last child found, or -1 when none is cached.
         */
        private int lastIndex = -1;

        public BranchElement(Element parent, AttributeSet a) {
            super(parent, a);
        }

        /**
         * Replaces length children from offset by the given elements.
         */
        public void replace(int offset, int length, Element[] elems) {
            // Example: with 3 children, replace(1, 1, [a, b]) gives delta 1; the child at 2 moves
            // to 3, and 4 children remain.
            int delta = elems.length - length;
            int src = offset + length;
            int nmove = nchildren - src;
            int dest = src + delta;
            // Grows when the new count would fill the array, at least doubling, so appending one
            // child at a time stays cheap.
            if (nchildren + delta >= children.length) {
                int newLength = Math.max(2 * children.length, nchildren + delta);
                Element[] newChildren = new Element[newLength];
                System.arraycopy(children, 0, newChildren, 0, offset);
                System.arraycopy(elems, 0, newChildren, offset, elems.length);
                System.arraycopy(children, src, newChildren, dest, nmove);
                children = newChildren;
            } else {
                // The tail moves first, then the new elements go in; System.arraycopy handles the
                // overlap in either direction.
                System.arraycopy(children, src, children, dest, nmove);
                System.arraycopy(elems, 0, children, offset, elems.length);
            }
            nchildren = nchildren + delta;
            // Slots past the end are cleared, so removed children are not kept alive.
            for (int i = nchildren; i < children.length; i++) {
                children[i] = null;
            }
            // The indices have shifted, so the cached index is dropped.
            lastIndex = -1;
        }

        /** Returns the child holding the offset, or null. */
        public Element positionToElement(int pos) {
            int index = getElementIndex(pos);
            // Unlike getElementIndex, which clamps, this returns null for an offset that no child
            // holds.
            Element child = index >= 0 && index < nchildren ? children[index] : null;
            if (child != null && child.getStartOffset() <= pos && pos < child.getEndOffset()) {
                return child;
            }
            return null;
        }

        @Override
        public String getName() {
            String nm = super.getName();
            return nm != null ? nm : ParagraphElementName;
        }

        public int getStartOffset() {
            // Needs at least one child.
            return children[0].getStartOffset();
        }

        public int getEndOffset() {
            Element child = nchildren > 0 ? children[nchildren - 1] : children[0];
            return child.getEndOffset();
        }

        public Element getElement(int index) {
            return index < nchildren && index >= 0 ? children[index] : null;
        }

        public int getElementCount() {
            return nchildren;
        }

        public int getElementIndex(int offset) {
            int lower = 0;
            int upper = nchildren - 1;
            // With no children it returns 0, and getElement(0) then gives null.
            if (upper < 0) {
                return 0;
            }
            // Offsets before the first child map to it, and offsets at or past the end map to the
            // last, so every offset gets a child.
            if (offset < getStartOffset()) {
                return 0;
            }
            if (offset >= getEndOffset()) {
                return upper;
            }
            // The last answer is tried first: most lookups come close together.
            if (lastIndex >= lower && lastIndex <= upper) {
                Element last = children[lastIndex];
                if (last.getStartOffset() <= offset && offset < last.getEndOffset()) {
                    return lastIndex;
                }
            }
            int mid = 0;
            int p0;
            int p1;
            while (lower <= upper) {
                mid = lower + ((upper - lower) / 2);
                Element elem = children[mid];
                p0 = elem.getStartOffset();
                p1 = elem.getEndOffset();
                if (offset >= p0 && offset < p1) {
                    lastIndex = mid;
                    return mid;
                } else if (offset < p0) {
                    upper = mid - 1;
                } else {
                    lower = mid + 1;
                }
            }
            // The offset fell in a gap between children, so the next child is taken, clamped to
            // the last. Example: with children [0,4) and [6,9), offset 5 gives 1.
            int index = offset < children[mid].getStartOffset() ? mid : mid + 1;
            lastIndex = Math.min(index, nchildren - 1);
            return lastIndex;
        }

        public boolean isLeaf() {
            return false;
        }

        @Override
        public String toString() {
            return "BranchElement(" + getName() + ") " + getStartOffset() + "," + getEndOffset() + "\n";
        }
    }

    /**
     * A run: a range of characters with the same attributes. Its ends are positions, so they move
     * with the edits before them.
     */
    public class LeafElement extends AbstractElement {

        private Position p0;
        private Position p1;

        public LeafElement(Element parent, AttributeSet a, int offs0, int offs1) {
            super(parent, a);
            try {
                // The ends are marks, so the run moves and grows with edits. The offsets must lie
                // within 0..content.length(), or the constructor throws.
                p0 = createPosition(offs0);
                p1 = createPosition(offs1);
            } catch (BadLocationException e) {
                p0 = null;
                p1 = null;
                throw new StateInvariantError("Can't create Position references");
            }
        }

        @Override
        public String getName() {
            String nm = super.getName();
            return nm != null ? nm : ContentElementName;
        }

        public int getStartOffset() {
            return p0.getOffset();
        }

        public int getEndOffset() {
            return p1.getOffset();
        }

        public int getElementIndex(int pos) {
            return -1;
        }

        public Element getElement(int index) {
            return null;
        }

        public int getElementCount() {
            return 0;
        }

        public boolean isLeaf() {
            return true;
        }

        @Override
        public String toString() {
            return "LeafElement(" + getName() + ") " + p0 + "," + p1 + "\n";
        }
    }

    /**
     * The root of the structure: the branch holding the paragraphs.
     */
    public class SectionElement extends BranchElement {

        public SectionElement() {
            super(null, null);
        }

        @Override
        public String getName() {
            // Always "section", whatever name attribute the element carries.
            return SectionElementName;
        }
    }

    /**
     * The record of children replaced in a branch, undone and redone by swapping them back.
     */
    @SuppressWarnings("serial")
    public static class ElementEdit extends AbstractUndoableEdit implements DocumentEvent.ElementChange {

        private final Element e;
        private final int index;
        private Element[] removed;
        private Element[] added;

        /**
         * e must be a BranchElement, because undo and redo cast it.
         */
        public ElementEdit(Element e, int index, Element[] removed, Element[] added) {
            super();
            this.e = e;
            this.index = index;
            this.removed = removed;
            this.added = added;
        }

        public Element getElement() {
            return e;
        }

        public int getIndex() {
            return index;
        }

        public Element[] getChildrenRemoved() {
            return removed;
        }

        public Element[] getChildrenAdded() {
            return added;
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            // Undo left the arrays swapped. Swapping back restores the edit's own removed and
            // added children before it is replayed.
            Element[] tmp = removed;
            removed = added;
            added = tmp;
            ((BranchElement) e).replace(index, removed.length, added);
        }

        @Override
        public void undo() throws CannotUndoException {
            // super.undo throws when the edit cannot be undone, before any child moves.
            super.undo();
            ((BranchElement) e).replace(index, added.length, removed);
            // Swapped after the replace, so while undone the arrays describe the reverse change,
            // and redo's first swap restores them.
            Element[] tmp = removed;
            removed = added;
            added = tmp;
        }
    }

    /**
     * The children added to and removed from one branch while the element buffer rebuilds the
     * structure.
     */
    static final class ElemChanges {

        final Element parent;
        int index;
        final Vector<Element> added = new Vector<Element>();
        final Vector<Element> removed = new Vector<Element>();
        boolean isFracture;

        ElemChanges(Element parent, int index, boolean isFracture) {
            this.parent = parent;
            this.index = index;
            this.isFracture = isFracture;
        }

        @Override
        public String toString() {
            return "added: " + added + "\nremoved: " + removed + "\n";
        }
    }

    /**
     * One step of the plan the element buffer follows to insert text: start a branch (1), end a
     * branch (2) or add content (3); the direction tells whether it joins the previous (4) or next
     * (5) element, starts a new one (6) or fractures the next (7).
     */
    public static class ElementSpec {

        public static final short StartTagType = 1;
        public static final short EndTagType = 2;
        public static final short ContentType = 3;
        public static final short JoinPreviousDirection = 4;
        public static final short JoinNextDirection = 5;
        public static final short OriginateDirection = 6;
        public static final short JoinFractureDirection = 7;

        public AttributeSet attr;
        public int len;
        public short type;
        public short direction;

        public ElementSpec(AttributeSet a, short type) {
            this(a, type, 0);
        }

        public ElementSpec(AttributeSet a, short type, int len) {
            this.attr = a;
            this.type = type;
            this.len = len;
            // New specs originate unless set otherwise. Tags built with the two-argument
            // constructor have length 0.
            this.direction = OriginateDirection;
        }

        public AttributeSet getAttributes() {
            return attr;
        }

        public short getType() {
            return type;
        }

        public short getDirection() {
            return direction;
        }

        public void setDirection(short direction) {
            this.direction = direction;
        }

        public int getLength() {
            return len;
        }

        @Override
        public String toString() {
            return "ElementSpec(type=" + type + ", dir=" + direction + ", len=" + len + ")";
        }
    }
}
