/*
 * Defers passing a stored list to one of two static functions until invoke is called: kind 0 uses
 * f_2.b, any other kind uses outgoing e_2.a. The list is kept by reference, so changes made before
 * invoke are seen.
 */
package app.eldania;

import com.braze.triggers.managers.f_2;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ListProvider implements Function0 {
    public final List items;
    public final int kind;

    public ListProvider(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return f_2.b(this.items);
            default:
                return com.braze.models.outgoing.e_2.a(this.items);
        }
    }
}
