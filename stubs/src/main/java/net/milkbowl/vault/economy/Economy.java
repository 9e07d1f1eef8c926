// Vault API stand-in: a plain class for the interface that an economy plugin implements, keeping a balance a player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy
{
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName)
	{
		return balances.getOrDefault(playerName, 0.0);
	}

	/**
	 * Returns nothing; Vault's gives an EconomyResponse.
	 */
	public void withdrawPlayer(String playerName, double amount)
	{
		balances.put(playerName, getBalance(playerName) - amount);
	}

	public void depositPlayer(String playerName, double amount)
	{
		withdrawPlayer(playerName, -amount);
	}
}
