/*
 * Ends a move as the step-1000 handler. It clears the bonus count and turns input back on. When
 * enough steps have built up for the current multiplier, it plays a cheer effect and shows one of
 * three random praise tips. The step counter is then zeroed and the chain goes on in every case,
 * passing the shared map to the next queued action.
 */
package app.match.action;

import aim.BoardGroup;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import config.GameConfig;
import app.game.level.LevelState2;
import util.ActorFactory;
import util.EffectPlayer;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;

public final class CheerTipStep extends BaseStepHandler {
    public CheerTipStep(BoardGroup game) {
        super(game);
        this.step = 1000;
    }

    @Override
    public final void handle(Map<String, Object> whole, ActionChain chain) {
        final LevelState2 game1 = this.board;
        game1.bonusCount = 0;
        game1.inputEnabled = true;
        int steps = game1.stepCount;
        int multiplier = game1.multiplier;
        // A multiplier of 0 or below counts as 1, so the threshold is never below 200 steps.
        if (multiplier < 1) {
            multiplier = 1;
        }
        // With multiplier 2 the tip needs at least 400 steps; with multiplier 1 it needs 200.
        if (steps >= 200 * multiplier && steps >= 100) {
            SoundPlayer.play("game/sound.cheer");
            EffectPlayer.play("game/cheer", 1.0f, null, "explode", ((BoardGroup) this.game).getWidth() / 2.0f, ((BoardGroup) this.game).getHeight() / 2.0f, ((BoardGroup) this.game), null);
            // MathUtils.random(int, int) includes both ends, so 0, 1 and 2 are equally likely; 0
            // keeps the good tip created just below.
            final int choice = MathUtils.random(0, 2);
            Actor actor = ActorFactory.create("game/tipGood");
            String soundPath = "game/sound.tip.good";
            if (choice == 1) {
                actor = ActorFactory.create("game/tipCool");
                soundPath = "game/sound.tip.cool";
            } else if (choice == 2) {
                actor = ActorFactory.create("game/tipExcellent");
                soundPath = "game/sound.tip.excellent";
            }
            SoundPlayer.play(soundPath);
            final Stage stage = ((BoardGroup) this.game).getStage();
            // With no stage the sounds still play, but the tip actor is never added.
            if (stage != null) {
                // Centres the tip horizontally and raises it 100 units above the stage centre,
                // since stage y grows upward.
                actor.setPosition(stage.getWidth() / 2.0f - actor.getWidth() / 2.0f, stage.getHeight() / 2.0f - actor.getHeight() / 2.0f + 100.0f);
                actor.setOrigin(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);
                actor.setTouchable(Touchable.disabled);
                stage.addActor(actor);
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("r.runnable", null);
                GameConfig.runAction(actor, "action_screen_game/GameTipShow", hashMap);
            }
        }
        game1.stepCount = 0;
        ((ActionQueue) chain).execute(whole);
    }
}
