package com.teltenor.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 交易订阅 视图持有者
 */
public final class SubscribeViewHolder {

    // 类型文字 (无图标时显示)
    public TextView  nameView;

    // 类型图标
    public ImageView statusIcon;

    // 名称
    public TextView  changeView;

    // 表示收益率
    public TextView  rateView;

    // 订阅状态按钮
    public ImageButton actionButton;
}
