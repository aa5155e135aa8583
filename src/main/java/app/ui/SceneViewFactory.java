/*
 * Uses five untyped slots for three unrelated jobs, chosen by constructor. With the int
 * constructor it is a view holder: bindViews fills the slots with actors, picking one set of names
 * for kind 0 and another for any other kind. The two-provider constructor (kind 2) fills the slots
 * with providers that get() resolves into a new ViewModel. The ba constructor (kind 3) starts a
 * builder whose zz setters fill slots that zzh turns into an na. A slot's type therefore depends
 * on the role, and casts fail if a method is called in the wrong role.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdpb;
import com.google.android.gms.internal.ads.zzdpc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;
import data.DataStore;
import data.RequestScheduler;
import data.ThreadScheduler;
import model.ChannelRepository;
import model.ItemSelector;
import model.ProgressTracker;
import model.ViewModel;
import inject.Provider;
import suppliers.ComponentSupplier;

public final class SceneViewFactory implements ComponentSupplier, zzdpb {

    // Selects which set of actors bindViews looks up.
    public final int kind;

    // Each field holds either a view, a provider read by get(), or builder state read by zzh().
    public Object primary;
    public Object secondary;
    public Object third;
    public Object fourth;
    public Object extra;

    /**
     * Sets only the kind; all slots stay null until bindViews or a setter fills them.
     */
    public SceneViewFactory(int kind) {
        this.kind = kind;
    }

    public SceneViewFactory(ba appModule) {
        // Delegates with kind 3 and then stores the module in primary, the only slot zzh casts to
        // ba.
        this((int) 3);
        this.primary = appModule;
    }

    public SceneViewFactory(Provider trackerProvider, Provider extraProvider) {
        // With kind 2, bindViews would take the default branch and overwrite these providers with
        // actors.
        this((int) 2);
        RequestScheduler requestScheduler = RequestScheduler.SchedulerHolder.instance;
        ThreadScheduler threadScheduler = ThreadScheduler.Holder.instance;
        ChannelRepository channelRepository = ChannelRepository.Holder.instance;
        this.primary = requestScheduler;
        this.secondary = threadScheduler;
        this.third = channelRepository;
        this.fourth = trackerProvider;
        this.extra = extraProvider;
    }

    public void bindViews(Group rootGroup) {
        // The switch reads nothing but the kind: new SceneViewFactory(0).bindViews(g) puts the
        // "progressLabel" Label in primary, while kinds 2 and 3 both fall to the default case.
        switch (this.kind) {
            case 0:
                this.primary = (Label) rootGroup.findActor("progressLabel");
                this.secondary = (Image) rootGroup.findActor("cover");
                this.third = (Image) rootGroup.findActor("current");
                this.fourth = (Image) rootGroup.findActor("roomImg");
                this.extra = (Image) rootGroup.findActor("statusImg");
                return;
            default:
                // In this branch extra holds a Label, whereas kind 0 puts an Image there, so
                // readers must cast each slot according to the kind.
                this.primary = (Label) rootGroup.findActor("mergeCountLabel");
                this.extra = (Label) rootGroup.findActor("scoreLabel");
                this.secondary = (Image) rootGroup.findActor("goalImg");
                this.third = (Image) rootGroup.findActor("setting");
                this.fourth = (Image) rootGroup.findActor("topCoverMerge");
                return;
        }
    }

    @Override
    public Object get() {
        // Assumes that primary through fourth hold Providers; the results from third and fourth
        // are cast to ItemSelector and ProgressTracker.
        DataStore firstStore = (DataStore) ((Provider) this.primary).get();
        DataStore secondStore = (DataStore) ((Provider) this.secondary).get();
        Object selector = ((Provider) this.third).get();
        Object tracker = ((Provider) this.fourth).get();
        // extra is passed on as a Provider itself and is not resolved here.
        Provider extraProvider = (Provider) this.extra;
        return new ViewModel(firstStore, secondStore, (ItemSelector) selector, (ProgressTracker) tracker, extraProvider);
    }

    @Override
    public zzcwr zza(zzezp input) {
        // The setters map as zza to third, zzb to secondary, zzc to fourth and zzd to extra; each
        // one overwrites whatever view or provider was there.
        this.third = input;
        return this;
    }

    @Override
    public zzcwr zzb(zzfam data) {
        this.secondary = data;
        return this;
    }

    @Override
    public zzdpb zzc(zzddc context) {
        this.fourth = context;
        return this;
    }

    @Override
    public zzdpb zzd(zzcwv state) {
        this.extra = state;
        return this;
    }

    @Override
    public zzdpc zzh() {
        // fourth and extra go through zzhbk.zzc with their classes before the build, so zzc and
        // zzd must be called first.
        zzhbk.zzc((zzddc) this.fourth, zzddc.class);
        zzhbk.zzc((zzcwv) this.extra, zzcwv.class);
        // Unless primary holds a ba, as only the ba constructor arranges, this cast throws
        // ClassCastException.
        return new na((ba) this.primary, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) this.fourth, (zzcwv) this.extra, zzeiy.zza(), (zzfam) this.secondary, (zzezp) this.third);
    }
}
