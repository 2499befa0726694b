/*
 * An empty abstract type with no members, usable only as a base.
 */
package oracle.jpub;

public abstract class Constructor
{
}
