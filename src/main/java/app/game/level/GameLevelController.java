/*
 * Builds the in-level UI on the stage from a LevelState2: a pass-condition view, a top bar, the
 * shooter, a booster button, a hidden booster panel and finally the LevelContext read by the
 * end-of-level runnables. Which pass view and top bar are built depends on the level's pass
 * condition type. Every view receives this controller and reaches the others and the shared state
 * through its public fields. shooter, topPanel, scoreBoard and model are aliases that point at the
 * same objects as maskView, topBar and state.
 */
package app.game.level;

import aim.BoardGroup;
import aim.BoosterPanel;
import aim.ElementShooter;
import aim.LevelContext;
import aim.LevelTopPanel;
import aim.PartnerPanel;
import aim.PartnerView;
import aim.ElementSelection;
import app.ui.widgets.SpineActor;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import config.GameConfig;
import savebabies.SaveBabiesPassView;
import beatboss.BeatBossInfoView;
import boss.BeatBossPassView;
import allbubbles.AllBubblesInfoView;
import allbubbles.AllBubblesPassView;
import findpath.FindPathInfoView;
import findpath.FindPathPassView;
import wheel.WheelPassView;
import booster.BoosterButton;

public final class GameLevelController {
    public BoosterPanel infoView;
    public PartnerPanel bottomPanel;
    public BoardGroup passActor;
    public final Stage stage;
    public BoosterButton boosterButton;
    public final VGame game;
    public LevelContext endPanel;
    public LevelTopPanel topBar;
    public SpineActor levelRecord;
    public final LevelState2 state;
    public ElementShooter maskView;
    /** Same objects as maskView, topBar and state, under the names other callers use. */
    public ElementShooter shooter;
    public LevelTopPanel topPanel;
    public LevelTopPanel scoreBoard;
    public final LevelState2 model;
    /** Partner effects replayed when a new round of bubbles starts. */
    public final PartnerView partnerView = new PartnerView();
    /** Booster picks from the booster panel, handed to the launcher. */
    public final ElementSelection selection = new ElementSelection();

    public GameLevelController(LevelState2 levelState, VStage stage, VGame game) {
        this.state = levelState;
        this.stage = stage;
        this.game = game;
        this.model = levelState;
        // Picks the pass view for five condition types; for any other type passActor stays null.
        if (levelState.passCondition.getPassConditionType() == PassConditionType.allBubbles) {
            this.passActor = new AllBubblesPassView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.wheel) {
            this.passActor = new WheelPassView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.findPath) {
            this.passActor = new FindPathPassView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.saveBabies) {
            this.passActor = new SaveBabiesPassView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.beatBoss) {
            this.passActor = new BeatBossPassView(this);
        }
        ActorFactory.addToStage(this.passActor, stage);
        stage.addActor(this.passActor);
        // Only three condition types have a top bar of their own; every other type uses the plain
        // LevelTopPanel.
        if (levelState.passCondition.getPassConditionType() == PassConditionType.allBubbles) {
            topBar = new AllBubblesInfoView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.findPath) {
            topBar = new FindPathInfoView(this);
        } else if (levelState.passCondition.getPassConditionType() == PassConditionType.beatBoss) {
            topBar = new BeatBossInfoView(this);
        } else {
            topBar = new LevelTopPanel(this);
        }
        // Centred horizontally with its bottom on the stage's top edge, so it starts just out of
        // view above the screen.
        topBar.setPosition((stage.getWidth() - topBar.getWidth()) / 2, stage.getHeight());
        stage.addActor(topBar);
        // ElementSelector is what runs when the top bar signals completion.
        topBar.onComplete = new ElementSelector(this);
        topPanel = topBar;
        scoreBoard = topBar;
        maskView = new ElementShooter(this);
        shooter = maskView;
        // Starts 600 below the bottom of the stage, out of view.
        maskView.setPosition(stage.getWidth() / 2 - maskView.getWidth() / 2, -600);
        stage.addActor(maskView);
        boosterButton = new BoosterButton();
        // An x of minus its own width puts the button just past the left edge. The y is 480 above
        // the bottom of the centred 1280-high area, for example 480 when the height is exactly
        // 1280.
        boosterButton.setPosition(-boosterButton.getWidth(), (GameConfig.height - 1280) / 2f + 480);
        boosterButton.addAction(Actions.alpha(0.8f));
        int unlockedLevel = BoosterType.boosterBomb.unlockedLevel;
        // The button joins the stage from the level where the bomb booster unlocks, or on any
        // level whose data reports isFb. Its listener is attached in either case.
        if (levelState.levelNumber >= unlockedLevel || levelState.levelData.isFb()) {
            stage.addActor(boosterButton);
        }

        boosterButton.addListener(new BoosterListener(this));

        infoView = new BoosterPanel(this);
        infoView.setPosition(stage.getWidth() / 2 - infoView.getWidth() / 2, 0);
        stage.addActor(infoView);
        // Added to the stage but kept hidden until something makes it visible.
        infoView.setVisible(false);
        // Created last; FailRunnable and SuccessRunnable take the game from this object.
        endPanel = new LevelContext(this);
    }
}
