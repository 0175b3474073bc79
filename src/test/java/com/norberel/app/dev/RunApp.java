/*
 * Picks the Robolectric native runtime library path for the host OS and CPU and turns on NATIVE
 * graphics mode only if that library is on the classpath. It then runs AppSession through JUnit,
 * prints each failure's trace and exits with 0 on success, 1 otherwise.
 */
package com.norberel.app.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app outside Surefire: mvn -q test-compile exec:exec@run-app [-Dapp.clicks=id,id]. */
public final class RunApp {
    public static void main(String[] args) {
        // Any OS name without "mac", Windows included, maps to linux.
        String os = System.getProperty("os.name").toLowerCase().contains("mac") ? "mac" : "linux";
        String arch = System.getProperty("os.arch").matches("aarch64|arm64") ? "aarch64" : "x86_64";
        String lib = "native/" + os + "/" + arch + "/librobolectric-nativeruntime." + (os.equals("mac") ? "dylib" : "so");
        // Set before runClasses so AppSession, which reads this property, sees it.
        if (RunApp.class.getClassLoader().getResource(lib) != null) System.setProperty("robolectric.graphicsMode", "NATIVE");
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
