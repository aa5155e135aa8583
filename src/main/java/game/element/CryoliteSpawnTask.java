/*
 * A Runnable that queues a cryolite2 element on the given shooter and then runs an optional
 * callback, in that order.
 */
package game.element;

import aim.ElementShooter;
import cn.lorrolix.match3.core.enums.ElementType;

public final class CryoliteSpawnTask implements Runnable {
   public final ElementShooter shooter;
   public final Runnable callback;

   public CryoliteSpawnTask(ElementShooter shooter, Runnable callback) {
      this.shooter = shooter;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.shooter.queueElement(ElementType.cryolite2);
      // A null callback is allowed; the element is still queued.
      if (this.callback != null) {
         this.callback.run();
      }
   }
}
