// Stand-in for Minecraft's DrawContext (class_332), not the real thing (see README, "Stand-ins"):
// it paints on an image that the host hands it.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        graphics = image.createGraphics();
        // A 10 pt monospaced font is about 6 px a character, as class_327 counts.
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Text with a shadow.
     */
    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
        method_51439(renderer, text, x, y, argb, true);
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int argb, boolean shadow) {
        if (shadow) {
            draw(text.getString(), x + 1, y + 1, 0xFF3F3F3F);
        }
        draw(text.getString(), x, y, argb);
    }

    /**
     * A tooltip: the text in a dark box up and to the right of the pointer.
     */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        int w = renderer.method_1727(text.getString()) + 6;
        method_25294(x + 12, y - 12, x + 12 + w, y - 12 + renderer.field_2000 + 6, 0xF0100010);
        draw(text.getString(), x + 15, y - 9, 0xFFFFFFFF);
    }

    /**
     * No item art here: a blank 16x16 placeholder.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    private void draw(String text, int x, int y, int argb) {
        graphics.setColor(new Color(argb, true));
        // drawString takes the baseline, 8 px below the top of a 9 px line.
        graphics.drawString(text, x, y + 8);
    }
}
