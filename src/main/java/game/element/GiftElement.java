package game.element;

/** Bubbles that fly to the gift slots when cleared. */
public interface GiftElement {
}
