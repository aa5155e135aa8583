/*
 * Base class for menu buttons that unlock through level progress. The constructor loads the named
 * layout, finds its "spine", "new" and "remind" actors, sets the first look through refreshState
 * and attaches an UnlockableClickListener. Subclasses override isUnlocked to decide the active
 * look. Callers can call refreshState again to redraw and set onUnlocked to run on clicks.
 */
package app.menu;

import app.ui.widgets.SpineActor;

import app.tutorial.GameData;

import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class UnlockableButton extends Group {
    public final String[] flags;
    public final int unlockLevel;
    public SpineActor spine;
    public Actor newBadge, remindBadge;

    public Runnable onUnlocked;

    public UnlockableButton(String flag, int unlockLevel, String name){
        this(name, new String[]{flag}, unlockLevel);
    }

    public boolean isUnlocked(){
        return false;
    }

    public UnlockableButton(String name, String[] flags, int unlockLevel) {
        this.flags = flags;
        this.unlockLevel = unlockLevel;

        UiLoader.load(this,name);
        this.spine = (SpineActor) findActor("spine");
        this.newBadge = findActor("new");
        this.remindBadge = findActor("remind");
        newBadge.setVisible(false);
        remindBadge.setVisible(false);

        refreshState();

        addListener(new UnlockableClickListener(this));
    }

    public final void refreshState(){
        int level = GameData.getInstance().getProgress().levelData.getPassLevel();
        int state;
        // Below unlockLevel - 1 the button plays "locked"; otherwise it plays "active" if
        // isUnlocked is true and "idle" if not. For example, with unlockLevel 10, pass level 8 is
        // locked and pass level 9 is not.
        if(level < unlockLevel-1) state = 0;
        else if(isUnlocked()) state = 2;
        else state = 1;

        if(state == 0){
            spine.playAnimation("locked", true);
        }else if(state == 1){
            spine.playAnimation("idle", true);
            boolean hasFlag = false;
            // The new badge shows if any flag is still true, and a flag never saved counts as
            // true.
            for (String flag : flags) {
                if (GameData.getInstance().getBoolean(flag, true)) {
                    hasFlag = true;
                    break;
                }
            }
            newBadge.setVisible(hasFlag);
            remindBadge.setVisible(false);
        }else if(state == 2){
            spine.playAnimation("active", true);
            newBadge.setVisible(false);
            remindBadge.setVisible(true);
        }
    }
}
