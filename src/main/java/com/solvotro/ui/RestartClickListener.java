/*
 * Click listener for restarting a game from the result screen.
 */
package com.solvotro.ui;

import android.view.View;
import android.widget.Toast;

import com.solvotro.base.ActionType;
import com.solvotro.service.ServiceUtils;

final class RestartClickListener implements View.OnClickListener {   //重新开始监听事件
    final GameResultActivity activity;

    RestartClickListener(GameResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	// Only CT games check gold: the launching intent's type extra and the user's gold go to
    	// isLevelEligible, and a failed check shows a toast instead of finishing. Other trade
    	// types restart directly.
    	if (activity.game.getTradeType() == ActionType.CT&&!ServiceUtils.isLevelEligible(activity.getIntent().getStringExtra("type"),activity.user.getGold())) {  //金币不足时无法重新开始
    		Toast.makeText(activity, "金币不足", Toast.LENGTH_SHORT).show();	
		}else {
	        GameResultActivity.finishWithType(activity, "restart");
		}
    }
}
