/*
 * Declares a single no-argument completion callback that carries no result.
 */
package app.support;

public interface SupportCallback {
    void onCompleted();
}
