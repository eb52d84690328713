// Stand-in for Minecraft's ButtonWidget (class_4185), not the real thing (see README, "Stand-ins").
package net.minecraft;

/**
 * A left click runs the press action. Unlike Minecraft's ButtonWidget, Enter and space do not
 * press it, and no click sound plays.
 */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    void onClick(int button) {
        if (button == 0) {
            onPress.onPress(this);
        }
    }

    @Override
    void render(class_332 ctx, class_327 renderer) {
        drawBox(ctx, field_22763 ? 0xFF5A5A5A : 0xFF2C2C2C, field_22763 ? 0xFF000000 : 0xFF1A1A1A);
        String label = message.getString();
        int textX = x + (width - renderer.method_1727(label)) / 2;
        ctx.method_27535(renderer, message, textX, y + (height - renderer.field_2000) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /**
     * The builder.
     */
    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        /**
         * Width and height stay 0 unless method_46434 is called, whereas Minecraft's builder
         * defaults them to 150 by 20.
         */
        private int width;
        private int height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }

    /**
     * The press action.
     */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
