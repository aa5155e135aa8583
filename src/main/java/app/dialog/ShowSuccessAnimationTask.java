/*
 * Adds a level-success Spine animation to the dialog's panel group and centers it, choosing the
 * animation by the level's pass condition.
 */
package app.dialog;

import cn.lorrolix.match3.core.enums.PassConditionType;

import app.ui.widgets.SpineActor;
import util.ActorFactory;

public final
class ShowSuccessAnimationTask implements Runnable {

    public final SuccessDialog dialog;

    public ShowSuccessAnimationTask(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PassConditionType passCondition = dialog.levelState.state.levelData.getPassCondition().getPassConditionType();
        String spineName;
        // saveBabies and findPath use successSaveBabies, wheel and beatBoss use successBeatBoss,
        // and every other condition uses successClearBubbles.
        if (PassConditionType.saveBabies != passCondition && PassConditionType.findPath != passCondition) {
            if (PassConditionType.wheel != passCondition && PassConditionType.beatBoss != passCondition) {
                spineName = "common/successClearBubbles";
            } else {
                spineName = "common/successBeatBoss";
            }
        } else {
            spineName = "common/successSaveBabies";
        }
        final SpineActor spineActor = new SpineActor(spineName, 1.3f);
        // fly is started once and happy is then set to loop; the SpineCompleteListener is attached
        // to the fly entry.
        com.esotericsoftware.spine.AnimationState.TrackEntry entry = spineActor.playAnimation("fly", false);
        spineActor.setAnimation("happy", true);
        entry.setListener(new SpineCompleteListener());
        dialog.view.panelGroup.addActor(spineActor);
        ActorFactory.center(spineActor);
    }
}
