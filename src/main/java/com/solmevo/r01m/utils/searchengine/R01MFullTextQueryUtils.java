/*
 * Cleans a free-text search query and rebuilds it for the search engine. fixSearchQueryString
 * strips tags and forbidden words, truncates the text, then calls _extractQueryWords to split it
 * into functions, parentheses, quoted phrases, reserved words and plain words. The tokens are
 * sorted by their offset and joined again, with AND inserted between adjacent plain words. A
 * FixedQuery returns the result, and main runs one sample query.
 */
package com.solmevo.r01m.utils.searchengine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class R01MFullTextQueryUtils {

	/**
	 * Result holder: query is the caller's original, unfiltered input, fixedQuery the rebuilt
	 * query and wordCount the number of plain words counted.
	 */
	public static class FixedQuery {

		public int wordCount = 0;
		public String query = null;
		public StringBuffer fixedQuery = null;

		public FixedQuery() {
			super();
		}
		public FixedQuery(int newWordCount,String newQuery,StringBuffer newFixedQuery) {
			super();
			this.wordCount = newWordCount;
			this.query = newQuery;
			this.fixedQuery = newFixedQuery;
		}
	}

	/**
	 * Deletes every case-insensitive match of the expression and keeps the text around it; for
	 * example "a DELETE = TRUE b" with the default expression gives "a  b".
	 */
	public static String filterWords (String searchQueryString, String wordsToRemoveRegExp) {
		StringBuffer outFilteredText=new StringBuffer("");
		// REGEXP section to remove NOT ALLOWED WORDS AND TAGS
		Pattern p=Pattern.compile(wordsToRemoveRegExp,Pattern.CASE_INSENSITIVE); 
		Matcher m=p.matcher(searchQueryString);
			 boolean directiveValid = m.find();
			 while (directiveValid) {
					  m.appendReplacement(outFilteredText,"");
					  directiveValid = m.find();
			 }
	    m.appendTail(outFilteredText); // Append the text after the last match
	 
		return outFilteredText.toString();
	}
	
	public static FixedQuery fixSearchQueryString (String searchQueryString, int maxFullTextStringLength, int maxFullTextWords, 
			                               String wordsToRemoveRegExp, String reservedWordsRegExp, String searchEngineFunctionsRegExp) {
		// Non-positive limits fall back to 20 words and 255 characters, and each null expression
		// falls back to the default written beside it.
		int theMaxFullTextWords = ((maxFullTextWords>0)?maxFullTextWords:20);
		int theMaxFullTextStringLength = ((maxFullTextStringLength>0)?maxFullTextStringLength:255);
		String theWordsToRemoveRegExp = ((wordsToRemoveRegExp!=null)?wordsToRemoveRegExp:"DELETE\\s*=\\s*TRUE");
		String theReservedWordsRegExp = ((reservedWordsRegExp!=null)?reservedWordsRegExp:"\\b(?:OR|NOT|EOR|XOR|NEAR[0-9]{0,2})\\b");
		String theSearchEngineFunctionsRegExp = ((searchEngineFunctionsRegExp!=null)?searchEngineFunctionsRegExp:"(?:DREFUZZY|SOUNDEX)\\s*\\([^)]+\\)");
		// Filter some (dangerous or non-valid) symbols/tags  (TIP: it's better to encode at the View output)
		String theQueryString = _filterTags(searchQueryString);
		// Filter some not allowed words/tags
		theQueryString = filterWords(theQueryString, theWordsToRemoveRegExp);
		// Limit the max text
		if (theQueryString.length()>theMaxFullTextStringLength) {
			// Truncation comes after filtering, so it can cut a quoted phrase or function call in
			// half; the remaining fragment is then split on whitespace like any other word.
			theQueryString = theQueryString.substring(0, theMaxFullTextStringLength);
		}
		// Create the collection of searched words
		Collection<ExtractedQueryWord> extractedWordsCol = _extractQueryWords(theQueryString,theReservedWordsRegExp,theSearchEngineFunctionsRegExp);
		// Iterate the list of words to transform them
		ExtractedQueryWord currWord = null;
		ExtractedQueryWord prevWord = null;
		// Only plain words and quoted phrases are counted; symbols, functions and reserved words
		// are not.
		int searchedWordsCount = 0;
		StringBuffer query=new StringBuffer("");
		Iterator<ExtractedQueryWord> it = extractedWordsCol.iterator();
		// Empty quote pairs "" and '' are skipped and do not become prevWord; the word counter is
		// raised before the limit check, so after a break wordCount holds one more than the limit.
		while (it.hasNext()) {
			currWord = it.next();
			// If the word is an empty double/simple quotes the don't use it
			if (currWord.word.equals("\"\"")||currWord.word.equals("''")) continue;
			// If the word is valid then increment the word counter
			if (currWord.type==ExtractedQueryWord.WORD_TYPE_WORD) searchedWordsCount++;
			// If the max. number of allowed words is exceeded then don't add more words
			if (searchedWordsCount>theMaxFullTextWords) break;
			// Add the word to the final query
			if (prevWord!=null) {
				// If the previous word type is 'word' and the current word is also 'word'
				if (prevWord.type==currWord.type && currWord.type == ExtractedQueryWord.WORD_TYPE_WORD) {
					// For example "java beans" becomes "java AND beans"; an AND typed by the user
					// was dropped during extraction and is generated again here.
					query.append(" AND "); // Generate an AND clause to make a 'valid' query with connected words
				} else if (!prevWord.word.equals("(") && !currWord.word.equals(")")) {
						// No space is written after "(" or before ")", so "java (beans OR \"spring
						// boot\")" comes back unchanged, with a word count of 3.
						query.append(" ");
				}
			}
			query.append(currWord.word); // Append the current word to the final query string
			prevWord = currWord;
		} // while
		return new FixedQuery(searchedWordsCount,searchQueryString,query);
	}

	/**
	 * Orders tokens only by their character offset in the query, which _extractQueryWords keeps
	 * aligned with the input text.
	 */
	private static class ExtractedQueryWord implements Comparable {
		public final static int WORD_TYPE_SYMBOL = 0;
		public final static int WORD_TYPE_FUNC = 1;
		public final static int WORD_TYPE_RES = 2;		
		/**
		 * The type values are only compared for equality, never by order.
		 */
		public final static int WORD_TYPE_WORD = 9; 
		
		public int position = -1;
		public String word = "";
		public int type = ExtractedQueryWord.WORD_TYPE_WORD; 

		public ExtractedQueryWord() {}
		public ExtractedQueryWord(int newPosition, String newWord, int newType) {
			super();
			this.position = newPosition;
			this.word = newWord;
			this.type = newType;
		}

		public int compareTo(Object o) {
			ExtractedQueryWord otherExtractedWord = (ExtractedQueryWord) o;
			return new Integer(this.position).compareTo(new Integer(otherExtractedWord.position));
		}
	}

	/**
	 * matches() tests the whole token, so with the default expression "OR", "or" and "NEAR5" are
	 * reserved words but "ORACLE" is not.
	 */
	private static boolean _isSearchEngineReservedWord(String word, String reservedWordsRegExp) {
		Pattern p=Pattern.compile(reservedWordsRegExp,Pattern.CASE_INSENSITIVE); 
		Matcher m=p.matcher(word);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean _isSearchEngineFunction(String word, String searchEngineFunctionRegExp) {
		Pattern p=Pattern.compile(searchEngineFunctionRegExp,Pattern.CASE_INSENSITIVE); 
		Matcher m=p.matcher(word);
		if (m.matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Removes anything from "<" to the next ">"; an unclosed "<" is left in place.
	 */
	private static String _filterTags(String searchQueryString) {
		return filterWords(searchQueryString,"<[^>]*>");
	}
	
	/**
	 * Extraction runs in stages, and each stage blanks what it found with spaces of the same
	 * length, so later stages cannot match it again and every recorded offset stays valid in the
	 * original text.
	 */
	private static Collection<ExtractedQueryWord> _extractQueryWords(String queryString,String reservedWordsRegExp,String searchEngineFunctionRegExp) {
		String qryStr = new String(queryString);
		List<ExtractedQueryWord> searchedWords = new ArrayList<ExtractedQueryWord>();
		// referencias
		Pattern p=null;
		Matcher m=null;
		boolean directiveValid = false;
		String foundPattern = null;
		StringBuffer queryString2 = null;
		// FUNCTIONS 
		queryString2=new StringBuffer("");
		p=Pattern.compile(searchEngineFunctionRegExp,Pattern.CASE_INSENSITIVE); 
		m=p.matcher(qryStr);
		directiveValid = m.find();
		while (directiveValid) {
			// Function calls are taken first, so their own parentheses are blanked before the
			// parenthesis scan and stay part of the function token.
			foundPattern = qryStr.substring( m.start(),m.end());
			searchedWords.add(new ExtractedQueryWord(m.start(),foundPattern,ExtractedQueryWord.WORD_TYPE_FUNC));
			// Replace the word with blanks
			char emptyStr[] = new char[foundPattern.length()];
			Arrays.fill(emptyStr,' ');
			m.appendReplacement(queryString2,new String(emptyStr));
			directiveValid = m.find();
		}
		m.appendTail(queryString2);
		qryStr = queryString2.toString();
		
		// (
		int pos = qryStr.indexOf("(",0);
		while (pos>=0) {
			searchedWords.add(new ExtractedQueryWord(pos,"(",ExtractedQueryWord.WORD_TYPE_SYMBOL));
			pos = qryStr.indexOf("(",pos+1);
		}
		// Each parenthesis is replaced by one space, which keeps the string length and so the
		// offsets unchanged.
		qryStr = qryStr.replaceAll("\\(", " ");
		// )
		pos = qryStr.indexOf(")",0);
		while (pos>=0) {
			searchedWords.add(new ExtractedQueryWord(pos,")",ExtractedQueryWord.WORD_TYPE_SYMBOL));
			pos = qryStr.indexOf(")",pos+1);
		}
		qryStr = qryStr.replaceAll("\\)", " ");
	    // WORDS WITH INTERNAL SPACES BETWEEN "" OR ''
		queryString2=new StringBuffer("");
		// Either quote character can open or close a phrase, so "abc' is also taken as a single
		// phrase.
		p=Pattern.compile("(?:[\"'])[^\"']*(?:[\"'])",Pattern.CASE_INSENSITIVE); 
		m=p.matcher(qryStr);
		directiveValid = m.find();
		while (directiveValid) {
			foundPattern = qryStr.substring( m.start(),m.end());
			searchedWords.add(new ExtractedQueryWord(m.start(),foundPattern,ExtractedQueryWord.WORD_TYPE_WORD));
			// Replace the word with blanks
			char emptyStr[] = new char[foundPattern.length()];
			Arrays.fill(emptyStr,' ');
			m.appendReplacement(queryString2,new String(emptyStr));
			directiveValid = m.find();
		}
		m.appendTail(queryString2);
		qryStr = queryString2.toString();
		
	 // REST OF WORDS (RESERVED/CONTROL and NORMAL WORDS)
		p=Pattern.compile("\\S+",Pattern.CASE_INSENSITIVE); 
		m=p.matcher(qryStr);
		directiveValid = m.find();
		while (directiveValid) {
             // Whatever is left after blanking is split on whitespace; a standalone AND is
             // dropped, because fixSearchQueryString inserts its own AND between plain words.
             foundPattern = qryStr.substring( m.start(),m.end());
             // AND WORD IS IGNORED
             if (!foundPattern.equalsIgnoreCase("AND")) {
	             if (_isSearchEngineReservedWord(foundPattern,reservedWordsRegExp)) {
	            	 searchedWords.add(new ExtractedQueryWord(m.start(),foundPattern,ExtractedQueryWord.WORD_TYPE_RES));
	             } else {
	                 searchedWords.add(new ExtractedQueryWord(m.start(),foundPattern,ExtractedQueryWord.WORD_TYPE_WORD));
	             }
             } // if
			 directiveValid = m.find();
		}
	 // Order the found words by position		
		Collections.sort(searchedWords);
		
		// Collections.sort puts the tokens from all stages back into their reading order in the
		// query.
		return searchedWords;
	}

	/**
	 * Runs fixSearchQueryString once on a sample string with explicit limits and expressions, then
	 * prints the input, the rebuilt query and the elapsed time.
	 */
	public static void main(String[] args) {
 		try {
			String wordsToRemoveRegExp = "delete\\s*=\\s*true";
			String reservedWordsRegExp = "\\b(?:OR|NOT|EOR|XOR|NEAR[0-9]{0,2})\\b";
			String searchEngineFunctionsRegExp = "(?:DREFUZZY|SOUNDEX)\\s*\\([^)]+\\)";
	
			long t1 = System.currentTimeMillis();
 			int testTimes = 1;
 			for (int times=0;times<testTimes;times++) {
 				String queryString = "<script>afafd&\"delete=true\"<script src='asdf'>\ufffdHola*hola*? (Alex:*/_as) NEAR5 drefuzzy(es el mejor) \"programador java\" del mundo 'mundial' eso es lo c'est la vie _unico_cierto";
 				System.out.println(queryString);
 				System.out.println("'"+fixSearchQueryString(queryString, 255, 20, wordsToRemoveRegExp, reservedWordsRegExp, searchEngineFunctionsRegExp).fixedQuery+"'");
 			}
			long t2 = System.currentTimeMillis();
			System.out.println("\r\n\r\nTime Elapsed: "+((t2-t1)/1000)+""+(t2-t1)+"msg");
			
 		} catch (Exception ex) {
 			ex.printStackTrace();
 		}
 	}

}
