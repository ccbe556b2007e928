/*
 * Presents a SubscriptionStore as one list in two sections: a header row at position 0, the
 * subscribed traders, a divider row at subscribedItems.size() + 1, then the other listed traders.
 * Each data row shows a rank icon or rank text, the name, the profit as a percentage and an action
 * button. The button's image and string tag (cancel, nuused or subscribe) tell
 * SubscribeClickListener what to do. The listener reads this adapter's package-private fields and
 * sends messages to the handler.
 */
package com.teltenor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.UserInfo;
import com.teltenor.R;
import com.teltenor.model.Subscription;
import com.teltenor.model.SubscriptionStore;
import com.teltenor.util.CommonUtils;

import java.util.List;

/**
 * 交易订阅适配器
 */
public final class SubscribeListAdapter extends BaseAdapter {

    /**
     * Package-private so SubscribeClickListener can reach the context, lists, handler and store
     * directly.
     */
    Context context;

    /** 用户订阅信息 */
    List            subscribedItems;

    /** 可订阅的数据集合 */
    List            unsubscribedItems;

    Handler         handler;

    /**
     * Each getView call sets it to "subs" for the subscribed section or "" for the other section,
     * then reads it later in the same call to pick the button state; it is shared by the whole
     * adapter, not kept per row.
     */
    private String  sectionTag;

    /** 当前用户信息 */
    private UserInfo userSession;

    /** 订阅管理列表 */
    SubscriptionStore store;

    public SubscribeListAdapter(final Context context,
        SubscriptionStore subscriptionStore, final Handler handler) {
        super();
        this.context = context;
        this.subscribedItems = subscriptionStore.getSubscriptions();
        this.unsubscribedItems = subscriptionStore.getHistory();
        // The current user's id is compared with each row's code to hide the action button on the
        // user's own row.
        userSession = UserInfo.getInstance(context);
        this.store = subscriptionStore;
        this.handler = handler;
    }

    @Override
    public final int getCount() {
        // Two extra rows for the header and the divider: 2 subscribed and 5 listed traders give 9
        // rows.
        return subscribedItems.size() + unsubscribedItems.size() + 2;
    }

    @Override
    public final Object getItem(int position) {
        return subscribedItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        final SubscribeViewHolder holder;

        // Header and divider rows are inflated anew on each call and get no holder from this
        // method; the null-tag check below stops such a recycled view from being reused as a data
        // row.
        if (position == 0) {
            return LayoutInflater
                .from(context)
                .inflate(R.layout.list_head_subscribe_collaspe, null);
        }
        if (position == subscribedItems.size() + 1) {
            return LayoutInflater.from(context).inflate(
                R.layout.list_end_subscribe_collaspe, null);
        }

        if (null == view || null == view.getTag()) {

            holder = new SubscribeViewHolder();

            view =
                LayoutInflater.from(context).inflate(R.layout.subscribe_item,
                    null);
            holder.nameView = (TextView) view.findViewById(R.id.stockName);
            // 类型图标
            holder.statusIcon = (ImageView) view.findViewById(R.id.statusImage);

            holder.changeView = (TextView) view.findViewById(R.id.stockCode);
            // 收益率
            holder.rateView = (TextView) view.findViewById(R.id.amountChange);
            // 取消订阅 / 订阅 / 已订阅
            holder.actionButton =
                (ImageButton) view.findViewById(R.id.subscribeState);
            view.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) view.getTag();
        }
        // The item stays null only for positions 0 and size + 1, which have already returned, so
        // every row that reaches the rank switch has an item.
        Subscription item = null;
        // 已订阅的数据
        if (0 < position && position < subscribedItems.size() + 1) {
            item = (Subscription) subscribedItems.get(position - 1);
            sectionTag = "subs";
            // 可订阅的数据
        } else if (position > subscribedItems.size() + 1) {
            // With 3 subscriptions, position 5 is the first listed trader, at index 0.
            item =
                (Subscription) unsubscribedItems.get(position
                    - subscribedItems.size() - 2);
            sectionTag = "";
        }

        // 类型 1/2/3 显示图标, 其余显示文字
        if ("1".equals(item.getRank())) {
            holder.statusIcon.setVisibility(ImageView.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.classic_icon);
            holder.nameView.setVisibility(TextView.GONE);
        } else if ("2".equals(item.getRank())) {
            holder.statusIcon.setVisibility(ImageView.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.bias_icon);
            holder.nameView.setVisibility(TextView.GONE);
        } else if ("3".equals(item.getRank())) {
            holder.statusIcon.setVisibility(ImageView.VISIBLE);
            holder.statusIcon.setImageResource(R.drawable.growth_icon);
            holder.nameView.setVisibility(TextView.GONE);
        } else if ("0".equals(item.getRank())) {
            // Rank "0" shows "--" and any other value shows its own text; every branch sets both
            // visibilities, because a recycled row may carry the opposite state.
            holder.statusIcon.setVisibility(ImageView.GONE);
            holder.nameView.setVisibility(TextView.VISIBLE);
            holder.nameView.setText("--");
        } else {
            holder.statusIcon.setVisibility(ImageView.GONE);
            holder.nameView.setVisibility(TextView.VISIBLE);
            holder.nameView.setText(item.getRank());
        }
        holder.changeView.setText(item.getName());
        // Profit is a fraction string: "0.125" becomes 12.5 before CommonUtils.round, and then "%"
        // is appended.
        double rate = Double.valueOf(item.getProfit()) * 100;
        holder.rateView.setText(CommonUtils.round(rate) + "%");
        // Subscribed rows always offer cancel. Other rows show nuused when status is 1, which
        // SubscriptionStore.addSubscription sets on the matching history entry, and subscribe
        // otherwise.
        if ("subs".equals(sectionTag)) {
            holder.actionButton.setImageResource(R.drawable.subscribe_delete);
            holder.actionButton.setTag("cancel");
        } else {
            if (1 == item.getStatus()) {
                holder.actionButton.setImageResource(R.drawable.contests_used);
                holder.actionButton.setTag("nuused");
            } else {
                holder.actionButton.setImageResource(R.drawable.contests_use);
                holder.actionButton.setTag("subscribe");
            }
        }
        // Hides the button on the row whose code equals the signed-in user's id, so the user gets
        // no button on their own entry.
        if (userSession.getUserId().equals(item.getCode())) {
            holder.actionButton.setVisibility(ImageButton.GONE);
        } else {
            holder.actionButton.setVisibility(ImageButton.VISIBLE);
        }

        // 按钮点击事件
        holder.actionButton.setOnClickListener(new SubscribeClickListener(this,
            holder, position));
        return view;
    }
}
