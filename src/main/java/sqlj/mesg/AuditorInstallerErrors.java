/*
 * Supplies the option descriptions and status texts of the auditor installer. Each public method
 * looks up one fixed key in the sqlj.mesg.AuditorInstallerErrorsText bundle through msg, which
 * loads that bundle on first use and formats the stored pattern. None of these methods takes
 * values, so each passes the shared empty array.
 */
package sqlj.mesg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class AuditorInstallerErrors {
    /**
     * Cached bundle shared by every call; it stays null until a load succeeds, so a failed load is
     * tried again on the next call.
     */
    private static ResourceBundle b = null;

    private static final String fileName = "sqlj.mesg.AuditorInstallerErrorsText";
    private static final Object[] noargs = new Object[0];

    private static String msg(String res, String key, Object[] args) {
        if (b == null) {
            try {
                b = ResourceBundle.getBundle(res);
            }
            catch (Exception w) {
                return "Error: file '" + fileName + "' is missing.";
            }
        }
        try {
            return MessageFormat.format(b.getString(key),args);
        }
        catch (Exception w1) {
            return "Message [" + key + "] not found in file '" + fileName + "'.";
        }
    }
    private static String msg(String key, Object[] args) {
        return msg(fileName,key,args);
    }

    public static String prefix() {
        return msg("m1",noargs);
    }
    public static String depth() {
        return msg("m2",noargs);
    }
    public static String log() {
        return msg("m3",noargs);
    }
    public static String uninstall() {
        return msg("m4",noargs);
    }
    public static String auditing_added() {
        return msg("m5",noargs);
    }
    public static String auditing_removed() {
        return msg("m6",noargs);
    }
}
