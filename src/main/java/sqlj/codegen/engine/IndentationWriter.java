/*
 * Wraps a writer so that generated code is indented by brace depth. Every character written passes
 * through an inner filter that counts '{' and '}' and, at the start of a line, emits two spaces
 * per open brace plus a fixed initial offset. The outer writer overrides each println so the
 * filter learns a line has ended; only those calls mark a line start, so a newline embedded in
 * printed text does not trigger indentation.
 */
package sqlj.codegen.engine;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class IndentationWriter extends PrintWriter {
    public IndentationWriter(Writer os) {
        this(os, 0);
    }

    /**
     * initialIndentSpaces is added to every indented line, on top of the brace-based spaces.
     */
    public IndentationWriter(Writer os, int initialIndentSpaces){
        this(new IndentationFilter(os, initialIndentSpaces));
    }

    private IndentationWriter(IndentationFilter os) {
        super(os);
        os_ = os;
    }

    /**
     * Turning indentation off suppresses the leading spaces, but braces are still counted, so
     * depth stays correct when it is turned back on.
     */
    public void indentation(boolean isOn) {
        os_.indentation(isOn);
    }

    public void println() {
        super.println();
        os_.lastNew();
    }

    public void println(boolean x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(char x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(char[] str) {
        super.println(str);
        os_.lastNew();
    }

    public void println(double x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(float x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(int x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(long x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(Object x) {
        super.println(x);
        os_.lastNew();
    }

    public void println(String str) {
        super.println(str);
        os_.lastNew();
    }

    private IndentationFilter os_ ;

    private static class IndentationFilter extends FilterWriter {
        public IndentationFilter(Writer os, int init) {
            super(os);
            init_ = init;
            indent_ = true;
        }

        public void indentation(boolean isOn) {
            indent_ = isOn;
        }

        public void write(int b) throws IOException{
            checkInit(b);
            out.write(b);
        }

        /**
         * Handles the first character of a write: a closing brace lowers depth before the spaces
         * are emitted so it lines up with its opening line, while an opening brace raises depth
         * only afterwards. Example: depth 2 and init 4 give 2*2+4 = 8 spaces.
         */
        private void checkInit(int b) throws IOException {
            // outdent before writing the close brace
            if (b == '}' && braceDepth_ > 0)
                braceDepth_--;

            // if we're at the beginning of a line, indent accordingly
            if (lastNew_ && indent_) {
                for (int i = 0; i < ((spacesInTab_ * braceDepth_) + init_); i++)
                    out.write(' ');
            }

            // indent if we just wrote an open brace
            if (b == '{')
                braceDepth_++;

            lastNew_ = false;
        }

        private void checkRest(int b) {
            // outdent before writing the close brace
            if (b == '}' && braceDepth_ > 0)
                braceDepth_--;

            // indent if we just wrote an open brace
            else if (b == '{') 
                braceDepth_++;
        }

        public void write(char[] cbuf, int off, int len) throws IOException {
            if (len > 0)
                checkInit(cbuf[off]);
            // Remaining characters only adjust depth, since just the first character of a write
            // can be at a line start.
            for (int i = 1; i < len; i++)
                checkRest(cbuf[i + off]);
            out.write(cbuf, off, len);
        }

        public void write(String str, int off, int len) throws IOException {
            if (len > 0)
                checkInit(str.charAt(off));
            for (int i = 1; i < len; i++)
                checkRest(str.charAt(i + off));
            out.write(str, off, len);
        }

        public void lastNew () {
            lastNew_ = true;
        }

        private boolean indent_, lastNew_ = true ;
        private int braceDepth_ = 0, spacesInTab_ = 2, init_ ;
    }
}
