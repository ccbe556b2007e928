/*
 * Background thread that posts one text message to the chat room of FriendsActivity's current
 * topic. The form is built from the topic and the user session's id, figure key and name. The text
 * is sent as the "Content" field with MIME text/plain and no file part, then posted to
 * ApiUrls.bizUrl. Exceptions are printed and dropped, so a failed send leaves no trace beyond the
 * stack trace.
 */
package com.solvotro.ui;

import java.util.HashMap;
import java.util.Map;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.HttpUploader;
import com.solvotro.service.ServiceUtils;

final class ChatRoomTextSender extends Thread
{
    final FriendsActivity activity;
    private final String content;

    ChatRoomTextSender(FriendsActivity activity, String content)
    {
        super();
        this.activity = activity;
        this.content = content;
    }

    public final void run()
    {
        try
        {
            Map multipart = new HashMap();
            multipart.put("Method", "ChatRoomPubText");
            // The topic is logged before sending, so a debug log shows which room a message was
            // aimed at.
            ServiceUtils.logDebug("Topic=" + activity.topicName);
            multipart.put("Topic", activity.topicName);
            multipart.put("Uid", activity.userSession.getUserId());
            multipart.put("Figure", activity.userSession.getFigureKey());
            multipart.put("Name", activity.userSession.getUserName());
            multipart.put("MIME", "text/plain");
            multipart.put("Content", content);
            // The third argument is null because the message travels entirely as form fields.
            HttpUploader.postMultipart(ApiUrls.bizUrl, multipart, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        super.run();
    }
}
