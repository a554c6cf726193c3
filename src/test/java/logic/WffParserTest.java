/*
 * Parses wffs in the same process and checks both how the tree prints and what truth values it
 * gives. printed resets the static letter count in ExpressionNode, parses the wff into root, and
 * captures what print writes to System.out. column relies on printed to set root, then evaluates
 * the tree for each row index. Because the letter count is shared static state, every parse is
 * preceded by resetleaves.
 */
package logic;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/* The rules of the notation, run in-process through the parser and tree. */

public class WffParserTest
{
    private ExpressionNode root;

    private String printed(String wff) throws Exception
    {
        ExpressionNode.resetleaves();
        root = new WffParser().parse(wff);
        PrintStream stdout = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream flushes automatically, and the finally block restores the real stdout even if
        // print throws.
        System.setOut(new PrintStream(buffer, true));
        try
        {   root.print();
        }
        finally
        {   System.setOut(stdout);
        }
        return buffer.toString();
    }

    /* Truth of root for p, q over the rows 0..3, p toggling fastest. */

    private String column(String wff) throws Exception
    {
        // The printed text is discarded; the call is made only so that root holds the parsed tree.
        printed(wff);
        String values = "";
        for (int i = 0; i < 4; i++)
        {   root.settruth(i);
            values += root.truth() ? "T" : "F";
        }
        return values;
    }

    @Test
    public void connectivesHaveTheirTruthFunctions() throws Exception
    {
        assertEquals("TFTF", column("~p"));
        assertEquals("FFFT", column("p & q"));
        assertEquals("FTTT", column("p | q"));
        assertEquals("TFTT", column("p -> q"));
        assertEquals("TFFT", column("p = q"));
    }

    @Test
    public void spellingsOfAnOperatorPrintAlike() throws Exception
    {
        // Each spelling of an operator prints in one fixed form: AND, OR, ~, --> or <->.
        String expected = "p AND q AND r  OR s  OR   ~  t AND   ~  u AND   ~  v --> w --> x <-> y <-> z";
        assertEquals(expected, printed("p & q * r | s + ~t ^ !u AND NOT v % w -> x = y <-> z"));
        assertEquals(expected, printed("p and q And r or s OR not t & ~u & Not v implies w IMPLIES x equiv y EQUIV z"));
        assertEquals("p --> q <-> r", printed("p->q<->r"));
    }

    @Test
    public void precedenceAndParentheses() throws Exception
    {
        assertEquals("(p  OR q) AND r", printed("(p | q) & r"));
        // & binds tighter than |, so no parentheses are printed here.
        assertEquals("p  OR q AND r", printed("p | q & r"));
        assertEquals("p --> q --> r", printed("p -> q -> r"));
        // -> groups to the left, so parentheses are printed only when the grouping is on the
        // right.
        assertEquals("p --> (q --> r)", printed("p -> (q -> r)"));
        assertEquals("(p <-> q) --> r", printed("(p = q) % r"));
    }

    @Test
    public void repeatedLetterCountsOnce() throws Exception
    {
        // The letter p appears twice but is counted once, giving 2.
        printed("p & q | p");
        assertEquals(2, ExpressionNode.getleaves());
    }
}
