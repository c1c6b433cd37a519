/*
 * Builds the chest-style GooeyLibs menus used to edit the shared static CapConfig.CFG in game: a
 * main page of toggles and one integer option, a page of per-tag caps kept in byTag, and a page of
 * species kept in captureExclusions.excludedSpecies. Each button lambda captures values read when
 * its page was built, so every successful edit writes CFG, calls CapConfig.save() and then
 * rebuilds and reopens the page to show fresh values. The two "add" buttons close the menu and
 * park a String handler in PENDING_INPUTS under the player's UUID. Every such handler finishes by
 * reopening its manager page.
 */
package com.calrorio.gui;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.ButtonClick;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.page.Page;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Species;
import com.calrorio.config.CapConfig;
import com.calrorio.utils.Lang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class ConfigGui {

    // Handlers waiting for a player's next chat message
    public static final Map<UUID, Consumer<String>> PENDING_INPUTS = new ConcurrentHashMap<>();

    /**
     * A new page is built on every call, so option buttons always show CFG as it stands at that
     * moment. The main page's clicks and the managers' back buttons all re-enter here.
     */
    public static void open(class_3222 player) {
        UIManager.openUIForcefully(player, buildPage(player));
    }

    /**
     * Uses six rows: a border of the same glass button, options in rows 1 and 2 from column 1, and
     * the two manager buttons in row 3. Each option row holds six buttons in columns 1 to 6. A
     * seventh in a row would land in column 7, and an eighth would overwrite the border at column
     * 8.
     */
    private static Page buildPage(class_3222 player) {
        ChestTemplate.Builder template = new ChestTemplate.Builder(6);

        GooeyButton glass = GooeyButton.builder()
                .display(createItem(class_1802.field_8871, " "))
                .build();

        // Fills all of rows 0 and 5, then columns 0 and 8 of rows 1 to 4, which is 18 + 8 = 26
        // slots sharing one button instance.
        for (int i = 0; i < 9; i++) { template.set(0, i, glass); template.set(5, i, glass); }
        for (int i = 1; i < 5; i++) { template.set(i, 0, glass); template.set(i, 8, glass); }

        int row = 1;
        int col = 1;

        // col++ passes the current column and then advances it, so this option sits at column 1
        // and the next at column 2. Its value is kept between 1 and 100 by addIntOption.
        addIntOption(template, row, col++, class_1802.field_8287,
                "Default Level Cap",
                () -> CapConfig.CFG.defaultCap, val -> CapConfig.CFG.defaultCap = val,
                player, 1, 100, "Base level cap used when the player has no tags.");

        addBooleanOption(template, row, col++, class_1802.field_8407,
                "Use LuckPerms", () -> CapConfig.CFG.useLuckPerms, val -> CapConfig.CFG.useLuckPerms = val,
                player, "If true, reads tags as LuckPerms permissions instead of vanilla tags.");

        addBooleanOption(template, row, col++, class_1802.field_8866,
                "Allow Command Bypass", () -> CapConfig.CFG.allowCommandBypass, val -> CapConfig.CFG.allowCommandBypass = val,
                player, "If true, commands ignore level caps.");

        addBooleanOption(template, row, col++, class_1802.field_8137,
                "Allow OP/Gamemode Bypass", () -> CapConfig.CFG.allowOpGamemodeBypass, val -> CapConfig.CFG.allowOpGamemodeBypass = val,
                player, "If true, OPs and Creative mode players bypass caps.");

        addBooleanOption(template, row, col++, class_1802.field_8287,
                "Enable Experience Cap", () -> CapConfig.CFG.enableExperienceCap, val -> CapConfig.CFG.enableExperienceCap = val,
                player, "If true, stops XP gain at cap.");

        addBooleanOption(template, row, col++, class_1802.field_8687,
                "Enable Trade Cap", () -> CapConfig.CFG.enableTradeCap, val -> CapConfig.CFG.enableTradeCap = val,
                player, "If true, blocks trades above cap.");

        // Starts the second option row back at column 1, so these six buttons take row 2, columns
        // 1 to 6.
        row++;
        col = 1;

        addBooleanOption(template, row, col++, class_1802.field_8466,
                "Deny PC to Party Above Cap", () -> CapConfig.CFG.denyPcToPartyAboveCap, val -> CapConfig.CFG.denyPcToPartyAboveCap = val,
                player, "If true, denies moving PC pokemon to party above cap.");

        addBooleanOption(template, row, col++, class_1802.field_8802,
                "Deny Battle Above Cap", () -> CapConfig.CFG.denyBattleAboveCap, val -> CapConfig.CFG.denyBattleAboveCap = val,
                player, "If true, Pokemon above cap are disabled during battles.");

        addBooleanOption(template, row, col++, class_1802.field_22022,
                "Use Party Highest as Capture Cap", () -> CapConfig.CFG.usePartyHighestAsCaptureCap, val -> CapConfig.CFG.usePartyHighestAsCaptureCap = val,
                player, "If true, capture cap is based on highest party level instead of user tag.");

        addBooleanOption(template, row, col++, class_1802.field_38747,
                "Deny Capture Above Cap", () -> CapConfig.CFG.denyCaptureAboveCap, val -> CapConfig.CFG.denyCaptureAboveCap = val,
                player, "If true, denies capture of Pokemon above the cap.");

        // This exclusion flag and the next one live in the nested captureExclusions object rather
        // than directly on CFG.
        addBooleanOption(template, row, col++, class_1802.field_8840,
                "Exclude Legendaries", () -> CapConfig.CFG.captureExclusions.excludeLegendaries, val -> CapConfig.CFG.captureExclusions.excludeLegendaries = val,
                player, "If true, legendary Pokemon are exempt from the capture cap.");

        addBooleanOption(template, row, col++, class_1802.field_8463,
                "Exclude Shinies", () -> CapConfig.CFG.captureExclusions.excludeShinies, val -> CapConfig.CFG.captureExclusions.excludeShinies = val,
                player, "If true, shiny Pokemon are exempt from the capture cap.");

        // --- TAG MANAGER ---
        GooeyButton tagManagerBtn = GooeyButton.builder()
                .display(createItem(class_1802.field_8448,
                        class_124.field_1075 + "" + class_124.field_1067 + Lang.get("cobblelvlcap.gui.manage_tags"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.manage_tags_desc"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.manage_tags_desc2")))
                .onClick(action -> openTagManager(player))
                .build();
        // Row 3, columns 4 and 5 are the only interior slots used below the option rows; rows 3
        // and 4 are otherwise left empty.
        template.set(3, 4, tagManagerBtn);

        // --- EXCLUSIONS MANAGER ---
        GooeyButton exclusionManagerBtn = GooeyButton.builder()
                .display(createItem(class_1802.field_38746,
                        class_124.field_1076 + "" + class_124.field_1067 + Lang.get("cobblelvlcap.gui.manage_exclusions"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.manage_exclusions_desc"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.manage_exclusions_desc2")))
                .onClick(action -> openExclusionManager(player))
                .build();
        template.set(3, 5, exclusionManagerBtn);

        return GooeyPage.builder()
                .template(template.build())
                .title(class_2561.method_43470(class_124.field_1062 + Lang.get("cobblelvlcap.gui.title")))
                .build();
    }

    /**
     * Reads the getter once, when the page is built. Both the label and the click use that
     * captured value, so a click writes the negation of the value seen at build time, not a
     * re-read of CFG.
     */
    private static void addBooleanOption(ChestTemplate.Builder builder, int row, int col, class_1792 icon,
                                         String name, Supplier<Boolean> getter, Consumer<Boolean> setter,
                                         class_3222 player, String description) {
        boolean current = getter.get();
        String stateStr = current ? class_124.field_1060 + Lang.get("cobblelvlcap.gui.enabled") : class_124.field_1061 + Lang.get("cobblelvlcap.gui.disabled");

        GooeyButton btn = GooeyButton.builder()
                .display(createItem(icon, class_124.field_1065 + name,
                        class_124.field_1080 + description,
                        " ",
                        class_124.field_1068 + Lang.get("cobblelvlcap.gui.status", stateStr),
                        class_124.field_1054 + Lang.get("cobblelvlcap.gui.click_toggle")))
                .onClick(action -> {
                    // The write happens before save, and save before reopen, so the rebuilt page
                    // reads the value just stored.
                    setter.accept(!current);
                    CapConfig.save();
                    open(player);
                })
                .build();
        builder.set(row, col, btn);
    }

    /**
     * Left/right click changes the value by 1 and shift-left/shift-right by 10. Any other click
     * type leaves amount at 0, so newVal equals current and nothing happens.
     */
    private static void addIntOption(ChestTemplate.Builder builder, int row, int col, class_1792 icon,
                                     String name, Supplier<Integer> getter, Consumer<Integer> setter,
                                     class_3222 player, int min, int max, String description) {
        int current = getter.get();

        GooeyButton btn = GooeyButton.builder()
                .display(createItem(icon, class_124.field_1065 + name,
                        class_124.field_1080 + description,
                        " ",
                        class_124.field_1068 + Lang.get("cobblelvlcap.gui.current_value", String.valueOf(current)),
                        class_124.field_1054 + Lang.get("cobblelvlcap.gui.click_left"),
                        class_124.field_1054 + Lang.get("cobblelvlcap.gui.click_right"),
                        class_124.field_1065 + Lang.get("cobblelvlcap.gui.shift_left"),
                        class_124.field_1065 + Lang.get("cobblelvlcap.gui.shift_right")))
                .onClick(action -> {
                    int amount = 0;
                    ButtonClick type = action.getClickType();
                    if (type == ButtonClick.LEFT_CLICK) amount = 1;
                    else if (type == ButtonClick.RIGHT_CLICK) amount = -1;
                    else if (type == ButtonClick.SHIFT_LEFT_CLICK) amount = 10;
                    else if (type == ButtonClick.SHIFT_RIGHT_CLICK) amount = -10;
                    // The result is clamped to the range min to max. With current 95 and
                    // shift-left, 105 becomes 100. With current 1 and right click, 0 becomes 1,
                    // which equals current, so nothing is saved. A stored 150 with a left click
                    // gives min(100, 151) = 100, which differs from 150, so 100 is written.
                    int newVal = Math.max(min, Math.min(max, current + amount));
                    // Skipping equal values avoids a needless save and reopen when the value is
                    // already at a bound.
                    if (newVal != current) {
                        setter.accept(newVal);
                        CapConfig.save();
                        open(player);
                    }
                })
                .build();
        builder.set(row, col, btn);
    }

    /**
     * Builds five rows with a glass border, leaving 3 x 7 = 21 interior slots for tag buttons. The
     * back and add buttons are placed on the bottom border and overwrite glass there.
     */
    public static void openTagManager(class_3222 player) {
        ChestTemplate.Builder template = new ChestTemplate.Builder(5);

        GooeyButton glass = GooeyButton.builder()
                .display(createItem(class_1802.field_8871, " "))
                .build();

        for (int i = 0; i < 9; i++) { template.set(0, i, glass); template.set(4, i, glass); }
        for (int i = 1; i < 4; i++) { template.set(i, 0, glass); template.set(i, 8, glass); }

        // Sorts a copy of the keys, so the map's own order is untouched. The sort uses plain
        // String order, which is case-sensitive and puts uppercase names before lowercase ones.
        List<String> tagNames = new ArrayList<>(CapConfig.CFG.byTag.keySet());
        Collections.sort(tagNames);

        int slotIndex = 0;
        for (String tagName : tagNames) {
            int cap = CapConfig.CFG.byTag.getOrDefault(tagName, 100);

            // The slot index becomes a position: 0 goes to (1,1), 6 to (1,7), 7 to (2,1) and 20 to
            // (3,7). Index 21 would give row 4, so the loop stops and any tags past the 21st in
            // sorted order get no button.
            int row = 1 + (slotIndex / 7);
            int col = 1 + (slotIndex % 7);
            if (row > 3) break;

            GooeyButton tagBtn = GooeyButton.builder()
                    .display(createItem(class_1802.field_8448,
                            class_124.field_1075 + tagName,
                            class_124.field_1080 + Lang.get("cobblelvlcap.gui.tag_cap_level", cap),
                            " ",
                            class_124.field_1054 + Lang.get("cobblelvlcap.gui.click_left"),
                            class_124.field_1054 + Lang.get("cobblelvlcap.gui.click_right"),
                            class_124.field_1065 + Lang.get("cobblelvlcap.gui.shift_left"),
                            class_124.field_1065 + Lang.get("cobblelvlcap.gui.shift_right"),
                            class_124.field_1061 + Lang.get("cobblelvlcap.gui.tag_delete")))
                    .onClick(action -> {
                        // Middle click or the throw key deletes the tag. The check comes first and
                        // returns, so a deleted tag is never also adjusted.
                        ButtonClick type = action.getClickType();

                        if (type == ButtonClick.MIDDLE_CLICK || type == ButtonClick.THROW) {
                            CapConfig.CFG.byTag.remove(tagName);
                            CapConfig.save();
                            openTagManager(player);
                            return;
                        }

                        int amount = 0;
                        if (type == ButtonClick.LEFT_CLICK) amount = 1;
                        else if (type == ButtonClick.RIGHT_CLICK) amount = -1;
                        else if (type == ButtonClick.SHIFT_LEFT_CLICK) amount = 10;
                        else if (type == ButtonClick.SHIFT_RIGHT_CLICK) amount = -10;

                        if (amount != 0) {
                            // Unlike addIntOption, this re-reads the live cap at click time and
                            // always puts, saves and reopens when amount is non-zero. At cap 1 a
                            // right click still writes 1. At cap 95 a shift-left writes 100. If
                            // the tag is gone by then, 100 is used as the base and the put adds it
                            // back.
                            int currentCap = CapConfig.CFG.byTag.getOrDefault(tagName, 100);
                            int newVal = Math.max(1, Math.min(100, currentCap + amount));
                            CapConfig.CFG.byTag.put(tagName, newVal);
                            CapConfig.save();
                            openTagManager(player);
                        }
                    })
                    .build();

            template.set(row, col, tagBtn);
            slotIndex++;
        }

        // Returns to the main page, which is rebuilt from CFG.
        GooeyButton backButton = GooeyButton.builder()
                .display(createItem(class_1802.field_8107,
                        class_124.field_1061 + Lang.get("cobblelvlcap.gui.back"),
                        Lang.get("cobblelvlcap.gui.back_desc")))
                .onClick(action -> open(player))
                .build();
        template.set(4, 0, backButton);

        // Nothing is added on click. The handler registered here runs later with whatever text is
        // passed to it.
        GooeyButton addTagBtn = GooeyButton.builder()
                .display(createItem(class_1802.field_8674,
                        class_124.field_1060 + "" + class_124.field_1067 + Lang.get("cobblelvlcap.gui.add_tag"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_tag_desc"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_tag_desc2"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_tag_desc3")))
                .onClick(action -> {
                    // The menu is closed before the handler is registered, and the prompt lines
                    // are built after it.
                    UIManager.closeUI(player);
                    PENDING_INPUTS.put(player.method_5667(), (String text) -> {
                        // "cancel" and "annuler" match in any case, but the text is not trimmed,
                        // so a leading space makes it neither a cancel word nor a valid name.
                        if (text.equalsIgnoreCase("cancel") || text.equalsIgnoreCase("annuler")) {
                            player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.canceled")).method_27692(class_124.field_1061));
                            openTagManager(player); return;
                        }
                        // A valid name is any non-empty text with no space. Keys are
                        // case-sensitive, so "VIP" and "vip" are separate tags. put gives the tag
                        // a cap of 50 and replaces the cap of an existing tag with the same name.
                        if (!text.isEmpty() && !text.contains(" ")) {
                            CapConfig.CFG.byTag.put(text, 50);
                            CapConfig.save();
                            player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.tag_added", text)).method_27692(class_124.field_1060));
                            openTagManager(player);
                        } else {
                            player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.invalid_name")).method_27692(class_124.field_1061));
                            openTagManager(player);
                        }
                    });
                    player.method_43496(class_2561.method_43470("\n[CobbleLvlCap] ").method_27695(class_124.field_1062, class_124.field_1067)
                            .method_10852(class_2561.method_43470(Lang.get("cobblelvlcap.chat.prompt_tag")).method_27692(class_124.field_1054)));
                    player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.gui.chat_cancel")).method_27695(class_124.field_1080, class_124.field_1056));
                })
                .build();
        template.set(4, 4, addTagBtn);

        UIManager.openUIForcefully(player, GooeyPage.builder().template(template.build())
                .title(class_2561.method_43470(class_124.field_1062 + Lang.get("cobblelvlcap.gui.manage_tags_title"))).build());
    }

    /**
     * Uses the same five-row layout and the same 21-slot limit as the tag manager, but lists the
     * sorted contents of excludedSpecies. Only a right click on an entry removes it; every other
     * click type is ignored.
     */
    public static void openExclusionManager(class_3222 player) {
        ChestTemplate.Builder template = new ChestTemplate.Builder(5);

        GooeyButton glass = GooeyButton.builder()
                .display(createItem(class_1802.field_8871, " "))
                .build();

        for (int i = 0; i < 9; i++) { template.set(0, i, glass); template.set(4, i, glass); }
        for (int i = 1; i < 4; i++) { template.set(i, 0, glass); template.set(i, 8, glass); }

        // Sorting a copy keeps the stored collection in its own order.
        List<String> excluded = new ArrayList<>(CapConfig.CFG.captureExclusions.excludedSpecies);
        Collections.sort(excluded);

        int slotIndex = 0;
        for (String rawName : excluded) {
            int row = 1 + (slotIndex / 7);
            int col = 1 + (slotIndex % 7);
            if (row > 3) break;

            // Uppercases only the first character for display, so "abc" shows as "Abc". The stored
            // rawName is kept unchanged for lookup and removal.
            String capitalized = rawName.substring(0, 1).toUpperCase() + rawName.substring(1);
            // A name the species registry resolves gets a species item built by PokemonItem.from.
            // Its name and lore are then set directly on that stack, because createItem only
            // builds stacks from plain items.
            Species species = PokemonSpecies.getByName(rawName);

            class_1799 displayStack;

            if (species != null) {
                displayStack = PokemonItem.from(species, new String[0]);

                List<class_2561> lore = new ArrayList<>();

                lore.add(class_2561.method_43470(class_124.field_1080 + Lang.get("cobblelvlcap.gui.excluded_desc"))
                        .method_27694(style -> style.method_10978(false)));
                lore.add(class_2561.method_43470(" ")
                        .method_27694(style -> style.method_10978(false)));
                lore.add(class_2561.method_43470(class_124.field_1061 + Lang.get("cobblelvlcap.gui.excluded_delete"))
                        .method_27694(style -> style.method_10978(false)));

                displayStack.method_57379(class_9334.field_49632, new class_9290(lore));
                displayStack.method_57379(class_9334.field_49631, class_2561.method_43470(class_124.field_1075 + capitalized)
                        .method_27694(style -> style.method_10978(false)));
            } else {
                // Names the registry cannot resolve still get a button with a fallback icon, so
                // they can be seen and removed.
                displayStack = createItem(class_1802.field_8077,
                        class_124.field_1061 + capitalized,
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.unknown_species"),
                        " ",
                        class_124.field_1061 + Lang.get("cobblelvlcap.gui.excluded_delete"));
            }

            GooeyButton pkBtn = GooeyButton.builder()
                    .display(displayStack)
                    .onClick(action -> {
                        ButtonClick type = action.getClickType();

                        if (type == ButtonClick.RIGHT_CLICK) {
                            // Removes the exact stored string, which matches because rawName came
                            // from the same collection.
                            CapConfig.CFG.captureExclusions.excludedSpecies.remove(rawName);
                            CapConfig.save();
                            openExclusionManager(player);
                        }
                    })
                    .build();

            template.set(row, col, pkBtn);
            slotIndex++;
        }

        GooeyButton backButton = GooeyButton.builder()
                .display(createItem(class_1802.field_8107,
                        class_124.field_1061 + Lang.get("cobblelvlcap.gui.back"),
                        Lang.get("cobblelvlcap.gui.back_desc")))
                .onClick(action -> open(player))
                .build();
        template.set(4, 0, backButton);

        GooeyButton addExclusionBtn = GooeyButton.builder()
                .display(createItem(class_1802.field_8674,
                        class_124.field_1060 + "" + class_124.field_1067 + Lang.get("cobblelvlcap.gui.add_exclusion"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_exclusion_desc"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_exclusion_desc2"),
                        class_124.field_1080 + Lang.get("cobblelvlcap.gui.add_exclusion_desc3")))
                .onClick(action -> {
                    UIManager.closeUI(player);
                    PENDING_INPUTS.put(player.method_5667(), (String text) -> {
                        // Trims and lowercases the text first, so " Cancel " cancels. A space
                        // inside the name still fails the check below.
                        String target = text.trim().toLowerCase();
                        if (target.equalsIgnoreCase("cancel") || target.equalsIgnoreCase("annuler")) {
                            player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.canceled")).method_27692(class_124.field_1061));
                            openExclusionManager(player); return;
                        }
                        if (!target.isEmpty() && !target.contains(" ")) {
                            // The stored name is the resolved species name lowercased, which can
                            // differ from what was typed. The duplicate check runs on that
                            // normalized name, so one species is never added twice through this
                            // path.
                            Species sp = PokemonSpecies.getByName(target);
                            if (sp != null) {
                                String finalName = sp.getName().toLowerCase();
                                if (!CapConfig.CFG.captureExclusions.excludedSpecies.contains(finalName)) {
                                    CapConfig.CFG.captureExclusions.excludedSpecies.add(finalName);
                                    CapConfig.save();
                                    player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.exclusion_added", sp.getName()))
                                            .method_27692(class_124.field_1060));
                                } else {
                                    player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.already_excluded")).method_27692(class_124.field_1054));
                                }
                                // Every outcome (added, already excluded, not found, invalid)
                                // reopens this page so the player lands back in the menu.
                                openExclusionManager(player);
                            } else {
                                player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.species_not_found", target)).method_27692(class_124.field_1061));
                                openExclusionManager(player);
                            }
                        } else {
                            player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.chat.invalid_name")).method_27692(class_124.field_1061));
                            openExclusionManager(player);
                        }
                    });
                    player.method_43496(class_2561.method_43470("\n[CobbleLvlCap] ").method_27695(class_124.field_1062, class_124.field_1067)
                            .method_10852(class_2561.method_43470(Lang.get("cobblelvlcap.chat.prompt_exclusion")).method_27692(class_124.field_1054)));
                    player.method_43496(class_2561.method_43470(Lang.get("cobblelvlcap.gui.chat_cancel")).method_27695(class_124.field_1080, class_124.field_1056));
                })
                .build();
        template.set(4, 4, addExclusionBtn);

        UIManager.openUIForcefully(player, GooeyPage.builder().template(template.build())
                .title(class_2561.method_43470(class_124.field_1062 + Lang.get("cobblelvlcap.gui.manage_exclusions_title"))).build());
    }

    /**
     * Creates one stack of the given item and stores the name text under class_9334.field_49631.
     * Only when at least one lore line is given does it store a class_9290 of them under
     * field_49632. Every text gets the same method_10978(false) style change. The border glass
     * uses this with a single-space name and no lore.
     */
    private static class_1799 createItem(class_1792 item, String name, String... loreLines) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27694(style -> style.method_10978(false)));

        if (loreLines.length > 0) {
            List<class_2561> loreList = new ArrayList<>();
            for (String line : loreLines) {
                loreList.add(class_2561.method_43470(line).method_27694(style -> style.method_10978(false)));
            }
            stack.method_57379(class_9334.field_49632, new class_9290(loreList));
        }
        return stack;
    }
}
