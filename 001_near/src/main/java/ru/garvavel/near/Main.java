package ru.garvavel.near;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.garvavel.near.commands.NearCommand;
import ru.garvavel.near.listener.EventListener;
import ru.garvavel.near.utils.Config;
import ru.garvavel.near.utils.Logger;

public final class Main extends JavaPlugin {

	/**
	 * Assigned in onEnable; getInstance returns null until the plugin has been enabled.
	 */
	private static Main instance;
	public Economy economy;
	
	public static Main getInstance() {return instance;}
	
	public void main(String[] args) {
		this.onEnable();
	}
	
	@Override
	public void onEnable() {
		instance = this;
		Config.init();

		this.setupEconomy();

		this.getCommand("deadnear").setExecutor(new NearCommand());
		Bukkit.getPluginManager().registerEvents(new EventListener(), this);
		Logger.empty(ChatColor.GREEN + "[DeadNear] Plugin is enabled! Product by author.example");
	}
	
	@Override
	public void onDisable() {
		// Clearing listeners here lets the reload command call onEnable again without registering
		// EventListener twice.
		HandlerList.unregisterAll();
		Logger.empty(ChatColor.RED + "[DeadNear] Plugin is disabled! Product by author.example");
	}
	
	/**
	 * Leaves economy null when no Economy provider is registered; the result reports whether one
	 * was found.
	 */
	private boolean setupEconomy() {

        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

        if (rsp != null) {
            economy = rsp.getProvider();
        }
        return economy != null;
    }

}
