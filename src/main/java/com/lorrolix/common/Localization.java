package com.lorrolix.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The game's texts. Keys are written as "vstring/&lt;key&gt;" (the prefix is optional). Texts come
 * from i18n/strings.properties (English, the default), overlaid by
 * i18n/strings_&lt;language&gt;.properties and i18n/strings_&lt;language&gt;_&lt;COUNTRY&gt;.properties of
 * {@link #locale}. A key without a text gives the key itself. Loaded bundles are kept in
 * {@link #bundles} by locale; clearing it and setting {@link #locale} switches the language.
 */
public class Localization {

    public static final String PREFIX = "vstring/";
    public static final String BUNDLE_BASE = "i18n/strings";

    public Locale locale;
    public final Map<Locale, Properties> bundles = new HashMap<Locale, Properties>();

    public Localization() {
        this(Locale.getDefault());
    }

    public Localization(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getString(String key) {
        if (key == null) {
            return null;
        }
        String k = key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
        String text = bundle().getProperty(k);
        return text != null ? text : key;
    }

    public String get(String key) {
        return getString(key);
    }

    /** Same as {@link #getString(String)}. */
    public String c(String key) {
        return getString(key);
    }

    /**
     * The text of key with its placeholders filled: {0}, {1} ... by argument position, or, in a
     * text without them, printf-style %d / %s.
     */
    public String format(String key, Object... args) {
        String pattern = getString(key);
        if (pattern == null) {
            return null;
        }
        if (pattern.indexOf('{') >= 0) {
            String text = pattern;
            for (int i = 0; i < args.length; i++) {
                text = text.replace("{" + i + "}", String.valueOf(args[i]));
            }
            return text;
        }
        if (pattern.indexOf('%') >= 0) {
            return String.format(locale, pattern, args);
        }
        return pattern;
    }

    /** Same as {@link #format(String, Object...)}. */
    public String a(String key, Object... args) {
        return format(key, args);
    }

    private Properties bundle() {
        Locale l = locale != null ? locale : Locale.ROOT;
        Properties bundle = bundles.get(l);
        if (bundle == null) {
            bundle = new Properties();
            load(bundle, BUNDLE_BASE + ".properties");
            if (!l.getLanguage().isEmpty()) {
                load(bundle, BUNDLE_BASE + "_" + l.getLanguage() + ".properties");
                if (!l.getCountry().isEmpty()) {
                    load(bundle, BUNDLE_BASE + "_" + l.getLanguage() + "_" + l.getCountry() + ".properties");
                }
            }
            bundles.put(l, bundle);
        }
        return bundle;
    }

    private static void load(Properties into, String path) {
        FileHandle file = Gdx.files.internal(path);
        if (!file.exists()) {
            return;
        }
        Reader reader = file.reader("UTF-8");
        try {
            into.load(reader);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + path, e);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
