/*
 * A board element drawn by a BarrierController, with an explode sound and a looped stage effect
 * for its explosion. Each method overrides a BaseElement hook and leaves the order of calls to its
 * callers.
 */
package game.element;

import app.elements.BarrierController;
import app.game.level.BaseElement;
import aim.BoardGroup;
import util.EffectPlayer;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

public final class BarrierElement extends BaseElement {
   public BarrierElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void initDrawer() {
      this.drawer = new BarrierController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.barrier.explode");
   }

   @Override
   public final void spawnExplosion() {
      // The origin is converted to stage coordinates because the effect is added to the stage, not
      // to this element's parent.
      Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
      EffectPlayer.playLooped("game/eleBarrier2", pos.x, pos.y, this.context.getStage());
   }

   @Override
   public final void playGroundSound() {
      // Uses the same sound key as playExplodeSound.
      SoundPlayer.play("game/sound.barrier.explode");
   }

   @Override
   public final boolean isBlocked() {
      // True only when the element carries no badge, chain or countdown; any one of them makes
      // this return false.
      return this.badge == null && this.chain == null && this.countdown == null;
   }
}
