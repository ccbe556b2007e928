/*
 * Handles taps on a subscription row's action button by reading the button's string tag and
 * posting a message to the adapter's Handler. What 3 carries the subscribed item to cancel and
 * what 2 carries a listed item to subscribe. Fast repeat taps and the "nuused" tag are ignored,
 * and subscribing stops with a toast once the store is full.
 */
package com.teltenor.adapter;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltenor.util.CommonUtils;

final class SubscribeClickListener implements View.OnClickListener {

    final SubscribeListAdapter adapter;

    private final int position;

    private final SubscribeViewHolder holder;

    SubscribeClickListener(final SubscribeListAdapter adapter,
        final SubscribeViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {

        String state = holder.actionButton.getTag().toString();

        if (CommonUtils.isFastClick() || "nuused".equals(state)) {
            return;

        }

        // 取消订阅
        if ("cancel".equals(state)) {
            Message msg = adapter.handler.obtainMessage();
            msg.what = 3;
            // Row 0 is the header, so subscribed row n maps to index n - 1.
            msg.obj = adapter.subscribedItems.get(position - 1);
            adapter.handler.sendMessage(msg);
            // 订阅交易
        } else {
            if (adapter.store.isFull()) {
                Toast.makeText(adapter.context, "每人最多订阅6个!",
                    Toast.LENGTH_SHORT).show();
                return;
            }

            // The second list starts after the header, the subscribed rows and the divider, hence
            // the -2: with 3 subscriptions, position 6 maps to index 1.
            Message msg = adapter.handler.obtainMessage();
            msg.what = 2;
            msg.obj = adapter.unsubscribedItems.get(position
                - adapter.subscribedItems.size() - 2);
            adapter.handler.sendMessage(msg);
        }
    }

}
