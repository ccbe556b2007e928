package com.solvotro.ui;

import com.solvotro.base.activity.BaseActivity;

/**
 * 主界面.
 */
public class MainActivity extends BaseActivity {
}
