package com.solmevo.r01m.datastore;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.interwoven.cssdk.common.CSClient;
import com.solmevo.r01m.exceptions.R01MDataStoreException;
import com.solmevo.r01m.objects.datastore.R01MDataStoreItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The content-server data store on the local content-server stand-in, whose root is the r01m setting
 * contentServices/localRoot (target/cssdk).
 */
class R01MRawDataStoreManagerIWImplTest {

	private static final File ROOT = new File("target/cssdk");
	private static final String WA = "//iwmnt/test/main/area1/WORKAREA/wa1";
	private static final File STAGED = new File(ROOT,"iwmnt/test/main/area1/STAGING/docs/sub/a.txt");

	@BeforeAll
	static void _newWorkArea() throws IOException {
		for (File dir : new File[] {new File(ROOT,"iwmnt/test"),new File(ROOT,".meta/iwmnt/test")}) {
			if (dir.exists()) try (Stream<Path> paths = Files.walk(dir.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		assertTrue(new File(ROOT,"iwmnt/test/main/area1/WORKAREA/wa1").mkdirs());
	}

	@Test
	void workAreaLifeCycle() throws Exception {
		R01MDataStoreAuthObject auth = new R01MDataStoreAuthObject();
		auth.fillAuthInfo("r01m",null);
		R01MRawDataStoreManagerIWImpl mgr = new R01MRawDataStoreManagerIWImpl();
		mgr.doBeginSession(auth);

		mgr.doCreateFolder(WA,"docs/sub");
		assertTrue(mgr.doCheckFolder(WA,"docs/sub"));

		Properties attrs = new Properties();
		attrs.setProperty("autor","ane");
		mgr.doUpdateFile(WA,"docs/sub/a.txt",new ByteArrayInputStream("kaixo mundua".getBytes(StandardCharsets.UTF_8)),attrs);
		assertEquals("kaixo mundua",new String(mgr.doReadFile(WA,"docs/sub/a.txt").readAllBytes(),StandardCharsets.UTF_8));
		assertArrayEquals("mundua".getBytes(StandardCharsets.UTF_8),mgr.doReadFileChunk(WA,"docs/sub/a.txt",6,100));
		assertEquals("a.txt",mgr.doGetFile(WA,"docs/sub/a.txt").getItemName());

		R01MDataStoreItem[] items = mgr.doGetFolderContents(WA,"docs",true);
		assertEquals(2,items.length);
		assertEquals("docs/sub",items[0].getWorkAreaRelativePath());
		assertEquals(R01MDataStoreItem.ITEM_DIR,items[0].getItemType());
		assertEquals("docs/sub/a.txt",items[1].getWorkAreaRelativePath());
		assertEquals(R01MDataStoreItem.ITEM_SIMPLEFILE,items[1].getItemType());

		Properties more = new Properties();
		more.setProperty("gaia","hondartzak");
		mgr.doSetFileAttributes(WA,"docs/sub/a.txt",more);
		CSClient client = R01MInterwovenUtils.obtainClient(R01MInterwovenUtils.instantiateCSFactory(auth),auth,null);
		Properties stored = new R01MInterwovenUtils().getFileExtendedAttributes(R01MInterwovenUtils.findWorkArea(client,WA),"docs/sub/a.txt");
		assertEquals("ane",stored.getProperty("autor"));
		assertEquals("hondartzak",stored.getProperty("gaia"));
		assertEquals("sub",mgr.doGetFolderAttributes(WA,"docs/sub").getProperty("name"));

		mgr.doSubmmitFile(WA,"docs/sub/a.txt");
		assertEquals("kaixo mundua",Files.readString(STAGED.toPath()));

		// borrado de un fichero que está en STAGING: queda un hole hasta consolidarlo
		mgr.doDeleteFile(WA,"docs/sub/a.txt",false);
		assertFalse(mgr.doCheckFile(WA,"docs/sub/a.txt"));
		items = mgr.doGetFolderContents(WA,"docs/sub",false);
		assertEquals(1,items.length);
		assertEquals(R01MDataStoreItem.ITEM_HOLE,items[0].getItemType());
		assertTrue(STAGED.exists());
		mgr.doDeleteFile(WA,"docs/sub/a.txt",true);
		assertFalse(STAGED.exists());
		assertEquals(0,mgr.doGetFolderContents(WA,"docs/sub",false).length);
	}

	@Test
	void aFolderTheOtherWorkAreaCannotTakeStaysWhereItWas() throws Exception {
		R01MDataStoreAuthObject auth = new R01MDataStoreAuthObject();
		auth.fillAuthInfo("r01m",null);
		R01MRawDataStoreManagerIWImpl mgr = new R01MRawDataStoreManagerIWImpl();
		mgr.doBeginSession(auth);
		String wa2 = "//iwmnt/test/main/area1/WORKAREA/wa2";
		new File(ROOT,"iwmnt/test/main/area1/WORKAREA/wa2").mkdirs();
		mgr.doCreateFolder(WA,"mover");
		mgr.doUpdateFile(WA,"mover/b.txt",new ByteArrayInputStream("b".getBytes(StandardCharsets.UTF_8)),new Properties());
		mgr.doUpdateFile(wa2,"mover",new ByteArrayInputStream("un fichero".getBytes(StandardCharsets.UTF_8)),new Properties());
		assertThrows(R01MDataStoreException.class,() -> mgr.doMoveFolderToAnotherWorkArea(WA,"mover",null,wa2));
		assertTrue(mgr.doCheckFile(WA,"mover/b.txt"));
	}
	@Test
	void interwovenTestMainReadsAFile() throws Exception {
		File file = new File(ROOT,"iwmnt/euskadi/main/r01_system/WORKAREA/wr01_system/informacion/a.txt");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(),"kaixo");
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(outBytes,true,"UTF-8"));
			System.setErr(new PrintStream(errBytes,true,"UTF-8"));
			R01MInterwovenTest.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(outBytes.toString("UTF-8").matches("(?s).*Cliente CS obtenido: [0-9a-f]{32}.*Time Elapsed.*"));
		assertFalse(errBytes.toString("UTF-8").contains("Exception"),errBytes.toString("UTF-8"));
	}
}
