package com.tf.show.filter.event;

public interface ShowParserListener {
}
