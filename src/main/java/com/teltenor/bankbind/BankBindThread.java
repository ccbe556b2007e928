/*
 * Sends one bank-card add or change request to a SOAP service on a background thread and reports
 * the outcome to the caller through the given Handler. The constructor keeps the form fields and
 * looks up the UserInfo for the context. run() builds the parameters with the user id and token,
 * calls SoapClient.call and maps the result code to a message code. On result "0" it also copies
 * the card details into the shared UserSession singleton before sending. Each run sends exactly
 * one message.
 */
package com.teltenor.bankbind;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solvotro.base.UserInfo;
import com.solvotro.net.soap.SoapClient;
import com.solvotro.net.soap.SoapParams;
import com.teltenor.config.AppConfig;
import com.teltenor.model.UserSession;
import org.ksoap2.serialization.SoapObject;

public final class BankBindThread extends Thread
{
	private Handler	handler;
	private UserInfo	userInfo;
	/**
	 * A value of 0 selects the "added" success text in run(); any other value selects the
	 * "changed" text.
	 */
	private int		bindType;
	private String name;
	private String idCardNumber;
	private String bankName;
	private String cardNumber;
	private String mobile;
	private String checkCode;
	
	public BankBindThread(Context context, Handler handler, int bindType, String name, String idCardNumber, String bankName, String cardNumber, String mobile, String checkCode)
	{
		this.handler = handler;
		this.userInfo = UserInfo.getInstance(context);
		this.bindType = bindType;
		this.name = name;
		this.idCardNumber = idCardNumber;
		this.bankName = bankName;
		this.cardNumber = cardNumber;
		this.mobile = mobile;
		this.checkCode = checkCode;
	}
	
	public final void run()
	{
		super.run();
		
		SoapParams param = new SoapParams();
		// The token and user id are read when the thread runs, not when it is built, so they
		// reflect the session at that moment.
		String token = userInfo.getToken();
		param.addParam("userid", userInfo.getUserId());
		param.addParam("token", token);
		param.addParam("type", bindType);
		param.addParam("name", name);
		param.addParam("usernum", idCardNumber);
		param.addParam("bankname", bankName);
		param.addParam("bank", cardNumber);
		param.addParam("mobile", mobile);
		param.addParam("checkcode", checkCode);
		String method = "UserBindBank";
		SoapObject jsonResponse = SoapClient.call(AppConfig.baseUrl, method, param, AppConfig.debugMode);
		// obtainMessage returns a message already targeted at this handler, so the single
		// sendMessage at the end delivers it to the handler's thread.
		Message message = handler.obtainMessage();
		
		// what = 2 (bound) and 3 (wrong code) carry a text in obj for the user; what = 0 means any other server result code
		// and carries no text.
		if (jsonResponse != null)
		{
			// 解析返回结果
			String curResult = jsonResponse.getProperty("result").toString();
			
			if ("0".equals(curResult))
			{
			  //保存基本信息到session
	      UserSession card = UserSession.getInstance();
	      // The session is filled before the message is sent, so a handler reacting to what = 2
	      // can already read these card details.
	      card.setCardNumber(cardNumber);
	      card.setBankName(bankName);
	      card.setMobile(mobile);
	      card.setHolderName(name);
	      card.setIdCardNumber(idCardNumber);
				
				message.what = 2;
				if (bindType==0) {
					message.obj = "添加成功!";
				}else {
					message.obj = "修改成功!";
				}
			}
			else if ("5".equals(curResult))
			{
				message.what = 3;
				message.obj = "请输入正确的验证码!";
			}
			else
			{
				message.what = 0;
			}
		}
		else
		{
			// A null response from SoapClient.call is reported as -1 with no obj, kept apart from
			// the server result codes.
			message.what = -1;
		}
		handler.sendMessage(message);
	}
}
