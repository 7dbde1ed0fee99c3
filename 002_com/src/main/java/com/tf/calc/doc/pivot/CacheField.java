package com.tf.calc.doc.pivot;

/**
 * Normal cache field; its values live in sharedItems, which is null when built with
 * createSharedItems false.
 */
public final class CacheField extends AbstractCacheField implements ISharedItemContainer
{
    /**
    * Shared items (<sharedItems> element)
    */
    public SharedItems sharedItems;


    /**
     * Return 0 since it's a normal cache field.
     */
    public final byte getType()
    {
        return 0;
    }


    /**
     * Constructor. Create shared items
     * @param caption
     */
    public CacheField(final String caption)
    {
        this(caption, true);
    }


    /**
     * Constructor. Create shared items if necessary
     * 
     * @param caption
     * @param createSharedItems
     */
    public CacheField(final String caption, final boolean createSharedItems)
    {
        super(caption);

        if (createSharedItems)
        {
            sharedItems = new SharedItems();
        }
    }


    // ISharedItemContainer's methods
    public final SharedItems getSharedItems()
    {
        return sharedItems;
    }


    public final void addSharedItem(final ItemValue item)
    {
        // Throws NullPointerException if the field was built without shared items and
        // clearSharedItems has not been called since.
        sharedItems.add(item);
    }


    public final void clearSharedItems()
    {
        // Replaces the container rather than emptying it, so a reference obtained earlier from
        // getSharedItems keeps the old items.
        sharedItems = new SharedItems();
    }
}
