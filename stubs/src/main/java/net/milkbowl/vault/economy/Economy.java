// Stand-in for the Vault API (net.milkbowl.vault.economy): an economy service other plugins use.
package net.milkbowl.vault.economy;

import java.util.List;

import org.bukkit.OfflinePlayer;

/**
 * Unlike Vault's Economy, this stub declares no OfflinePlayer forms of hasAccount or
 * createPlayerAccount and no OfflinePlayer-with-world forms, so an implementation need not provide
 * them.
 */
public interface Economy {
	boolean isEnabled();

	String getName();

	boolean hasBankSupport();

	int fractionalDigits();

	String format(double amount);

	String currencyNamePlural();

	String currencyNameSingular();

	boolean hasAccount(String playerName);

	boolean hasAccount(String playerName, String worldName);

	double getBalance(String playerName);

	double getBalance(OfflinePlayer player);

	double getBalance(String playerName, String world);

	boolean has(String playerName, double amount);

	boolean has(OfflinePlayer player, double amount);

	boolean has(String playerName, String worldName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	EconomyResponse withdrawPlayer(String playerName, String worldName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);

	EconomyResponse depositPlayer(String playerName, String worldName, double amount);

	EconomyResponse createBank(String name, String player);

	EconomyResponse deleteBank(String name);

	EconomyResponse bankBalance(String name);

	EconomyResponse bankHas(String name, double amount);

	EconomyResponse bankWithdraw(String name, double amount);

	EconomyResponse bankDeposit(String name, double amount);

	EconomyResponse isBankOwner(String name, String playerName);

	EconomyResponse isBankMember(String name, String playerName);

	List<String> getBanks();

	boolean createPlayerAccount(String playerName);

	boolean createPlayerAccount(String playerName, String worldName);
}
