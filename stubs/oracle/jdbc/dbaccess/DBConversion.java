/*
 * Stand-in for the vendor driver's character set conversion of a session,
 * which TTC7Protocol.logon returns. H2 converts by itself, so it holds nothing.
 */
package oracle.jdbc.dbaccess;

public class DBConversion
{
}
