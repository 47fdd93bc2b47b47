/*
 * Runs the screen for one chat-room live session: it loads the session's message history from the
 * server, copies each message the user sends through RongIM to the server, and watches incoming
 * messages for the end-of-live marker. onCreate first requests the history, then wires up the end
 * button, the send listener and the receive listener. Each outgoing message is stamped by
 * setPermissions with the sender's details and a role extra, and is then posted by sendMessage on
 * the UI thread. Server replies arrive in netSuccess, which hands history to setChatList to
 * rebuild the shared LiveChatFragment adapter. An extra of "-1" is the shared end marker: the end
 * button sets it, setPermissions keeps it, and both the receive path and the history path check
 * for it.
 */
package com.beldavex.app.DynamicModule.Controller;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.beldavex.app.Base.Controller.BaseController;
import com.beldavex.app.BaseApplication;
import com.beldavex.app.DynamicModule.Activity.DynamicListActivity;
import com.beldavex.app.DynamicModule.Activity.VoiceLiveActivity;
import com.beldavex.app.DynamicModule.Fragment.LiveChatFragment;
import com.beldavex.app.HTTP.AdmLiveHTTPRequest;
import com.beldavex.app.HTTP.LiveHTTPRequest;
import com.beldavex.app.Tools.CacheTool;
import com.beldavex.app.Tools.FileTool;
import com.beldavex.app.Tools.MyLog;
import com.beldavex.app.Tools.Tool;
import com.beldavex.app.Tools.UploadImage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceLiveController extends BaseController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The history request goes out before any listener is registered, so the screen starts
        // loading even before the user can type.
        getChatData();
        // Ending the live does two things at once: it asks the server to close the chat live, and
        // it broadcasts a text message whose extra is "-1" so that other clients in the room hide
        // their input.
        getActivity().setEndLiveOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().showLoading("");
                DynamicListActivity.STATUS_CHANGE = 8;
                // The input bar is hidden at once, so nothing more can be sent while the close
                // request is still pending.
                LiveChatFragment.fragment.rongExtension.setVisibility(View.GONE);
                AdmLiveHTTPRequest request = new AdmLiveHTTPRequest();
                request.closeChatLive(CacheTool.get("token"), getActivity().getLiveId(), getNetHandler());
                TextMessage myTextMessage = TextMessage.obtain("直播结束");
                myTextMessage.setExtra("-1");
                Message myMessage =  Message.obtain(getActivity().getLiveId(), Conversation.ConversationType.CHATROOM, myTextMessage);
                // The marker is set on both the message and its content, because receivers fall
                // back to the content's extra when the message extra is null.
                myMessage.setExtra("-1");
                // The send callbacks are empty, so a failed broadcast is not retried or reported.
                RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback () {

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(final Message message) {
                // The message is stamped before it is returned, so the IM SDK sends the user info
                // and role extra along with it.
                setPermissions(message);
                // The server upload is posted to the UI thread and is not waited on; onSend
                // returns the message straight away. Any exception thrown while reading files or
                // encoding is only printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendMessage(message, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });

        RongIM.getInstance().setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {

            @Override
            public boolean onReceived(Message message, int i) {
                // The method returns true only for a message that carries the end marker; every
                // other message returns false.
                boolean isEndLive = false;
                // The whole encoded content is logged for every message received.
                MyLog.e("YKCHAT", new String(message.getContent().encode()));
                if (message.getContent() instanceof VoiceMessage) {
                    VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                    // The content's extra is copied to the message only when the message has none
                    // of its own, so both stamped and unstamped senders end up with a readable
                    // role or marker.
                    if (message.getExtra() == null)
                        message.setExtra(voiceMessage.getExtra());
                } else if (message.getContent() instanceof ImageMessage) {
                    ImageMessage voiceMessage = (ImageMessage) message.getContent();
                    if (message.getExtra() == null)
                        message.setExtra(voiceMessage.getExtra());
                } else if (message.getContent() instanceof TextMessage) {
                    TextMessage voiceMessage = (TextMessage) message.getContent();
                    if (message.getExtra() == null)
                        message.setExtra(voiceMessage.getExtra());
                }
                // an extra of "-1" marks the end of the live
                if ("-1".equals(message.getExtra())) {
                    LiveChatFragment.fragment.rongExtension.setVisibility(View.GONE);
                    isEndLive = true;
                }

                return isEndLive;
            }
        });
    }

    @Override
    protected void netSuccess(JSONObject update, int requestCode) throws Exception {
        // Responses with code 78 rebuild the message list, and responses with code 80 show a
        // toast. Any other code is ignored.
        switch (requestCode) {
            case 78:
                setChatList(update);
                break;
            case 80:
                Toast.makeText(activity, "直播关闭成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * The message is posted only while getSentStatus() is null. A message that already has a sent
     * status, such as one rebuilt from history with SENT, is skipped. Text is sent as type "1",
     * images as "2" and voice as "3".
     */
    private void sendMessage(final Message message, boolean isEndLive) throws Exception {
        String passMsgType = "1";
        String content = "";
        String imageUri = "";
        String duration = "";
        String userType = message.getExtra();
        if (message.getSentStatus() == null) {
            // When isEndLive is true, the role extra is replaced with the "-1" marker before
            // posting.
            if (isEndLive) userType = "-1";
            String userId = CacheTool.get("userId");
            if (message.getContent() instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                passMsgType = "3";
                File file = new File(voiceMessage.getUri().getPath());
                InputStream inputStream = new FileInputStream(file);
                MyLog.e("YK", "file size:" + inputStream.available());
                // The buffer is sized from available() on a freshly opened file stream, and the
                // loop reads until end of stream. The whole recording is then Base64-encoded into
                // the request body.
                byte[] voiceArr = new byte[inputStream.available()];
                while (inputStream.read(voiceArr) != -1) ;
                inputStream.close();
                MyLog.e("YK", "read size:" + voiceArr.length);
                content = Base64.encodeToString(voiceArr, Base64.DEFAULT);
                duration = "" + voiceMessage.getDuration();
            } else if (message.getContent() instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                // The thumbnail bytes go inline as the content, while the full-size local file is
                // uploaded on its own through UploadImage.
                File file = new File(imageMessage.getThumUri().getPath());
                InputStream inputStream = new FileInputStream(file);
                byte[] imgArr = new byte[inputStream.available()];
                while (inputStream.read(imgArr) != -1) ;
                inputStream.close();
                final String ImContent = Base64.encodeToString(imgArr, Base64.DEFAULT);
                final String ImUserType = userType;
                final String ImUserId = CacheTool.get("userId");
                UploadImage uploadImage = new UploadImage(activity, CacheTool.get("token"));
                // Each upload lands in a folder named chat/<liveId>, with a file name taken from
                // System.nanoTime(), so two images in the same live get different names.
                uploadImage.setProjectName(null).setFolderName("chat/" + getActivity().getLiveId()).setFileName("" + System.nanoTime());
                uploadImage.setUrl(imageMessage.getLocalUri().getPath());
                // The server path is read before start() and captured for the callback, so the
                // post in allFinish refers to the file that was uploaded.
                final String ImImageUri = uploadImage.getServicePath();
                uploadImage.setFinish(new UploadImage.PutFinishListener() {
                    @Override
                    public void putFinish(int poistion) {

                    }

                    @Override
                    public void allFinish() {
                        LiveHTTPRequest request = new LiveHTTPRequest();
                        // The image post is sent only after the upload reports allFinish, so the
                        // server path it carries should already exist.
                        request.getInformation(CacheTool.get("token"), getActivity().getLiveId(), "2", ImContent, ImImageUri, "", ImUserType, ImUserId, getNetHandler());
                    }

                    @Override
                    public void updateProgress(int poistion, int progress) {
                        MyLog.e("YK", "progress:" + progress);
                    }
                });
                uploadImage.start();
                // The early return stops the generic post below from sending the image a second
                // time before its upload has finished.
                return;
            } else if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                passMsgType = "1";
                // Text is Base64-encoded from the platform's default charset bytes. setChatList
                // reverses this with new String(Base64.decode(...)).
                content = Base64.encodeToString(textMessage.getContent().getBytes(), Base64.DEFAULT);
            }
            LiveHTTPRequest request = new LiveHTTPRequest();
            request.getInformation(CacheTool.get("token"), getActivity().getLiveId(), passMsgType, content, imageUri, duration, userType, userId, getNetHandler());
        }
    }


    private void setPermissions(Message message) {
        // The sender's id, nickname and avatar are read from the cache, which means they are
        // fetched again on every send.
        message.getContent().setUserInfo(new UserInfo(CacheTool.get("userId"), CacheTool.get("nickName"), Uri.parse(CacheTool.get("headerImg"))));
        message.setSenderUserId(CacheTool.get("userId"));
        String permissions = "";
        // The activity permission "1" maps to the extra "999", and any other value, including
        // null, maps to "0".
        if ("1".equals(getActivity().getPermissions())) permissions = "999";
        else permissions = "0";
        // An extra that is already set on the message, such as the "-1" end marker, is not
        // overwritten.
        if (message.getExtra() == null)
            message.setExtra(permissions);
        if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            voiceMessage.setExtra(permissions);
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage voiceMessage = (ImageMessage) message.getContent();
            voiceMessage.setExtra(permissions);
        } else if (message.getContent() instanceof TextMessage) {
            TextMessage voiceMessage = (TextMessage) message.getContent();
            // Voice and image extras are always overwritten, but a text extra of "-1" is kept, so
            // the end-of-live broadcast keeps its marker.
            if (!"-1".equals(voiceMessage.getExtra()))
                voiceMessage.setExtra(permissions);
        }
    }

    private void setChatList(JSONObject jsonObject) throws Exception {
        MyLog.e("YK", jsonObject.toString());
        // The user's role and the live title come from the same response as the history, so the
        // permissions that setPermissions uses are only known once this has run.
        getActivity().setPermissions(Tool.getJSONString(jsonObject, "liveidentity"));
        getActivity().setTitle(Tool.getJSONString(jsonObject, "livetittle"));
        // The adapter is cleared first, so calling this again replaces the list rather than adding
        // to it.
        LiveChatFragment.fragment.getMessageAdapter().clear();
        JSONArray array = Tool.getJSONArray(jsonObject, "msglist");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Message message = new Message();
            message.setMessageDirection(Message.MessageDirection.SEND);
            MessageContent content = null;
            // The avatar URI is built by joining strings: for example, a touxiang of "a/" and a
            // userid of "42" give "a/42/user.png".
            UserInfo userInfo = new UserInfo(Tool.getJSONString(object, "userid"), Tool.getJSONString(object, "username"), Uri.parse(Tool.getJSONString(object, "touxiang") + Tool.getJSONString(object, "userid") + "/user.png"));
            // If passmsgtype is not "1", "2" or "3", content stays null and the message is still
            // built and added without any content.
            switch (Tool.getJSONString(object, "passmsgtype")) {
                case "1":
                    TextMessage textMessage = TextMessage.obtain(new String(Base64.decode(Tool.getJSONString(object, "content"), Base64.DEFAULT)));
                    textMessage.setExtra(Tool.getJSONString(object, "usertype"));
                    textMessage.setUserInfo(userInfo);
                    content = textMessage;
                    message.setObjectName("RC:TxtMsg");
                    break;
                case "2":
                    ImageMessage imageMessage = ImageMessage.obtain();
                    imageMessage.setExtra(Tool.getJSONString(object, "usertype"));
                    // Image and voice payloads are decoded into new files named with
                    // System.nanoTime(), so every call to setChatList writes new copies.
                    String imgFilePath = FileTool.writeFile(Base64.decode(Tool.getJSONString(object, "content"), Base64.DEFAULT), BaseApplication.IMAGES_FOLDER, System.nanoTime() + ".png");
                    imageMessage.setThumUri(Uri.parse("file://" + imgFilePath));
                    imageMessage.setMediaUrl(Uri.parse("http://attach.chatapp.example/" + Tool.getJSONString(object, "imageuri")));
                    imageMessage.setUserInfo(userInfo);
                    content = imageMessage;
                    message.setObjectName("RC:ImgMsg");
                    break;
                case "3":
                    String voiceFilePath = FileTool.writeFile(Base64.decode(Tool.getJSONString(object, "content"), Base64.DEFAULT), BaseApplication.CHAT_CACHE, System.nanoTime() + ".amr");
                    // Integer.valueOf throws if duration is missing or not a number, and
                    // netSuccess lets that exception pass up.
                    VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(new File(voiceFilePath)), Integer.valueOf(Tool.getJSONString(object, "duration")));
                    content = voiceMessage;
                    voiceMessage.setUserInfo(userInfo);
                    message.setObjectName("RC:VcMsg");
                    break;
            }
            message.setContent(content);
            message.setReadReceiptInfo(new ReadReceiptInfo());
            message.setExtra(Tool.getJSONString(object, "usertype"));
            message.setSenderUserId(Tool.getJSONString(object, "userid"));
            message.setConversationType(Conversation.ConversationType.CHATROOM);
            // Marking the message SENT makes sendMessage skip it, because only messages with a
            // null sent status are posted.
            message.setSentStatus(Message.SentStatus.SENT);
            message.setReceivedTime(System.currentTimeMillis());
            message.setTargetId(getActivity().getLiveId());
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            UIMessage uiMessage = UIMessage.obtain(message);
            uiMessage.setUserInfo(userInfo);
            // An entry carrying the "-1" marker is not shown. Instead it ends the live, which
            // happens once for each marker entry in the list.
            if (!"-1".equals(uiMessage.getExtra()))
                LiveChatFragment.fragment.getMessageAdapter().add(uiMessage);
            else getActivity().endLive();
        }
        LiveChatFragment.fragment.getMessageAdapter().notifyDataSetChanged();
        // The view scrolls to the last item. With an empty list this is setSelection(-1).
        LiveChatFragment.fragment.listView.setSelection(LiveChatFragment.fragment.getMessageAdapter().getCount() - 1);
    }

    private void getChatData() {
        getActivity().showLoading("数据加载中...");
        LiveHTTPRequest request = new LiveHTTPRequest();
        // The reply comes back through getNetHandler() into netSuccess.
        request.sendInformation(CacheTool.get("token"), getActivity().getLiveId(), getNetHandler());
    }


    /**
     * The cast holds only while this controller is attached to a VoiceLiveActivity.
     */
    private VoiceLiveActivity getActivity() {
        return (VoiceLiveActivity) activity;
    }

}
