/*
 * Shows the bound bank card from the shared user session as a masked card number and the bank
 * name. The values are filled when the view is created and again whenever refresh is called. The
 * modify button asks the host activity to open the card-change page.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.callback.HostActivity;
import com.teltenor.model.UserSession;

/**
 * 银行卡信息类
 * */
public final class BankCardInfoFragment extends Fragment implements OnClickListener {
	private TextView modifyButton;
	private TextView cardNumberView;
	private TextView bankNameView;
	
	/**
	 * Passes the page title to the host's openPage with type 2. Nothing happens if the fragment
	 * sits in another kind of activity or is detached, because getActivity is then not a
	 * HostActivity.
	 */
	private void navigateTo(String fm){
		 if(getActivity() instanceof HostActivity)
	            ((HostActivity)getActivity()).openPage(2,fm);
	}
	
	public void refresh(){
		// Skips the update until onCreateView has found the views, so refresh can be called before
		// the view exists.
		if(cardNumberView != null){
			UserSession info = UserSession.getInstance();
			String cardNumber=info.getCardNumber();
			int len=cardNumber.length();
			/**银行卡号*/
			String str="";
			// A number shorter than 10 characters counts as no card and leaves the field empty.
			// Otherwise only the last four digits show: for example, 1234567890123456 becomes
			// "**** **** ****3456", with no space before the digits.
			if(len<10){
				cardNumberView.setText(str);
			}else{
				
				str="**** **** ****";
				cardNumberView.setText(str+cardNumber.substring(len-4));
			}
			/**银行名称*/
			bankNameView.setText(info.getBankName());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			
			
			case R.id.addcard_submit:
			case R.id.bankcard_info_modify_button:
				navigateTo("修改银行卡");
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bankcard_info, container, false);
		modifyButton = (TextView) view.findViewById(R.id.bankcard_info_modify_button);
		cardNumberView = (TextView) view.findViewById(R.id.bankcard_info_cardnumber);
		bankNameView = (TextView) view.findViewById(R.id.bankcard_info_bankname);
		modifyButton.setOnClickListener(this);
		refresh();
		return view;
	}
}
