// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path, answers which mods are
// loaded (their ids and what they provide), names their mixin configs and starts their entrypoints.
// The config folder is the system property fabric.configDir (default ./config).
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        // The path is relative to the working directory, whereas Fabric puts the config folder
        // inside the game directory.
        return Path.of(System.getProperty("fabric.configDir", "config"));
    }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id)
                || strings(mod, "provides").contains(id));
    }

    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        mods.forEach(mod -> configs.addAll(strings(mod, "mixins")));
        return configs;
    }

    /** Creates each "main" entrypoint (and each "client" one for a client) and initializes it. */
    public void launch(boolean client) {
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            for (String name : strings(entrypoints, "main")) ((ModInitializer) create(name)).onInitialize();
            if (client) for (String name : strings(entrypoints, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(String className) {
        try {
            // Only class names with a public no-argument constructor work; Fabric also accepts
            // Class::member references.
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        // Each entry must be a JSON string. fabric.mod.json also allows objects in entrypoint and
        // mixin lists, and getAsString throws on those here.
        if (object.get(key) instanceof JsonArray array) for (JsonElement element : array) values.add(element.getAsString());
        return values;
    }
}
