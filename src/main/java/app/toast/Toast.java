package app.toast;

import com.badlogic.gdx.scenes.scene2d.Stage;

import match.reward.ToastGroup;

/**
 * A short message shown in the middle of the stage for a moment (layout "toast"). Create it
 * with {@link #make(String)} (or its other names) and show it on a stage; a null stage shows
 * nothing.
 */
public final class Toast {

    public final ToastGroup group;

    private Toast(String message) {
        group = new ToastGroup();
        group.setMessage(message);
    }

    public static Toast make(String message) {
        return new Toast(message);
    }

    public static Toast makeText(String message) {
        return make(message);
    }

    public static Toast text(String message) {
        return make(message);
    }

    public static Toast create(String message) {
        return make(message);
    }

    public void show(Stage stage) {
        group.show(stage);
    }

    public void display(Stage stage) {
        show(stage);
    }

    public void showAt(Stage stage) {
        show(stage);
    }

    /** Shows the message with the warning icon. */
    public void showWarning(Stage stage) {
        group.showWarning(stage);
    }
}
