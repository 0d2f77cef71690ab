// Stand-in for OPPL 2's JUnitTestErrorListener (missing from the served jar): prints each error on standard error.
package org.coode.parsers.common;

import java.util.Arrays;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.RewriteEmptyStreamException;
import org.coode.parsers.ErrorListener;
import org.coode.parsers.Type;

public class JUnitTestErrorListener implements ErrorListener {
	public void unrecognisedSymbol(CommonTree t) {
		System.err.println("Unrecognised symbol: " + t);
	}

	public void incompatibleSymbolType(CommonTree t, Type type, CommonTree expression) {
		System.err.println("Incompatible symbol type " + type + " for " + t + " in " + expression);
	}

	public void incompatibleSymbols(CommonTree parentExpression, CommonTree... trees) {
		System.err.println("Incompatible symbols " + Arrays.toString(trees) + " in " + parentExpression);
	}

	public void illegalToken(CommonTree t, String message) {
		System.err.println("Illegal token " + t + ": " + message);
	}

	public void recognitionException(RecognitionException e) {
		System.err.println("Recognition error: " + e);
	}

	public void recognitionException(RecognitionException e, String... tokenNames) {
		System.err.println("Recognition error: " + e + " " + Arrays.toString(tokenNames));
	}

	public void rewriteEmptyStreamException(RewriteEmptyStreamException e) {
		System.err.println("Rewrite empty stream: " + e.getMessage());
	}

	public void reportThrowable(Throwable t, int line, int charPosInLine, int length) {
		System.err.println("Error at " + line + ":" + charPosInLine + " (length " + length + "): " + t);
	}
}
