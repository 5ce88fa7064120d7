// Stand-in for the exception the Helpshift support SDK's install throws; the SDK is not served
// here.
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
    public UnsupportedOSVersionException(String message) {
        super(message);
    }
}
