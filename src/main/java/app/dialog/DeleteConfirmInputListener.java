/*
 * Receives the text typed in the step-two deletion prompt. On the render thread via postRunnable,
 * it shows a cleaned copy in the dialog's executorProvider label and unlocks confirmation when
 * that copy reads "delete".
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

public final class DeleteConfirmInputListener implements Input.TextInputListener {
    public final ConfirmDeleteAccountStep2Dialog dialog;

    public DeleteConfirmInputListener(ConfirmDeleteAccountStep2Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancelling changes nothing, so the dialog stays locked.
     */
    @Override
    public final void canceled() {
    }

    @Override
    public final void input(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                String value = text;
                DeleteConfirmInputListener listener = DeleteConfirmInputListener.this;
                if (value != null && value.length() != 0) {
                    // Keeps only letters, digits and '^' (carets after the first are literal in
                    // the class), then cuts the result to 15 characters. For example, "de-lete!"
                    // becomes "delete". Null or empty input becomes "".
                    value = value.replaceAll("[^a-z^A-Z^0-9]", "");
                    if (value.length() > 15) {
                        value = value.substring(0, 15);
                    }
                } else {
                    value = "";
                }

                ((Label)listener.dialog.view.executorProvider).setText(value);
                // Typing "delete" unlocks the confirm button.
                if ("delete".equalsIgnoreCase(value)) {
                    // Matching ignores case, so "DELETE" also works. Later input never re-locks
                    // the dialog.
                    listener.dialog.deleteConfirmed = true;
                    ((LabelButton)listener.dialog.view.mapperProvider).disabled = false;
                }

            }
        });
    }
}
