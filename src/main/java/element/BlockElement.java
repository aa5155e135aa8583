package element;

/**
 * Bubbles that can stand in for a win-streak reward: BoardGroup replaces them along with partner,
 * double, soap and feather bubbles. Implemented by the barrier bubbles.
 */
public interface BlockElement {
}
