/*
 * Runs one attachment screen. init reads the intent extras, works out the file type, and picks the
 * icon and button label. The local button either opens a cached copy or downloads the file with
 * live progress, then previews it. The computer button logs the download on the server and either
 * starts the scanner directly or first shows a tip. Camera permission goes through
 * PermissionManage, so permission results have to be forwarded to it. The url, title and type set
 * in init are shared by every handler.
 */
package com.beldavex.app.DynamicModule.Activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.beldavex.app.Base.Activity.BaseWebActivity;
import com.beldavex.app.Base.HTTPHandler;
import com.beldavex.app.HTTP.VtwoPlanHTTPRequest;
import com.beldavex.app.Public.Activity.ScanActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.DialogTool;
import com.beldavex.app.Tools.Download.FileDownload;
import com.beldavex.app.Tools.Download.FileTool;
import com.beldavex.app.Tools.Download.OnDownloadListener;
import com.beldavex.app.Tools.PermissionManage;

import java.io.File;

import org.json.JSONObject;

/**
 * 附件查看：文件卡片（名称、大小、类型图标），下载到手机（显示进度，pdf / txt 下载后直接预览），
 * 发送到电脑（先提示，可选不再提示，然后扫码打开电脑端）。
 * Extras: title（文件名）, id（附件id）, url, size。
 */
