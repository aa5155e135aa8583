/*
 * Runs with its index as each reward actor lands. It reports the step to the listener. At index
 * count−1, the last one scheduled, it also removes the group and runs onFinished.
 */
package match.reward;

public final class FlyStepAction implements Runnable {
    public final RewardFlyGroup owner;
    public final int step;

    public FlyStepAction(RewardFlyGroup owner, int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public final void run() {
        RewardFlyGroup owner = this.owner;
        RewardFlyGroup.StepListener listener = owner.listener;
        int step = this.step;
        if (listener != null) {
            listener.onStep(step);
        }

        if (step == owner.count - 1) {
            owner.remove();
            Runnable onFinished = owner.onFinished;
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }
}
