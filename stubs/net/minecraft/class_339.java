// Stand-in for Minecraft's ClickableWidget (class_339), not the real thing (see README, "Stand-ins").
package net.minecraft;

/**
 * Holds a widget's bounds, label, visible and active flags and focus; unlike Minecraft's
 * ClickableWidget, it plays no click sound.
 */
public abstract class class_339 {
    final int x;
    final int y;
    final int width;
    final int height;
    class_2561 message;
    /**
     * Visible.
     */
    public boolean field_22764 = true;
    /**
     * Active.
     */
    public boolean field_22763 = true;
    private boolean focused;

    class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_25370() {
        return focused;
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void onClick(int button) {
    }

    void keyPressed(int code) {
    }

    void charTyped(char character) {
    }

    abstract void render(class_332 ctx, class_327 renderer);

    void drawBox(class_332 ctx, int fill, int border) {
        ctx.method_25294(x, y, x + width, y + height, border);
        ctx.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }
}
