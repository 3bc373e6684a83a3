/*
 * Offers points as a Vault Economy service and registers itself in the constructor, so creating
 * one instance is enough. Balance, deposit and withdraw calls turn a player name into an
 * OfflinePlayer and go through PointsAPI and its cache. Bank operations answer NOT_IMPLEMENTED,
 * world arguments are passed over, and hasAccount reports every player as having an account.
 */
package me.QuaroLio.PointsAPI;

import java.util.ArrayList;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;

import net.milkbowl.vault.economy.AbstractEconomy;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;

public class VaultIntegration extends AbstractEconomy {
	
	public VaultIntegration(){
		// Registered at Normal priority, so a provider registered at a higher priority is the one
		// that service lookups return first.
		Bukkit.getServicesManager().register(Economy.class, this, ObsaZo.getPlugin(), ServicePriority.Normal);
		Bukkit.getPluginManager().getPlugin("Vault");
	}

	@Override
	public String getName() {
		return "PointsAPI";
	}

	@Override
	public boolean isEnabled() {
		return ObsaZo.isPluginRunning();
	}
	
	 @Override
     public boolean has(OfflinePlayer player, double amount) {
         return super.has(player, amount);
     }

	@Override
	public EconomyResponse bankBalance(String bankName) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Override
	public EconomyResponse bankDeposit(String bankName, double amount) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Override
	public EconomyResponse bankHas(String bankName, double amount) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Override
	public EconomyResponse bankWithdraw(String bankName, double amount) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Deprecated
	@Override
	public EconomyResponse createBank(String bankName, String playerName) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Deprecated
	@Override
	public boolean createPlayerAccount(String playerName) {
		if(!hasAccount(playerName)){
			PointsAPI.setPoints(Bukkit.getOfflinePlayer(playerName), 0);
			return true;
		}
		return false;
	}

	@Deprecated
	@Override
	public boolean createPlayerAccount(String playerName, String worldName) {
		return createPlayerAccount(playerName);
	}

	@Override
	public String currencyNamePlural() {
		return "Points";
	}

	@Override
	public String currencyNameSingular() {
		return "Point";
	}

	@Override
	public EconomyResponse deleteBank(String bankName) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Deprecated
	@Override
	public EconomyResponse depositPlayer(String playerName, double amount) {
		// The amount is cut to int, so depositing 2.9 adds 2. For an online player this still
		// fires PointsChangeEvent, and the balance in the response is read back afterwards, so it
		// shows any change a listener made.
		PointsAPI.addPoints(Bukkit.getOfflinePlayer(playerName), (int) amount);
		return new EconomyResponse(amount, PointsAPI.getPoints(Bukkit.getOfflinePlayer(playerName)),
				EconomyResponse.ResponseType.SUCCESS, "");
	}

	@Deprecated
	@Override
	public EconomyResponse depositPlayer(String playerName, String worldName, double amount) {
		return depositPlayer(playerName, amount);
	}

	@Override
	public String format(double amount) {
		// Rounds up before choosing singular or plural: 0.2 prints "1 Point", 2.5 prints "3
		// Points" and 0 prints "0 Points".
		amount = Math.ceil(amount);
		if (amount == 1) {
			return String.format("%d %s", (int) amount, currencyNameSingular());
		} else {
			return String.format("%d %s", (int) amount, currencyNamePlural());
		}
	}

	@Override
	public int fractionalDigits() {
		return -1;
	}

	@Deprecated
	@Override
	public double getBalance(String playerName, String worldName) {
		return getBalance(playerName);
	}

	@Deprecated
	@Override
	public double getBalance(String playerName) {
		// Goes through getPoints(OfflinePlayer), so a failed lookup shows as a balance of 0.
		return PointsAPI.getPoints(Bukkit.getOfflinePlayer(playerName));
	}

	@Override
	public List<String> getBanks() {
		return new ArrayList<String>();
	}

	@Deprecated
	@Override
	public boolean has(String playerName, double amount) {
		// Compares against the full double, so with 4 points has(name, 4.5) is false, even though
		// a withdrawal would cut 4.5 to 4.
		return getBalance(playerName) >= amount;
	}

	@Deprecated
	@Override
	public boolean has(String playerName, String worldName, double amount) {
		return has(playerName, amount);
	}

	@Deprecated
	@Override
	public boolean hasAccount(String playerName) {
		return true;
	}

	@Deprecated
	@Override
	public boolean hasAccount(String playerName, String worldName) {
		return hasAccount(playerName);
	}

	@Override
	public boolean hasBankSupport() {
		return false;
	}

	@Deprecated
	@Override
	public EconomyResponse isBankMember(String bankName, String playerName) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Deprecated
	@Override
	public EconomyResponse isBankOwner(String bankName, String playerName) {
		return new EconomyResponse(0, 0, EconomyResponse.ResponseType.NOT_IMPLEMENTED,
				getName() + " does not support bank accounts!");
	}

	@Deprecated
	@Override
	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		// Cut to int like deposits. removePoints does not stop at zero, so 3 points minus 5 leaves
		// -2.
		PointsAPI.removePoints(Bukkit.getOfflinePlayer(playerName), (int) amount);
		return new EconomyResponse(amount, PointsAPI.getPoints(Bukkit.getOfflinePlayer(playerName)),
				EconomyResponse.ResponseType.SUCCESS, "");
	}

	@Deprecated
	@Override
	public EconomyResponse withdrawPlayer(String playerName, String worldName, double amount) {
		return withdrawPlayer(playerName, amount);
	}

}
