// Stand-in for the LuckPerms mod: registers itself in the real LuckPerms API, answers
// getUserManager().getUser(uuid).getCachedData().getPermissionData().checkPermission(node)
// from the nodes granted to each player, and grants them with /lp user <player> permission set <node>.
package me.lucko.luckperms;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.util.Tristate;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class LuckPermsMod implements ModInitializer {
    private static final Map<UUID, Set<String>> GRANTED = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        LuckPerms api = answering(LuckPerms.class, "getUserManager", none ->
                answering(UserManager.class, "getUser", uuid -> user((UUID) uuid[0])));
        try {
            Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
            register.setAccessible(true);
            register.invoke(null, api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("lp").requires(source -> source.method_9259(3))
                        .then(class_2170.method_9247("user").then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9247("permission").then(class_2170.method_9247("set")
                                        .then(class_2170.method_9244("node", StringArgumentType.word()).executes(ctx -> {
                                            class_3222 player = class_2186.method_9315(ctx, "player");
                                            String node = StringArgumentType.getString(ctx, "node");
                                            // Grants are kept only in memory, so they vanish on
                                            // restart; LuckPerms stores them.
                                            GRANTED.computeIfAbsent(player.method_5667(), uuid -> ConcurrentHashMap.newKeySet()).add(node);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Set " + node + " for "
                                                    + player.method_5477().getString()), true);
                                            return 1;
                                        }))))))));
    }

    private static User user(UUID uuid) {
        // getUser answers every UUID with a User, while LuckPerms gives null for a user it has not
        // loaded.
        return answering(User.class, "getCachedData", none ->
                answering(CachedDataManager.class, "getPermissionData", none2 ->
                        answering(CachedPermissionData.class, "checkPermission", node ->
                                GRANTED.getOrDefault(uuid, Set.of()).contains(node[0]) ? Tristate.TRUE : Tristate.UNDEFINED)));
    }

    /** An implementation of the API type that answers its one called method and refuses the others. */
    private static <T> T answering(Class<T> type, String method, Function<Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, called, args) -> {
            if (called.getName().equals(method)) return answer.apply(args);
            if (called.getName().equals("toString")) return "LuckPerms stand-in " + type.getSimpleName();
            throw new UnsupportedOperationException(called.getName() + " is not part of the LuckPerms stand-in");
        }));
    }
}
