/*
 * Bundles a choice of no-argument static call into a Function0 so it can be handed on and run
 * later. The constructor keeps only the kind number; invoke dispatches on it in the switch and
 * returns the chosen call's result boxed as Object, running it again on each invoke. Instances
 * hold no shared state.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.a0_2;
import com.braze.managers.b0_2;
import com.braze.managers.k_2;
import com.braze.managers.m_2;
import com.braze.managers.s_2;
import com.braze.models.inappmessage.InAppMessageBase;

/**
 * Stateless supplier of 30 no-argument static calls; each invoke repeats the call, since no result
 * is stored.
 */
public final class PluginStaticSupplier implements Function0 {
    /**
     * Final, so the call an instance makes is fixed when it is built.
     */
    public final int kind;

    /**
     * No range check: a kind outside 0 to 28 is stored as given and reaches the default branch at
     * invoke.
     */
    public PluginStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 28 map one-to-one; 29 and any other value fall to the default outgoing-event
        // call. Keep case numbers stable, since callers choose the call by number alone.
        switch (kind) {
            case 0:
                return Braze.i();
            case 1:
                return Braze.K();
            case 2:
                return Braze.l2();
            case 3:
                return Braze.C();
            case 4:
                return Braze.o1();
            case 5:
                // The only case routed through Braze.Companion.
                return Braze.Companion.c();
            case 6:
                return BrazeUser.F();
            case 7:
                return BrazeUser.m();
            case 8:
                return BrazePlugin.G();
            case 9:
                return BrazePlugin.b0();
            case 10:
                return com.braze.communication.dust.g_2.e();
            case 11:
                return BrazeConfigurationProvider.p();
            case 12:
                return com.braze.configuration.e_2.b();
            case 13:
                return com.braze.dispatch.c_2.a();
            case 14:
                // Kinds 14 to 16 call com.braze.events.a_2, while kind 27 calls
                // com.braze.models.a_2 and the default com.braze.models.outgoing.event.a_2; the
                // shared short name is why all three are written in full.
                return com.braze.events.a_2.e();
            case 15:
                return com.braze.events.a_2.m();
            case 16:
                return com.braze.events.a_2.P();
            case 17:
                return BrazeGeofenceManager.n();
            case 18:
                return BrazeGeofenceManager.i();
            case 19:
                return a0_2.d();
            case 20:
                return b0_2.e();
            case 21:
                return com.braze.managers.h_2.j();
            case 22:
                return k_2.f();
            case 23:
                return m_2.i();
            case 24:
                return com.braze.managers.p_2.a();
            case 25:
                return s_2.a();
            case 26:
                return com.braze.managers.z_2.b();
            case 27:
                return com.braze.models.a_2.a();
            case 28:
                return InAppMessageBase.h();
            default:
                // Example: kind 29 and kind -3 both call this no-argument c(), unlike the
                // two-argument l that StringPairCall calls on the same class.
                return com.braze.models.outgoing.event.a_2.c();
        }
    }
}
