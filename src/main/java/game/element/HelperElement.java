/*
 * An element that, when it notifies the board while helping, flies a white copy of itself from its
 * grid cell to the centre of the shooter's widget group, with a particle tail. Only when the
 * flight ends does it queue a cryolite2 on the shooter and remove itself from the simulation. When
 * it is not helping, it is removed from the simulation at once. The removal runs inside a
 * CryoliteSpawnTask, so the queueing always comes first.
 */
package game.element;

import app.elements.HelperController;
import app.game.level.BaseElement;
import aim.BoardGroup;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.anim.AnimationSet;
import app.anim.ParticleActor;
import app.ui.ActorHolder;
import aim.ElementShooter;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class HelperElement extends BaseElement {
   public HelperElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void initDrawer() {
      this.drawer = new HelperController(this);
   }

   @Override
   public final void notifyBoard() {
      if (this.helping) {
         BoardGroup level = this.context;
         // Deferred so the element stays in the simulation until the flight ends.
         Runnable removeElement = new Runnable() {
            @Override
            public final void run() {
               BaseElement element = HelperElement.this;
               element.context.simulation.removeElement(element);
            }
         };
         SoundPlayer.play("game/sound.helper.dohelp");
         // fly a white copy of the element to the shooter, then remove this element
         Actor item = ActorFactory.create("element/eleWhite");
         Vector2 c = level.gridCenterToStage(this.posX, this.posY);
         // Align 1 centres the white copy on the cell centre.
         item.setPosition(c.x, c.y, 1);
         level.getStage().addActor(item);
         ElementShooter shooter = level.context.shooter;
         ActorHolder items = shooter.widgets;
         // The target is the centre of the shooter's widget group, converted to stage coordinates
         // because both flying actors live on the stage.
         Vector2 target = ((Group) items.group)
            .localToStageCoordinates(new Vector2(((Group) items.group).getWidth() / 2.0F, ((Group) items.group).getHeight() / 2.0F));
         DelayAction delay1 = Actions.delay(0.0F);
         ScaleToAction scaleTo = Actions.scaleTo(1.0F, 1.0F, 0.4F);
         float x = target.x;
         float y = target.y;
         Interpolation.PowOut pow2Out = Interpolation.pow2Out;
         // A zero delay, then scaling to 1 and moving to the target together over 0.4 with pow2Out
         // easing.
         SequenceAction seq = Actions.sequence(delay1, Actions.parallel(scaleTo, Actions.moveToAligned(x, y, 1, 0.4F, pow2Out)));
         // The tail gets its own identical sequence because an action instance can belong to only
         // one actor.
         SequenceAction tail = Actions.sequence(
            Actions.delay(0.0F),
            Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.4F), Actions.moveToAligned(target.x, target.y, 1, 0.4F, pow2Out))
         );
         // Order: fly, then queue cryolite2 and remove the element, then remove the white copy
         // from the stage.
         item.addAction(Actions.sequence(seq, Actions.run(new CryoliteSpawnTask(shooter, removeElement)), Actions.removeActor()));
         Actor tailActor = new ParticleActor(new AnimationSet.AnimationKey("helperTail"));
         tailActor.setPosition(c.x, c.y);
         level.getStage().addActor(tailActor);
         // The tail removes itself after the same 0.4 motion, in step with the white copy.
         tailActor.addAction(Actions.sequence(tail, Actions.removeActor()));
      } else {
         BoardGroup context = this.context;
         // Without helping there is no flight and no cryolite; the element is removed directly.
         context.simulation.removeElement(this);
      }
   }

   @Override
   public final void spawnExplosion() {
      ((HelperController)this.drawer).spine.play("explode", false);
   }

   @Override
   public final boolean isBlocked() {
      // True only when no badge, chain or countdown is attached.
      return this.badge == null && this.chain == null && this.countdown == null;
   }
}
