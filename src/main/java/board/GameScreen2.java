package board;

/** The level screen as seen by the board: pause and resume of a run. */
public interface GameScreen2 {
    void eventResume();

    void eventPause();
}
