/* Stand-in for the absent framework class com.solmevo.r01f.objects.tree.TreeImpl: a serializable tree of coded, named nodes. */
package com.solmevo.r01f.objects.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Árbol genérico (organigrama, árbol de departamento, árbol de estructura): un nodo raíz con sus hijos.
 */
public class TreeImpl
  implements Serializable {

	private static final long serialVersionUID = 1L;

	@Getter @Setter private Node root;

	public TreeImpl(final Node newRoot) {
		this.root = newRoot;
	}
	/**
	 * Nodo del árbol: código, nombre, atributos libres e hijos
	 */
	public static class Node
	  implements Serializable {

		private static final long serialVersionUID = 1L;

		@Getter @Setter private String code;
		@Getter @Setter private String name;
		@Getter private final Map attributes = new HashMap();
		@Getter private final List children = new ArrayList();
		@Getter private Node parent;

		public Node(final String newCode,final String newName) {
			this.code = newCode;
			this.name = newName;
		}
		/**
		 * Añade un hijo y le asigna este nodo como padre
		 */
		public Node addChild(final Node child) {
			child.parent = this;
			children.add(child);
			return child;
		}
	}
}
