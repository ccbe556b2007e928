package com.solvotro.base;

import java.io.Serializable;

/**
 * A serializable chat entry. incoming starts as true and mediaUrl starts as "".
 */
public class ChatMessage implements Serializable
{
    
    private final static String TAG = ChatMessage.class.getSimpleName();
    
    private String name;
    
    private String date;
    
    private String content;
    
    /**
     * ChatRecordTask sets this to "" for text entries and sets content to "" for media entries, so
     * exactly one of the two holds data.
     */
    private String mediaUrl = "";
    
    private String figure;
    
    /**
     * ChatRecordTask stores the length here with a trailing quote mark, for example 5".
     */
    private String voiceLength;
    
    /**
     * ChatRecordTask sets this to false when the record's uid matches the current user, and to
     * true otherwise.
     */
    private boolean incoming = true;
    
    private String avatar;
    
    public String getAvatar()
    {
        return avatar;
    }
    
    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }
    
    public void setIncoming(boolean incoming)
    {
        this.incoming = incoming;
    }
    
    /**
     * mediaUrl的getter方法
     * 
     * @return 返回 mediaUrl的值
     */
    public String getMediaUrl()
    {
        return mediaUrl;
    }
    
    /**
     * the mediaUrl的setter方法
     * 
     * @param 将
     *            the mediaUrl的值设置为 mediaUrl
     */
    public void setMediaUrl(String mediaUrl)
    {
        this.mediaUrl = mediaUrl;
    }
    
    /**
     * figure的getter方法
     * 
     * @return 返回 figure的值
     */
    public String getFigure()
    {
        return figure;
    }
    
    /**
     * the figure的setter方法
     * 
     * @param 将
     *            the figure的值设置为 figure
     */
    public void setFigure(String figure)
    {
        this.figure = figure;
    }
    
    /**
     * voiceLength的getter方法
     * 
     * @return 返回 voiceLength的值
     */
    public String getVoiceLength()
    {
        return voiceLength;
    }
    
    /**
     * the voiceLength的setter方法
     * 
     * @param 将
     *            the voiceLength的值设置为 voiceLength
     */
    public void setVoiceLength(String voiceLength)
    {
        this.voiceLength = voiceLength;
    }
    
    /**
     * name的getter方法
     * 
     * @return 返回 name的值
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * the name的setter方法
     * 
     * @param 将
     *            the name的值设置为 name
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * date的getter方法
     * 
     * @return 返回 date的值
     */
    public String getDate()
    {
        return date;
    }
    
    /**
     * the date的setter方法
     * 
     * @param 将
     *            the date的值设置为 date
     */
    public void setDate(String date)
    {
        this.date = date;
    }
    
    /**
     * content的getter方法
     * 
     * @return 返回 content的值
     */
    public String getContent()
    {
        return content;
    }
    
    /**
     * the content的setter方法
     * 
     * @param 将
     *            the content的值设置为 content
     */
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public boolean isIncoming()
    {
        return incoming;
    }
    
}
