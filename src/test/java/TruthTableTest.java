/*
 * Runs the TruthTable program in a child JVM with the given standard input and arguments, then
 * checks its exit status and what it wrote to stdout and stderr. run builds the command from the
 * running JVM's java.home and class path, so the child loads the same compiled classes. run stores
 * the captured text in the out and err fields, so a test must call run before reading them.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;

/**
 * TruthTable.main ends in System.exit, so each test starts the program in
 * its own JVM, as a user does, and checks its output and exit status.
 */

public class TruthTableTest
{
    /**
     * Both fields are overwritten by every call to run and describe only the latest process.
     */
    private String out, err;

    private int run(String input, String... args) throws Exception
    {
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home")
                + File.separator + "bin" + File.separator + "java", "-cp",
                System.getProperty("java.class.path"), "TruthTable");
        for (String arg : args)
            pb.command().add(arg);
        Process p = pb.start();
        // Closing the child's stdin after writing gives it end of input, so a program that reads a
        // line is not left waiting.
        try (OutputStream in = p.getOutputStream())
        {   in.write(input.getBytes());
        }
        out = new String(p.getInputStream().readAllBytes());
        err = new String(p.getErrorStream().readAllBytes());
        return p.waitFor();
    }

    @Test
    public void tableOfArgument() throws Exception
    {
        assertEquals(0, run("", "p -> q"));
        // Splitting on \R accepts any line-break style; the rows list p changing fastest, so the
        // second row is p true, q false.
        assertArrayEquals(new String[] {"p --> q", "f  T  f", "t  F  f",
                "f  T  t", "t  T  t"}, out.split("\\R"));
    }

    @Test
    public void tableOfStdin() throws Exception
    {
        assertEquals(0, run("p | ~p\n"));
        assertTrue(err.contains("Type your wff on the line below:"));
        assertArrayEquals(new String[] {"p  OR   ~  p", "f  T    t  f",
                "t  T    f  t"}, out.split("\\R"));
    }

    @Test
    public void badInputFails() throws Exception
    {
        // The loop appends a2 to a32, giving 32 distinct letters, one more than the limit of 31 in
        // the expected message.
        String letters = "a1";
        for (int i = 2; i <= 32; i++)
            letters += " & a" + i;
        String[][] cases = {{"p &", "Syntax Error"}, {"p q", "Syntax Error"}, {"(p & q", "Unmatched ("},
                {"", "Parse Failed"}, {letters, "Too many letters. Must be <= 31"}};
        for (String[] c : cases)
        {   assertEquals(c[0], 1, run("", c[0]));
            assertTrue(err, err.startsWith(c[1]));
        }
    }
}
