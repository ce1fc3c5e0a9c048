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
    public static Integer getInt(String path) {
        return Main.getInstance().getConfig().getInt(path);
    }
    public static List<Integer> getIntegerList(String path) {
        return Main.getInstance().getConfig().getIntegerList(path);
    }

    public static boolean getBoolean(String path) {
        return Main.getInstance().getConfig().getBoolean(path);
    }

    public static String getPrefix() {
        return color(getString("messages.prefix"));
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(getPrefix()+" "+color(message));
    }

    public static String color(String message) {
        String color = ChatColor.translateAlternateColorCodes('&', message);
        return color;
    }




    /**
     * Splits seconds into units and leaves out zero ones: 90061 gives 1 day, 1 hour, 1 minute, 1
     * second. Zero or negative input gives the "now" text.
     */
    public static String format(int time) {
        int days = time / 86400;
        int hours = (time % 86400) / 3600;
        int minutes = ((time % 86400) % 3600) / 60;
        int seconds = ((time % 86400) % 3600) % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (days > 0) {
            stringBuilder.append(Utils.getString("settings.time.days").replace("{size}", days + "")).append(" ");
        }
        if (hours > 0) {
            stringBuilder.append(Utils.getString("settings.time.hours").replace("{size}", hours + "")).append(" ");
        }
        if (minutes > 0) {
            stringBuilder.append(Utils.getString("settings.time.minutes").replace("{size}", minutes + "")).append(" ");
        }
        if (seconds > 0) {
            stringBuilder.append(Utils.getString("settings.time.seconds").replace("{size}", seconds + "")).append(" ");
        }
        String format = stringBuilder.toString().trim();
        return !format.isEmpty() ? format : Utils.getString("settings.time.now");
    }

    public static Material getMaterial(String material) {
        return Material.matchMaterial(material.toUpperCase());
    }














    public static String getUpdateRadius(Player player) {
        // Only radii of exactly 1 to 4 times the default map to a label. Any other value,
        // including a missing entry read as 0, falls to the last branch.
        if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*1) {
            return "200";
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*2) {
            return "300";
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*3) {
            return "400";
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*4) {
            return "500";
        }else{
            return "максимальный радиус";
        }
    }
    /**
     * Cost grows with the level: with a default of 100 and a cost of 50, a stored 200 costs 100.
     * Levels outside 1 to 4 cost 0.
     */
    public static int getCountRadius(Player player) {
        if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))) {
            return Utils.getInt("settings.radius_upgrade_cost");
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*2) {
            return Utils.getInt("settings.radius_upgrade_cost")*2;
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*3) {
            return Utils.getInt("settings.radius_upgrade_cost")*3;
        }else if(Config.getData().getInt("players." + player.getName()) == (Config.getConfig().getInt("settings.radius_default"))*4) {
            return Utils.getInt("settings.radius_upgrade_cost")*4;
        }else{
            return 0;
        }
    }


    public static void getNearbyPlayers(Player player) { // Получаем список игроков рядом
        // A player with no stored entry gets radius 0.
        int radius = Config.getData().getInt("players." + player.getName());
        StringBuilder near = new StringBuilder();
        for (Player onlinePlayers : player.getWorld().getPlayers()) {
            // The extra block lets players right at the edge still count.
            if (player.getLocation().distance(onlinePlayers.getLocation()) > radius + 1) continue;
            if (player == onlinePlayers) continue;
            if (onlinePlayers.getGameMode() == GameMode.SPECTATOR && !Utils.getBoolean("settings.spectator")) continue;
            if (onlinePlayers.hasPotionEffect(PotionEffectType.INVISIBILITY) && !Utils.getBoolean("settings.vanish"))
                continue;
            if (onlinePlayers.hasPermission("deadnear.invisibility")) continue;
            Location location = player.getLocation();
            Vector vector = onlinePlayers.getLocation().toVector();
            // Points this location at the target, so its yaw becomes the bearing to that player.
            location.setDirection(vector.subtract(location.toVector()));
            // The difference is cut into 45-degree steps. Integer division truncates toward zero,
            // so the index can be negative.
            int yaw = (int) ((player.getLocation().getYaw() - location.getYaw()) / 45);
            Direction direction = new Direction();
            near.append(Utils.getString("messages.player_info")
                    .replace("{player}", onlinePlayers.getName() + "")
                    .replace("{distance}", ((int) player.getLocation().distance(onlinePlayers.getLocation())) + "")
                    .replace("{direction}", direction.getDirection(yaw) + "")).append("\n");
        }
        // An empty builder means every player was filtered out.
        if (near.toString().isEmpty()) {
            sendMessage(player, Utils.getString("messages.near").replace("{radius}", radius + "") + "\n" + Utils.getString("messages.no_players"));
        } else {
            sendMessage(player, Utils.getString("messages.near").replace("{radius}", radius + "") + "\n" + near);
        }
    }

    private static ItemStack getBase64Head(String value) {
        ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
        // A fresh random UUID on each call means two heads built from the same value do not share
        // a profile.
        GameProfile gameProfile = new GameProfile(UUID.randomUUID(), "");
        gameProfile.getProperties().put("textures", new Property("textures", value));
        try {
            // Sets the private profile field by reflection. On failure the error is only printed,
            // and a plain head is returned.
            Field field = skullMeta.getClass().getDeclaredField("profile");
            field.setAccessible(true);
            field.set(skullMeta, gameProfile);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException exception) {
            exception.printStackTrace();
        }
        itemStack.setItemMeta(skullMeta);
        return itemStack;
    }

    public static ItemStack parseMaterial(String material) {
        String lowered = material.toLowerCase();
        // The prefix check ignores case, but the value is split from the original string because
        // base64 is case-sensitive. Only the part between the first and second hyphen is used.
        return lowered.startsWith("basehead-") ? getBase64Head(material.split("-")[1]) : new ItemStack(getMaterial(lowered), 1);
    }











}
