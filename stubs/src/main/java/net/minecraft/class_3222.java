// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player of the stand-in server.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    /** Everything the player was sent, formatting codes left out. */
    public final List<String> received = new ArrayList<>();
    /** The screen open for the player (a GooeyLibs page), or null. */
    public Object screen;
    public int permissionLevel;
    public boolean creative;
    public boolean spectator;
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final Set<String> commandTags = new HashSet<>();

    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        // The UUID always comes from the name, as in offline mode; an online-mode server takes it
        // from the player's account.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return class_2561.method_43470(name); }

    public Set<String> method_5752() { return commandTags; }

    public boolean method_5687(int level) { return permissionLevel >= level; }

    public boolean method_7337() { return creative; }

    public boolean method_7325() { return spectator; }

    public void method_43496(class_2561 message) { receive(message.getString()); }

    /**
     * The action-bar flag only adds a text prefix here; Minecraft shows such messages above the
     * hotbar instead of in chat.
     */
    public void method_7353(class_2561 message, boolean actionBar) {
        receive((actionBar ? "[action bar] " : "") + message.getString());
    }

    public MinecraftServer method_5682() { return server; }

    public void method_7346() {
        screen = null;
        receive("[screen closed]");
    }

    public void receive(String line) {
        line = line.replaceAll("§.", "");
        received.add(line);
        System.out.println("[to " + name + "] " + line);
    }
}
