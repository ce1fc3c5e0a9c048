/*
 * Keeps per-player expiry times in epoch milliseconds in a static map; hasCooldown removes an
 * entry once it has expired.
 */
package ru.garvavel.near.utils;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Cooldown {

    private static HashMap<Player, Double> cooldowns = new HashMap<>();

    // добавить игрока
    public static void addCooldown(Player name, double time) {
        // Expiry is now plus seconds times 1000, so 5 seconds gives now+5000.
        double delay=System.currentTimeMillis()+(time*1000.0d);
        cooldowns.put(name,delay);
    }
    public static void addCooldown(Player name) {
        addCooldown(name,Utils.getInt("settings.cooldown"));
    }

    //проверка кулдауна
    public static boolean hasCooldown(Player name) {
        if(cooldowns.get(name)!=null) {
            if(cooldowns.get(name)>System.currentTimeMillis()) {
                return true;
            }else{
                cooldowns.remove(name);
                return false;
            }
        }
        return false;
    }

    //время до конца кулдауна
    public static int getCooldown(Player name) {
        // Whole seconds left, truncated toward zero; an expired entry not yet removed gives zero
        // or a negative number, such as -2 for 2500 ms past.
        return cooldowns.get(name)!=null ? (int)(cooldowns.get(name)-System.currentTimeMillis())/1000 :0;
    }
}
