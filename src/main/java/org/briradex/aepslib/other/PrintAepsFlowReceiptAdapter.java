/*
 * Builds a one-page PDF for Android's print framework. onLayout reports that there is a single
 * page, and onWrite draws the header and the lines on an A4 canvas and writes the PDF to the
 * destination the framework supplies. The lines, status and bank are fixed when the adapter is
 * constructed.
 */
package org.briradex.aepslib.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.briradex.aepslib.apiService.Body.PrintDataModel;

/** Prints a receipt as one page: the bank and status, then a "label: value" line each. */
public class PrintAepsFlowReceiptAdapter extends PrintDocumentAdapter {

    private final List<PrintDataModel> lines;
    private final String status;
    private final String bank;

    public PrintAepsFlowReceiptAdapter(Context context, List<PrintDataModel> lines, String status, String bank) {
        this.lines = lines;
        this.status = status;
        this.bank = bank;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // true tells the framework the layout changed, so it asks onWrite for the pages again; the
        // count is always 1, whatever the attributes.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("receipt.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PdfDocument document = new PdfDocument();
        // 595 by 842 points is A4 at 72 points per inch.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(16);
        int y = 50;
        canvas.drawText(bank + " - " + status, 40, y, paint);
        paint.setTextSize(12);
        for (PrintDataModel line : lines) {
            y += 24;
            canvas.drawText(line.getLabel() + ": " + line.getValue(), 40, y, paint);
        }
        document.finishPage(page);
        // try-with-resources closes the stream after writing or on failure. The framework is told
        // of success only after writeTo returns.
        try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            document.writeTo(out);
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Runs on both the success and the failure path, so the PdfDocument's native resources
            // are freed either way.
            document.close();
        }
    }
}
