/*
 * Stand-in for android-pdfview's listener, which no registry serves (see PDFView).
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
