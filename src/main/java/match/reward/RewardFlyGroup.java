/*
 * Animates a number of reward actors from startPosition to endPosition one after another.
 * flyRewards first adds this group to the stage root and creates count hidden, zero-scale actors
 * in its parent. It then gives each a delayed sequence that shows it, pops it to full size, flies
 * it to the end point and runs FlyStepAction. startPosition, endPosition, stepDelay, flyDuration,
 * listener and onFinished are read at that time, so set them beforehand.
 */
package match.reward;

import util.ActorFactory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import java.util.ArrayList;

public abstract class RewardFlyGroup extends Actor {
    public final float startDelay;
    public final int count;
    public Vector2 endPosition;
    public Vector2 startPosition;
    public float stepDelay = 0.2F;
    public float flyDuration = 0.6F;
    public StepListener listener;
    public Runnable onFinished;

    public RewardFlyGroup(int count) {
        this.startDelay = 0.3F;
        this.count = count;
    }

    public abstract Actor createActor();

    /**
     * With a null stage nothing happens; with count 0 no actor is made, so no step fires and
     * onFinished never runs.
     */
    public final void flyRewards(Stage stage) {
        if (stage != null) {
            Group root = stage.getRoot();
            if (root != null) {
                root.addActor(this);
            }

            ArrayList<Actor> actors = new ArrayList<>();
            int i = 0;

            while (true) {
                int count = this.count;
                if (i >= count) {
                    i = 0;

                    while (true) {
                        count = this.count;
                        if (i >= count) {
                            return;
                        }

                        // The last created actor flies first
                        Actor actor = (Actor) actors.get(count - 1 - i);
                        // With count 3 and the defaults, the delays are 0.3, 0.5 and 0.7 s for i =
                        // 0, 1, 2, applied to the actors created third, second and first.
                        float delay = this.startDelay + i * this.stepDelay;
                        Action[] actions = new Action[6];
                        actions[0] = Actions.delay(delay);
                        actions[1] = Actions.visible(true);
                        float pivotOffset = 0.05F;
                        // A 0.05 s pop from scale 0 to 1; the zero moveBy only takes up time.
                        ParallelAction scaleParallel = Actions.parallel(
                                Actions.moveBy(0.0F, 0.0F, pivotOffset),
                                Actions.scaleTo(1.0F, 1.0F, pivotOffset)
                        );
                        actions[2] = scaleParallel;
                        // Alignment 1 centres the actor on endPosition.
                        actions[3] = Actions.moveToAligned(this.endPosition.x, this.endPosition.y, 1, this.flyDuration);
                        actions[4] = Actions.run(new FlyStepAction(this, i));
                        actions[5] = Actions.removeActor();
                        actor.addAction(Actions.sequence(actions));
                        i += 1;
                    }
                }

                Actor actor = this.createActor();
                ActorFactory.prepareActor(actor);
                Vector2 start = this.startPosition;
                actor.setPosition(start.x, start.y, 1);
                actor.setScale(0.0F);
                actor.setVisible(false);
                // Actors go into the parent, beside this group, so the group must already be
                // attached.
                this.getParent().addActor(actor);
                actors.add(actor);
                i++;
            }
        }
    }

    public interface StepListener {
        void onStep(int step);
    }
}
