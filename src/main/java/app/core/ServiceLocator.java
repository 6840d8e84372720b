/*
 * Process-wide holder that creates one instance of each SDK helper and store when the class is
 * first loaded. It exposes them through the public static instance and a few static getters.
 * Fields are built in declaration order within one constructor, and instance is assigned only
 * after the whole object is built. So a helper that reads instance during its own construction
 * would see null. The platform compatibility object is chosen once from the running Android
 * version.
 */
package app.core;

import android.os.Build;

import common.DefaultSharedFactory;
import common.SharedFactory;

import overlay.CacheIndex;
import overlay.OverlayHelper;
import overlay.OverlayListener;
import overlay.OverlayStore;

import java.util.HashMap;
import java.util.LinkedList;

import sdk.ActivityTracker;
import sdk.ClickTracker;
import sdk.ConsentStore;
import sdk.EventBus;
import sdk.HttpHelper;
import sdk.JsonHelper;
import sdk.MediaHelper;
import sdk.MetadataStore;
import sdk.NetworkHelper;
import sdk.OfflineCache;
import sdk.PackageHelper;
import sdk.PermissionHelper;
import sdk.PlatformCompat;
import sdk.PlatformCompatApi17;
import sdk.PlatformCompatApi18;
import sdk.PlatformCompatApi19;
import sdk.PlatformCompatApi21;
import sdk.PlatformCompatApi24;
import sdk.PlatformCompatApi26;
import sdk.PlatformCompatApi28;
import sdk.PreferenceStore;
import sdk.RenderHelper;
import sdk.RequestTracker;
import sdk.SessionData;
import sdk.UiThreadHelper;
import sdk.VideoHelper;
import sdk.WebViewHelper;
import sdk.WorkerPool;

public final class ServiceLocator {
    /**
     * Eager static initialization builds the whole graph the first time ServiceLocator is touched;
     * the field is not final, so it can be reassigned.
     */
    public static ServiceLocator instance = new ServiceLocator();
    public final OverlayStore store = new OverlayStore();
    public final CacheIndex cacheIndex = new CacheIndex();
    public final EventBus eventBus = new EventBus();
    public final UiThreadHelper uiThreadHelper = new UiThreadHelper();
    /**
     * Picks the highest matching API tier, testing from newest down. On SDK 27 the 28 test fails
     * and the 26 test passes, giving PlatformCompatApi26; below 17 the base PlatformCompat is
     * used.
     */
    public final PlatformCompat platformCompat = Build.VERSION.SDK_INT >= 28 ? new PlatformCompatApi28() : Build.VERSION.SDK_INT >= 26 ? new PlatformCompatApi26() : Build.VERSION.SDK_INT >= 24 ? new PlatformCompatApi24() : Build.VERSION.SDK_INT >= 21 ? new PlatformCompatApi21() : Build.VERSION.SDK_INT >= 19 ? new PlatformCompatApi19() : Build.VERSION.SDK_INT >= 18 ? new PlatformCompatApi18() : Build.VERSION.SDK_INT >= 17 ? new PlatformCompatApi17() : new PlatformCompat();
    public final RequestTracker requestTracker = new RequestTracker();
    public final PreferenceStore prefs = new PreferenceStore();
    public final ActivityTracker activityTracker = new ActivityTracker();

    // Allocation whose result is discarded.
    {
        new Object();
    }

    public final ConsentStore consentStore = new ConsentStore();
    /**
     * Shares DefaultSharedFactory.instance rather than creating a factory here.
     */
    public final SharedFactory sharedFactory = DefaultSharedFactory.instance;
    public final NotificationAction na = new NotificationAction();
    public final ClickTracker clickTracker = new ClickTracker();
    public final MediaHelper mediaHelper = new MediaHelper();
    public final MetadataStore metadataStore = new MetadataStore();
    public final NetworkHelper network = new NetworkHelper();
    public final OfflineCache offlineCache = new OfflineCache();
    public final HttpHelper httpHelper = new HttpHelper();
    public final OverlayHelper overlayHelper = new OverlayHelper();
    public final OverlayListener overlayListener = new OverlayListener();
    public final SessionData sessionData = new SessionData();
    public final JsonHelper jsonHelper = new JsonHelper();
    public final RenderHelper renderHelper = new RenderHelper();
    public final VideoHelper videoHelper = new VideoHelper();
    public final WebViewHelper webViewHelper = new WebViewHelper();
    public final PermissionHelper permissionHelper = new PermissionHelper();
    public final PackageHelper packageHelper = new PackageHelper();
    public final WorkerPool workerPool = new WorkerPool();

    // Allocations whose results are discarded.
    {
        new HashMap<>();
        new LinkedList<>();
    }

    /**
     * The static getters read through instance, so they return the replacement's helpers if
     * instance is reassigned.
     */
    public static EventBus getEventBus() {
        return instance.eventBus;
    }

    public static PreferenceStore getPrefs() {
        return instance.prefs;
    }

    public static SharedFactory getSharedFactory() {
        return instance.sharedFactory;
    }

    public static NetworkHelper getNetwork() {
        return instance.network;
    }
}
