package game.element;

/** Bubbles that fly to a collection slot when cleared. */
public interface SlotElement {
}
