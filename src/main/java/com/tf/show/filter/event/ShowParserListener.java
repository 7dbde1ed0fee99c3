/*
 * Two callbacks, slideLoaded and parsePPT, each handed a ShowParserEvent.
 */
package com.tf.show.filter.event;

public interface ShowParserListener {

    void slideLoaded(ShowParserEvent showParserEvent);

    void parsePPT(ShowParserEvent showParserEvent);
}
