package app.game.level;

import org.junit.jupiter.api.Test;

import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import support.GameLevel;

class Issue7ProbeTest {
    static void dump(GameLevel level, String tag) {
        System.out.println("=== " + tag + " screen=" + level.game.getScreen());
        level.stage().getRoot().getChildren().forEach(a -> System.out.println("  " + a.getClass().getName() + " " + a.getName() + " vis=" + a.isVisible()));
    }

    @Test
    void probe() {
        for (int n : new int[] {1, 21, 22, 23, 24}) {
            try {
                GameLevel level = GameLevel.open(LevelDataReaderAgent.getLevelData(n));
                GameLevelController c = level.controller();
                System.out.println("LEVEL " + n + " lost=" + c.state.lost + " moves=" + c.state.levelStats.getMovesLeft() + " target=" + c.state.levelStats.targetPair.count + "/" + c.state.levelStats.targetPair.target + " pass=" + c.passActor.getClass() + " top=" + c.topBar.getClass());
                dump(level, "open " + n);
            } catch (Throwable t) {
                System.out.println("LEVEL " + n + " FAILED");
                t.printStackTrace(System.out);
            }
        }
    }
}
