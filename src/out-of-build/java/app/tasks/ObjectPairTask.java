/*
 * Defers one of five com.braze calls on two stored objects, picked by mode when invoke runs. Both
 * objects are kept untyped and cast in the chosen branch. The pair given to the constructor must
 * therefore match the types that mode expects, or invoke throws ClassCastException.
 */
package app.tasks;

import kotlin.jvm.functions.Function0;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.braze.brazeplugin.BrazeBannerView;
import com.braze.enums.Channel;
import com.braze.storage.v_2;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.StepData;
import com.braze.ui.support.ViewUtils;

import common.StepContext;

import java.util.Set;

public final class ObjectPairTask implements Function0 {
    public final Object first;
    public final int mode;
    public final Object second;

    public ObjectPairTask(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return v_2.a((v_2)this.first, (Set)this.second);
            case 1:
                return BrazeActionParser.j((Channel)this.first, (Uri)this.second);
            case 2:
                return StepData.e((StepContext)this.first, (StepData)this.second);
            case 3:
                return ViewUtils.f((View)this.first, (ViewGroup)this.second);
            // Any mode outside 0 to 3, including negative values, falls through to this branch,
            // which needs two Strings.
            default:
                return BrazeBannerView.a((String)this.first, (String)this.second);
        }
    }
}
