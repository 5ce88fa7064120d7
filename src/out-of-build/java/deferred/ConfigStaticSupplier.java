/*
 * Wraps a choice of no-argument static call in a Function0, so a caller can pass the call around
 * and run it later by invoking it. Only the kind number is kept; invoke dispatches on it through
 * the switch and returns whatever the chosen method returns, boxed as Object. Instances share no
 * state, and every invoke repeats the call on the calling thread.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.b0_2;
import com.braze.managers.m_2;
import com.braze.managers.n0_2;
import com.braze.models.Banner;
import com.braze.ui.support.ViewUtils;

/**
 * Stateless supplier of 30 no-argument static calls; constructing one only stores kind, and the
 * call runs at invoke.
 */
public final class ConfigStaticSupplier implements Function0 {
    /**
     * Final, so an instance makes the same call on every invoke; there is no setter to retarget
     * it.
     */
    public final int kind;

    /**
     * No range check is made: an unknown kind is accepted here and only shows up at invoke, as the
     * Banner.b call.
     */
    public ConfigStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 each map to one call; 29 and any other value, negatives included, reach
        // Banner.b. Inserting or reordering cases changes which call an existing kind reaches.
        switch (kind) {
            case 0:
                return Braze.L1();
            case 1:
                return Braze.W();
            case 2:
                return Braze.n();
            case 3:
                return Braze.c2();
            case 4:
                return Braze.H();
            case 5:
                return Braze.N1();
            case 6:
                // Cases 6 and 7 go through Braze.Companion rather than Braze's own statics.
                return Braze.Companion.i();
            case 7:
                return Braze.Companion.x();
            case 8:
                return BrazeUser.t();
            case 9:
                return BrazeUser.I();
            case 10:
                return ViewUtils.g();
            case 11:
                return BrazePlugin.p();
            case 12:
                return BrazePlugin.j();
            case 13:
                return BrazePlugin.g0();
            case 14:
                return BrazePlugin.q();
            case 15:
                return com.braze.communication.dust.g_2.b();
            case 16:
                return BrazeConfigurationProvider.s();
            case 17:
                return RuntimeAppConfigurationProvider.b();
            case 18:
                return com.braze.dispatch.f_2.g();
            case 19:
                // Both com.braze.events.a_2 and com.braze.managers.a_2 are called in this switch,
                // so each is written out in full; importing one would leave the other short name
                // ambiguous.
                return com.braze.events.a_2.N();
            case 20:
                return com.braze.events.a_2.J();
            case 21:
                return BrazeGeofenceManager.p();
            case 22:
                return BrazeGeofenceManager.g();
            case 23:
                return com.braze.managers.a_2.b();
            case 24:
                return b0_2.d();
            case 25:
                return m_2.y();
            case 26:
                return m_2.n();
            case 27:
                return m_2.j();
            case 28:
                return n0_2.b();
            default:
                // Example: new ConfigStaticSupplier(29).invoke() and new
                // ConfigStaticSupplier(-1).invoke() reach this same line and return the same
                // call's result.
                return Banner.b();
        }
    }
}
