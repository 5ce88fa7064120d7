/*
 * Stores a kind number and defers the matching no-argument static call until invoke, which runs it
 * through the switch and returns the result as an Object. The type of that result depends on kind,
 * since each branch returns whatever its own method gives. Instances share no state and cache
 * nothing, so each invoke repeats the work.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.coroutine.BrazeCoroutineScope;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.a0_2;
import com.braze.managers.b0_2;
import com.braze.managers.i_2;
import com.braze.managers.m_2;
import com.braze.managers.t0_2;
import com.braze.models.inappmessage.InAppMessageControl;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.ui.support.ViewUtils;

/**
 * Stateless supplier of 28 no-argument static calls chosen by kind, evaluated only when invoke
 * runs, not at construction.
 */
public final class FeatureStaticSupplier implements Function0 {
    /**
     * Final, so an instance cannot be pointed at a different call after it is built.
     */
    public final int kind;

    public FeatureStaticSupplier(int kind) {
        // No validation: a kind outside 0 to 26 is stored as given and falls to the default at
        // invoke.
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 26 map one-to-one; 27 and any value outside that range, including negatives,
        // reach the default branch.
        switch (kind) {
            case 0:
                return BrazeActivityLifecycleCallbackListener.b();
            case 1:
                return BrazeUser.O();
            case 2:
                return ViewUtils.c();
            case 3:
                // The only case that calls nothing: it autoboxes a fixed int, so callers get an
                // Integer rather than a call result.
                return 33554432;
            case 4:
                return BrazePlugin.P();
            case 5:
                return BrazePlugin.Y();
            case 6:
                return com.braze.communication.g_2.a();
            case 7:
                return com.braze.communication.dust.c_2.a();
            case 8:
                return BrazeConfigurationProvider.t();
            case 9:
                return BrazeCoroutineScope.a();
            case 10:
                // Written out in full because this switch also calls
                // com.braze.models.outgoing.event.a_2; importing either would make the other short
                // name ambiguous.
                return com.braze.events.a_2.a();
            case 11:
                return BrazeGeofenceManager.f();
            case 12:
                return BrazeGeofenceManager.D();
            case 13:
                return a0_2.j();
            case 14:
                return b0_2.c();
            case 15:
                return b0_2.k();
            case 16:
                // Kinds 16 and 17 call com.braze.managers.h_2, which shares its short name with
                // com.braze.models.outgoing.h_2 at kind 26, hence the full names.
                return com.braze.managers.h_2.b();
            case 17:
                return com.braze.managers.h_2.e();
            case 18:
                return i_2.a();
            case 19:
                return m_2.p();
            case 20:
                return m_2.E();
            case 21:
                return t0_2.c();
            case 22:
                return com.braze.managers.y_2.b();
            case 23:
                return com.braze.models.n_2.b();
            case 24:
                return InAppMessageControl.m();
            case 25:
                return InAppMessageSlideup.k();
            case 26:
                return com.braze.models.outgoing.h_2.b();
            default:
                // Example: kinds 27 and -5 both call this no-argument b(), a different overload
                // from the two-argument b(text, properties) that EventPropertiesCall reaches.
                return com.braze.models.outgoing.event.a_2.b();
        }
    }
}
