package dev.lantaria.commandpad.client;

import dev.lantaria.commandpad.example.ExampleHost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Runs the mod as the example host does, at 640x360, and reads what it prints and draws.
 */
final class Pad {
    static final Path FILE = FabricLoader.getInstance().getGameDir().resolve("commandpad").resolve("commands.json");
    private static final ExampleHost HOST;

    static {
        try {
            // Surefire gives each test class a fresh JVM; this gives it a fresh store too.
            Files.deleteIfExists(FILE);
            ExampleHost.loadMod();
            HOST = new ExampleHost(640, 360);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Pad() {
    }

    /**
     * What the lines print, one host input a line.
     */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                try {
                    HOST.run(line);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
    }

    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));

        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Closes any open screen and enters the server's world (singleplayer for "").
     */
    static void join(String address) {
        capture(() -> class_310.method_1551().method_1507(null));
        run("join " + address);
    }

    static CommandEntry add(String name, String command) {
        CommandEntry entry = new CommandEntry();
        entry.name = name;
        entry.command = command;
        CommandStore.addOrUpdate(entry);
        return entry;
    }

    static List<String> names() {
        return CommandStore.all().stream().map(entry -> entry.name).toList();
    }

    /**
     * Every text that the open screen draws with the pointer at the top left corner.
     */
    static String frame() {
        return frame(0, 0);
    }

    static String frame(int mouseX, int mouseY) {
        List<String> texts = new ArrayList<>();
        class_332 recorder = new class_332(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)) {
            @Override
            public void method_51439(class_327 renderer, class_2561 text, int x, int y, int argb, boolean shadow) {
                texts.add(text.getString());
            }

            @Override
            public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
                texts.add(text.getString());
            }
        };
        class_310.method_1551().screen().method_25394(recorder, mouseX, mouseY, 0);
        return String.join("\n", texts);
    }
}
