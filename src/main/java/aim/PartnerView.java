package aim;

import java.util.HashMap;

/** Partner effects that are replayed when a new round of bubbles starts, by name. */
public final class PartnerView {
    public final HashMap<String, Effect> effects = new HashMap<>();

    /** One effect to replay. */
    public interface Effect {
        void play();
    }
}
