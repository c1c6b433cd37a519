/*
 * Loads translation tables from JSON resources on the classpath and resolves keys into display
 * text. init clears both static maps, always fills the English fallback map, and fills the primary
 * map only for a non-English code. get then looks up the primary map, then the fallback, then
 * returns the key itself, so translations depend on init having run first.
 */
package com.calrorio.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Lang {
    private static final Map<String, String> translations = new HashMap<>();
    private static final Map<String, String> englishFallback = new HashMap<>();

    public static void init(String langCode) {
        // Clearing first means switching languages drops keys left over from the previous one.
        translations.clear();
        englishFallback.clear();

        // Always load English fallback
        loadLang("en_us", englishFallback);

        // Load requested lang if it's not English
        if (!langCode.equalsIgnoreCase("en_us")) {
            loadLang(langCode, translations);
        }
    }

    private static void loadLang(String code, Map<String, String> targetMap) {
        // A missing resource is only logged, leaving the target map empty.
        try (InputStream is = Lang.class.getResourceAsStream("/assets/cobblelvlcap/lang/" + code + ".json")) {
            if (is != null) {
                Gson gson = new Gson();
                Map<String, String> loaded = gson.fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
                if (loaded != null) {
                    targetMap.putAll(loaded);
                }
            } else {
                System.out.println("[CobbleLvlCap] Lang file " + code + ".json not found in resources.");
            }
        } catch (Exception e) {
            System.err.println("[CobbleLvlCap] Failed to load lang file " + code + ".json: " + e.getMessage());
        }
    }
    public static String get(String key, Object... args) {
        // Try translations -> englishFallback -> raw key
        String val = translations.getOrDefault(key, englishFallback.getOrDefault(key, key));

        // With arguments, the value is used as a format pattern, so "Cap %d" with 5 gives "Cap 5".
        // A bad pattern returns the unformatted text.
        if (args.length > 0) {
            try {
                return String.format(val, args);
            } catch (Exception e) {
                return val;
            }
        }

        return val;
    }
}
