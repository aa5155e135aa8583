/*
 * Panel listing other games, loaded from the comingSoonGroup layout. The constructor finds each
 * game's group by name and attaches the click handler that opens that game's link. Each handler
 * gets this panel as its constructor argument.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.widgets.BaseWidget;
import app.util.UiLoader;

public final class GamesComingSoonDialog extends BaseWidget {

    public GamesComingSoonDialog() {
        UiLoader.load(this, "comingSoonGroup");

        // findActor returns null for a name missing from the layout, so addListener below would
        // throw a NullPointerException.
        Group bFriendsGroup = (Group) findActor("bf");
        Group blastGroup = (Group) findActor("blw");
        Group cloudGroup = (Group) findActor("cloudGroup");
        Group dominoGroup = (Group) findActor("dw");
        Group gamesGroup = (Group) findActor("gamesGroup");
        Group puzzleGroup = (Group) findActor("pw");
        Group tripleGroup = (Group) findActor("trw");
        Group tileGroup = (Group) findActor("tw");

        dominoGroup.addListener(new DominoWingsLinkListener(this));
        tripleGroup.addListener(new TripleWingsLinkListener(this));
        puzzleGroup.addListener(new PuzzleWingsLinkListener(this));
        bFriendsGroup.addListener(new BirdFriendsLinkListener(this));
        tileGroup.addListener(new TileWingsLinkListener(this));
        blastGroup.addListener(new BlastWingsLinkListener(this));
    }
}
