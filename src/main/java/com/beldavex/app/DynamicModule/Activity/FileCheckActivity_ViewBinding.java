/*
 * Binds FileCheckActivity's views and click handlers on top of the bindings
 * BaseWebActivity_ViewBinding makes for the same source view. The constructor calls the parent
 * first, then assigns twelve views to the activity's fields and attaches debounced listeners to
 * five views that forward clicks to the activity's methods. Unbind releases this class's fields
 * and listeners before calling super.unbind, so the parent's bindings are released last. A second
 * unbind throws IllegalStateException.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.beldavex.app.Base.Activity.BaseWebActivity_ViewBinding;
import com.beldavex.app.R;

public class FileCheckActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  /**
   * Kept apart from the parent's target so this class can reach the subclass fields and detect a
   * repeated unbind on its own.
   */
  private FileCheckActivity target;

  /**
   * Views that received listeners; iKnow, notShow and tab_right are held only here, since the
   * activity has no fields for them.
   */
  private View view2131755313;

  private View view2131755312;

  private View view2131755317;

  private View view2131755318;

  private View view2131755086;

  @UiThread
  public FileCheckActivity_ViewBinding(FileCheckActivity target) {
    // Uses the whole window's decor view as the search root, so the content view must be set
    // before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileCheckActivity_ViewBinding(final FileCheckActivity target, View source) {
    // The parent's bindings are made before any lookup of this class.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain every one of these ids.
    target.tab_center = Utils.findRequiredViewAsType(source, R.id.tab_center, "field 'tab_center'", TextView.class);
    target.tab_bottom_line = Utils.findRequiredViewAsType(source, R.id.tab_bottom_line, "field 'tab_bottom_line'", TextView.class);
    // castView-style checking here requires the view to be a PDFView from the pdfviewer library.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.fileSize, "field 'fileSize'", TextView.class);
    target.fileTypeImg = Utils.findRequiredViewAsType(source, R.id.fileTypeImg, "field 'fileTypeImg'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    // The description string appears only in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.computerDownload, "field 'computerDownload' and method 'computerDownloadClick'");
    target.computerDownload = Utils.castView(view, R.id.computerDownload, "field 'computerDownload'", TextView.class);
    view2131755313 = view;
    // Debouncing drops rapid repeated taps, so one burst of taps starts computerDownloadClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.computerDownloadClick(p0);
      }
    });
    // The handler is spelled localDownLoadClick, with a different case than the field
    // localDownload.
    view = Utils.findRequiredView(source, R.id.localDownload, "field 'localDownload' and method 'localDownLoadClick'");
    target.localDownload = Utils.castView(view, R.id.localDownload, "field 'localDownload'", TextView.class);
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localDownLoadClick(p0);
      }
    });
    target.filePreviewLayout = Utils.findRequiredViewAsType(source, R.id.filePreviewLayout, "field 'filePreviewLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iKnow, "method 'iKnowClick'");
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iKnowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notShow, "method 'notShowClick'");
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notShowClick(p0);
      }
    });
    // tab_right only gets a listener here, which calls scanClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.tab_right, "method 'scanClick'");
    view2131755086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a repeated call fail at the check above.
    this.target = null;

    target.tab_center = null;
    target.tab_bottom_line = null;
    target.pdfView = null;
    target.textView = null;
    target.fileName = null;
    target.fileSize = null;
    target.fileTypeImg = null;
    target.progressLayout = null;
    target.progress = null;
    target.computerDownload = null;
    target.localDownload = null;
    target.filePreviewLayout = null;

    // Each listener captured the activity, so detaching them keeps these views from holding the
    // activity after unbind.
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755318.setOnClickListener(null);
    view2131755318 = null;
    view2131755086.setOnClickListener(null);
    view2131755086 = null;

    // The parent's bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
