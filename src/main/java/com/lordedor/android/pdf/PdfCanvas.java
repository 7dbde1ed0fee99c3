package com.lordedor.android.pdf;

public class PdfCanvas {
}
