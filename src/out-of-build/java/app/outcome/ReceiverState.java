/*
 * Plain mutable holder for a ControlReceiver and its cancelled and initialized flags.
 */
package app.outcome;

import control.ControlReceiver;

@Deprecated
public final class ReceiverState {
    public boolean cancelled;
    public ControlReceiver controlReceiver;
    public boolean initialized;
}
