package com.solvotro.base.activity;

import android.app.Activity;

/**
 * 界面基类: the screens of the game that extend it use only Activity's own members.
 */
public class BaseActivity extends Activity {
}
