/*
 * Exercises raw file and folder operations of the rawData API and the work-area walker on top of
 * it, both inside the content work area of LOC. Each test first deletes its own top folder
 * ("rawApi" or "walk"), so only files from the current run are listed. The walker test captures
 * System.out to check the order in which the logger reports entering folders, visiting files and
 * leaving folders.
 */
package com.solmevo.r01m.services;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01m.context.R01MAuthManager;
import com.solmevo.r01m.datastore.walker.R01MWorkAreaContentsLogger;
import com.solmevo.r01m.datastore.walker.R01MWorkAreaWalker;
import com.solmevo.r01m.datastore.walker.R01MWorkAreaWalkerAPIStoreAccessor;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * Raw work-area data through the rawData delegate, on the content work area of the stand-in's storage configuration.
 */
class R01MRawDataAPITest {

	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA");

	@Test
	void workAreaFilesAndFolders() throws Exception {
		String wa = R01MPathHelpper.getLocationPath(LOC);
		// Clearing leftovers keeps the exact listing assertions below independent of earlier runs.
		FileUtils.delete(new File(wa,"rawApi"));
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext());
		assertEquals("/",api.getPathSeparator());

		api.createFolder(wa,"rawApi/docs");
		assertTrue(api.checkFolder(wa,"rawApi/docs"));
		// The folder was created just before, so the four-argument updateFile is enough here.
		api.updateFile(wa,"rawApi/docs/a.txt",new ByteArrayInputStream("kaixo mundua".getBytes(StandardCharsets.UTF_8)),null);
		try (InputStream is = api.readFile(wa,"rawApi/docs/a.txt")) {
			assertEquals("kaixo mundua",new String(is.readAllBytes(),StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream chunks = new ByteArrayOutputStream();
		byte[] chunk;
		while ((chunk = api.readFileChunk(wa,"rawApi/docs/a.txt",chunks.size(),5)).length > 0) chunks.write(chunk);
		assertEquals("kaixo mundua",chunks.toString("UTF-8"));

		// After the move and both renames, rawApi holds c.txt and an empty folder named "empty".
		api.moveFileInWorkArea(wa,"rawApi/docs/a.txt","rawApi/b.txt");
		api.renameFile(wa,"rawApi/b.txt","c.txt");
		api.renameFolder(wa,"rawApi/docs","empty");
		TreeSet paths = new TreeSet();
		R01MDataStoreItem[] items = api.getFolderContents(wa,"rawApi",true);
		// Each entry becomes "path:itemType", here 0 for the file and 1 for the folder, and the
		// TreeSet sorts them so the order of getFolderContents does not matter.
		for (int i = 0; i < items.length; i++) paths.add(items[i].getWorkAreaRelativePath() + ":" + items[i].getItemType());
		assertEquals("[rawApi/c.txt:0, rawApi/empty:1]",paths.toString());
		assertNull(api.getFolderContents(wa,"rawApi/empty",false));		// carpeta vacía: null

		R01MDataStoreException ex = assertThrows(R01MDataStoreException.class,() -> api.readFile(wa,"rawApi/../../x"));
		// A path climbing with ".." is refused, and the message explains that parent-folder
		// references are not allowed.
		assertTrue(ex.getMessage().contains("No se permiten referencias a carpetas superiores"),ex.getMessage());

		api.deleteFile(wa,"rawApi/c.txt",false);
		api.deleteFolder(wa,"rawApi/empty",false);
		assertFalse(api.checkFile(wa,"rawApi/c.txt"));
		// With both entries gone, the folder listing is null, not an empty array.
		assertNull(api.getFolderContents(wa,"rawApi",true));
	}

	@Test
	void workAreaWalkerThroughTheAPI() throws Exception {
		String wa = R01MPathHelpper.getLocationPath(LOC);
		FileUtils.delete(new File(wa,"walk"));
		R01MRawDataAPI api = R01MClientFactory.getRawDataAPI(R01MAuthManager.createMasterSystemUserContext());
		// The five-argument form with true is used here because neither "walk" nor "walk/sub" was
		// created beforehand.
		api.updateFile(wa,"walk/a.txt",new ByteArrayInputStream(new byte[0]),null,true);
		api.updateFile(wa,"walk/sub/b.txt",new ByteArrayInputStream(new byte[0]),null,true);

		// The logger writes to System.out, which is swapped for a buffer and restored in finally
		// even if the walk throws.
		PrintStream out = System.out;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		TreeSet walked = new TreeSet();
		try {
			System.setOut(new PrintStream(outBytes,true,"UTF-8"));
			// The walker starts at "walk" in LOC, reads the store through the API accessor and
			// reports each step to the logger.
			R01MWorkAreaWalker walker = new R01MWorkAreaWalker(new R01MWorkAreaWalkerAPIStoreAccessor(api),LOC,"walk",new R01MWorkAreaContentsLogger());
			while (walker.hasNext()) walked.add(((R01MDataStoreItem)walker.next()).getWorkAreaRelativePath());
		} finally {
			System.setOut(out);
		}
		assertEquals("[walk/a.txt, walk/sub, walk/sub/b.txt]",walked.toString());
		String[] lines = outBytes.toString("UTF-8").split("\\R");
		// Only log lines starting with ">>>", "---" or "<<<" are kept, in the order they were
		// printed.
		String[] logged = Arrays.stream(lines).filter(l -> l.matches("(>>>|---|<<<).*")).toArray(String[]::new);
		// Depth-first order: the walker enters a folder, lists its files, enters the subfolder,
		// and leaves the inner folder before the outer one.
		assertArrayEquals(new String[] {">>>Entrando en el directorio: " + wa + "walk",
										"---Fichero: " + wa + "walk/a.txt",
										">>>Entrando en el directorio: " + wa + "walk/sub",
										"---Fichero: " + wa + "walk/sub/b.txt",
										"<<<Saliendo del directorio: " + wa + "walk/sub",
										"<<<Saliendo del directorio: " + wa + "walk"},logged);
	}
}
