/*
 * Process-wide registry that discovers Initializer classes from a metadata Bundle and creates each
 * one once, after its dependencies. getInstance lazily builds the single instance around the
 * application context. discoverComponents selects Bundle keys whose value matches a string
 * resource, loads them as classes and initializes each. initializeComponent creates dependencies
 * first, caches every result in the initialized map, and uses a per-pass in-progress set to detect
 * cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import androidx.tracing.Trace;

import androidx.startup.Initializer;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import np.NPFog;

public final class AppInitializer {

    public static final Object lock = new Object();
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;
    
    public AppInitializer(Context context) {
        // The application context is kept, not the caller's context, so a passed-in Activity is
        // not held.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        // A fresh in-progress set, shared by all components of this discovery pass.
        HashSet components = new HashSet();
        String expectedValue = this.appContext.getString(NPFog.d(2131447135));
        
        if (metadata == null) {
            return;
        }
        
        try {
            for (String key : metadata.keySet()) {
                // Keys whose value differs from the resource string, and classes that do not
                // implement Initializer, are ignored; a key naming a missing class aborts the pass
                // with StartupException.
                if (expectedValue.equals(metadata.getString(key, null))) {
                    Class<?> clazz = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        this.discovered.add(clazz);
                    }
                }
            }
            
            // Initialize all discovered components
            Iterator it = this.discovered.iterator();
            // discovered is a HashSet, so start order is unspecified; only declared dependencies
            // guarantee ordering.
            while (it.hasNext()) {
                Class<?> component = (Class<?>) it.next();
                initializeComponent(component, components);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final synchronized Object initializeComponent(Class cls, HashSet exceptions) {
        if (Trace.isEnabled()) {
            Trace.beginSection(cls.getSimpleName());
        }
        
        try {
            // Example: A depends on B, and B depends on A. Starting A marks A, starting B marks B,
            // and B's dependency A is already marked, so this throws; the caller wraps it in
            // StartupException.
            if (exceptions.contains(cls)) {
                throw new IllegalStateException(new StringBuilder().append("Cannot initialize ").append(cls.getName()).append(". Cycle detected.").toString());
            }

            if (this.initialized.containsKey(cls)) {
                return this.initialized.get(cls);
            } else {
                exceptions.add(cls);
                
                try {
                    // Needs a no-argument constructor; any failure from construction, dependencies
                    // or create is rethrown as StartupException.
                    Initializer instance = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = instance.dependencies();
                    
                    if (!dependencies.isEmpty()) {
                        for (Class dep : (List<Class>) dependencies) {
                            if (!this.initialized.containsKey(dep)) {
                                initializeComponent(dep, exceptions);
                            }
                        }
                    }
                    
                    Object result = instance.create(this.appContext);
                    exceptions.remove(cls);
                    this.initialized.put(cls, result);
                    return this.initialized.get(cls);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}
