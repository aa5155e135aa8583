/*
 * An element drawn by a StoneController that, on absorb, makes sure a single fan animation actor
 * exists on the stage for the whole board. The actor is stored in the board's levelRecord, so the
 * first absorbed fan creates it and later ones reuse it.
 */
package game.element;

import app.elements.StoneController;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import aim.BoardGroup;
import config.GameConfig;
import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;

public final class FanElement extends BaseElement {
   public FanElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final float getRemoveDelay() {
      return 1.0F;
   }

   @Override
   public final void initDrawer() {
      this.drawer = new StoneController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.stone.explode");
   }

   @Override
   public final void spawnExplosion() {
      ((StoneController)this.drawer).spine.play("explode", false);
   }

   @Override
   public final boolean isBlocked() {
      // True only when no badge, chain or countdown is attached.
      return this.badge == null && this.chain == null && this.countdown == null;
   }

   @Override
   public final void absorb() {
      super.absorb();
      LevelState2 data = this.board;
      // the fan animation is shared by the whole board and created once
      if (data.levelRecord == null) {
         SpineActor levelRecord = new SpineActor("game/fanExplode");
         // The create animation is requested without looping, then idle is set with looping.
         levelRecord.playAnimation("create", false);
         levelRecord.setAnimation("idle", true);
         // Centred horizontally at half of GameConfig.GAME_WIDTH, at a fixed height of 380.
         levelRecord.setPosition(GameConfig.GAME_WIDTH / 2.0F, 380.0F);
         this.context.getStage().addActor(levelRecord);
         // Storing the actor here is what stops a later fan from creating a second one.
         data.levelRecord = levelRecord;
      }
   }
}
