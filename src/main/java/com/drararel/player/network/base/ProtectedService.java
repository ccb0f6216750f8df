/*
 * Empty class with no fields or methods.
 */
package com.drararel.player.network.base;

public class ProtectedService {
}
