// Stand-in for React Native's ReactActivity (renamed reactnative.BaseReactActivity in this build,
// with k() for the main component's name and j() for the delegate factory). It hands its
// lifecycle to the delegate.
package reactnative;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseReactActivity extends Activity {
    private ActivityDelegate delegate;

    public String k() {
        return null;
    }

    public ActivityDelegate j() {
        return new ActivityDelegate(this, k());
    }

    public ActivityDelegate getActivityDelegate() {
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = j();
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }
}
