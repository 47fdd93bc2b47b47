/*
 * Uploads images to object storage in phases spread over threads. start asks the backend for
 * temporary credentials, and its reply is handled on the main thread. A new background thread then
 * reads and stores each image in list order. Every listener call and the final step are posted
 * back to the main looper. The name setters decide each object key and must be set before start,
 * since keys are computed during upload. putFinishCallBack, also called before start, arms a
 * backend notification that allFinish sends with the success count. That count is 0 when the
 * credentials request fails.
 */
package com.beldavex.app.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.beldavex.app.Entity.HTTPData;
import com.beldavex.app.HTTP.BaseHTTPRequest;
import com.beldavex.app.HTTP.OtherHTTPRequest;
import com.beldavex.app.HTTP.PersonalHTTPRequest;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传到阿里云 OSS。
 * 1. start(): 用 token 向后台取临时凭证(PersonalHTTPRequest.getToken, 回复 AccessKeyId / AccessKeySecret /
 *    SecurityToken / endpoint / bucket);
 * 2. 逐个上传(本地路径或 http 地址), 路径 = [projectName/][folderName/]fileName.png (没有 fileName 时用序号);
 * 3. 每个完成调 putFinish(序号), 全部完成调 allFinish();
 * 4. 设置过 putFinishCallBack 时再发 OtherHTTPRequest.uploadCallback(imgcount = 成功个数)。
 * 上传失败的文件只记日志, 流程照常走完。
 */
public class UploadImage {

    private static final String TAG = "UploadImage";

    private final Context context;
    private final String token;
    private String projectName;
    private String folderName;
    private String fileName;
    private final List<String> urlList = new ArrayList<>();
    private PutFinishListener finish;
    // uploadCallback 的 type 和 id; type 为 null 时不发
    private String callbackType;
    private String callbackId;
    /**
     * Receives the uploadCallback reply. It is either supplied by the caller or built by the
     * no-argument putFinishCallBack.
     */
    private Handler callbackHandler;
    /**
     * Main-looper handler that the upload thread uses to post progress, each finished file and the
     * end of the run.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public UploadImage(Context context, String token) {
        // Only the application Context is kept, so the client and the upload thread do not hold on
        // to a screen that closes mid-upload.
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public UploadImage setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public UploadImage setFolderName(String folderName) {
        this.folderName = folderName;
        return this;
    }

    public UploadImage setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 要上传的一张图片: 本地路径或 http(s) 地址
     */
    public void setUrl(String url) {
        urlList.clear();
        urlList.add(url);
    }

    public void setUrlList(List<String> list) {
        urlList.clear();
        urlList.addAll(list);
    }

    public void setFinish(PutFinishListener finish) {
        this.finish = finish;
    }

    /**
     * 第一张图片在 OSS 上的路径(object key), 上传前就能取
     */
    public String getServicePath() {
        // Index 0's key depends only on the name fields, so it can be read before uploading, once
        // the setters have run.
        return getObjectKey(0);
    }

    /**
     * Without a fileName, the index alone names the object. With one, index 0 uses the bare name
     * and later indexes append their number. With project p, folder f and file a: 0 gives
     * p/f/a.png and 2 gives p/f/a2.png. With no file name, 2 gives p/f/2.png.
     */
    private String getObjectKey(int position) {
        StringBuilder key = new StringBuilder();
        if (!TextUtils.isEmpty(projectName)) {
            key.append(projectName).append('/');
        }
        if (!TextUtils.isEmpty(folderName)) {
            key.append(folderName).append('/');
        }
        if (TextUtils.isEmpty(fileName)) {
            key.append(position);
        } else {
            key.append(fileName).append(position > 0 ? String.valueOf(position) : "");
        }
        return key.append(".png").toString();
    }

