package com.teltenor.model;

/**
 * The bound bank card, process-wide in a static field. getInstance is unsynchronised, so first access
 * should happen on one thread.
 */
public final class UserSession {
		
	/** 用户会话对象实例 */
    public static UserSession instance = null;
    
    private String bankName;
    
    private String holderName;
    
    private String idCardNumber;
    
    private String cardNumber;
    
    private String mobile;
    
    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        
        return instance;
    }

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * Mobile has a setter but no getter.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
