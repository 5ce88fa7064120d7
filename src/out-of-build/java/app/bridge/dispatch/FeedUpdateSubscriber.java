/*
 * Event subscriber bound to a feed fragment and its list view. Each triggered event is cast to
 * FeedUpdatedEvent and passed with both of them to a static BrazeFeedFragment method, so any other
 * event type throws ClassCastException.
 */
package app.bridge.dispatch;

import android.widget.ListView;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;

public final class FeedUpdateSubscriber implements IEventSubscriber {

    public final BrazeFeedFragment fragment;
    public final ListView listView;

    public FeedUpdateSubscriber(BrazeFeedFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void trigger(Object event) {
        BrazeFeedFragment.C(listView, (FeedUpdatedEvent) event, fragment);
    }
}
