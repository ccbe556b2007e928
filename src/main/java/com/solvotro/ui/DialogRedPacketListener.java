/*
 * Checks the amount typed for a red packet and, if it passes, starts a BonusGiver thread with the
 * activity's netHandler. The checks run in a fixed order: the user's gold balance, a 5,000,000
 * cap, a minimum of two per player, then a player count above one. The first check that fails
 * shows a toast and stops the click.
 */
package com.solvotro.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvotro.service.ServiceUtils;
import com.solvotro.task.BonusGiver;

final class DialogRedPacketListener implements View.OnClickListener {
    private final EditText amountInput;
    private final int playerCount;
    final DialogActivity activity;

    DialogRedPacketListener(DialogActivity activity, EditText moneyTxt,
                            int length){
        this.activity=activity;
        amountInput = moneyTxt;
        playerCount = length;
    }

    public void onClick(View v) {
        // While throttled, the click is ignored and shows no feedback.
        boolean isThrottled = ServiceUtils.isThrottled();
        if (!isThrottled) {
            // Empty or non-numeric input counts as 0, which is too little to share.
            double money;
            try {
                money = Double.valueOf(amountInput.getText().toString());
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money > activity.userInfo.getGold()) {
                Toast.makeText(activity,"金币不足！",Toast.LENGTH_SHORT).show();
            } else if (money > 5000000) {
                Toast.makeText(activity,"金币不能超过500W！",Toast.LENGTH_SHORT).show();
            } else if (money < (playerCount * 2)) {
                Toast.makeText(activity, "太小气了，不够发的哦",Toast.LENGTH_SHORT).show();
            } else if (playerCount > 1) {
                BonusGiver giveBonus = new BonusGiver(activity,
                        activity.netHandler, (int) money, playerCount - 1);
                giveBonus.start();
            } else {
                Toast.makeText(activity,"圈人数太少,不可以发红包!",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
