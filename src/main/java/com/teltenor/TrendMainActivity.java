/*
 * Second screen that shows one page picked by the type extra from startTrendActivity: fragments
 * for types 0 to 4, a web page for 5 and 7, and the withdraw page for 6. Pages swap by replacing
 * the one trendContent container. Two parallel lists record the page and title to return to, and
 * goBack pops the last pair or finishes the activity when none is left. A web page's URL reaches
 * WebPageFragment half a second after the swap, through DelayedSendThread and TrendHandler.
 * Cookies are cleared on start and bank info is fetched on a worker thread.
 */
package com.teltenor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.teltenor.activity.base.ContestsBaseActivity;
import com.teltenor.bankbind.BankInfoThread;
import com.teltenor.callback.HostActivity;
import com.teltenor.config.AppConfig;
import com.teltenor.model.UserSession;
import com.teltenor.ui.BankCardInfoFragment;
import com.teltenor.ui.BankListFragment;
import com.teltenor.ui.BindBankCardFragment;
import com.teltenor.ui.DateRangeFragment;
import com.teltenor.ui.FeedbackFragment;
import com.teltenor.ui.MenuFragment;
import com.teltenor.ui.ResultListFragment;
import com.teltenor.ui.ShortcutFragment;
import com.teltenor.ui.TitleBarFragment;
import com.teltenor.ui.WebPageFragment;
import com.teltenor.ui.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

public class TrendMainActivity extends ContestsBaseActivity implements View.OnClickListener, HostActivity {

	private FragmentManager fragmentManager;

	/**
	 * Title from the intent, applied in onCreate and again on the first window focus change.
	 */
	private String title;
	/**
	 * -1 when the extra is missing, which falls to the default branch and shows only the title
	 * bar.
	 */
	private int type;

	private Fragment withdrawFragment;
	private Fragment faqFragment;
	private Fragment titleFragment;
	Fragment webPageFragment;

	private Fragment inputCardFragment;
	private Fragment bankCardFragment;

	private Fragment helpFragment;
	private Fragment addCardFragment;
	private Fragment bankListFragment;
	private Fragment recordFragment;

	private Fragment withdrawDetailFragment;

	/**
	 * Parallel stacks: pushFragment adds one entry to each and goBack removes one from each, so
	 * equal indexes always pair a page with its title.
	 */
	private List fragmentStack = null;
	private List titleStack = null;

	/**
	 * Scratch values used only inside goBack and reset there after use.
	 */
	private Fragment previousFragment = null;
	private String previousTitle = "";

	private UserSession bankInfo;

	/**
	 * Package-visible so DelayedSendThread can post to it.
	 */
	Handler handler;

	/**
	 * Counts window focus changes; only the first one sets the title.
	 */
	private int resumeCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync(); 
		
		CookieManager cm = CookieManager.getInstance();
		// Every stored cookie is removed before any web page of this screen loads.
		cm.removeAllCookie(); 
		
		fragmentManager = getSupportFragmentManager();
		super.setContentView(R.layout.trend_main);
 
		Intent intent = getIntent();

		resumeCount = 0;

		// startTrendActivity always supplies both extras.
		title = intent.getExtras().getString("title");
		type = intent.getExtras().getInt("type", -1);

		bankInfo = UserSession.getInstance();

		if(handler == null)
			handler = new TrendHandler(this);
		
		// The thread receives TrendHandler, which acts only on code 1.
		BankInfoThread getter = new BankInfoThread(this, handler);
		getter.start();

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		titleFragment = new TitleBarFragment();
		transaction.replace(R.id.titleBar, titleFragment);
		transaction.commit();

		((TitleBarFragment) titleFragment).setTitle(title);

