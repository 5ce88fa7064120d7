// Stand-in for React Native's NativeModule: what a package registers under a name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** Called when the React instance that holds the module goes away. */
    void onCatalystInstanceDestroy();
}
