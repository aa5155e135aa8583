package game.element;

/** Bubbles that flying helpers leave alone. */
public interface HelperImmuneElement {
}
