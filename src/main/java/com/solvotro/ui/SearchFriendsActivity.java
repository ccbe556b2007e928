/*
 * Screen that lists groups in three ranking tabs and also searches them by keyword. Every query
 * runs on a GroupQueryThread that reports to resultHandler, a SearchFriendsHandler. The static
 * showRankList and showSearchResults bind the returned list to the rank or search ListView.
 * rankType records the active tab, and onClick skips re-querying when the tab already chosen is
 * tapped again.
 */
package com.solvotro.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import com.solvotro.R;
import com.solvotro.base.adapter.StockAdapter;
import com.solvotro.base.adapter.ConsumptionAdapter;
import com.solvotro.task.GroupQueryThread;

public class SearchFriendsActivity extends Activity implements View.OnClickListener{
	private ImageButton searchButton;
	private EditText keywordEdit;
	private ImageView backButton;
	private ImageButton giftMonthTabButton;
	private ImageButton profitWeekTabButton;
	private ImageButton goldDayTabButton;
	private int rankType = 1; //1-本日，2-本月，3-本周，4-关键字
	/**
	 * Every GroupQueryThread gets this handler, so it must exist before the first query starts.
	 */
	Handler resultHandler;
	
	ListView rankListView;
	ListView friendListView;
	LinearLayout contentLayout;
	LinearLayout loadingLayout;
	
	/**
	 * The caller sets rankType before calling, since the query below reads the field, not rid. All
	 * three tabs are reset to their unselected images before the chosen one is highlighted, so
	 * exactly one appears selected.
	 */
	private void selectTab(ImageButton imageButton,int rid) {
		goldDayTabButton.setImageResource(R.drawable.tab_bg_unselected_left2);
		giftMonthTabButton.setImageResource(R.drawable.tab_bg_unselected_center2);
		profitWeekTabButton.setImageResource(R.drawable.tab_bg_unselected_right2);	
		imageButton.setImageResource(rid);
		// An empty keyword is passed for ranking queries; only the search button sends a real
		// keyword, with type 4.
		GroupQueryThread qt = new GroupQueryThread(this, resultHandler, "", rankType);
		qt.start();
	}
	
	/**
	 * Rank results hide the loading layout and show contentLayout, and the list is bound to
	 * rankListView through a ConsumptionAdapter. The handler is passed on so list items can report
	 * back through it.
	 */
	static void showRankList(SearchFriendsActivity activity, List list) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
		ConsumptionAdapter adapter = new ConsumptionAdapter(activity, list, activity.resultHandler);
		activity.rankListView.setDividerHeight(0);
		activity.rankListView.setAdapter(adapter);
	}
	
	/**
	 * Search results go to the separate friendListView through a StockAdapter, and this switches
	 * the layouts the other way from showRankList: loadingLayout visible, contentLayout gone.
	 */
	static void showSearchResults(SearchFriendsActivity activity, List list) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
		StockAdapter adapter = new StockAdapter(activity, list, activity.resultHandler);
		activity.friendListView.setDividerHeight(0);
		activity.friendListView.setAdapter(adapter);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			String keyword = keywordEdit.getText().toString().trim();
			// Trimming first means input of only spaces counts as empty and gets the prompt toast
			// instead of a query.
			if ("".equals(keyword)) {
				Toast.makeText(this, "请输入关键字！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The keyword is wrapped in percent signs before sending; "abc" is sent as "%abc%".
			GroupQueryThread qt= new GroupQueryThread(this,resultHandler, "%"+keyword+"%", 4);
			qt.start();
			break;
		case R.id.search_close:
			finish();
			break;	
		case R.id.rank_game_day://金币日榜
			// Tapping the tab that is already active does nothing, which avoids a duplicate query
			// and redraw.
			if (1== rankType) break;
			rankType = 1;
			selectTab(goldDayTabButton,R.drawable.tab_bg_selected_left2);
			break;
		case R.id.rank_game_month://礼物月榜
			if (2== rankType) break;
			rankType = 2;
			selectTab(giftMonthTabButton,R.drawable.tab_bg_selected_center2);
			break;	
		case R.id.rank_trade_week://利润周榜
			if (3== rankType) break;
			rankType = 3;
			selectTab(profitWeekTabButton,R.drawable.tab_bg_selected_right2);
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                            WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.activity_searchfriends);
		
		friendListView =(ListView) findViewById(R.id.search_friendlist);
		rankListView =(ListView) findViewById(R.id.search_ranklist);
		loadingLayout=(LinearLayout) findViewById(R.id.search_loading);
		contentLayout=(LinearLayout) findViewById(R.id.search_content);
		searchButton=(ImageButton) findViewById(R.id.search_button);
		backButton=(ImageView) findViewById(R.id.search_close);
		
		goldDayTabButton=(ImageButton) findViewById(R.id.rank_game_day);
		giftMonthTabButton=(ImageButton) findViewById(R.id.rank_game_month);
		profitWeekTabButton=(ImageButton) findViewById(R.id.rank_trade_week);		

		// Each tab carries a fixed tag string, but onClick dispatches by view id, not by tag.
		goldDayTabButton.setTag("Top_GroupTotalGold_Day_WithProfitrateWeekTotalgiftMonth");
		giftMonthTabButton.setTag("Top_GroupTotalGift_Month_WithProfitrateWeekTotalgoldDay");
		profitWeekTabButton.setTag("Top_GroupProfitRate_Week_WithTotalgoldDayTotalgiftMonth");
		
		keywordEdit = (EditText) findViewById(R.id.edit_keyword);
		searchButton.setOnClickListener(this);
		goldDayTabButton.setOnClickListener(this);
		giftMonthTabButton.setOnClickListener(this);
		profitWeekTabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		rankType = 1;
		// The handler is created before the first query thread, because the thread is given
		// resultHandler and would otherwise receive null. The first query loads the day ranking,
		// type 1.
		resultHandler = new SearchFriendsHandler(this);
		GroupQueryThread qt= new GroupQueryThread(this,resultHandler, "",rankType);
		qt.start();
	}	
	
}
