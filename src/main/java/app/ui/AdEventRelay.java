/*
 * Reuses three untyped fields (adapter, listener, callbackTarget) for unrelated jobs, chosen by
 * which constructor ran and by kind. bindViews fills them with actors looked up by name. The
 * InstanceSupplier constructor sets kind 5 and stores three providers that get() combines. The
 * setter pairs zza/zzb store a value and return this, so a chain can end in zzc or zzc_3. The
 * remaining methods forward ad callbacks to whatever objects the fields hold. Every method casts
 * the fields to its own types, so calling a method that does not match how the instance was set up
 * fails with ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.os.RemoteException;

import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import inject.Provider;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzfck;
import com.google.android.gms.internal.ads.zzfcl;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;
import suppliers.ComponentSupplier;
import components.InstanceSupplier;
import registry.ContextFactory;
import data.DataStore;
import data.RequestScheduler;
import data.ThreadScheduler;

import java.util.Objects;

/**
 * Plays one of several roles (view binding, ad callbacks, builders, component supplier);
 * {@code kind} and the constructor used decide which one.
 */
public final class AdEventRelay implements ComponentSupplier, CustomEventInterstitialListener, zzcbp, MediationAdLoadCallback, zzfck, zzg {
    /**
     * Fixed at construction. Only bindViews reads it, and every value other than 0 to 3, including
     * 5 from the supplier constructor, binds the default layout.
     */
    public final int kind;
    /**
     * The type held depends on role, as the casts show: an actor after bindViews, the ba source
     * for builders, the InstanceSupplier for kind 5, and a CustomEventAdapter or zzbqs for ad
     * callbacks.
     */
    public Object adapter;
    public Object listener;
    public Object callbackTarget;

    public AdEventRelay(int kind) {
        this.kind = kind;
    }

