/*
 * Static helpers over the plugin configuration and per-player radius data: typed config reads,
 * colored and prefixed messaging, duration formatting, a four-step radius upgrade ladder with
 * matching prices, the nearby-player report, and item parsing that can build textured heads. The
 * config getters go through Main.getInstance().getConfig(), so they need the plugin enabled. The
 * radius methods read Config.getData() under players.<name>. getNearbyPlayers is the method that
 * sends output, combining the stored radius with message templates from the config.
 */
package ru.garvavel.near.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import ru.garvavel.near.Main;

public class Utils {

    public static String getString(String path) {
        return Main.getInstance().getConfig().getString(path);
    }
    public static List<String> getStringList(String path) {
        return Main.getInstance().getConfig().getStringList(path);
    }
    /**
     * FileConfiguration.getInt gives 0 for a missing path, and that 0 is boxed here rather than
     * returned as null.
     */
    public static Integer getInt(String path) {
        return Main.getInstance().getConfig().getInt(path);
    }
    public static List<Integer> getIntegerList(String path) {
        return Main.getInstance().getConfig().getIntegerList(path);
    }
    public static boolean getBoolean(String path) {
        return Main.getInstance().getConfig().getBoolean(path);
    }

    public static String getPrefix()
    {
        return color(getString("messages.prefix"));
    }

    public static void sendMessage(CommandSender sender, String message) {
        // The message is color-translated and joined to the prefix with a single space.
        sender.sendMessage(getPrefix() + " " + color(message));
    }

    /**
     * Converts &-prefixed codes into Minecraft color codes.
     */
    public static String color(String message) {
        String color = ChatColor.translateAlternateColorCodes('&', message);
        return color;
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, and joins only the non-zero
     * parts using the settings.time templates with {size} replaced. For example, 3725 gives 1
     * hour, 2 minutes and 5 seconds, so three parts. Zero or negative input leaves every part at
     * or below zero, so the settings.time.now text is returned.
     */
    public static String format(int time) {
        int days = time / (24 * 3600);
        int hours = (time % (24 * 3600)) / 3600;
        int minutes = (time % 3600) / 60;
        int seconds = time % 60;

        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(getString("settings.time.days").replace("{size}", days + "")).append(" ");
        }
        if (hours > 0) {
            builder.append(getString("settings.time.hours").replace("{size}", hours + "")).append(" ");
        }
        if (minutes > 0) {
            builder.append(getString("settings.time.minutes").replace("{size}", minutes + "")).append(" ");
        }
        if (seconds > 0) {
            builder.append(getString("settings.time.seconds").replace("{size}", seconds + "")).append(" ");
        }

        String format = builder.toString().trim();
        return format.isEmpty() ? getString("settings.time.now") : format;
    }

    /**
     * Upper-cases the name; matchMaterial returns null when nothing matches.
     */
    public static Material getMaterial(String mat)
    {
        return Material.matchMaterial(mat.toUpperCase());
    }


    /**
     * Returns the next radius on the ladder. A stored radius of 1 to 4 times
     * settings.radius_default yields the next multiple, up to 5 times. For example, a default of
     * 50 and a stored 100 gives 150. Any other stored value, including 5 times the default or a
     * missing entry read as 0, returns 0.
     */
    public static int getUpdateRadius(Player player)
    {
        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 1)
        {
            return Config.getConfig().getInt("settings.radius_default") * 2;
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 2)
        {
            return Config.getConfig().getInt("settings.radius_default") * 3;
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 3)
        {
            return Config.getConfig().getInt("settings.radius_default") * 4;
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 4)
        {
            return Config.getConfig().getInt("settings.radius_default") * 5;
        }

