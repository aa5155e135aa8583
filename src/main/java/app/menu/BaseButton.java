/*
 * Base menu button that loads a named layout, keeps its "spine" actor for click animations,
 * attaches a ButtonClickListener and then calls the onInit hook.
 */
package app.menu;

import app.ui.widgets.SpineActor;

import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;

public class BaseButton extends Group {

    public SpineActor spine;
    public Runnable onClick;

    public BaseButton(String name){
        UiLoader.load(this,name);
        this.spine = (SpineActor) findActor("spine");

        addListener(new ButtonClickListener(this));

        // onInit runs after spine is assigned, so overrides can already use it.
        onInit();
    }

    public void onInit(){}
}
