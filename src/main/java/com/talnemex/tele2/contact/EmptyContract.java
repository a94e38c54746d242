/*
 * Package-private class with no members, so no code outside this package can use it.
 */
package com.talnemex.tele2.contact;

class EmptyContract {
}
