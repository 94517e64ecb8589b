package com.solmevo.r01m.searchengine.formatters;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmevo.r01m.objects.searchengine.results.R01MSearchResultItem;
import com.solmevo.r01m.searchengine.formatters.preferences.R01MSearchResultsFormatterPreferences;

import org.junit.jupiter.api.Test;

class R01MSearchResultItemFormatterUtilsTest {

	@Test
	void eachSearchLinksTheAttachmentUnderItsOwnContentsPage() {
		R01MSearchResultItem item = new R01MSearchResultItem();
		item.fileWorkAreaRelativePath = "ayudas/bases.pdf";
		item.fileAbsolutePath = "/main/ayudas/bases.pdf";
		for (String page : new String[] {"paginaA","paginaB"}) {
			R01MSearchResultsFormatterPreferences prefs = new R01MSearchResultsFormatterPreferences();
			prefs.itemUrlPrefix = page;
			String html = R01MSearchResultItemFormatterUtils.composeAttachment(null,"es",item,prefs);
			assertTrue(html.contains("/" + page + "/contenidos/ayudas/bases.pdf"),html);
		}
	}
}
