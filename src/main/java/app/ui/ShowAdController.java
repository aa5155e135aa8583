/*
 * Reuses four untyped fields for roles chosen by the constructor through kind. bindActors fills
 * them with named scene2d actors. zzb(Object) takes a URL and either hands it on or records it
 * with a timestamp, an identifier and a mode. zza(boolean, Context, zzcxy) asks the adapter to
 * show an ad for the stored AdFormat, throws zzdhe when that fails and may then notify the
 * listener.
 */
package app.ui;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbca;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzcou;
import com.google.android.gms.internal.ads.zzcxy;
import com.google.android.gms.internal.ads.zzcyd;
import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzdhf;
import com.google.android.gms.internal.ads.zzedo;
import com.google.android.gms.internal.ads.zzedq;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfjx;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzvx;

public final class ShowAdController implements zzdhf, zzfzp {
   // Selects the role of this instance: actor binding or ad callback.
   public final int kind;
   /**
    * The kind-4 constructor stores the types used by zzb(Object); the kind-3 constructor stores
    * the owner, adapter and AdFormat used by zza(boolean, ...).
    */
   public Object owner;
   public Object handler;
   public Object format;
   public Object listener;

   public ShowAdController(int kind) {
      this.kind = kind;
   }

   /**
    * Kind 0 takes coinLabel, nameLabel, purchasedGroup and updateGroup; kind 1 takes levelLabel,
    * light, stars and states; every other kind takes bottomGroup, buttonGroup, contentGroup and
    * close. A name that is not found leaves null.
    */
   public final void bindActors(Group group) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            this.format = (Group) group.findActor("bottomGroup");
            this.listener = (Group) group.findActor("buttonGroup");
            this.owner = (Group) group.findActor("contentGroup");
            this.handler = (ImageButton) group.findActor("close");
         } else {
            this.owner = (Label) group.findActor("levelLabel");
            this.handler = (Image) group.findActor("light");
            this.format = (Image) group.findActor("stars");
            this.listener = (Image) group.findActor("states");
         }
      } else {
         this.owner = (Label) group.findActor("coinLabel");
         this.handler = (Label) group.findActor("nameLabel");
         this.format = (Group) group.findActor("purchasedGroup");
         this.listener = (Group) group.findActor("updateGroup");
      }

   }

   @Override
   public final void zza(Throwable error) {
   }

   @Override
   public final void zzb(Object result) {
      String url = (String) result;
      // When zzD().zzak is false, the URL goes to handler.zzi if the zzju flag is on, or otherwise
      // to format.zzc, and no record is made.
      if (!((zzcgb) this.owner).zzD().zzak) {
         zzbca pingFlag = zzbci.zzju;
         if ((Boolean) zzba.zzc().zzb(pingFlag)) {
            ((zzcou) this.handler).zzi(url, (zzfjx) this.format, zzay.zze());
            return;
         }
         ((zzfjx) this.format).zzc(url, null);
         return;
      }

      long currentTimeMillis = zzt.zzB().currentTimeMillis();
      String identifier = ((zzcgb) this.owner).zzP().zzb;
      zzcgb view = (zzcgb) this.owner;
      boolean connected = zzt.zzo().zzx(view.getContext());
      // Mode stays 2 when zzx is true for the view's context, and also when the zzgk flag is on
      // and zzD().zzU is true; otherwise it is 1.
      int mode = 2;
      if (!connected) {
         zzbca modeFlag = zzbci.zzgk;
         if (!(Boolean) zzba.zzc().zzb(modeFlag) || !((zzcgb) this.owner).zzD().zzU) {
            mode = 1;
         }
      }
      zzedq record = new zzedq(currentTimeMillis, identifier, url, mode);
      ((zzedo) this.listener).zzd(record);
   }

   public ShowAdController(zzcgb owner, zzcou handler, zzfjx format, zzedo listener) {
      this.kind = 4;
      this.owner = owner;
      this.handler = handler;
      this.format = format;
      this.listener = listener;
   }

   @Override
   public final void zza(boolean flag, Context context, zzcxy zzcxy) throws zzdhe {
      boolean shown;
      try {
         // Only ordinals 1, 2 and 6 reach the adapter, and any other format counts as not shown.
         // Anything thrown inside is wrapped in zzdhe.
         switch (((AdFormat) this.format).ordinal()) {
            case 1:
               shown = ((zzbqv) this.handler).zzs(ObjectWrapper.wrap(context));
               break;
            case 2:
               shown = ((zzbqv) this.handler).zzt(ObjectWrapper.wrap(context));
               break;
            case 6:
               shown = ((zzbqv) this.handler).zzr(ObjectWrapper.wrap(context));
               break;
            default:
               shown = false;
               break;
         }
      } catch (Throwable e) {
         throw new zzdhe(e);
      }

      if (!shown) {
         throw new zzdhe("Adapter failed to show.");
      }

      // The zzfcr constructor leaves listener null, so such an instance returns here after a
      // successful show. Otherwise the listener's zza runs only when the zzbu flag is off and
      // owner.zzaa is 2.
      if ((zzcyd) this.listener == null) {
         return;
      }
      zzbca showFlag = zzbci.zzbu;
      if (!(Boolean) zzba.zzc().zzb(showFlag) && ((zzfcr) this.owner).zzaa == 2) {
         ((zzcyd) this.listener).zza();
      }
   }

   public ShowAdController(zzfcr owner, zzbqv handler, AdFormat format) {
      this.kind = 3;
      this.listener = null;
      this.owner = owner;
      this.handler = handler;
      this.format = format;
   }

   /**
    * handler keeps the caller's array itself, while format and listener are new all-false arrays
    * of length owner.zzc.
    */
   public ShowAdController(zzvx owner, boolean[] handler) {
      this.kind = 5;
      this.owner = owner;
      this.handler = handler;
      int size = owner.zzc;
      this.format = new boolean[size];
      this.listener = new boolean[size];
   }
}
