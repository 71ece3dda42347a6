package com.fendano.legacy;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.ModLoader;

/**
 * Starts this module's mod in the stand-in host as the game would, and drives the screen it shows.
 * The working folder is target/, so the config file is written there.
 */
final class TestHost {

    static final Path CONFIG = Path.of("config", "showalwaysnametags-client.toml");

    static {
        // A Mob type from another mod, outside the minecraft namespace.
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse("othermod:ghost"), new EntityType<>(MobCategory.MONSTER, true));
    }

    private TestHost() {}

    /** A new start of the game with the mod, on a config file that holds these lines. */
    static ModContainer start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        return startAsIs();
    }

    static ModContainer startAsIs() throws Exception {
        return ModLoader.load(Path.of(System.getProperty("mod.path")));
    }

    /** A new start, then the mod's config screen, opened from the mods list in a window of that height. */
    static Screen openConfigScreen(int height) throws Exception {
        Minecraft.getInstance().gui.setWindowSize(640, height);
        return Main.openConfigScreen(start(""));
    }

    static String config() throws Exception {
        return Files.readString(CONFIG);
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.getScreen();
    }

    /** The first widget of that type on the shown screen whose text starts so. */
    static <T extends AbstractWidget> T widget(Class<T> type, String textStart) {
        return screen().getWidgets().stream()
                .filter(type::isInstance)
                .map(type::cast)
                .filter(widget -> widget.getMessage().getString().startsWith(textStart))
                .findFirst()
                .orElseThrow(() -> new AssertionError("No " + textStart + " on " + screen().getClass().getSimpleName()));
    }

    static void press(String label) {
        widget(Button.class, label).press();
    }
}
