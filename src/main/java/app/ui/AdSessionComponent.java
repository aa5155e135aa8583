/*
 * Builds a chain of providers once, in the constructor, and hands out the last one's product
 * through zza(). The context and string are wrapped first, then a config provider and a cache
 * provider are made, then a session provider that takes both, and finally a service provider that
 * takes the session provider. Each step reads fields set by the steps before it.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.zzcio;
import com.google.android.gms.internal.ads.zzexs;
import com.google.android.gms.internal.ads.zzeyq;
import com.google.android.gms.internal.ads.zzeys;
import com.google.android.gms.internal.ads.zzeyx;
import com.google.android.gms.internal.ads.zzeyy;
import com.google.android.gms.internal.ads.zzfak;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbc;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbp;

public final class AdSessionComponent implements zzexs {

    public Object selfRef = this;

    /**
     * Typed as Object and cast back to ba wherever it is read.
     */
    public Object appModule;
    public Object contextProvider;
    public Object stringProvider;
    public Object configProvider;
    public Object cacheProvider;
    public Object sessionProvider;
    public Object serviceProvider;

    public AdSessionComponent(ba appModule, Context context, String str) {
        this.appModule = appModule;
        this.contextProvider = zzhbd.zza(context);
        this.stringProvider = zzhbd.zza(str);

        zzhbp contextHolder = (zzhbp) this.contextProvider;
        ba module = (ba) this.appModule;
        zzhbp x0Provider = module.x0;
        // Unlike the cache, session and service providers, the config provider is not passed
        // through zzhbb.zzc.
        this.configProvider = new zzfak(contextHolder, x0Provider, module.y0);

        this.cacheProvider = zzhbb.zzc(new zzeyq(((ba) this.appModule).x0));

        zzhbp mProvider = ((ba) this.appModule).m;
        zzhbc nHolder = ((ba) this.appModule).N;
        zzhbp config = (zzhbp) this.configProvider;
        zzhbp cache = (zzhbp) this.cacheProvider;
        zzcio hProvider = ((ba) this.appModule).h;
        // This must come after configProvider and cacheProvider are assigned, because both are
        // read here; built earlier, they would be passed as null.
        this.sessionProvider = zzhbb.zzc(new zzeys(contextHolder, mProvider, nHolder, config, cache, zzfdp.zza(), hProvider));

        zzhbp stringHolder = (zzhbp) this.stringProvider;
        zzhbp sProvider = ((ba) this.appModule).S;
        // Built last because it needs sessionProvider; it reuses nHolder, the context holder, the
        // cache and hProvider from the steps above.
        this.serviceProvider = zzhbb.zzc(new zzeyy(nHolder, contextHolder, stringHolder, (zzhbp) this.sessionProvider, cache, hProvider, sProvider));
    }

    @Override
    public zzeyx zza() {
        // Each call asks serviceProvider for its value through zzb() and casts it to zzeyx; no
        // other field is read.
        return (zzeyx) ((zzhbp) this.serviceProvider).zzb();
    }
}
