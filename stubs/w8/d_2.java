// Stand-in for the exception the Helpshift support SDK's install throws (obfuscated as w8.d_2 in
// this build); the SDK is not served here.
package w8;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