		// Types 0 to 4 push nothing, so the first back press finishes the activity. Types 5, 6 and
		// 7 push pages that are still null in a fresh activity, so goBack also finishes there.
		switch (type) {

		case 0:

			if (withdrawFragment == null)
				withdrawFragment = new ShortcutFragment();

			showFragment(withdrawFragment);
			break;

		case 1:

			if (addCardFragment == null)
				addCardFragment = new ResultListFragment();

			showFragment(addCardFragment);
			break;

		case 2:

			if (bankListFragment == null)
				bankListFragment = new BankListFragment();

			showFragment(bankListFragment);
			break;

		case 3:

			if (helpFragment == null)
				helpFragment = new MenuFragment();

			showFragment(helpFragment);

			break;

		case 4:

			if (faqFragment == null)
				faqFragment = new FeedbackFragment();

			showFragment(faqFragment);

			break;

		case 5:
			
			// The timestamp query makes every request URL different.
			loadWebPage(  AppConfig.tradeRuleUrl + "?time=" + System.currentTimeMillis() , "交易规则");
			
			break;

		case 6:

			showWithdraw();

			break;
			
		case 7:
			
			loadWebPage( AppConfig.withdrawRuleUrl + "?time=" + System.currentTimeMillis(), "提现规则");
			
			break;

		default:
			break;
		}

	}

	/**
	 * Replaces the whole content container with a slide animation; it leaves the back stacks
	 * untouched.
	 */
	private void showFragment(final Fragment fragment) {
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.h_in_right_left, R.anim.h_out_right_left);
		transaction.replace(R.id.trendContent, fragment);
		transaction.commit();
	}

	// Remembers a page and its title so that goBack can return to it
	private void pushFragment(final Fragment fragment, final String title) {
		if (fragmentStack == null)
			fragmentStack = new ArrayList();

		if (titleStack == null)
			titleStack = new ArrayList();

		fragmentStack.add(fragment);

		titleStack.add(title);

	}

	/**
	 * Whatever page was shown before, this always pushes the help page as the back target, and
	 * that entry is null when the help page was never created.
	 */
	private void loadWebPage(final String url, final String title) {

		if (webPageFragment == null)
			webPageFragment = new WebPageFragment();

		showFragment(webPageFragment);

		DelayedSendThread s = new DelayedSendThread(this, url);
		s.start();
		((TitleBarFragment) titleFragment).setTitle(title);

		pushFragment(helpFragment, "帮助");
	}

	/**
	 * save is true on the onAddCard path, which pushes the withdraw page as the back target;
	 * openBankCards passes false and pushes nothing.
	 */
	private void showBankCards(boolean save) {

		if (bankCardFragment == null)
			bankCardFragment = new BankCardInfoFragment();

		showFragment(bankCardFragment);

		((BankCardInfoFragment) bankCardFragment).refresh();
		((TitleBarFragment) titleFragment).setTitle("银行卡");

		if (save)
			pushFragment(withdrawFragment, "提现");
	}

	/**
	 * A new form is built on every call. Type 1 returns to the withdraw page, type 2 to the bank
	 * cards page, and any other type pushes nothing.
	 */
	private void showInputFragment(final int type, final String title) {

		if (inputCardFragment != null)
			inputCardFragment = null;

		inputCardFragment = new BindBankCardFragment();

		showFragment(inputCardFragment);
		((TitleBarFragment) titleFragment).setTitle(title);

		if (1 == type)
			pushFragment(withdrawFragment, "提现");
		else if (2 == type)
			pushFragment(bankCardFragment, "银行卡");
	}

	private void showWithdraw() {
		if (recordFragment == null)
			recordFragment = new WithdrawFragment();

		showFragment(recordFragment);
		// The title bar is left as it was.
		pushFragment(withdrawFragment, "提现");
	}

	/**
	 * Example: after onAddCard with a long card number, the stacks hold the withdraw page; goBack
	 * pops it, replaces the content with the reverse slide and sets its title. An empty stack, or
	 * a popped null page, finishes the activity.
	 */
	@Override
	public final void goBack() {

		if (fragmentStack == null || fragmentStack.size() == 0 || titleStack == null || titleStack.size() == 0) {
			this.previousFragment = null;
			this.previousTitle = "";
		} else {
			int fragmentIndex = this.fragmentStack.size();
			int titleIndex = this.titleStack.size();

			this.previousFragment = (Fragment) fragmentStack.get(fragmentIndex - 1);
			this.previousTitle = (String) titleStack.get(titleIndex - 1);

			fragmentStack.remove(fragmentIndex - 1);
			titleStack.remove(titleIndex - 1);
		}

		if (previousFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.anim.h_in_left_right, R.anim.h_out_left_right);
			transaction.replace(R.id.trendContent, previousFragment);
			transaction.commit();

			((TitleBarFragment) titleFragment).setTitle(previousTitle);
			
			// Clearing these means the next goBack decides only from the stacks.
			previousFragment = null;
			previousTitle = "";			
		} else
			finish();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public final void openPage(final int position, final String title) {
		showInputFragment(position, title);
	}

	@Override
	public final void showProductIntro() {
		loadWebPage(  AppConfig.productUrl + "?time=" + System.currentTimeMillis() , "产品介绍");
	}

	@Override
	public final void showTradeRules() {
		loadWebPage(  AppConfig.tradeRuleUrl + "?time=" + System.currentTimeMillis() , "交易规则");
	}

	@Override
	public final void showWithdrawRules() {
		loadWebPage( AppConfig.withdrawRuleUrl + "?time=" + System.currentTimeMillis(), "提现规则");
	}

	@Override
	public final void showWithdrawDetail() {

		if (withdrawDetailFragment == null)
			withdrawDetailFragment = new DateRangeFragment();

		showFragment(withdrawDetailFragment);
		((TitleBarFragment) titleFragment).setTitle("提现明细");
		pushFragment(withdrawFragment, "提现");
	}

	@Override
	public final void openWithdraw() {
		showWithdraw();
	}

	@Override
	public final void onAddCard() {

		// A card number longer than 10 characters after trimming goes to the bank cards page; a
		// shorter non-empty one opens the add-card form.
		if (bankInfo != null && !"".equals(bankInfo.getCardNumber())) {
			if (bankInfo.getCardNumber().trim().length() > 10)
				showBankCards(true);
			else
				showInputFragment(1, "添加银行卡");
		} else {
			// Reached when bankInfo is null or its card number is empty.
			Toast.makeText(this, "获取银行卡信息失败!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void showFaq() {
		loadWebPage( AppConfig.faqUrl + "?time=" + System.currentTimeMillis(), "常见问题");
	}

	@Override
	public final void openBankCards() {
		showBankCards(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key down is consumed here and routed through goBack rather than the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();

			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Counts every focus change, gained or lost; only the first repeats the title set in
		// onCreate.
		resumeCount ++;
		if(1 == resumeCount)
			((TitleBarFragment) titleFragment).setTitle(title);
	}

}
