/*
 * Covers the LuckPerms, placeholder, command bypass and language integrations. The LuckPerms test
 * unregisters the provider by reflection to see the cap fall back. It registers the provider again
 * in a finally block so later tests still find it. The bypass test registers its own give command,
 * which adds a Pikachu to the party and feeds it 100,000 experience from an anonymous source. It
 * then compares the results with allowCommandBypass on and off.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calrorio.config.CapConfig;
import com.calrorio.utils.Lang;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import eu.pb4.placeholders.api.PlaceholderContext;
import eu.pb4.placeholders.api.Placeholders;

import java.lang.reflect.Method;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.minecraft.class_2170;

import org.junit.jupiter.api.Test;

class IntegrationsTest extends ModTest {

    @Test
    void luckPermsNodesAndPlaceholder() throws Exception {
        CapConfig.CFG.useLuckPerms = true;
        var alex = join(0);
        tag(alex, "gym2", 20);
        CapConfig.CFG.byTag.put("gym1", 30);
        // With useLuckPerms on, the node for gym1 gives a cap of 30 even though the player's own
        // tag only gives 20. The placeholder resolves only with a player; without one it stays as
        // literal text.
        console("/lp user " + alex.method_5477().getString() + " permission set cobblelvlcap.gym1");
        assertEquals(30, LevelCapService.getCapFor(alex));
        assertEquals("cap 30", Placeholders.parseText("cap %lvlcap:cap%", new PlaceholderContext(alex)));
        assertEquals("%lvlcap:cap%", Placeholders.parseText("%lvlcap:cap%", new PlaceholderContext(null)));

        LuckPerms luckPerms = LuckPermsProvider.get();
        Method unregister = LuckPermsProvider.class.getDeclaredMethod("unregister");
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        unregister.setAccessible(true);
        register.setAccessible(true);
        unregister.invoke(null);
        try {
            // With useLuckPerms still on but no provider registered, the cap is the default 100,
            // not the tag's 20.
            assertEquals(100, LevelCapService.getCapFor(alex));
        } finally {
            register.invoke(null, luckPerms);
        }
    }

    @Test
    void commandBypass() {
        var alex = join(0);
        tag(alex, "gym1", 30);
        CapConfig.CFG.denyCaptureAboveCap = false;
        var party = Cobblemon.INSTANCE.getStorage().getParty(alex);
        ExperienceSource command = new ExperienceSource() { };
        SERVER.method_3734().method_9235().register(class_2170.method_9247("give")
                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100)).executes(ctx -> {
                    Pokemon pokemon = pokemon("pikachu", IntegerArgumentType.getInteger(ctx, "level"));
                    party.add(pokemon);
                    pokemon.addExperience(command, 100_000);
                    return 1;
                })));

        run(alex, "/give 25");
        // Inside a command the cap is bypassed. The level 25 Pikachu reaches 15,625 + 100,000 =
        // 115,625 experience, which is level 48 on the cube curve (48³ = 110,592, 49³ = 117,649).
        // The level 50 Pikachu still enters the party.
        assertEquals(48, party.get(0).getLevel());
        run(alex, "/give 50");
        assertSame(party, party.get(1).store);

        CapConfig.CFG.allowCommandBypass = false;
        run(alex, "/give 25");
        // With the bypass off, the same gift stops at the tag cap of 30, and a level 50 Pikachu
        // goes to the PC with a notice.
        assertEquals(30, party.get(2).getLevel());
        run(alex, "/give 50");
        assertEquals("This level 50 Pokémon is above your level cap (30): it was sent to your PC.", last(alex));
    }

    @Test
    void languages() {
        // Under fr_fr these keys still give the English text, arguments are filled in, and an
        // unknown key comes back unchanged. en_us is restored for the tests that follow.
        Lang.init("fr_fr");
        assertEquals("Back", Lang.get("cobblelvlcap.gui.back"));
        assertEquals("Tag added: gym1 (cap 50)", Lang.get("cobblelvlcap.chat.tag_added", "gym1"));
        assertEquals("cobblelvlcap.gui.nothing", Lang.get("cobblelvlcap.gui.nothing"));
        Lang.init("en_us");
    }
}
