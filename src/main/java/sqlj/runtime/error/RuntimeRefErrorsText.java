/*
 * Message text and SQLState for each runtime error code, as a bundle that Errors.raise reads.
 */
package sqlj.runtime.error;

import java.util.ListResourceBundle;

/**
 * Messages of RuntimeRefErrors. Each code key holds the message, with {0} and {1} filled from the
 * raise arguments; code@sqlstate gives its SQLState.
 */
public class RuntimeRefErrorsText extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private final static Object[][] contents =
  {
     { "RTE-0001", "found null connection context" }
    ,{ "RTE-0001@sqlstate", "08003" }
    ,{ "RTE-0002", "found null execution context" }
    ,{ "RTE-0002@sqlstate", "46130" }
    ,{ "RTE-0003", "unable to read profile {0}: {1}" }
    ,{ "RTE-0003@sqlstate", "46130" }
    ,{ "RTE-0004", "profile not found: {0}" }
    ,{ "RTE-0004@sqlstate", "46130" }
    ,{ "RTE-0005", "invalid column name: {0}" }
    ,{ "RTE-0005@sqlstate", "46121" }
    ,{ "RTE-0006", "cannot fetch null into a primitive int (column {0})" }
    ,{ "RTE-0006@sqlstate", "22002" }
    ,{ "RTE-0007", "unable to construct {0}: {1}" }
    ,{ "RTE-0007@sqlstate", "46120" }
  };
}
