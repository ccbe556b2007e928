/*
 * Shows the user's withdrawable balance and profit rate and lets them withdraw to the bound card.
 * Creating the view starts a MoneyInfoThread. From its reply, WithdrawHandler fills withdrawInfo
 * and the views and tags the action button "withdraw" or "bindcard". Pressing the button then
 * opens the add-card page or acts on withdrawInfo's state code: it either starts a WithdrawThread
 * or shows why withdrawal is blocked.
 */
package com.teltenor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvotro.base.UserInfo;
import com.teltenor.R;
import com.teltenor.bankbind.MoneyInfoThread;
import com.teltenor.bankbind.WithdrawThread;
import com.teltenor.callback.HostActivity;
import com.teltenor.model.Banner;

public final class WithdrawFragment extends Fragment implements OnClickListener {
	private Handler handler;
	UserInfo progressDialog;
	
	TextView balanceView;
	TextView rateView;
	TextView cardTailView;
	TextView bankNameView;
	TextView maskedCardView;
	TextView withdrawBalanceView;
	TextView bindHintView;
	
	LinearLayout withdrawingLayout;
	LinearLayout resultLayout;
	LinearLayout boundLayout;
	
	ImageButton actionButton;
	/**
	 * Null until the first successful info reply. onClick reads it without a check because
	 * WithdrawHandler attaches the click listener only after setting it to a non-null value.
	 */
	Banner withdrawInfo;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.withdraw_action_button:
				// WithdrawHandler sets the tag: "bindcard" when the card number on file is 10
				// characters or fewer, and "withdraw" otherwise.
				String tag = actionButton.getTag().toString().trim();
				
				if("bindcard".equals(tag)){
					// Type 1 opens the add-card page. The bank card info page uses type 2 for
					// changing a card.
					if(getActivity() instanceof HostActivity)
	                    ((HostActivity)getActivity()).openPage(1, "添加银行卡");	
				}else{
					String msg = null;
	                // State 0 allows withdrawal, states 1 to 3 each have their own reason, and any
	                // other value is reported as an unknown error. Only state 0 with enough money
	                // leaves msg null, so no toast is shown.
	                if(withdrawInfo.getState() == 0){
	                  // The money string is parsed as a double. Amounts under 0.1, such as 0.05,
	                  // are refused.
	                  if(Double.valueOf(withdrawInfo.getMoney()) < 0.1)
	                    msg = "提现金额不足";
	                  else
	                    new WithdrawThread(getActivity(), handler).start();
	                  
	                }else if(1 == withdrawInfo.getState()){
	                  msg = "需要卖出股票才能提现哦";
	                }else if(2 == withdrawInfo.getState()){
	                  msg = "未绑定银行卡";
	                }else if(3 == withdrawInfo.getState()){
	                  msg = "未绑定手机号";
	                }else{
	                  msg = "未知错误";
	                }

	                if(msg != null)
	                	Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
		
		bindHintView = (TextView) view.findViewById(R.id.withdraw_bind_hint);
		boundLayout = (LinearLayout) view.findViewById(R.id.withdraw_bound_layout);
		withdrawingLayout = (LinearLayout) view.findViewById(R.id.withdraw_withdrawing_layout);
		resultLayout = (LinearLayout) view.findViewById(R.id.withdraw_success_layout);
		actionButton = (ImageButton) view.findViewById(R.id.withdraw_action_button);
		balanceView = (TextView) view.findViewById(R.id.withdraw_balance_value);
		rateView = (TextView) view.findViewById(R.id.withdraw_rate_value);
		bankNameView = (TextView) view.findViewById(R.id.bankcard_info_bankname);
		cardTailView = (TextView) view.findViewById(R.id.withdraw_card_tail);
		withdrawBalanceView = (TextView) view.findViewById(R.id.withdraw_balance_value2);
		maskedCardView = (TextView) view.findViewById(R.id.withdraw_masked_card);
		
		// Created once per fragment instance and kept across view recreations, so replies to
		// earlier threads still reach this fragment.
		if(handler == null)
			handler = new WithdrawHandler(this);
		 
		// The account info is fetched again every time the view is created.
		new MoneyInfoThread(getActivity(),handler).start();
		return view;
	}
	
}
