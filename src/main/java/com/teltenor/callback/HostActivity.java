/*
 * Declares the navigation calls that a host screen offers its fragments: going back, opening a
 * page by position and title, and showing the account, withdrawal, card and help pages.
 */
package com.teltenor.callback;

/**
 * 账户页面宿主 (TrendMainActivity): the pages its fragments open.
 */
public interface HostActivity {

	public void goBack();

	public void openPage(int position, String title);

	public void showProductIntro();

	public void showTradeRules();

	public void showWithdrawRules();

	public void showWithdrawDetail();

	public void openWithdraw();

	public void onAddCard();

	public void showFaq();

	public void openBankCards();
}
