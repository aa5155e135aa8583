/*
 * Holds five untyped fields whose meaning follows the constructor used: providers for get(), ad
 * collaborators for zza(View) and the zza()/zzb() pair, or actors after bindViews. get() resolves
 * all five providers into a new TaskDispatcher. zza(View) passes a view through the stored zzekr
 * and hands the result to the stored zzcbl. zza() and zzb() build two results from the same
 * interval, config, source and string. Field names describe only the provider role, and every
 * method casts the fields, so a method called on an instance set up for another role fails at the
 * cast.
 */
package app.ui;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzekw;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfde;

import app.ui.widgets.LabelButton;
import suppliers.ComponentSupplier;
import events.EventLog;
import inject.Provider;
import jobs.JobPlanner;
import registry.ServiceRegistry;
import scheduling.ScreenConfig;
import scheduling.TaskDispatcher;
import sync.SyncGuard;

import java.util.concurrent.Executor;

/**
 * Plays one of several roles (view binding, ad callbacks, component supplier);
 * {@code kind} and the constructor used decide which one.
 */
public final class SceneBinder implements ComponentSupplier, zzdtq, zzf {
    /**
     * The typed constructors fix 5, 4 and 3, while the int constructor takes any value. Only
     * bindViews branches on it.
     */
    public final int kind;
    public Object executorProvider;
    public Object dataProvider;
    public Object serviceProvider;
    public Object listenerProvider;
    public Object mapperProvider;

    public SceneBinder(zzekr engine, zzcbl listener, zzfde request, zzfcr requestConfig, zzekw holder) {
        this.kind = 5;
        listenerProvider = engine;
        executorProvider = listener;
        dataProvider = request;
        serviceProvider = requestConfig;
        mapperProvider = holder;
    }

    /**
     * listenerProvider is set to this instance, and neither zza() nor zzb() reads it.
     */
    public SceneBinder(ba adRequest, ja adConfig, Long interval, String value) {
        this.kind = 4;
        listenerProvider = this;
        serviceProvider = adRequest;
        mapperProvider = adConfig;
        executorProvider = interval;
        dataProvider = value;
    }

    public SceneBinder(Provider executorProvider, Provider dataProvider, ScreenConfig screenConfig, Provider mapperProvider, Provider listenerProvider) {
        this.kind = 3;
        // get() casts every field to Provider, including serviceProvider, so the ScreenConfig
        // stored there must also be a Provider.
        this.executorProvider = executorProvider;
        this.dataProvider = dataProvider;
        this.serviceProvider = screenConfig;
        this.mapperProvider = mapperProvider;
        this.listenerProvider = listenerProvider;
    }

    public SceneBinder(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 0 and 1 have their own layouts; every other kind uses the level layout. On a kind 3, 4
     * or 5 instance this would overwrite the stored collaborators.
     */
    public final void bindViews(Group root) {
        switch (kind) {
            case 1:
                executorProvider = (Label) root.findActor("textLabel");
                serviceProvider = (Group) root.findActor("textGroup");
                mapperProvider = (LabelButton) root.findActor("delete");
                listenerProvider = (ImageButton) root.findActor("close");
                dataProvider = (LabelButton) root.findActor("cancel");
                break;
            case 0:
                executorProvider = (Label) root.findActor("descLabel");
                dataProvider = (Label) root.findActor("titleLabel");
                serviceProvider = (Group) root.findActor("contentGroup");
                mapperProvider = (Image) root.findActor("img");
                listenerProvider = (ImageButton) root.findActor("close");
                break;
            default:
                executorProvider = (Label) root.findActor("levelLabel");
                dataProvider = (Label) root.findActor("sectionLabel");
                serviceProvider = (Label) root.findActor("starLabel");
                mapperProvider = (Image) root.findActor("arrow");
                listenerProvider = (Image) root.findActor("location");
                break;
        }
    }

    @Override
    public Object get() {
        // Resolves the providers in the fixed order executor, registry, planner, log, guard, and
        // builds a new TaskDispatcher on each call.
        return new TaskDispatcher((Executor) ((Provider) executorProvider).get(), (ServiceRegistry) ((Provider) dataProvider).get(), (JobPlanner) ((Provider) serviceProvider).get(), (EventLog) ((Provider) mapperProvider).get(), (SyncGuard) ((Provider) listenerProvider).get());
    }

    @Override
    public void zza(View view) {
        zzekw holder = (zzekw) mapperProvider;
        // The engine's d receives the request, config, view and holder, and its result is passed
        // to the listener's zzc.
        Object result = ((zzekr) listenerProvider).d.zza((zzfde) dataProvider, (zzfcr) serviceProvider, view, holder);
        ((zzcbl) executorProvider).zzc(result);
    }

    @Override
    public zzdua zza() {
        // zza and zzb read the same inputs (the interval, the config's a and zzdtu.zzc of its b,
        // the source and the string) and differ only in the factory called.
        ja info = (ja) mapperProvider;
        return zzdub.zza((Long) executorProvider, info.a, zzdtu.zzc(info.b), (ba) serviceProvider, (String) dataProvider);
    }

    @Override
    public zzdue zzb() {
        ja info = (ja) mapperProvider;
        return zzduf.zza((Long) executorProvider, info.a, zzdtu.zzc(info.b), (ba) serviceProvider, (String) dataProvider);
    }

    /**
     * Both callbacks have empty bodies, so these events do nothing here.
     */
    @Override
    public void zzb_3() {
    }

    @Override
    public void zzc() {
    }
}
