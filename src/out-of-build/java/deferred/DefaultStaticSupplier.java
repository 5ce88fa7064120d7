/*
 * Turns a kind number into a deferred no-argument static call: the constructor only records the
 * number, and invoke looks it up in the switch, runs that call and returns its result boxed as
 * Object. Nothing is cached between invokes, so a call with side effects repeats each time, and
 * instances hold no shared state.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.a0_2;
import com.braze.managers.b0_2;
import com.braze.managers.k_2;
import com.braze.managers.m_2;
import com.braze.managers.q_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.models.inappmessage.InAppMessageImmersiveBase;
import com.braze.models.outgoing.BrazeProperties;

/**
 * Stateless supplier of 28 no-argument static calls, chosen by kind and evaluated afresh on every
 * invoke.
 */
public final class DefaultStaticSupplier implements Function0 {
    /**
     * Final and public, so which call an instance makes is fixed at construction and visible to
     * readers.
     */
    public final int kind;

    public DefaultStaticSupplier(int kind) {
        // Any int is accepted; values outside 0 to 26 are not rejected but end in the default
        // branch.
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 26 are explicit; 27 and any unmatched value, including negatives, return
        // BrazeProperties.c. Callers name a call only by its number, so inserting or reordering
        // cases silently redirects them.
        switch (kind) {
            case 0:
                return Braze.Z1();
            case 1:
                return Braze.S0();
            case 2:
                return Braze.g0();
            case 3:
                return Braze.V1();
            case 4:
                // The only case routed through Braze.Companion.
                return Braze.Companion.t();
            case 5:
                return BrazePlugin.v();
            case 6:
                return BrazePlugin.H();
            case 7:
                return BrazePlugin.V();
            case 8:
                // com.braze.communication.dust.h_2 and com.braze.managers.h_2 at kind 19 share a
                // short name, so both are written out in full.
                return com.braze.communication.dust.h_2.a();
            case 9:
                return BrazeConfigurationProvider.h();
            case 10:
                return com.braze.dispatch.c_2.b();
            case 11:
                // The same applies to events.a_2 here and models.a_2 at kind 24; kinds 11 to 13
                // all call the events class.
                return com.braze.events.a_2.c();
            case 12:
                return com.braze.events.a_2.b0();
            case 13:
                return com.braze.events.a_2.Q();
            case 14:
                return DefaultBrazeImageLoader.c();
            case 15:
                return BrazeGeofenceManager.C();
            case 16:
                return BrazeGeofenceManager.z();
            case 17:
                return a0_2.e();
            case 18:
                return b0_2.b();
            case 19:
                return com.braze.managers.h_2.c();
            case 20:
                return k_2.a();
            case 21:
                return m_2.a();
            case 22:
                return q_2.a();
            case 23:
                return com.braze.managers.t_2.e();
            case 24:
                return com.braze.models.a_2.b();
            case 25:
                return InAppMessageBase.b();
            case 26:
                return InAppMessageImmersiveBase.m();
            default:
                // Example: kind 27 and kind 99 both return the result of BrazeProperties.c(), so a
                // caller cannot tell them apart by result.
                return BrazeProperties.c();
        }
    }
}
