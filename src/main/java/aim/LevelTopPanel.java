/*
 * Builds the in-level top bar from the topView layout and keeps it in step with score, stars and
 * the pass-condition target. The constructor reads the level state, loads the layout, then looks
 * up the named child actors. addScore writes the new total into the shared LevelStats, label and
 * progress bar, then asks updateStars to animate a newly reached star. updateTargetProgress shows
 * the count/target text, or the ok marker once the target is reached.
 */
package aim;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelStats;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import config.GameConfig;
import app.anim.AnimationSet;
import app.anim.ParticleActor;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import app.ui.widgets.TexturedProgressBar;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.util.UiLoader;

public class LevelTopPanel extends Group {
	public final LevelStats scoreState;
	/**
	 * Score thresholds for stars one to three, at indexes 0..2; the third threshold also sets the
	 * progress bar's maximum.
	 */
	public final int[] starScores;
	public final LevelState2 levelState;
	public final LevelDataDefinition levelData;
	public final PassCondition passCondition;
	public final TargetPair targetPair;

	public Actor settingActor;
	public Actor star1Actor;
	public Actor star2Actor;
	public Actor star3Actor;
	public Label scoreLabel;
	public Label countLabel;
	public Label levelLabel;
	public TexturedProgressBar scoreProgress;
	public Actor okActor;
	public Image targetImage;

	/**
	 * Each flag is set as soon as its star's animation starts, so later score updates never replay
	 * it.
	 */
	public boolean star1Collected;
	public boolean star2Collected;
	public boolean star3Collected;
	Vector2 tmp = new Vector2();
	public Runnable onComplete;
	
	/**
	 * Adds a littleLight particle actor centred on (x, y) to the given parent group.
	 */
	public static void spawnLittleLight(LevelTopPanel self,float x,float y,Group parent){
		Actor littleLight = new ParticleActor(new AnimationSet.AnimationKey("littleLight"));
		littleLight.setPosition(x,y,Align.center);
		parent.addActor(littleLight);
	}
	
	public LevelTopPanel(GameLevelController context) {
		levelState = context.state;
		levelData = levelState.levelData;
		scoreState = levelState.levelStats;
		starScores = levelData.getStarScores();
		passCondition = levelData.getPassCondition();
		targetPair = levelData.getPassCondition().getTargetPair();
		// Order matters: bindUI loads the layout, initUI looks up its children, and
		// updateTargetProgress needs the countLabel and okActor that initUI found.
		bindUI();
		initUI();
		updateTargetProgress();

		settingActor.addListener(new ConfirmClickListener(this));
		addListener(new NoLongPressListener(this));
	}

