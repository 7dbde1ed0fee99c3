/*
 * An editable text buffer whose characters live in the TFSpannableModel given to the constructor,
 * while span records (object, start, end, flags) are kept here in a Vector in insertion order.
 * Every edit goes through replace: it collects TextWatcher spans over the affected range, calls
 * beforeTextChanged, runs innerDelete and/or innerInsert to change the model and shift each span,
 * then calls onTextChanged and afterTextChanged. Shifted spans go back through updateSpan, which
 * either removes them or rewrites them with setSpan. Span additions, changes and removals notify
 * SpanWatcher spans in range unless the caller passes send=false. Each of them then compares the
 * composing region from BaseInputConnection with the last bounds seen and calls onComposingChanged
 * when it moved.
 */
package com.tf.thinkdroid.common.text;

import android.text.Editable;
import android.text.GetChars;
import android.text.InputFilter;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.inputmethod.BaseInputConnection;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Stores spans, filters and the last composing bounds itself; every character read or write is
 * delegated to mModel.
 */
public class TFSpannableStringBuilder
    implements Editable, GetChars, Spannable, Appendable, CharSequence
{

    public char charAt(int index)
    {
        return mModel.charAt(index);
    }

    public int length()
    {
        return mModel.length();
    }

    public CharSequence subSequence(int start, int end)
    {
        return mModel.subSequence(start, end);
    }

    /**
     * Copies one char at a time through the model's charAt, so start == end copies nothing. Bad
     * indices fail in charAt or the array store.
     */
    public void getChars(int start, int end, char dest[], int destoff)
    {
        for(; start < end; start++)
            dest[destoff++] = mModel.charAt(start);

    }

    public void removeSpan(Object what)
    {
        removeSpan(true, what);
    }

    /**
     * Spans are matched by identity, not equals. An object that is not held is a no-op, with no
     * event and no composing check. With send=false the record is dropped silently, but the
     * composing check still runs.
     */
    public void removeSpan(boolean send, Object what)
    {
        for(int i = -1 + mSpans.size(); i >= 0; i--)
        {
            Span span = (Span)mSpans.get(i);
            if(span.span == what)
            {
                mSpans.remove(i);
                if(send)
                    sendSpanRemoved(what, span.start, span.end);
                checkComposingChange();
                return;
            }
        }

    }

    /**
     * Public entry point; always sends span events and always checks paragraph flags.
     */
    public void setSpan(Object what, int start, int end, int flags)
    {
        setSpan(true, true, what, start, end, flags);
    }

    /**
     * The checks run in this order, so setSpan(o, 5, 3, f) reports "setSpan (5 ... 3) has end
     * before start" even when 5 is also past the length. An object already held is updated in its
     * existing slot, so its position in getSpans order is kept. A new object is appended.
     */
    public void setSpan(boolean send, boolean enforceParagraph, Object what, int start, int end, int flags)
    {
        if(end < start)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(start, end)).append(" has end before start").toString());
        int len = length();
        if(start > len || end > len)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(start, end)).append(" ends beyond length ").append(len).toString());
        if(start < 0 || end < 0)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(start, end)).append(" starts before 0").toString());
        // Mask 0xf0 == 0x30 marks a paragraph start and 0xf == 3 a paragraph end. When enforceParagraph is
        // set, such an edge must sit at 0, at the text length, or just after a '\n'.
        if(enforceParagraph && (flags & 0xf0) == 48 && start != 0 && start != length() && charAt(start - 1) != '\n')
            throw new RuntimeException("PARAGRAPH span must start at paragraph boundary");
        if(enforceParagraph && (flags & 0xf) == 3 && end != 0 && end != length() && charAt(end - 1) != '\n')
            throw new RuntimeException("PARAGRAPH span must end at paragraph boundary");
        // Scans newest first. Because an existing record is reused, each span object has at most
        // one record.
        for(int i = -1 + mSpans.size(); i >= 0; i--)
        {
            Span span = (Span)mSpans.get(i);
            if(span.span != what)
                continue;
            int oldStart = span.start;
            int oldEnd = span.end;
            span.span = what;
            span.start = start;
            span.end = end;
            span.flags = flags;
            if(send)
                sendSpanChanged(what, oldStart, oldEnd, start, end);
            checkComposingChange();
            return;
        }

        // The record is added before sendSpanAdded runs, so a span that is itself a SpanWatcher
        // can see its own addition.
        mSpans.add(new Span(what, start, end, flags));
        if(send)
            sendSpanAdded(what, start, end);
        checkComposingChange();
    }

    /**
     * BaseInputConnection reads the composing span back through this object's
     * getSpanStart/getSpanEnd, which yield -1 when it is absent. Starting from -1/-1 means the
     * hook fires only once a composing span actually appears, moves or goes away.
     */
    private void checkComposingChange()
    {
        int start = BaseInputConnection.getComposingSpanStart(this);
        int end = BaseInputConnection.getComposingSpanEnd(this);
        if(mOldComposingStart != start || mOldComposingEnd != end)
        {
            onComposingChanged(start, end);
            mOldComposingStart = start;
            mOldComposingEnd = end;
        }
    }

    /**
     * Empty hook called with the new composing bounds (-1 when none); subclasses can override it.
     */
    public void onComposingChanged(int start, int end)
    {
    }

    /**
     * Returns -1 for an object that is not held. innerInsert relies on that value to tell whether
     * a source span is already present here.
     */
    public int getSpanStart(Object what)
    {
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == what)
                return span.start;
            i--;
        } while(true);
        return -1;
    }

    /**
     * Same identity scan as getSpanStart, returning the end or -1.
     */
    public int getSpanEnd(Object what)
    {
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == what)
                return span.end;
            i--;
        } while(true);
        return -1;
    }

    /**
     * Returns 0 for an unknown object. getSpans uses this to read the priority bits of matches it
     * has already collected.
     */
    public int getSpanFlags(Object what)
    {
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == what)
                return span.flags;
            i--;
        } while(true);
        return 0;
    }

    /**
     * The first match is kept in first without allocating. Results come back in list order, except
     * that spans with priority bits are moved ahead of lower-priority ones.
     */
    public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind)
    {
        Vector spans = mSpans;
        int count = spans.size();
        int matches = 0;
        Object first = null;
        Object result[] = null;
        int i = 0;
        do
        {
            if(i >= count)
                break;
            Span span = (Span)spans.get(i);
            int spanStart = span.start;
            int spanEnd = span.end;
            // A span matches if it touches [queryStart, queryEnd]. A span that only abuts the range at one end is
            // left out unless the span or the query is empty. Example: a span 2..5 matches query
            // 5..8 only if the query is empty (5..5).
            if(spanStart <= queryEnd && spanEnd >= queryStart && (spanStart == spanEnd || queryStart == queryEnd || spanStart != queryEnd && spanEnd != queryStart) && (kind == null || kind.isInstance(span.span)))
                if(matches == 0)
                {
                    first = span.span;
                    matches++;
                } else
                {
                    if(matches == 1)
                    {
                        // Sized for the one match already held plus every span still unscanned.
                        // Example: with count 5 and a second match at i = 2, the array has 4
                        // slots, which covers 1 + 3 possible matches.
                        result = (Object[])Array.newInstance(kind, count - i + 1);
                        result[0] = first;
                    }
                    // spans with a priority are inserted before those of lower priority
                    int priority = Spanned.SPAN_PRIORITY & span.flags;
                    if(priority != 0)
                    {
                        int insertAt = 0;
                        do
                        {
                            if(insertAt >= matches)
                                break;
                            // The match stored earlier is looked up again by identity to read its
                            // flags; its own record is not kept.
                            int otherPriority = Spanned.SPAN_PRIORITY & getSpanFlags(result[insertAt]);
                            if(priority > otherPriority)
                                break;
                            insertAt++;
                        } while(true);
                        // Shifts the tail right by one to open slot insertAt. This keeps the array
                        // ordered by descending priority, with equal priorities kept in list
                        // order.
                        System.arraycopy(result, insertAt, result, insertAt + 1, matches - insertAt);
                        result[insertAt] = span.span;
                        matches++;
                    } else
                    {
                        result[matches] = span.span;
                        matches++;
                    }
                }
            i++;
        } while(true);
        // With no matches the result is an empty array of kind. When kind is null,
        // Array.newInstance throws.
        if(matches == 0)
            return (T[])(Object[])Array.newInstance(kind, 0);
        if(matches == 1)
        {
            Object single[] = (Object[])Array.newInstance(kind, 1);
            single[0] = first;
            return (T[])single;
        }
        // Returned as is only when every slot was filled; otherwise it is copied into an array of
        // exactly matches elements.
        if(matches == result.length)
            return (T[])result;
        Object trimmed[] = (Object[])Array.newInstance(kind, matches);
        System.arraycopy(result, 0, trimmed, 0, matches);
        return (T[])trimmed;
    }

    /**
     * A null kind matches every span. Example: start 0, limit 10, spans 3..7 and 5..12 narrow the
     * limit to 3. The second span's start of 5 is not below 3, and its end of 12 is past the
     * limit.
     */
    public int nextSpanTransition(int start, int limit, Class kind)
    {
        Vector spans = mSpans;
        int count = spans.size();
        Class type;
        if(kind == null)
            type = Object.class;
        else
            type = kind;
        for(int i = 0; i < count; i++)
        {
            Span span = (Span)spans.get(i);
            int spanStart = span.start;
            int spanEnd = span.end;
            int oldLimit = limit;
            int newLimit;
            // Narrows the limit to the nearest span start or end of class type that lies
            // strictly inside (start, limit). When none is found, limit is returned unchanged.
            if(spanStart <= start || spanStart >= oldLimit || !type.isInstance(span.span))
                newLimit = oldLimit;
            else
                newLimit = spanStart;
            if(spanEnd > start && spanEnd < newLimit && type.isInstance(span.span))
                newLimit = spanEnd;
            limit = newLimit;
        }

        return limit;
    }

    /**
     * Appends by replacing the empty range at the end, so TextWatchers are notified. A null text
     * throws at text.length().
     */
    public Editable append(CharSequence text)
    {
        int len = length();
        return replace(len, len, text, 0, text.length());
    }

    public Editable append(char c)
    {
        return append(String.valueOf(c));
    }

    public Editable append(CharSequence text, int start, int end)
    {
        int len = length();
        return replace(len, len, text, start, end);
    }

    /**
     * Deleting everything collapses every span to 0..0. Only those marked SPAN_EXCLUSIVE_EXCLUSIVE
     * are then removed; the rest stay as empty spans.
     */
    public void clear()
    {
        replace(0, length(), "", 0, 0);
    }

    /**
     * Sends a removal event for each span, newest first, and runs a single composing check at the
     * end.
     */
    public void clearSpans()
    {
        for(int i = -1 + mSpans.size(); i >= 0; i--)
        {
            Span span = (Span)mSpans.remove(i);
            sendSpanRemoved(span.span, span.start, span.end);
        }

        checkComposingChange();
    }

    public Editable delete(int start, int end)
    {
        return replace(start, end, "", 0, 0);
    }

    public Editable insert(int where, CharSequence text)
    {
        return replace(where, where, text, 0, text.length());
    }

    public Editable insert(int where, CharSequence text, int start, int end)
    {
        return replace(where, where, text, start, end);
    }

    public Editable replace(int start, int end, CharSequence tb)
    {
        return replace(start, end, tb, 0, tb.length());
    }

    public Editable replace(int start, int end, CharSequence tb, int tbstart, int tbend)
    {
        return replace(true, start, end, tb, tbstart, tbend);
    }

    /**
     * Does nothing when both the target range and the source range are empty. Watchers are
     * collected once, before the edit, from the range being replaced. A pure insert queries an
     * empty range, so watchers touching start are included. The same array then receives
     * onTextChanged and afterTextChanged, so a watcher added during a callback is not called for
     * this edit.
     */
    public Editable replace(boolean notify, int start, int end, CharSequence tb, int tbstart, int tbend)
    {
        if(end != start || tbstart != tbend)
        {
            int deleted = end - start;
            int inserted = tbend - tbstart;
            TextWatcher watchers[] = null;
            if(notify)
            {
                watchers = getSpans(start, start + deleted, TextWatcher.class);
                int count = watchers.length;
                for(int w = 0; w < count; w++)
                    watchers[w].beforeTextChanged(this, start, deleted, inserted);

            }
            // A replacement of n chars by m chars runs as a delete at start followed by an insert
            // at the same start.
            if(inserted == 0 && deleted > 0)
                innerDelete(start, deleted);
            else
            if(inserted > 0 && deleted == 0)
                innerInsert(start, tb, tbstart, tbend);
            else
            {
                innerDelete(start, deleted);
                innerInsert(start, tb, tbstart, tbend);
            }
            if(notify)
            {
                // Every watcher gets onTextChanged before any watcher gets afterTextChanged. Each
                // receives the same start, deleted and inserted values as beforeTextChanged.
                int onCount = watchers.length;
                for(int w = 0; w < onCount; w++)
                    watchers[w].onTextChanged(this, start, deleted, inserted);

                int afterCount = watchers.length;
                for(int w = 0; w < afterCount; w++)
                    watchers[w].afterTextChanged(this);

            }
        }
        return this;
    }

    /**
     * Changes the model first and then shifts the spans, so setSpan validates the new bounds
     * against the new length. The list is walked backward so that removing the record at i in
     * updateSpan leaves the indices still to visit unchanged.
     */
    public void innerInsert(int where, CharSequence text, int start, int end)
    {
        int len = end - start;
        if(len > 0)
        {
            mModel.insert(where, text, start, end);
            int i = -1 + mSpans.size();
            do
            {
                if(i < 0)
                    break;
                Span current = (Span)mSpans.get(i);
                // Works on a copy, so the stored record still holds the old bounds when setSpan
                // compares old with new for the change event.
                Span span = new Span(current.span, current.start, current.end, current.flags);
                boolean changed = false;
                // Start flag nibble 2 means the start follows text inserted exactly at it.
                // Otherwise only starts beyond where move. Example: inserting 3 chars at 4 moves a
                // start of 4 to 7 only with that flag, and always moves a start of 6 to 9.
                int startFlag = (0xf0 & span.flags) >> 4;
                if(span.start == where && startFlag == 2 || span.start > where)
                {
                    span.start = len + span.start;
                    changed = true;
                }
                // The end uses the same rule, with the low nibble of the flags.
                int endFlag = 0xf & span.flags;
                if(span.end == where && endFlag == 2 || span.end > where)
                {
                    span.end = len + span.end;
                    changed = true;
                }
                updateSpan(span, changed, false);
                i--;
            } while(true);
            // Source spans are found with getSpans over [start, end] of the source text. Their
            // positions are mapped into this text by adding where - start.
            if(text instanceof Spanned)
            {
                Spanned spanned = (Spanned)text;
                Object spans[] = spanned.getSpans(start, end, Object.class);
                int s = 0;
                do
                {
                    if(s >= spans.length)
                        break;
                    // Spans from the source that this builder already holds keep their current
                    // position. Only new ones are copied, offset by where - start, and no span events are
                    // sent for them.
                    if(getSpanStart(spans[s]) < 0)
                    {
                        int spanStart = spanned.getSpanStart(spans[s]);
                        int spanEnd = spanned.getSpanEnd(spans[s]);
                        setSpan(false, true, spans[s], (spanStart + where) - start, (spanEnd + where) - start, spanned.getSpanFlags(spans[s]));
                    }
                    s++;
                } while(true);
            }
        }
    }

    /**
     * Does nothing when count is not positive or the range runs past the model's length; no
     * exception is thrown. A span start equal to where never moves.
     */
    public void innerDelete(int where, int count)
    {
        if(count > 0 && mModel.length() >= where + count)
        {
            mModel.delete(where, where + count);
            int i = -1 + mSpans.size();
            do
            {
                if(i < 0)
                    break;
                Span current = (Span)mSpans.get(i);
                // Works on a copy for the same reason as innerInsert: the old bounds must stay in
                // the record until updateSpan rewrites it.
                Span span = new Span(current.span, current.start, current.end, current.flags);
                boolean changed = false;
                // Span ends inside the deleted range collapse to where, and ends after it move left
                // by count. Example: deleting 3 chars at 2 turns span 3..10 into 2..7.
                if(span.start > where && span.start <= where + count)
                {
                    span.start = where;
                    changed = true;
                } else
                if(span.start > where)
                {
                    span.start = span.start - count;
                    changed = true;
                }
                // A span lying wholly inside the deleted range ends up as where..where. updateSpan
                // then drops it only if it is SPAN_EXCLUSIVE_EXCLUSIVE.
                if(span.end > where && span.end <= where + count)
                {
                    span.end = where;
                    changed = true;
                } else
                if(span.end > where)
                {
                    span.end = span.end - count;
                    changed = true;
                }
                updateSpan(span, changed, true);
                i--;
            } while(true);
        }
    }

    /**
     * A removed span is reported with the bounds still stored in its record, which are the bounds
     * before the shift. A changed span is rewritten with enforceParagraph false, so shifted spans
     * are not checked against paragraph boundaries. An unchanged span is left alone and sends no
     * event.
     */
    private void updateSpan(Span span, boolean changed, boolean deleting)
    {
        int removeEmpty;
        // A span that becomes empty is removed only when its point/mark flags are
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        if(span.end - span.start == 0 && (span.flags & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            removeEmpty = 1;
        else
            removeEmpty = 0;
        if(span.end - span.start < 0 || removeEmpty != 0)
        {
            removeSpan(span.span);
            return;
        }
        if(changed)
            setSpan(true, false, span.span, span.start, span.end, span.flags);
    }

    /**
     * Rejects null but accepts an empty array. The array reference is stored directly.
     */
    public void setFilters(InputFilter filters[])
    {
        if(filters == null)
            throw new IllegalArgumentException();
        mFilters = filters;
    }

    public InputFilter[] getFilters()
    {
        return mFilters;
    }

    public String toString()
    {
        return mModel.toString();
    }

    public TFSpannableModel getModel()
    {
        return mModel;
    }

    private void sendSpanAdded(Object what, int start, int end)
    {
        // Watchers are found over the new span's range, using the same touching rules as getSpans.
        SpanWatcher watchers[] = getSpans(start, end, SpanWatcher.class);
        int count = watchers.length;
        for(int w = 0; w < count; w++)
            watchers[w].onSpanAdded(this, what, start, end);

    }

    private void sendSpanRemoved(Object what, int start, int end)
    {
        // Runs after the record was removed, so the removed span itself is not among the watchers
        // told.
        SpanWatcher watchers[] = getSpans(start, end, SpanWatcher.class);
        int count = watchers.length;
        for(int w = 0; w < count; w++)
            watchers[w].onSpanRemoved(this, what, start, end);

    }

    private void sendSpanChanged(Object what, int oldStart, int oldEnd, int start, int end)
    {
        // Queries the union of the old and new ranges, so watchers near either position are told.
        // Example: moving 2..4 to 8..9 queries 2..9.
        SpanWatcher watchers[] = getSpans(Math.min(oldStart, start), Math.max(oldEnd, end), SpanWatcher.class);
        int count = watchers.length;
        for(int w = 0; w < count; w++)
            watchers[w].onSpanChanged(this, what, oldStart, oldEnd, start, end);

    }

    /**
     * Formats a range as "(start ... end)" for the IndexOutOfBoundsException messages in setSpan.
     */
    private static String region(int start, int end)
    {
        return (new StringBuilder()).append("(").append(start).append(" ... ").append(end).append(")").toString();
    }

    /**
     * Starts with no filters, no spans and composing bounds of -1, which match the "no composing
     * span" result.
     */
    public TFSpannableStringBuilder(TFSpannableModel model)
    {
        mFilters = NO_FILTERS;
        mSpans = new Vector();
        mOldComposingStart = -1;
        mOldComposingEnd = -1;
        
        mModel = model;
    }

    private static final InputFilter NO_FILTERS[] = new InputFilter[0];
    private InputFilter mFilters[];
    private TFSpannableModel mModel;
    /**
     * One Span record per span object, in the order the objects were first added. That order
     * decides getSpans output among spans of equal priority.
     */
    private Vector mSpans;
    /**
     * Last composing bounds reported to onComposingChanged; checkComposingChange compares against
     * these.
     */
    private int mOldComposingStart;
    private int mOldComposingEnd;

    /**
     * Mutable record; setSpan rewrites its fields in place when an object's span is set again.
     */
    private static final class Span
    {

        /**
         * Shows the flags in hex so the point/mark and paragraph nibbles can be read directly.
         */
        public final String toString()
        {
            return String.format("%s (start %d end %d flags %s)", new Object[] {
                span.toString(), Integer.valueOf(start), Integer.valueOf(end), Integer.toHexString(flags)
            });
        }

        Object span;
        int start;
        int end;
        int flags;

        Span(Object what, int start, int end, int flags)
        {
            span = what;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }
    }

}
