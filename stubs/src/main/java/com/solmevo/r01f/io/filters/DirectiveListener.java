/* Stand-in for the absent framework interface com.solmevo.r01f.io.filters.DirectiveListener: receives the directives a DirectiveFilterReader finds. */
package com.solmevo.r01f.io.filters;

import java.io.IOException;

public interface DirectiveListener {
	/**
	 * Procesa una directiva
	 * @param directiveText la directiva completa, con sus delimitadores: $[r01...]$
	 * @param index posición de la directiva en el texto original
	 * @return el texto que sustituye a la directiva
	 * @throws IOException si no se puede procesar
	 */
	public char[] processDirective(String directiveText,long index) throws IOException;
}
