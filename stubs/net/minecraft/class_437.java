// Stand-in for Minecraft's Screen (class_437), not the real thing (see README, "Stand-ins").
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /**
     * Host side: the client hands the screen itself and the window's scaled size, then builds it.
     */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    /**
     * Whether ESC closes the screen.
     */
    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * The first visible, active child under the pointer takes the focus and the click.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        class_339 target = null;

        for (class_339 child : children) {
            boolean hit = child.field_22764 && child.field_22763 && child.isMouseOver(click.comp_4798(), click.comp_4799());

            if (hit && target == null) {
                target = child;
            }
            child.setFocused(child == target);
        }

        if (target == null) {
            return false;
        }

        target.onClick(click.method_74245());
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            if (child.field_22764) {
                child.render(ctx, field_22793);
            }
        }
    }

    /**
     * Whether the game pauses under the screen.
     */
    public boolean method_25421() {
        return true;
    }

    /**
     * Host side: 256 (ESC) closes the screen where it allows that; other keys go to the focused
     * child.
     */
    public void keyPressed(int code) {
        if (code == 256) {
            if (method_25422()) {
                method_25419();
            }
            return;
        }

        for (class_339 child : children) {
            if (child.method_25370()) {
                child.keyPressed(code);
            }
        }
    }

    /**
     * Host side: a typed character goes to the focused child.
     */
    public void charTyped(char character) {
        for (class_339 child : children) {
            if (child.method_25370()) {
                child.charTyped(character);
            }
        }
    }
}
