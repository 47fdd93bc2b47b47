// Stand-in for the PDF viewer library's view. No PDF renderer here: load() reads the file, checks that it is a PDF,
// counts its pages and shows the name and page count as text, or reports through the error listener set.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView text;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(Uri.fromFile(file));
    }

    public class Configurator {
        private final Uri uri;
        private OnErrorListener onError;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator onError(OnErrorListener l) {
            onError = l;
            return this;
        }

        public void load() {
            int pages;
            // Unlike the library, which renders the pages, this stub reads the whole file at once
            // on the calling thread and only checks for the PDF header.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                String s = out.toString("ISO-8859-1");
                if (!s.startsWith("%PDF")) throw new IOException("not a PDF: " + uri);
                Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(s);
                for (pages = 0; m.find(); ) pages++;
            } catch (final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onError != null) onError.onError(e);
                    }
                });
                return;
            }
            // Only the file name and a page count are shown, not the pages; a count of 0 is shown
            // as 1.
            text.setText(uri.getLastPathSegment() + " (" + Math.max(pages, 1) + " 页)");
        }
    }
}
