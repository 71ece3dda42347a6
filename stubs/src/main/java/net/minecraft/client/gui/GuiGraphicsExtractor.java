// Stand-in for the game's GUI drawing: records each text with its place, so the host can print a
// screen as text lines, top to bottom. As in the game, a colour with no alpha draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {

    private record Text(String text, int x, int y) {}

    private final List<Text> texts = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        if ((color >>> 24) != 0) {
            this.text(text.getString(), x, y);
        }
    }

    /** For the host: records a text centred on x. */
    public void text(String text, int x, int y) {
        this.texts.add(new Text(text, x, y));
    }

    /** For the host: one line for each height, its texts from left to right. */
    public List<String> lines() {
        TreeMap<Integer, List<Text>> rows = new TreeMap<>();
        for (Text text : this.texts) {
            rows.computeIfAbsent(text.y(), y -> new ArrayList<>()).add(text);
        }
        return rows.values().stream()
                .map(row -> row.stream()
                        .sorted(Comparator.comparingInt(Text::x))
                        .map(Text::text)
                        .collect(Collectors.joining("   ")))
                .toList();
    }
}
