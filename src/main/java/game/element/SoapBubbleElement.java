/*
 * A physics-driven element. Its launch puts it in the gravity world with a random push, spin and
 * damping, while drop and recreateBody place it in the gravity-free world. Every conversion takes
 * a stage-pixel point, scales it by 0.0125 into world units and reuses tmpPos. Its merge check
 * looks only at its own state.
 */
package game.element;

import app.game.level.BaseElement;
import util.EffectPlayer;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class SoapBubbleElement extends BaseElement {
   public SoapBubbleElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final void spawnExplosion() {
      // The origin is converted to stage coordinates because the soapExplode effect is added to
      // the stage.
      Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
      EffectPlayer.play("soapExplode", pos.x, pos.y, this.context.getStage());
   }

   @Override
   public final void launch() {
      // launched is set before the body exists.
      this.launched = true;
      Vector2 pos = this.localToStageCoordinates(this.tmpPos.set(this.getOriginX(), this.getOriginY()));
      // stage pixels to physics world units
      pos.scl(0.0125F);
      this.createBody(this.context.gravityWorld, 0.3F, true, false, pos, 0.4F);
      // The x impulse ranges over [-1.5, 1.5] and the y impulse over [0, 1.5]; random picks of 0.5
      // and 1.0 give (0.75, 1.5).
      float xImpulse = MathUtils.random(-1.0F, 1.0F) * 1.5F;
      float yImpulse = MathUtils.random(0.0F, 1.0F) * 1.5F;
      // tmpPos can be reused once createBody has taken the position.
      Vector2 impulse = this.tmpPos.set(xImpulse, yImpulse);
      this.body.applyLinearImpulse(impulse, this.body.getWorldCenter(), true);
      // A whole number from 10 to 30.
      float angularImpulse = MathUtils.random(10, 30);
      this.body.applyAngularImpulse(angularImpulse, true);
      // Linear damping is chosen between 1.0 and 1.5.
      float damping = MathUtils.random(1.0F, 1.5F);
      this.body.setLinearDamping(damping);
   }

   @Override
   public final void drop() {
      this.dynamic = false;
      Vector2 pos = this.localToStageCoordinates(this.tmpPos.set(this.getOriginX(), this.getOriginY()));
      pos.scl(0.0125F);
      // 0.40625 is 32.5 pixels at the 0.0125 scale.
      this.createBody(this.context.noGravityWorld, 0.40625F, false, true, pos, 1.0F);
   }

   @Override
   public final void recreateBody() {
      // With no body there is nothing to rebuild, so the call does nothing.
      if (this.body != null) {
         this.body.getWorld().destroyBody(this.body);
         this.dynamic = false;
         Vector2 pos = this.gridToPixel();
         BoardGroup level = this.context;
         // rebuild the body at the centre of its grid cell
         Vector2 stage = level.board.localToStageCoordinates(this.tmpPos.set(pos.x + 32.5F, pos.y + 32.5F));
         // Uses the same scale as launch and drop, and rebuilds in noGravityWorld with the same
         // remaining arguments drop passes.
         stage.scl(0.0125F);
         this.createBody(level.noGravityWorld, 0.40625F, false, true, stage, 1.0F);
      }
   }

   @Override
   public final boolean isSpecial() {
      return !this.isChaining() && this.chain == null && this.badge == null && this.countdown == null;
   }

   @Override
   public final boolean canMergeWith(BaseElement other) {
      // The other element is not inspected, so any partner, even null, is accepted while this one
      // has no chaining, chain, badge or countdown.
      return !this.isChaining() && this.chain == null && this.badge == null && this.countdown == null;
   }
}
