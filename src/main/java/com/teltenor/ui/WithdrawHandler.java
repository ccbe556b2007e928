/*
 * Applies server replies for the withdraw page on the main thread. Code 1 carries the withdraw
 * info: it is stored in the fragment, the balance and rate are shown, and the action button is set
 * up either to withdraw or to bind a card. Code 2 reports a finished withdrawal and swaps the
 * withdrawing layout for the result layout. Codes -1, 0 and 3 only show toasts.
 */
package com.teltenor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solvotro.base.UserInfo;
import com.teltenor.R;
import com.teltenor.model.Banner;
import com.teltenor.util.CommonUtils;

final class WithdrawHandler extends Handler {
    final WithdrawFragment owner;

    WithdrawHandler(WithdrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that comes after the page was left has no screen to show on.
        if (owner.getActivity() == null)
            return;
        switch (msg.what) {
        case -1:
        	Toast.makeText(owner.getActivity(), "无法连接服务器!", Toast.LENGTH_SHORT).show();
            break;
            
        case 0:
        	Toast.makeText(owner.getActivity(), "数据异常!", Toast.LENGTH_SHORT).show();
            break;
            
        case 1:
            // A reply with no info object leaves the page as it was. On a first reply, the button
            // then gets no click listener.
            owner.withdrawInfo = (Banner) msg.obj;
            if(owner.withdrawInfo != null)
            {
              owner.progressDialog = UserInfo.getInstance(owner.getActivity());
              
              // The balance, and the profit rate as a fraction shown as a percentage, e.g. 0.05
              // becomes 5%.
              owner.balanceView.setText("￥" + CommonUtils.round(Double.valueOf(owner.withdrawInfo.getMoney())));
              owner.rateView.setText(CommonUtils.round(Double.valueOf(owner.withdrawInfo.getProfitRate()) * 100) + "%");
              
              // A card number longer than 10 characters counts as bound, the same test the bind
              // page uses.
              if(owner.withdrawInfo.getCardNumber().length() > 10)
              {
                owner.boundLayout.setVisibility(View.VISIBLE);
                owner.bindHintView.setVisibility(View.GONE);
                owner.actionButton.setImageResource(R.drawable.btn_tixian);
                owner.bankNameView.setText(owner.withdrawInfo.getBankName());
                String cardNumber = owner.withdrawInfo.getCardNumber();
                int length = cardNumber.length();
                // Shows the last four digits: for example, a number ending in 3456 shows 尾号3456.
                owner.cardTailView.setText("尾号" + (length < 4 ? "" : cardNumber.substring(length - 4, length)));
                owner.actionButton.setTag("withdraw");
              }
              else
              {
                owner.boundLayout.setVisibility(View.GONE);
                owner.bindHintView.setVisibility(View.VISIBLE);
                owner.actionButton.setImageResource(R.drawable.btn_huoqu);
                owner.actionButton.setTag("bindcard");
              }
              // The listener is attached only here, after withdrawInfo has been set to a non-null
              // value, so no click can reach onClick before that.
              owner.actionButton.setVisibility(View.VISIBLE);
              owner.actionButton.setOnClickListener(owner);
            }
            break;
            
        // Code 2 relies on an earlier code-1 reply, because the amount and card shown below come
        // from the stored withdrawInfo.
        case 2:
        	Toast.makeText(owner.getActivity(), "提现成功", Toast.LENGTH_SHORT).show();
          	owner.withdrawingLayout.setVisibility(View.GONE);
          	owner.resultLayout.setVisibility(View.VISIBLE);
          	
          	owner.withdrawBalanceView.setText("￥" + CommonUtils.round(Double.valueOf(owner.withdrawInfo.getMoney())));
          	String withdrawCard = owner.withdrawInfo.getCardNumber();
          	int cardLength = withdrawCard.length();
          	// Keeps the first and last four digits: for example, 1234567890123456 shows 1234****
          	// ****3456. A number shorter than 4 characters shows nothing.
          	owner.maskedCardView.setText(cardLength < 4 ? "" : withdrawCard.substring(0, 4) + "**** ****" + withdrawCard.substring(cardLength - 4, cardLength));
            break;
            
        // Per its toast text, code 3 means the market is closed and withdrawal is not possible.
        case 3:
        	Toast.makeText(owner.getActivity(), "休市无法提现哦!", Toast.LENGTH_SHORT).show();
            break;
        }
        super.handleMessage(msg);
      }
}
