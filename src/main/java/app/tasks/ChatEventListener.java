/*
 * Declares the callbacks a chat session raises for lifecycle transitions, messages, errors, opened
 * URLs and dismissal.
 */
package app.tasks;

public interface ChatEventListener {
    void onDismiss();

    void onError(String error);

    void onMessage(String message);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onUrl(String url);
}
