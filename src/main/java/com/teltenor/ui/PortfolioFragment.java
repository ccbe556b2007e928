/*
 * Shows the user's portfolio: totals, day and total gain, return rate, rank and a holdings list.
 * UserInfoThread does the loading. PortfolioHandler hands its replies back by setting portfolio
 * and calling updateViews, or by calling setMessage for a text notice. A timer posts RefreshTask
 * on refreshHandler, which calls requestData and reposts itself. onResume starts the timer, and
 * onPause and onDetach stop it. requestData loads only while AppConfig.visiblePage is 4, whereas
 * loadPortfolio loads whenever no portfolio is held or a refresh is asked for.
 */
package com.teltenor.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltenor.R;
import com.teltenor.adapter.QuoteAdapter;
import com.teltenor.bankbind.UserInfoThread;
import com.teltenor.callback.HostCallback;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Announcement;
import com.teltenor.util.CommonUtils;

public final class PortfolioFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set only by loadPortfolio, and only when both a bar and a button are passed;
	 * PortfolioHandler hides the bar and shows the button on replies 1, 0 and -1.
	 */
	ProgressBar progressBar;

	ImageButton retryButton;

	/**
	 * Delay in ms before the first tick after startRefresh; RefreshTask repeats with its own
	 * literal 5000.
	 */
	private static final int REFRESH_INTERVAL = 5000;

	private ListView listView;

	private ScrollView scrollView;

	/**
	 * Bound to the looper of the thread that constructs the fragment; RefreshTask uses it to
	 * repost itself.
	 */
	Handler refreshHandler = new Handler();

	private Runnable refreshTask = new RefreshTask(this);

	/**
	 * Last portfolio delivered by PortfolioHandler. While it is null, loadPortfolio loads even
	 * without refresh and updateViews does nothing.
	 */
	Announcement portfolio;
	private TextView totalText;
	private TextView availableText;
	private TextView marketValueText;
	private TextView dayProfitText;
	private TextView returnRateText;
	private TextView totalProfitText;

	private TextView messageText;

	private TextView nameText;

	/**
	 * Created once in onCreateView and kept when the view is recreated; every UserInfoThread gets
	 * it.
	 */
	private Handler loadHandler;

	/**
	 * Loaded in onCreateView; setColoredValue and updateViews pick one of these by the sign of the
	 * value.
	 */
	private ColorStateList upColor;
	private ColorStateList downColor;
	private ColorStateList flatColor;

	/**
	 * 根据值不同在文本框中显示不同颜色.
	 */
	private void setColoredValue(int value, TextView textView) {
		// Positive values take upColor, negative downColor and zero flatColor; for example, -35 is
		// shown as "-35" in downColor.
		if (value > 0) {
			textView.setTextColor(upColor);
		} else if (value < 0) {
			textView.setTextColor(downColor);
		} else {
			textView.setTextColor(flatColor);
		}
		textView.setText(value + "");
	}

	/**
	 * 调整listview的高度.
	 */
	private static void fitListViewHeight(ListView listView) {
		// Sums every row's height plus the dividers so the ListView can sit fully expanded inside
		// the ScrollView; for example, 3 rows of 60 px with 0 px dividers give 180 px.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// With an empty adapter the divider factor is -1; when the divider height is 0, as
			// updateViews sets it, the term adds nothing.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}

	}

	private void startRefresh() {
		// Removing first keeps only one pending task, so calling startRefresh from both
		// onCreateView and onResume does not double the rate.
		refreshHandler.removeCallbacks(refreshTask);
		refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL);
	}

	private void stopRefresh() {
		refreshHandler.removeCallbacks(refreshTask);
	}

	/**
	 * 获取数据.
	 */
	public void requestData() {
		// Loads only when AppConfig.visiblePage equals 4; any other value makes this a no-op,
		// including for the timer.
		if (AppConfig.visiblePage == 4) {
			new UserInfoThread(getActivity(), loadHandler).start();
		}
	}

	public void setMessage(String message) {
		if (messageText != null) {
			messageText.setText(message);
			messageText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike requestData, this ignores visiblePage. With refresh false it loads only while no
	 * portfolio is held.
	 */
	public void loadPortfolio(boolean refresh, ProgressBar bar, ImageButton button) {
		if (portfolio == null || refresh) {
			// Bar and button are stored only as a pair, so the handler can later restore both.
			if (bar != null && button != null) {
				progressBar = bar;
				retryButton = button;
				bar.setVisibility(View.VISIBLE);
				button.setVisibility(View.GONE);
			}
			new UserInfoThread(getActivity(), loadHandler).start();
		}
	}

	/**
	 * 显示.
	 */
	public void updateViews() {
		// availableText is null until onCreateView runs, so a call made before the view exists
		// does nothing.
		if (portfolio != null && availableText != null) {
			totalText.setText(CommonUtils.parseInt(portfolio.getTotalMoney()) + "");
			availableText.setText(CommonUtils.parseInt(portfolio.getAvailableMoney()) + "");
			setColoredValue(CommonUtils.parseInt(portfolio.getDayGain()), dayProfitText);
			marketValueText.setText(CommonUtils.parseInt(portfolio.getTotalAssets()) + "");
			// getProfitRate is parsed as a fraction and scaled to percent before
			// CommonUtils.round; for example, "0.05" gives 5.0 before rounding.
			double rate = CommonUtils.round(Double.valueOf(portfolio.getProfitRate()) * 100);
			if (rate > 0) {
				returnRateText.setTextColor(upColor);
			} else if (rate < 0) {
				returnRateText.setTextColor(downColor);
			} else {
				returnRateText.setTextColor(flatColor);
			}
			returnRateText.setText(rate + "%");
			setColoredValue(CommonUtils.parseInt(portfolio.getGain()), totalProfitText);
			nameText.setText(portfolio.getRank());

			// A new QuoteAdapter is built on each update. fitListViewHeight runs after setAdapter
			// because it reads the adapter.
			if (portfolio.getHoldings().size() >= 0 && getActivity() != null) {
				QuoteAdapter adapter = new QuoteAdapter(getActivity(), portfolio.getHoldings());
				listView.setAdapter(adapter);
				listView.setDividerHeight(0);
				fitListViewHeight(listView);
			}
			scrollView.scrollTo(0, 20);
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons defer to the host activity and do nothing when it isn't a HostCallback.
		switch (view.getId()) {
		case R.id.closeButton:
			if (getActivity() instanceof HostCallback) {
				((HostCallback) getActivity()).showWithdrawRules();
			}
			break;
		case R.id.itemViewPortfolio:
			if (getActivity() instanceof HostCallback) {
				((HostCallback) getActivity()).checkWithdraw();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 载入布局
		View view = inflater.inflate(R.layout.fragment_portfolio, container, false);

		listView = (ListView) view.findViewById(R.id.portfolioList);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		totalText = (TextView) view.findViewById(R.id.totalText);
		availableText = (TextView) view.findViewById(R.id.availableText);
		marketValueText = (TextView) view.findViewById(R.id.marketValueText);
		dayProfitText = (TextView) view.findViewById(R.id.dayProfitText);
		returnRateText = (TextView) view.findViewById(R.id.returnRateText);
		totalProfitText = (TextView) view.findViewById(R.id.totalProfitText);
		messageText = (TextView) view.findViewById(R.id.messageText);

		nameText = (TextView) view.findViewById(R.id.textViewName);
		view.findViewById(R.id.closeButton).setOnClickListener(this);
		view.findViewById(R.id.itemViewPortfolio).setOnClickListener(this);

		Resources resources = getResources();
		upColor = resources.getColorStateList(R.color.indicatorUp);
		downColor = resources.getColorStateList(R.color.indicatorDown);
		flatColor = resources.getColorStateList(R.color.indicatorFlat);

		// An existing handler is kept, so threads started before the view was recreated still
		// reach this fragment.
		if (loadHandler == null) {
			loadHandler = new PortfolioHandler(this);
		}

		// loadPortfolio loads here only while portfolio is still null; requestData may start a
		// second UserInfoThread when visiblePage is 4.
		loadPortfolio(false, null, null);
		startRefresh();
		requestData();
		// 返回
		return view;
	}

	@Override
	public void onDetach() {
		stopRefresh();
		super.onDetach();
	}

	@Override
	public void onPause() {
		// Stopped in onPause and restarted in onResume.
		stopRefresh();
		super.onPause();
	}

	@Override
	public void onResume() {
		startRefresh();
		super.onResume();
	}

}
