/*
 * Enforces Pokémon level caps by subscribing handlers to Cobblemon battle, capture, experience and
 * candy events, and registers a `cobblelvlcap` command tree for reload, info, config and tag
 * edits. `init` loads `CapConfig`, then `Lang`, then subscribes the event handlers and a chat
 * listener. Handlers read `CapConfig.CFG` each time an event fires, so a reload takes effect
 * without re-subscribing. Battle handlers share `storedHealths`: health saved when over-cap
 * Pokémon are zeroed at battle start is written back by `restorePlayerPokemon` on victory, on flee
 * or when the battle is cancelled. The chat listener passes a player's next chat line to a pending
 * `ConfigGui` input handler.
 */
package com.calrorio;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceGroup;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.calrorio.config.CapConfig;
import com.calrorio.gui.ConfigGui;
import com.calrorio.platform.IPlatformHelper;
import com.calrorio.utils.Lang;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.ChatEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import kotlin.Unit;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CobbleLvlCapCommon {
    public static final String MOD_ID = "cobblelvlcap";

    /**
     * Outer key is the UUID from `player.method_5667()`; the inner map links a Pokémon UUID to the
     * health it had before being zeroed. Only the outer map is concurrent. Entries leave only
     * through `restorePlayerPokemon`.
     */
    private static final Map<UUID, Map<UUID, Integer>> storedHealths = new ConcurrentHashMap<>();

    /**
     * Runs during class initialization and takes the first `IPlatformHelper` the `ServiceLoader`
     * finds. If none is registered, initializing this class fails with the `RuntimeException`.
     */
    private static final IPlatformHelper PLATFORM = ServiceLoader.load(IPlatformHelper.class)
            .findFirst()
            .orElseThrow(() -> new RuntimeException("No PlatformHelper found!"));

    public static IPlatformHelper getPlatform() {
        return PLATFORM;
    }

    /**
     * `Lang.init` reads the language from `CFG`, so `CapConfig.load()` must run first. Each call
     * subscribes every handler again, so a second call would make them fire twice.
     */
    public static void init() {

        CapConfig.load();
        Lang.init(CapConfig.CFG.language);

        registerCobblemonEvents();
        registerChatListener();
    }

    /**
     * Apart from `reload` and the bare `info`, every branch and subcommand is gated by `requires(s
     * -> s.method_9259(2))`. A command result of 1 means success, and 0 is returned only when a
     * player source was required but unavailable.
     */
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("cobblelvlcap")

                .then(class_2170.method_9247("reload")
                        .executes(ctx -> {
                            // The config is reloaded before `Lang`, and the confirmation text is
                            // read from the freshly loaded messages.
                            CapConfig.load();
                            Lang.init(CapConfig.CFG.language);
                            ctx.getSource().method_9226(() -> class_2561.method_43470(CapConfig.CFG.messages.configReloaded), false);
                            return 1;
                        }))

                .then(class_2170.method_9247("info")
                        .executes(ctx -> {
                            var src = ctx.getSource();
                            class_3222 self;
                            // Any exception from `method_9207` is treated as a non-player source:
                            // the `notPlayer` message is sent and the command returns 0.
                            try { self = src.method_9207(); } catch (Exception e) {
                                src.method_9226(() -> class_2561.method_43470(CapConfig.CFG.messages.notPlayer), false);
                                return 0;
                            }
                            sendInfo(src, self);
                            return 1;
                        })
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .requires(s -> s.method_9259(2))
                                .executes(ctx -> {
                                    // The `info <player>` form lets a gated source query another
                                    // player, using the same output as the self form.
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    sendInfo(ctx.getSource(), target);
                                    return 1;
                                })
                        )
                )

                .then(class_2170.method_9247("config").requires(s -> s.method_9259(2))
                        .executes(ctx -> {
                            var src = ctx.getSource();
                            class_3222 self;
                            try { self = src.method_9207(); } catch (Exception e) {
                                src.method_9226(() -> class_2561.method_43470(CapConfig.CFG.messages.notPlayer), false);
                                return 0;
                            }
                            ConfigGui.open(self);
                            return 1;
                        }))

                .then(class_2170.method_9247("tag")
                        .requires(s -> s.method_9259(2))
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .then(class_2170.method_9244("cap", IntegerArgumentType.integer(1, 100))
                                                .executes(ctx -> {
                                                    String name = StringArgumentType.getString(ctx, "name");
                                                    int cap = IntegerArgumentType.getInteger(ctx, "cap");

                                                    // `put` replaces the cap of an existing tag with the
                                                    // same name. `save()` persists the change at once.
                                                    // The name is a single word and the cap is limited
                                                    // to 1..100 by the argument type.
                                                    CapConfig.CFG.byTag.put(name, cap);
                                                    CapConfig.save();

                                                    ctx.getSource().method_9226(
                                                            () -> class_2561.method_43470("Tag added: " + name + " -> " + cap)
                                                                    .method_27692(class_124.field_1060), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .executes(ctx -> {
                                            String name = StringArgumentType.getString(ctx, "name");

                                            // Saving happens only when the tag existed; otherwise
                                            // an error is sent. Both branches return 1.
                                            if (CapConfig.CFG.byTag.containsKey(name)) {
                                                CapConfig.CFG.byTag.remove(name);
                                                CapConfig.save();

                                                ctx.getSource().method_9226(
                                                        () -> class_2561.method_43470("Tag removed: " + name)
                                                                .method_27692(class_124.field_1060), true);
                                            } else {
                                                ctx.getSource().method_9213(class_2561.method_43470("Tag not found: " + name));
                                            }
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }
    private static void registerCobblemonEvents() {

        // Runs before the battle starts, so cancelling here prevents it, and zeroing health here
        // makes over-cap Pokémon enter already knocked out.
        CobblemonEvents.BATTLE_STARTED_PRE.subscribe(event -> {
            if (!CapConfig.CFG.denyBattleAboveCap) return;

            for (BattleActor actor : event.getBattle().getActors()) {
                if (actor instanceof PlayerBattleActor playerActor) {
                    class_3222 player = playerActor.getEntity();
                    if (player == null) continue;

                    // Players who pass the bypass are skipped entirely, and none of their Pokémon
                    // are checked or zeroed.
                    if (CapConfig.CFG.allowOpGamemodeBypass && Bypass.shouldBypass(player)) {
                        continue;
                    }

                    // Uses the tag/permission cap from `getCapFor`, not the capture cap, so the
                    // party-highest option has no effect on battles.
                    int cap = LevelCapService.getCapFor(player);
                    List<Pokemon> bannedPokemons = new ArrayList<>();
                    int teamSize = actor.getPokemonList().size();

                    for (var battlePokemon : actor.getPokemonList()) {
                        Pokemon original = battlePokemon.getOriginalPokemon();
                        // The test is strict: with cap 50, a level-50 Pokémon may fight and a
                        // level-51 one is banned.
                        if (original.getLevel() > cap) {

                            bannedPokemons.add(original);
                        }
                    }

                    if (bannedPokemons.isEmpty()) continue;

                    // When every Pokémon is over the cap, the whole battle is cancelled, and
                    // health already saved for player actors handled earlier in the loop is
                    // restored. For example, if the first player had 1 of 3 Pokémon zeroed and the
                    // second has all over cap, the first player's Pokémon get their health back.
                    // The `return` stops the loop, so later actors are never examined.
                    if (bannedPokemons.size() == teamSize) {
                        event.cancel();
                        for (BattleActor other : event.getBattle().getActors()) {
                            if (other instanceof PlayerBattleActor) restorePlayerPokemon(((PlayerBattleActor) other).getEntity());
                        }
                        String msg = CapConfig.CFG.messages.battleCanceledAllOverCap
                                .replace("{cap}", String.valueOf(cap));
                        player.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
                        return;
                    }
                    // Les Pokémon au-dessus du cap sont mis K.O. ; leur santé est restaurée à la fin du combat
                    var playerHealthMap = storedHealths.computeIfAbsent(player.method_5667(), k -> new HashMap<>());
                    for (Pokemon poke : bannedPokemons) {

                        // Only Pokémon with health left are recorded and zeroed. One that has
                        // already fainted has no entry, so it stays at 0 after restoration.
                        if (poke.getCurrentHealth() > 0) {
                            playerHealthMap.put(poke.getUuid(), poke.getCurrentHealth());
                            poke.setCurrentHealth(0);
                        }
                    }

                    String msgDisabled = CapConfig.CFG.messages.battlePokemonDisabled
                            .replace("{count}", String.valueOf(bannedPokemons.size()))
                            .replace("{cap}", String.valueOf(cap));

                    player.method_43496(class_2561.method_43470(msgDisabled).method_27692(class_124.field_1065));
                }
            }
        });

        // Every player actor is restored after a victory. Players without saved health are a no-op
        // because `restorePlayerPokemon` returns on a missing entry.
        CobblemonEvents.BATTLE_VICTORY.subscribe(event -> {
            for (BattleActor actor : event.getBattle().getActors()) {
                if (actor instanceof PlayerBattleActor) {
                    restorePlayerPokemon(((PlayerBattleActor) actor).getEntity());
                }
            }
        });

        // A flee restores only the player reported by the event, not the other actors in the
        // battle.
        CobblemonEvents.BATTLE_FLED.subscribe(event -> {
            if (event.getPlayer() != null) {
                restorePlayerPokemon(event.getPlayer().getEntity());
            }
        });
        // Runs when a thrown ball hits a Pokémon; cancelling the event here blocks the capture
        // attempt. Balls whose owner is not a `class_3222` (including a null owner) are ignored.
        // The `method_7325` early return happens before, and regardless of, the
        // `allowOpGamemodeBypass` setting.
        CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(event -> {

            EmptyPokeBallEntity ball = event.getPokeBall();
            class_1297 owner = ball.method_24921();

            if (!(owner instanceof class_3222 player)) return;

            if (player.method_7325()) return;

            if (CapConfig.CFG.allowOpGamemodeBypass) {

                if (player.method_7337()) {
                    return;
                }

                if (Bypass.shouldBypass(player)) {
                    return;
                }
            }

            PokemonEntity targetEntity = event.getPokemon();
            Pokemon targetPokemon = targetEntity.getPokemon();

            // Excluded Pokémon, such as shinies, legendaries or listed species depending on
            // config, can always be caught whatever their level.
            if (LevelCapService.isExcluded(targetPokemon)) {
                return;
            }

            int level = targetPokemon.getLevel();

            int cap;
            // The highest party level is computed inline here, and an empty party gives cap 1.
            // `LevelCapService.getCaptureCap` would instead fall back to `getCapFor`. With an
            // empty party, anything above level 1 is blocked.
            if (CapConfig.CFG.usePartyHighestAsCaptureCap) {
                int maxLevelInParty = 0;
                PlayerPartyStore party =
                        Cobblemon.INSTANCE.getStorage().getParty(player);

                for (Pokemon p : party) {
                    if (p.getLevel() > maxLevelInParty) {
                        maxLevelInParty = p.getLevel();
                    }
                }

                if (maxLevelInParty == 0) {
                    maxLevelInParty = 1;
                }
                cap = maxLevelInParty;
            } else {
                cap = LevelCapService.getCaptureCap(player);
            }

            // The catch is blocked only when `denyCaptureAboveCap` is on. When it is off, the
            // capture goes ahead and the `POKEMON_CAPTURED` handler below moves the over-cap catch
            // to the PC instead.
            if (level > cap && CapConfig.CFG.denyCaptureAboveCap) {
                event.cancel();

                String msg = CapConfig.CFG.messages.captureNotAllowed.replace("{cap}", String.valueOf(cap));
                player.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1061), true);
            }
        });

        // Works alongside the ball-hit handler: it does anything only when `denyCaptureAboveCap`
        // is off. The cap comes from `getCaptureCap`, which can differ from the ball-hit handler's
        // inline cap when the party is empty.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(event -> {
            class_3222 player = event.getPlayer();
            Pokemon pokemon = event.getPokemon();

            if (player == null) return;

            if (CapConfig.CFG.denyCaptureAboveCap) return;
            if (CapConfig.CFG.allowOpGamemodeBypass && (player.method_7337() || Bypass.shouldBypass(player))) return;

            int cap = LevelCapService.getCaptureCap(player);

            if (pokemon.getLevel() <= cap) return;

            PlayerPartyStore party =
                    Cobblemon.INSTANCE.getStorage().getParty(player);

            // Nothing happens if the Pokémon was not in the party. If the PC is null or rejects
            // it, the Pokémon is put back into the party so it is not lost, and the player is
            // warned.
            if (party.remove(pokemon)) {
                PCStore pc =
                        Cobblemon.INSTANCE.getStorage().getPC(player);

                if (pc != null && pc.add(pokemon)) {
                    String msg = CapConfig.CFG.messages.redirectedToPc
                            .replace("{level}", String.valueOf(pokemon.getLevel()))
                            .replace("{cap}", String.valueOf(cap));
                    player.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1065));
                } else {
                    party.add(pokemon);
                    player.method_43496(class_2561.method_43470(CapConfig.CFG.messages.pcFullKeepParty).method_27692(class_124.field_1061));
                }
            }
        });

        // Subscribed at HIGH priority and returns `Unit.INSTANCE` for the Kotlin callback. Each
        // call prints debug lines to standard output.
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.subscribe(Priority.HIGH, event -> {

            System.out.println("[CobbleLvlCap-DEBUG] Événement d'XP déclenché !");

            // XP granted while `CommandContext.inCommand()` is true is never capped.
            if (CommandContext.inCommand()) return Unit.INSTANCE;

            if (!CapConfig.CFG.enableExperienceCap) {
                System.out.println("[CobbleLvlCap-DEBUG] Annulé : enableExperienceCap est sur false dans la config.");
                return Unit.INSTANCE;
            }

            Pokemon pk = event.getPokemon();
            class_3222 owner = pk.getOwnerPlayer();

            if (owner == null) {
                System.out.println("[CobbleLvlCap-DEBUG] Annulé : Le propriétaire du Pokémon n'a pas été trouvé.");
                return Unit.INSTANCE;
            }

            if (Bypass.shouldBypass(owner)) {
                System.out.println("[CobbleLvlCap-DEBUG] Annulé : Le joueur " + owner.method_5477().getString() + " a le bypass d'activé !");
                return Unit.INSTANCE;
            }

            int cap = LevelCapService.getCapFor(owner);
            int currentLevel = pk.getLevel();

            System.out.println("[CobbleLvlCap-DEBUG] Joueur: " + owner.method_5477().getString() + " | Cap: " + cap + " | Lvl actuel: " + currentLevel);

            // This test is inclusive, unlike the battle check: with cap 50, a level-50 Pokémon
            // gets no XP at all.
            if (currentLevel >= cap) {
                System.out.println("[CobbleLvlCap-DEBUG] -> LE POKÉMON DÉPASSE LE CAP. BLOCAGE TOTAL DE L'XP !");
                event.cancel();
                return Unit.INSTANCE;
            }

            // L'XP gagnée est limitée à ce qu'il faut pour atteindre le niveau du cap
            ExperienceGroup expGroup = pk.getForm().getExperienceGroup();
            int maxExperienceForCap = expGroup.getExperience(cap);
            int currentExperience = pk.getExperience();

            int allowedAmount = maxExperienceForCap - currentExperience;

            if (allowedAmount <= 0) {
                System.out.println("[CobbleLvlCap-DEBUG] -> BLOCAGE TOTAL (allowedAmount <= 0)");
                event.cancel();
            } else if (event.getExperience() > allowedAmount) {
                System.out.println("[CobbleLvlCap-DEBUG] -> REDUCTION DE L'XP : passe de " + event.getExperience() + " à " + allowedAmount);
                event.setExperience(allowedAmount);
            }

            return Unit.INSTANCE;
        });


        // Only the current level is checked. A candy used just below the cap is not trimmed. The
        // message shown reuses the `captureNotAllowed` text.
        CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.subscribe(event -> {
            if (!CapConfig.CFG.enableExperienceCap || CommandContext.inCommand()) return;

            Pokemon pk = event.getPokemon();
            class_3222 owner = pk.getOwnerPlayer();

            if (owner == null || Bypass.shouldBypass(owner)) return;

            int cap = LevelCapService.getCapFor(owner);
            int currentLevel = pk.getLevel();

            if (currentLevel >= cap) {
                event.cancel();
                String msg = CapConfig.CFG.messages.captureNotAllowed
                        .replace("{cap}", String.valueOf(cap));
                owner.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
            }
        });

    }

    /**
     * Logique centrale de restauration.
     * On cherche le joueur, on regarde dans sa Map, et on restaure ce qu'on peut.
     */
    private static void restorePlayerPokemon(class_3222 player) {
        if (player == null) return;

        // Removing before restoring makes restoration one-shot, so a second call for the same
        // player finds nothing.
        var saved = storedHealths.remove(player.method_5667());

        if (saved == null || saved.isEmpty()) return;

        PlayerPartyStore party =
                Cobblemon.INSTANCE.getStorage().getParty(player);

        // Only Pokémon still in the party are restored. Saved health for one that left the party
        // is dropped with the map entry.
        for (Pokemon p : party) {
            if (saved.containsKey(p.getUuid())) {
                p.setCurrentHealth(saved.get(p.getUuid()));
            }
        }
    }
    /**
     * Computes the capture cap the same way as the ball-hit handler: with the party-highest option
     * on, an empty party gives 1; otherwise `getCaptureCap` decides.
     */
    private static void sendInfo(class_2168 src, class_3222 target) {
        int cap;
        if (CapConfig.CFG.usePartyHighestAsCaptureCap) {
            int maxLevelInParty = 0;
            PlayerPartyStore party =
                    Cobblemon.INSTANCE.getStorage().getParty(target);

            for (Pokemon p : party) {
                if (p.getLevel() > maxLevelInParty) {
                    maxLevelInParty = p.getLevel();
                }
            }
            cap = (maxLevelInParty == 0) ? 1 : maxLevelInParty;
        } else {
            cap = LevelCapService.getCaptureCap(target);
        }

        // A cap equal to `Integer.MAX_VALUE` is displayed as "Unlimited" rather than as the
        // number.
        String capText = (cap == Integer.MAX_VALUE) ? "Unlimited" : String.valueOf(cap);

        String msg = CapConfig.CFG.messages.maxCaptureLevelInfo
                .replace("{player}", target.method_5477().getString())
                .replace("{cap}", capText);

        // On envoie le message formaté
        src.method_9226(() -> class_2561.method_43470(msg), false);
    }

    private static void registerChatListener() {
        // Consumes the chat message of a player who has a pending `ConfigGui` input. Removing the
        // handler means only the next message is captured.
        ChatEvent.RECEIVED.register((player, component) -> {
            if (player == null) return EventResult.pass();

            UUID uuid = player.method_5667();
            if (ConfigGui.PENDING_INPUTS.containsKey(uuid)) {

                Consumer<String> handler = ConfigGui.PENDING_INPUTS.remove(uuid);

                String text = component.getString().trim();

                // The trimmed text is passed to the handler through `method_5682().execute` rather
                // than run directly in the listener. `interruptFalse` stops the event, so the
                // typed value is consumed and not passed on.
                player.method_5682().execute(() -> handler.accept(text));

                return EventResult.interruptFalse();
            }
            return EventResult.pass();
        });
    }
}
