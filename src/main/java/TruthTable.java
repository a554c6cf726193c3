import java.io.IOException;

import logic.ExpressionNode;
import logic.WffParser;

/**
 * This very very simple main class drives the truth table generation by using
 * the wff parser and expression tree classes.
 */

class TruthTable
{
    /**
     * This is the main function for the simple parser. It reads a wff either from
     * the command line or by prompting the user. It will then use WffParser to
     * build an expression tree. It simply asks the expression tree's root node
     * to print itself into System.out, and then prints all the truth tables values.
     */

    public static void main(String args[])
    { WffParser parser;
        ExpressionNode root;
        String wff = "";

        parser = new WffParser();
        if (parser != null)
        {  /* Read wff and parse */

            if (args.length >= 1)
                wff = args[0];
            else
                try {
                    System.err.println("Type your wff on the line below:");
                    byte [] line = new byte[1024];
                    System.in.read(line);
                    // The unused tail of the buffer becomes zero chars. The parser treats chars 0
                    // through space as whitespace, so this padding and the newline are skipped.
                    wff = new String(line);
                } catch (IOException e) {
                    System.err.println(e);
                    System.exit(1);
                }

            /* Parse the wff */
            try {
                root = parser.parse(wff);
                if (root == null) {
                    System.err.println("Parse Failed");
                    System.exit(1);
                }
                root.print(); System.out.println("");
                // Leaves are shared per variable name, so this is the number of distinct
                // variables, e.g. 3 for p & q | ~r.
                int nodes = ExpressionNode.getleaves();

                // One row per truth assignment: 3 variables give rows 0 to 7, and row 0 sets every
                // variable false.
                for (int i=0; i<(1 << nodes); i++)
                { root.settruth(i);
                    root.printvalue(); System.out.println("");
                }
            } catch (IOException e) {
                System.err.println(e);
                System.exit(1);
            }
        }
        else
        {  System.err.println("Failed to allocate parser.");
            System.exit(1);
        }
        System.exit(0);
    }
}
