/*
 * Defers one of many no-argument static calls, chosen by a kind number fixed at construction. The
 * constructor stores only that number; invoke runs the switch, calls the matching method on the
 * calling thread and returns its result as an Object. Nothing is shared between instances, so two
 * suppliers with the same kind behave the same.
 */
package deferred;

import kotlin.jvm.functions.Function0;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.brazeplugin.BrazePlugin;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.b0_2;
import com.braze.managers.k_2;
import com.braze.managers.m_2;
import com.braze.managers.n0_2;
import com.braze.managers.s0_2;
import com.braze.managers.v_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.ui.support.ViewUtils;

/**
 * Stateless supplier of 26 no-argument static calls; each invoke repeats the call, since no result
 * is stored.
 */
public final class MiscStaticSupplier implements Function0 {
    /**
     * Final and public, so the chosen call never changes after construction and can be read by
     * callers.
     */
    public final int kind;

    /**
     * Accepts any int without a range check; an unlisted kind is only noticed at invoke, as the
     * default call.
     */
    public MiscStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 24 are explicit; 25 and every unlisted value, negatives too, land on
        // InAppMessageHtmlBase.k. Callers pick a call by number alone, so renumbering changes
        // behaviour.
        switch (kind) {
            case 0:
                return Braze.f0();
            case 1:
                return Braze.R0();
            case 2:
                return Braze.P0();
            case 3:
                return Braze.b0();
            case 4:
                return Braze.D();
            case 5:
                // Cases 5 and 6 call through Braze.Companion, not Braze statics.
                return Braze.Companion.f();
            case 6:
                return Braze.Companion.z();
            case 7:
                return BrazeUser.Y();
            case 8:
                return ViewUtils.e();
            case 9:
                return BrazePlugin.f();
            case 10:
                return BrazePlugin.J();
            case 11:
                return com.braze.communication.dust.g_2.d();
            case 12:
                return BrazeConfigurationProvider.l();
            case 13:
                return com.braze.dispatch.h_2.a();
            case 14:
                // Kinds 14 and 15 call two different methods of com.braze.events.a_2, written out
                // in full like the other unimported classes in this switch.
                return com.braze.events.a_2.M();
            case 15:
                return com.braze.events.a_2.T();
            case 16:
                return com.braze.images.d_2.c();
            case 17:
                return BrazeGeofenceManager.F();
            case 18:
                return b0_2.i();
            case 19:
                return k_2.c();
            case 20:
                return m_2.b();
            case 21:
                return n0_2.a();
            case 22:
                return s0_2.b();
            case 23:
                return v_2.a();
            case 24:
                return InAppMessageBase.j();
            default:
                // Example: new MiscStaticSupplier(25).invoke() and new
                // MiscStaticSupplier(1000).invoke() both run InAppMessageHtmlBase.k().
                return InAppMessageHtmlBase.k();
        }
    }
}
