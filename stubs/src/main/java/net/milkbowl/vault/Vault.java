// Stand-in for the Vault plugin (net.milkbowl.vault): the plugin itself; the host gives it its description.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {}
