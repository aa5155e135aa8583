package i18n;

/**
 * One language the player can choose: its code ("en", "fr" ...), its name in that language and
 * the image region of its flag.
 */
public class LanguageInfo {

    public final String code;
    public final String name;
    public final String imageName;

    public LanguageInfo(String code, String name, String imageName) {
        this.code = code;
        this.name = name;
        this.imageName = imageName;
    }

    @Override
    public String toString() {
        return "LanguageInfo[" + code + ", " + name + "]";
    }
}
