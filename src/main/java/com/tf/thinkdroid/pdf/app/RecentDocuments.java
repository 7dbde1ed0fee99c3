package com.tf.thinkdroid.pdf.app;

public class RecentDocuments {
 public static class RecentDocumentInfo {}
}
