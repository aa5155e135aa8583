package app.dialog;

import app.game.level.GameLevelController;
import app.hud.SavingCoinItem;
import app.hud.StarItem;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.match3.core.entity.LevelStats;
import match.reward.CoinFlyEffect;
import match.reward.RewardFlyGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;

/**
 * The level-won dialog. It shows the level, the score and the stars won (each star with its light
 * burst), plays the success animation of the level's pass condition, and hands out what the level
 * earned (set in the level stats when the level ended): the new stars go to the star counter, the
 * coins count up and fly into the coin counter. With a rewarded ad available, the ad doubles the
 * coins. "Continue" leaves for the level map with the next level open; a saving-coin reward is put
 * into the saving-coin box first (SavingCoinSuccessDialog).
 */
public final class SuccessDialog extends SectionedDialog {

    /** The actors of ui/dialog/success_dialog.xml. */
    public static final class Views {
        public Group panelGroup;
        public Group effectGroup;
        public Label levelLabel;
        public Label scoreLabel;
        public Label coinLabel;
        public Image star1;
        public Image star2;
        public Image star3;
        public SpineActor upgradeActor;
        public Group bonusGroup;
        public Label bonusLabel;
        public LabelButton bonusButton;
        public LabelButton continueButton;

        public void bind(Group root) {
            panelGroup = root.findActor("panelGroup");
            effectGroup = root.findActor("effectGroup");
            levelLabel = root.findActor("levelLabel");
            scoreLabel = root.findActor("scoreLabel");
            coinLabel = root.findActor("coinLabel");
            star1 = root.findActor("star1");
            star2 = root.findActor("star2");
            star3 = root.findActor("star3");
            upgradeActor = root.findActor("upgradeActor");
            bonusGroup = root.findActor("bonusGroup");
            bonusLabel = root.findActor("bonusLabel");
            bonusButton = root.findActor("bonus");
            continueButton = root.findActor("continue");
        }
    }

    /** The coin reward label, counting up one coin per AddCoinsTask. */
    public static final class CoinCounter {
        public Label label;
        public int count;

        public void addCoins(int coins) {
            count += coins;
            label.setText("+" + count);
        }
    }

    public final GameLevelController levelState;
    public final Views view = new Views();
    public final CoinCounter coinCounter = new CoinCounter();
    public int starCount;
    public int coinReward;

    public SuccessDialog(GameLevelController levelState) {
        super(true);
        this.levelState = levelState;
    }

    /** Pops the star image in: from twice its size and transparent to its place. */
    public static void showStar(SuccessDialog dialog, Image star) {
        star.setVisible(true);
        star.setOrigin(Align.center);
        star.setScale(2f);
        star.getColor().a = 0f;
        star.addAction(Actions.parallel(
                Actions.scaleTo(1f, 1f, 0.3f, Interpolation.pow2In),
                Actions.alpha(1f, 0.2f)));
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/success_dialog.xml");
        view.bind(this);
    }

    @Override
    public void initUI() {
        LevelStats stats = levelState.state.levelStats;
        starCount = stats.stars;
        coinReward = stats.coinReward;

        view.levelLabel.setText(LorroLix.localization.format("vstring/game_level", levelState.state.levelNumber));
        view.scoreLabel.setText("" + stats.score);
        coinCounter.label = view.coinLabel;
        coinCounter.addCoins(0);
        view.star1.setVisible(false);
        view.star2.setVisible(false);
        view.star3.setVisible(false);
        view.bonusGroup.setVisible(false);
        view.bonusLabel.setVisible(false);
        view.bonusButton.setVisible(false);
        view.continueButton.setVisible(false);

        // Counters above the dialog: coins, stars and the saving-coin box.
        addInfoSection();
        setRewardSection(new StarItem());
        getContentItems().add(getRewardSection());
        setFooterSection(new SavingCoinItem(false));
        getContentItems().add(getFooterSection());
        layoutContent();
        fadeIn();

        Runnable afterStars = new Runnable() {
            @Override
            public void run() {
                grantRewards();
            }
        };
        addAction(Actions.sequence(
                Actions.run(new ShowSuccessAnimationTask(this)),
                Actions.delay(0.5f),
                Actions.run(new GetStar1EffectTask(this, view.star1)),
                Actions.delay(0.3f),
                Actions.run(new GetStar2EffectTask(this, view.star2)),
                Actions.delay(0.3f),
                Actions.run(new GetStar3EffectTask(this, view.star3)),
                Actions.delay(0.4f),
                Actions.run(afterStars)));
    }

