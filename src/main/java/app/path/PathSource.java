/*
 * Abstract base that adds no members of its own to PathProvider.
 */
package app.path;

public abstract class PathSource implements PathProvider {}
