// Stand-in for the game's start: loads one mod, puts the player in a new level with the given
// entities, prints each one's name tag, then opens the mod's config screen and prints it.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.NameTagRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Main {

    /** Arguments: the mod jar, then entities as <entity id>@<x>,<y>,<z>[=<custom name>]. */
    public static void main(String[] args) throws Exception {
        ModContainer container = ModLoader.load(Path.of(args[0]));
        Level level = newLevel();
        List<Entity> entities = new ArrayList<>();
        for (String entity : Arrays.copyOfRange(args, 1, args.length)) {
            entities.add(spawn(level, entity));
        }

        System.out.println("Name tags:");
        for (int i = 0; i < entities.size(); i++) {
            NameTagRenderer.NameTag tag = NameTagRenderer.render(entities.get(i));
            System.out.println("  " + args[i + 1] + ": " + (tag == null
                    ? "no tag"
                    : "\"" + tag.text() + "\", " + (tag.discrete() ? "hidden behind walls" : "through walls")
                            + ", scale " + tag.pose().getScale()[0]));
        }

        Minecraft.getInstance().gui.setWindowSize(640, 360);
        System.out.println("Config screen:");
        lines(openConfigScreen(container)).forEach(line -> System.out.println("  " + line));
    }

    /** A new level with the player in it at 0,0,0. */
    public static Level newLevel() {
        Level level = new Level();
        LocalPlayer player = new LocalPlayer(level);
        level.addEntity(player);
        Minecraft.getInstance().player = player;
        return level;
    }

    /** Adds an entity given as <entity id>@<x>,<y>,<z>[=<custom name>] to the level. */
    public static Entity spawn(Level level, String entity) {
        String[] nameSplit = entity.split("=", 2);
        String[] idSplit = nameSplit[0].split("@", 2);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(idSplit[0]));
        if (type == null || idSplit.length < 2) {
            throw new IllegalArgumentException("Not <entity id>@<x>,<y>,<z>[=<custom name>]: " + entity);
        }
        String[] position = idSplit[1].split(",");
        Entity spawned = type.create(level);
        spawned.setPos(Double.parseDouble(position[0]), Double.parseDouble(position[1]), Double.parseDouble(position[2]));
        if (nameSplit.length > 1) {
            spawned.setCustomName(Component.literal(nameSplit[1]));
        }
        level.addEntity(spawned);
        return spawned;
    }

    /** The mods list's Config button: the mod's factory makes the screen and the game shows it. */
    public static Screen openConfigScreen(ModContainer container) {
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException(container.getModId() + " has no config screen"))
                .createScreen(container, null);
        Minecraft.getInstance().gui.setScreen(screen);
        return screen;
    }

    /** The screen's texts as lines, top to bottom. */
    public static List<String> lines(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines();
    }
}