    /** New stars, the upgrade of the star badge, the coins, then the ad offer or "Continue". */
    public void grantRewards() {
        LevelStats stats = levelState.state.levelStats;
        if (stats.starReward > 0) {
            getRewardSection().addAmount(stats.starReward);
            int before = starCount - stats.starReward;
            if (before >= 1) {
                view.upgradeActor.setSkin("" + before);
                view.upgradeActor.playAnimation("upgrade", false)
                        .setListener(new UpgradeEventListener(this, "" + starCount));
            } else {
                view.upgradeActor.setSkin("" + starCount);
            }
        } else {
            view.upgradeActor.setSkin("" + Math.max(1, starCount));
        }

        if (coinReward > 0) {
            // The label counts up while the coins fly into the coin counter.
            float step = Math.min(0.05f, 1f / coinReward);
            for (int i = 0; i < coinReward; i++) {
                addAction(Actions.delay(step * (i + 1), Actions.run(new AddCoinsTask(this))));
            }
            flyCoins(coinReward);
            addAction(Actions.delay(1f, Actions.run(new VipStateUpdater(this))));
        } else {
            view.continueButton.setVisible(true);
        }
    }

    /** Coins fly from the reward label into the coin counter, each chunk added as it lands. */
    public void flyCoins(int coins) {
        final ArrayList<Integer> chunks = kotlin.jvm.internal.f_2.L(coins);
        Vector2 from = view.coinLabel.localToStageCoordinates(
                new Vector2(view.coinLabel.getWidth() / 2f, view.coinLabel.getHeight() / 2f));
        CoinFlyEffect effect = new CoinFlyEffect(chunks.size());
        effect.stepDelay = 0.1f;
        effect.flyDuration = 0.3f;
        effect.startPosition = from;
        effect.endPosition = getInfoSection().getIconCenter();
        effect.listener = new RewardFlyGroup.StepListener() {
            @Override
            public void onStep(int index) {
                SoundPlayer.play("common/sound.coin");
                getInfoSection().addAmount(chunks.get(index));
            }
        };
        effect.flyRewards(getStage());
    }

    @Override
    public void bindListeners() {
        view.continueButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                view.continueButton.setTouchable(Touchable.disabled);
                final Runnable next = new ClosePanelThenRunTask(SuccessDialog.this, new SuccessNextTask(SuccessDialog.this));
                final int saving = levelState.state.levelStats.savingCoinReward;
                if (saving > 0) {
                    SavingCoinSuccessDialog box = new SavingCoinSuccessDialog(saving);
                    box.show(getStage());
                    box.setFinishCallback(next);
                } else {
                    next.run();
                }
            }
        });
        view.bonusButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                if (!kotlin.jvm.internal.f_2.n()) {
                    return;
                }
                view.bonusButton.setTouchable(Touchable.disabled);
                kotlin.jvm.internal.f_2.h0(new LorroLixCallback() {
                    @Override
                    public void callback(final LorroLixCallback.CallbackData data) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                view.bonusGroup.setVisible(false);
                                view.bonusLabel.setVisible(false);
                                view.bonusButton.setVisible(false);
                                view.continueButton.setVisible(true);
                                if (data.result) {
                                    // The ad doubles the level's coins.
                                    for (int i = 0; i < coinReward; i++) {
                                        addAction(Actions.delay(0.02f * (i + 1), Actions.run(new AddCoinsTask(SuccessDialog.this))));
                                    }
                                    flyCoins(coinReward);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** The dialog has no close button: only "Continue" leaves it. */
    @Override
    public void bindCloseButton() {
    }
}
