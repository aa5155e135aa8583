/*
 * Builds a c_2 manager from the given collaborators and hands it the same LinkedHashSet held in
 * listeners. That set keeps insertion order and ignores duplicates. The no-argument constructor
 * leaves every field null.
 */
package app.ui;

import android.content.Context;

import analytics.AnalyticsBridge;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import identity.InstallationSource;
import platform.AppHandle;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Keeps the registered listeners and the config manager built from the given collaborators.
 */
public final class RemoteConfigHolder {
    public Object configManager;
    public Object listeners;
    public Object firebaseApp;
    public Object fetchHandler;
    public Object installations;
    public Object analytics;
    public Object context;
    public Object namespace;
    public Object settings;

    public RemoteConfigHolder() {
    }

    /**
     * listeners must be created before the manager, because the manager's constructor receives it.
     * namespace is always "firebase", whatever the arguments.
     */
    public RemoteConfigHolder(AppHandle firebaseApp, InstallationSource installations, ConfigFetchHandler fetchHandler, AnalyticsBridge analytics, Context context, com.google.firebase.remoteconfig.internal.b_2 settings, ScheduledExecutorService service) {
        this.listeners = new LinkedHashSet();
        this.configManager = new com.google.firebase.remoteconfig.internal.c_2(firebaseApp, installations, fetchHandler, analytics, context, (Set) listeners, settings, service);
        this.firebaseApp = firebaseApp;
        this.fetchHandler = fetchHandler;
        this.installations = installations;
        this.analytics = analytics;
        this.context = context;
        this.namespace = "firebase";
        this.settings = settings;
    }

    /**
     * Triggers the config manager when at least one listener is registered.
     */
    public final synchronized void refreshIfListening() {
        // Synchronized on this holder, so the emptiness check and the e(0L) call happen under one
        // lock. On an instance from the no-argument constructor, listeners is null and this throws
        // NullPointerException.
        if (!((Set) listeners).isEmpty()) {
            ((com.google.firebase.remoteconfig.internal.c_2) configManager).e(0L);
        }
    }
}
