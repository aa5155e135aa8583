package game.element;

/** Bubbles that shield others from helpers. */
public interface ShieldElement {
}
