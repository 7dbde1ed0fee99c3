package com.tf.common.framework.context.persistence;

public class PersistenceContextHandler {
}
