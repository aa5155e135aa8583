package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the actors of the leaderboard's top-three row; the row fills the fields.
 */
public final class TopLeaderboardLineUi {
    public Label challengeLevelLabel1;
    public Label challengeLevelLabel2;
    public Label challengeLevelLabel3;
    public Label levelLabel1;
    public Label levelLabel2;
    public Label levelLabel3;
    public Label scoreLabel1;
    public Label scoreLabel2;
    public Label scoreLabel3;
    public Label nameLabel1;
    public Label nameLabel2;
    public Label nameLabel3;
    public Image headImg1;
    public Image headImg2;
    public Image headImg3;
}
