package com.mellario.pay.maxture.interfaces;

/**
 * Handed in by the game; called when the game is to quit.
 */
public interface MaxturePayExit {
	/**
	 * Not called when the player cancels an exit dialog; called at once where the plug-in shows
	 * none.
	 */
	void gameExit();
}
