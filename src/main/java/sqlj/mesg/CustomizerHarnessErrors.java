/*
 * Produces the option descriptions, status lines and error texts of the customizer harness from
 * the sqlj.mesg.CustomizerHarnessErrorsText bundle. Each public method packs its values into an
 * Object array and passes it with a fixed key to msg. On first use msg loads the bundle into the
 * shared static field, then runs the stored pattern through MessageFormat. Methods without values
 * all pass the one shared empty array.
 */
package sqlj.mesg;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CustomizerHarnessErrors {
    private static ResourceBundle b = null;

    private static final String fileName =
        "sqlj.mesg.CustomizerHarnessErrorsText";
    /**
     * Shared empty argument array; the code only reads it, never writes it.
     */
    private static final Object[] noargs = new Object[0];

    /**
     * res names the bundle to load, but both fallback texts name fileName; since msg(String,
     * Object[]) always passes fileName, the two agree. Once b is set it is reused for every key,
     * and a failed getBundle leaves it null so the next call tries again.
     */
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
            // getString throws when the key is absent and format throws on a malformed pattern;
            // either case returns the not-found text, e.g. key m99 gives "Message [m99] not found
            // in file ...".
            return MessageFormat.format(b.getString(key),args);
        }
        catch (Exception w1) {
            return "Message [" + key + "] not found in file '" + 
                fileName + "'.";
        }
    }
    private static String msg(String key, Object[] args) {
        return msg(fileName,key,args);
    }

    public static String help() {
        return msg("m1",noargs);
    }
    public static String customizer() {
        return msg("m2",noargs);
    }
    public static String context() {
        return msg("m3",noargs);
    }
    public static String backup() {
        return msg("m4",noargs);
    }
    public static String user() {
        return msg("m5",noargs);
    }
    public static String password() {
        return msg("m6",noargs);
    }
    public static String url() {
        return msg("m7",noargs);
    }
    public static String driver() {
        return msg("m8",noargs);
    }
    /**
     * The count is boxed so the m9 choice pattern can compare it numerically: 0 gives an empty
     * string, 1 gives "1 error", and 2 or more, e.g. 5, gives "5 errors".
     */
    public static String error_count(int count) {
        Object[] args = new Object[1]; args[0] = new Integer(count);
        return msg("m9",args);
    }
    /**
     * Uses the same choice scheme as error_count but with key m10, so 0 yields empty text and 3
     * yields "3 warnings".
     */
    public static String warning_count(int count) {
        Object[] args = new Object[1]; args[0] = new Integer(count);
        return msg("m10",args);
    }
    public static String bad_filename(String filename) {
        Object[] args = new Object[1]; args[0] = filename;
        return msg("m11",args);
    }
    public static String customized() {
        return msg("m12",noargs);
    }
    public static String unchanged() {
        return msg("m13",noargs);
    }
    public static String ignoring_context(String contextName) {
        Object[] args = new Object[1]; args[0] = contextName;
        return msg("m15",args);
    }
    public static String cannot_create_backup() {
        return msg("m16",noargs);
    }
    public static String backup_created(String filename) {
        Object[] args = new Object[1]; args[0] = filename;
        return msg("m17",args);
    }
    public static String empty_list_item() {
        return msg("m20",noargs);
    }
    public static String no_customizer() {
        return msg("m22",noargs);
    }
    public static String connection_not_accepted(String url) {
        Object[] args = new Object[1]; args[0] = url;
        return msg("m23",args);
    }
    public static String invalid_option(String option) {
        Object[] args = new Object[1]; args[0] = option;
        return msg("m24",args);
    }
    public static String cannot_load_harness() {
        return msg("m25",noargs);
    }
    public static String general_options() {
        return msg("m26",noargs);
    }
    public static String usage() {
        return msg("m28",noargs);
    }
    /**
     * The m29 pattern begins with two quoted spaces, so help_desc("-help") returns "  use option
     * -help for summary of options" with the indent kept.
     */
    public static String help_desc(String helpOpt) {
        Object[] args = new Object[1]; args[0] = helpOpt;
        return msg("m29",args);
    }
    public static String summary_format() {
        return msg("m30",noargs);
    }
    public static String unknown_option_type(String option) {
        Object[] args = new Object[1]; args[0] = option;
        return msg("m31",args);
    }
    public static String option_read_only(String option) {
        Object[] args = new Object[1]; args[0] = option;
        return msg("m32",args);
    }
    public static String invalid_option_value(String option) {
        Object[] args = new Object[1]; args[0] = option;
        return msg("m33",args);
    }
    public static String cannot_access_option(String option) {
        Object[] args = new Object[1]; args[0] = option;
        return msg("m34",args);
    }
    public static String verbose() {
        return msg("m35",noargs);
    }
    /**
     * Formats the file's path rather than the File itself; a null file throws before any lookup
     * happens.
     */
    public static String cannot_delete(File file) {
        Object[] args = new Object[1]; args[0] = file.getPath();
        return msg("m36",args);
    }
    /**
     * The order of the values matters: the m37 pattern puts the original path at {0} and newName
     * at {1}.
     */
    public static String cannot_rename(File file, String newName) {
        Object[] args = new Object[2]; 
        args[0] = file.getPath();
        args[1] = newName;
        return msg("m37",args);
    }
    public static String file_too_big() {
        return msg("m38",noargs);
    }
    public static String invalid_manifest_syntax() {
        return msg("m39",noargs);
    }
    public static String invalid_profile_name(String file) {
        Object[] args = new Object[1]; args[0] = file;
        return msg("m40",args);
    }
    public static String no_manifest() {
        return msg("m41",noargs);
    }
    public static String unknown_digest(String algorithm) {
        Object[] args = new Object[1]; args[0] = algorithm;
        return msg("m42",args);
    }
    public static String options() {
        return msg("m43",noargs);
    }
    public static String file() {
        return msg("m44",noargs);
    }
    public static String digests() {
        return msg("m45",noargs);
    }
    public static String print() {
        return msg("m46",noargs);
    }
    public static String debug() {
        return msg("m47",noargs);
    }
    public static String customizer_options(String customizerName) {
        Object[] args = new Object[1]; args[0] = customizerName;
        return msg("m48",args);
    }
}
