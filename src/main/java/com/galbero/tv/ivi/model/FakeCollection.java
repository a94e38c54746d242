/*
 * Adds no members to CollectionIvi, so only its runtime type sets it apart.
 */
package com.galbero.tv.ivi.model;

public class FakeCollection extends CollectionIvi {
}
