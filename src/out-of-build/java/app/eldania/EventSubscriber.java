/*
 * Adapts four event handlers to IEventSubscriber, chosen by kind: trigger forwards the stored
 * target and the incoming event to one static method per case. Kind 0 goes to triggers f_2.a, 1 to
 * BrazeInAppMessageManager.V, 2 to dispatch f_2.a, and any other value to s0_2.a.
 */
package app.eldania;

import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.events.internal.b0_2;
import com.braze.events.internal.c0_2;
import com.braze.events.internal.q_2;
import com.braze.managers.s0_2;
import com.braze.triggers.managers.f_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class EventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public EventSubscriber(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object event) {
        // Each case casts target and event to the types its handler takes, so pairing a kind with
        // a mismatched target or event throws ClassCastException.
        switch (this.kind) {
            case 0:
                f_2.a((f_2) this.target, (c0_2) event);
                return;
            case 1:
                BrazeInAppMessageManager.V((BrazeInAppMessageManager) this.target, (InAppMessageEvent) event);
                return;
            case 2:
                com.braze.dispatch.f_2.a((com.braze.dispatch.f_2) this.target, (b0_2) event);
                return;
            default:
                s0_2.a((s0_2) this.target, (q_2) event);
                return;
        }
    }
}
