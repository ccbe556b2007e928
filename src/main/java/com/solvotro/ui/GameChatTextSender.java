/*
 * Background thread that posts one text message to GameActivity's chat topic. The topic, user id
 * and text go out as form fields with MIME text/plain and no file part, posted to ApiUrls.bizUrl.
 * The server's reply is only printed, and exceptions are printed and swallowed.
 */
package com.solvotro.ui;

import java.util.HashMap;
import java.util.Map;

import com.solvotro.config.ApiUrls;
import com.solvotro.io.HttpUploader;

final class GameChatTextSender extends Thread
{
    final GameActivity activity;
    private final String content;

    GameChatTextSender(GameActivity activity, String content)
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
            multipart.put("Topic", activity.topic);
            multipart.put("Uid", activity.userProfile.getUserId());
            multipart.put("MIME", "text/plain");
            multipart.put("Content", content);
            String isSuc = HttpUploader.postMultipart(ApiUrls.bizUrl, multipart, null);
            // This goes to standard output, not to ServiceUtils.logDebug as in
            // GameChatAudioSender.
            System.out.println("isSuc=" + isSuc);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        super.run();
    }
}
