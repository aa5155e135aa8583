/*
 * Plays one of three roles, depending on which constructor made it. The three-provider constructor
 * fills the five Object fields with providers, and get() then resolves them into a new
 * ScenePresenter. The ba constructor starts a builder: zza through zzd store parts, and zzh
 * assembles a da from them. The no-argument constructor leaves everything null, so the public
 * actor fields can be used as a dialog's view holder.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.zzcqi;
import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;
import data.DataStore;
import data.RequestScheduler;
import data.ThreadScheduler;
import loading.ActionStateProvider;
import loading.ResourceLoader;
import presenters.ScenePresenter;
import inject.Provider;
import state.ActionState;
import state.ViewState;
import suppliers.ComponentSupplier;

public final class ScenePresenterFactory implements ComponentSupplier, zzcqi  {

    // Each field holds either a provider read by get() or builder state read by zzh().
    public Object appModule;
    public Object dataSource;
    public Object inputSource;
    public Object contextSource;
    public Object stateSource;

    // The coin shop's actors, when an instance is used as that dialog's view holder.
    public Group bottomGroup;
    public Group contentGroup;
    public Group titleGroup;
    public Actor loading;
    public Actor close;

    /**
     * Builder mode: only appModule is set here, and zzh later casts it to ba; the other four
     * fields must come from the zz setters.
     */
    public ScenePresenterFactory(ba appModule) {
        this.appModule = appModule;
    }

    public ScenePresenterFactory(ResourceLoaderProvider loaderProvider, ViewStateProvider viewStateProvider, ActionStateProvider actionStateProvider) {
        // The first two slots get shared scheduler instances, which get() treats as providers of
        // DataStore, just like the three providers passed in.
        RequestScheduler requestScheduler = RequestScheduler.SchedulerHolder.instance;
        ThreadScheduler threadScheduler = ThreadScheduler.Holder.instance;
        this.appModule = requestScheduler;
        this.dataSource = threadScheduler;
        this.inputSource = loaderProvider;
        this.contextSource = viewStateProvider;
        this.stateSource = actionStateProvider;
    }

    /**
     * Leaves every field null, so get() and zzh() would fail; this form only suits the view-holder
     * use of the actor fields.
     */
    public ScenePresenterFactory() {}

    @Override
    public Object get() {
        DataStore firstStore = (DataStore) ((Provider) this.appModule).get();
        DataStore secondStore = (DataStore) ((Provider) this.dataSource).get();
        ResourceLoader loader = (ResourceLoader) ((Provider) this.inputSource).get();
        ViewState viewState = (ViewState) ((Provider) this.contextSource).get();
        ActionState actionState = (ActionState) ((Provider) this.stateSource).get();
        return new ScenePresenter(firstStore, secondStore, loader, viewState, actionState);
    }

    @Override
    public zzcwr zza(zzezp input) {
        // Each of these four setters overwrites one field and returns this for chaining; called on
        // a provider-mode instance, they replace a provider.
        this.inputSource = input;
        return this;
    }

    @Override
    public zzcwr zzb(zzfam data) {
        this.dataSource = data;
        return this;
    }

    @Override
    public zzcqi zzc(zzddc context) {
        this.contextSource = context;
        return this;
    }

    @Override
    public zzcqi zzd(zzcwv state) {
        this.stateSource = state;
        return this;
    }

    @Override
    public zzcqj zzh() {
        // zzh hands contextSource and stateSource to zzhbk.zzc with their expected classes before
        // building, so zzc and zzd must run first; dataSource and inputSource are passed on
        // without that call.
        zzhbk.zzc((zzddc) contextSource, zzddc.class);
        zzhbk.zzc((zzcwv) stateSource, zzcwv.class);
        // New helper objects and a fresh zzeiy.zza() result are created on every call, so repeated
        // builds share only the stored fields.
        return new da((ba) appModule, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) contextSource, (zzcwv) stateSource, zzeiy.zza(), (zzfam) dataSource, (zzezp) inputSource);
    }
}
