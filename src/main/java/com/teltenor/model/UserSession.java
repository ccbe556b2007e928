package com.teltenor.model;

/**
 * Process-wide session held in a static field. getInstance is unsynchronised, so first access
 * should happen on one thread.
 */
public final class UserSession {
		
	/** 用户会话对象实例 */
    public static UserSession instance = null;
    
    private String account;
    
    private String token;
    
    private String userId;
    
    private String realName;
    
    private String phone;
    
    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        
        return instance;
    }

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRealName() {
		return realName;
	}

	/**
	 * Phone has a setter but no getter.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
