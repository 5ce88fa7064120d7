// Stand-in for React Native's Promise: it records how native code settled it, for the JS side.
package com.facebook.react.bridge;

/**
 * A class that records the outcome here, whereas React Native's Promise is an interface.
 */
public class Promise {
    public boolean resolved;
    public Object value;
    public boolean rejected;
    public String code;
    public String message;
    public Throwable error;

    public void resolve(Object value) {
        resolved = true;
        this.value = value;
    }

    public void reject(String message) {
        reject(null, message);
    }

    public void reject(Throwable error) {
        this.error = error;
        reject(null, error.getMessage());
    }

    public void reject(String code, String message) {
        rejected = true;
        this.code = code;
        this.message = message;
    }
}
