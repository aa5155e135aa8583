/*
 * An element that can report a type other than the one it was built with, and keeps a typed handle
 * to its ElementControllerB drawer.
 */
package game.element;

import app.elements.ElementControllerB;
import app.game.level.BaseElement;
import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;

public final class TypedElement extends BaseElement {
   public ElementControllerB controller;
   /**
    * Both flags start false, and this class never changes them.
    */
   public boolean armed = false;
   public boolean consumed = false;
   /**
    * When set, getElementType reports this type instead of elementType; null falls back to
    * elementType.
    */
   public ElementType typeOverride = null;

   public TypedElement(int row, int col, ElementType type, BoardGroup level) {
      super(row, col, type, level);
   }

   @Override
   public final ElementType getElementType() {
      return this.typeOverride != null ? this.typeOverride : this.elementType;
   }

   @Override
   public final void initDrawer() {
      ElementControllerB drawer = new ElementControllerB(this);
      this.drawer = drawer;
      // The same object as drawer, held under its concrete type so it can be used without a cast.
      this.controller = drawer;
   }

   @Override
   public final boolean canSwap() {
      // Swapping needs no badge, chain or countdown, and the element must be neither chaining nor
      // locked.
      return this.badge == null && !this.isChaining() && !this.isLocked() && this.chain == null && this.countdown == null;
   }
}
