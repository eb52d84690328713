// Stand-in for Minecraft's TextFieldWidget (class_342), not the real thing (see README, "Stand-ins").
package net.minecraft;

/**
 * Keeps the text as one string with no cursor: typing appends only at the end, and backspace is
 * the only key handled. Minecraft's TextFieldWidget also moves a cursor, selects text, and handles
 * delete, arrow and clipboard keys.
 */
public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;
    private int maxLength = 32;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * A null text is ignored: CommandPadScreen.loadForm hands in the name of a new, unsaved entry.
     */
    public void method_1852(String text) {
        if (text == null) {
            return;
        }
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    private boolean takesInput() {
        return method_25370() && field_22764 && field_22763;
    }

    /**
     * 259 is backspace.
     */
    @Override
    void keyPressed(int code) {
        if (code == 259 && takesInput() && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
    }

    @Override
    void charTyped(char character) {
        if (takesInput() && text.length() < maxLength) {
            text += character;
        }
    }

    @Override
    void render(class_332 ctx, class_327 renderer) {
        drawBox(ctx, 0xFF000000, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        boolean empty = text.isEmpty() && placeholder != null;
        class_2561 shown = empty ? placeholder : class_2561.method_43470(text);
        ctx.method_27535(renderer, shown, x + 4, y + (height - renderer.field_2000) / 2, empty ? 0xFF707070 : 0xFFE0E0E0);
    }
}
