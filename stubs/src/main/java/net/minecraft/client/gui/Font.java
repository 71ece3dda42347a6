// Stand-in for the game's font: screens only pass it on, and text is recorded, not drawn.
package net.minecraft.client.gui;

public class Font {
}
