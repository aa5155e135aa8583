/*
 * A bubble-like element that records the board's current target type when absorbed. When it later
 * notifies the board, it swaps itself for a new element of that type built by ElementFactory. The
 * swap moves the grid slot, the physics body and any attached animations to the new element before
 * this one is removed. So absorb must run before notifyBoard for a replacement to happen; while
 * sourceType is still null, only the base notification runs.
 */
package game.element;

import app.game.level.BaseElement;
import app.game.level.LevelState2;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.elements.SoapBubbleController;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import game.factory.ElementFactory;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public final class CloneElement extends BaseElement {
   /**
    * Set by absorb from the board's target type; null means notifyBoard makes no replacement.
    */
   public ElementType sourceType;

   public CloneElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final float getRemoveDelay() {
      return 0.2F;
   }

   @Override
   public final float getFadeDelay() {
      return 0.3F;
   }

   @Override
   public final void initDrawer() {
      this.drawer = new SoapBubbleController(this);
   }

   @Override
   public final void notifyBoard() {
      // replace this clone by an element of the absorbed type and hand over its attachments
      if (!this.helping && this.sourceType != null) {
         // The replacement is described by a one-entry property map whose "elements" entry holds
         // the absorbed type's code.
         HashMap<String, String> staticLabelProperties = new HashMap<>();
         staticLabelProperties.put("elements", this.sourceType.code);
         BaseElement element = ElementFactory.createElement(this.posX, this.posY, staticLabelProperties, this.context);
         // Without a parent there is nowhere to add the replacement, so the swap is skipped and
         // only super.notifyBoard runs.
         if (this.getParent() != null) {
            this.getParent().addActor(element);
            // A clone with a physics body hands it over and points the body's user data at the new
            // element, so lookups through the body reach the replacement; otherwise the new
            // element gets drop().
            if (this.body != null) {
               element.dynamic = false;
               element.body = this.body;
               this.body.setUserData(element);
            } else {
               element.drop();
            }

            int x = this.posX;
            int y = this.posY;
            LevelState2 data = this.board;
            // The grid slot is overwritten before this clone is removed, and the replacement is
            // then recorded in clearedElements.
            data.setElement(x, y, element);
            this.remove();
            data.clearedElements.add(element);
            // Each attached animation or effect below is moved to the replacement, and its owner
            // and actor references are pointed at it, so none of them still refers to the removed
            // clone.
            if (this.flyAnim != null) {
               element.flyAnim = this.flyAnim;
               this.flyAnim.owner = element;
               this.flyAnim.actor = element.context;
               LevelState2 state = this.flyAnim.actor.state;
            }

            if (this.chainEffect != null) {
               element.chainEffect = this.chainEffect;
               this.chainEffect.element = element;
               LevelState2 state = element.context.state;
            }

            if (this.overlay != null) {
               element.overlay = this.overlay;
               this.overlay.owner = element;
               this.overlay.actor = element.context;
               LevelState2 state = this.overlay.actor.state;
            }

            if (this.burstAnim != null) {
               element.burstAnim = this.burstAnim;
               this.burstAnim.owner = element;
               this.burstAnim.actor = element.context;
               LevelState2 state = this.burstAnim.actor.state;
            }

            if (this.spinAnim != null) {
               element.spinAnim = this.spinAnim;
               this.spinAnim.owner = element;
               this.spinAnim.effectActor = element.context;
               LevelState2 state = this.spinAnim.effectActor.state;
            }
         }
      }

      // Runs whether or not a replacement was made.
      super.notifyBoard();
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.covering.explode");
   }

   @Override
   public final void spawnExplosion() {
      Vector2 pos = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
      EffectPlayer.play("cloneExplode", pos.x, pos.y, this.context.getStage());
   }

   @Override
   public final boolean hasEffect() {
      // Reports an effect only when the clone is not chaining, not locked and has no chain.
      return !this.isChaining() && !this.isLocked() && this.chain == null;
   }

   @Override
   public final void absorb() {
      // Captured before super.absorb, so the type in force at absorption is kept even if the
      // board's target type changes later.
      this.sourceType = this.board.targetType;
      super.absorb();
   }
}
