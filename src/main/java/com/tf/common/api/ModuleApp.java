package com.tf.common.api;

public class ModuleApp {
}
