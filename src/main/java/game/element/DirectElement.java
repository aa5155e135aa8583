/*
 * A directional element that is bound to the magic pattern matching its direction. If its type is
 * randomDirect, the constructor first replaces it with one of four direction types. The pattern is
 * kept in magicDirection, and spawnExplosion uses its type to choose which explode animation the
 * DirectController spine plays.
 */
package game.element;

import app.game.level.BaseElement;
import app.game.level.MagicPattern;
import aim.BoardGroup;
import app.elements.DirectController;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;
import magic.MagicDirectionHandle;

import com.badlogic.gdx.utils.Array;

public final class DirectElement extends BaseElement {
   /**
    * Same object as the binding, cast from the pattern MagicFactory returns.
    */
   public final MagicDirectionHandle magicDirection;

   public DirectElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
      Array<ElementType> arr = new Array<>();
      // randomDirect is resolved once, here, so later code only ever sees one of the four concrete
      // direction types; arr.random() picks one of them.
      if (this.elementType == ElementType.randomDirect) {
         arr.add(ElementType.directL);
         arr.add(ElementType.directLT);
         arr.add(ElementType.directRT);
         arr.add(ElementType.directR);
         this.elementType = arr.random();
      }

      MagicType binType;
      // Each direction type maps to the magic type of the same name; any other element type leaves
      // binType null, and that null is passed on to MagicFactory.
      switch (this.elementType) {
         case directL:
            binType = MagicType.directL;
            break;
         case directLT:
            binType = MagicType.directLT;
            break;
         case directRT:
            binType = MagicType.directRT;
            break;
         case directR:
            binType = MagicType.directR;
            break;
         default:
            binType = null;
      }

      MagicPattern pattern = MagicFactory.createMagic(binType);
      this.setBinding(pattern);
      // The cast requires the factory's pattern for these types to implement MagicDirectionHandle.
      this.magicDirection = (MagicDirectionHandle) pattern;
   }

   @Override
   public final float getRemoveDelay() {
      return 0.8F;
   }

   @Override
   public final void initDrawer() {
      this.drawer = new DirectController(this);
   }

   @Override
   public final void playExplodeSound() {
      SoundPlayer.play("game/sound.direct.explode");
   }

   @Override
   public final void spawnExplosion() {
      DirectController drawer = (DirectController)this.drawer;
      String explodeAnimation = "explode";
      MagicType direction = ((DirectElement)drawer.element).magicDirection.type;
      // directLT gives explode2, directRT gives explode3 and directR gives explode4, while directL
      // or any other type keeps explode.
      switch (direction) {
         case directLT:
            explodeAnimation = "explode2";
            break;
         case directRT:
            explodeAnimation = "explode3";
            break;
         case directR:
            explodeAnimation = "explode4";
      }

      drawer.spine.play(explodeAnimation, false);
   }
}
