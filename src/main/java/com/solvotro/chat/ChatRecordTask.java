/*
 * Background task that posts a form request for the latest chat records of one group to the URL
 * given as the first execute argument. It parses the JSON reply into ChatMessage objects, marking
 * which ones the current user sent, and then returns to the main thread. On success it hands the
 * list to the supplied Handler as message what 10. On any failure it shows the server's message
 * text as a Toast instead. fetchRecords runs off the main thread and onPostExecute runs on it, and
 * the two share only errorMessage.
 */
package com.solvotro.chat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvotro.base.ChatMessage;
import com.solvotro.base.UserInfo;
import com.solvotro.service.ServiceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatRecordTask extends AsyncTask
{
    private Context context;
    private Handler handler;
    
    /**
     * Supplies the current user id, which is sent as uid and also compared with each record's uid
     * to decide its direction.
     */
    private UserInfo prefs;
    
    private String groupId;
    
    /**
     * Written on the background thread from the reply's "message" field and read in onPostExecute.
     * It stays null if the request fails before the reply is parsed.
     */
    private String errorMessage;
    
    public ChatRecordTask(Context context, Handler handler, String groupId)
    {
        this.context = context;
        this.handler = handler;
        this.groupId = groupId;
        
        this.prefs = UserInfo.getInstance(context);
    }
    
    /**
     * strings[0] must be the request URL, and calling this with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    private List fetchRecords(String... strings)
    {
        HttpRequestHelper helper = new HttpRequestHelper(strings[0], context);
        HttpPost post = helper.httpPost;
        HttpClient client = helper.httpClient;
        
        StringBuilder builder = new StringBuilder();
        
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("Method", "GetLatestChatReocrdByGid"));
        parameters.add(new BasicNameValuePair("uid", prefs.getUserId()));
        parameters.add(new BasicNameValuePair("gid", groupId));
        
        try
        {
            post.setEntity(new UrlEncodedFormEntity(parameters, HTTP.UTF_8));
            
            HttpResponse response = client.execute(post);
            // A status other than 200 skips parsing and falls through to return null.
            if (response.getStatusLine().getStatusCode() == 200)
            {
                // No charset is passed to the reader, so the body is decoded with the platform
                // default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                String line = reader.readLine();
                
                // readLine drops line breaks, so the builder holds every line of the body joined
                // with no separator.
                while (line != null)
                {
                    builder.append(line);
                    line = reader.readLine();
                }
                
                String str = builder.toString();
                
                ServiceUtils.logDebug("str=" + str);
                
                JSONObject object = new JSONObject(ServiceUtils.extractJson(str));
                List<ChatMessage> records = new ArrayList<ChatMessage>();
                
                // The message is read before result is checked, so a reply with result not equal
                // to 1 still leaves its text for the Toast. A missing "message" field throws
                // JSONException, which makes the method return null.
                errorMessage = object.getString("message");
                if (1 == object.getInt("result"))
                {
                    JSONArray array = object.getJSONArray("data");
                    
                    int size = array.length();
                    for (int i = 0; i < size; i++)
                    {
                        // The response object variable is reused for each record, since the data
                        // array has already been taken from it.
                        object = (JSONObject) array.opt(i);
                        
                        ChatMessage message = new ChatMessage();
                        
                        String uid = object.getString("uid");
                        String mime = object.getString("mime");
                        
                        message.setDate(object.getString("gendate"));
                        message.setName(object.getString("name"));
                        message.setFigure(object.getString("figure"));

                        // A record is outgoing only when its uid equals the current user's id.
                        // Every other record, including one with a different or empty uid, is
                        // incoming.
                        if (uid.equals(prefs.getUserId()))
                        {
                            message.setIncoming(false);
                        }
                        else
                        {
                            message.setIncoming(true);
                        }
                        
                        // A mime starting with "text" carries text in content. For any other mime,
                        // content holds a media URL and length becomes the voice length: a length
                        // of "5" becomes 5 followed by a double quote.
                        if (mime.startsWith("text"))
                        {
                            message.setContent(object.getString("content"));
                            message.setMediaUrl("");
                            
                        }
                        else
                        {
                            message.setMediaUrl(object.getString("content"));
                            message.setContent("");
                            message.setVoiceLength(object.getString("length") + "\"");
                        }
                        
                        records.add(message);
                    }
                    
                    // Blocks the background thread for 2 seconds before returning. If the thread
                    // is interrupted here, the catch below makes the method return null.
                    Thread.sleep(2000);
                    
                    return records;
                }
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // Every caught failure is only printed, and execution reaches the final return null.
            e.printStackTrace();
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        
        return null;
    }
    
    @Override
    protected Object doInBackground(Object... params)
    {
        return fetchRecords((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        // null means the request, the status check, the result check or the parsing failed.
        List records = (List) result;
        if (records != null)
        {
            // The receiving Handler must treat what 10 as a List of ChatMessage in obj.
            Message msg = handler.obtainMessage();
            msg.what = 10;
            msg.obj = records;
            
            handler.sendMessage(msg);
        }
        else
        {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        
        super.onPostExecute(records);
    }
    
}
