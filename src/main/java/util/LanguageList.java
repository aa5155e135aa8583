package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

import i18n.LanguageInfo;

/**
 * The languages offered in the settings. They are listed in i18n/languages.txt, one a line as
 * {@code code|name|flag region}; a language is offered when it is English (the default bundle)
 * or its bundle i18n/strings_&lt;code&gt;.properties exists.
 */
public final class LanguageList {

    public static final String LIST_FILE = "i18n/languages.txt";

    /** The shared list, created on first use by the language dialog. */
    public static LanguageList instance;

    public List<LanguageInfo> languages;

    public static List<LanguageInfo> readAll() {
        List<LanguageInfo> list = new ArrayList<LanguageInfo>();
        FileHandle file = Gdx.files.internal(LIST_FILE);
        for (String line : file.readString("UTF-8").split("\\r?\\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            String code = parts[0].trim();
            if (!"en".equals(code) && !Gdx.files.internal("i18n/strings_" + code + ".properties").exists()) {
                continue;
            }
            String name = parts.length > 1 ? parts[1].trim() : code;
            String image = parts.length > 2 ? parts[2].trim() : "language/" + code;
            list.add(new LanguageInfo(code, name, image));
        }
        return list;
    }
}
