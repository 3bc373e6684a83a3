/*
 * Player-only diagnostic that sends a multi-line info report on the Vault economy link. It lists
 * whether Vault is enabled, its version, the "vault" config flag, whether an Economy provider is
 * registered, and the economy balance beside the points. It then withdraws and deposits 5 and
 * checks that the points moved by the same amount. The report is sent early as soon as Vault or a
 * provider is missing.
 */
package me.QuaroLio.PointsAPI.Commands;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.ObsaZo.PointsAPI.Commands.SubCommand;
import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Language.MessageType;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Language.Multiline;
import me.ObsaZo.PointsAPI.ObsaZo;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultCMD implements SubCommand{

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(args.length != 0) return false;
		Player player = (Player)sender;
		// The Economy calls take an OfflinePlayer, so one is looked up by the player's UUID.
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player.getUniqueId());
		int balance = PointsAPI.getPoints(player);
		
		// The localized yes/no texts are resolved once and reused for every status line.
		String yes = Messages.msg(sender, "yes");
		String no = Messages.msg(sender, "no");
		
		Multiline multiline = new Multiline(MessageType.INFO);
		multiline.add("vault.1");
		multiline.add("vault.2", Bukkit.getPluginManager().isPluginEnabled("Vault") ? yes : no);
		// Stopping here when Vault is off keeps the version lookup below from running.
		if(!Bukkit.getPluginManager().isPluginEnabled("Vault")) {
			multiline.send(sender);
			return true;
		}
		
		multiline.add("vault.3", Bukkit.getPluginManager().getPlugin("Vault").getDescription().getVersion());
		multiline.add("vault.4", Config.getConfig().getBoolean("vault") ? yes : no);
		
		RegisteredServiceProvider<Economy> registration = Bukkit.getServicesManager().getRegistration(Economy.class);
        if(registration == null){
        	multiline.add("vault.5", no);
        	multiline.send(sender);
            return true;
        }
        Economy economy = registration.getProvider();
		multiline.add("vault.5", (economy != null ? yes : no));
		if(economy == null) {
			multiline.send(sender);
            return true;
		}
		
		multiline.add("vault.6", economy.getBalance(offlinePlayer));
		multiline.add("vault.7", balance);
		
		// With 20 points the check expects 15; it passes only when the registered Economy is
		// backed by these points. The points are then set back to the starting value whatever the
		// result.
		economy.withdrawPlayer(offlinePlayer, 5);
		multiline.add("vault.8", (PointsAPI.getPoints(player) == (balance-5) ? yes : no));
		PointsAPI.setPoints(player, balance);
		
		// The deposit expects 25 from 20, then points are restored again, so a successful run
		// leaves the balance unchanged.
		economy.depositPlayer(offlinePlayer, 5);
		multiline.add("vault.9", (PointsAPI.getPoints(player) == (balance+5) ? yes : no));
		PointsAPI.setPoints(player, balance);
		
		multiline.send(sender);
		return true;
	}

	@Override
	public String permission() {
		return ObsaZo.getPermissionPrefix()+".manage";
	}

	@Override
	public boolean console() { return false; }
	
}
