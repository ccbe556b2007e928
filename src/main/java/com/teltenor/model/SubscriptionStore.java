/*
 * Keeps a user's subscriptions and a history list of traders, linked by code. addSubscription
 * appends, re-sorts with RankComparator and sets status 1 on the first history entry with the same
 * code. removeSubscription drops the first matching subscription and sets that history entry back
 * to 0. SubscribeListAdapter reads both lists, and its listener checks isFull, which caps
 * subscriptions at six.
 */
package com.teltenor.model;

import com.teltenor.util.RankComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 订阅列表 实体对象
 */
public final class SubscriptionStore implements Serializable {

    private List subscriptions;

    private List history;

    public List getSubscriptions() {
        return subscriptions;
    }

    /**
     * Does not check the cap or duplicates; callers check isFull first. The list stays sorted by
     * RankComparator after each add.
     */
    public void addSubscription(Subscription item) {

        // Creates the list lazily, so a store built without setSubscriptions still accepts adds.
        if (null == this.subscriptions) {
            subscriptions = new ArrayList();
        }

        this.subscriptions.add(item);
        
        // 数据排序
        RankComparator comparator = new RankComparator();
        Collections.sort(subscriptions, comparator);
        
        // Status 1 is what SubscribeListAdapter shows as already subscribed.
        if (null == history || 0 == history.size()) {
            return;
        }

        for (int i = 0, len = history.size(); i < len; i++) {
            Subscription subscription = (Subscription) history.get(i);
            if (subscription.getCode().equals(item.getCode())) {
                subscription.setStatus(1);
                break;
            }
        }
    }

    public void setSubscriptions(List subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List getHistory() {
        return history;
    }

    public void removeSubscription(Subscription item) {

        if (null == this.subscriptions || 0 == this.subscriptions.size()) {
            return;
        }

        // Matches by code rather than identity and removes only the first match; the break also
        // stops the loop from running over indexes that shifted after the removal.
        for (int i = 0, len = this.subscriptions.size(); i < len; i++) {
            Subscription subscription = (Subscription) this.subscriptions.get(i);
            if (subscription.getCode().equals(item.getCode())) {
                this.subscriptions.remove(i);
                break;
            }
        }

        if (null == history || 0 == history.size()) {
            return;
        }

        for (int i = 0, len = history.size(); i < len; i++) {
            Subscription subscription = (Subscription) history.get(i);
            if (subscription.getCode().equals(item.getCode())) {
                subscription.setStatus(0);
                break;
            }
        }
    }

    public void setHistory(List history) {
        this.history = history;
    }

    public boolean isFull() {
        // Six or more entries count as full; a null list is never full.
        if (null != subscriptions && subscriptions.size() >= 6) {
            return true;
        }
        return false;
    }
}
