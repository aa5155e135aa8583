// Stand-in for the Google Mobile Ads SDK (play-services-ads), not the real thing: only the members this project calls.
package com.google.android.gms.internal.ads;

public interface zzbqs {
    void zze(String message) throws android.os.RemoteException;

    void zzf(Object error) throws android.os.RemoteException;

    void zzg() throws android.os.RemoteException;
}
