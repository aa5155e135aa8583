/*
 * Plays one of several roles, chosen by the constructor through kind, and every role shares the
 * three untyped fields owner, parent and state. In the board role owner is an ActionQueue, parent
 * the BoardGroup and state its LevelState2. In that role refreshState consumes what the state
 * holds (tap bodies, combo, matched or falling elements), sets each piece's dropOrder and fills
 * fillQueue. Each removal reported through onPieceRemoved drains that queue, and when it is empty
 * rebuildQueue refills the ActionQueue through addActions, sorts it and starts it. bindActors puts
 * named scene2d actors into the same fields, and the ad callbacks and the builder methods cast
 * them to ads library types, so each method works only on an instance whose fields were set for
 * its role.
 */
package app.ui;

import android.content.Context;
import android.os.RemoteException;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.internal.ads.ba;
import com.google.android.gms.internal.ads.ja;
import com.google.android.gms.internal.ads.r6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbkh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzdtx;
import com.google.android.gms.internal.ads.zzdty;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import app.match.action.BadSmileSpawner;
import app.match.action.BlackHoleHandler;
import app.match.action.BonusCollectHandler;
import app.match.action.BubbleProducerHandler;
import app.match.action.ChainExplodeHandler;
import app.match.action.ChainMoveStep;
import app.match.action.CheerTipStep;
import app.match.action.CircleReplaceHandler;
import app.match.action.ClearMarkedStepHandler;
import app.match.action.CountdownStepHandler;
import app.match.action.DelayedCallbackHandler;
import app.match.action.FanExplodeHandler;
import app.match.action.FlowerFlyHandler;
import app.match.action.FlyElementsStep;
import app.match.action.GroupHandler;
import app.match.action.HelperFlyHandler;
import app.match.action.HelperFlyHandler2;
import app.match.action.HelperFlyHandler3;
import app.match.action.HelperFlyStepHandler;
import app.match.action.HighlightHandler;
import app.match.action.ItemSpawnStep;
import app.match.action.KeyExplodeStep;
import app.match.action.MagicDirectionCycle;
import app.match.action.MirrorHandler;
import app.match.action.ModeStepHandler;
import app.match.action.ProducerBreakHandler;
import app.match.action.ScatterHandler;
import app.match.action.SequenceHandler;
import app.match.action.SpecialElementStepHandler;
import app.match.action.SpecialHandler;
import app.match.action.TintExplodeHandler;
import app.match.action.TintExplodeStepHandler;
import app.match.action.ThreeEyeStepHandler;
import app.ui.widgets.ActionButton;
import app.ui.widgets.LabelButton;
import app.chain.ActionQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActionController implements zzcbn, MediationAdLoadCallback, zzdtx {
   // Selects the role of this instance: actor binding, action queue or ad callback.
   public final int kind;
   /**
    * Meaning depends on the role: actors after bindActors, queue, board and level state in the
    * board role, and ads library objects for the callbacks and for the zza, zzb and zzc builder
    * methods.
    */
   public Object owner;
   public Object parent;
   public Object state;

   /**
    * Appends the steps in a fixed list and leaves out some once the level's bonusCount has reached
    * a threshold. For example, bonusCount 150 skips CircleReplaceHandler (below 35) and
    * HighlightHandler (below 120) but still adds the four grouped handlers (below 170) and every
    * later conditional step. It never clears the queue; rebuildQueue does that first.
    */
   public void addActions() {
      ((ActionQueue) this.owner).add(new ChainExplodeHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new BlackHoleHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new ChainMoveStep((BoardGroup) this.parent));
      if (((LevelState2) this.state).bonusCount < 35) {
         ((ActionQueue) this.owner).add(new CircleReplaceHandler((BoardGroup) this.parent));
      }

      ((ActionQueue) this.owner).add(new ModeStepHandler((BoardGroup) this.parent, 0));
      ((ActionQueue) this.owner).add(new HelperFlyStepHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new HelperFlyHandler2((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new HelperFlyHandler3((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new HelperFlyHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new KeyExplodeStep((BoardGroup) this.parent, 100));
      if (((LevelState2) this.state).bonusCount < 120) {
         ((ActionQueue) this.owner).add(new HighlightHandler((BoardGroup) this.parent));
      }

      ((ActionQueue) this.owner).add(new TintExplodeStepHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new TintExplodeHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new BonusCollectHandler((BoardGroup) this.parent, 0));
      // FlowerFlyHandler, plus four more handlers while bonusCount is below 170, are nested in one
      // SequenceHandler with their parent pointing back to it. The sequence enters the queue as a
      // single step between the two BonusCollectHandler steps.
      SequenceHandler sequence = new SequenceHandler((BoardGroup) this.parent);
      GroupHandler flowerFly = new FlowerFlyHandler((BoardGroup) this.parent);
      flowerFly.parent = sequence;
      sequence.handlers.add(flowerFly);
      if (((LevelState2) this.state).bonusCount < 170) {
         GroupHandler special = new SpecialHandler((BoardGroup) this.parent);
         special.parent = sequence;
         sequence.handlers.add(special);
         GroupHandler magicDirection = new MagicDirectionCycle((BoardGroup) this.parent);
         magicDirection.parent = sequence;
         sequence.handlers.add(magicDirection);
         GroupHandler specialElement = new SpecialElementStepHandler((BoardGroup) this.parent);
         specialElement.parent = sequence;
         sequence.handlers.add(specialElement);
         GroupHandler countdown = new CountdownStepHandler((BoardGroup) this.parent);
         countdown.parent = sequence;
         sequence.handlers.add(countdown);
      }

      ((ActionQueue) this.owner).add(sequence);
      ((ActionQueue) this.owner).add(new BonusCollectHandler((BoardGroup) this.parent, 1));
      if (((LevelState2) this.state).bonusCount < 210) {
         ((ActionQueue) this.owner).add(new ProducerBreakHandler((BoardGroup) this.parent));
      }

      if (((LevelState2) this.state).bonusCount < 220) {
         ((ActionQueue) this.owner).add(new BubbleProducerHandler((BoardGroup) this.parent));
      }

      if (((LevelState2) this.state).bonusCount < 230) {
         ((ActionQueue) this.owner).add(new BadSmileSpawner((BoardGroup) this.parent));
      }

      ((ActionQueue) this.owner).add(new FlyElementsStep((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new ScatterHandler((BoardGroup) this.parent, 250));
      ((ActionQueue) this.owner).add(new ClearMarkedStepHandler((BoardGroup) this.parent));
      if (((LevelState2) this.state).bonusCount < 310) {
         ((ActionQueue) this.owner).add(new ThreeEyeStepHandler((BoardGroup) this.parent));
      }

      ((ActionQueue) this.owner).add(new FanExplodeHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new DelayedCallbackHandler((BoardGroup) this.parent));
      ((ActionQueue) this.owner).add(new ModeStepHandler((BoardGroup) this.parent, 1));
      if (((LevelState2) this.state).bonusCount < 380) {
         ((ActionQueue) this.owner).add(new ItemSpawnStep((BoardGroup) this.parent));
      }

      if (((LevelState2) this.state).bonusCount < 390) {
         ((ActionQueue) this.owner).add(new MirrorHandler((BoardGroup) this.parent));
      }

      ((ActionQueue) this.owner).add(new CheerTipStep((BoardGroup) this.parent));
   }

   /**
    * Stores named child actors by kind. Kind 0 takes buy, nameLabel and star; kind 1 takes
    * frameBg, close and confirm; kind 2 takes headImage, headImageBg and vip. Every other kind,
    * including 4, 7 and 8 from the constructors, takes confirm, close and canal. A name that is
    * not found leaves null in its field, and an actor of another class fails its cast with
    * ClassCastException.
    */
   public final void bindActors(Group group) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               this.state = (ActionButton) group.findActor("confirm");
               this.owner = (ImageButton) group.findActor("close");
               this.parent = (LabelButton) group.findActor("canal");
            } else {
               this.owner = (Image) group.findActor("headImage");
               this.parent = (Image) group.findActor("headImageBg");
               this.state = (Image) group.findActor("vip");
            }
         } else {
            this.owner = (Image) group.findActor("frameBg");
            this.parent = (ImageButton) group.findActor("close");
            this.state = (ImageButton) group.findActor("confirm");
         }
      } else {
         this.parent = (LabelButton) group.findActor("buy");
         this.state = (Label) group.findActor("nameLabel");
         this.owner = (Image) group.findActor("star");
      }

   }

   // Walks outward from the first element over grid neighbours and numbers each reached element one step further.
   public final void markConnectedPieces(List list) {
      // Works on a copy, so the caller's list itself is not changed; remaining holds the elements
      // not yet reached. An empty list makes remove(0) throw IndexOutOfBoundsException.
      ArrayList remaining = new ArrayList(list);
      BaseElement first = (BaseElement) remaining.remove(0);
      first.dropOrder = 1;
      ArrayList pending = new ArrayList();
      pending.add(first);

      // pending is used first in, first out, so the walk is breadth-first and dropOrder is one
      // plus the neighbour steps from the first element. For a chain A-B-C with A first, A=1, B=2,
      // C=3, and an element touching both A and C gets 2. Elements that are never reached keep
      // their earlier dropOrder.
      while (pending.size() > 0) {
         BaseElement current = (BaseElement) pending.remove(0);
         Iterator neighbors = ((ArrayList<GridPoint2>) ((BoardGroup) this.parent).gridController.getNeighbors(new GridPoint2(current.posX, current.posY))).iterator();

         while (neighbors.hasNext()) {
            GridPoint2 point = (GridPoint2) neighbors.next();
            int x = point.x;
            int y = point.y;
            // Scans the whole list for an element at the neighbour's point and keeps the first
            // hit. It counts only if still in remaining, so each element is numbered at most once.
            Iterator candidates = list.iterator();

            BaseElement match;
            while (true) {
               if (candidates.hasNext()) {
                  BaseElement candidate = (BaseElement) candidates.next();
                  if (candidate.posX != x || candidate.posY != y) {
                     continue;
                  }

                  match = candidate;
                  break;
               }

               match = null;
               break;
            }

            if (match != null && !pending.contains(match) && remaining.contains(match)) {
               match.dropOrder = current.dropOrder + 1;
               pending.add(match);
               remaining.remove(match);
            }
         }
      }

   }

   /**
    * Restarts the chain from empty. After addActions, the run order comes from the actions'
    * natural ordering rather than from the add order; Collections.sort is stable, so equal actions
    * keep their add order. The queue is then started with a null argument.
    */
   public final void rebuildQueue() {
      ((ActionQueue) this.owner).actions.clear();
      this.addActions();
      Collections.sort(((ActionQueue) this.owner).actions);
      ((ActionQueue) this.owner).start(null);
   }

   @Override
   public final void onFailure(AdError error) {
      // Forwards the error's zza() value to the parent zzbqg through zzf. A RemoteException from
      // that call is logged through zzcat.zzh and not rethrown.
      try {
         ((zzbqg) this.parent).zzf(error.zza());
      } catch (RemoteException e) {
         zzcat.zzh("", e);
      }
   }

   @Override
   public final void onFailure(String message) {
      // Wraps a bare message as an AdError with code 0 and domain undefined, then reports it
      // through the AdError overload.
      this.onFailure(new AdError(0, message, "undefined"));
   }

   @Override
   public final Object onSuccess(Object result) {
      MediationAppOpenAd ad = (MediationAppOpenAd) result;
      // A null ad is reported to the parent through zze, and null is returned, so no r6_2 is
      // built.
      if (ad == null) {
         zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
         try {
            ((zzbqg) this.parent).zze("Adapter returned null.");
         } catch (RemoteException e) {
            zzcat.zzh("", e);
         }
         return null;
      }

      // The ad is stored on the owner before the parent's zzg is called. A RemoteException there
      // is only logged, and the r6_2 built from state is still returned.
      try {
         ((zzbrh) this.owner).d = ad;
         ((zzbqg) this.parent).zzg();
      } catch (RemoteException e) {
         zzcat.zzh("", e);
      }
      return new r6_2((zzbpd) this.state);
   }

   @Override
   public final zzdtx zza(zzbkh configuration) {
      // getClass() throws NullPointerException on null, so a null value is never stored. Returning
      // this lets zza, zzb and zzc be chained.
      configuration.getClass();
      this.owner = configuration;
      return this;
   }

   @Override
   public final void zza() {
      // Everything below runs while holding a lock on an object taken from the owner, so it cannot
      // interleave with other code that locks the same object.
      synchronized (((zzbnm) this.owner).a) {
         ((zzbnm) this.owner).i = 1;
         zze.zza("Failed loading new engine. Marking new engine destroyable.");
         ((zzbnl) this.parent).zzb();
         // The tracker is told only when the zzbdu.zzd flag is on and the owner has a tracker. The
         // event kept in state gets the message and false before its zzl() result is passed on.
         if ((Boolean) zzbdu.zzd.zze()) {
            zzfjh tracker = ((zzbnm) this.owner).e;
            if (tracker != null) {
               zzfit event = (zzfit) this.state;
               event.zzc("Failed loading new engine");
               event.zzf(false);
               tracker.zzb(event.zzl());
            }
         }
      }
   }

   @Override
   public final zzdtx zzb(Context context) {
      // Rejects null in the same way as zza(zzbkh); the context is kept in state, where zzc reads
      // it.
      context.getClass();
      this.state = context;
      return this;
   }

   @Override
   public final zzdty zzc() {
      // zza(zzbkh) and zzb(Context) must have run first, because the configuration and the context
      // come from owner and state. parent is the value given to the kind-7 constructor.
      zzhbk.zzc((Context) this.state, Context.class);
      zzhbk.zzc((zzbkh) this.owner, zzbkh.class);
      return new ja((ba) this.parent, (Context) this.state, (zzbkh) this.owner);
   }

   public void onPieceAdded(BaseElement element) {
   }

   /**
    * Credits the element's score to the top bar, then drops it from the fillQueue that
    * refreshState filled, and rebuilds the chain when the last one is gone. With three queued
    * elements, the third removal triggers rebuildQueue. If fillQueue is already empty, any further
    * removal triggers another rebuild.
    */
   public void onPieceRemoved(BaseElement element) {
      ((BoardGroup) this.parent).getLevelContext().topBar.addScore(element.score);
      ((LevelState2) this.state).fillQueue.remove(element);
      if (((LevelState2) this.state).fillQueue.size() == 0) {
         this.rebuildQueue();
      }

   }

   public void onReady() {
   }

   /**
    * Elements report their removal under these names too; each is onPieceRemoved.
    */
   public void removeBody(BaseElement element) {
      this.onPieceRemoved(element);
   }

   public void removeElement(BaseElement element) {
      this.onPieceRemoved(element);
   }

   public void finishElement(BaseElement element) {
      this.onPieceRemoved(element);
   }

   /**
    * The board calls this after a physics step when a shot has landed: the changes are processed
    * now.
    */
   public void update() {
      this.refreshState();
   }

   /**
    * Once every falling piece has exploded (state.pendingCount reached 0), the step chain runs
    * again from the start.
    */
   public void onAllSettled() {
      this.rebuildQueue();
   }

   /**
    * Handles tap bodies and comboQueue on every call, then at most one other pending change, in
    * this priority order: matchedElements, fallingElements, topElement or leftElement,
    * rightElement. Because the method is synchronized, two threads cannot run it on one instance
    * at once.
    */
   public final synchronized void refreshState() {
      if (((LevelState2) this.state).tapRecords != null && ((LevelState2) this.state).tapRecords.size() > 0) {
         // Each recorded Body is destroyed in its own World, and the list is cleared so the next
         // call does not destroy it again.
         Iterator bodies = ((LevelState2) this.state).tapRecords.iterator();

         while (bodies.hasNext()) {
            Body body = (Body) bodies.next();
            body.getWorld().destroyBody(body);
         }

         ((LevelState2) this.state).tapRecords.clear();
      }

      // index is shared by the matched and falling branches; only one of them runs per call, so it
      // starts at 0 in either.
      int index = 0;
      if (((LevelState2) this.state).comboQueue != null && ((LevelState2) this.state).comboQueue.size() > 0) {
         Iterator combo = ((LevelState2) this.state).comboQueue.iterator();

         // Combo elements are reset to drop order 1 and settled with false, then the list is
         // emptied.
         while (combo.hasNext()) {
            BaseElement element = (BaseElement) combo.next();
            element.dropOrder = 1;
            element.settle(false);
         }

         ((LevelState2) this.state).comboQueue.clear();
      }

      // fillQueue receives a copy, so removals counted by onPieceRemoved leave matchedElements
      // alone. markConnectedPieces numbers the matched elements by distance before each one starts
      // animateFall(true).
      if (((LevelState2) this.state).matchedElements != null && ((LevelState2) this.state).matchedElements.size() > 0) {
         ((LevelState2) this.state).fillQueue = new ArrayList<>(((LevelState2) this.state).matchedElements);
         this.markConnectedPieces(((LevelState2) this.state).matchedElements);

         while (index < ((LevelState2) this.state).matchedElements.size()) {
            ((BaseElement) ((LevelState2) this.state).matchedElements.get(index)).animateFall(true);
            ++index;
         }

         // Nulling matchedElements after the release keeps the next call from processing the same
         // matches again.
         this.releaseLevelObjects();
         ((LevelState2) this.state).matchedElements = null;
      } else if (((LevelState2) this.state).fallingElements != null && ((LevelState2) this.state).fallingElements.size() > 0) {
         ((LevelState2) this.state).fillQueue = new ArrayList<>(((LevelState2) this.state).fallingElements);

         // Falling elements are numbered by list position starting at 0, not 1: three elements get
         // 0, 1 and 2.
         while (index < ((LevelState2) this.state).fallingElements.size()) {
            BaseElement element = (BaseElement) ((LevelState2) this.state).fallingElements.get(index);
            element.dropOrder = index;
            element.settle(true);
            ++index;
         }

         this.releaseLevelObjects();
         ((LevelState2) this.state).fallingElements = null;
      } else if (((LevelState2) this.state).topElement != null || ((LevelState2) this.state).leftElement != null) {
         this.releaseLevelObjects();
         this.rebuildQueue();
      } else if (((LevelState2) this.state).rightElement != null) {
         this.releaseLevelObjects();
         this.rebuildQueue();
      }

   }

   /**
    * Touches only topElement and leftElement and leaves rightElement as it is. The top element
    * gets a fresh body; the left element loses its body, if it has one, and is removed. Both
    * fields are then nulled, so each one is handled once.
    */
   public final void releaseLevelObjects() {
      if (((LevelState2) this.state).topElement != null) {
         ((LevelState2) this.state).topElement.recreateBody();
         ((LevelState2) this.state).topElement = null;
      }

      if (((LevelState2) this.state).leftElement != null) {
         if (((LevelState2) this.state).leftElement.body != null) {
            ((LevelState2) this.state).leftElement.destroyBody2();
         }

         ((LevelState2) this.state).leftElement.remove();
         ((LevelState2) this.state).leftElement = null;
      }

   }

   /**
    * Counts the cells keys whose value is non-null. For entries (0,0)->A, (0,1)->null and (1,0)->B
    * the result is 2, and an empty map gives 0.
    */
   public final int countFilledSlots() {
      int filled = 0;
      for (GridPoint2 point : (Set<GridPoint2>) ((LevelState2) this.state).cells.keySet()) {
         if (((LevelState2) this.state).cells.get(point) != null) {
            ++filled;
         }
      }

      return filled;
   }

   /**
    * kind 8 falls into the default branch of bindActors.
    */
   public ActionController() {
      this.kind = 8;
   }

   public ActionController(int kind) {
      this.kind = kind;
   }

   /**
    * The board role: a fresh ActionQueue goes in owner, the board in parent and its state in
    * state, and addActions, refreshState and the piece callbacks cast them to those types.
    */
   public ActionController(BoardGroup board) {
      this.kind = 4;
      this.owner = new ActionQueue();
      this.parent = board;
      this.state = board.state;
   }

   /**
    * owner and state stay null until zza(zzbkh) and zzb(Context) set them for zzc.
    */
   public ActionController(ba component) {
      this.kind = 7;
      this.parent = component;
   }

   /**
    * Sets every field directly, so the caller decides which role the instance plays.
    */
   public ActionController(int kind, Object owner, Object parent, Object state) {
      this.kind = kind;
      this.owner = owner;
      this.parent = parent;
      this.state = state;
   }
}
