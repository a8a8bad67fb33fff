/*
 * Callback contract for a short and a long home press.
 */
package de.evnodex.daisyoracle;

public interface OnHomePressedListener
{
	public void onHomePressed();

	public void onHomeLongPressed();	
}
