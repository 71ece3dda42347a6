// Stand-in for the game client: the one instance, with its player, screen host and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
