package com.tf.write.model.list;

import java.util.EventListener;

/**
 * Is told when the numbers of a list change.
 */
public interface ListNumberListener extends EventListener {

    /**
     * Takes no event: the listener is not told which paragraph changed.
     */
    void updateList();
}
