/*
 * Collects description text and Javadoc tags, then writes them as a doc comment block in a fixed
 * tag order. Every adder or setter clears the empty flag, and stream writes nothing while it is
 * still set, so a freshly built instance adds no text to the generated code. Multi-line entries
 * are split so that each continuation line keeps the comment's leading asterisk.
 */
package sqlj.codegen.engine;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A representation of a JavaDoc doc comment
 * for a class or a method.
 **/

public class DocComment implements Streamable {

    // use these DocComment instances for appropriate boilerplate text
    public final static DocComment INTERNAL_CLASS = 
        new DocComment("GENERATED CLASS FOR SQLJ INTERNAL USE ONLY");
    /**
     * These shared static instances are mutable; adding to one changes the output of every
     * declaration that streams it.
     */
    public final static DocComment INTERNAL_METHOD =
        new DocComment("SQLJ-private method to be used only by SQLJ-generated code");

    private boolean m_empty;
    private Vector m_comments = new Vector(),
        m_sees = new Vector(),
        m_exceptions = new Vector(),
        m_authors = new Vector();
    /**
     * Version and return text are single values, null until set; printItem skips nulls, so those
     * tags are omitted by default.
     */
    private String m_version = null;
    private Vector m_params = new Vector();
    private String m_return = null;

    public DocComment () {
        m_empty = true;
    }

    public DocComment (String comment) {
        this();
        addComment(comment);
    }

    /**
     * @param reference should be of the form
     *  "classname#method parameters", ""string""
     **/
    public void addSee(String reference) {
        m_empty = false;
        m_sees.addElement(reference);
    }

    public void addAuthor(String author) {
        m_empty = false;
        m_authors.addElement(author);
    }

    public void setVersion(String version) {
        m_empty = false;
        m_version = version;
    }

    /**
     * @param name the name of the parameter in the method's parameter
     *  list and must be the first thing on the tag
     * @param desc the comment describing the parameter
     **/
    public void addParam(String name, String desc) {
        m_empty = false;
        // Name and description are joined by one space, so addParam("x", "the count") yields
        // "@param x the count".
        m_params.addElement(name + " " + desc);
    }

    public void setReturn(String desc) {
        m_empty = false;
        m_return = desc;
    }

    public void addException(String name, String desc) {
        m_empty = false;
        m_exceptions.addElement(name + " " + desc);
    }

    public void addComment(String comment) {
        m_empty = false;
        m_comments.addElement(comment);
    }    

    public void stream(PrintWriter ps) throws IOException, CodegenException {
        if (! m_empty) {
            ps.println("/**");
            printVector(ps, m_comments, "");
            printVector(ps, m_params, "@param ");
            printItem(ps, m_return, "@return ");
            printVector(ps, m_exceptions, "@exception ");
            printVector(ps, m_sees, "@see ");
            printItem(ps, m_version, "@version ");
            printVector(ps, m_authors, "@author ");
            ps.println(" **/");
        }
    }

    private void printVector(PrintWriter ps, Vector v, String tag) {
        for (Enumeration strs = v.elements(); strs.hasMoreElements();)
            printItem(ps, (String) strs.nextElement(), tag);
    }

    private void printItem(PrintWriter ps, String item, String tag) {
        if (item != null) {
            ps.print(" * " + tag);
            int ndx;
            while ((ndx = item.indexOf('\n')) != -1) {
                ps.println(item.substring(0, ndx));
                item = " *   " + item.substring(ndx+1);
            }
            ps.println(item);
        }
    }
}
