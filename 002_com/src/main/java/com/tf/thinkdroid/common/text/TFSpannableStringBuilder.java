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
 * Editable over a TFSpannableModel that holds the characters; this class keeps only the span list,
 * filters and the last composing range. Spans are matched by identity (==), so each object appears
 * at most once in the list.
 */
public class TFSpannableStringBuilder
    implements Editable, GetChars, Spannable, Appendable, CharSequence
{

    public char charAt(int i)
    {
        return mModel.charAt(i);
    }

    public int length()
    {
        return mModel.length();
    }

    public CharSequence subSequence(int i, int j)
    {
        return mModel.subSequence(i, j);
    }

    public void getChars(int i, int j, char ac[], int k)
    {
        for(; i < j; i++)
            ac[k++] = mModel.charAt(i);

    }

    public void removeSpan(Object obj)
    {
        removeSpan(true, obj);
    }

    public void removeSpan(boolean flag, Object obj)
    {
        // Searches from the end and removes only the first identical object found. Afterwards the
        // composing range is checked, since the removed span may have been the composing span.
        for(int i = -1 + mSpans.size(); i >= 0; i--)
        {
            Span span = (Span)mSpans.get(i);
            if(span.span == obj)
            {
                mSpans.remove(i);
                if(flag)
                    sendSpanRemoved(obj, span.start, span.end);
                checkComposingChange();
                return;
            }
        }

    }

    public void setSpan(Object obj, int i, int j, int k)
    {
        setSpan(true, true, obj, i, j, k);
    }

    public void setSpan(boolean flag, boolean flag1, Object obj, int i, int j, int k)
    {
        if(j < i)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(i, j)).append(" has end before start").toString());
        int l = length();
        if(i > l || j > l)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(i, j)).append(" ends beyond length ").append(l).toString());
        if(i < 0 || j < 0)
            throw new IndexOutOfBoundsException((new StringBuilder()).append("setSpan ").append(region(i, j)).append(" starts before 0").toString());
        // Mask 0xf0 == 0x30 marks a paragraph start and 0xf == 3 a paragraph end. When flag1 is
        // set, such an edge must sit at 0, at the text length, or just after a '\n'.
        if(flag1 && (k & 0xf0) == 48 && i != 0 && i != length() && charAt(i - 1) != '\n')
            throw new RuntimeException("PARAGRAPH span must start at paragraph boundary");
        if(flag1 && (k & 0xf) == 3 && j != 0 && j != length() && charAt(j - 1) != '\n')
            throw new RuntimeException("PARAGRAPH span must end at paragraph boundary");
        // An object already present is moved in place rather than added again. This keeps identity
        // unique in the list and sends "changed" instead of "added".
        for(int i1 = -1 + mSpans.size(); i1 >= 0; i1--)
        {
            Span span = (Span)mSpans.get(i1);
            if(span.span != obj)
                continue;
            int j1 = span.start;
            int k1 = span.end;
            span.span = obj;
            span.start = i;
            span.end = j;
            span.flags = k;
            if(flag)
                sendSpanChanged(obj, j1, k1, i, j);
            checkComposingChange();
            return;
        }

        Span span1 = new Span(obj, i, j, k);
        mSpans.add(span1);
        if(flag)
            sendSpanAdded(obj, i, j);
        checkComposingChange();
    }

    /**
     * Only the composing range is tracked here. The hook is called just when the start or the end
     * differs from the last seen values, both of which start at -1.
     */
    private void checkComposingChange()
    {
        int i = BaseInputConnection.getComposingSpanStart(this);
        int j = BaseInputConnection.getComposingSpanEnd(this);
        if(mOldComposingStart != i || mOldComposingEnd != j)
        {
            int k = mOldComposingStart;
            int l = mOldComposingEnd;
            onComposingChanged(i, j);
            mOldComposingStart = i;
            mOldComposingEnd = j;
        }
    }

    public void onComposingChanged(int i, int j)
    {
    }

    public int getSpanStart(Object obj)
    {
        // These lookups return -1 for the position and 0 for the flags when the object is not
        // attached.
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == obj)
            {
                int k = span.start;
                return k;
            }
            i--;
        } while(true);
        return -1;
    }

    public int getSpanEnd(Object obj)
    {
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == obj)
            {
                int k = span.end;
                return k;
            }
            i--;
        } while(true);
        return -1;
    }

    public int getSpanFlags(Object obj)
    {
        int i = -1 + mSpans.size();
        do
        {
            if(i < 0)
                break;
            Span span = (Span)mSpans.get(i);
            if(span.span == obj)
            {
                int k = span.flags;
                return k;
            }
            i--;
        } while(true);
        return 0;
    }

    public <T> T[] getSpans(int i, int j, Class<T> class1)
    {
        Vector vector = mSpans;
        int k = vector.size();
        int l = 0;
        Object obj = null;
        Object aobj[] = null;
        int i1 = 0;
        do
        {
            if(i1 >= k)
                break;
            Span span = (Span)vector.get(i1);
            int j1 = span.start;
            int k1 = span.end;
            // A span matches if it touches [i, j]. A span that only abuts the range at one end is
            // left out unless the span or the query is empty. Example: a span 2..5 matches query
            // 5..8 only if the query is empty (5..5).
            if(j1 <= j && k1 >= i && (j1 == k1 || i == j || j1 != j && k1 != i) && (class1 == null || class1.isInstance(span.span)))
                if(l == 0)
                {
                    obj = span.span;
                    l++;
                } else
                {
                    if(l == 1)
                    {
                        // The array is allocated once the second match is found, sized for it, the
                        // first match and every span not yet scanned, so the inserts below never
                        // overflow. It is trimmed before returning when fewer spans matched.
                        aobj = (Object[])Array.newInstance(class1, k - i1 + 1);
                        aobj[0] = obj;
                    }
                    // spans with a priority are inserted before those of lower priority
                    int l1 = 0xff0000 & span.flags;
                    if(l1 != 0)
                    {
                        int i2 = 0;
                        do
                        {
                            if(i2 >= l)
                                break;
                            // The priority is looked up again by object, not taken from the
                            // scanned Span. This costs a full list search per comparison.
                            int l2 = 0xff0000 & getSpanFlags(aobj[i2]);
                            if(l1 > l2)
                                break;
                            i2++;
                        } while(true);
                        // Shifts the tail right by one to open slot i2. This keeps the array
                        // ordered by descending priority, with equal priorities kept in list
                        // order.
                        System.arraycopy(aobj, i2, aobj, i2 + 1, l - i2);
                        aobj[i2] = span.span;
                        l++;
                    } else
                    {
                        aobj[l] = span.span;
                        l++;
                    }
                }
            i1++;
        } while(true);
        // With no matches the result is an empty array of class1. When class1 is null,
        // Array.newInstance throws.
        if(l == 0)
            return (T[])(Object[])Array.newInstance(class1, 0);
        if(l == 1)
        {
            Object aobj1[] = (Object[])Array.newInstance(class1, 1);
            aobj1[0] = obj;
            return (T[])aobj1;
        }
        if(l == aobj.length)
            return (T[])aobj;
        Object aobj2[] = (Object[])Array.newInstance(class1, l);
        System.arraycopy(aobj, 0, aobj2, 0, l);
        return (T[])aobj2;
    }

    public int nextSpanTransition(int i, int j, Class class1)
    {
        Vector vector = mSpans;
        int k = vector.size();
        Class class2;
        if(class1 == null)
            class2 = Object.class;
        else
            class2 = class1;
        for(int l = 0; l < k; l++)
        {
            Span span = (Span)vector.get(l);
            int j1 = span.start;
            int k1 = span.end;
            int j2 = j;
            int k2;
            // Narrows the limit j to the nearest span start or end of class class2 that lies
            // strictly inside (i, j). When none is found, j is returned unchanged.
            if(j1 <= i || j1 >= j2 || !class2.isInstance(span.span))
                k2 = j2;
            else
                k2 = j1;
            if(k1 > i && k1 < k2 && class2.isInstance(span.span))
                k2 = k1;
            j = k2;
        }

        return j;
    }

    public Editable append(CharSequence charsequence)
    {
        int i = length();
        return replace(i, i, charsequence, 0, charsequence.length());
    }

    public Editable append(char c)
    {
        return append(String.valueOf(c));
    }

    public Editable append(CharSequence charsequence, int i, int j)
    {
        int k = length();
        return replace(k, k, charsequence, i, j);
    }

    public void clear()
    {
        // Clearing goes through replace, so text watchers are notified, and spans are adjusted or
        // removed by the normal delete rules.
        replace(0, length(), "", 0, 0);
    }

    public void clearSpans()
    {
        // Removes from the end so that indices stay valid. Each removal is reported with the
        // span's last range.
        for(int i = -1 + mSpans.size(); i >= 0; i--)
        {
            Span span = (Span)mSpans.remove(i);
            sendSpanRemoved(span.span, span.start, span.end);
        }

        checkComposingChange();
    }

    public Editable delete(int i, int j)
    {
        return replace(i, j, "", 0, 0);
    }

    public Editable insert(int i, CharSequence charsequence)
    {
        return replace(i, i, charsequence, 0, charsequence.length());
    }

    public Editable insert(int i, CharSequence charsequence, int j, int k)
    {
        return replace(i, i, charsequence, j, k);
    }

    public Editable replace(int i, int j, CharSequence charsequence)
    {
        return replace(i, j, charsequence, 0, charsequence.length());
    }

    public Editable replace(int i, int j, CharSequence charsequence, int k, int l)
    {
        return replace(true, i, j, charsequence, k, l);
    }

    public Editable replace(boolean flag, int i, int j, CharSequence charsequence, int k, int l)
    {
        // A call that neither removes nor inserts characters does nothing, so watchers are not
        // notified.
        if(j != i || k != l)
        {
            int i1 = j - i;
            int j1 = l - k;
            TextWatcher atextwatcher[] = null;
            if(flag)
            {
                // Watchers are collected once, before the edit, over the old range. The same array
                // also receives onTextChanged and afterTextChanged, so watchers added or removed
                // by the edit are not notified for it.
                atextwatcher = getSpans(i, i + i1, TextWatcher.class);
                TextWatcher atextwatcher1[] = atextwatcher;
                int k1 = atextwatcher1.length;
                for(int i2 = 0; i2 < k1; i2++)
                    atextwatcher1[i2].beforeTextChanged(this, i, i1, j1);

            }
            // A replacement is performed as a delete followed by an insert at the same offset.
            // Spans are moved twice, and spans that were collapsed by the delete can then be
            // pushed by the insert.
            if(j1 == 0 && i1 > 0)
                innerDelete(i, i1);
            else
            if(j1 > 0 && i1 == 0)
                innerInsert(i, charsequence, k, l);
            else
            {
                innerDelete(i, i1);
                innerInsert(i, charsequence, k, l);
            }
            if(flag)
            {
                int j2 = atextwatcher.length;
                for(int k2 = 0; k2 < j2; k2++)
                    atextwatcher[k2].onTextChanged(this, i, i1, j1);

                int l2 = atextwatcher.length;
                for(int i3 = 0; i3 < l2; i3++)
                    atextwatcher[i3].afterTextChanged(this);

            }
        }
        return this;
    }

    public void innerInsert(int i, CharSequence charsequence, int j, int k)
    {
        int l = k - j;
        if(l > 0)
        {
            // Text goes into the model first, so the span positions adjusted below and any setSpan
            // length checks see the new length.
            mModel.insert(i, charsequence, j, k);
            int i1 = -1 + mSpans.size();
            do
            {
                if(i1 < 0)
                    break;
                Span span0 = (Span)mSpans.get(i1);
                Span span = new Span(span0.span, span0.start, span0.end, span0.flags);
                boolean flag = false;
                // Start flag nibble 2 means the start follows text inserted exactly at it.
                // Otherwise only starts beyond i move. Example: inserting 3 chars at 4 moves a
                // start of 4 to 7 only with that flag, and always moves a start of 6 to 9.
                int j1 = (0xf0 & span.flags) >> 4;
                if(span.start == i && j1 == 2 || span.start > i)
                {
                    span.start = l + span.start;
                    flag = true;
                }
                int k1 = 0xf & span.flags;
                if(span.end == i && k1 == 2 || span.end > i)
                {
                    span.end = l + span.end;
                    flag = true;
                }
                // Each span is adjusted and re-set one at a time. As the list is walked backwards,
                // a span removed inside updateSpan does not shift the entries still to be visited.
                updateSpan(span, flag, false);
                i1--;
            } while(true);
            if(charsequence instanceof Spanned)
            {
                Spanned spanned = (Spanned)charsequence;
                Object aobj[] = spanned.getSpans(j, k, Object.class);
                int l1 = 0;
                do
                {
                    if(l1 >= aobj.length)
                        break;
                    // Spans from the source that this builder already holds keep their current
                    // position. Only new ones are copied, offset by i - j, and no span events are
                    // sent for them.
                    if(getSpanStart(aobj[l1]) < 0)
                    {
                        int i2 = spanned.getSpanStart(aobj[l1]);
                        int j2 = spanned.getSpanEnd(aobj[l1]);
                        setSpan(false, true, aobj[l1], (i2 + i) - j, (j2 + i) - j, spanned.getSpanFlags(aobj[l1]));
                    }
                    l1++;
                } while(true);
            }
        }
    }

    public void innerDelete(int i, int j)
    {
        // Deletes that run past the model's end are dropped silently, so no spans are changed.
        if(j > 0 && mModel.length() >= i + j)
        {
            mModel.delete(i, i + j);
            int k = -1 + mSpans.size();
            do
            {
                if(k < 0)
                    break;
                Span span0 = (Span)mSpans.get(k);
                Span span = new Span(span0.span, span0.start, span0.end, span0.flags);
                boolean flag = false;
                // Span ends inside the deleted range collapse to i, and ends after it move left by
                // j. Example: deleting 3 chars at 2 turns span 3..10 into 2..7.
                if(span.start > i && span.start <= i + j)
                {
                    span.start = i;
                    flag = true;
                } else
                if(span.start > i)
                {
                    span.start = span.start - j;
                    flag = true;
                }
                if(span.end > i && span.end <= i + j)
                {
                    span.end = i;
                    flag = true;
                } else
                if(span.end > i)
                {
                    span.end = span.end - j;
                    flag = true;
                }
                updateSpan(span, flag, true);
                k--;
            } while(true);
        }
    }

    private void updateSpan(Span span, boolean flag, boolean flag1)
    {
        int i;
        boolean flag2;
        // 0x33 masks both flag nibbles, but the result is compared with decimal 33 (0x21). A span
        // that becomes empty is removed only when its masked flags equal that value.
        if(span.end - span.start == 0 && (span.flags & 0x33) == 33)
            i = 1;
        else
            i = 0;
        if(span.end - span.start < 0 || i != 0)
        {
            removeSpan(span.span);
            return;
        }
        flag2 = flag;
        if(flag2)
            setSpan(true, false, span.span, span.start, span.end, span.flags);
    }

    public void setFilters(InputFilter ainputfilter[])
    {
        // Null is rejected so that getFilters always returns an array. An empty array means no
        // filters.
        if(ainputfilter == null)
            throw new IllegalArgumentException();
        mFilters = ainputfilter;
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

    private void sendSpanAdded(Object obj, int i, int j)
    {
        SpanWatcher aspanwatcher[] = getSpans(i, j, SpanWatcher.class);
        int k = aspanwatcher.length;
        for(int l = 0; l < k; l++)
            aspanwatcher[l].onSpanAdded(this, obj, i, j);

    }

    private void sendSpanRemoved(Object obj, int i, int j)
    {
        SpanWatcher aspanwatcher[] = getSpans(i, j, SpanWatcher.class);
        int k = aspanwatcher.length;
        for(int l = 0; l < k; l++)
            aspanwatcher[l].onSpanRemoved(this, obj, i, j);

    }

    private void sendSpanChanged(Object obj, int i, int j, int k, int l)
    {
        // Watchers are looked up over the union of the old and new ranges, so those covering
        // either range are told.
        SpanWatcher aspanwatcher[] = getSpans(Math.min(i, k), Math.max(j, l), SpanWatcher.class);
        int i1 = aspanwatcher.length;
        for(int j1 = 0; j1 < i1; j1++)
            aspanwatcher[j1].onSpanChanged(this, obj, i, j, k, l);

    }

    private static String region(int i, int j)
    {
        return (new StringBuilder()).append("(").append(i).append(" ... ").append(j).append(")").toString();
    }

    public TFSpannableStringBuilder(TFSpannableModel spannablemodel)
    {
        mFilters = NO_FILTERS;
        mSpans = new Vector();
        mOldComposingStart = -1;
        mOldComposingEnd = -1;
        
        mModel = spannablemodel;
    }

    private static final InputFilter NO_FILTERS[] = new InputFilter[0];
    private InputFilter mFilters[];
    private TFSpannableModel mModel;
    private Vector mSpans;
    private int mOldComposingStart;
    private int mOldComposingEnd;

    private static final class Span
    {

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

        Span(Object obj, int i, int j, int k)
        {
            span = obj;
            start = i;
            end = j;
            flags = k;
        }
    }

}