    /**
     * Callback roles need all three fields set before any callback arrives. Note that the
     * parameter order puts callbackTarget first, unlike the field order.
     */
    public AdEventRelay(int kind, Object callbackTarget, Object adapter, Object listener) {
        this.kind = kind;
        this.callbackTarget = callbackTarget;
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Builder roles start here with only adapter set. listener and callbackTarget stay null until
     * the setters fill them.
     */
    public AdEventRelay(ba adRequest, int kind) {
        this.kind = kind;
        this.adapter = adRequest;
    }

    /**
     * Pairs the given supplier with the two shared scheduler holders, so get() can resolve all
     * three as Provider instances.
     */
    public AdEventRelay(InstanceSupplier provider) {
        this.kind = 5;
        this.adapter = provider;
        this.listener = RequestScheduler.SchedulerHolder.INSTANCE;
        this.callbackTarget = ThreadScheduler.SchedulerHolder.INSTANCE;
    }

    /**
     * Each lookup is by exact actor name under root. findActor yields null for a name it cannot
     * find, leaving that field null, while an actor of another class throws ClassCastException at
     * the cast.
     */
    public void bindViews(Group root) {
        switch (kind) {
            case 0:
                adapter = (Label) root.findActor("numLabel");
                listener = (ActionButton) root.findActor("buy");
                callbackTarget = (Image) root.findActor("img");
                break;
            case 1:
                listener = (LabelButton) root.findActor("buy");
                callbackTarget = (ImageButton) root.findActor("close");
                adapter = (Label) root.findActor("titleLabel");
                break;
            case 2:
                adapter = (Group) root.findActor("contentGroup");
                listener = (Group) root.findActor("doubleGroup");
                callbackTarget = (LabelButton) root.findActor("back");
                break;
            case 3:
                adapter = (Label) root.findActor("delete");
                listener = (Label) root.findActor("levelLabel");
                callbackTarget = (Image) root.findActor("close");
                break;
            default:
                adapter = (Group) root.findActor("contentGroup");
                callbackTarget = (Image) root.findActor("bg");
                listener = (Image) root.findActor("direct");
                break;
        }
    }

    @Override
    public Object get() {
        // Resolves the three providers on every call, in the order context, then two DataStores,
        // and builds a new ContextFactory each time.
        return new ContextFactory((Context) ((Provider) adapter).get(), (DataStore) ((Provider) listener).get(), (DataStore) ((Provider) callbackTarget).get());
    }

    @Override
    public zzfcl zzc() {
        // zzc reads listener and callbackTarget as stored by zzb and zza, so both setters must run
        // first. A String that was never set reaches fa as null.
        zzhbk.zzc((Context) listener, Context.class);
        return new fa((ba) adapter, (Context) listener, (String) callbackTarget);
    }

    @Override
    public zzfck zza(String value) {
        // zza and zzb only store their argument and return this, so they can be chained in either
        // order before zzc.
        callbackTarget = value;
        return this;
    }

    @Override
    public zzfck zzb(Context context) {
        // Rejects a null context at set time with NullPointerException, rather than later during
        // zzc.
        Objects.requireNonNull(context);
        listener = context;
        return this;
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdClicked() {
        // Each custom-event callback logs a fixed message and then forwards to the mediation
        // listener, passing adapter as the source.
        zzcat.zze("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) listener).onAdClicked((CustomEventAdapter) adapter);
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdClosed() {
        zzcat.zze("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) listener).onAdClosed((CustomEventAdapter) adapter);
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The int error code is passed through unchanged, although the log text names
        // onFailedToReceiveAd.
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) listener).onAdFailedToLoad((CustomEventAdapter) adapter, errorCode);
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdLeftApplication() {
        zzcat.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationInterstitialListener) listener).onAdLeftApplication((CustomEventAdapter) adapter);
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdLoaded() {
        // Unlike the other callbacks, this one passes callbackTarget rather than adapter, so
        // callbackTarget must also hold a CustomEventAdapter when a load succeeds.
        zzcat.zze("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) listener).onAdLoaded((CustomEventAdapter) callbackTarget);
    }

    // CustomEventInterstitialListener
    @Override
    public void onAdOpened() {
        zzcat.zze("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) listener).onAdOpened((CustomEventAdapter) adapter);
    }

    /**
     * AdError variant of the failure callback. It logs the same text as the int variant.
     */
    @Override
    public void onAdFailedToLoad(AdError adError) {
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) listener).onAdFailedToLoad((CustomEventAdapter) adapter, adError);
    }

    @Override
    public zzg zza(zzcwv value) {
        // Fills the zzg builder state. zzc_3 reads listener as zzcwv and callbackTarget as zzae,
        // so both setters must have run.
        listener = value;
        return this;
    }

    @Override
    public zzg zzb(zzae value) {
        callbackTarget = value;
        return this;
    }

    @Override
    public zzh zzc_3() {
        zzhbk.zzc((zzcwv) listener, zzcwv.class);
        zzhbk.zzc((zzae) callbackTarget, zzae.class);
        zzae signal = (zzae) callbackTarget;
        new zzcug();
        // Combines the ba source from the constructor with the stored signal, the stored listener
        // and a fresh zzdtc.
        return new oa((ba) adapter, signal, new zzdtc(), (zzcwv) listener);
    }

    @Override
    public void onFailure(String error) {
        // A plain error string becomes an AdError with code 0 and domain "undefined", then takes
        // the same path as an AdError failure.
        onFailure(new AdError(0, error, "undefined"));
    }

    @Override
    public void onFailure(AdError adError) {
        // Hands the AdError's zza() value to the zzbqs held in adapter. A RemoteException is
        // logged with an empty message and not rethrown.
        try {
            ((zzbqs) adapter).zzf(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    @Override
    public Object onSuccess(Object mediationRewardedAd) {
        MediationRewardedAd mediationAd = (MediationRewardedAd) mediationRewardedAd;
        // A null ad is handled as a failure: the callback's zze is told, and null is returned in
        // place of a wrapper.
        if (mediationAd == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbqs) adapter).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
            return null;
        }
        // The ad is stored on callbackTarget before the callback's zzg is called. A
        // RemoteException from zzg is only logged, and the wrapper is still returned.
        try {
            ((zzbrh) callbackTarget).c = mediationAd;
            ((zzbqs) adapter).zzg();
        } catch (RemoteException e2) {
            zzcat.zzh("", e2);
        }
        // The returned wrapper is built from listener, not from the ad.
        return new r6_2((zzbpd) listener);
    }

    @Override
    public void zza(Object adPair) {
        zzbmh pair = (zzbmh) adPair;
        // Holds the target's lock object a, so that resetting its field i to 0 and replacing its
        // engine h happen as one step.
        synchronized (((zzbnm) callbackTarget).a) {
            ((zzbnm) callbackTarget).i = 0;
            zzbnl engine = ((zzbnm) callbackTarget).h;
            // A different previous engine gets zzb() before it is replaced. If adapter already is
            // the current engine, it is left alone, so repeated calls with the same engine do not
            // touch it.
            if (engine != null && (zzbnl) adapter != engine) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                ((zzbnm) callbackTarget).h.zzb();
            }
            ((zzbnm) callbackTarget).h = (zzbnl) adapter;
            // Only when the flag read through zzbdu.zzd is true and the target's e is non-null are
            // listener's signals marked with zzf(true) and their zzl() passed on.
            if (((Boolean) zzbdu.zzd.zze()).booleanValue()) {
                zzfjh tracking = ((zzbnm) callbackTarget).e;
                if (tracking != null) {
                    zzfit signals = (zzfit) listener;
                    signals.zzf(true);
                    tracking.zzb(signals.zzl());
                }
            }
        }
    }
}
