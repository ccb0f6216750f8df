/*
 * An empty class with no fields or methods.
 */
package com.drararel.player.network.event;

public class Images
{
}
