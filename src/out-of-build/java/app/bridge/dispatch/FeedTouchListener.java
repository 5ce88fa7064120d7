/*
 * Touch listener that forwards each view and motion event to a static BrazeFeedFragment method and
 * returns its result.
 */
package app.bridge.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.braze.ui.BrazeFeedFragment;

public final class FeedTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return BrazeFeedFragment.F(view, event);
    }
}
