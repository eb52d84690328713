/*
 * Runs the mod outside the game from text input: main reads an optional --size WxH, loads the
 * client entrypoints, then passes each standard-input line to run until input ends. run applies
 * the line's first word as one action on the client, ticks the client once and, if a screen is
 * open after that tick, paints a new frame with it. The pointer position and the last frame carry
 * over between lines, so later frames are drawn at the last click or scroll and "shot" saves the
 * newest frame.
 */
package dev.lantaria.commandpad.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The host's part, so the mod can be tried without the game: the loader starts the mod from
 * fabric.mod.json, then the game's loop takes one input a line from standard input (see README).
 */
public final class ExampleHost {
    private final class_310 client;
    private final int width;
    private final int height;
    /**
     * Stays null until some tick ends with a screen open, and keeps the last painted frame after
     * the screen closes.
     */
    private BufferedImage frame;
    private int mouseX;
    private int mouseY;

    public ExampleHost(int width, int height) {
        // The client's constructor makes it the instance that class_310.method_1551 returns, so
        // the mod reaches this host's client.
        client = new class_310(width, height);
        this.width = width;
        this.height = height;
    }

    public static void main(String[] args) throws Exception {
        int width = 640;
        int height = 360;

        // For example "--size 800x450" gives 800 by 450; other arguments are ignored, and a size
        // with no x or with non-digits throws before the mod loads.
        if (args.length == 2 && args[0].equals("--size")) {
            String[] size = args[1].split("x");
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        }

        loadMod();
        ExampleHost host = new ExampleHost(width, height);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    /**
     * The loader's part: every class named in entrypoints.client is created and initialised.
     */
    public static void loadMod() throws Exception {
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();

            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Each class needs a public no-argument constructor and must implement
                // ClientModInitializer, else reflection or the cast throws and loading stops.
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    /**
     * One input, then one client tick and, while a screen is open, one frame at the pointer.
     */
    public void run(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        // For example "join  play.example.org " gives "play.example.org"; for a blank line
        // words[0] and rest are both empty.
        String rest = line.trim().substring(words[0].length()).trim();
        // Taken before the action, so "type", "click" and "scroll" go to the screen that was open
        // when the line arrived.
        class_437 screen = client.screen();

        // Blank and # lines return before the tick, so they do not advance the client.
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }

        switch (words[0]) {
            case "join" -> client.join(rest.isEmpty() ? null : rest);
            case "leave" -> client.leave();
            case "key" -> client.pressKey(Integer.parseInt(rest));
            case "type" -> rest.chars().forEach(character -> {
                if (screen != null) {
                    screen.charTyped((char) character);
                }
            });
            case "click", "scroll" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                // Optional fourth word: the button for click (0 when missing) or the vertical
                // amount for scroll, e.g. "scroll 500 150 -1" at (500, 150).
                int third = words.length > 3 ? Integer.parseInt(words[3]) : 0;

                if (screen != null && words[0].equals("click")) {
                    screen.method_25402(new class_11909(mouseX, mouseY, third), false);
                } else if (screen != null) {
                    screen.method_25401(mouseX, mouseY, 0, third);
                }
            }
            case "shot" -> {
                if (frame == null) {
                    System.out.println("no frame yet: open a screen first");
                } else {
                    ImageIO.write(frame, "png", new File(rest));
                }
            }
            default -> System.out.println("unknown input: " + line);
        }

        // Every non-blank line ticks once, so a screen the mod opens on a tick is already drawn
        // when run returns.
        client.tick();

        if (client.screen() != null) {
            frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            class_332 ctx = new class_332(frame);
            // The world behind the screen.
            ctx.method_25294(0, 0, width, height, 0xFF5F7F9F);
            client.screen().method_25394(ctx, mouseX, mouseY, 0);
        }
    }
}
