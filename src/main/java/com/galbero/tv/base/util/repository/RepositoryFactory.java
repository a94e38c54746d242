/*
 * Abstract base with no members, extended by DefaultRepositoryFactory.
 */
package com.galbero.tv.base.util.repository;

public abstract class RepositoryFactory {
}
