/*
 * Applies a language choice from SelectLanguageDialog. It checks only the clicked item, saves the
 * language code on the user, clears the loaded localization bundles, sets a new locale and
 * switches to LoadingLocaleScreen.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;

import app.tutorial.GameData;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.util.SoundPlayer;
import app.user.GameUser;

import java.util.Iterator;
import java.util.Locale;

public final class LanguageItemClickListener extends ClickListener {
    public final SelectLanguageDialog.LanguageItem item;

    public LanguageItemClickListener(SelectLanguageDialog.LanguageItem item) {
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        SelectLanguageDialog.LanguageItem item = this.item;
        SelectLanguageDialog dialog = item.getDialog();
        // Every item, including the clicked one, is unchecked first; then only the clicked item is
        // checked.
        Iterator it = dialog.items.iterator();

        while(it.hasNext()) {
            SelectLanguageDialog.LanguageItem widthIt = (SelectLanguageDialog.LanguageItem)it.next();
            widthIt.selected = false;
            widthIt.updateCheckmark();
        }

        item.selected = true;
        item.updateCheckmark();
        GameUser user = GameData.getInstance().getUser();
        user.languageCode = item.language.code;
        GameData.getInstance().saveUser(user);
        // Clearing the bundles keeps no text loaded under the old locale.
        LorroLix.localization.bundles.clear();
        Locale locale = Locale.getDefault();
        // The default locale's country is kept with the chosen language. For example, choosing
        // "fr" on an en_US default gives fr_US.
        if (locale != null) {
            locale = new Locale(item.language.code, locale.getCountry());
        } else {
            locale = new Locale(item.language.code);
        }

        LorroLix.localization.locale = locale;
        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}
