// Stand-in for the Vault API (net.milkbowl.vault.economy): an economy base that answers the player forms through the name forms.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public abstract class AbstractEconomy implements Economy {

	@Override
	public double getBalance(OfflinePlayer player) {
		return getBalance(player.getName());
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return has(player.getName(), amount);
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		return withdrawPlayer(player.getName(), amount);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		return depositPlayer(player.getName(), amount);
	}
}
