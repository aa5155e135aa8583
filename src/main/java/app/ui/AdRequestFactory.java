/*
 * Builds a zzelq from a ba source, a context, an ad unit id and a size. The four-argument
 * constructor wires a set of holders through zzhbd.zza and zzhbb.zzc, takes further inputs from
 * fields of the source, and combines them all into taskFactory. zza then asks taskFactory and
 * eventFactory for their current values and adds version info and one more value from the source.
 * The no-argument constructor leaves every field null, so zza on such an instance throws
 * NullPointerException.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.zzcaz;
import com.google.android.gms.internal.ads.zzdcj;
import com.google.android.gms.internal.ads.zzdso;
import com.google.android.gms.internal.ads.zzelq;
import com.google.android.gms.internal.ads.zzemk;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzemq;
import com.google.android.gms.internal.ads.zzezd;
import com.google.android.gms.internal.ads.zzeze;
import com.google.android.gms.internal.ads.zzezg;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbc;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbk;
import com.google.android.gms.internal.ads.zzhbp;

/**
 * Builds {@link zzelq} instances from an ad source, a context, an ad unit id and an ad size.
 */
public final class AdRequestFactory implements zzezg {
    public Object adSource;
    public Object context;
    public Object adSize;
    public Object adUnitId;
    public Object contextHolder;
    public Object sizeHolder;
    public Object eventFactory;
    public Object scheduler;
    public Object clock;
    public Object taskFactory;

    public AdRequestFactory() {
    }

    /**
     * The order matters: contextHolder, sizeHolder, eventFactory, scheduler and clock must exist
     * before taskFactory is built from them.
     */
    public AdRequestFactory(ba adSource, Context context, String adUnitId, zzq adSize) {
        this.adSource = adSource;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.contextHolder = zzhbd.zza(context);
        this.sizeHolder = zzhbd.zza(adSize);
        ba source = (ba) adSource;
        zzhbp eventSource = source.l;
        this.eventFactory = zzhbb.zzc(new zzeml(eventSource));
        this.scheduler = zzhbb.zzc(zzemq.zza());
        this.clock = zzhbb.zzc(zzdcj.zza());
        zzhbp contextProvider = (zzhbp) contextHolder;
        zzhbp taskSource = source.m;
        zzhbp sizeProvider = (zzhbp) sizeHolder;
        zzhbc sourceConfig = source.N;
        zzhbp eventProvider = (zzhbp) eventFactory;
        zzhbp schedulerProvider = (zzhbp) scheduler;
        zzfdp helper = zzfdp.zza();
        zzhbp clockProvider = (zzhbp) clock;
        this.taskFactory = zzhbb.zzc(new zzeze(contextProvider, taskSource, sizeProvider, sourceConfig, eventProvider, schedulerProvider, helper, clockProvider));
    }

    @Override
    public final zzelq zza() {
        // Each call asks both holders for a value. Whether a new task or event object appears per
        // call therefore depends on the holders built in the constructor.
        zzezd task = (zzezd) ((zzhbp) taskFactory).zzb();
        zzemk events = (zzemk) ((zzhbp) eventFactory).zzb();
        zzcaz versionInfo = ((ba) adSource).b.a;
        // versionInfo is passed to zzhbk.zzb before it reaches the zzelq constructor.
        zzhbk.zzb(versionInfo);
        return new zzelq((Context) context, (zzq) adSize, (String) adUnitId, task, events, versionInfo, (zzdso) ((ba) adSource).S.zzb());
    }
}
