/*
 * Bukkit plugin entry point that loads configuration, looks up a Vault economy, runs the license
 * check, and registers the deadnear command executor and the event listener only when that check
 * returns VALID. The static instance is set first in onEnable because Utils reads configuration
 * through getInstance. Disabling unregisters every listener of this plugin.
 */
package ru.garvavel.near;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.garvavel.near.commands.NearCommand;
import ru.garvavel.near.listener.EventListener;
import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Logger;
import ru.garvavel.near.utils.license.DeadLicense;

public final class Main extends JavaPlugin {

    /**
     * Set in onEnable and never cleared in onDisable, so getInstance returns null only before the
     * first enable.
     */
    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    /**
     * Filled by setupEconomy when a Vault economy provider is registered; it stays null otherwise,
     * so readers have to check it.
     */
    public Economy economy;

    /**
     * The config.yml that Config.init reads, so that Utils and reload see what is on disk now.
     */
    @Override
    public FileConfiguration getConfig() {
        return Config.getConfig();
    }

    /**
     * Ordinary instance method that only runs onEnable; it is not a static Java entry point.
     */
    public void main(String[] args) {
        this.onEnable();
    }

    @Override
    public void onEnable() {

        instance = this;


        // Config has to load before the license check and the command, because every Utils getter
        // reads through getConfig.
        Config.init();
        // The boolean result is ignored, so enabling continues without an economy.
        setupEconomy();

        // ERROR, INVALID or a null result disables the plugin and returns before anything is
        // registered.
        if (!"VALID".equals(new DeadLicense(this).getReturnType())) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // getCommand returns null if deadnear is not declared in plugin.yml, and this line would
        // then throw.
        this.getCommand("deadnear").setExecutor(new NearCommand());

        Bukkit.getPluginManager().registerEvents(new EventListener(), this);

        Logger.empty(ChatColor.GREEN + "[DeadNear] Plugin is enabled! Product by maker.example" );

    }

    @Override
    public void onDisable()
    {
        HandlerList.unregisterAll(this);

        Logger.empty(ChatColor.RED + "[DeadNear] Plugin is disabled! Product by maker.example");
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        if (economy != null) {
            return true;
        }

        return false;
    }
}
