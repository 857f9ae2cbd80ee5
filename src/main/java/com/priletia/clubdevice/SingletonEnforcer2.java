/*
 * Declares an empty package-private class with no members.
 */
package com.priletia.clubdevice;

class SingletonEnforcer2 {
}
