package com.tf.spreadsheet.doc;

import java.util.Hashtable;
import java.util.Map;

/** Book Information used by XL{X,S}.
 */
public class ABookInfo {

  public Map storage;


  /**
  * Instanciated with a book.
  * @param aBook
  */
  public ABookInfo(ABook aBook) {
    // Hashtable rejects null keys and values, so storage never holds either.
    storage = new Hashtable();

    if(aBook == null) {
      throw new IllegalStateException();
    }

    // Registers itself on the book, replacing any earlier bookInfo; getBook reads the book back
    // from storage.
    aBook.bookInfo = this;
    storage.put("Book", aBook);

    writeBoolean("Active", false);
  }

  /**
   * @return the book
   */
  public ABook getBook() {
    return ((ABook)storage.get("Book"));
  }

  /**
   * @param key
   * @param value
   */
  public final void writeBoolean(Object key, boolean value) {
    storage.put(key, value?Boolean.TRUE:Boolean.FALSE);
  }
}
