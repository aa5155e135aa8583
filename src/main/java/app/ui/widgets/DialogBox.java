/*
 * Spine dialog that applies a starting skin if one is given, plays its show animation once from
 * the setup pose, then runs the optional action and removes itself from its parent.
 */
package app.ui.widgets;

import util.FloatParser;

/**
 * 对话框
 * action：完全关闭后执行的动作
 */
public final class DialogBox extends SpineActor {
    public DialogBox(String jsonFile, float scale, String initialSkin, String showAnimation, Runnable action) {
        super(jsonFile, scale);
        if (FloatParser.isValid(initialSkin)) {
            setSkin(initialSkin);
        }
        queueAnimation(showAnimation, () -> {
            if(action!=null){
                action.run();
            }
            remove();
        });
    }
}
