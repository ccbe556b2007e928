/*
 * Collects name, ID card number, bank name, card number, phone and SMS code to bind a new bank
 * card or change the bound one. Sending a code checks the phone and starts a CheckCodeThread.
 * Submitting checks every field in a fixed order and then starts a BankBindThread. Both threads
 * are given the same MainHandler. startCountdown and stopCountdown swap the send button and the
 * countdown label and post or remove countdownRunnable on timerHandler. tickCountdown lowers the
 * shared seconds counter.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenor.R;
import com.teltenor.bankbind.BankBindThread;
import com.teltenor.bankbind.CheckCodeThread;
import com.teltenor.callback.HostActivity;
import com.teltenor.model.UserSession;
import com.teltenor.view.AddBankCardItemView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定银行卡类
 * */
public final class BindBankCardFragment extends Fragment implements OnClickListener {
	
	/**设置的倒计时时间*/
	static int countdownSeconds = 60;
	/**姓名信息*/
	private AddBankCardItemView nameView;
	/**身份证号*/
	private AddBankCardItemView idCardView;
	/**银行名称信息信息*/
	private AddBankCardItemView bankNameView;
	/**银行卡信息*/
	private AddBankCardItemView cardNumberView;
	/**电话号码信息*/
	private AddBankCardItemView phoneView;

	
	
	
	/**提交按钮*/
	private ImageButton submitButton;
	/**验证码输入框*/
	private EditText codeInput;
	/**倒计时的view*/
	TextView countdownView;
	
	/**发送短信按钮*/
	TextView sendCodeButton;
	/**处理请求结果的处理者*/
	private Handler handler;
	/**倒计时的处理者*/
	Handler timerHandler = new Handler();
	/**倒计时任务*/
	Runnable countdownRunnable = new TickRunnable(this);
	/**获取用户登录信息*/
	private UserSession cardInfo;
	
