package dialog;

import app.dialog.BaseDialog;
import app.hud.GamesComingSoonDialog;
import app.util.UiLoader;
import util.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The studio's other games: the tiles of GamesComingSoonDialog (each opens its store link) in a
 * dialog with a close button.
 */
public final class MoreGamesDialog extends BaseDialog {

    public MoreGamesDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/more_games_dialog.xml");
    }

    @Override
    public void initUI() {
        GamesComingSoonDialog games = new GamesComingSoonDialog();
        ((Group) findActor("contentGroup")).addActor(games);
        ActorFactory.center(games);
    }
}
