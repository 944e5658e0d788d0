// Stands in for Forge's ScreenEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    /**
     * Forge's Opening is cancelable and has setNewScreen to replace the screen being opened; this
     * stub has no such setter.
     */
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) {
            super(currentScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() { return newScreen; }
    }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        Render(Screen screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        public static class Pre extends Render {
            public Pre(Screen screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }
    }
}