	/**
	 * 绑定银行卡
	 * */
	private void submitBinding(int type) {
		// Every value is trimmed, so leading and trailing spaces are ignored and a field holding
		// only spaces counts as empty.
		String name = nameView.getValue().toString().trim();
		String idCardNumber = idCardView.getValue().toString().trim();
		String cardNumber=cardNumberView.getValue().toString().trim();
		String bankName=bankNameView.getValue().toString().trim();
		String phoneNumber=phoneView.getValue().toString().trim();
		String code=codeInput.getText().toString().trim();
		// Only the last branch of the chain below sets this. The first check that fails shows its
		// one toast, and nothing is sent.
		boolean legal=false;
		Pattern p=null;
		Matcher m=null;
		if("".equals(name)){
			Toast.makeText(getActivity(), "姓名不能为空!", Toast.LENGTH_SHORT).show();
		}else if(!isChineseName(name)){
			Toast.makeText(getActivity(), "姓名输入不规范", Toast.LENGTH_SHORT).show();
		}else if("".equals(idCardNumber)){
			Toast.makeText(getActivity(), "身份证号不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			/** 15或18位身份证号码*/
			String regCardNumber="^\\d{15}(\\d{2}[0-9xX])?$";
			/** 判断身份证号码*/
			p= Pattern.compile(regCardNumber);
			// The pattern accepts 15 digits, or 18 characters whose last may be X or x. Because it
			// is anchored at both ends, find here means a full match, so 16 or 17 digits fail.
			m= p.matcher(idCardNumber);
			if(!m.find()){
				Toast.makeText(getActivity(), "身份证号不合法", Toast.LENGTH_SHORT).show();
			}else if("".equals(bankName)){
				Toast.makeText(getActivity(), "银行名不能为空", Toast.LENGTH_SHORT).show();
			}else if(!isChineseName(bankName)){
				Toast.makeText(getActivity(), "银行名输入不规范", Toast.LENGTH_SHORT).show();
			}else if("".equals(cardNumber)){
				Toast.makeText(getActivity(), "银行卡号不能为空", Toast.LENGTH_SHORT).show();
			}
			else{
				/** 判断银行卡号是否合法*/
				String regCard="^[1-9][0-9]{14,18}$";
				// The card number must be 15 to 19 digits and must not start with 0. For example,
				// 0123456789012345 fails and 6123456789012345 passes.
				p= Pattern.compile(regCard);
				m= p.matcher(cardNumber);
				if(!m.find()){
					Toast.makeText(getActivity(), "银行卡号输入不正确", Toast.LENGTH_SHORT).show();
				}else if("".equals(phoneNumber)){
					Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				}else if(!isPhoneNumber(phoneNumber)){
					Toast.makeText(getActivity(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
				}else if("".equals(code)){
					Toast.makeText(getActivity(), "请输入验证码!", Toast.LENGTH_SHORT).show();
		
				}else{
					legal=true;
				}
			}
		}
		
		if(legal){
			// type is 0 for a new card and 1 for a change, as chosen in onClick from the submit
			// button's tag.
			new BankBindThread(getActivity(), handler, type, name, idCardNumber, bankName, cardNumber, phoneNumber, code).start();
		}
	}
	
	/**
	 * 倒计时减一秒并刷新显示
	 * */
	void tickCountdown() {
		// Pre-decrements the counter and updates the label only while the result is 0 or more.
		// From 60 the first tick shows 59. A tick after 0 lowers the counter to -1 and leaves the
		// label alone. This method does not repost countdownRunnable.
		if (--countdownSeconds >= 0) {
			countdownView.setText(countdownSeconds + "秒后重新获取");
		}
	}
	
	/**
	   * 
	   * 是否为合法的手机号码
	   * */
	  private static boolean isPhoneNumber(String str) {
		  /** 判断手机号码是否为合法的*/
		  String reg="^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
		  // The number must be 11 digits starting with 13, 15 or 18. After 15, the third digit may
		  // be any digit except 4, so 15412345678 fails and 15012345678 passes.
		  Pattern p= Pattern.compile(reg);
			 Matcher m= p.matcher(str);
		  return m.find();
	  }
	  /**
	   * 姓名是否为汉字
	   * */
	private static boolean isChineseName(String name){
			
			 // Every character must lie in the CJK ideograph range U+4E00 to U+9FA5. A space, a
			 // Latin letter or a middle dot makes the check fail. The same check is used for the
			 // holder name and the bank name.
			 String reg="^([\u4e00-\u9fa5])+$";
			 /** 判断姓名是否为中文*/
			 Pattern p= Pattern.compile(reg);
			 Matcher m= p.matcher(name);
			 return m.find();
		}
	
	/**
	 * 停止倒计时，恢复发送按钮
	 * */
	void stopCountdown() {
		// Brings back the send button and cancels any pending tick. removeCallbacks does nothing
		// if no tick is queued.
		sendCodeButton.setVisibility(View.VISIBLE);
		countdownView.setVisibility(View.GONE);
		timerHandler.removeCallbacks(countdownRunnable);
	}
	
	/**
	 * 开始倒计时
	 * */
	void startCountdown() {
		// countdownSeconds is static, so this reset and every tick are shared by all instances of
		// the fragment.
		countdownSeconds = 60;
		countdownView.setText(countdownSeconds + "秒后重新获取");
		sendCodeButton.setVisibility(View.GONE);
		countdownView.setVisibility(View.VISIBLE);
		// Only the first tick is queued here, one second from now.
		timerHandler.postDelayed(countdownRunnable, 1000L);
	}
	
	/**
	 * 通知宿主Activity银行卡已绑定
	 * */
	void notifyBankCardBound() {
		// Asks the host activity to open its bank card page. Nothing happens if the host is
		// another activity or the fragment is detached.
		if (getActivity() instanceof HostActivity) {
			((HostActivity) getActivity()).openBankCards();
		}
	}
	  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送验证码按钮
			case R.id.addcard_sendcode:
				// Only the phone field is checked before the code is requested. The countdown is
				// not started in this branch.
				String phoneNumber=phoneView.getValue().toString().trim();
				/** 判断手机号码是否为空*/
				if("".equals(phoneNumber)){
					Toast.makeText(getActivity(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				}else if(!isPhoneNumber(phoneNumber)){
					/** 判断是否为合法的手机号码*/
					Toast.makeText(getActivity(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
				}else{
					/**开启一个线程获取验证码*/
					new CheckCodeThread(getActivity(),handler, phoneNumber).start();
				}
				break;
			case R.id.addcard_submit:
				// The tag is "add" by default and is switched to "change" in onCreateView when a
				// card is already on file.
				String tag = submitButton.getTag().toString().trim();
				
				if("change".equals(tag)){
					submitBinding(1);
				}else{
					submitBinding(0);
				}
				
				break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind_bankcard, container, false);
		nameView = (AddBankCardItemView) view.findViewById(R.id.addcard_name);
		idCardView = (AddBankCardItemView) view.findViewById(R.id.addcard_idcard);
		bankNameView = (AddBankCardItemView) view.findViewById(R.id.addcard_bankname);
		cardNumberView = (AddBankCardItemView) view.findViewById(R.id.addcard_cardnumber);
		phoneView = (AddBankCardItemView) view.findViewById(R.id.addcard_phone);
		sendCodeButton = (TextView) view.findViewById(R.id.addcard_sendcode);
		countdownView = (TextView) view.findViewById(R.id.btn_register_validate);
		submitButton = (ImageButton) view.findViewById(R.id.addcard_submit);
		codeInput = (EditText) view.findViewById(R.id.addcard_code);

		
		nameView.setTitle(R.string.name);
		idCardView.setTitle(R.string.idcard);
		cardNumberView.setTitle(R.string.card_number);
		bankNameView.setTitle(R.string.bank_name);
		phoneView.setTitle(R.string.phone2);
		bankNameView.setHint("请填写正确的银行名称");
		cardNumberView.setHint("请填写正确的银行卡号");
		phoneView.setHint("确保能接受短信");
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		submitButton.setTag("add");
		
		// One handler is kept per fragment instance across view recreations, so replies to threads
		// started from an earlier view still reach this fragment.
		if(handler == null)
			handler = new MainHandler(this);
		
		cardInfo = UserSession.getInstance();
		
		//判断之前是否已绑定银行卡
		
		if(cardInfo.getCardNumber().length() > 10){
			// A card number longer than 10 characters means a card is bound. The holder name and
			// ID number are then taken from the session, and submitting sends a change.
			nameView.setFixedValue(cardInfo.getHolderName());
			idCardView.setFixedValue(cardInfo.getIdCardNumber());
			submitButton.setTag("change");
		}
		
		return view;
	}
	
}
