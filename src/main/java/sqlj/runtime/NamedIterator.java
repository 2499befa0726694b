package sqlj.runtime;

/**
 * An iterator whose columns are found by name.
 */
public interface NamedIterator extends ResultSetIterator
{
}
