package com.solvotro.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current user's profile and the recent chat messages. One shared instance is reached
 * through getInstance.
 */
public final class Session implements Serializable
{
    
    private String userId;
    
    private String token;
    
    private String nickname;
    
    private String gender;
    
    private int age;
    
    private String email;
    
    private String phone;
    
    private String bio;
    
    private String sign;
    
    private String school;
    
    private String city;
    
    private String remark;

    private String note;
    
    private String avatarUrl;
    
    private List friends;
    
    private boolean loggedIn = false;
    
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    
    /**
     * The field is public, so it can be replaced or cleared directly. getInstance then creates a
     * new, empty Session.
     */
    public static Session instance;
    
    /**
     * Creates the instance lazily on first call. Nothing here synchronizes that creation.
     */
    public static Session getInstance()
    {
        if (instance == null)
        {
            instance = new Session();
        }
        
        return instance;
    }
    
    /**
     * age的setter方法
     * 
     * @param 将
     *            the age的值设置为 age
     */
    public void setAge(int age)
    {
        this.age = age;
    }
    
    /**
     * Keeps at most 30 messages by dropping the oldest one after appending. For example, the 31st
     * add removes index 0.
     */
    public void addMessage(ChatMessage message)
    {
        messages.add(message);
        
        if (messages.size() > 30)
        {
            messages.remove(0);
        }
    }
    
    /**
     * city的setter方法
     * 
     * @param 将
     *            the city的值设置为 city
     */
    public void setCity(String city)
    {
        this.city = city;
    }
    
    /**
     * friends的setter方法
     * 
     * @param 将
     *            the friends的值设置为 friends
     */
    public void setFriends(List friends)
    {
        this.friends = friends;
    }
    
    /**
     * Returns the live list, so changes made by callers show up in the session.
     */
    public List<ChatMessage> getMessages()
    {
        return messages;
    }
    
    /**
     * Adds at the front without applying the 30 limit, so the list can grow past 30 until the next
     * addMessage. That call removes only one entry.
     */
    public void addMessageFirst(ChatMessage message)
    {
        messages.add(0, message);
    }
    
    /**
     * school的setter方法
     * 
     * @param 将
     *            the school的值设置为 school
     */
    public void setSchool(String school)
    {
        this.school = school;
    }
    
    /**
     * city的getter方法
     * 
     * @return 返回 city的值
     */
    public String getCity()
    {
        return city;
    }
    
    /**
     * bio的setter方法
     * 
     * @param 将
     *            the bio的值设置为 bio
     */
    public void setBio(String bio)
    {
        this.bio = bio;
    }
    
    /**
     * school的getter方法
     * 
     * @return 返回 school的值
     */
    public String getSchool()
    {
        return school;
    }
    
    /**
     * sign的setter方法
     * 
     * @param 将
     *            the sign的值设置为 sign
     */
    public void setSign(String sign)
    {
        this.sign = sign;
    }
    
    /**
     * bio的getter方法
     * 
     * @return 返回 bio的值
     */
    public String getBio()
    {
        return bio;
    }
    
    /**
     * remark的setter方法
     * 
     * @param 将
     *            the remark的值设置为 remark
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
    /**
     * age的getter方法
     * 
     * @return 返回 age的值
     */
    public int getAge()
    {
        return age;
    }
    
    /**
     * userId的setter方法
     * 
     * @param 将
     *            the userId的值设置为 userId
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    /**
     * @创建一个新的Session
     */
    public Session()
    {
        super();
    }
    
    public void markLoggedIn()
    {
        loggedIn = true;
    }
    
    /**
     * nickname的setter方法
     * 
     * @param 将
     *            the nickname的值设置为 nickname
     */
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
    
    /**
     * friends的getter方法
     * 
     * @return 返回 friends的值
     */
    public List getFriends()
    {
        return friends;
    }
    
    /**
     * gender的setter方法
     * 
     * @param 将
     *            the gender的值设置为 gender
     */
    public void setGender(String gender)
    {
        this.gender = gender;
    }
    
    /**
     * userId的getter方法
     * 
     * @return 返回 userId的值
     */
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * token的setter方法
     * 
     * @param 将
     *            the token的值设置为 token
     */
    public void setToken(String token)
    {
        this.token = token;
    }
    
    /**
     * nickname的getter方法
     * 
     * @return 返回 nickname的值
     */
    public String getNickname()
    {
        return nickname;
    }
    
    /**
     * phone的setter方法
     * 
     * @param 将
     *            the phone的值设置为 phone
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    /**
     * gender的getter方法
     * 
     * @return 返回 gender的值
     */
    public String getGender()
    {
        return gender;
    }
    
    /**
     * email的setter方法
     * 
     * @param 将
     *            the email的值设置为 email
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * token的getter方法
     * 
     * @return 返回 token的值
     */
    public String getToken()
    {
        return token;
    }
    
    /**
     * avatarUrl的setter方法
     * 
     * @param 将
     *            the avatarUrl的值设置为 avatarUrl
     */
    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
    }
    
    /**
     * phone的getter方法
     * 
     * @return 返回 phone的值
     */
    public String getPhone()
    {
        return phone;
    }
    
    /**
     * email的getter方法
     * 
     * @return 返回 email的值
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * avatarUrl的getter方法
     * 
     * @return 返回 avatarUrl的值
     */
    public String getAvatarUrl()
    {
        return avatarUrl;
    }
    

    /**
     * note (the circle's day gold) 的setter方法
     */
    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * remark (the circle's name) 的getter方法
     */
    public String getRemark()
    {
        return remark;
    }
}
