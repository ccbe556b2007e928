/*
 * Hosts the main screen: startup prepares a JPEG for sharing, loads the bank list into the
 * database in the background when too few rows are stored, and installs the tab bar and side
 * panel. Content pages are created on first use, added once to mainContent, then shown with the
 * others hidden in a single transaction, with currentFragment recording which one is visible.
 * Fragments call back through HostCallback and TabSelectListener, and worker threads report back
 * through MainHandler. Most show methods also update the shared static AppConfig.visiblePage.
 */
package com.teltenor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solvotro.base.UserInfo;
import com.solvotro.database.DataAccess;
import com.teltenor.activity.base.ContestsBaseActivity;
import com.teltenor.bankbind.WithdrawCheckThread;
import com.teltenor.callback.HostCallback;
import com.teltenor.config.AppConfig;
import com.teltenor.model.Announcement;
import com.teltenor.model.Link;
import com.teltenor.ui.AccountFragment;
import com.teltenor.ui.ControlBarFragment;
import com.teltenor.ui.PortfolioFragment;
import com.teltenor.ui.SubscriptionFragment;
import com.teltenor.ui.TabDetailFragment;
import com.teltenor.ui.TabFragment;
import com.teltenor.ui.TradeTabsFragment;
import com.teltenor.ui.TabSelectListener;
import com.teltenor.util.PinyinCombiner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class ContestsMainActivity extends ContestsBaseActivity implements HostCallback, TabSelectListener {

	private FragmentManager fragmentManager;
	/**
	 * The page now shown in mainContent; show methods compare against it to skip needless
	 * transactions, and refresh picks the page to reload from it.
	 */
	private Fragment currentFragment;

	/**
	 * Path handed to the share dialog as its image; reset to null when the file could not be
	 * prepared.
	 */
	public static String shareImagePath;

	private int tabIndex = 0;
	/**
	 * Progress bar and button last handed to refresh; reused when a page is reshown, so they are
	 * null until refresh has run once.
	 */
	private ProgressBar progressBar;
	private ImageButton refreshButton;
	private ImageButton barRefreshButton;

	private Fragment accountFragment;
	private Fragment homeFragment;
	private Fragment detailFragment;
	/**
	 * Occupies the controlPanel container; openDetail asks it to hide its refresh button.
	 */
	private ControlBarFragment sidePanel;

	/**
	 * Filled by MainHandler from the Announcement carried by message 1.
	 */
	Announcement stockInfo = null;

	/**
	 * Page that showHome returns to: openDetail sets it and showSubscriptionFragment clears it,
	 * and while it is null showHome finishes the activity.
	 */
	private Fragment pendingFragment = null;

	/**
	 * MainHandler created once in onCreate and handed to WithdrawCheckThread.
	 */
	private Handler handler;

	private UserInfo userSession;

	String deviceId;

	PinyinCombiner pinyinCombiner;

	/**
	 * Package-visible so DataLoadThread can create the store if it is still null.
	 */
	DataAccess dataStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		super.setContentView(R.layout.main);

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();

		dataStore = new DataAccess(this);

		pinyinCombiner = new PinyinCombiner();

		currentFragment = null;

		userSession = UserInfo.getInstance(this);

		try {

			// External storage is used only when it is mounted and its root exists; otherwise the
			// image goes in the app's own files directory, under the same file name.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists())
				shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wx.jpg";
			else
				shareImagePath = this.getApplication().getFilesDir().getAbsolutePath() + "/wx.jpg";

			File f = new File(shareImagePath);
			// The image is written only when the file is missing, so later starts reuse the
			// existing file.
			if (!f.exists()) {

				f.createNewFile();

				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.wx);

				FileOutputStream out = new FileOutputStream(f);
				// compress returns false when the bitmap could not be written; the exception below
				// routes that case into the catch block.
				boolean written = icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				if (!written)
					throw new IOException("share image not written");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// A half-written image is removed, so the next start writes it again.
			if (shareImagePath != null)
				new File(shareImagePath).delete();
			// With a null path, share passes null as the image path.
			shareImagePath = null;
		}

		long count = dataStore.countStocks();
		// countStocks below 2000 starts DataLoadThread, which inserts the parsed bank list; for
		// example 1999 rows trigger a load, 2000 rows do not.
		if (count < 2000) {

			DataLoadThread loader = new DataLoadThread(this);
			loader.start();
		}

		if (handler == null)
			handler = new MainHandler(this);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		homeFragment = new TabFragment();
		sidePanel = new ControlBarFragment();
		// replace, rather than add, leaves these fragments as the only ones in their two
		// containers.
		transaction.replace(R.id.homeFragment, homeFragment);
		transaction.replace(R.id.controlPanel, sidePanel);
		transaction.commit();

		// On this first call portfolioFragment is still null, so the add branch runs and
		// barRefreshButton, which may not be bound yet, is not touched.
		this.showPortfolioFragment();
	}

	/**
	 * Because super is not called, the fragment manager's state is not written to outState either.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Skips saving state.
	}

	/**
	 * Hides every content page created so far inside the caller's transaction, so the caller's add
	 * or show and all the hides land in one commit; homeFragment and sidePanel live in other
	 * containers and are left alone.
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (portfolioFragment != null)
			transaction.hide(portfolioFragment);

		if (tradeTabsFragment != null)
			transaction.hide(tradeTabsFragment);

		if (subscriptionFragment != null)
			transaction.hide(subscriptionFragment);

		if (detailFragment != null)
			transaction.hide(detailFragment);

		if (accountFragment != null)
			transaction.hide(accountFragment);
	}

	private Fragment tradeTabsFragment;

	private void showTradeTabsFragment(int tabIndex) {

		// Runs when the trade page is not current or a nonzero tab is asked for: onTabSelected
		// passes 0 and does nothing while the page is already shown, whereas showOrders passes 2
		// and still switches to that tab.
		if (currentFragment != tradeTabsFragment || tabIndex != 0) {

			// Reads the fragment's tabCode before any selectTab call below, or 0 when the fragment
			// does not exist yet.
			AppConfig.visiblePage = tradeTabsFragment == null ? 0 : ((TradeTabsFragment) tradeTabsFragment).tabCode;

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideFragments(transaction);

			if (tradeTabsFragment == null) {

				tradeTabsFragment = new TradeTabsFragment();
				// barRefreshButton is set through bindRefreshButton and must be bound before any
				// non-home page is shown.
				barRefreshButton.setVisibility(View.VISIBLE);
				transaction.add(R.id.mainContent, tradeTabsFragment);

			} else {

				transaction.show(tradeTabsFragment);
				barRefreshButton.setVisibility(View.VISIBLE);

				// The requested index is applied only to an already existing fragment; a newly
				// added one is not given it.
				if (tabIndex != 0)
					((TradeTabsFragment) tradeTabsFragment).selectTab(tabIndex);
			}

			transaction.commit();
			currentFragment = tradeTabsFragment;
		}
	}

	/**
	 * Starts TrendMainActivity with the title and type extras its onCreate reads to pick a page;
	 * package-visible so MainHandler can open the withdraw page with type 6.
	 */
	final void startTrendActivity(int tab, String title) {
		final Intent intent = new Intent(this, TrendMainActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", tab);
		startActivity(intent);

		overridePendingTransition(R.anim.h_in_right_left, R.anim.h_out_right_left);
	}

	Fragment portfolioFragment;

	private void showPortfolioFragment() {

		// At the first call both currentFragment and portfolioFragment are null, so only the null
		// check lets the first page be added.
		if (currentFragment == null || currentFragment != portfolioFragment) {

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideFragments(transaction);

			if (portfolioFragment == null) {
				portfolioFragment = new PortfolioFragment();
				transaction.add(R.id.mainContent, portfolioFragment);
			} else {
				transaction.show(portfolioFragment);
				barRefreshButton.setVisibility(View.VISIBLE);
				((PortfolioFragment) portfolioFragment).loadPortfolio(true, progressBar, refreshButton);

				if (homeFragment != null)
					((TabFragment) homeFragment).resetTabs();
			}

			// The portfolio page sets visiblePage to 4; every other page resets it to 0.
			AppConfig.visiblePage = 4;

			transaction.commit();
			currentFragment = portfolioFragment;
		}
	}

	private Fragment subscriptionFragment;

	private void showSubscriptionFragment() {

		if (currentFragment != subscriptionFragment) {

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideFragments(transaction);

			if (subscriptionFragment == null) {
				this.subscriptionFragment = new SubscriptionFragment();
				barRefreshButton.setVisibility(View.VISIBLE);
				transaction.add(R.id.mainContent, subscriptionFragment);
			} else {
				transaction.show(subscriptionFragment);
				barRefreshButton.setVisibility(View.VISIBLE);
				((SubscriptionFragment) subscriptionFragment).loadSubscriptions(true, progressBar, refreshButton);
			}

			transaction.commit();
			currentFragment = subscriptionFragment;

			AppConfig.visiblePage = 0;
			// Clearing this means a later showHome finishes the activity instead of coming back
			// here.
			pendingFragment = null;
		}

	}

	@Override
	public final void showHome() {
		
		// After openDetail, the first showHome shows the subscription page and clears
		// pendingFragment; the next one finishes.
		if(pendingFragment == null)
			finish();
		else
			showSubscriptionFragment();
	}

	@Override
	public final void onTabSelected(final int index) {

		// Index 0 is the portfolio, 1 the trade tabs, 2 subscriptions and 3 the account page; any
		// other index is ignored.
		switch (index) {

		case 0:
			showPortfolioFragment();
			break;

		case 1:
			showTradeTabsFragment(0);
			break;

		case 2:
			showSubscriptionFragment();
			break;

		case 3:

			if (currentFragment != accountFragment) {
				{

					FragmentTransaction transaction = fragmentManager.beginTransaction();
					hideFragments(transaction);

					if (accountFragment == null) {

						accountFragment = new AccountFragment();
						transaction.add(R.id.mainContent, accountFragment);

						((AccountFragment) accountFragment).hideMenuButton(barRefreshButton);

					} else {

						transaction.show(accountFragment);

						((AccountFragment) accountFragment).hideMenuButton(barRefreshButton);

						((AccountFragment) accountFragment).refreshView();
					}

					transaction.commit();

					AppConfig.visiblePage = 0;
					currentFragment = accountFragment;
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public final void openTrendPage(final int tab, final String title) {
		startTrendActivity(tab, title);
	}

	@Override
	public final void bindRefreshButton(final ImageButton button) {
		this.barRefreshButton = button;
	}

	/**
	 * Stores the bar and button for later reloads, then reloads whichever of the subscription,
	 * portfolio or trade pages is current; with the detail or account page current nothing is
	 * reloaded.
	 */
	@Override
	public final void refresh(final ProgressBar bar, final ImageButton button) {
		progressBar = bar;
		refreshButton = button;

		if (currentFragment == subscriptionFragment)
			((SubscriptionFragment) subscriptionFragment).loadSubscriptions(true, progressBar, refreshButton);
		else if (currentFragment == portfolioFragment)
			((PortfolioFragment) portfolioFragment).loadPortfolio(true, progressBar, refreshButton);
		else if (currentFragment == tradeTabsFragment) {

			((TradeTabsFragment) tradeTabsFragment).refreshCurrent(progressBar, refreshButton);
		}
	}

	@Override
	public final void openDetail(final String title) {

		// Opens the detail page with the given title and records the subscription page as the
		// place to return to.
		if (currentFragment != detailFragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			hideFragments(transaction);

			if (detailFragment == null) {
				detailFragment = new TabDetailFragment();
				barRefreshButton.setVisibility(View.VISIBLE);
				transaction.add(R.id.mainContent, detailFragment);

				sidePanel.hideRefreshButton();

			} else {
				transaction.show(detailFragment);
				barRefreshButton.setVisibility(View.VISIBLE);
				sidePanel.hideRefreshButton();
			}

			transaction.commit();
			((TabDetailFragment) detailFragment).load(title);
			currentFragment = detailFragment;

			// If the subscription page was never created this stores null, and showHome then
			// finishes the activity.
			pendingFragment = subscriptionFragment;
		}
	}

	@Override
	public final void share() {
		String shareExt = "在这里免费炒股，牛人赚，我也赚!";
		// The text that mentions the user's gain is used only when getWinMoney is above zero.
		if (userSession.getWinMoney() > 0)
			shareExt = "我在这里炒股盈利" + userSession.getGain() + "," + "厉害吧?";

		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

		oks.setTitle("免费炒股，结交牛人");
		oks.setText(shareExt);
		// May be null when the image could not be prepared in onCreate.
		oks.setImagePath(shareImagePath);
		oks.setUrl("http://contests.example/");
		oks.show(this);
	}

	@Override
	public final void showOrders() {
		showTradeTabsFragment(2);
	}

	@Override
	public final void showTradeRules() {
		startTrendActivity(5, "交易规则");
	}

	@Override
	public final void checkWithdraw() {
		// The thread receives MainHandler, whose message 4 opens the withdraw page.
		WithdrawCheckThread checkThread = new WithdrawCheckThread(this, handler);
		checkThread.start();
	}

	@Override
	public final void showWithdrawRules() {
		startTrendActivity(7, "提现规则");
	}

	/**
	 * Reads the raw banks resource as UTF-8 and turns each record into a Link of name and url; for
	 * example "A,x|B,y" yields two Links, (A,x) and (B,y). DataLoadThread calls it from a worker
	 * thread.
	 */
	public final List loadBankList() {

		String text = "";
		try {

			Resources res = getResources();
			InputStream in = res.openRawResource(R.raw.banks);

			byte[] bytes = new byte[in.available()];

			in.read(bytes);

			text = EncodingUtils.getString(bytes, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Records are separated by '|', fields within a record by ','
		String[] entities = text.split("\\|");

		List<Link> links = new ArrayList<Link>();
		Link link;
		for (String e : entities) {

			link = new Link();

			String[] parts = e.split(",");
			link.setName(parts[0]);
			link.setUrl(parts[1]);
			links.add(link);

			// Each record also appends the pinyin expansion of "name url" to the shared UserInfo
			// records list, so a second call appends the entries again.
			UserInfo.getRecords().add(this.pinyinCombiner.expandPinyin(parts[0] + " " + parts[1]));
		}

		return links;
	}	

}
