/*
 * This step shows the boss's reaction to taps. While the boss is not defeated, cur is the number
 * of taps since the last reset. A cur of 1 or 2 plays a laugh and a new idle loop, and the chain
 * moves on at once. A cur of 3 makes the boss release the level's bad bubbles if the level has
 * any. In that case the chain waits for a callback, which stores step in bonusCount, resets the
 * count and then proceeds. Every other case proceeds without waiting.
 */
package app.match.action;

import app.util.SoundPlayer;
import boss.BeatBossPassView;
import boss.BossLevel;
import app.boss.BossState;
import app.chain.ActionChain;
import app.chain.ActionQueue;
import aim.BoardGroup;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import java.util.Map;

/**
 * Boss泡沫
 */
public final class BossBadBubbleStepHandler extends BaseStepHandler {

    public final BeatBossPassView bossStage;
    public final BossState bossState;

    public BossBadBubbleStepHandler(BoardGroup game) {
        super(game);
        step = 340;
        // Both casts assume game is a BeatBossPassView whose simulation is a BossLevel; otherwise
        // the constructor throws ClassCastException.
        bossStage = (BeatBossPassView) game;
        BossLevel boss = (BossLevel) game.simulation;
        bossState = bossStage.bossState;
    }

    @Override
    public final void handle(Map<String, Object> map, ActionChain chain) {
        // Boss表现区
        if (!bossState.defeated) {
            int i = levelState_.tapCount;
            // For example, tapCount 7 and pendingCount 5 give cur 2, which takes the second-laugh
            // branch.
            int cur = i - levelState_.pendingCount;
            if (cur == 1) {
                // 播放音效，播放Boss表情
                SoundPlayer.play("game/sound.boss.laugh");
                bossState.actor.playAnimation("badSmile", false);
                bossState.actor.setAnimation("idle2", true);
                // 无需等待
                ((ActionQueue) chain).proceed(map);
            } else if (cur == 2) {
                // 播放音效，播放Boss表情
                SoundPlayer.play("game/sound.boss.laugh");
                bossState.actor.playAnimation("badSmile2", false);
                bossState.actor.setAnimation("idle3", true);
                // 无需等待
                ((ActionQueue) chain).proceed(map);
            } else if (cur == 3) {
                // 关卡配置了坏泡泡时由Boss放出
                final LevelDataDefinition data = levelState_.levelData;
                // When no bad-bubble context is set, pendingCount is not reset here, so later taps
                // give cur values above 3 and go to the final else branch.
                if (data.getBadBubbleContext() != null) {
                    SoundPlayer.play("game/sound.boss.dobad");
                    bossState.actor.playAnimation("doBad", false);
                    bossState.actor.setAnimation("idle", true);
                    Runnable ar = new Runnable() {

                        @Override
                        public void run() {
                            // 记录步骤并重置计数
                            levelState_.bonusCount = step;
                            // Setting pendingCount equal to tapCount makes cur 0 on the next pass,
                            // so the 1-2-3 cycle starts over.
                            levelState_.pendingCount = levelState_.tapCount;
                            // 推进状态机
                            ((ActionQueue) chain).proceed(map);
                        }
                    };
                    int badCount = data.getBadBubbleCount();
                    // This branch advances the chain only through ar, so the chain waits until
                    // that runnable is run.
                    BoosterPlacer bbc = new BoosterPlacer(this, ar);
                    bossStage.showBadBubbles(badCount, bbc);
                } else {
                    // 无需等待
                    ((ActionQueue) chain).proceed(map);
                }
            } else {
                // 无需等待
                ((ActionQueue) chain).proceed(map);
            }
        } else {
            // 无需等待
            ((ActionQueue) chain).proceed(map);
        }
    }
}
