package com.solmevo.r01m.datastore;

import static org.junit.jupiter.api.Assertions.*;

import com.solmevo.r01f.file.FileUtils;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.contentmodel.R01MContentLocation;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;
import com.solmevo.r01m.utils.R01MPathHelpper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The location-based file-system data store: the r01m setting dataStoreManager/fileSystemBasePath ("/") followed by the
 * work-area path of the location (absolute in the stand-in's storage configuration), i.e. the same folder as R01MPathHelpper's.
 */
class R01MDataStoreManagerFileSystemImplTest {

	private static final R01MContentLocation LOC = new R01MContentLocation("r01mServer","r01mRepository","r01mContentsArea","r01mContentsWA");

	@Test
	void contentLocation() throws Exception {
		File waDir = new File(R01MPathHelpper.getLocationPath(LOC));
		FileUtils.delete(new File(waDir,"docs"));
		R01MDataStoreManagerFileSystemImpl ds = new R01MDataStoreManagerFileSystemImpl();

		ds.doCreateFolder(LOC,"/docs");
		ds.doUpdateFile(LOC,"/docs/a.txt",new ByteArrayInputStream("hola".getBytes(StandardCharsets.UTF_8)),null);
		assertEquals("hola",Files.readString(new File(waDir,"docs/a.txt").toPath()));
		try (InputStream is = ds.doReadFile(LOC,"/docs/a.txt")) {
			assertEquals("hola",new String(is.readAllBytes(),StandardCharsets.UTF_8));
		}
		R01MDataStoreItem[] items = ds.doGetFolderContents(LOC,"/docs",false);
		assertEquals(1,items.length);
		assertEquals("docs/a.txt",items[0].getWorkAreaRelativePath());
		assertEquals("",new String(ds.doReadFileChunk(LOC,"/docs/a.txt",4,10),StandardCharsets.UTF_8));

		assertThrows(R01MDataStoreException.class,() -> ds.doCheckFile(LOC,"/docs/../../x"));
		R01MDataStoreException ex = assertThrows(R01MDataStoreException.class,
				() -> ds.doCreateFolder(new R01MContentLocation("noServer","x","y","z"),"/docs"));
		assertTrue(ex.getMessage().endsWith("suministrada NO es correcta"),ex.getMessage());
	}

	@Test
	void objectInDataStoreTakesTheManagerFromTheSettings() {
		R01MBaseObjectInDataStore obj = new R01MBaseObjectInDataStore(null,null) {};
		assertTrue(obj._dsManager instanceof R01MDataStoreManagerFileSystemImpl);
		assertEquals("/",R01MBaseObjectInDataStore.PATH_SEP);
	}
}