public class FileCheckActivity extends BaseWebActivity {
    @BindView(R.id.tab_center)
    TextView tab_center;
    @BindView(R.id.tab_bottom_line)
    TextView tab_bottom_line;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.fileName)
    TextView fileName;
    @BindView(R.id.fileSize)
    TextView fileSize;
    @BindView(R.id.fileTypeImg)
    ImageView fileTypeImg;
    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.computerDownload)
    TextView computerDownload;
    @BindView(R.id.localDownload)
    TextView localDownload;
    @BindView(R.id.filePreviewLayout)
    ScrollView filePreviewLayout;

    //发送到电脑的提示层
    private View tipLayout;
    /**
     * After init, title and url are never null and type is lower-case; the click handlers depend
     * on that.
     */
    private String title, id, url, type;
    private PermissionManage permissionManage;

    /**
     * Row i of TYPE_IMG matches TYPE_IMG_RES[i], so both arrays must keep the same order and
     * length. For example, "pptx" is found in row 4, which gives big_ppt.
     */
    private static final String[][] TYPE_IMG = {{"doc", "docx", "word"}, {"pdf"}, {"zip"}, {"txt"}, {"ppt", "pptx"}, {"xls", "xlsx"}, {"rar"}};
    private static final int[] TYPE_IMG_RES = {R.mipmap.big_doc, R.mipmap.big_pdf, R.mipmap.big_zip, R.mipmap.big_txt,
            R.mipmap.big_ppt, R.mipmap.big_xls, R.mipmap.big_rar};

    @Override
    public int getContentViewId() {
        return R.layout.activity_file_check;
    }

    @Override
    public void init() {
        super.init();
        tipLayout = findViewById(R.id.file_tip_layout);
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        // Nulls become "" so that lastIndexOf and the cache lookups never get a null.
        title = title == null ? "" : title;
        url = url == null ? "" : url;
        // 类型取 url 的扩展名，没有时取文件名的
        type = url.lastIndexOf('.') > url.lastIndexOf('/') ? FileTool.fileType(url) : FileTool.fileType(title);
        type = type.toLowerCase();

        fileName.setText(title);
        fileSize.setText(getIntent().getStringExtra("size"));
        // big_doc is the default; it stays when no row matches, for example for an unknown
        // extension.
        fileTypeImg.setImageResource(R.mipmap.big_doc);
        for (int i = 0; i < TYPE_IMG.length; i++) {
            for (String t : TYPE_IMG[i]) {
                if (t.equals(type)) fileTypeImg.setImageResource(TYPE_IMG_RES[i]);
            }
        }
        // When a cached copy already exists, the button opens it instead of downloading again.
        if (FileDownload.getInstance().isFileCache(url)) {
            localDownload.setText("打开文件");
        }

        permissionManage = new PermissionManage(this);
        // requestCode is not checked because scanClick is the only place that asks, always with
        // code 1.
        permissionManage.setResult(new PermissionManage.Result() {
            @Override
            public void success(int requestCode) {
                Intent intent = new Intent(FileCheckActivity.this, ScanActivity.class);
                intent.putExtra("from", "plan");
                startActivity(intent);
            }

            @Override
            public void failed(int requestCode) {
                new DialogTool(FileCheckActivity.this).show("缺少相机权限，请开启相机权限后重新操作。", "", "确定");
            }
        });
    }

    @Override
    public void addJavaScriptFunction(WebView webView) {

    }

    //下载到手机；已下载则直接打开
    @OnClick(R.id.localDownload)
    void localDownLoadClick(View view) {
        // A cached file is previewed straight away and no new download starts.
        if (FileDownload.getInstance().isFileCache(url)) {
            preview(FileDownload.getInstance().getFileCache(url));
            return;
        }
        // The button stays disabled until the download succeeds or fails, so a second tap cannot
        // start a parallel download. Both outcomes enable it again.
        localDownload.setEnabled(false);
        progress.setText("正在下载 0%");
        FileDownload.getInstance().setDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownloading(String targetUrl, String sourceUrl, long speed, int percent) {
                progress.setText("正在下载 " + percent + "%");
            }

            @Override
            public void onDownloadSuccess(String targetUrl, String sourceUrl) {
                progress.setText("下载完成");
                localDownload.setEnabled(true);
                localDownload.setText("打开文件");
                // targetUrl is the local path of the saved file, and preview opens it.
                preview(targetUrl);
            }

            @Override
            public void onDownloadFailed(String targetUrl, String sourceUrl) {
                progress.setText("");
                localDownload.setEnabled(true);
                Toast.makeText(FileCheckActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }).start(url);
    }

    /**
     * pdf、txt 在页面内预览，其它类型提示发送到电脑查看
     */
    private void preview(String path) {
        // The choice uses the lower-case type from init. pdf and txt hide the progress area and
        // show an inline viewer; any other type stays as a downloaded file, and a toast points to
        // the computer option.
        if ("pdf".equals(type)) {
            progressLayout.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromFile(new File(path)).onError(new OnErrorListener() {
                @Override
                public void onError(Throwable t) {
                    // If the PDF fails to load, the viewer is hidden and the progress area comes
                    // back, so the screen returns to its card state.
                    pdfView.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(FileCheckActivity.this, "文件打开失败", Toast.LENGTH_SHORT).show();
                }
            }).load();
        } else if ("txt".equals(type)) {
            progressLayout.setVisibility(View.GONE);
            filePreviewLayout.setVisibility(View.VISIBLE);
            textView.setText(FileTool.getFileString(path));
        } else {
            Toast.makeText(this, "文件已下载，该类型暂不支持在手机上预览，可发送到电脑查看", Toast.LENGTH_SHORT).show();
        }
    }

    //发送到电脑：记录下载，再提示扫码
    @OnClick(R.id.computerDownload)
    void computerDownloadClick(View view) {
        // The download is logged before the tip-or-scan choice, so every tap sends one log
        // request, even if the user then cancels.
        new VtwoPlanHTTPRequest().downloadLog(CacheTool.get("token"), id, "", title, handler);
        // The flag is true only after the user chose 不再提示 (notShowClick); until then the tip layer
        // is shown first.
        if (CacheTool.getBoolean(CacheTool.SHOW_FILE_DOWNLOAD_TOAST)) {
            scanClick(view);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iKnow)
    void iKnowClick(View view) {
        tipLayout.setVisibility(View.GONE);
        scanClick(view);
    }

    @OnClick(R.id.notShow)
    void notShowClick(View view) {
        // The flag is saved before continuing, so from now on computerDownloadClick skips the tip.
        CacheTool.put(CacheTool.SHOW_FILE_DOWNLOAD_TOAST, true);
        iKnowClick(view);
    }

    //扫码（需要相机权限）
    @OnClick(R.id.tab_right)
    void scanClick(View view) {
        // Request code 1 comes back to the Result set in init: success opens ScanActivity with
        // from=plan, and failure shows a dialog.
        permissionManage.addPermission(Manifest.permission.CAMERA, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManage gets the system's answer only through this call.
        permissionManage.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //下载记录的回复不需要处理
    HTTPHandler handler = new HTTPHandler() {
        @Override
        public void success(JSONObject result, int what) {
        }

        @Override
        public void failed(JSONObject result, int what) {
        }

        @Override
        public void loginFailed(JSONObject result, int what) {
            // An expired login reply signs the user out. success and failed are deliberately left
            // empty.
            logout();
        }
    };
}
