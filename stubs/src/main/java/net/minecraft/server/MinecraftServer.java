// Stand-in for Minecraft's dedicated server: loads the mods through the Fabric Loader stand-in,
// registers their commands, then reads standard input a line at a time and ticks after each:
//   /command               run from the console
//   Name: /command         run by that player
//   Name: click ROW COL T  click a slot of the screen open for that player (T: a GooeyLibs ButtonClick)
//   Name: text             that player's chat
// Start it with the players, "Name:op" for an operator (level 2): MinecraftServer Steve:op Alex
package net.minecraft.server;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.ButtonClick;

import dev.architectury.event.events.common.ChatEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    /** Everything the console was sent. */
    public final List<String> console = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            server.handle(line.trim());
            server.tick();
        }
    }

    /** Loads the mods, registers their commands, lets the players join and ticks once. */
    public static MinecraftServer start(String... players) {
        FabricLoader.getInstance().launch(false);
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.commandManager.method_9235(), null, null);
        for (String player : players) {
            server.join(player.replace(":op", ""), player.endsWith(":op") ? 2 : 0);
        }
        server.tick();
        return server;
    }

    public class_3222 join(String name, int permissionLevel) {
        class_3222 player = new class_3222(this, name, permissionLevel);
        playerManager.method_14571().add(player);
        return player;
    }

    public class_3324 method_3760() { return playerManager; }

    public class_2170 method_3734() { return commandManager; }

    public class_2168 method_3739() { return new class_2168(this, null, 4); }

    public class_2168 sourceOf(class_3222 player) { return new class_2168(this, player, player.permissionLevel); }

    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void log(String line) {
        line = line.replaceAll("§.", "");
        console.add(line);
        System.out.println("[console] " + line);
    }

    public void chat(class_3222 player, String text) {
        if (ChatEvent.RECEIVED.invoker().received(player, class_2561.method_43470(text)).isFalse()) return;
        String line = "<" + player.method_5477().getString() + "> " + text;
        playerManager.method_14571().forEach(p -> p.receive(line));
    }

    public void handle(String line) {
        int colon = line.indexOf(": ");
        if (line.startsWith("/") || colon < 0) {
            if (!line.isEmpty()) commandManager.method_44252(method_3739(), line);
            return;
        }
        class_3222 player = playerManager.method_14566(line.substring(0, colon));
        String input = line.substring(colon + 2);
        String[] click = input.split(" ");
        if (player == null) log("No player named " + line.substring(0, colon));
        else if (input.startsWith("/")) commandManager.method_44252(sourceOf(player), input);
        else if (click.length == 4 && click[0].equals("click")) {
            UIManager.click(player, Integer.parseInt(click[1]), Integer.parseInt(click[2]), ButtonClick.valueOf(click[3]));
        } else chat(player, input);
    }
}
