/*
 * Stand-in for the vendor's oracle.sql.RAW: a raw (binary) value, held as bytes.
 */
package oracle.sql;

public class RAW extends Datum
{
  public RAW(byte[] value)
  {
    super(value);
  }

  public byte[] getBytes()
  {
    return (byte[]) jdbcValue();
  }
}
