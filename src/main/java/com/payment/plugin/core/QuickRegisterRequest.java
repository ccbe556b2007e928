/*
 * Quick-registration request packet that passes 8225 to RequestPacket. buildData copies eight
 * fields into a QuickRegister model: login name, password, secure question and answer, welcome
 * text, merchant order time, merchant id and merchant order id. parseData copies the same eight
 * fields back, and fillHeader and readHeader handle the header. Unlike LoginRequest, buildData
 * leaves the password buffer intact, so repeated builds send the same password.
 */
package com.payment.plugin.core;

import com.unionpay.upomp.lthj.plugin.model.Data;
import com.unionpay.upomp.lthj.plugin.model.QuickRegister;

public final class QuickRegisterRequest extends RequestPacket {

	private String loginName;

    private StringBuffer password;

    private String merchantOrderTime;

    private String welcome;

    private String merchantId;

    private String merchantOrderId;

    private String secureQuestion;

    private String secureAnswer;

    public QuickRegisterRequest() {
        super(8225);
        password = new StringBuffer();
    }

    @Override
    public Data buildData() {
        QuickRegister quickRegister = new QuickRegister();
        fillHeader(quickRegister);
        quickRegister.loginName = loginName;
        quickRegister.password = password.toString();
        quickRegister.merchantOrderTime = merchantOrderTime;
        quickRegister.welcome = welcome;
        quickRegister.secureQuestion = secureQuestion;
        quickRegister.secureAnswer = secureAnswer;
        quickRegister.merchantId = merchantId;
        quickRegister.merchantOrderId = merchantOrderId;
        return quickRegister;
    }

    @Override
    public void parseData(Data data) {
        QuickRegister quickRegister = (QuickRegister) data;
        readHeader(quickRegister);
        loginName = quickRegister.loginName;
        // parseData reuses the existing buffer in place, while setPassword swaps in a new one;
        // either way, the next buildData sends the latest value.
        password.delete(0, password.length());
        password.append(quickRegister.password);
        welcome = quickRegister.welcome;
        secureQuestion = quickRegister.secureQuestion;
        secureAnswer = quickRegister.secureAnswer;
        merchantOrderTime = quickRegister.merchantOrderTime;
        merchantId = quickRegister.merchantId;
        merchantOrderId = quickRegister.merchantOrderId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        // new StringBuffer(String) throws NullPointerException for null, so a null password fails
        // here rather than at build time.
        this.password = new StringBuffer(password);
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setSecureQuestion(String secureQuestion) {
        this.secureQuestion = secureQuestion;
    }

    public void setSecureAnswer(String secureAnswer) {
        this.secureAnswer = secureAnswer;
    }

    public void setMerchantOrderTime(String merchantOrderTime) {
        this.merchantOrderTime = merchantOrderTime;
    }

}
