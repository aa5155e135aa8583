/*
 * Runnable that calls grant on one reward actor; RewardFlyAnimation runs it as the last step of
 * that actor's fly-in.
 */
package app.dialog;

import app.reward.RewardActor;

/** 发放奖励：飞行动画完成后触发奖励发放 */
public final class RewardGrantTask implements Runnable {

    public final RewardActor reward;

    public RewardGrantTask(RewardActor actor) {
        reward = actor;
    }

    @Override
    public final void run() {
        reward.grant();
    }
}
