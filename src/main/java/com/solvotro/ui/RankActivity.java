/*
 * Shows a full-screen ranking board with three category buttons (1 gold, 2 group, 3 profit) and
 * three period labels (1 day, 2 week, 3 month). selectTab and selectPeriod update the visuals,
 * store currentTab or currentPeriod, and start a RankingLoader with both values. Results return
 * through rankHandler, a RankHandler, and showRanking fills the list and the user's rank line.
 * onCreate binds the views and listeners, then selects the gold category, which starts the first
 * load.
 */
package com.solvotro.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvotro.R;
import com.solvotro.base.TeamInfo;
import com.solvotro.base.UserInfo;
import com.solvotro.base.activity.BaseActivity;
import com.solvotro.base.adapter.ItemStatusAdapter;
import com.solvotro.service.ServiceUtils;
import com.solvotro.task.RankingLoader;

/**
 * 排行榜
 * 
 */
public class RankActivity extends BaseActivity implements View.OnClickListener {
	TextView summaryText;
	TextView myRankText;
	ListView rankList;
	Handler rankHandler;
	
	private UserInfo userInfo;
	private ImageView levelIcon;
	
	private ImageButton backButton; 
	
	private ImageButton goldTabButton;// 赢金币
	private ImageButton groupTabButton;// 盈利率
	private ImageButton profitTabButton;// 收益
	
	private TextView dayLabel;// 日金币
	private TextView weekLabel;// 周
	private TextView monthLabel;// 月
	
	private Drawable selectedBackground;
	private Drawable normalBackground;

	/**
	 * Both start at 1, so the first load from onCreate asks for gold by day.
	 */
	private int currentTab = 1;
	private int currentPeriod = 1;

	/**
	 * Starts a new loader thread each call; results arrive on rankHandler.
	 */
	private void loadRankData() {
		new RankingLoader(this, rankHandler, currentTab, currentPeriod).start();
	}

	/**
	 * All three buttons are reset to their unselected images before the chosen one gets its
	 * selected image. An index outside 1 to 3 leaves every button unselected and the labels
	 * unchanged, but it is still stored and loaded.
	 */
	private void selectTab(int tabIndex) {
		goldTabButton.setImageResource(R.drawable.r_btn_01);
		groupTabButton.setImageResource(R.drawable.r_btn_03);
		profitTabButton.setImageResource(R.drawable.r_btn_05);
		
		if (1 == tabIndex) {
			dayLabel.setText("日赢金币");
			weekLabel.setText("周赢金币");
			monthLabel.setText("月赢金币");
			goldTabButton.setImageResource(R.drawable.r_btn_02);
		} else {
			if (2== tabIndex) {
				
				dayLabel.setText("日赢金币");
				weekLabel.setText("周盈利率");
				monthLabel.setText("月红包");
				
				groupTabButton.setImageResource(R.drawable.r_btn_04);
			} else if (3== tabIndex) {
				
				dayLabel.setText("日收益");
				weekLabel.setText("周收益");
				monthLabel.setText("月收益");
				
				profitTabButton.setImageResource(R.drawable.r_btn_06);
				
			}
		}
		
		
		currentTab = tabIndex;
		
		loadRankData();
	}

	/**
	 * 显示排行榜数据
	 */
	void showRanking(Message msg) {
		ServiceUtils.beginUpdate();
		TeamInfo rankInfo = (TeamInfo) msg.obj;
		ServiceUtils.initIconMap();
		ServiceUtils.endUpdate();
		// A rank of zero or below shows 未进榜; -1 and 0 both land there.
		int myRank = Integer.valueOf(rankInfo.getMyRank());
		if (myRank <= 0) {
			myRankText.setText("我的排名：未进榜");
		} else {
			myRankText.setText("我的排名：" + myRank);
		}
		summaryText.setText(rankInfo.getMyValue());
		ItemStatusAdapter tempAdapter = new ItemStatusAdapter(this, rankInfo, rankHandler);
		rankList.setDividerHeight(0);
		rankList.setAdapter(tempAdapter);
	}

	void openDialog(String from) {
		if (!ServiceUtils.isThrottled()) {// 防止重复多次打开对话框
			Intent intent = new Intent(RankActivity.this, DialogActivity.class);
			intent.putExtra("type", from);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Condition", null);
			intent.putExtras(bundle);
			// Request code 100, with a null "Condition" extra, in the same way as the hall's
			// dialog.
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Period selection is shown by background alone: every label is reset to btn1_04, then the
	 * chosen one gets btn1_03.
	 */
	private void selectPeriod(int period) {
		
		dayLabel.setBackgroundDrawable(normalBackground);
		weekLabel.setBackgroundDrawable(normalBackground);
		monthLabel.setBackgroundDrawable(normalBackground);
		
		if(1== period){
			dayLabel.setBackgroundDrawable(selectedBackground);
		} else if (2== period){
			weekLabel.setBackgroundDrawable(selectedBackground);
		}else if (3== period){
			monthLabel.setBackgroundDrawable(selectedBackground);
		}
		currentPeriod = period;
		loadRankData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_btn_back:
			finish();
			break;
		case R.id.rank_btn_gold:
			selectTab(1);
			break;
		case R.id.rank_btn_group:
			selectTab(2);
			break;
		case R.id.rank_btn_profit:
			selectTab(3);
			break;
		case R.id.chat_txt_day:
			selectPeriod(1);
			break;
		case R.id.chat_txt_week:
			selectPeriod(2);
			break;
		case R.id.chat_txt_month:
			selectPeriod(3);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                				  WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.rank);

		rankList = (ListView) this.findViewById(R.id.chat_rank_list);
		myRankText = (TextView) this.findViewById(R.id.chat_txt_beauty_ranking);
		summaryText = (TextView) this.findViewById(R.id.chat_txt_beauty_name);
		
		dayLabel = (TextView) this.findViewById(R.id.chat_txt_day);
		weekLabel = (TextView) this.findViewById(R.id.chat_txt_week);
		monthLabel = (TextView) this.findViewById(R.id.chat_txt_month);
		levelIcon = (ImageView) this.findViewById(R.id.chat_img_beauty_level);
		
		goldTabButton = (ImageButton) this.findViewById(R.id.rank_btn_gold);
		groupTabButton = (ImageButton) this.findViewById(R.id.rank_btn_group);
		profitTabButton = (ImageButton) this.findViewById(R.id.rank_btn_profit);
		backButton =(ImageButton) this.findViewById(R.id.rank_btn_back);
		// Both backgrounds are loaded once here and reused by selectPeriod.
		selectedBackground = this.getResources().getDrawable(R.drawable.btn1_03);
		normalBackground=this.getResources().getDrawable(R.drawable.btn1_04);
		
		goldTabButton.setOnClickListener(this);
		groupTabButton.setOnClickListener(this);
		profitTabButton.setOnClickListener(this);
		dayLabel.setOnClickListener(this);
		weekLabel.setOnClickListener(this);
		monthLabel.setOnClickListener(this);
		backButton.setOnClickListener(this);

		userInfo = UserInfo.getInstance(RankActivity.this);
		// The level icon comes from ServiceUtils.iconMap keyed by the user's figure key; a missing
		// key yields null, and unboxing that throws.
		levelIcon.setImageResource((Integer) ServiceUtils.iconMap.get(userInfo.getFigureKey()));
		// A handler is created only if none is set yet.
		if(rankHandler==null){
			rankHandler = new RankHandler(this);
		}
		// Selecting gold here loads with currentPeriod still 1, but no period label is highlighted
		// until one is tapped.
		selectTab(1);
		
	}

	

}
