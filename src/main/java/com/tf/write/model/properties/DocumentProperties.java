/*
 * Stores a document's summary properties in the inherited tables: nine int slots, one boolean bit
 * and fifteen object slots. Each setter writes its slot and then marks its key as defined. Remove
 * and equals read those marks. A key's top three bits name its table: 0 for ints, 0x20000000 for
 * booleans and 0x40000000 for objects, so the same slot number means different things under each
 * tag. Equality looks only at defined values. The default helpers give the values that remove
 * restores.
 */
package com.tf.write.model.properties;

import java.util.Date;

/**
 * The summary properties of a document (title, author, statistics...).
 * <p>
 * Int keys: 0 revision, 1 total editing time, 2 pages, 3 words, 4 characters, 5 lines, 6
 * paragraphs, 7 bytes, 8 characters with spaces. Boolean keys: 0 multi-byte. Object keys
 * (0x40000000 plus the slot): 0 title, 1 subject, 2 author, 3 keywords, 4 description, 5 last
 * author, 6 category, 7 version, 8 manager, 9 company, 10 hyperlink base, 11 presentation format,
 * 12 created, 13 last saved, 14 last printed.
 */
public final class DocumentProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x0L;

    protected final void initFields()
    {
        // DEFAULT_BOOLEANS is zero, so multi-byte starts off.
        booleans = DEFAULT_BOOLEANS;
    }

    public final int getRevision()
    {
        return ints[0];
    }

    public final void setRevision(int revision)
    {
        ints[0] = revision;
        // Int keys carry a zero tag, so the bare slot number serves as the key.
        definedInt(0);
    }

    public final int getTotalTime()
    {
        return ints[1];
    }

    public final void setTotalTime(int totalTime)
    {
        ints[1] = totalTime;
        definedInt(1);
    }

    public final int getPages()
    {
        return ints[2];
    }

    public final void setPages(int pages)
    {
        ints[2] = pages;
        definedInt(2);
    }

    public final int getWords()
    {
        return ints[3];
    }

    public final void setWords(int words)
    {
        ints[3] = words;
        definedInt(3);
    }

    public final int getCharacters()
    {
        return ints[4];
    }

    public final void setCharacters(int characters)
    {
        ints[4] = characters;
        definedInt(4);
    }

    public final int getLines()
    {
        return ints[5];
    }

    public final void setLines(int lines)
    {
        ints[5] = lines;
        definedInt(5);
    }

    public final int getParagraphs()
    {
        return ints[6];
    }

    public final void setParagraphs(int paragraphs)
    {
        ints[6] = paragraphs;
        definedInt(6);
    }

    public final int getBytes()
    {
        return ints[7];
    }

    public final void setBytes(int bytes)
    {
        ints[7] = bytes;
        definedInt(7);
    }

    public final int getCharactersWithSpaces()
    {
        return ints[8];
    }

    public final void setCharactersWithSpaces(int charactersWithSpaces)
    {
        ints[8] = charactersWithSpaces;
        definedInt(8);
    }

    public final boolean isMultyByte()
    {
        return (booleans & 0x1L) != 0;
    }

    public final void setMultyByte(boolean value)
    {
        // Sets or clears bit 0 only; any other bits of the long are left as they are.
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        // Boolean key 0 is the slot number with the boolean tag added.
        definedBoolean(0x20000000);
    }

    public final String getTitle()
    {
        return (String) objects[0];
    }

    public final void setTitle(String title)
    {
        objects[0] = title;
        // Object keys are 0x40000000 plus the slot. For example, hyperlink base in slot 10 is key
        // 0x4000000A, and created in slot 12 is 0x4000000C.
        definedObject(0x40000000);
    }

    public final String getSubject()
    {
        return (String) objects[1];
    }

    public final void setSubject(String subject)
    {
        objects[1] = subject;
        definedObject(0x40000001);
    }

    public final String getAuthor()
    {
        return (String) objects[2];
    }

    public final void setAuthor(String author)
    {
        objects[2] = author;
        definedObject(0x40000002);
    }

    public final String getKeywords()
    {
        return (String) objects[3];
    }

    public final void setKeywords(String keywords)
    {
        objects[3] = keywords;
        definedObject(0x40000003);
    }

    public final String getDescription()
    {
        return (String) objects[4];
    }

    public final void setDescription(String description)
    {
        objects[4] = description;
        definedObject(0x40000004);
    }

    public final String getLastAuthor()
    {
        return (String) objects[5];
    }

    public final void setLastAuthor(String lastAuthor)
    {
        objects[5] = lastAuthor;
        definedObject(0x40000005);
    }

    public final String getCategory()
    {
        return (String) objects[6];
    }

    public final void setCategory(String category)
    {
        objects[6] = category;
        definedObject(0x40000006);
    }

    public final String getVersion()
    {
        return (String) objects[7];
    }

    public final void setVersion(String version)
    {
        objects[7] = version;
        definedObject(0x40000007);
    }

    public final String getManager()
    {
        return (String) objects[8];
    }

    public final void setManager(String manager)
    {
        objects[8] = manager;
        definedObject(0x40000008);
    }

    public final String getCompany()
    {
        return (String) objects[9];
    }

    public final void setCompany(String company)
    {
        objects[9] = company;
        definedObject(0x40000009);
    }

    public final String getHyperlinkBase()
    {
        return (String) objects[10];
    }

    public final void setHyperlinkBase(String hyperlinkBase)
    {
        objects[10] = hyperlinkBase;
        definedObject(0x4000000A);
    }

    public final String getPresentationFormat()
    {
        return (String) objects[11];
    }

    public final void setPresentationFormat(String presentationFormat)
    {
        objects[11] = presentationFormat;
        definedObject(0x4000000B);
    }

    public final Date getCreated()
    {
        return (Date) objects[12];
    }

    public final void setCreated(Date created)
    {
        objects[12] = created;
        definedObject(0x4000000C);
    }

    public final Date getLastSaved()
    {
        return (Date) objects[13];
    }

    public final void setLastSaved(Date lastSaved)
    {
        objects[13] = lastSaved;
        definedObject(0x4000000D);
    }

    public final Date getLastPrinted()
    {
        return (Date) objects[14];
    }

    public final void setLastPrinted(Date lastPrinted)
    {
        objects[14] = lastPrinted;
        definedObject(0x4000000E);
    }


    /**
     * Restores one key to its default and clears its defined mark; keys that are not defined are
     * left untouched.
     */
    public final void remove(int key)
    {
        // isDefined takes the full tagged key, so callers must pass the key as the setters mark
        // it.
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            // The low bits give the bit index; key 0x20000000 gives bit 1L << 0 = 1. The default
            // is false, so the bit is cleared.
            long bit = 1L << (key & 0x1FFFFFFF);
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // The key is used directly as the array index, so it must be below 9 or the write
            // throws.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Masking strips the object tag. For example, 0x4000000C becomes slot 12, which is set
            // back to null.
            objects[key & 0x3FFFFFFF] = getDefaultObject(key);
            undefinedObject(key);
        }
    }

    /**
     * Equal when the same keys are defined and the defined values match; undefined slots are
     * ignored.
     */
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof DocumentProperties))
        {
            return false;
        }
        DocumentProperties other = (DocumentProperties) obj;
        // The loops below check only keys defined in this instance. They depend on this check to
        // reject an instance whose set of defined keys differs.
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Masking each side with its defined bits makes undefined booleans count as off. Two
        // instances with different stored but undefined bits still compare equal.
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        for (int i = 0; i < getIntKeySize(); i++)
        {
            // Values left in undefined int slots are not compared.
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // The loop walks keys 0x40000000 to 0x4000000E. The masked slot stops it once it reaches
        // the object key size, 15.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Null-safe comparison: two null values are equal, and null against a value is not.
            if (obj1 != null ? !obj1.equals(obj2) : obj2 != null)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        // Uses the inherited hash, so equal instances depend on that helper hashing only what
        // equals compares.
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        // The sizes match the key list in the class comment and bound the loops in equals.
        return 1;
    }

    public final int getIntKeySize()
    {
        return 9;
    }

    public final int getLongKeySize()
    {
        return 0;
    }

    public final int getObjectKeySize()
    {
        return 15;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // Same bit index as remove uses. Since DEFAULT_BOOLEANS is zero, this returns false for
        // every key.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        // Every int key defaults to 0, so removing a count resets it to zero.
        switch (key)
        {
          default:
            return 0;
        }
    }

    /** Every object key defaults to null. */
    public static Object getDefaultObject(int key)
    {
        return null;
    }

    public final DocumentProperties clone()
    {
        // The inherited clone is narrowed to this type.
        return (DocumentProperties) super.clone();
    }
}
