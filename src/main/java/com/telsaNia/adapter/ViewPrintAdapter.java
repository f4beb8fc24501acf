/*
 * Prints a view as a single PDF page through the Android print framework. The framework calls
 * onLayout first, which opens a PrintedPdfDocument sized by the chosen print attributes and
 * reports one page. onWrite then draws the view onto that page, writes the PDF to the destination
 * and closes it. The document field carries the open PDF from onLayout to onWrite, so onWrite
 * relies on an onLayout having run before it.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints a view (a receipt) as one PDF page, scaled down to fit the page.
 */
public class ViewPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final View view;
    private PrintedPdfDocument document;

    public ViewPrintAdapter(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // A new layout pass can come whenever the user changes paper or options, so the earlier
        // document is closed before it is replaced.
        if (document != null) {
            document.close();
        }
        document = new PrintedPdfDocument(context, newAttributes);
        if (cancellationSignal.isCanceled()) {
            document.close();
            document = null;
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("print_output.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(1)
                .build();
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PdfDocument.Page page = document.startPage(0);
        Canvas canvas = page.getCanvas();
        // Shrinks the view to fit both sides but never enlarges it. A 595×842 page and a 1080×1500
        // view give min(0.551, 0.561) = 0.551. Math.max(1, ...) keeps a view that is not laid out
        // from dividing by zero.
        float scale = Math.min(1f, Math.min((float) canvas.getWidth() / Math.max(1, view.getWidth()),
                (float) canvas.getHeight() / Math.max(1, view.getHeight())));
        canvas.scale(scale, scale);
        view.draw(canvas);
        document.finishPage(page);
        try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            document.writeTo(out);
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            // Runs after both a successful write and a failed one, so each write attempt ends with
            // the document closed and dropped.
            document.close();
            document = null;
        }
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
