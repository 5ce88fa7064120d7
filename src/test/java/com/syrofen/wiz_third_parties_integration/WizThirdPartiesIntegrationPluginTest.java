/*
 * Robolectric tests that drive MainActivity with launch intents and new intents, then check what
 * reaches Dart on one method channel. A launch intent becomes an initial integration request,
 * which Dart fetches with getInitialIntegrationRequest. A link that arrives while the screen runs
 * is instead pushed to Dart as a method call, and the tests read it back from the executor's
 * message list for the channel. Google App Flip results go the other way: Dart invokes a return
 * method, and the activity sets its result intent and finishes. Expected payloads are written as
 * relaxed JSON and compared as parsed trees.
 */
package com.syrofen.wiz_third_parties_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.JsonParser;
import com.syrofen.wiz2.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WizThirdPartiesIntegrationPluginTest {
    private static final String CHANNEL = "wiz_third_parties_integration.method";
    private static final String APP_FLIP = "com.syrofen.wiz2.APPFLIP_AUTHORIZATION";
    private static final String ALEXA_REQUEST = "https://alexa-to-app.example?redirect_uri=https%3A%2F%2Fexample.test%2Fcb"
            + "&client_id=client&scope=lights&response_type=code&state=s1";

    @Test
    public void aGoogleAppFlipLaunchIsAnsweredOnce() {
        // Two scopes are sent, but the expected request carries only the first one, 'home'.
        Intent launch = appFlip().putExtra("SCOPE", new String[] {"home", "other"});
        // Checks that the manifest routes this action to MainActivity, and not only that the
        // activity handles the intent when built directly.
        assertEquals(MainActivity.class.getName(), resolvedActivity(launch));
        DartExecutor dart = start(launch).get().getFlutterEngine().getDartExecutor();
        assertJson("{googleAppFlipRequest: {redirectUri: 'https://example.test/cb', clientId: 'client', scope: 'home'}}",
                dart.invokeMethod(CHANNEL, "getInitialIntegrationRequest", null).result);
        // A second fetch is answered with null, so the stored request is handed out once and then
        // dropped.
        assertNoInitialRequest(dart);
    }

    @Test
    public void anAlexaLinkLaunchIsAnsweredAndNotSentAgainAsANewIntent() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(ALEXA_REQUEST));
        assertEquals(MainActivity.class.getName(), resolvedActivity(launch));
        ActivityController<MainActivity> screen = start(launch);
        DartExecutor dart = screen.get().getFlutterEngine().getDartExecutor();
        // The same link arrives again while the screen runs, before Dart has fetched it, and it
        // must not be pushed as a call.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ALEXA_REQUEST)));
        assertTrue(dart.getMessages(CHANNEL).isEmpty());
        assertJson("{url: '" + ALEXA_REQUEST + "', alexaToAppRequest: {redirectUri: 'https://example.test/cb',"
                        + " state: 's1', scope: 'lights', clientId: 'client', responseType: 'code'}}",
                dart.invokeMethod(CHANNEL, "getInitialIntegrationRequest", null).result);
        // Nothing is pushed for the repeated link even after the initial request has been read.
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ALEXA_REQUEST)));
        assertTrue(dart.getMessages(CHANNEL).isEmpty());
    }

    @Test
    public void anAlexaLinkArrivingWhileRunningReachesDart() {
        String link = "https://apptoapp.example?code=c1&state=s1";
        // A link on the apptoapp host with code and state is read as an authorization response and
        // pushed under onAlexaAppToAppLinkRead.
        MethodCall call = newIntent(link);
        assertEquals("onAlexaAppToAppLinkRead", call.method);
        assertJson("{url: '" + link + "', alexaAuthResponse: {code: 'c1', state: 's1'}}", call.arguments);
    }

    @Test
    public void linksAreReadAsAResponseAnErrorOrARequestOrNotAtAll() {
        String error = "https://apptoapp.example?error=access_denied&error_description=no%20access&state=s1";
        // The error_description value comes back decoded, with %20 turned into a space, while
        // error and state pass through as they are.
        MethodCall call = newIntent(error);
        assertEquals("onAlexaAppToAppLinkRead", call.method);
        assertJson("{url: '" + error + "', alexaErrorResponse: {error: 'access_denied', errorDescription: 'no access',"
                + " state: 's1'}}", call.arguments);

        call = newIntent(ALEXA_REQUEST);
        // A request link on the running screen is pushed under a different method name from the
        // responses. Its arguments are still a JSON string, and here only one field is checked.
        assertEquals("onAlexaToAppLinkRead", call.method);
        assertTrue(((String) call.arguments).contains("\"responseType\":\"code\""));

        // Here redirect_uri carries its own query, and state holds %2B, %2F and %3D. The
        // expectation shows a single percent-decoding in which %2B becomes '+', not the space that
        // form decoding would give.
        String encoded = "https://alexa-to-app.example?redirect_uri=https%3A%2F%2Fexample.test%2Fcb%3Fid%3D1%26lang%3Dfr"
                + "&client_id=client&scope=lights&response_type=code&state=Qk9Y%2Bx%2FZ%3D";
        assertJson("{url: '" + encoded + "', alexaToAppRequest: {redirectUri: 'https://example.test/cb?id=1&lang=fr',"
                + " state: 'Qk9Y+x/Z=', scope: 'lights', clientId: 'client', responseType: 'code'}}", newIntent(encoded).arguments);

        // Each of these links is dropped with no call: an unknown extra parameter, a repeated
        // code, a code with no value, and a request on another host.
        assertNull(newIntent(error + "&extra=1"));
        assertNull(newIntent("https://apptoapp.example?code=c1&code=c2&state=s1"));
        assertNull(newIntent("https://apptoapp.example?code&state=s1"));
        assertNull(newIntent(ALEXA_REQUEST.replace("alexa-to-app.example", "elsewhere.example")));
    }

    @Test
    public void launchesWithoutAFullRequestStoreNone() {
        // appFlip() sets no SCOPE extra, so this launch has no scope and stores no request.
        DartExecutor dart = start(appFlip()).get().getFlutterEngine().getDartExecutor();
        assertNoInitialRequest(dart);

        // The replace turns the host into elsewhere.example, which is not read as a request.
        Intent otherHost = new Intent(Intent.ACTION_VIEW, Uri.parse(ALEXA_REQUEST.replace("alexa-to-app", "elsewhere")));
        dart = start(otherHost).get().getFlutterEngine().getDartExecutor();
        assertNoInitialRequest(dart);
    }

    @Test
    public void theAppFlipResultGoesBackToTheCaller() {
        MainActivity activity = start(appFlip()).get();
        DartExecutor.Reply reply = activity.getFlutterEngine().getDartExecutor()
                .invokeMethod(CHANNEL, "returnGoogleAppFlipSuccess", Map.of("authCode", "code1"));
        // A reply with replied set and no errorCode means Dart's call was answered as a success.
        assertTrue(reply.replied);
        assertNull(reply.errorCode);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("code1", shadowOf(activity).getResultIntent().getStringExtra("AUTHORIZATION_CODE"));
        assertTrue(activity.isFinishing());

        activity = start(appFlip()).get();
        activity.getFlutterEngine().getDartExecutor()
                .invokeMethod(CHANNEL, "returnAndroidGoogleAppFlipError", Map.of("errorType", 2, "errorCode", 5));
        assertEquals(-2, shadowOf(activity).getResultCode());
        // getIntExtra falls back to 0, so a missing extra fails these checks instead of passing.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("ERROR_TYPE", 0));
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("ERROR_CODE", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppFlipResultWithoutItsArgumentsIsAnError() {
        MainActivity activity = start(appFlip()).get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        // Without authCode, the success call is refused with google_app_flip_error.
        assertEquals("google_app_flip_error", dart.invokeMethod(CHANNEL, "returnGoogleAppFlipSuccess", Map.of()).errorCode);
        // errorType alone is not enough; errorCode is required as well.
        assertEquals("google_app_flip_error",
                dart.invokeMethod(CHANNEL, "returnAndroidGoogleAppFlipError", Map.of("errorType", 2)).errorCode);
        // Refused calls must leave the screen running instead of finishing it.
        assertFalse(activity.isFinishing());
    }

    private static Intent appFlip() {
        // There is no SCOPE extra here. Tests that need one add it, and without it the launch
        // stores no request.
        return new Intent(APP_FLIP).putExtra("CLIENT_ID", "client").putExtra("REDIRECT_URI", "https://example.test/cb");
    }

    private static ActivityController<MainActivity> start(Intent launch) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // returning the controller.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    private static String resolvedActivity(Intent intent) {
        // Resolves the activity as the system would from the manifest. If nothing matches,
        // resolveActivity gives null and this line throws NullPointerException.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** What the plugin sent to Dart for a link that reaches the running screen, or null when nothing. */
    private static MethodCall newIntent(String link) {
        // A bare MAIN launch carries no link, so the messages read below come from the new intent.
        ActivityController<MainActivity> screen = start(new Intent(Intent.ACTION_MAIN));
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        List<Object> sent = screen.get().getFlutterEngine().getDartExecutor().getMessages(CHANNEL);
        // Only the first message is returned, so a second message for the same link would go
        // unchecked.
        return sent.isEmpty() ? null : (MethodCall) sent.get(0);
    }

    private static void assertNoInitialRequest(DartExecutor dart) {
        // replied must also be true, so a null result means Dart was answered with nothing rather
        // than left unanswered.
        DartExecutor.Reply reply = dart.invokeMethod(CHANNEL, "getInitialIntegrationRequest", null);
        assertTrue(reply.replied);
        assertNull(reply.result);
    }

    private static void assertJson(String expected, Object actual) {
        // Gson's parser is lenient, which lets expectations use single quotes and unquoted keys.
        // Comparing parsed trees ignores key order and spacing. actual must be a String, or the
        // cast throws.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString((String) actual));
    }
}
