/*
 * Login request packet that passes 8194 to RequestPacket. buildData copies its fields into a Login
 * model and parseData copies them back out, with fillHeader and readHeader handling the shared
 * header. The password sits in a StringBuffer that buildData empties right after copying it, so a
 * second buildData without a new setPassword sends an empty password. Email and welcome are filled
 * only by parseData, while validateCode is sent but never read back.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.Login;

public final class LoginRequest extends RequestPacket {

	 private String loginName;

	    private StringBuffer password;

	    private String validateCode;

	    private String mobileNumber;

	    private String email;

	    private String welcome;

	    public LoginRequest() {
	        super(8194);
	        password = new StringBuffer();
	    }

	    @Override
	    public Data buildData() {
	        Login login = new Login();
	        fillHeader(login);
	        login.loginName = loginName;
	        login.password = password.toString();
	        // Cleared after the copy; the String stored in login.password still holds the value.
	        password.delete(0, password.length());
	        login.validateCode = validateCode;
	        login.mobileNumber = mobileNumber;
	        return login;
	    }

	    @Override
	    public void parseData(Data data) {
	        Login login = (Login) data;
	        readHeader(login);
	        loginName = login.loginName;
	        mobileNumber = login.mobileNumber;
	        email = login.email;
	        password.setLength(0);
	        password.append(login.password);
	        welcome = login.welcome;
	    }

	    public void setLoginName(String loginName) {
	        this.loginName = loginName;
	    }

	    public String getLoginName() {
	        return loginName;
	    }

	    public void setPassword(String password) {
	        this.password.setLength(0);
	        this.password.append(password);
	    }

	    public String getMobileNumber() {
	        return mobileNumber;
	    }

	    public void setValidateCode(String validateCode) {
	        this.validateCode = validateCode;
	    }

	    public String getEmail() {
	        return email;
	    }

	    public String getWelcome() {
	        return welcome;
	    }
}
