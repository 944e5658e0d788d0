// Stands in for Minecraft's GuiGraphics: records each fill and each text as resolved.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { fills.add(new int[] {x1, y1, x2, y2, argb}); }

    public void m_280653_(Font font, Component text, int x, int y, int colour) { texts.add(text.getString()); }
}
