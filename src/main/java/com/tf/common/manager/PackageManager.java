package com.tf.common.manager;

public class PackageManager {
}
