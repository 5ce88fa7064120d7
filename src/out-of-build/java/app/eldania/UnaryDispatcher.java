/*
 * Single-argument function whose behavior kind fixes at construction. kind 0 passes the argument,
 * cast to File, to a_2.a; kinds 1 and 2 cast it to Payload and return Unit; other kinds cast it,
 * read WebChromeClientImpl.value and return null.
 */
package app.eldania;

import core.Payload;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import webview.WebChromeClientProxyApi;

public final class UnaryDispatcher implements Function1 {
    public final int kind;

    public UnaryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument passes every cast; an argument of another type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return com.braze.triggers.managers.a_2.a((File) obj);
            case 1: {
                // the cast checks the argument type
                Payload payload = (Payload) obj;
                return Unit.INSTANCE;
            }
            case 2: {
                Payload payload = (Payload) obj;
                return Unit.INSTANCE;
            }
            default: {
                Payload payload = (Payload) obj;
                int value = WebChromeClientProxyApi.WebChromeClientImpl.value;
                return null;
            }
        }
    }
}
