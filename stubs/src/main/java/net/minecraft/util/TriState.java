// Stand-in for the game's three-way answer.
package net.minecraft.util;

public enum TriState {
    TRUE,
    FALSE,
    DEFAULT
}
