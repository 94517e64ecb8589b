/*
 * Serializable wrapper around a single untyped Map of sentences, reachable both as a public field
 * and through a getter and a setter.
 */
package com.solmevo.r01m.objects.searchengine.query;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("serial")
public class R01MSearchSentences
	implements Serializable {

	private static final long serialVersionUID = 4351684691121360055L;
	
	public Map sentence;

	public Map getSentence() {
		return sentence;
	}

	public void setSentence(Map theSentence) {
		this.sentence = theSentence;
	}
}