	/**
	 * The thresholds are checked as an else-if chain, so one call animates at most one star. With
	 * thresholds 100, 200 and 300, a jump from 0 to 250 starts only star one; star two starts on
	 * the next call whose total is still at least 200.
	 */
	public void updateStars(int tmpscore) {
		if (tmpscore >= starScores[0] && !star1Collected) {
			//star1 Collected
			Actor littleStarOn = GameConfig.getActor("littleStarOn");
			littleStarOn.setOrigin(littleStarOn.getWidth()/2, littleStarOn.getHeight()/2);
			// The star starts 600 units below its slot and grows to 3x, then settles. It then
			// spins twice (720 degrees) while flying to the slot centre with exp5 easing.
			littleStarOn.setPosition(star1Actor.getX(), star1Actor.getY() - 600);
			star1Actor.getParent().addActor(littleStarOn);
			star1Collected = true;
			littleStarOn.addAction(Actions.sequence(
				Actions.scaleTo(3f, 3f, 0.3f, Interpolation.swingOut),
				Actions.delay(0.2f),
				Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingIn),
				Actions.parallel(
					Actions.rotateBy(720, 1f),
					Actions.moveToAligned(star1Actor.getX(Align.center), star1Actor.getY(Align.center), Align.center, 1f, Interpolation.exp5),
					Actions.scaleTo(2f, 2f, 1f, Interpolation.swingOut)
				),
				Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// When the flight ends, the star's own sound plays and a particle bursts
						// at the slot centre.
						SoundPlayer.play("game/sound.get.star1");
						spawnLittleLight(LevelTopPanel.this, star1Actor.getX(Align.center), star1Actor.getY(Align.center), star1Actor.getParent());
					}
				})
			));
		} else if (tmpscore >= starScores[1] && !star2Collected) {
			//star2 Collected
			Actor littleStarOn = GameConfig.getActor("littleStarOn");
			littleStarOn.setOrigin(littleStarOn.getWidth()/2, littleStarOn.getHeight()/2);
			littleStarOn.setPosition(star2Actor.getX(), star2Actor.getY() - 600);
			star2Actor.getParent().addActor(littleStarOn);
			star2Collected = true;
			// The final rest scale grows with each star: 1.2, 1.4 and 1.6 for stars one, two and
			// three.
			littleStarOn.addAction(Actions.sequence(
				Actions.scaleTo(3f, 3f, 0.3f, Interpolation.swingOut),
				Actions.delay(0.2f),
				Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingIn),
				Actions.parallel(
					Actions.rotateBy(720, 1f),
					Actions.moveToAligned(star2Actor.getX(Align.center), star2Actor.getY(Align.center), Align.center, 1f, Interpolation.exp5),
					Actions.scaleTo(2f, 2f, 1f, Interpolation.swingOut)
				),
				Actions.scaleTo(1.4f, 1.4f, 0.2f, Interpolation.swingIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.play("game/sound.get.star2");
						spawnLittleLight(LevelTopPanel.this, star2Actor.getX(Align.center), star2Actor.getY(Align.center), star2Actor.getParent());
					}
				})
			));
		} else if (tmpscore >= starScores[2] && !star3Collected) {
			//star3 Collected
			Actor littleStarOn = GameConfig.getActor("littleStarOn");
			littleStarOn.setOrigin(littleStarOn.getWidth()/2, littleStarOn.getHeight()/2);
			littleStarOn.setPosition(star3Actor.getX(), star3Actor.getY() - 600);
			star3Actor.getParent().addActor(littleStarOn);
			star3Collected = true;
			// Star three also settles at 1.2 rather than 1 before its flight.
			littleStarOn.addAction(Actions.sequence(
				Actions.scaleTo(3f, 3f, 0.3f, Interpolation.swingOut),
				Actions.delay(0.2f),
				Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.swingIn),
				Actions.parallel(
					Actions.rotateBy(720, 1f),
					Actions.moveToAligned(star3Actor.getX(Align.center), star3Actor.getY(Align.center), Align.center, 1f, Interpolation.exp5),
					Actions.scaleTo(2f, 2f, 1f, Interpolation.swingOut)
				),
				Actions.scaleTo(1.6f, 1.6f, 0.2f, Interpolation.swingIn),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.play("game/sound.get.star3");
						spawnLittleLight(LevelTopPanel.this, star3Actor.getX(Align.center), star3Actor.getY(Align.center), star3Actor.getParent());
					}
				})
			));
		}
	}

	/**
	 * Runs under the panel's monitor, so two addScore calls cannot interleave their read-add-write
	 * of scoreState.score.
	 */
	public final synchronized void addScore(int addscore) {
		int tmpscore = scoreState.score;
		tmpscore += addscore;
		scoreState.score = tmpscore;
		scoreLabel.setText("" + tmpscore);
		// The progress value is the raw score, measured against the third star threshold set as
		// the bar's maximum in initUI.
		scoreProgress.value = tmpscore;
		updateStars(tmpscore);
	}

	public void updateTargetProgress() {
		// Once the target is met, count is capped at target, so 12 against 10 becomes 10. The
		// label text still updates to 10/10, but the label is hidden and okActor is shown.
		if (targetPair.count >= targetPair.target) {
			targetPair.count = targetPair.target;
			countLabel.setVisible(false);
			okActor.setVisible(true);
		}

		countLabel.setText(targetPair.count + "/" + targetPair.target);
	}

	public void initUI() {
		settingActor = findActor("setting");
		star1Actor = findActor("star1");
		star2Actor = findActor("star2");
		star3Actor = findActor("star3");
		// Lookups by name depend on the topView layout; each cast requires the named actor to have
		// that type.
		scoreLabel = (Label) findActor("scoreNum");
		countLabel = (Label) findActor("countLabel");
		levelLabel = (Label) findActor("levelLabel");
		okActor = findActor("ok");
		targetImage = (Image) findActor("targetImg");
		Group scoreProgressGroup = (Group) findActor("scoreProgressGroup");
		TextureAtlas.AtlasRegion bgTR = ActorFactory.findRegion("game/scoreProgressBg");
		TextureAtlas.AtlasRegion valueTR = ActorFactory.findRegion("game/scoreProgress");
		// The bar's maximum is the third star score, and the bar is sized to and centred within
		// scoreProgressGroup.
		scoreProgress = new TexturedProgressBar(levelData.getStarScores()[2], bgTR, valueTR);
		scoreProgress.setSize(scoreProgressGroup.getWidth(), scoreProgressGroup.getHeight());
		scoreProgress.setPosition(scoreProgressGroup.getWidth() / 2f - scoreProgress.getWidth() / 2f,
				scoreProgressGroup.getHeight() / 2f - scoreProgress.getHeight() / 2f);
		scoreProgressGroup.addActor(scoreProgress);
		scoreLabel.setText("0");
		levelLabel.setText("~" + levelState.levelNumber + "~");
		String ImgPath = null;
		PassConditionType passType = passCondition.getPassConditionType();
		// Each of the five pass-condition types listed maps to its own element/imgTopN drawable
		// for the target image.
		switch (passType) {
		case allBubbles:
			ImgPath = "element/imgTop1";
			break;
		case saveBabies:
			ImgPath = "element/imgTop2";
			break;
		case findPath:
			ImgPath = "element/imgTop3";
			break;
		case wheel:
			ImgPath = "element/imgTop4";
			break;
		case beatBoss:
			ImgPath = "element/imgTop5";
			break;
		}
		targetImage.setDrawable(ActorFactory.getDrawable(ImgPath));

		// Daily challenge and Fb levels hide the level label unless GameConfig.showTargetLabel is
		// set.
		if (levelData.isDailyChallenge() || levelData.isFb()) {
			if (!GameConfig.showTargetLabel) {
				levelLabel.setVisible(false);
			}
		}
	}

	/**
	 * Loads the topView layout into this group; it must run before initUI, which searches that
	 * layout's children.
	 */
	public void bindUI() {
		UiLoader.load(this, "topView");
	}
	
}
