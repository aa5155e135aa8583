/*
 * An element that plays the stone explode sound and places a stoneExplode particle actor at its
 * centre, inside its parent group.
 */
package game.element;

import app.anim.AnimationSet;
import app.anim.ParticleActor;
import app.game.level.BaseElement;
import aim.BoardGroup;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class StoneElement extends BaseElement {
   public StoneElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.stone.explode");
   }

   @Override
   public final void spawnExplosion() {
      Actor effect = new ParticleActor(new AnimationSet.AnimationKey("stoneExplode"));
      // getX(1) and getY(1), with align 1, give this actor's centre in parent coordinates, which
      // matches the group the effect joins.
      effect.setPosition(this.getX(1), this.getY(1));
      Group parent = this.getParent();
      // A stone with no parent gets no effect.
      if (parent != null) {
         parent.addActor(effect);
      }
   }
}
