package aim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import cn.lorrolix.frame.GameHolder;
import config.GameConfig;
import support.LevelMap;
import support.LevelPlay;

/**
 * A phone-shaped screen (450 x 975 pixels) makes the world 720 x 1560: the launcher rises above
 * the ad banner strip at the bottom, where its controls show and take the shots.
 */
class TallScreenLauncherTest {

    @Test
    void onAPhoneShapedScreenTheLaunchersControlsStandAboveTheBannerAndAShotCountsDown() {
        GameConfig.fitScreen(450, 975);
        LevelPlay play = LevelPlay.open(21);
        GameLevelController level = play.controller();
        assertEquals(1560f, play.stage().getHeight());
        assertTrue(GameHolder.get().isShowBannerBg());

        ElementShooter shooter = level.maskView;
        for (Actor control : shooter.getChildren()) {
            if (control.isVisible() && control.getWidth() > 0) {
                float bottom = control.localToStageCoordinates(new Vector2()).y;
                assertTrue(bottom >= GameConfig.bannerHeight, control + " at " + bottom);
            }
        }
        int moves = shooter.getMovesLeft();
        play.shoot(360f, 1000f);
        assertTrue(play.runUntil(() -> level.state.inputEnabled, 10f));
        assertEquals(String.valueOf(moves - 1), shooter.countLabel.getText().toString());
    }

    /** The map on the same screen: its top bar and corner buttons stay on the screen, at its edges. */
    @Test
    void onAPhoneShapedScreenTheMapKeepsItsTopBarAndCornerButtonsAtTheScreensEdges() {
        GameConfig.fitScreen(450, 975);
        LevelMap map = LevelMap.open(20);
        Stage stage = map.stage();
        Actor items = map.level().getItemsGroup();
        assertEquals(stage.getHeight(), items.getY() + items.getHeight(), 1f);
        Actor setting = map.actor("settingGroup");
        assertEquals(stage.getHeight(), setting.localToStageCoordinates(new Vector2(0, setting.getHeight())).y, 1f);
        assertEquals(240f, map.actor("btnLocation").localToStageCoordinates(new Vector2()).y, 1f);
    }
}
