/*
 * Modal dialog listing the available languages as checkable items. loadLanguages copies the shared
 * LanguageList and takes the current code from the user, falling back to the localization locale's
 * language. initUI then builds one LanguageItem per language in a two-column grid, adds it to
 * view.b and records it in items. Each item's click listener reaches items through its dialog to
 * move the checkmark.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;
import app.util.UiLoader;
import util.ActorFactory;
import util.LanguageList;
import app.tutorial.GameData;
import app.ui.RewardWidgets;
import i18n.LanguageInfo;

import java.util.ArrayList;

public final class SelectLanguageDialog extends ActionDialog {
    /**
     * languages and items stay null until loadLanguages runs, and initUI uses both, so
     * loadLanguages must come first.
     */
    public ArrayList languages;
    public ArrayList items;
    public String selectedLanguage;
    public final androidx.appcompat.widget.q_2 view = new androidx.appcompat.widget.q_2(3);

    public SelectLanguageDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/select_language_dialog.xml");
        this.view.h(this);
    }

    @Override
    public final void loadLanguages() {
        LanguageList languageList;
        // The shared language list is created on first use.
        synchronized (LanguageList.class) {
            if (LanguageList.instance == null) {
                (LanguageList.instance = new LanguageList()).languages = LanguageList.readAll();
            }
            languageList = LanguageList.instance;
        }
        // A copy, so this dialog does not hold the singleton's own list object.
        this.languages = new ArrayList(languageList.languages);
        this.items = new ArrayList();
        this.selectedLanguage = GameData.getInstance().getUser().languageCode;
        // The labeled block exits early when the stored code has non-blank text. Otherwise the
        // locale's language is used; for example, a stored "  " falls back to "en" under an
        // English locale.
        hasLanguage: {
            String code = this.selectedLanguage;
            if (code != null) {
                String trimmed = code.trim();
                if (!"".equals(trimmed)) {
                    break hasLanguage;
                }
            }

            this.selectedLanguage = LorroLix.localization.getLocale().getLanguage();
        }
    }

    @Override
    public final void initUI() {
        for(int i = 0; i < this.languages.size(); ++i) {
            LanguageInfo languageInfo = (LanguageInfo)this.languages.get(i);
            // This is an exact, case-sensitive match, so if no code matches, no item starts
            // checked.
            boolean isSelected = languageInfo.code.equals(this.selectedLanguage);
            LanguageItem languageItem = new LanguageItem(languageInfo, isSelected);
            // Even indexes sit at x 30 and odd ones at x 290, with rows 70 apart going down from y
            // 470. For example, index 5 sits at (290, 330).
            languageItem.setPosition((i % 2) * 260.0F + 30.0F, 470.0F - (float)(i / 2) * 70.0F);
            ((Group)this.view.b).addActor(languageItem);
            this.items.add(languageItem);
        }
    }

    public final class LanguageItem extends Group {
        public final RewardWidgets view = new RewardWidgets(0);
        public boolean selected;
        public final LanguageInfo language;

        public LanguageItem(LanguageInfo language, boolean selected) {
            this.language = language;
            this.selected = selected;
            UiLoader.load(this, "languageItem");
            view.bindViews(this);
            this.view.icon.setDrawable(ActorFactory.getDrawable(language.imageName));
            this.view.label.setText(language.name);
            // Called once here so the initial checked state shows before any click.
            this.updateCheckmark();
            this.addListener(new LanguageItemClickListener(this));
        }

        SelectLanguageDialog getDialog() {
            return SelectLanguageDialog.this;
        }

        /**
         * Shows the checkmark exactly when selected is true. Callers set selected first, then call
         * this.
         */
        public final void updateCheckmark() {
            if (this.selected) {
                this.view.checkmark.setVisible(true);
            } else {
                this.view.checkmark.setVisible(false);
            }

        }
    }
}
