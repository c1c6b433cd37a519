// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): a player's or the console's.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer method_9211() { return server; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public boolean method_9259(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored and feedback goes only to this source, whereas Minecraft can also
     * relay it to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        send(class_124.field_1061 + error.getString());
    }

    private void send(String line) {
        if (player != null) player.receive(line);
        else server.log(line);
    }
}