        return 0;
    }

    /**
     * Step n costs n times settings.radius_upgrade_cost. It returns 0 under the same conditions as
     * getUpdateRadius, so both ladders must keep the same steps.
     * Cost grows with the level: with a default of 100 and a cost of 50, a stored 200 costs 100.
     * Levels outside 1 to 4 cost 0.
     */
    public static int getCountRadius(Player player)
    {
        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 1)
        {
            return Utils.getInt("settings.radius_upgrade_cost");
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 2)
        {
            return Utils.getInt("settings.radius_upgrade_cost") * 2;
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 3)
        {
            return Utils.getInt("settings.radius_upgrade_cost") * 3;
        }

        if(Config.getData().getInt("players." + player.getName()) == Config.getConfig().getInt("settings.radius_default") * 4)
        {
            return Utils.getInt("settings.radius_upgrade_cost") * 4;
        }

        return 0;
    }

    /**
     * Lists every other player in the same world within the stored radius plus one block, then
     * sends the lines under the messages.near header, or messages.no_players when none qualify.
     */
    public static void getNearbyPlayers(Player player)
    {
        int radius = Config.getData().getInt("players." + player.getName());
        StringBuilder near = new StringBuilder("");

        for (Player players : player.getWorld().getPlayers()) {
            // Allows one extra block: with a radius of 10, a player at 10.9 is listed and one at
            // 11.1 is not. With no data entry the radius is 0, so only players within one block
            // appear.
            if (player.getLocation().distance(players.getLocation()) > radius + 1)
                continue;
            if(player == players)
                continue;
            // Spectators and invisible players are hidden unless the matching setting is true,
            // while the deadnear.invisibility permission hides a player regardless of settings.
            if(players.getGameMode() == GameMode.SPECTATOR && !getBoolean("settings.spectator"))
                continue;
            if(players.hasPotionEffect(PotionEffectType.INVISIBILITY) && !getBoolean("settings.vanish"))
                continue;
            if(players.hasPermission("deadnear.invisibility"))
                continue;

            // The direction index is the difference between the player's yaw and the bearing to
            // the target, in 45-degree steps. For example, facing yaw 90 with the target at
            // bearing 0 gives 90/45 = 2. The cast truncates toward zero and the result can be
            // negative; it is passed to Direction.getDirection to fill {direction}.
            Location location = player.getLocation();
            Vector vector = players.getLocation().toVector();
            location.setDirection(vector.subtract(location.toVector()));
            int direction = (int) ((player.getLocation().getYaw() - location.getYaw()) / 45);


            Direction direction1 = new Direction();


            // {distance} gets the distance truncated to whole blocks, and each entry ends with a
            // newline.
            near.append(Utils.getString("messages.player_info").replace("{player}", players.getName()).replace("{distance}", (int) player.getLocation().distance(players.getLocation()) + "").replace("{direction}", direction1.getDirection(direction) + "")).append("\n");
        }

        if (near.toString().isEmpty()) {
            sendMessage(player, getString("messages.near").replace("{radius}", radius + "") + "\n" + getString("messages.no_players"));
        } else {
            sendMessage(player, getString("messages.near").replace("{radius}", radius + "") + "\n" + near);
        }
    }
    /**
     * Builds a player-head item (SKULL_ITEM with data value 3) and writes a GameProfile holding
     * the given textures value into the meta's private profile field by reflection. A random UUID
     * gives each head its own profile. If reflection fails, the stack trace is printed and a plain
     * head is returned.
     */
    private static ItemStack getBase64Head(String value) {
        final ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        final SkullMeta meta = (SkullMeta) head.getItemMeta();
        final GameProfile profile = new GameProfile(UUID.randomUUID(), "");
        profile.getProperties().put("textures", new Property("textures", value));
        Field profileField = null;
        try {
            profileField = meta.getClass().getDeclaredField("profile");
            profileField.setAccessible(true);
            profileField.set(meta, profile);
        } catch (final IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
            e.printStackTrace();
        }

        head.setItemMeta(meta);

        return head;
    }

    /**
     * A basehead- prefix is matched in any case. The texture is the text between the first and
     * second hyphen, taken from the original string because Base64 is case-sensitive; anything
     * after a second hyphen is dropped. Other names go through getMaterial, which can return null.
     */
    public static ItemStack parseMaterial(final String s) {
        final String str = s.toLowerCase();
        if (str.startsWith("basehead-")) {
            return getBase64Head(s.split("-")[1]);
        } else {
            return new ItemStack(getMaterial(str), 1);
        }
    }
}