    /**
     * 上传头像: 完成后发 uploadCallback(type ""), 服务器回复后调 PutFinishListener.callBackFinish()
     */
    public void putFinishCallBack() {
        // The handler ignores the reply's content and only calls callBackFinish on the listener,
        // if one is set.
        putFinishCallBack(OtherHTTPRequest.PUT_USER_IMG, "", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (finish != null) {
                    finish.callBackFinish();
                }
            }
        });
    }

    /**
     * 上传动态图片: 完成后发 uploadCallback(type "1", discusid = uploadId), 回复交给 handler
     */
    public void putFinishCallBack(String uploadId, Handler handler) {
        putFinishCallBack(OtherHTTPRequest.PUT_DYNAMIC_IMG, uploadId, handler);
    }

    /**
     * 完成后发 uploadCallback(type, id), 回复交给 handler(what = 14)
     */
    public void putFinishCallBack(String type, String id, Handler handler) {
        // Only stores the settings. Nothing is sent until allFinish runs, so this must be called
        // before the run ends.
        callbackType = type;
        callbackId = id;
        callbackHandler = handler;
    }

    public void start() {
        new PersonalHTTPRequest().getToken(token, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final JSONObject data = (JSONObject) msg.obj;
                // A null reply also fails this check, because getJSONString returns "" for it.
                if (!HTTPData.Status.REQUEST_OK.equals(Tool.getJSONString(data, HTTPData.STATUS))) {
                    MyLog.e(TAG, "取上传凭证失败: " + data);
                    allFinish(0);
                    return;
                }
                // putObject blocks until each object is stored, so the loop runs on its own thread
                // rather than the main thread that got the reply.
                new Thread() {
                    @Override
                    public void run() {
                        upload(data);
                    }
                }.start();
            }
        });
    }

    // 后台线程
    private void upload(JSONObject data) {
        // An empty endpoint falls back to the app server's /oss path, and an empty bucket to a
        // fixed default name.
        String endpoint = Tool.getJSONString(data, "endpoint");
        String bucket = Tool.getJSONString(data, "bucket");
        ClientConfiguration conf = new ClientConfiguration();
        // 15 s to connect, 30 s per socket read, and one retry per failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(30 * 1000);
        conf.setMaxErrorRetry(1);
        // 地址是 IP 时按 endpoint路径/bucket/key 访问
        conf.setCustomPathPrefixEnable(true);
        OSSClient client = new OSSClient(context, endpoint.equals("") ? BaseHTTPRequest.SERVER + "/oss" : endpoint,
                new OSSStsTokenCredentialProvider(Tool.getJSONString(data, "AccessKeyId"),
                        Tool.getJSONString(data, "AccessKeySecret"), Tool.getJSONString(data, "SecurityToken")), conf);
        int count = 0;
        for (int i = 0; i < urlList.size(); i++) {
            final int position = i;
            try {
                String url = urlList.get(i);
                // The whole image is read into memory first. An address starting with "http" is
                // downloaded through URL.openStream; anything else is opened as a local file path.
                byte[] bytes = Tool.readStream(url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(url));
                PutObjectRequest request = new PutObjectRequest(bucket.equals("") ? "beldavex" : bucket, getObjectKey(i), bytes);
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finish != null && totalSize > 0) {
                                    finish.updateProgress(position, (int) (currentSize * 100 / totalSize));
                                }
                            }
                        });
                    }
                });
                // The count increase and putFinish follow only when this call returns without
                // throwing.
                client.putObject(request);
                count++;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finish != null) {
                            finish.putFinish(position);
                        }
                    }
                });
            } catch (Exception e) {
                MyLog.e(TAG, "上传失败 " + urlList.get(i) + ": " + e);
            }
        }
        final int uploaded = count;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                allFinish(uploaded);
            }
        });
    }

    /**
     * Runs on the main thread, both from the credential-failure path and after the loop. The
     * listener's allFinish comes first, then the optional backend notification with the success
     * count as text.
     */
    private void allFinish(int uploaded) {
        if (finish != null) {
            finish.allFinish();
        }
        if (callbackType != null) {
            new OtherHTTPRequest().uploadCallback(token, callbackType, callbackId, String.valueOf(uploaded), callbackHandler);
        }
    }

    /**
     * 上传进度回调(主线程)
     */
    public static abstract class PutFinishListener {
        /**
         * 第 position 张(从 0 开始)上传完成
         */
        public abstract void putFinish(int position);

        /**
         * 全部上传结束
         */
        public abstract void allFinish();

        /**
         * 第 position 张的进度(0-100)
         */
        public abstract void updateProgress(int position, int progress);

        /**
         * putFinishCallBack() 的服务器回调返回后调用
         */
        public void callBackFinish() {
        }
    }
}
