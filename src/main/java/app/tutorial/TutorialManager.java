package app.tutorial;

/**
 * Singleton the menu creates once when it is shown; callers only make sure it exists.
 */
public final class TutorialManager {
    public static TutorialManager instance;

    public TutorialManager() {
    }

    public static synchronized TutorialManager getInstance() {
        if (instance == null) {
            instance = new TutorialManager();
        }
        return instance;
    }
}
